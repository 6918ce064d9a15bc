package my.apparel.hub.application.Manufacture;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import my.apparel.hub.application.ConnectionDetector;
import my.apparel.hub.application.Database.HttpManagerManu;
import my.apparel.hub.application.Database.SaveSharedPreferenceManu;
import my.apparel.hub.application.InternetError;
import my.apparel.hub.application.NoRecord;
import my.apparel.hub.application.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that lists the signed-in manufacturer's products in pages of ten, searches them on the
 * server as the user types, and opens add, edit and delete actions for each row.
 */
public class MyProductManu extends Fragment {
    ListView list;
    /**
     * Rows parsed from the most recent reply; each successful reply builds a new list, which
     * becomes the adapter's backing list on a reload.
     */
    ArrayList<setgetproductManu> result;
    String url = "https://www.shop-portal.example/Mobileapp/Manufacture/getmyproduct.php";
    /**
     * usid is read once in onCreateView and sent as "id" with every list request and every delete.
     */
    JSONArray user; String usid;
    MyproductAdapter adapter;
    ConnectionDetector cd;
    EditText edsearch;
    View rootView;
    /**
     * recordcount is the size of the last page received; the scroll listener asks for more only
     * when it equals 10, meaning the last page was full. callfor is "reload" or "more" and is read
     * by loadList when it is called.
     */
    String url_del = "https://www.shop-portal.example/Mobileapp/Manufacture/deletemyproduct.php";int recordcount=0;String callfor="reload";
    /**
     * Footer row shown under the list while a further page loads; handler message 0 adds it, and
     * it is removed when that page arrives or fails.
     */
    public View ftview;
    public Handler mhandler;
    /**
     * Set when a "more" request starts and cleared when it finishes, so repeated onScroll
     * callbacks at the bottom do not send the same page twice.
     */
    public boolean isLoading = false;
    FloatingActionButton btadd;
    // Raised by every reload; a reply whose captured value no longer matches is discarded.
    int loadseq=0;
    RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
         rootView = inflater.inflate(R.layout.activity_my_product_manu, container, false);
        // The user id must be set before the first loadList call, because getParams reads it when
        // the request is sent.
        usid =SaveSharedPreferenceManu.getUserId(getActivity());
        cd=new ConnectionDetector(getActivity());
        list = (ListView)rootView. findViewById(R.id.myprolist);
        edsearch=(EditText)rootView.findViewById(R.id.edsearchmypro);
        LayoutInflater inflater2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the ListView attaches and detaches it as a footer.
        ftview = inflater2.inflate(R.layout.footerbar_manu, null);

        // Created here on the main thread, so footer and adapter changes made in handleMessage run
        // on the UI thread.
        mhandler = new Myhandler();

