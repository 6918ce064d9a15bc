/*
 * Shows products for the user id saved in preferences in a two-column grid titled Favorite
 * Product, fetched from a server ten at a time. onCreate starts the first getproduct load, and the
 * scroll listener requests later pages at an offset equal to the items already shown. getproduct
 * copies callfor when it starts, which decides whether a result replaces the adapter or goes to
 * Myhandler to be appended. The filter dialog collects ticked names through Filter_Adapter into
 * shared lists, and apply sends them with a price range. The sort dialog reorders the loaded list
 * in memory with RateSorter or PriceSorter.
 */
package my.apparel.hub.application;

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

import my.apparel.hub.application.Database.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The UI callbacks and every AsyncTask's onPreExecute and onPostExecute run on the main thread, so
 * the fields below are shared between them without locking; doInBackground reads only its
 * arguments.
 */
public class MyFevoriteAllproduct extends AppCompatActivity {

    LinearLayoutManager mLayoutManager;
    Product_Adapter adapter;
    RecyclerView allpro;
    LinearLayout progress,loadprogress;
    ConnectionDetector cd1;
    /**
     * Products from the last reload, which is the list the sort dialog reorders. Pages added by
     * scrolling are passed to the adapter's AddMore rather than being added here.
     */
    ArrayList<SetGetCat> results = new ArrayList<SetGetCat>();
    public Handler mhandler;
    /**
     * Reassigned by whichever task finished last, just before that task reads it.
     */
    JSONArray user;
    Button btfilter, btsort,btapply,btclear;
    ListView list1, list2;
    String order;
    /**
     * Names ticked in either filter list. Checkbox state is drawn from this list, so a name ticked
     * under Category also shows as ticked under Sub Category if that list has the same name.
     */
    ArrayList<String> filterlist=new ArrayList<>();
    RangeSeekBar seekbar;
    EditText edmin,edmax;
    /**
     * The click handler for list1 matches these labels as strings, so renaming one here also needs
     * the matching branch changed.
     */
    String [] arr={"Category","Sub Category","Price"};
    ArrayList<String> selectcatforfilter=new ArrayList<>();
    ArrayList<String> selectbrandforfilter=new ArrayList<>();
    /**
     * Set to "cat" or "brand" when list2 is filled, so checkbox clicks in Filter_Adapter know
     * which selection list to update.
     */
    String comefrom="";
    /**
     * Bounds for the price seek bar. low stays 0. high rises to the largest price in any page
     * loaded and never falls, even after a narrower filter.
     */
    int low=0,high=0;
    /**
     * Quoted, comma-joined forms of the two selection lists, built when apply is pressed and sent
     * again with every later page.
     */
    String scat="",sbrand="";
    String fmin="",fmax="";
    String url_cat="https://www.shopserver.example/Mobileapp/Retailter/getcategory.php";
    String url_subcat="https://www.shopserver.example/Mobileapp/Retailter/getsubcatfrommilticat.php";
    String url_filter="https://www.shopserver.example/Mobileapp/Retailter/filterMyfavoriteOnglobleproduct.php";
    RelativeLayout rshow;
    int position=0;
    String UID="";
    ImageButton btclose;
    /**
     * Index of the sort option last chosen, preselected when the sort dialog reopens; -1
     * preselects nothing.
     */
    int pricepos=-1;


    String url="https://www.shopserver.example/Mobileapp/Retailter/getAllMyFevoriteGlobeProductdata.php";

    /**
     * True while a next-page request is in flight, so further scroll events don't start a second
     * request.
     */
    public boolean isLoading=false;
    /**
     * Size of the last page received. Only a value of 10 lets scrolling ask for more, so a shorter
     * page ends paging until a reload brings a full page.
     */
    int recordcount=0;
    /**
     * "reload" or "more". Each getproduct copies it on start and checks it again on finish, which
     * shows whether a reload began in between. After paging it stays "more" until apply sets it
     * back to "reload".
     */
    String callfor="reload";
    /**
     * Becomes "filter" once apply is pressed and stays so, which sends later pages to the filter
     * URL.
     */
    String itfrom="normal";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransitionEnter();

        setContentView(R.layout.activity_single_categoryproduct);

        setTitle("Favorite Product");
        UID= SaveSharedPreference.getUserId(MyFevoriteAllproduct.this);

