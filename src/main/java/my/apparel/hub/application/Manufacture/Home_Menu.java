// Manufacturer main screen: a bottom bar and a "more" popup grid that swap the manufacturer fragments into flContent.
package my.apparel.hub.application.Manufacture;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import my.apparel.hub.application.ConnectionDetector;
import my.apparel.hub.application.Database.HttpManagerManu;
import my.apparel.hub.application.Database.JSONParserManu;
import my.apparel.hub.application.Database.SaveSharedPreferenceManu;
import my.apparel.hub.application.ExpandableHeightGridView;
import my.apparel.hub.application.InternetError;
import my.apparel.hub.application.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens on My Products and, when online, starts three independent requests from onCreate: the
 * profile (getProfile), the plan expiry (getexpstatus) and the birthday check (Httpbday). Their
 * results go only into the manufacturer's shared preferences. The bottom bar and the "more" popup
 * both swap fragments through show.
 */
public class Home_Menu extends AppCompatActivity {
    BottomNavigationView bottomNavigation;
    PopupWindow mPopupWindow;
    String MID = "";
    /**
     * Created lazily by redeem and stopped in onDestroy; getexpstatus builds its own local queue
     * instead.
     */
    RequestQueue requestQueue;
    /**
     * Holds the latest getProfile dialog so onDestroy can dismiss it if the activity is destroyed
     * while loading.
     */
    ProgressDialog profileDialog;
    String url = "https://www.apparel-app.example/Mobileapp/Manufacture/myprofile.php";
    String url_point = "https://www.garmentportal.example/Mobileapp/Manufacture/getpoint.php";
    String url_exp = "https://www.garmentportal.example/Mobileapp/Manufacture/getExpirestatus.php";
    String url_bday = "https://www.garmentportal.example/Mobileapp/Manufacture/isbday.php";
    /**
     * Computed once when the activity is created; used both as today in the expiry arithmetic and
     * as the date sent in the birthday request.
     */
    String crDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    // name[i] goes with img[i]; the popup's click handler matches these labels.
    String[] name = {"Retailers", "Franchise", "Distributorship", "Candidate List", "My Profile", "Redeem Cash", "Setting", "Feedback", "Technical Supports", "Sign Out"};
    /**
     * Must be at least as long as name, because showmore reads img[i] for every index of name.
     */
    int[] img = {R.drawable.ic_dist, R.drawable.ic_list, R.drawable.ic_list, R.drawable.ic_dist, R.drawable.ic_account, R.drawable.ic_earn, R.drawable.ic_settings, R.drawable.ic_feed, R.drawable.ic_technical, R.drawable.ic_logout};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_menu);
        MID = SaveSharedPreferenceManu.getUserId(Home_Menu.this);
        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        bottomNavigation.inflateMenu(R.menu.bottom_nav_manu);
        // Only on a fresh start; after recreation the fragment manager restores the previous
        // fragment, and replacing it here would discard it.
        if (savedInstanceState == null) {
            show(new MyProductManu(), "My Products");
        }
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_myproduct:
                        show(new MyProductManu(), "My Products");
                        break;
                    case R.id.nav_myorder:
                        show(new MyOrderManu(), "My Order");
                        break;
                    case R.id.nav_enquiry:
                        show(new MyenqueryManu(), "Enquiry");
                        break;
                    case R.id.nav_chat:
                        show(new ChatManu(), "All Chat");
                        break;
                    case R.id.nav_more:
                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        } else {
                            showmore();
                        }
                        // Returning false leaves "more" unselected so the current tab stays
                        // highlighted, and a second tap on it closes the popup.
                        return false;
                }
                // Returning true marks the tapped tab as selected.
                return true;
            }
        });
        // The catch swallows anything thrown while starting the requests, so the screen still
        // opens.
        try {
            if (new ConnectionDetector(Home_Menu.this).isConnectingToInternet()) {
                new getProfile().execute();
                getexpstatus();
                new Httpbday().execute(url_bday);
            } else {
                InternetError.showerro(Home_Menu.this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Dismisses the popup first, so picking a popup entry also closes it; any exception from the
     * transaction commit is ignored.
     */
    public void show(Fragment fragment, String title) {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        setTitle(title);
        try {
            getSupportFragmentManager().beginTransaction().replace(R.id.flContent, fragment).commit();
        } catch (Exception e) {
        }
    }

    public void showmore() {
        // A new popup is built on each call, and mPopupWindow always refers to the most recent
        // one.
        View customView = LayoutInflater.from(this).inflate(R.layout.moremenu_manu, null);
        mPopupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageButton closeButton = (ImageButton) customView.findViewById(R.id.btlessmenu);
        ExpandableHeightGridView menugried = (ExpandableHeightGridView) customView.findViewById(R.id.griedbottmenu);
        menugried.setExpanded(true);
        ArrayList<setgetproductManu> result = new ArrayList<setgetproductManu>();
        for (int i = 0; i < name.length; i++) {
            setgetproductManu o = new setgetproductManu();
            o.setHomename(name[i]);
            o.setHomeimage(img[i]);
            result.add(o);
        }
        menugried.setAdapter(new home_Adapter(this, result));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        menugried.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Routing depends on the label text, so a label renamed in name must also be
                // renamed here; a label with no branch does nothing.
                String s = ((setgetproductManu) parent.getItemAtPosition(position)).getHomename();
                if (s.equals("Retailers")) {
                    show(new ShowRetailer(), s);
                } else if (s.equals("Franchise")) {
                    show(new FranchiseManu(), s);
                } else if (s.equals("Distributorship")) {
                    show(new DistShipManu(), s);
                } else if (s.equals("Candidate List")) {
                    show(new Carrier_ListManu(), s);
                } else if (s.equals("Setting")) {
                    show(new SettingManu(), s);
                } else if (s.equals("Feedback")) {
                    show(new FeedbackManu(), s);
                } else if (s.equals("Technical Supports")) {
                    show(new TechSupportManu(), s);
                } else if (s.equals("My Profile")) {
                    // These entries open activities or dialogs instead of calling show, so they
                    // dismiss the popup themselves.
                    mPopupWindow.dismiss();
                    // Request code 222 is matched in onActivityResult to reload the profile.
                    startActivityForResult(new Intent(Home_Menu.this, EditProfileManu.class), 222);
                } else if (s.equals("Redeem Cash")) {
                    mPopupWindow.dismiss();
                    redeem();
                } else if (s.equals("Sign Out")) {
                    mPopupWindow.dismiss();
                    logout();
                }
            }
        });
        // The y offset equal to the bottom bar's height places the popup just above the bar.
        mPopupWindow.showAtLocation(bottomNavigation, Gravity.BOTTOM, 0, bottomNavigation.getHeight());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touch and background are set after showAtLocation, and update applies them to
        // the window already on screen.
        mPopupWindow.update();
    }

    /**
     * Reads the cash balance from getpoint.php (a plain number, "no" or empty on failure) and opens
     * RedeemBankManu with it as "amt".
     */
    private void redeem() {
        if (!new ConnectionDetector(Home_Menu.this).isConnectingToInternet()) {
            InternetError.showerro(Home_Menu.this);
            return;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_point,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String s = response.trim();
                        // Any other text is passed on unchanged; for example, a reply of "250"
                        // opens RedeemBankManu with amt "250".
                        if (s.equalsIgnoreCase("no") || s.isEmpty()) {
                            Toast.makeText(Home_Menu.this, "Cash not load try again.", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(Home_Menu.this, RedeemBankManu.class);
                            intent.putExtra("amt", s);
                            startActivity(intent);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(Home_Menu.this, "Cash not load try again.", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", MID);
                return params;
            }
        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        if (profileDialog != null && profileDialog.isShowing()) {
            profileDialog.dismiss();
        }
        if (requestQueue != null) {
            // Stops the shared queue's dispatchers so that no queued redeem request is processed
            // after the activity is gone.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Reads the account's plan days and activation date "dt" (as the retailer's homepage does) and
     * sets Isexpire to "hide" once the days have run out, which blocks adding products.
     */
    private void getexpstatus() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_exp,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Expects {"data":[{"days":..,"dt":..}]}; each row overwrites
                            // Isexpire, so the last row decides.
                            JSONArray heroArray = new JSONObject(response).getJSONArray("data");
                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);
                                SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
                                // day is the number of whole days from dt to crDate. For example,
                                // if dt is 40 days before today, days "30" gives 30 - 40 = -10 < 0
                                // and stores "hide", while days "40" gives 0 and stores "", so the
                                // plan expires the day after its last day.
                                long day = TimeUnit.DAYS.convert(myFormat.parse(crDate).getTime() - myFormat.parse(c.getString("dt")).getTime(), TimeUnit.MILLISECONDS);
                                SaveSharedPreferenceManu.setIsexpire(Home_Menu.this, Integer.parseInt(c.getString("days")) - day < 0 ? "hide" : "");
                            }
                        } catch (Exception e) {
                            // A malformed reply, date or number leaves Isexpire at its previous
                            // value.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", MID);
                return params;
            }
        };
        // A separate queue is created for each call, and onDestroy does not stop it.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * On confirm, blanks only the manufacturer's stored name and id (the retailer session shares
     * the preferences file), then opens LoginManu.
     */
    public void logout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Home_Menu.this);
        builder.setMessage("Are you sure you want to Sign out?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        SaveSharedPreferenceManu.setUsername(Home_Menu.this, "");
                        SaveSharedPreferenceManu.setUserId(Home_Menu.this, "");
                        startActivity(new Intent(Home_Menu.this, LoginManu.class));
                        // finish removes this screen, so pressing back on the login screen does
                        // not return here.
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super hands the results of startActivityForResult calls made by the fragments back to them.
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed profile edit reloads the profile, which refreshes the stored billing
        // fields.
        if (requestCode == 222 && resultCode == RESULT_OK) {
            new getProfile().execute();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open popup first and leaves the activity only when no popup is showing.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Posts the birthday notification once on the manufacturer's birthday (isbday.php "yes"); Iswish
     * remembers it was posted, as the retailer's ChoiceWho does.
     */
    private class Httpbday extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... urls) {
            String s = "";
            try {
                // Sends the manufacturer id and today's date; on either exception the result stays
                // "" and onPostExecute leaves the flag alone.
                s = HttpManagerManu.Login(urls[0], MID, crDate);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            // This comparison is exact after trimming and is case-sensitive, unlike the other
            // reply checks in these screens.
            if (result.trim().equals("yes")) {
                // The first create on the birthday notifies and stores "yes"; later creates that
                // day find "yes" and skip the notification.
                if (!SaveSharedPreferenceManu.getIswish(Home_Menu.this).equals("yes")) {
                    NotificationAllManu.bdaynoti(Home_Menu.this);
                    SaveSharedPreferenceManu.setIswish(Home_Menu.this, "yes");
                }
            } else if (!result.trim().isEmpty()) {
                SaveSharedPreferenceManu.setIswish(Home_Menu.this, "no");
            }
        }
    }

    /**
     * Stores the profile's name, address, mobile, city, e-mail, pin and state, which the payment
     * screens send as billing details.
     */
    private class getProfile extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Home_Menu.this);
            pDialog.setMessage("loading data...");
            // Cancelable, so back can dismiss the dialog while the task keeps running.
            pDialog.setCancelable(true);
            pDialog.show();
            profileDialog = pDialog;
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParserManu jParser = new JSONParserManu();
            // The JSON may be null; onPostExecute's catch handles both null and malformed replies.
            return jParser.getcompname(url, MID);
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            try {
                // Fields are written in order, so a missing key stops partway and the earlier
                // fields keep their new values; with several rows, the last one wins.
                JSONArray user = json.getJSONArray("profile");
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    SaveSharedPreferenceManu.setFullNM(Home_Menu.this, c.getString("nm"));
                    SaveSharedPreferenceManu.setAddress(Home_Menu.this, c.getString("adrs"));
                    SaveSharedPreferenceManu.setMobileNo(Home_Menu.this, c.getString("mno"));
                    SaveSharedPreferenceManu.setCity(Home_Menu.this, c.getString("city"));
                    SaveSharedPreferenceManu.setEmailId(Home_Menu.this, c.getString("email"));
                    SaveSharedPreferenceManu.setPinCode(Home_Menu.this, c.getString("pin"));
                    SaveSharedPreferenceManu.setState(Home_Menu.this, c.getString("state"));
                }
            } catch (Exception e) {
                System.out.print("Error************************" + e);
            }
        }
    }

    /**
     * Grid adapter for the "more" popup; getItem returns the setgetproductManu whose label the
     * click handler reads.
     */
    public class home_Adapter extends BaseAdapter {
        ArrayList<setgetproductManu> itemDetailsrrayList;
        Context context;

        public home_Adapter(Context context, ArrayList<setgetproductManu> collection) {
            this.context = context;
            // Keeps a reference to the caller's list and does not copy it.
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
            // The position serves as the id because the list holds no ids of its own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            // A recycled row is reused and only inflated when none is given; its text, image and
            // tint are reset below for the new position.
            if (row == null) {
                row = LayoutInflater.from(context).inflate(R.layout.menugriedadapter_manu, parent, false);
            }
            TextView title = (TextView) row.findViewById(R.id.txtmenugriednm);
            ImageView itemImage = (ImageView) row.findViewById(R.id.menugriedimg);
            setgetproductManu newsItem = itemDetailsrrayList.get(position);
            title.setText(newsItem.getHomename());
            itemImage.setImageResource(newsItem.getHomeimage());
            DrawableCompat.setTint(itemImage.getDrawable(), ContextCompat.getColor(context, R.color.iconcolor));
            return row;
        }
    }
}
