/*
 * Runs a sign-up screen that collects personal, address and business details, checks them on the
 * device and against several server endpoints, and posts them as one registration. onCreate finds
 * the views and attaches listeners. Those listeners start Volley requests (plan charges, PIN
 * lookup, referral and coupon checks, overseas enquiry) or AsyncTasks (mobile-number check,
 * category list, final registration), and their callbacks write results back into views and into
 * shared fields such as amount, fordays, planpoint and selectcat. The category picker dialog and
 * the chip grid both read and edit the same selectcat list, which the submit path joins into a
 * comma-separated string. Registration goes out either straight from the submit button or, once
 * the payment screen reports success through onActivityResult, with the plan point and plan name
 * in slots that the direct path fills with "0" and the coupon code.
 */
package my.apparel.hub.application.Manufacture;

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

import my.apparel.hub.application.ConnectionDetector;
import my.apparel.hub.application.Database.HttpManagerManu;
import my.apparel.hub.application.Database.JSONParserManu;
import my.apparel.hub.application.ExpandableHeightGridView;
import my.apparel.hub.application.InternetError;
import my.apparel.hub.application.MarshMallowPermission;
import my.apparel.hub.application.R;
import my.apparel.hub.application.utility.ServiceUtility;
import my.apparel.hub.application.utility.WebViewActivityManu;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives in instance fields. Click listeners, Volley response callbacks and AsyncTask
 * onPreExecute/onPostExecute all run on the main thread, so these callbacks touch the fields
 * without locking.
 */
