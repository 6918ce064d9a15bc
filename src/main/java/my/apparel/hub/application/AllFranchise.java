/*
 * Shows the signed-in user's list of franchise offers from a server in a ListView of expandable
 * rows, with search, sorting by investment cost, like/unlike, dialing, and opening the website or
 * document. onCreate checks connectivity and calls loaddataList, which POSTs the user id, parses
 * the "dist" JSON array into setgetfranchise items and installs a distshipAdapter over them. The
 * adapter keeps a full copy and a shown list: filter rebuilds the shown list from the copy, and
 * sortBy orders both with a PriceSorter. The like buttons change the item locally first, then call
 * setLike, which POSTs the change. Both requests share one lazily created RequestQueue, which
 * onDestroy stops.
 */
package my.apparel.hub.application;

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

public class AllFranchise extends AppCompatActivity {

    ListView list;
    String url="https://www.shopportal.example/Mobileapp/Retailter/getFranchise.php";
    String url_like="https://www.shopportal.example/Mobileapp/Retailter/setFranchLike.php";
    /**
     * Stays null until the first successful load, so the search and sort handlers must allow for
     * it being absent.
     */
    distshipAdapter adapter;
    /**
     * The adapter is given this same list object as its shown list, so searching later empties and
     * refills it in place.
     */
    ArrayList<setgetfranchise> result;
    FloatingActionButton fabsort;
    /**
     * Checked entry of the sort dialog: 0 for low to high, 1 for high to low, -1 for nothing
     * checked, which is how the dialog opens the first time.
     */
    int pricepos=-1;

    /**
     * Passed to PriceSorter; "low" sorts ascending and any other value sorts descending.
     */
    String order;

