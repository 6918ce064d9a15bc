/*
 * Shows one candidate's profile. onCreate reads the candidate id, and if ConnectionDetector
 * reports a connection it queues ten POST requests through one lazily created Volley queue, each
 * sending that id as the form field "id". Most response handlers parse a JSON array into
 * SetGetMethodManu rows and hand them to one of the inner adapters: grids for languages,
 * education, connections and achievements, and vertical RecyclerViews for experience and other
 * skills. The others write text straight into views. Responses can arrive in any order and each
 * touches only its own views. loadprofile also sets the shared mno that the call and message
 * buttons read.
 */
package my.apparel.hub.app.Manufacture;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import my.apparel.hub.app.ConnectionDetector;
import my.apparel.hub.app.ExpandableHeightGridView;
import my.apparel.hub.app.InternetError;
import my.apparel.hub.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view and list field used by the response handlers is assigned in onCreate before any
 * request is queued, so callbacks never see an unassigned view.
 */
public class CandidateDetailsManu extends AppCompatActivity {
    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        finish();
    }
    /**
     * Public entry point that only delegates to the private edu loader; onCreate starts the
     * education load through it.
     */
    public void edubind(){
        edu();
    }
    /**
     * Loads the candidate's contacts. The response is expected as
     * {"conn":[{id,name,mno,adrs,email,type},...]}, and each element becomes one row in conlist.
     * getString throws JSONException if any key is missing, which stops the whole parse, so the
     * grid is not updated at all rather than partly.
     */
    private void conn()
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_getconn, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject  = new JSONObject(response);
                    JSONArray heroArray = jsonObject.getJSONArray("conn");
                    ArrayList<SetGetMethodManu> res = new ArrayList<SetGetMethodManu>();
                    for(int i=0;i<heroArray.length();i++){
                        JSONObject c = heroArray.getJSONObject(i);
                        SetGetMethodManu s = new SetGetMethodManu();
                        s.setConnId(c.getString("id"));
                        s.setConnName(c.getString("name"));
                        s.setConnMno(c.getString("mno"));
                        s.setConnadrs(c.getString("adrs"));
                        s.setConemail(c.getString("email"));
                        s.setConnType(c.getString("type"));
                        res.add(s);
                    }
                    // A new adapter replaces any earlier one each time, so calling conn again
                    // rebinds the full list instead of appending to it.
                    conlist.setAdapter(new conn_Adapter(CandidateDetailsManu.this,res));
                } catch (JSONException e) {
                    // Malformed JSON or a missing key is only logged, and the user sees no
                    // message.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", usid);
                return params;
            }
        };
        // Each call takes the screen's shared RequestQueue, so all requests go through one queue.
        RequestQueue requestQueue = getQueue();
        requestQueue.add(stringRequest);
    }
    /**
     * Loads education rows from the "edu" array. It maps clg to ClgName, qly to CourceNm, dt to
     * PsYear, per to Marks and id to EduID. edu_Adapter shows Marks with the prefix
     * "Percentage/Grade : ".
     */
    private void edu()
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_getedu, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject  = new JSONObject(response);
                    JSONArray heroArray = jsonObject.getJSONArray("edu");
                    ArrayList<SetGetMethodManu> res = new ArrayList<SetGetMethodManu>();
                    for(int i=0;i<heroArray.length();i++){
                        //getting the json object of the particular index inside the array
                        JSONObject c = heroArray.getJSONObject(i);
                        SetGetMethodManu s = new SetGetMethodManu();
                        s.setClgName(c.getString("clg"));
                        s.setCourceNm(c.getString("qly"));
                        s.setPsYear(c.getString("dt"));
                        s.setMarks(c.getString("per"));
                        s.setEduID(c.getString("id"));
                        res.add(s);
                    }
                    edulist.setAdapter(new edu_Adapter(CandidateDetailsManu.this,res));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", usid);
                return params;
            }
        };
        RequestQueue requestQueue = getQueue();
        requestQueue.add(stringRequest);
    }
    /**
     * Fetches the candidate's resume file name. The response is plain text, not JSON. The name is
     * shown in resumenm, and the resume button's click handler later appends that text to the
     * document folder URL.
     */
    public void getresume()
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlgetresume, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // A response of "cv.pdf" shows that name and the button, and an empty body
                    // hides both. A whitespace-only body is not empty, so it still shows them.
                    if(!response.isEmpty()){
                        resumenm.setText(response);
                        updateresum.setVisibility(View.VISIBLE);
                        resumenm.setVisibility(View.VISIBLE);
                    }else{
                        updateresum.setVisibility(View.GONE);
                        resumenm.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", usid);
                return params;
            }
        };
        RequestQueue requestQueue = getQueue();
        requestQueue.add(stringRequest);
    }
    public void otherbind(){
        otherload();
    }
    /**
     * Loads free-text "other" entries, each with text and id, into the otherlist RecyclerView.
     */
    private void otherload()
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_getother, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject  = new JSONObject(response);
                    JSONArray heroArray = jsonObject.getJSONArray("other");
                    ArrayList<SetGetMethodManu> res = new ArrayList<SetGetMethodManu>();
                    for(int i=0;i<heroArray.length();i++){
                        //getting the json object of the particular index inside the array
                        JSONObject c = heroArray.getJSONObject(i);
                        SetGetMethodManu s = new SetGetMethodManu();
                        s.setOtherAct(c.getString("other"));
                        s.setOtherID(c.getString("id"));
                        res.add(s);
                    }
                    // Unlike the grid adapters, this RecyclerView adapter takes no Context; it
                    // inflates from the parent's context instead.
                    otherlist.setAdapter(new otherskill_Adapter(res));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", usid);
                return params;
            }
        };
        RequestQueue requestQueue = getQueue();
        requestQueue.add(stringRequest);
    }
    public void locbind(){
        loc();
    }
    /**
     * Joins every "loc" value into one comma-separated line in txtloc. For the values A, B and C
     * it builds "A, B, C ".
     */
    private void loc()
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_getloc, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject  = new JSONObject(response);
                    JSONArray heroArray = jsonObject.getJSONArray("loc");
                    String llnm = "";
                    ArrayList<SetGetMethodManu> res = new ArrayList<SetGetMethodManu>();
                    for(int i=0;i<heroArray.length();i++){
                        //getting the json object of the particular index inside the array
                        JSONObject c = heroArray.getJSONObject(i);
                        SetGetMethodManu s = new SetGetMethodManu();
                        // The last element gets a trailing space instead of ", ", so the line
                        // never ends with a comma.
                        if(i==heroArray.length()-1) {
                            llnm =llnm+ c.getString("loc")+" ";
                        }else
                        {
                            llnm =llnm+ c.getString("loc")+", ";
                        }
                    }
                    // Each loop step appends at least a space, so llnm is non-empty exactly when
                    // the array has an element. With an empty array txtloc keeps its layout
                    // visibility and text.
                    if(!llnm.isEmpty())
                    {
                        txtloc.setVisibility(View.VISIBLE);
                        txtloc.setText(llnm);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", usid);
                return params;
            }
        };
        RequestQueue requestQueue = getQueue();
        requestQueue.add(stringRequest);
    }
    public void expbind(){
        exp();
    }
    /**
     * Loads work history from the "exp" array and reuses the education fields for it. cmp goes to
     * ClgName, "desg (type)" to CourceNm, the date range to PsYear and salary to Marks.
     */
    private void exp()
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_getexp, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject  = new JSONObject(response);
                    JSONArray heroArray = jsonObject.getJSONArray("exp");
                    ArrayList<SetGetMethodManu> res = new ArrayList<SetGetMethodManu>();
                    for(int i=0;i<heroArray.length();i++){
                        //getting the json object of the particular index inside the array
                        JSONObject c = heroArray.getJSONObject(i);
                        SetGetMethodManu s = new SetGetMethodManu();
                        s.setClgName(c.getString("cmp"));
                        // For example, desg "Tailor" with type "Full Time" becomes "Tailor (Full
                        // Time)".
                        s.setCourceNm(c.getString("desg")+" ("+c.getString("type")+")");
                        String cu = c.getString("current");
                        String ldt="";
                        // A blank "current" means the job has ended, so enddt closes the range.
                        // Any non-empty value shows the range as "J - Present", where J is the
                        // joindt text.
                        if(cu.isEmpty())
                        {
                            ldt =c.getString("enddt");
                        } else
                        {
                            ldt ="Present";
                        }
                        s.setPsYear(c.getString("joindt")+" - "+ldt);

                        // salary may be blank. exp_Adapter then hides the income line for that
                        // row.
                        s.setMarks(c.getString("salary"));
                        s.setExpID(c.getString("id"));
                        res.add(s);
                    }
                    explist.setAdapter(new exp_Adapter(res));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", usid);
                return params;
            }
        };
        RequestQueue requestQueue = getQueue();
        requestQueue.add(stringRequest);
    }
    /**
     * Loads the header details from the "profile" array while a cancelable progress dialog is
     * shown. Both listeners dismiss the dialog. Every array element writes to the same views, so
     * if there are several, the last one wins.
     */
    private void loadprofile()
    {
        final ProgressDialog pDialog;
        pDialog = new ProgressDialog(CandidateDetailsManu.this);
        pDialog.setMessage("loading data...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    JSONObject jsonObject  = new JSONObject(response);
                    JSONArray heroArray = jsonObject.getJSONArray("profile");
                    for(int i=0;i<heroArray.length();i++){
                        JSONObject c = heroArray.getJSONObject(i);
                        String fnm =  c.getString("nm");
                        String lnm =  c.getString("lnm");
                        // Both name parts are trimmed before joining, so padding from the server
                        // does not create double spaces. For example, " A " and "B" give "A B".
                        txtnm.setText(fnm.trim()+" "+lnm.trim());
                        txthead.setText(c.getString("head"));
                        txtadrs.setText(c.getString("city")+","+c.getString("state"));
                        String h=c.getString("mnostatus");
                        // mno takes the server value here and is cleared below when the number is
                        // hidden. btcall and btmsg both read this field.
                        mno= c.getString("mno");
                        // Starts at "0" so an empty or unparsable experience still shows "Total
                        // Experience : 0".
                        String texp = "0";
                        String exp = c.getString("exp");
                        if(!exp.isEmpty()) {
                            // The value is expected as "Y-M". For example, "3-6" gives "3 Year - 6
                            // Months". A value without a dash, such as "3", throws at sexp[1]; the
                            // catch swallows it and texp stays "0".
                            String[] sexp = exp.split("-");
                            try {
                                String yr = sexp[0];
                                String mn = sexp[1];
                                texp =yr+" Year - "+mn+" Months";
                            }catch (Exception e){

                            }
                        }
                        txtexp.setText("Total Experience : "+texp);
                        // Any case of "on" hides the number: the label shows NA and the call
                        // button becomes invisible. Because mno is cleared, the call handler would
                        // show the "Number Not available" toast.
                        if(h.equalsIgnoreCase("on"))
                        {
                            txtmno.setText("Mobile No : NA");
                            btcall.setVisibility(View.INVISIBLE);
                            mno = "";
                        }else
                        {
                            txtmno.setText(mno);
                        }
                        txtemail.setText(c.getString("email"));
                        txtdob.setText("Birth Date : "+c.getString("dob"));
                        txtsum.setText(c.getString("sum"));
                        gender.setText("Gender : "+c.getString("gender"));
                        String pp = c.getString("img");
                        // Spaces are encoded as %20 before Picasso loads the URL. An empty value
                        // skips loading and keeps the layout's default image.
                        pp= pp.replace(" ","%20");
                        if(!pp.isEmpty()) {
                            Picasso.with(CandidateDetailsManu.this).load(pp).into(img);
                        }

                    }
                } catch (JSONException e) {
                    // A parse failure happens after the dialog is dismissed, so the views filled
                    // before the bad key keep their new text.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pDialog.dismiss();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", usid);
                return params;
            }
        };
        RequestQueue requestQueue = getQueue();
        // The dialog is shown just before the request is queued. Callbacks run on the main thread,
        // so dismiss cannot run before show.
        pDialog.show();
        requestQueue.add(stringRequest);
    }
    /**
     * Loads achievements from the "achiv" array. Each image URL is the element's own "path" prefix
     * plus its "img" name with spaces encoded. A blank img gives "" so the adapter skips loading.
     */
    public void getAchive()
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_getachive, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject  = new JSONObject(response);
                    JSONArray heroArray = jsonObject.getJSONArray("achiv");
                    ArrayList<SetGetMethodManu> res = new ArrayList<SetGetMethodManu>();
                    for(int i=0;i<heroArray.length();i++){
                        JSONObject c = heroArray.getJSONObject(i);
                        SetGetMethodManu s = new SetGetMethodManu();
                        s.setAVId(c.getString("id"));
                        s.setACname(c.getString("nm"));
                        s.setAcCmp(c.getString("cmp"));
                        String path = c.getString("img");
                        if(!path.isEmpty())
                        {
                            // For example, path "P/" and img "my cert.jpg" give "P/my%20cert.jpg".
                            // The "path" key is read only when img is non-empty.
                            s.setACimg(c.getString("path")+path.replace(" ","%20"));
                        }else
                        {
                            s.setACimg("");
                        }
                        res.add(s);
                    }
                    try {
                        // Adapter errors are shown to the user as a toast with the exception text.
                        // JSON errors, by contrast, are only logged.
                        achilist.setAdapter(new achive_Adapter(CandidateDetailsManu.this,res));
                    }catch (Exception e){
                        Toast.makeText(CandidateDetailsManu.this,e+"",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", usid);
                return params;
            }
        };
        RequestQueue requestQueue = getQueue();
        requestQueue.add(stringRequest);
    }
    /**
     * Posts the candidate id to the view-count endpoint without waiting for a result. Both the
     * response and any error are ignored. onCreate queues it first.
     */
    private void updatecount()
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_count, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", usid);
                return params;
            }
        };
        RequestQueue requestQueue = getQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Opens DocResumeViewManu and passes the full document URL as the "path" extra.
     */
    public void showdoc(String path){
        Intent intent = new Intent(this,DocResumeViewManu.class);
        intent.putExtra("path",path);
        startActivity(intent);
    }
    String filenm;
    /**
     * Starts as "" so the call handler's isEmpty check works even before the profile arrives.
     */
    String mno="";

    RoundedImageView img;
    TextView txtexp,txtsum,txthead,txtloc;
    TextView txtnm,txtadrs,txtmno,txtemail,txtdob,gender;
    ExpandableHeightGridView langlist,conlist,achilist;
    ExpandableHeightGridView edulist;
    RecyclerView explist,otherlist;
    Button btcall,btmsg,updateresum;
    TextView resumenm;
    /**
     * Candidate id read from the launching intent; every request sends it as "id".
     */
    String usid;
    /**
     * Every endpoint below is posted with the single form field id; only the response shape
     * differs between them.
     */
    String url = "https://www.jobsportal.example/Mobileapp/CarrierPortal/getprofile.php";
    String url_getachive="https://www.jobsportal.example/Mobileapp/CarrierPortal/getachive.php";
    String url_getother="https://www.jobsportal.example/Mobileapp/CarrierPortal/getother.php";
    String url_getexp="https://www.jobsportal.example/Mobileapp/CarrierPortal/getexp.php";
    String url_getedu="https://www.jobsportal.example/Mobileapp/CarrierPortal/getedu.php";
    String url_getloc="https://www.jobsportal.example/Mobileapp/CarrierPortal/getloc.php";
    String url_getconn="https://www.jobsportal.example/Mobileapp/CarrierPortal/getconn.php";
    String url_getlang="https://www.jobsportal.example/Mobileapp/CarrierPortal/getlang.php";
    String url_count= "https://www.jobsportal.example/Mobileapp/CarrierPortal/updateviewcount.php";
    String urlgetresume= "https://www.jobsportal.example/Mobileapp/CarrierPortal/getresumenm.php";
    /**
     * Created on first use by getQueue, shared by all requests of this activity, and stopped in
     * onDestroy.
     */
    private RequestQueue queue;
    /**
     * Creates the queue on the first call and returns the same instance afterwards. It is not
     * synchronized; every caller shown runs on the main thread from onCreate.
     */
    private RequestQueue getQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        return queue;
    }
    @Override
    protected void onDestroy() {
        // With no connection at start no request is made, so queue stays null and nothing needs
        // stopping.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_candidate_details_manu);
        try {
            // getSupportActionBar returns null when the theme has no action bar. The resulting
            // exception is swallowed, and the screen simply has no up arrow.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){

        }
        setTitle("Candidate Details");
        // The launching intent must carry an "id" string extra; all loads depend on it.
        usid= getIntent().getExtras().getString("id");
        langlist = (ExpandableHeightGridView) findViewById(R.id.langlist);
        langlist.setExpanded(true);

        resumenm = (TextView) findViewById(R.id.txtresumennm);
        updateresum = (Button) findViewById(R.id.btupdateresume);

        txtnm= (TextView) findViewById(R.id.txthmnm);
        txthead= (TextView) findViewById(R.id.txthmhead);
        txtadrs= (TextView) findViewById(R.id.txthmadrs);
        txtmno= (TextView) findViewById(R.id.txthmmno);
        gender= findViewById(R.id.txthmgender);
        txtemail= findViewById(R.id.txthmemail);
        txtdob= findViewById(R.id.txthmdob);
        txtloc= findViewById(R.id.txtadplocnm);

        btcall = (Button) findViewById(R.id.btcandcall);
        btmsg = (Button) findViewById(R.id.btcandmsg);

        txtsum = (TextView)findViewById(R.id.txthmsummary);
        txtexp = findViewById(R.id.txtttexp);
        img = (RoundedImageView) findViewById(R.id.profile_image);

            edulist = (ExpandableHeightGridView) findViewById(R.id.edulist);
            edulist.setExpanded(true);
        conlist = (ExpandableHeightGridView) findViewById(R.id.connlist);
        conlist.setExpanded(true);
        achilist = (ExpandableHeightGridView) findViewById(R.id.achilist);
        achilist.setExpanded(true);
        explist = (RecyclerView) findViewById(R.id.explist);
        LinearLayoutManager llmexp = new LinearLayoutManager(this);
        llmexp.setOrientation(LinearLayoutManager.VERTICAL);
        explist.setLayoutManager(llmexp);
        // Nested scrolling is turned off so this list moves with the enclosing scrolling layout
        // instead of scrolling on its own; otherlist below is set up the same way.
        explist.setNestedScrollingEnabled(false);

        otherlist = (RecyclerView) findViewById(R.id.otherlist);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        otherlist.setLayoutManager(llm);
        otherlist.setNestedScrollingEnabled(false);

        ConnectionDetector cd = new ConnectionDetector(CandidateDetailsManu.this);
        // All ten loads run only when connected. Otherwise InternetError shows its message and no
        // request is made, but the click listeners below are still attached.
        if (cd.isConnectingToInternet()) {

            // Requests are queued in this order, but Volley may finish them in any order; no
            // handler depends on another's result.
            updatecount();
            loadprofile();
            edubind();
            expbind();
            getAchive();
            getlanguage();
            otherbind();
            locbind();
            getresume();
            conn();
        }else{
            InternetError.showerro(CandidateDetailsManu.this);
        }
        updateresum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The file name comes from resumenm, which getresume fills. Connectivity is
                // checked again at tap time because it may have changed since onCreate.
                String res = resumenm.getText().toString();
                ConnectionDetector cd = new ConnectionDetector(CandidateDetailsManu.this);
                if (cd.isConnectingToInternet()) {

                    showdoc("https://www.jobsportal.example/Mobileapp/CarrierPortal/doc/"+res);
                }else {
                    InternetError.showerro(CandidateDetailsManu.this);
                }
            }
        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows whatever image view img holds now: the layout default, or the Picasso
                // photo if it has already loaded.
                Drawable dr = img.getDrawable();
                showimage(dr);
            }
        });
        btcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // mno is empty before the profile loads or when the number is hidden. In both
                    // cases the user gets a toast instead of the dialer.
                    if(!mno.isEmpty())
                    {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call, so no calling permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + mno));
                        startActivity(intent);
                    }else
                    {
                        Toast.makeText(CandidateDetailsManu.this,"Number Not available",Toast.LENGTH_SHORT).show();
                    }
                }catch(Exception e){

                }
            }
        });
        btmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens a messaging app addressed to mno, with an empty "sms_body" extra.
                    // Failure to start an app is swallowed by the catch.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + mno));
                    intent.putExtra("sms_body", "");
                    startActivity(intent);
                }catch(Exception e){

                }
            }
        });
    }
    /**
     * Loads languages from the "lang" array, mapping id, name and type. lang_Adapter shows the
     * type text as the second line of each row.
     */
    private void getlanguage()
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_getlang, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject  = new JSONObject(response);
                    JSONArray heroArray = jsonObject.getJSONArray("lang");
                    ArrayList<SetGetMethodManu> res = new ArrayList<SetGetMethodManu>();
                    for(int i=0;i<heroArray.length();i++){
                        JSONObject c = heroArray.getJSONObject(i);
                        SetGetMethodManu s = new SetGetMethodManu();
                        s.setLangID(c.getString("id"));
                        s.setLangName(c.getString("name"));
                        s.setReadWrite(c.getString("type"));
                        res.add(s);
                    }
                    langlist.setAdapter(new lang_Adapter(CandidateDetailsManu.this,res));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", usid);
                return params;
            }
        };
        RequestQueue requestQueue = getQueue();
        requestQueue.add(stringRequest);
    }
    /**
     * Shows the given image in a dialog built from showimgzoom_manu, inside a PhotoView that can
     * be zoomed. The close button dismisses the dialog created from the builder.
     */
    public void showimage(Drawable dr){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(CandidateDetailsManu.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.showimgzoom_manu, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog b = dialogBuilder.create();
        PhotoView img = (PhotoView) dialogView.findViewById(R.id.imgzoomcand);
        ImageButton btclose = (ImageButton) dialogView.findViewById(R.id.btclosezoom);
        btclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                b.dismiss();
            }
        });
        img.setImageDrawable(dr);
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton)
            {
            }
        });
        b.show();
    }
  //////////////////////////////////////// achenmentadapter //////////////////////////////////////////////////////////////
  public class achive_Adapter extends BaseAdapter {
      String imageUrl;
      String imgfullurl;
      String type;
      Context context;
      private ArrayList<SetGetMethodManu> itemDetailsrrayList = null;

      public achive_Adapter() {
      }

      /**
       * Only this constructor sets the list, and every shown caller uses it.
       */
      public achive_Adapter(Context context, ArrayList<SetGetMethodManu> collection) {
          this.context = context;
          this.itemDetailsrrayList = collection;
      }

      @Override
      public int getCount() {
          return itemDetailsrrayList.size();
      }

      @Override
      public Object getItem(int position) {
          return itemDetailsrrayList.get(position);
      }

      @Override
      public long getItemId(int position) {
          // Rows have no stable ids, so the id is just the position.
          return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
          ViewHolder holder = null;
          View row = convertView;
          // convertView is null only for a new row. In that case the row is inflated and its
          // holder stored as the tag; recycled rows read the holder back from the tag.
          if (convertView == null) {
              row = LayoutInflater.from(context).inflate(R.layout.achivadapter_manu, parent, false);
              System.out.println("Position*****************"+position);
              holder = new ViewHolder();
              holder.title = (TextView) row.findViewById(R.id.adacnm);
              holder.cource = (TextView) row.findViewById(R.id.adaccmp);
              holder.del = (ImageButton) row.findViewById(R.id.adacedit);
              holder.img = (ImageView) row.findViewById(R.id.adacimg);
              row.setTag(holder);
          }
          else {
              holder = (ViewHolder) row.getTag();
          }
          SetGetMethodManu newsItem = itemDetailsrrayList.get(position);
          if (newsItem != null) {
              holder.title.setText(newsItem.getACname());
              holder.cource.setText(newsItem.getAcCmp());
              String imgpath = newsItem.getACimg();
              // getAchive stores "" when the achievement has no image, and that value skips the
              // Picasso load.
              if (!imgpath.isEmpty()) {
                  Picasso.with(CandidateDetailsManu.this).load(imgpath).into(holder.img);
              }
          }
          return row;
      }
      private class ViewHolder {
          TextView title;
          ImageView img;
          TextView cource;
          ImageButton del;
      }
  }
    //////////////////////////////////////// languageadapter //////////////////////////////////////////////////////////////
    public class lang_Adapter extends BaseAdapter {
        String imageUrl;
        String imgfullurl;
        String type;
        Context context;
        private ArrayList<SetGetMethodManu> itemDetailsrrayList = null;

        public lang_Adapter() {
        }

        public lang_Adapter(Context context, ArrayList<SetGetMethodManu> collection) {
            this.context = context;
            this.itemDetailsrrayList = collection;
        }

        @Override
        public int getCount() {
            return itemDetailsrrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemDetailsrrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View row = convertView;
            if (convertView == null) {
                row = LayoutInflater.from(context).inflate(R.layout.langadapter, parent, false);
                System.out.println("Position*****************"+position);
                holder = new ViewHolder();
                holder.title = (TextView) row.findViewById(R.id.txtlangnm);
                holder.cource = (TextView) row.findViewById(R.id.txtlangtype);
                holder.del = (ImageButton) row.findViewById(R.id.btdellangu);
                row.setTag(holder);
            }
            else {
                holder = (ViewHolder) row.getTag();
            }
            SetGetMethodManu newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {
                holder.title.setText(newsItem.getLangName());
                holder.cource.setText(newsItem.getReadWrite());
            }
            return row;
        }
        private class ViewHolder {
            TextView title;
            TextView cource;
            ImageButton del;
        }
    }

  //////////////////////////////////////// otherskillsadapter //////////////////////////////////////////////////////////////
        public class otherskill_Adapter extends RecyclerView.Adapter<otherskill_Adapter.ViewHolder>{
        ArrayList<SetGetMethodManu> itemDetailsrrayList = new ArrayList<SetGetMethodManu>();
            public otherskill_Adapter(ArrayList<SetGetMethodManu> list)
            {
                this.itemDetailsrrayList = list;
            }
            @Override
            public int getItemCount() {
                return itemDetailsrrayList.size();
            }
            public SetGetMethodManu getItem(int i) {
                return itemDetailsrrayList.get(i);
            }
            @Override
            public otherskill_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.
                        from(parent.getContext()).
                        inflate(R.layout.otheradapter, parent, false);

                return new otherskill_Adapter.ViewHolder(itemView);
            }

            @Override
            public void onBindViewHolder(otherskill_Adapter.ViewHolder holder, int position) {
                // A null entry leaves the recycled holder's old text in place.
                SetGetMethodManu newsItem = itemDetailsrrayList.get(position);
                if (newsItem != null) {
                    holder.title.setText(newsItem.getOtherAct());
                }
            }

            @Override
            public void onAttachedToRecyclerView(RecyclerView recyclerView) {
                super.onAttachedToRecyclerView(recyclerView);

            }
            public class ViewHolder extends RecyclerView.ViewHolder {
                TextView title;
                public ViewHolder(View itemView) {
                    super(itemView);
                    // get the reference of item view's
                    title = (TextView) itemView.findViewById(R.id.txtadponm);

                }
            }
        }
   //////////////////////////////////////// experienceadapter //////////////////////////////////////////////////////////////
        public class exp_Adapter extends RecyclerView.Adapter<exp_Adapter.ViewHolder>{
        ArrayList<SetGetMethodManu> itemDetailsrrayList = new ArrayList<SetGetMethodManu>();
            public exp_Adapter(ArrayList<SetGetMethodManu> list)
            {
                this.itemDetailsrrayList = list;
            }
            @Override
            public int getItemCount() {
                return itemDetailsrrayList.size();
            }
            public SetGetMethodManu getItem(int i) {
                return itemDetailsrrayList.get(i);
            }
            @Override
            public exp_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.
                        from(parent.getContext()).
                        inflate(R.layout.eduadapter_manu, parent, false);

                return new exp_Adapter.ViewHolder(itemView);
            }

            @Override
            public void onBindViewHolder(exp_Adapter.ViewHolder holder, int position) {
                SetGetMethodManu newsItem = itemDetailsrrayList.get(position);
                if (newsItem != null) {
                    holder.title.setText(newsItem.getClgName());
                    holder.cource.setText(newsItem.getCourceNm());
                    holder.year.setText(newsItem.getPsYear());
                    String ctc = newsItem.getMarks();
                    // Visibility is set in both branches because RecyclerView reuses holders.
                    // Without the VISIBLE branch, a row hidden for a blank salary would stay
                    // hidden when reused for a row with one.
                    if(ctc.isEmpty())
                    {
                        holder.marks.setVisibility(View.GONE);
                    }else
                    {
                        holder.marks.setVisibility(View.VISIBLE);
                    }
                    // The text is set even when the line is hidden, so a blank salary leaves
                    // "Annual Income : " in a gone view.
                    holder.marks.setText("Annual Income : "+newsItem.getMarks());
                }
            }

            @Override
            public void onAttachedToRecyclerView(RecyclerView recyclerView) {
                super.onAttachedToRecyclerView(recyclerView);

            }
            public class ViewHolder extends RecyclerView.ViewHolder {
                TextView title,cource,year,marks;
                public ViewHolder(View itemView) {
                    super(itemView);
                    // get the reference of item view's
                    title = (TextView) itemView.findViewById(R.id.txtedunm);
                    cource = (TextView) itemView.findViewById(R.id.txtedcource);
                    year = (TextView) itemView.findViewById(R.id.txtedyear);
                    marks = (TextView) itemView.findViewById(R.id.txtedexp);

                }
            }
        }
    //////////////////////////////////////// educationadapter //////////////////////////////////////////////////////////////
    public class edu_Adapter extends BaseAdapter {
        String imageUrl;
        String imgfullurl;
        String type;
        Context context;
        private ArrayList<SetGetMethodManu> itemDetailsrrayList = null;

        public edu_Adapter() {
        }

        public edu_Adapter(Context context, ArrayList<SetGetMethodManu> collection) {
            this.context = context;
            this.itemDetailsrrayList = collection;
        }

        @Override
        public int getCount() {
            return itemDetailsrrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemDetailsrrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View row = convertView;
            if (convertView == null) {
                row = LayoutInflater.from(context).inflate(R.layout.eduadapter_manu, parent, false);
                System.out.println("Position*****************"+position);
                holder = new ViewHolder();
                holder.title = (TextView) row.findViewById(R.id.txtedunm);
                holder.cource = (TextView) row.findViewById(R.id.txtedcource);
                holder.year = (TextView) row.findViewById(R.id.txtedyear);
                holder.marks = (TextView) row.findViewById(R.id.txtedexp);
                row.setTag(holder);

            }
            else {
                holder = (ViewHolder) row.getTag();
            }
            SetGetMethodManu newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {
                holder.title.setText(newsItem.getClgName());
                holder.cource.setText(newsItem.getCourceNm());
                holder.year.setText(newsItem.getPsYear());
                holder.marks.setText("Percentage/Grade : "+newsItem.getMarks());

            }
            return row;
        }
        private class ViewHolder {
            TextView title,cource,year,marks;
        }
    }
     //////////////////////////////////////// connections adapter //////////////////////////////////////////////////////////////
     public class conn_Adapter extends BaseAdapter {
         String imageUrl;
         String imgfullurl;
         String type;
         Context context;
         private ArrayList<SetGetMethodManu> itemDetailsrrayList = null;

         public conn_Adapter() {
         }

         public conn_Adapter(Context context, ArrayList<SetGetMethodManu> collection) {
             this.context = context;
             this.itemDetailsrrayList = collection;
         }

         @Override
         public int getCount() {
             return itemDetailsrrayList.size();
         }

         @Override
         public Object getItem(int position) {
             return itemDetailsrrayList.get(position);
         }

         @Override
         public long getItemId(int position) {
             return position;
         }

         @Override
         public View getView(int position, View convertView, ViewGroup parent) {
             ViewHolder holder = null;
             View row = convertView;
             if (convertView == null) {
                 row = LayoutInflater.from(context).inflate(R.layout.connadapter_manu, parent, false);
                 System.out.println("Position*****************"+position);
                 holder = new ViewHolder();
                 holder.title = (TextView) row.findViewById(R.id.txtconnnm);

                 holder.temail = (TextView) row.findViewById(R.id.tcemail);
                 holder.tmno = (TextView) row.findViewById(R.id.tcmno1);
                 holder.tadrs = (TextView) row.findViewById(R.id.tcadrs);
                 holder.del = (ImageButton) row.findViewById(R.id.delconn);
                 row.setTag(holder);

             }
             else {
                 holder = (ViewHolder) row.getTag();
             }
             SetGetMethodManu newsItem = itemDetailsrrayList.get(position);
             if (newsItem != null) {
                 // For example, name "Ref" and type "Manager" show as "Ref (Manager)".
                 holder.title.setText(newsItem.getConnName()+" ("+newsItem.getConnType()+")");
                 holder.tmno.setText(newsItem.getConnMno());
                 holder.tadrs.setText(newsItem.getConnadrs());
                 holder.temail.setText(newsItem.getConemail());
             }
             return row;
         }
         private class ViewHolder {
             TextView title;

             TextView tmno;
             TextView tadrs;
             TextView temail;
             ImageButton del;
         }
     }
}
