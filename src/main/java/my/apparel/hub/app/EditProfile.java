/*
 * Shows and edits the signed-in user's profile. onCreate wires the form, then, if
 * ConnectionDetector reports a connection, starts getProfile to fill the fields and getstate to
 * load state suggestions. Leaving the state field fetches district suggestions, and leaving the
 * district field fetches city suggestions, with the shared statenm field carrying the text for the
 * city request. The update button runs validation and, only if every check passes, sends the form
 * values plus UID through Httpupdate, which closes the screen with RESULT_OK on a "yes" reply.
 * Network work runs on AsyncTask background threads, and views are updated in onPostExecute on the
 * UI thread.
 */
package my.apparel.hub.app;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import my.apparel.hub.app.Database.HttpManager;
import my.apparel.hub.app.Database.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditProfile extends AppCompatActivity
{
    EditText ednm, edmno, edemail, edadrs,edmno2,edcmp;
    EditText edpin, edpan, edadhar, edal1, edal2, edal3, edal4;
    Button btupdate;
    AutoCompleteTextView edstate, edcity, eddist;
    ConnectionDetector cd;

    /**
     * User id read from SaveSharedPreference in onCreate. getProfile sends it to load the profile,
     * and Httpupdate sends it to identify the record being changed.
     */
    String UID;
    /**
     * Loading indicator shown and hidden only by getProfile. The suggestion tasks use their own
     * ProgressDialogs instead.
     */
    LinearLayout progress;
    String url_state = "https://www.retailportal.example/Mobileapp/Distributor/getstate.php";
    String url_dist = "https://www.retailportal.example/Mobileapp/Distributor/getDistrictname.php";
    String url_city = "https://www.retailportal.example/Mobileapp/Distributor/getCityname.php";
    String url = "https://www.retailportal.example/Mobileapp/Retailter/myprofile.php";
    String url_up = "https://www.retailportal.example/Mobileapp/Retailter/Updatemyprofile.php";
    EditText edbdate;
    Calendar myCalendar;
    /**
     * This is shared by both focus listeners and read by getcity when it runs.
     */
    String statenm = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, so the slide-in animation applies to this screen's
        // opening transition.
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_edit_profile);

        setTitle("Profile Information");
        // getSupportActionBar can return null when the theme has no action bar. The resulting
        // exception is swallowed so the screen still opens, just without the up arrow.
        try
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        catch (Exception ex)
        {
        }
        UID = SaveSharedPreference.getUserId(EditProfile.this);
        progress = (LinearLayout) findViewById(R.id.editProgress);
        cd = new ConnectionDetector(EditProfile.this);
        ednm = (EditText) findViewById(R.id.proednm);
        edmno = (EditText) findViewById(R.id.proedmno);
        edmno2 = (EditText) findViewById(R.id.proedmno2);
        edemail = (EditText) findViewById(R.id.proedemail);
        edadrs = (EditText) findViewById(R.id.proedadrs);
        edcmp=(EditText)findViewById(R.id.proedcmp);

        edpin = (EditText) findViewById(R.id.proedpin);
        edcity = (AutoCompleteTextView) findViewById(R.id.proedcity);
        edpan = (EditText) findViewById(R.id.proedpan);
        edadhar = (EditText) findViewById(R.id.proedadhar);

        edal1 = (EditText) findViewById(R.id.proedaltmno1);
        edal2 = (EditText) findViewById(R.id.proedaltmno2);
        edal3 = (EditText) findViewById(R.id.proedaltmno3);
        edal4 = (EditText) findViewById(R.id.proedaltmno4);
        edbdate = (EditText) findViewById(R.id.proeddob);

        eddist = (AutoCompleteTextView) findViewById(R.id.proeddist);
        edstate = (AutoCompleteTextView) findViewById(R.id.proedstate);
        myCalendar = Calendar.getInstance();
        btupdate = (Button) findViewById(R.id.btupdateprofile);
        // The picker opens on 1 January 2002, because month 0 is January in Calendar's zero-based
        // months.
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth)
            {
                // Zeroing the time first also clears the milliseconds, which set(year, month, day,
                // h, m, s) leaves untouched. The stored instant is then exactly midnight of the
                // chosen day.
                myCalendar.setTimeInMillis(0);
                myCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                updateLabel();
            }
        }, 2002, 0, 1);
        // Caps the picker at today minus 16 years, so a later date cannot be chosen. For example,
        // on 10 March 2024 the latest selectable date is 10 March 2008.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -16);
        datePickerDialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
        edbdate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                datePickerDialog.show();
            }
        });
        // A focus change with b false means the field has just lost focus. That is when the typed
        // or chosen state is sent off for district suggestions.
        edstate.setOnFocusChangeListener(new AutoCompleteTextView.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean b)
            {
                if (!b)
                {
                    try
                    {
                        statenm = edstate.getText().toString();
                        // The state name is passed to execute(), so a later change to statenm does
                        // not alter what getdistrict sends.
                        new getdistrict().execute(statenm);
                    }
                    catch(Exception ex){}
                }
            }
        });
      eddist.setOnFocusChangeListener(new AutoCompleteTextView.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View view, boolean b) {
              if (!b) {
                  try
                  {
                      // statenm is reused here to hold the district text, not a state. getcity
                      // reads this field when it runs, so the city request is keyed by district
                      // name.
                      statenm = eddist.getText().toString();
                      new getcity().execute();
                  }
                  catch(Exception ex){}
              }
          }
      });

        try
        {
            // Both initial loads start only when a connection is reported; otherwise the user is
            // sent to InternetError.showerro. getProfile and getstate run independently, and their
            // order of completion is not fixed.
            if (cd.isConnectingToInternet())
            {

                new getProfile().execute();
                new getstate().execute();
            } else {
                InternetError.showerro(EditProfile.this);
            }
        } catch (Exception ex) {
        }
        btupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The connection is checked again on every tap, because it may have dropped since
                // the screen opened.
                if (cd.isConnectingToInternet())
                {
                    String nm = ednm.getText().toString();
                    String adrs = edadrs.getText().toString();
                    String city = edcity.getText().toString();
                    String email = edemail.getText().toString();
                    String pin = edpin.getText().toString();
                    String pan = edpan.getText().toString();
                    String adhar = edadhar.getText().toString();
                    String distnm = eddist.getText().toString();
                    // This local statenm shadows the field of the same name. Reading the state
                    // here therefore does not change what getcity will send.
                    String statenm = edstate.getText().toString();
                    String bd = edbdate.getText().toString();
                    String mno2 = edmno2.getText().toString();

                    // e-mail is not validated
                    boolean valid = validation(nm, adrs, city, pin, "", distnm, statenm, bd);

                    // Nothing is sent when validation fails. The failing fields already show their
                    // errors, set inside validation.
                    if (valid) {
                        try {
                            // Arguments are positional. args[0] is the endpoint, args[1] to
                            // args[10] run from name to birth date, args[11] is the second mobile
                            // number, args[12] to args[15] are the four alternate numbers, and
                            // args[16] is the company.
                            new Httpupdate().execute(url_up, nm, adrs, city, email, pin, pan, adhar, distnm, statenm, bd, mno2, edal1.getText().toString(), edal2.getText().toString(), edal3.getText().toString(), edal4.getText().toString(), edcmp.getText().toString());

                        } catch (Exception ex) {
                        }
                    }
                } else
                {
                    InternetError.showerro(EditProfile.this);
                }
            }
        });
    }

    /**
     * Formats the picked date as yyyy-MM-dd with Locale.US, so digits stay ASCII on any device
     * locale. For example, year 2000, monthOfYear 4, day 9 becomes "2000-05-09", since Calendar
     * months are zero-based.
     */
    private void updateLabel()
    {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        edbdate.setText(sdf.format(myCalendar.getTime()));

    }


    @Override
    public boolean onSupportNavigateUp() {
        // Routes the action-bar up arrow through onBackPressed, so both exits play the same
        // slide-out animation.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition is called after finish so the exit animation applies to this
        // screen's closing transition.
        finish();
        overridePendingTransitionExit();
    }

    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }

    /**
     * Overrides the pending Activity transition by performing the "Exit"
     * animation.
     */
    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.go_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The home item opens BottomHome and finishes this screen, so back does not return to the
        // unsaved form. The event is still passed to super afterwards.
        if(item.getItemId()==R.id.gohome1)
        {
            startActivity(new Intent(EditProfile.this,BottomHome.class));
            EditProfile.this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the profile update while a modal ProgressDialog blocks input. Its result string
     * decides whether the screen closes.
     */
    private class Httpupdate extends AsyncTask<String, String, String>
    {

        private Dialog loadingDialog;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(EditProfile.this, "Please wait", "updating...");
        }

        @Override
        protected String doInBackground(String... args)
        {
            // st starts empty, so an IOException or JSONException is printed and returns "".
            // onPostExecute then shows no message at all.
            String st = "";
            try
            {
                // UID is inserted between the birth date (args[10]) and the second mobile number
                // (args[11]). The three trailing empty strings fill the remaining positions of the
                // call.
                st = HttpManager.REGIS(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7], args[8], args[9], args[10],UID,args[11], args[12], args[13], args[14], args[15], args[16],"","","");

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return st;
        }

        @Override
        protected void onPostExecute(String result)
        {
            loadingDialog.dismiss();
            // Trimming lets a reply with surrounding whitespace or a newline, such as " yes\n",
            // still match.
            String res = result.trim();

            if (!res.isEmpty())
            {

                // Only "yes", in any letter case, counts as success. Any other non-empty reply
                // keeps the screen open with a retry message.
                if (res.equalsIgnoreCase("yes"))
                {

                    Toast.makeText(EditProfile.this, "Profile Update Successfully !", Toast.LENGTH_SHORT).show();

                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("result","updated");
                    // The caller receives RESULT_OK with extra "result" set to "updated". This
                    // happens only on success, before finish closes the screen.
                    setResult(Activity.RESULT_OK,returnIntent);

                    finish();

                } else
                {
                    Toast.makeText(EditProfile.this, " your Profile not Updated please try again..", Toast.LENGTH_LONG).show();
                }
            }

        }

    }

    /**
     * Checks each required field and marks every failing one, not just the first, by running all
     * checks before returning. The email parameter is not read by any check.
     */
    public boolean validation(String nm, String adrs, String city, String pin, String email, String distnm, String statenm, String bd)
    {
        boolean valid = true;

        // A value starting with whitespace fails like an empty one, and the field is cleared. For
        // example, " Ravi" fails while "Ravi " passes, since only charAt(0) is tested.
        if (nm.isEmpty()||Character.isWhitespace(nm.charAt(0)))
        {
            ednm.setError("Enter Full Name");
            ednm.setText("");
            valid = false;
        } else
        {
            ednm.setError(null);
        }
        if (adrs.isEmpty()||Character.isWhitespace(adrs.charAt(0)))
        {
            edadrs.setError("Enter Address please");
            edadrs.setText("");
            valid = false;
        } else
        {
            edadrs.setError(null);
        }


        if (distnm.isEmpty()||Character.isWhitespace(distnm.charAt(0)))
        {
            eddist.setError("Enter district name please");
            valid = false;
            eddist.setText("");
        } else {
            eddist.setError(null);
        }
        if (statenm.isEmpty()||Character.isWhitespace(statenm.charAt(0)))
        {
            edstate.setError("Enter State name please");
            edstate.setText("");
            valid = false;
        } else {
            edstate.setError(null);
        }

        if (city.isEmpty()||Character.isWhitespace(city.charAt(0)))
        {
            edcity.setError("Enter City please");
            edcity.setText("");
            valid = false;

        } else {
            edcity.setError(null);
        }
        // Only length below 6 is rejected. "56001" fails while "560001" or a longer string passes,
        // and unlike the text fields the pin field is not cleared.
        if (pin.isEmpty()||pin.length() < 6)
        {
            edpin.setError("Enter pin code please");
            valid = false;
        } else {
            edpin.setError(null);
        }

        return valid;
    }

    /**
     * Loads the stored profile for UID and copies each JSON key into its matching field.
     */
    private class getProfile extends AsyncTask<String, String, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
           progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            // No args are read, so the call carries only the endpoint and UID.
            JSONObject json = jParser.getcompname(url, UID, "");
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json)
        {
           progress.setVisibility(View.GONE);
            try
            {
                JSONArray user = json.getJSONArray("profile");
                // Every element of "profile" writes into the same fields. With more than one
                // element, the last one's values are the ones left on screen.
                for (int i = 0; i < user.length(); i++)
                {
                    JSONObject c = user.getJSONObject(i);
                    ednm.setText(c.getString("nm"));
                    edemail.setText(c.getString("email"));
                    edmno.setText(c.getString("mno"));
                    edmno2.setText(c.getString("mno2"));
                    edstate.setText(c.getString("state"));
                    eddist.setText(c.getString("dist"));
                    edcity.setText(c.getString("city"));
                    edadrs.setText(c.getString("adrs"));
                    edbdate.setText(c.getString("dob"));
                    edpan.setText(c.getString("panno"));
                    edadhar.setText(c.getString("adhar"));
                    edpin.setText(c.getString("pin"));
                    edcmp.setText(c.getString("cmp"));

                    String mn1 = c.getString("mno3");
                    String mn2 = c.getString("mno4");
                    String mn3 = c.getString("mno5");
                    String mn4 = c.getString("mno6");
                    // A literal "NULL" string in any case is shown as an empty alternate-number
                    // field.
                    if (mn1.equalsIgnoreCase("NULL")) mn1 = "";
                    if (mn2.equalsIgnoreCase("NULL")) mn2 = "";
                    if (mn3.equalsIgnoreCase("NULL")) mn3 = "";
                    if (mn4.equalsIgnoreCase("NULL")) mn4 = "";
                    edal1.setText(mn1);
                    edal2.setText(mn2);
                    edal3.setText(mn3);
                    edal4.setText(mn4);
                }

            } catch (JSONException e) {
                // The progress bar is hidden again in each catch. A null response reaches the
                // generic catch as an exception, so the form is simply left unfilled.
                progress.setVisibility(View.GONE);
                System.out.print("Error************************" + e);

            } catch (Exception ex) {
                progress.setVisibility(View.GONE);
                System.out.print("Error****************ring***********************" + ex);
            }


        }


    }

    /**
     * Fetches the full state list with a plain GET-style call and installs it as edstate's
     * dropdown.
     */
    private class getstate extends AsyncTask<String, String, JSONObject>
    {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(EditProfile.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            // Cancelable means the user can dismiss the dialog with back. The request still
            // completes and replaces the adapter.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            JSONObject json = jParser.getJSONFromUrl(url_state);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            try
            {
                // Each element's "state" value becomes one suggestion, in server order. An empty
                // array installs an empty adapter, which shows no dropdown.
                JSONArray user = json.getJSONArray("allstate");
                ArrayList<String> result = new ArrayList<String>();
                for (int i = 0; i < user.length(); i++)
                {
                    result.add(user.getJSONObject(i).getString("state"));

                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditProfile.this,
                        android.R.layout.simple_dropdown_item_1line, result);
                edstate.setAdapter(adapter);
            } catch (JSONException e) {
                System.out.print("Error************************" + e);

            } catch (Exception ex) {
                System.out.print("Error****************ring***********************" + ex);
            }

        }

    }

    /**
     * Fetches city suggestions for the district text last stored in statenm and replaces edcity's
     * adapter on success.
     */
    private class getcity extends AsyncTask<String, String, JSONObject>
    {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(EditProfile.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args)
        {
            JSONParser jParser = new JSONParser();
            // statenm is read on the background thread when the task runs, not when it is created.
            // If the state field loses focus first, the state text is sent instead.
            JSONObject json = jParser.getcompname(url_city, statenm, "");
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json){
            pDialog.dismiss();
            try
            {
                // Expects a "city" array whose elements each carry a "city" key. A missing key or
                // a null response is printed and leaves the old adapter in place.
                JSONArray user = json.getJSONArray("city");
                ArrayList<String> result = new ArrayList<String>();
                for (int i = 0; i < user.length(); i++)
                {
                    result.add(user.getJSONObject(i).getString("city"));
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditProfile.this,
                        android.R.layout.simple_dropdown_item_1line, result);
                edcity.setAdapter(adapter);
            } catch (JSONException e) {
                System.out.print("Error************************" + e);

            } catch (Exception ex) {
                System.out.print("Error****************ring***********************" + ex);
            }
        }

    }
    /**
     * This fetches district suggestions for the state text passed to execute and replaces the district
     * adapter on success.
     */
    private class getdistrict extends AsyncTask<String, String, JSONObject>
    {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog = new ProgressDialog(EditProfile.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            // args[0] is the state text captured by the focus listener when it called execute.
            JSONObject json = jParser.getcompname(url_dist, args[0], "");
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json)
        {
            pDialog.dismiss();
            try
            {
                // Each element's "dist" value becomes one suggestion. Any parse failure leaves the
                // previous district adapter unchanged.
                JSONArray user = json.getJSONArray("district");
                ArrayList<String> result = new ArrayList<String>();
                for (int i = 0; i < user.length(); i++)
                {
                    result.add(user.getJSONObject(i).getString("dist"));
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditProfile.this,
                        android.R.layout.simple_dropdown_item_1line, result);
                eddist.setAdapter(adapter);
            } catch (JSONException e) {
                System.out.print("Error************************" + e);

            } catch (Exception ex) {
                System.out.print("Error****************ring***********************" + ex);
            }

        }

    }
}
