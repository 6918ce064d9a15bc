/*
 * Hosts the main screen, where a bottom navigation bar swaps fragments in flContent, opens the
 * cart activity, or toggles a "more" popup grid built from the parallel name and img arrays. The
 * static buttons btcount and notifCount hold badge views so that the static setNotifCount can
 * update the count from outside, and onDestroy clears them only when they belong to this instance.
 * mPopupWindow stays null until showmore first runs, so several handlers use try/catch and the
 * catch branch repeats the intended action. A stored cfrom value can send the user straight on to
 * ViewManufacture at start. The back key first closes the popup, then needs a second press within
 * three seconds to offer an exit.
 */
package my.apparel.hub.application;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import my.apparel.hub.application.Database.DBconnection;

public class BottomHome extends AppCompatActivity {
    private BottomNavigationView bottomNavigation;
    private Fragment fragment;
    BottomNavigationMenuView bottomNavigationMenuView;
    private FragmentManager fragmentManager;
    PopupWindow mPopupWindow;
    String UID ="";
    ImageView imgb;
    /**
     * These are static so that setNotifCount, itself static, can reach the badges of whichever
     * instance assigned them last; they hold views and so the activity context, which is why
     * onDestroy nulls them.
     */
    static Button notifCount; static Button btcount;
    ExpandableHeightGridView menugried;
    DBconnection db ;

    String url = "https://www.shop-portal.example/Mobileapp/Retailter/cartcount.php";
    String imagename = "";

    /**
     * Labels of the more-menu grid in display order; index i pairs with img[i] in bind, and the
     * click handler in showmore matches these exact texts case-insensitively, so renaming one
     * needs the matching branch changed too.
     */
    String[] name = {"My Profile", "My Order", "My Favorite", "Manufacture","Traders", "Candidate List","Franchise",  "Distributorship", "Chat",  "Setting","Refer & Earn", "Feedback", "Technical Supports",  "Sign Out"};

