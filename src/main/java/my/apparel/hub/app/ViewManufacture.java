/*
 * Lists manufacturers, or traders when the saved origin value is "other", for the user's saved
 * state, district and city. One background task fetches the entries, builds SetGetCat items and
 * installs a grid adapter. The search box then filters that adapter by name or location. The
 * adapter field stays null until the first load finishes or fails, and the search listener relies
 * on that. Each row can dial the entry's number or open its product page.
 */
package my.apparel.hub.app;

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

import my.apparel.hub.app.Database.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewManufacture extends AppCompatActivity {

    GridView list;
    /**
     * These values are read from saved preferences in onCreate and are sent with the fetch as
     * location filters.
     */
    String state, district, city, cfrom;
    JSONArray user;
    fev_Adapter adapter;
    ConnectionDetector cd;
    /**
     * url returns manufacturers and url_ot returns traders; onCreate picks one based on cfrom.
     */
    String url = "https://www.shop-host.example/Mobileapp/Retailter/getmanufacturelocationwise.php",
            url_ot = "https://www.shop-host.example/Mobileapp/Retailter/getotherslocationwise.php";
    /**
     * progress is shown while loading; lay is the empty-state layout, made visible when there are
     * no entries or the load fails.
     */
    LinearLayout progress, lay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The enter animation is set before the content view is inflated, so it applies to this
        // activity's opening transition.
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_view_manufacture);
        state = SaveSharedPreference.getStatenm(ViewManufacture.this);
        cd = new ConnectionDetector(ViewManufacture.this);
        district = SaveSharedPreference.getDistrictname(ViewManufacture.this);
        city = SaveSharedPreference.getCityname(ViewManufacture.this);
        cfrom = SaveSharedPreference.getCfrom(ViewManufacture.this);
        list = (GridView) findViewById(R.id.listviewmanu);
        lay = (LinearLayout) findViewById(R.id.laymanusingle1);
        progress = (LinearLayout) findViewById(R.id.manuprogresss);



        // cfrom must be non-null here; only the exact value "other" switches to traders, and any
        // other value means manufacturers.
        if (cfrom.equals("other")) {
            setTitle("Traders");
        } else {

            setTitle("Manufacture");
        }

        if (cd.isConnectingToInternet()) {

            try {
                if (cfrom.equals("other")) {
                    new getmanuinfo().execute(url_ot);
                } else {
                    new getmanuinfo().execute(url);
                }
            } catch (Exception e) {

            }

        } else {
            InternetError.showerro(ViewManufacture.this);
        }

        // getSupportActionBar can return null when the theme has no action bar, and the catch
        // block then skips the Up button.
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
        // The exit animation is set right after finish so that it replaces the default closing
        // transition.
        finish();
        overridePendingTransitionExit();
    }

    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }

    /**
     * Overrides the pending Activity transition by performing the "Exit"
     * animation.
     */
    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // get the action view
        SearchView searchView = (SearchView) menu.findItem(R.id.search)
                .getActionView();
        // Adding a hint in the search field for user
        searchView.setQueryHint("Search Name/Location ");
        // Every keystroke filters the list; if the load has not finished, adapter is still null,
        // the call throws, and "Record Not Found !" is shown instead.
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                try {
                    adapter.filter(newText.toString().toLowerCase(
                            Locale.getDefault()));
                } catch (Exception e) {

                    Toast.makeText(ViewManufacture.this, "Record Not Found !",
                            Toast.LENGTH_SHORT).show();
                }

                return true;
            }

            // Returning false leaves submit handling to the SearchView itself, because filtering
            // already happens as the user types.
            public boolean onQueryTextSubmit(String query) {
                // Not used
                return false;
            }
        };
        // Listener
        searchView.setOnQueryTextListener(queryTextListener);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.gohome) {
            // Opens the home screen and finishes this activity so it does not stay in the back
            // stack; the event is still passed on to super.
            startActivity(new Intent(ViewManufacture.this, BottomHome.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps two lists: itemDetailsrrayList is the visible list and is the same object the caller
     * passed in, while arraylist is a full copy taken at construction; filter rebuilds the visible
     * list from that copy.
     */
    public class fev_Adapter extends BaseAdapter {
        private class ViewHolder {

            TextView title, loc;
            Button btcall;

            ImageView img;
        }

        Context context;
        private ArrayList<SetGetCat> itemDetailsrrayList = null;
        private ArrayList<SetGetCat> arraylist;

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

        String type;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            final ViewHolder holder;
            if (convertView == null) {

                // Rows are inflated only when no recycled view is given; recycled rows reuse the
                // ViewHolder stored in their tag.
                row = LayoutInflater.from(context).inflate(R.layout.manufactureprofileadapter, parent, false);
                System.out.println("Position*****************" + position);
                holder = new ViewHolder();
                holder.title = (TextView) row.findViewById(R.id.txtmanupname);
                holder.loc = (TextView) row
                        .findViewById(R.id.txtmanuloc);
                holder.img = (ImageView) row
                        .findViewById(R.id.imgmanupimg);
                holder.btcall = (Button) row
                        .findViewById(R.id.btcallmanup);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();

            }
            final SetGetCat newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {

                holder.title.setText(newsItem.getManuname());
                // Spaces in the image URL are encoded before loading, so ".../a b.jpg" becomes
                // ".../a%20b.jpg".
                String path = newsItem.getProfileimg().replace(" ", "%20");
                holder.loc.setText(newsItem.getManuloc());

                if (path != null) {
                    Picasso.with
                            (context).load(path).fit().into(holder.img);
                }

                // The call button's enabled state and background both come from the values set
                // during parsing, so a recycled row never keeps the previous item's state.
                holder.btcall.setEnabled(newsItem.isMob());
                holder.btcall.setBackgroundResource(newsItem.getBack());

            }
            // The listeners are set again on every bind, so on a recycled row they capture the
            // item now at this position, not the row's earlier item.
            holder.btcall
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(
                                    Intent.ACTION_DIAL);
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call.
                            intent.setData(Uri.parse("tel:"
                                    + newsItem.getManumno()));
                            startActivity(intent);
                        }
                    });



            holder.img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    String mid = newsItem.getManuID();
                    try {
                        Intent i = new Intent(ViewManufacture.this, ManufacturSingleProduct.class);
                        i.putExtra("mid", mid);
                        startActivity(i);
                    } catch (Exception e) {

                    }
                }
            });

            return row;
        }

        /**
         * Clears the visible list and refills it from the full copy. An empty query restores every
         * entry; otherwise an entry is kept if its name or location contains the query. For
         * example, "sur" keeps an entry located in "Surat". The else-if adds an entry that matches
         * on both name and location only once.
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
                    } else if (wp.getManuloc().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }
    /**
     * Installing an empty adapter keeps later search calls from throwing on a null adapter, and it
     * shows the empty-state layout with a toast.
     */
    private void showLoadFailure() {
        adapter = new fev_Adapter(ViewManufacture.this, new ArrayList<SetGetCat>());
        list.setAdapter(adapter);
        lay.setVisibility(View.VISIBLE);
        Toast.makeText(ViewManufacture.this, "Unable to load records !",
                Toast.LENGTH_SHORT).show();
    }

    private class getmanuinfo extends
            AsyncTask<String, String, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();

            // args[0] is whichever endpoint onCreate chose; the saved location values and an empty
            // last argument go with it.
            JSONObject json = jParser.getsingleproduct(args[0], state, district, city,"");

            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // dismiss the dialog once got all details
            progress.setVisibility(View.GONE);
            try {

                // looping through all entries

                user = json.getJSONArray("manu");

                // An empty array shows the no-record notice here and still goes on to install an
                // empty adapter, which also makes the empty-state layout visible below.
                if (user.length() == 0) {
                    NoRecord.show(ViewManufacture.this);
                }
                ArrayList<SetGetCat> results = new ArrayList<SetGetCat>();
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    SetGetCat it = new SetGetCat();
                    it.setManuname(c.getString("name"));

                    it.setManuloc(c.getString("loc"));
                    it.setManumno(c.getString("mno"));
                    it.setManuID(c.getString("id"));
                    it.setProfileimg(c.getString("img"));

                    it.setIsemail(c.getString("isemail"));

                    // A value of "on", compared without regard to case, disables the call button
                    // and gives it the disabled background; any other value enables it with the
                    // normal background.
                    if (c.getString("ismob").equalsIgnoreCase("on")) {
                        it.setMob(false);
                        it.setBack(R.drawable.button_desable);
                    } else {
                        it.setMob(true);
                        it.setBack(R.drawable.button_fent);
                    }

                    results.add(it);

                }

                // adapter is assigned only after every entry has parsed. A failed load sets an
                // empty adapter and shows the empty-state layout instead.
                adapter = new fev_Adapter(ViewManufacture.this, results);
                list.setAdapter(adapter);
                // Only an empty result shows the empty-state layout; a non-empty result leaves it
                // as it is.
                if (results.size() > 0) {
                } else {
                    lay.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                System.out.print("Error************************" + e);
                showLoadFailure();
            } catch (Exception e) {
                // A null response or a missing field throws, and this path runs; hiding progress
                // again makes no difference because it is already hidden at the top of this
                // method.
                progress.setVisibility(View.GONE);
                showLoadFailure();

                System.out.print("Error****************ring***********************"
                        + e);
            }

        }
    }
}
