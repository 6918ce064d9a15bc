/*
 * Sign-in screen for the manufacturer side. onCreate sets the first-run flag, wires the sign-up,
 * forgot-password and login controls, each of which checks connectivity first, and opens Home_Menu
 * straight away when a username is already stored. The login button validates both fields and runs
 * HttpLogin, which posts the mobile number and password and parses an "="-separated reply. On a
 * "yes" reply it stores the user id, opens OTPPageManu with the number and name, and finishes this
 * screen.
 */
package my.apparel.hub.app.Manufacture;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import my.apparel.hub.app.ConnectionDetector;
import my.apparel.hub.app.Database.HttpManagerManu;
import my.apparel.hub.app.Database.SaveSharedPreferenceManu;
import my.apparel.hub.app.InternetError;
import my.apparel.hub.app.R;

import org.json.JSONException;

public class LoginManu extends AppCompatActivity {
    Button btlog, gosignup;
    EditText usnm, pass;
    String url = "https://www.service-host.example/Mobileapp/Manufacture/Login.php";
    ConnectionDetector cd;
    TextView goforget;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_manu);
        cd=new ConnectionDetector(this);
        try {
            // The custom action bar layout is used when possible; if there is no action bar or the
            // call throws, a plain title is set instead.
            getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(R.layout.actionlogin_manu);
        } catch (Exception e) {
            setTitle("SIGN IN");
        }
        // Sets the first-run preference to "yes" every time this screen is created.
        SaveSharedPreferenceManu.setISFirst(LoginManu.this,"yes");
        gosignup = (Button)findViewById(R.id.gosignup);
        btlog = (Button) findViewById(R.id.btlogin);
        goforget=(TextView)findViewById(R.id.goforget);
        goforget.setPaintFlags(goforget.getPaintFlags()  |Paint.UNDERLINE_TEXT_FLAG);
        gosignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cd.isConnectingToInternet()) {
                    Intent intent = new Intent(LoginManu.this, RegistrationManu.class);
                    startActivity(intent);
                }else{
                    InternetError.showerro(LoginManu.this);
                }
            }
        });
        // A non-empty stored username is taken as an existing session and opens Home_Menu without
        // asking for credentials; this screen is not finished, so going back returns here.
        String isnm=SaveSharedPreferenceManu.getUsername(this);
        if (!isnm.isEmpty()){
            if(cd.isConnectingToInternet()) {
                Intent intent = new Intent(LoginManu.this, Home_Menu.class);
                startActivity(intent);
            }else{
                InternetError.showerro(this);
            }
        }
        usnm=(EditText)findViewById(R.id.edlogusnm);
        pass=(EditText)findViewById(R.id.edlogpass);
        btlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cd.isConnectingToInternet()) {
                    String str1 = usnm.getText().toString();
                    String str2 = pass.getText().toString();
                    // Connectivity is checked before validation, and the request starts only when
                    // both fields are non-empty.
                    if (validate(str1,str2)) {
                        try {
                            new HttpLogin().execute(url, str1, str2);
                        } catch (Exception e) {
                        }
                    }
                }else{
                    InternetError.showerro(LoginManu.this);
                }
            }
        });
        goforget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cd.isConnectingToInternet()) {
                    Intent intent = new Intent(LoginManu.this, ForgetpassManu.class);
                    startActivity(intent);
                }else{
                    InternetError.showerro(LoginManu.this);
                }
            }
        });
    }
    /////////////////
    //////////////etr validation//////////////////////////////////
    public boolean validate(String str1,String str2) {
        // Marks each empty field with an error and clears the error on a filled one, returning
        // false if either is empty; both fields are checked every time so both errors can show at
        // once.
        boolean valid = true;
        if (str1.isEmpty()) {usnm.setError("Enter Mobile Number");valid = false;}
        else {usnm.setError(null);}
        if (str2.isEmpty()) {pass.setError("Enter Password");valid = false;}
        else {pass.setError(null);}
        return valid;
    }
    //////////////////////////////////////////////////////////////////
    ////////////////////////sync server///////////////////////////////
    ////////////////////////////////////////////////////////////
    private class HttpLogin extends AsyncTask<String, String, String>
    {
        private Dialog loadingDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the request and dismissed first in onPostExecute, so it covers the
            // whole round trip.
            loadingDialog = ProgressDialog.show(LoginManu.this,"Please wait", "Checking...");

        }
        @Override
        protected String doInBackground(String... urls) {
            String str="";
            try {
                // The reply text is returned unchanged; an IOException or JSONException leaves the
                // empty string, which onPostExecute reports as a generic failure.
                str= HttpManagerManu.Login(urls[0],urls[1],urls[2]);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return str;
        }
        @Override
        protected void onPostExecute(String result) {
            loadingDialog.dismiss();
            String st=result.trim();
            // The trimmed reply picks the branch: empty means the request failed, "no" means
            // unknown credentials, and anything else is parsed as fields.
            if (st.equals("")) {
                Toast.makeText(getApplicationContext(),"something went wrong try again !",Toast.LENGTH_LONG).show();
            } else if (st.equals("no")) {
                Toast.makeText(getApplicationContext(),"User not exits please enter valid mobile number & password",Toast.LENGTH_LONG).show();
            }else if (!st.equals("no") && !st.equals("")) {
                // reply format: status=id=name
                String[] st1 = result.split("=");
                // The untrimmed reply is split on "=", so "yes=42=Name" gives status "yes", id
                // "42" and name "Name"; fewer than three parts is treated as a failure and nothing
                // is stored.
                if (st1.length < 3) {
                    Toast.makeText(getApplicationContext(),"something went wrong try again !",Toast.LENGTH_LONG).show();
                    return;
                }
                String r = st1[0];
                String id = st1[1].trim();
                String nm = st1[2];
                if (r.equals("yes")) {
                    // An empty id leaves whatever id was stored before in place.
                    if (!id.equals("")) {
                        SaveSharedPreferenceManu.setUserId(LoginManu.this, id);
                    }
                    Intent intent = new Intent(LoginManu.this, OTPPageManu.class);
                    // The number is read again from the field, not from the string validated
                    // before the request.
                    intent.putExtra("mno",usnm.getText().toString());
                    intent.putExtra("nm",nm);

                    startActivity(intent);
                    // Finishing removes the login screen, so going back from the OTP page does not
                    // return here.
                    finish();
                }else{
                    Toast.makeText(getApplicationContext(),"something went wrong try again !",Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
