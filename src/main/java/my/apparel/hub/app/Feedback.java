/*
 * Loads the signed-in user's name, mobile number and email from the server into a feedback form,
 * then posts that contact data with the typed message. onCreate reads the user id from
 * SaveSharedPreference and, when online, runs getProfile, whose onPostExecute fills the three
 * contact fields. The send button refuses to post until the name field holds text, then runs
 * Httpsendenq, which calls HttpManager.sendenq off the main thread and reports the reply. Back, up
 * and the home menu item leave the screen; back and up use the slide-out animation.
 */
package my.apparel.hub.app;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;

import my.apparel.hub.app.Database.HttpManager;
import my.apparel.hub.app.Database.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Feedback extends AppCompatActivity {
    /**
     * ednm, edmno and edemail are filled by getProfile; eddesc holds the message the user types.
     */
    EditText ednm,eddesc,edemail,edmno;
    Button btsend;
    /**
     * Profile endpoint queried by getProfile with MID.
     */
    String url="https://www.retail-portal.example/Mobileapp/Retailter/myprofile.php";
    /**
     * MID is set in onCreate before getProfile starts, because getProfile's doInBackground reads
     * it; url_enq is passed as params[0] to Httpsendenq.
     */
    String MID,url_enq="https://www.retail-portal.example/Mobileapp/Retailter/feedbackemail.php";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView and pairs with overridePendingTransitionExit in
        // onBackPressed.
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_feedback);
        setTitle("Send Feedback");
        MID=SaveSharedPreference.getUserId(Feedback.this);
        ednm=(EditText)findViewById(R.id.edfeednm);
        edmno=(EditText)findViewById(R.id.edfeedmno);
        edemail=(EditText)findViewById(R.id.edfeedemail);
        eddesc=(EditText)findViewById(R.id.edfeedmsg);
        btsend=(Button)findViewById(R.id.btfeedsend);
        // The profile is fetched only when online; otherwise the error dialog shows and the
        // contact fields stay empty.
        try {
            if (new ConnectionDetector(Feedback.this).isConnectingToInternet()) {
                new getProfile().execute();
            } else {
                InternetError.showerro(Feedback.this);
            }

        }catch (Exception e){}

        btsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name field means the profile did not load (offline, failed request or
                // no "profile" entries), so sending is refused with a retry hint.
                if(ednm.getText().toString().isEmpty()){
                    Toast.makeText(Feedback.this, "Poor internet connection data not loaded try again!", Toast.LENGTH_SHORT).show();
                }else {
                    String msg = eddesc.getText().toString();
                    // Only the first character is checked: " thanks" is rejected, "thanks " is
                    // accepted.
                    if (msg.isEmpty()||Character.isWhitespace(msg.charAt(0))) {

                        Toast.makeText(Feedback.this, "Please write your feedback", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            // Argument order must match the params indices read in doInBackground:
                            // url, name, mobile, email, message.
                            new Httpsendenq().execute(url_enq, ednm.getText().toString(), edmno.getText().toString(),edemail.getText().toString(),msg);

                        } catch (Exception e) {
                        }

                    }
                }
            }
        });
        // Wrapped so that a missing action bar does not abort onCreate.
        try{
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){

        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes through onBackPressed so it gets the same exit animation.
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish so the slide-out animation applies to this activity closing.
        overridePendingTransitionExit();
    }
    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }

    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.go_home, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Opens BottomHome and closes this screen; the item is still passed on to super.
        if(id==R.id.gohome1){
            Intent intent=new Intent(Feedback.this,BottomHome.class);
            startActivity(intent);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private class Httpsendenq extends AsyncTask<String, String, String> {
        private Dialog loadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog stays up until onPostExecute dismisses it.
            loadingDialog = ProgressDialog.show(Feedback.this, " wait",
                    "sending...");
            loadingDialog.setCanceledOnTouchOutside(false);

        }

        @Override
        protected String doInBackground(String... params) {
            // Starts empty, so an IOException or JSONException returns "", which onPostExecute
            // treats as failure.
            String result = "";

            try {
                result = HttpManager.sendenq(params[0], params[1], params[2], params[3], params[4]);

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
            // Only a trimmed "yes" counts as success; the message is cleared but contact fields
            // are kept for another send.
            if (result.trim().equals("yes")) {
                eddesc.setText("");
                ShowMsg.MSG(Feedback.this, "Feedback Sent", "Thank you for sharing your valuable feedback");
            }else{
                Toast.makeText(Feedback.this, "something went wrong try again !", Toast.LENGTH_LONG).show();

            }
        }

    }

    private class getProfile extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Feedback.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            // Cancelling only hides the dialog; the task keeps running and still fills the fields.
            pDialog.setCancelable(true);
            pDialog.show();
        }
        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            JSONObject json = jParser.getcompname(url, MID,"");
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            // A missing "profile" key or a null result is caught below and only printed, leaving
            // the fields empty.
            try {
                JSONArray user = json.getJSONArray("profile");
                // Each entry overwrites the same three fields, so with several entries the last
                // one wins.
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    ednm.setText(c.getString("nm"));
                    edmno.setText(c.getString("mno"));
                    edemail.setText(c.getString("email"));
                }
            } catch (JSONException e) {
                System.out.print("Error************************"+e);
            }catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);

            }
        }
    }

}
