/*
 * Shows the signed-in user's shopping cart from the server and lets the user change quantities,
 * remove items and place the order. onCreate reads the user id and, when online, starts getcart,
 * which parses the "getproduct" array into SetGetCat rows, sums quantity times price into
 * totalpayamt and either binds Gridcart_Adapter or shows the empty-cart views. Row buttons change
 * the shown quantity and totalpayamt at once, then send the new quantity with updateqnty;
 * removefromcart and sendorder post to the server and, on a "yes" reply, update the stored cart
 * count and badge and reload through getcart. totalpayamt is shared: getcart rebuilds it and the
 * row handlers move it by one unit price.
 */
package my.apparel.hub.application;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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

import my.apparel.hub.application.Database.HttpManager;
import my.apparel.hub.application.Database.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding the cart screen; its four AsyncTask classes post to the endpoints below and
 * report back on the UI thread.
 */
public class Cart extends AppCompatActivity {

    /**
     * Endpoints set in the constructor: url fetches the cart, url_send places the order, url_remo
     * removes one cart row and url_up sets a row's quantity.
     */
    String url,url_send,url_remo,url_up;
    ListView list;
    /**
     * Last fetched "getproduct" array; replaced on each getcart run.
     */
    JSONArray user;
    /**
     * User id from SaveSharedPreference; posted with the cart fetch and with the order request,
     * while row updates and removals post the row's cart ID instead.
     */
    String UID;
    TextView txtamt,txtempty;
    /**
     * Running cart total: reset and rebuilt from every row in getcart.onPostExecute, then moved up
     * or down by one unit price for each quantity tap.
     */
    double totalpayamt;
    Button btgologin,btorder;
    RelativeLayout layorder;
    LinearLayout progress;
    ConnectionDetector cd;
    ImageView imgempty;

