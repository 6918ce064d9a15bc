/*
 * Shows the products of one sub category in a two-column grid, fetched page by page from remote
 * PHP endpoints through JSONParser, and lets the user re-query them by a sort order or by a
 * category, sub category and price filter. Every query runs through the getproduct task. Its
 * response either replaces the grid adapter or, when the task was started for paging, is handed to
 * Myhandler to be appended. The fields itfrom, callfor, order and the saved filter strings
 * remember which query is active, so the scroll listener can request the next page with the same
 * endpoint and arguments. The filter dialog fills its right-hand list from the getcategory and
 * getsubcategory tasks, and the apply button turns the ticked names, kept in shared lists, into
 * quoted, comma-separated arguments.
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
import android.support.v4.widget.SwipeRefreshLayout;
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

import my.apparel.hub.application.Database.JSONParser;
import my.apparel.hub.application.utility.KForamat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleCategoryproduct extends AppCompatActivity {

    /**
     * Holds every name ticked in the filter dialog, from either list; the adapter reads it to
     * restore checkbox state when rows are recycled or the list is rebuilt.
     */
    ArrayList<String> filterlist = new ArrayList<String>();
    /**
     * Categories ticked while the category list is shown; joined into scat on apply and used by
     * loadsubcat to pick which sub categories to fetch.
     */
    ArrayList<String> selectcatforfilter = new ArrayList<String>();
    /**
     * Sub categories ticked while the sub category list is shown (comefrom is "brand" then);
     * joined into sbrand on apply.
     */
    ArrayList<String> selectbrandforfilter = new ArrayList<String>();
    /**
     * Rows of the left-hand filter list; the click handler matches on these exact strings.
     */
    String arr[] = {"Category", "Sub Category", "Price"};
    String comefrom = "";
    /**
     * Price range for the seek bar. low stays 0 and high grows to the largest price seen in any
     * product response, so the range only widens while the activity lives.
     */
    int low = 0;
    int high = 0;
    /**
     * Quoted lists from the last filter apply, kept so paging in filter mode repeats the same
     * query.
     */
    String scat = "", sbrand = "";
    /**
     * Price bounds from the last filter apply, taken from the dialog's text boxes.
     */
    String fmin = "", fmax = "";
    RecyclerView allpro;
    Button btfilter;
    JSONArray user;
    ListView list2;
    ImageButton btclose;
    Button btclear, btapply;
    EditText edmax, edmin;
    ListView list1;
    String url_cat = "https://www.shop-portal.example/Mobileapp/Retailter/getcategory.php";
    String url_subcat = "https://www.shop-portal.example/Mobileapp/Retailter/getsubcatfrommilticat.php";
    String url_filter = "https://www.shop-portal.example/Mobileapp/Retailter/filterOnglobleproduct.php";
    String url_sort = "https://www.shop-portal.example/Mobileapp/Retailter/sortsubcatproduct.php";
    String[] nm, price, pnm;
    RangeSeekBar seekbar;
    /**
     * Index of the checked sort option, -1 for none, so the sort dialog reopens with the current
     * choice preselected.
     */
    int pricepos = -1;
    RelativeLayout rshow;
    ConnectionDetector cd;
    String cat;
    LinearLayout loadprogress;
    Button btsort;
    int[] img;
    int position = 0;
    String url = "https://www.shop-portal.example/Mobileapp/Retailter/getglobleproduct_subcategory.php";
    ArrayList<SetGetCat> results;
    String subcat = "";
    /**
     * Row count of the latest product response; paging continues only while it equals 10.
     */
    int recordcount = 0;
    public Handler mhandler;
    /**
     * Each getproduct task reads this when it is created; "more" makes it append, and any other
     * value makes it replace the grid.
     */
    String callfor = "reload";
    /**
     * itfrom is "normal", "sort" or "filter" and picks which endpoint and arguments the next page
     * request uses; order holds the sort key sent to the sort endpoint.
     */
    String order, itfrom = "normal";
    private SwipeRefreshLayout swipeRefreshLayout;
    LinearLayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The enter animation is set before the layout so it applies to this activity's opening.
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_single_categoryproduct);

        // The sub category comes from the launching intent's "sub" extra and doubles as the title;
        // cat is read from saved preferences, and both go into every product request.
        subcat = getIntent().getExtras().getString("sub");
        setTitle(subcat);
        loadprogress = (LinearLayout) findViewById(R.id.llllprogress1);
        allpro = (RecyclerView) findViewById(R.id.productlistview11);
        // Two columns; the scroll listener relies on this manager's counts to detect the end of
        // the list.
        mLayoutManager = new GridLayoutManager(this, 2);
        allpro.setLayoutManager(mLayoutManager);

        btfilter = (Button) findViewById(R.id.btfilter);
        btsort = (Button) findViewById(R.id.btsort);

        cd = new ConnectionDetector(this);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_catproduct);

        cat = SaveSharedPreference.getCatype(this);

        // Myhandler runs on the main thread and does the footer spinner and append work for paged
        // loads.
        mhandler = new Myhandler();

        // Posting defers the first load until the layout is attached, so the refresh spinner can
        // show while bind1 fetches the first page; getproduct's onPostExecute clears the spinner.
        swipeRefreshLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(true);
                        try {
                            if (cd.isConnectingToInternet()) {
                                bind1();
                            } else {
                                InternetError.showerro(SingleCategoryproduct.this);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
        );

        // Pull to refresh drops any sort or filter. itfrom, callfor and pricepos are reset, so the
        // reload and later pages use the plain endpoint and the sort dialog opens with nothing
        // checked.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        try {
                            swipeRefreshLayout.setRefreshing(true);
                            if (cd.isConnectingToInternet()) {
                                callfor = "reload";
                                itfrom = "normal";
                                pricepos = -1;
                                bind1();
                            } else {
                                InternetError.showerro(SingleCategoryproduct.this);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
        );

        btfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cd.isConnectingToInternet()) {
                    showfilter();
                } else {
                    InternetError.showerro(SingleCategoryproduct.this);
                }
            }
        });
        btsort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cd.isConnectingToInternet()) {
                    AlertDialogView(); // SORT BY PRICE ALERTDIALOG VIEW
                } else {
                    InternetError.showerro(SingleCategoryproduct.this);
                }
            }
        });
        // Any exception from enabling the up button, for example when there is no action bar, is
        // swallowed.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
        // Load the next page once the end of the list is reached
        allpro.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The end is reached when the first visible index plus the number of visible
                // children equals the adapter size, e.g. 4 children starting at index 6 with 10
                // items.
                int currentItems = mLayoutManager.getChildCount();
                int totalItems = mLayoutManager.getItemCount();
                int scrollOutItems = mLayoutManager.findFirstVisibleItemPosition();

                System.out.println("ddd****************" + mLayoutManager.findLastVisibleItemPosition());

                // isLoading keeps repeated scroll callbacks from starting several page requests at
                // once. recordcount == 10 means the last page was full, so a shorter page stops
                // paging.
                if (!isLoading && (currentItems + scrollOutItems) == totalItems && recordcount == 10) {
                    isLoading = true;
                    // Message 0 shows the footer spinner. callfor is set before the task is
                    // created because getproduct copies it into mode at construction.
                    mhandler.sendEmptyMessage(0);
                    callfor = "more";
                    // The current item count is the offset for the next page, e.g. "10" after the
                    // first full page and "20" after the second.
                    int rf = mLayoutManager.getItemCount();
                    if (itfrom.equalsIgnoreCase("filter")) {
                        // Filter paging reuses the strings saved on apply. When no category was
                        // ticked, scat is still empty, so the current category and sub category
                        // are sent as single-quoted one-item lists; the apply button uses the same
                        // fallback.
                        if (scat != "") {
                            new getproduct().execute(url_filter, scat, sbrand, fmin, fmax, rf + "");
                        } else {
                            String c = "'" + cat + "'";
                            String s = "'" + subcat + "'";
                            new getproduct().execute(url_filter, c, s, fmin, fmax, rf + "");
                        }
                    } else if (itfrom.equalsIgnoreCase("sort")) {
                        // Sort requests carry the offset in the fourth slot and the order in the
                        // fifth, while filter requests carry the offset in the sixth.
                        new getproduct().execute(url_sort, cat, subcat, rf + "", order, "");
                    } else {
                        new getproduct().execute(url, cat, subcat, rf + "", "", "");
                    }
                }
            }
        });
    }

    /**
     * The up arrow behaves as back, so it also plays the exit animation.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // finish comes first so the overridden transition applies to this screen's closing.
        finish();
        overridePendingTransitionExit();
    }

    /**
     * Loads the first page with offset "0" through the plain endpoint. callfor must not be "more"
     * here, or the result would be appended instead of replacing the grid.
     */
    public void bind1() {
        try {
            new getproduct().execute(url, cat, subcat, "0", "", "");
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.go_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Going home starts BottomHome and finishes this screen so it does not stay behind it.
        if (item.getItemId() == R.id.gohome1) {
            Intent itn = new Intent(SingleCategoryproduct.this, BottomHome.class);
            startActivity(itn);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /*********
     * show alert dialog for sort
     ************/
    private void AlertDialogView() {
        // sort options
        final CharSequence[] items = {"Popular", "Price Low To High", "Price High To Low"};

        // Create a single choice dialog window
        AlertDialog.Builder builder = new AlertDialog.Builder(SingleCategoryproduct.this);
        builder.setTitle("Sort By");

        // pricepos preselects the current option. Each choice restarts at offset "0" on the sort
        // endpoint and stores the order so later pages keep it.
        builder.setSingleChoiceItems(items, pricepos, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                String s = items[item].toString();
                Toast.makeText(SingleCategoryproduct.this, s, Toast.LENGTH_SHORT).show();
                if (s.equals("Popular")) {
                    order = "Popular";
                    pricepos = 0;
                    // Any callfor value other than "more" makes the task replace the grid, so the
                    // sorted list is not appended to the old one.
                    callfor = "realod";
                    itfrom = "sort";
                    new getproduct().execute(url_sort, cat, subcat, "0", order, "");
                } else if (s.equals("Price Low To High")) {
                    order = "low";
                    pricepos = 1;
                    callfor = "realod";
                    itfrom = "sort";
                    new getproduct().execute(url_sort, cat, subcat, "0", order, "");
                } else if (s.equals("Price High To Low")) {
                    order = "high";
                    pricepos = 2;
                    callfor = "realod";
                    itfrom = "sort";
                    new getproduct().execute(url_sort, cat, subcat, "0", order, "");
                }
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /*******
     * Show filter dialog
     ****************/
    public void showfilter() {
        // Each call inflates a new dialog view and rebinds every view field, so those fields point
        // at the dialog currently shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(SingleCategoryproduct.this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.activity_filter_data, null);
        builder.setView(view);
        builder.create();
        final AlertDialog alertDialog = builder.create();
        btclose = (ImageButton) view.findViewById(R.id.proback);
        btclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        list1 = (ListView) view.findViewById(R.id.list1);
        list2 = (ListView) view.findViewById(R.id.list2);

        seekbar = (RangeSeekBar) view.findViewById(R.id.rangeSeekbar);
        // The range comes from prices already loaded, e.g. 0 to 1299 if that was the highest price
        // returned so far.
        seekbar.setRangeValues(low, high);
        btapply = (Button) view.findViewById(R.id.btaply);
        btclear = (Button) view.findViewById(R.id.btcleare);
        edmax = (EditText) view.findViewById(R.id.edmax);
        edmin = (EditText) view.findViewById(R.id.edmin);
        rshow = (RelativeLayout) view.findViewById(R.id.hideprice);

        list1.setAdapter(new ArrayAdapter<String>(SingleCategoryproduct.this, R.layout.listtext, arr));
        // The text boxes start at the full range, and the seek bar listener keeps them in step.
        // Apply reads the boxes, so typed values are sent as they are.
        edmax.setText("" + high);
        edmin.setText("" + low);
        seekbar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                edmax.setText("" + maxValue);
                edmin.setText("" + minValue);
            }
        });
        // The dialog opens on the category list; comefrom tells the checkbox listener which
        // selection list the ticks belong to.
        list2.setVisibility(View.VISIBLE);
        rshow.setVisibility(View.INVISIBLE);
        comefrom = "cat";
        new getcategory().execute();
        seekbar.setNotifyWhileDragging(true);
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int itemPosition, long id) {
                String item = arr[itemPosition];
                // comefrom is set before a list loads so later ticks go to the matching selection
                // list; Price hides the list and shows the range controls instead.
                if (item.equals("Sub Category")) {
                    comefrom = "brand";
                    loadsubcat();
                    list2.setVisibility(View.VISIBLE);
                    rshow.setVisibility(View.INVISIBLE);
                } else if (item.equals("Category")) {
                    comefrom = "cat";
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
            @Override
            public void onClick(View v) {
                // Builds quoted, comma-separated lists, e.g. ticked categories A and B give
                // "'A','B'"; with none ticked the string stays empty.
                scat = "";
                sbrand = "";
                int i;
                for (i = 0; i < selectcatforfilter.size(); i++) {
                    if (i == selectcatforfilter.size() - 1) {
                        scat = scat + "'" + selectcatforfilter.get(i) + "'";
                    } else {
                        scat = scat + "'" + selectcatforfilter.get(i) + "',";
                    }
                }
                for (i = 0; i < selectbrandforfilter.size(); i++) {
                    if (i == selectbrandforfilter.size() - 1) {
                        sbrand = sbrand + "'" + selectbrandforfilter.get(i) + "'";
                    } else {
                        sbrand = sbrand + "'" + selectbrandforfilter.get(i) + "',";
                    }
                }
                // The filter arguments are saved in fields so the scroll listener can fetch
                // further pages of the same filtered result.
                itfrom = "filter";
                fmin = edmin.getText().toString();
                fmax = edmax.getText().toString();
                // With no category ticked, the current category and sub category are sent instead,
                // each wrapped in single quotes. Both branches start at offset "0".
                if (scat != "") {
                    callfor = "reload";
                    new getproduct().execute(url_filter, scat, sbrand, edmin.getText().toString(), edmax.getText().toString(), "0");
                } else {
                    String c = "'" + cat + "'";
                    String s = "'" + subcat + "'";
                    callfor = "reload";
                    new getproduct().execute(url_filter, c, s, edmin.getText().toString(), edmax.getText().toString(), "0");
                }
                alertDialog.dismiss();
            }
        });
        btclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing empties all three selection lists and rebuilds the dialog from scratch,
                // which reloads the category list with nothing ticked.
                selectbrandforfilter.clear();
                selectcatforfilter.clear();
                filterlist.clear();
                alertDialog.dismiss();
                showfilter();
                Toast.makeText(SingleCategoryproduct.this, "clear all filter", Toast.LENGTH_SHORT).show();
            }
        });
        alertDialog.show();
    }

    // Loads the sub categories of the selected categories
    public void loadsubcat() {
        // Joins the ticked categories the same way the apply button does, e.g. "'A','B'", and
        // sends them as one argument. With none ticked, no request is made and the list is
        // emptied.
        String catnm = "";
        int i;
        for (i = 0; i < selectcatforfilter.size(); i++) {
            if (i == selectcatforfilter.size() - 1) {
                catnm = catnm + "'" + selectcatforfilter.get(i) + "'";
            } else {
                catnm = catnm + "'" + selectcatforfilter.get(i) + "',";
            }
        }
        try {
            if (!catnm.isEmpty()) {
                new getsubcategory().execute(url_subcat, catnm);
            } else {
                list2.setAdapter(new Filter_Adapter(SingleCategoryproduct.this, new ArrayList<SetFilter>()));
            }
        } catch (Exception e) {
        }
    }

    /*
     * Adapter of Filter
     */
    public class Filter_Adapter extends BaseAdapter {

        /**
         * The names to show; the adapter keeps the list it is given rather than building its own.
         */
        private ArrayList<SetFilter> itemDetailsrrayList = null;
        Context context;
        String cat;

        public Filter_Adapter(Context context, ArrayList<SetFilter> collection) {
            this.context = context;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder;
            // Rows are inflated once and then recycled, with the checkbox cached in a ViewHolder
            // tag.
            if (convertView == null) {

                row = LayoutInflater.from(context).inflate(R.layout.filtercontent, parent, false);
                System.out.println("Position*****************" + position);
                holder = new ViewHolder();
                holder.chk = (CheckBox) row.findViewById(R.id.checkBox);

                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }
            final SetFilter newsItem = itemDetailsrrayList.get(position);

            if (newsItem != null) {
                String nm = newsItem.getName();
                holder.chk.setText(nm);
                // Checked state is set from filterlist on every bind, so a recycled row does not
                // keep the tick of the name it showed before.
                holder.chk.setChecked(filterlist.contains(nm));
            }
            final ViewHolder finalHolder = holder;
            // The listener is replaced on every bind and reads the name from the checkbox text, so
            // it acts on the name the row currently shows. It adds to or removes from filterlist
            // and the list chosen by comefrom.
            holder.chk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = finalHolder.chk.isChecked();
                    if (isChecked == true) {
                        String st = finalHolder.chk.getText().toString();
                        filterlist.add(st);
                        if (comefrom.equals("cat")) {
                            selectcatforfilter.add(st);
                        } else if (comefrom.equals("brand")) {
                            selectbrandforfilter.add(st);
                        }
                    } else if (isChecked == false) {
                        String st = finalHolder.chk.getText().toString();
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
            TextView title;
            ImageView itemImage;
            CheckBox chk;
        }
    }

    /**
     * Fetches the sub categories for the joined category list and shows them, with a cancelable
     * progress dialog while the request runs.
     */
    private class getsubcategory extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(SingleCategoryproduct.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            JSONObject json;
            // The URL and the quoted category list go to getcompname with an empty third argument.
            json = jParser.getcompname(args[0], args[1], "");
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            try {
                // user is shared with the other tasks and holds whichever response was parsed
                // last. Each object in "subcat" contributes its "name".
                user = json.getJSONArray("subcat");
                ArrayList<SetFilter> results = new ArrayList<SetFilter>();
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    SetFilter f = new SetFilter();
                    f.setName(c.getString("name"));

                    results.add(f);
                }
                // A missing array or key throws before this line, so the list keeps its previous
                // adapter.
                list2.setAdapter(new Filter_Adapter(SingleCategoryproduct.this, results));
            } catch (JSONException e1) {
                System.out.print("Error************************" + e1);
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
            }
        }
    }

    /*******
     * Async class to get the category
     *****************/
    private class getcategory extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(SingleCategoryproduct.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {

            // Requests the full category list with no arguments.
            JSONParser jParser = new JSONParser();
            // Getting JSON from URL
            JSONObject json = jParser.getJSONFromUrl(url_cat);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            try {
                // Each object in the "cat" array gives one checkbox name; the list is rebuilt from
                // these, and ticks reappear from filterlist.
                user = json.getJSONArray("cat");
                ArrayList<SetFilter> results = new ArrayList<SetFilter>();
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    SetFilter f = new SetFilter();
                    f.setName(c.getString("name"));
                    results.add(f);
                }
                list2.setAdapter(new Filter_Adapter(SingleCategoryproduct.this, results));
            } catch (JSONException e1) {
                System.out.print("Error************************" + e1);
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
            }
        }
    }

    /**
     * Set when a page request starts and cleared by Myhandler or by the task's error path, so only
     * one page loads at a time.
     */
    public boolean isLoading = false;

    /**
     * Both messages are handled on the main thread. Message 1 carries the parsed page as msg.obj,
     * appends it, hides the footer and allows the next page.
     */
    public class Myhandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    loadprogress.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    adapter.AddMore((ArrayList<SetGetCat>) msg.obj);
                    loadprogress.setVisibility(View.GONE);
                    isLoading = false;
                    break;
            }
        }
    }

    /**
     * Replaced by every non-paging response and appended to by Myhandler.
     */
    Product_Adapter adapter;

    private class getproduct extends AsyncTask<String, String, JSONObject> {
        /**
         * Copied from callfor when the task is created, so later changes to callfor do not affect
         * how this response is applied.
         */
        private final String mode = callfor;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            JSONObject json;
            // All six strings go to filter by position, and their meaning depends on the endpoint
            // the caller chose, e.g. the offset sits in the fourth slot for the plain and sort
            // endpoints and in the sixth for the filter endpoint.
            json = jParser.filter(args[0], args[1], args[2], args[3], args[4], args[5]);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            swipeRefreshLayout.setRefreshing(false);
            try {
                user = json.getJSONArray("getproduct");
                results = new ArrayList<SetGetCat>();
                // Set before the rows are parsed so paging sees the raw row count; an empty page
                // sets it to 0 and stops further paging.
                recordcount = user.length();
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    SetGetCat it = new SetGetCat();
                    it.setProductnm(c.getString("name"));
                    it.setProductcatnm(c.getString("cat"));
                    it.setDistprodimg(c.getString("img"));
                    String pp = c.getString("price");
                    // A price that is not an integer throws here and ends the whole response in
                    // the catch below, so nothing from it is shown. Valid prices raise high, e.g.
                    // to 1299 after rows priced 499 and 1299.
                    int p1 = Integer.parseInt(pp);
                    if (p1 > high) {
                        high = p1;
                    }
                    it.setProductprice(pp);
                    it.setProductID(c.getString("id"));
                    it.setProductfrom(c.getString("from"));
                    String rt = c.getString("rate");
                    // A missing or non-numeric count becomes 0, and a bad rating also becomes 0,
                    // so those fields do not stop the row from being added.
                    int count = 0;
                    try {
                        count = Integer.parseInt(c.getString("count"));
                    } catch (Exception e) {
                    }

                    it.setBoughtcount(KForamat.format(count) + " Views");
                    try {
                        it.setRatingsort(Integer.parseInt(rt));
                    } catch (Exception e) {
                        it.setRatingsort(0);
                    }
                    results.add(it);
                }
                // Paged results go through the handler to be appended; other modes install a new
                // adapter and report an empty result.
                if (mode.equalsIgnoreCase("more")) {
                    Message msg = mhandler.obtainMessage(1, results);
                    mhandler.sendMessage(msg);
                } else {
                    adapter = new Product_Adapter(SingleCategoryproduct.this, results);
                    allpro.setAdapter(adapter);
                    if (results.isEmpty()) {
                        NoRecord.show(SingleCategoryproduct.this);
                    }
                }
            } catch (JSONException e1) {
                // On a failed page request, the footer is hidden and isLoading is cleared. If the
                // failure came before recordcount was reassigned, it keeps its old value, so a
                // later scroll can try the same page again.
                swipeRefreshLayout.setRefreshing(false);
                System.out.print("Error************************" + e1);
                if (mode.equalsIgnoreCase("more")) { loadprogress.setVisibility(View.GONE); isLoading = false; }
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
                if (mode.equalsIgnoreCase("more")) { loadprogress.setVisibility(View.GONE); isLoading = false; }
            }
        }
    }

    /**
     * Slide animation for this screen's opening, called from onCreate.
     */
    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }

    /**
     * Overrides the pending Activity transition by performing the "Exit"
     * animation.
     */
    protected void overridePendingTransitionExit() {
        // Called right after finish in onBackPressed so the animation applies to this screen's
        // closing.
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }
}
