// Changes the signed-in manufacturer's password (old, new and confirm fields).
package my.apparel.hub.application.Manufacture;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;

import my.apparel.hub.application.ConnectionDetector;
import my.apparel.hub.application.Database.HttpManagerManu;
import my.apparel.hub.application.Database.SaveSharedPreferenceManu;
import my.apparel.hub.application.InternetError;
import my.apparel.hub.application.R;

import org.json.JSONException;

/**
 * Validates the fields when the button is tapped, then posts the id and the old and new passwords
 * through Httpchange off the UI thread; the reply text decides whether the screen closes or shows
 * an error.
 */
public class ChangePasswordManu extends AppCompatActivity {
    EditText edold, ednew, edconf;
    /**
     * Filled in onCreate from the manufacturer's stored user id and sent as the second argument to
     * sendenq.
     */
    String MID = "";
    String url = "https://www.garment-trade.example/Mobileapp/Manufacture/changepassword.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password_manu);
        setTitle("Change Password");
        // The catch ignores any exception, so a screen without an action bar still opens, only
        // without the up arrow.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
        MID = SaveSharedPreferenceManu.getUserId(ChangePasswordManu.this);
        edold = (EditText) findViewById(R.id.edoldpass);
        ednew = (EditText) findViewById(R.id.ednewpass);
        edconf = (EditText) findViewById(R.id.edconfpass);
        findViewById(R.id.btchangepass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String old = edold.getText().toString();
                String pass = ednew.getText().toString();
                // The checks run in order and stop at the first failure; with an empty old
                // password and a mismatched confirm, only the old-field error shows. An empty
                // confirm field is caught by the equality test unless the new password is also
                // empty.
                if (old.isEmpty()) {
                    edold.setError("Enter old password");
                } else if (pass.isEmpty()) {
                    ednew.setError("Enter new password");
                } else if (!pass.equals(edconf.getText().toString())) {
                    edconf.setError("Password not match");
                } else if (new ConnectionDetector(ChangePasswordManu.this).isConnectingToInternet()) {
                    // The argument order url, MID, old, pass must match args[0] to args[3] in
                    // doInBackground.
                    new Httpchange().execute(url, MID, old, pass);
                } else {
                    InternetError.showerro(ChangePasswordManu.this);
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    // "yes" means changed; "no" means the old password did not match.
    private class Httpchange extends AsyncTask<String, String, String> {
        private Dialog loadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(ChangePasswordManu.this, "Please wait", "updating...");
        }

        @Override
        protected String doInBackground(String... args) {
            // Starts empty so that an IOException or JSONException returns "" and onPostExecute
            // falls through to the generic error toast.
            String result = "";
            try {
                result = HttpManagerManu.sendenq(args[0], args[1], args[2], args[3], "");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            loadingDialog.dismiss();
            // Trimming and ignoring case lets a reply such as "YES" followed by a newline count as
            // success; finish then returns to the previous screen.
            if (result.trim().equalsIgnoreCase("yes")) {
                Toast.makeText(ChangePasswordManu.this, "Password Changed Successfully !", Toast.LENGTH_SHORT).show();
                finish();
            } else if (result.trim().equalsIgnoreCase("no")) {
                // The screen stays open with the error on the old-password field so the user can
                // correct it and retry.
                edold.setError("Old password is wrong");
            } else {
                Toast.makeText(ChangePasswordManu.this, "something went wrong try again !", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
