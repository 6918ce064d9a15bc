/*
 * Runs the home screen as a fragment: an auto-cycling image slider, a row of category tabs, an
 * optional grid of sub-categories, and a two-column product grid that pages in from the backend.
 * onCreateView finds the views, adds the listeners and starts the first network calls. Those calls
 * are Volley POSTs for products, message count, expiry, banner visits and renewal, plus AsyncTasks
 * for profile, cart count, push token, categories, sub-categories and slides. Tabs, the
 * sub-category grid, search, pull-to-refresh and reaching the scroll bottom all go through
 * loaddataList. That method shares callfor, loadseq, recordcount and isLoading with the scroll
 * listener and Myhandler. The expiry check leads through showexpire or expire to renew, then to
 * updateactivation or gopay, whose result returns to onActivityResult under request code 111.
 */
package my.apparel.hub.application;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import my.apparel.hub.application.Database.DBconnection;
import my.apparel.hub.application.Database.HttpManager;
import my.apparel.hub.application.Database.JSONParser;
import my.apparel.hub.application.utility.KForamat;
import my.apparel.hub.application.utility.ServiceUtility;
import my.apparel.hub.application.utility.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the slider click and page-change interfaces. The slides themselves register the
 * getslideimages task as their click listener, so the fragment's own slider callbacks stay empty.
 */
public class homepage extends Fragment implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {
    /**
     * User id read from SaveSharedPreference in onCreateView. It is sent as the id parameter by
     * the message-count, expiry, renewal, cart-count, token and profile requests.
     */
    String  UID;
    View rootView;
    /**
     * Backend endpoints, one per request below. For example, url feeds loaddataList, url_sub feeds
     * getsubcat and url_renew feeds updateactivation.
     */
    String url_cat="https://www.apparel-backend.example/Mobileapp/Retailter/getcategory.php";
    String url_slide="https://www.apparel-backend.example/Mobileapp/Retailter/getslideimages.php";
    String  url="https://www.apparel-backend.example/Mobileapp/Retailter/getnewarrivelgloble.php";
    String  url_count="https://www.apparel-backend.example/Mobileapp/Retailter/cartcount.php";
    String  url_msgcount="https://www.apparel-backend.example/Mobileapp/Retailter/msgcount.php";
    String  url_visit="https://www.apparel-backend.example/Mobileapp/Retailter/updatebannercount.php";
    String  url_sub="https://www.apparel-backend.example/Mobileapp/Retailter/getsubcat.php";
    /**
     * Set to "time" by showexpire and to "expire" by expire. After a failed payment,
     * onActivityResult uses it to reopen whichever dialog led to the payment.
     */
    String itfrom="";
    String urltoken="https://www.apparel-backend.example/Mobileapp/Retailter/addtoken.php";
    String  url_getexp="https://www.apparel-backend.example/Mobileapp/Retailter/getExpirestatus.php";
    String  url_pro="https://www.apparel-backend.example/Mobileapp/Retailter/myprofile.php";
    String  url_renew="https://www.apparel-backend.example/Mobileapp/Retailter/updateactivationdate.php";

    /**
     * Filled by getslideimages and started in onCreateView. Its auto-cycling is stopped in onPause
     * and onStop and restarted in onResume.
     */
    private SliderLayout mDemoSlider;
    RecyclerView list;
    LinearLayout progress,loadprogress;
    /**
     * Replaced by a new adapter on every reload and extended through AddMore on paged loads.
     * Myhandler message 1 expects it to exist already.
     */
    Product_Adapter adapter;
    /**
     * Holds the page most recently parsed by loaddataList. It is rebuilt on each reply, never
     * accumulated across pages.
     */
    ArrayList<SetGetCat> results;
    /**
     * Shared by getslideimages and getcategory, each of which overwrites it with the array it
     * parses.
     */
    JSONArray user;
    /**
     * subcat is the chosen sub-category name, empty when none is chosen. Every product request
     * sends it as the sub parameter.
     */
    String catnm="",subcat="";
    EditText edsearch;
    /**
     * Rebuilt by getsubcat with "All" first, then each distinct sub-category name. It backs the
     * adapter of menugried.
     */
    ArrayList<String> allcatlist;
    ExpandableHeightGridView menugried;
    LinearLayoutManager mLayoutManager;
    /**
     * A popup window and two scroll containers; nw is the NestedScrollView whose bottom edge
     * triggers paging.
     */
    PopupWindow mPopupWindow1;
    ScrollView scr;
    NestedScrollView nw;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Payment parameters that gopay passes, trimmed, to WebViewActivity together with the
     * redirect, cancel and RSA key URLs below.
     */
    String merchantId = "YOUR_MERCHANT_ID";
    String accessCode = "YOUR_ACCESS_CODE";
    String currency = "INR";
    /**
     * Billing details copied from the profile reply by getProfile. They stay null until that task
     * finishes, and gopay sends whatever they hold at that moment.
     */
    String fnm,email,adrs,mno,state,city,pincode,ordnop;
    String redirectUrl = "https://www.apparel-backend.example/Mobileapp/pay/ccavResponseHandler.php";
    String cancelUrl = "https://www.apparel-backend.example/Mobileapp/pay/cancel.php";
    String rsaKeyUrl = "https://www.apparel-backend.example/Mobileapp/pay/GetRSA.php";
    /**
     * amount starts as the renewal price from getexpstatus and is overwritten in renew with the
     * typed charge, then with the leftover cash or the sum still to pay. charge keeps the quoted
     * price to pre-fill the form. benipoint holds the benefit points that updateactivation adds
     * back.
     */
    String amount="0",charge="0",benipoint="0";
    /**
     * Cash balance from the expiry reply. It becomes 0 when the point field cannot be parsed as a
     * number.
     */
    double ttpoints=0;
    /**
     * Cash left after a renewal. updateactivation adds it to benipoint, so it must hold a numeric
     * string.
     */
    String remainpoints="0";
    /**
     * Random order number drawn in gopay and sent as order_id.
     */
    Integer randomNum;
    RelativeLayout ablay;
    DBconnection db;
    Button chatcount;
    ImageButton gotochat;
    /**
     * Text of the selected tab, sent as the cat parameter. It starts as "All", matching the first
     * tab that getcategory adds.
     */
    String loadnm="All";
    FloatingActionButton btgohome;
    /**
     * Number of products in the last page received. The scroll listener asks for another page only
     * when this equals 10, so a shorter page ends paging until the next reload.
     */
    int recordcount=0;
    /**
     * Either "reload", which replaces the grid with page zero, or "more", which appends the next
     * page. loaddataList reads it at call time, so it must be set before each call.
     */
    String callfor="reload";
    /**
     * Message 0 shows the bottom loading bar and message 1 appends a page. Both are handled by
     * Myhandler.
     */
    public Handler mhandler;
    TabLayout tabLayout;
    /**
     * Both hold today's date as yyyy-MM-dd. todaydate is sent as the new activation date on
     * renewal; crDate is the end point of the day count in getexpstatus.
     */
    String todaydate="",crDate;
    /**
     * Blocks the bottom-of-scroll listener from starting another page until the current request is
     * appended, replaced or fails.
     */
    public boolean isLoading=false;
    // Raised by every reload of the grid; a reply whose captured value no longer matches is discarded.
    int loadseq=0;
    /**
     * Queue shared by product requests only. It is built lazily on the application context and
     * stopped and cleared in onDestroy; the other requests each build a local queue.
     */
    RequestQueue requestQueue;
    ConnectionDetector cd;
    /**
     * Firebase push token, compared with the stored one in onCreateView to decide whether to
     * upload it.
     */
    String token="";


