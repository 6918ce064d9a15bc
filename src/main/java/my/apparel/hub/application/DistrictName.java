/*
 * Lists the districts of a state named by the launching Intent and hands the chosen one on to
 * CityName. onCreate picks one of three endpoints from the saved Cfrom value and runs getpincode
 * with the state name. The reply becomes SetGetCat items shown through pincode_Adapter, which the
 * search box filters against a snapshot. Tapping a district saves its name to shared preferences
 * and only then opens CityName, which reads that saved name in its own onCreate, so the save must
 * come first.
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

public class DistrictName extends AppCompatActivity{
    ListView list;
    /**
     * This is the same list object pincode_Adapter displays, so searching also rewrites its
     * contents.
     */
    ArrayList<SetGetCat> results;
    /**
     * Stays null until a fetch ends; a failed fetch replaces it with an empty adapter through
     * showLoadError.
     */
    pincode_Adapter adapter = null;
    JSONArray user;
    /**
     * Endpoint for the "Distributor" Cfrom value; url_manu serves "Manufacture" and url_other
     * serves "other".
     */
    String url = "https://www.shop-portal.example/Mobileapp/Retailter/getpincodestaewise.php";
    String url_manu = "https://www.shop-portal.example/Mobileapp/Retailter/getDistrict_manu.php";
    String url_other = "https://www.shop-portal.example/Mobileapp/Retailter/getDistrict_other.php";
    TextView stnm;
    String statenm ="";
    String cmfrom="";
    Button btskip1;
    LinearLayout progress;
    ConnectionDetector cd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the slide-in animation applies when this screen opens.
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_citycode);

        cmfrom = SaveSharedPreference.getCfrom(DistrictName.this);
        cd = new ConnectionDetector(DistrictName.this);

        setTitle("District Name");
        try {
            // The status bar colour is only set on API 21 or later, and any exception here is
            // ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.staskbar));
            }
        }catch (Exception e){}
        list = (ListView) findViewById(R.id.listViewcitycode);
        stnm = (TextView) findViewById(R.id.txtstnm);
        progress = (LinearLayout) findViewById(R.id.districtprogresss);
        btskip1  = (Button) findViewById(R.id.btskipdist);
        btskip1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping needs a connection; without one InternetError.showerro is shown and the
                // user stays on this list.
                if (cd.isConnectingToInternet()){
                    Intent i = new Intent(DistrictName.this,BottomHome.class);
                    // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing BottomHome
                    // instead of stacking a new one on top.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }else{
                    InternetError.showerro(DistrictName.this);
                }
            }
        });
        // Precondition: the launching Intent carries extras with a "state" string; this read is
        // not inside a try block.
        statenm =getIntent().getExtras().getString("state");
        stnm.setText(statenm);
        try {
            // The three known Cfrom values differ only in endpoint; any other value starts no
            // request and leaves adapter null.
            if (cmfrom.equals("Distributor")){
                new getpincode().execute(url, statenm);}
            else if (cmfrom.equals("Manufacture")){
                new getpincode().execute(url_manu, statenm);}
            else if (cmfrom.equals("other")){
                new getpincode().execute(url_other, statenm);}
        }catch (Exception e){}
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SetGetCat obj_itemDetails = (SetGetCat)adapterView.getItemAtPosition(i);
                String s = obj_itemDetails.getDistrictnm();
                // Saved before startActivity because CityName reads the district from shared
                // preferences in its onCreate.
                SaveSharedPreference.setDistrictname(DistrictName.this,s);
                Intent intent = new Intent(DistrictName.this,CityName.class);
                // Unlike the skip button, this screen is not finished here, so going back from
                // CityName returns to this list.
                startActivity(intent);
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
        // Called after finish so the slide-out animation applies to this activity's closing.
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
        mSearchView.setQueryHint("Search District  Name ");
        // Every text change re-runs the adapter's filter; submitting returns false and leaves the
        // SearchView's default handling.
        SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener()
        {@Override
        public boolean onQueryTextChange(String newText)
        {try{adapter.filter(newText.toString().toLowerCase(Locale.getDefault()));
        }catch (Exception e){
            // Reached while adapter is null, which happens when Cfrom matched no endpoint or the
            // task has not finished yet.
            Toast.makeText(DistrictName.this,"Record Not Found !",Toast.LENGTH_SHORT).show();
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
    } public class pincode_Adapter extends BaseAdapter {
        String type;
        /**
         * Snapshot copied in the constructor; filter always rebuilds the visible rows from this
         * list.
         */
        private ArrayList<SetGetCat> arraylist;
        private ArrayList<SetGetCat> itemDetailsrrayList = null;
        Context context;
        public pincode_Adapter(){
        }
        public pincode_Adapter(Context context, ArrayList <SetGetCat> collection) {
            this.context = context;
            // The visible list is the collection passed in, so clearing it in filter also empties
            // results in the activity.
            this.itemDetailsrrayList = collection;
            this.arraylist = new ArrayList <SetGetCat>();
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
            // A recycled row carries its ViewHolder as a tag, so the layout is inflated and looked
            // up only for new rows.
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
            if (newsItem != null) {holder.title.setText(newsItem.getDistrictnm());
            }return row;
        }
        /**
         * Example: with a snapshot of Nashik, Nagpur and Pune, "na" keeps Nashik and Nagpur, "pur"
         * keeps only Nagpur, and an empty string restores all three; matching is a lower-case
         * substring test.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            itemDetailsrrayList.clear();
            if (charText.length() == 0) {
                itemDetailsrrayList.addAll(arraylist);
            }else {
                for (SetGetCat wp : arraylist) {
                    if (wp.getDistrictnm().toLowerCase(Locale.getDefault()).contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    }
                }
            }notifyDataSetChanged();}
        private class ViewHolder{ TextView title; }
    }
    /**
     * Loads the districts on a background thread, while the progress panel is shown in
     * onPreExecute and hidden in onPostExecute on the main thread.
     */
    private class getpincode extends AsyncTask<String, String, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setVisibility(View.VISIBLE);
        }
        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            // args[0] is the chosen endpoint and args[1] the state name from onCreate; the third
            // argument passed here is empty.
            JSONObject json = jParser.getcompname(args[0],args[1],"");
            return json;}
        @Override
        protected void onPostExecute(JSONObject json) {
            progress.setVisibility(View.GONE);
            try{
                    // the server returns the district list under the "pincode" key
                    user = json.getJSONArray("pincode");
                    results = new ArrayList<>();
                // An empty array shows NoRecord but the loop still builds an empty adapter, so
                // later searches reach a real adapter.
                if(user.length()==0){
                    NoRecord.show(DistrictName.this);}
                    for (int i = 0; i < user.length(); i++) {
                        JSONObject c = user.getJSONObject(i);
                        SetGetCat it = new SetGetCat();
                        // Each district name comes from the entry's "dist" key; one missing key
                        // throws and sends the whole reply to showLoadError.
                        it.setDistrictnm(c.getString("dist"));
                        results.add(it);
                    }adapter = new pincode_Adapter(DistrictName.this,results);
                    list.setAdapter(adapter);
            }catch(JSONException e){
                System.out.print("Error************************"+e);
                showLoadError();
            }catch (Exception e){
                progress.setVisibility(View.GONE);
                System.out.print("Error****************ring***********************"+e);
                showLoadError();
            }
        }
        /**
         * Installs an empty adapter so earlier rows are cleared and the search listener filters an
         * empty list instead of landing in its null catch, then shows a short toast.
         */
        private void showLoadError(){
            adapter = new pincode_Adapter(DistrictName.this, new ArrayList<SetGetCat>());
            list.setAdapter(adapter);
            Toast.makeText(DistrictName.this,"Unable to load districts, please try again",Toast.LENGTH_SHORT).show();
        }
    }
}