    /**
     * Created on first use by loaddataList or setLike and shared by both, so at most one queue
     * exists per activity instance.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_all_franchise);
        setTitle("Franchise");

        // These lookups must come after setContentView, because the views only exist once the
        // layout is inflated.
        list=(ListView)findViewById(R.id.listViewfranch);
        fabsort=(FloatingActionButton)findViewById(R.id.fabfsort);

        fabsort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialogView();
            }
        });

        // Loading only starts when ConnectionDetector reports a connection; otherwise the error
        // helper is shown and the list stays empty. Any exception in this step is swallowed.
        try {
            boolean isConnected = new ConnectionDetector(this).isConnectingToInternet();
            if (isConnected)
                loaddataList();
            else
                InternetError.showerro(this);
        }catch (Exception e){

        }

        // getSupportActionBar can return null when the theme has no action bar; the catch keeps
        // that from ending onCreate.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){

        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatch threads, so requests still pending when the screen
        // closes do not go on to run their handlers.
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow goes through onBackPressed, so it gets the same slide-out
        // animation as the back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition must be called right after finish for the exit animation to
        // apply to this close.
        finish();
        overridePendingTransitionExit();
    }

    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }

    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }

    /**
     * The search box filters the list on every keystroke rather than on submit.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search,menu);
        MenuItem searchitem=menu.findItem(R.id.search);
        SearchView searchView = (SearchView) searchitem.getActionView();
        searchView.setQueryHint("Search Name ");
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                try {
                    // Before the list has loaded, adapter is null; the exception this raises is
                    // caught and a toast is shown instead.
                    adapter.filter(newText.toString().toLowerCase(Locale.getDefault()));
                }catch (Exception e){
                    Toast.makeText(AllFranchise.this,"Record Not Found !",Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView, since filtering
                // already happened while typing.
                return false;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        if(id==R.id.gohome){
            // Opens the home screen and finishes this one, so back from home does not return here.
            startActivity(new Intent(AllFranchise.this,BottomHome.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void loaddataList() {

        // The dialog is cancelable, so the user can dismiss it while the request keeps running.
        final ProgressDialog pDialog=new ProgressDialog(this);
        pDialog.setMessage("loading data...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        // POSTs the user id as form field "uid" and expects a JSON object whose "dist" array holds
        // one object per franchise. All the keys read below must be present; one missing key
        // throws JSONException, which abandons the whole list and shows "Record Not Found !".
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    pDialog.dismiss();

                    // The dialog is already dismissed above, so a parse failure still clears it.
                    JSONObject jsonObj = new JSONObject(response);
                    JSONArray heroArray = jsonObj.getJSONArray("dist");
                    result = new ArrayList<setgetfranchise>();
                    for (int i = 0; i < heroArray.length(); i++) {
                        JSONObject json = heroArray.getJSONObject(i);
                        setgetfranchise setget = new setgetfranchise();

                        setget.setShipId(json.getString("id"));

                        setget.setName(json.getString("name"));

                        setget.setCompanyName(json.getString("cname"));

                        setget.setConatctNo(json.getString("mno"));

                        setget.setCatname(json.getString("cat"));

                        setget.setBname(json.getString("bnm"));

                        setget.setLocation(json.getString("loc"));

                        setget.setNoLikes(json.getString("likecount"));

                        // "like" set to "yes" means the user has already liked this offer: the
                        // like button is shown, and pressing it unlikes. Any other value shows the
                        // unlike button, which likes when pressed.
                        if(json.getString("like").equalsIgnoreCase("yes")) {
                            setget.setLike(View.VISIBLE);
                            setget.setUnlike(View.GONE);
                        }
                        else {
                            setget.setUnlike(View.VISIBLE);
                            setget.setLike(View.GONE);
                        }

                        // The cost arrives as a range text such as "50000-100000". Only the part
                        // before the first dash is kept for sorting, giving "50000". Text with no
                        // dash, such as "75000", is kept whole, and an empty text stays empty,
                        // which PriceSorter then treats as 0.
                        String costRange=json.getString("cost");
                        String firstCost="0";
                        try {
                             firstCost = costRange.split("-")[0];
                        }catch (Exception e){

                        }

                        setget.setCost(firstCost);

                        // The full range text is kept separately because the row shows the range,
                        // while sorting uses only the lower bound.
                        setget.setCostFromTo(costRange);

                        setget.setDesc(json.getString("desc"));

                        setget.setWebsite(json.getString("web"));

                        setget.setDocfile(json.getString("doc"));

                        setget.setShipId(json.getString("id"));

                        setget.setTutnOver(json.getString("turn"));

                        setget.setProfit(json.getString("profit"));

                        setget.setOrderDate(json.getString("dt"));

                        result.add(setget);
                    }
                    // A new adapter is built on every successful load, which also resets every row
                    // to collapsed.
                    adapter = new distshipAdapter(AllFranchise.this, result);
                    list.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AllFranchise.this,"Record Not Found !",Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors only close the dialog; the list stays as it was and no
                // message is shown.
                pDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", SaveSharedPreference.getUserId(AllFranchise.this));
                return params;
            }

        };

        // Adding request to request queue
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(strReq);

    }

    // Shows the sort-by-cost dialog
    private void AlertDialogView(){

        // The dialog entries are matched by their text below, so renaming an entry here means
        // changing the matching strings too.
        final CharSequence[] items = {"Price Low To High", "Price High To Low", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Sort By Investment Cost");
        // pricepos preselects the radio entry picked last time; -1 opens the dialog with none
        // checked.
        builder.setSingleChoiceItems(items, pricepos, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                String s = items[item].toString();
                Toast.makeText(AllFranchise.this, s, Toast.LENGTH_SHORT).show();
                // Before the list has loaded there is nothing to sort, so the dialog just closes.
                if (adapter == null) {
                    dialog.dismiss();
                    return;
                }

                if (s.equals("Price Low To High")) {
                    order = "low";
                    pricepos=0;
                    // Sorting reorders both the adapter's full copy and the shown list, so an
                    // active search keeps its hits and clearing it restores every item in the new
                    // order. This also resets every row to collapsed.
                    adapter.sortBy(new PriceSorter(order));
                    // Setting the adapter again makes the ListView rebuild its rows from the top
                    // in the new order.
                    list.setAdapter(adapter);
                } else if (s.equals("Price High To Low")) {
                    order = "high";
                    pricepos=1;
                    adapter.sortBy(new PriceSorter(order));
                    list.setAdapter(adapter);
                } else {
                    // "Cancel" clears the checked entry, so the next opening shows no choice, but
                    // it does not undo the current order.
                    pricepos=-1;
                    dialog.dismiss();
                }
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /*Sorts by investment cost, ascending for "low", otherwise descending*/
    public class PriceSorter implements Comparator<setgetfranchise> {

