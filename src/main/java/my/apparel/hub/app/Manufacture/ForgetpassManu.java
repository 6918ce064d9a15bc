/*
 * A screen that asks for a mobile number and asks the server to send the password. A non-empty
 * number, when a connection is present, starts sendemail, which calls HttpManagerManu.Login off
 * the main thread with the endpoint, the number and an empty third argument. A null result shows a
 * send failure and a trimmed "yes" shows success and closes the screen. Any other reply asks for a
 * valid number. The cancel button, up navigation and back all just finish the activity.
 */
package my.apparel.hub.app.Manufacture;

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

import my.apparel.hub.app.ConnectionDetector;
import my.apparel.hub.app.Database.HttpManagerManu;
import my.apparel.hub.app.InternetError;
import my.apparel.hub.app.R;

import org.json.JSONException;

public class ForgetpassManu extends AppCompatActivity {

    EditText edemail;
    Button btsend;
    String url = "https://www.textiletrade.example/Mobileapp/Manufacture/sendpassword.php";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpass_manu);
        setTitle("Forget Password");
        try {
            // getSupportActionBar can return null when the theme has no action bar, and the try
            // block absorbs the resulting exception.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){}
        edemail=(EditText) findViewById(R.id.edfemail);
        btsend=(Button) findViewById(R.id.btsendemail);
        findViewById(R.id.btcancelemail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        btsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mno=edemail.getText().toString();
                // Only emptiness is checked, and the error appears on the field itself rather than
                // as a toast.
                if(mno.isEmpty())
                {
                    edemail.setError("Enter valid mobile number !");
                }
                else {
                    try{
                        ConnectionDetector cd = new ConnectionDetector(ForgetpassManu.this);
                        boolean isInternetPresent = cd.isConnectingToInternet();
                        if(isInternetPresent) {
                           // The background task reads the endpoint as args[0] and the number as
                           // args[1].
                           new sendemail().execute(url, mno);
                        }else{
                            InternetError.showerro(ForgetpassManu.this);
                        }
                    }catch (Exception e){}
                }
            }
        });

    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
    private class sendemail extends AsyncTask<String,String,String> {
    private Dialog loadingDialog;
    protected void onPreExecute() {
        super.onPreExecute();
        loadingDialog = ProgressDialog.show(ForgetpassManu.this, "Please wait", "sending...");
    }

    @Override
    protected String doInBackground(String... args) {
        // This becomes null if the request throws, and the failure is then reported as such.
        String result = "";
        try {
            // Login is called with the number as its second argument and an empty third argument;
            // its reply string becomes the result.
            result=  HttpManagerManu.Login(args[0],args[1],"");
        }
        catch (IOException ex){
            ex.printStackTrace();
            result = null;}
        catch (JSONException e){
            e.printStackTrace();
            result = null;}
        return result;
    }
    protected void onPostExecute(String result) {
        loadingDialog.dismiss();
        // A null result means a caught exception, or a null return from Login. This keeps a
        // transport failure apart from a server reply that is not "yes".
        if(result == null)
        {
            Toast.makeText(getApplicationContext(), "Unable to send request, please try again !", Toast.LENGTH_LONG).show();
            return;
        }
        // Surrounding whitespace is tolerated, but the letter case must match exactly.
        if(result.trim().equals("yes"))
        {
            Toast.makeText(getApplicationContext(), "Message Sent !", Toast.LENGTH_LONG).show();
            // The screen closes only on success, so after a failure the user can correct the
            // number and send again.
            finish();
        }
        else {
            Toast.makeText(getApplicationContext(), " please enter valid mobile number and try again !", Toast.LENGTH_LONG).show();
        }

    }
}}
