/*
 * Presents a checkable list of categories fetched from the server and forwards the chosen ones to
 * StateListFragment under the "cat" extra. onCreate starts the getcategory task only when
 * ConnectionDetector reports a connection, and its onPostExecute parses the "cat" array and
 * installs a cat_Adapter. The activity's cat list is the shared selection: the adapter's checkbox
 * listeners add and remove names in it, getView reads it to restore check marks on recycled rows,
 * and the go button joins it into a quoted, comma-separated string. The txtgo link skips selection
 * and sends "All"; it is hidden while any category is checked.
 */
package my.apparel.hub.app;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import my.apparel.hub.app.Database.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryList extends AppCompatActivity {

    /**
     * Names of the currently checked categories, in the order they were checked; shared with
     * cat_Adapter, which both updates and reads it.
     */
    ArrayList<String> cat;

    // url to get the category list
    String url_cat = "https://www.retail-app.example/Mobileapp/Retailter/getcategory.php";
    ListView list;

    /**
     * Link that sends "All"; the checkbox listener hides it while cat is non-empty and shows it
     * again when cat empties.
     */
    TextView txtgo;
    Button btgo;
    /**
     * Shown by onPreExecute and hidden again by onPostExecute.
     */
    LinearLayout progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_category_list);
        setTitle("Select Category");
        list = (ListView) findViewById(R.id.listcat);
        txtgo = (TextView) findViewById(R.id.txtgoall);
        btgo = (Button)findViewById(R.id.btgocat);
        progress = (LinearLayout) findViewById(R.id.catlistallprogresss);

        // Created before the load starts so the adapter's getView and listeners always find a list
        // to read and update.
        cat = new ArrayList<>();
        // Loading categories in Background Thread
        try {
            ConnectionDetector cd = new ConnectionDetector(this);
            if (cd.isConnectingToInternet()) {
                new getcategory().execute();
            } else {
                InternetError.showerro(this);
            }
        } catch (Exception w) {
        }
        txtgo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CategoryList.this, StateListFragment.class);
                // Unlike btgo, this sends the bare word All rather than a quoted list of names.
                intent.putExtra("cat", "All");
                startActivity(intent);
            }
        });

        btgo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int j = cat.size();
                String scat ="";
                // An empty selection only shows a toast and starts nothing.
                if(j<=0){
                    Toast.makeText(CategoryList.this,"Select at least one category",Toast.LENGTH_SHORT).show();
                }else{
                    // Each name is wrapped in single quotes and all but the last get a trailing
                    // comma; for example cat = [Shirts, Jeans] gives 'Shirts','Jeans', and a
                    // single entry gives just 'Shirts'.
                    for(int i=0 ; i< j; i++){
                        if(i==cat.size()-1){
                            scat = scat + "'" + cat.get(i) + "'";
                        }else{
                            scat = scat + "'" + cat.get(i) + "',";
                        }
                    }


                    Intent intent = new Intent(CategoryList.this, StateListFragment.class);
                    intent.putExtra("cat", scat);
                    startActivity(intent);
                }
            }
        });

        try {
            // getSupportActionBar returns null when the theme has no action bar; the empty catch
            // lets the screen load without the up arrow in that case.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception w) {
        }

    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        // overridePendingTransition must follow finish for the exit animation to apply to this
        // closing activity.
        finish();
        overridePendingTransitionExit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.go_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item opens BottomHome and finishes this screen; other items fall through to the
        // default handling.
        if (item.getItemId() == R.id.gohome1) {
            Intent gohome = new Intent(CategoryList.this, BottomHome.class);
            startActivity(gohome);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Background Async Task to load all categories by making HTTP Request
     * */
    private class getcategory extends AsyncTask<String, String, JSONObject> {

        /**
         * Before starting background thread show the progress layout
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setVisibility(View.VISIBLE);
        }

        /**
         * getting all categories from url
         * */
        protected JSONObject doInBackground(String... args) {

            JSONParser jParser = new JSONParser();
            // getting JSON string from URL
            JSONObject json = jParser.getJSONFromUrl(url_cat);


            return json;

        }

        /**
         * After completing background task hide the progress layout
         * **/
        protected void onPostExecute(JSONObject json) {
            // hide the progress layout after getting all categories
            progress.setVisibility(View.GONE);
            try {
                // A null result from the parser or a missing "cat" key lands in one of the catches
                // below, leaving the list with no adapter.
                JSONArray user = json.getJSONArray("cat");
                ArrayList<SetGetCat> results = new ArrayList<SetGetCat>();
                // looping through all categories, skipping "All"
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    SetGetCat f = new SetGetCat();
                    String cat = c.getString("name");
                    // Entries named All in any letter case are left out; the all-categories choice
                    // is offered by the txtgo link instead.
                    if(!cat.equalsIgnoreCase("All")) {
                        f.setCatnm(c.getString("name"));
                        f.setCatimg(c.getString("img"));
                        results.add(f);
                    }
                }
                CategoryList.cat_Adapter adapter = new CategoryList.cat_Adapter(CategoryList.this, results);
                list.setAdapter(adapter);
            } catch (JSONException e) {
                System.out.print("Error************************" + e);
            } catch (Exception e) {
                progress.setVisibility(View.GONE);
                System.out.print("Error****************ring***********************" + e);
            }

        }

    }

    protected void overridePendingTransitionEnter() {
        // Slide animation used when this screen opens; overridePendingTransitionExit supplies the
        // reverse pair on close.
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }

    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }

    /**
     * BaseAdapter showing each category's name, image and checkbox; the check state of every row
     * comes from the enclosing activity's cat list rather than from the adapter itself.
     */
    public class cat_Adapter extends BaseAdapter {

        String type;
        Context context;
        /**
         * Backing list for getCount, getItem and getView; it is the same list object passed to the
         * constructor.
         */
        private ArrayList<SetGetCat> itemDetailsrrayList = null;
        private ArrayList<SetGetCat> arraylist;

        public cat_Adapter() {

        }

        public cat_Adapter(Context context, ArrayList<SetGetCat> collection) {
            this.context = context;
            this.itemDetailsrrayList = collection;
            arraylist = new ArrayList<SetGetCat>();
            arraylist.addAll(itemDetailsrrayList);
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
            CategoryList.cat_Adapter.ViewHolder holder;
            // A new row is inflated and its child views cached in a ViewHolder tag only when no
            // recycled view is offered; recycled rows reuse that tag.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.selectcatllistadapter, parent,false);
                System.out.println("Position*****************" + position);

                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.txtcatlistnm);
                holder.ck = (CheckBox) convertView.findViewById(R.id.ckctnm);
                holder.img = (ImageView) convertView.findViewById(R.id.imgcatlist);
                holder.laycat = (RelativeLayout) convertView.findViewById(R.id.laycatclick);
                convertView.setTag(holder);
            } else {
                holder = (CategoryList.cat_Adapter.ViewHolder) convertView.getTag();
            }
            final  SetGetCat newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {
                holder.title.setText(newsItem.getCatnm());
                // Spaces in the image path are replaced with %20 before Picasso loads it into the
                // row.
                Picasso.with(context).load(newsItem.getCatimg().replace(" ","%20")).into(holder.img);
                // restore the check state of a recycled row without firing the old listener
                holder.ck.setOnCheckedChangeListener(null);
                // Because the check mark comes from cat, a row scrolled away and back, or a
                // recycled view now showing a different category, shows the right state.
                holder.ck.setChecked(cat.contains(newsItem.getCatnm()));

            }

            // A fresh listener is attached on every bind so it captures this position's newsItem;
            // checking adds its name to cat, unchecking removes the first matching entry, and
            // txtgo reappears once cat is empty.
            holder.ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        cat.add(newsItem.getCatnm());
                        txtgo.setVisibility(View.INVISIBLE);
                    }else{
                        cat.remove(newsItem.getCatnm());
                        if(cat.size() ==0){
                            txtgo.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            final ViewHolder finalHolder = holder;
            // Tapping anywhere on the row toggles the checkbox, which fires the listener above, so
            // row taps and box taps update cat the same way.
            holder.laycat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean  flag = finalHolder.ck.isChecked();
                    if(flag){
                        finalHolder.ck.setChecked(false);
                    }else{
                        finalHolder.ck.setChecked(true);
                    }
                }
            });


            return convertView;
        }

        /**
         * Caches the row's child views so findViewById runs only when a row is first inflated.
         */
        private class ViewHolder {

            TextView title;
            ImageView img;

            CheckBox ck;
            RelativeLayout laycat;
        }
    }
}
