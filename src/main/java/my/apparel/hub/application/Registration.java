/*
 * Runs a sign-up screen that collects a user's details, checks some of them against remote
 * endpoints as they are typed, and posts the finished form to a registration endpoint. onCreate
 * binds every view and wires listeners that start asynchronous checks: mobile-number uniqueness,
 * referral code, coupon code and pin-code lookup. All Volley requests share one lazily created
 * queue that onDestroy stops, while the uniqueness check and the final submit run as AsyncTasks
 * through HttpManager. A second panel sends an enquiry for users outside the country instead of
 * registering. A payment path hands the form and the fetched charge amount to WebViewActivity and
 * registers only when request code 111 returns "Transaction Successful!".
 */
package my.apparel.hub.application;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import my.apparel.hub.application.Database.HttpManager;
import my.apparel.hub.application.utility.ServiceUtility;
import my.apparel.hub.application.utility.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding all form state in fields, so listeners, network callbacks and onActivityResult
 * all read the current on-screen values rather than copies taken earlier.
 */
public class Registration extends AppCompatActivity  {
    /**
     * Endpoint that receives a mobile number and answers "yes" when that number is already
     * registered.
     */
    public static final String url_mno = "https://www.retail-portal.example/Mobileapp/Retailter/ismobilenoexit.php";
    /**
     * Form inputs, bound once in onCreate and read again at submit time and in onActivityResult.
     */
    EditText ednm, edmno, edadrs, edemail, edpin, edpan, edadhar,edmno2, edpass1, edpass2,
            edbdate,edrefcode,edcouponcode,edcmpnm,edal1,edal2,edal3,edal4;
    Button btlogin,btsubmit;
    TextView refisvalid;
    /**
     * Index of the next alternate-number field to reveal, from 0 to 3; the add button advances it
     * and each remove button resets it to the slot it hid.
     */
    int pos = 0;
    ConnectionDetector cd;
    Calendar myCalendar;
    /**
     * Endpoints used by checkcoupon, checkreferance, HttpRegistration and datapincode
     * respectively; each is called with POST form parameters, or HttpManager for the registration
     * one.
     */
    String url_code="https://www.retail-portal.example/Mobileapp/Retailter/isValidRC.php";
    String url_refisval="https://www.retail-portal.example/Mobileapp/Retailter/isrefvalid.php";
    String url ="https://www.retail-portal.example/Mobileapp/Retailter/Registration.php";
    String url_pincode="https://www.retail-portal.example/Mobileapp/Retailter/getcityusingpin.php";
    String statenm="";
    JSONArray user;
    AutoCompleteTextView eddist,edstate,edcity;
    // using for other country registration
    EditText onm,oemail,omno,oadrs,omsg;
    /**
     * Endpoint for the enquiry panel; sendenq posts the five enquiry fields here.
     */
    String url_enq="https://www.retail-portal.example/Mobileapp/Manufacture/sendothercountrymail.php";
    TextView txtterm,txtcpnres,txtapply;
    CheckBox ckterm,ckcountry,ckindian;
    LinearLayout layindian;
    ImageButton btaddno,btal1,btal2,btal3,btal4;

    /**
     * Holds the latest payment order number; gopay sets it and also stores its text in ordnop.
     */
    Integer randomNum ;
    String ordnop;

    String url_chr ="https://www.retail-portal.example/Mobileapp/Retailter/getRegistCharge.php";

    /**
     * points is filled by getcharges and sent with the registration after payment; the remaining
     * values are passed unchanged as payment extras by gopay.
     */
    String points="0",merchantId="YOUR_MERCHANT_ID",accessCode="YOUR_ACCESS_CODE",currency="INR",redirectUrl="https://www.retail-portal.example/Mobileapp/pay/ccavResponseHandler.php",cancelUrl="https://www.retail-portal.example/Mobileapp/pay/cancel.php",rsaKeyUrl="https://www.retail-portal.example/Mobileapp/pay/GetRSA.php";
    /**
     * amount comes from getcharges and stays empty until that request succeeds, which makes gopay
     * refuse to start; fordays holds the days granted by an applied coupon and goes back to "0"
     * when the coupon is cancelled.
     */
    String amount = "",fordays="0";
    /**
     * Shared Volley queue, created on first use by getQueue and stopped in onDestroy.
     */
    private RequestQueue volleyQueue;

