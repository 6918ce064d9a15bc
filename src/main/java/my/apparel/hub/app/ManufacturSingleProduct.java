/*
 * Shows one manufacturer's or trader's profile and a grid of their products, fetching all data
 * from remote endpoints with AsyncTasks. onCreate starts a profile fetch and a first page of
 * products. A scroll listener then pages in more rows when the bottom is reached, reusing
 * whichever endpoint (plain, sort or filter) produced the current list, as recorded in itfrom.
 * Shared fields carry the state: callfor decides whether a page replaces or extends the grid,
 * recordcount and isLoading gate paging, and dialog selections become quoted lists for the filter
 * request. Appended pages reach the adapter through Myhandler, and a like toggle posts to add or
 * remove endpoints and adjusts the shown like count.
 */
package my.apparel.hub.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.yahoo.mobile.client.android.util.rangeseekbar.RangeSeekBar;

import java.io.IOException;
import java.util.ArrayList;

import my.apparel.hub.app.Database.HttpManager;
import my.apparel.hub.app.Database.JSONParser;
import my.apparel.hub.app.utility.KForamat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every AsyncTask below is an inner class, so all of them read and write this activity's fields on
 * the UI thread in their onPreExecute and onPostExecute.
 */
public class ManufacturSingleProduct extends AppCompatActivity {
    TextView txtbrand,temail,call,txtManuLikes,txtManuViews,txtname,txtcmpnm,txtloc;
    ImageView imgpic,imgcover;
    Product_Adapter adapter;
    Filter_Adapter fadapter;
    LinearLayout progress,loadprogress;
    RelativeLayout relinfo;
    /**
     * Names of every checkbox currently ticked in the filter dialog, across both the category and
     * sub-category lists; Filter_Adapter reads it to restore check states when rows are rebound.
     */
    ArrayList<String> filterlist=new ArrayList<String>();
    RecyclerView allpro;
    ListView list1,list2;
    /**
     * minprice and maxprice keep the last applied price bounds so that later filter pages,
     * requested from the scroll listener, repeat the same range.
     */
    String adrs="",imgcoverurl = "",imgpicurl = "",minprice = "0",maxprice = "0";
    RangeSeekBar seekbar;
    EditText edmax,edmin;
    String  cat,manuid;
    ArrayList<SetGetCat> results;
    Button btfilter,btsort,btapply,btclear,btgochat,btmoreinfo,btcall;
    ImageButton btlike,btunlike;
    ConnectionDetector cd;
    LinearLayoutManager mLayoutManager;
    NestedScrollView nw;
    public Handler mhandler;
    RelativeLayout rshow;
    String url="https://www.textile-market.example/Mobileapp/Retailter/getmanufactureproduct.php";
    String url_pro="https://www.textile-market.example/Mobileapp/Retailter/getmanuprofileinfo.php";
    String url_cat="https://www.textile-market.example/Mobileapp/Retailter/getcategory.php";
    String url_subcat="https://www.textile-market.example/Mobileapp/Retailter/getsubcatfrommilticat.php";
    String url_filter="https://www.textile-market.example/Mobileapp/Retailter/filterdatamanufacture.php";
     String altmno="";
    String url_sort="https://www.textile-market.example/Mobileapp/Retailter/sortmanuproduct.php";
    int position=0;
    String order="";
    /**
     * Index of the checked item in the sort dialog; -1 opens the dialog with nothing checked, and
     * 0 or 1 match the two entries of the items array.
     */
    int pricepos=-1;
    /**
     * Set to "cat" or "brand" before the second list is filled, so a checkbox click in
     * Filter_Adapter knows which selection list to update.
     */
    String comefrom="";
    /**
     * The range given to the price seek bar. low stays 0, while high grows to the largest price
     * seen in any loaded page; for example, pages with prices 250 and 900 give a range of 0..900.
     */
    int low=0,high=0;
    /**
     * Raw names picked in the filter dialog; apply and demo1 join them into a quoted,
     * comma-separated string for the server.
     */
    ArrayList<String> selectcatforfilter=new ArrayList<String>();
    ArrayList<String> selectbrandforfilter=new ArrayList<String>();
    String[] arr={"Category","Sub Category","Price"};
    ImageButton btclose;
    String scat="";
    String sbrand="";
    /**
     * Row count of the last product page. The scroll listener asks for more only when it equals
     * 10, so a shorter page marks the end of the data.
     */
    int recordcount=0;
    /**
     * Scratch array reused by every task's onPostExecute to hold whichever JSON array it just
     * pulled from the response.
     */
    JSONArray user = null;
    /**
     * "more" makes getproduct append its page through the handler and skips the full-screen
     * progress view; any other value makes the result replace the grid's adapter.
     */
    String callfor="reload";
    /**
     * Which endpoint produced the current grid: "filter", "sort" or anything else for the plain
     * list. The scroll listener reads it to page from the same source.
     */
    String itfrom="normal";
    /**
     * Set when a next-page request starts and cleared when the page is appended or the request
     * fails, so repeated scroll events at the bottom do not fire duplicate requests.
     */
    public boolean isLoading = false;
    String abts="",brands="";
    String UID="";
    /**
     * Like count shown on screen; it is parsed from the profile response and then changed by one
     * for each confirmed like or unlike.
     */
    int ttlikes=0;
    String url_addfev = "https://www.textile-market.example/Mobileapp/Retailter/addManufevorite.php";
    String url_remove = "https://www.textile-market.example/Mobileapp/Retailter/removeManufromfevorite.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView so the slide-in animation applies to this activity's
        // arrival.
        overridePendingTransitionEnter();

