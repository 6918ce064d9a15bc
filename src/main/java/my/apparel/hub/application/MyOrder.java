/*
 * Shows the products of one order, fetched from the server by the "id" passed in the launching
 * Intent together with the stored user id. onCreate starts the getmyproduct task, which turns the
 * JSON reply into SetGetCat items, gives each a status color, and installs a myorder_Adapter on
 * the ListView. The search box in the action bar calls the adapter's filter on every keystroke,
 * which narrows the visible rows by product name or status. Tapping a row opens
 * ManufacturSingleProduct for that item's ManuID.
 */
package my.apparel.hub.application;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

import my.apparel.hub.application.Database.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrder extends AppCompatActivity {
    LinearLayout progress;
    ListView list;
    JSONArray user;
    String url ="https://www.retail-orders.example/Mobileapp/Retailter/getmyOrder.php";
    ConnectionDetector cd;
    /**
     * Order_Id is replaced in onCreate by the "id" extra, and UID is read from
     * SaveSharedPreference; both are sent with the request in doInBackground.
     */
    String UID,Order_Id="";
    myorder_Adapter adapter;
    /**
     * Stays null until a load succeeds; afterwards it is the same list object the adapter
     * displays, so filtering the adapter also changes this list.
     */
    ArrayList<SetGetCat> results = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView so the custom animation replaces the default transition
        // into this screen.
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_my_order);
        list = (ListView)findViewById(R.id.listViewmyorder);
        progress = (LinearLayout) findViewById(R.id.orderprogresss);
        // Sits outside any try block, so starting this activity with no extras throws here.
        Order_Id=getIntent().getExtras().getString("id");
        setTitle("Orders Details");
        UID=SaveSharedPreference.getUserId(MyOrder.this);
        cd = new ConnectionDetector(MyOrder.this);
        try {
            // The request only starts when ConnectionDetector reports a connection; otherwise
            // InternetError shows its message, and the list and adapter stay empty.
            if (cd.isConnectingToInternet()) {
                new getmyproduct().execute();
            } else {
                InternetError.showerro(MyOrder.this);
            }
        }catch (Exception e){}
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // getItemAtPosition goes through the adapter's getItem, so after a search the
                // position indexes the filtered list rather than the full one.
                SetGetCat obj_itemDetails = (SetGetCat) parent.getItemAtPosition(position);
                String s=obj_itemDetails.getManuID();
                try {
                    Intent i=new Intent(MyOrder.this,ManufacturSingleProduct.class);
                    i.putExtra("mid",s);
                    startActivity(i);
                }catch (Exception e){}
            }
        });
        try { getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){}
    }
    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        // finish comes first so the exit animation set next replaces the default closing
        // transition.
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
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextChange(String newText)
            {
                // this is your adapter that will be filtered
                try {
                    // The adapter is null until the request finishes, so typing earlier throws;
                    // the catch turns that into the "Record Not Found !" toast.
                    adapter.filter(newText);
                }catch (Exception e){
                    Toast.makeText(MyOrder.this, "Record Not Found !", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // Returning false leaves submit handling to the SearchView itself, because
                // filtering already happens as text changes.
                return false;
            }
        };
        searchView.setOnQueryTextListener(textChangeListener);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home item starts BottomHome and closes this screen; every other item falls through
        // to the default handling.
        if (id == R.id.gohome) {
            startActivity(new Intent(MyOrder.this, BottomHome.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Loads the order in the background: the progress layout is shown in onPreExecute, the network
     * call runs in doInBackground, and onPostExecute builds the list on the UI thread.
     */
    private class getmyproduct extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(MyOrder.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            progress.setVisibility(View.VISIBLE);
        }
        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            // Runs off the UI thread; whatever getcompname returns, including null, is handed
            // unchanged to onPostExecute.
            JSONObject json = jParser.getcompname(url,UID,Order_Id);
            return json;
        }
        @Override
        protected void onPostExecute(JSONObject json) {
            // Hidden before parsing so the spinner goes away whether parsing succeeds or fails.
            progress.setVisibility(View.GONE);
            try {
                // A missing "myproduct" array or any missing field throws JSONException and
                // discards the whole list; a null reply throws NullPointerException, which the
                // second catch handles.
                user = json.getJSONArray("myproduct");
                results = new ArrayList<>();
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    SetGetCat it = new SetGetCat();
                    it.setProductID(c.getString("id"));
                    it.setOrderqnty(c.getString("qnty"));
                    it.setOrderpnm(c.getString("pnm"));
                    it.setOrdercatnm(c.getString("cat"));
                    it.setManuID(c.getString("mid"));
                    it.setOrderstatus(c.getString("status"));
                    it.setOrderpimg(c.getString("img"));
                    it.setOrderdt(c.getString("dt"));
                    String stock=c.getString("status");
                    // Status is matched ignoring case, so "ACCEPTED" and "accepted" both get the
                    // second color; any status other than the two named ones gets the third. All
                    // three are #AARRGGBB strings that getView passes to Color.parseColor.
                    if(stock.equalsIgnoreCase("Out of stock")){
                        it.setColornm("#FFDA4A4A");
                    }else if(stock.equalsIgnoreCase("Accepted")){
                        it.setColornm("#FF35AB3B");
                    }else {it.setColornm("#FF686666");}
                    results.add(it);
                }
                // A fresh adapter is built on each load, and it takes its filter snapshot of
                // results at construction.
                adapter = new myorder_Adapter(MyOrder.this, results);
                list.setAdapter(adapter);
            } catch (JSONException e) {
                System.out.print("Error************************" + e);
                Toast.makeText(MyOrder.this,"Unable to load orders !",Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                progress.setVisibility(View.GONE);
                System.out.print("Error****************ring***********************" + e);
                Toast.makeText(MyOrder.this,"Unable to load orders !",Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Holds two lists: the visible one shared with the caller, and a private copy that filter
     * rebuilds from.
     */
    public class myorder_Adapter extends BaseAdapter {

        Context context;
        /**
         * The same list object passed to the constructor, not a copy; getCount, getItem and
         * getView all read it, and filter clears and refills it.
         */
        private ArrayList<SetGetCat> itemDetailsrrayList = null;
        /**
         * A copy made once in the constructor; it is the unchanging source that filter searches.
         */
        private ArrayList<SetGetCat> arraylist = null;
        private class ViewHolder {
            TextView pnm, qty,cat,status,txtdt;
            ImageView itemImage;

        }
        /**
         * Appends only to the visible list, not to the snapshot, so the next filter call rebuilds
         * the rows without these items.
         */
        public void AddMore(ArrayList<SetGetCat> listdata) {
            itemDetailsrrayList.addAll(listdata);
            notifyDataSetChanged();
        }
        public myorder_Adapter(){};
        public myorder_Adapter(Context context, ArrayList<SetGetCat> collection) {
            this.context = context;
            this.itemDetailsrrayList = collection;
            arraylist = new ArrayList<>();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row view is inflated only when no recycled view is offered; its child lookups
            // are kept in a ViewHolder tag so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.myoder_adapter, parent, false);
                System.out.println("Position*****************" + position);
                holder = new ViewHolder();
                holder.pnm = (TextView) convertView.findViewById(R.id.txtordpnm);
                holder.qty = (TextView) convertView.findViewById(R.id.txtordqnty);
                holder.cat = (TextView) convertView.findViewById(R.id.txtordcatnm);
                holder.status = (TextView) convertView.findViewById(R.id.txtordstatus);
                holder.txtdt=(TextView)convertView.findViewById(R.id.txtorddate);
                holder.itemImage = (ImageView) convertView.findViewById(R.id.imgordprod);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SetGetCat newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {
                holder.pnm.setText(newsItem.getOrderpnm());
                holder.qty.setText(newsItem.getOrderqnty());
                holder.cat.setText(newsItem.getOrdercatnm());
                String st = newsItem.getOrderstatus();
                    holder.status.setText(st);
                // Relies on the color string set in onPostExecute; parseColor throws on a null or
                // malformed value.
                holder.status.setTextColor(Color.parseColor(newsItem.getColornm()));
                holder.txtdt.setText(newsItem.getOrderdt());
                // Spaces are encoded as %20 so names with spaces load as valid URLs, e.g. "a
                // b.jpg" becomes "a%20b.jpg"; fit() scales the image to the ImageView's size.
                String path=newsItem.getOrderpimg().replace(" ","%20");
                Picasso.with(MyOrder.this).load(path).fit().into(holder.itemImage);
            }

            return convertView;
        }

        public void filter(String charText) {
            // The query and each candidate field are lowercased with the same default locale, so
            // matching ignores case.
            charText = charText.toLowerCase(Locale.getDefault());
            itemDetailsrrayList.clear();
            // An empty query restores every snapshot item in its original order.
            if (charText.length() == 0) {
                itemDetailsrrayList.addAll(arraylist);
            } else {
                for (SetGetCat wp : arraylist) {
                    if (wp.getOrderpnm().toLowerCase(Locale.getDefault()).contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    }else if (wp.getOrderstatus().toLowerCase(Locale.getDefault()).contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    }
                }
            }
            // Redraws the ListView from the refilled visible list.
            notifyDataSetChanged();
        }

    }
}