    /**
     * Binds views, builds the birth-date picker and attaches every listener; the charge fetch
     * starts here, so amount and points can still be unset while the user fills the form.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_registration);
        // Colours the status bar on Lollipop and later; any failure is ignored so the screen still
        // opens with the default bar.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(this.getResources().getColor(R.color.staskbar));
            }
        }catch (Exception e){}

        setTitle("Sign Up");

        cd=new ConnectionDetector(this);
        ckindian =(CheckBox)findViewById(R.id.ckindian);
        layindian =(LinearLayout)findViewById(R.id.layindian);
        edcouponcode =(EditText)findViewById(R.id.edregcoupon);
        txtcpnres=(TextView) findViewById(R.id.txtcoupres);
        txtapply=(TextView) findViewById(R.id.txtaplcode);

        // The domestic form starts selected and visible, and the enquiry panel is only shown when
        // the other-country box is ticked.
        ckindian.setChecked(true);
        layindian.setVisibility(View.VISIBLE);

        edal1 =(EditText)findViewById(R.id.edregmnoalter1);
        edal2 =(EditText)findViewById(R.id.edregmnoalter2);
        edal3 =(EditText)findViewById(R.id.edregmnoalter3);
        edal4 =(EditText)findViewById(R.id.edregmnoalter4);

        btaddno =(ImageButton)findViewById(R.id.btaddmoreno);
        btal1 =(ImageButton)findViewById(R.id.btalter1);
        btal2 =(ImageButton)findViewById(R.id.btalter2);
        btal3 =(ImageButton)findViewById(R.id.btalter3);
        btal4 =(ImageButton)findViewById(R.id.btalter4);
        edcmpnm =(EditText)findViewById(R.id.edregcmpnm);

        ednm = (EditText) findViewById(R.id.rgnm);
        edmno = (EditText) findViewById(R.id.rgmno);
        edmno2 = (EditText) findViewById(R.id.rgmno2);
        edemail = (EditText) findViewById(R.id.rgemail);
        edadrs = (EditText) findViewById(R.id.rgadrs);
        edpin = (EditText) findViewById(R.id.rgpin);
        edcity = (AutoCompleteTextView) findViewById(R.id.rgcity);
        edpan = (EditText) findViewById(R.id.rgpan);
        edadhar = (EditText) findViewById(R.id.rgadhar);
        refisvalid=(TextView) findViewById(R.id.txtrefisvalid);
        edrefcode = (EditText) findViewById(R.id.edregrefcode);
        edpass1 = (EditText) findViewById(R.id.rgpass1);
        edpass2 = (EditText) findViewById(R.id.rgpass2);
        edbdate = (EditText) findViewById(R.id.edregbd);

        btlogin = (Button) findViewById(R.id.btgologin);
        btsubmit = (Button) findViewById(R.id.btsignup);
        eddist = (AutoCompleteTextView) findViewById(R.id.rgdist);
        edstate = (AutoCompleteTextView) findViewById(R.id.rgstate);
        txtterm=(TextView) findViewById(R.id.txtterm);
        ckcountry =(CheckBox)findViewById(R.id.ckcountry);
        ckterm =(CheckBox)findViewById(R.id.ckterm);
        txtterm.setPaintFlags(txtterm.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtapply.setPaintFlags(txtapply.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        //formate date


         myCalendar = Calendar.getInstance();
        // Picker opens on a fixed default day; the chosen date is written into myCalendar and
        // shown through updateLabel.
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Clearing to epoch first zeroes the milliseconds, which set(...) leaves
                // untouched, so the stored time is exactly midnight of the chosen day.
                myCalendar.setTimeInMillis(0);
                myCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                updateLabel();
            }
        }, 2002, 0, 1);
        // The latest selectable date is today minus 16 years, so only users at least 16 years old
        // can pick a birth date.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -16);
        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());

        // Submit is enabled only while the terms box is ticked, and its background drawable is
        // switched to match.
        ckterm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(ckterm.isChecked()){
                    btsubmit.setEnabled(true);
                    btsubmit.setBackgroundResource(R.drawable.button_default_bg);
                }else{
                    btsubmit.setEnabled(false);
                    btsubmit.setBackgroundResource(R.drawable.button_disable);                }
            }
        });

        txtterm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Registration.this,TermConditions.class);
                startActivity(intent);
            }
        });

        edbdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog.show();
            }
        });


        // The two country boxes act as exclusive choices: ticking one shows its panel, hides the
        // other and unticks it, while unticking either only hides its own panel, which can leave
        // both hidden.
        final LinearLayout laycount =(LinearLayout) findViewById(R.id.othercountrylay);
        ckcountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ckcountry.isChecked()){
                    laycount.setVisibility(View.VISIBLE);
                    layindian.setVisibility(View.GONE);
                    ckindian.setChecked(false);
                    findViewById(R.id.edcountmove).requestFocus();
                }else{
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
                }else{
                    layindian.setVisibility(View.GONE);
                }
            }
        });

        // Loads the registration charge and points up front; when offline the error helper is
        // shown and amount stays empty.
        try{
            if (cd.isConnectingToInternet()) {
                getcharges();
            } else {
                InternetError.showerro(this);
            }
        }catch (Exception e){}


        // The referral code is checked when the field loses focus; an empty field just hides the
        // earlier result text.
        edrefcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    try{

                        String mno=edrefcode.getText().toString();
                        if(!mno.isEmpty()){
                            checkreferance(mno);
                        }else{
                            refisvalid.setVisibility(View.GONE);
                        }
                    }catch (Exception e){}
                }
            }
        });

        // A lookup starts each time an edit leaves the pin field at exactly 6 characters, so
        // correcting one digit of a full pin triggers a new lookup.
        edpin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (edpin.getText().toString().length() == 6) {
                    datapincode(edpin.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btlogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent i = new Intent(Registration.this, Login.class);
                startActivity(i);
                finish();
            }
        });

        // The four if-blocks all test pos before it is reassigned at the end, so exactly one of
        // them runs per click; with pos 0 the first field appears and pos becomes 1.
        btaddno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // reveal one more alternate number field per click
                int k = 0;
                if(pos==0){
                    edal1.setVisibility(View.VISIBLE);
                    btal1.setVisibility(View.VISIBLE);
                    k=1;
                }
                if(pos==1){
                    edal2.setVisibility(View.VISIBLE);
                    btal2.setVisibility(View.VISIBLE);
                    k=2;
                }
                if(pos==2){
                    edal3.setVisibility(View.VISIBLE);
                    btal3.setVisibility(View.VISIBLE);
                    k=3;
                }
                if(pos==3){
                    edal4.setVisibility(View.VISIBLE);
                    btal4.setVisibility(View.VISIBLE);
                }
                pos=k;
            }
        });

        // Each remove button clears and hides its field and sets pos to that slot, so the next add
        // click reveals the same slot again.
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

        // Reads every field at click time, validates, and posts the registration only when
        // validation passes and the device is online.
        btsubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                if (cd.isConnectingToInternet()) {
                    String nm = ednm.getText().toString();
                    String mno = edmno.getText().toString();
                    String adrs = edadrs.getText().toString();
                    String city = edcity.getText().toString();
                    String email = edemail.getText().toString();
                    String pin = edpin.getText().toString();
                    String pan = edpan.getText().toString();
                    String adhar = edadhar.getText().toString();
                    String pass1 = edpass1.getText().toString();
                    String pass2 = edpass2.getText().toString();
                    String distnm = eddist.getText().toString();
                    String statenm = edstate.getText().toString();
                    String bday = edbdate.getText().toString();
                    String mno2 = edmno2.getText().toString();
                    String refcode = edrefcode.getText().toString();

                    if (validation(nm, mno, adrs, city, pin, "", pass1, pass2, distnm, statenm, bday)) {
                        try {
                                // The 21 values are positional and HttpRegistration forwards
                                // strings[0] through strings[20] to HttpManager.REGIS in this same
                                // order, so inserting or moving one shifts every later argument;
                                // here slot 9 carries the coupon days and slot 15 carries "0".
                                new Registration.HttpRegistration().execute(url, nm, mno, adrs, city, email, pin, pan, adhar,fordays, pass2, distnm, statenm, bday, refcode,"0",edal1.getText().toString(),edal2.getText().toString(),edal3.getText().toString(),edal4.getText().toString(),edcmpnm.getText().toString());
                        } catch (Exception e) {
                        }
                    }
                } else {
                    InternetError.showerro(Registration.this);
                }
            }
        });

        // On losing focus the entered number is checked for uniqueness; offline the field is
        // cleared, so a number cannot be kept without passing this check.
        edmno.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (!hasFocus) {
                        if (cd.isConnectingToInternet()) {
                            new checkvalid().execute(url_mno,edmno.getText().toString());
                        } else {
                            InternetError.showerro(Registration.this);
                            edmno.setText("");
                        }
                    }
                } catch (Exception e) {
                }
            }
        });


        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){}

        onm =(EditText)findViewById(R.id.edcountrynm);
        oemail = (EditText)findViewById(R.id.edcountryemail);
        omno =(EditText)findViewById(R.id.edcountrymno);
        oadrs =(EditText)findViewById(R.id.edcountryadrs);
        omsg =(EditText)findViewById(R.id.edcountrymsg);
        // Enquiry panel submit: validother marks the bad fields, and sendenq is called only when
        // all five pass and a fresh connection check succeeds.
        findViewById(R.id.btcountrysend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String nm=onm.getText().toString();
                String email=oemail.getText().toString();
                String mno=omno.getText().toString();
                String adrs=oadrs.getText().toString();
                String msg=omsg.getText().toString();

                try{
                    if(validother(nm,email,mno,adrs,msg)){
                            if(new ConnectionDetector(Registration.this).isConnectingToInternet()){
                                sendenq(nm,mno,email,adrs,msg);
                            }else{
                                InternetError.showerro(Registration.this);
                            }
                    }else{
                        Toast.makeText(Registration.this,"Fill all details..",Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){}
            }
        });

        // The same text view toggles between Apply and Cancel; Apply verifies the code remotely,
        // and any other label clears the coupon and resets fordays to "0".
        txtapply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    String code=edcouponcode.getText().toString();
                    // A code that is empty or starts with whitespace is rejected before any
                    // branch, clearing the field.
                    if(!code.isEmpty() && !Character.isWhitespace(code.charAt(0))){
                        if(txtapply.getText().toString().equalsIgnoreCase("Apply")){
                            checkcoupon(code,"apply");
                        }else{
                            fordays="0";
                            txtapply.setText("Apply");
                            edcouponcode.setText("");
                            txtcpnres.setVisibility(View.GONE);
                        }
                    }else{
                        Toast.makeText(Registration.this,"Enter Valid Coupon Code.",Toast.LENGTH_SHORT).show();
                        edcouponcode.setText("");
                    }
            }
        });


        }

    /**
     * The action-bar Up arrow behaves exactly like Back, which closes this screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    public void onBackPressed() {
        finish();
    }
    /**
     * Shows myCalendar as yyyy-MM-dd with the US locale so digits stay ASCII; the picker's
     * zero-based month index 0 prints as "01".
     */
    private void updateLabel() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        edbdate.setText(sdf.format(myCalendar.getTime()));
    }
    /**
     * Checks every rule without returning early, so each failing field shows its own error at
     * once; returns true only when all pass.
     */
    public boolean validation(String nm,String mno,  String adrs, String city,String pin,  String email, String pass1, String pass2,String distnm, String statenm, String bd) {
        boolean valid = true;

        // Name and address fail when empty or starting with whitespace, and a failing value is
        // also cleared from its field.
        if (nm.isEmpty() || Character.isWhitespace(nm.charAt(0))) {
            ednm.setError("Enter Full Name");
            ednm.setText("");
            valid = false;
        } else {
            ednm.setError(null);
        }
        if (adrs.isEmpty() || Character.isWhitespace(adrs.charAt(0))) {
            edadrs.setError("Enter Address please");
            edadrs.setText("");
            valid = false;
        } else {
            edadrs.setError(null);
        }
        // Only minimum lengths are checked here: a pin of 5 characters fails while 6 or more
        // passes, and a mobile number needs at least 10 characters.
        if (pin.isEmpty() || pin.length() < 6) {
            edpin.setError("Enter pin code please");
            valid = false;
        } else {
            edpin.setError(null);
        }

        if (mno.isEmpty() || mno.length() < 10) {
            edmno.setError("Enter Valid Mobile number please");
            valid = false;
        } else {
            edmno.setError(null);
        }
        if (pass1.isEmpty() || pass1.length() < 6) {
            edpass1.setError("Enter Password please(Min 6 Character)");
            valid = false;
        } else {
            edpass1.setError(null);
        }

        // The confirmation must be non-empty and equal the first password exactly, case included;
        // "abc123" against "ABC123" fails.
        if (pass2.isEmpty() || pass1.equals(pass2) == false) {
            edpass2.setError("Enter Password doesn't match");
            valid = false;
        } else {
            edpass2.setError(null);
        }
        return valid;
    }

    /**
     * Validates the enquiry panel with the same all-fields-at-once approach; the address field
     * holds the country name, as its error text shows.
     */
    public boolean validother(String nm,String email,String mno,  String adrs, String msg) {
        boolean valid = true;
        String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
        if (nm.isEmpty() || Character.isWhitespace(nm.charAt(0))) {
            onm.setError("Enter Full Name");
            valid = false;
            onm.setText("");
        } else {
            onm.setError(null);
        }

        if (email.isEmpty() || !email.matches(emailPattern)) {
            oemail.setError("Enter Valid Email");
            valid = false;
        } else {
            oemail.setError(null);
        }

        if (mno.isEmpty()) {
            omno.setError("Enter Mobile Number");
            valid = false;
        } else {
            omno.setError(null);
        }
        if (adrs.isEmpty() || Character.isWhitespace(adrs.charAt(0))) {
            oadrs.setError("Enter Country Name");
            valid = false;
            oadrs.setText("");
        } else {
            oadrs.setError(null);
        }
        if (msg.isEmpty() || Character.isWhitespace(msg.charAt(0))) {
            omsg.setError("Enter Message");
            valid = false;
            omsg.setText("");
        } else {
            omsg.setError(null);
        }
        return valid;
    }

    /**
     * Shows the terms layout inflated into a dialog whose only button closes it.
     */
    public void showterm(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.term_condition, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setTitle("Terms and Conditions");

        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        AlertDialog b = dialogBuilder.create();
        b.show();
    }
    /**
     * Non-cancelable notice, so the user must press OK to dismiss it.
     */
    public void showexist() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Message");
        alertDialogBuilder
                .setMessage("Mobile number already used !")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Background check of whether the mobile number is already registered, with a blocking
     * progress dialog for its duration.
     */
    private class checkvalid extends AsyncTask<String, String, String> {
        private Dialog loadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.loadingDialog = ProgressDialog.show(Registration.this, "Please wait", "Verify...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = "";
            try {
                // Sends the endpoint and the number with an empty third argument; on IOException
                // or JSONException result stays "", which onPostExecute treats as not taken.
                result = HttpManager.Login(strings[0], strings[1], "");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String res) {
            loadingDialog.dismiss();
            // Only a case-insensitive "yes" counts as taken: the field is cleared, its hint and
            // error say so, and a dialog is shown; every other reply leaves the number in place.
            String data = res.trim();
            if(data.trim().equalsIgnoreCase("yes")){
                edmno.setError("mobile number already used");
                edmno.setText("");
                edmno.setHint("mobile number already used");
                showexist();
            }

        }
    }

    /**
     * Posts the full registration off the main thread and routes the user to Login when the server
     * accepts it.
     */
    private class HttpRegistration extends AsyncTask<String, String, String> {
        private Dialog loadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.loadingDialog = ProgressDialog.show(Registration.this, "Please wait", "Loading...");
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = "";
            try {
                // Argument order here must match both HttpManager.REGIS and the two execute calls
                // in this class.
                result = HttpManager.REGIS(strings[0], strings[1], strings[2], strings[3], strings[4], strings[5], strings[6], strings[7], strings[8],strings[9], strings[10], strings[11], strings[12],strings[13], strings[14], strings[15], strings[16], strings[17],strings[18], strings[19], strings[20]);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String res) {
            loadingDialog.dismiss();
            String data = res.trim();
            // "yes" in any case means success; an empty reply, which also results from a caught
            // exception, and any other text both show the same error dialog.
            if(!data.isEmpty()){
                if(data.equalsIgnoreCase("yes")){
                    Toast.makeText(Registration.this, "Registration done!", Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(Registration.this, Login.class);
                    startActivity(i);
                    finish();
                }else {
                    dialogBox("Error Message","\n Due to Connection some problem your Registration not completed \n please contact technical team ! ");
                }
            } else {
                dialogBox("Error Message","\n Due to Connection some problem your Registration not completed \n please contact technical team ! ");
            }
        }
    }

    /**
     * Starts payment in WebViewActivity with the charge amount and billing details from the form;
     * the result comes back through onActivityResult under request code 111.
     */
    public void gopay(){
        // generating order id
        randomNum = ServiceUtility.randInt(0, 9999999);
        // The order number is the decimal text of the random integer.
        ordnop=randomNum.toString();

        // Each payment value goes through ServiceUtility.chkNull and is trimmed; payment starts
        // only when none of the four is empty, so an amount not yet loaded by getcharges gives
        // "payment error".
        String vAccessCode = ServiceUtility.chkNull(accessCode).toString().trim();
        String vMerchantId = ServiceUtility.chkNull(merchantId).toString().trim();
        String vCurrency = ServiceUtility.chkNull(currency).toString().trim();
        String vAmount = ServiceUtility.chkNull(amount).toString().trim();
        if(!vAccessCode.equals("") && !vMerchantId.equals("") && !vCurrency.equals("") && !vAmount.equals("")){
            Intent intent = new Intent(this,WebViewActivity.class);
            intent.putExtra("access_code", ServiceUtility.chkNull(accessCode).toString().trim());
            intent.putExtra("merchant_id", ServiceUtility.chkNull(merchantId).toString().trim());
            intent.putExtra("order_id", ServiceUtility.chkNull(ordnop).toString().trim());
            intent.putExtra("currency", ServiceUtility.chkNull(currency).toString().trim());
            intent.putExtra("amount", ServiceUtility.chkNull(amount).toString().trim());

            intent.putExtra("billing_name",ednm.getText().toString());
            intent.putExtra("billing_address",edadrs.getText().toString());

            intent.putExtra("billing_tel",edmno.getText().toString());
            // Billing country is fixed, and the other billing fields are read from the form as
            // typed.
            intent.putExtra("billing_country","India");
            intent.putExtra("billing_city",edcity.getText().toString());
            intent.putExtra("billing_email",edemail.getText().toString());
            intent.putExtra("billing_zip",edpin.getText().toString());
            intent.putExtra("billing_state",edstate.getText().toString());

            intent.putExtra("redirect_url", ServiceUtility.chkNull(redirectUrl).toString().trim());
            intent.putExtra("cancel_url", ServiceUtility.chkNull(cancelUrl).toString().trim());
            intent.putExtra("rsa_key_url", ServiceUtility.chkNull(rsaKeyUrl).toString().trim());
            startActivityForResult(intent,111);

        }else{
            Toast.makeText(this,"payment error",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Support-library dialog with one Ok button; concatenating with "" turns a null title or
     * message into the text "null" instead of throwing.
     */
    public void dialogBox(String tt,String st) {
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(tt + "");
        alertDialogBuilder.setMessage(st + "");
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        final android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    /**
     * Finishes the payment path: registration is posted only after WebViewActivity reports
     * success; a cancelled result, a missing intent or an exception all end in an error dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The code must be 111, the one gopay uses, and the result must be RESULT_OK with data
            // present.
            if (requestCode == 111 && resultCode == RESULT_OK && data != null) {
                String result = data.getStringExtra("result");
                // The match is exact and case-sensitive; a missing "result" extra throws here, and
                // the outer catch turns that into the error dialog.
                if (result.equals("Transaction Successful!")) {
                    String nm = ednm.getText().toString();
                    String mno = edmno.getText().toString();
                    String adrs = edadrs.getText().toString();
                    String city = edcity.getText().toString();
                    String email = edemail.getText().toString();
                    String pin = edpin.getText().toString();
                    String pan = edpan.getText().toString();
                    String adhar = edadhar.getText().toString();
                    String pass1 = edpass1.getText().toString();
                    String pass2 = edpass2.getText().toString();
                    String distnm = eddist.getText().toString();
                    String statenm = edstate.getText().toString();
                    String bday = edbdate.getText().toString();
                    String refcode = edrefcode.getText().toString();
                    String mno2 = edmno2.getText().toString();
                    try {
                        // Same 21-slot order as the submit button, but slot 9 carries the second
                        // mobile number and slot 15 carries the points loaded by getcharges.
                        new Registration.HttpRegistration().execute(url, nm, mno, adrs, city, email, pin, pan, adhar,mno2, pass2, distnm, statenm, bday, refcode, points,edal1.getText().toString(),edal2.getText().toString(),edal3.getText().toString(),edal4.getText().toString(),edcmpnm.getText().toString());
                    } catch (Exception e) {
                    }
                } else {
                    // Any other payment result is shown to the user as the message text.
                    dialogBox("Payment Message", "\n " + result);
                }
            } else {
                dialogBox("Error Message","\n your Registration not completed please contact technical team ! ");
            }

        }catch (Exception e){
            // Catches anything thrown in this handler, including a null result extra, and reports
            // that registration was not completed.
            dialogBox("Error Message","\n your Registration not completed please contact technical team ! ");
        }
    }

    /**
     * Lazily creates one Volley queue so every request from this screen shares it; onDestroy stops
     * it when the activity goes away.
     */
    private RequestQueue getQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(this);
        }
        return volleyQueue;
    }

    /**
     * Stopping the queue keeps it from running further responses once the activity is being
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        if (volleyQueue != null) {
            volleyQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Posts the referral code under the key "mno" and shows whether the server accepted it.
     */
    private void checkreferance(final String mno) {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("loading data...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_refisval, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    // "yes" shows the code as applied in green; "no" shows it as invalid in red
                    // and clears the field; any other reply only asks the user to retry.
                    if(response.trim().equals("yes"))
                    {
                        refisvalid.setVisibility(View.VISIBLE);
                        refisvalid.setTextColor(Color.GREEN);
                        refisvalid.setText("Reference Code is applied");
                    }else if(response.trim().equals("no")){
                        refisvalid.setVisibility(View.VISIBLE);
                        refisvalid.setTextColor(Color.RED);
                        refisvalid.setText("Invalid Reference Code");
                        edrefcode.setText("");
                    }else{
                        Toast.makeText(Registration.this,"try again !",Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // A network error only closes the progress dialog, leaving any earlier referral
            // message as it was.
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
        // Unlike the other lookups, the dialog here can be cancelled by the user, though the
        // request keeps running.
        RequestQueue requestQueue = getQueue();
        pDialog.show();
        requestQueue.add(stringRequest);
    }
    /**
     * Posts the enquiry panel's five values and closes the screen when the server replies "yes".
     */
    private void sendenq(final String nm, final String mno, final String email, final String adrs, final String msg) {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("loading data...");
        pDialog.setIndeterminate(false);
        pDialog.setCanceledOnTouchOutside(false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_enq, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
               pDialog.dismiss();
                try {
                    // Only an exact "yes" after trimming counts as success; any other reply keeps
                    // the panel open so the user can resend.
                    if (response.trim().equals("yes")) {
                        Toast.makeText(Registration.this, "your enquiry submitted successfully ", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(Registration.this, "try again ! ", Toast.LENGTH_SHORT).show();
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
        pDialog.show();
        requestQueue.add(stringRequest);
    }

    /**
     * Loads the registration charge with an empty POST body and stores it in points and amount for
     * the payment path.
     */
    private void getcharges() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_chr, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Expects an object whose "data" array holds objects with "point" and "amt";
                    // the loop overwrites both on each element, so the last one wins, and an empty
                    // array leaves the defaults.
                    org.json.JSONObject obj = new org.json.JSONObject(response);
                    JSONArray heroArray = obj.getJSONArray("data");
                    for (int i = 0; i < heroArray.length(); i++) {
                        JSONObject c = heroArray.getJSONObject(i);
                        points=c.getString("point");
                        amount=c.getString("amt");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Failures are silent, so amount can stay empty and gopay will refuse to start.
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

    /**
     * Verifies a coupon code, sending the code and the type string, and on success stores the
     * granted days in fordays and flips the button to Cancel.
     */
    private void checkcoupon(final String code,final String type) {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Verifying...");
        pDialog.setIndeterminate(false);
        pDialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before the request is queued and dismissed in both the response and
        // the error listener.
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_code, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                String res=null;
                try {
                    res=response.trim();
                  // "no" in any case marks the code invalid; an empty reply only asks the user to
                  // retry.
                  if(res.equalsIgnoreCase("no") || res.isEmpty()){
                      if (res.equalsIgnoreCase("no")) {
                          txtcpnres.setText("Invalid Coupon Code !");
                          txtcpnres.setTextColor(Color.RED);
                          txtcpnres.setVisibility(View.VISIBLE);
                      }else {
                          Toast.makeText(Registration.this,"try again !",Toast.LENGTH_SHORT).show();
                      }
                  }else{
                      try {
                          // a valid response has the form "yes=<days>"
                          String[] kk=res.split("=");
                          // A reply like "yes=30" splits into "yes" and "30", so fordays becomes
                          // "30"; a bare "yes" with no "=" throws on kk[1] and is silently
                          // ignored.
                          if(kk[0].equalsIgnoreCase("yes")){
                              fordays=kk[1];
                              txtcpnres.setText("Applied");
                              txtcpnres.setTextColor(Color.parseColor("#1c73a9"));
                              txtcpnres.setVisibility(View.VISIBLE);
                              // After this the same text view cancels the coupon on its next
                              // click.
                              txtapply.setText("Cancel");
                          }
                      }catch (Exception e){}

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
                params.put("type", type);
                return params;
            }
        };
        RequestQueue requestQueue = getQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Looks up state, district and city for a 6-character pin and fills those fields, or clears
     * them and flags the pin as invalid.
     */
    private void datapincode(final String code) {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCanceledOnTouchOutside(false);
        // The dialog blocks input while the lookup runs and is closed in both the response and the
        // error listener.
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_pincode, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("Pincode****************" + response);
                pDialog.dismiss();
                try {
                    org.json.JSONObject obj = new org.json.JSONObject(response);
                    // Expects an object whose "pincode" array holds objects with a "data" flag and
                    // the place names; each element is applied in turn, so the last one decides
                    // the fields.
                    JSONArray heroArray = obj.getJSONArray("pincode");
                    for (int i = 0; i < heroArray.length(); i++) {
                        JSONObject c = heroArray.getJSONObject(i);
                        // Only "yes" in any case fills the three fields; any other flag clears
                        // them and sets an error on the pin.
                        if(c.getString("data").equalsIgnoreCase("yes")) {
                            edstate.setText(c.getString("state"));
                            eddist.setText(c.getString("dist"));
                            edcity.setText(c.getString("city"));
                        }else{
                            edstate.setText("");
                            eddist.setText("");
                            edcity.setText("");
                            edpin.setError("Enter Valid Pincode");
                            Toast.makeText(Registration.this,"Enter valid pincode.",Toast.LENGTH_SHORT).show();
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
                }
        ) {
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