        setContentView(R.layout.manufacturesingleproduct);
        // A stored preference value of "other" means the profile belongs to a trader; only the
        // title changes between the two cases.
        String from=SaveSharedPreference.getCfrom(this);
        if(from.equalsIgnoreCase("other")){
            setTitle("Traders Profile");
        }
        else {
            setTitle("Manufacturer Profile");
        }
        UID= SaveSharedPreference.getUserId(this);

        // Only one of these two buttons is visible at a time: btlike while the profile is liked,
        // btunlike while it is not. Each click swaps them at once, before the server answers, and
        // ADDtomyfev sets them again from the reply.
        btlike=(ImageButton) findViewById(R.id.btfevremove11manu);
        btunlike=(ImageButton) findViewById(R.id.btfevadd11manu);
        btlike.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                btunlike.setVisibility(View.VISIBLE);
                btlike.setVisibility(View.GONE);
                // Arguments are endpoint, current user id and the profile's id; manuid is read
                // from the intent further down, which happens before any click can occur.
                new ADDtomyfev().execute(url_remove, UID, manuid);
            }
        });

        btunlike.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                btlike.setVisibility(View.VISIBLE);
                btunlike.setVisibility(View.GONE);
                new ADDtomyfev().execute(url_addfev, UID, manuid);

            }
        });
        txtManuLikes=(TextView)findViewById(R.id.txtmnulikes);
        txtManuViews=(TextView)findViewById(R.id.txtmanusviews);
        relinfo=(RelativeLayout)findViewById(R.id.relativeLayout6);
        progress=(LinearLayout)findViewById(R.id.manusiprogresss);
        allpro=(RecyclerView) findViewById(R.id.productlistviewmanu);
        // The grid sits inside the NestedScrollView, so its own scrolling is turned off and paging
        // is driven by the outer scroll view's listener instead.
        allpro.setNestedScrollingEnabled(false);
        nw=(NestedScrollView) findViewById(R.id.nestedScrollView11) ;
        // A two-column grid. getItemCount() on this manager gives the number of products already
        // shown, which serves as the offset for the next page.
        mLayoutManager= new GridLayoutManager(this,2);
        allpro.setLayoutManager(mLayoutManager);
        loadprogress=(LinearLayout)findViewById(R.id.llllprogressmanu);
        btfilter=(Button)findViewById(R.id.btfiltermanu);
        btsort=(Button)findViewById(R.id.btsortmanu);
        call=(TextView)findViewById(R.id.txtmanuprocall);
        txtname=(TextView)findViewById(R.id.txtmanupronm);
        temail=(TextView)findViewById(R.id.txtmanuproemail);
        txtcmpnm=(TextView)findViewById(R.id.txtmanuprocmp);
        txtloc=(TextView)findViewById(R.id.txtmanuproloc);
        txtbrand=(TextView)findViewById(R.id.txtmanuprobrand);
        imgpic=(ImageView)findViewById(R.id.manupic1);
        imgcover=(ImageView)findViewById(R.id.imgmanucover);
        btmoreinfo=(Button)findViewById(R.id.btmoreinfo);
        btgochat=(Button)findViewById(R.id.btgochatmid);
        btcall=(Button)findViewById(R.id.btcallu);
        // Created before any task runs, because getproduct posts appended pages to this handler.
        mhandler=new Myhandler();

        btcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number comes from the text view, so it is empty until the profile has loaded
                // or when the server sent no number.
                String cc=call.getText().toString();
                if(cc.isEmpty()){
                    Toast.makeText(ManufacturSingleProduct.this, "Number not available", Toast.LENGTH_SHORT).show();
                }
                else {
                    Intent dialerIntent = new Intent(Intent.ACTION_DIAL);
                    dialerIntent.setData(Uri.parse("tel:" + call.getText().toString()));
                    startActivity(dialerIntent);
                }
                    }
        });


        //intial state
        cd = new ConnectionDetector(this);
        // The profile id comes from the "mid" extra; getExtras() must return a bundle, or this
        // line throws and the activity cannot start.
        manuid=getIntent().getExtras().getString("mid");

        btgochat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ManufacturSingleProduct.this, Chatwindow.class);
                intent.putExtra("name",txtname.getText().toString());
                intent.putExtra("rid",manuid);
                startActivity(intent);

            }
        });
        imgpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // The URL fields are filled only after the profile loads, so a tap before then
                    // does nothing.
                    if(!imgpicurl.isEmpty()) {
                        Intent in = new Intent(ManufacturSingleProduct.this, FullImageView.class);
                        in.putExtra("url",imgpicurl);
                        startActivity(in);
                    }
                }
                catch (Exception e){
                }

            }
        });
        imgcover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try{
                    if(!imgcoverurl.isEmpty()) {
                        Intent in = new Intent(ManufacturSingleProduct.this, FullImageView.class);
                        in.putExtra("url",imgcoverurl);
                        startActivity(in);
                    }
                }
                catch (Exception e){
                }

            }
        });
        try {
            if (cd.isConnectingToInternet()) {
                new getprofileinfo().execute();
                // The first page of the plain product list starts at offset "0". The remaining
                // empty strings fill the argument slots that getproduct always reads, because
                // doInBackground indexes up to args[5].
                new getproduct().execute(url, "0", "", "", "","","");
            } else {
                InternetError.showerro(this);
            }
        }
        catch (Exception e){

        }

        btfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cd.isConnectingToInternet()){
                    showfilter();
                }
                else {
                    InternetError.showerro(ManufacturSingleProduct.this);
                }
                }
        });
        btsort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cd.isConnectingToInternet()){
                    AlertDialogView();
                }
                else {
                    InternetError.showerro(ManufacturSingleProduct.this);
                }
            }
        });

        //enable back button
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
        //nested scrollview Listner
        nw.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The last child is the scroll view's content. diff is the gap between that
                // content's bottom and the bottom of the visible area; it reaches 0 only when
                // scrolled fully down. For example, content bottom 2400, view height 1600 and
                // scroll 800 give 0.
                View view = (View) nw.getChildAt(nw.getChildCount() - 1);
                int diff = (view.getBottom() - (nw.getHeight() + nw.getScrollY()));
                // Three conditions must hold together: the view is at the bottom, the last page
                // was full (10 rows), and no page is already loading.
                if (diff == 0 && recordcount==10 && !isLoading) {
                    isLoading=true;
                    // Shows the footer loader through the handler before the request starts.
                    mhandler.sendEmptyMessage(0);
                    // Makes getproduct append this page instead of replacing the grid.
                    callfor="more";
                    int rf= mLayoutManager.getItemCount();
                    if(itfrom.equalsIgnoreCase("filter")){
                        // The argument order depends on the endpoint: for the filter endpoint the
                        // offset goes in the sixth slot, after categories, sub-categories and the
                        // price range, while the sort and plain endpoints take it in the second
                        // slot.
                        new getproduct().execute(url_filter,scat,sbrand,minprice,maxprice,""+rf);
                    }
                    else if(itfrom.equalsIgnoreCase("sort")) {
                        new getproduct().execute(url_sort, "" + rf, order, "", "","","");

                    }
                    else {
                        new getproduct().execute(url, "" + rf, "", "", "","","");
                    }
                }
            }
        });


        btmoreinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // The extra details come from fields that getprofileinfo fills, so before it
                    // finishes they are empty strings.
                    Intent myintent=new Intent(ManufacturSingleProduct.this,MoreInfo.class);
                    myintent.putExtra("mid",manuid);
                    myintent.putExtra("abt",abts);
                    myintent.putExtra("brand",brands);
                    myintent.putExtra("adrs",adrs);
                    myintent.putExtra("mno",altmno);
                    startActivity(myintent);
                }
                catch (Exception e){

                }
            }
        });
    }
    @Override
    public boolean onSupportNavigateUp() {
        //Called when the up button is pressed.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        // Runs after finish() so the exit slide replaces the default closing animation.
        overridePendingTransitionExit();
    }

    ///menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.go_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==R.id.gohome1){
           // Opens the home screen and closes this one. The call still falls through to the
           // superclass for every item id.
           startActivity(new Intent(this,BottomHome.class));
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    /////api Call
    private class getprofileinfo extends AsyncTask<String, String, JSONObject> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(ManufacturSingleProduct.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            // Only the inline progress layout is shown; onPostExecute hides it again whether or
            // not parsing succeeds.
            progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONObject json;
           JSONParser jParser = new JSONParser();
            // Sends both the profile id and the current user id, so the response can report
            // whether this user already likes the profile.
            json =  jParser.getcompname(url_pro,manuid,UID);
            return json;

        }


        @Override
        protected void onPostExecute(JSONObject json) {
            progress.setVisibility(View.GONE);
            try {
                // A null response or a missing "profile" key ends up in one of the catch blocks,
                // and the screen keeps its empty defaults.
                user = json.getJSONArray("profile");
                ArrayList<SetGetCat> results=new ArrayList<SetGetCat>();
                // Each entry overwrites the same views, so if the array holds more than one
                // profile, the last one's values are what stays on screen.
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    SetGetCat it=new SetGetCat();
                      txtname.setText(c.getString("name"));
                    txtloc.setText(c.getString("loc"));
                    txtcmpnm.setText(c.getString("cmp"));
                    brands=c.getString("brand");
                    abts=c.getString("about");
                    adrs=c.getString("adrs");
                    String isemail=c.getString("isemail");
                    temail.setText(c.getString("email"));
                    // A flag of "on" hides the email. When "ismob" is "on", the phone text is
                    // hidden, the call button becomes invisible, and no alternate number is passed
                    // to MoreInfo.
                    if(isemail.equalsIgnoreCase("on")){
                        temail.setVisibility(View.GONE);
                    }
                    if(c.getString("ismob").equalsIgnoreCase("on")){
                        call.setVisibility(View.GONE);
                        btcall.setVisibility(View.INVISIBLE);
                        altmno="";
                    }
                    else {
                        altmno=c.getString("altmno");
                    }
                    call.setText(c.getString("mno"));
                    // Spaces in the image paths are encoded as %20 before loading. The same
                    // encoded URLs are stored for the full-image view, which the image click
                    // handlers check for emptiness.
                    String path=c.getString("img").replace(" ","%20");
                    imgpicurl=path;
                    Picasso.with(ManufacturSingleProduct.this).load(path).into(imgpic);
                    String pathcover=c.getString("cover").replace(" ","%20");
                    imgcoverurl=pathcover;
                    Picasso.with(ManufacturSingleProduct.this).load(pathcover).into(imgcover);
                    // Sets the initial like state, using the same one-visible-button rule that the
                    // click handlers keep.
                    if(c.getString("like").equalsIgnoreCase("yes")){
                        btlike.setVisibility(View.VISIBLE);
                        btunlike.setVisibility(View.GONE);
                    }
                    else {

                        btlike.setVisibility(View.GONE);
                        btunlike.setVisibility(View.VISIBLE);
                    }
                    try {
                        // A count that will not parse leaves ttlikes at its previous value, which
                        // is 0 on first load.
                        ttlikes= Integer.parseInt(c.getString("likecount"));
                    }
                    catch (Exception e){
                    }
                    txtManuLikes.setText(ttlikes+" Likes");
                    txtManuViews.setText(c.getString("views")+" Views");

                }

            } catch (JSONException e) {

                System.out.print("Error************************" + e);
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
            }

        }

    }

    private class getproduct extends AsyncTask<String, String, JSONObject> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(ManufacturSingleProduct.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            // Next-page loads use the footer loader shown through the handler, so the full-screen
            // progress appears only for reloads.
            if(!callfor.equalsIgnoreCase("more")) {
                progress.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONObject json;
            JSONParser jParser = new JSONParser();
            // The slots are passed through in order with manuid inserted, so each caller must put
            // its values where the endpoint in args[0] expects them. For example, the plain list
            // passes the offset in args[1], and the filter passes it in args[5].
            json =  jParser.getfilter(args[0],args[1],args[2],args[3],args[4],manuid, args[5]);

            return json;
        }


        @Override
        protected void onPostExecute(JSONObject json) {
            progress.setVisibility(View.GONE);
            try {
                user = json.getJSONArray("getproduct");
                results=new ArrayList<SetGetCat>();
                // Recorded before parsing so the scroll listener can tell a full page of 10 from
                // the last, shorter page.
                recordcount=user.length();
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    SetGetCat it=new SetGetCat();
                    it.setProductnm(c.getString("name"));
                    it.setProductcatnm(c.getString("cat"));
                    it.setDistprodimg(c.getString("img"));
                    String pp = c.getString("price");
                    // A price that is not a whole number throws here, and the page goes to the
                    // general catch, which shows the error toast and resets the loading state.
                    int parsedPrice = Integer.parseInt(pp);
                    int maxPrice=parsedPrice;
                    // high only grows, so the filter's seek bar range covers the largest price
                    // among all pages loaded so far.
                    if(maxPrice>high){high=maxPrice;}
                    it.setProductprice(pp);
                    it.setProductID(c.getString("id"));
                    String rt = c.getString("rate");
                    // A rating that will not parse is stored as 0 rather than dropping the
                    // product.
                    try{
                        int pkt = Integer.parseInt(rt);
                        it.setRatingsort(pkt);
                    }
                    catch (Exception e){
                        it.setRatingsort(0);
                    }
                    int count=0;
                    try {
                         count = Integer.parseInt(c.getString("count"));

                    }
                    catch (Exception e){

                    }
                    // The view count is shortened by KForamat before display; a missing or
                    // unparseable count shows as 0.
                    it.setBoughtcount(KForamat.format(count)+" Views");

                    results.add(it);
                }
                if (callfor.equalsIgnoreCase("more")) {
                    // Appending goes through the handler, which calls AddMore on the existing
                    // adapter and clears isLoading. This relies on an earlier reload having
                    // created the adapter.
                    Message msg = mhandler.obtainMessage(1, results);
                    mhandler.sendMessage(msg);
                } else {
                    // Any reload (first load, sort or filter) replaces the adapter, so an earlier
                    // list and its pages are discarded.
                    adapter = new Product_Adapter(ManufacturSingleProduct.this, results);
                    allpro.setAdapter(adapter);
                    // An empty result appears only on a reload; an empty next page just appends
                    // nothing.
                    if(results.isEmpty()){
                        NoRecord.show(ManufacturSingleProduct.this);
                    }
                }
            } catch (JSONException e) {
                // On failure the footer loader is hidden and isLoading is cleared, so another
                // scroll to the bottom can retry the page.
                loadprogress.setVisibility(View.GONE);
                isLoading = false;
                Toast.makeText(ManufacturSingleProduct.this, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                System.out.print("Error************************" + e);
            } catch (Exception e) {
                progress.setVisibility(View.GONE);
                loadprogress.setVisibility(View.GONE);
                isLoading = false;
                Toast.makeText(ManufacturSingleProduct.this, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                System.out.print("Error****************ring***********************" + e);
            }

        }

    }
    /////Animation
    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }

    /**
     * Overrides the pending Activity transition by performing the "Exit" animation.
     */
    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);

    }
    /////sort
    private void AlertDialogView() {
        // The order of these entries must match pricepos, which is 0 for low-to-high and 1 for
        // high-to-low.
        final CharSequence[] items = {"Price Low To High","Price High To Low"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Sort By");
        builder.setSingleChoiceItems(items, pricepos, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                String st=items[item].toString();
                Toast.makeText(ManufacturSingleProduct.this,st , Toast.LENGTH_SHORT).show();
                if(st.equals("Price Low To High")){
                     order="low";
                    pricepos=0;
                    // Any value other than "more" makes the sorted result replace the grid.
                    // Setting itfrom to "sort" makes later pages come from the sort endpoint with
                    // the same order.
                    callfor="realod";
                    itfrom="sort";

                    // A new sort always restarts from offset "0" and ignores any filter that was
                    // applied before.
                    new getproduct().execute(url_sort, "0", order,"","","","");
                }
                else if(st.equals("Price High To Low")){
                    order="high";
                    pricepos=1;
                    callfor="realod";
                    itfrom="sort";
                    new getproduct().execute(url_sort, "0", order,"","","","");
                }
                // Runs for every choice, so the dialog closes as soon as an item is tapped.
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }
     ////////////filter////////////////////////////////////


    /////show filter
    public void showfilter(){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        LayoutInflater lt=this.getLayoutInflater();
        // A new dialog and layout are inflated on each call. The field references below (list1,
        // list2, seekbar, edit boxes) are rebound to this newest dialog's views.
        View vv=lt.inflate(R.layout.activity_filter_data,null);
        builder.setView(vv);
        builder.create();
        final AlertDialog alertDialog = builder.create();
        btclose=(ImageButton) vv.findViewById(R.id.proback);
        btclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        list1=(ListView) vv.findViewById(R.id.list1);
        list2=(ListView) vv.findViewById(R.id.list2);
        seekbar=(RangeSeekBar)vv.findViewById(R.id.rangeSeekbar);
        // The range comes from the prices loaded so far, and both boxes start at the full range.
        // An earlier applied price range is not shown here.
        seekbar.setRangeValues(low,high);
        btapply=(Button)vv.findViewById(R.id.btaply);
        btclear=(Button)vv.findViewById(R.id.btcleare);
        edmax=(EditText)vv.findViewById(R.id.edmax);
        edmin=(EditText)vv.findViewById(R.id.edmin);
        rshow=(RelativeLayout)vv.findViewById(R.id.hideprice);
        /////list of filter options (category, subcategory, price)
        final ArrayAdapter adapt=new ArrayAdapter(ManufacturSingleProduct.this,R.layout.listtext,arr);
        list1.setAdapter(adapt);
        edmax.setText(high+"");
        edmin.setText(low+"");

        ////Change seek in min max box
        seekbar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                edmax.setText(""+maxValue);
                edmin.setText(""+minValue);
            }
        });
        list2.setVisibility(View.VISIBLE);
        rshow.setVisibility(View.INVISIBLE);
        // The dialog opens on the category list, so comefrom is set to "cat" before the list loads
        // and checkbox clicks go to selectcatforfilter.
        comefrom="cat";
        new getcategory().execute();
        seekbar.setNotifyWhileDragging(true);

        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Items are looked up by their text in arr, so the labels here must match that
                // array exactly.
                String s1=arr[i];
                if(s1.equals("Sub Category")){
                    comefrom="brand";
                    // Sub-categories are fetched only for the categories already ticked; demo1
                    // clears the second list when none are ticked.
                    demo1();
                    list2.setVisibility(View.VISIBLE);
                    rshow.setVisibility(View.INVISIBLE);
                }
                else if(s1.equals("Category")){
                    comefrom="cat";
                    new getcategory().execute();
                    list2.setVisibility(View.VISIBLE);
                    rshow.setVisibility(View.INVISIBLE);
                }
                else if(s1.equals("Price")){
                    list2.setVisibility(View.INVISIBLE);
                    rshow.setVisibility(View.VISIBLE);
                }
            }
        });

        btapply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scat="";
                sbrand="";
                // Wraps each selected name in single quotes and joins them with commas. For
                // example, Shirts and Jeans become 'Shirts','Jeans', and an empty selection gives
                // "".
                for(int i=0;i<selectcatforfilter.size();i++) {
                    if(i==selectcatforfilter.size()-1){
                        scat=scat+"'"+selectcatforfilter.get(i)+"'";
                    }

                    else{
                        scat=scat+"'"+selectcatforfilter.get(i)+"',";
                    }
                }

                for(int i=0;i<selectbrandforfilter.size();i++) {
                    if(i==selectbrandforfilter.size()-1){
                        sbrand=sbrand+"'"+selectbrandforfilter.get(i)+"'";
                    }

                    else{
                        sbrand=sbrand+"'"+selectbrandforfilter.get(i)+"',";
                    }
                }
                itfrom="filter";
                callfor="reload";
                // Saves the bounds so that scroll-driven filter pages send the same range as this
                // first request.
                minprice=edmin.getText().toString();
                maxprice=edmax.getText().toString();



               // Starts at offset "0" in the sixth slot. The boxes may hold hand-typed values,
               // which are sent as entered.
               new getproduct().execute(url_filter,scat,sbrand,edmin.getText().toString(),edmax.getText().toString(),"0");
                alertDialog.dismiss();
            }
        });
        btclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties the selections, including filterlist, so no checkbox comes back checked;
                // the dialog is then rebuilt from scratch with the category list and the full
                // price range. The grid keeps its current contents until the next apply.
                selectbrandforfilter.clear();
                selectcatforfilter.clear();
                filterlist.clear();
                alertDialog.dismiss();
                showfilter();
                Toast.makeText(ManufacturSingleProduct.this, "clear all filter", Toast.LENGTH_SHORT).show();
            }
        });
        alertDialog.show();

    }