    /**
     * Builds the screen and starts the startup network calls. The host activity is cast to
     * BottomHome without a check, so this fragment only works inside that activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((BottomHome)getActivity()).setTitle("Home");
        ((BottomHome)getActivity()).getSupportActionBar().hide();
        rootView = inflater.inflate(R.layout.activity_homepage, container, false);

        mDemoSlider = (SliderLayout)rootView.findViewById(R.id.slider);
        loadprogress=(LinearLayout)rootView.findViewById(R.id.llllprogress);
        swipeRefreshLayout =  (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_home);
        nw = (NestedScrollView) rootView.findViewById(R.id.nestedScrollView);


        progress=(LinearLayout) rootView.findViewById(R.id.homepageprogresss);
        // Two separate formatters produce the same yyyy-MM-dd text for the current day.
        Date dayDate = Calendar.getInstance().getTime();
        SimpleDateFormat formatter = new  SimpleDateFormat("yyyy-MM-dd");
        todaydate = formatter.format(dayDate);
        Date todayDate = new Date();
        SimpleDateFormat currentDate = new SimpleDateFormat("yyyy-MM-dd");
        crDate = currentDate.format(todayDate);

        // Created here on the main thread, so its messages run where views may be changed.
        mhandler = new Myhandler();

        UID= SaveSharedPreference.getUserId(getActivity());
         cd=new ConnectionDetector(getActivity());
         db=new DBconnection(getActivity());

        ablay = (RelativeLayout) rootView.findViewById(R.id.hmlay);
        edsearch=(EditText)rootView.findViewById(R.id.edhmsearch);
        gotochat = (ImageButton) rootView.findViewById(R.id.gotochat);
        chatcount=(Button)rootView.findViewById(R.id.chati_count);
        btgohome = (FloatingActionButton) rootView.findViewById(R.id.fabgohome);

        list = (RecyclerView) rootView.findViewById(R.id.productlistview);
        // Nested scrolling is off, so the outer NestedScrollView does all the scrolling and its
        // bottom edge drives paging.
        list.setNestedScrollingEnabled(false);

        // Two columns. getItemCount on this manager later gives the offset for the next page.
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        list.setLayoutManager(mLayoutManager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout_home);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        menugried = (ExpandableHeightGridView) rootView.findViewById(R.id.griedcatlist);

        //Checking internet connection
        if(cd.isConnectingToInternet()){

            // Expiry status and profile are requested before the token check so the renewal
            // dialogs and billing data are ready early.
            token = FirebaseInstanceId.getInstance().getToken();
           getexpstatus();
            new getProfile().execute();
            String t=SaveSharedPreference.getRtoken(getActivity());
            // The stored token is replaced and uploaded only when none is saved or it differs from
            // the current one. Httptoken empties the saved value if the server does not answer
            // "yes", so the next start sends it again.
            if(t.isEmpty()){
                SaveSharedPreference.setRtoken(getActivity(),token);
                new Httptoken().execute(urltoken, UID,token);
            }
            else
            {
                if(!t.equals(token)){
                    SaveSharedPreference.setRtoken(getActivity(),token);
                    new Httptoken().execute(urltoken, UID,token);
                }
            }
        }
        else {

             InternetError.showerro(getActivity());
        }
        // Adding refresh listener
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                try{
                    if (cd.isConnectingToInternet()) {
                        swipeRefreshLayout.setRefreshing(true);
                        callfor="reload";
                        loaddataList(loadnm,subcat,"0");
                    } else {
                        InternetError.showerro(getActivity());
                    }
                }catch (Exception e){

                }


            }
        });


        // Choosing an entry hides the grid and reloads page zero for the current tab, filtered by
        // that name. The first entry is the literal "All" that getsubcat adds.
        menugried.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                String str = (String) parent.getItemAtPosition(position);
                allcatlist.indexOf(str);
                menugried.setVisibility(View.GONE);

                subcat=str;
                callfor="reload";
                loaddataList(loadnm,subcat,"0");

            }
        });

        // Opens the chat screen. The unread badge beside it is set by getmsgcount.
        gotochat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it=new Intent(getActivity(), Chat.class);
                startActivity(it);
            }
        });

        // Returns the outer scroll view to its top-left corner. The scroll listener then hides
        // this button again.
        btgohome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nw.setScrollX(0);
                nw.setScrollY(0);


            }
        });



        // Every edit starts a fresh reload. An empty box reloads page zero; otherwise the index is
        // "search-" plus the lower-cased text, so typing Shirt sends "search-shirt". The sequence
        // check in loaddataList discards replies to earlier keystrokes.
        edsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

                String text=edsearch.getText().toString()
                        .toLowerCase(Locale.getDefault());

               // The slider is hidden while a search term is present and shown again when the box
               // is cleared.
               if(text.length()>0) {
                   mDemoSlider.setVisibility(View.GONE);

               } else{
                   mDemoSlider.setVisibility(View.VISIBLE);

               }
                if(text.isEmpty()) {
                    callfor="reload";
                    loaddataList(loadnm, subcat, "0");
                }
                else {
                    try {
                        callfor="reload";
                        loaddataList(loadnm, subcat, "search-" + text);
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "Record Not Found !", Toast.LENGTH_SHORT).show();
                    }
                }



            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {


            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });



        // Shows the back-to-top button once the view is scrolled more than 1000 pixels down, and
        // hides it otherwise.
        nw.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {


                if(scrollY>1000)
                {
                    btgohome.setVisibility(View.VISIBLE);
                }
                else {
                    btgohome.setVisibility(View.GONE);
                }

            }
        });

        // Detects the end of the scroll view. It runs on every scroll change but only acts when
        // all the load conditions hold.
        nw.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {

                View view = nw.getChildAt(nw.getChildCount() - 1);

                // Distance between the bottom of the last child and the bottom of the visible
                // area. It is 0 only when scrolled fully to the end.
                int diff = (view.getBottom() - (nw.getHeight() + nw.getScrollY()));

                // reached the bottom after a full page: load the next page
                if (!isLoading && diff == 0 && recordcount==10 && edsearch.getText().length()==0) {

                    // The flag is raised before the request, so repeated scroll events at the
                    // bottom cannot queue duplicates. Paging never runs while the search box holds
                    // text.
                    isLoading = true;
                    mhandler.sendEmptyMessage(0);

                    callfor="more";
                    // The next offset is the number of items already shown; for example, it is 20
                    // after two full pages.
                    int rf=mLayoutManager.getItemCount();

                    loaddataList(loadnm, subcat, ""+rf);

                }

            }
        });

        // Selecting a tab reloads page zero for that category with the sub-category cleared. Any
        // tab other than "All" also fetches its sub-category list, and that grid opens when the
        // list arrives.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ConnectionDetector cd1=new ConnectionDetector(getActivity());
                if(cd1.isConnectingToInternet()) {
                    callfor = "reload";
                    menugried.setVisibility(View.GONE);
                    loadnm = tab.getText().toString();
                    if (loadnm.equalsIgnoreCase("All")) {
                        subcat = "";
                        loaddataList(loadnm, subcat, "0");
                    } else {
                        subcat = "";
                        new getsubcat().execute(loadnm);
                        loaddataList(loadnm, subcat, "0");
                    }
                }
                else {
                    InternetError.showerro(getActivity());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab toggles the sub-category grid: it hides a visible grid,
            // or fetches the list again to show it.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if(menugried.getVisibility()==View.VISIBLE)
                {
                    menugried.setVisibility(View.GONE);
                }
                else {
                    new getsubcat().execute(loadnm);
                }


            }
        });

        // Shows the cached cart count straight away; a missing or non-numeric value shows 0.
        // getcount later replaces it with the server's figure.
        try{


            int c=Integer.parseInt(SaveSharedPreference.getCartCount(getActivity()));
            BottomHome.setNotifCount(c);

        }
        catch (Exception e1){
            BottomHome.setNotifCount(0);
        }

        // Slides change every 5000 ms with an accordion transition, and the screen is kept on
        // while the slider is shown.
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mDemoSlider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
        mDemoSlider.setKeepScreenOn(true);

        mDemoSlider.startAutoCycle();
        mDemoSlider.setDuration(5000);

        // bind starts the categories, cart count and first product page; the slides and unread
        // message count follow. Any exception here is swallowed, so the view is still returned.
        try{
            ConnectionDetector cd1=new ConnectionDetector(getActivity());
            if(cd1.isConnectingToInternet()) {
                bind();
                //binding slider view
                new getslideimages().execute();

                getmsgcount();



            } else {
                InternetError.showerro(getActivity());
            }

        }catch (Exception e){

        }


        return rootView;
    }

    /**
     * Hides the sub-category grid. It can be called from outside this fragment.
     */
    public void hideit(){

        menugried.setVisibility(View.GONE);
    }

