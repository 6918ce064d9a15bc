/*
 * Shows the signed-in user's cart from a remote endpoint and lets the user change quantities,
 * remove items and place the order. onCreate reads the user id, wires the views and starts
 * getcart. getcart parses the "getproduct" array into SetGetCat items, sums quantity times price
 * into totalpayamt, and then binds Gridcart_Adapter or shows the empty-cart views. Each row's plus
 * and minus buttons change the row and the shared total, then send updateqnty. The row's cancel
 * button sends removefromcart and the order button sends sendorder; both reload the cart through
 * getcart after a "yes" reply.
 */
package my.apparel.hub.app;

import android.app.ProgressDialog;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

import my.apparel.hub.app.Database.HttpManager;
import my.apparel.hub.app.Database.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cart extends AppCompatActivity {
    ConnectionDetector cd;
    TextView txtamt;
    Button btorder, btgologin;
    ListView list;
    ImageView imgempty;
    TextView txtempty;
    LinearLayout progress;
    /**
     * Cart total shown in txtamt. getcart resets it to zero and rebuilds it, and each plus or
     * minus tap shifts it by one unit price without a reload.
     */
    double totalpayamt;
    RelativeLayout layorder;
    /**
     * Cart listing endpoint, posted with UID by getcart; the three URLs below are passed as the
     * first execute argument of sendorder, removefromcart and updateqnty.
     */
    String url = "https://www.shop.example/Mobileapp/Retailter/getcartproduct.php";
    String url_send = "https://www.shop.example/Mobileapp/Retailter/sendOrder.php";
    String url_remo = "https://www.shop.example/Mobileapp/Retailter/removecartproduct.php";
    String url_up = "https://www.shop.example/Mobileapp/Retailter/updatecartqnty.php";
    /**
     * Last parsed "getproduct" array; it is written and read only inside getcart.onPostExecute.
     */
    JSONArray user;
    /**
     * User id from shared preferences, sent with the cart query and with the order request.
     */
    String UID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_cart);
        setTitle("Shopping Cart");
        // Read before any task starts, because getcart and sendorder both send it.
        UID = SaveSharedPreference.getUserId(Cart.this);
        txtamt = (TextView)findViewById(R.id.txtttcartamt);
        btgologin = (Button)findViewById(R.id.btgogoinpage);
        btorder = (Button)findViewById(R.id.btplaceorder);
        list = (ListView)findViewById(R.id.cartlist);
        imgempty = (ImageView)findViewById(R.id.imageView3);
        txtempty = (TextView)findViewById(R.id.textView7);
        layorder = (RelativeLayout)findViewById(R.id.layorder);
        progress = (LinearLayout)findViewById(R.id.cartprogresss);
        cd = new ConnectionDetector(Cart.this);

        btgologin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Cart.this,BottomHome.class));
            }
        });
        // The first load runs only when a connection is detected; otherwise the error helper is
        // shown and the list stays unbound.
        if (cd.isConnectingToInternet()) {
            acc();
        }
        else{
            InternetError.showerro(Cart.this);
        }

        btorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (cd.isConnectingToInternet()) {
                        // Only the user id is sent, with an empty third value, so the server
                        // decides which items make up the order.
                        new sendorder().execute(url_send,UID);
                    }else{
                        InternetError.showerro(Cart.this);
                    }

                }catch (Exception ex){

                }
            }
        });
        // getSupportActionBar can return null when the theme has no action bar; the catch swallows
        // that so the up arrow is simply absent.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        catch (Exception ex){}

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.go_home, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Going home starts BottomHome and finishes this screen; the super call still runs so
        // other items get default handling.
        if (id == R.id.gohome1) {
            startActivity(new Intent(Cart.this,BottomHome.class));
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation reuses onBackPressed so both paths play the same exit slide.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition is called right after finish so the exit slide applies to this
        // closing activity.
        finish();
        overridePendingTransitionExit();
    }
    /**
     * Rechecks connectivity and starts a fresh getcart; any exception from execute is swallowed.
     */
    public void acc(){
        try {

            if (cd.isConnectingToInternet()) {
                new getcart().execute();
            }else{
                InternetError.showerro(Cart.this);
            }
        }catch (Exception ex){

        }
    }
    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }

    /**
     * Overrides the pending Activity transition by performing the "Exit" animation.
     */
    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }
    /**
     * Binds one cart row per SetGetCat. The row buttons read quantity and price back from the
     * row's own TextViews rather than from the item, so the displayed text is what each tap works
     * from.
     */
    public class Gridcart_Adapter extends BaseAdapter {
        private ArrayList<SetGetCat> itemDetailsrrayList = null;
        Context context; //The Context in which the list is used, i.e. the Activity.
        String imageUrl;
        String imgfullurl;
        String type;
        public Gridcart_Adapter(Context context,ArrayList<SetGetCat> collection){
            this.context = context;
            this.itemDetailsrrayList = collection;
        }
        public Gridcart_Adapter(){        }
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
            final ViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                //inflates cartadapter.xml file for each row
                row = inflater.inflate(R.layout.cartadapter, parent, false);
                System.out.println("Position*****************"+position);
                //The subviews of the inflated row are initialized here.
                holder = new ViewHolder();
                holder.pnm = (TextView) row.findViewById(R.id.txtcartpnm);
                holder.catnm = (TextView) row.findViewById(R.id.txtcartcat);
                holder.price = (TextView) row.findViewById(R.id.txtcartpprice);
                holder.tprice = (TextView) row.findViewById(R.id.txtcarttors);
                holder.qty = (TextView) row.findViewById(R.id.txtqty);
                holder.itemImage = (ImageView) row.findViewById(R.id.cartproimage);

                holder.addqty = (ImageButton)row.findViewById(R.id.btaddqty);
                holder.remove = (ImageButton)row.findViewById(R.id.btremoveqty);
                holder.cancel = (ImageButton)row.findViewById(R.id.btcartremoveproduct);
                //Uses setTag() and getTag() methods to store the data
                //The save the ViewHolder instance using setTag() method.
                row.setTag(holder);
            } else {
                //Get the ViewHolder stored on the recycled row.
                holder = (ViewHolder) row.getTag();
            }

            final ImageView itemImage = (ImageView) holder.itemImage;

            final SetGetCat newsItem = itemDetailsrrayList.get(position);
            if (newsItem!=null) {

                // Spaces in the image URL become %20 before Picasso loads it; other characters are
                // passed unchanged.
                final String path = newsItem.getDistprodimg().replace(" ", "%20");
                holder.pnm.setText(newsItem.getProductnm());
                // For example, qty "3" and price "250" show price "250.0", row total "750.0" and
                // qty "3". The buttons later parse that "250.0" back. If either value fails to
                // parse, the raw strings are shown and the row total is left blank.
                try {
                    int q = Integer.parseInt(newsItem.getQnty());
                    double p = Double.parseDouble(newsItem.getProductprice());
                    holder.price.setText("" + p);
                    holder.tprice.setText(""+q*p);
                    holder.qty.setText(""+q);
                } catch (NumberFormatException ex) {
                    holder.price.setText(newsItem.getProductprice());
                    holder.tprice.setText("");
                    holder.qty.setText(newsItem.getQnty());
                }
                holder.catnm.setText(newsItem.getProductcatnm());
                if (path != null) {
                    Picasso.with(context)
                            .load(path)
                            .fit()
                            .into(holder.itemImage);
                }
            }
         // Listeners are set on every getView call, replacing those from a recycled row's earlier
         // position, so each button acts on the item now at this position.
         final ViewHolder finalHolder = holder;
            holder.addqty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For example, qty 3 at price 250.0 becomes qty 4 with row total 1000.0, and
                    // the cart total rises by 250.0.
                    int q = Integer.parseInt(finalHolder.qty.getText().toString());
                    double p = Double.parseDouble(finalHolder.price.getText().toString());

                    q++;
                    finalHolder.tprice.setText("" + q*p);
                    finalHolder.qty.setText(""+q);
                    try {
                        // The total changes locally before the server answers; updateqnty reloads
                        // the whole cart if the server refuses, which restores agreement.
                        totalpayamt = totalpayamt + p;
                        txtamt.setText(""+totalpayamt);
                        new updateqnty().execute(url_up,newsItem.getCartID(),""+q);
                    }catch (Exception ex){}
                }
            });

            holder.remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int q = Integer.parseInt(finalHolder.qty.getText().toString());
                    double p = Double.parseDouble(finalHolder.price.getText().toString());
                    // A decrement needs q above both the item minimum and 1. For example, with min
                    // 2, qty 3 drops to 2, and a further tap shows "Minimum Order Quantity Is 2".
                    // With min 0 and qty 1, the inner check silently keeps 1.
                    int m = newsItem.getMinQty();
                    if(q>m) {
                        if (q > 1) {
                            q--;
                            finalHolder.tprice.setText("" + q * p);
                            finalHolder.qty.setText("" + q);
                            try {
                                totalpayamt = totalpayamt - p;
                                txtamt.setText("" + totalpayamt);
                                new updateqnty().execute(url_up, newsItem.getCartID(), "" + q);
                            } catch (Exception ex) {
                            }
                        }
                    }else{
                        Toast.makeText(Cart.this,"Minimum Order Quantity Is "+m,Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // The row is not removed locally; after a "yes" reply, removefromcart rebuilds the
            // list with getcart.
            holder.cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        new removefromcart().execute(url_remo,newsItem.getCartID());

                    }catch (Exception ex){}
                }
            });
            return row;
        }
        /**
         * Caches a row's subviews so a recycled row skips the findViewById lookups; it is stored
         * with setTag.
         */
        private class ViewHolder {
            TextView pnm;
            TextView catnm;
            TextView price;
            TextView tprice;
            TextView qty;
            ImageButton addqty;
            ImageButton remove;
            ImageButton cancel;
            ImageView itemImage;
        }
    }
    /**
     * Loads the cart for UID. It ignores its execute arguments and reads the url and UID fields,
     * showing the inline progress layout while it runs.
     */
    private class getcart extends AsyncTask<String, String, JSONObject> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Cart.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            progress.setVisibility(View.VISIBLE);

        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();

            // getting JSON string from URL
            JSONObject json = jParser.getcompname(url,UID,"");
            // getcompname gets the URL, the user id and an empty third value; a null result makes
            // json.getJSONArray throw, which lands in the generic catch below.
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            progress.setVisibility(View.GONE);
            try {
                // Getting JSON Array from URL
                user = json.getJSONArray("getproduct");
                ArrayList<SetGetCat> results = new ArrayList<SetGetCat>();
                // Reset before summing so a reload does not add to the previous total. For
                // example, items (qty 2, price 100) and (qty 1, price 49.5) give 249.5.
                totalpayamt = 0;
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    SetGetCat it = new SetGetCat();
                    // Storing  JSON item in a Variable
                    it.setProductnm(c.getString("name"));
                    it.setProductcatnm(c.getString("cat"));
                    it.setDistprodimg(c.getString("img"));
                    it.setProductprice(c.getString("price"));
                    it.setProductID(c.getString("id"));
                    // getInt and getString throw JSONException on a missing or mistyped field,
                    // which aborts the whole list and shows the error toast.
                    it.setMinQty(c.getInt("min"));
                    it.setQnty(c.getString("qty"));
                    it.setCartID(c.getString("cid"));

                    // An item whose qty or price fails to parse stays in the list but adds nothing
                    // to the total.
                    try{
                      int q = Integer.parseInt( c.getString("qty"));
                      double p = Double.parseDouble(c.getString("price"));
                        totalpayamt = totalpayamt+(q*p);
                    }catch (Exception ex){}

                    results.add(it);
                }
                txtamt.setText(""+totalpayamt);
                // An empty cart hides the list and the order bar and shows the empty image, the
                // text and the button back to BottomHome.
                if(results.isEmpty()){
                    list.setVisibility(View.INVISIBLE);
                    layorder.setVisibility(View.GONE);
                    txtempty.setVisibility(View.VISIBLE);
                    imgempty.setVisibility(View.VISIBLE);
                    btgologin.setVisibility(View.VISIBLE);
                }else {
                    layorder.setVisibility(View.VISIBLE);
                    list.setVisibility(View.VISIBLE);
                    //populate the list
                    list.setAdapter(new Gridcart_Adapter(Cart.this, results));
                }
            } catch (JSONException e) {
                System.out.print("Error************************" + e);
                Toast.makeText(Cart.this, "Something went wrong try again! check your internet connection", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                progress.setVisibility(View.GONE);
                System.out.print("Error****************ring***********************" + e);
                Toast.makeText(Cart.this, "Something went wrong try again! check your internet connection", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Execute arguments are the URL and the cart id; the trimmed reply is matched against "yes"
     * and "no".
     */
    private class removefromcart extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Cart.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            String user = "";
            try {
                // The URL and cart id are sent with an empty third value. IO or JSON failures
                // leave the empty string, which reaches the generic error toast.
                user = HttpManager.Login(urls[0], urls[1],"");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return user;
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.dismiss();
            String res = result.trim();
            if (res.equals("yes")) {
                Toast.makeText(Cart.this, "Remove !", Toast.LENGTH_LONG).show();
                try{
                    // The cart count is stored as a string and lowered by one, together with the
                    // BottomHome badge, only when it is above zero. A non-numeric value resets
                    // only the badge to 0.
                    int c = Integer.parseInt( SaveSharedPreference.getCartCount(Cart.this));
                    if(c>0){
                        c = c-1;
                        SaveSharedPreference.setCartCount(Cart.this,""+c);
                        BottomHome.setNotifCount(c);
                    }
                }catch (Exception ex){
                    BottomHome.setNotifCount(0);
                }
                try{
                    new getcart().execute();
                }catch (Exception ex){}
            }
            else if(res.equals("no")) {
                Toast.makeText(Cart.this, "try again !", Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(Cart.this, "Something went wrong try again! check your internet connection", Toast.LENGTH_LONG).show();
            }

        }
    }
    /**
     * After a "yes" reply the stored cart count becomes "0", the badge is cleared and the cart is
     * reloaded from the server.
     */
    private class sendorder extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Cart.this);
            pDialog.setMessage("Sending data...");
            pDialog.setIndeterminate(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            // Stays empty when the request throws, so onPostExecute shows the generic error toast.
            String user = "";
            try {
                user = HttpManager.Login(urls[0], urls[1],"");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return user;
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.dismiss();
            String res = result.trim();
            if (res.equals("yes")) {
                Toast.makeText(Cart.this, "Order placed !", Toast.LENGTH_LONG).show();
                int c = 0;
                try{
                    SaveSharedPreference.setCartCount(Cart.this,""+c);
                    BottomHome.setNotifCount(c);
                }catch (Exception ex){
                    BottomHome.setNotifCount(c);
                }
                try{
                  new getcart().execute();
                }catch (Exception ex){}
            }
            else if(res.equals("no")) {
                Toast.makeText(Cart.this, "try again !", Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(Cart.this, "Something went wrong try again! check your internet connection", Toast.LENGTH_LONG).show();
            }

        }
    }
    /**
     * Execute arguments are the URL, the cart id and the new quantity as text.
     */
    private class updateqnty extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Cart.this);
            pDialog.setMessage("updating...");
            pDialog.setIndeterminate(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            String user = "";
            try {
                // The cart id and the new quantity are sent. The row and total were already
                // updated before the call, so a failed or refused reply reloads the cart.
                user = HttpManager.Login(urls[0], urls[1],urls[2]);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return user;
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.dismiss();
            String res = result.trim();
            // An empty reply also covers caught IO or JSON errors, since doInBackground starts
            // from "". Any other reply is accepted silently and keeps the local change.
            if (res.isEmpty() || res.equals("no")) {
                Toast.makeText(Cart.this, "try again !", Toast.LENGTH_LONG).show();
                try{
                    new getcart().execute();
                }catch (Exception ex){}
            }
        }
    }

}
