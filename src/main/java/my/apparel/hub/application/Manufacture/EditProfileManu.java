/*
 * Lets a manufacturer user view and edit their stored profile. When a connection is present at
 * creation, getProfile fills the form from the server for the user id read from shared
 * preferences, and getstate loads the state suggestions. Leaving the state field loads district
 * suggestions for the typed state, and leaving the district field loads city suggestions for the
 * typed district. The update button reads the fields, runs validation and sends them through
 * Httpupdate, which on a "yes" reply returns RESULT_OK to the calling activity and closes. Each
 * task shows its own progress dialog and catches parse and network errors, leaving the fields or
 * suggestions as they were.
 */
package my.apparel.hub.application.Manufacture;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import my.apparel.hub.application.ConnectionDetector;
import my.apparel.hub.application.Database.HttpManagerManu;
import my.apparel.hub.application.Database.JSONParserManu;
import my.apparel.hub.application.Database.SaveSharedPreferenceManu;
import my.apparel.hub.application.InternetError;
import my.apparel.hub.application.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileManu extends AppCompatActivity {

    /**
     * Form fields, bound once in onCreate; the three AutoCompleteTextViews get their suggestion
     * adapters from the lookup tasks.
     */
    EditText ednm,edexpo,edmno, edemail, edpin, edadrs,edpan,edadhar,edmno2,edal1,edal2,edal3,edal4,edgst,edcmp,edbdate;
    AutoCompleteTextView edcity,eddist,edstate;
    /**
     * url_up reaches Httpupdate as args[0]; the other endpoints are read directly by the lookup
     * and profile tasks.
     */
    String UID,url_state = "https://www.apparel-app.example/Mobileapp/Distributor/getstate.php",url_dist="https://www.apparel-app.example/Mobileapp/Distributor/getDistrictname.php",url_city="https://www.apparel-app.example/Mobileapp/Distributor/getCityname.php",url="https://www.apparel-app.example/Mobileapp/Manufacture/myprofile.php",url_up="https://www.apparel-app.example/Mobileapp/Manufacture/Updatemyprofile.php";
    ConnectionDetector cd;
    Calendar myCalendar;
    Button btupdate;
    /**
     * statenm holds the last key handed to a lookup task: the state name after the state field
     * loses focus, or the district name after the district field does.
     */
    String statenm = "",isedit="no";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_manu);
        setTitle("Profile Information");
        try {
            // getSupportActionBar returns null when the theme has no action bar, and the catch
            // then lets the screen open without the Up arrow.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
        }
        // getProfile sends this id to fetch the profile, and Httpupdate passes it to the update
        // call.
        UID = SaveSharedPreferenceManu.getUserId(this);
        // Used both here at start-up and again on each update tap, so connectivity is rechecked
        // each time rather than once.
        cd=new ConnectionDetector(EditProfileManu.this);

        ednm = (EditText) findViewById(R.id.proednm);
        edexpo = (EditText)findViewById(R.id.proexpno);
        edmno = (EditText) findViewById(R.id.proedmno);
        edemail = (EditText) findViewById(R.id.proedemail);
        edadrs = (EditText)  findViewById(R.id.proedadrs);
        edpin = (EditText)  findViewById(R.id.proedpin);
        edcity = (AutoCompleteTextView)  findViewById(R.id.proedcity);
        edpan = (EditText)  findViewById(R.id.proedpan);
        edadhar = (EditText) findViewById(R.id.proedadhar);
        edmno2 = (EditText) findViewById(R.id.proedaltmno);
        edal1 = (EditText) findViewById(R.id.proedaltmno1);
        edal2 = (EditText) findViewById(R.id.proedaltmno2);
        edal3 = (EditText) findViewById(R.id.proedaltmno3);
        edal4 = (EditText) findViewById(R.id.proedaltmno4);
        edgst = (EditText) findViewById(R.id.proedgstno);
        edcmp= (EditText) findViewById(R.id.proedcmpnm);
        edbdate = (EditText) findViewById(R.id.proeddob);
        eddist =(AutoCompleteTextView) findViewById(R.id.proeddist);
        edstate = (AutoCompleteTextView) findViewById(R.id.proedstate);

        myCalendar = Calendar.getInstance();
        btupdate=(Button)findViewById(R.id.btupdateprofile);

        // Built once and reused on every tap of the birth-date field; DatePickerDialog months are
        // zero-based, so the 0 here selects the first month.
        final DatePickerDialog datePickerDialog=new DatePickerDialog(EditProfileManu.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // set(year, month, day, 0, 0, 0) leaves the milliseconds as they were, so zeroing
                // the time first makes the stored instant exactly midnight of the picked day.
                myCalendar.setTimeInMillis(0);
                myCalendar.set(year,monthOfYear,dayOfMonth,0,0,0);

                updateLabel();
            }
        },2002,0,1);
        // users must be at least 16 years old
        Calendar calendar=Calendar.getInstance();
        calendar.add(Calendar.YEAR,-16);
        // setMaxDate takes epoch milliseconds, and days after that moment are disabled in the
        // picker.
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());

        edbdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.show();
            }
        });

        // The listener fires on both gaining and losing focus; only losing focus starts a lookup,
        // so districts are fetched again each time the user leaves the state field, even with
        // unchanged text.
        edstate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus)
                {
                    try {
                       // The state name is handed to getdistrict, so leaving the district field
                       // before it runs does not change what it sends.
                       statenm = edstate.getText().toString();
                        new getdistrict().execute(statenm);
                    }catch (Exception e){

                    }
                }
            }
        });


        // Same pattern as the state field: leaving the district field refreshes the city
        // suggestions.
        eddist.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus)
                {
                    try {
                        // The district name goes into the same statenm field and is sent to
                        // getcity as its lookup key.
                        statenm = eddist.getText().toString();
                        new getcity().execute(statenm);
                    }catch (Exception e){

                    }
                }
            }
        });

        try {
            // Without a connection only the error is shown; the form stays empty and no
            // suggestions load, though the update button still works and checks the connection
            // itself.
            if (cd.isConnectingToInternet()) {
                // Each task fills its own fields or adapter in its onPostExecute, so neither waits
                // on the other.
                new getProfile().execute();
                new getstate().execute();
            } else {
                InternetError.showerro(EditProfileManu.this);
            }
        } catch (Exception e){

        }
        btupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at tap time, since the connection may have changed after the
                // screen opened.
                if(cd.isConnectingToInternet()) {
                    String nm=ednm.getText().toString();
                    String adrs, city, email, pin, pan, adhar, dist, state, almno, cmp, gst, bday;

                    adrs = edadrs.getText().toString();

                    city = edcity.getText().toString();

                    email = edemail.getText().toString();

                    pin = edpin.getText().toString();

                    pan = edpan.getText().toString();

                    adhar = edadhar.getText().toString();

                    almno=edmno2.getText().toString();

                    cmp=edcmp.getText().toString();

                    gst=edgst.getText().toString();


                    dist = eddist.getText().toString();

                    state = edstate.getText().toString();

                    bday = edbdate.getText().toString();
                    // The request is sent only when every field that validation checks passes; the
                    // email slot gets an empty string, and validation never reads its email
                    // argument, so the email field cannot block the update.
                    if (validation(nm, adrs, city,pin, "", dist, state, bday, cmp,pan,adhar)) {
                        try {
                            // Order matters: args[0] is the endpoint, args[1] to args[13] are the
                            // form values from name to GST, and args[14] to args[18] are the four
                            // alternate numbers followed by the export number.
                            new Httpupdate().execute(url_up,nm,adrs,city,email,pin,pan,adhar,dist,state,
                                    bday,almno,cmp,gst,edal1.getText().toString(),edal2.getText().toString(),
                                    edal3.getText().toString(),edal4.getText().toString(),edexpo.getText().toString());
                        } catch (Exception e) {

                        }
                    }
                }else{
                    InternetError.showerro(EditProfileManu.this);
                }
            }
        });


    }

    /**
     * Locale.US keeps the digits ASCII whatever the device locale, so day 5 of the first month is
     * shown as yyyy-01-05 with the chosen year.
     */
    private void updateLabel() {
        String myFormat = "yyyy-MM-dd";

        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        edbdate.setText(sdf.format(myCalendar.getTime()));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up in the action bar behaves like Back, and returning true marks the navigation as
        // handled.
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed()
    {
        // Finishing without setResult leaves the result at RESULT_CANCELED, so the caller can tell
        // a back-out from a successful update.
        finish();
    }

    /**
     * Checks name, address, district, state, city, pin and company, setting or clearing an error
     * on each field. Every check runs rather than stopping at the first failure, so all bad fields
     * are marked at once. Text fields fail when empty or starting with whitespace: " abc" fails
     * and "abc " passes. The pin needs only six or more characters: "56001" fails and "560001"
     * passes. Returns true only when no check failed.
     */
    public boolean validation(String nm, String adrs, String city, String pin, String email, String distnm,
                              String statenm, String bd, String cmp, String pan, String adhar) {

        boolean valid = true;
        if(!nm.isEmpty() && !Character.isWhitespace(nm.charAt(0)))
        {
            ednm.setError(null);
        }
        else{
            ednm.setError("Enter Full Name(blank space not allow at first position)");
            valid=false;
        }

        if(!adrs.isEmpty() && !Character.isWhitespace(adrs.charAt(0)))
        {
            edadrs.setError(null);
        }
        else{
            edadrs.setError("Enter Address please(blank space not allow at first position)");
            valid=false;
        }

       if(!distnm.isEmpty() && !Character.isWhitespace(distnm.charAt(0)))
        {
            eddist.setError(null);
        }
        else{
            eddist.setError("Enter district name please (blank space not allow at first position)");
            valid=false;
        }

        if(!statenm.isEmpty() && !Character.isWhitespace(statenm.charAt(0)))
        {
            edstate.setError(null);
        }
        else{
            edstate.setError("Enter State name please (blank space not allow at first position)");
            valid=false;
        }

        if(!city.isEmpty() && !Character.isWhitespace(city.charAt(0))) {
            edcity.setError(null);
        }
        else{
            edcity.setError("Enter City please (blank space not allow at first position)");
            valid=false;
        }

        if(!pin.isEmpty() && pin.length()>=6)
            edpin.setError(null);
        else{
            edpin.setError("Enter pin code please");
            valid=false;
        }

       if(!cmp.isEmpty() && !Character.isWhitespace(cmp.charAt(0)))
            edcmp.setError(null);
        else{
            edcmp.setError("Enter Company Name (blank space not allow at first position) ");
            valid=false;
        }

        return valid;
    }


    /**
     * Sends the update on a background thread while a modal progress dialog shows, then reports
     * the outcome and, on success, returns to the caller.
     */
    private class Httpupdate extends AsyncTask<String, String, String> {
        private Dialog loadingDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The returned dialog is kept so onPostExecute can dismiss it whatever the outcome.
            loadingDialog = ProgressDialog.show(EditProfileManu.this, "Please wait", "updating...");
        }
        @Override
        protected String doInBackground(String... args) {
            // Stays empty if either exception is caught, and onPostExecute then shows the
            // not-updated message.
            String result = "";
            try {
                // UID is inserted after the GST value, between args[13] and args[14]. The
                // remaining positions are filled with empty strings, and the reply body is
                // returned as the task result.
                result = HttpManagerManu.REGIS(args[0], args[1],args[2], args[3], args[4], args[5], args[6],
                        args[7], args[8], args[9], args[10], args[11], args[12], args[13],
                        UID,args[14],args[15],args[16],args[17],args[18],"","",
                        "","",
                        "",
                        "","","","");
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
            // Surrounding whitespace is dropped and the match ignores case, so "YES\n" counts as
            // success; any other text, including an empty result, shows the retry message.
            String resp=result.trim();
            if (!resp.isEmpty()) {
                if(resp.equalsIgnoreCase("yes")) {
                    Toast.makeText(EditProfileManu.this,"Profile Update Successfully !",Toast.LENGTH_SHORT).show();
                    Intent returnIntent = new Intent();
                    // The caller reads the extra "result" = "updated" from the returned intent.
                    returnIntent.putExtra("result","updated");
                    setResult(RESULT_OK,returnIntent);
                    finish();
                }
                else{
                    Toast.makeText(EditProfileManu.this," your Profile not Updated please try again..",Toast.LENGTH_LONG).show();
                }
            }
            else{
                Toast.makeText(EditProfileManu.this," your Profile not Updated please try again..",Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches city names for the district name in args[0] and sets them as edcity's suggestions.
     * The dialog is cancelable, but cancelling only hides it; the request still finishes and the
     * adapter is still replaced.
     */
    private class getcity extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;
        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(EditProfileManu.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }
        protected JSONObject doInBackground(String... args) {
            JSONParserManu jParser = new JSONParserManu();

            // getting JSON string from URL
            JSONObject json = jParser.getcompname(url_city,args[0]);
            return json;
        }
        @Override
        protected void onPostExecute(JSONObject json) {
            // Dismissed before parsing so the dialog closes even when parsing throws.
            pDialog.dismiss();

            try {
                // Expects a "city" array whose entries each carry a "city" string; a null json or
                // a missing key is caught below, and the previous suggestions stay.
                JSONArray user = json.getJSONArray("city");
                ArrayList<String> result=new ArrayList<String>();
                for (int i = 0; i < user.length(); i++) {
                    result.add(user.getJSONObject(i).getString("city"));
                }
                // Each completed lookup replaces the whole adapter, so the suggestions match the
                // most recently finished request.
                ArrayAdapter<String> adapter=new ArrayAdapter<String>(EditProfileManu.this,android.R.layout.simple_dropdown_item_1line, result);
                edcity.setAdapter(adapter);

            } catch (JSONException e) {
                System.out.print("Error************************"+e);

            } catch (Exception e){
                System.out.print("Error****************ring***********************"+e);

            }

        }

    }


    /**
     * Same flow as getcity, keyed by a state name; it reads the "dist" value of each "district"
     * entry into eddist's suggestions.
     */
    private class getdistrict extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;
        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(EditProfileManu.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }
        protected JSONObject doInBackground(String... args) {
            JSONParserManu jParser = new JSONParserManu();

            // getting JSON string from URL
            JSONObject json = jParser.getcompname(url_dist,args[0]);
            return json;
        }
        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();

            try {
                JSONArray user = json.getJSONArray("district");
                ArrayList<String> result=new ArrayList<String>();
                for (int i = 0; i < user.length(); i++) {
                    result.add(user.getJSONObject(i).getString("dist"));
                }
                ArrayAdapter<String> adapter=new ArrayAdapter<String>(EditProfileManu.this,android.R.layout.simple_dropdown_item_1line, result);
                eddist.setAdapter(adapter);

            } catch (JSONException e) {
                System.out.print("Error************************"+e);

            } catch (Exception e){
                System.out.print("Error****************ring***********************"+e);

            }

        }

    }


    /**
     * Loads the full state list when the screen opens; no key is sent, so it uses getJSONFromUrl
     * rather than getcompname.
     */
    private class getstate extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;
        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(EditProfileManu.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }
        protected JSONObject doInBackground(String... args) {
            JSONParserManu jParser = new JSONParserManu();

            // getting JSON string from URL
            JSONObject json = jParser.getJSONFromUrl(url_state);
            return json;
        }
        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            try {
                // Reads "state" from each entry of "allstate"; on failure edstate keeps whatever
                // adapter it had, none on first load.
                JSONArray user = json.getJSONArray("allstate");
                ArrayList<String> result=new ArrayList<String>();
                for (int i = 0; i < user.length(); i++) {
                    result.add(user.getJSONObject(i).getString("state"));
                }
                ArrayAdapter<String> adapter=new ArrayAdapter<String>(EditProfileManu.this,android.R.layout.simple_dropdown_item_1line, result);
                edstate.setAdapter(adapter);

            } catch (JSONException e) {
                System.out.print("Error************************"+e);

            } catch (Exception e){
                System.out.print("Error****************ring***********************"+e);

            }

        }

    }


    /**
     * Fetches the profile for UID and copies each JSON value into its form field.
     */
    private class getProfile extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;
        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(EditProfileManu.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }
        protected JSONObject doInBackground(String... args) {
            JSONParserManu jParser = new JSONParserManu();

            // getting JSON string from URL
            JSONObject json = jParser.getcompname(url,UID);
            return json;
        }
        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();

            try {
                // Every entry in "profile" is written to the same fields, so with several entries
                // the last one wins; an empty array leaves the form blank.
                JSONArray user = json.getJSONArray("profile");

                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    // getString throws on a missing key, and the catch then skips the rest, so
                    // fields after the missing one keep their previous text.
                    ednm.setText(c.getString("nm"));
                    edemail.setText(c.getString("email"));
                    edmno.setText(c.getString("mno"));
                    // setText does not change focus, so these values do not trigger the district
                    // or city lookups; those load only once the user leaves the fields.
                    edstate.setText(c.getString("state"));
                    eddist.setText(c.getString("dist"));
                    edcity.setText(c.getString("city"));
                    edadrs.setText(c.getString("adrs"));
                    edbdate.setText(c.getString("dob"));
                    edpan.setText(c.getString("pan"));
                    edadhar.setText(c.getString("adhar"));
                    edpin.setText(c.getString("pin"));
                    edcmp.setText(c.getString("cmp"));
                    edmno2.setText(c.getString("mno2"));
                    edgst.setText(c.getString("gst"));
                    edexpo.setText(c.getString("expno"));
                    String  mn1=c.getString("mno3");
                    String mn2 = c.getString("mno4");
                    String mn3 = c.getString("mno5");
                    String mn4 = c.getString("mno6");

                    // the server sends "NULL" for empty alternate numbers
                    if(mn1.equalsIgnoreCase("NULL"))
                        mn1="";
                    if(mn2.equalsIgnoreCase("NULL"))
                        mn2="";
                    if(mn3.equalsIgnoreCase("NULL"))
                        mn3="";
                    if(mn4.equalsIgnoreCase("NULL"))
                        mn4="";

                    edal1.setText(mn1);
                    edal2.setText(mn2);
                    edal3.setText(mn3);
                    edal4.setText(mn4);
                }
            } catch (JSONException e) {
                System.out.print("Error************************"+e);

            } catch (Exception e){
                System.out.print("Error****************ring***********************"+e);

            }

        }

    }

}
