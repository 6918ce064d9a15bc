/*
 * Shows one candidate's full profile, identified by the "id" string extra of the launching intent.
 * When a connection is available, onCreate starts ten independent POST requests on one lazily
 * created Volley queue, each sending that id: view count, profile, education, experience,
 * achievements, languages, other skills, locations, resume name and connections. Each response
 * fills its own views or builds a fresh inner adapter over a list of SetGetMethod holders, and
 * responses may arrive in any order. The profile response also sets mno, which the call and
 * message buttons read later. onDestroy dismisses the profile progress dialog and stops the shared
 * queue.
 */
package my.apparel.hub.application;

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
 * Holds the views that the responses fill, the candidate id posted with every request, and one
 * endpoint address per section.
 */
public class CandidateDetails extends AppCompatActivity {
    RoundedImageView img;
    TextView txtnm,txthead,txtadrs,txtmno,gender,txtemail,txtdob,txtloc,txtsum,resumenm,txtexp;
    Button updateresum,btcall,btmsg;
    /**
     * mno starts empty, so the call button shows its toast until the profile response fills it,
     * and loadprofile empties it again when the number is hidden. usid comes from the launching
     * intent and is the only parameter every request posts.
     */
    String mno="",usid;
    /**
     * Profile endpoint; each other section has its own address below. urlgetresume answers with a
     * bare file name rather than JSON.
     */
    String url = "https://www.careerdesk.example/Mobileapp/CarrierPortal/getprofile.php";
    String url_getachive = "https://www.careerdesk.example/Mobileapp/CarrierPortal/getachive.php";
    String url_getother = "https://www.careerdesk.example/Mobileapp/CarrierPortal/getother.php";
    String url_getexp = "https://www.careerdesk.example/Mobileapp/CarrierPortal/getexp.php";
    String url_getedu = "https://www.careerdesk.example/Mobileapp/CarrierPortal/getedu.php";
    String url_getloc = "https://www.careerdesk.example/Mobileapp/CarrierPortal/getloc.php";
    String url_getconn = "https://www.careerdesk.example/Mobileapp/CarrierPortal/getconn.php";
    String url_getlang = "https://www.careerdesk.example/Mobileapp/CarrierPortal/getlang.php";
    /**
     * Posted once each time onCreate runs with a connection; its response is ignored.
     */
    String url_count = "https://www.careerdesk.example/Mobileapp/CarrierPortal/updateviewcount.php";
    String urlgetresume = "https://www.careerdesk.example/Mobileapp/CarrierPortal/getresumenm.php";
    String filenm;
    /**
     * The four grid sections, each fed by one of the BaseAdapter subclasses below and put in
     * expanded mode in onCreate.
     */
    ExpandableHeightGridView edulist,conlist,achilist,langlist;
    /**
     * The two RecyclerView sections, fed by exp_Adapter and otherskill_Adapter.
     */
    RecyclerView explist,otherlist;
    /**
     * Created on first use by queue(), so every request of this screen shares one queue that
     * onDestroy can stop.
     */
    private RequestQueue sharedQueue;
    /**
     * Kept so onDestroy can dismiss the profile dialog if the activity ends while it is still
     * showing.
     */
    private ProgressDialog profileDialog;
    /**
     * Binds every view and configures the two RecyclerViews, then starts the loaders only when a
     * connection is available. Otherwise only the error display runs and the sections keep their
     * layout state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_candidate_details);

        // getSupportActionBar returns null when the theme has no action bar; the catch then just
        // leaves out the up arrow.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e)
        {}
        setTitle("Candidate Details");

         // getExtras() is null for an intent without extras, so this screen must be started with
         // an "id" string. It is read before any request is queued because every getParams posts
         // it.
         usid= getIntent().getExtras().getString("id");
        langlist=(ExpandableHeightGridView)findViewById(R.id.langlist);
        langlist.setExpanded(true);
        resumenm=(TextView) findViewById(R.id.txtresumennm);
        updateresum=(Button)findViewById(R.id.btupdateresume);
        txtnm=(TextView)findViewById(R.id.txthmnm);
        txthead=(TextView)findViewById(R.id.txthmhead);
        txtadrs=(TextView)findViewById(R.id.txthmadrs);
        txtmno=(TextView)findViewById(R.id.txthmmno);
        gender=(TextView)findViewById(R.id.txthmgender);
        txtemail=(TextView)findViewById(R.id.txthmemail);
        txtdob=(TextView)findViewById(R.id.txthmdob);
        txtloc=(TextView) findViewById(R.id.txtadplocnm);
        btcall=(Button) findViewById(R.id.btcandcall);
        btmsg=(Button)findViewById(R.id.btcandmsg);
        txtsum=(TextView)findViewById(R.id.txthmsummary);
        txtexp=(TextView) findViewById(R.id.txtttexp);
        img=(RoundedImageView) findViewById(R.id.profile_image);
        edulist=(ExpandableHeightGridView) findViewById(R.id.edulist);
        edulist.setExpanded(true);
        conlist=(ExpandableHeightGridView) findViewById(R.id.connlist);
        conlist.setExpanded(true);
        achilist=(ExpandableHeightGridView) findViewById(R.id.achilist);
        achilist.setExpanded(true);
        explist=(RecyclerView)findViewById(R.id.explist);
        // Each RecyclerView gets its own LinearLayoutManager, because one manager instance cannot
        // serve two lists.
        LinearLayoutManager llmexp = new LinearLayoutManager(this);
        llmexp.setOrientation(LinearLayoutManager.VERTICAL);
        explist.setLayoutManager(llmexp);
        // Nested scrolling is turned off so the list does not take part in nested scrolling with
        // its parent.
        explist.setNestedScrollingEnabled(false);
        otherlist=(RecyclerView)findViewById(R.id.otherlist);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        otherlist.setLayoutManager(llm);
        otherlist.setNestedScrollingEnabled(false);
        // The loaders run side by side on the shared queue. Each one writes only its own views,
        // except loadprofile, which also sets mno for the call and message buttons.
        if (new ConnectionDetector(this).isConnectingToInternet()) {
            // The view count is posted before anything else, every time onCreate runs with a
            // connection, including when the activity is re-created.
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
        }
        else{
            // With no connection nothing is requested, so every section stays as the layout
            // defines it.
            InternetError.showerro(this);
        }
        // This button only becomes visible after getresume receives a non-empty name, so resumenm
        // holds the file name whenever it can be tapped.
        updateresum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String res=resumenm.getText().toString();
                // The connection is checked again at tap time because it may have dropped since
                // the page loaded.
                if (new ConnectionDetector(CandidateDetails.this).isConnectingToInternet()) {
                    // The file name is appended unencoded to the document folder address and
                    // reaches DocResumeView as its path extra.
                    showdoc("https://www.careerdesk.example/Mobileapp/CarrierPortal/doc/"+res);
                }
                else{
                    InternetError.showerro(CandidateDetails.this);
                }
            }
        });
        // Opens the zoom dialog with the drawable the image view holds at tap time. That is the
        // profile picture only once Picasso has finished loading it.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Drawable dr =img.getDrawable();
                showimage(dr);
            }
        });
        // Dials only when a number is known. A hidden or not-yet-loaded number leaves mno empty
        // and shows the toast instead. ACTION_DIAL opens the dialer without placing the call, so
        // no call permission is needed.
        btcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exceptions, such as no app handling the intent, are swallowed so a tap cannot
                // crash the screen.
                try {
                    if (!mno.isEmpty()) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + mno));
                        startActivity(intent);
                    } else {
                        Toast.makeText(CandidateDetails.this, "Number Not available", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e)
                {}
            }
        });
        // Opens a messaging app through the sms: scheme, addressed to the current mno, with the
        // body preset to empty text.
        btmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"+mno));
                    sendIntent.putExtra("sms_body", "");
                    startActivity(sendIntent);
                }catch (Exception e) {}
            }
        });
    }

    /**
     * Up navigation behaves exactly like back, which here finishes this activity.
     */
    @Override
    public boolean onSupportNavigateUp() {

        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Finishing returns to whatever activity lies below this one in the task.
        finish();
    }
    /**
     * Lazily builds the single Volley queue for this activity. Every loader goes through here so
     * onDestroy has only one queue to stop.
     */
    private RequestQueue queue() {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(this);
        }
        return sharedQueue;
    }
    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the window goes away avoids a
        // leaked-window error when the activity ends mid-load.
        if (profileDialog != null && profileDialog.isShowing()) {
            profileDialog.dismiss();
        }
        if (sharedQueue != null) {
            // Stopping the queue halts its dispatchers, so no further queued requests are sent
            // once the screen is gone.
            sharedQueue.stop();
        }
        super.onDestroy();
    }
    /**
     * Public entry that only runs edu(); otherbind, locbind and expbind wrap their loaders the
     * same way.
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
        // The home item opens BottomHome and finishes this screen, so back does not return here.
        // Every item still falls through to the default handling.
        if (item.getItemId() == R.id.gohome1) {
            startActivity(new Intent(this,BottomHome.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Posts the id and expects an object whose conn array holds id, name, mno, adrs, email and
     * type for each entry. getString throws on a missing key, and the JSONException catch then
     * leaves the whole grid unset, not just that entry.
     */
    private void conn()
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_getconn,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray heroArray = jsonObject.getJSONArray("conn");
                            ArrayList<SetGetMethod> res = new ArrayList<>();
                            for (int i = 0; i < heroArray.length(); i++) {
                                //Getting each object of JSON Array
                                JSONObject c = heroArray.getJSONObject(i);
                                SetGetMethod s=new SetGetMethod();
                                s.setConnId(c.getString("id"));
                                s.setConnName(c.getString("name"));
                                s.setConnMno(c.getString("mno"));
                                s.setConnadrs(c.getString("adrs"));
                                s.setConemail(c.getString("email"));
                                s.setConnType(c.getString("type"));
                                res.add(s);
                            }
                            // A fresh adapter is set on every response, so the grid shows exactly
                            // this response's entries. An empty array gives an empty grid.
                            conlist.setAdapter(new conn_Adapter(CandidateDetails.this,res));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Network and server errors are dropped without any message; the grid keeps
                    // whatever it showed before.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id",usid);
                return params;
            }
        };
        // Same shared queue as every other loader.
        RequestQueue requestQueue = queue();
        requestQueue.add(stringRequest);
    }
    /**
     * Maps each edu entry into the generic holder: clg becomes the college name, qly the course,
     * dt the year, per the marks. edu_Adapter reads these same fields back.
     */
    private void edu()
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_getedu,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray heroArray = jsonObject.getJSONArray("edu");
                            ArrayList<SetGetMethod> res = new ArrayList<>();
                            for (int i = 0; i < heroArray.length(); i++) {
                                //Getting each object of JSON Array
                                JSONObject c = heroArray.getJSONObject(i);
                                SetGetMethod s=new SetGetMethod();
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
                Map<String, String> params = new HashMap<>();
                params.put("id",usid);
                return params;
            }
        };
        RequestQueue requestQueue = queue();
        requestQueue.add(stringRequest);
    }
    /**
     * The response body is used as plain text, not JSON. A non-empty body is the resume file name
     * and reveals both the name and the open button; an empty body hides them.
     */
    public void getresume()
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlgetresume,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // A body of only whitespace or a line break still counts as non-empty
                            // and is shown as the name. For a body such as "cv.pdf", the button
                            // later opens the document folder address plus cv.pdf.
                            if(!response.isEmpty()) {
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
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id",usid);
                return params;}};
        RequestQueue requestQueue = queue();
        requestQueue.add(stringRequest);
    }

    public void otherbind()
    {
        otherload();
    }
    /**
     * Reads the other array, keeping each entry's other text and id, and hands the list to
     * otherskill_Adapter, which shows only the text.
     */
    private void otherload()
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_getother,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A body that is not a JSON object with an other array throws, and the
                            // list is then not set at all.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray heroArray = jsonObject.getJSONArray("other");
                            ArrayList<SetGetMethod> res = new ArrayList<>();
                            for (int i = 0; i < heroArray.length(); i++) {
                                //Getting each object of JSON Array
                                JSONObject c = heroArray.getJSONObject(i);
                                SetGetMethod s=new SetGetMethod();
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
                Map<String, String> params = new HashMap<>();
                params.put("id",usid);
                return params;
            }
        };
        RequestQueue requestQueue = queue();
        requestQueue.add(stringRequest);
    }
    public void locbind()
    {
        loc();
    }
    /**
     * Joins every loc value into one line for txtloc rather than building a list.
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
                            ArrayList<SetGetMethod> res = new ArrayList<>();
                            for (int i = 0; i < heroArray.length(); i++) {
                                //Getting each object of JSON Array
                                JSONObject c = heroArray.getJSONObject(i);
                                SetGetMethod s=new SetGetMethod();
                                // Entries are joined with ", " and the last one gets a single
                                // trailing space, so locations A, B and C give "A, B, C ".
                                if(i == heroArray.length()-1) {
                                    llnm = llnm + c.getString("loc")+" ";
                                } else {
                                    llnm = llnm + c.getString("loc")+", ";
                                }
                            }
                            // An empty array leaves llnm empty and hides the line. Any entry makes
                            // the text non-empty because of the separator, so even one empty loc
                            // value gives " " and keeps the line visible.
                            if(!llnm.isEmpty())
                            {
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
                Map<String, String> params = new HashMap<>();
                params.put("id",usid);
                return params;
            }
        };
        RequestQueue requestQueue = queue();
        requestQueue.add(stringRequest);
    }
    public void expbind()
    {
        exp();
    }
    /**
     * Reuses the education holder fields. Company goes in the college slot, designation plus type
     * in the course slot, a date range in the year slot, and salary in the marks slot, which
     * exp_Adapter shows as annual income.
     */
    private void exp()
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_getexp,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray heroArray = jsonObject.getJSONArray("exp");
                            ArrayList<SetGetMethod> res = new ArrayList<>();
                            for (int i = 0; i < heroArray.length(); i++) {
                                //Getting each object of JSON Array
                                JSONObject c = heroArray.getJSONObject(i);
                                SetGetMethod s=new SetGetMethod();
                                s.setClgName(c.getString("cmp"));
                                // A designation Developer with type Full Time gives "Developer
                                // (Full Time)".
                                s.setCourceNm(c.getString("desg")+" ("+c.getString("type")+")");
                                String cu=c.getString("current");
                                String ldt;
                                // An empty current value means the job has ended, so enddt closes
                                // the range. Any non-empty value, whatever its text, shows Present
                                // instead.
                                if(cu.isEmpty())
                                {
                                    ldt=c.getString("enddt");
                                }
                                else
                                {
                                    ldt="Present";
                                }
                                // The range reads joindt, a spaced dash, then either the end date
                                // or Present, for example "J - Present" for a joindt of J.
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
                Map<String, String> params = new HashMap<>();
                params.put("id",usid);
                return params;
            }
        };
        RequestQueue requestQueue = queue();
        requestQueue.add(stringRequest);
    }
    /**
     * Shows a cancelable progress dialog, posts the id, and fills the header views from the
     * profile array. The dialog is dismissed on both success and error, before parsing, so a parse
     * failure cannot leave it on screen.
     */
    private void loadprofile() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("loading data...");
        pDialog.setIndeterminate(false);
        // Cancelable means back can close the dialog. The request keeps running and still fills
        // the views when it answers.
        pDialog.setCancelable(true);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        try {
                            // A body that is not a JSON object with a profile array, such as an
                            // error page, throws JSONException and leaves the header as the layout
                            // set it.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray heroArray = jsonObject.getJSONArray("profile");
                            // Every entry overwrites the same header views. With several entries
                            // the last one stays visible, and mno ends as the last entry's number.
                            for (int i = 0; i < heroArray.length(); i++) {
                                //Getting each object of JSON Array
                                JSONObject c = heroArray.getJSONObject(i);
                                String fnm = c.getString("nm");
                                String lnm=c.getString("lnm");
                                // Both name parts are trimmed before being joined with one space.
                                txtnm.setText(fnm.trim()+" "+lnm.trim());
                                txthead.setText(c.getString("head"));
                                // City and state are joined by a comma with no space.
                                txtadrs.setText(c.getString("city")+","+c.getString("state"));
                                String h=c.getString("mnostatus");
                                mno=c.getString("mno");
                                String texp="0";
                                String exp=c.getString("exp");
                                // exp is read as years-dash-months: "3-6" becomes "3 Year - 6
                                // Months", and "3-6-1" uses only the first two parts. Without a
                                // dash sexp has one element, so sexp[1] throws and is caught, and
                                // texp keeps "0". An empty value also gives "0".
                                if(!exp.isEmpty()) {
                                    String[] sexp = exp.split("-");
                                    try {
                                        String yr = sexp[0];
                                        String mn = sexp[1];
                                        texp=yr+" Year - "+mn+" Months";
                                    }catch (Exception e)
                                    {}

                                }
                                txtexp.setText("Total Experience : "+texp);
                                // A mnostatus of "on", in any letter case, shows NA instead of the
                                // number and makes the call button invisible. mno is cleared
                                // too, so the message button does not address the hidden number.
                                if(h.equalsIgnoreCase("on"))
                                {
                                    txtmno.setText("Mobile No : NA");
                                    mno="";
                                    // INVISIBLE rather than GONE keeps the button's space, so the
                                    // layout around it does not shift.
                                    btcall.setVisibility(View.INVISIBLE);
                                }
                                else{
                                    txtmno.setText(mno);
                                }
                                txtemail.setText(c.getString("email"));
                                txtdob.setText("Birth Date : "+c.getString("dob"));
                                txtsum.setText(c.getString("sum"));
                                gender.setText("Gender : "+c.getString("gender"));
                                // Only spaces are escaped as %20; other characters pass through as
                                // they are. An empty img skips loading and leaves the image view
                                // unchanged.
                                String pp=c.getString("img").replace(" ","%20");
                                if(!pp.isEmpty()) {
                                    // Picasso loads in the background, so the image view shows the
                                    // picture only after the download completes.
                                    Picasso.with(CandidateDetails.this).load(pp).into(img);
                                }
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
                Map<String, String> params = new HashMap<>();
                params.put("id",usid);
                return params;
            }
        };
        RequestQueue requestQueue = queue();
        // The dialog is shown and stored in profileDialog before the request is queued, so
        // onDestroy can dismiss it however the activity ends.
        pDialog.show();
        profileDialog=pDialog;
        requestQueue.add(stringRequest);
    }

    /**
     * Posts the id and ignores both the response and any error, so nothing on screen depends on
     * it.
     */
    private void updatecount() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_count,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {}
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id",usid);
                return params;
            }
        };
        RequestQueue requestQueue = queue();
        requestQueue.add(stringRequest);
    }
    /**
     * Hands the full document address to DocResumeView in the path extra.
     */
    public void showdoc(String path)
    {
        Intent intent =new Intent(CandidateDetails.this,DocResumeView.class);
        intent.putExtra("path",path);
        startActivity(intent);
    }
    /**
     * Reads the lang array and stores id, name and type, with type going through setReadWrite, for
     * lang_Adapter, which shows the name and that type.
     */
    private void getlanguage()
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_getlang,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray heroArray = jsonObject.getJSONArray("lang");
                            ArrayList<SetGetMethod> res = new ArrayList<>();
                            for (int i = 0; i < heroArray.length(); i++) {
                                //Getting each object of JSON Array
                                JSONObject c = heroArray.getJSONObject(i);
                                SetGetMethod s=new SetGetMethod();
                                s.setLangID(c.getString("id"));
                                s.setLangName(c.getString("name"));
                                s.setReadWrite(c.getString("type"));
                                res.add(s);
                            }
                            // The activity is passed as context so the rows are inflated with its
                            // theme.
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
                Map<String, String> params = new HashMap<>();
                params.put("id",usid);
                return params;
            }
        };
        RequestQueue requestQueue = queue();
        requestQueue.add(stringRequest);
    }

    /**
     * Grid adapter over the language entries. It keeps the list it is given rather than a copy,
     * and each position's id is the position itself.
     */
    public class lang_Adapter extends BaseAdapter {
        private ArrayList<SetGetMethod> itemDetailsrrayList = null;
        String type;
        String imageUrl,imgfullurl;
        Context context;
        public lang_Adapter()
        {}
        public lang_Adapter(Context context, ArrayList<SetGetMethod> collection)
        {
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
        /**
         * View-holder reuse: a new row is inflated and its child views are looked up once, then
         * stored in the row's tag. A recycled convertView gets its holder back from the tag, so
         * only the texts are rebound.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final View row;
            ViewHolder holder = null;
            if (convertView == null) {
                row = LayoutInflater.from(context).inflate(R.layout.langadapter, parent, false);
                System.out.println("Position*****************" + position);
                holder = new ViewHolder();
                holder.title = (TextView) row.findViewById(R.id.txtlangnm);
                holder.cource = (TextView) row.findViewById(R.id.txtlangtype);
                holder.del=(ImageButton)row.findViewById(R.id.btdellangu);
                row.setTag(holder);
            } else {
                row = convertView;
                holder = (ViewHolder) row.getTag();
            }

            SetGetMethod newsItem = itemDetailsrrayList.get(position);
            // A null entry skips binding, so a recycled row keeps showing its previous texts.
            if (newsItem != null)
            {
                holder.title.setText(newsItem.getLangName());
                holder.cource.setText(newsItem.getReadWrite());
            }

            return row;
        }
        /**
         * Caches a row's child views so findViewById runs only once per inflated row.
         */
        private class ViewHolder
        {
            TextView title, cource;
            ImageButton del;
        }

    }
    /**
     * Grid adapter for education rows. It follows the same pattern as lang_Adapter over the
     * eduadapter layout, showing college, course, year and a labelled marks line.
     */
    public class edu_Adapter extends BaseAdapter {
        private ArrayList<SetGetMethod> itemDetailsrrayList = null;
        String type;
        String imageUrl,imgfullurl;
        Context context;
        public edu_Adapter()
        {}
        public edu_Adapter(Context context, ArrayList<SetGetMethod> collection)
        {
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
            final View row;
            ViewHolder holder = null;
            if (convertView == null) {
                row = LayoutInflater.from(context).inflate(R.layout.eduadapter, parent, false);
                System.out.println("Position*****************" + position);
                holder = new ViewHolder();
                holder.title = (TextView) row.findViewById(R.id.txtedunm);
                holder.cource = (TextView) row.findViewById(R.id.txtedcource);
                holder.year=(TextView)row.findViewById(R.id.txtedyear);
                holder.marks=(TextView) row.findViewById(R.id.txtedexp);
                row.setTag(holder);
            } else {
                row = convertView;
                holder = (ViewHolder) row.getTag();
            }

            SetGetMethod newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null)
            {
                holder.title.setText(newsItem.getClgName());
                holder.cource.setText(newsItem.getCourceNm());
                holder.year.setText(newsItem.getPsYear());
                // A marks value of 75 shows "Percentage/Grade : 75"; an empty value still shows
                // the label.
                holder.marks.setText("Percentage/Grade : "+newsItem.getMarks());
            }

            return row;
        }
        private class ViewHolder
        {
            TextView title, cource,year,marks;
        }

    }
    //Experience
    public class exp_Adapter extends RecyclerView.Adapter<exp_Adapter.ViewHolder> {
        /**
         * The initial empty list is replaced by the constructor argument, so the adapter shows
         * exactly the list exp() built.
         */
        ArrayList<SetGetMethod> itemDetailsrrayList = new ArrayList<>();

        public exp_Adapter(ArrayList<SetGetMethod> list) {
            itemDetailsrrayList = list;
        }

        @Override
        public int getItemCount() {
            return itemDetailsrrayList.size();
        }

        public SetGetMethod getItem(int i) {
            return itemDetailsrrayList.get(i);
        }

        /**
         * Uses the same row layout as the education grid, and the ViewHolder looks up the same
         * four ids.
         */
        @Override
        public exp_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.eduadapter, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(exp_Adapter.ViewHolder holder, int position) {
            SetGetMethod newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {
                holder.title.setText(newsItem.getClgName());
                holder.cource.setText(newsItem.getCourceNm());
                holder.year.setText(newsItem.getPsYear());
                String ctc=newsItem.getMarks();
                // Visibility is set in both branches because rows are recycled: a row that hid the
                // line for one job must show it again for the next.
                if(ctc.isEmpty())
                {
                    holder.marks.setVisibility(View.GONE);
                }
                else
                {
                    holder.marks.setVisibility(View.VISIBLE);
                }
                // The text is set even when the line is hidden, so it holds the label with an
                // empty value.
                holder.marks.setText("Annual Income : "+newsItem.getMarks());
            }
        }

        /**
         * Only forwards to the superclass.
         */
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView title, cource,year,marks;

            public ViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.txtedunm);
                cource = (TextView) itemView.findViewById(R.id.txtedcource);
                year = (TextView) itemView.findViewById(R.id.txtedyear);
                marks= (TextView)itemView.findViewById(R.id.txtedexp);
            }
        }
    }
    //Adapter for other skills
    public class otherskill_Adapter extends RecyclerView.Adapter<otherskill_Adapter.ViewHolder> {
        ArrayList<SetGetMethod> itemDetailsrrayList = new ArrayList<>();

        public otherskill_Adapter(ArrayList<SetGetMethod> list) {
            itemDetailsrrayList = list;
        }

        @Override
        public int getItemCount() {
            return itemDetailsrrayList.size();
        }

        public SetGetMethod getItem(int i) {
            return itemDetailsrrayList.get(i);
        }

        @Override
        public otherskill_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.otheradapter, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(otherskill_Adapter.ViewHolder holder, int position) {
            SetGetMethod newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {
                // There is no else branch, so a null entry keeps a recycled row's previous text.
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
                title = (TextView) itemView.findViewById(R.id.txtadponm);
            }
        }
    }

    /**
     * Builds a dialog from showimgzoom and puts the given drawable in its PhotoView, which
     * supports pinch zoom. The local img hides the activity's img field, so only the dialog's view
     * is changed. The close button dismisses the dialog.
     */
    public void showimage(Drawable dr) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        int layout=R.layout.showimgzoom;
        View dialogView = inflater.inflate(layout, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog b = dialogBuilder.create();
        final PhotoView img=(PhotoView) dialogView.findViewById(R.id.imgzoomcand);
        ImageButton btclose=(ImageButton) dialogView.findViewById(R.id.btclosezoom);
        btclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                b.dismiss();
            }
        });
        img.setImageDrawable(dr);

        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {}});
        b.show();
    }
    //achievement
    public void getAchive()
    {
        // Reads the achiv array. id, nm and cmp go straight into the holder, and the image address
        // is the entry's path value followed by its img value with spaces escaped.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_getachive,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray heroArray = jsonObject.getJSONArray("achiv");
                            ArrayList<SetGetMethod> res = new ArrayList<>();
                            for (int i = 0; i < heroArray.length(); i++) {
                                //Getting each object of JSON Array
                                JSONObject c = heroArray.getJSONObject(i);
                                SetGetMethod s=new SetGetMethod();
                                s.setAVId(c.getString("id"));
                                s.setACname(c.getString("nm"));
                                s.setAcCmp(c.getString("cmp"));
                                String path=c.getString("img");
                                // For path "p/" and img "my cert.jpg" the stored address is
                                // "p/my%20cert.jpg". The path key is read only when img is
                                // non-empty, and an empty img stores an empty address, which
                                // achive_Adapter treats as no image.
                                if(!path.isEmpty()) {
                                    s.setACimg(c.getString("path")+path.replace(" ","%20"));
                                }else{
                                    s.setACimg("");
                                }
                                res.add(s);
                            }
                            // A failure while setting the adapter is shown as a short toast with
                            // the exception text, while JSON errors are only printed.
                            try {
                                achilist.setAdapter(new achive_Adapter(CandidateDetails.this, res));
                            }catch (Exception e)
                            {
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
                Map<String, String> params = new HashMap<>();
                params.put("id",usid);
                return params;
            }
        };
        RequestQueue requestQueue = queue();
        requestQueue.add(stringRequest);
    }

    /**
     * Grid adapter for achievement rows: name, company and an optional image that Picasso loads
     * into the row's ImageView.
     */
    public class achive_Adapter extends BaseAdapter {
        private ArrayList<SetGetMethod> itemDetailsrrayList = null;
        String type;
        String imageUrl,imgfullurl;
        Context context;
        public achive_Adapter()
        {}
        public achive_Adapter(Context context, ArrayList<SetGetMethod> collection)
        {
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
            final View row;
            ViewHolder holder = null;
            if (convertView == null) {
                row = LayoutInflater.from(context).inflate(R.layout.achivadapter, parent, false);
                System.out.println("Position*****************" + position);
                holder = new ViewHolder();
                holder.title = (TextView) row.findViewById(R.id.adacnm);
                holder.cource = (TextView) row.findViewById(R.id.adaccmp);
                holder.del=(ImageButton)row.findViewById(R.id.adacedit);
                holder.img=(ImageView) row.findViewById(R.id.adacimg);
                row.setTag(holder);
            } else {
                row = convertView;
                holder = (ViewHolder) row.getTag();
            }

            SetGetMethod newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null)
            {
                holder.title.setText(newsItem.getACname());
                holder.cource.setText(newsItem.getAcCmp());
                String imgpath=newsItem.getACimg();
                // An empty path means no image was given, so nothing is loaded, since Picasso
                // rejects an empty path, and the row's image is cleared.
                if(!imgpath.isEmpty())
                {
                    // Picasso replaces any pending load aimed at the same ImageView, so a late
                    // image meant for the row's earlier entry does not land here.
                    Picasso.with(CandidateDetails.this).load(imgpath).into(holder.img);
                }
                else
                {
                    Picasso.with(CandidateDetails.this).cancelRequest(holder.img);
                    holder.img.setImageDrawable(null);
                }
            }

            return row;
        }
        private class ViewHolder
        {
            ImageView img;
            TextView title, cource;
            ImageButton del;
        }

    }
    /**
     * Grid adapter for connection rows, following the same holder pattern as the other grid
     * adapters.
     */
    public class conn_Adapter extends BaseAdapter {
        private ArrayList<SetGetMethod> itemDetailsrrayList = null;
        String type;
        String imageUrl,imgfullurl;
        Context context;
        public conn_Adapter()
        {}
        public conn_Adapter(Context context, ArrayList<SetGetMethod> collection)
        {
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
            final View row;
            ViewHolder holder = null;
            if (convertView == null) {
                row = LayoutInflater.from(context).inflate(R.layout.connadapter, parent, false);
                System.out.println("Position*****************" + position);
                holder = new ViewHolder();
                holder.title = (TextView) row.findViewById(R.id.txtconnnm);
                holder.temail = (TextView) row.findViewById(R.id.tcemail);
                holder.tmno=(TextView)row.findViewById(R.id.tcmno1);
                holder.tadrs=(TextView)row.findViewById(R.id.tcadrs);
                holder.del=(ImageButton)row.findViewById(R.id.delconn);
                row.setTag(holder);
            } else {
                row = convertView;
                holder = (ViewHolder) row.getTag();
            }

            SetGetMethod newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null)
            {
                // A name X with type Y shows "X (Y)"; the number, address and email fill their own
                // lines.
                holder.title.setText(newsItem.getConnName()+" ("+newsItem.getConnType()+")");
                holder.tmno.setText(newsItem.getConnMno());
                holder.tadrs.setText(newsItem.getConnadrs());
                holder.temail.setText(newsItem.getConemail());
            }

            return row;
        }
        private class ViewHolder
        {
            TextView title, temail,tadrs,tmno;
            ImageButton del;
        }

    }
}