        String order = "";

        PriceSorter(String sortOrder) {
            this.order = sortOrder;

        }

        @Override
        public int compare(setgetfranchise one, setgetfranchise another) {
            double one1 = 0.0;
            double ano1 = 0.0;
            int returnVal = 0;
            try {
                one1 = parseCost(one.getCost());
                ano1 = parseCost(another.getCost());
                // Example with "low": costs "5000" and "20000" give -1, so 5000 comes first; with
                // "high" the same pair gives 1, so 20000 comes first. Equal costs give 0, and
                // Collections.sort keeps their current order.
                if (order.equals("low")) {
                    if (one1 < ano1)
                        returnVal = -1;
                    else if (one1 > ano1) {
                        returnVal = 1;
                    } else if (one1 == ano1)
                        returnVal = 0;
                } else {
                    if (one1 > ano1)
                        returnVal = -1;
                    else if (one1 < ano1) {
                        returnVal = 1;
                    } else if (one1 == ano1)
                        returnVal = 0;
                }
            }catch (Exception e){

            }
            return returnVal;
        }

        /**
         * Text that is not a number, including empty text, counts as 0.0, so such offers come
         * first in ascending order and last in descending order.
         */
        private double parseCost(String cost) {
            try {
                return Double.parseDouble(cost);
            } catch (Exception e) {
                return 0.0;
            }
        }
    }

