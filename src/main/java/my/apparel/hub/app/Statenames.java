/*
 * Lets the user pick a state. On opening, the screen clears any stored city, district and state,
 * downloads the state list from a fixed URL, and shows each state's name and image in a searchable
 * grid. Tapping a state image saves its name with SaveSharedPreference and opens DistrictName with
 * that name as the "state" extra. The skip button instead returns to BottomHome, clearing
 * activities above it, and closes this screen. The list comes from the getstate task, whose
 * onPostExecute creates the state_Adapter that the search box later filters.
 */
package my.apparel.hub.app;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

import my.apparel.hub.app.Database.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Statenames extends AppCompatActivity {
    GridView list;
    LinearLayout progress;
    String url = "https://www.shop-portal.example/Mobileapp/Retailter/getstate.php";
    JSONArray user;
    ArrayList<SetGetCat> results;
    state_Adapter adapter;
    Button btskip;
    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_state);
        setTitle("State");
// Each visit resets the stored city, district and state to empty. Only a tap on a state writes the
// state name back, so leaving by skip or back keeps all three empty.
SaveSharedPreference.setCityname(Statenames.this,"");
        SaveSharedPreference.setDistrictname(Statenames.this,"");
        SaveSharedPreference.setStatenm(Statenames.this,"");

        cd = new ConnectionDetector(this);
        // The status-bar colour calls need API 21 (Lollipop), so they run only behind the version
        // check. Any exception here is swallowed so the screen still opens.
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
// clear FLAG_TRANSLUCENT_STATUS flag:
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
// finally change the color
                window.setStatusBarColor(getResources().getColor(R.color.staskbar));

            }}catch (Exception e){}

        list = (GridView) findViewById(R.id.stategried);
        btskip=(Button) findViewById(R.id.btskipstate);
        progress = (LinearLayout) findViewById(R.id.stateprogresss);

        btskip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cd.isConnectingToInternet())

                {
                    Intent intent =new Intent(Statenames.this,BottomHome.class);
                    // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing BottomHome
                    // in the task and brings it to the front; this screen is then finished as
                    // well.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    Statenames.this.finish();
                }else{
                    InternetError.showerro(Statenames.this);

                }
            }
        });


        try{
            // Starts the download off the main thread; adapter remains null until onPostExecute
            // builds it.
            new getstate().execute();
        } catch (Exception e) {}
        //get the actionbar
        try{
            // When the theme supplies no action bar this is null, and the catch skips enabling Up
            // navigation.
            ActionBar actionBar = getSupportActionBar();
            //showing the back button in actionbar
            actionBar.setDisplayHomeAsUpEnabled(true);

        }catch (Exception e){}
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation reuses the back handling, so both play the same exit animation.
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        finish();
        // The transition override must come straight after finish() to apply to this closing
        // screen.
        overridePendingTransitionExit();
    }
    /**
     * Overrides the pending Activity transition by performing the "Enter" animation.
     */
    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left,R.anim.slide_from_left);
    }

    /**
     * Overrides the pending Activity transition by performing the "Exit" animation.
     */
    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right,R.anim.slide_from_right);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_search, menu);

        MenuItem searchViewItem = menu.findItem(R.id.search);
        final SearchView searchViewAndroidActionBar = (SearchView) searchViewItem.getActionView();
        searchViewAndroidActionBar.setQueryHint("Search State  Name ");
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                try {
                    // The query is lowercased here and again inside filter(), which gives the same
                    // result. If the list has not loaded yet, adapter is null and the caught
                    // exception shows a toast instead of filtering.
                    adapter.filter(newText.toString().toLowerCase(Locale.getDefault()));
                } catch (Exception e) {
                    Toast.makeText(Statenames.this, "Record Not Found !", Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView handle submit itself; matching is already
                // done on every text change.
                return false;
            }
        };
        searchViewAndroidActionBar.setOnQueryTextListener(queryTextListener);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        if (id == R.id.search)
        {

        }


        return super.onOptionsItemSelected(item);
    }
    private class getstate extends AsyncTask<String, String, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected JSONObject doInBackground(String... args) {

            JSONParser jParser = new JSONParser();
            // Getting the JSON from URL
            JSONObject json = jParser.getJSONFromUrl(url);
            // Handed unchanged to onPostExecute, which runs on the main thread and may touch
            // views.
            return json;

        }

        @Override
        protected void onPostExecute(JSONObject json) {
            progress.setVisibility(View.GONE);
            // Any failure drops the whole list. A null response throws NullPointerException into
            // the second handler. A missing "allstate" array, or an item without "id", "state" or
            // "img", throws JSONException. No adapter is set then, and the grid stays empty.
            try {
                // Getting JSON Array from the response
                user = json.getJSONArray("allstate");
                results = new ArrayList<SetGetCat>();
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    // Storing  JSON item in a Variable

                    SetGetCat it=new SetGetCat();
                    // Builds one SetGetCat per array element, keeping the server's order.
                    it.setStateID(c.getString("id"));
                    it.setStatenm(c.getString("state"));
                    it.setStatewimg(c.getString("img"));
                    results.add(it);
                }
                // results is passed by reference, so it becomes the adapter's visible list and is
                // changed by later filtering.
                adapter = new state_Adapter(Statenames.this, results);
                list.setAdapter(adapter);

            } catch (JSONException e) {
                System.out.print("Error************************" + e);
                Toast.makeText(Statenames.this, "Unable to load states, please try again", Toast.LENGTH_LONG).show();

            } catch (Exception e) {
                progress.setVisibility(View.GONE);
                System.out.print("Error****************ring***********************" + e);
                Toast.makeText(Statenames.this, "Unable to load states, please try again", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Keeps two lists. itemDetailsrrayList is the list given to the constructor; it is what the
     * grid shows and what filter() rewrites. arraylist is an independent full copy used as the
     * source for every filter pass.
     */
    public class state_Adapter extends BaseAdapter {
        String type;

        private ArrayList<SetGetCat> itemDetailsrrayList = null;
        Context context;
        private ArrayList<SetGetCat> arraylist;
        public state_Adapter() {


        }

        public state_Adapter(Context context,
                            ArrayList<SetGetCat> collection
        ) {
            this.context = context;
            this.itemDetailsrrayList = collection;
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;

            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);

                // Inflated only when there is no recycled row. The looked-up child views are kept
                // in a ViewHolder set as the row's tag and read back on reuse.
                convertView = inflater.inflate(R.layout.stateadapter, parent, false);

                System.out.println("Position*****************" + position);
                viewHolder = new ViewHolder();
                viewHolder.title = (TextView) convertView.findViewById(R.id.txtstatenm);
                viewHolder.itemImage = (ImageView) convertView.findViewById(R.id.imgstate);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }


            final ImageView itemImage = viewHolder.itemImage;
            final SetGetCat newsItem = itemDetailsrrayList.get(position);

            if (newsItem != null) {
                viewHolder.title.setText(newsItem.getStatenm());
                String img=newsItem.getStatewimg();
                // Spaces in the image address are replaced by %20, so "x y.jpg" loads as
                // "x%20y.jpg"; no other characters are encoded.
                String sImgUrl = img.replace(" ", "%20");
                Picasso.with(context).load(sImgUrl).fit().into(viewHolder.itemImage);

            }

            // Set on every bind, so a recycled row opens the state now shown at this position.
            // Unlike the skip button, this path does no connectivity check.
            viewHolder.itemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    String from=SaveSharedPreference.getCfrom(Statenames.this);


                    // Stored before DistrictName starts, so the state name is available both from
                    // preferences and from the "state" extra.
                    SaveSharedPreference.setStatenm(Statenames.this,newsItem.getStatenm());
                    Intent intent =new Intent(Statenames.this,DistrictName.class);
                    intent.putExtra("state",newsItem.getStatenm());
                    startActivity(intent);


                }
            });

            return convertView;
        }

        private class ViewHolder {
            TextView title;
            ImageView itemImage;


        }
        public void filter(String charText) {
            // Clears the visible list and refills it from the full copy. An empty query brings
            // back every state; otherwise a state is kept when its lowercased name contains the
            // lowercased query. For example, "pra" keeps any name containing "Pra" or "PRA". The
            // grid then redraws through notifyDataSetChanged.
            charText = charText.toLowerCase(Locale.getDefault());
            itemDetailsrrayList.clear();
            if (charText.length() == 0) {
                itemDetailsrrayList.addAll(arraylist);
            } else {
                for (SetGetCat wp : arraylist) {
                    if (wp.getStatenm().toLowerCase(Locale.getDefault()).contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }

    }

}
