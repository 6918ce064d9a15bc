// Shows one retailer's profile (extras "name", "rid") to a manufacturer, with a button to chat with them.
package my.apparel.hub.application.Manufacture;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import my.apparel.hub.application.ConnectionDetector;
import my.apparel.hub.application.Database.JSONParser;
import my.apparel.hub.application.InternetError;
import my.apparel.hub.application.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each time the screen is created it reads the name and rid extras, shows the name, and starts one
 * profile request whose reply fills the four TextViews.
 */
public class RetailerProfile extends AppCompatActivity {
    TextView txtnm, txtemail, txtmno, txtadrs;
    String name = "", rid = "";
    String url = "https://www.garment-trade.example/Mobileapp/Retailter/myprofile.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_profile);
        // getStringExtra returns null when an extra is absent, which replaces the empty defaults
        // above; the same two values are later passed to the chat screen and used as the request
        // key.
        name = getIntent().getStringExtra("name");
        rid = getIntent().getStringExtra("rid");
        setTitle(name);
        try {
            // getSupportActionBar returns null when the theme has no action bar; the catch lets
            // onCreate go on without the Up arrow.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
        txtnm = (TextView) findViewById(R.id.txtretnm);
        txtemail = (TextView) findViewById(R.id.txtretemail);
        txtmno = (TextView) findViewById(R.id.txtretmno);
        txtadrs = (TextView) findViewById(R.id.txtretadrs);
        // The name from the intent is shown at once, so the header is not blank while the request
        // runs; onPostExecute overwrites it with the server's "nm".
        txtnm.setText(name);
        findViewById(R.id.btretchat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RetailerProfile.this, ChatwindowManu.class);
                intent.putExtra("name", name);
                intent.putExtra("rid", rid);
                startActivity(intent);
            }
        });
        // Without a connection only InternetError's notice appears, and the e-mail, mobile and
        // address fields stay empty.
        if (new ConnectionDetector(RetailerProfile.this).isConnectingToInternet()) {
            new getProfile().execute();
        } else {
            InternetError.showerro(RetailerProfile.this);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow acts like the back key, returning to the previous screen; returning true
        // marks the event as handled.
        onBackPressed();
        return true;
    }

    private class getProfile extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(RetailerProfile.this);
            pDialog.setMessage("loading data...");
            // Cancelling only closes the dialog; the task keeps running and onPostExecute still
            // fills the views.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            // Runs off the UI thread; a null result reaches onPostExecute and is handled by its
            // catch.
            return new JSONParser().getcompname(url, rid, "");
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // Dismissed before parsing so the dialog closes on failure too.
            pDialog.dismiss();
            try {
                JSONArray user = json.getJSONArray("profile");
                // Every row writes the same views, so with several rows the last one is shown; an
                // empty array leaves the views unchanged and shows no toast.
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    txtnm.setText(c.getString("nm"));
                    txtemail.setText(c.getString("email"));
                    txtmno.setText(c.getString("mno"));
                    // For example adrs "A", city "B", state "C" and pin "D" give "A, B, C - D".
                    txtadrs.setText(c.getString("adrs") + ", " + c.getString("city") + ", " + c.getString("state") + " - " + c.getString("pin"));
                }
            } catch (Exception e) {
                // A null reply or a missing key lands here and ends in the toast below.
                System.out.print("Error************************" + e);
                Toast.makeText(RetailerProfile.this, "Unable to load profile", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
