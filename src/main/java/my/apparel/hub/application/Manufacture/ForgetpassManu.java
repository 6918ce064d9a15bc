/*
 * Asks the server to send a password for the value typed into the single field. A non-empty value
 * is handed to the sendemail task, which calls HttpManagerManu.Login with the endpoint, that value
 * and an empty third argument. If that call throws, the task gets null and shows an "unable to
 * send" toast. A trimmed "yes" shows a success toast and closes the screen; any other reply asks
 * for a valid mobile number. The cancel button, the Up arrow and Back all just finish the
 * activity.
 */
package my.apparel.hub.application.Manufacture;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;

import my.apparel.hub.application.ConnectionDetector;
import my.apparel.hub.application.Database.HttpManagerManu;
import my.apparel.hub.application.InternetError;
import my.apparel.hub.application.R;

import org.json.JSONException;

/**
 * Sends the entered value to the password endpoint. The prompts ask for a mobile number.
 */
public class ForgetpassManu extends AppCompatActivity {
    EditText edmno;
    Button btsend;

    /**
     * Passed to the task as urls[0].
     */
    protected String url="https://www.garment-market.example/Mobileapp/Manufacture/sendpassword.php";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpass_manu);


        this.setTitle("Forget Password");


        try{
            // getSupportActionBar returns null when the theme has no action bar; the catch keeps
            // that from stopping onCreate.
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){}


        edmno=(EditText)findViewById(R.id.edfemail);
        btsend=(Button)findViewById(R.id.btsendemail);

        findViewById(R.id.btcancelemail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        btsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mno=edmno.getText().toString();
                // Only emptiness is checked; any other text, including whitespace, is sent as is.
                if (mno.isEmpty()){
                    edmno.setError("Enter valid mobile number !");
                }else{
                    try{
                        ConnectionDetector connectionDetector=new ConnectionDetector(ForgetpassManu.this);
                        if (connectionDetector.isConnectingToInternet()){
                            // Read in doInBackground as urls[0] (endpoint) and urls[1] (entered
                            // value).
                            new sendemail().execute(url,mno);
                        } else{
                            InternetError.showerro(ForgetpassManu.this);
                        }
                    }catch (Exception e){}
                }
            }
        });
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up goes through onBackPressed, which only calls finish, so Up and Back close the screen
        // the same way.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private class sendemail extends AsyncTask<String, String, String> {

        private Dialog loadingDialog;
        String rs="";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(ForgetpassManu.this, "Please wait", "sending...");
        }

        protected String doInBackground(String... urls) {

            try {
                // Reuses the Login call with an empty third argument. rs becomes null on IOException
                // or JSONException, which is reported as a failed request.
                rs = HttpManagerManu.Login(urls[0],urls[1],"");

            } catch (IOException e) {
                e.printStackTrace();
                rs = null;
            } catch (JSONException e) {
                e.printStackTrace();
                rs = null;
            }

            return rs;

        }

        @Override
        protected void onPostExecute(String result) {
            loadingDialog.dismiss();
            // Null means the call threw, which is told apart from a server reply that was not
            // "yes".
            if (result == null) {
                Toast.makeText(getApplicationContext(), "Unable to send request, please try again !", Toast.LENGTH_LONG).show();
                return;
            }
            // The reply is trimmed and matched case-sensitively; the application context keeps the
            // toast from being tied to this activity, which finish closes right after.
            if (result.trim().equals("yes")){
                Toast.makeText(getApplicationContext(), "Message Sent !", Toast.LENGTH_LONG).show();
                finish();
            }
            else{
                Toast.makeText(getApplicationContext(), " please enter valid mobile number and try again !", Toast.LENGTH_LONG).show();
            }
        }

    }//send password request

}
