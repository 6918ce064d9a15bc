/*
 * Shows an enquiry form and sends it to a server. When the screen opens and a connection is
 * reported, getinfo looks up the profile for the stored user id and fills in name, pin, email and
 * mobile. The user then writes a description and submits. Httpenqury posts those five values, plus
 * the "id" and "pid" values from the launching intent, to url_send. A trimmed, case-insensitive
 * "yes" reply counts as success and closes the screen. Because submit refuses an empty name, the
 * profile load normally has to finish before an enquiry can go out.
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
import java.util.ArrayList;

import my.apparel.hub.app.Database.HttpManager;
import my.apparel.hub.app.Database.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnquiryForm extends AppCompatActivity {
    EditText ednm, edpin, edemail, edmno, eddisc;
    Button btsubmit, btcancel;
    /**
     * ID and cfrom come from the launching intent's "id" and "pid" extras and are sent unchanged
     * as the last two enquiry values. usid is the stored user id that getinfo uses for the profile
     * lookup.
     */
    String ID, url_send, usid, cfrom;
    ConnectionDetector cd;
    JSONArray user;
    /**
     * Profile lookup endpoint read by getinfo. The enquiry itself is posted to url_send, which
     * onCreate assigns.
     */
    String url = "https://www.retail-portal.example/Mobileapp/Retailter/getuserinfo.php";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_form);

        setTitle("Enquiry Details");
        url_send = "https://www.retail-portal.example/Mobileapp/Retailter/sendenquerytodist.php";

        cd = new ConnectionDetector(this);
        // getExtras() is dereferenced directly, so the starting intent must carry an extras bundle
        // or onCreate throws before any view is wired.
        ID = getIntent().getExtras().getString("id");
        cfrom = getIntent().getExtras().getString("pid");
        btcancel = (Button) findViewById(R.id.btenqcancel);
        btsubmit = (Button) findViewById(R.id.btenqsubmit);
        edpin = (EditText) findViewById(R.id.edenqpin);
        edemail = (EditText) findViewById(R.id.edenqemail);
        ednm = (EditText) findViewById(R.id.edenqname);
        edmno = (EditText) findViewById(R.id.edenqmno);
        eddisc = (EditText) findViewById(R.id.edenqdisc);
        usid=SaveSharedPreference.getUserId(this);

        // Cancel only closes the screen; nothing is sent.
        btcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        // The prefill runs once per creation. Without a reported connection the shared error
        // helper is shown instead, the fields stay empty, and submit will later refuse. Any
        // exception from the check is caught and ignored.
        try {
            if (cd.isConnectingToInternet()) {

                new getinfo().execute();
            } else {
                InternetError.showerro(EnquiryForm.this);
            }
        } catch (Exception e) {

        }
        btsubmit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Connectivity is checked again on submit because it
                                            // may have changed since the screen loaded.
                                            if (cd.isConnectingToInternet()) {
                                                String nm = ednm.getText().toString();
                                                String pin = edpin.getText().toString();
                                                String em = edemail.getText().toString();
                                                String mno = edmno.getText().toString();
                                                String dis = eddisc.getText().toString();
                                                // The name is expected to be filled by getinfo, so
                                                // an empty name is read as a failed profile load and
                                                // the user is told to reopen the page.
                                                if (nm.isEmpty()) {
                                                    Toast.makeText(EnquiryForm.this, "Data not loaded properly try again(re-open page)", Toast.LENGTH_SHORT).show();
                                                } else if (dis.isEmpty() || Character.isWhitespace(dis.charAt(0))) {
                                                    Toast.makeText(EnquiryForm.this, "Enter description", Toast.LENGTH_SHORT).show();
                                                    eddisc.setText("");
                                                } else {
                                                    // The order matters, because doInBackground reads
                                                    // the values by index: url first, then name, mobile,
                                                    // pin, email, description, ID and cfrom.
                                                    new Httpenqury().execute(url_send, nm, mno, pin, em, dis, ID, cfrom);
                                                }
                                            } else {
                                                InternetError.showerro(EnquiryForm.this);
                                            }
                                        }
                                    }
        );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Adds the go-home item; returning true makes the menu show.
        getMenuInflater().inflate(R.menu.go_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item opens BottomHome and finishes this screen, so Back does not return to a
        // half-filled form.
        if (item.getItemId() == R.id.gohome1) {
            startActivity(new Intent(EnquiryForm.this, BottomHome.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Posts the enquiry on a background thread behind a progress dialog, then turns the server's
     * text reply into a toast.
     */
    private class Httpenqury extends AsyncTask<String, String, String> {
        private Dialog loadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Outside touches are ignored so the dialog stays up while the request is in flight.
            loadingDialog = ProgressDialog.show(EnquiryForm.this, "Please wait", "Sending...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }

        protected String doInBackground(String... args) {
            String result = "";


            try {
                // The eight inputs go in by position and the remaining parameters are empty
                // strings. An IOException or JSONException is only logged, so result stays "" and
                // onPostExecute reports the enquiry as not sent.
                result = HttpManager.REGIS(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7],
                        "", "", "", "", "", "", "", "", "", "", "", "", "");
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

            // An empty reply shows a not-sent message. Any text other than "yes" (trimmed, case ignored)
            // shows the failure toast and keeps the form open for a retry.
            String s = result.trim();
            if (!s.isEmpty()) {

                if (s.equalsIgnoreCase("yes")) {
                    Toast.makeText(EnquiryForm.this, "Sent Successfully !", Toast.LENGTH_SHORT).show();
                    // The screen closes only on success; the other outcomes leave the typed text
                    // in place.
                    finish();

                } else {
                    Toast.makeText(getApplicationContext(), "Due to some problem your Registration not completed please try again..", Toast.LENGTH_LONG).show();
                }


            } else {
                Toast.makeText(EnquiryForm.this, "Enquiry not sent, please try again", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches the profile for usid and copies its fields into the form.
     */
    private class getinfo extends AsyncTask<String, String, JSONObject> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(EnquiryForm.this);

            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {

            JSONParser jParser = new JSONParser();

            // Runs on a background thread; the parser call receives the lookup endpoint and the
            // stored user id.
            JSONObject json = jParser.getcompname(url, usid, "");

            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {

            pDialog.dismiss();
            try {
                // A null result or a reply without an "info" array throws here. The exception is
                // caught below, the dialog is already gone, and the fields keep whatever they
                // held.
                user = json.getJSONArray("info");
                ArrayList<SetGetCat> results = new ArrayList<SetGetCat>();

                // Every element writes the same four fields, so with several entries the last one
                // is what the user sees. An empty array leaves the fields blank, which then makes
                // submit refuse.
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);

                    SetGetCat it = new SetGetCat();


                    edpin.setText(c.getString("pin"));
                    ednm.setText(c.getString("name"));
                    edemail.setText(c.getString("email"));
                    edmno.setText(c.getString("mno"));
                    // Focus moves to the description, the one field the user must type.
                    eddisc.requestFocus();

                    results.add(it);

                }

            } catch (JSONException e) {
                System.out.print("Error************************" + e);
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
            }
        }
    }

}
