/*
 * An Android screen that loads the signed-in manufacturer's profile from the server into an edit
 * form, offers suggestions for state, district and city, and posts the edited values back.
 * onCreate binds the views and sets up a birth-date picker. It starts getProfile and getstate when
 * a connection is present. When the state field loses focus, a getdistrict lookup starts, and when
 * the district field loses focus, a getcity lookup starts; each fills the next field's dropdown.
 * The update button checks the form with validation and then runs Httpupdate, which finishes with
 * RESULT_OK on a "yes" reply. UID, read once from preferences, is the key for both the profile
 * load and the update.
 */
package my.apparel.hub.app.Manufacture;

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

import my.apparel.hub.app.ConnectionDetector;
import my.apparel.hub.app.Database.HttpManagerManu;
import my.apparel.hub.app.Database.JSONParserManu;
import my.apparel.hub.app.Database.SaveSharedPreferenceManu;
import my.apparel.hub.app.InternetError;
import my.apparel.hub.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileManu extends AppCompatActivity {

    EditText ednm, edadrs, edmno, edemail, edpin, edpan, edadhar, edmno2, edcmp, edbdate, edgst;
    AutoCompleteTextView edcity, eddist, edstate;
    EditText edexpo;
    /**
     * Only url_state is fetched with no extra value. url_dist and url_city are sent a state or
     * district name, url is sent UID, and url_up travels as element 0 of the update arguments.
     */
    String url_state = "https://www.storefront.example/Mobileapp/Distributor/getstate.php";
    String url_dist = "https://www.storefront.example/Mobileapp/Distributor/getDistrictname.php";
    String url_city = "https://www.storefront.example/Mobileapp/Distributor/getCityname.php";
    String url = "https://www.storefront.example/Mobileapp/Manufacture/myprofile.php";
    String url_up = "https://www.storefront.example/Mobileapp/Manufacture/Updatemyprofile.php";

    Button btupdate;
    /**
     * Set once in onCreate and read off the UI thread by getProfile and Httpupdate. It must be
     * assigned before those tasks start.
     */
    String UID;
    ConnectionDetector cd;
    EditText edal1, edal2, edal3, edal4;
    /**
     * Last lookup key written by the focus listeners. It holds the state name after the state field
     * loses focus, and the district name after the district field loses focus. Each task receives
     * the value current when it was queued as its argument.
     */
    String statenm = "";
    String isedit="no";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_manu);
        setTitle("Profile Information");
        //Back button create with Action Bar
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }

        UID = SaveSharedPreferenceManu.getUserId(EditProfileManu.this);
        cd = new ConnectionDetector(EditProfileManu.this);

        ednm = (EditText) findViewById(R.id.proednm);
        edexpo = (EditText) findViewById(R.id.proexpno);
        edmno = (EditText) findViewById(R.id.proedmno);
        edemail = (EditText) findViewById(R.id.proedemail);
        edadrs = (EditText) findViewById(R.id.proedadrs);
        edpin = (EditText) findViewById(R.id.proedpin);
        edcity = (AutoCompleteTextView) findViewById(R.id.proedcity);
        edpan = (EditText) findViewById(R.id.proedpan);
        edadhar = (EditText) findViewById(R.id.proedadhar);
        edmno2 = (EditText) findViewById(R.id.proedaltmno);
        edal1 = (EditText) findViewById(R.id.proedaltmno1);
        edal2 = (EditText) findViewById(R.id.proedaltmno2);
        edal3 = (EditText) findViewById(R.id.proedaltmno3);
        edal4 = (EditText) findViewById(R.id.proedaltmno4);
        edgst = (EditText) findViewById(R.id.proedgstno);
        edcmp = (EditText) findViewById(R.id.proedcmpnm);
        edbdate = (EditText) findViewById(R.id.proeddob);
        eddist = (AutoCompleteTextView) findViewById(R.id.proeddist);
        edstate = (AutoCompleteTextView) findViewById(R.id.proedstate);

        // myCalendar must exist before the date listener below can run, because the listener
        // writes into it. The field itself is declared further down the class.
        myCalendar = Calendar.getInstance();
        btupdate = (Button) findViewById(R.id.btupdateprofile);
        // The picker first opens on year 2002, month index 0, day 1, because months are
        // zero-based.
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // set(year, month, day, 0, 0, 0) does not touch milliseconds, so resetting to
                // epoch first makes the stored time exactly midnight.
                myCalendar.setTimeInMillis(0);
                myCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0); //time
                updateLabel();

            }
        }, 2002, 0, 1);
        // birth date must be at least 16 years back
        Calendar calendar = Calendar.getInstance();
        // The limit is computed once, when the screen opens. Days later than sixteen years before
        // that moment cannot be picked.
        calendar.add(Calendar.YEAR,-16);
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        edbdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.show();
            }
        });
        // The lookup runs every time the field loses focus, even if its text is empty or
        // unchanged. Each run creates a new task and a new progress dialog.
        edstate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //has focus
                } else {
                    //dont has focus
                    try {
                        statenm = edstate.getText().toString();
                        new getdistrict().execute(statenm);
                    } catch (Exception e) {
                    }

                }
            }
        });
        eddist.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //has focus
                } else {
                    //dont has focus
                    try {
                        // statenm carries the district name for the city lookup
                        statenm = eddist.getText().toString();
                        // The task receives the value of statenm at the moment it is queued, so a
                        // later focus change cannot alter this lookup's argument.
                        new getcity().execute(statenm);
                    } catch (Exception e) {
                    }

                }
            }
        });
        // Both tasks are started together and finish in any order. Filling the state, district and
        // city text from the profile does not start the district or city lookups, because setText
        // does not change focus.
        try {
            if (cd.isConnectingToInternet()) {
                new getProfile().execute();
                new getstate().execute();
            } else {
                // With no connection, neither task runs and the form stays empty until the screen
                // is reopened.
                InternetError.showerro(EditProfileManu.this);
            }
        } catch (Exception e) {

        }
        btupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again on each tap, so going offline after loading still
                // blocks the update.
                if (cd.isConnectingToInternet()) {
                    String name = ednm.getText().toString();
                    String address = edadrs.getText().toString();
                    String city = edcity.getText().toString();
                    String email = edemail.getText().toString();
                    String pin = edpin.getText().toString();
                    String pan = edpan.getText().toString();
                    String adhar = edadhar.getText().toString();
                    String almno = edmno2.getText().toString();
                    String cmp = edcmp.getText().toString();
                    String gst = edgst.getText().toString();
                    String st12 = eddist.getText().toString();
                    String st13 = edstate.getText().toString();
                    String bday = edbdate.getText().toString();

                    // validation does not read its email, bd, pan or adhar arguments. Only name,
                    // address, district, state, city, pin and company can block the update. The
                    // first mobile field, edmno, is displayed but is not among the values sent.
                    if (validation(name, address, city, pin, "", st12, st13, bday, cmp, pan, adhar)) {
                        try {
                            // The order here is what Httpupdate reads. Index 0 is the URL, 1 to 13
                            // are the form values in this order, 14 to 17 are the four extra
                            // numbers, and 18 is the expo number.
                            String[] ar = {url_up, name, address, city, email, pin, pan, adhar, st12, st13, bday, almno, cmp, gst, edal1.getText().toString(), edal2.getText().toString(), edal3.getText().toString(), edal4.getText().toString(), edexpo.getText().toString()};
                            new Httpupdate().execute(ar);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    InternetError.showerro(EditProfileManu.this);
                }
            }
        });
    }

    Calendar myCalendar;

    /**
     * Locale.US keeps the digits ASCII whatever the device language. The yyyy-MM-dd pattern pads
     * month and day to two digits, and the month is written one higher than the picker's
     * zero-based index.
     */
    private void updateLabel() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        edbdate.setText(sdf.format(myCalendar.getTime()));


    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation takes the same path as Back.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Finishing without setResult hands the caller RESULT_CANCELED, unlike the successful
        // update path.
        finish();
    }

    /**
     * Every rule is checked even after one fails, so all bad fields show their errors at once. A
     * field that passes has any earlier error cleared. The parameter statenm hides the field of
     * the same name inside this method.
     */
    public boolean validation(String nm, String adrs, String city, String pin, String email, String distnm, String statenm, String bd, String cmp, String pan, String adhar) {
        boolean valid = true;

        // isEmpty is tested first so charAt(0) never runs on an empty string. Only a leading blank
        // is rejected: " abc" fails, while "abc " passes.
        if (nm.isEmpty() || Character.isWhitespace(nm.charAt(0))) {
            ednm.setError("Enter Full Name(blank space not allow at first position)");
            valid = false;
        } else {
            ednm.setError(null);
        }
        if (adrs.isEmpty() || Character.isWhitespace(adrs.charAt(0))) {
            edadrs.setError("Enter Address please(blank space not allow at first position)");
            valid = false;
        } else {
            edadrs.setError(null);
        }
        if (distnm.isEmpty() || Character.isWhitespace(distnm.charAt(0))) {
            eddist.setError("Enter district name please"+" "+"(blank space not allow at first position)");
            valid = false;
        } else {
            eddist.setError(null);
        }
        if (statenm.isEmpty() || Character.isWhitespace(statenm.charAt(0))) {
            edstate.setError("Enter State name please"+" "+"(blank space not allow at first position)");
            valid = false;
        } else {
            edstate.setError(null);
        }
        if (city.isEmpty() || Character.isWhitespace(city.charAt(0))) {
            edcity.setError("Enter City please"+" "+"(blank space not allow at first position)");
            valid = false;
        } else {
            edcity.setError(null);
        }
        // Only length is checked. "12345" fails, while "1234567" and "12a456" pass this rule.
        if (pin.isEmpty() || pin.length() < 6) {
            edpin.setError("Enter pin code please");
            valid = false;
        } else {
            edpin.setError(null);
        }
        if (cmp.isEmpty() || Character.isWhitespace(cmp.charAt(0))) {
            edcmp.setError("Enter Company Name (blank space not allow at first position) ");
            valid = false;
        } else {
            edcmp.setError(null);
        }

        return valid;
    }


    /**
     * Sends the edited profile in the background behind a progress dialog. The positional String
     * array built by the update button is its argument.
     */
    private class Httpupdate extends AsyncTask<String, String, String> {

        private Dialog loadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(EditProfileManu.this, "Please wait", "updating...");

        }

        @Override
        protected String doInBackground(String... args) {
            // Stays "" if REGIS throws, so onPostExecute closes the dialog and shows the
            // not-updated message.
            String result = "";
            try {
                // The arguments map by position. args[1] to args[13] fill the first form values,
                // UID comes next, then args[14] to args[18], and nine empty strings fill the
                // remaining parameters.
                result = HttpManagerManu.REGIS(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7], args[8], args[9], args[10], args[11], args[12], args[13], UID, args[14], args[15], args[16], args[17], args[18], "", "", "", "", "", "", "", "", "");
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
            // Surrounding whitespace is removed before comparing, so a reply such as "yes"
            // followed by a newline still counts as success.
            String a = result.trim();

            if (!a.isEmpty()) {
                // The comparison ignores case, so "YES" also succeeds. Any other non-empty reply
                // gives the same failure toast as an empty one.
                if (a.equalsIgnoreCase("yes")) {
                    Toast.makeText(EditProfileManu.this, "Profile Update Successfully !", Toast.LENGTH_SHORT).show();
                    Intent returnIntent = new Intent();
                    // The caller receives RESULT_OK with the extra "result" set to "updated", and
                    // this screen closes.
                    returnIntent.putExtra("result", "updated");
                    setResult(RESULT_OK, returnIntent);
                    finish();
                } else {
                    Toast.makeText(EditProfileManu.this, " your Profile not Updated please try again..", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(EditProfileManu.this, " your Profile not Updated please try again..", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fills city suggestions for the district name passed as args[0]. It reads the "city" array and
     * each item's "city" key.
     */
    private class getcity extends AsyncTask<String, String, JSONObject> {

        /**
         * Cancelling this dialog only hides it. The task keeps running and still replaces the
         * adapter when it ends.
         */
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(EditProfileManu.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParserManu jParser = new JSONParserManu();
            // The district name passed in args[0] goes to getcompname together with the city URL.
            JSONObject json = jParser.getcompname(url_city, args[0]);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            try {
                // If json is null, the call throws a NullPointerException, which the generic catch
                // handles. The city dropdown then keeps whatever adapter it had before.
                JSONArray user = json.getJSONArray("city");
                ArrayList<String> result = new ArrayList<String>();
                for (int i = 0; i < user.length(); i++) {
                    result.add(user.getJSONObject(i).getString("city"));
                }
                // Each successful lookup installs a new adapter, replacing the previous
                // suggestions completely. An empty array leaves no suggestions.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditProfileManu.this, android.R.layout.simple_dropdown_item_1line, result);
                edcity.setAdapter(adapter);

            } catch (JSONException e) {
                System.out.print("Error************************" + e);
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
            }
        }
    }

    /**
     * Fills district suggestions for the state name passed as args[0]. It reads the "district" array
     * and each item's "dist" key.
     */
    private class getdistrict extends AsyncTask<String, String, JSONObject> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(EditProfileManu.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParserManu jParser = new JSONParserManu();
            // The state name from args[0] is the value sent for the district lookup.
            JSONObject json = jParser.getcompname(url_dist, args[0]);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            try {
                // Any missing key or null reply skips the adapter update, so the district field
                // keeps its earlier suggestions.
                JSONArray user = json.getJSONArray("district");
                ArrayList<String> result = new ArrayList<String>();
                for (int i = 0; i < user.length(); i++) {
                    result.add(user.getJSONObject(i).getString("dist"));
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditProfileManu.this, android.R.layout.simple_dropdown_item_1line, result);
                eddist.setAdapter(adapter);

            } catch (JSONException e) {
                System.out.print("Error************************" + e);
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
            }
        }
    }

    /**
     * Fills state suggestions from the "allstate" array, using each item's "state" key. It takes
     * no arguments, so execute() is called without any.
     */
    private class getstate extends AsyncTask<String, String, JSONObject> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(EditProfileManu.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParserManu jParser = new JSONParserManu();
            // Unlike the other lookups, the state list is fetched with no value sent.
            JSONObject json = jParser.getJSONFromUrl(url_state);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            try {
                JSONArray user = json.getJSONArray("allstate");
                ArrayList<String> result = new ArrayList<String>();
                for (int i = 0; i < user.length(); i++) {
                    result.add(user.getJSONObject(i).getString("state"));
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditProfileManu.this, android.R.layout.simple_dropdown_item_1line, result);
                edstate.setAdapter(adapter);

            } catch (JSONException e) {
                System.out.print("Error************************" + e);
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
            }
        }
    }

    /**
     * Loads the profile for UID and copies the first-level values of the "profile" array into the
     * form fields.
     */
    private class getProfile extends AsyncTask<String, String, JSONObject> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(EditProfileManu.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParserManu jParser = new JSONParserManu();
            JSONObject json = jParser.getcompname(url, UID);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            try {
                JSONArray user = json.getJSONArray("profile");


                // If the array holds several items, each one overwrites the same fields, so the
                // last item's values remain. An empty array leaves the form blank.
                for (int i = 0; i < user.length(); i++) {

                    JSONObject c = user.getJSONObject(i);

                    // getString throws a JSONException when a key is missing. That stops the loop,
                    // and fields set before the missing key keep their new text.
                    ednm.setText(c.getString("nm"));
                    edemail.setText(c.getString("email"));
                    edmno.setText(c.getString("mno"));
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
                    // The four extra numbers "mno3" to "mno6" fill edal1 to edal4. Only these four
                    // turn the text "NULL", in any case, into an empty field; the other fields
                    // show it as it is.
                    String mn1 = c.getString("mno3");
                    String mn2 = c.getString("mno4");
                    String mn3 = c.getString("mno5");
                    String mn4 = c.getString("mno6");
                    if (mn1.equalsIgnoreCase("NULL")) {
                        mn1 = "";
                    }
                    if (mn2.equalsIgnoreCase("NULL")) {
                        mn2 = "";
                    }
                    if (mn3.equalsIgnoreCase("NULL")) {
                        mn3 = "";
                    }
                    if (mn4.equalsIgnoreCase("NULL")) {
                        mn4 = "";
                    }
                    edal1.setText(mn1);
                    edal2.setText(mn2);
                    edal3.setText(mn3);
                    edal4.setText(mn4);

                }


            } catch (JSONException e) {
                System.out.print("Error************************" + e);
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
            }
        }
    }
}
