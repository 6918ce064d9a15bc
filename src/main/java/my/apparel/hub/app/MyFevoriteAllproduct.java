/*
 * Shows the signed-in user's favorite products in a two-column grid and lets the user sort or
 * filter them. The getproduct task fetches a page of products. A "reload" replaces the list and
 * the adapter, while a "more" load appends through Myhandler. isLoading and recordcount decide
 * when the scroll listener may ask for the next page, and a page of ten counts as full. The filter
 * dialog fills its second list from getcategory or getsubcategory and collects ticked names
 * through Filter_Adapter into shared lists. Apply joins those names into quoted lists for a
 * filtered reload, and sorting reorders the accumulated results in place before rebinding a fresh
 * adapter.
 */
package my.apparel.hub.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

import com.yahoo.mobile.client.android.util.rangeseekbar.RangeSeekBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import my.apparel.hub.app.Database.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFevoriteAllproduct extends AppCompatActivity {
    /**
     * Last JSON array parsed by any of the three tasks; each task overwrites it before reading, so
     * it carries nothing between calls.
     */
    JSONArray user = null;
    /**
     * Names ticked in the filter dialog across both categories and subcategories; Filter_Adapter
     * reads it to restore checkbox state whenever rows are redrawn.
     */
    ArrayList<String> filterlist = new ArrayList<String>();
    /**
     * Category names ticked while list2 shows categories (comefrom "cat").
     */
    ArrayList<String> selectcatforfilter = new ArrayList<String>();
    /**
     * Subcategory names ticked while list2 shows subcategories (comefrom "brand").
     */
    ArrayList<String> selectbrandforfilter = new ArrayList<String>();
    /**
     * Every product loaded so far across all pages; sorting reorders this list and a reload
     * replaces it.
     */
    ArrayList<SetGetCat> results = new ArrayList<SetGetCat>();
    ImageButton btclose;
    EditText edmin, edmax;
    ListView list1, list2;
    LinearLayout progress;
    /**
     * Filter sections shown in list1; the click handler matches these exact strings, so renaming
     * one needs the same change there.
     */
    String[] arr = {"Category", "Sub Category", "Price"};
    Button btfilter, btsort, btapply, btclear;
    /**
     * comefrom records which section filled list2 ("cat" or "brand") so a checkbox click lands in
     * the matching selection list; order holds the chosen sort key.
     */
    String comefrom = "", order;
    /**
     * Bounds for the price seekbar; low stays 0 and high rises to the largest integer price seen
     * in any loaded page.
     */
    int low = 0, high = 0;
    Product_Adapter adapter;
    RecyclerView allpro;
    RelativeLayout rshow;
    RangeSeekBar seekbar;
    /**
     * Quoted, comma-joined selections built by Apply and reused by the scroll listener so later
     * pages keep the same filter.
     */
    String scat = "", sbrand = "";
    String url_cat = "https://api.example/Mobileapp/Retailter/getcategory.php";
    String url_subcat = "https://api.example/Mobileapp/Retailter/getsubcatfrommilticat.php";
    String url_filter = "https://api.example/Mobileapp/Retailter/filterMyfavoriteOnglobleproduct.php";
    int position = 0;
    public Handler mhandler;
    ConnectionDetector cd1;
    LinearLayout loadprogress;
    LinearLayoutManager mLayoutManager;
    String UID = "";
    /**
     * Checked row of the sort dialog; -1 shows no choice until the user picks one.
     */
    int pricepos = -1;
    String url = "https://api.example/Mobileapp/Retailter/getAllMyFevoriteGlobeProductdata.php";
    /**
     * Row count of the last page; the scroll listener asks for more only when it equals 10.
     */
    int recordcount = 0;
    /**
     * callfor is "reload" to replace the grid or "more" to append; itfrom switches paging between
     * the plain favorites URL and the filter URL once a filter is applied.
     */
    String callfor = "reload", itfrom = "normal";
    /**
     * Blocks a second page request while one is in flight; cleared by Myhandler case 1 or by
     * stopLoadMore.
     */
    public boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_single_categoryproduct);
        setTitle("Favorite Product");
        UID=SaveSharedPreference.getUserId(MyFevoriteAllproduct.this);
        loadprogress = (LinearLayout) findViewById(R.id.llllprogress1);
        allpro = (RecyclerView) findViewById(R.id.productlistview11);
        mLayoutManager = new GridLayoutManager(this, 2);
        allpro.setLayoutManager(mLayoutManager);
        btfilter = (Button) findViewById(R.id.btfilter);
        btsort = (Button) findViewById(R.id.btsort);
        progress = (LinearLayout) findViewById(R.id.mfavProgress);
        cd1=new ConnectionDetector(MyFevoriteAllproduct.this);
        mhandler = new Myhandler();
        // The first page is fetched only when a connection is present; otherwise only the error is
        // shown and bind1 is not called again.
        if (cd1.isConnectingToInternet()){
            bind1();
        }else {
            InternetError.showerro(MyFevoriteAllproduct.this);
        }
        btfilter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (cd1.isConnectingToInternet()){
                    showfilter();
                }else {
                    InternetError.showerro(MyFevoriteAllproduct.this);
                }
            }
        });
        btsort.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (cd1.isConnectingToInternet()){
                    AlertDialogView();
                }else {
                    InternetError.showerro(MyFevoriteAllproduct.this);
                }
            }
        });
        // getSupportActionBar returns null when the theme has no action bar; the resulting
        // exception is swallowed.
        try{
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch(Exception e1){}
        allpro.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int currentItems = mLayoutManager.getChildCount();
                int totalItems = mLayoutManager.getItemCount();
                int scrollOutItems = mLayoutManager.findFirstVisibleItemPosition();
                System.out.println("ddd****************"+mLayoutManager.findLastVisibleItemPosition());
                // Fetch the next page once the end is reached and the last page was full
                if (!isLoading && (currentItems + scrollOutItems) == totalItems) {
                    // A page shorter than 10 rows is taken as the last one. Example: ten items
                    // loaded, four children on screen, first visible position 6; 4 + 6 = 10 equals
                    // the total, so a request goes out with offset 10.
                    if (recordcount==10) {
                        isLoading = true;
                        mhandler.sendEmptyMessage(0);
                        callfor="more";
                        // The offset is the number of items already in the adapter, passed as the
                        // last argument the request reads.
                        int rf=mLayoutManager.getItemCount();
                        // edmin and edmax are bound here because itfrom becomes "filter" only in
                        // the Apply handler of showfilter, after those fields are assigned.
                        if (itfrom.equalsIgnoreCase("filter")){
                            new getproduct().execute(url_filter,scat,sbrand,edmin.getText().toString(),edmax.getText().toString(),UID,rf+"");
                        }else {
                            // Argument order for the favorites URL is url, user id, offset, then
                            // blanks; getproduct reads only the first seven strings.
                            new getproduct().execute(url,UID,rf+"","","","","","");
                        }
                    }
                }
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {}
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.go_home, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Going home starts BottomHome and finishes this screen, so back from there doesn't return
        // here.
        if (item.getItemId()==R.id.gohome1){
            startActivity(new Intent(MyFevoriteAllproduct.this,BottomHome.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        // overridePendingTransition must follow finish so the slide-out replaces the default exit
        // animation.
        finish();
        overridePendingTransitionExit();
    }
    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }
    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }
    public void bind1() {
        try {
            // Initial load with offset "0" while callfor still holds its default "reload", so the
            // result replaces the grid.
            new getproduct().execute(url,UID,"0","","","","","");
        }catch (Exception e){}
    }
    /**
     * Created on the main thread in onCreate. Case 0 shows the footer spinner before a page
     * request, and case 1 appends a finished page to the adapter and reopens paging.
     */
    public class Myhandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    loadprogress.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    // msg.obj is the page list built in getproduct; results already holds it, so
                    // only the adapter receives the append here.
                    adapter.AddMore((ArrayList<SetGetCat>) msg.obj);
                    loadprogress.setVisibility(View.GONE);
                    isLoading=false;
                    break;
                default:
                    break;
            }
        }
    }
    private void AlertDialogView() {
        final CharSequence[] items = {"Popular", "Price Low To High", "Price High To Low"};
        AlertDialog.Builder builder = new AlertDialog.Builder(MyFevoriteAllproduct.this);
        builder.setTitle("Sort By");
        // pricepos preselects the last choice. Each branch sorts results in place, then binds a
        // new adapter over a copy, so the adapter's list and results stay separate objects.
        builder.setSingleChoiceItems(items, pricepos, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                String s=items[item].toString();
                Toast.makeText(MyFevoriteAllproduct.this, s, Toast.LENGTH_SHORT).show();
                if(s.equals("Popular")){
                    order="Popular";
                    pricepos=0;
                    // Pages loaded after a sort are appended in server order after the sorted
                    // block, since sorting runs only when an option is picked.
                    Collections.sort(results, new RateSorter());
                    adapter=new Product_Adapter(MyFevoriteAllproduct.this, new ArrayList<SetGetCat>(results));
                    allpro.setAdapter(adapter);
                }
                else if(s.equals("Price Low To High")){
                    order="low";
                    pricepos=1;
                    Collections.sort(results, new PriceSorter(order));
                    adapter=new Product_Adapter(MyFevoriteAllproduct.this, new ArrayList<SetGetCat>(results));
                    allpro.setAdapter(adapter);
                }
                else if(s.equals("Price High To Low")){
                    order="high";
                    pricepos=2;
                    Collections.sort(results, new PriceSorter(order));
                    adapter=new Product_Adapter(MyFevoriteAllproduct.this, new ArrayList<SetGetCat>(results));
                    allpro.setAdapter(adapter);
                }
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }
    public void showfilter() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MyFevoriteAllproduct.this);
        // A new dialog view is inflated on every open, so the field references assigned below
        // always point at the latest dialog.
        View view =getLayoutInflater().inflate(R.layout.activity_filter_data, null);
        builder.setView(view);
        builder.create();
        final AlertDialog alertDialog = builder.create();
        btclose = (ImageButton)view.findViewById(R.id.proback);
        btclose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        list1=(ListView)view.findViewById(R.id.list1);
        list2=(ListView)view.findViewById(R.id.list2);
        seekbar = (RangeSeekBar) view.findViewById(R.id.rangeSeekbar);
        // The range runs from low to the highest price loaded so far; before any page loads, both
        // ends are 0.
        seekbar.setRangeValues(low,high);
        btapply=(Button)view.findViewById(R.id.btaply);
        btclear=(Button)view.findViewById(R.id.btcleare);
        edmax=(EditText)view.findViewById(R.id.edmax);
        edmin=(EditText)view.findViewById(R.id.edmin);
        rshow=(RelativeLayout)view.findViewById(R.id.hideprice);
        list1.setAdapter(new ArrayAdapter(MyFevoriteAllproduct.this, R.layout.listtext,arr));
        // Price fields start at the full range, so Apply with untouched fields sends 0 and the
        // highest loaded price.
        edmax.setText(high + "");
        edmin.setText(low + "");
        // Dragging copies the thumbs into the text fields, and those fields are what Apply sends.
        seekbar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                edmax.setText(maxValue+"");
                edmin.setText(minValue+"");
            }
        });
        list2.setVisibility(View.INVISIBLE);
        rshow.setVisibility(View.INVISIBLE);
        seekbar.setNotifyWhileDragging(true);
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = arr[position];
                // Sub Category lists only children of categories already ticked; with none ticked,
                // demo1 makes no request and list2 keeps its previous adapter.
                if (item.equals("Sub Category")) {
                    comefrom = "brand";
                    demo1();
                    list2.setVisibility(View.VISIBLE);
                    rshow.setVisibility(View.INVISIBLE);
                } else if (item.equals("Category")) {
                    comefrom = "cat";
                    // Category always refetches the full category list from url_cat.
                    new getcategory().execute();
                    list2.setVisibility(View.VISIBLE);
                    rshow.setVisibility(View.INVISIBLE);
                } else if (item.equals("Price")) {
                    list2.setVisibility(View.INVISIBLE);
                    rshow.setVisibility(View.VISIBLE);
                }
            }
        });
        btapply.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Example: ticked categories Shirts and Jeans give scat 'Shirts','Jeans'; an empty
                // selection gives an empty string.
                scat = "";
                sbrand = "";
                for (int i = 0; i < selectcatforfilter.size(); i++) {
                    if (i == selectcatforfilter.size() - 1)
                        scat = scat + "'" + selectcatforfilter.get(i) + "'";
                    else
                        scat = scat + "'" + selectcatforfilter.get(i) + "',";
                }
                for (int i = 0; i < selectbrandforfilter.size(); i++) {
                    if (i == selectbrandforfilter.size() - 1)
                        sbrand = sbrand + "'" + selectbrandforfilter.get(i) + "'";
                    else
                        sbrand = sbrand + "'" + selectbrandforfilter.get(i) + "',";
                }
                // Resetting callfor to reload makes this page replace the grid, and itfrom
                // "filter" makes later scroll pages use url_filter with the same scat and sbrand.
                callfor="reload";
                itfrom="filter";
                new getproduct().execute(url_filter,scat,sbrand,edmin.getText().toString(),edmax.getText().toString(),UID,"0");
                alertDialog.dismiss();
            }
        });
        btclear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only the selections are emptied; the grid, the price fields and scat/sbrand keep
                // their values until Apply is pressed again.
                selectbrandforfilter.clear();
                selectcatforfilter.clear();
                filterlist.clear();
                Toast.makeText(MyFevoriteAllproduct.this, "clear all filter", Toast.LENGTH_SHORT).show();
            }
        });
        alertDialog.show();
    }
    /**
     * Joins the ticked categories into the same quoted list Apply builds and requests their
     * subcategories from url_subcat.
     */
    public void demo1() {
        String catnm = "";
        for (int i = 0; i < selectcatforfilter.size(); i++) {
            if (i == selectcatforfilter.size() - 1)
                catnm = catnm + "'" + selectcatforfilter.get(i) + "'";
            else
                catnm = catnm + "'" + selectcatforfilter.get(i) + "',";
        }
        try {
            if (!catnm.isEmpty())
                new getsubcategory().execute(url_subcat, catnm);
        } catch (Exception r) {
        }
    }
    /**
     * Checkbox list for list2. Each row's checked state comes from filterlist, and a click adds or
     * removes the row's name from filterlist and from whichever selection list comefrom names at
     * click time.
     */
    public class Filter_Adapter extends BaseAdapter {
        String cat;
        private ArrayList<SetFilter> itemDetailsrrayList = null;
        Context context;
        public Filter_Adapter(Context context, ArrayList<SetFilter> collection) {
            this.context=context;
            itemDetailsrrayList = collection;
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
            View row = convertView;
            final ViewHolder finalHolder;
            // The ListView recycles rows, so the holder is cached on the row, and the text,
            // checked state and listener are reset for every position.
            if (row == null) {
                row = LayoutInflater.from(context).inflate(R.layout.filtercontent, parent, false);
                System.out.println("Position*****************" + position);
                finalHolder = new ViewHolder();
                finalHolder.chk = (CheckBox) row.findViewById(R.id.checkBox);
                row.setTag(finalHolder);
            } else {
                finalHolder = (ViewHolder) row.getTag();
            }
            SetFilter newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {
                String nm = newsItem.getName();
                finalHolder.chk.setText(nm);
                finalHolder.chk.setChecked(filterlist.contains(nm));
            }
            finalHolder.chk.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // isChecked already reflects the new state, because CheckBox toggles itself
                    // before notifying click listeners.
                    boolean isChecked = finalHolder.chk.isChecked();
                    if (isChecked) {
                        String st = finalHolder.chk.getText().toString();
                        filterlist.add(st);
                        if (comefrom.equals("cat")) {
                            selectcatforfilter.add(st);
                        } else if (comefrom.equals("brand")) {
                            selectbrandforfilter.add(st);
                        }
                    } else if (isChecked == false) {
                        String st = finalHolder.chk.getText().toString();
                        // ArrayList.remove(Object) drops the first equal entry, undoing one
                        // earlier add.
                        filterlist.remove(st);
                        if (comefrom.equals("cat")) {
                            selectcatforfilter.remove(st);
                        } else if (comefrom.equals("brand")) {
                            selectbrandforfilter.remove(st);
                        }
                    }
                }
            });
            return row;
        }
        private class ViewHolder {
            CheckBox chk;
            ImageView itemImage;
            TextView title;}
    }
    /**
     * Posts the joined category list to url_subcat and fills list2 with the returned subcat names;
     * a cancelable progress dialog covers the request.
     */
    private class getsubcategory extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(MyFevoriteAllproduct.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }
        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            JSONObject json = jParser.getcompname(args[0], args[1], "");
            return json;
        }
        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            try {
                // A null response or a missing key falls into the catch blocks, leaving list2 with
                // its previous adapter.
                user = json.getJSONArray("subcat");
                ArrayList<SetFilter> results = new ArrayList<SetFilter>();
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    SetFilter f = new SetFilter();
                    f.setName(c.getString("name"));
                    results.add(f);
                }
                list2.setAdapter(new Filter_Adapter(MyFevoriteAllproduct.this, results));
            } catch (JSONException e) {
                System.out.print("Error************************" + e);
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);

            }
        }
    }
    /**
     * Fetches every category from url_cat, ignoring execute arguments, and shows their names in
     * list2 as checkboxes.
     */
    private class getcategory extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(MyFevoriteAllproduct.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }
        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            JSONObject json = jParser.getJSONFromUrl(url_cat);
            return json;
        }
        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            try {
                // Same parsing as getsubcategory but under the "cat" key; on failure list2 keeps
                // its previous adapter.
                user = json.getJSONArray("cat");
                ArrayList<SetFilter> results = new ArrayList<SetFilter>();
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    SetFilter f = new SetFilter();
                    f.setName(c.getString("name"));
                    results.add(f);
                }
                list2.setAdapter(new Filter_Adapter(MyFevoriteAllproduct.this, results));
            } catch (JSONException e) {
                System.out.print("Error************************" + e);
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
            }
        }
    }
    /**
     * Orders by getRatingsort descending: ratings 5 and 3 compare as -1, so 5 comes first. Equal
     * ratings return 0, and Collections.sort is stable, so their order is kept.
     */
    public class RateSorter implements Comparator<SetGetCat> {
        public int compare(SetGetCat one, SetGetCat another) {
            int returnVal = 0;
            int one1 = one.getRatingsort();
            int ano1 = another.getRatingsort();
            if (one1 > ano1) {
                returnVal = -1;
            } else if (one1 < ano1) {
                returnVal = 1;
            } else if (one1 == ano1) {
                returnVal = 0;
            }
            return returnVal;
        }
    }
    /**
     * Compares prices parsed as doubles; "low" sorts ascending and any other key descending.
     * Example: "250" against "99" under "low" returns 1, placing 99 first.
     */
    public class PriceSorter implements Comparator<SetGetCat> {
        String str;

        PriceSorter(String s) {
            this.str = s;
        }
        public int compare(SetGetCat one, SetGetCat another) {
            int returnVal = 0;
            double one1 = Double.parseDouble(one.getProductprice());
            double ano1 = Double.parseDouble(another.getProductprice());
            if (str.equals("low")) {
                if (one1 < ano1) {
                    returnVal = -1;
                } else if (one1 > ano1) {
                    returnVal = 1;
                } else if (one1 == ano1) {
                    returnVal = 0;
                }
            } else {
                if (one1 > ano1) {
                    returnVal = -1;
                } else if (one1 < ano1) {
                    returnVal = 1;
                } else if (one1 == ano1) {
                    returnVal = 0;
                }
            }
            return returnVal;
        }
    }
    /**
     * Reopens paging after a failed "more" load so the next scroll can retry; a failed reload is
     * left alone here because no footer spinner was shown.
     */
    private void stopLoadMore() {
        if (callfor.equalsIgnoreCase("more")) {
            isLoading = false;
            loadprogress.setVisibility(View.GONE);
            Toast.makeText(MyFevoriteAllproduct.this, "Unable to load more products", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Fetches one page through JSONParser.getfilter. For the favorites URL the arguments are user
     * id and offset; for the filter URL they are categories, subcategories, min, max, user id and
     * offset.
     */
    private class getproduct extends AsyncTask<String, String, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Paging loads show the footer spinner through Myhandler instead of the full-screen
            // one.
            if (!callfor.equalsIgnoreCase("more")) {
                progress.setVisibility(View.VISIBLE);
            }
        }
        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            JSONObject json = jParser.getfilter(args[0], args[1], args[2], args[3], args[4], args[5], args[6]);
            return json;
        }
        @Override
        protected void onPostExecute(JSONObject json) {
            progress.setVisibility(View.GONE);
            try {
                user = json.getJSONArray("getproduct");
                ArrayList<SetGetCat> page = new ArrayList<SetGetCat>();
                // Set before rows are parsed, so a page of 10 rows counts as full even if a later
                // row fails.
                recordcount=user.length();
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    SetGetCat it = new SetGetCat();
                    it.setProductnm(c.getString("name"));
                    it.setProductcatnm(c.getString("cat"));
                    it.setDistprodimg(c.getString("img"));
                    String pp = c.getString("price");
                    // Prices must parse as integers, or the whole page goes to the generic catch.
                    // high only grows: pages topping at 800 then 500 leave it at 800.
                    int p1 = Integer.parseInt(pp);
                    if (p1 > high) {
                        high = p1;
                    }
                    it.setProductprice(pp);
                    String rt = c.getString("rate");
                    // Missing or non-numeric ratings sort as 0.
                    try {
                        it.setRatingsort(Integer.parseInt(rt));
                    } catch (Exception e) {
                        it.setRatingsort(0);
                    }
                    it.setProductID(c.getString("id"));
                    it.setProductfrom(c.getString("from"));
                    int count=0;
                    try {
                        count = Integer.parseInt(c.getString("count"));
                    }catch (Exception e){}

                    // Example: count 12 gives "12+ bought this"; a count that doesn't parse gives
                    // "0+ bought this".
                    it.setBoughtcount(count + "+"+" bought this");
                    page.add(it);
                }
                // A "more" page is added to results here but handed to the adapter through the
                // handler, which also clears isLoading.
                if (callfor.equalsIgnoreCase("more")){
                    results.addAll(page);
                    Message msg = mhandler.obtainMessage(1, page);
                    mhandler.sendMessage(msg);
                }else {
                    // results takes the new page itself while the adapter gets a copy, so sorting
                    // results later leaves the adapter's list alone until it is rebound.
                    results = page;
                    adapter = new Product_Adapter(MyFevoriteAllproduct.this, new ArrayList<SetGetCat>(results));
                    allpro.setAdapter(adapter);
                    if (results.isEmpty()){
                        // An empty reload still binds an empty adapter and then shows the
                        // no-record notice.
                        NoRecord.show(MyFevoriteAllproduct.this);
                    }
                }
            } catch (JSONException e) {
                System.out.print("Error************************" + e);
                stopLoadMore();
            } catch (Exception e) {
                progress.setVisibility(View.GONE);
                System.out.print("Error****************ring***********************" + e);
                stopLoadMore();
            }
        }
    }
}
