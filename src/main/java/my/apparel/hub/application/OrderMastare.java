/*
 * Shows the stored user's orders in a one-column list, fetched by POST from a remote endpoint in
 * pages and through a search box. loadproduct is the only path to the server: it sends the user id
 * and a start value, parses the "order" array into SetGetMethod rows, and then either replaces the
 * adapter or, for a page load, hands the rows to Myhandler to append. The fields callfor,
 * isLoading, recordcount and reqseq are shared by the scroll listener, the search listener and the
 * Volley callbacks, all of which run on the main thread. Tapping a row opens MyOrder with that
 * order's id.
 */
package my.apparel.hub.application;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderMastare extends AppCompatActivity {
    /**
     * Built anew by every whole-list load, and page loads append to it through Myhandler. Page
     * loads only start once the list already has rows, so it is set by then.
     */
    Orderadapter adapter;
    RecyclerView list;
    String UID;
    /**
     * Replaced on every parsed reply; a whole-list load hands this same list object to the new
     * adapter, which then grows it with later pages.
     */
    ArrayList<SetGetMethod> result;
    ConnectionDetector cd;
    /**
     * Row count of the latest accepted reply, or 0 after a search; scroll paging continues only
     * while it equals 10, the page size this code expects.
     */
    int recordcount = 0;
    /**
     * Either "reload" or "more". loadproduct reads it when it starts, so each caller sets it just
     * before calling; it starts as "reload" for the first load in onCreate.
     */
    String callfor = "reload";
    String itfrom = "normal";
    /**
     * True from the scroll trigger until the page reply is appended or fails, so repeated
     * onScrolled calls cannot ask for the same page twice.
     */
    public boolean isLoading = false;
    /**
     * Created in onCreate on the main thread, so its messages are handled there too.
     */
    public Handler mhandler;
    LinearLayout loadprogress;
    LinearLayoutManager mLayoutManager;
    /**
     * Made on the first load and stopped in onDestroy so its dispatchers end with the screen.
     */
    RequestQueue requestQueue;
    /** Counts the loads that replace the list, so a reply that a newer one overtook is dropped. */
    int reqseq = 0;
    String url = "https://www.retail-portal.example/Mobileapp/Retailter/getMaterOrder.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_order_mastare);
        // getSupportActionBar returns null when the theme has no action bar; the exception is
        // swallowed and only the up arrow is lost.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        } catch (Exception e) {
        }
        setTitle("My Orders");
        UID = SaveSharedPreference.getUserId(OrderMastare.this);
        cd = new ConnectionDetector(OrderMastare.this);
        mhandler = new Myhandler();
        list = (RecyclerView) findViewById(R.id.ordermastrelist);
        loadprogress = (LinearLayout) findViewById(R.id.llllprogressorder);
        mLayoutManager = new GridLayoutManager(OrderMastare.this, 1);
        list.setLayoutManager(mLayoutManager);
        // Only this first load checks connectivity; later loads report a failure only through the
        // error listener.
        if (cd.isConnectingToInternet()) {
            loadproduct("0");
        } else {
            InternetError.showerro(OrderMastare.this);
        }
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int currentItems = mLayoutManager.getChildCount();
                int totalItems = mLayoutManager.getItemCount();
                int scrollOutItems = mLayoutManager.findFirstVisibleItemPosition();
                System.out.println("ddd****************" + mLayoutManager.findLastVisibleItemPosition());
                // The last row is in view when the first visible position plus the visible child
                // count reaches the item count, e.g. 4 + 6 = 10 rows. Another page is asked for
                // only if the last reply held exactly 10 rows, since a shorter reply means there
                // are no more.
                if (!isLoading && (currentItems + scrollOutItems) == totalItems && recordcount == 10) {
                    isLoading = true;
                    mhandler.sendEmptyMessage(0);
                    // Must be set before loadproduct reads it, so the reply is appended and is
                    // checked for staleness by the page rules.
                    callfor = "more";
                    // The next start offset is the number of rows already shown, e.g. 10 rows give
                    // start "10".
                    int rf = mLayoutManager.getItemCount();
                    loadproduct(rf + "");
                }
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransitionExit();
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_search, menu);
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    // An emptied box reloads the first page rather than filtering locally. Any
                    // other text sends "search-" plus the text as the start value, one request per
                    // keystroke, and reqseq drops the replies that newer keystrokes overtook.
                    if (newText.isEmpty()) {
                        callfor = "reload";
                        loadproduct("0");

                    } else {
                        try {
                            callfor = "reload";
                            loadproduct("search-" + newText);
                        } catch (Exception e) {
                            Toast.makeText(OrderMastare.this, "Record Not Found !", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(OrderMastare.this, "Record Not Found !", Toast.LENGTH_SHORT).show();

                }


                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView carry out its default submit action.
                return false;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item starts BottomHome and closes this screen; every item still reaches the
        // superclass.
        if (item.getItemId() == R.id.gohome) {
            Intent in = new Intent(OrderMastare.this, BottomHome.class);
            startActivity(in);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * st is either a start offset for paging or "search-" plus the typed text. The mode and
     * sequence number are captured here, so the reply is handled by the rules of the call that
     * sent it even if callfor or reqseq change in the meantime.
     */
    private void loadproduct(final String st) {
        final String mode = callfor;
        // Page loads reuse the current number, so a page reply survives only if no reload or
        // search started after it. For example, with reqseq 3 a page is sent with 3, then typing
        // raises reqseq to 4, and the page reply sees 3 != 4 and is dropped.
        final int seq = mode.equalsIgnoreCase("more") ? reqseq : ++reqseq;
        final ProgressDialog pDialog = new ProgressDialog(OrderMastare.this);
        pDialog.setMessage("wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
         // Page loads show the footer row from Myhandler instead of this dialog.
         if(!callfor.equalsIgnoreCase("more"))
         {
             pDialog.show();
          }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        // A stale page reply must still hide the footer and clear isLoading, or
                        // scrolling could never request another page; a stale whole-list reply
                        // leaves both untouched.
                        if (seq != reqseq) {
                            if (mode.equalsIgnoreCase("more")) {
                                loadprogress.setVisibility(View.GONE);
                                isLoading = false;
                            }
                            return;
                        }
                        try {
                            // Extract JSON array from the response
                            JSONObject json = new JSONObject(response);
                            JSONArray heroArray = json.getJSONArray("order");
                            result = new ArrayList<SetGetMethod>();
                            // Set from this response alone, so it decides whether the next scroll
                            // to the bottom asks for another page. A search answers all its rows
                            // at once, so it leaves no page to ask for.
                            recordcount = st.startsWith("search-") ? 0 : heroArray.length();
                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);
                                SetGetMethod it = new SetGetMethod();
                                it.setOrderMId(c.getString("oid"));
                                it.setOrderMDate(c.getString("dt"));
                                it.setOrderMStatus(c.getString("status"));
                                result.add(it);

                            }
                            // Page rows go through the handler and are appended to the current
                            // adapter; any other load replaces the adapter, discarding the old
                            // rows.
                            if(mode.equalsIgnoreCase("more")){
                                Message msg = mhandler.obtainMessage(1, result);
                                mhandler.sendMessage(msg);
                                  }else{
                                adapter = new Orderadapter(OrderMastare.this, result);
                                list.setAdapter(adapter);
                                // Only whole-list loads report that there are no records; an empty
                                // page just stops paging, because recordcount is now 0.
                                if (result.isEmpty()) {
                                    NoRecord.show(OrderMastare.this);
                                  }
                               }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed reply clears the page-load state so a later scroll can
                            // try again.
                            loadprogress.setVisibility(View.GONE);
                            isLoading = false;
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or server error gets the same cleanup as a malformed reply,
                        // and the dialog is closed as well.
                        pDialog.dismiss();
                        loadprogress.setVisibility(View.GONE);
                        isLoading = false;
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The start value carries either the page offset or the search term; the server
                // tells them apart by the "search-" prefix.
                params.put("id", UID);
                params.put("start", st);
                return params;
            }
        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);

    }

    /**
     * Message 0 shows the footer spinner when a page load starts. Message 1 carries a page's rows:
     * it appends them, hides the footer and reopens paging.
     */
    public class Myhandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    loadprogress.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    // The cast relies on message 1 coming only from onResponse, which always sends
                    // an ArrayList of SetGetMethod.
                    adapter.AddMore((ArrayList<SetGetMethod>) msg.obj);
                    loadprogress.setVisibility(View.GONE);
                    isLoading = false;
                    break;

            }
        }

    }

    /**
     * itemlist is the list on screen, which AddMore grows; arraylist is a copy taken at
     * construction that filter searches, so pages appended later are not in the copy.
     */
    public class Orderadapter extends RecyclerView.Adapter<Orderadapter.MyViewHolder> {
        private Context mContext;
        private ArrayList<SetGetMethod> itemlist;
        private ArrayList<SetGetMethod> arraylist;
        private List<Integer> selectedIds = new ArrayList<Integer>();

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView txtdt, txtorid, txtstatus;
            public CardView card;
            public FrameLayout frameLayout;

            public MyViewHolder(View view) {
                super(view);


                txtorid = (TextView) view.findViewById(R.id.txtomorid);
                txtstatus = (TextView) view.findViewById(R.id.txtomstatus);
                txtdt = (TextView) view.findViewById(R.id.txtomdt);
                card = (CardView) view.findViewById(R.id.card_viewmastre);


            }
        }

        public Orderadapter(Context mContext, ArrayList<SetGetMethod> albumList) {
            this.mContext = mContext;
            this.itemlist = albumList;
            this.arraylist = new ArrayList<SetGetMethod>();
            this.arraylist.addAll(itemlist);
        }

        /**
         * Appends to the shown list only, and notifyDataSetChanged redraws every row.
         */
        public void AddMore(ArrayList<SetGetMethod> listdata) {
            itemlist.addAll(listdata);
            notifyDataSetChanged();

        }

        @Override
        public OrderMastare.Orderadapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.odermastaradapter, parent, false);

            return new OrderMastare.Orderadapter.MyViewHolder(itemView);

        }

        @Override
        public void onBindViewHolder(final OrderMastare.Orderadapter.MyViewHolder holder, final int position) {
            final SetGetMethod s = itemlist.get(position);
            holder.txtorid.setText(s.getOrderMId());
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date myDate = null;
            // DateFormat.parse(String) reads from the start and may leave trailing text unread, so
            // a value with a time after the date still parses.
            try {
                myDate = timeFormat.parse(s.getOrderMDate());
            } catch (ParseException e) {
                holder.txtdt.setText(s.getOrderMDate());
            }
            // Unparsable dates keep the raw text set above
            if (myDate != null) {
                // Reformats as day, full month name and year in the device's default locale.
                SimpleDateFormat timeFormat1 = new SimpleDateFormat("dd MMMM yyyy");
                String finalDate = timeFormat1.format(myDate);
                holder.txtdt.setText(finalDate);
            }
            holder.txtstatus.setText(s.getOrderMStatus());
            // The listener is set again on every bind, so a recycled card opens the order it
            // currently shows.
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OrderMastare.this, MyOrder.class);
                    intent.putExtra("id", s.getOrderMId().toString());
                    startActivity(intent);
                }
            });

        }

        public SetGetMethod getItem(int position) {
            return itemlist.get(position);
        }

        public void setSelectedIds(List<Integer> selectedIds) {
            this.selectedIds = selectedIds;
            notifyDataSetChanged();
        }

        /**
         * Matches the text as a lower-case substring of the id or the status over the
         * construction-time copy; empty text restores that whole copy. It clears itemlist, which
         * is the same object as result.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            itemlist.clear();
            if (charText.length() != 0) {
                for (SetGetMethod wp : arraylist) {
                    if ((wp.getOrderMId().toLowerCase(Locale.getDefault()).contains(charText))
                            || (wp.getOrderMStatus().toLowerCase(Locale.getDefault()).contains(charText))) {
                        itemlist.add(wp);
                    }
                }
            } else {

                itemlist.addAll(arraylist);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return itemlist.size();
        }


    }

}
