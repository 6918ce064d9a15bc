/*
 * Runs the main signed-in screen. A bottom navigation bar swaps fragments into flContent, opens
 * the cart, or toggles a popup grid of further destinations. onCreate reads stored preferences,
 * commits the home fragment, may open ViewManufacture straight away, and adds a count badge to the
 * second bar item. The badge button sits in a static field so setNotifCount can change it without
 * an instance. showmore builds the popup, bind fills it from the parallel name and img arrays, and
 * each grid tap is routed by its label text. Back presses first close the popup, then need a
 * second press within three seconds before an exit prompt.
 */
package my.apparel.hub.app;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import my.apparel.hub.app.Database.DBconnection;

public class BottomHome extends AppCompatActivity {

    private FragmentManager fragmentManager;
    /**
     * Holds the last fragment chosen from the bar. The selection listener commits whatever this
     * holds after every tap, so items that don't assign it commit the previous choice again.
     */
    private Fragment fragment;
    private BottomNavigationView bottomNavigation;
    BottomNavigationMenuView bottomNavigationMenuView;
    DBconnection db;
    String UID = "";
    String url = "https://www.shop.example/Mobileapp/Retailter/cartcount.php";
    /**
     * Static so setNotifCount can reach the badge from anywhere. btcount is assigned in onCreate
     * and notifCount in onCreateOptionsMenu; each stays null until then.
     */
    static Button btcount, notifCount;
    /**
     * Stays null until showmore first runs. That is why every call on it sits in a try block whose
     * catch does the same work without the dismiss.
     */
    PopupWindow mPopupWindow;
    ExpandableHeightGridView menugried;
    ImageView imgb;
    String imagename = "";

    /**
     * Parallel to img: label i is drawn with icon i, and bind indexes both arrays with the same
     * counter over name.length, so img needs at least as many entries (both have 14). The labels
     * must also equal, ignoring case, the strings tested in the grid click listener, or a tap on
     * them does nothing.
     */
    String[] name = {
            "My Profile",
            "My Order",
            "My Favorite",
            "Manufacture",
            "Traders",
            "Candidate List",
            "Franchise",
            "Distributorship",
            "Chat",
            "Setting",
            "Refer & Earn",
            "Feedback",
            "Technical Supports",
            "Sign Out"
    };
    int[] img = {
            R.drawable.ic_account,
            R.drawable.ic_order,
            R.drawable.ic_favorite,
            R.drawable.ic_dist,
            R.drawable.ic_dist,
            R.drawable.ic_dist,
            R.drawable.ic_list,
            R.drawable.ic_list,
            R.drawable.ic_chat,
            R.drawable.ic_settings,
            R.drawable.ic_earn,
            R.drawable.ic_feed,
            R.drawable.ic_technical,
            R.drawable.ic_logout,
    };

