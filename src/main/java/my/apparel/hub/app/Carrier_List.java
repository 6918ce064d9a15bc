/*
 * Shows a scrolling list of candidates loaded by POST requests that return a JSON "carrie" array,
 * and lets the user narrow it by live name search or by a location, designation and experience
 * filter dialog. Every load goes through loaddataList, which replaces the adapter for first pages
 * and hands later pages to Myhandler to append. Paging is started by the scroll listener and
 * guarded by isLoading, recordcount and loadseq, which together stop duplicate page requests and
 * discard pages made stale by a newer request. The fields floc, fdesg, fexp, fsearch and itfrom
 * keep the last query so later pages repeat it.
 */
package my.apparel.hub.app;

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

public class Carrier_List extends AppCompatActivity {

    ListView list;
    /**
     * Replaced by a new instance on each first-page response; Myhandler appends later pages to
     * whichever instance is current.
     */
    carrieAdapter adapter;
    FloatingActionButton btfilter;
    /**
     * Reassigned on every response; an adapter built from a first page keeps that same list object
     * as its backing list.
     */
    ArrayList<CarrierSetGet> result;

    String url="https://www.portal.example/Mobileapp/CarrierPortal/getcarrierlist.php";
    String url_filter="https://www.portal.example/Mobileapp/CarrierPortal/filtercarrierlist.php";
    /**
     * Row count of the latest accepted response; paging continues only while it equals 10, so a
     * shorter page ends the paging.
     */
    int recordcount=0;
    /**
     * Only the value "more" is tested: it marks the next request as an appended page, and any
     * other value makes the response replace the list and shows the loading dialog.
     */
    String callfor="reload";
    /**
     * Last values applied from the filter dialog, resent with each later page while itfrom is
     * "filter".
     */
    String floc="",fdesg="",fexp="";
    /**
     * Loading row shown under the list while a page is pending; added and removed only through
     * mhandler.
     */
    public View ftview;
    public Handler mhandler;//for update list view when scroll list view
    /**
     * Set before a page request and cleared only by Myhandler message 1, which every page outcome
     * sends, so one page request is outstanding at a time.
     */
    public boolean isLoading=false;
    /**
     * Becomes "filter" once a filter is applied and "normal" again on a search, and then decides
     * which URL later pages come from.
     */
    String itfrom="normal";
    /**
     * Current search text, sent as the "loc" parameter when paging the unfiltered list.
     */
    String fsearch="";
    /**
     * Incremented by each request; a page response whose captured number no longer equals it has
     * been superseded.
     */
    int loadseq=0;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_carrier__list);
        this.setTitle("Candidate List");
        list = (ListView)findViewById(R.id.carilist);
        btfilter=(FloatingActionButton)findViewById(R.id.fabfilter);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
        // The footer is inflated once and the same view is added and removed for every page.
        ftview=inflater.inflate(R.layout.footerbar, null);
        // A Handler built with no looper argument binds to the main thread here, so its messages
        // change views on the UI thread.
        mhandler=new Myhandler();



        // The first page is requested only with a connection, starting at offset "0" with empty
        // criteria.
        if (new ConnectionDetector(this).isConnectingToInternet()) {
            loaddataList(url,"","","","0");
        } else {
            InternetError.showerro(this);
        }



        btfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             showfilter();
            }
        });




        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                // Get the data item for this position
                CarrierSetGet o = (CarrierSetGet) parent.getItemAtPosition(position);
                // The candidate id is passed as the "id" extra to the details screen.
                String cid = o.getCID();

                Intent ad = new Intent(Carrier_List.this,CandidateDetails.class);
                ad.putExtra("id", cid);
                startActivity(ad);
            }
        });
        try {
            // getSupportActionBar can return null when the theme has no action bar; the exception
            // is swallowed so the screen still opens.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {}


        // on Scroll Last item of list
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }
            @Override
            public void onScroll(AbsListView absListView, int firstvisibleitem, int visibleitemcount, int totalitemcount) {
                // when lastitem of listview reached
                if (absListView.getLastVisiblePosition() == totalitemcount - 1 && list.getCount() >= 10 && isLoading == false && recordcount == 10) {

                    isLoading = true;
                    // The footer is added through the handler queue, after this scroll callback
                    // returns.
                    mhandler.sendEmptyMessage(0);
                    callfor = "more";
                    // The offset for the next page is the number of rows already shown.
                    int rf = list.getCount();

                    // Paging repeats the last applied filter values; otherwise it pages the
                    // unfiltered list with the current search text.
                    if(itfrom.equalsIgnoreCase("filter")){
                        loaddataList(url_filter,floc,fdesg,fexp,""+rf);
                    }else{
                        loaddataList(url,fsearch,"","",""+rf);
                    }

                }

            }
        });






    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setQueryHint("Search Name ");
        SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // This will be Invoked by pressing the search Button available on the Search View
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing switches paging back to the unfiltered URL, so an applied filter is
                // dropped.
                itfrom="normal";
                fsearch=newText.toString();
                // Each keystroke sends a first-page request; their responses replace the list in
                // the order they arrive, and empty text reloads the full list.
                if(newText.toString().isEmpty()){
                    callfor ="reload";
                    loaddataList(url,"","","","0");
                }else{
                    try {
                        callfor ="reload";
                        loaddataList(url,""+newText.toString(),"","","0");
                    } catch (Exception e) {
                        Toast.makeText(Carrier_List.this, "Record Not Found !", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
        };
        searchView.setOnQueryTextListener(textChangeListener);
        return super.onCreateOptionsMenu(menu);
    }



    //onclickoption menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home item starts BottomHome and closes this screen before the default handling runs.
        if(id == R.id.gohome){
            Intent h = new Intent(this, BottomHome.class);
            startActivity(h);
        finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like back, including the exit animation.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // The queue is created only on first load, so it can be null here when no request was ever
        // made.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    public void onBackPressed() {

        // The exit animation is set right after finish so it applies to this activity's closing.
        finish();
        overridePendingTransitionExit();
    }


    //data fetch start
    private void loaddataList(String urls, final String loc, final String desg, final String exp,
                              final String st) {
        // A dialog is created for every call but shown only for first-page loads; touching outside
        // cancels it.
        final Dialog loadingDialog = new ProgressDialog(this);
            loadingDialog.setTitle("loading data...");
            loadingDialog.setCanceledOnTouchOutside(true);
        // Both values are captured now because callfor and loadseq can change before the response
        // arrives.
        final boolean more = callfor.equalsIgnoreCase("more");
        final int seq = ++loadseq;
        if(!callfor.equalsIgnoreCase("more")){
            loadingDialog.show();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, urls,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loadingDialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONArray heroArray = object.getJSONArray("carrie");
                            result = new ArrayList<CarrierSetGet>();
                            // Set on every response except a page superseded by a newer request,
                            // so an initial page under 10 rows disables paging.
                            if(!more || seq == loadseq) recordcount=heroArray.length();
                            for (int i = 0; i < heroArray.length(); i++)
                            {
                                JSONObject c = heroArray.getJSONObject(i);
                                CarrierSetGet it=new CarrierSetGet();
                                it.setCID(c.getString("id"));
                                it.setName(c.getString("nm"));
                                it.setAddress(c.getString("adrs"));
                                it.setState(c.getString("state"));
                                it.setCity(c.getString("city"));
                                it.setTotalExp(c.getString("exp"));
                                // Spaces are encoded so the image path can be loaded as a URL.
                                it.setImg(((c.getString("img")).replace(" ", "%20")));
                                it.setHeadline(c.getString("head"));
                                // The education text loses one trailing comma.
                                String edd = method(c.getString("edu"));
                                it.setEducation(edd);
                                result.add(it);
                            }

                            if(more){
                                // A superseded page sends an empty list, so the footer is removed
                                // and isLoading is cleared without appending stale rows; e.g. page
                                // request 3 pending, typing sends request 4, and page 3 then
                                // appends nothing.
                                Message msg = mhandler.obtainMessage(1, seq == loadseq ? result : new ArrayList<CarrierSetGet>());
                                mhandler.sendMessage(msg);
                            }else{

                                // A first-page response always builds a fresh adapter, discarding
                                // rows from earlier pages.
                                adapter = new carrieAdapter(Carrier_List.this,result);
                                list.setAdapter(adapter);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Unparseable page data still sends message 1 so paging is not left
                            // locked; for a first page the current list stays as it is.
                            if(more){
                                mhandler.sendMessage(mhandler.obtainMessage(1, new ArrayList<CarrierSetGet>()));
                            }
                        }



                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        loadingDialog.dismiss();
                        // A network error on a page request resets the footer and isLoading the
                        // same way; a failed first page leaves the list unchanged.
                        if(more){
                            mhandler.sendMessage(mhandler.obtainMessage(1, new ArrayList<CarrierSetGet>()));
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // The same four keys go to both URLs; for the unfiltered list the search text
                // travels in "loc", and "start" is the row offset.
                Map<String, String> params = new HashMap<String, String>();
                params.put("loc", loc);
                params.put("desg", desg);
                params.put("exp",exp);
                params.put("start",st);
                return params;
            }
        };

        // One request queue is created on first use and shared by later calls.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);





    }



    /**
     * Strips at most one trailing comma, e.g. "BSc,MSc," becomes "BSc,MSc"; null and empty strings
     * come back unchanged.
     */
    public String method(String str) {
        if (str != null && str.length() > 0 && str.charAt(str.length() - 1) == ',') {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }



    //filter SHOW

    public void showfilter(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        int dialogLayout = R.layout.carrie_filter;
        View dialogView = inflater.inflate(dialogLayout, null);
        dialogBuilder.setView(dialogView);
        final EditText edloc = (EditText) dialogView.findViewById(R.id.edfilloc);
        final EditText eddesg = (EditText) dialogView.findViewById(R.id.edfildesg);
        final EditText edexp = (EditText) dialogView.findViewById(R.id.edfilexp);


        dialogBuilder.setTitle("Filter");

        // The Cancel action is on the positive button and Apply on the negative one.
        dialogBuilder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        dialogBuilder.setNegativeButton("Apply", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                floc=edloc.getText().toString();
                fdesg=eddesg.getText().toString();
                fexp=edexp.getText().toString();
                // Any value other than "more" makes the result replace the list, starting again at
                // offset "0".
                callfor="realod";
                // Marks later pages to be fetched from the filter URL with these values.
                itfrom="filter";
                loaddataList(url_filter,floc,fdesg,fexp,"0");
            }
        });

        AlertDialog b = dialogBuilder.create();
        b.show();
    }





    //for list adapetere view
    public class carrieAdapter extends BaseAdapter {
        Context context;
        /**
         * The list passed in, used directly as the rows shown, so appends change the caller's list
         * too.
         */
        private ArrayList<CarrierSetGet> itemDetailsrrayList = null;
        private ArrayList<CarrierSetGet> arraylist;
        public carrieAdapter() {
        }

        // Constructor
        public carrieAdapter(Context context,ArrayList<CarrierSetGet> collection) {
            this.context = context;
            this.itemDetailsrrayList = collection;
            arraylist = new ArrayList<CarrierSetGet>();
            // A copy taken at construction that filter11 rebuilds the shown rows from.
            arraylist.addAll(itemDetailsrrayList);

        }


        /**
         * Appends only to the shown rows, not to the construction-time copy, so filter11 works
         * from first-page rows only.
         */
        public void AddMore(ArrayList<CarrierSetGet> listdata) {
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
            // The row position serves as its id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {


            ViewHolder holder = null;
            // Inflates and looks up child views only for a new row; recycled rows reuse the holder
            // stored in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.carrie_adapter, parent, false);

                System.out.println("Position*****************" + position);
                holder = new ViewHolder();
                holder.nm = (TextView) convertView
                        .findViewById(R.id.txtcrnm);

                holder.adrs = (TextView) convertView
                        .findViewById(R.id.txtcradrs);
                holder.edu = (TextView) convertView
                        .findViewById(R.id.txtcredu);
                holder.head = (TextView) convertView
                        .findViewById(R.id.txtcrhead);

                holder.itemImage = (ImageView) convertView
                        .findViewById(R.id.imgcarripic);




                convertView.setTag(holder);


            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ImageView itemImage=holder.itemImage;
            CarrierSetGet newsItem = (CarrierSetGet) itemDetailsrrayList.get(position);

            if (newsItem != null) {
                holder.nm.setText(newsItem.getName());
                holder.adrs.setText(newsItem.getAddress());
                holder.edu.setText(newsItem.getEducation());
                holder.head.setText(newsItem.getHeadline());

                String path = newsItem.getImg();

                // Picasso shows the placeholder until the image loads; a null path skips loading.
                if(path!=null){
                    Picasso.with(context).load(path).
                            placeholder(R.drawable.uploadlogo).into(holder.itemImage);
                }



            }

            return convertView;
        }

        // Filter by name
        public void filter11(String charText) {
            String charTextcopy = charText.toLowerCase(Locale.getDefault());
            itemDetailsrrayList.clear();
            if (charTextcopy.length() == 0) {
                itemDetailsrrayList.addAll(arraylist);
            } else {
                for (CarrierSetGet wp : arraylist) {
                    if (wp.getName().toLowerCase(Locale.getDefault()).contains(charTextcopy)) {
                        itemDetailsrrayList.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }



        /**
         * Caches a row's child views so getView avoids repeated lookups.
         */
        private class ViewHolder {
            TextView nm, adrs,head,edu;
            ImageView itemImage;
        }
    }



    /**
     * Handles page-loading messages: 0 shows the footer, 1 appends the page carried in obj.
     */
    public class Myhandler extends Handler {
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
                case 0:
                    list.addFooterView(ftview);
                    break;
                case 1:
                    // Appending before isLoading is cleared keeps the scroll listener from
                    // requesting again until the rows are in.
                    adapter.AddMore((ArrayList<CarrierSetGet>) msg.obj);
                    list.removeFooterView(ftview);
                    isLoading = false;
                    break;
                default:
                    break;
            }

        }

    }



    //for activity change PUSh from left to right
    protected void overridePendingTransitionEnter() {
        // Slide animations played when this screen opens, called before setContentView in
        // onCreate.
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }


    protected void overridePendingTransitionExit() {
        // Slide animations played when this screen closes, called right after finish in
        // onBackPressed.
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }



}
