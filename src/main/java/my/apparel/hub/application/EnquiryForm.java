/*
 * Shows an enquiry form, pre-fills the sender's name, pin, email and mobile from the server for
 * the saved user id, and posts the enquiry with the two ids taken from the launching intent.
 * onCreate reads the intent extras and the user id, then starts getinfo, whose onPostExecute fills
 * the text fields on the UI thread. The submit listener reads those fields back and hands them,
 * with the ids, to Httpenqury in a fixed positional order. Httpenqury's reply decides whether the
 * activity closes. Both tasks run only after ConnectionDetector reports a connection; otherwise
 * InternetError is shown instead.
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
import java.util.ArrayList;

import my.apparel.hub.application.Database.HttpManager;
import my.apparel.hub.application.Database.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnquiryForm extends AppCompatActivity {
    /**
     * Endpoint queried by getinfo with the user id; its reply must hold an "info" array.
     */
    String url = "https://www.portal.example/Mobileapp/Retailter/getuserinfo.php";
    /**
     * Passed as the first task parameter on submit; Httpenqury forwards it to HttpManager.REGIS.
     */
    String url_send = "https://www.portal.example/Mobileapp/Retailter/sendenquerytodist.php";
    ConnectionDetector cd;
    String cfrom;
    Button btcancel;
    Button btsubmit;
    EditText ednm;
    EditText edpin;
    EditText edemail;
    EditText edmno;
    EditText eddisc;
    JSONArray user;
    /**
     * Saved user id, read in onCreate before getinfo starts, because doInBackground sends it.
     */
    String usid;
    /**
     * Value of the "id" extra, sent as the seventh task parameter; cfrom carries the "pid" extra
     * as the eighth.
     */
    String ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_form);
        this.setTitle("Enquiry Details");
        cd = new ConnectionDetector(this);
        // Assumes the launching intent carries extras; a missing key leaves the id null, and it is
        // sent as it is.
        ID = getIntent().getExtras().getString("id");
        cfrom = getIntent().getExtras().getString("pid");
        btcancel=(Button)findViewById(R.id.btenqcancel);
        btsubmit=(Button)findViewById(R.id.btenqsubmit);
        edpin=(EditText)findViewById(R.id.edenqpin);
        edemail=(EditText)findViewById(R.id.edenqemail);
        ednm=(EditText)findViewById(R.id.edenqname);
        edmno=(EditText)findViewById(R.id.edenqmno);
        eddisc=(EditText)findViewById(R.id.edenqdisc);
        usid= SaveSharedPreference.getUserId(EnquiryForm.this);

        btcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Any exception while starting the load is swallowed, so the form then stays open with
        // empty fields.
        try
        {
            if (cd.isConnectingToInternet()) {

                new getinfo().execute();


            } else {

                InternetError.showerro(EnquiryForm.this);

            }

        }
        catch (Exception e)
        {

        }
        btsubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (cd.isConnectingToInternet()) {
                    String nm=ednm.getText().toString();
                    String pin=edpin.getText().toString();
                    String em=edemail.getText().toString();
                    String mno=edmno.getText().toString();
                    String dis=eddisc.getText().toString();
                    // The name is expected to come from getinfo, so an empty name is treated as a
                    // failed or unfinished load, and the message asks the user to reopen the page.
                    if(nm.isEmpty())
                    {
                    Toast.makeText(EnquiryForm.this,"Data not loaded properly try again(re-open page)",Toast.LENGTH_SHORT).show();
                    }
                    else if(dis.isEmpty()|| Character.isWhitespace(dis.charAt(0)))
                    {
                        Toast.makeText(EnquiryForm.this, "Enter description", Toast.LENGTH_SHORT).show();
                        eddisc.setText("");
                    }
                    else
                    {
                        // Parameter order matters: HttpManager.REGIS receives url, name, mobile,
                        // pin, email, description, ID and cfrom in these positions, and Httpenqury
                        // fills the remaining arguments with empty strings.
                        new Httpenqury().execute(url_send, nm, mno, pin, em, dis, ID, cfrom);

                    }

                }
                else
                {
                    InternetError.showerro(EnquiryForm.this);
                }

            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.go_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

      // The home item opens BottomHome and closes this form; the call still falls through to super
      // so other items keep their default handling.
      if(id== R.id.gohome1)
        {
           Intent in=new Intent(EnquiryForm.this,BottomHome.class);
            startActivity(in);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the user's contact details for pre-filling; it takes no parameters and reads url and
     * usid from the activity.
     */
    private class getinfo extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog= new ProgressDialog(EnquiryForm.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            // Backing out hides the dialog but does not stop the request, so the fields can still
            // fill in later.
            pDialog.setCancelable(true);
            pDialog.show();
        }
        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            // get json string from url
            JSONObject json = jParser.getcompname(url,usid,"");

            return json;
        }
        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            try {
                // If the request yields null, this throws and the general catch logs it, leaving
                // the fields as they were.
                user = json.getJSONArray("info");
                ArrayList<SetGetCat> results = new ArrayList<SetGetCat>();

                // Each entry overwrites the same four fields, so with several entries the last one
                // is shown; an empty array leaves them blank, which the submit check then reports.
                for (int i = 0; i < user.length(); i++) {
                    JSONObject  c = user.getJSONObject(i);

                    SetGetCat it=new SetGetCat();
                    edpin.setText(c.getString("pin"));
                    ednm.setText(c.getString("name"));
                    edemail.setText(c.getString("email"));
                    edmno.setText(c.getString("mno"));
                    // Focus moves to the description, the field the user is expected to type.
                    eddisc.requestFocus();


                    results.add(it);
                }

            } catch (JSONException e) {
                System.out.print("Error************************" + e);
            }
            catch(Exception e)
            {
                System.out.print("Error****************ring***********************" + e);
            }
        }
    }

    private class Httpenqury extends AsyncTask<String, String, String> {
        private Dialog loadingDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog can't be dismissed by an outside touch, which keeps the user on the form
            // until the reply arrives.
            loadingDialog = ProgressDialog.show(EnquiryForm.this, "Please wait",    "Sending...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        protected String doInBackground(String... params) {
            String response="";
            try {

                response=  HttpManager.REGIS(params[0],params[1],params[2],params[3],params[4],params[5],params[6],params[7],"","","","","","","","","","","","","");
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return response;
        }
        @Override
        protected void onPostExecute(String result) {
            loadingDialog.dismiss();
            // A failed request shows an error message. An empty reply shows no message. Only "yes",
            // compared ignoring case after trimming, closes the form.
            if(result==null)
            {
                Toast.makeText(getApplicationContext(), "Sending failed, please check your connection and try again..", Toast.LENGTH_LONG).show();
                return;
            }
            String r=result.trim();
            if(!r.isEmpty())
            {
                // Any other non-empty reply, such as an error text from the server, shows the
                // failure toast and keeps the entered data for another try.
                if(r.equalsIgnoreCase("yes"))
                {
                    Toast.makeText(EnquiryForm.this, "Sent Successfully !", Toast.LENGTH_SHORT).show();
                    finish();
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "Due to some problem your Registration not completed please try again..", Toast.LENGTH_LONG).show();
                }

            }


        }



    }
}
