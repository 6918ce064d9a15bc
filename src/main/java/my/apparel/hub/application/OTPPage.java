/*
 * Verifies a phone number before onboarding by generating a four-digit code, sending it through an
 * HTTP SMS gateway to the "mno" extra, and comparing what the user types in the OtpView. A match
 * stores the "nm" extra as the username and moves on to ChoiceWho. A mismatch shows an inline
 * error. The resend link sends the same code again through the setndOTP task, whose onPostExecute
 * reports success or failure with a toast.
 */
package my.apparel.hub.application;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mukesh.OtpListener;
import com.mukesh.OtpView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;

public class OTPPage extends AppCompatActivity {

OtpView otpView;
    TextView txtotpon,txtresend,txtresult;
    String mno="",nm="";
    /**
     * Generated once per onCreate and never replaced, so resending and checking both use this
     * value.
     */
    String otpno="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_otppage);
        setTitle("Verification Code");
        try {getSupportActionBar().setDisplayHomeAsUpEnabled(true); } catch (Exception e) {}
        otpView=(OtpView)findViewById(R.id.otp_view);
        txtotpon=(TextView)findViewById(R.id.txtmnofor);
        txtresend=(TextView)findViewById(R.id.txtresendotp);
        txtresult=(TextView)findViewById(R.id.txtotpresult);
        SecureRandom random = new SecureRandom();
        // nextInt(10000) gives 0 to 9999, and %04d pads it to four digits, e.g. 42 becomes "0042",
        // so the code always has exactly four characters.
        otpno = String.format("%04d", random.nextInt(10000));
        txtresult.setText(""+otpno);
        try{
            // Missing extras throw here and are caught below; mno then stays "", so the message
            // shows no number and the SMS is never sent.
            mno=getIntent().getExtras().getString("mno");
            nm=getIntent().getExtras().getString("nm");
            String msg="Your%20MAH%20Retailer%20verification%20code%20is%20"+otpno;
            String mainUrl = "http://sms-gateway.example/httpapi/smsapi?uname=SMS_USERNAME&password=SMS_PASSWORD&sender=MAHOTP&receiver="
                    + mno + "&group=0&route=TA&msgtype=1&sms="+msg;
            new OTPPage.setndOTP().execute(mainUrl);
        }
        catch(Exception e)
        {
            System.out.println("Otp---------------------" +e);
            Toast.makeText(OTPPage.this, "something went wrong retry !", Toast.LENGTH_SHORT).show();
        }
        // Set outside the try so the prompt appears even when reading the extras failed.
        txtotpon.setText("Please type the verification code sent \n to +91 "+mno);
        otpView.setListener(new OtpListener() {
            @Override
            public void onOtpEntered(String otp) {
                // The entered code is compared ignoring case; a match saves nm and replaces this
                // screen with ChoiceWho.
                if(otp.equalsIgnoreCase(otpno)){
                    SaveSharedPreference.setUsername(OTPPage.this, nm);
                    Intent i=new Intent(OTPPage.this,ChoiceWho.class);
                    startActivity(i);
                    finish();

                    }
                else{
                    Toast.makeText(OTPPage.this, "Invalid", Toast.LENGTH_SHORT).show();
                    txtresult.setText("Verification code not valid ! Please type valid code..");
                    txtresult.setTextColor(Color.RED);
                    txtresult.setVisibility(View.VISIBLE);
                }
                // fired when user types something in the Otpbox
                Log.d("onOtpEntered=>", otp);
            }
        });
                // Resend rebuilds the same URL with the unchanged code and also clears any earlier
                // error message.
                txtresend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        String msg="Your%20MAH%20Retailer%20verification%20code%20is%20"+otpno;
                        String mainUrl = "http://sms-gateway.example/httpapi/smsapi?uname=SMS_USERNAME&password=SMS_PASSWORD&sender=MAHOTP&receiver="
                                + mno + "&group=0&route=TA&msgtype=1&sms="+msg;
                        new OTPPage.setndOTP().execute(mainUrl);
                        txtresult.setText("");
                        txtresult.setVisibility(View.GONE);
                    }
                });
    }
    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransitionExit();
    }
    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }
    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }

    /**
     * Sends one SMS request: the URL goes in as the only argument, every response line is logged,
     * and sendFailed carries the outcome to onPostExecute.
     */
    private class setndOTP extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        URLConnection myURLConnection = null;
        URL myURL = null;
        BufferedReader reader = null;
        /**
         * Set only when an IOException occurs in doInBackground; onPostExecute reads it instead of
         * the returned string.
         */
        boolean sendFailed = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(OTPPage.this);
            pDialog.setMessage("Sending OTP...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... args) {
            String res=null;
            String mainUrl=args[0];
            try {
                myURL = new URL(mainUrl);
                myURLConnection = myURL.openConnection();
                myURLConnection.connect();
                reader = new BufferedReader(new InputStreamReader(myURLConnection.getInputStream()));
                // The loop ends only when readLine returns null, so res is null afterwards even on
                // success.
                while ((res = reader.readLine()) != null) {
                    Log.d("RESPONSE", "" + res);
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
                sendFailed = true;
            } finally {
                // Closes the reader when an exception skipped the close inside the try.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return res;
        }
        @Override
        protected void onPostExecute(String json) {
            pDialog.dismiss();
          try
            {
                // The toast depends only on sendFailed; the json argument is always ignored.
                if (sendFailed) {
                    Toast.makeText(OTPPage.this, "something went wrong retry !", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OTPPage.this, "Sent !", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                System.out.print("Error************************" + e);
           }
        }
    }
}
