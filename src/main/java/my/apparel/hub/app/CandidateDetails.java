/*
 * Shows one candidate's profile, chosen by the "id" string extra the screen is started with. It
 * sends ten POST requests, each carrying that id as the "id" form field, and each reply fills one
 * section of the screen from JSON or plain text. All requests go through one Volley queue that is
 * built on first use, and onDestroy stops that queue and dismisses the profile progress dialog
 * kept in a field. Each list section turns its JSON array into SetGetMethod items and hands them
 * to one of the inner adapters, which bind rows through those getters. The profile reply stores
 * mno for the call and message buttons to read later, and the resume reply sets the text that the
 * resume button reads back when tapped.
 */
package my.apparel.hub.app;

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
import android.view.Menu;
import android.view.MenuItem;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields hold the views found in onCreate, the candidate id and one endpoint per section. Reply
 * handlers write straight into these views on the main thread, so no other state is passed between
 * sections.
 */
public class CandidateDetails extends AppCompatActivity {
    RecyclerView explist,otherlist;
    ExpandableHeightGridView edulist,conlist,achilist,langlist;
    /**
     * Starts empty, so the call button shows its toast until the profile reply sets a value. That
     * reply clears it again when the number is marked hidden.
     */
    String mno="";
    TextView txtnm,txthead,txtadrs,txtmno,gender,txtemail,txtdob,txtsum,txtloc,txtexp,resumenm;
    RoundedImageView img;
    Button btcall,btmsg,updateresum;
    /**
     * Read once from the intent in onCreate and sent as the "id" parameter of every request on
     * this screen.
     */
    String usid;
    String filenm;
    /**
     * Built on first use by queue() and shared by every request; onDestroy stops it.
     */
    private RequestQueue sharedQueue;
    /**
     * Keeps the dialog that loadprofile shows, so onDestroy can dismiss it if the screen closes
     * before the reply arrives.
     */
    private ProgressDialog profileDialog;
    /**
     * Endpoint for the main profile fields. Each url field after it serves one section, and all of
     * them take the same POST "id" parameter.
     */
    String url="https://www.jobsportal.example/Mobileapp/CarrierPortal/getprofile.php";
    String url_getachive="https://www.jobsportal.example/Mobileapp/CarrierPortal/getachive.php";
    String url_getother="https://www.jobsportal.example/Mobileapp/CarrierPortal/getother.php";
    String url_getexp="https://www.jobsportal.example/Mobileapp/CarrierPortal/getexp.php";
    String url_getedu="https://www.jobsportal.example/Mobileapp/CarrierPortal/getedu.php";
    String url_getloc="https://www.jobsportal.example/Mobileapp/CarrierPortal/getloc.php";
    String url_getconn="https://www.jobsportal.example/Mobileapp/CarrierPortal/getconn.php";
    String url_getlang="https://www.jobsportal.example/Mobileapp/CarrierPortal/getlang.php";
    String url_count="https://www.jobsportal.example/Mobileapp/CarrierPortal/updateviewcount.php";
    String urlgetresume="https://www.jobsportal.example/Mobileapp/CarrierPortal/getresumenm.php";
    /**
     * Finds every view and sets up the two RecyclerViews, then queues the section requests only
     * when online. The four click listeners are wired in both cases, so buttons still respond on a
     * screen that loaded nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_candidate_details);
        // getSupportActionBar returns null when the theme has no action bar; the catch lets the
        // screen open without the up arrow in that case.
        try{getSupportActionBar().setDisplayHomeAsUpEnabled(true);}catch (Exception e){
        }
        setTitle("Candidate Details");
        // Precondition: the starting intent must carry extras holding an "id" string, because
        // every request sends this value.
        usid=this.getIntent().getExtras().getString("id");
        langlist = (ExpandableHeightGridView) findViewById(R.id.langlist);
        langlist.setExpanded(true);
        resumenm=(TextView)findViewById(R.id.txtresumennm);
        updateresum=(Button)findViewById(R.id.btupdateresume);
        txtnm=(TextView)findViewById(R.id.txthmnm);
        txthead=(TextView)findViewById(R.id.txthmhead);
        txtadrs=(TextView)findViewById(R.id.txthmadrs);
        txtmno=(TextView)findViewById(R.id.txthmmno);
        gender=(TextView)findViewById(R.id.txthmgender);
        txtemail=(TextView)findViewById(R.id.txthmemail);
        txtdob=(TextView)findViewById(R.id.txthmdob);
        txtloc=(TextView)findViewById(R.id.txtadplocnm);
        btcall=(Button)findViewById(R.id.btcandcall);
        btmsg=(Button)findViewById(R.id.btcandmsg);
        txtsum=(TextView)findViewById(R.id.txthmsummary);
        txtexp=(TextView)findViewById(R.id.txtttexp);
        img=(RoundedImageView) findViewById(R.id.profile_image);
        edulist = (ExpandableHeightGridView) findViewById(R.id.edulist);
        edulist.setExpanded(true);
        conlist = (ExpandableHeightGridView) findViewById(R.id.connlist);
        conlist.setExpanded(true);
        achilist = (ExpandableHeightGridView) findViewById(R.id.achilist);
        achilist.setExpanded(true);

        // Both RecyclerViews stack their rows vertically. Turning off nested scrolling stops each
        // list from scrolling on its own inside a scrolling parent.
        explist=(RecyclerView)findViewById(R.id.explist);
        LinearLayoutManager llmexp=new LinearLayoutManager(this);
        llmexp.setOrientation(LinearLayoutManager.VERTICAL);
        explist.setLayoutManager(llmexp);
        explist.setNestedScrollingEnabled(false);

        otherlist=(RecyclerView)findViewById(R.id.otherlist);
        LinearLayoutManager llm=new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        otherlist.setLayoutManager(llm);
        otherlist.setNestedScrollingEnabled(false);
        // Requests are queued only when the connectivity check passes. Otherwise
        // InternetError.showerro reports the problem, and every section keeps whatever its layout
        // shows by default.
        ConnectionDetector cd=new ConnectionDetector(this);
        if(cd.isConnectingToInternet())
        {
            // Each call adds its request to the screen's one RequestQueue, where the requests run
            // side by side and their replies land in any order. No section waits on another, and
            // each reply only touches its own views.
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
            InternetError.showerro(CandidateDetails.this);
        }
        updateresum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text that getresume's reply placed in resumenm is the file name. It is
                // appended to the document folder path and passed to showdoc. Connectivity is
                // checked again here because it may have changed since onCreate.
                String res=resumenm.getText().toString();
                ConnectionDetector cd=new ConnectionDetector(CandidateDetails.this);
                if(cd.isConnectingToInternet())
                {
                    showdoc("https://www.jobsportal.example/Mobileapp/CarrierPortal/doc/"+res);
                }else{
                    InternetError.showerro(CandidateDetails.this);
                }
            }
        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawable the image view holds at tap time is what gets shown. Once Picasso
                // has filled the view, that is the loaded photo.
                Drawable dr=img.getDrawable();
                showimage(dr);
            }
        });
        btcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // mno is empty before the profile reply and after that reply marks the number
                    // hidden, so both cases end in the toast. ACTION_DIAL only opens the dialer
                    // with the number filled in and needs no call permission. The catch swallows a
                    // device with no dialer app.
                    if(!mno.isEmpty()){
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:"+mno));
                        startActivity(intent);
                    }
                    else
                    {
                        Toast.makeText(CandidateDetails.this,"Number Not available",Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){}
            }
        });

        btmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Here mno is not checked, so with an empty value the messaging app opens with
                    // no recipient. The sms_body extra preloads empty message text.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"+mno));
                    intent.putExtra("sms_body", "");
                    startActivity(intent);
                }catch (Exception e){}
            }
        });
    }
    /**
     * The up arrow behaves exactly like the Back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    @Override
    public void onBackPressed() {
        finish();

    }

    @Override
    protected void onDestroy() {
        // If the reply never came, the progress dialog is still showing. Dismissing it here keeps
        // it from outliving the activity's window.
        if(profileDialog!=null && profileDialog.isShowing()){
            profileDialog.dismiss();
        }
        // Stopping the queue halts its dispatchers, so requests still waiting are not sent after
        // the screen closes. The null check covers a screen that was offline in onCreate and never
        // built a queue.
        if(sharedQueue!=null){
            sharedQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Creates the single Volley queue on the first call and returns the same instance after that.
     * Volley.newRequestQueue also starts the queue, so requests added through here run without a
     * separate start call.
     */
    private RequestQueue queue() {
        if(sharedQueue==null){
            sharedQueue=Volley.newRequestQueue(this);
        }
        return sharedQueue;
    }