    /**
     * Starts the category tabs, the cart count and the first product page, using the current
     * loadnm and subcat. Without a connection it only shows the internet error.
     */
    public void bind(){

        try{
            if(cd.isConnectingToInternet()) {

                //Loading categories
                new getcategory().execute();

                //loading cart count
                   new getcount().execute();
                    loaddataList(loadnm,subcat,"0");




            } else {
                InternetError.showerro(getActivity());
            }

        }
        catch (Exception e){

        }



    }


    /**
     * Stops cycling before the fragment leaves the screen, which matches the start in onResume.
     */
    @Override
    public void onStop() {
        // To prevent a memory leak on rotation, make sure to call stopAutoCycle() on the slider before activity or fragment is destroyed
        mDemoSlider.stopAutoCycle();
        super.onStop();
    }

    /**
     * Left empty; slide clicks reach onSliderClick in getslideimages because each slide registers
     * that task.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    /**
     * Page-change callbacks required by ViewPagerEx.OnPageChangeListener; they do nothing here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Posts a banner id to count a visit. The reply and any error are ignored, and a new queue is
     * built for each call.
     */
    private void visited(final String id){

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_visit,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();


                params.put("id", id);
                return params;
            }

        };


        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);


    }

    /**
     * Requests one page of products for the category, sub-category and index. The index is "0" for
     * the first page, the item offset for the next page, or "search-" plus the text. mode and seq
     * are captured so the reply is handled as the call intended even if callfor changes before it
     * arrives.
     */
    private void loaddataList(final String catnm,final String subcat,final String index){
        final String mode=callfor;
        // A reload increments loadseq and takes the new value. A "more" request reuses the current
        // value, so any later reload or search also voids a pending page.
        final int seq=mode.equalsIgnoreCase("more") ? loadseq : ++loadseq;
        // The full-screen progress bar is shown only for reloads; paged loads use the bottom bar
        // shown through mhandler.
        if(callfor.equalsIgnoreCase("reload")) {
            progress.setVisibility(View.VISIBLE);
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A stale reply returns before touching any view. Its spinners are left
                        // for the newer request to clear.
                        if (seq != loadseq) {
                            return;
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        progress.setVisibility(View.GONE);
                        try {
                            JSONObject j = new JSONObject(response);
                            JSONArray heroArray = j.getJSONArray("getproduct");


                            results = new ArrayList<SetGetCat>();
                            // recordcount takes this page's size before the shuffle. A value of 10
                            // lets the scroll listener ask for more.
                            recordcount=heroArray.length();

                            for (int i = 0; i < heroArray.length(); i++) {

                                /******
                                 * Creates a new JSONObject with name/value mappings from the JSON
                                 * string at the specified position.
                                 *****/
                                JSONObject c = heroArray.getJSONObject(i);



                                SetGetCat it=new SetGetCat();
                                it.setProductnm(c.getString("name"));
                                it.setProductcatnm(c.getString("cat"));
                                it.setDistprodimg(c.getString("img"));
                                it.setProductprice(c.getString("price"));
                                it.setProductID(c.getString("id"));
                                it.setProductfrom(c.getString("from"));
                                // A missing or non-numeric count is shown as zero views, formatted
                                // by KForamat.
                                long count=0;
                                try{
                                    count= Long.parseLong(c.getString("count"));
                                }
                                catch (Exception e){}
                                it.setBoughtcount(KForamat.format(count)+" Views");

                                results.add(it);

                            }
                            // Shuffling reorders items only within this page, so appended pages
                            // still follow the earlier ones.
                            Collections.shuffle(results);//shuffling result


                            // Pages in "more" mode go to mhandler message 1 to be appended. A
                            // reload instead installs a new adapter, clears the loading flags and
                            // hides the back-to-top button.
                            if(mode.equalsIgnoreCase( "more"))
                            {
                                Message msg = mhandler.obtainMessage(1, results);
                                mhandler.sendMessage(msg);
                            }
                            else{
                                adapter=new Product_Adapter(getActivity(),results);
                                list.setAdapter(adapter);
                                loadprogress.setVisibility(View.GONE);
                                isLoading = false;

                                btgohome.setVisibility(View.GONE);
                            }




                        } catch (JSONException e) {
                            // A malformed reply clears every loading indicator and the paging
                            // flag, so the user can try again.
                            progress.setVisibility(View.GONE);
                            loadprogress.setVisibility(View.GONE);
                            isLoading = false;
                            swipeRefreshLayout.setRefreshing(false);
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors clear the indicators and isLoading so that the next
                        // scroll to the bottom can retry. The sequence check is not applied on
                        // this path.
                        progress.setVisibility(View.GONE);
                        loadprogress.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        isLoading = false;

                    }
                })
        {
            @Override
            protected Map<String, String> getParams() {
                // The server receives the category, sub-category and index as form fields.
                Map<String, String> params = new HashMap<String, String>();

                params.put("cat", catnm);
                params.put("sub", subcat);
                params.put("index",index);

                return params;
            }

        };


        // Created once and reused for product requests. onDestroy stops and clears it, so a later
        // call builds a fresh one.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        requestQueue.add(stringRequest);


    }




    @Override
    public void onResume() {
        super.onResume();
        // Restarts slide cycling each time the fragment returns to the foreground.
        mDemoSlider.startAutoCycle();
    }

    @Override
    public void onPause() {
        super.onPause();
        mDemoSlider.stopAutoCycle();
    }

    @Override
    public void onDestroy() {
        // Stopping the shared queue ends product requests still in flight when the fragment is
        // destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Sets the unread chat badge from a plain-text reply. Empty or "0" hides it and any other text
     * such as 3 is shown on it; network errors leave the badge as it was.
     */
    private void getmsgcount()
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_msgcount,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        String s=response.trim();
                        try
                        {
                            if(s.isEmpty()||s.equals("0")) {
                                chatcount.setVisibility(View.INVISIBLE);

                            }
                            else {
                                chatcount.setVisibility(View.VISIBLE);
                                chatcount.setText(s);
                            }
                        }
                        catch (Exception e){

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {


                    }
                })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("id",UID);

                return params;
            }

        };


        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }


    /**
     * Loads the account's activation date, validity days, renewal amount, benefit points and cash
     * balance, then picks the renewal prompt. If the reply holds several rows, the last one's
     * values are kept.
     */
    private void getexpstatus(){

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_getexp,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {



                        try {

                            JSONObject j = new JSONObject(response);
                            JSONArray heroArray = j.getJSONArray("data");

                            String adt = "", days = "";
                            for (int i = 0; i < heroArray.length(); i++) {

                                JSONObject c = heroArray.getJSONObject(i);
                                days = c.getString("days");
                                adt = c.getString("dt");
                                amount=c.getString("amt");
                                // charge keeps the quoted price for the renewal form, while amount
                                // will later be overwritten.
                                charge=amount;
                                benipoint=c.getString("benifit");
                                try {
                                    ttpoints = Double.parseDouble(c.getString("point"));
                                }catch (Exception e){
                                    ttpoints = 0;
                                }
                            }

                            try {
                                // rm is the number of days left: validity minus days since
                                // activation. With 30 validity days, 27 elapsed gives rm 3 and the
                                // remaining-days alert, 30 elapsed gives 0 and the today alert,
                                // and 31 gives -1 and the expired dialog. Empty or unparsable
                                // values throw and skip every prompt.
                                int day = Integer.parseInt(getday(adt, crDate));
                                int tday = Integer.parseInt(days);
                                int rm = (tday - day);


                                if (rm < 5 && rm >= 0){
                                    if(rm==0){
                                        showexpire("Today your account get expire ! Renew right now.");
                                    }
                                    else {
                                        showexpire(rm + " days remaining to expire your account! Renew right now.");
                                    }
                                }
                                    else if(rm<0) {
                                    expire();
                                    // The "hide" flag makes slider clicks show a renewal toast
                                    // instead of opening the product.
                                    SaveSharedPreference.setIsexpire(getActivity(), "hide");
                                } else {
                                    // Five or more days left clears both expiry flags.
                                    SaveSharedPreference.setIsexpire(getActivity(),"");
                                    SaveSharedPreference.setCfrom(getActivity(),"");
                                }

                            } catch (Exception e) {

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
                })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("id",UID);

                return params;
            }

        };


        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }

    /**
     * Returns the number of whole days from the first yyyy-MM-dd date to the second, as text;
     * TimeUnit truncates the count toward zero. A parse failure returns an empty string, which
     * makes the caller's parseInt throw.
     */
    public String getday(String inputString1,String inputString2) {

        String day="";
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date1 = myFormat.parse(inputString1);
            Date date2 = myFormat.parse(inputString2);
            long diff = date2.getTime() - date1.getTime();
            day=String.valueOf(TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS));
            System.out.println ("Days: " + day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * Warns before expiry with a dialog that cannot be dismissed by back or outside touch. The
     * positive button, labelled Cancel, closes it; the negative button, labelled Renew, opens
     * renew.
     */
    public void showexpire(String msg){
        itfrom="time";
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        // set title
        alertDialogBuilder.setTitle("Account Renew Alert!");

        // set dialog message
        alertDialogBuilder.
                setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // if this button is clicked, just close
                        // the dialog box and do nothing

                        dialog.cancel();
                    }
                })
                .setNegativeButton("Renew",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int id) {

                                renew();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show alert
        alertDialog.show();

    }

    /**
     * Handles the payment screen's result for request code 111. Only the exact text "Transaction
     * Successful!" renews from today. Any other text is shown, and the expired or expiring dialog
     * is reopened according to itfrom. A null result throws and shows the generic toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            if(resultCode==Activity.RESULT_OK && data!=null){
                try {
                    String result = data.getStringExtra("result");
                    if(result.equals("Transaction Successful!"))
                    {
                        updateactivation(todaydate);
                    }
                    else {
                        dialogBox("Payment Message", "\n " + result);
                        if(itfrom.equals("expire")) {
                            expire();
                        }
                        else {
                            showexpire("fev day remaining for expire your account ! \n Renew right now .");
                        }
                    }
                }
                catch (Exception e){
                    Toast.makeText(getActivity(),"Something went wrong",Toast.LENGTH_SHORT).show();
                }
            }

        }}

    /**
     * Shown once the validity has run out. Cancel adds no action, so the dialog just closes; Renew
     * opens renew, and any exception from it is caught and printed.
     */
    public void expire(){
        itfrom="expire";
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        // set title
        alertDialogBuilder.setTitle("Account Renew !");

        // set dialog message
        alertDialogBuilder.
                setMessage("Your Account Expired. Renew right now.")
                .setCancelable(false)
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // if this button is clicked, just close
                        // the dialog box and do nothing


                    }
                })
                .setNegativeButton("Renew",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int id) {
                        try {
                            renew();
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show alert
        alertDialog.show();

    }

    /**
     * Opens the renewal form, pre-filled with the quoted charge and the cash balance. On submit,
     * an unchecked cash box means the full typed amount goes through the gateway. A checked box
     * either covers the charge, renewing without the gateway, or lowers the sum to pay by gateway.
     */
    public void renew(){

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.renewadvertise, null);
        dialogBuilder.setView(dialogView);

        final EditText edttcharge = (EditText) dialogView.findViewById(R.id.edttchargesnew);
        final TextView ttp  = (TextView) dialogView.findViewById(R.id.txtrenepoint);
        ttp.setText("Available Cash : "+ttpoints);

        Button cancel = (Button)dialogView.findViewById(R.id.btcanceladv);


        final Button btsend = (Button) dialogView.findViewById(R.id.btrenewadv);
        final CheckBox ckpoint = (CheckBox) dialogView.findViewById(R.id.ckrenewadv);





        dialogBuilder.setTitle("Renew Account");
        // Resets to the full balance each time the form opens, so a gateway payment that uses no
        // cash keeps the whole balance for updateactivation.
        remainpoints=String.valueOf(ttpoints);
        final AlertDialog b = dialogBuilder.create();
        b.setCanceledOnTouchOutside(false);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                b.dismiss();


            }
        });

        edttcharge.setText(charge);


        btsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try{

                    // The typed text replaces amount before branching, and gopay later reads this
                    // field.
                    amount=edttcharge.getText().toString();

                    if(!amount.isEmpty())
                    {
                       //check point check box is selected or not
                        if(!ckpoint.isChecked())
                        {

                            android.support.v7.app.AlertDialog.Builder builder1 = new android.support.v7.app.AlertDialog.Builder(getActivity());
                            builder1.setTitle("Charges Rs." + amount);
                            builder1.setMessage("Do You want to Proceed For Payment Gateway?");
                            builder1.setCancelable(false);

                            builder1.setPositiveButton("Cancel",new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.cancel();

                                }
                            });

                            builder1.setNegativeButton("Proceed",new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                    gopay();

                                    dialog.cancel();

                                }
                            });
                            android.support.v7.app.AlertDialog alert11 = builder1.create();
                            alert11.show();
                            b.dismiss();
                        }
                        else {

                             // A non-numeric entry throws here; the catch below prints it without
                             // telling the user.
                             double  amt=Double.parseDouble(amount);

                            // When cash covers the charge, a balance of 500 and a charge of 300
                            // set both amount and remainpoints to 200.0. Proceed then renews
                            // without the gateway.
                            if(ttpoints>=amt) {
                                amount=String.valueOf(ttpoints-amt);
                                remainpoints=amount;

                                android.support.v7.app.AlertDialog.Builder builder1 = new android.support.v7.app.AlertDialog.Builder(getActivity());
                                builder1.setTitle("Total Available Cash : " + ttpoints);
                                builder1.setMessage("Charges Rs." + amt + "\n\nRemaining Cash :"+remainpoints);
                                builder1.setCancelable(false);

                                builder1.setPositiveButton("Cancel",new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {

                                        dialog.cancel();

                                    }
                                });

                                builder1.setNegativeButton("Proceed",new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {

                                        updateactivation(todaydate);

                                        dialog.cancel();

                                    }
                                });
                                android.support.v7.app.AlertDialog alert11 = builder1.create();
                                alert11.show();
                                b.dismiss();

                            }else {
                                // When cash falls short, a balance of 100 and a charge of 300 make
                                // amount 200.0 to pay by gateway and remainpoints 0.
                                amount=String.valueOf(amt-ttpoints);
                                remainpoints="0";

                                android.support.v7.app.AlertDialog.Builder builder1 = new android.support.v7.app.AlertDialog.Builder(getActivity());
                                builder1.setTitle("Charges : " + amt);
                                builder1.setMessage("Reduce Cash." + ttpoints + "\n\nRemaining Cash :"+remainpoints+"\n\nRemaining Payment Amount Rs."+amount+"\n\nDo You want to Proceed For Payment Gateway?");
                                builder1.setCancelable(false);

                                builder1.setPositiveButton("Cancel",new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {

                                        dialog.cancel();

                                    }
                                });

                                builder1.setNegativeButton("Proceed",new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {

                                       gopay();

                                        dialog.cancel();

                                    }
                                });
                                android.support.v7.app.AlertDialog alert11 = builder1.create();
                                alert11.show();
                                b.dismiss();


                            }

                        }


                    }
                    else {
                        // An empty charge field stops here with a toast and leaves the form open.
                        Toast.makeText(getActivity(),"Data not load properly",Toast.LENGTH_SHORT).show();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }





            }

        });


        b.show();


    }

    /**
     * Starts the payment web screen for request code 111. It sends a random order number, the
     * merchant fields, the current amount and the billing fields from getProfile. If the access
     * code, merchant id, currency or amount trims to empty, it only shows a toast.
     */
    public void gopay(){
        randomNum = ServiceUtility.randInt(0, 9999999);
        ordnop=randomNum.toString();
        String vAccessCode = ServiceUtility.chkNull(accessCode).toString().trim();
        String vMerchantId = ServiceUtility.chkNull(merchantId).toString().trim();
        String vCurrency = ServiceUtility.chkNull(currency).toString().trim();
        String vAmount = ServiceUtility.chkNull(amount).toString().trim();
        if(!vAccessCode.equals("") && !vMerchantId.equals("") && !vCurrency.equals("") && !vAmount.equals("")) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);

            intent.putExtra("access_code", ServiceUtility.chkNull(accessCode).toString().trim());
            intent.putExtra("merchant_id", ServiceUtility.chkNull(merchantId).toString().trim());
            intent.putExtra("order_id", ServiceUtility.chkNull(ordnop).toString().trim());
            intent.putExtra("currency", ServiceUtility.chkNull(currency).toString().trim());
            intent.putExtra("amount", ServiceUtility.chkNull(amount).toString().trim());
            intent.putExtra("billing_name", fnm);
            intent.putExtra("billing_address", adrs);
            intent.putExtra("billing_tel", mno);
            intent.putExtra("billing_country", "India");
            intent.putExtra("billing_city", city);
            intent.putExtra("billing_email", email);
            intent.putExtra("billing_zip", pincode);
            intent.putExtra("billing_state", state);


            intent.putExtra("redirect_url", ServiceUtility.chkNull(redirectUrl).toString().trim());
            intent.putExtra("cancel_url", ServiceUtility.chkNull(cancelUrl).toString().trim());
            intent.putExtra("rsa_key_url", ServiceUtility.chkNull(rsaKeyUrl).toString().trim());

            startActivityForResult(intent, 111);
        }else{
            Toast.makeText(getActivity(), "payment error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a simple message dialog with an Ok button. The empty-string concatenation turns a null
     * title or message into the text null.
     */
    public void dialogBox(String tt,String st){
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());

        // set title
        alertDialogBuilder.setTitle(""+tt);

        // set dialog message
        alertDialogBuilder
                .setMessage(""+st)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // if this button is clicked, close the dialog

                        arg0.dismiss();
                    }
                });

        // create alert dialog
        android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Posts the new activation date and the points to keep, which are the benefit points plus the
     * remaining cash; a benefit of 50 and 200 remaining sends 250.0. A trimmed, case-insensitive
     * "yes" clears both expiry flags; any other reply shows the failure dialog, and network errors
     * are ignored.
     */
    public void updateactivation(final String dt) {

        // Both fields must be numeric text; otherwise this line throws before any request is made.
        final double earnpoint=Double.parseDouble(benipoint)+Double.parseDouble(remainpoints);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_renew,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                         try{
                             if(response.trim().equalsIgnoreCase("yes")){

                                 dialogBox("Account Renew Successfully","your account renew successfully .\n\n Thank you.");
                                 SaveSharedPreference.setCfrom(getActivity(),"");
                                 SaveSharedPreference.setIsexpire(getActivity(),"");
                             }
                             else {
                                 dialogBox("Account Renew Fail","your account renew Fail. don't worry  contact support team  .\n\n Thank you.");
                             }
                         }catch (Exception e){
                             Toast.makeText(getActivity(),""+e,Toast.LENGTH_SHORT).show();
                             e.printStackTrace();
                         }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("id",UID);
                params.put("dt",dt);
                params.put("point",String.valueOf(earnpoint));

                return params;
            }

        };


        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }


    /**
     * Fetches the user's profile in the background and copies its fields into the billing
     * variables that gopay sends. A null or malformed reply is caught and leaves those variables
     * unchanged.
     */
    private class getProfile extends AsyncTask<String, String, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();

            // getting JSON string from URL
            JSONObject json = jParser.getcompname(url_pro,UID,"");

            return json;

        }

        @Override
        protected void onPostExecute(JSONObject json) {
            try {
                JSONArray user = json.getJSONArray("profile");
                for (int i = 0; i < user.length(); i++) {

                    JSONObject c = user.getJSONObject(i);

                    fnm=c.getString("nm");
                    email=c.getString("email");
                    mno=c.getString("mno");
                    state=c.getString("state");
                    city=c.getString("city");
                    adrs=c.getString("adrs");
                    pincode=c.getString("pin");
                    c.getString("exp");

                }
            } catch (JSONException e) {
                System.out.print("Error************************" + e);
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
            }

        }


    }




    /**
     * Runs on the main thread where it was created, so it may change views. Message 0 shows the
     * bottom bar before a page request. Message 1 carries a parsed page, appends it through
     * AddMore and clears isLoading.
     */
    public class Myhandler extends Handler {
        public void handleMessage(Message msg) {
            int id = msg.what;
            switch (id) {
                case 0:
                    //scroll stuff here

                    loadprogress.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    ArrayList<SetGetCat> list = (ArrayList<SetGetCat>) msg.obj;
                    adapter.AddMore(list);
                    loadprogress.setVisibility(View.GONE);
                    isLoading = false;
                    break;
            }
        }
    }


    //Thread for cart count


    private class getcount extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Reads the cart count off the main thread. IO and JSON failures leave the result as an
         * empty string.
         */
        protected String doInBackground(String... urls) {
            String data="";

            try {




                data = HttpManager.Login(url_count,UID, "");

            } catch (IOException e) {

                e.printStackTrace();
            }catch (JSONException e) {
                e.printStackTrace();
            }


            return data;
        }



        @Override
        protected void onPostExecute(String result) {


            // A numeric reply updates the badge and the cached count. An empty or non-numeric
            // reply shows 0 and keeps the cached value.
            String str=result.trim();
            System.out.println("Count"+str);
            try{

                int c= Integer.parseInt(str);
                BottomHome.setNotifCount(c);
                SaveSharedPreference.setCartCount(getActivity(),str);


                System.out.println("Count"+str);
            }
            catch (Exception e){
                BottomHome.setNotifCount(0);

            }


        }
    }

    /**
     * Uploads the push token, taking the URL, user id and token as args 0 to 2. Any reply other
     * than "yes", including the empty string left by a failure, clears the saved token so
     * onCreateView sends it again next time.
     */
    private class Httptoken extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... urls) {
            String data="";

            try {

                data = HttpManager.Login(urls[0],urls[1], urls[2]);

            } catch (IOException e) {

                e.printStackTrace();
            }catch (JSONException e) {
                e.printStackTrace();
            }


            return data;
        }



        @Override
        protected void onPostExecute(String result) {


           if(!result.trim().equals("yes"))
           {
               SaveSharedPreference.setRtoken(getActivity(),"");
           }

            }
    }
    /**
     * Loads the sub-categories for the tab name in args[0], fills menugried with "All" plus each
     * distinct name in reply order, then shows the grid. For example, the names Shirt, Shirt,
     * Jeans give All, Shirt, Jeans.
     */
    private class getsubcat extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            // The shared progress bar covers the fetch and is hidden first thing in onPostExecute.
            progress.setVisibility(View.VISIBLE);
        }

        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();

            // getting JSON string from URL
            JSONObject json = jParser.getcompname(url_sub,args[0],"");

            return json;

        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // Hidden before parsing, so a failed or empty reply still clears the progress bar.
            progress.setVisibility(View.GONE);
            try {
                JSONArray user = json.getJSONArray("subcat");
                allcatlist=new ArrayList<String>();
                ArrayList<SetGetCat> sch=new ArrayList<SetGetCat>();

                ArrayList<String> dupli=new ArrayList<String>();
                allcatlist.add("All");
                for (int i = 0; i < user.length(); i++) {

                    JSONObject c = user.getJSONObject(i);

                    SetGetCat it = new SetGetCat();
                    String stnm = c.getString("name");

                    // dupli tracks names already added, so a repeated name adds no second entry.
                    if (!dupli.contains(stnm)) {
                        allcatlist.add(stnm);//store to list
                        dupli.add(stnm);//add dupli product to avoide again add
                    }
                }
                ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.mytextview, allcatlist);
                 menugried.setAdapter(adapter1);
                menugried.setVisibility(View.VISIBLE);

            } catch (JSONException e) {
                System.out.print("Error************************" + e);
            } catch (Exception e) {
                progress.setVisibility(View.GONE);
                System.out.print("Error****************ring***********************" + e);
            }

        }


    }

    /**
     * Loads the slide images and adds one slider view per image. Each key is the name, then "_",
     * then the row index; this keeps entries with equal names apart, and onSliderClick splits it
     * again. Spaces in image URLs become %20.
     */
    private class getslideimages extends AsyncTask<String, String, JSONObject> implements BaseSliderView.OnSliderClickListener {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();

            // getting JSON string from URL
            JSONObject json = jParser.getJSONFromUrl(url_slide);

            return json;

        }

        @Override
        protected void onPostExecute(JSONObject json) {

            progress.setVisibility(View.GONE);

            try {
                user = json.getJSONArray("img");


                HashMap<String, String> file_maps = new HashMap<String, String>();

                for (int i = 0; i < user.length(); i++) {

                    JSONObject c = user.getJSONObject(i);

                    String s=c.getString("img").replace(" ","%20");
                    System.out.println("img*****************"+s);

                    file_maps.put(c.getString("name")+"_"+i,s);

                }

                // HashMap iteration does not follow insertion order, so slides can appear in a
                // different order from the reply.
                for (String name : file_maps.keySet()) {
                    DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
                    textSliderView
                            .image(file_maps.get(name))
                            .setScaleType(BaseSliderView.ScaleType.Fit)
                            .setOnSliderClickListener(this);

                    //add your extra information
                    textSliderView.bundle(new Bundle());
                    textSliderView.getBundle()
                            .putString("extra", name);

                    mDemoSlider.addSlider(textSliderView);
                }


            } catch (JSONException e) {
                System.out.print("Error************************" + e);
            } catch (Exception e) {
                progress.setVisibility(View.GONE);
                System.out.print("Error****************ring***********************" + e);
            }

        }

        /**
         * Splits the stored key on "_", posts the first part to visited and passes the second as
         * the mid extra. A key without "_" only shows "Try again". When the account is flagged
         * "hide", a renewal toast replaces the navigation.
         */
        @Override
        public void onSliderClick(BaseSliderView slider) {
            String[] str=slider.getBundle().get("extra").toString().split("_");

            if(str.length>1) {
                String bid = str[0];
                String id = str[1];

                try {
                    if(SaveSharedPreference.getIsexpire(getActivity()).equalsIgnoreCase("hide")){

                        Toast.makeText(getActivity(),"Your account get Expire! Please Renew Your Account to continue this service !",Toast.LENGTH_SHORT).show();
                    } else {

                        visited(bid);

                        Intent intl = new Intent(getActivity(), ManufacturSingleProduct.class);
                        intl.putExtra("mid", id);
                        startActivity(intl);
                    }

                } catch (Exception e) {


                }
            }
            else {
                Toast.makeText(getActivity(),"Try again",Toast.LENGTH_SHORT).show();
            }



        }
    }


    /**
     * Builds the tab row: an "All" tab first, then one tab per category name in reply order. The
     * first tab added becomes selected, which fires onTabSelected and with it a reload for "All".
     */
    private class getcategory extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
        }

        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();

            // getting JSON string from URL
            JSONObject json = jParser.getJSONFromUrl(url_cat);

            return json;

        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // The progress dialog is created but never shown, so dismissing it here has no visible
            // effect.
            pDialog.dismiss();

            try {
                user = json.getJSONArray("cat");
                ArrayList<SetGetCat> scl=new ArrayList<SetGetCat>();
                TabLayout.Tab firstTab = tabLayout.newTab();
                firstTab.setText("All");
                tabLayout.addTab(firstTab);


                for (int i = 0; i < user.length(); i++) {

                    JSONObject c = user.getJSONObject(i);

                    // Each category name becomes both the tab text and, once selected, the loadnm
                    // sent as cat.
                    String  cat=c.getString("name");

                    TabLayout.Tab v= tabLayout.newTab();
                    v.setText(cat);
                    tabLayout.addTab(v);

                }

            } catch (JSONException e) {
                System.out.print("Error************************" + e);
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
            }

        }



    }


}
