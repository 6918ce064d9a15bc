/*
 * Shows a paged list of carrier profiles fetched as JSON by POST, with a search box, a filter
 * dialog and a loading footer for further pages. Every load goes through loaddataList. A load with
 * callfor other than "more" replaces the adapter; a "more" load posts the parsed page to
 * Myhandler, which appends it on the main thread. The fields itfrom, stext and floc/fdesg/fexp
 * remember which endpoint and parameters the first page used, so scrolling asks the same source
 * for the next page. isLoading and recordcount gate page requests, and all requests go through one
 * Volley queue tagged with this fragment so a replace load can cancel pending ones.
 */
package my.apparel.hub.app.Manufacture;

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
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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

import my.apparel.hub.app.CarrierSetGet;
import my.apparel.hub.app.ConnectionDetector;
import my.apparel.hub.app.InternetError;
import my.apparel.hub.app.NoRecord;
import my.apparel.hub.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Carrier_ListManu extends Fragment {
    carrieAdapter adapter;
    EditText edsearch;
    FloatingActionButton btfilter;
    /**
     * Rows of the most recent response; an adapter built by a replace load displays this same list
     * object, while a "more" response hands it to Myhandler instead.
     */
    ArrayList<CarrierSetGet> result;
    View rootView;
    ListView list;
    String url="https://www.garment-portal.example/Mobileapp/CarrierPortal/getcarrierlist.php";
    String url_filter="https://www.garment-portal.example/Mobileapp/CarrierPortal/filtercarrierlist.php";
    public Handler mhandler;
    /**
     * Loading row added below the list while a next page is fetched, and removed when that page
     * arrives or fails.
     */
    public View ftview;
    /**
     * Row count of the last response; a next page is requested only when this equals 10, so a
     * shorter page ends paging.
     */
    int recordcount=0;
    /**
     * The value "filter" makes next-page requests go to url_filter with the dialog values; any
     * other value sends them to url with the search text.
     */
    String itfrom="normal";
    /**
     * Only "more" is tested: it makes loaddataList append instead of replace, and skip the
     * progress dialog.
     */
    String callfor="reload";
    /**
     * Set when a next-page request starts and cleared when handler message 1 appends that page,
     * when that request fails, or when a replace load supersedes it. This stops the repeated
     * onScroll calls from sending duplicate requests.
     */
    public boolean isLoading=false;
    /**
     * Values from the filter dialog, kept so each next page is sent with the same filter.
     */
    String floc="",fdesg="",fexp="";
    /**
     * Lower-cased search text, sent again with each next page while itfrom is not "filter".
     */
    String stext="";
    /**
     * Created on the first load and reused for later ones; onDestroy cancels its requests and
     * stops it.
     */
    RequestQueue requestQueue;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        rootView = inflater.inflate(R.layout.activity_carrier__list_manu, container, false);
        list=(ListView) rootView.findViewById(R.id.carilist);
        ftview = ((LayoutInflater)getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.footerbar_manu, null);
        // Created here on the main thread, so messages sent from onScroll and from the response
        // listener are handled on that thread, where the ListView may be changed.
        mhandler=new Carrier_ListManu.Myhandler();
        btfilter=(FloatingActionButton) rootView.findViewById(R.id.fabfilter);
        edsearch=(EditText) rootView.findViewById(R.id.edsearchcandi);
        ConnectionDetector cd=new ConnectionDetector(getActivity());
        // Without a connection only the error is shown, and the list stays empty until a search or
        // an applied filter starts a load.
        if(cd.isConnectingToInternet()){
            loaddataList(url,"","","","0");
        }
        else
        {
            InternetError.showerro(getActivity());
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                CarrierSetGet o = (CarrierSetGet) adapterView.getItemAtPosition(position);
                // A position with no data item, such as the loading footer, yields null and is
                // ignored.
                if (o == null) return;
                String str = o.getCID();
                Intent a = new Intent(getActivity(), CandidateDetailsManu.class);
                // The detail screen receives the carrier id under the key "id".
                a.putExtra("id", str);
                startActivity(a);
            }
        });

        btfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showfilter();
            }
        });
        edsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Runs on every keystroke; each call starts a replace load at offset 0, and
                // loaddataList cancels the previous pending request.
                String text = edsearch.getText().toString().toLowerCase(Locale.getDefault());
                // Clearing the box also resets itfrom to "normal", so an applied dialog filter is
                // dropped and the unfiltered list returns.
                if (text.isEmpty()) {
                    callfor = "reload";
                    itfrom = "normal";
                    stext = "";
                    loaddataList(url,"","","","0");
                } else {
                    try {
                        callfor = "reload";
                        itfrom = "normal";
                        stext = text;
                        // The search text travels in the "loc" form field, with desg and exp left
                        // empty.
                        loaddataList(url,""+text,"","","0");
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "Record Not Found !", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }
            @Override
            public void afterTextChanged(Editable arg0) {

            }});
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }
            @Override
            public void onScroll(AbsListView view, int firstvisibleitem, int visibleitemcount, int totalitemcount) {
                // Load the next page once the last row is visible and the previous page was full
                if (view.getLastVisiblePosition() == totalitemcount - 1 && (list.getCount() >= 10) && !isLoading) {
                    if (recordcount == 10) {
                        isLoading = true;
                        // The footer is added only when this message is handled, after onScroll
                        // returns, so list.getCount() below still counts only data rows.
                        mhandler.sendEmptyMessage(0);
                        callfor = "more";
                        // Offset of the next page: after two pages of 10 it is 20, sent as
                        // "start".
                        int rf = list.getCount();
                        if(itfrom.equalsIgnoreCase("filter")){
                            loaddataList(url_filter,floc,fdesg,fexp,""+rf);
                        }
                        else {
                            loaddataList(url, stext, "", "", "" + rf);
                        }
                    }
                }
            }
        });
        return rootView;
    }

    private void loaddataList(String urls,final String loc,final String desg,final String exp,final String st){
        // Captured once, so a later change to callfor cannot change how this request's response is
        // handled.
        final boolean more = callfor.equalsIgnoreCase("more");
        if (!more) {
            // Cancels every pending request tagged with this fragment, including a next-page
            // request, so an older response cannot overwrite the new list.
            if (requestQueue != null) {
                requestQueue.cancelAll(this);
            }
            // A cancelled Volley request delivers no callback, so a pending page's footer and flag
            // are cleared here; otherwise isLoading would block scrolling from loading again.
            if (isLoading) {
                list.removeFooterView(ftview);
                isLoading = false;
            }
        }
        // Touching outside closes only the dialog; the request continues and its response still
        // updates the list.
        final Dialog loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setTitle("loading data...");
        loadingDialog.setCanceledOnTouchOutside(true);
        // Next pages show only the footer, not the progress dialog.
        if (!callfor.equalsIgnoreCase("more"))
            loadingDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urls,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismiss the progress dialog
                        loadingDialog.dismiss();
                        try{
                            JSONObject jsonObject = new JSONObject(response);
                            // Rows come from the "carrie" array; a missing key or field throws
                            // JSONException, which is only logged.
                            JSONArray heroArray = jsonObject.getJSONArray("carrie");
                            result= new ArrayList<>();
                            // Drives the paging check in onScroll: 10 allows another page, fewer
                            // stops paging.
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
                                // Spaces are encoded as %20 so the image path can be loaded as a
                                // URL by Picasso.
                                it.setImg(c.getString("img").replace(" ", "%20"));
                                it.setHeadline(c.getString("head"));
                                // The trailing comma of the education text is removed by method.
                                String edd=method(c.getString("edu"));
                                it.setEducation(edd);
                                result.add(it);
                            }
                            if (more) {
                                // Handed to Myhandler, which appends the rows to the existing
                                // adapter, removes the footer and clears isLoading.
                                Message msg = mhandler.obtainMessage(1, result);
                                mhandler.sendMessage(msg);
                            }
                            else {
                                // A replace load builds a new adapter, so rows from earlier pages
                                // are dropped.
                                adapter = new carrieAdapter(getActivity(),result);
                                list.setAdapter(adapter);
                                if (result.isEmpty()) {
                                    NoRecord.show(getActivity());
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingDialog.dismiss();
                        // Clearing isLoading lets the next scroll to the end retry from the same
                        // offset.
                        if (more) {
                            list.removeFooterView(ftview);
                            isLoading = false;
                        }
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() {
                // Both endpoints get the same four form fields; the search puts its text in "loc",
                // and "start" is the row offset.
                Map<String, String> params = new HashMap<String, String>();
                params.put("loc", loc);
                params.put("desg", desg);
                params.put("exp", exp);
                params.put("start", st);
                return params;
            }
        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        // The tag lets cancelAll(this) target only requests added by this fragment.
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Cancelling before stopping means no listener runs against the destroyed view.
            requestQueue.cancelAll(this);
            requestQueue.stop();
        }
    }
    /**
     * Removes one trailing comma: "BSc,MCA," becomes "BSc,MCA" and "A,," becomes "A,"; null, empty
     * or comma-free input is returned unchanged.
     */
    public String method(String str) {
        if (str != null && str.length() > 0 && str.charAt(str.length() - 1) == ',') {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }
    /**
     * Adapter over carrier rows: itemDetailsrrayList is the list shown, and arraylist is a copy of
     * the rows given to the constructor, which filter rebuilds from.
     */
    public class carrieAdapter extends BaseAdapter {
        Context context;
        private ArrayList<CarrierSetGet> itemDetailsrrayList = null;
        private ArrayList<CarrierSetGet> arraylist;
        public carrieAdapter() {
        }
        public carrieAdapter(Context context1, ArrayList<CarrierSetGet> collection) {
            this.context = context1;
            itemDetailsrrayList = collection;
            arraylist = new ArrayList<>();
            arraylist.addAll(itemDetailsrrayList);
        }
        /**
         * Appends to the shown list only; arraylist keeps the constructor's rows, so a later
         * filter call works from those.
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
        public Object getItem(int i) {
            return itemDetailsrrayList.get(i);
        }
        @Override
        public long getItemId(int i) {
            // The row position serves as the id.
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            View row = view;
            ViewHolder holder = null;
            // Views are inflated and looked up only when no recycled row is given; a recycled row
            // reuses the holder stored in its tag.
            if(view==null){
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.carrie_adapter_manu, viewGroup, false);
                System.out.println("Position*****************" + position);
                holder = new ViewHolder();
                holder.nm = (TextView) row.findViewById(R.id.txtcrnm);
                holder.adrs = (TextView) row.findViewById(R.id.txtcradrs);
                holder.edu = (TextView) row.findViewById(R.id.txtcredu);
                holder.head = (TextView) row.findViewById(R.id.txtcrhead);
                holder.itemImage = (ImageView) row.findViewById(R.id.imgcarripic);
                row.setTag(holder);
            }
            else{
                holder = (ViewHolder) row.getTag();
            }
            ImageView itemImage=holder.itemImage;
            CarrierSetGet newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {
                holder.nm.setText(newsItem.getName());
                holder.adrs.setText(newsItem.getAddress());
                holder.edu.setText(newsItem.getEducation());
                holder.head.setText(newsItem.getHeadline());
                String path = newsItem.getImg();
                if (path != null) {
                    // Picasso loads the image asynchronously into the row's ImageView.
                    Picasso.with(context).load(path).into(holder.itemImage);
                }
            }
            return row;

        }

        /**
         * Case-insensitive substring match on the name: "an" keeps "Anita" and "Sohan"; empty text
         * restores every constructor row.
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

        private class ViewHolder {
            TextView nm,adrs,edu,head;
            ImageView itemImage;
        }
    }

    public void showfilter(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.carrie_filter_manu, null);
        dialogBuilder.setView(dialogView);
        final TextView edloc=(EditText) dialogView.findViewById(R.id.edfilloc);
        final TextView eddesg=(EditText) dialogView.findViewById(R.id.edfildesg);
        final TextView edexp=(EditText) dialogView.findViewById(R.id.edfilexp);
        dialogBuilder.setTitle("Filter");
        // This button only closes the dialog; the negative button below applies the filter.
        dialogBuilder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        dialogBuilder.setNegativeButton("Apply", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Stored in fields so onScroll can send the same values with later pages.
                floc=edloc.getText().toString();
                fdesg=eddesg.getText().toString();
                fexp=edexp.getText().toString();
                // callfor is not "more", so this is a replace load from offset 0; itfrom "filter"
                // routes later pages to url_filter.
                callfor="realod";itfrom="filter";
                loaddataList(url_filter,floc,fdesg,fexp,"0");
            }
        });

        AlertDialog b = dialogBuilder.create();
        b.show();
    }
    /**
     * Message 0 shows the footer; message 1 appends a page whose obj is the parsed row list.
     */
    public class Myhandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    list.addFooterView(ftview);
                    break;
                case 1:
                    ArrayList<CarrierSetGet> lisrsd=(ArrayList<CarrierSetGet>)msg.obj;
                    // adapter was set by an earlier replace load, since onScroll requests a page
                    // only when the list already holds 10 rows.
                    adapter.AddMore(lisrsd);
                    list.removeFooterView(ftview);
                    isLoading = false;
                    break;
                default:
                    break;
            }
        }
    }
}