public class RegistrationManu extends Activity {
    /**
     * Static so setregis can change the registration-type label without an instance. Its text,
     * "Manufacture" or "Traders", is sent as the registration type, and onDestroy clears the field
     * only while it still belongs to the closing instance.
     */
    static TextView rgfor;
    TextView txtterm,txtregamot,refisvalid,txtapply,txtcpnres;
    JSONArray user = null;
    MarshMallowPermission marshMallowPermission;
    Spinner spregtype;
    Button bttrad, btmanu, btgologin, btsubmit, btcredit;
    /**
     * fordays holds the value the coupon server returns after "yes=" and goes back to "0" when the
     * coupon is cancelled. The direct registration sends it at index 11.
     */
    String statenm="",fordays="0",points="0";
    CheckBox ckterm, ck,ckindian, ckcountry;
    RecyclerView listsp;
    EditText ednm, edmno, edmnoalt, edadrs, edpin, edemail, edpan, edadhar, edcertno,
    edrefcode, edpass, edpass2, edgst, edbdate, edcompnm,edcouponcode,edal1, edal2, edal3, edal4,
    onm,oemail,omno,oadrs,omsg;
    AutoCompleteTextView edstate, eddist, edcity;
    Calendar myCalendar;
    private Uri mHighQualityImageUri;
    /**
     * Plan entries read by the spinner listener; loaddataplan replaces the list with a new one
     * each time its response arrives.
     */
    ArrayList<setgetproductManu> bnplan;
    ExpandableHeightGridView catgried;
    showcreditadapter showcatadapter;
    /**
     * Row adapter for the current picker dialog. It stays null until the first category download
     * finishes, and the select-all box checks for that.
     */
    creditAdapter catadp;
    private RequestQueue volleyQueue;
    ScrollView scrollview;
    ImageButton btaddno, btal1, btal2, btal3, btal4;
    LinearLayout layindian;
    ConnectionDetector cd;
    /**
     * selectcat holds the chosen category names and is shared by the dialog rows, the chip grid
     * adapter and the submit join. allcatslist holds every name from the latest category download
     * and backs the select-all box.
     */
    ArrayList<String> selectcat,allcatslist;
    String url_plan = "https://www.garment-trade.example/Mobileapp/Manufacture/getRegPlan.php";
    String url_refisval = "https://www.garment-trade.example/Mobileapp/Manufacture/isrefvalid.php";
    String url = "https://www.garment-trade.example/Mobileapp/Manufacture/RegistrationManu.php";
    String url_pincode = "https://www.garment-trade.example/Mobileapp/Retailter/getcityusingpin.php";
    public static final String url_mno = "https://www.garment-trade.example/Mobileapp/Manufacture/ismobilenoexit.php";
    String url_credit = "https://www.garment-trade.example/Mobileapp/Manufacture/getcreditor.php";
    String url_enq = "https://www.garment-trade.example/Mobileapp/Manufacture/sendothercountrymail.php";
    String adharcardimagename = "", pancardimagenm="", crtiimage="";
    /**
     * Index of the next alternate-number row the add button reveals, from 0 to 3. Each remove
     * button sets it back to its own row.
     */
    int pos=0;
    String merchantId = "YOUR_MERCHANT_ID";
    String accessCode = "YOUR_ACCESS_CODE";
    String currency = "INR";
    String redirectUrl = "https://www.garment-trade.example/Mobileapp/pay/ccavResponseHandler.php";
    String cancelUrl = "https://www.garment-trade.example/Mobileapp/pay/cancel.php";
    String rsaKeyUrl = "https://www.garment-trade.example/Mobileapp/pay/GetRSA.php";
    /**
     * amount is what gopay charges. The plan charges response or the spinner choice fills it, and
     * it stays empty until one of them does.
     */
    String amount= "",Selectplannm="", planAmount="",planpoint="";
    /**
     * Random order number, kept as an Integer so gopay can turn it into the order id string
     * ordnop.
     */
    Integer randomNum;
    String ordnop;
    String url_code = "https://www.garment-trade.example/Mobileapp/Retailter/isValidCoupon.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_manu);
        selectcat = new ArrayList<>();
        marshMallowPermission = new MarshMallowPermission(this);
        cd = new ConnectionDetector(this);
        // Setting the title is wrapped so that a failure here does not stop the rest of the setup.
        try {
            setTitle("SIGN UP");
        }catch (Exception e){}
        btmanu = (Button) findViewById(R.id.bttmanu);
        bttrad = (Button) findViewById(R.id.bttrad);
        // The two type buttons work as a toggle: the pressed one gets the accent colour and the
        // other goes back to white. The label each writes is the value the registration later
        // sends as its type.
        btmanu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btmanu.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                btmanu.setTextColor(Color.WHITE);
                bttrad.setBackgroundColor(Color.WHITE);
                bttrad.setTextColor(Color.BLACK);
                rgfor.setText("Manufacture");
            }
        });
        bttrad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bttrad.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                bttrad.setTextColor(Color.WHITE);
                btmanu.setBackgroundColor(Color.WHITE);
                btmanu.setTextColor(Color.BLACK);
                rgfor.setText("Traders");
            }
        });
        // The plan request is asynchronous. Volley delivers its response on the main thread after
        // onCreate returns, so txtregamot, found further down, is already set when the callback
        // writes to it.
        try{
            if (cd.isConnectingToInternet()) {
                loaddataplan();
            }
            else {
                // Without a connection the plan charges are not requested here, so amount stays
                // empty and gopay would refuse to start.
                InternetError.showerro(RegistrationManu.this);
            }
        } catch (Exception e){}
        txtregamot=(TextView)findViewById(R.id.txtreggamout);
        ckindian=(CheckBox)findViewById(R.id.ckindian);
        layindian = (LinearLayout) findViewById(R.id.layindian);
        // The India layout is visible and its box ticked at start. The two country boxes work as a
        // pair: ticking one shows its own layout, hides the other and unticks it.
        ckindian.setChecked(true);
        edcouponcode=(EditText)findViewById(R.id.edregcoupon);
        txtcpnres=(TextView)findViewById(R.id.txtcoupres);
        txtapply=(TextView)findViewById(R.id.txtaplcode);
        txtapply.setPaintFlags(txtapply.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        edal1 = (EditText) findViewById(R.id.edregmnoalter1);
        edal2 = (EditText) findViewById(R.id.edregmnoalter2);
        edal3 = (EditText) findViewById(R.id.edregmnoalter3);
        edal4 = (EditText) findViewById(R.id.edregmnoalter4);
        btaddno=(ImageButton)findViewById(R.id.btaddmoreno);
        btal1=(ImageButton)findViewById(R.id.btalter1);
        btal2=(ImageButton)findViewById(R.id.btalter2);
        btal3=(ImageButton)findViewById(R.id.btalter3);
        btal4=(ImageButton)findViewById(R.id.btalter4);
        spregtype=(Spinner)findViewById(R.id.spregtype);
        refisvalid = (TextView) findViewById(R.id.txtrefisvalid);
        catgried = (ExpandableHeightGridView) findViewById(R.id.showcreditorgried);
        catgried.setExpanded(true);
        btgologin = (Button) findViewById(R.id.btgologin);
        btsubmit = (Button) findViewById(R.id.btregsave);
        edmnoalt = (EditText) findViewById(R.id.edregmnoalter);
        edadrs = (EditText) findViewById(R.id.edregadrs);
        edcity = (AutoCompleteTextView) findViewById(R.id.edregcity);
        edpin=(EditText) findViewById(R.id.edregpin);
        edemail = (EditText) findViewById(R.id.edregemail);
        edpan = (EditText) findViewById(R.id.edregpan);
        edadhar = (EditText) findViewById(R.id.edregadhar);
        edrefcode = (EditText) findViewById(R.id.edregrefcode);
        ednm = (EditText) findViewById(R.id.edregnm);
        edmno = (EditText) findViewById(R.id.edregmno);
        edpass = (EditText) findViewById(R.id.edregpass);
        edpass2 = (EditText) findViewById(R.id.edregpass2);
        edgst = (EditText) findViewById(R.id.edreggst);
        edstate=(AutoCompleteTextView)findViewById(R.id.edregstate);
        eddist=(AutoCompleteTextView)findViewById(R.id.edregdist);
        rgfor = (TextView) findViewById(R.id.txtrgfor);
        edbdate = (EditText) findViewById(R.id.edregbd);
        edcertno=(EditText)findViewById(R.id.edregrgno);
        edcompnm=(EditText)findViewById(R.id.edregcmpnm);
        txtterm=(TextView)findViewById(R.id.txtterm);
        ckterm = (CheckBox) findViewById(R.id.ckterm);
        txtterm.setPaintFlags(txtterm.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        myCalendar = Calendar.getInstance();
        // Submit stays disabled until the terms box is ticked, through the checked-change listener
        // further down.
        btsubmit.setEnabled(false);
        btcredit=(Button)findViewById(R.id.btcredit);
        ckcountry =(CheckBox)findViewById(R.id.ckcountry);
        final  LinearLayout laycount=(LinearLayout) findViewById(R.id.othercountrylay);
        laycount.setVisibility(View.GONE);
        scrollview = (ScrollView) findViewById(R.id.scrollViewsdfghjkldfgh);
        // Ticking the overseas box swaps the Indian address layout for the enquiry form. Unticking
        // only hides the form, so both layouts can be hidden at once.
        ckcountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ckcountry.isChecked()){
                    laycount.setVisibility(View.VISIBLE);
                    layindian.setVisibility(View.GONE);
                    ckindian.setChecked(false);
                    findViewById(R.id.edcountmove).requestFocus();
                }
                else{
                    laycount.setVisibility(View.GONE);
                }
            }
        });

        ckindian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ckindian.isChecked()){
                    laycount.setVisibility(View.GONE);
                    layindian.setVisibility(View.VISIBLE);
                    ckcountry.setChecked(false);
                    findViewById(R.id.edcountmove).requestFocus();
                }
                else{
                    layindian.setVisibility(View.GONE);
                }
            }
        });

        // The picker opens on year 2002, month index 0 (Calendar months count from zero, so this
        // is January), day 1.
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // set(year, month, day, 0, 0, 0) leaves the milliseconds field alone. Resetting to
                // the epoch first zeroes it, so the stored time is exactly midnight of the picked
                // day.
                myCalendar.setTimeInMillis(0);
                myCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                updateLabel();
            }
        }, 2002, 0, 1);
        // The latest day the picker allows is sixteen years before the current moment, so the date
        // entered cannot make the user younger than sixteen.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR,-16);
        long maxDate = c.getTimeInMillis();

        datePickerDialog.getDatePicker().setMaxDate(maxDate);
        // The button background follows its enabled state: the default background while the terms
        // are accepted, the disabled one otherwise.
        ckterm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (ckterm.isChecked()) {
                    btsubmit.setEnabled(true);
                    btsubmit.setBackgroundResource(R.drawable.button_default_bg);
                }
                else{
                    btsubmit.setEnabled(false);
                    btsubmit.setBackgroundResource(R.drawable.button_disable);
                }
            }
        });
        txtterm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RegistrationManu.this, TermConditionsManu.class);
                startActivity(intent);
            }
        });
        edbdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog.show();
            }
        });
        rgfor.setText("Manufacture");
        btgologin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RegistrationManu.this, LoginManu.class);
                startActivity(intent);
            }
        });

        // Trace: with pos at 0 the first hidden row appears and pos becomes 1; at 1 and 2 it
        // becomes 2 and 3. At 3 the fourth row appears and k stays 0, so pos wraps to 0 and a
        // further press shows the first row again. Only one if matches per press because pos
        // changes only at the end.
        btaddno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int k = 0;
                if (pos==0){
                    edal1.setVisibility(View.VISIBLE);
                    btal1.setVisibility(View.VISIBLE);
                    k=1;
                }
                if (pos==1){
                    edal2.setVisibility(View.VISIBLE);
                    btal2.setVisibility(View.VISIBLE);
                    k=2;
                }
                if (pos==2){
                    edal3.setVisibility(View.VISIBLE);
                    btal3.setVisibility(View.VISIBLE);
                    k=3;
                }
                if (pos==3){
                    edal4.setVisibility(View.VISIBLE);
                    btal4.setVisibility(View.VISIBLE);
                }
                pos=k;
            }
        });
        // Each remove button clears and hides its row and points pos at that row, so the next add
        // press reopens the row just removed rather than the next one in order.
        btal1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pos=0;
                edal1.setText("");
                btal1.setVisibility(View.GONE);
                edal1.setVisibility(View.GONE);
            }
        });
        btal2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pos=1;
                edal2.setText("");
                btal2.setVisibility(View.GONE);
                edal2.setVisibility(View.GONE);
            }
        });
        btal3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pos=2;
                edal3.setText("");
                btal3.setVisibility(View.GONE);
                edal3.setVisibility(View.GONE);
            }
        });
        btal4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pos=3;
                edal4.setText("");
                btal4.setVisibility(View.GONE);
                edal4.setVisibility(View.GONE);
            }
        });
        // The code is checked only when the field loses focus and holds text. An empty field just
        // hides the result of an earlier check.
        edrefcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    try {
                        String mno = edrefcode.getText().toString();
                        if (!mno.isEmpty()) {
                            checkreferance(mno);
                        }
                        else {
                            refisvalid.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {}
                }

            }
        });

        // The lookup fires on every change that leaves exactly six characters. Deleting and
        // retyping one digit of a full code therefore starts another request.
        edpin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(edpin.getText().toString().length()==6)
                {
                    datapincode(edpin.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

                // Views of the overseas enquiry form, read when its send button is pressed.
                onm=(EditText)findViewById(R.id.edcountrynm);
                oemail=(EditText)findViewById(R.id.edcountryemail);
                omno=(EditText)findViewById(R.id.edcountrymno);
                oadrs=(EditText)findViewById(R.id.edcountryadrs);
                omsg=(EditText)findViewById(R.id.edcountrymsg);

                // Sends the enquiry only when validother passes and a connection is present.
                // validother marks each failing field itself, and the toast only summarises.
                findViewById(R.id.btcountrysend).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       String  nm=onm.getText().toString();
                       String email=oemail.getText().toString();
                       String mno=omno.getText().toString();
                       String adrs=oadrs.getText().toString();
                       String msg=omsg.getText().toString();
                        try {
                            if (validother(nm, email, mno, adrs, msg)) {
                                if (new ConnectionDetector(RegistrationManu.this).isConnectingToInternet()) {
                                    sendenq(nm,mno,email,adrs,msg);
                                } else {
                                    InternetError.showerro(RegistrationManu.this);
                                }
                            } else {
                                Toast.makeText(RegistrationManu.this, "Fill all details..", Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){}
                    }
                });

        // Submit reads every field again at click time, so edits made after an earlier failed
        // attempt are picked up.
        btsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String st1, st2, st3, st4, st5, st6, st7,st8,st9,st10, st12, st14, st15,bday, cmpnm,cerno,refcode;
                st1 = ednm.getText().toString();
                st2 = edmno.getText().toString();
                st3=edmnoalt.getText().toString();
                st4 = edadrs.getText().toString();
                st5 = edcity.getText().toString();
                st6 =edpin.getText().toString();
                st7 = edemail.getText().toString();
                st8 = edpan.getText().toString();
                st9 = edadhar.getText().toString();
                st10 = edgst.getText().toString();
                st12 = edpass.getText().toString();
                String st13 = edpass2.getText().toString();
                st14 = edstate.getText().toString();
                st15 = eddist.getText().toString();
                bday = edbdate.getText().toString();
                cmpnm = edcompnm.getText().toString();
                cerno=edcertno.getText().toString();
                refcode=edrefcode.getText().toString();
                String creditor="";
                // Joins the selections with commas and no trailing comma: ["Shirts","Jeans"]
                // becomes "Shirts,Jeans", and an empty list gives "".
                for(int i=0;i<selectcat.size();i++){
                    if(i==selectcat.size()-1){
                        creditor=creditor+selectcat.get(i);
                    }
                    else {creditor=creditor+selectcat.get(i)+",";}
                }

                // Only the checks inside validation decide whether the request is sent; the empty
                // string fills its email parameter.
                if (validation(st1, st2, st4, st5,"",st8, st9, st12,st13,st14,st15,bday,cmpnm,st6)) {
                    try {
                        if (cd.isConnectingToInternet()) {
                            // Builds the 29 arguments that HttpRegistration forwards by position.
                            // The URL is at index 0, fordays at 11, the registration type at 19,
                            // the joined categories at 20, "0" at 22, the four alternate numbers
                            // at 24 to 27 and the coupon code at 28. The payment path in
                            // onActivityResult keeps this order with other values in some slots.
                            new HttpRegistration().execute(url, st1, st2, st3, st4, st5, st6, st7,st8, st9,st10,fordays,st12,st14,st15,"",bday,cmpnm,cerno,rgfor.getText().toString(),creditor,refcode,"0","",edal1.getText().toString(), edal2.getText().toString(), edal3.getText().toString(), edal4.getText().toString(),edcouponcode.getText().toString());
                        } else {
                            Toast.makeText(RegistrationManu.this, "Internet Connection Error", Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){}
                } else {
                    Toast.makeText(RegistrationManu.this, "fill all details correct", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Every focus loss starts the mobile-number check, even when the field is unchanged or
        // empty. Without a connection the field is cleared, so an unverified number is not left in
        // place.
        edmno.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                try{
                    if (!b) {
                        if(cd.isConnectingToInternet()) {
                            new checkvalid().execute(url_mno, edmno.getText().toString());
                        }
                        else {
                            InternetError.showerro(RegistrationManu.this);
                            edmno.setText("");
                        }
                    }
                }catch (Exception e){}
            }
        });
        btcredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showcat();
            }
        });
        // Spinner position 0 is skipped and the other positions map one lower into bnplan, so
        // position 2 reads bnplan index 1. The size check stops a selection from reading past the
        // list.
        spregtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if(position>0 && bnplan != null && position <= bnplan.size()){
                    setgetproductManu s=bnplan.get(position-1);
                    Selectplannm=s.getRegplanName();
                    planAmount=s.getRegAmount();
                    planpoint=s.getRegPoint();
                    amount = planAmount;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // The same link both applies and cancels. While it reads "Apply" it sends the code to the
        // server. Once checkcoupon has switched it to "Cancel", a press resets fordays to "0" and
        // clears the code.
        txtapply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code=edcouponcode.getText().toString();
                // Rejects an empty code, or one starting with whitespace, before any request is
                // made.
                if(code.isEmpty() || (Character.isWhitespace(code.charAt(0)))){
                    Toast.makeText(RegistrationManu.this, "Enter Valid Coupon Code.", Toast.LENGTH_SHORT).show();
                    edcouponcode.setText("");
                }
                else{
                    if(txtapply.getText().toString().equalsIgnoreCase("Apply")) {
                        checkcoupon(code, "apply");
                    }
                    else{
                        fordays="0";
                        txtapply.setText("Apply");
                        edcouponcode.setText("");
                        txtcpnres.setVisibility(View.GONE);
                    }
                }
            }
        });

    }
    /**
     * Builds the category picker dialog, then starts getcreditor, which fills the dialog's list
     * when its download finishes. listsp and the select-all box are reassigned on each call, so
     * later callbacks act on the newest dialog.
     */
    public  void  showcat(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.pop_up_windowspinner_manu, null);
        dialogBuilder.setView(dialogView);
        listsp = (RecyclerView) dialogView.findViewById(R.id.dropDownList);
        ck=(CheckBox) dialogView.findViewById(R.id.catckssall);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        listsp.setLayoutManager(mLayoutManager);
        listsp.setItemAnimator(new DefaultItemAnimator());
        dialogBuilder.setTitle("Select Category");
        new getcreditor().execute();
        // Until a download has produced both the name list and the row adapter, ticking select-all
        // is undone and does nothing else.
        ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (allcatslist == null || catadp == null) {
                    ck.setChecked(false);
                    return;
                }
                // Select-all rebuilds selectcat from allcatslist and skips names already present,
                // so a name the server lists twice is added once.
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
                }
                else {
                    // Unticking empties the selection and reattaches the row adapter, so every row
                    // binds again and shows its box cleared.
                    selectcat.clear();
                    showcatadapter.notifyDataSetChanged();
                    listsp.setAdapter(catadp);
                }
            }
        });
        // The chip grid is bound before the dialog shows, so the chips match the current
        // selection.
        bindshow();
        // "Ok" only closes the dialog, because each tick has already changed selectcat.
        dialogBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        AlertDialog b = dialogBuilder.create();
        b.show();
    }

    /**
     * Writes the picked date as yyyy-MM-dd. Locale.US keeps the digits ASCII whatever the device
     * language, and the pattern pads month and day, so month index 2, day 5 prints as -03-05.
     */
    private void updateLabel() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        edbdate.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Returns a file URI in the picture directory, named by the current time in milliseconds plus
     * ".jpg", or null when getPhotoDirectory gives no directory.
     */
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
    /**
     * Uses the public Pictures folder with a subfolder named after the app name string and creates
     * it on first use. Returns null when external storage is not mounted or the folder cannot be
     * created.
     */
    private File getPhotoDirectory() {

        File outputDir = null;
        String externalStorageStagte = Environment.getExternalStorageState();
        if (externalStorageStagte.equals(Environment.MEDIA_MOUNTED)) {
            File photoDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            outputDir = new File(photoDir, getString(R.string.app_name));
            if (!outputDir.exists()) if (!outputDir.mkdirs()) {
                Toast.makeText(this, "Failed to create directory " + outputDir.getAbsolutePath(), Toast.LENGTH_SHORT).show();

                outputDir = null;
            }
        }
        return outputDir;
    }
    /**
     * Handles only request code 111, the code gopay uses to start the payment screen. Other codes,
     * non-OK results and a null intent are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                if (data != null){
                    try {
                        String result = data.getStringExtra("result");
                        // Success is recognised only by this exact text. Any other result,
                        // including an error message from the payment screen, is shown in a
                        // dialog. A missing result makes equals throw, and the outer catch turns
                        // that into a retry toast.
                        if(!result.equals("Transaction Successful!")){
                            dialogBox("Payment Message","\n "+result);
                        }
                        else{
                            // Reads the form again, as the submit button does, so the registration
                            // sent matches what was entered before paying.
                            String st1, st2, st3, st4, st5, st6, st7,st8,st9,st10, st11, st12, st14, st15,bday, cmpnm,cerno,refcode;
                            st11="";
                            st1 = ednm.getText().toString();
                            st2 = edmno.getText().toString();
                            st3=edmnoalt.getText().toString();
                            st4 = edadrs.getText().toString();
                            st5 = edcity.getText().toString();
                            st6 =edpin.getText().toString();
                            st7 = edemail.getText().toString();
                            st8 = edpan.getText().toString();
                            st9 = edadhar.getText().toString();
                            st10 = edgst.getText().toString();
                            st12 = edpass.getText().toString();
                            String st13 = edpass2.getText().toString();
                            st14 = edstate.getText().toString();
                            st15 = eddist.getText().toString();
                            bday = edbdate.getText().toString();
                            cmpnm = edcompnm.getText().toString();
                            cerno=edcertno.getText().toString();
                            refcode=edrefcode.getText().toString();
                            String creditor="";
                            for(int i=0;i<selectcat.size();i++){
                                if(i==selectcat.size()-1){
                                    creditor=creditor+selectcat.get(i);
                                }
                                else {creditor=creditor+selectcat.get(i)+",";}
                            }

                            try {
                                if (cd.isConnectingToInternet()) {

                                    // Same argument order as the direct submit, except that index
                                    // 11 is empty, index 22 carries planpoint and index 28 carries
                                    // the plan name; the direct path sends fordays, "0" and the
                                    // coupon code there.
                                    new HttpRegistration().execute(url, st1, st2, st3, st4, st5, st6, st7, st8, st9, st10,st11, st12, st14, st15, "", bday, cmpnm, cerno, rgfor.getText().toString(), creditor, refcode, planpoint, "",edal1.getText().toString(), edal2.getText().toString(), edal3.getText().toString(), edal4.getText().toString(),Selectplannm);
                                } else {
                                    Toast.makeText(RegistrationManu.this, "Internet Connection Error", Toast.LENGTH_SHORT).show();
                                }
                            }catch (Exception e){}
                        }
                    }
                    catch (Exception e){
                        Toast.makeText(RegistrationManu.this, "Something went wrong try again", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Checks the overseas enquiry form, setting or clearing an error on each field and running all
     * five checks so that every problem shows at once. Name, country and message fail when empty
     * or starting with whitespace, and are then emptied. The mobile number only has to be
     * non-empty.
     */
    public boolean validother(String nm, String email, String mno, String adrs,String msg) {
        boolean valid = true;
        String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
        if (!nm.isEmpty() && (!Character.isWhitespace(nm.charAt(0)))) {
            onm.setError(null);
        } else {
            onm.setError("Enter Full Name");
            valid = false;
            onm.setText("");
        }

        if (!email.isEmpty() && email.matches(emailPattern)) {
            oemail.setError(null);
        } else {
            oemail.setError("Enter Valid Email");
            valid = false;
        }
        if (mno.isEmpty()) {
            omno.setError("Enter Mobile Number");
            valid = false;
        } else {
            omno.setError(null);
        }
        if (!adrs.isEmpty() && (!Character.isWhitespace(adrs.charAt(0)))) {
            oadrs.setError(null);
        } else {
            oadrs.setError("Enter Country Name");
            valid = false;
            oadrs.setText("");
        }
        if (!msg.isEmpty() && (!Character.isWhitespace(msg.charAt(0)))) {
            omsg.setError(null);
        } else {
            omsg.setError("Enter Message");
            valid = false;
            omsg.setText("");
        }
        return valid;
    }

    /**
     * Static entry point that sets the registration-type label while an instance holds it. It does
     * nothing when rgfor is null, for example after onDestroy has cleared it.
     */
    public static void setregis(String s){
        if (rgfor != null) {
            rgfor.setText(s);
        }
    }


    /**
     * Checks the main form field by field, setting or clearing each field's error and running
     * every check so all errors show together. Name, address and company name fail when empty or
     * starting with whitespace, and are then emptied. The PIN needs at least 6 characters, the
     * mobile number at least 10, the password at least 6, and the confirmation must be non-empty
     * and equal to it. Example: PIN "12345" fails, "123456" passes.
     */
    public boolean validation(String nm, String mno, String adrs, String city,String email, String pan, String adhar, String pass1,String pass2,String state,String dist,String bday,String cmpnm,String pin) {
        boolean valid = true;

        if (!nm.isEmpty() && (!Character.isWhitespace(nm.charAt(0)))) {
            ednm.setError(null);
        } else {
            ednm.setError("Enter Full Name");
            valid = false;
            ednm.setText("");
        }

        if (!adrs.isEmpty() && (!Character.isWhitespace(adrs.charAt(0)))) {
            edadrs.setError(null);
        } else {
            edadrs.setError("Enter Address please");
            valid = false;
            edadrs.setText("");
        }
        if (!cmpnm.isEmpty() && (!Character.isWhitespace(cmpnm.charAt(0)))) {
            edcompnm.setError(null);
        } else {
            edcompnm.setError("Enter Company Name please");
            valid = false;
            edcompnm.setText("");
        }
        if(!pin.isEmpty() && pin.length()>=6){
            edpin.setError(null);
        } else{
            edpin.setError("Enter Valid Pin Code");
            valid=false;
        }
        if(!mno.isEmpty()  && mno.length()>=10){
            edmno.setError(null);
        }
        else{
            edmno.setError("Enter Valid Mobile Number ");
            valid=false;
        }
        if(!pass1.isEmpty()  && pass1.length()>=6){
            edpass.setError(null);
        }
        else{
            edpass.setError("Enter Password please(min 6 character)");
            valid=false;
        }

        if(!pass2.isEmpty()  && pass1.equals(pass2)){
            edpass2.setError(null);
        }
        else{
            edpass2.setError("Enter Password doesn't match");
            valid=false;
        }

        return valid;
    }
    /**
     * Shows the terms layout in a dialog. The Cancel listener is empty because AlertDialog buttons
     * dismiss the dialog themselves.
     */
    public  void showterm(){

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.term_condition, null);
        dialogBuilder.setView(dialogView);

        dialogBuilder.setTitle("Terms and Conditions");
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        AlertDialog b = dialogBuilder.create();
        b.show();
    }
    /**
     * A notice that cannot be cancelled, so the user has to press OK. checkvalid shows it when the
     * server reports the number as taken.
     */
    public  void  showexist(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Message");
        alertDialogBuilder.setMessage("Mobile number already used !").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Puts a new chip adapter on the grid over the same selectcat list, so changes made through
     * either adapter appear after the next bind or notify.
     */
    public void bindshow() {
        showcatadapter = new showcreditadapter(RegistrationManu.this, selectcat);
        catgried.setAdapter(showcatadapter);
    }

    /**
     * Grid adapter showing one chip with a delete link per selected name. It reads the list it was
     * given, and bindshow passes selectcat itself.
     */
    public class showcreditadapter extends BaseAdapter {
        private ArrayList<String> itemDetailsrrayList;
        Context context;
        private class ViewHolder {
            TextView catnm;
            TextView txtdel;
        }

        public showcreditadapter() {
            itemDetailsrrayList = null;
        }


        public showcreditadapter(Context context, ArrayList<String> collection) {
            this.context = context;
            itemDetailsrrayList = collection;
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

        /**
         * Reuses convertView when one is given. Its two text views are found once per new row and
         * kept in the view's tag.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;
            final ViewHolder holder;
            if (convertView == null) {
                row = LayoutInflater.from(context).inflate(R.layout.showcatgried_manu, parent, false);
                System.out.println("Position*****************" + position);
                holder = new ViewHolder();
                holder.catnm = (TextView) row.findViewById(R.id.txtshowcatnm);
                holder.txtdel = (TextView) row.findViewById(R.id.txtdelcat);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }
            holder.catnm.setText(itemDetailsrrayList.get(position));
            // The delete listener is set on every bind, so it removes the name at the row's
            // current position. remove drops the first equal name, and because the list is
            // selectcat the name also leaves the submitted selection.
            holder.txtdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectcat.remove(itemDetailsrrayList.get(position));
                    notifyDataSetChanged();
                }
            });
            return row;
        }
    }
    /**
     * Dialog list adapter with one checkbox row per downloaded category. Ticking or unticking a
     * row edits selectcat and rebuilds the chip grid.
     */
    public class creditAdapter extends RecyclerView.Adapter<creditAdapter.MyViewHolder> {
        Context context;
        private ArrayList<setgetproductManu> itemDetailsrrayList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView catnm;
            public CheckBox ck;

            public MyViewHolder(View view) {
                super(view);
                catnm = (TextView) view.findViewById(R.id.ckcatname);
                ck = (CheckBox) view.findViewById(R.id.ckcat);
            }
        }

        /**
         * Syncs the dialog's select-all box when the adapter is created: ticked when the
         * downloaded count equals the selected count (for example, 5 names and 5 selections),
         * unticked otherwise. It uses the box showcat assigned, so showcat must have run first.
         */
        public creditAdapter(Context context, ArrayList<setgetproductManu> collection) {
            this.context = context;
            itemDetailsrrayList = collection;
            if(itemDetailsrrayList.size()==selectcat.size()){
                ck.setChecked(true);
            }
            else {
                ck.setChecked(false);
            }

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_item_manu, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // Rows are recycled, so each bind first unticks the box and then ticks it only if the
            // name is in selectcat.
            final setgetproductManu newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {
                holder.catnm.setText(newsItem.getCatname());
                holder.ck.setChecked(false);
                for(int i=0;i<selectcat.size();i++){
                    if(newsItem.getCatname().equals(selectcat.get(i))){
                        holder.ck.setChecked(true);
                    }
                }

            }

            // Adds or removes the row's name according to the box's new state and rebinds the
            // grid, so the chips follow every tick.
            holder.ck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.ck.isChecked()) {
                        selectcat.add(newsItem.getCatname());
                        bindshow();
                    } else {
                        selectcat.remove(newsItem.getCatname());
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
     * Starts the payment screen with request code 111, whose result onActivityResult handles. A
     * new order id comes from ServiceUtility.randInt with bounds 0 and 9999999. The access code,
     * merchant id, currency and amount must all be non-empty after trimming, so an amount that has
     * not loaded yet leads to the error toast instead.
     */
    public void gopay() {
        randomNum = ServiceUtility.randInt(0, 9999999);
        ordnop = randomNum.toString();

        String vAccessCode = ServiceUtility.chkNull(accessCode).toString().trim();
        String vMerchantId = ServiceUtility.chkNull(merchantId).toString().trim();
        String vCurrency = ServiceUtility.chkNull(currency).toString().trim();
        String vAmount = ServiceUtility.chkNull(amount).toString().trim();
        if (!vAccessCode.equals("") && !vMerchantId.equals("") && !vCurrency.equals("") && !vAmount.equals("")) {
            Intent intent = new Intent(this, WebViewActivityManu.class);
            intent.putExtra("access_code", ServiceUtility.chkNull(accessCode).toString().trim());
            intent.putExtra("merchant_id", ServiceUtility.chkNull(merchantId).toString().trim());
            intent.putExtra("order_id", ServiceUtility.chkNull(ordnop).toString().trim());
            intent.putExtra("currency", ServiceUtility.chkNull(currency).toString().trim());
            intent.putExtra("amount", ServiceUtility.chkNull(amount).toString().trim());
            intent.putExtra("billing_name",ednm.getText().toString());
            intent.putExtra("billing_address", edadrs.getText().toString());
            intent.putExtra("billing_tel", edmno.getText().toString());
            // Billing country is fixed. The other billing values are copied as typed, without the
            // checks that validation applies.
            intent.putExtra("billing_country", "India");
            intent.putExtra("billing_city", edcity.getText().toString());
            intent.putExtra("billing_email", edemail.getText().toString());
            intent.putExtra("billing_zip", edpin.getText().toString());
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
     * Shows a title and message with an Ok button. The "" + prefix turns a null argument into the
     * text "null" instead of failing, and any exception while building or showing the dialog is
     * swallowed.
     */
    public  void  dialogBox(String tt,String st){
        try {
            android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("" + tt);
            alertDialogBuilder.setMessage("" + st);
            alertDialogBuilder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.dismiss();
                }
            });
            android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }catch (Exception e){}
    }

    /**
     * Sends the registration off the main thread through HttpManagerManu.REGIS and shows a
     * progress dialog for the whole run. It expects 29 strings with the URL first and reads each
     * one by index, so callers must keep that order.
     */
    private class HttpRegistration extends AsyncTask<String, String, String> {
        private Dialog loadingDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is dismissed in onPostExecute, which AsyncTask runs on the main thread
            // after doInBackground returns.
            loadingDialog = ProgressDialog.show(RegistrationManu.this, "Please wait", "Loading...");
        }

        @Override
        protected String doInBackground(String... urls) {
            String status = "";
            try {
                status = HttpManagerManu.REGIS(urls[0],urls[1],urls[2],urls[3],urls[4],urls[5],urls[6],urls[7],urls[8],urls[9], urls[10], urls[11], urls[12],urls[13],urls[14],urls[15], urls[16], urls[17],urls[18],urls[19],urls[20],urls[21],urls[22],urls[23],urls[24],urls[25], urls[26], urls[27],urls[28]);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return  status;
        }

        @Override
        protected void onPostExecute(final String result) {
            loadingDialog.dismiss();
            // Only a trimmed, case-insensitive "yes" counts as success. It opens the login screen
            // and finishes this one, so Back does not return to the form. Any other reply,
            // including an empty one, shows the failure dialog.
            if (!result.trim().isEmpty()) {
                if (result.trim().equalsIgnoreCase("yes")) {
                    try {
                        Toast.makeText(RegistrationManu.this, "Welcome Your Registration Done Successfully ! \n Thank You.. ", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(RegistrationManu.this, LoginManu.class);
                        startActivity(intent);
                        finish();
                    }
                    catch (Exception e){
                        Toast.makeText(RegistrationManu.this, "Welcome Your Registration Done Successfully ! \n Thank You.. ", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(RegistrationManu.this, LoginManu.class);
                        startActivity(intent);
                        finish();
                    }
                }
                else {
                    dialogBox("Registration Fail !", "Due to some Connection problem your Registration not completed please contact technical team.. ! \n Thank You.. ");
                }
            } else {
                dialogBox("Registration Fail !", "Due to some Connection problem your Registration not completed please contact technical team.. ! \n Thank You.. ");
            }
        }
    }

    /**
     * Asks the server whether a mobile number is already registered, through HttpManagerManu.Login
     * with the number-check URL, the number and an empty third argument.
     */
    private class checkvalid extends AsyncTask<String, String, String> {
        private Dialog loadingDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(RegistrationManu.this, "Please wait", "Verify...");
            // Touching outside does not dismiss the dialog, so the user waits for the answer.
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        @Override
        protected String doInBackground(String... urls) {
            String status = "";
            try {
                status = HttpManagerManu.Login(urls[0],urls[1],"");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return  status;
        }
        @Override
        protected void onPostExecute(final String result) {


            loadingDialog.dismiss();
            // "yes" means the number is taken: the field is cleared, its error and hint say so,
            // and showexist opens. Any other reply leaves the number as entered.
            if (result.trim().equalsIgnoreCase("yes")){
                edmno.setError("mobile number already used");
                edmno.setText("");
                edmno.setHint("mobile number already used");
                showexist();
            }
        }
    }

    /**
     * Creates the Volley queue on first use and reuses it for every later request of this screen,
     * so onDestroy can stop them all in one place.
     */
    private RequestQueue getQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(this);
        }
        return volleyQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so pending requests are not run after the
        // screen is gone.
        if (volleyQueue != null) {
            volleyQueue.stop();
        }
        // A newer instance may already have stored its own label in the static field before this
        // one is destroyed. Comparing the context clears the field only while it still points at
        // this instance's view.
        if (rgfor != null && rgfor.getContext() == this) {
            rgfor = null;
        }
        super.onDestroy();
    }

    /**
     * Downloads the category names with JSONParserManu and fills the dialog's list. Each showcat
     * call starts one run.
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
            JSONParserManu jParser = new JSONParserManu();
            // The fetch runs on the background thread. A null return reaches onPostExecute and
            // ends in its general catch.
            JSONObject json = jParser.getJSONFromUrl(url_credit);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            try {
                // Expects an object whose "data" array holds items with "nm". Each name goes both
                // into a row object for the adapter and into allcatslist for select-all.
                JSONArray user_brand = json.getJSONArray("data");
                ArrayList<setgetproductManu> result = new ArrayList<setgetproductManu>();
                allcatslist=new ArrayList<>();
                for (int i = 0; i < user_brand.length(); i++) {
                    JSONObject c = user_brand.getJSONObject(i);
                    setgetproductManu s = new setgetproductManu();
                    String scrd=c.getString("nm");
                    s.setCatname(scrd);
                    allcatslist.add(scrd);
                    result.add(s);
                }
                // The adapter is created here, not in showcat, because its constructor needs the
                // downloaded list to sync the select-all box. When either catch runs first, no
                // adapter is set and the dialog's list stays empty apart from the "try again !"
                // toast.
                catadp = new creditAdapter(RegistrationManu.this, result);
                listsp.setAdapter(catadp);
            } catch (JSONException e) {
                System.out.print("Error************************" + e);
                Toast.makeText(RegistrationManu.this, "try again !", Toast.LENGTH_SHORT).show();
            }
            catch (Exception e){
                System.out.print("Error****************ring***********************" + e);
                Toast.makeText(RegistrationManu.this, "try again !", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts the overseas enquiry as the form fields nm, mno, email, adrs and msg. On "yes" it
     * confirms and closes the screen, on any other reply it asks the user to try again, and on a
     * network error it only dismisses the progress dialog.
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
                                Toast.makeText(RegistrationManu.this,"your enquiry submitted successfully ", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(RegistrationManu.this, "try again ! ", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
            }
        }) {
            @Override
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
        RequestQueue requestQueue = getQueue();
        // The progress dialog is shown just before queueing, and both callbacks dismiss it.
        pDialog.show();
        requestQueue.add(stringRequest);
    }

    //refercode
    private void checkreferance(final String mno) {
        // Sends the reference code under the "mno" key. "yes" shows a green applied note, "no"
        // shows a red invalid note and clears the field, and any other reply only asks the user to
        // try again.
        final ProgressDialog pDialog = new ProgressDialog(this);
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
                            } else if(response.trim().equals("no")) {
                                refisvalid.setVisibility(View.VISIBLE);
                                refisvalid.setTextColor(Color.RED);
                                refisvalid.setText("Invalid Reference Code");
                                edrefcode.setText("");
                            }
                            else {
                                Toast.makeText(RegistrationManu.this, "try again !", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
            }
        }) {
            @Override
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
     * Fetches the registration plans with an empty POST body and expects a "plan" array of objects
     * holding "charges" and "point".
     */
    private void loaddataplan() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_plan,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject j = new JSONObject(response);
                            JSONArray json = j.getJSONArray("plan");
                            bnplan = new ArrayList<setgetproductManu>();
                            // Each entry overwrites planAmount, planpoint and amount and rewrites
                            // the charges label, so the last entry wins: with charges "500" then
                            // "800", amount ends as "800".
                            for (int i = 0; i < json.length(); i++) {
                                JSONObject c = json.getJSONObject(i);

                                planAmount=c.getString("charges");
                                planpoint=c.getString("point");

                                amount= planAmount;
                                txtregamot.setText("Registration Charges Amount Rs."+amount);
                            }
                        } catch (JSONException e) {
                            // A parse failure shows the exception text in a toast and leaves
                            // amount as it was.
                            Toast.makeText(RegistrationManu.this, "" + e, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Network errors are ignored here, which leaves amount empty, so gopay shows its error
            // toast.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        RequestQueue requestQueue = getQueue();
        requestQueue.add(stringRequest);
    }

    //Applay Coupon code
    private void checkcoupon(final String code,final String type) {
        // Posts the code with a type ("apply" from the link) and reads the reply. "no" marks the
        // code invalid, an empty reply asks the user to try again, and "yes=<value>" stores the
        // value in fordays and turns the link into "Cancel".
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Verifying...");
        pDialog.setIndeterminate(false);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_code,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        String res="";
                        try {
                            res=response.trim();
                            if (res.equalsIgnoreCase("no") || res.isEmpty()){
                                if(res.equalsIgnoreCase("no")) {
                                    txtcpnres.setText("Invalid Coupon Code !");
                                    txtcpnres.setTextColor(Color.RED);
                                    txtcpnres.setVisibility(View.VISIBLE);
                                }
                                else {
                                    Toast.makeText(RegistrationManu.this, "try again !", Toast.LENGTH_SHORT).show();
                                }
                            }
                            else {
                                try {
                                    // Trace: "yes=30" splits into ["yes","30"], so fordays becomes
                                    // "30". A reply without "=", such as "yes", has no second
                                    // part; reading it throws, the inner catch drops it silently
                                    // and the code stays unapplied. A reply whose first part is
                                    // not "yes" is also ignored.
                                    String [] kk=res.split("=");
                                    if(kk[0].equalsIgnoreCase("yes")){
                                        fordays=kk[1];
                                        txtcpnres.setText("Applied");
                                        txtcpnres.setTextColor(Color.parseColor("#1c73a9"));
                                        txtcpnres.setVisibility(View.VISIBLE);
                                        txtapply.setText("Cancel");
                                    }
                                }catch (Exception e){

                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
            }
        }) {
            @Override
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
     * Looks up state, district and city for a six-digit PIN. The watcher on the PIN field calls
     * it.
     */
    private void datapincode(final String code) {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_pincode,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("Pincode****************"+response);
                        pDialog.dismiss();
                        try {
                            JSONObject j = new JSONObject(response);
                            JSONArray json = j.getJSONArray("pincode");
                            // Each entry of the "pincode" array either fills or clears the three
                            // fields, so with several entries the last one decides. An entry whose
                            // "data" is not "yes" also marks the PIN invalid. Parse failures are
                            // only logged, leaving the fields unchanged after the dialog closes.
                            for(int i=0;i<json.length();i++){

                                JSONObject c = json.getJSONObject(i);
                                if(c.getString("data").equalsIgnoreCase("yes")){
                                    edstate.setText(c.getString("state"));
                                    eddist.setText(c.getString("dist"));
                                    edcity.setText(c.getString("city"));
                                }
                                else{
                                    edstate.setText("");
                                    eddist.setText("");
                                    edcity.setText("");
                                    edpin.setError("Enter Valid Pincode");
                                    Toast.makeText(RegistrationManu.this, "Enter valid pincode.",Toast.LENGTH_SHORT).show();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("code", code);
                return params;
            }
        };
        RequestQueue requestQueue = getQueue();
        requestQueue.add(stringRequest);

    }
}
