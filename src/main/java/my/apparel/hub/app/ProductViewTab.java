/*
 * Shows one product in five swipeable tabs plus a bar of actions, starting from the "pnm" and
 * "pid" Intent extras. onCreate stores the product through SaveSharedPreference, links the tabs
 * and the pager so each follows the other, and starts an ADDCart task against the in-cart
 * endpoint; a reply of "add" relabels the cart button to "GO TO CART". That button either opens
 * the quantity dialog, which starts a second ADDCart against the add endpoint, or opens Cart. The
 * buttons, the price view, MID and mno are static, so setdata and any other class can reach them
 * without an instance.
 */
package my.apparel.hub.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import my.apparel.hub.app.Database.HttpManager;

import org.json.JSONException;

public class ProductViewTab extends AppCompatActivity {
    /**
     * Static, so each onCreate points them at the newest activity's views, and setdata writes to
     * whichever screen was created last.
     */
    static Button btbuy,btaddcart,btaddcartto;
    RelativeLayout lay;
    static TextView txtshowprice;
    String UID;
    /**
     * Both start empty and nothing in this class assigns them; an empty MID makes the store link
     * show a reload toast, and mno is put into the dial Intent exactly as it is.
     */
    static String MID="",mno="";
    /**
     * Stays empty during the in-cart check started in onCreate and becomes "add" when the quantity
     * dialog opens; ADDCart.onPostExecute uses it to tell an add reply from a check reply.
     */
    String addorexit="";
    ConnectionDetector cd;
    String pronm;
    String pid;
    static TextView txtvist;
/**
 * Queried once per onCreate to learn whether this product is already in the user's cart.
 */
String url_isadded = "https://www.shopsite.example/Mobileapp/Retailter/isincart.php";
    /**
     * Receives the quantity and MOQ from the dialog through ADDCart.
     */
    String url_addcart = "https://www.shopsite.example/Mobileapp/Retailter/addtocart.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransitionEnter();
        setContentView(R.layout.productview_tab);
        setTitle("Product Details");
        // Both extras are required: with no extras bundle, getExtras() returns null and onCreate
        // throws. Product_Adapter and RecentlyViewd both put "pnm" and "pid".
        pronm=getIntent().getExtras().getString("pnm");
        pid=getIntent().getExtras().getString("pid");
        UID=SaveSharedPreference.getUserId(this);
        cd=new ConnectionDetector(this);

