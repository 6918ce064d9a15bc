/*
 * An entry screen that goes straight to LoginManu when the stored first-run flag is "yes", and
 * otherwise collects a name, mobile number and address. A valid entry, when a connection is
 * present, is sent with Volley as POST form parameters nm, mno and adrs. A "yes" reply, in any
 * letter case, opens RegistrationManu and closes this screen; other replies show "try again".
 * Tapping the text views opens the shown website in a browser, opens the dialer with the shown
 * help number, or goes to LoginManu. The request queue is created on the first submit and stopped
 * in onDestroy.
 */
package my.apparel.hub.app.Manufacture;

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

import my.apparel.hub.app.ConnectionDetector;
import my.apparel.hub.app.Database.SaveSharedPreferenceManu;
import my.apparel.hub.app.InternetError;
import my.apparel.hub.app.R;

public class FirstStepManu extends Activity {
    EditText ednm,edmno,edadrs;
    Button btsubmit;
    TextView txtsign,txthelpmno,tweb;

    String url = "https://www.textiletrade.example/Mobileapp/Manufacture/addtempdetails.php";
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // requestWindowFeature has to come before setContentView. If either call throws, the
            // try block leaves the default window in place.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }catch (Exception e){}
        setContentView(R.layout.activity_first_step_manu);
        // The flag is compared ignoring case. finish only schedules the close, so the rest of
        // onCreate still binds the views and sets the listeners.
        if(SaveSharedPreferenceManu.getISFirst(this).equalsIgnoreCase("yes"))
        {
            Intent intent =new Intent(FirstStepManu.this,LoginManu.class);
            startActivity(intent);
            finish();
        }
        edadrs=(EditText)findViewById(R.id.edstepadrs);
        edmno=(EditText)findViewById(R.id.edstepmno);
        ednm=(EditText)findViewById(R.id.edstepnm);
        btsubmit=(Button)findViewById(R.id.btsendstep);
        txtsign=(TextView)findViewById(R.id.txtgosign);
        txthelpmno=(TextView)findViewById(R.id.txthelpno);
        tweb=(TextView)findViewById(R.id.txtwebsite);
        tweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = tweb.getText().toString();
                if (!url.startsWith("http://") && !url.startsWith("https://"))
                   url = "http://" + url;
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // startActivity throws when no app can open the URI, and the catch turns that
                    // into the "url not valid" toast.
                    startActivity(browserIntent);
                }catch (Exception e){ Toast.makeText(FirstStepManu.this,"url not valid",Toast.LENGTH_SHORT).show();}
            }
        });
        txthelpmno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                Intent i = new Intent(Intent.ACTION_DIAL);
                i.setData(Uri.parse("tel:" +txthelpmno.getText().toString()));
                startActivity(i);
            }
        });

        txtsign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent =new Intent(FirstStepManu.this,LoginManu.class);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so pressing back in LoginManu
                // does not return here.
                finish();
            }
        });
        btsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nm=ednm.getText().toString();
                String mno=edmno.getText().toString();
                String adrs=edadrs.getText().toString();
                // The fields are checked in the order name, mobile, address, and only the first
                // failing one shows a toast. Name and address reject empty text or a leading
                // space, while the mobile number only has to be non-empty.
                if(nm.isEmpty()||Character.isWhitespace(nm.charAt(0)))
                {
                    Toast.makeText(FirstStepManu.this,"Enter Name",Toast.LENGTH_SHORT).show();
                    ednm.setText("");
                }
                else if(mno.isEmpty())
                   Toast.makeText(FirstStepManu.this,"Enter Mobile Number",Toast.LENGTH_SHORT).show();
                else if(adrs.isEmpty()||Character.isWhitespace(adrs.charAt(0)))
                {
                    Toast.makeText(FirstStepManu.this,"Enter Address",Toast.LENGTH_SHORT).show();
                    edadrs.setText("");
                }

                else {
                    ConnectionDetector cd = new ConnectionDetector(FirstStepManu.this);
                    boolean isInternetPresent = cd.isConnectingToInternet();
                    if(isInternetPresent)
                    {
                        sendinfo(nm,mno,adrs);
                    }else {
                        InternetError.showerro(FirstStepManu.this);
                    }
                }

            }
        });

    }

    /**
     * The parameters are final because the anonymous request captures them in getParams.
     */
    private void sendinfo(final String nm, final String mno,final String adrs) {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("wait...");
        pDialog.setIndeterminate(false);
        // Cancelling the dialog does not cancel the request, so a later "yes" reply still opens
        // RegistrationManu.
        pDialog.setCancelable(true);

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        try {

                            // There is no trim here, so only "yes" in any letter case, without
                            // surrounding whitespace, counts as success.
                            if(response.equalsIgnoreCase("yes"))
                            {
                                Intent intent=new Intent(FirstStepManu.this,RegistrationManu.class);
                                startActivity(intent);
                                finish();
                            }
                            else{
                                Toast.makeText(FirstStepManu.this,"try again",Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the dialog is only dismissed; no message is shown
                // and the form stays as it was.
                pDialog.dismiss();
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // For a POST request Volley sends this map as a URL-encoded form body.
                Map<String, String> params = new HashMap<>();
                params.put("nm", nm);
                params.put("mno", mno);
                params.put("adrs", adrs);
                return params;
            }
        };
        // Instantiate the RequestQueue.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        // The dialog is shown just before the request is queued, and both listeners dismiss it.
        pDialog.show();
        // Add the request to the RequestQueue.
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // The queue is still null when nothing was ever submitted. Stopping it halts its
        // dispatchers, so queued requests are not handled after the activity is gone.
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }
}
