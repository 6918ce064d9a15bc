/*
 * Shows and edits the signed-in user's profile. onCreate binds the form and, when a connection is
 * reported, fetches the stored profile and the state list in two concurrent background tasks.
 * Leaving the state field starts a district lookup, and leaving the district field starts a city
 * lookup; each fills the next field's suggestion dropdown. The update button checks the required
 * fields and posts every value with the stored user id through Httpupdate. On a "yes" reply
 * Httpupdate returns RESULT_OK to the caller and closes the screen.
 */
package my.apparel.hub.application;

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

import my.apparel.hub.application.Database.HttpManager;
import my.apparel.hub.application.Database.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditProfile extends AppCompatActivity {

    /**
     * Form inputs for the profile; edal1 to edal4 show the extra mobile numbers that getProfile
     * reads from the mno3 to mno6 keys of the reply.
     */
    EditText edadrs,ednm,edmno,edmno2,edemail,edcmp,edpin,edpan,edadhar,edal1,edal2,edal3,edal4;
    AutoCompleteTextView edstate,eddist,edcity;
    Button btupdate;
    /**
     * UID is read once in onCreate and sent with both the profile fetch and the update; url
     * fetches the profile and url_up receives the edits.
     */
    String UID,url="https://www.storefront.example/Mobileapp/Retailter/myprofile.php",url_up="https://www.storefront.example/Mobileapp/Retailter/Updatemyprofile.php";
    ConnectionDetector cd;
    EditText edbdate;
    Calendar myCalendar;
    LinearLayout progress;
    /**
     * statenm holds the state text captured when the state field lost focus; getdistrict reads it
     * on its background thread, so it must be assigned before that task is started.
     */
    String url_state="https://www.storefront.example/Mobileapp/Distributor/getstate.php", url_dist="https://www.storefront.example/Mobileapp/Distributor/getDistrictname.php", url_city="https://www.storefront.example/Mobileapp/Distributor/getCityname.php",
            statenm="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_edit_profile);
        setTitle("Profile Information");
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){}

        UID= SaveSharedPreference.getUserId(EditProfile.this);

        progress=(LinearLayout)findViewById(R.id.editProgress);
        cd=new ConnectionDetector(this);

        ednm=(EditText)findViewById(R.id.proednm);

        edmno=(EditText)findViewById(R.id.proedmno);
        edmno2=(EditText)findViewById(R.id.proedmno2);

        edemail=(EditText)findViewById(R.id.proedemail);

        edadrs=(EditText)findViewById(R.id.proedadrs);
        edcmp=(EditText)findViewById(R.id.proedcmp);
        edpin=(EditText)findViewById(R.id.proedpin);
        edcity=(AutoCompleteTextView)findViewById(R.id.proedcity);
        edpan=(EditText)findViewById(R.id.proedpan);
        edadhar=(EditText)findViewById(R.id.proedadhar);
        edal1=(EditText)findViewById(R.id.proedaltmno1);
        edal2=(EditText)findViewById(R.id.proedaltmno2);
        edal3=(EditText)findViewById(R.id.proedaltmno3);
        edal4=(EditText)findViewById(R.id.proedaltmno4);
        edbdate=(EditText)findViewById(R.id.proeddob);
        eddist=(AutoCompleteTextView)findViewById(R.id.proeddist);
        edstate=(AutoCompleteTextView)findViewById(R.id.proedstate);
        myCalendar = Calendar.getInstance();
        btupdate=(Button)findViewById(R.id.btupdateprofile);

        // Opens on 1 January 2002, since month index 0 is January. On selection the calendar is
        // first zeroed so no milliseconds from the current time remain, then the chosen day at
        // midnight is stored and shown.
        final DatePickerDialog datePickerDialog = new DatePickerDialog(EditProfile.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.setTimeInMillis(0);
                myCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                updateLabel();
            }
        }, 2002, 00, 01);

        // Caps the picker at today minus 16 years, so a birth date less than sixteen years ago
        // cannot be chosen; earlier dates stay open.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -16);
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());

        edbdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.show();
            }
        });

        edstate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only losing focus starts the lookup, so typing does not fire one request per
                // keystroke; any exception while starting the task is swallowed.
                if (!hasFocus) {
                    try {
                        statenm = edstate.getText().toString();
                        new getdistrict().execute();
                    }catch (Exception e){}

                }
            }
        });


        eddist.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    try {
                        // The district name is handed to the city lookup directly, so statenm
                        // keeps the state for the district lookup.
                        new getcity().execute(eddist.getText().toString());
                    }catch (Exception e){}
                }
            }
        });





        // The profile and state tasks run at the same time; without a connection neither runs and
        // the form stays empty apart from the error shown.
        try {
            if (cd.isConnectingToInternet()) {
                new getProfile().execute();
                new getstate().execute();

            } else {
                InternetError.showerro(this);
            }
        }catch (Exception e){}

        btupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again at submit time, because it may have changed since
                // onCreate.
                if (cd.isConnectingToInternet()) {
                    String st1,st3,st4,st5,st6,st7,st8,st9,st10;
                    st1 = ednm.getText().toString();
                    st3 = edadrs.getText().toString();
                    st4 = edcity.getText().toString();
                    st5 = edemail.getText().toString();
                    st6 = edpin.getText().toString();
                    st7 = edpan.getText().toString();
                    st8 = edadhar.getText().toString();
                    st9 = eddist.getText().toString();
                    st10 = edstate.getText().toString();
                    String st11 = edbdate.getText().toString();
                    String st12= edmno2.getText().toString();
                    Boolean valid=validation(st1,st3,st4,st6,"",st9,st10,st11);
                    try {
                        if (valid) {

                            // Httpupdate forwards these by position. The url comes first, then the
                            // name, address, city, email, pin, pan, adhar, district, state and
                            // birth date values, then the second mobile, the four extra mobiles
                            // and the company text.
                            new Httpupdate().execute(url_up, st1, st3, st4, st5, st6, st7, st8, st9, st10, st11, st12, edal1.getText().toString(),edal2.getText().toString(),edal3.getText().toString(),edal4.getText().toString(),edcmp.getText().toString());
                        }
                    }catch (Exception e){}

                } else {
                    InternetError.showerro(EditProfile.this);
                }
            }
        });
    }


    /**
     * A fixed US locale keeps the digits ASCII whatever the device locale. A pick of 5 March 2000
     * (monthOfYear 2) is shown as 2000-03-05.
     */
    private void updateLabel() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        edbdate.setText(sdf.format(myCalendar.getTime()));
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransitionExit();

    }


    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }

    /**
     * Overrides the pending Activity transition by performing the "Exit" animation.
     */
    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.go_home, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Opens BottomHome and closes this screen so it is not left on the back stack.
            case R.id.gohome1:
                startActivity(new Intent(EditProfile.this,BottomHome.class));
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs every check without stopping at the first failure, so every bad field shows its error
     * at once, and the result is true only if none failed. Text counts as empty when it is empty
     * or starts with whitespace, so " abc" fails while "abc " passes.
     */
    public boolean validation(String nm, String adrs, String city, String pin, String email,String distnm,String statenm,String bd){
        boolean valid=true;
        //empty name
        if (nm.isEmpty() || Character.isWhitespace(nm.charAt(0))) {
            ednm.setError("Enter Full Name");
            // The rejected text is cleared so the user has to retype it.
            ednm.setText("");
            valid = false;

        } else {
            ednm.setError(null);

        }
        //empty Address
        if (adrs.isEmpty() || Character.isWhitespace(adrs.charAt(0))) {
            edadrs.setError("Enter Address please");
            edadrs.setText("");
            valid = false;

        } else {
            edadrs.setError(null);

        }
        if (distnm.isEmpty() || Character.isWhitespace(distnm.charAt(0))) {
            eddist.setError("Enter district name please");
            valid = false;
            eddist.setText("");

        } else {
            eddist.setError(null);

        }

        if (statenm.isEmpty() || Character.isWhitespace(statenm.charAt(0))) {
            edstate.setError("Enter State name please");
            edstate.setText("");
            valid = false;

        } else {
            edstate.setError(null);

        }

          if (city.isEmpty() || Character.isWhitespace(city.charAt(0))) {
            edcity.setError("Enter City please");
            edcity.setText("");
            valid = false;

        } else {
            edcity.setError(null);

        }

         // The pin needs at least six characters and has no upper limit or digit check, so "56001"
         // fails while "560001" and "1234567" pass; unlike the other fields, its text is left in
         // place.
         if (pin.isEmpty()|| pin.length() < 6) {
            edpin.setError("Enter pin code please");
            valid = false;

        } else {
            edpin.setError(null);

        }

        return valid;
    }

    /**
     * Posts the edited profile; a modal progress dialog covers the screen from before the request
     * until the reply arrives.
     */
    private class Httpupdate extends AsyncTask<String, String, String> {
        private Dialog loadingDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog= ProgressDialog.show(EditProfile.this, "Please wait", "updating...");

        }

        @Override
        protected String doInBackground(String... arguments) {
            String str = "";
            try {
                // UID is inserted after the birth date argument and three empty strings pad the
                // end, so UID is the twelfth value sent and arguments 11 to 16 follow it.
                str= HttpManager.REGIS(arguments[0],arguments[1],arguments[2],arguments[3],arguments[4],arguments[5],arguments[6],arguments[7],arguments[8],arguments[9],arguments[10],UID,arguments[11],arguments[12],arguments[13],arguments[14],arguments[15],arguments[16],"","","");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return str;
        }

        @Override
        protected void onPostExecute(String result) {
            loadingDialog.dismiss();
            // str stays "" when the request throws, and a failed call shows the not-updated toast.
            // Only a reply of "yes", in any case, counts as success.
            result = result.trim();
            if (!result.isEmpty()) {
                if (result.equalsIgnoreCase("yes")) {
                    Toast.makeText(EditProfile.this, "Profile Update Successfully !", Toast.LENGTH_SHORT).show();
                    // The result extra marks the update for the activity that started this one.
                    Intent returnIntent =new Intent();
                    returnIntent.putExtra("result", "updated");
                    setResult(RESULT_OK, returnIntent);
                    finish();
                } else {
                    Toast.makeText(EditProfile.this, " your Profile not Updated please try again..", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(EditProfile.this, " your Profile not Updated please try again..", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Loads the cities of the district passed as args[0] and sets them as edcity's suggestions,
     * with a cancelable dialog shown during the request.
     */
    private class getcity extends AsyncTask<String, String, JSONObject> {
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
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            JSONObject json=jParser.getcompname(url_city, args[0], "");
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // The dialog is dismissed before parsing, so a null reply or a missing "city" array
            // only prints an error and leaves the previous suggestions in place.
            pDialog.dismiss();


            try {
                JSONArray user = json.getJSONArray("city");
                ArrayList<String> result = new ArrayList<String>();
                for (int i = 0; i <user.length(); i++) {
                    result.add(user.getJSONObject(i).getString("city"));
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                        EditProfile.this, android.R.layout.simple_dropdown_item_1line, result);
                        edcity.setAdapter(adapter);

            } catch (JSONException e) {
                System.out.print("Error************************" + e);
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
            }

        }
    }

    /**
     * Same flow as getcity, but the request value comes from the statenm field rather than an
     * argument, and the names come from the "dist" key of each element in the "district" array.
     */
    private class getdistrict extends AsyncTask<String, String, JSONObject> {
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
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            JSONObject json=jParser.getcompname(url_dist, statenm, "");
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();


            try {
                JSONArray user = json.getJSONArray("district");
                ArrayList<String> result = new ArrayList<String>();
                for (int i = 0; i <user.length(); i++) {
                    result.add(user.getJSONObject(i).getString("dist"));
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                        EditProfile.this, android.R.layout.simple_dropdown_item_1line, result);
                eddist.setAdapter(adapter);

            } catch (JSONException e) {
                System.out.print("Error************************" + e);
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
            }

        }
    }

    /**
     * Fetches the full state list with no parameters and fills edstate's suggestions from the
     * "state" key of each "allstate" element.
     */
    private class getstate extends AsyncTask<String, String, JSONObject> {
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
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            JSONObject json=jParser.getJSONFromUrl(url_state);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();


            try {
                JSONArray user = json.getJSONArray("allstate");
                ArrayList<String> result = new ArrayList<String>();
                for (int i = 0; i <user.length(); i++) {
                    result.add(user.getJSONObject(i).getString("state"));
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                        EditProfile.this, android.R.layout.simple_dropdown_item_1line, result);
                edstate.setAdapter(adapter);

            } catch (JSONException e) {
                System.out.print("Error************************" + e);
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
            }

        }
    }

    /**
     * Fills the form with the stored profile, using the inline progress layout instead of a
     * dialog.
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
            // UID is the only value sent with the profile request.
            JSONObject json=jParser.getcompname(url, UID, "");
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            progress.setVisibility(View.GONE);


            try {
                JSONArray user = json.getJSONArray("profile");
                // Each element overwrites every field, so if the reply holds several entries the
                // last one is shown; an empty array leaves the form untouched.
                for (int i = 0; i <user.length(); i++) {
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
                    // Missing extra mobiles arrive as the literal string NULL, in any letter case,
                    // and are shown as empty, so a later update sends empty text for them rather
                    // than that word.
                    String mn1=c.getString("mno3");
                    String mn2=c.getString("mno4");
                    String mn3=c.getString("mno5");
                    String mn4=c.getString("mno6");
                    if (mn1.equalsIgnoreCase("NULL")){
                        mn1="";
                    }
                    if (mn2.equalsIgnoreCase("NULL")){
                        mn2="";
                    }
                    if (mn3.equalsIgnoreCase("NULL")){
                        mn3="";
                    }
                    if (mn4.equalsIgnoreCase("NULL")){
                        mn4="";
                    }
                    edal1.setText(mn1);
                    edal2.setText(mn2);
                    edal3.setText(mn3);
                    edal4.setText(mn4);


                }

            } catch (JSONException e) {
                // A null reply also ends up in these catches; fields set before a failing key keep
                // their new values while later ones keep their old text.
                progress.setVisibility(View.GONE);
                System.out.print("Error************************" + e);
            } catch (Exception e) {
                progress.setVisibility(View.GONE);
                System.out.print("Error****************ring***********************" + e);
            }

        }
    }
}
