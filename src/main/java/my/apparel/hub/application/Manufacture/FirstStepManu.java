/*
 * First-run screen that collects a manufacturer's name, mobile number and address before
 * registration. onCreate goes full screen and, when the stored first-step flag equals "yes"
 * (ignoring case), jumps to LoginManu. Otherwise the submit button checks the fields and, when
 * online, sendinfo posts them with Volley as form fields; a "yes" reply opens RegistrationManu and
 * closes this screen. Other text views open the shown website, open the dialer with the help
 * number, or go to sign-in. The request queue is created on the first submit and stopped in
 * onDestroy.
 */
package my.apparel.hub.application.Manufacture;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import my.apparel.hub.application.ConnectionDetector;
import my.apparel.hub.application.Database.SaveSharedPreferenceManu;
import my.apparel.hub.application.InternetError;
import my.apparel.hub.application.R;

public class FirstStepManu extends Activity {
    /**
     * Endpoint that sendinfo posts the three form fields to.
     */
    String url="https://www.garment-market.example/Mobileapp/Manufacture/addtempdetails.php";
    /**
     * Null until the first submit; onDestroy stops it and sets it back to null.
     */
    private RequestQueue requestQueue;

    EditText ednm,edmno,edadrs;
    Button btsubmit;

    TextView txtsign,txthelpmno,tweb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // requestWindowFeature must run before setContentView below, or it throws; failures
            // here are ignored so the layout still loads.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }catch (Exception e){}

        setContentView(R.layout.activity_first_step_manu);

        // first step already done: go to login
        if (SaveSharedPreferenceManu.getISFirst(FirstStepManu.this).equalsIgnoreCase("yes")){
            Intent in = new Intent(FirstStepManu.this, LoginManu.class);
            startActivity(in);
            finish();
        }
        // finish() above does not end onCreate, so the views are still looked up and the listeners
        // attached even when the screen is being left.
        edadrs=(EditText)findViewById(R.id.edstepadrs);
        edmno=(EditText)findViewById(R.id.edstepmno);
        ednm=(EditText)findViewById(R.id.edstepnm);
        btsubmit=(Button)findViewById(R.id.btsendstep);
        txtsign=(TextView)findViewById(R.id.txtgosign);
        txthelpmno=(TextView)findViewById(R.id.txthelpno);
        tweb=(TextView)findViewById(R.id.txtwebsite);

        // opening website
        tweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url=tweb.getText().toString();
                if (!url.startsWith("http://") && !url.startsWith("https://")){
                    url = "http://" + url;
                }
                // startActivity throws when no app can handle the intent; that case becomes the
                // "url not valid" toast.
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(browserIntent);
                }catch (Exception e){
                    Toast.makeText(FirstStepManu.this,"url not valid",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // dial the help number
        txthelpmno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:"+txthelpmno.getText().toString()));
                startActivity(callIntent);
            }
        });

        txtsign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing keeps Back on the login screen from returning here.
                Intent in = new Intent(FirstStepManu.this, LoginManu.class);
                startActivity(in);
                finish();
            }
        });

        btsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String nm=ednm.getText().toString();
                String mno=edmno.getText().toString();
                String adrs=edadrs.getText().toString();
                // Name and address are rejected and cleared when empty or when they start with
                // whitespace; the mobile number is only checked for emptiness, so " 1" passes.
                if (nm.isEmpty()||Character.isWhitespace(nm.charAt(0))){
                    Toast.makeText(FirstStepManu.this,"Enter Name",Toast.LENGTH_SHORT).show();
                    ednm.setText("");
                }else if (mno.isEmpty()){
                    Toast.makeText(FirstStepManu.this,"Enter Mobile Number",Toast.LENGTH_SHORT).show();
                }else if (adrs.isEmpty()||Character.isWhitespace(adrs.charAt(0))){
                    Toast.makeText(FirstStepManu.this,"Enter Address",Toast.LENGTH_SHORT).show();
                    edadrs.setText("");
                }else {
                    // Connectivity is checked before anything is queued; when offline only the
                    // error is shown.
                    ConnectionDetector connectionDetector=new ConnectionDetector(FirstStepManu.this);
                    if (connectionDetector.isConnectingToInternet()){
                        sendinfo(nm,mno,adrs);
                    } else{
                        InternetError.showerro(FirstStepManu.this);
                    }
                }
            }
        });
    }// on create

    /**
     * The final parameters are captured by the anonymous getParams below and become the POST body.
     */
    private void sendinfo(final String nm, final String mno, final String adrs) {

        final ProgressDialog pDialog = new ProgressDialog(FirstStepManu.this);
        pDialog.setMessage("wait...");
        pDialog.setIndeterminate(false);
        // Cancelable, so Back can close the dialog while the request keeps running; onResponse may
        // still open the next screen afterwards.
        pDialog.setCancelable(true);

        StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    // The reply is not trimmed, so "yes" with surrounding whitespace or a newline
                    // counts as failure and shows "try again".
                    if (response.equalsIgnoreCase("yes")){
                        Intent in = new Intent(FirstStepManu.this, RegistrationManu.class);
                        // close this activity
                        startActivity(in);
                        finish();
                    }else {
                        Toast.makeText(FirstStepManu.this,"try again",Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    // handle exception
                    e.printStackTrace();
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the dialog is closed and no message is shown.
                pDialog.dismiss();
            }
        }){
            // Volley calls this when building the POST body; the map keys are sent as the
            // form-encoded field names.
            protected Map<String,String> getParams(){
                Map<String,String> parms=new HashMap<String,String>();
                parms.put("nm",nm);
                parms.put("mno",mno);
                parms.put("adrs",adrs);
                return parms;
            }
        };
        // One queue is created on the first submit and reused after that.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(FirstStepManu.this);
        }
        // Shown just before the request is queued; each listener dismisses it.
        pDialog.show();
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Stops the dispatcher threads that newRequestQueue started for this activity.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }


}// main activity