        loadprogress=(LinearLayout)findViewById(R.id.llllprogress1);
        allpro = (RecyclerView) findViewById(R.id.productlistview11);
        // GridLayoutManager extends LinearLayoutManager, so the field keeps the
        // first-visible-position calls the scroll listener needs.
        mLayoutManager = new GridLayoutManager(this,2);
        allpro.setLayoutManager(mLayoutManager);
        btfilter = (Button) findViewById(R.id.btfilter);
        btsort = (Button) findViewById(R.id.btsort);
        progress = (LinearLayout) findViewById(R.id.mfavProgress);
        cd1 = new ConnectionDetector(MyFevoriteAllproduct.this);
        // Created on the main thread, so handleMessage runs there and may touch views.
        mhandler=new Myhandler();
        // Without a connection only the error is shown and the grid stays empty. Both buttons
        // check the connection again on every click.
        if (cd1.isConnectingToInternet()) {
            bind1();
        } else {
            InternetError.showerro(MyFevoriteAllproduct.this);
        }

        btfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cd1.isConnectingToInternet()){
                    showfilter();
                }
                else{InternetError.showerro(MyFevoriteAllproduct.this);}
            }
        });
        btsort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cd1.isConnectingToInternet()){
                    AlertDialogView();
                }
                else{InternetError.showerro(MyFevoriteAllproduct.this);}
            }
        });

        // Any exception from enabling the up arrow, such as a null action bar, is ignored so the
        // screen still opens.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        catch (Exception e1){}

        allpro.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy){
                // With 20 items loaded, 6 rows laid out and item 14 first visible, 6 + 14 equals
                // 20, so the next page is requested at offset 20.
                int currentItems = mLayoutManager.getChildCount();
                int totalItems = mLayoutManager.getItemCount();
                int scrollOutItems = mLayoutManager.findFirstVisibleItemPosition();
                System.out.println("ddd****************"+mLayoutManager.findLastVisibleItemPosition());
                // load the next page once the end is reached and the last page was full
                if (!isLoading && (currentItems + scrollOutItems == totalItems)) {
                    if(recordcount==10) {
                        // Set before the request starts. It is cleared only by handler message 1,
                        // by the stale-page branch in getproduct, or by stopLoadMore.
                        isLoading = true;
                        // Shows the small bottom progress bar through the handler; the full-screen
                        // one is kept for reloads.
                        mhandler.sendEmptyMessage(0);
                        callfor = "more";
                        int rf=mLayoutManager.getItemCount();
                        // Paging after a filter resends the same category, sub category and price
                        // values so later pages match the first. The price values are those saved
                        // when apply was pressed inside the filter dialog.
                        if(itfrom.equalsIgnoreCase("filter")){
                            new getproduct().execute(url_filter,scat,sbrand,fmin,fmax,UID,rf+"");
                        }
                        else {
                            // The unfiltered URL reads the user id and offset in the second and
                            // third positions; the empty strings fill the remaining positions.
                            new getproduct().execute(url, UID, rf+"", "", "", "", "", "");
                        }
                    }
                }
            }
        });

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.go_home, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.gohome1) {
            // Finishing this screen keeps it from staying on the back stack under the home screen.
            startActivity(new Intent(MyFevoriteAllproduct.this, BottomHome.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onSupportNavigateUp()
    {
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed()
    {
        // The exit animation is set after finish so it applies to this screen's closing
        // transition.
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
            // callfor is still "reload" at this point, so the result replaces the adapter rather
            // than being appended. Any exception is ignored.
            new getproduct().execute(url, UID, "0", "", "", "", "", "");
        }
        catch (Exception e){}

    }

    private void AlertDialogView()
    {
        // The order of these labels must match the pricepos values set below, because pricepos is
        // used as the dialog's preselected index.
        final CharSequence[] items={"Popular","Price Low To High","Price High To Low"};
        AlertDialog.Builder builder=new AlertDialog.Builder(MyFevoriteAllproduct.this);
        builder.setTitle("Sort By");
        builder.setSingleChoiceItems(items,pricepos,new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                String s = items[item].toString();
                Toast.makeText(MyFevoriteAllproduct.this, s, Toast.LENGTH_SHORT).show();
                if(s.equals("Popular")){
                    order="Popular";
                    pricepos=0;
                    // Sorting reorders only the products already loaded; nothing is fetched. A new
                    // adapter is set so the grid redraws from the top in the new order.
                    Collections.sort(results, new RateSorter());
                    adapter = new Product_Adapter(MyFevoriteAllproduct.this, results);
                    allpro.setAdapter(adapter);
                }
                else if(s.equals("Price Low To High")){
                    order="low";
                    pricepos=1;
                    // Passing "low" sorts ascending; any other string, as with "high" below, sorts
                    // descending.
                    Collections.sort(results, new PriceSorter(order));
                    adapter = new Product_Adapter(MyFevoriteAllproduct.this, results);
                    allpro.setAdapter(adapter);
                }
                else if(s.equals("Price High To Low")){
                    order="high";
                    pricepos=2;
                    Collections.sort(results, new PriceSorter(order));
                    adapter = new Product_Adapter(MyFevoriteAllproduct.this, results);
                    allpro.setAdapter(adapter);
                }
                dialog.dismiss();

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Each call inflates a new layout and rebinds list1, list2, the seek bar and the edit boxes to
     * it. Ticked names survive between openings because they live in the activity's lists.
     */
    public void showfilter() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MyFevoriteAllproduct.this);
        LayoutInflater factory = getLayoutInflater();

        final View view = factory.inflate(
                R.layout.activity_filter_data, null);

        builder.setView(view);
        builder.create();
        final AlertDialog show = builder.create();

        btclose=(ImageButton)view.findViewById(R.id.proback);

        btclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without apply keeps the ticked names; they take effect at the next
                // apply.
                show.dismiss();
            }
        });
        list1 = (ListView) view.findViewById(R.id.list1);
        list2 = (ListView) view.findViewById(R.id.list2);
        seekbar=(RangeSeekBar)view.findViewById(R.id.rangeSeekbar);
        // Before any product has loaded, both bounds are 0 and the bar has no range.
        seekbar.setRangeValues(low,high);
        btapply=(Button)view.findViewById(R.id.btaply);
        btclear=(Button)view.findViewById(R.id.btcleare);
        edmax=(EditText)view.findViewById(R.id.edmax);
        edmin=(EditText)view.findViewById(R.id.edmin);

        rshow=(RelativeLayout)view.findViewById(R.id.hideprice);

        list1.setAdapter(new ArrayAdapter<String>(MyFevoriteAllproduct.this, R.layout.listtext,arr));
        // The boxes start at the full loaded range, not at the last applied fmin and fmax.
        edmax.setText(high+"");
        edmin.setText(low+"");
        // Copies the thumb values into the boxes. apply reads the boxes, so a value typed by hand
        // is also used.
        seekbar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {

            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                edmax.setText(maxValue+"");
                edmin.setText(minValue+"");
            }
        });
        // The right-hand pane stays empty until a row in list1 is chosen.
        list2.setVisibility(View.INVISIBLE);
        rshow.setVisibility(View.INVISIBLE);
        // Makes the listener fire during a drag, so the boxes follow the thumbs live.
        seekbar.setNotifyWhileDragging(true);
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item=arr[position];
                if(item.equals("Sub Category")){
                    // comefrom is set before the list is filled so that ticks in it go to the sub
                    // category selection.
                    comefrom="brand";
                    loadsubcat();
                    list2.setVisibility(View.VISIBLE);
                    rshow.setVisibility(View.INVISIBLE);
                }
                else if(item.equals("Category")){
                    comefrom="cat";
                    // The full category list is fetched again each time this row is chosen.
                    new getcategory().execute();
                    list2.setVisibility(View.VISIBLE);
                    rshow.setVisibility(View.INVISIBLE);
                }
                else if(item.equals("Price")){
                    list2.setVisibility(View.INVISIBLE);
                    rshow.setVisibility(View.VISIBLE);
                }
            }
        });


        btapply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Both strings are rebuilt from the lists on every apply. For example, ticking Men
                // and Kids gives 'Men','Kids', and an empty list gives an empty string.
                scat="";
                sbrand="";
                int i=0;
                for(i=0;i<selectcatforfilter.size();i++){
                    if(i==selectcatforfilter.size()-1) {
                        scat+="'"+selectcatforfilter.get(i)+"'";
                    }
                    else{scat+="'"+selectcatforfilter.get(i)+"',";}
                }
                for(i=0;i<selectbrandforfilter.size();i++){
                    if(i==selectbrandforfilter.size()-1) {
                        sbrand+="'"+selectbrandforfilter.get(i)+"'";
                    }
                    else{sbrand+="'"+selectbrandforfilter.get(i)+"',";}
                }
                // Setting "reload" makes the result replace the adapter, and any next-page request
                // still in flight is discarded when it returns.
                callfor = "reload";
                itfrom="filter";
                // Saved so that paging requests send the same price range as this first filtered
                // page.
                fmin=edmin.getText().toString();
                fmax=edmax.getText().toString();

                // Positions for the filter URL: categories, sub categories, min price, max price,
                // user id, offset 0.
                new getproduct().execute(url_filter,scat,sbrand,edmin.getText().toString(),edmax.getText().toString(),UID,"0");

                show.dismiss();

            }
        });

        btclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Only the selections are emptied. scat, sbrand and itfrom keep their values and
                // nothing reloads, so the change takes effect at the next apply.
                selectbrandforfilter.clear();
                selectcatforfilter.clear();
                filterlist.clear();
                Toast.makeText(MyFevoriteAllproduct.this,"clear all filter",Toast.LENGTH_SHORT).show();
            }
        });


        show.show();
    }
    /**
     * Turns the ticked categories into a quoted, comma-joined list, for example 'Men','Kids', and
     * fetches their sub categories into list2.
     */
    public void loadsubcat() {
        String catnm="";
        // This uses the same quoted, comma-joined form as the apply button. Sub categories are
        // fetched only when at least one category is ticked; otherwise list2 is cleared.
        for(int i=0;i<selectcatforfilter.size();i++){
            if(i==selectcatforfilter.size()-1) {
                catnm+="'"+selectcatforfilter.get(i)+"'";
            }
            else{catnm+="'"+selectcatforfilter.get(i)+"',";}
        }
        try {
            if(!catnm.isEmpty()){
                new getsubcategory().execute(url_subcat,catnm);
            }
            else{
                list2.setAdapter(null);
            }
        }
        catch (Exception e){}
    }

    /**
     * Message 0 shows the bottom progress bar. Message 1 carries a page of products, appends it to
     * the current adapter, hides that bar and clears isLoading.
     */
    public class Myhandler extends android.os.Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    loadprogress.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    adapter.AddMore((ArrayList<SetGetCat>) msg.obj);
                    loadprogress.setVisibility(View.GONE);
                    isLoading=false;
                    break;
            }
        }

    }
    /**
     * Feeds the checkbox list in list2. A tick or untick updates filterlist and either the
     * category or the sub category selection, depending on comefrom at click time.
     */
    public class Filter_Adapter extends BaseAdapter {
        private ArrayList<SetFilter> itemDetailsrrayList=null;
        Context context;
        String cat;
        public Filter_Adapter(Context context, ArrayList<SetFilter> collection)
        {
            this.context = context;
            itemDetailsrrayList = collection;
        }

        @Override
        public int getCount() {
            return itemDetailsrrayList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return itemDetailsrrayList.get(arg0);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;
            final ViewHolder holder;
            // A new row is inflated only when no recycled view is given; otherwise the holder
            // stored in its tag is reused.
            if (convertView == null) {
                row=LayoutInflater.from(context).inflate(R.layout.filtercontent,parent,false);
                System.out.println("Position*****************" + position);
                holder = new ViewHolder();
                holder.chk = (CheckBox) row.findViewById(R.id.checkBox);
                row.setTag(holder);

            } else {
                holder = (ViewHolder) row.getTag();
            }
            SetFilter newsItem = itemDetailsrrayList.get(position);
            if(newsItem!=null) {
                String nm = newsItem.getName();
                holder.chk.setText(nm);
                // The checked state is taken from filterlist on every bind, so a recycled row
                // never keeps the state of the name it showed before.
                holder.chk.setChecked(filterlist.contains(nm));
            }

            // The listener reads the checkbox's text when clicked, so it acts on whatever name the
            // row shows at that moment.
            holder.chk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time onClick runs, the checkbox has already toggled, so this is the
                    // new state.
                    boolean isChecked=holder.chk.isChecked();

                    if(isChecked){
                        String st=holder.chk.getText().toString();
                        filterlist.add(st);
                        if(comefrom.equals("cat")){
                            selectcatforfilter.add(st);

                        }
                        else if(comefrom.equals("brand")){
                            selectbrandforfilter.add(st);
                        }
                    }
                    else if(!isChecked){

                        String st=holder.chk.getText().toString();
                        // ArrayList.remove(Object) removes only the first matching entry.
                        filterlist.remove(st);
                        if(comefrom.equals("cat")){
                            selectcatforfilter.remove(st);

                        }
                        else if(comefrom.equals("brand")){
                            selectbrandforfilter.remove(st);
                        }
                    }


                }
            });
            return row;
        }

        private class ViewHolder {
            ImageView itemImage;
            TextView title;
            CheckBox chk;

        }
    }
    /**
     * Fetches the sub categories for a given category list and shows them as checkboxes in list2.
     */
    private class getsubcategory extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(MyFevoriteAllproduct.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            // Dismissing this dialog with back does not cancel the task, so onPostExecute still
            // runs and fills list2.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {

            JSONParser jParser = new JSONParser();

            // The second argument is the quoted, comma-joined category list built in loadsubcat.
            JSONObject json = jParser.getcompname(args[0],args[1],"");
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();

            try {
                // Expects a "subcat" array of objects with a "name" field. A null response throws
                // inside the try, so list2 keeps its previous contents.
                user = json.getJSONArray("subcat");
                ArrayList<SetFilter>results=new ArrayList<>();
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    SetFilter f=new SetFilter();
                    f.setName(c.getString("name"));
                    results.add(f);
                }
                // Built while comefrom is "brand", so ticks in this list go to the sub category
                // selection.
                list2.setAdapter(new Filter_Adapter(MyFevoriteAllproduct.this,results));

            } catch (JSONException e) {
                System.out.print("Error************************" + e);

            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
            }
        }
    }

    /**
     * Fetches every category from url_cat, ignoring any arguments, and shows them as checkboxes in
     * list2.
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
            JSONObject json =null;
            json = jParser.getJSONFromUrl(url_cat);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();

            try {
                // Expects a "cat" array of objects with a "name" field. A null response leaves
                // list2 unchanged.
                user = json.getJSONArray("cat");
                ArrayList<SetFilter>results=new ArrayList<>();
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    SetFilter f=new SetFilter();
                    f.setName(c.getString("name"));
                    results.add(f);
                }
                list2.setAdapter(new Filter_Adapter(MyFevoriteAllproduct.this,results));

            } catch (JSONException e) {
                System.out.print("Error************************" + e);

            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
            }

        }
    }
    /**
     * Orders by rating, highest first; ratings 4, 2 and 5 come out as 5, 4, 2. Products whose
     * rating failed to parse hold 0 and sort last.
     */
    public class RateSorter implements Comparator<SetGetCat> {
        @Override
        public int compare(SetGetCat one, SetGetCat another){
            int returnVal = 0;
            int one1=one.getRatingsort();
            int ano1=another.getRatingsort();

            if(one1 > ano1)
                returnVal = -1;
            else if(one1 < ano1)
                returnVal = 1;
            else if(one1 == ano1)
                returnVal = 0;

            return returnVal;
        }
    }

    /**
     * Orders by price, ascending when built with "low" and descending for any other string. For
     * example, prices 250 and 99 give 99, 250 with "low".
     */
    public class PriceSorter implements Comparator<SetGetCat> {
        String str;
        PriceSorter(String s){
            str=s;
        }
        @Override
        public int compare(SetGetCat one, SetGetCat another){
            int returnVal = 0;
            // Every price in results already passed Integer.parseInt in getproduct, so parsing it
            // as a double succeeds here.
            double one1=Double.parseDouble(one.getProductprice());
            double ano1=Double.parseDouble(another.getProductprice());
            if(str.equals("low")){
                if(one1 < ano1)
                    returnVal = -1;
                else if(one1 > ano1)
                    returnVal = 1;
                else if(one1 == ano1)
                    returnVal = 0;
            }
            else{
                if(one1 > ano1)
                    returnVal = -1;
                else if(one1 < ano1)
                    returnVal = 1;
                else if(one1 == ano1)
                    returnVal = 0;
            }


            return returnVal;
        }
    }

    /**
     * Undoes the next-page loading state and shows a toast. A failed reload only prints the error
     * and leaves the current grid as it was.
     */
    private void stopLoadMore(String mode) {
        if (mode.equalsIgnoreCase("more")) {
            isLoading = false;
            loadprogress.setVisibility(View.GONE);
            Toast.makeText(MyFevoriteAllproduct.this, "Unable to load more products", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads one page of products and either replaces the grid or appends to it, using mode, which
     * is callfor copied at start.
     */
    private class getproduct extends AsyncTask<String, String, JSONObject> {
        String mode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Copying callfor now lets onPostExecute compare it with the current value and detect
            // a reload that started later.
            mode=callfor;
            // Next-page requests skip the full-screen progress, because the bottom bar is already
            // showing.
            if(!callfor.equalsIgnoreCase("more")) {
                progress.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected JSONObject doInBackground(String... args) {

            JSONParser jParser = new JSONParser();
            JSONObject json =null;
            // Seven positional arguments whose meaning depends on the URL: user id and offset for
            // the unfiltered URL, the filter values then user id and offset for the filter URL.
            json = jParser.getfilter(args[0],args[1],args[2],args[3],args[4],args[5],args[6]);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // Hidden for every mode. For a next-page request it was never shown, so this has no
            // effect.
            progress.setVisibility(View.GONE);
            try {
                user = json.getJSONArray("getproduct");
                ArrayList<SetGetCat> page=new ArrayList<>();
                int p1;
                // Set before the items are parsed, so the page size still counts when a later item
                // fails and the page is dropped.
                recordcount=user.length();
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    SetGetCat it=new SetGetCat();
                    it.setProductnm(c.getString("name"));
                    it.setProductcatnm(c.getString("cat"));
                    it.setDistprodimg(c.getString("img"));
                    String pp=c.getString("price");

                    // A price that is not a whole number throws here and goes to the general
                    // catch, dropping the whole page. Otherwise high tracks the maximum; prices
                    // 120, 450 and 300 leave high at 450.
                    p1=Integer.parseInt(pp);
                    if(p1>high){
                        high=p1;
                    }

                    it.setProductprice(pp);
                    String rt=c.getString("rate");
                    // A missing or non-numeric rating falls back to 0.
                    try{
                        it.setRatingsort(Integer.parseInt(rt));
                    }
                    catch (Exception e){
                        it.setRatingsort(0);
                    }
                    it.setProductID(c.getString("id"));
                    it.setProductfrom(c.getString("from"));
                    int count = 0;
                    try{
                        count=Integer.parseInt(c.getString("count"));
                    }catch (Exception e){}
                    // A count of 12 shows as "12+ bought this"; a count that fails to parse shows
                    // "0+ bought this".
                    it.setBoughtcount(count + "+ bought this");
                    page.add(it);

                }



                // A "more" page goes through the handler, which appends it to the current adapter
                // and clears isLoading, unless a reload has started since, when it is dropped. Any
                // other call replaces the adapter, which also returns the list to the top.
                if(mode.equalsIgnoreCase("more")){
                    if(callfor.equalsIgnoreCase("more")){
                        Message msg=mhandler.obtainMessage(1,page);
                        mhandler.sendMessage(msg);
                    }
                    else{
                        loadprogress.setVisibility(View.GONE);
                        isLoading=false;
                    }
                }

                else {results=page;
                    // A reload always gets a new adapter, which shows the new list from the top.
                    // An empty reply shows the no-record message.
                    adapter = new Product_Adapter(MyFevoriteAllproduct.this, results);
                    allpro.setAdapter(adapter);
                    if(results.isEmpty()){
                        NoRecord.show(MyFevoriteAllproduct.this);
                    }
                }


            } catch (JSONException e) {
                System.out.print("Error************************" + e);
                stopLoadMore(mode);
            } catch (Exception e) {
                // Covers a null response, for example when the request failed, and a price that is
                // not a whole number. The progress bar is hidden again and any next-page state is
                // undone.
                progress.setVisibility(View.GONE);
                System.out.print("Error****************ring***********************" + e);
                stopLoadMore(mode);
            }

        }
    }
}
