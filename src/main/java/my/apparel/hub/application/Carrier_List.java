/*
 * Shows a scrolling list of candidates fetched as JSON by Volley POST requests, with a search box,
 * a filter dialog and more rows loaded as the user reaches the end of the list. Each fetch goes
 * through loaddataList, which either builds a new adapter (a reload) or passes the parsed page to
 * Myhandler to append (a "more" load). The fields callfor, itfrom, reloads, recordcount and
 * isLoading are shared by the scroll listener, the search and filter callbacks and the response
 * handlers. Together they decide which kind of load runs and whether a reply is still wanted.
 */
package my.apparel.hub.application;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Carrier_List extends AppCompatActivity{
    ListView list;
    carrieAdapter adapter;
    String url="https://www.jobportal.example/Mobileapp/CarrierPortal/getcarrierlist.php";
    String url_filter="https://www.jobportal.example/Mobileapp/CarrierPortal/filtercarrierlist.php";
    /**
     * Rows parsed from the latest reply; a reload's adapter holds this same list object, and each
     * reply assigns a fresh list.
     */
    ArrayList<CarrierSetGet> result;
    FloatingActionButton btfilter;
    /**
     * Row count of the last accepted reply; onScroll asks for another page only when this is
     * exactly 10, so a short page ends paging.
     */
    int recordcount=0;
    /**
     * "more" marks a paging load; any other value makes loaddataList treat the call as a full
     * reload.
     */
    String callfor="reload";
    public View ftview;
    String floc="",fdesg="",fexp="";
    public Handler mhandler;
    /**
     * Set when a page request starts and cleared only by Myhandler's case 1, so onScroll cannot
     * start a second page request meanwhile.
     */
    public boolean isLoading = false;
    /**
     * "filter" makes paging reuse the filter endpoint and values; any other value pages through
     * the plain list with fsearch.
     */
    String itfrom="normal";
    String fsearch="";
    RequestQueue requestQueue;
    /**
     * Incremented by every reload so that replies from older reloads can be told apart and
     * dropped.
     */
    int reloads=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransitionEnter();
        // The enter transition is set before the layout is inflated.
        setContentView(R.layout.activity_carrier__list);
        setTitle("Candidate List");
        list=(ListView) findViewById(R.id.carilist);
        btfilter=(FloatingActionButton)findViewById(R.id.fabfilter);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ftview = inflater.inflate(R.layout.footerbar,null);
        mhandler = new Myhandler();
        // Connectivity is checked only for this first load; later search, filter and paging
        // requests are sent without the check.
        if(new ConnectionDetector(this).isConnectingToInternet()){
            loaddataList(url, "", "", "", "0");
        }
        else
            InternetError.showerro(this);
        btfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showfilter();
            }
        });
          list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                        CarrierSetGet o= (CarrierSetGet) parent.getItemAtPosition(position);
                        // Tapping the footer row yields null here, since addFooterView without a
                        // data object stores none for it.
                        if (o == null) return;
                        String str=o.getCID();
                        Intent intent=new Intent(Carrier_List.this,CandidateDetails.class);
                        intent.putExtra("id",str);
                        startActivity(intent);
                    }
                });
        // getSupportActionBar can return null, and the try keeps that from stopping onCreate.
        try{
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        catch (Exception e){}
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires on every scroll callback, so both the isLoading flag and the page-size
                // check are needed to avoid repeated requests at the bottom.
                if(view.getLastVisiblePosition() == totalItemCount-1 && list.getCount()>=10 && isLoading == false){
                    if(recordcount==10){
                        isLoading = true;
                        // The footer message is only queued, so the count read below is taken
                        // before the footer is added and equals the number of data rows.
                        mhandler.sendEmptyMessage(0);
                        // Must be set before loaddataList, which reads callfor to treat this call
                        // as a paging load.
                        callfor = "more";
                        // The current row count is the offset, so with 10 rows shown the next
                        // request sends start "10".
                        int rf=list.getCount();
                        if(itfrom.equalsIgnoreCase("filter"))
                            loaddataList(url_filter, floc, fdesg, fexp, "" + rf);
                        else
                            loaddataList(url, fsearch, "", "", "" + rf);
                    }
                }
            }
        });
    }

    /**
     * Runs list changes for paging on the main thread: case 0 shows the loading footer, and case 1
     * appends a page, removes the footer and re-enables paging.
     */
    public class Myhandler extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    list.addFooterView(ftview);
                    break;
                case 1:
                    // An empty page is also sent here after an error, so the footer and isLoading
                    // are always reset.
                    adapter.AddMore((ArrayList<CarrierSetGet>) msg.obj);
                    list.removeFooterView(ftview);
                    isLoading = false;
                    break;
            }
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setQueryHint("Search Name ");
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {

            // Every keystroke starts a fresh reload, with the text sent as the loc parameter;
            // typing "r" then "ra" sends two requests, and the reply to "r" is ignored if it
            // arrives last.
            public boolean onQueryTextChange(String newText) {
                // Clearing the box returns to the unfiltered list from the first row.
                if (newText.toString().isEmpty()) {
                    callfor="reload";
                    fsearch="";
                    itfrom="normal";
                    loaddataList(url, "", "", "", "0");
                } else {
                    try {
                        callfor="reload";
                        fsearch=newText.toString();
                        itfrom="normal";
                        loaddataList(url, "" + newText.toString(), "", "", "0");
                    }
                    catch (Exception e) {
                        Toast.makeText(Carrier_List.this, "Record Not Found !", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }

            // Returning false lets the SearchView handle the submit itself; results already follow
            // each text change.
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Going home starts BottomHome and closes this screen.
        if (item.getItemId() == R.id.gohome) {
            Intent intent = new Intent(this, BottomHome.class);
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Routes the toolbar up arrow through onBackPressed so it uses the same exit animation.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    @Override
    protected void onDestroy() {
        // Cancels pending requests so no reply arrives after the activity is gone.
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }
    public void onBackPressed() {
        finish();
        // Called right after finish so the slide-out animation replaces the default one.
        overridePendingTransitionExit();
    }
    /**
     * Posts loc, desg, exp and start to urls and parses the "carrie" array into CarrierSetGet
     * rows; the mode is fixed from callfor at call time.
     */
    private void loaddataList(final String urls, final String loc, final String desg, final String exp,final String  st) {

        // Each call gets its own dialog, which both the success and error paths dismiss.
        final Dialog loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle("loading data...");
        loadingDialog.setCanceledOnTouchOutside(true);
        final boolean more = callfor.equalsIgnoreCase("more");
        // A paging load keeps the current reload number, while a reload takes the next one; a
        // reply whose number is behind reloads has been overtaken.
        final int seq = more ? reloads : ++reloads;
        if(!more)
            loadingDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urls,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                       loadingDialog.dismiss();
                        // A reply that a newer search or reload overtook is dropped.
                        if (!more && seq != reloads)
                            return;
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray heroArray = obj.getJSONArray("carrie");
                            result = new ArrayList<CarrierSetGet>();
                            // Set from every response, reloads included (but not a page dropped
                            // below), so the page-size check in onScroll reflects the latest load.
                            if (!more || callfor.equalsIgnoreCase("more"))
                                recordcount = heroArray.length();
                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);
                                CarrierSetGet it = new CarrierSetGet();
                                it.setCID(c.getString("id"));
                                it.setName(c.getString("nm"));
                                it.setAddress(c.getString("adrs"));
                                it.setState(c.getString("state"));
                                it.setCity(c.getString("city"));
                                it.setTotalExp(c.getString("exp"));
                                // Spaces are encoded so the image URL can be loaded by Picasso in
                                // getView.
                                it.setImg(c.getString("img").replace(" ", "%20"));
                                it.setHeadline(c.getString("head"));
                                String edd = removelastcomma(c.getString("edu"));
                                it.setEducation(edd);
                                result.add(it);
                            }
                            // A "more" load appends through the handler, which also removes the
                            // footer and clears isLoading. Any other load builds a new adapter
                            // and replaces the whole list.
                            if (more) {
                                // A reload started meanwhile replaces the list, so this page is dropped.
                                if (!callfor.equalsIgnoreCase("more"))
                                    result.clear();
                                // Sent even when empty so that Myhandler always removes the footer
                                // and clears isLoading.
                                Message msg = mhandler.obtainMessage(1, result);
                                mhandler.sendMessage(msg);
                            } else {
                                adapter = new carrieAdapter(Carrier_List.this, result);
                                list.setAdapter(adapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed reply on a reload leaves the current list as it was, but
                            // a paging load still needs the reset message.
                            if (more)
                                mhandler.sendMessage(mhandler.obtainMessage(1, new ArrayList<CarrierSetGet>()));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingDialog.dismiss();
                        // On a network error a reload leaves the list unchanged, while paging
                        // sends an empty page to undo the footer and isLoading.
                        if (more)
                            mhandler.sendMessage(mhandler.obtainMessage(1, new ArrayList<CarrierSetGet>()));
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                //Creating parameters
                Map<String, String> params = new HashMap<String, String>();
                //Adding parameters
                params.put("loc", loc);
                params.put("desg", desg);
                params.put("exp", exp);
                // start is the zero-based row offset: "0" for a reload, or the current row count
                // for paging.
                params.put("start", st);
                return params;
            }
        };
        // One queue is created on first use and reused for all later requests until onDestroy
        // stops it.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
    // Strips a trailing comma, if any
    public String removelastcomma(String str) {
        // Null and empty input are returned unchanged; "B.Sc,MBA," becomes "B.Sc,MBA". Only one
        // trailing comma is removed.
        if (str != null && str.length() > 0 && str.charAt(str.length() - 1) == ',') {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }
    /**
     * Builds the filter dialog with location, designation and experience fields whose values are
     * used for the filter request and its paging.
     */
    public void showfilter(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.carrie_filter, null);
        dialogBuilder.setView(dialogView);
        final TextView edloc = (EditText) dialogView.findViewById(R.id.edfilloc);
        final TextView eddesg=(EditText) dialogView.findViewById(R.id.edfildesg);
        final TextView edexp=(EditText)dialogView.findViewById(R.id.edfilexp);
        dialogBuilder.setTitle("Filter");
        // The button labelled Cancel is registered as the positive button and only closes the
        // dialog.
        dialogBuilder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();

            }
        });
        // The button labelled Apply is registered as the negative button; it saves the three
        // values and reloads from row 0 through the filter endpoint.
        dialogBuilder.setNegativeButton("Apply", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                floc = edloc.getText().toString();
                fdesg = eddesg.getText().toString();
                fexp = edexp.getText().toString();
                // Any value other than "more" makes loaddataList run a full reload.
                callfor = "realod";
                itfrom="filter";
                loaddataList(url_filter, floc, fdesg, fexp, "0");
            }
        });
        AlertDialog b = dialogBuilder.create();
        b.show();
    }
    /**
     * Backs the ListView with the shared row list, which is appended by AddMore and rebuilt by
     * filter.
     */
    public class carrieAdapter extends BaseAdapter {
        Context context;
        private ArrayList<CarrierSetGet> itemDetailsrrayList = null;
        private ArrayList<CarrierSetGet> arraylist;
        public carrieAdapter() {
        }
        public carrieAdapter(Context context, ArrayList<CarrierSetGet> collection) {
            this.context = context;
            this.itemDetailsrrayList = collection;
            // A separate copy of the first page, kept as the source for filter, which clears and
            // refills itemDetailsrrayList from it.
            arraylist = new ArrayList<CarrierSetGet>();
            arraylist.addAll(itemDetailsrrayList);
        }
        /**
         * Appends in place to the list this adapter was built with, so the rows already shown keep
         * their positions.
         */
        public void AddMore(ArrayList<CarrierSetGet> listdata){
            itemDetailsrrayList.addAll(listdata);
            notifyDataSetChanged();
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
            // Uses the position as the id because rows carry no numeric id of their own.
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View row = convertView;
            ViewHolder holder;
            // Inflates and caches the row's views only for a new row; recycled rows reuse the
            // ViewHolder stored in the tag.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.carrie_adapter, parent, false);
                System.out.println("Position*****************"+position);
                holder = new ViewHolder();
                holder.nm = (TextView) row.findViewById(R.id.txtcrnm);
                holder.adrs = (TextView) row.findViewById(R.id.txtcradrs);
                holder.edu = (TextView) row.findViewById(R.id.txtcredu);
                holder.head = (TextView) row.findViewById(R.id.txtcrhead);
                holder.itemImage = (ImageView) row.findViewById(R.id.imgcarripic);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }
            ImageView itemImage = holder.itemImage;
            CarrierSetGet newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {
                holder.nm.setText(newsItem.getName());
                holder.adrs.setText(newsItem.getAddress());
                holder.edu.setText(newsItem.getEducation());
                holder.head.setText(newsItem.getHeadline());
                String path = newsItem.getImg();
                // Picasso shows the placeholder until the image arrives; rows with a null path
                // keep whatever image the recycled row last showed.
                if(path!=null)
                    Picasso.with(context).load(path).placeholder(R.drawable.uploadlogo).into(holder.itemImage);
            }
            return row;

        }
        /**
         * Matches the lower-cased text as a substring of each saved row's name, so "an" keeps both
         * "Anita" and "Ryan"; empty text restores every saved row.
         */
        public void filter(String charText) {

            charText = charText.toLowerCase(Locale.getDefault());
            itemDetailsrrayList.clear();

            if (charText.length() == 0) {
                itemDetailsrrayList.addAll(arraylist);

            } else {
                for (CarrierSetGet wp : arraylist) {
                    if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        itemDetailsrrayList.add(wp);

                    }


                }
            }
            notifyDataSetChanged();
        }
        /**
         * Holds the row's views so getView can skip findViewById on recycled rows.
         */
        private class ViewHolder {
            TextView nm;
            TextView adrs;
            TextView edu;
            TextView head;
            ImageView itemImage;
        }
    }
    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }

    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }
}