    /**
     * A public entry point that only starts the private education request.
     */
    public void edubind()
    {
            edu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.go_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Going home starts BottomHome and finishes this screen so it is not left on the back
        // stack. The call still falls through to the superclass afterwards.
        if(item.getItemId()==R.id.gohome1)
        {
            startActivity(new Intent(CandidateDetails.this,BottomHome.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads contacts. Each object in the "conn" array needs id, name, mno, adrs, email and type,
     * because getString throws JSONException on a missing key. The catch then drops the whole
     * list, and the grid gets no adapter.
     */
    private void conn() {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url_getconn,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray heroArray = jsonObject.getJSONArray("conn");
                                // The list is filled completely before the adapter is built, so
                                // the grid never sees a partial result.
                                ArrayList<SetGetMethod> res = new ArrayList<SetGetMethod>();
                                for (int i = 0; i < heroArray.length(); i++) {
                                    JSONObject c = heroArray.getJSONObject(i);
                                    SetGetMethod s= new SetGetMethod();
                                    s.setConnId(c.getString("id"));
                                    s.setConnName(c.getString("name"));
                                    s.setConnMno(c.getString("mno"));
                                    s.setConnadrs(c.getString("adrs"));
                                    s.setConemail(c.getString("email"));
                                    s.setConnType(c.getString("type"));
                                    res.add(s);
                                }
                                // A new adapter replaces any earlier one, so a repeated call shows
                                // only the latest reply.
                                conlist.setAdapter(new conn_Adapter(CandidateDetails.this,res));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("id", usid);
                    return params;
                }
            };
            RequestQueue requestQueue = queue();
            requestQueue.add(stringRequest);

    }

    /**
     * Education entries store clg, qly, dt and per in the ClgName, CourceNm, PsYear and Marks
     * slots, which edu_Adapter reads back. exp() reuses the same slots for job data.
     */
    private void edu() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_getedu,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray heroArray = jsonObject.getJSONArray("edu");
                            ArrayList<SetGetMethod> res = new ArrayList<SetGetMethod>();
                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);
                                SetGetMethod s= new SetGetMethod();
                                s.setClgName(c.getString("clg"));
                                s.setCourceNm(c.getString("qly"));
                                s.setPsYear(c.getString("dt"));
                                s.setMarks(c.getString("per"));
                                s.setEduID(c.getString("id"));
                                res.add(s);
                            }
                            edulist.setAdapter(new edu_Adapter(CandidateDetails.this,res));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("id", usid);
                return params;
            }
        };
        RequestQueue requestQueue = queue();
        requestQueue.add(stringRequest);
    }

    /**
     * The reply is plain text, not JSON. A non-empty body is taken as the resume file name and
     * shows both the name and the button; an empty body hides both. A network failure changes
     * neither, so they keep their layout visibility.
     */
    public void getresume()
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlgetresume,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Even a body that is only whitespace counts as non-empty here, so it
                            // would show the button with a blank name.
                            if(!response.isEmpty()){
                                resumenm.setText(response);
                                updateresum.setVisibility(View.VISIBLE);
                                resumenm.setVisibility(View.VISIBLE);
                            }
                            else {
                                updateresum.setVisibility(View.GONE);
                                resumenm.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", usid);
                return params;
            }
        };
        RequestQueue requestQueue = queue();
        requestQueue.add(stringRequest);
    }

    /**
     * A public entry point that only starts the other-activities request.
     */
    public void otherbind()
    {
            otherload();
    }
    /**
     * Each "other" entry keeps its other and id strings. otherskill_Adapter shows only the other
     * text, one entry per RecyclerView row.
     */
    private void otherload() {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url_getother,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray heroArray = jsonObject.getJSONArray("other");
                                ArrayList<SetGetMethod> res = new ArrayList<SetGetMethod>();
                                for (int i = 0; i < heroArray.length(); i++) {
                                    JSONObject c = heroArray.getJSONObject(i);
                                    SetGetMethod s= new SetGetMethod();
                                    s.setOtherAct(c.getString("other"));
                                    s.setOtherID(c.getString("id"));
                                    res.add(s);
                                }
                                otherlist.setAdapter(new otherskill_Adapter(res));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {


                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("id", usid);
                    return params;
                }
            };
            RequestQueue requestQueue = queue();
            requestQueue.add(stringRequest);
    }

    /**
     * A public entry point that only starts the locations request.
     */
    public void locbind()
    {
        loc();
    }
    /**
     * Builds one line of text from the "loc" array instead of a list. For example, entries A and B
     * give "A, B ", and a single entry A gives "A ".
     */
    private void loc()
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_getloc,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray heroArray = jsonObject.getJSONArray("loc");
                            String llnm="";
                            ArrayList<SetGetMethod> res = new ArrayList<SetGetMethod>();
                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);
                                SetGetMethod s= new SetGetMethod();
                                // Locations are joined with commas; the last one ends with a space
                                if(i==heroArray.length()-1)
                                {
                                    llnm+=c.getString("loc")+" ";
                                }
                                else{
                                    llnm+=c.getString("loc")+", ";
                                }

                            }
                            // An empty array leaves llnm empty, so the location line is hidden
                            // rather than shown blank. A JSON error skips this check and leaves
                            // the line as laid out.
                            if(!llnm.isEmpty()){
                                txtloc.setVisibility(View.VISIBLE);
                                txtloc.setText(llnm);
                            }
                            else{
                                txtloc.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("id", usid);
                return params;
            }
        };
        RequestQueue requestQueue = queue();
        requestQueue.add(stringRequest);
    }

    /**
     * A public entry point that only starts the experience request.
     */
    public void expbind()
    {
            exp();
    }
    /**
     * Experience entries reuse the education slots. The company goes in ClgName, the designation
     * with its type in CourceNm, the period in PsYear and the salary in Marks. That lets
     * exp_Adapter bind with the same getters and the same row layout as education.
     */
    private void exp() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_getexp,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray heroArray = jsonObject.getJSONArray("exp");
                            ArrayList<SetGetMethod> res = new ArrayList<SetGetMethod>();
                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);
                                SetGetMethod s= new SetGetMethod();
                                s.setClgName(c.getString("cmp"));
                                // For example, desg "Manager" with type "Full time" is stored as
                                // "Manager (Full time)".
                                s.setCourceNm(c.getString("desg")+" ("+c.getString("type")+")");

                                String cu=c.getString("current");
                                String ldt;
                                // Any non-empty current value marks the job as ongoing, whatever
                                // its text; only an empty one uses enddt. PsYear then reads
                                // "<joindt> - Present" or "<joindt> - <enddt>".
                                if(cu.isEmpty())
                                {
                                    ldt=c.getString("enddt");
                                }
                                else{
                                    ldt="Present";
                                }
                                s.setPsYear(c.getString("joindt")+" - "+ldt);
                                s.setMarks(c.getString("salary"));
                                s.setExpID(c.getString("id"));
                                res.add(s);
                            }
                            explist.setAdapter(new exp_Adapter(res));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("id", usid);
                return params;
            }
        };
        RequestQueue requestQueue = queue();
        requestQueue.add(stringRequest);
    }


    /**
     * Fills the header views from the "profile" array. The loop writes every entry into the same
     * views, so with several entries the last one wins, and mno also ends up holding the last
     * entry's value.
     */
    private void loadprofile() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("loading data...");
        pDialog.setIndeterminate(false);
        // The dialog can be cancelled by the user, but the request keeps running. Both the success
        // and the error listener dismiss it.
        pDialog.setCancelable(true);


        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed before parsing, so a malformed reply that lands
                        // in the JSONException catch does not leave it spinning.
                        pDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray heroArray = jsonObject.getJSONArray("profile");
                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);
                                String fnm=c.getString("nm");
                                String lnm=c.getString("lnm");
                                // Each name part is trimmed before joining so stray spaces from
                                // the server do not double up; " A " and "B " become "A B".
                                txtnm.setText(fnm.trim()+" "+lnm.trim());
                                txthead.setText(c.getString("head"));
                                txtadrs.setText(c.getString("city")+","+c.getString("state"));
                                String h=c.getString("mnostatus");
                                mno=c.getString("mno");
                                // texp keeps "0" unless the split below yields at least two parts.
                                String texp="0";
                                String exp=c.getString("exp");
                                // Experience comes as "years-months"
                                if(!exp.isEmpty()){
                                    // "3-6" splits into [3, 6] and shows "Total Experience : 3
                                    // Year - 6 Months". "5" or "3-" gives one part, so sexp[1]
                                    // throws ArrayIndexOutOfBoundsException, the catch ignores it
                                    // and "0" remains. Parts after the second are ignored.
                                    String sexp[]=exp.split("-");
                                    try{
                                        String yr=sexp[0];
                                        String mn=sexp[1];

                                         texp=yr+" Year - "+mn+" Months";
                                    }catch (Exception e){

                                    }
                                }
                                txtexp.setText("Total Experience : "+texp);
                                // A status of "on" hides the mobile number
                                if(h.equalsIgnoreCase("on")){
                                    txtmno.setText("Mobile No : NA");
                                    // Clearing mno is what makes the call button's empty check
                                    // show its toast. INVISIBLE hides the button but keeps its
                                    // space in the layout.
                                    mno="";
                                    btcall.setVisibility(View.INVISIBLE);
                                }
                                else{txtmno.setText(mno);}
                                txtemail.setText(c.getString("email"));
                                txtdob.setText("Birth Date : "+c.getString("dob"));
                                txtsum.setText(c.getString("sum"));
                                gender.setText("Gender : "+c.getString("gender"));
                                // Only spaces are percent-encoded before Picasso loads the
                                // address; other characters pass through unchanged. Picasso fills
                                // the image view asynchronously.
                                String pp=c.getString("img").replace(" ","%20");
                                Picasso.with(CandidateDetails.this).load(pp).into(img);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", usid);


                return params;
            }
        };

        RequestQueue requestQueue = queue();
        // The dialog is shown and recorded before the request is queued, so onDestroy can find it
        // even if the activity closes at once.
        pDialog.show();
        profileDialog=pDialog;

        requestQueue.add(stringRequest);
    }

    /**
     * A fire-and-forget POST of the id. The reply and any error are ignored, and nothing on the
     * screen depends on it.
     */
    private void updatecount()
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_count,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", usid);
                return params;
            }
        };
        RequestQueue requestQueue = queue();
        requestQueue.add(stringRequest);
    }

    /**
     * Grid adapter for achievement rows. getCount, getItem and getView all read the list given to
     * the two-argument constructor, and item ids are simply positions.
     */
    public class achive_Adapter extends BaseAdapter {
        Context context;
        private ArrayList<SetGetMethod> itemDetailsrrayList=null;;
        String type,imgfullurl; String imageUrl;

        public achive_Adapter()
        {

        }

        public achive_Adapter(Context context, ArrayList<SetGetMethod> collection) {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View row=convertView;

            // A row is inflated only when the grid offers none to recycle. Its ViewHolder is
            // stored as the row's tag, so a recycled row skips the findViewById lookups.
            if (convertView == null) {
                row= LayoutInflater.from(context).inflate(R.layout.achivadapter,parent,false);
                System.out.println("Position*****************"+position);
                holder = new ViewHolder();

                holder.title = (TextView) row.findViewById(R.id.adacnm);

                holder.cource=(TextView) row.findViewById(R.id.adaccmp);
                holder.del=(ImageButton) row.findViewById(R.id.adacedit);
                holder.img=(ImageView) row.findViewById(R.id.adacimg);
                row.setTag(holder);
            }
            else{
                holder = (ViewHolder) row.getTag();
            }
            final SetGetMethod newsItem=itemDetailsrrayList.get(position);
            if(newsItem!=null){
                holder.title.setText(newsItem.getACname());
                holder.cource.setText(newsItem.getAcCmp());
                String imgpath=newsItem.getACimg();
                // An empty path skips the Picasso load and clears the image.
                if(!imgpath.isEmpty()){
                    Picasso.with(CandidateDetails.this).load(imgpath).into(holder.img);
                }
                else{
                    // Cancelling matters because a recycled row may still have a load pending for
                    // an earlier item. Without it, that image could arrive later and overwrite the
                    // cleared view.
                    Picasso.with(CandidateDetails.this).cancelRequest(holder.img);
                    holder.img.setImageDrawable(null);
                }


            }
            return row;
        }
        private class ViewHolder {

            ImageButton del;
            ImageView img;
            TextView title,cource;

        }
    }

    /**
     * RecyclerView adapter for experience rows. It inflates the education row layout and binds the
     * same four text views, with the Marks slot holding the salary.
     */
    public class exp_Adapter extends RecyclerView.Adapter<exp_Adapter.ViewHolder>{

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            TextView cource;
            TextView year;
            TextView marks;
            public ViewHolder(View itemView) {
                super(itemView);
                title = (TextView)itemView.findViewById(R.id.txtedunm);
                cource = (TextView)itemView.findViewById(R.id.txtedcource);
                year = (TextView)itemView.findViewById(R.id.txtedyear);
                marks = (TextView)itemView.findViewById(R.id.txtedexp);
            }
        }
        ArrayList<SetGetMethod> itemDetailsrrayList= new ArrayList<SetGetMethod>();
        public exp_Adapter(ArrayList<SetGetMethod> list) {
            this.itemDetailsrrayList = list;
        }

        @Override
        public int getItemCount() {
            return itemDetailsrrayList.size();
        }
        public SetGetMethod getItem(int i) {
            return itemDetailsrrayList.get(i);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A holder is created only when RecyclerView has none to reuse; onBindViewHolder then
            // fills it for each position.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.eduadapter, parent, false);
            return new ViewHolder(itemView);
        }



        @Override
        public void onBindViewHolder(ViewHolder holder, final int position)
        {
            final SetGetMethod newsItem=itemDetailsrrayList.get(position);
            if(newsItem!=null){
                holder.title.setText(newsItem.getClgName());
                holder.cource.setText(newsItem.getCourceNm());
                holder.year.setText(newsItem.getPsYear());
                String ctc=newsItem.getMarks();
                // Visibility is set both ways because RecyclerView reuses holders. A holder hidden
                // for an empty salary would otherwise stay hidden when it is bound to an item that
                // has one.
                if(ctc.isEmpty()){
                    holder.marks.setVisibility(View.GONE);
                }
                else{
                    holder.marks.setVisibility(View.VISIBLE);
                }
                holder.marks.setText("Annual Income : "+newsItem.getMarks());

            }


        }
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }
    }

    /**
     * RecyclerView adapter with one text view per row, filled from getOtherAct for each item in
     * the list it was given.
     */
    public class otherskill_Adapter extends RecyclerView.Adapter<otherskill_Adapter.ViewHolder>{

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView title;

            public ViewHolder(View itemView) {
                super(itemView);
                title = (TextView)itemView.findViewById(R.id.txtadponm);
            }
        }
        ArrayList<SetGetMethod> itemDetailsrrayList= new ArrayList<SetGetMethod>();
        public otherskill_Adapter(ArrayList<SetGetMethod> list) {
            this.itemDetailsrrayList = list;
        }

        @Override
        public int getItemCount() {
            return itemDetailsrrayList.size();
        }
        public SetGetMethod getItem(int i) {
            return itemDetailsrrayList.get(i);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.otheradapter, parent, false);
            return new ViewHolder(itemView);
        }



        @Override
        public void onBindViewHolder(ViewHolder holder, final int position)
        {
            final SetGetMethod newsItem=itemDetailsrrayList.get(position);
            if(newsItem!=null){
                holder.title.setText(newsItem.getOtherAct());

            }

        }
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }
    }
    /**
     * Grid adapter for language rows. It shows the LangName and ReadWrite values that getlanguage
     * sets from each entry's name and type, and it reuses recycled rows through a tagged
     * ViewHolder.
     */
    public class lang_Adapter extends BaseAdapter {
        Context context;
        private ArrayList<SetGetMethod> itemDetailsrrayList=null;;
        String type,imgfullurl; String imageUrl;
        public lang_Adapter()
        {

        }
        public lang_Adapter(Context context, ArrayList<SetGetMethod> collection) {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View row=convertView;

            if (convertView == null) {
                row= LayoutInflater.from(context).inflate(R.layout.langadapter,parent,false);
                System.out.println("Position*****************"+position);
                holder = new ViewHolder();

                holder.title = (TextView) row.findViewById(R.id.txtlangnm);

                holder.cource=(TextView) row.findViewById(R.id.txtlangtype);
                holder.del=(ImageButton) row.findViewById(R.id.btdellangu);
                row.setTag(holder);
            }
            else{
                holder = (ViewHolder) row.getTag();
            }
            final SetGetMethod newsItem=itemDetailsrrayList.get(position);
            if(newsItem!=null){
                holder.title.setText(newsItem.getLangName());
                holder.cource.setText(newsItem.getReadWrite());

            }
            return row;
        }
        private class ViewHolder {

            ImageButton del;
            TextView title,cource;

        }
    }
    /**
     * Binds education rows into the same layout exp_Adapter uses. Marks is prefixed with
     * "Percentage/Grade : ", so an empty per value still shows the label with nothing after it.
     */
    public class edu_Adapter extends BaseAdapter {
        Context context;
        private ArrayList<SetGetMethod> itemDetailsrrayList=null;;
        String type,imgfullurl; String imageUrl;
        public edu_Adapter()
        {

        }
        public edu_Adapter(Context context, ArrayList<SetGetMethod> collection) {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View row=convertView;

            if (convertView == null) {
                // The inflated row is tagged with its holder so that later recycled rows go
                // straight to binding.
                row= LayoutInflater.from(context).inflate(R.layout.eduadapter,parent,false);
                System.out.println("Position*****************"+position);
                holder = new ViewHolder();

                holder.title = (TextView) row.findViewById(R.id.txtedunm);

                holder.cource=(TextView) row.findViewById(R.id.txtedcource);
                holder.year=(TextView)row.findViewById(R.id.txtedyear);
                holder.marks=(TextView)row.findViewById(R.id.txtedexp);
                row.setTag(holder);
            }
            else{
                holder = (ViewHolder) row.getTag();
            }
            final SetGetMethod newsItem=itemDetailsrrayList.get(position);
            if(newsItem!=null){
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

    /**
     * Grid adapter for contacts. The title joins name and type; for example, name "A" and type "B"
     * give "A (B)". The number, address and email fill the other three text views.
     */
    public class conn_Adapter extends BaseAdapter {
        Context context;
        private ArrayList<SetGetMethod> itemDetailsrrayList=null;;
        String type,imgfullurl; String imageUrl;
        public conn_Adapter()
        {

        }
        public conn_Adapter(Context context, ArrayList<SetGetMethod> collection) {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View row=convertView;

            if (convertView == null) {
                row= LayoutInflater.from(context).inflate(R.layout.connadapter,parent,false);
                System.out.println("Position*****************"+position);
                holder = new ViewHolder();

                holder.title = (TextView) row.findViewById(R.id.txtconnnm);

                holder.temail=(TextView) row.findViewById(R.id.tcemail);

                holder.tmno=(TextView)row.findViewById(R.id.tcmno1);
                holder.tadrs=(TextView)row.findViewById(R.id.tcadrs);
                holder.del=(ImageButton)row.findViewById(R.id.delconn);
                row.setTag(holder);
            }
            else{
                holder = (ViewHolder) row.getTag();
            }
            final SetGetMethod newsItem=itemDetailsrrayList.get(position);
            if(newsItem!=null){
                holder.title.setText(newsItem.getConnName()+" ("+newsItem.getConnType()+")");
                holder.tmno.setText(newsItem.getConnMno());
                holder.tadrs.setText(newsItem.getConnadrs());
                holder.temail.setText(newsItem.getConemail());

            }
            return row;
        }
        private class ViewHolder {
            ImageButton del;
            TextView tadrs,title,tmno,temail;

        }
    }
    /**
     * Starts DocResumeView with the full document address in the "path" extra.
     */
    public void showdoc(String path)
    {
        Intent intent=new Intent(CandidateDetails.this,DocResumeView.class);
        intent.putExtra("path",path);
        startActivity(intent);
    }
    /**
     * Each "lang" object needs id, name and type. A missing key throws JSONException, and the
     * language grid is then left without an adapter.
     */
    private void getlanguage() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_getlang,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray heroArray = jsonObject.getJSONArray("lang");
                            ArrayList<SetGetMethod> res = new ArrayList<SetGetMethod>();
                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);
                                SetGetMethod s= new SetGetMethod();
                                s.setLangID(c.getString("id"));
                                s.setLangName(c.getString("name"));
                                s.setReadWrite(c.getString("type"));
                                res.add(s);
                            }
                            langlist.setAdapter(new lang_Adapter(CandidateDetails.this,res));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", usid);

                return params;
            }
        };
        RequestQueue requestQueue = queue();
        requestQueue.add(stringRequest);
    }

    /**
     * Builds a dialog around the showimgzoom layout and puts the given drawable in its PhotoView,
     * which supports pinch zoom. The close button dismisses the dialog that was created from the
     * builder.
     */
    public void showimage(Drawable dr)
    {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(CandidateDetails.this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.showimgzoom, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        PhotoView img=(PhotoView)dialogView.findViewById(R.id.imgzoomcand);
        ImageButton btclose=(ImageButton)dialogView.findViewById(R.id.btclosezoom);
        btclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        img.setImageDrawable(dr);
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {


            }
        });
        alertDialog.show();
    }

    /**
     * The image address is the entry's "path" prefix joined to its "img" name with spaces encoded;
     * for example, "p/" and "a b.png" give "p/a%20b.png". The "path" key is read only when img is
     * non-empty, and an empty img stores "", which makes the adapter clear the image instead of
     * loading it.
     */
    public void getAchive()
    {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_getachive,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray heroArray = jsonObject.getJSONArray("achiv");
                            ArrayList<SetGetMethod> res = new ArrayList<SetGetMethod>();
                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);
                                SetGetMethod s= new SetGetMethod();
                                s.setAVId(c.getString("id"));
                                s.setACname(c.getString("nm"));
                                s.setAcCmp(c.getString("cmp"));
                                String path=c.getString("img");
                                if(!path.isEmpty()){
                                    s.setACimg(c.getString("path")+path.replace(" ","%20"));
                                }
                                else{
                                    s.setACimg("");
                                }
                                res.add(s);
                            }

                           // A failure in setAdapter is shown to the user as a toast with the
                           // exception text, while JSON errors only go to the log.
                           try{
                               achilist.setAdapter(new achive_Adapter(CandidateDetails.this,res));
                           }
                           catch (Exception e){
                               Toast.makeText(CandidateDetails.this,""+e,Toast.LENGTH_SHORT).show();
                           }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", usid);

                return params;
            }
        };
        RequestQueue requestQueue = queue();
        requestQueue.add(stringRequest);

    }
}