        // Written before the pager adapter is set, so any tab fragment that reads these values
        // through SaveSharedPreference sees this product.
        SaveSharedPreference.setProductId(this,pid);
        SaveSharedPreference.setProductName(this,pronm);
        SaveSharedPreference.setCfrom(this,"manu");
        lay=(RelativeLayout) findViewById(R.id.relativeLayoutdemo);
        btbuy=(Button) findViewById(R.id.btbyedemo);
        txtvist=(TextView) findViewById(R.id.txtvisitstoremain);
        btaddcart=(Button) findViewById(R.id.btaddcartdemo);
        txtshowprice=(TextView) findViewById(R.id.txtshowpricedemo);
        btaddcartto=(Button) findViewById(R.id.btaddtocartdemo);

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Overview"));
        tabLayout.addTab(tabLayout.newTab().setText("Related"));
        tabLayout.addTab(tabLayout.newTab().setText("Description"));
        tabLayout.addTab(tabLayout.newTab().setText("Product Rating"));
        tabLayout.addTab(tabLayout.newTab().setText("Store Rating"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
         final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);

        //create MyPagerAdapter11 object passed getSupportfragment manager and tabcount it return fragment type

        viewPager.setOffscreenPageLimit(5);
        // The tab count is read after the five addTab calls, so the adapter reports 5 pages; with
        // an offscreen limit of 5, all five fragments stay alive and switching tabs does not
        // rebuild them.
        final MyPagerAdapter11 adapter = new MyPagerAdapter11(getSupportFragmentManager(), tabLayout.getTabCount());


        //set the adapter for pager
        viewPager.setAdapter(adapter);
        // Swiping the pager moves the tab highlight; the tab listener below does the reverse on a
        // tap, so the two stay in step in both directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        //this is for listen tab lisntener if 01 item click gone view
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Position 1 is the "Related" tab; the bottom action bar is hidden only there and
                // shown again on every other tab.
                if(tab.getPosition()==1) {
                    lay.setVisibility( View.GONE ); }
                else {
                    lay.setVisibility( View.VISIBLE ); }
                }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        txtvist.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The expiry flag is checked first; "hide" in any letter case blocks the store
                    // link whatever MID holds.
                    if(SaveSharedPreference.getIsexpire(ProductViewTab.this).equalsIgnoreCase( "hide" )){
                        Toast.makeText( ProductViewTab.this, "Your account get Expire! Please Renew Your Account to continue this service !", Toast.LENGTH_SHORT ).show();
                    }
                    else {
                        // An empty MID is caught here so ManufacturSingleProduct never gets an
                        // empty "mid".
                        if(MID.isEmpty()){
                            Toast.makeText(ProductViewTab.this,"Reload page data not found",Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Intent n=new Intent(ProductViewTab.this, ManufacturSingleProduct.class);
                            n.putExtra("mid",MID);
                            startActivity(n);
                        }
                    }
                }
                catch (Exception e){}
            }
        } );
        // Opens EnquiryForm with MID under "id" and this product's pid; when offline, only the
        // connection error is shown.
        btbuy.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cd.isConnectingToInternet()){
                    Intent n=new Intent(ProductViewTab.this,EnquiryForm.class);
                    n.putExtra("id",MID);
                    n.putExtra("pid",pid);
                    startActivity(n);
                }
                else {
                    InternetError.showerro(ProductViewTab.this);
                }
            }
        } );
        try {
            if (cd.isConnectingToInternet()) {
                // The six arguments are URL, user id, MID, product id, quantity and MOQ; here MID,
                // quantity and MOQ are empty because the request only asks whether the product is
                // in the cart.
                new ADDCart().execute(url_isadded, UID, "", pid,"","");

            } else {
                InternetError.showerro(ProductViewTab.this);
            }
        }
        catch (Exception e){}

        btaddcart.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This button dials mno rather than adding to the cart; Singleview.ishide equal to
                // "yes" in any case blocks it. ACTION_DIAL opens the dialer with the number filled
                // in and places no call.
                if(Singleview.ishide.equalsIgnoreCase( "yes" )){
                    Toast.makeText( ProductViewTab.this, "Contact Number Not Available !", Toast.LENGTH_SHORT ).show();
                }
                else {
                    if(cd.isConnectingToInternet()){
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:"+mno));
                        startActivity(intent);
                    }
                    else {
                        InternetError.showerro(ProductViewTab.this);
                    }}

            }
        } );
        btaddcartto.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cd.isConnectingToInternet()) {
                    try {

                        // The label doubles as state: exactly "ADD TO CART" opens the quantity
                        // dialog, and any other text, such as "GO TO CART" set by ADDCart, opens
                        // Cart.
                        if (btaddcartto.getText().equals("ADD TO CART")) {
                            addorexit = "add";
                            showChangeLangDialog11();

                        } else {
                            Intent n=new Intent(ProductViewTab.this, Cart.class);
                            startActivity(n);
                        }

                    } catch (Exception e) {}
                }
                else {
                    InternetError.showerro(ProductViewTab.this);
                }
            }
        } );
        try{
            getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        }
        catch (Exception e){}
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Routes the action bar's up arrow through onBackPressed so both paths finish with the
        // same exit animation.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        // overridePendingTransition must come right after finish() to replace the default close
        // animation.
        overridePendingTransitionExit();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate( R.menu.go_home,menu );
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Opens BottomHome and closes this screen, then still passes the item to the superclass.
        if(id==R.id.gohome1){
            Intent n=new Intent( this, BottomHome.class );
            startActivity( n );
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static, so it needs no instance, but it writes to the view bound by the last onCreate;
     * called before any onCreate, txtshowprice is null and it throws.
     */
    public static void setdata(String s) {
        txtshowprice.setText( s );
    }

    /**
     * Builds a fresh fragment for each position; the case order must match the order the tabs were
     * added in onCreate, or tab labels and pages will not match.
     */
    public class MyPagerAdapter11 extends FragmentStatePagerAdapter {
        int mNumOfTabs;
        public MyPagerAdapter11(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }


        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    Singleview tab1 = new Singleview();
                    return tab1;
                case 1:
                    RelatedProduct tab2 = new RelatedProduct();
                    return tab2;
                case 2:
                    ProductDescription tab3 = new ProductDescription();
                    return tab3;
                case 3:
                    ProductRating tab4 = new ProductRating();
                    return tab4;
                case 4:
                    StoreRating tab5 = new StoreRating();
                    return tab5;
                // Reached only if the count passed in exceeds five.
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }

    }
    /**
     * Takes six strings in a fixed order, URL, user id, MID, product id, quantity and MOQ, and
     * passes them to HttpManager.addcomm; the progress dialog covers the request from start to
     * reply.
     */
    private class ADDCart extends AsyncTask<String  , String , String >{

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ProductViewTab.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate( false );
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... strings) {
            // Stays "" when an IOException or JSONException is caught, so the trim below still
            // works and an add request falls through to the connection-error toast.
            String data="";

            try {
                data = HttpManager.addcomm( strings[0],strings[1], strings[2], strings[3],strings[4],strings[5]);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(String s) {
            pDialog.dismiss();
                String data =s.trim();
            // Once the dialog has set addorexit, every later reply on this screen is handled as an
            // add reply.
            if(addorexit.equals( "add" )) {
                if (data.equals("yes")) {
                    Toast.makeText(ProductViewTab.this, "Added to cart !", Toast.LENGTH_LONG).show();
                    try {
                        // Increments the stored cart count; a stored "3" becomes 4, is saved as
                        // "4" and shown on the BottomHome badge.
                        int c = Integer.parseInt( SaveSharedPreference.getCartCount( ProductViewTab.this ) );
                        c = c + 1;
                        SaveSharedPreference.setCartCount( ProductViewTab.this, String.valueOf(c) );
                        BottomHome.setNotifCount( c );
                    } catch (Exception e) {
                        // If the stored count is not a number, only the badge is reset to 0 and
                        // the stored value is left unchanged.
                        BottomHome.setNotifCount( 0 );
                    }

                    btaddcartto.setText( "GO TO CART" );
                }
                else if(data.equals("no")) {
                    Toast.makeText(ProductViewTab.this, "try again !", Toast.LENGTH_LONG).show();
                }

                else {
                    Toast.makeText(ProductViewTab.this,"Something went wrong try again! check your internet connection",Toast.LENGTH_LONG).show();
                }
            }
            else if(data.equals("add")){
                btaddcartto.setText("GO TO CART");
            }
        }
    }
    /**
     * Builds the quantity dialog from custom_dialogcart; the dialog closes only on cancel or after
     * an add request has been started.
     */
    public void showChangeLangDialog11() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        final View dialogView = getLayoutInflater().inflate(R.layout.custom_dialogcart, null);
        dialogBuilder.setView(dialogView);

        final EditText edt = (EditText) dialogView.findViewById(R.id.edit1);
        dialogBuilder.setTitle("Add To Cart");
        dialogBuilder.setMessage("Enter no of quantity (MOQ : "+Singleview.Moq+" )");
        // The dialog is created before the listeners are attached so both buttons can dismiss it
        // through b.
        final AlertDialog b = dialogBuilder.create();
        Button btadd=(Button) dialogView.findViewById(R.id.btpaddcart);
        Button btclose=(Button) dialogView.findViewById(R.id.btpccancel);

        btclose.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              b.dismiss();
            }
        } );

        btadd.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String qnty = edt.getText().toString();
                    // Compared as integers: with a MOQ of 10, "10" passes and "9" shows the toast.
                    // Empty or non-numeric input makes parseInt throw, and the catch shows a
                    // toast while the dialog stays open.
                    if(Integer.parseInt(qnty) >= Integer.parseInt(Singleview.Moq)) {
                        // Reached only when the parsed quantity is at least the MOQ, so the empty
                        // check cannot fail here; an exact "0" is refused only when the MOQ is 0
                        // or less.
                        if (!qnty.isEmpty() && !qnty.equals("0")) {
                            // The quantity and MOQ go to the add endpoint as typed; the dialog
                            // closes only after the task has been started.
                            new ADDCart().execute(url_addcart, UID, MID, pid,qnty,Singleview.Moq);
                            b.dismiss();
                        } else {
                            Toast.makeText(ProductViewTab.this, "not added to cart! quantity is empty", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else   {
                        Toast.makeText(ProductViewTab.this, "Quantity should be greater than MOQ...", Toast.LENGTH_SHORT).show();
                        b.show();
                    }}
                    catch (Exception e){
                        // Also reached when Singleview.Moq is not a number, because that is parsed
                        // in the same comparison.
                        Toast.makeText(ProductViewTab.this, "Please enter a valid quantity", Toast.LENGTH_SHORT).show();
                    }
            }

        } );

     b.show();
    }
    protected void overridePendingTransitionEnter() {
        // Called in onCreate before setContentView, so the slide animation replaces the default
        // opening transition.
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }

    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }
}
