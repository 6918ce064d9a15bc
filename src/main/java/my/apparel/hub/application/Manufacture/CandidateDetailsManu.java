/*
 * Shows one candidate's profile on an Android screen. The candidate id arrives in the launching
 * intent and is posted to ten endpoints, one per section of the profile. When ConnectionDetector
 * reports a connection, onCreate binds the views and queues a view-count update plus nine loaders,
 * all through one lazily created Volley queue. Each loader parses its JSON reply into
 * SetGetMethodManu items for one of the inner adapters, or writes text views directly; replies
 * arrive independently, so sections fill in any order. The buttons dial or message the number kept
 * in mno, open the resume viewer, or zoom the profile photo, and onDestroy dismisses the loading
 * dialog and stops the queue.
 */
package my.apparel.hub.application.Manufacture;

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
import android.support.v7.widget.OrientationHelper;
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

import my.apparel.hub.application.ConnectionDetector;
import my.apparel.hub.application.ExpandableHeightGridView;
import my.apparel.hub.application.InternetError;
import my.apparel.hub.application.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds every view and loader of the screen as fields. Volley delivers listener callbacks on the
 * main thread, so each onResponse below updates views directly without posting to the UI thread.
 */
public class CandidateDetailsManu extends AppCompatActivity {

    /**
     * Text views for the header section: loadprofile fills most of them, loc() writes txtloc, and
     * txtexp receives the formatted total experience.
     */
    TextView txtnm,txthead,txtadrs,txtmno,txtemail,txtdob,txtloc,txtsum,gender,txtexp;
    /**
     * Grids for education, connections, languages and achievements. Each receives a new
     * BaseAdapter whenever its reply is parsed, which replaces whatever adapter it held before.
     */
    ExpandableHeightGridView edulist,conlist,langlist,achilist;
    /**
     * Experience and other-details lists. onCreate gives each a vertical LinearLayoutManager
     * before any adapter can arrive.
     */
    RecyclerView explist,otherlist;
    /**
     * usid is read from the intent extra "id" in onCreate, before any request is queued, and every
     * getParams below posts it as the single parameter id.
     */
    String usid,filenm;
    /**
     * Picasso loads the profile photo into this view, and the zoom dialog shows whatever drawable
     * the view holds at tap time.
     */
    RoundedImageView img;
    /**
     * updateresum opens the resume viewer, btcall dials mno and btmsg starts a message to mno.
     */
    Button updateresum,btcall,btmsg;
    /**
     * Holds the resume name returned by getresume. The resume button reads this text back to build
     * the document address, so the view doubles as storage.
     */
    TextView resumenm;
    /**
     * Starts empty, so the call button only shows a toast until loadprofile's reply sets the
     * number. loadprofile can also clear it again.
     */
    String mno="";
    /**
     * Each endpoint in this group receives a POST whose only parameter is id=usid. Every one
     * except url_count and urlgetresume answers with a JSON object holding an array under a
     * section-specific key.
     */
    String url="https://www.jobsite.example/Mobileapp/CarrierPortal/getprofile.php";
    String url_getachive="https://www.jobsite.example/Mobileapp/CarrierPortal/getachive.php";
    String url_getother="https://www.jobsite.example/Mobileapp/CarrierPortal/getother.php";
    String url_getexp="https://www.jobsite.example/Mobileapp/CarrierPortal/getexp.php";
    String url_getedu="https://www.jobsite.example/Mobileapp/CarrierPortal/getedu.php";
    String url_getloc="https://www.jobsite.example/Mobileapp/CarrierPortal/getloc.php";
    String url_getconn="https://www.jobsite.example/Mobileapp/CarrierPortal/getconn.php";
    String url_getlang="https://www.jobsite.example/Mobileapp/CarrierPortal/getlang.php";
    /**
     * Posted once per creation of the screen. Its reply body is ignored.
     */
    String url_count="https://www.jobsite.example/Mobileapp/CarrierPortal/updateviewcount.php";
    /**
     * The reply is read as plain text rather than JSON: a non-empty body is taken as the resume
     * name, and an empty body means there is none.
     */
    String urlgetresume="https://www.jobsite.example/Mobileapp/CarrierPortal/getresumenm.php";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_candidate_details_manu);
        // getSupportActionBar() returns null when the theme provides no action bar. The catch
        // makes the up arrow optional instead of letting that crash the screen.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {

        }
        setTitle("Candidate Details");
        // Must run before the loaders are queued, because their getParams read usid. The caller
        // has to supply a String extra named id.
        usid = getIntent().getExtras().getString("id");
        // setExpanded(true) is applied to each ExpandableHeightGridView right after lookup, before
        // any adapter is attached to it.
        langlist=(ExpandableHeightGridView)findViewById(R.id.langlist);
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
        // The cast depends on the layout declaring profile_image as a RoundedImageView. With any
        // other view type it throws ClassCastException as the screen opens.
        img=(RoundedImageView)findViewById(R.id.profile_image);

        //Education Details
        edulist=(ExpandableHeightGridView)findViewById(R.id.edulist);
        edulist.setExpanded(true);
        //Connections Details
        conlist=(ExpandableHeightGridView)findViewById(R.id.connlist);
        conlist.setExpanded(true);
        //Achievement List
        achilist=(ExpandableHeightGridView)findViewById(R.id.achilist);
        achilist.setExpanded(true);
        //Experience Details
        explist = (RecyclerView)findViewById(R.id.explist);
        // A RecyclerView lays out no children without a LayoutManager. Turning nested scrolling
        // off stops the list from taking part in nested scrolling with a scrolling parent.
        LinearLayoutManager llmexp = new LinearLayoutManager(CandidateDetailsManu.this);
        llmexp.setOrientation(OrientationHelper.VERTICAL);
        explist.setLayoutManager(llmexp);
        explist.setNestedScrollingEnabled(false);
        //Other Details
        otherlist = (RecyclerView)findViewById(R.id.otherlist);
        // This needs a second LinearLayoutManager because one manager cannot be attached to two
        // RecyclerViews at once; Android throws IllegalArgumentException when that is tried.
        LinearLayoutManager llm = new LinearLayoutManager(CandidateDetailsManu.this);
        llm.setOrientation(OrientationHelper.VERTICAL);
        otherlist.setLayoutManager(llm);
        otherlist.setNestedScrollingEnabled(false);
        //Check Internet or not
        if (new ConnectionDetector(this).isConnectingToInternet()) {
            //update view count
            updatecount();

            // The loaders are queued back to back without waiting on each other. Volley runs them
            // concurrently, so their callbacks may fire in any order. Each writes only its own
            // views, except that loadprofile alone touches mno and the call button.
            loadprofile();
            edubind();
            expbind();
            getAchive();
            getlanguage();
            otherbind();
            locbind();
            getresume();
            conn();

        } else {
            // Offline, no request is sent at all and the sections keep their layout defaults.
            // Nothing here retries once the connection returns.
            InternetError.showerro(this);
        }
        // View Resume
        updateresum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is read back from the text view at tap time. getresume makes this
                // button visible only after a non-empty name has arrived and been written into
                // resumenm.
                String res=resumenm.getText().toString();
                if (new ConnectionDetector(CandidateDetailsManu.this).isConnectingToInternet()) {
                    // Connectivity is checked again at tap time, since it can change after
                    // onCreate. The full address is a fixed document folder followed by the resume
                    // name.
                    showdoc("https://www.jobsite.example/Mobileapp/CarrierPortal/doc/"+res);
                }else {
                    InternetError.showerro(CandidateDetailsManu.this);
                }
            }
        });
        // show Profile image
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the drawable the view holds at this moment. If Picasso has not finished,
                // or no photo URL was given, that is whatever the view held before.
                Drawable dr=img.getDrawable();
                showimage(dr);
            }
        });
        //Call Function
        btcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // mno is empty before loadprofile answers and after a hidden-number status
                    // clears it; in both cases the tap only shows a toast. ACTION_DIAL opens the
                    // dialer with the number filled in but places no call, so no call permission
                    // is required.
                    if (!mno.isEmpty()) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + mno));
                        startActivity(intent);
                    }else {
                        Toast.makeText(CandidateDetailsManu.this,"Number Not available",Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }
            }
        });
        //Message Event
        btmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens an app that handles the sms scheme, addressed to mno, with an empty
                    // sms_body extra. Any exception from startActivity, such as
                    // ActivityNotFoundException when no app handles the intent, is caught and
                    // ignored.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + mno));
                    intent.putExtra("sms_body", "");
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed, which only finishes the screen. Returning true
        // reports that the up event was handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Stays null until the first request. Later loaders reuse this instance instead of each
     * calling Volley.newRequestQueue, which would start a new set of dispatcher threads every
     * time.
     */
    private RequestQueue queue;
    /**
     * Only loadprofile sets this, right after showing its dialog. Keeping it lets onDestroy
     * dismiss a dialog that is still open, because a dialog left showing when its activity is
     * destroyed leaks its window.
     */
    private ProgressDialog profileDialog;
    /**
     * Every caller runs on the main thread, either from onCreate or inside Volley callbacks, so
     * this null check needs no locking. In practice updatecount, the first loader in onCreate,
     * creates the queue.
     */
    private RequestQueue getQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        return queue;
    }

    @Override
    protected void onDestroy() {
        // pDialog's own dismiss only happens when a reply or error arrives, and that may never
        // happen once the queue is stopped below. So a dialog still showing is closed here.
        if (profileDialog != null && profileDialog.isShowing()) {
            profileDialog.dismiss();
        }
        if (queue != null) {
            // stop() ends the queue's cache and network dispatchers, so requests still waiting in
            // the queue are not sent after the screen is gone.
            queue.stop();
        }
        super.onDestroy();
    }

    //Load Education Data
    public void edubind(){
        edu();
    }
    //conn
    private void conn(){
        // Expects a conn array of objects, each with id, name, mno, adrs, email and type strings.
        // For example, an entry with name X and type Y is later titled "X (Y)" by conn_Adapter.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_getconn,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray heroArray;
                            JSONObject jsonObject = new JSONObject(response);
                            // getJSONArray throws if the key is missing, and getString throws for
                            // any missing field. The catch then skips setAdapter, so a single
                            // malformed entry leaves the whole connection grid unfilled.
                            heroArray = jsonObject.getJSONArray("conn");
                            ArrayList<SetGetMethodManu> res = new ArrayList<SetGetMethodManu>();
                            for (int i = 0; i < heroArray.length(); i++) {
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
                            // A new adapter replaces whatever the grid showed before. An empty
                            // array gives an adapter with zero rows.
                            conlist.setAdapter(new conn_Adapter(CandidateDetailsManu.this, res));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", usid);
                return params;
            }
        };
        // Every loader adds its request to the screen's one queue, stopped in onDestroy.
        RequestQueue requestQueue = getQueue();
        requestQueue.add(stringRequest);
    }
    //edu
    private void edu(){
        // Expects an edu array. For each entry, clg, qly, dt, per and id are stored through
        // setClgName, setCourceNm, setPsYear, setMarks and setEduID, and edu_Adapter reads these
        // values back.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_getedu,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray heroArray;
                            JSONObject jsonObject = new JSONObject(response);
                            heroArray = jsonObject.getJSONArray("edu");
                            ArrayList<SetGetMethodManu> res = new ArrayList<SetGetMethodManu>();
                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);
                                SetGetMethodManu s = new SetGetMethodManu();
                                s.setClgName(c.getString("clg"));
                                s.setCourceNm(c.getString("qly"));
                                s.setPsYear(c.getString("dt"));
                                s.setMarks(c.getString("per"));
                                s.setEduID(c.getString("id"));
                                res.add(s);
                            }
                            // The whole parsed list goes to a new edu_Adapter. A JSONException
                            // thrown anywhere above skips this line, and the grid keeps its
                            // previous content.
                            edulist.setAdapter(new edu_Adapter(CandidateDetailsManu.this, res));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", usid);
                return params;
            }
        };
        RequestQueue requestQueue = getQueue();
        requestQueue.add(stringRequest);
    }


    //Get Resume
    public void getresume(){
        // The reply text itself is the resume name, and only its emptiness decides whether the
        // resume section is shown.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlgetresume,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Example: a reply "cv.pdf" is written to resumenm and shows both the
                            // name and the button, while an empty reply hides both with GONE so
                            // they take no space.
                            if (!response.isEmpty()){
                              resumenm.setText(response);
                                updateresum.setVisibility(View.VISIBLE);
                                resumenm.setVisibility(View.VISIBLE);
                            }else {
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
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", usid);
                return params;
            }
        };
        RequestQueue requestQueue = getQueue();
        requestQueue.add(stringRequest);
    }

    //Load Other Details
    public void otherbind(){
        otherload();
    }
    /**
     * Expects an other array whose entries carry other and id strings. Only the other text is
     * displayed, one row per entry.
     */
    private void otherload() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_getother,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray heroArray;
                            JSONObject jsonObject = new JSONObject(response);
                            heroArray = jsonObject.getJSONArray("other");
                            ArrayList<SetGetMethodManu> res = new ArrayList<SetGetMethodManu>();
                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);
                                SetGetMethodManu s = new SetGetMethodManu();
                                s.setOtherAct(c.getString("other"));
                                s.setOtherID(c.getString("id"));
                                res.add(s);
                            }
                            // This adapter takes no Context, because RecyclerView adapters inflate
                            // their rows from the parent's context in onCreateViewHolder.
                            otherlist.setAdapter(new otherskill_Adapter(res));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", usid);
                return params;
            }
        };
        RequestQueue requestQueue = getQueue();
        requestQueue.add(stringRequest);
    }

    //Load Location
    public void locbind(){
        loc();
    }
    private void loc(){
        // Joins every loc string of the loc array into one line for txtloc. The parsed items are
        // not kept in any list.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_getloc,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray heroArray;
                            JSONObject jsonObject = new JSONObject(response);
                            heroArray = jsonObject.getJSONArray("loc");
                            // Entries are separated by ", " and the last one is followed by a
                            // single space. For example, entries A, B and C give "A, B, C ", and a
                            // lone entry A gives "A ".
                            String llnm = "";
                            ArrayList<SetGetMethodManu> res = new ArrayList<SetGetMethodManu>();
                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);
                                SetGetMethodManu s = new SetGetMethodManu();
                                if (i == heroArray.length() - 1) {
                                    llnm = llnm + c.getString("loc") + " ";
                                } else {
                                    llnm = llnm + c.getString("loc") + ", ";
                                }

                            }
                            // Only non-empty text makes txtloc visible. An empty array leaves llnm
                            // as "", so the view keeps its layout visibility and text.
                            if (!llnm.isEmpty()) {
                                txtloc.setVisibility(View.VISIBLE);
                                txtloc.setText(llnm);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", usid);
                return params;
            }
        };
        RequestQueue requestQueue = getQueue();
        requestQueue.add(stringRequest);
    }

    //Experience Details
    public void expbind(){
        exp();
    }
    /**
     * Expects an exp array with cmp, desg, type, current, joindt, enddt, salary and id for each
     * job. It reuses the education setters as slots, which exp_Adapter reads back into the shared
     * row layout.
     */
    private void exp(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_getexp,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray heroArray;
                            JSONObject jsonObject = new JSONObject(response);
                            heroArray = jsonObject.getJSONArray("exp");
                            ArrayList<SetGetMethodManu> res = new ArrayList<SetGetMethodManu>();
                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);
                                SetGetMethodManu s = new SetGetMethodManu();
                                s.setClgName(c.getString("cmp"));
                                // Designation and type are joined into one title. For example,
                                // desg D with type T gives "D (T)".
                                s.setCourceNm(c.getString("desg")+" ("+c.getString("type")+")");
                                String cu=c.getString("current");
                                String ldt="";
                                // An empty current means the job has ended, so enddt closes the
                                // date range; any non-empty current shows "Present". For example,
                                // joindt J with enddt E gives "J - E", or "J - Present" when
                                // current is set.
                                if (cu.isEmpty()){
                                    ldt=c.getString("enddt");
                                }else {
                                    ldt="Present";
                                }
                                s.setPsYear(c.getString("joindt")+" - "+ldt);
                                // Salary is stored in the marks slot. exp_Adapter hides that row
                                // whenever the salary is empty.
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
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", usid);
                return params;
            }
        };
        RequestQueue requestQueue = getQueue();
        requestQueue.add(stringRequest);
    }
    //Load Profile Data
    private void loadprofile() {
        // A fresh dialog is made on each call. Because it is cancelable, the user can close it
        // with back while the request keeps running, and closing it does not cancel the request.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("loading data...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed before parsing, so a JSONException below still
                        // leaves it closed.
                        pDialog.dismiss();
                        try {
                            JSONArray heroArray;
                            JSONObject jsonObject = new JSONObject(response);
                            heroArray = jsonObject.getJSONArray("profile");
                            // Normally holds one entry. With several entries, each overwrites the
                            // same views and mno, so the last one wins; with none, every view and
                            // mno stays unchanged.
                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);
                                String fnm=c.getString("nm");
                                String lnm=c.getString("lnm");
                                // Both parts are trimmed and then joined with one space. For
                                // example, " A " and "B " give "A B".
                                txtnm.setText(fnm.trim()+" "+lnm.trim());
                                txthead.setText(c.getString("head"));
                                txtadrs.setText(c.getString("city")+","+c.getString("state"));
                              String h=c.getString("mnostatus");
                                mno=c.getString("mno");
                                String texp="0";
                                //Other Attribute
                                String exp=c.getString("exp");
                                // exp is expected as years-months. For example, "3-6" becomes "3
                                // Year - 6 Months", while an empty value keeps texp at "0", giving
                                // "Total Experience : 0".
                                if (!exp.isEmpty()){
                                    String sexp[] = exp.split("-");
                                    try {
                                        // A value without "-", such as "5", splits into one
                                        // element, so sexp[1] throws
                                        // ArrayIndexOutOfBoundsException. That is caught and texp
                                        // stays "0". With "3-6-1" only the first two parts are
                                        // used.
                                        String yr = sexp[0];
                                        String mn = sexp[1];
                                        texp=yr+" Year - "+mn+" Months";
                                    }catch (Exception p){

                                    }

                                }
                                txtexp.setText("Total Experience : "+texp);
                                // A status of "on", in any case, replaces the number text with
                                // "NA" and hides the call button. INVISIBLE keeps the button's
                                // space in the layout. mno is cleared, so the message button does
                                // not address the hidden number.
                                if (h.equalsIgnoreCase("on")){
                                    txtmno.setText("Mobile No : NA");
                                    btcall.setVisibility(View.INVISIBLE);
                                    mno = "";
                                }else {
                                    txtmno.setText(mno);
                                }

                                txtemail.setText(c.getString("email"));
                                txtdob.setText("Birth Date : "+c.getString("dob"));
                                txtsum.setText(c.getString("sum"));
                                gender.setText("Gender : "+c.getString("gender"));
                                String pp=c.getString("img");
                                //check image url
                                pp=pp.replace(" ","%20");
                                // The line above replaced spaces with %20 so the text can be
                                // loaded as a URL. An empty value skips Picasso entirely, leaving
                                // img as it was.
                                if (!pp.isEmpty()) {
                                    Picasso.with(CandidateDetailsManu.this).load(pp).into(img);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // The error path also dismisses the dialog, so a failed request does not
                        // leave it on screen.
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
        RequestQueue requestQueue = getQueue();
        // The dialog is shown and recorded in profileDialog before the request is queued. Volley
        // callbacks are posted to the main thread, so neither dismiss can run before this method
        // returns.
        pDialog.show();
        profileDialog = pDialog;
        requestQueue.add(stringRequest);
    }

    //Update View Count
    private void updatecount() {

        // A fire-and-forget POST of id=usid. Both listeners are empty, so neither success nor
        // failure changes anything on screen.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_count,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", usid);
                return params;
            }
        };
        RequestQueue requestQueue = getQueue();
        requestQueue.add(stringRequest);
    }
    public void showdoc(String path){
        // Starts DocResumeViewManu with the full document address as the extra named path, which
        // is the only data the viewer receives from here.
        Intent i=new Intent(this,DocResumeViewManu.class);
        i.putExtra("path",path);
        startActivity(i);
    }

    private void getlanguage(){
        // Expects a lang array whose entries carry id, name and type. The type string is stored
        // with setReadWrite and shown as each row's second line.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_getlang,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray heroArray;
                            JSONObject jsonObject = new JSONObject(response);
                            heroArray = jsonObject.getJSONArray("lang");
                            ArrayList<SetGetMethodManu> res = new ArrayList<SetGetMethodManu>();
                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);
                                SetGetMethodManu s = new SetGetMethodManu();
                                s.setLangID(c.getString("id"));
                                s.setLangName(c.getString("name"));
                                s.setReadWrite(c.getString("type"));
                                res.add(s);
                            }
                            langlist.setAdapter(new CandidateDetailsManu.lang_Adapter(CandidateDetailsManu.this, res));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", usid);
                return params;
            }
        };
        RequestQueue requestQueue = getQueue();
        requestQueue.add(stringRequest);
    }

    public void showimage(Drawable dr) {
        // Builds a dialog from the zoom layout, which must contain a PhotoView with id imgzoomcand
        // and an ImageButton with id btclosezoom; the casts fail otherwise.
        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(CandidateDetailsManu.this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.showimgzoom_manu, null);
        dialogBuilder.setView(dialogView);
        final android.app.AlertDialog b = dialogBuilder.create();

        PhotoView img = (PhotoView) dialogView.findViewById(R.id.imgzoomcand);
        ImageButton btclose = (ImageButton) dialogView.findViewById(R.id.btclosezoom);
        btclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // b is declared final before this listener is created, so the close button can
                // dismiss the very dialog that contains it.
                b.dismiss();
            }
        });
        img.setImageDrawable(dr);
        dialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
        b.show();

    }
    //Get Achievement
    public void getAchive(){
        // Expects an achiv array. Each entry's id, nm and cmp are stored as they are, and the
        // image address is built from the entry's path and img values.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_getachive,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray heroArray;
                            JSONObject jsonObject = new JSONObject(response);
                            heroArray = jsonObject.getJSONArray("achiv");
                            ArrayList<SetGetMethodManu> res = new ArrayList<SetGetMethodManu>();
                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);
                                SetGetMethodManu s = new SetGetMethodManu();
                                s.setAVId(c.getString("id"));
                                s.setACname(c.getString("nm"));
                                s.setAcCmp(c.getString("cmp"));
                                //Image Apend
                                String path=c.getString("img");
                                // img is appended to path with its spaces replaced by %20. For
                                // example, path P with img "a b.png" gives "Pa%20b.png". An empty
                                // img stores "" rather than null, which achive_Adapter's isEmpty
                                // check depends on.
                                if (!path.isEmpty()){
                                    s.setACimg(c.getString("path") + path.replace(" ", "%20"));
                                }else {
                                    s.setACimg("");
                                }
                                res.add(s);
                            }
                            try {
                                // An exception while attaching the adapter is shown as a toast
                                // with the exception text rather than being thrown out of the
                                // callback.
                                achilist.setAdapter(new CandidateDetailsManu.achive_Adapter(CandidateDetailsManu.this, res));
                            }catch (Exception e){

                                Toast.makeText(CandidateDetailsManu.this,""+e,Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", usid);
                return params;
            }
        };

        RequestQueue requestQueue = getQueue();
        requestQueue.add(stringRequest);
    }

    //***********************My List Adapter*****************************//
    //Achive Adapter
    public class achive_Adapter extends BaseAdapter {
        Context context;
        String type, imgfullurl;
        String imageUrl;
        private ArrayList<SetGetMethodManu> itemDetailsrrayList = null;

        public achive_Adapter() {

        }

        /**
         * Keeps the caller's list itself rather than a copy, along with the Context used for
         * inflating rows.
         */
        public achive_Adapter(Context context, ArrayList<SetGetMethodManu> collection) {
            this.context = context;
            this.itemDetailsrrayList = collection;
        }

        @Override
        public int getCount() {
            // The row count is the loader's list size. getItemId below returns the position, so
            // ids only line up with items while the list stays unchanged.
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
            // A view-holder pattern. A new row is inflated and its child views are looked up once,
            // then the holder is stored as the row's tag; a recycled convertView reuses that
            // holder and skips findViewById.
            View row = convertView;
            CandidateDetailsManu.achive_Adapter.ViewHolder holder;
            if (convertView == null) {
                row = LayoutInflater.from(context).inflate(R.layout.achivadapter_manu, parent, false);
                System.out.println("Position*****************" + position);
                holder = new CandidateDetailsManu.achive_Adapter.ViewHolder();
                holder.title = (TextView) row.findViewById(R.id.adacnm);
                holder.cource = (TextView) row.findViewById(R.id.adaccmp);
                holder.del = (ImageButton) row.findViewById(R.id.adacedit);
                holder.img = (ImageView) row.findViewById(R.id.adacimg);
                row.setTag(holder);
            } else {
                holder = (CandidateDetailsManu.achive_Adapter.ViewHolder) row.getTag();
            }

            SetGetMethodManu newsItem = itemDetailsrrayList.get(position);
            // The row's text is set on every call, because a recycled row still shows the previous
            // item's text until it is overwritten here.
            if (newsItem != null) {
                holder.title.setText(newsItem.getACname());
                holder.cource.setText(newsItem.getAcCmp());
                String imgpath = newsItem.getACimg();
                //Picasso Loading image
                if (!imgpath.isEmpty()) {
                    // Picasso loads the image asynchronously into the holder's ImageView and
                    // replaces any earlier request aimed at that same view.
                    Picasso.with(CandidateDetailsManu.this).load(imgpath).into(holder.img);
                } else {
                    // With no image, any pending load for this recycled view is cancelled and the
                    // image is cleared. Otherwise a row reused from an entry that had an image
                    // could still show it, or receive it later.
                    Picasso.with(CandidateDetailsManu.this).cancelRequest(holder.img);
                    holder.img.setImageDrawable(null);
                }
            }

            return row;
        }

        private class ViewHolder {
            TextView title, cource;
            ImageButton del;

            ImageView img;
        }

    }
    //Lang Adapter
    public class lang_Adapter extends BaseAdapter {
        Context context;
        String type, imgfullurl;
        String imageUrl;
        private ArrayList<SetGetMethodManu> itemDetailsrrayList = null;

        public lang_Adapter() {

        }

        /**
         * Stores the caller's list itself, not a copy, together with the Context used to inflate
         * langadapter rows.
         */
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
            // Same recycling as achive_Adapter: a holder is built once per inflated row and read
            // back from the tag when convertView is reused.
            View row = convertView;
            CandidateDetailsManu.lang_Adapter.ViewHolder holder;
            if (convertView == null) {
                row = LayoutInflater.from(context).inflate(R.layout.langadapter, parent, false);
                System.out.println("Position*****************" + position);
                holder = new CandidateDetailsManu.lang_Adapter.ViewHolder();
                holder.title = (TextView) row.findViewById(R.id.txtlangnm);
                holder.cource = (TextView) row.findViewById(R.id.txtlangtype);
                holder.del = (ImageButton) row.findViewById(R.id.btdellangu);
                row.setTag(holder);
            } else {
                holder = (CandidateDetailsManu.lang_Adapter.ViewHolder) row.getTag();
            }

            SetGetMethodManu newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {
                // The name goes to the title and the stored type to the second text view. Both are
                // set on every bind, so recycled rows never keep stale text.
                holder.title.setText(newsItem.getLangName());
                holder.cource.setText(newsItem.getReadWrite());
            }

            return row;
        }

        private class ViewHolder {
            TextView title, cource;
            ImageButton del;

        }

    }
    //Other Skill Adapter
    public class otherskill_Adapter extends RecyclerView.Adapter<otherskill_Adapter.ViewHolder> {
        /**
         * The empty list made here is replaced by the constructor's argument.
         */
        ArrayList<SetGetMethodManu> itemDetailsrrayList = new ArrayList<SetGetMethodManu>();

        public otherskill_Adapter(ArrayList<SetGetMethodManu> list) {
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
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates one otheradapter row per holder that RecyclerView creates. Binding below
            // only sets text, so a recycled holder just has its title overwritten.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.otheradapter, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            SetGetMethodManu newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {
                // Shows the stored other text, one entry per row.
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
    //Experience Adapter
    public class exp_Adapter extends RecyclerView.Adapter<CandidateDetailsManu.exp_Adapter.ViewHolder> {
        ArrayList<SetGetMethodManu> itemDetailsrrayList = new ArrayList<SetGetMethodManu>();

        /**
         * Keeps the list built in exp(), not a copy.
         */
        public exp_Adapter(ArrayList<SetGetMethodManu> list) {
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
        public CandidateDetailsManu.exp_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Reuses the education row layout. Its four text views carry the company, the title
            // with type, the date range and the income.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.eduadapter_manu, parent, false);
            return new CandidateDetailsManu.exp_Adapter.ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CandidateDetailsManu.exp_Adapter.ViewHolder holder, int position) {

            SetGetMethodManu newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {
                holder.title.setText(newsItem.getClgName());
                holder.cource.setText(newsItem.getCourceNm());
                holder.year.setText(newsItem.getPsYear());
                String ctc=newsItem.getMarks();
                // Visibility is set in both branches because holders are recycled: a row hidden
                // for an empty salary would otherwise stay hidden when rebound to an entry that
                // has one.
                if (ctc.isEmpty()){
                    holder.marks.setVisibility(View.GONE);
                }else {
                    holder.marks.setVisibility(View.VISIBLE);
                }
                // The text is set even when the view is hidden. For example, an empty salary gives
                // "Annual Income : " in a GONE view.
                holder.marks.setText("Annual Income : " + newsItem.getMarks());

            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);

        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView title, cource, year, marks;

            public ViewHolder(View itemView) {
                super(itemView);

                title = (TextView) itemView.findViewById(R.id.txtedunm);
                cource = (TextView) itemView.findViewById(R.id.txtedcource);
                year = (TextView) itemView.findViewById(R.id.txtedyear);
                marks = (TextView) itemView.findViewById(R.id.txtedexp);


            }
        }
    }
    //Education Adapter
    public class edu_Adapter extends BaseAdapter {
        Context context;
        String type, imgfullurl;
        String imageUrl;
        private ArrayList<SetGetMethodManu> itemDetailsrrayList = null;

        public edu_Adapter() {

        }

        /**
         * Stores the caller's list and context. The list is read as-is on every getView.
         */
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
            // Same holder recycling as the other grid adapters, here for the four text views of
            // eduadapter_manu.
            View row = convertView;
            CandidateDetailsManu.edu_Adapter.ViewHolder holder;
            if (convertView == null) {
                row = LayoutInflater.from(context).inflate(R.layout.eduadapter_manu, parent, false);
                System.out.println("Position*****************" + position);
                holder = new CandidateDetailsManu.edu_Adapter.ViewHolder();
                holder.title = (TextView) row.findViewById(R.id.txtedunm);
                holder.cource = (TextView) row.findViewById(R.id.txtedcource);
                holder.year = (TextView) row.findViewById(R.id.txtedyear);
                holder.marks = (TextView) row.findViewById(R.id.txtedexp);
                row.setTag(holder);
            } else {
                holder = (CandidateDetailsManu.edu_Adapter.ViewHolder) row.getTag();
            }

            SetGetMethodManu newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {
                holder.title.setText(newsItem.getClgName());
                holder.cource.setText(newsItem.getCourceNm());
                holder.year.setText(newsItem.getPsYear());
                // The marks row is always visible here, unlike in exp_Adapter. For example, per
                // "8.5" shows "Percentage/Grade : 8.5", and an empty per shows just the label.
                holder.marks.setText("Percentage/Grade : " + newsItem.getMarks());
            }

            return row;
        }

        private class ViewHolder {
            TextView title, cource, year, marks;

        }

    }
    //Connection Adapter
    public class conn_Adapter extends BaseAdapter {
        Context context;
        String type, imgfullurl;
        String imageUrl;
        private ArrayList<SetGetMethodManu> itemDetailsrrayList = null;

        public conn_Adapter() {

        }

        /**
         * Stores the list built by conn() and the context used for inflating connadapter_manu
         * rows.
         */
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
            // A holder with four text views is created once per inflated row and reused through
            // the row tag when convertView comes back.
            View row = convertView;
            CandidateDetailsManu.conn_Adapter.ViewHolder holder;
            if (convertView == null) {
                row = LayoutInflater.from(context).inflate(R.layout.connadapter_manu, parent, false);
                System.out.println("Position*****************" + position);
                holder = new CandidateDetailsManu.conn_Adapter.ViewHolder();
                holder.title = (TextView) row.findViewById(R.id.txtconnnm);
                holder.temail = (TextView) row.findViewById(R.id.tcemail);
                holder.tmno = (TextView) row.findViewById(R.id.tcmno1);
                holder.tadrs = (TextView) row.findViewById(R.id.tcadrs);
                holder.del = (ImageButton) row.findViewById(R.id.delconn);
                row.setTag(holder);
            } else {
                holder = (CandidateDetailsManu.conn_Adapter.ViewHolder) row.getTag();
            }

            SetGetMethodManu newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {
                // The title joins name and type, for example "X (Y)". The number, address and
                // email each go to their own text view without labels.
                holder.title.setText(newsItem.getConnName()+" ("+newsItem.getConnType()+")");
                holder.tmno.setText(newsItem.getConnMno());
                holder.tadrs.setText(newsItem.getConnadrs());
                holder.temail.setText(newsItem.getConemail());
            }

            return row;
        }

        private class ViewHolder {
            TextView title, temail, tmno, tadrs;
            ImageButton del;

        }

    }
}
