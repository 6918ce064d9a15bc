/*
 * Signs a manufacturer in by checking connectivity, requiring a mobile number and a password, and
 * sending both through HttpLogin. A "yes=id=name" reply stores the user id and opens the OTP
 * screen with the number and name; "no" or an unparsable reply shows a toast. If a username is
 * already stored, the screen launches Home_Menu at once. The sign-up and forgot-password links
 * open their screens only when a connection is available.
 */
package my.apparel.hub.application.Manufacture;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import my.apparel.hub.application.ConnectionDetector;
import my.apparel.hub.application.Database.HttpManagerManu;
import my.apparel.hub.application.Database.SaveSharedPreferenceManu;
import my.apparel.hub.application.InternetError;
import my.apparel.hub.application.R;

import org.json.JSONException;

public class LoginManu extends AppCompatActivity {
    Button gosignup, btlog;
    EditText usnm, pass;
    String url = "https://www.shopapp.example/Mobileapp/Manufacture/Login.php";
    TextView goforget;
    ConnectionDetector cd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_manu);
        cd = new ConnectionDetector(this);

        try {
            // Uses a custom action bar layout; any exception here, such as a missing action bar,
            // falls back to a plain title.
            this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            this.getSupportActionBar().setCustomView(R.layout.actionlogin_manu);

        } catch (Exception e) {
            this.setTitle("SIGN IN");
        }
        // The first-run flag is set to "yes" each time this screen is created.
        SaveSharedPreferenceManu.setISFirst(LoginManu.this, "yes");
        gosignup = (Button) findViewById(R.id.gosignup);
        btlog = (Button) findViewById(R.id.btlogin);
        goforget = (TextView) findViewById(R.id.goforget);

        goforget.setPaintFlags(goforget.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        gosignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cd.isConnectingToInternet()) {
                    Intent in = new Intent(LoginManu.this, RegistrationManu.class);
                    startActivity(in);
                } else {
                    InternetError.showerro(LoginManu.this);
                }
            }
        });

        // When a username is already stored, Home_Menu is started without finishing this activity,
        // so Back returns here. When offline, the error is shown and the user stays on this
        // screen.
        String isnm = SaveSharedPreferenceManu.getUsername(LoginManu.this);
        if (!isnm.isEmpty()) {
            if (cd.isConnectingToInternet()) {
                Intent in = new Intent(LoginManu.this, Home_Menu.class);
                startActivity(in);
            } else {
                InternetError.showerro(LoginManu.this);
            }
        }


        usnm = (EditText) findViewById(R.id.edlogusnm);
        pass = (EditText) findViewById(R.id.edlogpass);


        btlog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (cd.isConnectingToInternet()) {
                    String us = usnm.getText().toString();
                    String ps = pass.getText().toString();

                    // validate checks both fields before returning, so both error messages can
                    // appear together.
                    if (validate(us, ps)) {

                        try {
                            new HttpLogin().execute(url, us, ps);
                        } catch (Exception E) {
                        }

                    }
                } else {
                    InternetError.showerro(LoginManu.this);
                }
            }
        });

        goforget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cd.isConnectingToInternet()) {
                    Intent in = new Intent(LoginManu.this, ForgetpassManu.class);
                    startActivity(in);
                } else {
                    InternetError.showerro(LoginManu.this);
                }
            }
        });
    }

    /**
     * Returns true only when both strings are non-empty; they are not trimmed, so whitespace-only
     * input passes. Errors on fields that are now filled are cleared.
     */
    public boolean validate(String us, String pass1) {
        boolean valid = true;

        if (us.isEmpty()) {
            usnm.setError("Enter Mobile Number");
            valid = false;
        } else {
            usnm.setError(null);
        }

        if (pass1.isEmpty()) {
            pass.setError("Enter Password");
            valid = false;
        } else {
            pass.setError(null);
        }
        return valid;
    }

    private class HttpLogin extends AsyncTask<String, String, String> {
        private Dialog loadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(LoginManu.this, "Please wait",
                    "Checking...");
        }

        @Override
        protected String doInBackground(String... arg) {
            String response = "";

            try {
                // On an exception the trace is printed and response stays "", which leads to the
                // generic toast.
                response = HttpManagerManu.Login(arg[0], arg[1], arg[2]);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            loadingDialog.dismiss();
            // Comparisons use the trimmed text, but the split below uses the untrimmed result, so
            // nm keeps any trailing whitespace while id is trimmed.
            String k = result.trim();

            if (k.equals("")) {
                Toast.makeText(getApplicationContext(), "something went wrong try again !", Toast.LENGTH_LONG).show();
            } else if (k.equals("no")) {
                Toast.makeText(getApplicationContext(), "User not exits please enter valid mobile number & password", Toast.LENGTH_LONG).show();
            } else if (!k.equals("no") && !k.equals("")) {

                // Reply is "status=id=name"
                String st1[] = result.split("=");
                // For example, "yes=17=Store" splits into "yes", "17" and "Store", while a bare
                // "yes" gives one part and stops here. Any parts after the third are ignored.
                if (st1.length < 3) {
                    Toast.makeText(getApplicationContext(), "something went wrong try again !", Toast.LENGTH_LONG).show();
                    return;
                }
                String r = st1[0];
                String id = st1[1].trim();
                String nm = st1[2];
                if (r.equals("yes")) {
                    // An empty id is not saved, but the user still goes on to the OTP screen.
                    if (!id.equals("")) {
                        SaveSharedPreferenceManu.setUserId(LoginManu.this, id);
                    }
                    Intent in = new Intent(LoginManu.this, OTPPageManu.class);
                    // The number is passed exactly as typed under "mno", and the name under "nm".
                    in.putExtra("mno", usnm.getText().toString());
                    in.putExtra("nm", nm);
                    startActivity(in);
                    // finish removes the login screen from the back stack once the OTP screen is
                    // opened.
                    finish();
                } else {
                    // A first part other than "yes" counts as a failure even when three parts are
                    // present.
                    Toast.makeText(getApplicationContext(), "something went wrong try again !", Toast.LENGTH_LONG).show();
                }
            }

        }

    }

}
