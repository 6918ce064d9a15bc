/*
 * Fetches a list of manufacturers, or of traders when the saved cfrom value is "other", and shows
 * it in a searchable grid. onCreate reads the category and state extras, picks the endpoint and
 * title, and starts getmanuinfo only when a connection is available. getmanuinfo sends the request
 * off the UI thread, then on the UI thread turns the "manu" array into SetGetCat entries and hands
 * them to fev_Adapter. The search box filters that adapter by name or city on every keystroke.
 * Each row can dial its number or open the single-profile screen for its id.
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

public class ViewglobleManufacture extends AppCompatActivity {
    GridView list;
    fev_Adapter adapter;
    LinearLayout progress;
    JSONArray user;
    LinearLayout lay;
    ConnectionDetector cd;
    /**
     * Endpoint for manufacturers. url_oth below replaces it when cfrom is "other", and both
     * receive cat and state through JSONParser.getcompname.
     */
    String url="https://www.tradeportal.example/Mobileapp/Retailter/getmanufacturedata.php";
    String url_oth="https://www.tradeportal.example/Mobileapp/Retailter/getotherdata.php";
    /**
     * Entries from the last response. The same list object becomes the adapter's shown list, so
     * filtering changes its contents in place.
     */
    ArrayList<SetGetCat> results ;
    /**
     * The empty defaults are replaced in onCreate. cat and state are read once and then used by
     * the fetch.
     */
    String cfrom="",cat="",state="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout so the enter animation applies to the transition into this screen.
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_view_globle_manufacture);
        cfrom= SaveSharedPreference.getCfrom(ViewglobleManufacture.this);
        // The launching Intent must carry extras with "cat" and "state", because getExtras() is
        // dereferenced directly.
        cat=getIntent().getExtras().getString("cat");
        state=getIntent().getExtras().getString("state");
        list=(GridView) findViewById(R.id.listviewmanu1);
        progress=(LinearLayout) findViewById(R.id.globmanuprogresss);
        cd=new ConnectionDetector(ViewglobleManufacture.this);
        if(cfrom.equals("other"))
        {
            setTitle("All Traders");
        }
        else{
            setTitle("All Manufacture");
        }
        lay=(LinearLayout)findViewById(R.id.laymanusingle2);
        // Without a connection no task starts, adapter stays null, and InternetError.showerro is
        // the only feedback.
        if(cd.isConnectingToInternet())
        {
            try {

                // The same task class serves both lists; only the endpoint differs.
                if(cfrom.equals("other"))
                {new getmanuinfo().execute(url_oth);}
                else{
                    new getmanuinfo().execute(url);
                }
            }
            catch (Exception e)
            {
            }
        }
        else
        {
            InternetError.showerro(ViewglobleManufacture.this);
        }
        try {
            // Wrapped because getSupportActionBar() returns null when the theme has no action bar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Routes Up through onBackPressed so both paths close the screen with the same exit
        // animation.
        this.onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        finish();
        // Must follow finish() so the slide applies to this screen's closing transition.
        overridePendingTransitionExit();
    }
    /**
     * Runs one fetch. args[0] is the endpoint, while cat and state come from the activity fields.
     */
    private class getmanuinfo extends
            AsyncTask<String, String, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread, so the progress layout can be shown here before
            // the request starts.
            progress.setVisibility(View.VISIBLE);
        }
        @Override
        protected JSONObject doInBackground(String... args) {
            JSONObject json=null;
            JSONParser jParser = new JSONParser();
            // Runs on a worker thread. Its return value is passed to onPostExecute on the UI
            // thread.
            json = jParser.getcompname(args[0],cat,state);
            return json;
        }
        @Override
        protected void onPostExecute(JSONObject json) {
            progress.setVisibility(View.GONE);
            // A null response throws NullPointerException at the next line and lands in the
            // general catch. The grid then stays empty and lay is shown.
            try {
                user=json.getJSONArray("manu");
                results=new ArrayList<SetGetCat>();
                // Every field is read with getString, which throws when a key is missing. One
                // incomplete entry aborts the loop, so no adapter is set and lay is shown instead
                // of a partial grid.
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    SetGetCat it=new SetGetCat();
                    it.setManuname(c.getString("name"));
                    it.setCitynm(c.getString("city"));
                    it.setManumno(c.getString("mno"));
                    it.setManuID(c.getString("id"));
                    it.setStatenm(c.getString("state"));
                    it.setDistrictnm(c.getString("dist"));
                    it.setProfileimg(c.getString("img"));
                    it.setIsemail(c.getString("isemail"));
                    // "ismob" set to "on" disables the call button
                    if(c.getString("ismob").equalsIgnoreCase("on"))
                    {
                        it.setMob(false);
                        it.setBack( R.drawable.button_desable);
                    }
                    else
                    {
                        // Any other ismob value, including an empty one, leaves the call button
                        // enabled with the normal background.
                        it.setMob(true);
                        it.setBack(R.drawable.button_fent);
                    }
                    results.add(it);
                }
                // The adapter keeps results as its shown list and copies it once for filtering, so
                // it must be built after the loop has filled the list.
                adapter=new fev_Adapter(ViewglobleManufacture.this, results);
                list.setAdapter(adapter);
                // The empty-state layout shows when the server sent zero entries or the response
                // could not be read. Nothing here hides it again.
                if(results.size() <=0)
                {
                    lay.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                lay.setVisibility(View.VISIBLE);
                System.out.print("Error************************"+e);
            }
            catch (Exception e) {
                progress.setVisibility(View.GONE);
                lay.setVisibility(View.VISIBLE);
                System.out.print("Error****************ring***********************"+e);
            }
        }
    }
    /**
     * Binds SetGetCat entries to profile rows. itemDetailsrrayList is what the grid shows, and
     * arraylist is the full snapshot taken at construction, which filter uses to rebuild the shown
     * list.
     */
    public class fev_Adapter extends BaseAdapter {
        Context context;
        String type;
        private ArrayList<SetGetCat> arraylist;
        private ArrayList<SetGetCat> itemDetailsrrayList = null;
        public fev_Adapter() {
        }
        public fev_Adapter(Context context,
                                    ArrayList<SetGetCat> collection){
            this.context = context;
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            final ViewHolder holder;
            // Rows are inflated only when the grid has none to recycle. The ViewHolder tag saves
            // repeated findViewById calls.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.manufactureprofileadapter,
                        parent, false);
                System.out.println("Position*****************"+position);
                holder = new ViewHolder();

                holder.title = (TextView) row
                        .findViewById(R.id.txtmanupname);
                holder.loc=(TextView) row
                        .findViewById(R.id.txtmanuloc);
                holder.img=(ImageView)row.findViewById(R.id.imgmanupimg);
                holder.btcall=(Button)row.findViewById(R.id.btcallmanup);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }
            // newsItem is final so the click listeners below can capture it.
            final SetGetCat newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {
                holder.title.setText(newsItem.getManuname());
                // Spaces are encoded so Picasso gets a valid URL, e.g. "img/a b.jpg" becomes
                // "img/a%20b.jpg".
                String path = newsItem.getProfileimg().replace(" ", "%20");
                holder.loc.setText(newsItem.getCitynm());
                if (path != null) {
                    // fit() scales the image to the ImageView's measured size.
                    Picasso.with(context).load(path).fit().into(holder.img);
                }
                // Set on every bind, because a recycled row still carries the enabled state and
                // background of its previous entry.
                holder.btcall.setEnabled(newsItem.isMob());
                holder.btcall.setBackgroundResource(newsItem.getBack());
            }
            // Listeners are replaced on each bind so a recycled row acts on its current entry, not
            // the one it was first built for.
            holder.btcall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL opens the dialer with the number filled in; the user still has
                    // to place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + newsItem.getManumno()));
                    startActivity(intent);
                }
            });

            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String mid=newsItem.getManuID();
                    try {
                        // Opens the single profile for this entry, passing its id as the "mid"
                        // extra.
                        Intent prtb= new Intent(ViewglobleManufacture.this,ManufacturSingleProduct.class);
                        prtb.putExtra("mid", mid);
                        startActivity(prtb);
                    }catch (Exception e){

                    }
                }
            });
            return row;
        }

        private class ViewHolder {

            TextView title;
            TextView loc;
            ImageView img;
            Button btcall;
        }
        /**
         * Matching is case-insensitive and by substring, first on name and then on city. The
         * else-if adds an entry at most once even when both match. For example, "AB" becomes "ab"
         * and keeps an entry named "Fabrics". Empty text restores the full snapshot.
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
                    }
                    else if(wp.getCitynm().toLowerCase(Locale.getDefault())
                    .contains(charText))
                    {
                        itemDetailsrrayList.add(wp);
                    }

                }
            }
            // Tells the grid that the shown list changed so its rows are rebound.
            notifyDataSetChanged();
        }
    }
    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }
    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // The search item in menu_search must use a support SearchView as its action view, or this
        // cast fails.
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setQueryHint("Search  Name | City");
        SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // this is your adapter that will be filtered
                try {
                    // adapter is null until a fetch has been parsed, so typing before that throws
                    // here and shows the toast instead.
                    adapter.filter(newText);
                }
                catch (Exception e)
                {
                    Toast.makeText(ViewglobleManufacture.this,"Record Not Found !",Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView handle submit itself. Filtering already
                // happens on each change.
                return false;
            }
        };
        searchView.setOnQueryTextListener(textChangeListener);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id==R.id.gohome)
        {
            // Goes to BottomHome and closes this screen. Other items fall through to the default
            // handling.
            startActivity(new Intent(ViewglobleManufacture.this,BottomHome.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
