/*
 * Runs the sign-up screen for manufacturer and trader accounts. It gathers personal, address and
 * business details, checks some of them against the server while the user fills the form, and
 * posts the whole form for registration. Lookups for the mobile number, reference code, coupon and
 * pin code run on focus, text or click events and write their results into fields such as fordays,
 * edstate, eddist and edcity, which the submit handler reads later. Category choices live in the
 * selectcat list, which the picker dialog's creditAdapter and the on-page showcreditadapter grid
 * both read and change. Submitting validates the form and hands 29 positional arguments to
 * HttpRegistration, which calls HttpManagerManu.REGIS off the main thread and opens LoginManu on a
 * "yes" reply.
 */
package my.apparel.hub.app.Manufacture;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import my.apparel.hub.app.ConnectionDetector;
import my.apparel.hub.app.Database.HttpManagerManu;
import my.apparel.hub.app.Database.JSONParserManu;
import my.apparel.hub.app.ExpandableHeightGridView;
import my.apparel.hub.app.InternetError;
import my.apparel.hub.app.MarshMallowPermission;
import my.apparel.hub.app.R;
import my.apparel.hub.app.utility.ServiceUtility;
import my.apparel.hub.app.utility.WebViewActivityManu;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the main form, the activity has a second path through gopay and onActivityResult that
 * sends the same form after a payment screen reports success. It also has an enquiry form for
 * users outside India that posts to url_enq instead of registering.
 */
public class RegistrationManu extends Activity {
    /**
     * Static so that setregis can change the label without an instance. It holds the account type
     * text that is sent as argument 19 of the registration call, and the manu/trad buttons
     * overwrite it.
     */
    static TextView rgfor;
    Calendar myCalendar;
    EditText edpass2, edal1, edal2, edal3, edal4;
    AutoCompleteTextView edstate, eddist, edcity;
    EditText edcertno, edcompnm;
    EditText edrefcode;
    ImageButton btaddno, btal1, btal2, btal3, btal4;
    EditText omno, oemail, oadrs, omsg, onm;
    EditText edcouponcode;
    MarshMallowPermission marshMallowPermission;
    private Uri mHighQualityImageUri;
    ExpandableHeightGridView catgried;
    CheckBox ck;
    showcreditadapter showcatadapter;
    ArrayList<setgetproductManu> bnplan;
    RecyclerView listsp;
    TextView txtterm;
    JSONArray user = null;
    /**
     * fordays holds the day count taken from an accepted coupon and stays "0" until a coupon
     * succeeds. The submit handler sends it as argument 11, and cancelling a coupon puts it back
     * to "0".
     */
    String statenm = "", fordays = "0", points = "0";
    Button btmanu, bttrad, btcredit, btgologin, btsubmit;

    String url_plan = "https://www.garment-portal.example/Mobileapp/Manufacture/getRegPlan.php";
    String url_refisval = "https://www.garment-portal.example/Mobileapp/Manufacture/isrefvalid.php";

    String url = "https://www.garment-portal.example/Mobileapp/Manufacture/RegistrationManu.php",
            url_pincode = "https://www.garment-portal.example/Mobileapp/Retailter/getcityusingpin.php";
    public static final String url_mno = "https://www.garment-portal.example/Mobileapp/Manufacture/ismobilenoexit.php";
    String url_credit = "https://www.garment-portal.example/Mobileapp/Manufacture/getcreditor.php";
    String url_enq = "https://www.garment-portal.example/Mobileapp/Manufacture/sendothercountrymail.php";
    ConnectionDetector cd;
    Spinner spregtype;
    TextView txtregamot;
    EditText ednm, edadrs, edmno, edemail, edbdate, edpass, edmnoalt, edadhar, edgst, edpan;
    EditText edpin;
    TextView refisvalid;
    ArrayList<String> allcatslist;
    String adharcardimagename = "", pancardimagenm = "", crtiimage = "";
    TextView  txtcpnres, txtapply;
    CheckBox ckindian, ckcountry, ckterm;
    LinearLayout layindian;
    ScrollView scrollview;
    /**
     * Index of the next hidden alternate-number row that btaddno will reveal, from 0 to 3. Each
     * remove button sets it back to its own row so that the next add click reopens that row.
     */
    int pos = 0;

    String merchantId = "YOUR_MERCHANT_ID",
            accessCode = "YOUR_ACCESS_CODE";
    String currency = "INR";
    String rsaKeyUrl = "https://www.garment-portal.example/Mobileapp/pay/GetRSA.php";

    String cancelUrl = "https://www.garment-portal.example/Mobileapp/pay/cancel.php";

