/*
 * Lets the user pick one or more clothing categories from a list loaded from a server, then opens
 * StateListFragment with that choice. onCreate wires the views and, when the connectivity check
 * passes, starts the getcategory task. That task's onPostExecute builds cat_Adapter from the
 * returned JSON. The row checkboxes and the go button share the cat field: rows add and remove
 * category names there, and the button joins its contents into one quoted, comma-separated string
 * passed as the "cat" extra. A separate "all" text view is hidden while any category is checked
 * and sends the literal "All" instead.
 */
package my.apparel.hub.application;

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

import my.apparel.hub.application.Database.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryList extends AppCompatActivity {

    ListView list;
    TextView txtgo;
    Button btgo;
    LinearLayout progress;
    String url_cat = "https://www.retail-service.example/Mobileapp/Retailter/getcategory.php";
    /**
     * Names of the currently checked categories, in the order they were checked. It is read by the
     * go button and updated by each row's checkbox listener.
     */
    ArrayList<String> cat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_category_list);
        setTitle("Select Category");
        list=(ListView) findViewById(R.id.listcat);
        txtgo=(TextView)findViewById(R.id.txtgoall);
        btgo=(Button)findViewById(R.id.btgocat);
        progress=(LinearLayout)findViewById(R.id.catlistallprogresss);
        cat=new ArrayList<>();
        // The category task only starts when a connection is reported. Otherwise an error is shown
        // and the list stays empty.
        try{
            ConnectionDetector cd = new ConnectionDetector(CategoryList.this);
            Boolean isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                new getcategory().execute();
            } else {
                InternetError.showerro(this);
            }
        }catch (Exception e){}

        // Shortcut for every category: it sends "All" rather than a list of names. Row listeners
        // make it invisible while any box is checked.
        txtgo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent send=new Intent(CategoryList.this,StateListFragment.class);
                send.putExtra("cat","All");
                startActivity(send);
            }
        });

        btgo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the selection into a quoted list, with a comma after every item but the
                // last. For cat = [Tops, Jeans] the loop yields 'Tops','Jeans'. An empty selection
                // only shows a toast and starts nothing.
                String scat="";
                int j=cat.size();
                if(j<=0){
                    Toast.makeText(CategoryList.this,"Select at least one category",Toast.LENGTH_SHORT).show();
                }else {
                    for(int i=0;i<j;i++){
                        if(i==cat.size()-1){
                            scat=scat+"'"+cat.get(i)+"'";
                        }else {
                            scat=scat+"'"+cat.get(i)+"',";
                        }
                    }

                    Intent send=new Intent(CategoryList.this,StateListFragment.class);
                    send.putExtra("cat",scat);
                    startActivity(send);
                }
            }
        });

        try{
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){}
    }
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish so the slide-right animation pair applies to this activity
        // closing.
        overridePendingTransitionExit();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.go_home,menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item starts BottomHome and finishes this screen, so going back from home does
        // not return here.
        if(item.getItemId()==R.id.gohome1){
            Intent send=new Intent(CategoryList.this,BottomHome.class);
            startActivity(send);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }
    /** Overrides the pending Activity transition by performing the "Back" animation. */
    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }
    /**
     * Row adapter for the category list. It shows the collection passed in and reads and writes
     * the outer cat field to track which rows are checked.
     */
    public class cat_Adapter extends BaseAdapter {
        Context context;
        String type;
        private ArrayList<SetGetCat> itemDetailsrrayList = null;
        private ArrayList<SetGetCat> arraylist;

        public cat_Adapter() {
        }

        public cat_Adapter(Context context, ArrayList<SetGetCat> collection) {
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
        public Object getItem(int i) {
            return itemDetailsrrayList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated and its child views cached in a ViewHolder tag only when
            // convertView is null. Otherwise the recycled row and its cached holder are reused.
            View v = convertView;
            final ViewHolder holder;
            if (convertView == null) {
                LayoutInflater vi = LayoutInflater.from(context);
                v = vi.inflate(R.layout.selectcatllistadapter, parent, false);
                System.out.println("Position*****************"+position);
                holder = new ViewHolder();
                holder.title = (TextView) v.findViewById(R.id.txtcatlistnm);
                holder.ck=(CheckBox)v.findViewById(R.id.ckctnm);
                holder.img=(ImageView)v.findViewById(R.id.imgcatlist);
                holder.laycat=(RelativeLayout)v.findViewById(R.id.laycatclick);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            final SetGetCat newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {

                holder.title.setText(newsItem.getCatnm());
                String path=newsItem.getCatimg();
                // Spaces in the image path are escaped as %20 before Picasso loads it.
                path=path.replace(" ","%20");
                Picasso.with(context).load(path).
                         into(holder.img);
            }

            // The old listener is removed before setChecked so that restoring a recycled row does
            // not fire the previous item's listener and change cat for the wrong name. Checked
            // state is derived from cat by name, so it survives scrolling.
            holder.ck.setOnCheckedChangeListener(null);
            holder.ck.setChecked(newsItem != null && cat.contains(newsItem.getCatnm()));
            holder.ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking adds the name and hides the all shortcut. Unchecking removes the
                    // first matching name and shows the shortcut again once nothing is selected.
                    if(isChecked){
                        cat.add(newsItem.getCatnm());
                        txtgo.setVisibility(View.INVISIBLE);
                    }else {
                        cat.remove(newsItem.getCatnm());
                        int i=cat.size();
                        if(i==0){
                           txtgo.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            // Tapping anywhere on the row flips the checkbox, which in turn runs the listener
            // above.
            holder.laycat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean ischecked= holder.ck.isChecked();
                    if(ischecked){
                        holder.ck.setChecked(false);
                    }else {
                        holder.ck.setChecked(true);
                    }
                }
            });
            return v;
        }

        private class ViewHolder {
            TextView title;
            CheckBox ck;
            ImageView img;
            RelativeLayout laycat;
        }

    }

    /**
     * Loads categories off the main thread. onPreExecute shows the progress bar, doInBackground
     * fetches the JSON object, and onPostExecute hides the bar and fills the list.
     */
    private class getcategory extends AsyncTask<String, String, JSONObject> {

        protected void onPreExecute() {
            super.onPreExecute();
            progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected JSONObject doInBackground(String... args) {

            JSONParser jParser = new JSONParser();

            // Getting JSON from URL
            JSONObject json = jParser.getJSONFromUrl(url_cat);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            progress.setVisibility(View.GONE);
            try {
                // Expects a "cat" array whose entries have "name" and "img". A missing key throws
                // JSONException, and a null response makes this call throw into the general catch.
                // Either way a toast is shown and no adapter is set.
                JSONArray user = json.getJSONArray("cat");

                ArrayList<SetGetCat> results = new ArrayList<>();
                for(int i = 0; i < user.length(); i++){
                    JSONObject c = user.getJSONObject(i);
                    SetGetCat f = new SetGetCat();
                    // This local name shadows the cat field. Entries named "All" in any letter
                    // case are dropped, because that choice is offered by the separate shortcut.
                    String cat=c.getString("name");
                    if(!cat.equalsIgnoreCase("All")) {
                        f.setCatnm(cat);
                        f.setCatimg(c.getString("img"));
                        results.add(f);
                    }
                }
                list.setAdapter(new cat_Adapter(CategoryList.this,results));
            } catch (JSONException e) {
                System.out.print("Error************************"+e);
                Toast.makeText(CategoryList.this,"Unable to load categories, please try again",Toast.LENGTH_SHORT).show();
            }
            catch (Exception e){
                progress.setVisibility(View.GONE);
                System.out.print("Error****************ring***********************"+e);
                Toast.makeText(CategoryList.this,"Unable to load categories, please try again",Toast.LENGTH_SHORT).show();
            }

        }
    }
}
