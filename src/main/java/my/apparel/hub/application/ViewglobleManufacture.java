/*
 * Lists manufacturers in a searchable grid, or traders when the saved cfrom value is "other". Each
 * entry has a call button and a profile image that opens the entry's detail screen. onCreate picks
 * one of two endpoints from cfrom and starts getmanuinfo, which shows the progress layout and
 * fetches JSON off the main thread using the cat and state extras. When the fetch returns,
 * getmanuinfo builds SetGetCat records and installs a fev_Adapter. Each change typed into the
 * search box calls fev_Adapter.filter, which narrows the shown entries by name or city.
 */
package my.apparel.hub.application;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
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

import my.apparel.hub.application.Database.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewglobleManufacture extends AppCompatActivity {

    GridView list;
    fev_Adapter adapter;

    ConnectionDetector cd;
    /**
     * Records from the last fetch; the adapter keeps this same list object, so filtering clears
     * and refills it in place.
     */
    ArrayList<SetGetCat> results;
    /**
     * The "manu" array taken from the server response in onPostExecute.
     */
    JSONArray user;
    String url = "https://www.garmentmarket.example/Mobileapp/Retailter/getmanufacturedata.php";
    String url_oth = "https://www.garmentmarket.example/Mobileapp/Retailter/getotherdata.php";

    LinearLayout progress, lay;
    /**
     * cfrom comes from shared preferences and picks the endpoint and title; cat and state come
     * from the intent extras and are sent with the request.
     */
    String cfrom = "", cat = "", state = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_view_globle_manufacture);

        cfrom = SaveSharedPreference.getCfrom(ViewglobleManufacture.this);
        // Both extras are read before the fetch starts, because getmanuinfo sends them with the
        // request.
        cat = getIntent().getExtras().getString("cat");
        state = getIntent().getExtras().getString("state");

        list = (GridView) findViewById(R.id.listviewmanu1);
        progress = (LinearLayout) findViewById(R.id.globmanuprogresss);

        cd = new ConnectionDetector(ViewglobleManufacture.this);

        if (cfrom.equals("other")) {
            setTitle("All Traders");
        } else {
            setTitle("All Manufacture");
        }

        lay = (LinearLayout) findViewById(R.id.laymanusingle2);
        // When offline no request is made, so adapter stays null and the empty-state layout is not
        // shown.
        if (cd.isConnectingToInternet()) {

            try {
                if (cfrom.equals("other")) {
                    new getmanuinfo().execute(url_oth);
                } else {
                    new getmanuinfo().execute(url);
                }
            } catch (Exception e) {

            }
        } else {

            InternetError.showerro(ViewglobleManufacture.this);
        }

        // Any exception from the action bar call is ignored, so the screen still opens without an
        // up arrow.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // finish() comes first so the exit animation set next applies to this activity closing.
        finish();
        overridePendingTransitionExit();
    }

    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }

    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setQueryHint("Search  Name | City");

        SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView itself; filtering
                // already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    // adapter is null until the fetch completes, so typing before then throws and
                    // the toast is shown instead.
                    adapter.filter(newText);
                } catch (Exception e) {

                    Toast.makeText(ViewglobleManufacture.this, "Record Not Found !",
                            Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        };

        searchView.setOnQueryTextListener(listener);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The home item opens BottomHome and closes this screen; other items go to the default
        // handling.
        if (id == R.id.gohome) {
            Intent i = new Intent(ViewglobleManufacture.this, BottomHome.class);
            startActivity(i);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Grid adapter that keeps a full copy of the records and shows a filterable live list.
     */
    public class fev_Adapter extends BaseAdapter {

        /**
         * Snapshot of every record taken at construction; filter always selects from it, so
         * narrowing one query and then widening it brings records back.
         */
        private ArrayList<SetGetCat> arraylist;
        Context context;
        String type;
        /**
         * The list currently shown; it is the caller's list itself, not a copy.
         */
        private ArrayList<SetGetCat> itemDetailsrrayList = null;

        public fev_Adapter() {

        }

        public fev_Adapter(Context context,
                           ArrayList<SetGetCat> collection) {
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
            View row = convertView;
            ViewHolder holder = null;
            final SetGetCat newsItem;

            // A row is inflated and its views looked up only when no recycled row is given;
            // recycled rows reuse the holder stored in their tag.
            if (convertView == null) {

                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.manufactureprofileadapter,
                        parent, false);

                System.out.println("Position*****************" + position);
                holder = new ViewHolder();

                holder.title = (TextView) row.findViewById(R.id.txtmanupname);
                holder.loc = (TextView) row.findViewById(R.id.txtmanuloc);
                holder.img = (ImageView) row.findViewById(R.id.imgmanupimg);
                holder.btcall = (Button) row.findViewById(R.id.btcallmanup);

                row.setTag(holder);

            } else {
                holder = (ViewHolder) row.getTag();
            }

            newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {
                holder.title.setText(newsItem.getManuname());
                String path = newsItem.getProfileimg().replace(" ", "%20");
                holder.loc.setText(newsItem.getCitynm());
                if (path != null)
                    Picasso.with(context).load(path).fit().into(holder.img);
                // Enabled state and background both come from the ismob handling in onPostExecute.
                holder.btcall.setEnabled(newsItem.isMob());
                holder.btcall.setBackgroundResource(newsItem.getBack());
            }

            // Listeners are attached again on every bind so a recycled row acts on its current
            // record, not the one it was first built for.
            holder.btcall.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(Intent.ACTION_DIAL);

                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user.
                    intent.setData(Uri.parse("tel:" + newsItem.getManumno()));

                    startActivity(intent);
                }
            });

            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mid = newsItem.getManuID();
                    try {
                        Intent i = new Intent(ViewglobleManufacture.this, ManufacturSingleProduct.class);
                        // The detail screen receives the record's id under the "mid" key.
                        i.putExtra("mid", mid);
                        startActivity(i);
                    } catch (Exception e) {

                    }
                }
            });

            return row;
        }

        private class ViewHolder {
            TextView title, loc;
            ImageView img;
            Button btcall;

        }

        /**
         * Lowercases the query with the default locale and rebuilds the shown list from the
         * snapshot. An empty query restores every record. For example, "del" keeps a record whose
         * name is "Model Knits" or whose city is "Delhi". Because the city test is an else-if, a
         * record matching both is added once.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            itemDetailsrrayList.clear();
            if (charText.length() == 0) {
                itemDetailsrrayList.addAll(arraylist);
            } else {

                for (SetGetCat wp : arraylist) {
                    if (wp.getManuname().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    } else if (wp.getCitynm().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    }
                }

            }
            // Redraws the grid from the rebuilt list.
            notifyDataSetChanged();
        }
    }

    /**
     * Fetches the listing on a background thread; the progress layout covers the wait and is
     * hidden again in onPostExecute.
     */
    private class getmanuinfo extends AsyncTask<String, String, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            // args[0] is the endpoint chosen in onCreate; cat and state are read from the activity
            // fields.
            JSONObject json = jParser.getcompname(args[0], cat, state);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {

            progress.setVisibility(View.GONE);
            try {

                // A response without "manu" throws JSONException; a null response throws in the
                // general catch. In both cases the empty-state layout is shown.
                user = json.getJSONArray("manu");
                results = new ArrayList<SetGetCat>();
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    SetGetCat it = new SetGetCat();

                    it.setManuname(c.getString("name"));
                    it.setCitynm(c.getString("city"));
                    it.setManumno(c.getString("mno"));
                    it.setManuID(c.getString("id"));
                    it.setStatenm(c.getString("state"));
                    it.setDistrictnm(c.getString("dist"));
                    it.setProfileimg(c.getString("img"));
                    it.setIsemail(c.getString("isemail"));
                    String ismob = c.getString("ismob");
                    // An ismob value of "on" disables the call button and gives it the disabled
                    // background; any other value enables it.
                    if (ismob.equalsIgnoreCase("on")) {
                        it.setMob(false);
                        it.setBack(R.drawable.button_desable);
                    } else {
                        it.setMob(true);
                        it.setBack(R.drawable.button_fent);
                    }

                    results.add(it);
                }
                adapter = new fev_Adapter(ViewglobleManufacture.this,
                        results);
                list.setAdapter(adapter);
                // The empty-state layout is shown only when the array held no records.
                if (results.size() > 0) {

                } else {
                    lay.setVisibility(View.VISIBLE);
                }

            } catch (JSONException e) {
                System.out.print("Error************************" + e);
                lay.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                progress.setVisibility(View.GONE);
                System.out.print("Error****************ring***********************" + e);
                lay.setVisibility(View.VISIBLE);
            }

        }
    }
}