    /**
     * amount is the value gopay sends as the payment amount. It is copied from planAmount either
     * when the plan list loads or when a spinner plan is picked, so it stays empty until one of
     * those happens.
     */
    String amount = "", ordnop, Selectplannm = "";
    /**
     * Holds the random order number made in gopay; ordnop is its string form, which is sent as
     * order_id.
     */
    Integer randomNum;
    String planAmount = "", planpoint = "";
    String redirectUrl = "https://www.garment-portal.example/Mobileapp/pay/ccavResponseHandler.php";
    String url_code = "https://www.garment-portal.example/Mobileapp/Retailter/isValidCoupon.php";
    /**
     * The categories the user has picked, as plain names. The list is shared by reference:
     * showcreditadapter stores this same list, so its delete buttons remove entries here directly,
     * and creditAdapter adds and removes names in it as boxes are ticked.
     */
    ArrayList<String> selectcat;
    /**
     * Created lazily by getQueue and stopped in onDestroy; checkcoupon, checkreferance and
     * datapincode share it.
     */
    private RequestQueue volleyQueue;
    /**
     * Builds the category picker dialog. The RecyclerView starts with no adapter and only gets
     * catadp once getcreditor's background fetch finishes, so the list can show empty for a moment
     * while the progress dialog is up.
     */
    public void showcat() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.pop_up_windowspinner_manu, null);
        dialogBuilder.setView(dialogView);
        listsp = (RecyclerView) dialogView.findViewById(R.id.dropDownList);
        ck = (CheckBox) dialogView.findViewById(R.id.catckssall);
        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        listsp.setLayoutManager(mLayoutManager);
        listsp.setItemAnimator(new DefaultItemAnimator());
        dialogBuilder.setTitle("Select Category");
        // Each time the dialog opens, this starts a new fetch that replaces allcatslist and catadp
        // with fresh objects.
        new getcreditor().execute();
        ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the select-all box until getcreditor has filled allcatslist and catadp. A
                // tap before then just unticks the box again.
                if (allcatslist == null || catadp == null) {
                    ck.setChecked(false);
                    return;
                }
                // Select-all rebuilds selectcat from the full fetched list. The contains check
                // keeps a name from being added twice. Notifying catadp rebinds every row, so each
                // row box turns on through the lookup in onBindViewHolder.
                if (ck.isChecked()) {
                    selectcat.clear();
                    showcatadapter.notifyDataSetChanged();
                    for (int i = 0; i < allcatslist.size(); i++) {
                        if (!selectcat.contains(allcatslist.get(i))) {
                            selectcat.add(allcatslist.get(i));
                        }
                        catadp.notifyDataSetChanged();
                        showcatadapter.notifyDataSetChanged();
                    }
                } else {
                    // Deselect empties selectcat and sets catadp on the list again. Resetting the
                    // adapter forces every row to rebind and untick, because onBindViewHolder
                    // starts each row unchecked.
                    selectcat.clear();
                    showcatadapter.notifyDataSetChanged();
                    listsp.setAdapter(catadp);
                }
            }
        });
        // Points the on-page grid at a new showcreditadapter over the current selectcat before the
        // dialog is shown.
        bindshow();
        dialogBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * The picker's adapter. It stays null until getcreditor's onPostExecute succeeds, which the
     * select-all listener checks for.
     */
    creditAdapter catadp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_manu);
        // selectcat must exist before any adapter is built, because bindshow and creditAdapter
        // both read it.
        selectcat = new ArrayList<String>();
        marshMallowPermission = new MarshMallowPermission(this);
        cd = new ConnectionDetector(RegistrationManu.this);
        try {
            setTitle("SIGN UP");
        }
        catch (Exception e){}

        btmanu = (Button) findViewById(R.id.bttmanu);
        bttrad = (Button) findViewById(R.id.bttrad);

        // The two type buttons work as a toggle: the pressed one gets the accent background with
        // white text, the other goes white with black text, and rgfor takes the matching label.
        btmanu.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                btmanu.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                btmanu.setTextColor(Color.WHITE);
                bttrad.setBackgroundColor(Color.WHITE);
                bttrad.setTextColor(Color.BLACK);
                rgfor.setText("Manufacture");
            }
        });

        bttrad.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                bttrad.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                bttrad.setTextColor(Color.WHITE);
                btmanu.setBackgroundColor(Color.WHITE);
                btmanu.setTextColor(Color.BLACK);
                rgfor.setText("Traders");
            }
        });

        // The plan charge is fetched only when a connection is found at start-up. Otherwise the
        // shared error screen is shown and the charge label keeps whatever text it has.
        try {
            if (cd.isConnectingToInternet()) {
                loaddataplan();
            } else {
                InternetError.showerro(RegistrationManu.this);
            }
        }catch (Exception e){}
        txtregamot = (TextView) findViewById(R.id.txtreggamout);
        ckindian = (CheckBox) findViewById(R.id.ckindian);
        layindian = (LinearLayout) findViewById(R.id.layindian);
        // The Indian form is the default section, so the India box starts ticked.
        ckindian.setChecked(true);

        edcouponcode = (EditText) findViewById(R.id.edregcoupon);
        txtcpnres = (TextView) findViewById(R.id.txtcoupres);
        txtapply = (TextView) findViewById(R.id.txtaplcode);
        txtapply.setPaintFlags(txtapply.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        edal1 = (EditText) findViewById(R.id.edregmnoalter1);
        edal2 = (EditText) findViewById(R.id.edregmnoalter2);
        edal3 = (EditText) findViewById(R.id.edregmnoalter3);
        edal4 = (EditText) findViewById(R.id.edregmnoalter4);
        btaddno = (ImageButton) findViewById(R.id.btaddmoreno);

        btal1 = (ImageButton) findViewById(R.id.btalter1);
        btal2 = (ImageButton) findViewById(R.id.btalter2);
        btal3 = (ImageButton) findViewById(R.id.btalter3);
        btal4 = (ImageButton) findViewById(R.id.btalter4);

        spregtype = (Spinner) findViewById(R.id.spregtype);

        refisvalid = (TextView) findViewById(R.id.txtrefisvalid);
        catgried = (ExpandableHeightGridView) findViewById(R.id.showcreditorgried);
        catgried.setExpanded(true);
        btgologin = (Button) findViewById(R.id.btgologin);
        btsubmit = (Button) findViewById(R.id.btregsave);
        ednm = (EditText) findViewById(R.id.edregnm);

        edmno = (EditText) findViewById(R.id.edregmno);
        edmnoalt = (EditText) findViewById(R.id.edregmnoalter);
        edadrs = (EditText) findViewById(R.id.edregadrs);
        edcity = (AutoCompleteTextView) findViewById(R.id.edregcity);

        edpin = (EditText) findViewById(R.id.edregpin);
        edemail = (EditText) findViewById(R.id.edregemail);
        edpan = (EditText) findViewById(R.id.edregpan);
        edadhar = (EditText) findViewById(R.id.edregadhar);

        edrefcode = (EditText) findViewById(R.id.edregrefcode);
        edpass = (EditText) findViewById(R.id.edregpass);
        edpass2 = (EditText) findViewById(R.id.edregpass2);
        edgst = (EditText) findViewById(R.id.edreggst);
        edstate = (AutoCompleteTextView) findViewById(R.id.edregstate);
        eddist = (AutoCompleteTextView) findViewById(R.id.edregdist);

        rgfor = (TextView) findViewById(R.id.txtrgfor);

        edbdate = (EditText) findViewById(R.id.edregbd);
        edcertno = (EditText) findViewById(R.id.edregrgno);
        edcompnm = (EditText) findViewById(R.id.edregcmpnm);

        txtterm = (TextView) findViewById(R.id.txtterm);
        ckterm = (CheckBox) findViewById(R.id.ckterm);

        txtterm.setPaintFlags(txtterm.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        myCalendar = Calendar.getInstance();
        // Submit stays disabled until the terms box is ticked; the ckterm listener below turns it
        // on and off.
        btsubmit.setEnabled(false);

        btcredit = (Button) findViewById(R.id.btcredit);

        ckcountry = (CheckBox) findViewById(R.id.ckcountry);
        final LinearLayout laycount = (LinearLayout) findViewById(R.id.othercountrylay);
        laycount.setVisibility(View.GONE);
        scrollview = (ScrollView) findViewById(R.id.scrollViewsdfghjkldfgh);
        // Ticking "other country" shows the enquiry section, hides the Indian form and unticks
        // India, so only one section is visible after either box is ticked. Unticking only hides
        // the enquiry section and does not bring the Indian form back.
        ckcountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ckcountry.isChecked()) {
                    laycount.setVisibility(View.VISIBLE);
                    layindian.setVisibility(View.GONE);
                    ckindian.setChecked(false);

                    findViewById(R.id.edcountmove).requestFocus();
                } else {
                    laycount.setVisibility(View.GONE);

                }
            }
        });

        // This mirrors the country listener: ticking India shows the Indian form, hides the
        // enquiry section and unticks the other-country box.
        ckindian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ckindian.isChecked()) {
                    laycount.setVisibility(View.GONE);
                    layindian.setVisibility(View.VISIBLE);
                    ckcountry.setChecked(false);
                    findViewById(R.id.edcountmove).requestFocus();
                } else {
                    layindian.setVisibility(View.GONE);
                }
            }
        });


        // The dialog is built once and reused on every tap of the birth-date field. Its month
        // argument is zero-based, as DatePicker expects.
        final DatePickerDialog  datePickerDialog = new DatePickerDialog(RegistrationManu.this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Clearing to epoch first and then setting hour, minute and second to zero leaves
                // no time of day from earlier use in the calendar.
                myCalendar.setTimeInMillis(0);
                myCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                updateLabel();
            }

        }, 2002, 0, 1);
        // birth date must be at least 16 years ago
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -16);
        // setMaxDate takes milliseconds, so the picker refuses any day later than the moment
        // sixteen years before the dialog was built.
        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());

        // The listener reads ckterm's own state rather than isChecked, which gives the same
        // result. It swaps both the enabled flag and the background so a disabled button also
        // looks disabled.
        ckterm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if( ckterm.isChecked()){
                    btsubmit.setEnabled(true);
                    btsubmit.setBackgroundResource(R.drawable.button_default_bg);
                }else {
                    btsubmit.setEnabled(false);
                    btsubmit.setBackgroundResource(R.drawable.button_disable);
                }
            }
        });

        txtterm.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                Intent i=new Intent(RegistrationManu.this,TermConditionsManu.class);
                startActivity(i);
            }
        });

        edbdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.show();
            }
        });

        rgfor.setText("Manufacturer");

        btgologin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent logs = new Intent(RegistrationManu.this, LoginManu.class);
                startActivity(logs);
            }
        });

        btaddno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shows one more alternate number field per click
                int k = 0;
                // The four checks are separate ifs, not else-ifs, but pos is only assigned at the
                // end, so exactly one row is revealed per click. From pos 0, three clicks reveal
                // rows 1, 2 and 3 and leave pos at 3.
                if (pos == 0) {
                    edal1.setVisibility(View.VISIBLE);
                    btal1.setVisibility(View.VISIBLE);
                    k = 1;
                }
                if (pos == 1) {
                    edal2.setVisibility(View.VISIBLE);
                    btal2.setVisibility(View.VISIBLE);
                    k = 2;
                }
                if (pos == 2) {
                    edal3.setVisibility(View.VISIBLE);
                    btal3.setVisibility(View.VISIBLE);
                    k = 3;
                }
                if (pos == 3) {
                    edal4.setVisibility(View.VISIBLE);
                    btal4.setVisibility(View.VISIBLE);
                }
                // For the fourth row k keeps its starting 0, so pos returns to 0 after edal4 is
                // shown and the next click targets the first row again.
                pos = k;
            }
        });
        // Removing a row clears its text before hiding it, so a hidden number is not sent as one
        // of arguments 24 to 27 of the registration call.
        btal1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = 0;
                edal1.setText("");
                btal1.setVisibility(View.GONE);
                edal1.setVisibility(View.GONE);
            }
        });
        btal2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = 1;
                edal2.setText("");
                btal2.setVisibility(View.GONE);
                edal2.setVisibility(View.GONE);
            }
        });
        btal3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = 2;
                edal3.setText("");
                btal3.setVisibility(View.GONE);
                edal3.setVisibility(View.GONE);
            }
        });
        btal4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = 3;
                edal4.setText("");
                btal4.setVisibility(View.GONE);
                edal4.setVisibility(View.GONE);
            }
        });

        // The reference code is checked when the field loses focus. An empty field only hides the
        // old result, and anything else goes to checkreferance, which posts the code to
        // url_refisval.
        edrefcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (!hasFocus) {
                        String mno = edrefcode.getText().toString();
                        if(!mno.isEmpty()){
                            checkreferance(mno);
                        }else {
                            refisvalid.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception e){}
            }
        });

        edpin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The lookup fires from onTextChanged whenever the text length is exactly six. For
                // example, typing a sixth digit triggers one request, and deleting back to five
                // sends nothing.
                if (edpin.getText().toString().length() == 6) {
                    datapincode(edpin.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        onm = (EditText) findViewById(R.id.edcountrynm);
        oemail = (EditText) findViewById(R.id.edcountryemail);
        omno = (EditText) findViewById(R.id.edcountrymno);
        oadrs = (EditText) findViewById(R.id.edcountryadrs);
        omsg = (EditText) findViewById(R.id.edcountrymsg);
        // The enquiry form checks its five fields with validother before checking the connection,
        // so a connection error is only reported for a form that already passed. It then posts
        // through sendenq.
        findViewById(R.id.btcountrysend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String nm1 = onm.getText().toString();
                String email1 = oemail.getText().toString();
                String mno1 = omno.getText().toString();
                String adrs1 = oadrs.getText().toString();
                String msg1 = omsg.getText().toString();
                try {
                    if (validother(nm1, email1, mno1, adrs1, msg1)) {
                        ConnectionDetector cd = new ConnectionDetector(RegistrationManu.this);
                        if (cd.isConnectingToInternet()) {
                            sendenq(nm1, mno1, email1, adrs1, msg1);
                        } else {
                            InternetError.showerro(RegistrationManu.this);
                        }
                    } else {
                        Toast.makeText(RegistrationManu.this, "Fill all details..", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){}
            }
        });

        // Submit reads every field fresh at click time, so values filled in by the pin lookup or
        // the coupon check are included if they arrived before the click.
        btsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String st1 = ednm.getText().toString();
                String st2 = edmno.getText().toString();
                String st3 = edmnoalt.getText().toString();
                String st4 = edadrs.getText().toString();
                String st5 = edcity.getText().toString();
                String st6 = edpin.getText().toString();
                String st7 = edemail.getText().toString();
                String st8 = edpan.getText().toString();
                String st9 = edadhar.getText().toString();
                String st10 = edgst.getText().toString();
                String st12 = edpass.getText().toString();
                String st13 = edpass2.getText().toString();

                String st14= edstate.getText().toString();
                String st15 = eddist.getText().toString();
                String st16 = "";

                String bday = edbdate.getText().toString();
                String cmpnm = edcompnm.getText().toString();
                String cerno = edcertno.getText().toString();

                String refcode = edrefcode.getText().toString();

                // Joins the picked categories with commas and no trailing comma. For example,
                // ["Shirts","Jeans","Caps"] gives "Shirts,Jeans,Caps", and an empty selection
                // gives "".
                String creditor = "";
                for (int i = 0; i < selectcat.size(); i++) {
                    if (i == selectcat.size() - 1) {
                        creditor = creditor + selectcat.get(i);
                    } else {
                        creditor = creditor + selectcat.get(i) + ",";
                    }
                }

                // Arguments are passed by position and do not line up with validation's parameter
                // names. Here st4 is the address, st5 the city, st16 an empty string, st12 and
                // st13 the two passwords, and st6 the pin, which lands in validation's st5.
                if (validation(st1, st2, st4, st5, st16, st8, st9, st12, st13, st14, st15, bday, cmpnm, st6)) {

                    try {
                        if (cd.isConnectingToInternet()) {
                            // The order of these 29 values is the order HttpRegistration passes to
                            // REGIS. This path puts the coupon's fordays at index 11, "0" at index
                            // 22 and the coupon code at index 28. The payment path in
                            // onActivityResult puts other values at those three slots.
                            new HttpRegistration().execute(url, st1, st2,st3, st4, st5, st6, st7, st8, st9, st10, fordays, st12,st14,st15,st16,bday,cmpnm,cerno, rgfor.getText().toString(), creditor, refcode, "0", "", edal1.getText().toString(), edal2.getText().toString(), edal3.getText().toString(), edal4.getText().toString(),edcouponcode.getText().toString());

                        } else {
                            Toast.makeText(RegistrationManu.this, "Internet Connection Error", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception E) {
                    }
                }
                else
                {
                    Toast.makeText(RegistrationManu.this, "fill all details correct", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // When the mobile field loses focus, the number is checked for an existing account. With
        // no connection the field is cleared, so an unchecked number is not left in place.
        edmno.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (!hasFocus) {
                        if (cd.isConnectingToInternet()) {
                            // The check runs even when the field is empty. checkvalid sends
                            // whatever text is present.
                            new checkvalid().execute(url_mno, edmno.getText().toString());
                        } else {
                            InternetError.showerro(RegistrationManu.this);
                            edmno.setText("");
                        }
                    }
                }catch (Exception e){}
            }
        });

        btcredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showcat();
            }
        });

        spregtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                // Spinner position 0 is skipped, and position p reads bnplan entry p - 1. The size
                // and null checks make a position past the list, or one picked before bnplan
                // exists, change nothing.
                if (position > 0 && bnplan != null && position <= bnplan.size()) {
                    setgetproductManu s = bnplan.get(position - 1);
                    Selectplannm = s.getRegplanName();
                    planAmount = s.getRegAmount();
                    planpoint = s.getRegPoint();
                    amount = planAmount;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // The same link both applies and cancels. Its text is "Apply" until checkcoupon accepts a
        // code and changes it to "Cancel", so the label itself records whether a coupon is active.
        txtapply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cpn = edcouponcode.getText().toString();

                // A code that is empty or starts with whitespace is rejected before any request is
                // made, and the field is cleared.
                if( cpn.isEmpty() || Character.isWhitespace(cpn.charAt(0))){
                    Toast.makeText(RegistrationManu.this,"Enter Valid Coupon Code.",Toast.LENGTH_SHORT).show();
                    edcouponcode.setText("");
                } else {

                    if (txtapply.getText().toString().equalsIgnoreCase("Apply"))
                        checkcoupon(cpn, "apply");
                    else {
                        // Cancelling undoes everything a successful apply set: the label, fordays,
                        // the code text and the result message.
                        txtapply.setText("Apply");
                        fordays = "0";
                        edcouponcode.setText("");
                        txtcpnres.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    /**
     * Writes the picked date as a four-digit year, two-digit month and two-digit day joined by
     * hyphens. Locale.US keeps the digits Western whatever the device locale is.
     */
    private void updateLabel() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        edbdate.setText(sdf.format(myCalendar.getTime()));
    }

    private Uri generateTimeStampPhotoFileUri() {
        Uri photoFileUri = null;
        File outputDir = getPhotoDirectory();
        if (outputDir != null) {
            Time t = new Time();
            t.setToNow();
            File photoFile = new File(outputDir, System.currentTimeMillis() + ".jpg");
            photoFileUri = Uri.fromFile(photoFile);
        }
        return photoFileUri;
    }

    private File getPhotoDirectory() {
        File outputDir = null;
        String externalStorageStage = Environment.getExternalStorageState();
        if (externalStorageStage.equals(Environment.MEDIA_MOUNTED)) {
            File photoDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            outputDir = new File(photoDir, getString(R.string.app_name));
            if (!outputDir.exists())
                if (!outputDir.mkdirs()) {
                    Toast.makeText(this, "Failed to create directory " + outputDir.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                    outputDir = null;
                }
        }
        return outputDir;
    }

    /**
     * Receives the payment screen's outcome for the request code 111 that gopay uses. Any other
     * code, a non-OK result or missing data is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == RESULT_OK && data != null) {
            try {
                String result = data.getStringExtra("result");

                // Only the exact text "Transaction Successful!" counts as paid. Any other message
                // is shown to the user and registration is not sent.
                if (!result.equals("Transaction Successful!")) {
                    dialogBox("Payment Message", "\n " + result);
                } else {
                    // On the payment path, index 11 is sent as an empty string instead of the
                    // coupon's fordays.
                    String st11 = "";
                    String st1 = ednm.getText().toString();
                    String st2 = edmno.getText().toString();
                    String st3 = edmnoalt.getText().toString();
                    String st4 = edadrs.getText().toString();
                    String st5 = edcity.getText().toString();
                    String st6 = edpin.getText().toString();
                    String st7 = edemail.getText().toString();
                    String st8 = edpan.getText().toString();
                    String st9 = edadhar.getText().toString();
                    String st10 = edgst.getText().toString();
                    String st12 = edpass.getText().toString();
                    String st13 = edpass2.getText().toString();
                    String st14= edstate.getText().toString();
                    String st15 = eddist.getText().toString();
                    String bday = edbdate.getText().toString();
                    String cmpnm = edcompnm.getText().toString();
                    String cerno = edcertno.getText().toString();

                    String refcode = edrefcode.getText().toString();

                    String creditor = "";
                    for (int i = 0; i < selectcat.size(); i++) {
                        if (i == selectcat.size() - 1) {
                            creditor = creditor + selectcat.get(i);
                        } else {
                            creditor = creditor + selectcat.get(i) + ",";
                        }
                    }

                    try {
                        if (cd.isConnectingToInternet()) {
                            // This path sends planpoint at index 22 and the selected plan name at
                            // index 28, and skips validation. It relies on the form having been
                            // filled before payment started.
                            new HttpRegistration().execute(url, st1, st2,st3, st4, st5, st6, st7, st8, st9, st10, st11, st12,st14,st15,"",bday,cmpnm,cerno, rgfor.getText().toString(), creditor, refcode, planpoint, "", edal1.getText().toString(), edal2.getText().toString(), edal3.getText().toString(), edal4.getText().toString(),Selectplannm);

                        } else {
                            Toast.makeText(RegistrationManu.this, "Internet Connection Error", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception E) {
                    }
                }

            } catch (Exception e) {
                // A missing "result" extra throws here, because equals is called on null, and it
                // lands in this toast.
                Toast.makeText(this, "Something went wrong try again", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Validates the enquiry form and marks each failing field with an error, so all problems show
     * at once instead of stopping at the first. Text fields that start with whitespace are also
     * cleared.
     */
    public boolean validother(String st18, String st3, String st19, String st20, String st21) {
        boolean valid = true;
        String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";

        if (st18.isEmpty() || Character.isWhitespace(st18.charAt(0))) {
            onm.setError("Enter Full Name");
            valid = false;
            onm.setText("");
        } else {
            onm.setError(null);
        }

        if (st3.isEmpty() || !st3.matches(emailPattern)) {
            oemail.setError("Enter Valid Email");
            valid = false;
        } else {
            oemail.setError(null);
        }

        // The mobile number is only checked for being non-empty; there is no length or digit
        // check.
        if (st19.isEmpty()) {
            omno.setError("Enter Mobile Number");
            valid = false;
        } else {
            omno.setError(null);
        }

        // The st20 value is the enquiry's address field, and its error text asks for the country
        // name.
        if (st20.isEmpty() || Character.isWhitespace(st20.charAt(0))) {
            oadrs.setError("Enter Country Name");
            valid = false;
            oadrs.setText("");
        } else {
            oadrs.setError(null);
        }
        if (st21.isEmpty() || Character.isWhitespace(st21.charAt(0))) {
            omsg.setError("Enter Message");
            valid = false;
            omsg.setText("");
        } else {
            omsg.setError(null);
        }
        return valid;
    }

    /**
     * Lets code outside the activity set the account-type label. It touches the static rgfor, so
     * it only works after onCreate has assigned that field.
     */
    public static void setregis(String nm) {
        rgfor.setText(nm);
    }


    /**
     * Checks name, address, company, pin, mobile and both passwords. The remaining parameters are
     * accepted but not tested. Each check sets or clears its own field's error so the screen
     * matches the latest attempt.
     */
    public boolean validation(String st1, String st2, String st3, String st4, String st6, String st7, String st8, String st9, String st10, String st11, String st13, String ag, String cmpnm, String st5) {
        boolean valid = true;

        if (st1.isEmpty() || Character.isWhitespace(st1.charAt(0))) {
            ednm.setError("Enter Full Name");
            valid = false;
            ednm.setText("");
        } else {
            ednm.setError(null);
        }

        if (st3.isEmpty() || Character.isWhitespace(st3.charAt(0))) {
            edadrs.setError("Enter Address please");
            valid = false;
            edadrs.setText("");
        } else {
            edadrs.setError(null);
        }

        if (cmpnm.isEmpty() || Character.isWhitespace(cmpnm.charAt(0))) {
            edcompnm.setError("Enter Company Name please");
            valid = false;
            edcompnm.setText("");
        } else {
            edcompnm.setError(null);
        }



        // The pin only needs at least six characters, and the mobile number at least ten. For
        // example, "12345" fails the pin check and "9876543210" passes the mobile check.
        if (st5.isEmpty() || st5.length() < 6) {
            edpin.setError("Enter Valid Pin Code");
            valid = false;
        } else {
            edpin.setError(null);
        }

        if (st2.isEmpty() || st2.length() < 10) {
            edmno.setError("Enter Valid Mobile Number ");
            valid = false;
        } else {
            edmno.setError(null);
        }

        // Password needs six or more characters. The confirmation must be non-empty and equal to
        // it, so "abc123" with "abc124" marks only the second field.
        if (st9.isEmpty() || st9.length() < 6) {
            edpass.setError("Enter Password please(min 6 character)");
            valid = false;
        } else {
            edpass.setError(null);
        }
        if (st10.isEmpty() || !st9.equals(st10)) {
            edpass2.setError("Enter Password doesn't match");
            valid = false;
        } else {
            edpass2.setError(null);
        }

        return valid;
    }

    public void showterm() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.term_condition, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setTitle("Terms and Conditions");
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. checkvalid shows it after clearing the
     * mobile field.
     */
    public void showexist() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                this);
        alertDialogBuilder.setTitle("Message");
        alertDialogBuilder
                .setMessage("Mobile number already used !")
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();

                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();

    }

    /**
     * Gives the grid a new adapter over the live selectcat list. Called after every tick change in
     * the picker, so the grid always shows the current selection.
     */
    public void bindshow(){

        showcatadapter = new showcreditadapter(this, selectcat);
        catgried.setAdapter(showcatadapter);
    }

    /**
     * Sends the registration off the main thread behind a progress dialog, then shows either a
     * welcome dialog leading to login or a failure dialog.
     */
    private class HttpRegistration extends AsyncTask<String, String, String> {
        private Dialog loadingDialog;


        protected void onPreExecute() {
            super.onPreExecute();

            loadingDialog = ProgressDialog.show(RegistrationManu.this, "Please wait",
                    "Loading...");
        }

        protected String doInBackground(String... args) {
            String result = "";
            try {

                // The 29 arguments are forwarded in order, with args[0] as the URL. Callers must
                // supply all 29 or this throws an out-of-bounds error that neither catch block
                // handles.
                result = HttpManagerManu.REGIS(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7], args[8], args[9], args[10], args[11], args[12], args[13],args[14],args[15],args[16],args[17], args[18],args[19],args[20]
                        ,args[21],args[22],args[23],args[24],args[25],args[26],args[27],args[28]);


            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;
        }

        protected void onPostExecute(String result) {
            loadingDialog.dismiss();
            // Anything but a case-insensitive "yes" after trimming, including an empty reply, is
            // treated as failure with the same message.
            String res = result.trim();
            if (!res.isEmpty()) {
                if (res.equalsIgnoreCase("yes")) {
                    try {
                        new AlertDialog.Builder(RegistrationManu.this)
                                .setTitle("RegistrationManu Done !")
                                .setMessage(" Welcome Your RegistrationManu Done Successfully ! \n Thank You.. ")
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        Intent home = new Intent(RegistrationManu.this, LoginManu.class);
                                        startActivity(home);
                                        finish();
                                    }
                                }).show();

                    } catch (Exception E) {
                        Toast.makeText(RegistrationManu.this, "Welcome Your RegistrationManu Done Successfully ! \n Thank You.. ", Toast.LENGTH_SHORT).show();
                        Intent home = new Intent(RegistrationManu.this, LoginManu.class);
                        startActivity(home);
                        finish();
                    }
                } else {
                    dialogBox("RegistrationManu Fail !", "Due to some Connection problem your RegistrationManu not completed please contact technical team.. ! \n Thank You.. ");
                }
            } else {
                dialogBox("RegistrationManu Fail !", "Due to some Connection problem your RegistrationManu not completed please contact technical team.. ! \n Thank You.. ");
            }
        }
    }

    /**
     * Starts the payment screen with order, amount and billing details and waits for result code
     * 111 in onActivityResult. It refuses to start unless access code, merchant id, currency and
     * amount are all non-empty after trimming.
     */
    public void gopay() {

        // A new order number is drawn on every call, so each payment attempt carries its own
        // order_id.
        randomNum = ServiceUtility.randInt(0, 9999999);
        ordnop = randomNum.toString();

        String vAccessCode = ServiceUtility.chkNull(accessCode).toString().trim();
        String vMerchantId = ServiceUtility.chkNull(merchantId).toString().trim();
        String vCurrency = ServiceUtility.chkNull(currency).toString().trim();
        String vAmount = ServiceUtility.chkNull(amount).toString().trim();
        if (!vAccessCode.equals("") && !vMerchantId.equals("") && !vCurrency.equals("") && !vAmount.equals("")) {
            Intent intent = new Intent(RegistrationManu.this, WebViewActivityManu.class);
            intent.putExtra("access_code", ServiceUtility.chkNull(accessCode).toString().trim());
            intent.putExtra("merchant_id", ServiceUtility.chkNull(merchantId).toString().trim());
            intent.putExtra("order_id", ServiceUtility.chkNull(ordnop).toString().trim());
            intent.putExtra("currency", ServiceUtility.chkNull(currency).toString().trim());
            intent.putExtra("amount", ServiceUtility.chkNull(amount).toString().trim());
            intent.putExtra("billing_name", ednm.getText().toString());
            intent.putExtra("billing_address", edadrs.getText().toString());
            intent.putExtra("billing_tel", edmno.getText().toString());
            // The billing country is fixed to India, while the other billing fields come from the
            // Indian form.
            intent.putExtra("billing_country", "India");
            intent.putExtra("billing_city", edcity.getText().toString());
            intent.putExtra("billing_email", edemail.getText().toString());
            intent.putExtra("billing_zip",edpin.getText().toString());
            intent.putExtra("billing_state", edstate.getText().toString());

            intent.putExtra("redirect_url", ServiceUtility.chkNull(redirectUrl).toString().trim());
            intent.putExtra("cancel_url", ServiceUtility.chkNull(cancelUrl).toString().trim());
            intent.putExtra("rsa_key_url", ServiceUtility.chkNull(rsaKeyUrl).toString().trim());

            startActivityForResult(intent, 111);
        } else {
            Toast.makeText(this, "payment error reload page", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shared message dialog. "" + tt and "" + st make a null argument show as the word null
     * instead of throwing. Any failure to show the dialog is swallowed.
     */
    public void dialogBox(String tt, String st) {
        try {
            android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(RegistrationManu.this);
            alertDialogBuilder.setTitle("" + tt);
            alertDialogBuilder.setMessage("" + st);
            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Asks the server whether the mobile number is already registered. The progress dialog cannot
     * be dismissed by tapping outside while the check runs.
     */
    private class checkvalid extends AsyncTask<String, String, String> {
        private Dialog loadingDialog;


        protected void onPreExecute() {
            super.onPreExecute();

            loadingDialog = ProgressDialog.show(RegistrationManu.this, "Please wait",
                    "Verify...");

            loadingDialog.setCanceledOnTouchOutside(false);
        }

        protected String doInBackground(String... args) {
            String result = "";
            try {
                // The lookup goes through HttpManagerManu.Login with url_mno and an empty third
                // argument. Any exception from these two types leaves result as "".
                result = HttpManagerManu.Login(args[0], args[1], "");

            } catch (IOException e) {
                e.printStackTrace();

            } catch (JSONException e) {
                e.printStackTrace();

            }

            return result;
        }

        protected void onPostExecute(String result) {
            loadingDialog.dismiss();
            // Only "yes" means the number is taken: the field is cleared, its hint changed and the
            // dialog shown. Any other reply leaves the number in place.
            if (result.trim().equalsIgnoreCase("yes")) {


                edmno.setError("mobile number already used");

                edmno.setText("");
                edmno.setHint("mobile number already used");
                showexist();
            }


        }

    }

    /**
     * Posts the enquiry as form fields nm, mno, email, adrs and msg. A trimmed "yes" closes the
     * activity; any other reply asks the user to try again. On a network error the progress dialog
     * is only dismissed.
     */
    private void sendenq(final String nm, final String mno, final String email, final String adrs, final String msg) {


        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("loading data...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_enq,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();

                        try {
                            if (response.trim().equals("yes")) {
                                Toast.makeText(RegistrationManu.this, "your enquiry submitted successfully ", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(RegistrationManu.this, "try again ! ", Toast.LENGTH_SHORT).show();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                    }
                }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("nm", nm);
                params.put("mno", mno);
                params.put("email", email);
                params.put("adrs", adrs);
                params.put("msg", msg);
                return params;
            }
        };

        // Creates its own queue instead of using getQueue.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        pDialog.show();
        requestQueue.add(stringRequest);
    }

    /**
     * Grid adapter for the chosen categories. It is built over selectcat itself, so a delete tap
     * changes the real selection that submit joins.
     */
    public class showcreditadapter extends BaseAdapter {

        Context context;
        private ArrayList<String> itemDetailsrrayList = null;

        public showcreditadapter() {
        }

        /**
         * The list is kept by reference, not copied, which is why notifyDataSetChanged after
         * removing from selectcat redraws the grid correctly.
         */
        public showcreditadapter(Context context, ArrayList<String> cartEntities) {
            this.context = context;
            this.itemDetailsrrayList = cartEntities;
        }

        @Override
        public int getCount() {
            return itemDetailsrrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemDetailsrrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private class ViewHolder {
            TextView catnm, txtdel;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {


            View row = convertView;
            final ViewHolder holder;
            // A new row is inflated only when there is no view to recycle, and the ViewHolder
            // saved in the tag avoids repeated findViewById calls on reused rows.
            if (convertView == null) {
                row = LayoutInflater.from(context)
                        .inflate(
                                R.layout.showcatgried_manu, parent, false);
                System.out.println("Position*****************" + position);
                holder = new ViewHolder();


                holder.catnm = (TextView) row.findViewById(R.id.txtshowcatnm);
                holder.txtdel = (TextView) row.findViewById(R.id.txtdelcat);


                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }


            holder.catnm.setText(itemDetailsrrayList.get(position));
            // The listener is set on every bind, so a recycled row removes the item it currently
            // shows. remove(Object) drops the first equal name from selectcat.
            holder.txtdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectcat.remove(itemDetailsrrayList.get(position));
                    notifyDataSetChanged();

                }
            });

            return row;
        }


    }

    /**
     * Adapter for the category picker. Each row's box reflects and changes membership in
     * selectcat.
     */
    public class creditAdapter extends RecyclerView.Adapter<creditAdapter.MyViewHolder> {
        Context context;
        private ArrayList<setgetproductManu> itemDetailsrrayList = null;

        public creditAdapter(Context context, ArrayList<setgetproductManu> cartEntities) {
            this.context = context;
            this.itemDetailsrrayList = cartEntities;
            // Ticks the dialog's select-all box when the count of selected names equals the count
            // of categories. For example, 5 of 5 ticks it and 4 of 5 unticks it. This compares
            // sizes only, not names.
            if(cartEntities.size()==selectcat.size()){
                ck.setChecked(true);
            }  else {
                ck.setChecked(false);

            }

        }

        @Override
        public creditAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.spinner_item_manu, parent, false);

            return new creditAdapter.MyViewHolder(itemView);
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView catnm;
            /**
             * This is the row's own box, separate from the activity's select-all ck.
             */
            public CheckBox ck;

            public MyViewHolder(View view) {
                super(view);
                catnm = (TextView) view.findViewById(R.id.ckcatname);
                ck = (CheckBox) view.findViewById(R.id.ckcat);

            }
        }

        @Override
        public void onBindViewHolder(final creditAdapter.MyViewHolder holder, final int position) {

            final setgetproductManu newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {
                holder.catnm.setText(newsItem.getCatname());
                // Rows are recycled, so each bind starts unchecked and then ticks only if the name
                // is found in selectcat. Otherwise a reused row could keep an old tick.
                holder.ck.setChecked(false);
                for (int i = 0; i < selectcat.size(); i++) {
                    if (newsItem.getCatname().equals(selectcat.get(i))) {
                        holder.ck.setChecked(true);
                    }
                }
            }

            // Ticking appends the name and unticking removes one copy, and bindshow then rebuilds
            // the grid under the picker.
            holder.ck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(holder.ck.isChecked()){
                        selectcat.add(newsItem.getCatname());
                        bindshow();
                    }else {


                        selectcat.remove( newsItem.getCatname());
                        bindshow();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return itemDetailsrrayList.size();
        }
    }

    /**
     * Fetches the registration charge with a POST carrying no parameters. bnplan is set to a new
     * list that nothing in this loop fills.
     */
    private void loaddataplan() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_plan,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject root = new JSONObject(response);
                            JSONArray heroArray = root.getJSONArray("plan");
                            bnplan = new ArrayList<setgetproductManu>();
                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);
                                // Each entry overwrites planAmount, planpoint, amount and the
                                // label, so with several entries the last one wins. For example,
                                // charges 500 then 800 leaves amount at "800".
                                planAmount = c.getString("charges");
                                planpoint = c.getString("point");
                                amount = planAmount;
                                txtregamot.setText("RegistrationManu Charges Amount Rs." + amount);
                            }

                        } catch (JSONException e) {
                            // A malformed reply is shown to the user as the exception text.
                            // Network errors are silently ignored.
                            Toast.makeText(RegistrationManu.this, "" + e, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();

                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    /**
     * Downloads the category names from url_credit and installs catadp in the picker list. It must
     * finish before select-all can act.
     */
    private class getcreditor extends AsyncTask<String, String, JSONObject> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(RegistrationManu.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONObject json;

            JSONParserManu jParser = new JSONParserManu();
            json = jParser.getJSONFromUrl(url_credit);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            try {

                // Expects {"data":[{"nm":...},...]}. A null json or a missing key falls into one
                // of the catches, and the user is told to try again.
                JSONArray user_brand = json.getJSONArray("data");

                ArrayList<setgetproductManu> result = new ArrayList<setgetproductManu>();
                // allcatslist is replaced rather than appended to, so reopening the dialog does
                // not duplicate names.
                allcatslist = new ArrayList<String>();

                for (int i = 0; i < user_brand.length(); i++) {

                    JSONObject c = user_brand.getJSONObject(i);
                    setgetproductManu s = new setgetproductManu();
                    String scrd = c.getString("nm");
                    s.setCatname(scrd);
                    allcatslist.add(scrd);
                    result.add(s);
                }

                catadp = new creditAdapter(RegistrationManu.this, result);
                listsp.setAdapter(catadp);

            } catch (JSONException e) {
                System.out.print("Error************************" + e);
                Toast.makeText(RegistrationManu.this, "try again !", Toast.LENGTH_SHORT).show();
            } catch (Exception ring) {
                System.out.print("Error****************ring***********************" + ring);
                Toast.makeText(RegistrationManu.this, "try again !", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts the coupon code with a type, which txtapply sends as "apply". The reply decides
     * whether fordays is set and the link switches to "Cancel".
     */
    private void checkcoupon(final String code, final String type) {


        final ProgressDialog pDialog = new ProgressDialog(RegistrationManu.this);
        pDialog.setMessage("Verifying...");
        pDialog.setIndeterminate(false);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_code,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();

                        try {
                            String res = response.trim();
                            // A reply of "no" marks the code invalid in red, while an empty reply
                            // only asks the user to retry and changes no state.
                            if ( res.equalsIgnoreCase("no") || res.isEmpty()){

                                if ( res.equalsIgnoreCase("no"))
                                {
                                    txtcpnres.setText("Invalid Coupon Code !");
                                    txtcpnres.setTextColor(Color.RED);
                                    txtcpnres.setVisibility(View.VISIBLE);
                                }else
                                    Toast.makeText(RegistrationManu.this, "try again !", Toast.LENGTH_SHORT).show();
                            }else {

                                // a valid response has the form "yes=<days>"
                                try {
                                    // For example, "yes=30" splits into "yes" and "30", so fordays
                                    // becomes "30". A first part other than "yes" changes nothing,
                                    // and a reply with no "=" throws on kk[1] and is swallowed.
                                    String[] kk = res.split("=");
                                    if ( kk[0].equalsIgnoreCase("yes")){
                                        fordays = kk[1];
                                        txtcpnres.setText( "Applied");
                                        txtcpnres.setTextColor(Color.parseColor("#1c73a9"));
                                        txtcpnres.setVisibility(View.VISIBLE);
                                        txtapply.setText("Cancel");
                                    }
                                }catch (Exception e){}
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();

                    }
                }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("code", code);
                params.put("type",type);
                return params;
            }
        };

        RequestQueue requestQueue = getQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Posts the reference code under the key "mno". "yes" shows a green confirmation, "no" shows a
     * red notice and clears the code, and any other reply asks the user to retry.
     */
    private void checkreferance(final String mno) {

        final ProgressDialog pDialog = new ProgressDialog(RegistrationManu.this);
        pDialog.setMessage("loading data...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_refisval,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();

                        try {
                            if (response.trim().equals("yes")) {
                                refisvalid.setVisibility(View.VISIBLE);
                                refisvalid.setTextColor(Color.GREEN);
                                refisvalid.setText("Reference Code is applied");
                            } else if (response.trim().equals("no")) {
                                refisvalid.setVisibility(View.VISIBLE);
                                refisvalid.setTextColor(Color.RED);
                                refisvalid.setText("Invalid Reference Code");
                                edrefcode.setText("");
                            } else {
                                Toast.makeText(RegistrationManu.this, "try again !", Toast.LENGTH_SHORT).show();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();

                    }
                }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mno", mno);
                return params;
            }
        };

        RequestQueue requestQueue = getQueue();
        pDialog.show();
        requestQueue.add(stringRequest);
    }

    /**
     * Looks up state, district and city for a six-digit pin. The progress dialog cannot be
     * dismissed by tapping outside while the request is pending.
     */
    private void datapincode(final String code) {


        final ProgressDialog pDialog = new ProgressDialog(RegistrationManu.this);
        pDialog.setMessage("wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_pincode,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("Pincode****************" + response);
                        pDialog.dismiss();

                        try {

                            JSONObject root = new JSONObject(response);
                            JSONArray heroArray = root.getJSONArray("pincode");

                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);

                                // Each array entry either fills the three address fields or clears
                                // them and flags the pin. With several entries, the last one
                                // decides what stays on screen.
                                if (c.getString("data").equalsIgnoreCase("yes")) {
                                    edstate.setText(c.getString("state"));
                                    eddist.setText(c.getString("dist"));
                                    edcity.setText(c.getString("city"));
                                } else {
                                    edstate.setText("");
                                    eddist.setText("");
                                    edcity.setText("");
                                    edpin.setError("Enter Valid Pincode");
                                    Toast.makeText(RegistrationManu.this, "Enter valid pincode.", Toast.LENGTH_SHORT).show();
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();

                    }
                }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("code", code);
                return params;
            }
        };

        RequestQueue requestQueue = getQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * One queue is shared by the coupon, reference and pin requests, so onDestroy can stop all of
     * them at once.
     */
    private RequestQueue getQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(this);
        }
        return volleyQueue;
    }

    @Override
    protected void onDestroy() {
        // Stops the shared queue before the activity goes away. Its pending callbacks do not then
        // run against a destroyed screen.
        if (volleyQueue != null) {
            volleyQueue.stop();
        }
        super.onDestroy();
    }
}