    /**
     * Icon for the label at the same index; it must have at least name.length entries (both hold
     * 14) or bind throws ArrayIndexOutOfBoundsException.
     */
    int[] img = {R.drawable.ic_account, R.drawable.ic_order, R.drawable.ic_favorite, R.drawable.ic_dist,R.drawable.ic_dist, R.drawable.ic_dist, R.drawable.ic_list, R.drawable.ic_list, R.drawable.ic_chat, R.drawable.ic_settings,R.drawable.ic_earn, R.drawable.ic_feed, R.drawable.ic_technical,   R.drawable.ic_logout};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bottom_home);
        UID= SaveSharedPreference.getUserId(BottomHome.this);
        db = new DBconnection(this);
        bottomNavigation = findViewById(R.id.bottom_navigation);
        View view = bottomNavigation.findViewById(R.id.nav_home);
        // The selection listener is attached further down, so this click runs no switch case; the
        // home fragment is installed explicitly just below.
        view.performClick();
        String cfrom = SaveSharedPreference.getCfrom(BottomHome.this);
        fragmentManager = getSupportFragmentManager();
        fragment = new homepage();
        setTitle("Home");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.flContent, fragment).commit();
        // Both recognized values open the same ViewManufacture screen over the home fragment;
        // within this class Traders stores "other" and Manufacture clears the value, so only
        // Traders causes this redirect on a later start.
        if (cfrom.equals("Manufacture")) {
            Intent intent = new Intent(BottomHome.this, ViewManufacture.class);
            startActivity(intent);
        } else if (cfrom.equals("other")) {
            Intent intent = new Intent(BottomHome.this, ViewManufacture.class);
            startActivity(intent);
        }
        // Attach a count badge to the second navigation item
        bottomNavigationMenuView = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
        View v = bottomNavigationMenuView.getChildAt(1);
        BottomNavigationItemView itemView = (BottomNavigationItemView) v;
        // attachToRoot is false so the layout params come from the menu view, while the badge
        // itself is added to the item view by hand.
        View badge = LayoutInflater.from(this).inflate(R.layout.feed_update_count, bottomNavigationMenuView, false);
        itemView.addView(badge);
        btcount = (Button) badge.findViewById(R.id.notif_count);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();
                switch (id) {
                    // Opening the cart hides the badge, and the other items show it again. Before
                    // showmore has run, dismiss throws on the null popup and the catch just starts
                    // Cart. fragment is left as is, so the commit below re-installs the current
                    // fragment.
                    case R.id.cart:
                        try {
                            btcount.setVisibility(View.GONE);
                            mPopupWindow.dismiss();
                            Intent intent = new Intent(BottomHome.this, Cart.class);
                            startActivity(intent);
                        }catch (Exception e){
                            Intent intent = new Intent(BottomHome.this, Cart.class);
                            startActivity(intent);
                        }

                        break;
                    // Every fragment case follows the same pattern: show the badge, close the
                    // popup, pick the fragment. The badge change happens before dismiss, so when
                    // dismiss throws the catch only needs to pick the same fragment.
                    case R.id.nav_account:
                        try {
                            btcount.setVisibility(View.VISIBLE);
                            mPopupWindow.dismiss();
                            fragment = new EnqueryFragments();
                        }catch (Exception e){
                            fragment = new EnqueryFragments();
                        }

                        break;
                    case R.id.nav_cat:
                        try {
                            btcount.setVisibility(View.VISIBLE);
                            mPopupWindow.dismiss();
                            fragment = new CategoryFragment();
                        }catch (Exception e){
                            fragment = new CategoryFragment();
                        }

                        break;
                    case R.id.nav_home:
                        try {
                            btcount.setVisibility(View.VISIBLE);
                            mPopupWindow.dismiss();
                            fragment = new homepage();
                        }catch (Exception e){
                            fragment = new homepage();
                        }

                        break;
                    // Toggles the popup: a showing one is closed, otherwise a new one is built;
                    // with no popup yet, isShowing throws and the catch builds the first one. The
                    // fragment is not changed.
                    case R.id.nav_more:
                        try {
                            btcount.setVisibility(View.VISIBLE);
                            if (mPopupWindow.isShowing()) {
                                mPopupWindow.dismiss();
                            } else {
                                showmore();
                            }
                        }catch (Exception e){
                            showmore();
                        }
                        break;
                }
                // Runs for every item, including cart and more, where it recommits the current
                // fragment; commit failures, such as committing after state has been saved, are
                // swallowed.
                try {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.flContent, fragment).commit();
                }catch (Exception e){

                }


                // Returning true lets the bar mark the tapped item as selected.
                return true;
            }
        });
    }
    @Override
    protected void onDestroy() {
        // Cleared only when the view's context chain leads to this activity, so destroying an
        // older instance does not wipe badges that a newer BottomHome has already assigned.
        if (btcount != null && ownedByThis(btcount)) {
            btcount = null;
        }
        if (notifCount != null && ownedByThis(notifCount)) {
            notifCount = null;
        }
        super.onDestroy();
    }

    /**
     * Walks down ContextWrapper base contexts, since a view's context may be a wrapper around the
     * activity rather than the activity itself; returns false at the first context that is not a
     * wrapper.
     */
    private boolean ownedByThis(View v) {
        Context c = v.getContext();
        while (c instanceof ContextWrapper) {
            if (c == this) {
                return true;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return false;
    }

    /**
     * Writes the count into the badge of the most recent BottomHome; zero is shown as "0" like any
     * other number, and any exception, such as btcount being null, is ignored.
     */
    public static void setNotifCount(int count) {
        try {
            if (count == 0) {
                btcount.setText(String.valueOf(count));
            }else{
                btcount.setText(String.valueOf(count));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds a fresh popup on each call and overwrites mPopupWindow; nav_more calls it only when
     * no popup is showing or none exists yet.
     */
    public void showmore() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.moremenu, null);
        mPopupWindow = new PopupWindow(
                customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        mPopupWindow.setOutsideTouchable(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mPopupWindow.setElevation(5.0f);
        }
        ImageButton closeButton = (ImageButton) customView.findViewById(R.id.btlessmenu);
        menugried = (ExpandableHeightGridView) customView.findViewById(R.id.griedbottmenu);
        menugried.setExpanded(true);
        // bind sets its adapter on menugried, so menugried must be assigned first.
        bind();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        menugried.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The adapter returns SetGetCat items, so the label text picks the action; each
                // branch dismisses the popup after its action.
                SetGetCat obj_itemDetails = (SetGetCat) parent.getItemAtPosition(position);
                String s = obj_itemDetails.getHomename();
                // Only opens a confirmation dialog; the actual sign-out happens in its Yes button.
                if (s.equalsIgnoreCase("Sign Out")) {
                    logout();
                    mPopupWindow.dismiss();
                }else if (s.equalsIgnoreCase("My Order")) {
                    Intent intent = new Intent(BottomHome.this, OrderMastare.class);
                    startActivity(intent);
                    mPopupWindow.dismiss();
                }else if (s.equalsIgnoreCase("My Profile")) {
                    Intent intent = new Intent(BottomHome.this, EditProfile.class);
                    startActivity(intent);
                    mPopupWindow.dismiss();
                }else if (s.equalsIgnoreCase("My Favorite")) {
                    Intent intent = new Intent(BottomHome.this, MyFavorite.class);
                    startActivity(intent);
                    mPopupWindow.dismiss();
                }else if (s.equalsIgnoreCase("Manufacture")) {
                    // Manufacture, Traders, Candidate List, Franchise and Distributorship are
                    // blocked with a toast when the stored expiry flag equals "hide" in any case;
                    // the other entries ignore the flag.
                    if(SaveSharedPreference.getIsexpire(BottomHome.this).equalsIgnoreCase("hide")){
                        Toast.makeText(BottomHome.this, "Your account get Expire! Please Renew Your Account to continue this service !", Toast.LENGTH_SHORT).show();
                        mPopupWindow.dismiss();
                    }else {
                        // Clearing cfrom keeps a later BottomHome start from redirecting; Traders
                        // instead stores "other", which onCreate turns into a ViewManufacture
                        // launch.
                        SaveSharedPreference.setCfrom(BottomHome.this, "");
                        Intent intent = new Intent(BottomHome.this, CategoryList.class);
                        startActivity(intent);
                        mPopupWindow.dismiss();
                    }
                }else if (s.equalsIgnoreCase("Traders")) {
                    if(SaveSharedPreference.getIsexpire(BottomHome.this).equalsIgnoreCase("hide")){
                        Toast.makeText(BottomHome.this, "Your account get Expire! Please Renew Your Account to continue this service !", Toast.LENGTH_SHORT).show();
                        mPopupWindow.dismiss();
                    }else {
                        SaveSharedPreference.setCfrom(BottomHome.this, "other");
                        Intent intent = new Intent(BottomHome.this, CategoryList.class);
                        startActivity(intent);
                        mPopupWindow.dismiss();
                    }
                }else if (s.equalsIgnoreCase("Chat")) {
                    Intent intent = new Intent(BottomHome.this, Chat.class);
                    startActivity(intent);
                    mPopupWindow.dismiss();
                }else if (s.equalsIgnoreCase("Candidate List")) {
                    if(SaveSharedPreference.getIsexpire(BottomHome.this).equalsIgnoreCase("hide")){
                        Toast.makeText(BottomHome.this, "Your account get Expire! Please Renew Your Account to continue this service !", Toast.LENGTH_SHORT).show();
                        mPopupWindow.dismiss();
                    }else {
                        Intent intent = new Intent(BottomHome.this, Carrier_List.class);
                        startActivity(intent);
                        mPopupWindow.dismiss();
                    }
                }else if (s.equalsIgnoreCase("Franchise")) {
                    if(SaveSharedPreference.getIsexpire(BottomHome.this).equalsIgnoreCase("hide")){
                        Toast.makeText(BottomHome.this, "Your account get Expire! Please Renew Your Account to continue this service !", Toast.LENGTH_SHORT).show();
                        mPopupWindow.dismiss();
                    }else {
                    Intent intent = new Intent(BottomHome.this, AllFranchise.class);
                    startActivity(intent);
                    mPopupWindow.dismiss();
                    }
                } else if (s.equalsIgnoreCase("Distributorship")) {
                    if(SaveSharedPreference.getIsexpire(BottomHome.this).equalsIgnoreCase("hide")){
                        Toast.makeText(BottomHome.this, "Your account get Expire! Please Renew Your Account to continue this service !", Toast.LENGTH_SHORT).show();
                        mPopupWindow.dismiss();
                    }else {
                        Intent intent = new Intent(BottomHome.this, AllDistribotorship.class);
                        startActivity(intent);
                        mPopupWindow.dismiss();
                    }
                }else if (s.equalsIgnoreCase("Setting")) {
                    Intent intent = new Intent(BottomHome.this, Setting.class);
                    startActivity(intent);
                    mPopupWindow.dismiss();
                }else if (s.equalsIgnoreCase("Refer & Earn")) {
                    Intent intent = new Intent(BottomHome.this, ReferEarn.class);
                    startActivity(intent);
                    mPopupWindow.dismiss();
                }else if (s.equalsIgnoreCase("Feedback")) {
                    Intent intent = new Intent(BottomHome.this, Feedback.class);
                    startActivity(intent);
                    mPopupWindow.dismiss();
                }else if (s.equalsIgnoreCase("Technical Supports")) {
                    Intent intent = new Intent(BottomHome.this, TechSupport.class);
                    startActivity(intent);
                    mPopupWindow.dismiss();
                }

            }
        });
        // Shown above the navigation bar by using bottom gravity with a y offset equal to the
        // bar's height. Outside touch and the transparent background are set after showing, so
        // update() is needed to apply them to the live window.
        mPopupWindow.showAtLocation(bottomNavigation, Gravity.BOTTOM, 0, bottomNavigation.getHeight());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.update();
    }

    /**
     * Builds a plain-text send intent with a subject and a recommendation message, then offers it
     * through a chooser; any failure, such as no app able to handle it, is ignored.
     */
    private void shareIt() {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, "MAH-Retailer");
            String sAux = "\nLet me recommend you this application\n\n";
            sAux = sAux + "https://play.google.com/store/apps/details?id=my.apparel.hub.retailer&hl=en \n\n";
            i.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception e) {

        }
    }

    public void logout() {
        // The dialog is not cancelable, so only Yes or No closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(BottomHome.this);
        builder.setMessage("Are you sure you want to Sign out?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Wipes the local table and blanks the saved user name and id before
                        // opening Login and finishing, so no stored session remains when Login
                        // starts.
                        db.clearTable();
                        SaveSharedPreference.setUsername(BottomHome.this,"");
                        SaveSharedPreference.setUserId(BottomHome.this,"");
                        Intent intent = new Intent(BottomHome.this, Login.class);
                        startActivity(intent);
                        finish( );
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void bind() {

        // Builds one SetGetCat per label in array order, each carrying the icon at the same index;
        // menugried must already be set by showmore.
        ArrayList<SetGetCat> result = new ArrayList<SetGetCat>();
        for (int i = 0; i < name.length; i++) {
            SetGetCat o = new SetGetCat();
            o.setHomename(name[i]);
            o.setHomeimage(img[i]);
            result.add(o);
        }
        menugried.setAdapter(new home_Adapter(this, result));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu_search, menu);

        // The msggo action view carries its own badge button and an image button; gocart opens
        // Chat directly, and onOptionsItemSelected also opens Chat when the msggo item itself is
        // selected.
        View count = menu.findItem(R.id.msggo).getActionView();
        notifCount = (Button) count.findViewById(R.id.notif_count);
        final ImageButton gocart = (ImageButton) count.findViewById(R.id.gocart);
        gocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(BottomHome.this, Chat.class);
                startActivity(intent);
            }
        });
        SearchManager manager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView search = (SearchView) menu.findItem(R.id.search).getActionView();

        // Submit returns false so SearchView's default submit handling still runs; text changes
        // are consumed with no filtering.
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                return true;
            }
        };
        search.setOnQueryTextListener(queryTextListener);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.msggo) {
            Intent intent = new Intent(this, Chat.class);
            startActivity(intent);
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Armed by a first back press and reset by a delayed task 3000 ms later; back asks to exit
     * only while it is true.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {

        // On a second press within the window, a dialog appears whose Yes sends the user to the
        // launcher, finishes this activity and ends the process with System.exit(0).
        if (doubleBackToExitPressedOnce) {
            AlertDialog.Builder builder = new AlertDialog.Builder(BottomHome.this);
            builder.setMessage("Are you sure you want to exit?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish( );
                            System.exit(0);
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();

        } else {
            // A second back press within 3 seconds asks to exit
            try {
                // An open popup is only closed and the flag stays unarmed, so exiting with the
                // popup open takes three presses. If no popup was ever created, isShowing throws
                // and the catch arms the flag the same way.
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                } else {
                    this.doubleBackToExitPressedOnce = true;
                    Toast.makeText(this, "click Back again to exit", Toast.LENGTH_SHORT).show();
                    // Handler() binds to the calling thread's looper, here the main thread, so the
                    // reset runs on the UI thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 3000);
                }
            }catch (Exception e){
                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "click Back again to exit", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 3000);
            }

        }
    }

    /**
     * Grid adapter over the list that bind passes in; getItem returns the SetGetCat element
     * itself, which the popup's click handler casts back to read the label.
     */
    public class home_Adapter extends BaseAdapter {
        private ArrayList<SetGetCat> itemDetailsrrayList = null;

        Context context;

        public home_Adapter() {

        }

        public home_Adapter(Context context, ArrayList<SetGetCat> collection) {
            this.context = context;
            this.itemDetailsrrayList = collection;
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
            // The position doubles as the id, since the list never changes after bind.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder;
            // Recycles rows: a new row is inflated only when none is offered, and its TextView and
            // ImageView are cached in a ViewHolder tag so reused rows skip findViewById.
            if (convertView == null) {
                row = LayoutInflater.from(context).inflate(R.layout.menugriedadapter, parent, false);
                System.out.println("Position*****************" + position);
                holder = new ViewHolder();
                holder.title = (TextView) row.findViewById(R.id.txtmenugriednm);
                holder.itemImage = (ImageView) row.findViewById(R.id.menugriedimg);

                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();

            }

            ImageView itemImage = holder.itemImage;

            SetGetCat newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {
                holder.title.setText(newsItem.getHomename());
                int pic = newsItem.getHomeimage();
                holder.itemImage.setImageResource(pic);
                // Tints the freshly set icon with the iconcolor resource, so every icon shows in
                // one color whatever its source colors.
                DrawableCompat.setTint(holder.itemImage.getDrawable(),ContextCompat.getColor(context, R.color.iconcolor));
            }
            return row;
        }

        private class ViewHolder {
            TextView title;

            ImageView itemImage;
        }
    }
}