    /**
     * Fills the endpoint fields at construction, so they are ready before onCreate starts any
     * task.
     */
    public Cart(){
        url="https://www.shop.example/Mobileapp/Retailter/getcartproduct.php";
        url_send="https://www.shop.example/Mobileapp/Retailter/sendOrder.php";
        url_remo="https://www.shop.example/Mobileapp/Retailter/removecartproduct.php";
        url_up="https://www.shop.example/Mobileapp/Retailter/updatecartqnty.php";

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView so the slide-in applies to this activity's entrance.
        overridePendingTransitionEnter();

        setContentView(R.layout.activity_cart);
        setTitle("Shopping Cart");

        // Read before any task starts, because getcart and the order button both send it.
        UID=SaveSharedPreference.getUserId(Cart.this);
        txtamt=(TextView)findViewById(R.id.txtttcartamt);
        btgologin=(Button)findViewById(R.id.btgogoinpage);
        btorder=(Button)findViewById(R.id.btplaceorder);
        list=(ListView)findViewById(R.id.cartlist);
        imgempty=(ImageView)findViewById(R.id.imageView3);
        txtempty=(TextView)findViewById(R.id.textView7);
        layorder=(RelativeLayout)findViewById(R.id.layorder);
        progress=(LinearLayout)findViewById(R.id.cartprogresss);
        cd=new ConnectionDetector(Cart.this);

        btgologin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Cart.this,BottomHome.class));
            }
        });

        // The first load runs only when online; offline, InternetError.showerro is shown and the
        // list stays without an adapter until something calls acc.
        if (cd.isConnectingToInternet()) {
            acc();
        }
        else
        {
            InternetError.showerro(Cart.this);
        }

        // Order button posts url_send with UID; the outcome is handled in sendorder.onPostExecute.
        btorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception thrown while starting the task is swallowed, so the tap then does
                // nothing.
                try{
                    if (cd.isConnectingToInternet()) {
                        new sendorder().execute(url_send,UID);
                    }
                    else
                    {
                        InternetError.showerro(Cart.this);
                    }
                }
                catch(Exception e)
                {

                }

            }
        });
        // getSupportActionBar can return null; the catch turns that into no back arrow instead of
        // a crash.
        try {
            //getting the ActionBar  and showing back arrow button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }
        catch(Exception e)
        {

        }

    }


    //option menu
    //option menu layout creation
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //MENU LAYOUT CREATION
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.go_home, menu);
        return true;
    }

    //on menu item click
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The go-home item opens BottomHome and finishes the cart; other items fall through to the
        // default handling.
        if (item.getItemId() == R.id.gohome1) {
            startActivity(new Intent(Cart.this, BottomHome.class));
            finish();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp(){
        // The Up arrow goes through onBackPressed so both ways out use the same slide-out
        // animation.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition applies to the transition started by the finish() just before
        // it, so this order is needed for the exit slide.
        finish();
        overridePendingTransitionExit();
    }
    /**
     * Reloads the cart when online, otherwise shows the connection error; exceptions from starting
     * the task are swallowed.
     */
    public void acc()
    {
        try {if (cd.isConnectingToInternet()) {
            new getcart().execute();
        }
        else {
            InternetError.showerro(Cart.this);
        }

        }
        catch (Exception e)
        {

        }
    }
    /** slide animation when the page opens**/
    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left,R.anim.slide_from_left);
    }



    /** finishing page after click page**/
    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right,R.anim.slide_from_right);
    }

    /**
     * Posts a new quantity: args are URL, cart ID and quantity, passed to HttpManager.Login; only
     * a trimmed reply of "yes" counts as success.
     */
    private class updateqnty extends AsyncTask<String,String,String>
    {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog = new ProgressDialog(Cart.this);
            pDialog.setMessage("updating...");
            pDialog.setIndeterminate(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... args)
        {
            // Starts empty so that a failed request still hands onPostExecute a string, which then
            // fails the "yes" check.
            String result="";
            try {
                result= HttpManager.Login(args[0], args[1],args[2]);

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;
        }
        @Override
        protected void onPostExecute(String result)
        {
            pDialog.dismiss();
            result=result.trim();
            // Any other reply, including the empty string from an exception, shows an error and
            // reloads the cart so the screen drops the quantity and total it changed before the
            // server answered.
            if(!result.equals("yes"))
            {
                Toast.makeText(Cart.this,"Something went wrong try again! check your internet connection",Toast.LENGTH_LONG).show();
                new getcart().execute();
            }
        }
    }
    /**
     * Places the order: args are URL and user id, with an empty third parameter to
     * HttpManager.Login.
     */
    private class sendorder extends AsyncTask<String,String,String>
    {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog = new ProgressDialog(Cart.this);
            pDialog.setMessage("Sending data...");
            pDialog.setIndeterminate(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... args)
        {
            String result="";
            try {
                result= HttpManager.Login(args[0], args[1],"");

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;
        }
        @Override
        protected void onPostExecute(String result)
        {
            pDialog.dismiss();
            result=result.trim();
            // Three outcomes: "yes" is success, "no" is a refusal from the server, anything else
            // (including an empty reply) is treated as a connection problem.
            if(result.equals("yes"))
            {
                    Toast.makeText(Cart.this,"Order placed !",Toast.LENGTH_LONG).show();
    /*change notification number*/
                int cartcount=0;

                try
                {
                    // After an order the stored count and the BottomHome badge both go to 0; if
                    // storing throws, the badge is still set to 0.
                    SaveSharedPreference.setCartCount(Cart.this,String.valueOf(cartcount));
                    BottomHome.setNotifCount(cartcount);
                }
                catch(Exception e)
                {
                    BottomHome.setNotifCount(0);
                }
                try
                {
                            // Reloads so the list and total match what the server now holds for
                            // this user.
                            new getcart().execute();
                }
                catch (Exception e)
                {

                }
            }
            else if(result.equals("no"))
            {
                Toast.makeText(Cart.this,"try again !",Toast.LENGTH_LONG).show();
            }
            else {
                    Toast.makeText(Cart.this,"Something went wrong try again! check your internet connection",Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Removes one cart row: args are URL and that row's cart ID.
     */
    private class removefromcart extends AsyncTask<String,String,String>
        {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog = new ProgressDialog(Cart.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... args)
        {
            String result="";
            try {
                result= HttpManager.Login(args[0], args[1],"");

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;
        }
        @Override
        protected void onPostExecute(String result)
        {
            pDialog.dismiss();
            result=result.trim();
            if(result.equals("yes"))
            {
                Toast.makeText(Cart.this,"Remove !",Toast.LENGTH_LONG).show();
    /*change notification number*/
                int cartcount;

                try
                {
                    // Lowers the stored count by one but never below zero: "3" becomes 2, "0"
                    // stays. A non-numeric stored value throws, and the catch sets only the badge
                    // to 0.
                    cartcount=Integer.parseInt(SaveSharedPreference.getCartCount(Cart.this));
                    if(cartcount>0)
                    {
                        cartcount=cartcount-1;
                        SaveSharedPreference.setCartCount(Cart.this,String.valueOf(cartcount));
                        BottomHome.setNotifCount(cartcount);
                    }
                }
                catch(Exception e)
                {
                    BottomHome.setNotifCount(0);
                }
                try
                {
                   // Reloads so the removed row and its share of the total disappear.
                   new getcart().execute();
                }
                catch (Exception e)
                {

                }
            }
            else if(result.equals("no"))
            {
                Toast.makeText(Cart.this,"try again !",Toast.LENGTH_LONG).show();
            }
            else {
                Toast.makeText(Cart.this,"Something went wrong try again! check your internet connection",Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Fetches the cart rows for UID through JSONParser.getcompname and rebuilds the list, the
     * total and the empty-state views.
     */
    private class getcart extends AsyncTask<String,String,JSONObject>
    {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog = new ProgressDialog(Cart.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            // The inline progress layout is the loading indicator shown while the fetch runs.
            progress.setVisibility(View.VISIBLE);
        }
        @Override
        protected JSONObject doInBackground(String... args)
        {
            JSONParser jParser = new JSONParser();
            JSONObject json = jParser.getcompname(url, UID,"");
            return json;
        }
        @Override
        protected void onPostExecute(JSONObject json)
        {
            // Hidden before parsing so it goes away on success and on every error path.
            progress.setVisibility(View.GONE);
            try {
                // If json is null, the NullPointerException falls to the second catch and the same
                // error toast is shown.
                user = json.getJSONArray("getproduct");
                ArrayList<SetGetCat> results = new ArrayList<SetGetCat>();
                SetGetCat st=null;
                // Reset before summing so repeated reloads do not stack totals.
                totalpayamt=0;
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    st = new SetGetCat();

                    // A row missing any of these keys throws JSONException and aborts the whole
                    // load, not just that row.
                    st.setProductnm(c.getString("name"));
                    st.setProductcatnm(c.getString("cat"));
                    st.setDistprodimg(c.getString("img"));
                    st.setProductprice(c.getString("price"));
                    st.setProductID(c.getString("id"));
                        st.setMinQty(c.getInt("min"));
                    st.setQnty(c.getString("qty"));
                    st.setCartID(c.getString("cid"));
                    // Line total per row: qty "2" and price "199.75" add 399.5. A row whose
                    // numbers do not parse adds nothing but is still listed.
                    try
                    {
                        int q=Integer.parseInt(c.getString("qty"));
                        double p=Double.parseDouble(c.getString("price"));
                        totalpayamt=totalpayamt + (q*p);
                    }
                    catch(Exception e)
                    {

                    }
                    results.add(st);
                }
                // Shown even for an empty cart, where it reads 0.0.
                txtamt.setText(""+totalpayamt);
                // No rows: the list and order bar are hidden and the empty image, text and shop
                // button are shown.
                if (results.isEmpty()) {

                    list.setVisibility(View.INVISIBLE);
                    layorder.setVisibility(View.GONE);
                    txtempty.setVisibility(View.VISIBLE);
                    imgempty.setVisibility(View.VISIBLE);
                    btgologin.setVisibility(View.VISIBLE);

                } else {
                    layorder.setVisibility(View.VISIBLE);
                    list.setVisibility(View.VISIBLE);
                    // A new adapter on the fresh list each load, so rows always reflect the latest
                    // fetch.
                    list.setAdapter(new Gridcart_Adapter(Cart.this, results));

                }

            } catch (JSONException e) {
                System.out.print("Error************************" + e);
                Toast.makeText(Cart.this,"Could not load the cart, try again!",Toast.LENGTH_LONG).show();
            }
            catch (Exception e)
            {
                progress.setVisibility(View.GONE);
                System.out.print("Error****************ring***********************" + e);
                Toast.makeText(Cart.this,"Could not load the cart, try again!",Toast.LENGTH_LONG).show();
            }

        }
    }
    /**
     * Binds one cart row per SetGetCat and wires its plus, minus and remove buttons, which change
     * the outer totalpayamt and start the network tasks.
     */
    public class Gridcart_Adapter extends BaseAdapter {
        String imgfullurl,type,imageUrl;
        Context context;

        /**
         * Filled only by the two-argument constructor; the no-argument one leaves it null.
         */
        private ArrayList<SetGetCat> itemDetailsrrayList = null;

        public Gridcart_Adapter() {
        }
        public Gridcart_Adapter(Context context, ArrayList<SetGetCat> collection) {
            this.context = context;
            itemDetailsrrayList = collection;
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
            // Inflates and caches the child views only for a new row; recycled rows reuse the
            // holder from their tag.
            if (convertView == null)
            {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.cartadapter, parent, false);
                System.out.println("Position*****************"+position);
                holder = new ViewHolder();

                holder.pnm=(TextView)row.findViewById(R.id.txtcartpnm);
                holder.catnm=(TextView)row.findViewById(R.id.txtcartcat);
                holder.price=(TextView)row.findViewById(R.id.txtcartpprice);
                holder.tprice=(TextView)row.findViewById(R.id.txtcarttors);
                holder.qty=(TextView)row.findViewById(R.id.txtqty);
                holder.itemImage=(ImageView)row.findViewById(R.id.cartproimage);
                holder.addqty=(ImageButton)row.findViewById(R.id.btaddqty);
                holder.remove=(ImageButton)row.findViewById(R.id.btremoveqty);
                holder.cancel=(ImageButton)row.findViewById(R.id.btcartremoveproduct);
                row.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) row.getTag();
            }
            ImageView itemImage = holder.itemImage;

            final SetGetCat newsItem = itemDetailsrrayList.get(position);
            final ViewHolder finalHolder = holder;
            if (newsItem != null)
            {

                // Spaces become %20 so the image URL loads: "img/blue shirt.jpg" gives
                // "img/blue%20shirt.jpg".
                String path=newsItem.getDistprodimg().replace(" ","%20");

                holder.pnm.setText(newsItem.getProductnm());
                // Numeric fields are shown parsed: qty "2" and price "199.75" show 199.75 and a
                // line total of 399.5. If either fails to parse, the raw strings are shown and the
                // line total is left blank.
                try
                {
                    int q=Integer.parseInt(newsItem.getQnty());
                    double p=Double.parseDouble(newsItem.getProductprice());
                    holder.price.setText(""+p);
                    holder.tprice.setText(""+(q*p));
                    holder.qty.setText(""+q);
                }
                catch(NumberFormatException e)
                {
                    holder.price.setText(newsItem.getProductprice());
                    holder.tprice.setText("");
                    holder.qty.setText(newsItem.getQnty());
                }

                holder.catnm.setText(newsItem.getProductcatnm());
                if (path != null) {
                    Picasso.with(context).load(path).fit().into(holder.itemImage);
                }


            }
            // Listeners are set again on every bind so a recycled row acts on the item now at this
            // position.
            holder.addqty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Quantity and price are read from the row's text, not from the item, so each
                    // tap builds on what the previous tap displayed.
                    int q=Integer.parseInt(finalHolder.qty.getText().toString());
                    double p=Double.parseDouble(finalHolder.price.getText().toString());
                    q=q+1;
                    finalHolder.tprice.setText(""+(q*p));
                    finalHolder.qty.setText(""+q);
                    try
                    {
                        // The total moves by one unit price instead of being summed again: 399.5
                        // plus one unit at 150.0 gives 549.5. The server update follows the screen
                        // change, and the cart is reloaded from the server if the update is not
                        // confirmed.
                        totalpayamt=totalpayamt + (p);
                        txtamt.setText(""+totalpayamt);
                        // Arguments follow updateqnty's order: URL, cart ID, new quantity.
                        new updateqnty().execute(url_up,newsItem.getCartID(),String.valueOf(q));
                    }
                    catch(Exception e)
                    {

                    }

                }
            });
            // Lowers the quantity only while it is above the item's minimum and above 1: q=3, m=2
            // gives 2; q=2, m=2 shows "Minimum Order Quantity Is 2"; q=1, m=0 passes the first
            // check and then changes nothing.
            holder.remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int q=Integer.parseInt(finalHolder.qty.getText().toString());
                    double p=Double.parseDouble(finalHolder.price.getText().toString());
                    int m=newsItem.getMinQty();
                    if(q>m)
                    {
                        if(q>1)
                        {
                            q=q-1;
                            finalHolder.tprice.setText(""+(q*p));
                            finalHolder.qty.setText(""+q);
                            try
                            {
                                // The total drops by one unit price, mirroring the increase in the
                                // plus handler.
                                totalpayamt=totalpayamt - (p);
                                txtamt.setText(""+totalpayamt);
                                new updateqnty().execute(url_up,newsItem.getCartID(),String.valueOf(q));
                            }
                            catch(Exception e)
                            {

                            }
                        }

                    }
                    else
                    {
                        Toast.makeText(Cart.this, "Minimum Order Quantity Is "+m,Toast.LENGTH_SHORT).show();
                    }

                }
            });
            // Removes the whole row by cart ID; the stored count, badge and list are updated in
            // removefromcart.
            holder.cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                   try
                   {
                       new removefromcart().execute(url_remo,newsItem.getCartID());
                   }
                   catch(Exception e)
                   {

                   }

                }
            });
            return row;
        }

        /**
         * Caches a row's child views so recycled rows skip findViewById.
         */
        private class ViewHolder {
            TextView pnm,catnm,qty,price,tprice;
            ImageView itemImage;
            ImageButton addqty,remove,cancel;
        }
    }
}
