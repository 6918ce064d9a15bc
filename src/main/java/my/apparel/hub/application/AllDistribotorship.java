/*
 * Lists distributorship offers fetched from a server, with a name search, sorting by investment
 * cost and a like toggle on each entry. onCreate calls loaddataList only when the connection check
 * passes. Its POST reply is parsed into setgetfranchise items, which distshipAdapter shows in the
 * ListView. The search box calls adapter.filter, and the floating button opens AlertDialogView,
 * which sorts through PriceSorter. The like buttons change the item on screen first, then setLike
 * posts the change. One lazily created RequestQueue carries both kinds of request and is stopped
 * in onDestroy.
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

public class AllDistribotorship extends AppCompatActivity {
    FloatingActionButton fabsort;
    ListView list;
    /**
     * The parsed items. This is the same list object the adapter shows and filters, so its
     * contents change with every search.
     */
    ArrayList<setgetfranchise> result;
    /**
     * Endpoints for loading the list and for posting a like or unlike; both requests are form
     * POSTs that carry the stored user id.
     */
    String url="https://www.shopportal.example/Mobileapp/Retailter/getDistributorship.php",
    url_like="https://www.shopportal.example/Mobileapp/Retailter/setDistLike.php";
    /**
     * Stays null until the first reply parses. The search listener copes by catching the
     * exception, and the sort dialog checks for null.
     */
    distshipAdapter adapter;
    /**
     * Created on first use by either loaddataList or setLike, then shared by both.
     */
    RequestQueue requestQueue;
    /**
     * Choice preselected when the sort dialog opens: -1 for none, 0 for low to high, 1 for high to
     * low.
     */
    int pricepos=-1;
    /**
     * Direction passed to PriceSorter, either "low" or "high".
     */
    String order;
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
        // The start-up load is wrapped in a catch so a failure in the connection check cannot
        // crash onCreate. With no connection only the error helper runs, and the list keeps no
        // adapter.
        try {
            ConnectionDetector cd = new ConnectionDetector(this);
            if (cd.isConnectingToInternet()) {
                loaddataList();

            }
            else
            {
                InternetError.showerro(this);
            }
        }
        catch (Exception e){}
        // getSupportActionBar returns null when the theme has no action bar; the catch stops that
        // from crashing onCreate.
        try{getSupportActionBar().setDisplayHomeAsUpEnabled(true);}catch (Exception e){}

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        // The exit animation is applied right after finish() so it replaces the default closing
        // transition.
        overridePendingTransitionExit();
    }
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stops the queue's dispatchers so queued requests do not keep running after the
            // activity is destroyed.
            requestQueue.stop();
        }
        super.onDestroy();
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
        SearchView  searchView = (SearchView)menu.findItem(R.id.search).getActionView();
        searchView.setQueryHint("Search Name ");
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            // Refilters on every keystroke. Before the data arrives the adapter is null, so the
            // call throws and the catch shows the not-found toast instead.
            public boolean onQueryTextChange(String newText) {
                //call filter
                try {
                    adapter.filter(newText.toString().toLowerCase(Locale.getDefault()));
                } catch (Exception e) {
                    Toast.makeText(AllDistribotorship.this, "Record Not Found !", Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit to the SearchView's default handling, because
                // filtering has already happened on each change.
                return false;
            }
        };

        searchView.setOnQueryTextListener(queryTextListener);

        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Opens BottomHome and finishes this screen so it is not left underneath on the back
        // stack.
        if(id== R.id.gohome)
        {

            startActivity(new Intent(AllDistribotorship.this,BottomHome.class));
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows a cancelable progress dialog and posts the user id. On success it rebuilds result from
     * the "dist" array and installs a new adapter. If getString finds a key missing in any item,
     * it throws a JSONException. That aborts the whole parse with a toast, so no adapter is set. A
     * network error only closes the dialog.
     */
    private void loaddataList()
    {
        final ProgressDialog pDialog;
        pDialog = new ProgressDialog(AllDistribotorship.this);
        pDialog.setMessage("loading data...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try{
                            // Dismissed before parsing, so the dialog closes even when the parse
                            // below fails.
                            pDialog.dismiss();

                            JSONObject jsonObj = new JSONObject(response);

                            JSONArray heroArray = jsonObj.getJSONArray("dist");
                            result=new ArrayList<setgetfranchise>();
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
                                // The flag sets two visibilities that are always opposite, so only
                                // one of the two image buttons shows. For example, "YES" in any
                                // case gives like VISIBLE and unlike GONE.
                                if(c.getString("like").equalsIgnoreCase("yes")) {
                                    it.setLike(View.VISIBLE);
                                    it.setUnlike(View.GONE);
                                }
                                else{
                                    it.setUnlike(View.VISIBLE);
                                    it.setLike(View.GONE);
                                }
                                // The cost arrives as a range such as "5000-10000". The text
                                // before the first dash, "5000", is stored as the sort key, and
                                // the full string is kept for display. frs starts at "0" as a
                                // fallback in case the split throws.
                                String str=c.getString("cost");
                                String frs="0";
                                try {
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
                            // The new adapter copies result into its own full list, and filter
                            // later rebuilds the shown list from that copy.
                            adapter=new distshipAdapter(AllDistribotorship.this,result);
                            list.setAdapter(adapter);
                        }catch (JSONException e) {
                            // JSON error
                            e.printStackTrace();
                            Toast.makeText(AllDistribotorship.this, "Record Not Found !", Toast.LENGTH_SHORT).show();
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
                params.put("uid", SaveSharedPreference.getUserId(AllDistribotorship.this));
                return params;
            }
        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);
    }
   /**
    * Shows itemDetailsrrayList, the list that filter narrows. arraylist is a full copy taken at
    * construction, and both filter and sortBy work from it. expandState records which positions
    * are open, so recycled row views can reopen or collapse to match.
    */
   public class distshipAdapter extends BaseAdapter {
        Context context;
        private ArrayList<setgetfranchise> itemDetailsrrayList = null;
        private ArrayList<setgetfranchise> arraylist;
        /**
         * A SparseBooleanArray returns false for any position never stored, so every row starts
         * collapsed.
         */
        private SparseBooleanArray expandState = new SparseBooleanArray();
        public distshipAdapter() {

        }

        public distshipAdapter(Context context,
                                  ArrayList<setgetfranchise> collection) {
            this.context = context;
            this.itemDetailsrrayList = collection;
            this.arraylist=new ArrayList<setgetfranchise>();
            // The separate copy is needed because the shown list is the caller's list and filter
            // clears it; without the copy, the full set would be lost on the first search.
            this.arraylist.addAll(itemDetailsrrayList);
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            final View row;
            final ViewHolder holder;

            // Views are looked up only when a row is newly inflated and are stored as the row's
            // tag. A recycled row reuses that holder instead of calling findViewById again.
            if (convertView == null) {

                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.distshipadapter, parent, false);

                System.out.println("Position*****************" + position);
                holder = new ViewHolder();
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
                holder.expandableLayout= (ExpandableLinearLayout) row.findViewById(R.id.expandableLayout);
                holder.like=(ImageButton)row.findViewById(R.id.btfevremove11);
                holder.unlike=(ImageButton)row.findViewById(R.id.btfevadd11);
                row.setTag(holder);
            } else {
                row = convertView;
                holder = (ViewHolder) row.getTag();
            }
            // The row may have been showing another position before, so every text, visibility and
            // listener below is set again on each call.
            final setgetfranchise newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {
                holder.cat.setText(newsItem.getCatname());
                int no = position;
                no++;
                holder.nm.setText( newsItem.getName());
                holder.cnm.setText( newsItem.getCompanyName());
                holder.mno.setText( newsItem.getConatctNo());
                holder.profit.setText( newsItem.getProfit());
                holder.turno.setText( newsItem.getTutnOver());
                holder.bnm.setText( newsItem.getBname());
                holder.loc.setText( newsItem.getLocation());
                holder.cost.setText( newsItem.getCostFromTo());
                holder.desc.setText( newsItem.getDesc());
                holder.web.setText( newsItem.getWebsite());
                holder.like.setVisibility(newsItem.getLike());
                holder.unlike.setVisibility(newsItem.getUnlike());
                holder.nolikes.setText(newsItem.getNoLikes()+" Likes");
                String dc=newsItem.getDocfile();
                if (dc.isEmpty()) {
                    holder.doc.setText("Not Available");
                }else
                {
                    // Shows only the file name after the last slash, so "docs/plan.pdf" shows
                    // "plan.pdf". With no slash, lastIndexOf returns -1 and the whole string is
                    // shown.
                    holder.doc.setText(newsItem.getDocfile().substring(newsItem.getDocfile().lastIndexOf("/") + 1));
                }
                holder.dt.setText("Date : "+newsItem.getOrderDate());
                holder.distno.setText(newsItem.getName());

            }

            // The like button is visible while the item is liked, so tapping it unlikes. The item
            // is changed and redrawn at once, so a count of "12" becomes "11"; a count that does
            // not parse is left unchanged. The reply to setLike only shows a toast and does not
            // touch this item.
            holder.like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    newsItem.setLike(View.GONE);
                    newsItem.setUnlike(View.VISIBLE);
                    try {
                        int l=Integer.parseInt(newsItem.getNoLikes());
                        l=l-1;
                        newsItem.setNoLikes(l+"");
                    }catch (Exception e){}
                    notifyDataSetChanged();
                    setLike(newsItem.getShipId(),"unlike");
                }
            });

            // The reverse of the like handler above: it marks the item liked, adds one to a
            // numeric count, redraws, then posts "like".
            holder.unlike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    newsItem.setLike(View.VISIBLE);
                    newsItem.setUnlike(View.GONE);
                    try {
                        int l=Integer.parseInt(newsItem.getNoLikes());
                        l=l+1;
                        newsItem.setNoLikes(l+"");
                    }catch (Exception e){}
                    notifyDataSetChanged();
                    setLike(newsItem.getShipId(),"like");
                }
            });

            holder.mno.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call itself.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + newsItem.getConatctNo()));
                    startActivity(intent);
                }
            });

            holder.web.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = newsItem.getWebsite().toString();
                    if (url.isEmpty()) {
                        Toast.makeText(AllDistribotorship.this, "url not available !", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!url.startsWith("http://") && !url.startsWith("https://"))
                            url = "http://" + url;
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(AllDistribotorship.this, "url not valid", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            holder.doc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = newsItem.getDocfile().toString();
                    if (url.isEmpty()) {
                        Toast.makeText(AllDistribotorship.this, "file not available !", Toast.LENGTH_SHORT).show();
                    } else {
                        // Hands the raw document path to DocResumeView under the extra "path".
                        Intent i=new Intent(AllDistribotorship.this,DocResumeView.class);
                        i.putExtra("path",url);
                        startActivity(i);
                    }
                }
            });
            holder.expandableLayout.setInRecyclerView(true);
            // Restores this position's stored open or closed state, since the row view may have
            // just shown a different position.
            holder.expandableLayout.setExpanded(expandState.get(position));
            // Records the new state just before the layout opens or closes, and turns the arrow
            // between 0 and 180 degrees.
            holder.expandableLayout.setListener(new ExpandableLayoutListenerAdapter() {
                @Override
                public void onPreOpen() {
                    createRotateAnimator(holder.buttonLayout, 0f, 180f).start();
                    expandState.put(position, true);
                }

                @Override
                public void onPreClose() {
                    createRotateAnimator(holder.buttonLayout, 180f, 0f).start();
                    expandState.put(position, false);
                }
            });
            // Sets the arrow's angle without animation so a recycled row's arrow matches its
            // stored state.
            holder.buttonLayout.setRotation(expandState.get(position) ? 180f : 0f);
            holder.buttonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickButton(holder.expandableLayout);
                }
            });
            return row;
        }
        /**
         * toggle triggers the listener set in getView, which runs the animation and records the
         * new state.
         */
        private void onClickButton(final ExpandableLayout expandableLayout) {
            expandableLayout.toggle();
        }
        /**
         * Both lists are sorted with the same comparator, so clearing a later search brings back
         * the sorted order rather than the load order.
         */
        private void sortBy(PriceSorter sorter) {
            Collections.sort(arraylist, sorter);
            Collections.sort(itemDetailsrrayList, sorter);
            expandState.clear();
            notifyDataSetChanged();
        }

        private class ViewHolder {
            TextView nm,cnm,mno,cat,bnm,loc,cost,desc,web,doc,dt,distno,nolikes,profit,turno;
            ImageButton like,unlike;
            public RelativeLayout buttonLayout;
            public ExpandableLinearLayout expandableLayout;
        }

        /**
         * Empty text restores the full copy. Otherwise an item is kept when its lowercased name,
         * category, company name or location contains the text. The checks are an else-if chain,
         * so an item matching several fields is still added only once; for example, "north" found
         * in both the company name and the location adds the item a single time.
         */
        public void filter(String charText) {
            String s = charText.toLowerCase(Locale.getDefault());
            itemDetailsrrayList.clear();
            if (s.length() == 0) {
                itemDetailsrrayList.addAll(arraylist);
            } else {

                for (setgetfranchise wp : arraylist) {
                    if (wp.getName().toLowerCase(Locale.getDefault()).contains(s))
                    {
                        itemDetailsrrayList.add(wp);
                    }
                    else if (wp.getCatname().toLowerCase(Locale.getDefault()).contains(s))
                    {
                        itemDetailsrrayList.add(wp);
                    }
                    else if (wp.getCompanyName().toLowerCase(Locale.getDefault()).contains(s))
                    {
                        itemDetailsrrayList.add(wp);
                    }else if (wp.getLocation().toLowerCase(Locale.getDefault()).contains(s))
                    {
                        itemDetailsrrayList.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }
        /**
         * Builds a 300 ms rotation of target between the two angles but does not start it; callers
         * call start() themselves.
         */
        public ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
            final ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
            animator.setDuration(300);
            animator.setInterpolator(Utils.createInterpolator(8));
            return animator;
        }

    }
    /**
     * Sorting reorders the adapter's full snapshot and its shown list, so an active search keeps
     * its hits. That also resets every row to collapsed.
     */
    private void AlertDialogView() {
        // The labels are matched again by text in the click handler, so renaming a label means
        // changing its equals check too.
        final CharSequence[] items={"Price Low To High","Price High To Low","Cancel"};
        AlertDialog.Builder builder=new AlertDialog.Builder(AllDistribotorship.this);
        builder.setTitle("Sort By Investment Cost");
        // pricepos preselects the last choice; -1 leaves nothing checked.
        builder.setSingleChoiceItems(items, pricepos, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                String s=items[item].toString();
                Toast.makeText(AllDistribotorship.this,s,Toast.LENGTH_SHORT).show();
                // Before the data has loaded there is nothing to sort, so the dialog just closes.
                if(adapter==null)
                {
                    dialog.dismiss();
                    return;
                }
                if(s.equals("Price Low To High"))
                {
                    order="low";
                    pricepos=0;
                    adapter.sortBy(new PriceSorter(order));
                    list.setAdapter(adapter);
                }else if(s.equals("Price High To Low"))
                {
                    order="high";
                    pricepos=1;
                    adapter.sortBy(new PriceSorter(order));
                    list.setAdapter(adapter);
                }
                else
                {
                    // Cancel clears the preselection but leaves the list in its current order.
                    pricepos=-1;
                    dialog.dismiss();
                }
                dialog.dismiss();
            }
        });
        AlertDialog alert=builder.create();
        alert.show();
    }

    /**
     * Orders by the numeric lower bound from getCost(): "low" sorts ascending and any other value
     * sorts descending. A cost that does not parse sorts after every numeric cost, in either
     * order.
     */
    public class PriceSorter implements Comparator<setgetfranchise> {
        String str;
        PriceSorter(String s)
        {
            str=s;
        }
        @Override
        public int compare(setgetfranchise one, setgetfranchise another) {
            int returnVal = 0;
            Double c1 = parseCost(one.getCost());
            Double c2 = parseCost(another.getCost());
            // Puts missing costs last. For "500" against "n/a", c2 is null, so 0 - 1 = -1 and
            // "500" comes first; when both are null the result is 0.
            if (c1 == null || c2 == null) {
                return (c1 == null ? 1 : 0) - (c2 == null ? 1 : 0);
            }
            try {
                double one1 = c1;
                double ano1 = c2;
                // With "low", costs 300 and 500 give -1, so 300 comes first; with any other
                // direction the same pair gives 1, so 500 comes first.
                if (str.equals("low")) {
                    if (one1 < ano1) {
                        returnVal = -1;
                    } else if (one1 > ano1) {
                        returnVal = 1;
                    } else if (one1 == ano1) {
                        returnVal = 0;
                    }
                } else {
                    if (one1 > ano1) {
                        returnVal = -1;
                    } else if (one1 < ano1) {
                        returnVal = 1;
                    } else if (one1 == ano1) {
                        returnVal = 0;
                    }
                }
            }catch (Exception e){}
            return returnVal;
        }
        /**
         * Text that does not parse, null, and NaN all become null, so they share one place at the
         * end of the order.
         */
        private Double parseCost(String s) {
            try {
                Double d = Double.parseDouble(s);
                return d.isNaN() ? null : d;
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Posts the offer id, the user id and the type ("like" or "unlike"). Only a trimmed reply of
     * exactly "yes" counts as success and shows the matching toast; any other reply asks the user
     * to try again. A network error only closes the dialog.
     */
    private void setLike(final String did,final String type)
    {
        final ProgressDialog pDialog;
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("loading data...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_like,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        try {
                            if(response.trim().equals("yes"))
                            {
                                if(type.equalsIgnoreCase("like")) {
                                    Toast.makeText(AllDistribotorship.this, "Like !", Toast.LENGTH_SHORT).show();
                                }else if(type.equalsIgnoreCase("unlike"))
                                {
                                    Toast.makeText(AllDistribotorship.this, "Unlike !", Toast.LENGTH_SHORT).show();
                                }
                            }
                            else
                            {
                                Toast.makeText(AllDistribotorship.this, "try again !", Toast.LENGTH_SHORT).show();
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
                params.put("type",type );
                return params;
            }
        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        // The dialog is shown only after the request is built, just before it is queued.
        pDialog.show();
        requestQueue.add(stringRequest);
    }


}