         btadd=(FloatingActionButton) rootView.findViewById(R.id.fabaddpro);
        btadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the stored expiry flag equals "hide" (case ignored), the add screen is
                // blocked and only a toast is shown.
                if(SaveSharedPreferenceManu.getIsexpire(getActivity()).equalsIgnoreCase("hide")){

                    Toast.makeText(getActivity(),"Your account is expired ! please renew account to continue this services.",Toast.LENGTH_SHORT).show();

                }else {

                Intent i = new Intent(getActivity(), AddProduct.class);
                // Request code 333 is shared with the edit screen; onActivityResult reloads the
                // list when either returns "load".
                startActivityForResult(i, 333);
                }
            }
        });

        list.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView view, int firstvisibleitem,
                                 int visibleitemcount, int totalitemcount) {
                // load the next page once the last row is visible and the previous page was full
                if (view.getLastVisiblePosition() == totalitemcount - 1
                        && list.getCount() >= 10 && !isLoading && recordcount==10
                        && edsearch.getText().length()==0) {
                    // Raising the flag first stops later scroll events from starting a second
                    // request. For example, with 20 rows shown and a full last page,
                    // loadList("20") asks for rows from offset 20.
                    isLoading = true;
                    mhandler.sendEmptyMessage(0);
                    // Must be set before loadList, which captures callfor to decide that the reply
                    // is appended rather than replacing the list.
                    callfor="more";
                    int rf=list.getCount();
                    int loadsz=rf+10;
                    loadList(""+rf);
                }
            }
        });

        /*loadproductlist*/
        try {
            // Failures in the connectivity check or the first load are silently ignored.
            if (cd.isConnectingToInternet()) {
                loadList("0");
            } else {
                InternetError.showerro(getActivity());
            }
        }catch (Exception e){}


        // Each keystroke sends a new request. Because each one raises loadseq, only the reply for
        // the latest text is applied: typing "ab" sends "search-a" then "search-ab", and a late
        // "search-a" reply is dropped.
        edsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String text = edsearch.getText().toString()
                        .toLowerCase(Locale.getDefault());

                if (text.isEmpty()) {

                    // Reload mode makes the reply replace the list. Paging stays off while the
                    // search box holds text.
                    callfor="reload";

                    loadList("0");
                } else {

                    callfor="reload";

                    loadList("search-"+text);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return rootView;
    }
    public class Myhandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 shows the footer before a page request; message 1 carries the parsed page
            // as its obj.
            switch (msg.what) {
                case 0:
                    list.addFooterView(ftview);
                    break;

                case 1:
                    // Appends to the current adapter's list so the new rows follow the existing
                    // ones, then clears the footer and the loading flag.
                    adapter.AddMore((ArrayList<setgetproductManu>) msg.obj);
                    list.removeFooterView(ftview);
                    isLoading = false;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * start is "0" for the first page, a numeric row offset for later pages, or "search-" plus the
     * lowered query. The value of callfor at the call decides whether the reply replaces or extends
     * the list.
     */
    private void loadList(final String start){
        // Captured so that a later change to callfor by another call cannot change how this reply
        // is handled.
        final String mode=callfor;
        // A "more" request keeps the current sequence number, so any reload or search sent
        // meanwhile makes its page stale. For example, loadseq is 3 and a page request carries 3;
        // typing sends a search that makes loadseq 4; the page reply then fails the check and is
        // dropped.
        final int seq=mode.equalsIgnoreCase("more") ? loadseq : ++loadseq;
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        // The blocking dialog appears only for first-page and search loads; paging uses the footer
        // instead.
        if(!callfor.equalsIgnoreCase("more")){
            pDialog.show();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before the staleness check so a dropped reply still closes its
                        // own dialog.
                        pDialog.dismiss();
                        if (seq != loadseq) {
                            return;
                        }
                        try {
                            JSONObject jsonObject= new JSONObject(response);
                            JSONArray heroArray = jsonObject.getJSONArray("myproduct");
                            result = new ArrayList<setgetproductManu>();
                            // The page size becomes recordcount; a value below 10 stops further
                            // paging until the next reload.
                            recordcount=heroArray.length();
                            for (int i=0; i < heroArray.length();i++) {
                                JSONObject c = heroArray.getJSONObject(i);
                                setgetproductManu it=new setgetproductManu();
                                it.setProductId(c.getString("pid"));
                                it.setProductCode(c.getString("code"));
                                it.setPname(c.getString("pnm"));
                                // Spaces in the image path are encoded as %20 so the URL loads in
                                // Picasso.
                                it.setPimg(c.getString("img").replace(" ","%20"));
                                it.setSubcatnm(c.getString("subcat"));
                                it.setCatname(c.getString("cat"));
                                it.setProprice(c.getString("price"));
                                it.setMRPprice(c.getString("mrp"));
                                it.setPromoq(c.getString("moq"));
                                it.setProsuplly(c.getString("sp"));
                                result.add(it);
                            }

                            // mode is callfor as it was when the request was sent.
                            if(mode.equalsIgnoreCase("more")){
                                // The page goes through handler message 1, which appends it and
                                // resets the paging state in one place.
                                Message msg = mhandler.obtainMessage(1,result);
                                mhandler.sendMessage(msg);
                            }else{
                                if(result.isEmpty()){
                                    try{
                                        // Shown for an empty first page or an empty search result.
                                        // The add-product reminder is sent only when start is "0",
                                        // not for a search.
                                        NoRecord.show(getActivity());
                                        // no product yet: remind the manufacturer to add one
                                        if(start.equals("0")) NotificationAllManu.notyprouct(getActivity());
                                    }catch (Exception e){}
                                }

                                // A new adapter replaces the whole list; it takes its own snapshot
                                // of result for filtering.
                                adapter=new MyproductAdapter(getActivity(),result);
                                list.setAdapter(adapter);
                                // Removes a footer left by a page request that a newer reload made
                                // stale, and clears the loading flag so paging can start again.
                                list.removeFooterView(ftview);
                                isLoading = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // If a page reply cannot be parsed, the footer is removed so another
                            // scroll can retry. A failed reload leaves the old list in place.
                            if (mode.equalsIgnoreCase("more")) {
                                list.removeFooterView(ftview);
                                isLoading = false;
                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        pDialog.dismiss();
                        // Only the request that is still current clears the footer state, so a
                        // stale page error cannot change state that belongs to a newer load.
                        if (mode.equalsIgnoreCase("more") && seq == loadseq) {
                            list.removeFooterView(ftview);
                            isLoading = false;
                        }
                    }
                }){
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> params = new HashMap<>();
                params.put("id",usid);
                params.put("start",start);
                return params;
            }
        };

        // One RequestQueue serves every call and is stopped in onDestroy.
        if (requestQueue == null) {
            // Built lazily from the application context so the queue does not hold a reference to
            // the activity.
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        requestQueue.add(stringRequest);

    }

    @Override
    public void onDestroy() {
        if (requestQueue != null) {
            // Stopping halts dispatch of queued requests. Setting the field to null makes any
            // later loadList build a new queue.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }


    /**
     * Adapter for the product rows. itemDetailsrrayList is the list shown, and it is the same
     * object the caller passed in. arraylist is a copy taken at construction that filter rebuilds
     * from, so rows appended later by AddMore are not in that copy.
     */
    public class MyproductAdapter extends BaseAdapter {

        Context context;
        private ArrayList<setgetproductManu> itemDetailsrrayList;
        private ArrayList<setgetproductManu> arraylist;

        public MyproductAdapter()
        {

        }

        public MyproductAdapter(Context context,ArrayList<setgetproductManu> collection )
        {
            this.context=context;
            // Holds the caller's list itself, so AddMore and filter change that list.
            this.itemDetailsrrayList=collection;
            this.arraylist = new ArrayList<setgetproductManu>();
            this.arraylist.addAll(itemDetailsrrayList);
        }

        public void AddMore(ArrayList<setgetproductManu> listdata) {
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
            // The row position serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            MyproductAdapter.ViewHolder holder;
            // On first use the row layout is inflated and its views are cached in a ViewHolder
            // stored as the tag; recycled rows reuse the holder and skip the lookups.
            if (convertView == null) {

                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.activity_myproduct_adapter_manu, parent, false);
                System.out.println("Position*****************"+position);
                holder = new MyproductAdapter.ViewHolder();
                holder.pnm= (TextView) row.findViewById(R.id.txtpnm);
                holder.bnm= (TextView) row.findViewById(R.id.txtbrandnm);
                holder.cnm= (TextView) row.findViewById(R.id.txtcatnm);
                holder.del=(ImageButton) row.findViewById(R.id.btdel);
                holder.itemImage = (ImageView) row.findViewById(R.id.pimg);
                holder.lay=(RelativeLayout)row.findViewById(R.id.editprolay);
                row.setTag(holder);




            } else {
                holder = (MyproductAdapter.ViewHolder) row.getTag();
            }

            final ImageView itemImage = holder.itemImage;
            final setgetproductManu newsItem = itemDetailsrrayList.get(position);

            if (newsItem != null) {

                holder.pnm.setText(newsItem.getPname());
                String path = newsItem.getPimg();
                holder.bnm.setText("Category : "+newsItem.getCatname());
                holder.cnm.setText("Sub-Category : "+newsItem.getSubcatnm());


                // fit() scales the image to the ImageView's measured size; no load is started when
                // the path is null.
                if (path != null) {
                    Picasso.with(context)
                            .load(path)
                            .fit()
                            .into(holder.itemImage);
                }



            }

            // Listeners are set again on every bind so that a recycled row acts on the product now
            // at this position.
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBox(newsItem.getProductId());

                }
            });

            holder.lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The edit screen receives the product id through shared preferences, and the
                    // price, mrp, moq and sp values as intent extras.
                    SaveSharedPreferenceManu.setProid(getActivity(),newsItem.getProductId());

                    Intent intent = new Intent(getActivity(),EditProduct.class);
                    intent.putExtra("price",newsItem.getProprice());
                    intent.putExtra("mrp",newsItem.getMRPprice());
                    intent.putExtra("moq",newsItem.getPromoq());
                    intent.putExtra("sp",newsItem.getProsuplly());
                    startActivityForResult(intent, 333);

                }
            });

            return row;
        }

        // Filters the list by name, category, code or sub-category
        public void filter(String charText) {
            // Matching is a lowercase substring test. The else-if chain adds each product at most
            // once, even when it matches several fields.
            charText = charText.toLowerCase(Locale.getDefault());
            // The shown list is emptied and refilled from the snapshot, so an empty query restores
            // every snapshot row.
            itemDetailsrrayList.clear();
            if (charText.length() == 0) {
                itemDetailsrrayList.addAll(arraylist);
            } else {
                for (setgetproductManu wp : arraylist) {
                    if (wp.getPname().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    }
                    else if (wp.getCatname().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    }else if (wp.getProductCode().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    }else if (wp.getSubcatnm().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }



        /**
         * Cached child views of one row, so recycled rows skip findViewById.
         */
        private class ViewHolder {

            TextView pnm;
            TextView bnm;
            TextView cnm;

            ImageView itemImage;
            RelativeLayout lay;
            ImageButton del;
        }
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);

        // Both the add and edit screens return here. The list reloads from offset 0 only on
        // RESULT_OK with a "load" extra; any exception, such as a missing extra, is ignored.
        if(requestCode==333){
            try{
                if(resultCode==Activity.RESULT_OK){
                    if(data!=null) {
                        String result = data.getStringExtra("result");
                        if (result.equalsIgnoreCase("load")) {
                            // Reload mode so the reply replaces the list instead of being
                            // appended.
                            callfor="reload";
                            if (cd.isConnectingToInternet()) {
                                loadList("0");
                            } else {
                                InternetError.showerro(getActivity());

                            }
                        }
                    }
                }

            }catch(Exception e){}
        }
    }

    /*dialog*/

    public void dialogBox(final String pid){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage("are you sure want to delete this product !");
        alertDialogBuilder
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .setNegativeButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        try{
                            // Arguments arrive as params[0..2] in this order: delete URL, trimmed
                            // user id, trimmed product id.
                            new Httpdeleteproduct().execute(url_del,usid.trim(),pid.trim());
                        }catch(Exception e){}

                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /*AsyncTask*/
    private class Httpdeleteproduct extends AsyncTask<String, String, String> {
        private Dialog loadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(getActivity(), "Please wait",
                    "Checking...");
        }

        @Override
        protected String doInBackground(String... params) {
            String data="";
            try {

                // The server's reply text is returned as is. On an IOException or JSONException,
                // data stays empty and is reported as a generic failure.
                data = HttpManagerManu.Login(params[0],params[1],params[2]);

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            // The trimmed reply decides the outcome: "yes" means deleted, "no" means refused, and
            // anything else, including the empty result from a failed call, shows the generic
            // message.
            loadingDialog.dismiss();String res=result.trim();

            if(res.equals("yes")){
                Toast.makeText(getActivity(),"Deleted !",Toast.LENGTH_LONG).show();

                try{
                    callfor="reload";
                    // Reloads from the first page so the deleted product disappears and paging
                    // restarts.
                    loadList("0");
                }catch (Exception e){}
            }else if(res.equals("no")) {

                Toast.makeText(getActivity(), "product not deleted try again", Toast.LENGTH_LONG).show();

            }else{
                Toast.makeText(getActivity(), "something went wrong try again !", Toast.LENGTH_LONG).show();

            }
        }
    }

}
