/*
 * Shows the cities of the district saved in shared preferences and stores the one the user picks.
 * onCreate reads the saved Cfrom value and the district name, then starts getcity with the
 * endpoint that value selects. The task turns the reply into SetGetCat items and wraps them in
 * city_Adapter, whose filter rebuilds the visible rows from a snapshot as the user types in the
 * search box. Picking a city or pressing skip opens BottomHome and finishes this screen, but only
 * skip checks connectivity first.
 */
package my.apparel.hub.application;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

import my.apparel.hub.application.Database.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityName extends AppCompatActivity{
    ListView list;
    /**
     * This is the same list object city_Adapter displays, so the adapter's filter also changes
     * what this field holds.
     */
    ArrayList<SetGetCat> results;
    city_Adapter adapter =null;
    JSONArray user;
    /**
     * Used when the saved Cfrom value is "Manufacture"; url_other is used when it is "other".
     */
    String url_manu = "https://www.shop-portal.example/Mobileapp/Retailter/getcity_districtmanu.php";
    String url_other = "https://www.shop-portal.example/Mobileapp/Retailter/getcity_districtother.php";
    TextView stnm;
    String distnm ="";
    String cmfrom="";
    Button btskip;
    LinearLayout progress;
    ConnectionDetector cd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView so the slide-in animation applies to this activity's entry.
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_city_name);

        cmfrom = SaveSharedPreference.getCfrom(CityName.this);
        cd = new ConnectionDetector(CityName.this);

        setTitle("City Name");
        try {
            // Status bar colouring needs API 21 or later; any failure here is swallowed and the
            // default bar stays.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.staskbar));
            }
        }catch (Exception e){}
        list = (ListView) findViewById(R.id.listViewcitycode1);
        stnm = (TextView) findViewById(R.id.txtstnm1);
        progress = (LinearLayout) findViewById(R.id.cityprogresss);
        // DistrictName saves this value just before it starts this screen, so it holds the
        // district the user tapped there; it is also sent as the request's second argument.
        distnm = SaveSharedPreference.getDistrictname(CityName.this);
        stnm.setText(distnm);
        btskip = (Button) findViewById(R.id.btskipcity);
        btskip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cd.isConnectingToInternet()){
                    Intent intent = new Intent(CityName.this,BottomHome.class);
                    // With FLAG_ACTIVITY_CLEAR_TOP, if BottomHome is already in the task, the
                    // activities above it are closed rather than another copy being stacked.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }else{
                    InternetError.showerro(CityName.this);
                }
            }
        });
        try {
            // Any other Cfrom value starts no request, so the list stays empty and adapter stays
            // null.
            if (cmfrom.equals("Manufacture")){
                new getcity().execute(url_manu, distnm);}
            else if (cmfrom.equals("other")){
                new getcity().execute(url_other, distnm);}
        }catch (Exception e){}
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item comes from the adapter's filtered list, so positions match the rows on
                // screen after a search.
                SetGetCat obj_itemDetails = (SetGetCat)adapterView.getItemAtPosition(i);
                String s = obj_itemDetails.getCitynm();
                SaveSharedPreference.setCityname(CityName.this,s);
                Intent intent = new Intent(CityName.this,BottomHome.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        try { getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){}
    }
    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }@Override
    public void onBackPressed(){
        finish();
        overridePendingTransitionExit();
    }protected void overridePendingTransitionEnter(){
        overridePendingTransition(R.anim.slide_to_left,R.anim.slide_from_left);
    }protected void overridePendingTransitionExit(){
        overridePendingTransition(R.anim.slide_to_right,R.anim.slide_from_right);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        final MenuItem mSearch = menu.findItem(R.id.search);
        final SearchView mSearchView = (SearchView) mSearch.getActionView();
        mSearchView.setQueryHint("Search City  Name ");
        // Each keystroke re-filters the list; onQueryTextSubmit returns false, so the SearchView
        // keeps its default submit handling.
        SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener()
        {@Override
        public boolean onQueryTextChange(String newText)
        {try{adapter.filter(newText.toString().toLowerCase(Locale.getDefault()));
        }catch (Exception e){
            // Shown when adapter is still null because no fetch has succeeded yet, or when filter
            // throws; the change is still reported as handled.
            Toast.makeText(CityName.this,"Record Not Found !",Toast.LENGTH_SHORT).show();
        }
            return true;
        } @Override
        public boolean onQueryTextSubmit(String query) { return false; } };
        mSearchView.setOnQueryTextListener(textChangeListener);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int menuId = item.getItemId();
        switch (menuId) {
            case R.id.search:
                break;
        }
        return super.onOptionsItemSelected(item);
    } public class city_Adapter extends BaseAdapter {
        String type;
        /**
         * Full snapshot taken in the constructor; filter always rebuilds the visible list from
         * here.
         */
        private ArrayList<SetGetCat> arraylist;
        /**
         * The visible list is the caller's collection itself, not a copy, so filter's clear and
         * add also change results in the activity.
         */
        private ArrayList<SetGetCat> itemDetailsrrayList = null;
        Context context;
        public city_Adapter(){
        }
        public city_Adapter(Context context, ArrayList <SetGetCat> collection) {
            this.context = context;
            this.itemDetailsrrayList = collection;
            this.arraylist = new ArrayList <SetGetCat>();
            // The snapshot must be taken here, before any filter call clears the shared visible
            // list.
            this.arraylist.addAll(itemDetailsrrayList);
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
        public View getView(int position, View row, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row already carries its ViewHolder as its tag, so inflating and
            // findViewById run only for new rows.
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.pincodeadapter, parent, false);
                System.out.println("Position*****************" + position);
                holder = new ViewHolder();
                holder.title = (TextView) row.findViewById(R.id.txtpincode);
                row.setTag(holder);
            }else{
                holder = (ViewHolder) row.getTag();
            }SetGetCat newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {holder.title.setText(newsItem.getCitynm());
            }return row;
        }
        /**
         * Example: with a snapshot of Pune, Puri and Agra, the query "PU" becomes "pu", the
         * visible list is cleared, and Pune and Puri are added back; "ur" keeps only Puri, and an
         * empty query restores all three.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            itemDetailsrrayList.clear();
            if (charText.length() == 0) {
                itemDetailsrrayList.addAll(arraylist);
            }else {
                for (SetGetCat wp : arraylist) {
                    if (wp.getCitynm().toLowerCase(Locale.getDefault()).contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    }
                }
            }notifyDataSetChanged();}
        private class ViewHolder{ TextView title; }
    }
    /**
     * Fetches the city list off the main thread; onPreExecute and onPostExecute run on the main
     * thread and show and hide the progress panel around it.
     */
    private class getcity extends AsyncTask<String, String, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setVisibility(View.VISIBLE);
        }
        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            // args[0] is the endpoint and args[1] the district name, as passed by execute in
            // onCreate; the third argument is empty here.
            JSONObject json = jParser.getcompname(args[0],args[1],"");
            return json;}
        @Override
        protected void onPostExecute(JSONObject json) {
            progress.setVisibility(View.GONE);
            try{
                    // the server returns the city list under the "pincode" key
                    user = json.getJSONArray("pincode");
                    results = new ArrayList<>();
                // An empty reply shows NoRecord but still installs an empty adapter below, so
                // search has a real adapter afterwards.
                if(user.length()==0){
                    NoRecord.show(CityName.this);}
                    for (int i = 0; i < user.length(); i++) {
                        JSONObject c = user.getJSONObject(i);
                        SetGetCat it = new SetGetCat();
                        // Each city name is read from the entry's "dist" key; a missing key throws
                        // JSONException and no adapter is set for the whole list.
                        it.setCitynm(c.getString("dist"));
                        results.add(it);
                    }adapter = new city_Adapter(CityName.this,results);
                    list.setAdapter(adapter);
            }catch(JSONException e){
                System.out.print("Error************************"+e);
                Toast.makeText(CityName.this,"Unable to load cities, please try again",Toast.LENGTH_LONG).show();
            }catch (Exception e){
                progress.setVisibility(View.GONE);
                System.out.print("Error****************ring***********************"+e);
                Toast.makeText(CityName.this,"Unable to load cities, please try again",Toast.LENGTH_LONG).show();
            }
        }
    }
}
