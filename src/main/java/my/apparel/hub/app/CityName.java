/*
 * Shows a searchable list of cities for the district saved in shared preferences, and saves the
 * city the user taps before moving on to the home screen. onCreate picks an endpoint from the
 * stored origin value and starts the getcity task with that endpoint and the district name. The
 * task's onPostExecute builds city_Adapter from the JSON reply and attaches it to the list. The
 * search box in the options menu narrows that same adapter through filter, so searching only has
 * an effect once the fetch has finished and adapter is set. Choosing a city or pressing skip both
 * start BottomHome with CLEAR_TOP and close this screen.
 */
package my.apparel.hub.app;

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

import my.apparel.hub.app.Database.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityName extends AppCompatActivity {
    LinearLayout progress;
    /**
     * Stays null until a reply has been parsed; until then the search listener depends on the
     * catch around filter.
     */
    city_Adapter adapter = null;
    /**
     * Rows built from the last reply; the adapter displays this same list object, so filtering
     * changes its contents in place.
     */
    ArrayList<SetGetCat> results;
    TextView stnm;
    ListView list;
    ConnectionDetector cd;
    /**
     * The "pincode" array from the last reply; in this class only onPostExecute reads it.
     */
    JSONArray user;
    Button btskip;
   /**
    * Endpoint used when the stored origin is "Manufacture"; url_other serves the "other" origin.
    */
   String url_manu = "https://www.shop-portal.example/Mobileapp/Retailter/getcity_districtmanu.php";
    String url_other= "https://www.shop-portal.example/Mobileapp/Retailter/getcity_districtother.php";
    /**
     * Holds the district name read from preferences in onCreate; it is shown in the header and
     * sent as the second request argument.
     */
    String  statenm="";
    /**
     * Origin value from preferences that selects the endpoint; only "Manufacture" and "other"
     * start a fetch.
     */
    String cmfrom="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the slide-in animation pair to this screen's entry; onBackPressed applies the
        // opposite pair on exit.
        overridePendingTransitionEnter();

        setContentView(R.layout.activity_city_name);

        cmfrom=SaveSharedPreference.getCfrom(CityName.this);
        cd=new ConnectionDetector(CityName.this);
        setTitle("City Name");

        try
        {
            // Status bar colouring exists only from Lollipop on; the flags let the window draw the
            // bar background so the colour shows. The catch lets the screen open even if this
            // fails.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.staskbar));
            }
        }
        catch (Exception e)
        {

        }
        list = (ListView) findViewById(R.id.listViewcitycode1);
        stnm=(TextView)findViewById(R.id.txtstnm1);
        progress = (LinearLayout) findViewById(R.id.cityprogresss);
        // The district chosen on the previous screen comes from preferences, not from the intent,
        // so it must be saved before this activity starts.
        statenm=SaveSharedPreference.getDistrictname(CityName.this);
        stnm.setText(statenm);
        btskip=(Button)findViewById(R.id.btskipcity);
        btskip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping leaves any previously saved city as it was, and is allowed only while a
                // connection is reported; otherwise InternetError handles the message.
                if(cd.isConnectingToInternet())
                {
                    Intent in= new Intent(CityName.this,BottomHome.class);
                    // If BottomHome is already in the task, CLEAR_TOP closes the activities
                    // stacked above it instead of adding another copy.
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                    finish();
                }
                else
                {
                    InternetError.showerro(CityName.this);
                }
            }
        });


        try
        {
            // Any other origin value starts no request, which leaves the list empty and adapter
            // null.
            if (cmfrom.equals("Manufacture")) {

                // execute hands the endpoint to doInBackground as args[0] and the district as
                // args[1].
                new getcity().execute(url_manu,statenm);
            }
            else if (cmfrom.equals("other"))
            {
                new getcity().execute(url_other,statenm);
            }

        }catch (Exception e)
        {

        }



        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                // getItemAtPosition goes through the adapter's getItem, so positions refer to the
                // filtered list. With Agra, Pune and Puri filtered by "pu", position 0 is Pune.
                SetGetCat obj_itemDetails = (SetGetCat) parent.getItemAtPosition(position);
                final  String  s = obj_itemDetails.getCitynm();

                // Saved before leaving, so the chosen city stays in preferences after this screen
                // finishes.
                SaveSharedPreference.setCityname(CityName.this,s);
                Intent in= new Intent(CityName.this,BottomHome.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                finish();

            }
        });

        try
        {
            // getSupportActionBar returns null when the theme has no action bar; the catch stops
            // that from ending onCreate.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){}

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow behaves like Back, so both run the exit animation.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {

        finish();
        // Called after finish so the slide-out pair replaces the default closing transition.
        overridePendingTransitionExit();
    }

    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }
    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }


    /**
     * Keeps a working list and a full copy. getCount, getItem and getView read the working list,
     * and filter rebuilds it from the copy.
     */
    public class city_Adapter extends BaseAdapter {
        Context context;
        String type;

        private ArrayList<SetGetCat> itemDetailsrrayList = null;
        private ArrayList<SetGetCat> arraylist;

        public city_Adapter() {

        }

        public city_Adapter(Context context, ArrayList<SetGetCat> collection)
        {
            this.context = context;
            // The caller's list itself becomes the working list, so filter also clears and refills
            // the activity's results. arraylist is a separate snapshot taken here.
            itemDetailsrrayList = collection;
            this.arraylist = new ArrayList<SetGetCat>();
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

        private class ViewHolder {
            TextView title;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View row = convertView;
            // A row is inflated only when there is no recycled view. The holder cached in its tag
            // saves the findViewById lookup when a row is reused.
            if (convertView == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                row = layoutInflater.inflate(R.layout.pincodeadapter, parent, false);

                System.out.println("Position*****************"+position);
                holder = new ViewHolder();
                holder.title = (TextView) row.findViewById(R.id.txtpincode);

                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();

            }

            SetGetCat newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {
                holder.title.setText(newsItem.getCitynm());

            }

            return row;
        }



        /**
         * Case-insensitive substring match against the snapshot. With cities Agra, Pune and Puri,
         * the query "PU" becomes "pu" and leaves Pune and Puri, and an empty query restores all
         * three. Each call starts again from the snapshot, so deleting characters widens the list
         * again.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            itemDetailsrrayList.clear();
            if (charText.length() == 0) {
                itemDetailsrrayList.addAll(arraylist);
            }
            else
            {
                for (SetGetCat wp : arraylist)
                {
                    if (wp.getCitynm().toLowerCase(Locale.getDefault()).contains(charText))
                    {
                        itemDetailsrrayList.add(wp);
                    }
                }
            }
            // Makes the ListView ask getCount and getView again for the new contents.
            notifyDataSetChanged();
        }

    }



    private class getcity extends AsyncTask<String, String, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread before the background work, so the progress
            // layout shows while the request is pending.
            progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected JSONObject doInBackground(String... args)
        {

            JSONParser jParser = new JSONParser();
            // Runs off the main thread, with the third argument passed empty.
            JSONObject json = jParser.getcompname(args[0],args[1],"");
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            progress.setVisibility(View.GONE);
            try
            {
                // Expects an object holding a "pincode" array whose items each carry a "dist"
                // string; each item becomes one SetGetCat holding a city name. If json is null,
                // this throws a NullPointerException, which the generic catch handles.
                user = json.getJSONArray("pincode");
                results = new ArrayList<SetGetCat>();
                // An empty array shows the no-record notice but still installs an empty adapter,
                // so searching afterwards throws nothing.
                if(user.length()==0)
                {
                    NoRecord.show(CityName.this);
                }
                for (int i = 0; i < user.length(); i++)
                {
                    JSONObject c = user.getJSONObject(i);
                    SetGetCat it = new SetGetCat();
                    it.setCitynm(c.getString("dist"));
                    results.add(it);
                }

                adapter= new city_Adapter(CityName.this,results);
                list.setAdapter(adapter);
            }
            catch(JSONException e)
            {
                // A malformed reply is only logged here, and the list keeps whatever adapter it
                // had before.
                System.out.print("Error************************" + e);
            }
            catch (Exception e)
            {
                progress.setVisibility(View.GONE);
                System.out.print("Error****************ring***********************" + e);
                Toast.makeText(CityName.this,"Unable to load cities. Please try again.",Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // The SearchView is the action view of the search menu item; every change to its text
        // filters again through onQueryTextChange.
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();

        searchView.setQueryHint("Search City  Name ");

        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {


                try
                {
                    // Before a reply has been parsed, adapter is null, so this call throws and the
                    // catch shows the not-found toast instead.
                    adapter.filter(newText.toString().toLowerCase(Locale.getDefault()));

                }catch (Exception e)
                {
                    Toast.makeText(CityName.this,"Record Not Found !",Toast.LENGTH_SHORT).show();
                }

                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView, since filtering
                // already ran on each text change.
                return false;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Neither case acts here; both fall through to the superclass, and the search item works
        // through its action view.
        switch (item.getItemId()) {
            case R.id.search:

                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }




}
