/*
 * Shows the signed-in user's orders as a paged, searchable list of cards, and each card opens that
 * order's detail screen. onCreate reads the user id, sets up the RecyclerView and requests the
 * first page. A scroll listener then asks for the next page once the last row is visible, and the
 * search view sends a new server request on every text change. loadproduct posts the user id and a
 * start value, parses the "order" array, and either installs a new Orderadapter or hands the rows
 * to Myhandler to append. The shared fields callfor, isLoading and recordcount decide whether a
 * response replaces or extends the list, and whether another page may be requested.
 */
package my.apparel.hub.app;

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

public class OrderMastare extends AppCompatActivity{
    String UID;
    /**
     * Row count of the last parsed response; the scroll listener asks for another page only while
     * it equals 10.
     */
    int recordcount=0;
    ConnectionDetector cd;
    /**
     * "reload" makes the next response replace the adapter and show the blocking dialog; "more"
     * appends through mhandler without the dialog. The scroll listener sets it to "more" and the
     * search listener sets it back to "reload".
     */
    String callfor="reload";
    String itfrom="normal";
    String url="https://www.shopserver.example/Mobileapp/Retailter/getMaterOrder.php";
    RecyclerView list;
    Orderadapter adapter;
    ArrayList<SetGetMethod> result;
    public Handler mhandler;
    LinearLayoutManager mLayoutManager;
    /**
     * True from the moment a next-page load starts until its rows are appended or it fails, so
     * further scroll events cannot start a second page request.
     */
    public boolean isLoading = false;
    /**
     * Inline progress view shown while a next page loads, used instead of the blocking dialog.
     */
    LinearLayout loadprogress;
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                overridePendingTransitionEnter();
        setContentView(R.layout.activity_order_mastare);
        try{
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);        }catch(Exception e){}
        setTitle("My Orders");
        UID= SaveSharedPreference.getUserId(this);
        cd=new ConnectionDetector(this);


        // Created on the main thread, so its messages run on the UI thread, where views may be
        // changed.
        mhandler = new Myhandler();
        list=(RecyclerView)findViewById(R.id.ordermastrelist);

        loadprogress=(LinearLayout)findViewById(R.id.llllprogressorder);
           // A one-column grid; the scroll listener depends on its child count and first visible
           // position.
           mLayoutManager = new GridLayoutManager(OrderMastare.this, 1);
        list.setLayoutManager(mLayoutManager);
        if(cd.isConnectingToInternet()){
            loadproduct("0");
        }else {
            InternetError.showerro(this);
        }
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled( RecyclerView recyclerView, int dx, int dy) {
                int currentItems = mLayoutManager.getChildCount();
                int totalItems = mLayoutManager.getItemCount();
                int scrollOutItems = mLayoutManager.findFirstVisibleItemPosition();

                System.out.println("ddd****************"+mLayoutManager.findLastVisibleItemPosition());
                if(!isLoading) {
                    // The sum equals the total only when the last row is on screen: for example, 4
                    // rows shown from position 6 out of 10 gives 4 + 6 = 10. A previous response
                    // with exactly 10 rows allows another request; a shorter one stops paging.
                    if((currentItems + scrollOutItems == totalItems)&&(recordcount==10)){
                        //End of list
                        isLoading = true;
                        // Message 0 only reveals loadprogress; the request itself is sent directly
                        // below.
                        mhandler.sendEmptyMessage(0);
                        callfor="more";
                        // The current item count becomes the offset, so with 10 rows loaded the
                        // server is asked to start at "10".
                        int rf=mLayoutManager.getItemCount();
                        loadproduct(""+rf);
                    }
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
        // The queue is created lazily on the first load, so it may still be null here; stopping it
        // halts its dispatchers, so queued requests are not processed after the screen is
        // destroyed.
        if(requestQueue!=null){
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The transition is overridden after finish so the slide-out animation applies to this
        // screen's exit.
        finish();
        overridePendingTransitionExit();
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
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                try{
                    // Clearing the query reloads the first page with no search.
                    if(newText.isEmpty()){

                        callfor="reload";
                        loadproduct("0");
                    }else {
                        try{
                            // Each keystroke sends a new server search and replaces the whole
                            // list; the query travels in the start field behind a "search-"
                            // prefix.
                            callfor="reload";
                            loadproduct("search-"+newText);
                        }catch (Exception e){
                            Toast.makeText(OrderMastare.this,"Record Not Found !",Toast.LENGTH_SHORT).show();
                        }
                    }

                }catch (Exception e){
                    Toast.makeText(OrderMastare.this,"Record Not Found !",Toast.LENGTH_SHORT).show();
                }

                return true;
            }
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView run its default submit action, since results
                // already follow each text change.
                return false;
            }
        };
        searchView.setOnQueryTextListener(textChangeListener);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the home screen and closes this one; the event still passes on to super.
        if (item.getItemId() == R.id.gohome) {
            Intent i = new Intent(this, BottomHome.class);
            startActivity(i);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * st is "0", a numeric offset, or "search-" plus a query. It is posted with the user id. Each
     * call reuses the activity's RequestQueue.
     */
    private void loadproduct(final String st) {
        // A new dialog is built on each call but shown only for reloads and searches; next-page
        // loads rely on loadprogress instead.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        if(!callfor.equalsIgnoreCase("more")){
            pDialog.show();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing so the dialog closes even when the JSON is bad.
                        pDialog.dismiss();

                        try {
                            JSONObject obj = new JSONObject(response);

                            // A response without an "order" array throws JSONException, which is
                            // handled below.
                            JSONArray heroArray = obj.getJSONArray("order");

                            result=new ArrayList<SetGetMethod>();
                            // Stored before the rows are parsed, so the scroll listener's
                            // page-size check reflects this response.
                            recordcount=heroArray.length();
                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);
                                SetGetMethod it=new SetGetMethod();
                                it.setOrderMId(c.getString("oid"));
                                it.setOrderMDate(c.getString("dt"));
                                it.setOrderMStatus(c.getString("status"));

                                result.add(it);

                            }
                            // callfor is read when the response arrives, not when the request was
                            // sent.
                            if(callfor.equalsIgnoreCase("more")){
                                // Appending goes through mhandler message 1, which also hides
                                // loadprogress and clears isLoading.
                                Message msg = mhandler.obtainMessage(1, result);
                                mhandler.sendMessage(msg);

                            }else {
                                // A new adapter replaces the previous one and all its rows, so
                                // both reloads and searches show only this response.
                                adapter = new Orderadapter(OrderMastare.this, result);
                                list.setAdapter(adapter);
                                if(result.isEmpty()){
                                    NoRecord.show(OrderMastare.this);
                                }

                            }





                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Resets the paging state so that a later scroll can try the next page
                            // again.
                            loadprogress.setVisibility(View.GONE);
                            isLoading = false;
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                     // A network or server error resets the same paging state as a parse failure,
                     // and the list keeps its current rows.
                     pDialog.dismiss();
                     loadprogress.setVisibility(View.GONE);
                     isLoading = false;
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                //Creating parameters
                Map<String, String> params = new HashMap<String, String>();

                //Adding parameters
                params.put("id", UID);
                params.put("start", st);


                //returning parameters
                return params;
            }
        };

        //Creating a Request Queue
        if(requestQueue==null){
            // Built once and reused by every later load; onDestroy stops it.
            requestQueue = Volley.newRequestQueue(this);
        }

        //Adding request to the queue
        requestQueue.add(stringRequest);
    }
    /**
     * Applies paging updates on the UI thread: message 0 shows the inline progress, and message 1
     * appends the rows carried in msg.obj to the current adapter. Case 1 relies on an adapter
     * already set by an earlier reload.
     */
    public class Myhandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    loadprogress.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    adapter.AddMore((ArrayList<SetGetMethod>) msg.obj);
                    loadprogress.setVisibility(View.GONE);
                    isLoading = false;
                    break;
            }
        }
    }
    /**
     * Binds order rows to cards. itemlist is the same list object passed in, so AddMore and filter
     * change it in place. arraylist is a copy of the rows present at construction, and filter
     * matches against that copy.
     */
    public class  Orderadapter  extends RecyclerView.Adapter<Orderadapter.MyViewHolder> {

        private Context mContext;
        private ArrayList<SetGetMethod> itemlist;
        private List<Integer> selectedIds = new ArrayList<Integer>();
        private ArrayList<SetGetMethod> arraylist;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtorid,txtdt,txtstatus;
            public FrameLayout frameLayout;
            public CardView card;
            public MyViewHolder(View view) {
                super(view);
                txtorid = (TextView) view.findViewById(R.id.txtomorid);
                txtstatus = (TextView) view.findViewById(R.id.txtomstatus);
                txtdt = (TextView) view.findViewById(R.id.txtomdt);
                card = (CardView) view.findViewById(R.id.card_viewmastre);

            }
        }


        @Override
        public Orderadapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.odermastaradapter, parent, false);

            return new Orderadapter.MyViewHolder(itemView);
        }

        public Orderadapter(Context mContext, ArrayList<SetGetMethod> albumList) {
            this.mContext = mContext;
            this.itemlist = albumList;

            arraylist = new ArrayList<SetGetMethod>();
            arraylist.addAll(itemlist);


        }
        /**
         * Extends only the displayed list; arraylist keeps the rows from construction, so filter
         * does not see appended pages.
         */
        public void AddMore(ArrayList<SetGetMethod> listdata) {
            itemlist.addAll(listdata);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final SetGetMethod s = itemlist.get(position);
            holder.txtorid.setText(s.getOrderMId());
            // Dates arrive as year-month-day text and are shown as day, full month name and year.
            // SimpleDateFormat.parse reads from the start of the string, so any trailing text such
            // as a time is ignored.
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date myDate = null;
            try {
                myDate = timeFormat.parse(s.getOrderMDate());
            } catch (ParseException e) {
                holder.txtdt.setText(s.getOrderMDate());
            }
            // Unparseable dates keep their raw text
            if (myDate != null) {
                // The month name follows the device's default locale.
                SimpleDateFormat timeFormat1 = new SimpleDateFormat("dd MMMM yyyy");
                String finalDate = timeFormat1.format(myDate);
                holder.txtdt.setText(finalDate);
            }
            holder.txtstatus.setText(s.getOrderMStatus());
            // Opens MyOrder and passes the row's order id as the extra "id".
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
         * Case-insensitive substring match on the order id or the status, using the default
         * locale; an empty string restores every row of arraylist. The matches overwrite itemlist,
         * which is the same list object the adapter was built with.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            itemlist.clear();
            if (charText.length() == 0) {
                itemlist.addAll(arraylist);
            } else {
                for (SetGetMethod wp : arraylist) {
                    if (wp.getOrderMId().toLowerCase(Locale.getDefault())
                            .contains(charText) || wp.getOrderMStatus().toLowerCase(Locale.getDefault()).contains(charText)) {
                        itemlist.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }
        @Override
        public int getItemCount() {
            // Reflects in-place changes from AddMore and filter, because both modify itemlist
            // itself.
            return itemlist.size();
        }
    }
}