/////for subcategory
    public void demo1(){
        // Builds the same quoted, comma-separated list as the apply button, using only the ticked
        // categories.
        String catnm="";
        for(int i=0;i<selectcatforfilter.size();i++) {
            if(i==selectcatforfilter.size()-1){
                catnm=catnm+"'"+selectcatforfilter.get(i)+"'";
            }

            else{
                catnm=catnm+"'"+selectcatforfilter.get(i)+"',";
            }
        }
        try {
            if(!catnm.isEmpty()) {
                new getsubcategory().execute(url_subcat, catnm);
            }
            else {
                // With no category ticked, the second list is cleared instead of making a request.
                list2.setAdapter(null);
            }
        }
        catch (Exception e){

        }


    }

    //////////////////////
    public class Myhandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // What 0 shows the footer loader before a next-page request; what 1 carries the parsed
            // page in msg.obj, appends it, hides the loader and re-enables paging.
            switch (msg.what){
                case 1:
                    adapter.AddMore((ArrayList<SetGetCat>) msg.obj);
                    loadprogress.setVisibility(View.GONE);
                    isLoading = false;

                    break;
                case 0:
                    loadprogress.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
    ///////////filter List


    public class Filter_Adapter extends BaseAdapter {

        Context context;
        private ArrayList<SetFilter> itemDetailsrrayList = null;
        String cat;

        public Filter_Adapter(Context context, ArrayList<SetFilter> collection) {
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

            // Rows are recycled, so the check state is set from filterlist on every bind and not
            // only when a row is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.filtercontent, parent,false);
                System.out.println("Position*****************" + position);
                holder = new ViewHolder();

                holder.chk = (CheckBox) convertView.findViewById(R.id.checkBox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }
            SetFilter newsItem = (SetFilter) itemDetailsrrayList.get(position);
            if (newsItem != null) {

                String nm = newsItem.getName();
                holder.chk.setText(nm);
                if(filterlist.contains(nm)){
                    holder.chk.setChecked(true);
                }
                else {
                    holder.chk.setChecked(false);
                }

            }

            final ViewHolder finalHolder = holder;

            // A new listener is attached on each bind, so a recycled row always acts on its
            // current name. Which selection list changes depends on comefrom at the moment of the
            // click.
            holder.chk.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = finalHolder.chk.isChecked();
                    if (isChecked) {
                        String st=finalHolder.chk.getText().toString();
                        // The name goes into filterlist and into one selection list. Because
                        // filterlist is shared, a name that appears as both a category and a
                        // sub-category shows as checked in both lists.
                        filterlist.add(st);
                        if(comefrom.equals("cat")) {
                            selectcatforfilter.add(st);
                        }
                        else if(comefrom.equals("brand")){
                            selectbrandforfilter.add(st);
                        }

                    } else if (!isChecked) {

                        String st=finalHolder.chk.getText().toString();
                        filterlist.remove(st);
                        if(comefrom.equals("cat")) {
                            selectcatforfilter.remove(st);
                        }
                        else if(comefrom.equals("brand")){
                            selectbrandforfilter.remove(st);
                        }
                    }
                }
            });
            return convertView;
        }


        private class ViewHolder {
            ImageView itemImage;
            TextView title;
            CheckBox chk;
        }

    }
    /////get sub category
    private class getsubcategory extends AsyncTask<String, String, JSONObject> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(ManufacturSingleProduct.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONObject json;
            JSONParser jParser = new JSONParser();
            // The joined category string goes in the second argument, and no user id is sent.
            json =  jParser.getcompname(args[0],args[1],"");
            return json;
        }


        @Override
        protected void onPostExecute(JSONObject json) {
            // The dialog is dismissed before parsing so it closes even when the response is bad.
            pDialog.dismiss();
            try {
                user = json.getJSONArray("subcat");
                ArrayList<SetFilter> results=new ArrayList<SetFilter>();
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    SetFilter f=new SetFilter();
                    f.setName(c.getString("name"));
                    results.add(f);

                }

                // Kept in fadapter, unlike the category adapter, which is held only by the list.
                fadapter = new Filter_Adapter(ManufacturSingleProduct.this, results);
                list2.setAdapter(fadapter);



            } catch (JSONException e) {

                System.out.print("Error************************" + e);
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
            }

        }

    }
    /////category
    private class getcategory extends AsyncTask<String, String, JSONObject> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(ManufacturSingleProduct.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONObject json;
            JSONParser jParser = new JSONParser();
            // The category list is fetched with a plain request that takes no parameters, so it is
            // the same whatever the profile or selections.
            json =  jParser.getJSONFromUrl(url_cat);
            return json;
        }


        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            try {
                user = json.getJSONArray("cat");
                ArrayList<SetFilter> results=new ArrayList<SetFilter>();
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    SetFilter f=new SetFilter();
                    f.setName(c.getString("name"));
                    results.add(f);

                }

                Filter_Adapter adapter1 = new Filter_Adapter(ManufacturSingleProduct.this, results);
                list2.setAdapter(adapter1);

            } catch (JSONException e) {

                System.out.print("Error************************" + e);
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
            }

        }

    }


     ////////Add to favorite
    private class ADDtomyfev extends
            AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ManufacturSingleProduct.this);
            pDialog.setMessage("Wait...");
            pDialog.setIndeterminate(false);
        }

        @Override
        protected String doInBackground(String... args) {
            String result = "";
            try {
                // Posts endpoint, user id and profile id, and returns the raw reply text. On an
                // I/O or JSON error the empty result falls through to the "try again" toast.
                result = HttpManager.Login(args[0], args[1], args[2]);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            String responce = result;
            try {

                pDialog.dismiss();
                // The trimmed reply decides the outcome: "added" confirms a like, "deleted"
                // confirms an unlike, and anything else leaves the buttons as the click already
                // set them and only shows the error toast.
                String rs=responce.trim();
                if (rs.equals("added")) {
                    Toast.makeText(ManufacturSingleProduct.this, "Likes !", Toast.LENGTH_LONG)
                            .show();
                    btlike.setVisibility(View.VISIBLE);
                    btunlike.setVisibility(View.GONE);
                    // The count changes only on a confirmed reply, so a failed request leaves the
                    // shown number as it was.
                    ttlikes=ttlikes+1;
                    txtManuLikes.setText(ttlikes+" Likes");

                } else if (rs.equals("deleted")) {
                    btlike.setVisibility(View.GONE);
                    btunlike.setVisibility(View.VISIBLE);
                    Toast.makeText(ManufacturSingleProduct.this,
                            "Unlike!", Toast.LENGTH_LONG).show();
                    ttlikes=ttlikes-1;
                    txtManuLikes.setText(ttlikes+" Likes");
                } else {
                    Toast.makeText(ManufacturSingleProduct.this,
                            "Something went wrong try again!",
                            Toast.LENGTH_LONG).show();
                }


            } catch (Exception e) {
                pDialog.dismiss();
            }

        }
    }
}
