/*
 * Shows a paged list of carrier profiles fetched by POST from a server, with free-text search, a
 * filter dialog and endless scrolling. onCreateView wires the listeners, and loaddataList is the
 * single request path. The shared callfor field decides whether a response replaces the adapter or
 * is passed through Myhandler to append a page. Replace loads cancel pending requests tagged with
 * this fragment and close their dialog, while page loads are guarded by isLoading and shown with a
 * footer row. recordcount, stext and the saved filter fields carry the last page size and query
 * into the next page request.
 */
package my.apparel.hub.application.Manufacture;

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

import my.apparel.hub.application.CarrierSetGet;
import my.apparel.hub.application.ConnectionDetector;
import my.apparel.hub.application.InternetError;
import my.apparel.hub.application.NoRecord;
import my.apparel.hub.application.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Carrier_ListManu extends Fragment {
    View rootView;
    ListView list;
    carrieAdapter adapter;
    ArrayList<CarrierSetGet> result;
    public View ftview;
    public Handler mhandler;
    FloatingActionButton btfilter;

    String url = "https://www.garmentsite.example/Mobileapp/CarrierPortal/getcarrierlist.php";
    String url_filter = "https://www.garmentsite.example/Mobileapp/CarrierPortal/filtercarrierlist.php";
    EditText edsearch;
    /**
     * Size of the last page received. Paging continues only while it equals 10, so a shorter page
     * (say 7 rows) ends the list.
     */
    int recordcount = 0;

    /**
     * callfor is read when a request is sent and kept for its response. floc, fdesg and fexp keep
     * the last applied filter so paging requests can send it again.
     */
    String itfrom = "normal",callfor = "reload",floc="",fdesg="",fexp="";
    /**
     * Set before a page request and cleared only when that page is appended, fails or is
     * cancelled, so further scroll events cannot start a second request meanwhile.
     */
    public boolean isLoading = false;
    /**
     * Last search text, sent again as the loc parameter when more pages of a search are requested;
     * empty means an unfiltered list.
     */
    String stext = "";
    /**
     * Created on the first request and reused. Every request added to it is tagged with this
     * fragment, so cancelAll(this) reaches all of them.
     */
    RequestQueue requestQueue;
    /**
     * Progress dialog of the latest replace load, kept so that a newer replace load can close it.
     */
    Dialog reloadDialog;


    public Carrier_ListManu() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.activity_carrier__list_manu, container, false);

        list = (ListView) rootView.findViewById(R.id.carilist);

        // Footer row shown while a further page is loading. It is inflated without a parent
        // because the ListView attaches it when it is added.
        ftview = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footerbar_manu, null);
        mhandler = new Myhandler();
        btfilter = (FloatingActionButton) rootView.findViewById(R.id.fabfilter);
        edsearch = (EditText) rootView.findViewById(R.id.edsearchcandi);
        // The first page (start 0, no criteria) is requested only when a connection is reported.
        // Otherwise an error is shown and the list stays empty until the user searches or filters.
        if (new ConnectionDetector(getActivity()).isConnectingToInternet()) {
            loaddataList(url,"", "", "", "0");
        } else {
            InternetError.showerro(getActivity());
        }

        // ListView Item Click Listener
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                CarrierSetGet o = (CarrierSetGet) parent.getItemAtPosition(position);
                // The loading footer is added without item data, so tapping it yields null and is
                // ignored.
                if (o == null) return;
                String str = o.getCID();
                Intent intent = new Intent(getActivity(), CandidateDetailsManu.class);
                intent.putExtra("id", str);
                startActivity(intent);
            }

        });

       //showfilter
        btfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showfilter();
            }
        });

        edsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // The text is read from the field and lowercased before it is sent.
                String text = edsearch.getText().toString().toLowerCase(Locale.getDefault());
                // Clearing the search returns to the unfiltered first page on the normal url and
                // leaves filter mode.
                if (text.isEmpty()) {
                    callfor = "reload";
                    itfrom = "normal";
                    stext = "";
                    loaddataList(url,"","","","0");

                } else {

                    try {
                        // a new search replaces the list instead of appending to it
                        callfor = "reload";
                        itfrom = "normal";
                        stext = text;
                        // Each keystroke issues a new first-page request with the text in the loc
                        // parameter. Because this is a replace load, the request from the previous
                        // keystroke is cancelled inside loaddataList.
                        loaddataList(url, "" + text, "", "", "0");


                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "Record Not Found !", Toast.LENGTH_SHORT).show();
                    }

                }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstvisibleitem, int visibleitemcount, int totalitemcount) {
                // Fires when the last row is visible, the list holds at least 10 rows, no page is
                // in flight and the previous page was full. Example: after a first page of 10
                // rows, scrolling to row 9 requests start 10. If that page also returns 10 rows,
                // the next request uses start 20. A page of 7 sets recordcount to 7 and paging
                // stops.
                if (view.getLastVisiblePosition() == totalitemcount - 1 &&
                        list.getCount() >= 10 && !isLoading && recordcount==10) {

                    // Set at once, before any response arrives, because onScroll keeps firing
                    // while the last row stays visible.
                    isLoading = true;
                    // The handler adds the footer later from the message queue, so the footer is
                    // not yet counted when rf is read below.
                    mhandler.sendEmptyMessage(0);

                    // Must be set before loaddataList, which reads it to choose the append path
                    // and to skip the progress dialog.
                    callfor = "more";
                    int rf = list.getCount();
                    // A filtered list pages through the filter url with the saved criteria;
                    // otherwise the current search text is sent again.
                    if(itfrom.equalsIgnoreCase("filter")){
                        loaddataList(url_filter, floc,fdesg,fexp,""+rf);
                    }else{
                        loaddataList(url, stext, "", "", "" + rf);
                    }
                }
            }
        });



        return rootView; }

    /**
     * Runs on the UI thread, where it was created. Message 0 shows the footer. Message 1 appends
     * the page held in obj, removes the footer and allows the next page request.
     */
    public class Myhandler extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    list.addFooterView(ftview);
                    break;
                case 1:
                    // Appends to the adapter set by the last replace load. A page request needs at
                    // least 10 rows in the list, so that adapter exists by then.
                    adapter.AddMore((ArrayList) msg.obj);
                    list.removeFooterView(ftview);
                    isLoading = false;
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Adapter over two lists: the live list it is given, which is shown and appended to, and a
     * copy taken at construction that filter rebuilds from.
     */
    public class carrieAdapter extends BaseAdapter {
        public carrieAdapter() {
        }
        Context context;
        private ArrayList<CarrierSetGet> arraylist;
        private ArrayList<CarrierSetGet> itemDetailsrrayList = null;


        public carrieAdapter(Context context,
                             ArrayList<CarrierSetGet> collection) {
            this.context = context;
            // Holds the caller's list itself, so AddMore and filter change that list; arraylist is
            // a separate copy.
            itemDetailsrrayList = collection;
            this.arraylist = new ArrayList<>();
            this.arraylist.addAll(itemDetailsrrayList);

        }
        public void AddMore(ArrayList<CarrierSetGet> listdata){
            // Only the shown list grows. The copy used by filter keeps just the rows given to the
            // constructor.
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
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. A new row is inflated and its views are cached in a ViewHolder
            // tag; a reused row reads the holder back.
            ViewHolder holder = null;
            View row = convertView;
            if (convertView == null) {

                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.carrie_adapter_manu, parent,
                        false);

                System.out.println("Position*****************" + position);
                holder = new ViewHolder();

                holder.nm = (TextView) convertView.findViewById(R.id.txtcrnm);
                holder.adrs = (TextView) convertView.findViewById(R.id.txtcradrs);
                holder.edu = (TextView) convertView.findViewById(R.id.txtcredu);
                holder.head = (TextView) convertView.findViewById(R.id.txtcrhead);
                holder.itemImage = (ImageView) convertView.findViewById(R.id.imgcarripic);
                convertView.setTag(holder);


            } else {
                holder = (ViewHolder) convertView.getTag();

            }

            ImageView itemImage = holder.itemImage;
            CarrierSetGet newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {
                holder.nm.setText(newsItem.getName());
                holder.adrs.setText(newsItem.getAddress());
                holder.edu.setText(newsItem.getEducation());
                holder.head.setText(newsItem.getHeadline());

                String path = newsItem.getImg();
                // Spaces in this path were already encoded as %20 when the response was parsed.
                if(path != null){
                    Picasso.with(context).load(path).into(holder.itemImage);

                }


            }

            return convertView;
        }
        /**
         * Rebuilds the shown list from the copy. Empty text restores every row. Otherwise it keeps
         * rows whose name contains the text, ignoring case; for example, "xy" keeps "AXYZ" and
         * "bxy".
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            itemDetailsrrayList.clear();

            if (charText.length() == 0) {
                itemDetailsrrayList.addAll(arraylist);
            } else {
                for (CarrierSetGet wp : arraylist) {
                    if (wp.getName().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }
        private class ViewHolder {
            TextView nm, adrs, edu, head;
            ImageView itemImage;

        }
    }
    /**
     * Sends one POST for a list page: loc, desg and exp are the criteria, and st is the start
     * offset as text. The value of callfor at call time sets the mode. With "more", the parsed
     * rows are appended through Myhandler without a dialog. Any other value replaces the adapter
     * under a progress dialog.
     */
    private void loaddataList(final String urls, final String loc, final String desg, final String exp, final String st) {
        // Captured now because the user may change callfor before the response arrives.
        final boolean more = callfor.equalsIgnoreCase("more");
        // A replace load supersedes any pending request, so a late page cannot replace its list.
        if (!more) {
            if (requestQueue != null) {
                requestQueue.cancelAll(this);
            }
            // a cancelled load never answers, so its dialog goes here
            if (reloadDialog != null) {
                reloadDialog.dismiss();
            }
            if (isLoading) {
                list.removeFooterView(ftview);
                isLoading = false;
            }
        }
        // Created on every call, but only shown and kept for replace loads; for a page load,
        // dismissing it in the callbacks changes nothing on screen.
        final Dialog loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setTitle("loading data...");
        loadingDialog.setCanceledOnTouchOutside(true);
        if (!callfor.equalsIgnoreCase("more")) {
            loadingDialog.show();
            reloadDialog = loadingDialog;
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, urls,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsobj = new JSONObject(response);
                            JSONArray heroArray = jsobj.getJSONArray("carrie");
                            result = new ArrayList<>();
                            // The page size that the scroll listener compares with 10.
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
                                // Spaces in the image path are encoded as %20 so that it loads as
                                // a URL.
                                it.setImg(c.getString("img").replace(" ","%20"));
                                it.setHeadline(c.getString("head"));
                                // A trailing comma in the education text is dropped before
                                // display.
                                String edd = removelastcomma(c.getString("edu"));
                                it.setEducation(edd);
                                result.add(it);
                            }
                            // Pages go through the handler, so the append, the footer removal and
                            // the isLoading reset happen together.
                            if(more) {
                                Message msg = mhandler.obtainMessage(1, result);
                                mhandler.sendMessage(msg);
                            }else{
                                // A replace load builds a fresh adapter, which discards all
                                // earlier rows, including appended pages.
                                adapter = new carrieAdapter(getActivity(), result);
                                list.setAdapter(adapter);
                                if(result.isEmpty()){
                                    NoRecord.show(getActivity());
                                }

                            }

                        } catch (JSONException e) {
                            // A malformed response or a missing key drops the whole page. For a
                            // page load, the footer and the guard are reset so that isLoading does
                            // not block later scrolls.
                            e.printStackTrace();
                            if (more) {
                                list.removeFooterView(ftview);
                                isLoading = false;
                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors only close the dialog; after a replace load the previous list
                        // stays as it was.
                        loadingDialog.dismiss();
                        if (more) {
                            list.removeFooterView(ftview);
                            isLoading = false;
                        }
                    }
                }){
            @Override
            protected Map<String, String> getParams(){
                // The four criteria go as form fields under the same names for both urls; search
                // text travels in loc.
                Map<String,String> params = new HashMap<String, String>();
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
        // The tag lets replace loads and onDestroy cancel exactly this fragment's requests.
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Pending requests are cancelled before the queue is stopped, so no callback reaches
            // the destroyed fragment's views.
            requestQueue.cancelAll(this);
            requestQueue.stop();
        }
    }

    /**
     * Removes one trailing comma only: "B.Sc,M.Com," becomes "B.Sc,M.Com" and "a,," becomes "a,".
     * Null and empty strings are returned unchanged.
     */
    public String removelastcomma(String str) {
        if (str != null && str.length() > 0 && str.charAt(str.length() - 1) == ',') {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }
    /**
     * Shows a dialog with location, designation and experience fields; nothing is requested until
     * Apply is pressed.
     */
    public void showfilter() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.carrie_filter_manu, null);
        dialogBuilder.setView(dialogView);

        final TextView edloc = (EditText) dialogView.findViewById(R.id.edfilloc);
        final TextView eddesg = (EditText) dialogView.findViewById(R.id.edfildesg);
        final TextView edexp = (EditText) dialogView.findViewById(R.id.edfilexp);


        dialogBuilder.setTitle("Filter");

        // The positive button carries the Cancel label and only closes the dialog.
        dialogBuilder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        // Apply is the negative button. It saves the three criteria so paging can send them again,
        // switches paging to the filter url and requests the first filtered page.
        dialogBuilder.setNegativeButton("Apply", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                floc = edloc.getText().toString();
                fdesg = eddesg.getText().toString();
                fexp = edexp.getText().toString();

                // Any value other than "more" makes loaddataList do a replace load.
                callfor = "realod";
                itfrom = "filter";
                loaddataList(url_filter,floc,fdesg,fexp,"0");

            }
        });
        AlertDialog b = dialogBuilder.create();
        b.show();
    }
}
