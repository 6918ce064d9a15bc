/*
 * Shows one product in five swipeable tabs and runs the action bar beneath them: calling, sending
 * an enquiry, visiting the store and adding to the cart. onCreate reads the product name and id
 * from the launching intent, saves them to SaveSharedPreference, links the TabLayout and ViewPager
 * so each follows the other, and starts an ADDCart task that asks the server whether the product
 * is already in the cart. ADDCart also sends the add request, and addorexit tells its
 * onPostExecute which kind of reply it is handling. The static MID, mno, views and setdata() can
 * be reached without an instance; this class only clears and reads MID and never assigns mno.
 */
package my.apparel.hub.application;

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

import my.apparel.hub.application.Database.HttpManager;

import org.json.JSONException;

public class ProductViewTab extends AppCompatActivity
{ static String MID="";
    ConnectionDetector cd;
    /**
     * These are static so the static setdata() can reach them. Each onCreate and onResume
     * overwrites them, so they point at the views of the most recently shown ProductViewTab.
     */
    static Button btcall,btaddcartto,btbuy;
    static TextView txtshowprice,txtvist;
    RelativeLayout lay;
    String pid,pronm;
    /**
     * mno is the number the call button dials; since this class never assigns it, it keeps
     * whatever static value it last held.
     */
    static String mno="";
    /**
     * addorexit stays "" until the user opens the quantity dialog and then becomes "add";
     * ADDCart.onPostExecute uses it to tell a cart-check reply from an add reply.
     */
    String UID,addorexit="";
    /**
     * Both URLs are sent as the first ADDCart argument, which is handed on to HttpManager.addcomm.
     */
    String url_isadded="https://www.shopfront.example/Mobileapp/Retailter/isincart.php";
    String url_addcart="https://www.shopfront.example/Mobileapp/Retailter/addtocart.php";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        overridePendingTransitionEnter();
        setContentView(R.layout.productview_tab);
        setTitle("Product Details");
        // getExtras() must not be null; Product_Adapter and RecentlyViewd always put both "pnm"
        // and "pid" when they start this activity.
        pronm=getIntent().getExtras().getString("pnm");
        pid=getIntent().getExtras().getString("pid");
        // Clearing the static MID on each open stops a value left by a previously viewed product
        // from being sent by the store, enquiry or cart actions.
        MID="";
        UID=SaveSharedPreference.getUserId(ProductViewTab.this);
        cd=new ConnectionDetector(ProductViewTab.this);
        // Saving these to SaveSharedPreference lets code read them through a Context instead of
        // through this activity's intent.
        SaveSharedPreference.setProductId(ProductViewTab.this,pid);
        SaveSharedPreference.setProductName(ProductViewTab.this,pronm);
        SaveSharedPreference.setCfrom(ProductViewTab.this,"manu");
        lay=findViewById(R.id.relativeLayoutdemo);
        btbuy=findViewById(R.id.btbyedemo);
        txtvist=findViewById(R.id.txtvisitstoremain);
        btcall=findViewById(R.id.btaddcartdemo);
        txtshowprice=findViewById(R.id.txtshowpricedemo);
        btaddcartto=findViewById(R.id.btaddtocartdemo);
        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Overview"));
        tabLayout.addTab(tabLayout.newTab().setText("Related"));
        tabLayout.addTab(tabLayout.newTab().setText("Description"));
        tabLayout.addTab(tabLayout.newTab().setText("Product Rating"));
        tabLayout.addTab(tabLayout.newTab().setText("Store Rating"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // A limit of 5 covers the other four pages, so once a tab's fragment is created it stays
        // alive while swiping instead of being destroyed and rebuilt.
        viewPager.setOffscreenPageLimit(5);
        // The page count comes from the tab count, so a new tab needs a matching case in
        // MyPagerAdapter11.getItem, which returns null for any position it does not know.
        MyPagerAdapter11 pagerAdapter = new MyPagerAdapter11(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        // Together with the tab listener below this keeps both in step: swiping moves the tab
        // indicator and tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab){viewPager.setCurrentItem(tab.getPosition());if(tab.getPosition()==1){lay.setVisibility(View.GONE);}else{lay.setVisibility(View.VISIBLE);}}
            @Override
            public void onTabUnselected(TabLayout.Tab tab){}
            @Override
            public void onTabReselected(TabLayout.Tab tab){}
        });
        txtvist.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    // An expired account is stored as the string "hide", compared without regard
                    // to case.
                    if(SaveSharedPreference.getIsexpire(ProductViewTab.this).equalsIgnoreCase("hide"))
                    {
                        Toast.makeText(ProductViewTab.this, "Your account get Expire! Please Renew Your Account to continue this service !", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // An empty MID means no seller id is known yet, so the store page is not
                        // opened.
                        if(MID.isEmpty())
                        {
                            Toast.makeText(ProductViewTab.this,"Reload page data not found",Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            Intent intent=new Intent(ProductViewTab.this,ManufacturSingleProduct.class);
                            intent.putExtra("mid",MID);
                            startActivity(intent);
                        }
                    }
                }
                catch (Exception e){}

            }
        });
        btbuy.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The enquiry form gets MID as "id" together with pid, and opens only when a
                // connection is reported.
                if(cd.isConnectingToInternet()) {
                    Intent intent = new Intent(ProductViewTab.this, EnquiryForm.class);
                    intent.putExtra("id",MID);
                    intent.putExtra("pid", pid);
                    startActivity(intent);
                }
                else
                {
                    InternetError.showerro(ProductViewTab.this);
                }
            }
        });
        // Check whether the product is already in the cart
        try
        {
            if(cd.isConnectingToInternet())
            {
                // Arguments follow ADDCart's order of url, UID, MID, pid, quantity and MOQ; MID,
                // quantity and MOQ are empty for this check. Because addorexit is still "", the
                // reply goes to the cart-check branch of onPostExecute.
                new ADDCart().execute(url_isadded, UID, "", pid, "", "");
            }
            else
            {
                InternetError.showerro(ProductViewTab.this);
            }
        }
        catch ( Exception e)
        {

        }
        // This button opens the dialer with mno. ACTION_DIAL only prefills the
        // number, so the user still confirms the call.
        btcall.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // When Singleview.ishide is "yes" calling is blocked and only a toast is shown.
                if(Singleview.ishide.equalsIgnoreCase("yes"))
                {
                    Toast.makeText(ProductViewTab.this, "Contact Number Not Available !", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if(cd.isConnectingToInternet())
                    {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:"+mno));
                        startActivity(intent);
                    }
                    else
                    {
                        InternetError.showerro(ProductViewTab.this);
                    }
                }
            }
        });
        btaddcartto.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(cd.isConnectingToInternet())
                {
                    try
                    {
                        // The button text is the cart state: it reads "ADD TO CART" until a
                        // successful add or a positive cart check makes onPostExecute set "GO TO
                        // CART", after which a tap opens Cart.
                        if(btaddcartto.getText().equals("ADD TO CART"))
                        {
                            // Set before the dialog opens, so the reply to the add request it may
                            // send is read as an add result.
                            addorexit="add";
                            showChangeLangDialog11();
                        }
                        else
                        {
                            Intent intent=new Intent(ProductViewTab.this, Cart.class);
                            startActivity(intent);
                        }
                    }
                    catch (Exception e){}
                }
                else
                {
                    InternetError.showerro(ProductViewTab.this);
                }
            }
        });
        try
        {getSupportActionBar().setDisplayHomeAsUpEnabled(true);}
        catch (Exception e){}
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // Rebinding the static views here points setdata() at this activity's price view again
        // when the user comes back after another ProductViewTab overwrote them.
        btbuy=findViewById(R.id.btbyedemo);
        txtvist=findViewById(R.id.txtvisitstoremain);
        btcall=findViewById(R.id.btaddcartdemo);
        txtshowprice=findViewById(R.id.txtshowpricedemo);
        btaddcartto=findViewById(R.id.btaddtocartdemo);
    }
    @Override
    public boolean onSupportNavigateUp()
    {
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed()
    {
        // The exit animation is set after finish() so it applies to this activity closing.
        ProductViewTab.this.finish();
        overridePendingTransitionExit();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.go_home, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId()==R.id.gohome1)
        {
            // The home item opens BottomHome and finishes this activity; the call still falls
            // through to super.
            startActivity(new Intent(ProductViewTab.this,BottomHome.class));finish();
        }
        return super.onOptionsItemSelected(item);
    }
    public static void setdata(String price)
    {
        // This writes to the price view of the most recently bound instance, and needs an onCreate
        // to have run first, otherwise the static field is still null.
        txtshowprice.setText(price);
    }
    public void showChangeLangDialog11()
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ProductViewTab.this);
        final View dialogView = getLayoutInflater().inflate(R.layout.custom_dialogcart, null);
        dialogBuilder.setView(dialogView);
        final EditText edt =  dialogView.findViewById(R.id.edit1);
        dialogBuilder.setTitle("Add To Cart");
        // The MOQ shown is the value of Singleview.Moq when the dialog is built.
        dialogBuilder.setMessage("Enter no of quantity (MOQ : "+Singleview.Moq+" )");
        final AlertDialog b = dialogBuilder.create();
        Button btadd=dialogView.findViewById(R.id.btpaddcart);
        Button btclose=dialogView.findViewById(R.id.btpccancel);
        btclose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                b.dismiss();
            }
        });
        btadd.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Non-numeric input or a non-numeric MOQ makes parseInt throw. The catch shows a
                // toast, and the dialog stays open.
                try
                {
                    String qnty = edt.getText().toString();
                    // Example: with MOQ "10", input "12" gives 12 >= 10, so ADDCart is sent
                    // quantity "12" and MOQ "10" and the dialog closes; input "8" shows the MOQ
                    // toast and the dialog stays open.
                    int enterqty= Integer.parseInt(qnty);
                    int moq= Integer.parseInt(Singleview.Moq);
                    if(enterqty>=moq)
                    {
                        // With an MOQ of "0", an input of "0" passes the MOQ test and is refused
                        // here.
                        if (!qnty.isEmpty() && !qnty.equals("0"))
                        {
                            new ADDCart().execute(url_addcart,UID,MID,pid,qnty,Singleview.Moq);
                            b.dismiss();
                        }
                        else
                        {
                            Toast.makeText(ProductViewTab.this, "not added to cart! quantity is empty", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(ProductViewTab.this,"Quantity should be greater than MOQ...",Toast.LENGTH_SHORT).show();
                        // The dialog is already showing, so this simply leaves it up for another
                        // try.
                        b.show();
                    }
                } catch (Exception e){
                    Toast.makeText(ProductViewTab.this, "Please enter a valid quantity", Toast.LENGTH_SHORT).show();
                }
            }
        });
        b.show();
    }
    /**
     * Runs HttpManager.addcomm off the UI thread with six string arguments, showing a progress
     * dialog from onPreExecute until onPostExecute dismisses it.
     */
    private class ADDCart extends AsyncTask<String, String, String>
    {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog = new ProgressDialog(ProductViewTab.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... urls)
        {
            // An IO or JSON error leaves out as "", which matches neither "yes" nor "no" and so
            // leads to the "Something went wrong" toast in the add branch.
            String out="";
            try {
                out = HttpManager.addcomm(urls[0],urls[1],urls[2],urls[3],urls[4],urls[5]);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return out;
        }
        @Override
        protected void onPostExecute(String s)
        {
            pDialog.dismiss();
            // Trimming lets a reply with surrounding whitespace or a trailing newline still match
            // the string comparisons below.
            String res=s.trim();
            if(addorexit.equals("add"))
            {
                if (res.equals("yes"))
                {
                    Toast.makeText(ProductViewTab.this, "Added to cart !", Toast.LENGTH_LONG).show();
                    try
                    {
                        // The cart count is stored as a string: "3" becomes "4", is saved and
                        // shown on the BottomHome badge as 4; a value that fails to parse sets the
                        // badge to 0 and leaves the stored count as it was.
                        int currentCartCount= Integer.parseInt(SaveSharedPreference.getCartCount(ProductViewTab.this));
                        int newCartCount=currentCartCount+1;
                        SaveSharedPreference.setCartCount(ProductViewTab.this, String.valueOf(newCartCount));
                        BottomHome.setNotifCount(newCartCount);
                    }
                    catch (Exception e)
                    {
                        BottomHome.setNotifCount(0);
                    }
                    ((Button)findViewById(R.id.btaddtocartdemo)).setText("GO TO CART");
                } else if (res.equals("no"))
                {
                    Toast.makeText(ProductViewTab.this, "try again !", Toast.LENGTH_LONG).show();
                }
                else
                {
                    Toast.makeText(ProductViewTab.this, "Something went wrong try again! check your internet connection", Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                // For the cart check a reply of "add" means the product is already in the cart;
                // any other reply leaves the button text unchanged.
                if (res.equals("add"))
                {
                    ((Button)findViewById(R.id.btaddtocartdemo)).setText("GO TO CART");
                }
            }
        }}
    /**
     * Supplies the pager with a fresh fragment for each position; FragmentStatePagerAdapter
     * handles saving and restoring their state.
     */
    public class MyPagerAdapter11 extends FragmentStatePagerAdapter
    {
        int mNumOfTabs;
        public MyPagerAdapter11(FragmentManager fm, int NumOfTabs)
        {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }
        @Override
        public Fragment getItem(int position)
        {
            // The case order must match the order the tabs are added in onCreate, since a tab's
            // position selects the page at the same index.
            switch (position)
            {
                case 0:
                    Singleview tab1= new Singleview();
                    return tab1;
                case 1:
                    RelatedProduct tab2= new RelatedProduct();
                    return tab2;
                case 2:
                    ProductDescription tab3= new ProductDescription();
                    return tab3;
                case 3:
                    ProductRating tab4= new ProductRating();
                    return tab4;
                case 4:
                    StoreRating tab5= new StoreRating();
                    return tab5;
                default:
                    return null;
            }

        }
        @Override
        public int getCount()
        {
            return mNumOfTabs;
        }
    }
    /**
     * Called in onCreate before setContentView so the slide-in animation applies to this activity
     * opening.
     */
    protected void overridePendingTransitionEnter()
    {overridePendingTransition(R.anim.slide_to_left,R.anim.slide_from_left);}
    protected void overridePendingTransitionExit()
    {overridePendingTransition(R.anim.slide_to_right,R.anim.slide_from_right);}
}
