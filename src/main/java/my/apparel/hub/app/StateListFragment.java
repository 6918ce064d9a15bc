/*
 * Screen that downloads a list of states from a fixed URL and shows each as a name and image in a
 * searchable grid. The chosen state goes on to ViewglobleManufacture together with the "cat" value
 * this screen was started with. onCreate starts the getstate task, whose onPostExecute builds
 * SetGetCat items and installs a state_Adapter; the search box then filters that adapter in place.
 * Tapping a state image sends that state's name and the skip button sends "All"; both check
 * connectivity first and show InternetError otherwise.
 */
package my.apparel.hub.app;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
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

public class StateListFragment extends AppCompatActivity {
    GridView list;
    LinearLayout progress;
    /**
     * Fetched once per onCreate by getstate. The response must contain an "allstate" array whose
     * items each have "id", "state" and "img" strings.
     */
    String url = "https://www.shop-portal.example/Mobileapp/Retailter/getstate.php";
    JSONArray user;
    /**
     * This same list object becomes the adapter's visible list, so filtering also changes its
     * contents.
     */
    ArrayList<SetGetCat> results;
    state_Adapter adapter;
    ConnectionDetector cd;
    String cat="";
    Button btskip;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_state);

        list = (GridView) findViewById(R.id.stategried);
        progress = (LinearLayout) findViewById(R.id.stateprogresss);
        // Precondition: the launching intent must carry extras with a "cat" string. With no extras
        // at all, getExtras() returns null and this call throws outside any try.
        cat=getIntent().getExtras().getString("cat");
        btskip=(Button) findViewById(R.id.btskipstate);
        setTitle("Select State");
        cd = new ConnectionDetector(this);

        btskip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cd.isConnectingToInternet())
                {
                    Intent intent =new Intent(StateListFragment.this,ViewglobleManufacture.class);
                    intent.putExtra("cat",cat);
                    // "All" is passed in place of a state name when the user skips choosing one.
                    intent.putExtra("state","All");
                    startActivity(intent);

                }else{
                    InternetError.showerro(StateListFragment.this);

                }
            }
        });

        try{
            // The download runs off the main thread; adapter stays null until onPostExecute
            // finishes.
            new getstate().execute();
        } catch (Exception e) {}
        //get the actionbar
        try{
        // getSupportActionBar() returns null when the theme has no action bar; the surrounding
        // catch then skips enabling the back button.
        ActionBar actionBar = getSupportActionBar();
        //showing the back button in actionbar
        actionBar.setDisplayHomeAsUpEnabled(true);

    }catch (Exception e){}
}
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        // overridePendingTransition only takes effect when called right after finish() or
        // startActivity(), so the exit animation must follow finish().
        finish();
        overridePendingTransitionExit();
    }
    /**
     * Overrides the pending Activity transition by performing the "Enter" animation.
     */
    protected void overridePendingTransitionEnter() {
        // Called from onCreate before setContentView, so this pair of animations is used for the
        // transition into this screen.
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
        searchViewAndroidActionBar.setQueryHint("Search State Name");
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                try {
                    // Filters on every keystroke. If typing starts before getstate has built the
                    // adapter, adapter is null; the NullPointerException is caught and a toast
                    // appears instead.
                    adapter.filter(newText);
                } catch (Exception e) {
                    Toast.makeText(StateListFragment.this, "Record Not Found !", Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView, because filtering
                // already happened in onQueryTextChange.
                return false;
            }
        };
        searchViewAndroidActionBar.setOnQueryTextListener(queryTextListener);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        if (id == R.id.gohome) {

            // Opens BottomHome and closes this screen; super is still called afterwards for every
            // item.
            Intent intent = new Intent(StateListFragment.this, BottomHome.class);
            startActivity(intent);
            finish();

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

            // Runs on a background thread. Its result is handed unchanged to onPostExecute on the
            // main thread.
            JSONParser jParser = new JSONParser();
            // Getting the JSON from URL
            JSONObject json = jParser.getJSONFromUrl(url);
            return json;

        }

        @Override
        protected void onPostExecute(JSONObject json) {
            progress.setVisibility(View.GONE);
            // A null response throws NullPointerException at getJSONArray and lands in the second
            // handler. A missing "allstate" key, or an item lacking "id", "state" or "img", throws
            // JSONException. Either way the whole list is dropped and no adapter is set, so the
            // grid stays empty.
            try {
                // Getting JSON Array from the response
                user = json.getJSONArray("allstate");
                results = new ArrayList<SetGetCat>();
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    // Storing  JSON item in a Variable

                    SetGetCat it=new SetGetCat();
                    // Each array element becomes one SetGetCat holding one state's id, name and
                    // image address, in the order the server sent them.
                    it.setStateID(c.getString("id"));
                    it.setStatenm(c.getString("state"));
                    it.setStatewimg(c.getString("img"));
                    results.add(it);
                }
                adapter = new state_Adapter(StateListFragment.this, results);
                list.setAdapter(adapter);

            } catch (JSONException e) {
                System.out.print("Error************************" + e);
                Toast.makeText(StateListFragment.this, "Unable to load states", Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                progress.setVisibility(View.GONE);
                System.out.print("Error****************ring***********************" + e);
                Toast.makeText(StateListFragment.this, "Unable to load states", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Holds two lists. itemDetailsrrayList is what the grid shows and is the very list passed in,
     * not a copy. arraylist is a private full copy taken at construction, and filter() draws from
     * it.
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

                // A row is inflated only when no recycled view is offered. Its child views are
                // cached in a ViewHolder stored as the row's tag, so recycled rows skip
                // findViewById.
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
                // Only spaces are percent-encoded before loading; for example "a b.png" becomes
                // "a%20b.png". fit() scales the image to the ImageView's size.
                String sImgUrl = img.replace(" ", "%20");
                Picasso.with(context).load(sImgUrl).fit().into(viewHolder.itemImage);

            }

            // The listener is set again on every call because recycled rows change position. Each
            // listener captures the item at the current position.
            viewHolder.itemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(cd.isConnectingToInternet())

                    {
                       Intent intent =new Intent(StateListFragment.this,ViewglobleManufacture.class);
                        intent.putExtra("cat",cat);
                        intent.putExtra("state",newsItem.getStatenm());
                        startActivity(intent);
                    }else{
                        InternetError.showerro(StateListFragment.this);

                    }

                }
            });

            return convertView;
        }

        private class ViewHolder {
            TextView title;
            ImageView itemImage;


        }
        public void filter(String charText) {
            // Rebuilds the visible list from the full copy. The query is lowercased; an empty
            // query restores every state, and otherwise a state stays if its lowercased name
            // contains the query anywhere. For example, "GO" becomes "go" and keeps any name
            // containing "go" in any case. notifyDataSetChanged then redraws the grid.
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
