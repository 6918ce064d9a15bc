/*
 * Lists the districts of the state passed in the intent, lets the user search them, and saves the
 * tapped district before opening the city screen. onCreate reads the state from the "state" extra
 * and the origin value from preferences, then picks one of three endpoints and runs getpincode.
 * That task's onPostExecute turns the reply into pincode_Adapter rows. A tapped district is
 * written to preferences, where CityName reads it as its lookup key, and this screen stays open
 * underneath so Back returns to it. The skip button goes straight to BottomHome when a connection
 * is reported.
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

public class DistrictName extends AppCompatActivity {
    LinearLayout progress;
    /**
     * Null until a reply is parsed; the search listener's catch covers searches made before then.
     */
    pincode_Adapter adapter = null;
    /**
     * The same list object the adapter displays, so filtering rewrites it.
     */
    ArrayList<SetGetCat> results;
    TextView stnm;
    ListView list;
    ConnectionDetector cd;
    JSONArray user;
    Button btskip1;

    /**
     * Endpoint for the "Distributor" origin; url_manu and url_other serve "Manufacture" and
     * "other".
     */
    String url = "https://www.shop-portal.example/Mobileapp/Retailter/getpincodestaewise.php";
    String url_manu = "https://www.shop-portal.example/Mobileapp/Retailter/getDistrict_manu.php";
    String url_other= "https://www.shop-portal.example/Mobileapp/Retailter/getDistrict_other.php";
    /**
     * State name taken from the intent, shown in the header and sent as the request key.
     */
    String  statenm="";
    /**
     * Origin value read from preferences that decides which endpoint is called.
     */
    String cmfrom="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_citycode);

        cmfrom=SaveSharedPreference.getCfrom(DistrictName.this);
        cd=new ConnectionDetector(DistrictName.this);
        setTitle("District Name");

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.staskbar));
            }
        } catch (Exception e) {

        }

        list = (ListView) findViewById(R.id.listViewcitycode);
        stnm=(TextView)findViewById(R.id.txtstnm);
        progress = (LinearLayout) findViewById(R.id.districtprogresss);
        btskip1=(Button)findViewById(R.id.btskipdist);
        btskip1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip needs a reported connection; otherwise InternetError handles the message
                // and the user stays here.
                if(cd.isConnectingToInternet())
                {
                    Intent in= new Intent(DistrictName.this,BottomHome.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                    finish();
                }
                else
                {
                    InternetError.showerro(DistrictName.this);
                }
            }
        });
        // The caller must put a "state" string in the extras. getExtras returns null when there
        // are none, and this line would then throw before any request starts.
        statenm= getIntent().getExtras().getString("state");
        stnm.setText(statenm);
        try
        {


            // Three origins are recognised here, one more than on the city screen; any other value
            // starts no request.
            if (cmfrom.equals("Distributor")) {
                new getpincode().execute(url,statenm);
            }
            else if (cmfrom.equals("Manufacture")) {

                new getpincode().execute(url_manu,statenm);
            }
            else if (cmfrom.equals("other"))
            {
                new getpincode().execute(url_other,statenm);
            }

        }catch (Exception e)
        {

        }



        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                // Goes through getItem, so the position matches the filtered rows that are
                // currently shown.
                SetGetCat obj_itemDetails = (SetGetCat) parent.getItemAtPosition(position);
                final  String  s = obj_itemDetails.getDistrictnm();

                // Saved before startActivity because CityName reads the district from preferences
                // in its onCreate rather than from the intent.
                SaveSharedPreference.setDistrictname(DistrictName.this,s);
                Intent in= new Intent(DistrictName.this,CityName.class);
                // Not followed by finish, so this activity stays on the stack and Back from
                // CityName brings the user here to pick another district.
                startActivity(in);

            }
        });

        try
        {
            // getSupportActionBar is null without an action bar in the theme; the catch keeps
            // onCreate running.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){}

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the Up arrow through onBackPressed so it gets the same exit animation.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {

        finish();
        // The slide-out pair is set right after finish so it replaces the default closing
        // transition.
        overridePendingTransitionExit();
    }

    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }
    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }

    /**
     * Keeps a working list and a full copy. The ListView reads the working list, and filter
     * rebuilds it from the copy.
     */
    public class pincode_Adapter extends BaseAdapter {
        Context context;
        String type;

        private ArrayList<SetGetCat> itemDetailsrrayList = null;
        private ArrayList<SetGetCat> arraylist;

        public pincode_Adapter() {

        }

        public pincode_Adapter(Context context, ArrayList<SetGetCat> collection)
        {
            this.context = context;
            // The working list is the caller's own list, while arraylist is a separate copy made
            // here and never changed afterwards.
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
            // Inflates only when no recycled row is offered, and caches the text view in a holder
            // stored as the row's tag.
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
                holder.title.setText(newsItem.getDistrictnm());

            }

            return row;
        }



        /**
         * Lowercases the query and keeps districts containing it. With Kolhapur, Pune and Satara,
         * "A" keeps Kolhapur and Satara, and "" restores all three. Starting from the copy each
         * time lets a shorter query widen the list again.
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
                    if (wp.getDistrictnm().toLowerCase(Locale.getDefault()).contains(charText))
                    {
                        itemDetailsrrayList.add(wp);
                    }
                }
            }
            // Makes the ListView ask getCount and getView again for the new contents.
            notifyDataSetChanged();
        }

    }



    private class getpincode extends AsyncTask<String, String, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before the request starts, and hidden again first thing in
            // onPostExecute.
            progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected JSONObject doInBackground(String... args)
        {

            JSONParser jParser = new JSONParser();
            // Background call with the endpoint, the state name and an empty third argument.
            JSONObject json = jParser.getcompname(args[0],args[1],"");
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            progress.setVisibility(View.GONE);
            try
            {
                // Expects a "pincode" array whose items carry a "dist" string, stored here as the
                // district name. A null json throws here and reaches the generic catch.
                user = json.getJSONArray("pincode");
                results = new ArrayList<SetGetCat>();
                // The notice appears for an empty reply, but the loop and adapter setup still run,
                // so an empty adapter is installed.
                if(user.length()==0)
                {
                    NoRecord.show(DistrictName.this);
                }
                for (int i = 0; i < user.length(); i++)
                {
                    JSONObject c = user.getJSONObject(i);
                    SetGetCat it = new SetGetCat();
                    it.setDistrictnm(c.getString("dist"));
                    results.add(it);
                }

                adapter= new pincode_Adapter(DistrictName.this,results);
                list.setAdapter(adapter);
            }
            catch(JSONException e)
            {
                // Unlike the city screen, a malformed reply here also shows a toast.
                System.out.print("Error************************" + e);
                Toast.makeText(DistrictName.this,"Unable to load districts. Please try again.",Toast.LENGTH_SHORT).show();
            }
            catch (Exception e)
            {
                progress.setVisibility(View.GONE);
                System.out.print("Error****************ring***********************" + e);
                Toast.makeText(DistrictName.this,"Unable to load districts. Please try again.",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // The search item's action view is the SearchView whose text changes drive filter.
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();

        searchView.setQueryHint("Search District  Name ");

        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {


                try
                {
                    // Throws while adapter is still null, and the catch turns that into the
                    // not-found toast.
                    adapter.filter(newText.toString().toLowerCase(Locale.getDefault()));

                }catch (Exception e)
                {
                    Toast.makeText(DistrictName.this,"Record Not Found !",Toast.LENGTH_SHORT).show();
                }

                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returns false because filtering already happens on every text change.
                return false;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Both branches only break, so handling passes to the superclass.
        switch (item.getItemId()) {
            case R.id.search:

                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }


}
