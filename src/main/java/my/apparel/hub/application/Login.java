/*
 * Signs a user in by posting a username and password to a server, then passes a valid user on to
 * OTPPage. onCreate sets the first-run flag that FirstStep reads. It skips straight to BottomHome
 * when a username is already saved and the device is online. The login button validates both
 * fields, then runs HttpLogin, which calls HttpManager.Login off the UI thread and parses the
 * reply in onPostExecute. The sign-up and forgotten-password links open their screens only when a
 * connection is available.
 */
package my.apparel.hub.application;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import my.apparel.hub.application.Database.HttpManager;

import org.json.JSONException;

public class Login extends AppCompatActivity {
    Button btlog,gosignup;
    TextView goforget;
    EditText usnm,pass;
    String url = "https://www.retail-portal.example/Mobileapp/Retailter/" + "Login.php";
    /**
     * Shared by every click handler, so each one checks connectivity at the moment of the click.
     */
    ConnectionDetector cd ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        cd = new ConnectionDetector(this);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();

            }
        }catch (Exception e){}
        // Replaces the default action bar content with the custom actionlogin layout.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionlogin );

        setTitle("SIGN IN");

       // Set on every visit, so once Login has opened, FirstStep forwards straight here.
       SaveSharedPreference.setISFirst(this,"yes");
        String isnm = SaveSharedPreference.getUsername(this);

       // A saved username means an earlier session. When offline, the error is shown and the login
       // form is still set up.
       if(!isnm.isEmpty())
        {
            if(cd.isConnectingToInternet()) {
                Intent i = new Intent(this, BottomHome.class);
                startActivity(i);
                finish();
            }
            else
            {
                InternetError.showerro(Login.this);
            }
        }

        gosignup=(Button) findViewById(R.id.gosignup);
        btlog=(Button) findViewById(R.id.btlogin);
        goforget=(TextView) findViewById(R.id.goforget);
        usnm=(EditText) findViewById(R.id.edlogusnm);
        pass=(EditText) findViewById(R.id.edlogpass);

        // Underlines the forgotten-password text so it reads as a link.
        goforget.setPaintFlags(goforget.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        gosignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cd.isConnectingToInternet()) {
                    Intent signup = new Intent(Login.this, Registration.class);
                    startActivity(signup);
                }
                else
                {
                    InternetError.showerro(Login.this);
                }

            }
        });

        goforget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cd.isConnectingToInternet()) {
                    Intent in = new Intent(Login.this, Forgetpass.class);
                    startActivity(in);
                }
                else
                {
                    InternetError.showerro(Login.this);
                }
            }
        });
        btlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cd.isConnectingToInternet())
                {
                    String cunm = usnm.getText().toString();
                    String cpwd = pass.getText().toString();
                    // Both fields must be non-empty before the request is started.
                    if (validate(cunm,cpwd))
                    {
                        try{
                            // Order matters: url, username and password become args[0] through
                            // args[2] in doInBackground.
                            new HttpLogin().execute(url, cunm,cpwd);
                        }catch (Exception e){}
                    }
                }else
                {
                    InternetError.showerro(Login.this);
                }

            }
        });
    }




    /**
     * Both arguments are checked so both errors can show at once.
     */
    public boolean validate(String unm,String pwd) {
        boolean valid = true;
        if (unm.isEmpty()) {
            usnm.setError("Enter User Name");
            valid = false;
        } else {
            usnm.setError(null);
        }
        if (pwd.isEmpty()) {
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
            loadingDialog = ProgressDialog.show(Login.this, "Please wait","Checking...");
        }
        @Override
        protected String doInBackground(String... args) {
            // Left empty when the call throws, and onPostExecute treats that as a generic failure.
            String resp="";
            try {
                resp = HttpManager .Login(args[0],args[1],args[2]);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return resp;
        }
        @Override
        protected void onPostExecute(String result) {
            loadingDialog.dismiss();

            String res = result.trim();
            // Replies are told apart after trimming: empty is a failure, no means unknown
            // credentials, and anything else is parsed.
            if (res.equals("")) {
                Toast.makeText(getApplicationContext(),"something went wrong try again !", Toast.LENGTH_LONG).show();
            }else if(res.equals("no"))
            {
                Toast.makeText(getApplicationContext(),"User not exits please enter valid user name & password", Toast.LENGTH_LONG).show();
            } else if(!res.equals("no") && !res.equals(""))
            {
                // response format: status=id=name
                String [] st1 = result.split("=");
                // Splitting yes=42=Shop gives status yes, id 42 and name Shop; a reply with fewer
                // than three parts cannot be read.
                if (st1.length < 3) {
                    Toast.makeText(getApplicationContext(),"something went wrong try again !", Toast.LENGTH_LONG).show();
                    return;
                }
                String r = st1[0];
                String id1 = st1[1];
                String nm=st1[2];

                // Trimmed because the split ran on the untrimmed reply.
                id1=id1.trim();
                if (r.equals("yes")) {
                    // An empty id leaves any earlier stored id in place.
                    if(!id1.equals(""))
                    {
                        SaveSharedPreference.setUserId(Login.this,id1);
                    }
                    SaveSharedPreference.setRtoken(Login.this,"");
                    // The username field is stored as the mobile number and passed on under mno,
                    // and the name from the reply travels to OTPPage under nm.
                    SaveSharedPreference.setMobileNo(Login.this,usnm.getText().toString());
                    Intent in = new Intent(Login.this, OTPPage.class);
                    in.putExtra("mno",usnm.getText().toString());
                    in.putExtra("nm",nm);
                    startActivity(in);
                    // Login is finished so that going back from OTPPage does not return to this
                    // form.
                    finish();

                } else {
                    Toast.makeText(getApplicationContext(),"something went wrong try again !", Toast.LENGTH_LONG).show();
                }
            }
        }
    }


}
