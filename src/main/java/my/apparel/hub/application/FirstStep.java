/*
 * Collects a name, mobile number and address from a first-time user and posts them to a server,
 * moving on to Registration when the server answers yes. onCreate first checks a shared-preference
 * flag that Login sets to yes; if it is set, the user is sent straight to Login. The submit
 * handler validates the three fields, checks connectivity and calls sendinfo. sendinfo builds a
 * Volley POST request and adds it to the queue held in requestQueue. onDestroy stops and drops
 * that queue.
 */
package my.apparel.hub.application;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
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

public class FirstStep extends Activity {
    Button btsubmit;
    TextView txtsign,txthelpmno,tweb;
    EditText edmno,ednm,edadrs;
    String url = "https://www.retail-portal.example/Mobileapp/Retailter/" + "addtempdetails.php";
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; any failure is ignored and the
        // screen keeps its default window.
        try{
            requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }catch (Exception e){}
        setContentView(R.layout.activity_first_step);

        String chk = SaveSharedPreference.getISFirst(FirstStep.this);
         // finish does not return from onCreate, so the views and listeners below are still set up
         // even when redirecting to Login.
         if(chk.equalsIgnoreCase("yes"))
        {
                Intent intent = new Intent(FirstStep.this, Login.class);
                startActivity(intent);
                finish();
        }


        edadrs=(EditText) findViewById(R.id.edstepadrs);
        edmno=(EditText) findViewById(R.id.edstepmno);
        ednm=(EditText) findViewById(R.id.edstepnm);
        btsubmit=(Button) findViewById(R.id.btsendstep);
        txtsign=(TextView) findViewById(R.id.txtgosign);
        txthelpmno=(TextView) findViewById(R.id.txthelpno);

        tweb = (TextView) findViewById(R.id.txtwebsite);
        tweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String wurl= tweb.getText().toString();

                if (!wurl.startsWith("http://") && !wurl.startsWith("https://"))
                    wurl = "http://" + wurl;
                // Text that no installed app can open makes startActivity throw, and this is
                // reported as an invalid url.
                try{
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(wurl));
                    startActivity(browserIntent);
                }catch (Exception e)
                {
                    Toast.makeText(FirstStep.this,"url not valid",Toast.LENGTH_SHORT).show();
                }

            }
        });


        txthelpmno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only puts the number into the dialer; the user still has to place
                // the call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:"+txthelpmno.getText().toString()));
                startActivity(callIntent);
            }
        });



        txtsign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FirstStep.this, Login.class);
                startActivity(intent);
                finish();
            }
        });

        btsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nm= ednm.getText().toString();
                String mno= edmno.getText().toString();
                String adrs= edadrs.getText().toString();
                // Name and address are rejected and cleared when empty or starting with
                // whitespace; the mobile number is only checked for emptiness.
                if (nm.isEmpty() || Character.isWhitespace(nm.charAt(0))){
                    Toast.makeText(FirstStep.this,"Enter Name",Toast.LENGTH_SHORT).show();
                    ednm.setText("");
                }   else if (mno.isEmpty()){
                    Toast.makeText(FirstStep.this,"Enter Mobile Number",Toast.LENGTH_SHORT).show();
                }else if (adrs.isEmpty() || Character.isWhitespace(adrs.charAt(0))){
                    Toast.makeText(FirstStep.this,"Enter Address",Toast.LENGTH_SHORT).show();
                    edadrs.setText("");
                }else
                {
                    // Connectivity is checked only after all three fields pass validation.
                    ConnectionDetector cd = new ConnectionDetector(FirstStep.this);
                    if (cd.isConnectingToInternet())
                    {
                        sendinfo(nm,mno,adrs);
                    }else
                    {
                        InternetError.showerro(FirstStep.this);
                    }
                }
            }
        });
    }

    private void sendinfo(final String nm, final String mno, final String adrs) {
        // Created here but shown only after the request is built, just before it is queued.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        try
                        {
                           // The comparison ignores case, so YES and yes both advance; any other
                           // text, including yes with surrounding spaces, shows a retry message.
                           if(response.equalsIgnoreCase("yes"))
                            {
                                Intent intent = new Intent(FirstStep.this, Registration.class);
                                startActivity(intent);
                                finish();
                            }   else {
                                Toast.makeText(FirstStep.this, "try again", Toast.LENGTH_SHORT).show();
                            }

                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error the dialog closes with no message and the
                        // user stays on the form.
                        pDialog.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
            {
                // The three values are sent as form fields nm, mno and adrs in the POST body.
                Map<String, String>  params = new HashMap<String, String>();

                params.put("nm", nm);
                params.put("mno", mno);
                params.put("adrs", adrs);
                return params;
            }
        };
        // One queue is created on the first submit and reused after that.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        pDialog.show();
        requestQueue.add(postRequest);
    }

    @Override
    protected void onDestroy() {
        // Because the queue is stopped and cleared here, a later sendinfo would create a fresh
        // one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

}