    /**
     * Armed by a first back press and cleared by a runnable posted for 3000 ms later. While it is
     * true, the next back press shows the exit prompt.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_home);

        UID = SaveSharedPreference.getUserId(BottomHome.this);

        db = new DBconnection(this);


        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        View view = bottomNavigation.findViewById(R.id.nav_home);
        // The selection listener is only attached further down, so this click marks the home item
        // without reaching it. The home fragment itself comes from the transaction that follows.
        view.performClick();

        // A stored value of "Manufacture" or "other" opens ViewManufacture on top of this screen
        // right after the home fragment is committed. Any other value leaves this screen showing.
        // The Traders popup entry stores "other" before opening CategoryList, so the next onCreate
        // sees it.
        final String cfrom = SaveSharedPreference.getCfrom(BottomHome.this);
        fragmentManager = getSupportFragmentManager();
        fragment = new homepage();
        setTitle("Home");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.flContent, fragment).commit();

        if (cfrom.equals("Manufacture")) {
            Intent intent = new Intent(BottomHome.this, ViewManufacture.class);
            startActivity(intent);
        } else if (cfrom.equals("other")) {
            Intent intent = new Intent(BottomHome.this, ViewManufacture.class);
            startActivity(intent);
        }

        // count badge on the second navigation item
        bottomNavigationMenuView = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
        View v = bottomNavigationMenuView.getChildAt(1);
        BottomNavigationItemView itemView = (BottomNavigationItemView) v;

        // Inflated against the menu view only for layout parameters (attachToRoot is false), then
        // added to the item view so it draws over that icon.
        View badge = LayoutInflater.from(this)
                .inflate(R.layout.feed_update_count, bottomNavigationMenuView, false);
        itemView.addView(badge);
        btcount = (Button) badge.findViewById(R.id.notif_count);

        // Each case except nav_more shows the badge (the cart hides it), dismisses any popup and
        // picks the next fragment or activity. If no popup exists yet, dismiss throws and the
        // catch repeats the choice without it.
        bottomNavigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        int id = item.getItemId();
                        switch (id) {
                            case R.id.nav_home:
                                try {
                                    btcount.setVisibility(View.VISIBLE);
                                    mPopupWindow.dismiss();
                                    fragment = new homepage();
                                } catch (Exception e) {
                                    fragment = new homepage();
                                }

                                break;
                            case R.id.nav_cat:
                                try {
                                    btcount.setVisibility(View.VISIBLE);
                                    mPopupWindow.dismiss();
                                    fragment = new CategoryFragment();

                                } catch (Exception e) {
                                    fragment = new CategoryFragment();

                                }

                                break;
                            // Toggles the popup: dismiss if it is showing, otherwise build a fresh
                            // one. Before any popup exists, isShowing throws and the catch builds
                            // the first one. The fragment field is left unchanged.
                            case R.id.nav_more:
                                try {
                                    btcount.setVisibility(View.VISIBLE);
                                        if (mPopupWindow.isShowing()) {
                                            mPopupWindow.dismiss();
                                        } else {
                                            showmore();
                                        }

                                } catch (Exception e) {
                                    showmore();

                                }
                                break;
                            case R.id.nav_account:
                                try {
                                    btcount.setVisibility(View.VISIBLE);
                                    mPopupWindow.dismiss();
                                    fragment = new EnqueryFragments();


                                } catch (Exception e) {
                                    fragment = new EnqueryFragments();

                                }
                                break;
                            // Hides the badge while opening Cart; the next tap on any other bar
                            // item except nav_more shows it again.
                            case R.id.cart:
                                try {
                                    btcount.setVisibility(View.GONE);
                                    mPopupWindow.dismiss();
                                    Intent intent = new Intent(BottomHome.this, Cart.class);
                                    startActivity(intent);

                                } catch (Exception e) {
                                    Intent intent = new Intent(BottomHome.this, Cart.class);
                                    startActivity(intent);
                                }
                                break;
                            default:
                                break;
                        }
                        // Runs after every case and commits the field's fragment into flContent.
                        // For nav_more and cart that is the fragment from the previous choice. Any
                        // failure of the transaction is ignored.
                        try {
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.flContent, fragment).commit();
                        } catch (Exception e) {

                        }

                        // Returning true marks the tapped item as selected, including nav_more and
                        // cart, which load no new fragment.
                        return true;
                    }
                });

    }

    /**
     * For count 0, as for any other value, the badge text becomes the number itself (0 shows "0",
     * 7 shows "7"). If btcount is still null because onCreate has not run, the exception is
     * ignored.
     */
    public static void setNotifCount(int count) {
        try {
            if (count == 0) {
                btcount.setText(String.valueOf(count));
            } else {
                btcount.setText(String.valueOf(count));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds a new popup on every call and overwrites mPopupWindow, so only the newest popup can
     * be dismissed through the field. It spans the full width and wraps its content height.
     */
    public void showmore() {
        // inflate the layout of the popup window
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.moremenu, null);

        // create the popup window
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        mPopupWindow = new PopupWindow(popupView, width, height);
        // Outside touches stay off while the popup is set up. They are switched on after it is
        // shown, together with a transparent background, and update() applies the changed settings
        // to the window already on screen.
        mPopupWindow.setOutsideTouchable(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lollipop+ Only
            mPopupWindow.setElevation(5.0f);
        }


        ImageButton closeButton = (ImageButton) popupView.findViewById(R.id.btlessmenu);
        menugried = (ExpandableHeightGridView) popupView.findViewById(R.id.griedbottmenu);
        menugried.setExpanded(true);

        // Must follow the assignment of menugried, since bind sets its adapter on that field.
        bind();


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });

        // Routes by the tapped item's label, not its position, so reordering name and img needs no
        // change here. Expired accounts (isexpire equal to "hide") get a toast instead of
        // Manufacture, Traders, Candidate List, Franchise or Distributorship; the other entries
        // open without that check.
        menugried.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                // getItemAtPosition returns the adapter's getItem result, which is the SetGetCat
                // that bind built for that cell.
                SetGetCat obj_itemDetails = (SetGetCat) parent.getItemAtPosition(position);
                String s = obj_itemDetails.getHomename();

                if (s.equalsIgnoreCase("Sign Out")) {
                    // The popup is dismissed at once, whichever answer the user then gives in the
                    // sign-out prompt.
                    logout();
                    mPopupWindow.dismiss();
                } else if (s.equalsIgnoreCase("My Order")) {
                    Intent intent = new Intent(BottomHome.this, OrderMastare.class);
                    startActivity(intent);
                    mPopupWindow.dismiss();
                } else if (s.equalsIgnoreCase("My Profile")) {
                    Intent intent = new Intent(BottomHome.this, MyProfile.class);
                    startActivity(intent);
                    mPopupWindow.dismiss();
                } else if (s.equalsIgnoreCase("My Favorite")) {
                    Intent intent = new Intent(BottomHome.this, MyFavorite.class);
                    startActivity(intent);
                    mPopupWindow.dismiss();
                } else if (s.equalsIgnoreCase("Manufacture")) {
                    String isexpire = SaveSharedPreference.getIsexpire(BottomHome.this);
                    if (isexpire.equalsIgnoreCase("hide")) {
                        Toast.makeText(BottomHome.this, "Your account get Expire! Please Renew Your Account to continue this service !", Toast.LENGTH_SHORT).show();
                        mPopupWindow.dismiss();
                    } else {
                        // Manufacture clears the stored cfrom before CategoryList, while Traders
                        // below stores "other". Only the "other" value makes a later onCreate open
                        // ViewManufacture.
                        SaveSharedPreference.setCfrom(BottomHome.this, "");
                        Intent intent = new Intent(BottomHome.this, CategoryList.class);
                        startActivity(intent);
                        mPopupWindow.dismiss();
                    }


                } else if (s.equalsIgnoreCase("Traders")) {
                    String isexpire = SaveSharedPreference.getIsexpire(BottomHome.this);
                    if (isexpire.equalsIgnoreCase("hide")) {
                        Toast.makeText(BottomHome.this, "Your account get Expire! Please Renew Your Account to continue this service !", Toast.LENGTH_SHORT).show();
                        mPopupWindow.dismiss();
                    } else {
                        SaveSharedPreference.setCfrom(BottomHome.this, "other");
                        Intent intent = new Intent(BottomHome.this, CategoryList.class);
                        startActivity(intent);
                        mPopupWindow.dismiss();
                    }

                } else if (s.equalsIgnoreCase("Chat")) {

                    Intent intent = new Intent(BottomHome.this, Chat.class);
                    startActivity(intent);
                    mPopupWindow.dismiss();
                } else if (s.equalsIgnoreCase("Candidate List")) {
                    String isexpire = SaveSharedPreference.getIsexpire(BottomHome.this);
                    if (isexpire.equalsIgnoreCase("hide")) {
                        Toast.makeText(BottomHome.this, "Your account get Expire! Please Renew Your Account to continue this service !", Toast.LENGTH_SHORT).show();
                        mPopupWindow.dismiss();
                    } else {
                        Intent intent = new Intent(BottomHome.this, Carrier_List.class);
                        startActivity(intent);
                        mPopupWindow.dismiss();
                    }
                } else if (s.equalsIgnoreCase("Franchise")) {
                    String isexpire = SaveSharedPreference.getIsexpire(BottomHome.this);
                    if (isexpire.equalsIgnoreCase("hide")) {
                        Toast.makeText(BottomHome.this, "Your account get Expire! Please Renew Your Account to continue this service !", Toast.LENGTH_SHORT).show();
                        mPopupWindow.dismiss();
                    } else {
                        Intent intent = new Intent(BottomHome.this, AllFranchise.class);
                        startActivity(intent);
                        mPopupWindow.dismiss();
                    }

                } else if (s.equalsIgnoreCase("Distributorship")) {
                    String isexpire = SaveSharedPreference.getIsexpire(BottomHome.this);
                    if (isexpire.equalsIgnoreCase("hide")) {
                        Toast.makeText(BottomHome.this, "Your account get Expire! Please Renew Your Account to continue this service !", Toast.LENGTH_SHORT).show();
                        mPopupWindow.dismiss();
                    } else {
                        Intent intent = new Intent(BottomHome.this, AllDistribotorship.class);
                        startActivity(intent);
                        mPopupWindow.dismiss();
                    }

                } else if (s.equalsIgnoreCase("Setting")) {
                    Intent intent = new Intent(BottomHome.this, Setting.class);
                    startActivity(intent);
                    mPopupWindow.dismiss();
                } else if (s.equalsIgnoreCase("Refer & Earn")) {
                    Intent intent = new Intent(BottomHome.this, ReferEarn.class);
                    startActivity(intent);
                    mPopupWindow.dismiss();
                } else if (s.equalsIgnoreCase("Feedback")) {
                    Intent intent = new Intent(BottomHome.this, Feedback.class);
                    startActivity(intent);
                    mPopupWindow.dismiss();
                } else if (s.equalsIgnoreCase("Technical Supports")) {

                    Intent intent = new Intent(BottomHome.this, TechSupport.class);
                    startActivity(intent);
                    mPopupWindow.dismiss();
                }

            }
        });
        // show the popup window at the bottom
        mPopupWindow.showAtLocation(bottomNavigation, Gravity.BOTTOM, 0, bottomNavigation.getHeight());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.update();

    }

    /**
     * Sends a plain-text share with a subject and a recommendation message through the system
     * chooser. Any failure to start it is ignored.
     */
    private void shareIt() {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, "MAH-Retailer");
            String sAux = "\nLet me recommend you this application\n\n";
            sAux = sAux + "https://play.google.com/store/apps/details?id=com.example.retailer&hl=en \n\n";
            i.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception e) {
        }
    }

    /**
     * The prompt can only be closed by a button. Yes clears the local table through db, blanks the
     * stored username and user id, opens Login and finishes this activity so Back does not return
     * to it.
     */
    public void logout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(BottomHome.this);
        builder.setMessage("Are you sure you want to Sign out?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        db.clearTable();
                        SaveSharedPreference.setUsername(BottomHome.this, "");
                        SaveSharedPreference.setUserId(BottomHome.this, "");
                        Intent intent = new Intent(BottomHome.this, Login.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Creates one SetGetCat per entry of name, paired with the icon at the same index, and sets a
     * new adapter on menugried each time it runs.
     */
    public void bind() {
        ArrayList<SetGetCat> result = new ArrayList<SetGetCat>();

        for (int i = 0; i < name.length; i++) {
            SetGetCat o = new SetGetCat();
            o.setHomename(name[i]);
            o.setHomeimage(img[i]);
            result.add(o);
        }
        menugried.setAdapter(new home_Adapter(BottomHome.this, result));
    }

    /**
     * Grid adapter over the list that bind supplies. getItem returns the SetGetCat at a position
     * and getItemId returns the position itself.
     */
    public class home_Adapter extends BaseAdapter {

        Context context;
        private ArrayList<SetGetCat> itemDetailsrrayList = null;

        public home_Adapter() {
        }

        public home_Adapter(Context context, ArrayList<SetGetCat> collection) {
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

        /**
         * Reuses convertView when given, taking its views from the ViewHolder stored in the tag.
         * Only a new row is inflated and has its views looked up.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder = null;
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.menugriedadapter, parent, false);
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
                // Tints every icon with the same iconcolor, whatever colour its drawable has.
                DrawableCompat.setTint(holder.itemImage.getDrawable(), ContextCompat.getColor(context, R.color.iconcolor));


            }
            return row;
        }

        private class ViewHolder {
            TextView title;
            ImageView itemImage;
        }
    }

    /**
     * Wires the chat action view: its button opens Chat and its badge goes into notifCount, which
     * is separate from the bar badge btcount.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu_search, menu);
        // Retrieve the chat menu item
        final MenuItem menuItem = menu.findItem(R.id.msggo);
        View actionView = menuItem.getActionView();
        notifCount = (Button) actionView.findViewById(R.id.notif_count);
        ImageButton gocart = (ImageButton) actionView.findViewById(R.id.gocart);
        gocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BottomHome.this, Chat.class);
                startActivity(intent);
            }
        });

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        // Submit returns false, leaving the SearchView's default handling in place. Text changes
        // return true, marking them handled, but nothing is filtered.
        SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                return false;
            }


            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }
        };
        searchView.setOnQueryTextListener(listener);


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Opens Chat for the msggo item and still passes the event to the superclass.
        if (id == R.id.msggo) {
            Intent intent = new Intent(BottomHome.this, Chat.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Second press within three seconds: a prompt whose Yes launches the home screen, finishes
        // this activity and ends the process. Timeline: a press at 0 s arms the flag, a press at 2
        // s shows the prompt, but a press at 4 s comes after the reset at 3 s and only arms it
        // again.
        if (doubleBackToExitPressedOnce) {
            AlertDialog.Builder builder = new AlertDialog.Builder(BottomHome.this);
            builder.setMessage("Are you sure you want to exit?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                            System.exit(0);
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            try {
                // An open popup takes the back press and is closed without arming the flag. Before
                // any popup exists, isShowing throws and the catch arms the flag instead.
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                } else {
                    doubleBackToExitPressedOnce = true;
                    Toast.makeText(this, "click Back again to exit", Toast.LENGTH_SHORT).show();
                    // Created on the UI thread, so the reset runs there after 3000 ms. Each arming
                    // posts its own reset runnable.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 3000);

                }
            } catch (Exception e) {
                doubleBackToExitPressedOnce = true;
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

}