    /**
     * Sends the like or unlike for one franchise id together with the user id. The row has already
     * been changed locally by the caller, so the server reply only decides which toast to show.
     */
    private void setLike(final String did,final String type){

        final ProgressDialog pDialog=new ProgressDialog(this);
        pDialog.setMessage("loading data...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url_like, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    // The server answers with plain text; only "yes", ignoring surrounding
                    // whitespace, counts as success, and any other reply shows "try again !".
                    if(response.trim().equals("yes")) {

                        if (type.equalsIgnoreCase("like")) {
                            Toast.makeText(AllFranchise.this, "Like !", Toast.LENGTH_SHORT).show();

                        } else if (type.equalsIgnoreCase("unlike")) {
                            Toast.makeText(AllFranchise.this, "Unlike !", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(AllFranchise.this, "try again !", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only closes the dialog; the local like state and count set by
                // the row stay as they are.
                pDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("did",did);
                params.put("uid", SaveSharedPreference.getUserId(AllFranchise.this));
                params.put("type",type);
                return params;
            }

        };

        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);
        // The dialog is shown only once the request is built, right before it is queued.
        pDialog.show();
        requestQueue.add(strReq);
    }

    /**
     * Backs the ListView with two lists: arraylist holds every loaded item, and
     * itemDetailsrrayList holds the items now shown. getCount, getItem and getView read only the
     * shown list.
     */
    public class distshipAdapter extends BaseAdapter {

        Context context;

        private ArrayList<setgetfranchise> arraylist;

        public distshipAdapter(){

        }

        private ArrayList<setgetfranchise> itemDetailsrrayList = null;
        /**
         * Maps a row position to whether its details are expanded. Missing keys read as false, so
         * clearing it collapses every row.
         */
        private SparseBooleanArray expandState = new SparseBooleanArray();

        public distshipAdapter(Context context, ArrayList<setgetfranchise> collection) {
            this.context = context;
            this.itemDetailsrrayList = collection;

            // Copying into a separate list lets filter clear the shown list without losing the
            // full set it rebuilds from.
            arraylist=new ArrayList<setgetfranchise>();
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
            // The position is used as the id, so ids follow the current filter and order rather
            // than the item itself.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;

            final ViewHolder holder;

            // A new row is inflated only when the ListView has none to reuse; reused rows bring
            // their ViewHolder in the tag, which saves the view lookups on every bind.
            if (convertView == null) {
                row = LayoutInflater.from(context).inflate(R.layout.distshipadapter, parent, false);

                System.out.println("Position*****************"+position);

                holder=new ViewHolder();

                holder.nm=(TextView)row.findViewById(R.id.tdsmnm);

                holder.cnm=(TextView)row.findViewById(R.id.tdscmpnm);

                holder.mno=(TextView)row.findViewById(R.id.tdsmno);

                holder.cat=(TextView)row.findViewById(R.id.tdscat);

                holder.bnm=(TextView)row.findViewById(R.id.tdsbandr);

                holder.loc=(TextView)row.findViewById(R.id.tdsloc);

                holder.cost=(TextView)row.findViewById(R.id.tdscost);

                holder.desc=(TextView)row.findViewById(R.id.tdsdesc);

                holder.web=(TextView)row.findViewById(R.id.tdsweb);

                holder.doc=(TextView)row.findViewById(R.id.tdsdoc);

                holder.dt=(TextView)row.findViewById(R.id.tsddt);

                holder.distno=(TextView)row.findViewById(R.id.tdsdistno);

                holder.nolikes=(TextView)row.findViewById(R.id.tsdlikes);

                holder.profit=(TextView)row.findViewById(R.id.tdsanuprofit);

                holder.turno=(TextView)row.findViewById(R.id.tdsanuturn);

                holder.buttonLayout = (RelativeLayout) row.findViewById(R.id.button);

                holder.expandableLayout = (ExpandableLinearLayout) row.findViewById(R.id.expandableLayout);

                holder.like=(ImageButton)row.findViewById(R.id.btfevremove11);

                holder.unlike=(ImageButton)row.findViewById(R.id.btfevadd11);

                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();

            }

            final setgetfranchise newsItem = itemDetailsrrayList.get(position);

            if (newsItem != null) {

                holder.cat.setText(newsItem.getCatname());

                // For the fourth row (position 3) this gives 4, but no view shows it.
                int no=position+1;
                holder.nm.setText(newsItem.getName());

                holder.cnm.setText(newsItem.getCompanyName());

                holder.mno.setText(newsItem.getConatctNo());

                holder.profit.setText(newsItem.getProfit());//profit
                holder.turno.setText(newsItem.getTutnOver());//turnover

                holder.bnm.setText(newsItem.getBname());

                holder.loc.setText(newsItem.getLocation());
                holder.cost.setText(newsItem.getCostFromTo());

                holder.desc.setText(newsItem.getDesc());
                holder.web.setText(newsItem.getWebsite());

                holder.like.setVisibility(newsItem.getLike());
                holder.unlike.setVisibility(newsItem.getUnlike());
                // Shows the count with a suffix, e.g. "12" becomes "12 Likes".
                holder.nolikes.setText(newsItem.getNoLikes()+" Likes");

                String docName=newsItem.getDocfile();
                // Only the part after the last slash is shown, e.g. "docs/plan.pdf" shows
                // "plan.pdf". A path with no slash gives lastIndexOf -1, so the whole text is
                // shown.
                if(docName.isEmpty()){
                    holder.doc.setText("Not Available");
                }
                else {
                    holder.doc.setText((newsItem.getDocfile().substring(newsItem.getDocfile().lastIndexOf("/")+1)).toString());
                }

                holder.dt.setText("Date : "+newsItem.getOrderDate());
                holder.distno.setText(newsItem.getName());
            }

            // Listeners are set again on every bind, because a reused row would otherwise still
            // act on the item it showed before.
            holder.like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unliking hides the like button, shows the unlike button and lowers the
                    // count, e.g. "12" to "11", before the server is called. A count that is not a
                    // number is left as it is.
                    newsItem.setLike(View.GONE);
                    newsItem.setUnlike(View.VISIBLE);

                    try{
                        int l=Integer.parseInt(newsItem.getNoLikes());
                        l = l-1;
                        newsItem.setNoLikes(l+"");
                    }catch (Exception e){

                    }
                    // Redraws the rows so the new visibility and count appear right away, without
                    // waiting for the server reply.
                    notifyDataSetChanged();
                    setLike(newsItem.getShipId(),"unlike");
                }
            });

            holder.unlike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Liking mirrors the branch above: it shows the like button and raises the
                    // count, e.g. "11" to "12", then sends "like".
                    newsItem.setLike(View.VISIBLE);
                    newsItem.setUnlike(View.GONE);

                    try{
                        int l=Integer.parseInt(newsItem.getNoLikes());
                        l = l+1;
                        newsItem.setNoLikes(l+"");
                    }catch (Exception e){

                    }
                    notifyDataSetChanged();
                    setLike(newsItem.getShipId(),"like");
                }
            });

            holder.mno.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL only fills in the number in the dialer, so no call permission is
                    // needed.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + newsItem.getConatctNo()));
                    startActivity(callIntent);
                }
            });
            holder.web.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url=newsItem.getWebsite().toString();

                    if(url.isEmpty()){
                        Toast.makeText(AllFranchise.this,"url not available !",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        if (!url.startsWith("http://") && !url.startsWith("https://")) {
                            url="http://"+url;
                        }
                        // startActivity throws when no app can open the link; the catch turns that
                        // into the "url not valid" toast.
                        try {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(browserIntent);
                        }catch (Exception e){
                            Toast.makeText(AllFranchise.this,"url not valid",Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            });
            holder.doc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String docpath=newsItem.getDocfile().toString();

                    if(docpath.isEmpty()){
                        Toast.makeText(AllFranchise.this,"file not available !",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // The full stored path is passed on, not the shortened name shown in the
                        // row.
                        Intent docIntent = new Intent(AllFranchise.this, DocResumeView.class);
                        docIntent.putExtra("path", docpath);
                        startActivity(docIntent);
                    }
                }
            });

            // The expanded state is applied from expandState on every bind, because a reused row
            // may still be open from another position.
            holder.expandableLayout.setInRecyclerView(true);
            holder.expandableLayout.setExpanded(expandState.get(position));
            final ViewHolder finalHolder = holder;
            // The listener records the new state before the animation runs, so a row scrolled away
            // and back reopens in the same state.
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

            // The arrow's rotation is set directly, without animating, so a rebound row shows 180
            // degrees when open and 0 when closed.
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
         * Sorting both lists means that when a search is cleared, the full list comes back in the
         * chosen order.
         */
        private void sortBy(PriceSorter sorter) {
            Collections.sort(arraylist, sorter);
            Collections.sort(itemDetailsrrayList, sorter);
            expandState.clear();
            notifyDataSetChanged();
        }



        /**
         * An empty query restores every item; otherwise an item is kept when its name, category,
         * company name or location contains the query. Each item is added at most once, since the
         * checks are chained with else-if.
         */
        public void filter(String charText) {
            // Lowering the case here makes the match ignore case even when the caller passes mixed
            // case.
            charText = charText.toLowerCase(Locale.getDefault());
            itemDetailsrrayList.clear();
            if (charText.length() == 0) {
                itemDetailsrrayList.addAll(arraylist);
            } else {
                for (setgetfranchise wp : arraylist) {
                    if (wp.getName().toLowerCase(
                            Locale.getDefault()).contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    } else if (wp.getCatname().toLowerCase(
                            Locale.getDefault()).contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    } else if (wp.getCompanyName().toLowerCase(
                            Locale.getDefault()).contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    }else if (wp.getLocation().toLowerCase(
                            Locale.getDefault()).contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    }

                }
            }
            notifyDataSetChanged();

        }


        /**
         * Rotates the expand arrow over 300 ms, from one angle to the other, using an interpolator
         * built by the expandable-layout library.
         */
        public ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
            final ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
            animator.setDuration(300);
            animator.setInterpolator(Utils.createInterpolator(8));
            return animator;
        }

        /**
         * Holds the looked-up child views of one row so a reused row can be filled without
         * searching its layout again.
         */
        private class ViewHolder {
            TextView nm,cnm,mno,distno,cat,bnm,loc,cost,desc,web,doc,dt,nolikes,profit,turno;
            ImageButton like,unlike;

            public RelativeLayout buttonLayout;
            public ExpandableLinearLayout expandableLayout;

        }
    }
}
