/*
 * Lists distributorship offers fetched from the server and lets the user search, sort by
 * investment cost, like or unlike entries and open their phone number, website or document.
 * onCreate checks connectivity and calls loaddataList, which POSTs the user id, parses the "dist"
 * array into setgetfranchise items held in result and binds them through distshipAdapter. The
 * search box filters the adapter in place, the sort dialog reorders result with PriceSorter and
 * rebuilds the adapter, and each like toggle updates the item locally before setLike reports it.
 * Requests go through one lazily created Volley queue that onDestroy stops.
 */
package my.apparel.hub.app;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.aakira.expandablelayout.ExpandableLayout;
import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.github.aakira.expandablelayout.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllDistribotorship extends AppCompatActivity {

    ListView list;
    FloatingActionButton fabsort;
    /**
     * Items from the last successful load; the adapter is given this same list, and it stays null
     * until the first response parses.
     */
    ArrayList<setgetfranchise> result;
    String url= "https://www.shop-portal.example/Mobileapp/Retailter/getDistributorship.php";
    String url_like= "https://www.shop-portal.example/Mobileapp/Retailter/setDistLike.php";
    distshipAdapter adapter;
    String order;
   /**
    * Index of the checked option in the sort dialog, kept between openings; -1 leaves nothing
    * checked.
    */
   int pricepos=-1;
    /**
     * Created on demand by getRequestQueue and shared by the loading and like requests.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_all_distribotorship);
        setTitle("Distributorship");
        list=(ListView)findViewById(R.id.listViewdist);

        fabsort=(FloatingActionButton)findViewById(R.id.fabdsort);
        fabsort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogView();
            }
        });

        try {
            // Data is requested only when ConnectionDetector reports a connection; otherwise
            // InternetError shows its message and the list stays empty.
            if (new ConnectionDetector(AllDistribotorship.this).isConnectingToInternet()){
                loaddataList();
            }
            else
                InternetError.showerro(this);
        }
        catch (Exception e){}

        try {
            // getSupportActionBar returns null when the theme has no action bar; the try block
            // keeps that from ending onCreate with an exception.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        catch (Exception e){}
    }

    @Override
    public boolean onSupportNavigateUp(){
        // The up arrow behaves like the back key, so both leave with the slide-out animation.
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        finish();
        // Applied after finish so the slide-out replaces the default close animation.
        overridePendingTransitionExit();
    }

    @Override
    protected void onDestroy() {
        // Stopping halts dispatch of pending requests once the screen is gone; nulling the field
        // lets getRequestQueue build a fresh queue if one is needed again.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }

    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        SearchView searchView=(SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setQueryHint("Search Name ");

        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                try {
                    // Before the first response adapter is null, so typing early throws and shows
                    // the not-found toast instead of filtering.
                    adapter.filter(newText.toString().toLowerCase(Locale.getDefault()));
                } catch (Exception e) {
                    Toast.makeText(AllDistribotorship.this, "Record Not Found !", Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView default; filtering already
                // happens on every text change.
                return false;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // BottomHome is opened and this screen finished, so it does not stay underneath in the
        // back stack.
        if(item.getItemId()==R.id.gohome){
            Intent i=new Intent(AllDistribotorship.this,BottomHome.class);
            startActivity(i);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void loaddataList() {

        // Cancelable so the user can close it early; both the success and error listeners dismiss
        // it as well.
        final ProgressDialog pDialog=new ProgressDialog(AllDistribotorship.this);
        pDialog.setMessage("loading data...");

        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            pDialog.dismiss();
                            JSONObject jsonObject = null;
                            jsonObject = new JSONObject(response);
                            // A missing "dist" key or any missing field below throws
                            // JSONException, which abandons the whole parse, so no new adapter is
                            // set.
                            JSONArray heroArray = jsonObject.getJSONArray("dist");
                            result = new ArrayList<setgetfranchise>();

                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);
                                setgetfranchise it = new setgetfranchise();
                                it.setShipId(c.getString("id"));
                                it.setName(c.getString("name"));
                                it.setCompanyName(c.getString("cname"));
                                it.setConatctNo(c.getString("mno"));
                                it.setCatname(c.getString("cat"));
                                it.setBname(c.getString("bnm"));
                                it.setLocation(c.getString("loc"));
                                it.setNoLikes(c.getString("likecount"));
                                // Exactly one of the two buttons is visible: "yes" shows the liked
                                // button, any other value shows the not-liked button.
                                if (c.getString("like").equalsIgnoreCase("yes")){
                                    it.setLike(View.VISIBLE);
                                    it.setUnlike(View.GONE);
                                }else {
                                    it.setUnlike(View.VISIBLE);
                                    it.setLike(View.GONE);
                                }
                                String str = c.getString("cost");
                                // lower bound of the "from-to" cost range is used for sorting
                                String frs="0";
                                try {
                                    // For "50000-100000" this keeps "50000"; a value with no dash
                                    // is kept whole, and an empty cost gives "", which PriceSorter
                                    // ranks lowest.
                                    frs=str.split("-")[0];
                                }catch (Exception e){}
                                it.setCost(frs);
                                it.setCostFromTo(str);
                                it.setDesc(c.getString("desc"));
                                it.setWebsite(c.getString("web"));
                                it.setDocfile(c.getString("doc"));
                                it.setShipId(c.getString("id"));
                                it.setTutnOver(c.getString("turn"));
                                it.setProfit(c.getString("profit"));
                                it.setOrderDate(c.getString("dt"));
                                result.add(it);
                            }
                            // The adapter receives result itself rather than a copy, so the rows
                            // show this list directly.
                            adapter = new distshipAdapter(AllDistribotorship.this, result);
                            list.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error only the dialog closes; no message is shown
                        // and the list keeps what it had.
                        pDialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The stored user id is the only POST field, so the server can mark which entries
                // this user has liked.
                params.put("uid", SaveSharedPreference.getUserId(AllDistribotorship.this));
                return params;
            }

        };
        // Requests share the screen's request queue.
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Binds setgetfranchise items to expandable rows and keeps a full copy so searches can narrow
     * and then restore the visible list.
     */
    public class distshipAdapter extends BaseAdapter {

        Context context;
        private ArrayList<setgetfranchise> itemDetailsrrayList=null;
        /**
         * Expanded flag per position, so a recycled row opens or closes to match the item it now
         * shows.
         */
        private SparseBooleanArray expandState;
        /**
         * Snapshot of the items taken at construction; filter searches this, not the narrowed
         * list.
         */
        private ArrayList<setgetfranchise> arraylist;


        public distshipAdapter() {
            expandState = new SparseBooleanArray();
        }


        public distshipAdapter(Context context, ArrayList<setgetfranchise> collection) {
            expandState = new SparseBooleanArray();
            this.context = context;
            this.itemDetailsrrayList = collection;
            arraylist = new ArrayList<setgetfranchise>();
            // Copying here keeps every item available after filter clears the shown list.
            arraylist.addAll(itemDetailsrrayList);
            for (int i = 0; i < collection.size(); i++) {
                expandState.append(i, false);
            }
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
            View row = convertView;
            final ViewHolder holder;
            // New rows are inflated and their views cached in a ViewHolder tag; recycled rows
            // reuse that holder, so the texts and listeners below are set again for the current
            // item.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.distshipadapter, parent, false);
                System.out.println("Position*****************" + position);
                holder = new ViewHolder();
                holder.nm = (TextView) row.findViewById(R.id.tdsmnm);
                holder.cnm = (TextView) row.findViewById(R.id.tdscmpnm);
                holder.mno = (TextView) row.findViewById(R.id.tdsmno);
                holder.cat = (TextView) row.findViewById(R.id.tdscat);
                holder.bnm = (TextView) row.findViewById(R.id.tdsbandr);
                holder.loc = (TextView) row.findViewById(R.id.tdsloc);
                holder.cost = (TextView) row.findViewById(R.id.tdscost);
                holder.desc = (TextView) row.findViewById(R.id.tdsdesc);
                holder.web = (TextView) row.findViewById(R.id.tdsweb);
                holder.doc = (TextView) row.findViewById(R.id.tdsdoc);
                holder.dt = (TextView) row.findViewById(R.id.tsddt);
                holder.distno = (TextView) row.findViewById(R.id.tdsdistno);
                holder.nolikes = (TextView) row.findViewById(R.id.tsdlikes);
                holder.profit = (TextView) row.findViewById(R.id.tdsanuprofit);
                holder.turno = (TextView) row.findViewById(R.id.tdsanuturn);
                holder.buttonLayout = (RelativeLayout) row.findViewById(R.id.button);
                holder.expandableLayout = (ExpandableLinearLayout) row.findViewById(R.id.expandableLayout);
                holder.like = (ImageButton) row.findViewById(R.id.btfevremove11);
                holder.unlike = (ImageButton) row.findViewById(R.id.btfevadd11);
                row.setTag(holder);
            } else
                holder = (ViewHolder) row.getTag();

            final setgetfranchise newsItem = (setgetfranchise) itemDetailsrrayList.get(position);
            if (newsItem != null) {
                holder.cat.setText(newsItem.getCatname());
                int no = position;
                int i = no + 1;
                holder.nm.setText(newsItem.getName());
                holder.cnm.setText(newsItem.getCompanyName());
                holder.mno.setText(newsItem.getConatctNo());
                holder.profit.setText(newsItem.getProfit());
                holder.turno.setText(newsItem.getTutnOver());
                holder.bnm.setText(newsItem.getBname());
                holder.loc.setText(newsItem.getLocation());
                holder.cost.setText(newsItem.getCostFromTo());
                holder.desc.setText(newsItem.getDesc());
                holder.web.setText(newsItem.getWebsite());
                holder.like.setVisibility(newsItem.getLike());
                holder.unlike.setVisibility(newsItem.getUnlike());
                // Displays, for example, "12 Likes".
                holder.nolikes.setText(newsItem.getNoLikes()+" Likes");
                String dc = newsItem.getDocfile();
                // An empty path shows "Not Available"; otherwise only the part after the last
                // slash is shown, so a path ending in "/docs/plan.pdf" displays "plan.pdf".
                if (dc.isEmpty()) {
                    holder.doc.setText("Not Available");
                } else
                    holder.doc.setText(newsItem.getDocfile().substring(newsItem.getDocfile().lastIndexOf("/") + 1));
                holder.dt.setText("Date : " + newsItem.getOrderDate());
                holder.distno.setText(newsItem.getName());


            }

            // This button is the one shown while liked, so tapping it unlikes: the item flips to
            // not-liked, a count of "12" becomes "11" (a non-numeric count stays as it is), the
            // list redraws and setLike sends "unlike". The local change happens before the server
            // replies and is kept whatever the reply.
            holder.like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newsItem.setLike(View.GONE);
                    newsItem.setUnlike(View.VISIBLE);
                    try {
                        int l =Integer.parseInt(newsItem.getNoLikes());
                        l--;
                        newsItem.setNoLikes(l+"");
                    }catch (Exception e){}
                    notifyDataSetChanged();
                    setLike(newsItem.getShipId(),"unlike");
                }
            });
            // Mirror of the like button: marks the item liked, raises the count by one and sends
            // "like".
            holder.unlike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newsItem.setLike(View.VISIBLE);
                    newsItem.setUnlike(View.GONE);
                    try {
                        int l =Integer.parseInt(newsItem.getNoLikes());
                        l++;
                        newsItem.setNoLikes(l+"");
                    }catch (Exception e){}
                    notifyDataSetChanged();
                    setLike(newsItem.getShipId(),"like");
                }
            });

            holder.mno.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL only fills the dialer with the number; the user still places the
                    // call.
                    intent.setData(Uri.parse("tel:" + newsItem.getConatctNo()));
                    startActivity(intent);
                }
            });
            holder.web.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String s=newsItem.getWebsite().toString();
                    if (s.isEmpty()) {
                        Toast.makeText(AllDistribotorship.this, "url not available !", Toast.LENGTH_SHORT).show();
                    }
                     else {
                        if(!s.startsWith("http://") && !s.startsWith("https://")){
                            s="http://" + s;
                        }
                        try {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                            startActivity(browserIntent);
                        }catch (Exception e){
                            Toast.makeText(AllDistribotorship.this, "url not valid", Toast.LENGTH_SHORT).show();
                        }
                    }


                }
            });
            holder.doc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String s = newsItem.getDocfile().toString();
                    if (s.isEmpty()) {
                        Toast.makeText(AllDistribotorship.this, "file not available !", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        // DocResumeView receives the raw document path under the "path" extra.
                        Intent i=new Intent(AllDistribotorship.this,DocResumeView.class);
                        i.putExtra("path",s);
                        startActivity(i);
                    }
                }
            });
            final ViewHolder finalHolder = holder;
            // The layout is told it sits in a recycled list, and its open state is taken from
            // expandState for this position rather than left from the row's previous item.
            holder.expandableLayout.setInRecyclerView(true);
            holder.expandableLayout.setExpanded(expandState.get(position));
            // The listener records the new state before the open or close runs and turns the arrow
            // half a turn to match.
            holder.expandableLayout.setListener(new ExpandableLayoutListenerAdapter() {
                @Override
                public void onPreOpen() {
                    createRotateAnimator(finalHolder.buttonLayout, 0f, 180f).start();
                    expandState.put(position, true);
                }

                @Override
                public void onPreClose() {
                    createRotateAnimator(finalHolder.buttonLayout, 180f, 0f).start();
                    expandState.put(position, false);
                }
            });
            // Sets the arrow angle without animation so a recycled row shows the right angle at
            // once.
            holder.buttonLayout.setRotation(expandState.get(position) ? 180f : 0f);
            holder.buttonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickButton(finalHolder.expandableLayout);
                }
            });
            return row;
        }

        private void onClickButton(final ExpandableLayout expandableLayout) {
            expandableLayout.toggle();
        }


        /**
         * Rebuilds the shown list from the snapshot: an empty query restores every item; otherwise
         * an item is kept when its name, category, company name or location contains the query,
         * ignoring case, and continue stops at the first match so it is added once. For example
         * "tex" keeps an item whose company is "Textiles Co" even when its name does not match.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            itemDetailsrrayList.clear();
            if (charText.length() == 0) {
                itemDetailsrrayList.addAll(arraylist);
            } else {
                for (setgetfranchise wp : arraylist) {
                    if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        itemDetailsrrayList.add(wp);
                        continue;
                    }
                    if (wp.getCatname().toLowerCase(Locale.getDefault()).contains(charText)) {
                        itemDetailsrrayList.add(wp);
                        continue;
                    }
                    if (wp.getCompanyName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        itemDetailsrrayList.add(wp);
                        continue;
                    }
                    if (wp.getLocation().toLowerCase(Locale.getDefault()).contains(charText)) {
                        itemDetailsrrayList.add(wp);
                        continue;
                    }
                }
            }
            notifyDataSetChanged();
        }
        /**
         * Animates the view's rotation property between the two angles over 300 ms with an
         * interpolator from the expandable-layout library.
         */
        public ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
            final ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
            animator.setDuration(300);
            animator.setInterpolator(Utils.createInterpolator(8));
            return animator;
        }
        private class ViewHolder {
            TextView profit,turno,nm, cnm, mno, cat, bnm, loc, cost, desc, web, doc, dt, distno,nolikes;
            public RelativeLayout buttonLayout;
            public ExpandableLinearLayout expandableLayout;
            ImageButton like,unlike;
        }
    }
    /**
     * Offers two sort orders plus Cancel as a single-choice list with the last chosen order
     * pre-checked; picking an order sorts result and installs a new adapter, which also resets
     * every row to collapsed.
     */
    private void AlertDialogView() {

        final CharSequence[] items = {"Price Low To High", "Price High To Low", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(AllDistribotorship.this);
        builder.setTitle("Sort By Investment Cost");
        builder.setSingleChoiceItems(items,pricepos, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                String s = items[item].toString();
                Toast.makeText(AllDistribotorship.this, s, Toast.LENGTH_SHORT).show();
                if (s.equals("Price Low To High")) {
                    order = "low";
                    pricepos=0;
                    // While result is null no data has loaded, so only the choice is remembered.
                    if (result != null) {
                        Collections.sort(result, new PriceSorter(order));
                        adapter = new distshipAdapter(AllDistribotorship.this, result);
                        list.setAdapter(adapter);
                    }
                }
                else if (s.equals("Price High To Low")) {
                    order = "high";
                    pricepos=1;
                    if (result != null) {
                        Collections.sort(result, new PriceSorter(order));
                        adapter = new distshipAdapter(AllDistribotorship.this, result);
                        list.setAdapter(adapter);
                    }
                }
                else {
                    // Cancel clears the remembered choice but leaves the list in its current
                    // order.
                    pricepos=-1;
                    dialog.dismiss();
                }
                // Any pick closes the dialog, so one tap both chooses and dismisses.
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();

        alert.show();

    }
    /**
     * Orders items by the lower-bound cost stored with setCost: ascending for "low", descending
     * for any other string.
     */
    public class PriceSorter implements Comparator<setgetfranchise> {
        String str;

        PriceSorter(String s) {
            str = s;
        }

        /**
         * Text that is not a number, and NaN, become negative infinity, so those items come first
         * in low order and last in high order and such pairs still compare as equal to each other.
         */
        private double parseCost(String s) {
            try {
                double d = Double.parseDouble(s);
                return Double.isNaN(d) ? Double.NEGATIVE_INFINITY : d;
            } catch (Exception e) {
                return Double.NEGATIVE_INFINITY;
            }
        }

        @Override
        public int compare(setgetfranchise one, setgetfranchise another) {
            // Stays 0 if anything throws, so that pair is treated as equal.
            int returnVal = 0;
            try {
                double one1 = parseCost(one.getCost());
                double ano1= parseCost(another.getCost());
                // Example: costs "100" and "250" give -1 in low order and 1 in high order, so 100
                // leads in low order and 250 in high order.
                if (str.equals("low")) {
                    if (one1< ano1) {
                        returnVal = -1;
                    } else if (one1 > ano1) {
                        returnVal = 1;
                    } else if (one1==ano1){
                        returnVal = 0;
                    }
                } else {
                    if (one1 > ano1) {
                        returnVal = -1;
                    } else if (one1 < ano1) {
                        returnVal = 1;
                    } else if (one1==ano1){
                        returnVal = 0;
                    }
                }
            }catch (Exception e){}
            return returnVal;
        }
    }
    /**
     * Sends a like or unlike for distributorship did on behalf of the stored user; the reply "yes"
     * gives a matching toast, anything else asks the user to try again.
     */
    private void setLike(final String did, final String type) {

        final ProgressDialog pDialog=new ProgressDialog(AllDistribotorship.this);
        pDialog.setMessage("loading data...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_like,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        try {
                            if (response.trim().equals("yes")){
                                if (type.equalsIgnoreCase("like")){
                                    Toast.makeText(AllDistribotorship.this,"Like !",Toast.LENGTH_SHORT).show();
                                } else if(type.equalsIgnoreCase("unlike")){
                                    Toast.makeText(AllDistribotorship.this,"Unlike !",Toast.LENGTH_SHORT).show();
                                }
                            }
                            else {
                                Toast.makeText(AllDistribotorship.this,"try again !",Toast.LENGTH_SHORT).show();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("did", did);
                params.put("uid", SaveSharedPreference.getUserId(AllDistribotorship.this));
                params.put("type", type);
                return params;
            }

        };
        RequestQueue requestQueue = getRequestQueue();
        // The dialog stays up until the reply or an error arrives, since both listeners dismiss
        // it.
        pDialog.show();
        requestQueue.add(stringRequest);
    }
}
