/*
 * Shows a feedback form prefilled from the signed-in user's profile and posts the message to a
 * server endpoint. onCreate reads the stored user id and, if a connection is available, starts
 * getProfile. getProfile fetches the profile on a background thread and fills the name, mobile and
 * email fields. The send button depends on that fill: an empty name field is read as a failed
 * profile load, so Httpsendenq runs only after the profile has arrived and the message is
 * non-blank. Both tasks show a progress dialog in onPreExecute and dismiss it in onPostExecute on
 * the UI thread.
 */
package my.apparel.hub.application;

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

import my.apparel.hub.application.Database.HttpManager;
import my.apparel.hub.application.Database.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Feedback extends AppCompatActivity {

    /**
     * Profile endpoint that getProfile queries with the stored user id.
     */
    String url = "https://www.retail-portal.example/Mobileapp/Retailter/myprofile.php";
    /**
     * User id read from shared preferences in onCreate; it is null until then.
     */
    String MID;
    EditText ednm, edmno, edemail, eddesc;
    Button btsend;

    /**
     * Endpoint that receives the feedback; it is passed as the first task argument, so Httpsendenq
     * reads it from args[0].
     */
    String url_enq = "https://www.retail-portal.example/Mobileapp/Retailter/feedbackemail.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the slide animation used for the transition into this screen.
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_feedback);
        setTitle("Send Feedback");
        MID = SaveSharedPreference.getUserId(Feedback.this);
        ednm = (EditText) findViewById(R.id.edfeednm);
        edmno = (EditText) findViewById(R.id.edfeedmno);
        edemail = (EditText) findViewById(R.id.edfeedemail);
        eddesc = (EditText) findViewById(R.id.edfeedmsg);
        btsend = (Button) findViewById(R.id.btfeedsend);
        // The profile is loaded only when a connection exists; otherwise an error is shown and the
        // fields stay empty, which later blocks sending.
        try{
            ConnectionDetector cd = new ConnectionDetector(Feedback.this);
            if(cd.isConnectingToInternet()) {
                new getProfile().execute();
            }
            else
            {
                InternetError.showerro(Feedback.this);
            }
        }catch (Exception e){}

        btsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only getProfile fills the name field, so an empty one means the profile never
                // loaded and sending is refused.
                if (ednm.getText().toString().isEmpty()) {
                    Toast.makeText(Feedback.this, "Poor internet connection data not loaded try again!", Toast.LENGTH_SHORT).show();
                } else {
                    String mbody = eddesc.getText().toString();
                    // Rejects an empty body and any body that starts with whitespace, so " thanks"
                    // is refused while "thanks " passes.
                    if (mbody.isEmpty() || Character.isWhitespace(mbody.charAt(0))) {
                        Toast.makeText(Feedback.this, "Please write your feedback", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            // Argument order matters: url, name, mobile, email and body map to
                            // args[0] through args[4] in doInBackground.
                            new Httpsendenq().execute(url_enq, ednm.getText().toString(), edmno.getText().toString(), edemail.getText().toString(), mbody);
                        } catch (Exception e) {
                        }
                    }
                }

            }
        });

        // getSupportActionBar can return null when the theme has no action bar, so any failure
        // here is swallowed.
        try {
            //The key lines for adding back button to your screen.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){}
    }
    @Override
    public boolean onSupportNavigateUp(){

        // Routes the up arrow through onBackPressed so it gets the same exit animation.
        onBackPressed();

        return true;
    }
    @Override
    public void onBackPressed() {
        finish();
        // Must follow finish so the slide-out animation replaces the default exit transition.
        overridePendingTransitionExit();
    }

    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }

    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.go_home, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        if(item.getItemId()==R.id.gohome1) {

            // Opens the home screen and closes this one so it is not left on the back stack.
            startActivity(new Intent(Feedback.this, BottomHome.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    private class Httpsendenq extends AsyncTask<String, String, String> {
        private Dialog loadingDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(Feedback.this, " wait","sending...");
            // Taps outside the dialog do not close it while the request runs.
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        @Override
        protected String doInBackground(String... args) {
            // Stays empty when the request throws, and onPostExecute then reports that as a
            // failure.
            String resp="";
            try {
                resp = HttpManager.sendenq(args[0],args[1],args[2],args[3],args[4]);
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
            // Only a reply of exactly yes, ignoring surrounding whitespace, counts as sent. Only
            // the message is cleared, so the contact fields stay filled for another send.
            if (result.trim().equals("yes")) {
                eddesc.setText("");

                ShowMsg.MSG(Feedback.this,"Feedback Sent","Thank you for sharing your valuable feedback");

            }
            else
            {
                Toast.makeText(Feedback.this,"something went wrong try again !",Toast.LENGTH_LONG).show();
            }

        }
    }


    private class getProfile extends AsyncTask<String, String, JSONObject> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            pDialog = new ProgressDialog(Feedback.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }
        @Override
        protected JSONObject doInBackground(String... args)
        {

            // Runs off the UI thread; the result is only touched in onPostExecute.
            JSONParser jParser = new JSONParser();

            // getting JSON string from URL
            JSONObject json = jParser.getcompname(url,MID,"");
            return json;
        }
        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            try
            {
                // A missing profile array or any other failure lands in the catch blocks and
                // leaves the fields as they were.
                JSONArray    user = json.getJSONArray("profile");

                // Each entry overwrites the three fields, so when there are several entries the
                // last one wins.
                for(int i = 0; i < user.length(); i++){
                    JSONObject c = user.getJSONObject(i);

                    ednm.setText(c.getString("nm"));
                    edmno.setText(c.getString("mno"));
                    edemail.setText(c.getString("email"));
                }
            }catch (JSONException e)
            {
                System.out.print("Error************************"+e);
            }catch (Exception e)
            {
                System.out.print("Error****************ring***********************"+e);
            }
        }
    }


}
