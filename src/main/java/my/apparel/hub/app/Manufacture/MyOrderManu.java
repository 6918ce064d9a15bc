/*
 * Shows a manufacturer's incoming orders in a paged list and lets the user switch between Waiting,
 * Accepted and Out of stock tabs, search by product name, filter by date range and quantity range,
 * and accept or reject an order. Every load runs the getmyproduct task, which builds row objects
 * from the server JSON and either replaces the adapter or hands an extra page to Myhandler,
 * depending on the shared callfor flag. Paging relies on the shared recordcount and isLoading
 * fields, so a new page is requested only after a full page has arrived and the previous one has
 * finished. The Accept and Reject buttons in each row run Httporderupdate, which reloads the
 * current tab when it succeeds.
 */
package my.apparel.hub.app.Manufacture;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import my.apparel.hub.app.ConnectionDetector;
import my.apparel.hub.app.Database.HttpManagerManu;
import my.apparel.hub.app.Database.JSONParserManu;
import my.apparel.hub.app.Database.SaveSharedPreferenceManu;
import my.apparel.hub.app.InternetError;
import my.apparel.hub.app.NoRecord;
import my.apparel.hub.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderManu extends Fragment implements  SwipeRefreshLayout.OnRefreshListener{

    ListView list;
    EditText edsearch;
    Button btacc,btnew,btrej;
    private SwipeRefreshLayout swipeRefreshLayout;
    myorder_Adapter adapter;
    View rootView;
    /**
     * Rows from the most recent load; the search box checks it for null to tell whether any load
     * has finished yet.
     */
    ArrayList<setgetproductManu> result;
    JSONArray user = null;
    /**
     * Current status tab; besides being the second task argument for status loads, it is also sent
     * as the last parameter of every query, including date-filter queries.
     */
    String filterin="Waiting";
    String url = "https://www.shop-portal.example/Mobileapp/Manufacture/getMyorder.php";
    String url_order = "https://www.shop-portal.example/Mobileapp/Manufacture/updateorderstatus.php";
    String url_dt = "https://www.shop-portal.example/Mobileapp/Manufacture/filterMyorderbydate.php";
    ConnectionDetector cd;

    /**
     * Manufacturer id read from shared preferences, sent with every order query.
     */
    String MID;
    /**
     * Size of the last page received; paging continues only while this equals 10, so a short page
     * (for example 4 rows) stops further scroll loads until a reload.
     */
    int recordcount=0;
    /**
     * Either "reload" (build a new adapter from offset 0) or "more" (append through the handler);
     * getmyproduct reads it when its result arrives, so it must be set before each task starts.
     */
    String callfor="reload";
    public Handler mhandler;
    public View ftview;
    /**
     * Set when a page request starts and cleared by Myhandler or by the task's error path, which
     * keeps onScroll from firing several page requests for the same bottom position.
     */
    public boolean isLoading = false;
    FloatingActionButton btdt;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_my_order_manu, container, false);
        list=(ListView)rootView.findViewById(R.id.myorderlist);
        cd = new ConnectionDetector(getActivity());
        LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ftview = inflater1.inflate(R.layout.footerbar_manu, null);
        mhandler=new Myhandler();
        btacc= (Button) rootView.findViewById(R.id.btordac);
        btnew= (Button) rootView.findViewById(R.id.btordnew);
        btrej= (Button) rootView.findViewById(R.id.btordrej);
        swipeRefreshLayout=(SwipeRefreshLayout)rootView.findViewById(R.id.swipe_refresh_myorder);
        edsearch= (EditText) rootView.findViewById(R.id.edsearchmyorder);
        btdt= (FloatingActionButton) rootView.findViewById(R.id.btdtfilter);
        // Waiting is the tab loaded first, so its button starts highlighted with the same white
        // background and red text the tab listeners use for the selected tab.
        btnew.setBackgroundColor(Color.WHITE);
        btnew.setTextColor(Color.RED);

        MID= SaveSharedPreferenceManu.getUserId(getActivity());
        btdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showdate();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this);
        // The first load runs in a Runnable posted to the refresh layout, so it runs on the UI
        // thread after the view is attached and the refresh spinner can be shown while the Waiting
        // orders load.
        swipeRefreshLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(true);
                        try{
                            if (cd.isConnectingToInternet()) {
                                filterin="Waiting";
                                new getmyproduct().execute(url,filterin,"0","","");
                            } else {
                                InternetError.showerro(getActivity()); // call function for Internet Error
                            }
                        }catch (Exception e){}

                    }
                }
        );

        // Each tab listener highlights its own button, resets the other two to the default
        // drawable with white text, then reloads from offset 0 with its status.
        btrej.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{

                    btrej.setBackgroundColor(Color.WHITE);
                    btrej.setTextColor(Color.RED);
                    btnew.setBackgroundResource(R.drawable.button_default_bg);
                    btacc.setBackgroundResource(R.drawable.button_default_bg);
                    btacc.setTextColor(Color.WHITE);
                    btnew.setTextColor(Color.WHITE);
                    if (cd.isConnectingToInternet()) {
                        filterin="Out of stock";
                        callfor="reload";
                        new getmyproduct().execute(url,filterin,"0","","");
                    } else {
                        InternetError.showerro(getActivity()); // call function for Internet Error
                    }
                }catch(Exception e){

                }
            }

        });

        btnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    btrej.setBackgroundResource(R.drawable.button_default_bg);
                    btnew.setBackgroundColor(Color.WHITE);
                    btrej.setTextColor(Color.WHITE);
                    btacc.setTextColor(Color.WHITE);
                    btnew.setTextColor(Color.RED);
                    btacc.setBackgroundResource(R.drawable.button_default_bg);

                    if (cd.isConnectingToInternet()) {
                            filterin="Waiting";
                            callfor="reload";
                            new getmyproduct().execute(url,filterin,"0","","");
                    } else {
                        InternetError.showerro(getActivity()); // call function for Internet Error
                    }
                }catch(Exception e){

                }

            }
        });

        btacc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{

                    btrej.setBackgroundResource(R.drawable.button_default_bg);
                    btnew.setBackgroundResource(R.drawable.button_default_bg);
                    btrej.setTextColor(Color.WHITE);
                    btnew.setTextColor(Color.WHITE);
                    btacc.setBackgroundColor(Color.WHITE);
                    btacc.setTextColor(Color.RED);

                    if (cd.isConnectingToInternet()) {
                        filterin="Accepted";
                        callfor="reload";
                        new getmyproduct().execute(url,filterin,"0","","");
                    } else {
                        InternetError.showerro(getActivity()); // call function for Internet Error
                    }
                }catch(Exception e){

                }
            }

        });


        edsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Runs on every keystroke; the lower-cased text goes to the adapter's filter,
                // which matches product names only within the rows already loaded.
                String text = edsearch.getText().toString().toLowerCase(Locale.getDefault());
                if(result==null){
                    Toast.makeText(getActivity(),"data not found try again",Toast.LENGTH_SHORT).show();
                }
                else{
                    adapter.filter(text);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstvisibleitem, int visibleitemcount, int totalitemcount) {
                // Load the next page once the last row is shown and the previous page was full
                if (view.getLastVisiblePosition() == totalitemcount - 1 && list.getCount() >= 10
                        && isLoading == false && recordcount==10) {
                    // Example: a first page of 10 rows makes the list count 10; scrolling to the
                    // last row sends offset "10", and a second page of 10 leads to offset "20"
                    // next time.
                    isLoading = true;

                    // Message 0 makes Myhandler add the loading footer; the handler removes it
                    // again when the page arrives or the load fails.
                    mhandler.sendEmptyMessage(0);
                    callfor="more";
                    int rf=list.getCount();
                    // Paging always uses the status URL with filterin, even when the current list
                    // came from the date filter.
                    new getmyproduct().execute(url,filterin,rf+"","","");
                }

            }
        });

        return rootView;
    }



    @Override
    public void onRefresh() {
        try{
            if (cd.isConnectingToInternet()) {
                callfor="reload";
                new getmyproduct().execute(url,filterin,"0","","");
            } else {
                InternetError.showerro(getActivity()); // call function for Internet Error
            }
        }catch(Exception e){

        }
    }

    /**
     * Shared by both date pickers; each pick overwrites it before its label is formatted from it.
     */
    Calendar myCalendar;
    /**
     * Builds the filter dialog, in which the From and To fields are filled only through date
     * pickers capped at today, and the Apply button checks the inputs before running a date-filter
     * query.
     */
    public void showdate(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.showdatefilter_manu, null);
        dialogBuilder.setView(dialogView);
        final EditText dtfrom=(EditText)dialogView.findViewById(R.id.eddtfffrom);
        final EditText dtto=(EditText)dialogView.findViewById(R.id.eddtffto);
        final EditText edmin=(EditText)dialogView.findViewById(R.id.edminqty);
        final EditText edmax=(EditText)dialogView.findViewById(R.id.edmaxqty);
        Button btfilter=(Button)dialogView.findViewById(R.id.btappfilter);
        Button btcls=(Button)dialogView.findViewById(R.id.btclfilter);
        dialogBuilder.setTitle("Date Filter");
        final AlertDialog dialog = dialogBuilder.create();

        myCalendar = Calendar.getInstance();


        final DatePickerDialog   datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                // Clearing to 0 ms first and then setting hours, minutes and seconds to 0 leaves
                // the calendar at midnight with no leftover milliseconds.
                myCalendar.setTimeInMillis(0);


                myCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);

                updateLabel(dtfrom);
            }

        },myCalendar.get(Calendar.YEAR),
                myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));


        edmax.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A max quantity of exactly "0" is cleared at once with a toast; other values,
                // such as "00", pass this check.
                if (edmax.getText().toString().equalsIgnoreCase("0")) {
                    Toast.makeText(getActivity(), "Enter valid value..", Toast.LENGTH_SHORT).show();
                    edmax.setText("");
                }

            }
        });

        // Dates after the current moment cannot be picked, so neither From nor To can be in the
        // future.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dtfrom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // The keyboard is hidden first so the picker is not covered, because the date
                // field is filled by the picker rather than by typing.
                datePickerDialog.show();
            }

        });


        final DatePickerDialog   datePickerDialog1 = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                myCalendar.setTimeInMillis(0);


                myCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);

                updateLabel(dtto);
            }

        },myCalendar.get(Calendar.YEAR),
                myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));

        dtto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                datePickerDialog1.show();
            }

        });

        datePickerDialog1.getDatePicker().setMaxDate(System.currentTimeMillis());


        btfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dt is the To date and dt1 the From date; validation branches on whether To is
                // empty.
                String dt=dtto.getText().toString();
                String dt1=dtfrom.getText().toString();
                String max=edmax.getText().toString();
                String min;
                try{
                    min=edmin.getText().toString();
                    // An empty min defaults to "0", so min is never empty below and the
                    // max-versus-min check depends only on max.
                    if(min.isEmpty())
                        min="0";

                    // With no To date the filter needs a max quantity; min and max are parsed as
                    // ints and a non-number shows "Enter proper value". Example: min "20", max "5"
                    // shows the min/max toast and leaves the dialog open.
                    if(dt.isEmpty()) {
                        if(max.isEmpty()){
                            Toast.makeText(getActivity(),"Enter Data to filter",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        else {
                            try {
                                int maxv = Integer.parseInt(edmax.getText().toString());
                                int minv = Integer.parseInt(min);
                                if (maxv < minv) {
                                    Toast.makeText(getActivity(), "Min. Qty always be less than or equal to Max Qty.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (cd.isConnectingToInternet()) {
                                    callfor="reload";
                                    // The date-filter query puts the From date, To date, min and
                                    // max in the four slots a status query uses for status, offset
                                    // and two empty strings; From may still be non-empty here even
                                    // though To is empty.
                                    new getmyproduct().execute(url_dt,dtfrom.getText().toString(),dtto.getText().toString(),min,max);
                                    dialog.dismiss();
                                } else {
                                    InternetError.showerro(getActivity());
                                }

                            }
                            catch(Exception e){
                                Toast.makeText(getActivity(),"Enter proper value",Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        // This return keeps the no-To-date branch from reaching the date parsing
                        // below.
                        return;
                    }
                    else {
                        // Only the From date can be empty at this point, so this requires a From
                        // date whenever a To date is given.
                        if(dt.isEmpty() ||dt1.isEmpty() ){
                            Toast.makeText(getActivity(),"both date are mandatory",Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }catch(Exception e){
                    Toast.makeText(getActivity(),"fill all field correct",Toast.LENGTH_SHORT).show();
                    return;
                }
                try{
                    // Both fields hold text written by updateLabel in yyyy-MM-dd, so parsing them
                    // with the same pattern gives comparable dates.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

                    Date date1 = formatter.parse(dt1);
                    Date date2 = formatter.parse(dt);

                    // Equal dates pass, so a one-day range such as From and To both on the same
                    // day is accepted.
                    if(date1.before(date2) || date1.compareTo(date2) == 0  ) {

                        // Because min was defaulted above, this branch runs whenever max is
                        // filled; a max that is not a number throws into the empty catch below and
                        // the dialog stays open with no message.
                        if (!max.isEmpty() && !min.isEmpty()) {
                            int maxv = Integer.parseInt(edmax.getText().toString());
                            int minv = Integer.parseInt(min);
                            if (maxv < minv) {
                                Toast.makeText(getActivity(), "Min. Qty always be less than or equal to Max Qty.", Toast.LENGTH_SHORT).show();
                            } else {
                                if (cd.isConnectingToInternet()) {
                                    callfor="reload";
                                    new getmyproduct().execute(url_dt, dtfrom.getText().toString(), dtto.getText().toString(), min,max);
                                    dialog.dismiss();
                                } else {
                                    InternetError.showerro(getActivity());
                                }
                            }
                        } else {
                            if (cd.isConnectingToInternet()) {
                                callfor="reload";
                                new getmyproduct().execute(url_dt, dtfrom.getText().toString(), dtto.getText().toString(), min,max);
                                dialog.dismiss();
                            } else {
                                InternetError.showerro(getActivity());
                            }
                        }

                    }
                    else {
                        Toast.makeText(getActivity(),"To Date always greater than or equal to From Date..",Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e){}

            }

        });


        btcls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });

        dialog.show();

    }

    /**
     * Formats the shared calendar as yyyy-MM-dd in the US locale, so the digits do not depend on
     * the device locale and match the pattern the Apply button parses.
     */
    private void updateLabel(EditText ed) {

        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        ed.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Holds two lists: itemDetailsrrayList is what the ListView shows and is narrowed by filter(),
     * while arraylist keeps every loaded row so a search can be undone.
     */
    public class myorder_Adapter extends BaseAdapter {
        Context context;
        private ArrayList<setgetproductManu> itemDetailsrrayList = null;
        private ArrayList<setgetproductManu> arraylist;

        public myorder_Adapter(){}

        public myorder_Adapter(Context context, ArrayList<setgetproductManu> collection) {
            this.context = context;
            // The caller's list is stored by reference, so filter() and AddMore() change the same
            // ArrayList object that was passed in as the fragment's result.
            itemDetailsrrayList = collection;
            this.arraylist = new ArrayList<setgetproductManu>();
            this.arraylist.addAll(itemDetailsrrayList);
        }

        /**
         * Appended rows go into both the shown list and the arraylist snapshot used by
         * filter().
         */
        public void AddMore(ArrayList<setgetproductManu> listdata){
            itemDetailsrrayList.addAll(listdata);
            arraylist.addAll(listdata);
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
            final ViewHolder holder;
            View row = convertView;
            // A recycled row reuses its ViewHolder from the tag, so the findViewById lookups and
            // the underline flag are applied only when a row is first inflated.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.order_adapter_manu,parent,false);
                System.out.println("Position*****************"+position);
                holder = new ViewHolder();
                holder.pnm = (TextView) row.findViewById(R.id.txtordpnm);
                holder.qty = (TextView) row.findViewById(R.id.txtordqty);
                holder.nm = (TextView) row.findViewById(R.id.txtordcnm);
                holder.mno = (TextView) row.findViewById(R.id.txtordcno);
                holder.adrs = (TextView) row.findViewById(R.id.txtordcadrs);
                holder.status = (TextView) row.findViewById(R.id.txtorderstatus);
                holder.txtdt= (TextView) row.findViewById(R.id.txtorddt);
                holder.btacept = (Button) row.findViewById(R.id.btordacept);
                holder.btreject = (Button) row.findViewById(R.id.btordreject);
                // The phone number is underlined to mark it as tappable; tapping it opens the
                // dialer further down.
                holder.mno.setPaintFlags(holder.mno.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                holder.itemImage=(ImageView) row.findViewById(R.id.imgorderimg);
                row.setTag(holder);

            } else {
                holder = (ViewHolder) row.getTag();
            }
            final setgetproductManu newsItem = (setgetproductManu) itemDetailsrrayList.get(position);
            if (newsItem != null) {
                holder.pnm.setText(newsItem.getOrderpnm());
                holder.qty.setText(newsItem.getOrderqnty());
                holder.nm.setText(newsItem.getOrdercnm());
                holder.adrs.setText(newsItem.getOrdercadrs());
                holder.mno.setText(newsItem.getOrdermno());
                holder.txtdt.setText(newsItem.getOrderDate());
                String st =newsItem.getOrderstatus();
                holder.status.setText(st);
                // Button visibility and the status colour were set when the row object was built
                // in getmyproduct, from the status text.
                holder.btacept.setVisibility(newsItem.AcceptVisible);
                holder.btreject.setVisibility(newsItem.OutVisible);
                holder.status.setTextColor(Color.parseColor(newsItem.ordercolor));

                String path=newsItem.getImgPath();
                if(!path.isEmpty()){
                    // Spaces in the image path are replaced with %20 so that Picasso receives a
                    // URL it can load.
                    path=path.replace(" ","%20");
                    Picasso
                            .with(getActivity())
                            .load(path)
                            .into(holder.itemImage);
                }
            }

            // Listeners are set again on every bind so that they refer to the row object now
            // shown, not to one that was shown before the view was recycled.
            holder.btacept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // Sends the order id with the status "Accepted"; the reject button sends
                        // "Out of stock", the same text getmyproduct checks when it sets button
                        // visibility.
                        new Httporderupdate().execute(url_order,"Accepted",newsItem.getProductId());
                    }catch (Exception e){}
                }
            });

            holder.btreject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        new Httporderupdate().execute(url_order,"Out of stock",newsItem.getProductId());
                    }catch (Exception e){}
                }
            });

            holder.mno.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    String mno = newsItem.getOrdermno();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call.
                    intent.setData(Uri.parse("tel:" + mno));
                    startActivity(intent);
                }

            });

            return row;
        }

        private class ViewHolder {
            TextView pnm,qty,nm,mno,adrs,status,txtdt;
            Button btacept,btreject;
            ImageView itemImage;
        }

        /**
         * The shown list is rebuilt from arraylist, which holds the rows given to the
         * constructor and every appended page; an empty search text restores all of them.
         */
        public void filter(String charText) {
            // The text is lower-cased again here, so callers other than the search box do not need
            // to lower-case it first.
            charText = charText.toLowerCase(Locale.getDefault());
            itemDetailsrrayList.clear();
            if (charText.length() == 0) {
                itemDetailsrrayList.addAll(arraylist);
            }
            else
            {
                for (setgetproductManu wp : arraylist)
                {
                    if (wp.getOrderpnm().toLowerCase(Locale.getDefault()).contains(charText))
                    {
                        itemDetailsrrayList.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }


    /**
     * Runs on the UI thread and changes the list for paging: what 0 adds the loading footer, and
     * what 1 appends the page carried in obj, removes the footer and allows the next page load.
     */
    public class Myhandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    list.addFooterView(ftview);
                    break;
                case 1:

                    // The page goes through the adapter's AddMore, so it is also added to the
                    // unfiltered copy and stays visible when the search text is cleared.
                    adapter.AddMore((ArrayList<setgetproductManu>)msg.obj );
                    list.removeFooterView(ftview);
                    isLoading=false;
                    break;

            }

        }

    }

    //For Order Update
    private class Httporderupdate extends AsyncTask<String, String, String> {
        /**
         * Progress dialog shown in onPreExecute and dismissed when the result arrives, which
         * blocks further taps while the status update runs.
         */
        private Dialog loadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(getActivity(),"Please wait","...");
        }

        @Override
        protected String doInBackground(String... args) {
            String result="";
            try {
                // Arguments are the update URL, the new status text and the order id; an
                // IOException or JSONException leaves the result as an empty string.
                result = HttpManagerManu.Login(args[0],args[1],args[2]);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            loadingDialog.dismiss();
            String res=result.trim();

            // A reply of "no", or an empty reply from a failed request, counts as failure; any
            // other reply counts as success and reloads the current tab from offset 0 so the row
            // shows its new status.
            if(res.equals("no") || res.isEmpty())
            {
                Toast.makeText(getActivity(),"data not updated  try again !", Toast.LENGTH_LONG).show();
            }else {
                try{
                    callfor="reload";
                    new getmyproduct().execute(url,filterin,"0","","");
                }catch (Exception e){}
            }
        }
    }

    /**
     * Fetches one page of orders off the UI thread and builds row objects from it on the UI
     * thread; the meaning of the four middle arguments depends on the URL, as set up by the
     * callers.
     */
    private class getmyproduct extends AsyncTask<String, String, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParserManu jParser = new JSONParserManu();
            // filterin is sent as an extra parameter after the five task arguments, so date-filter
            // queries also carry the current status tab.
            JSONObject json = jParser.getproductdetails(args[0],MID,args[1],args[2],args[3],args[4],filterin);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            try {
                // The spinner is stopped before the JSON is read, so it also stops when the reply
                // is null or malformed and the catch blocks run.
                swipeRefreshLayout.setRefreshing(false);
                user=json.getJSONArray("myproduct");
                result =  new ArrayList<setgetproductManu>();
                // Saved before the loop so that onScroll knows whether this page was full.
                recordcount=user.length();
                for(int i = 0; i < user.length(); i++)
                {

                    JSONObject item = user.getJSONObject(i);
                    final setgetproductManu addproduct=new setgetproductManu();
                    addproduct.setProductId(item.getString("id"));
                    addproduct.setImgPath(item.getString("img"));
                    addproduct.setOrderqnty(item.getString("qnty"));
                    addproduct.setOrdercnm(item.getString("nm"));
                    addproduct.setOrdercadrs(item.getString("adrs"));
                    addproduct.setOrdermno(item.getString("mno"));
                    addproduct.setOrderpnm(item.getString("pnm"));
                    addproduct.setOrderstatus(item.getString("status"));
                    String st =item.getString("status");
                    // Only Waiting orders get Accept and Reject buttons, matched ignoring case;
                    // Accepted and Out of stock hide both, and any other status leaves the
                    // visibility and colour fields as setgetproductManu initialises them.
                    if(st.equalsIgnoreCase("Waiting")) {
                        addproduct.setAcceptVisible(View.VISIBLE);
                        addproduct.setOutVisible(View.VISIBLE);
                        addproduct.setOrdercolor("#FF525253");



                    }else if(st.equalsIgnoreCase("Accepted")) {
                        addproduct.setAcceptVisible(View.GONE);
                        addproduct.setOutVisible(View.GONE);
                        addproduct.setOrdercolor("#FF35AB3B");


                    }
                    else if(st.equalsIgnoreCase("Out of stock")) {
                        addproduct.setAcceptVisible(View.GONE);
                        addproduct.setOutVisible(View.GONE);
                        addproduct.setOrdercolor("#FFE91C1C");

                    }
                    addproduct.setOrderDate(item.getString("dt"));

                    result.add(addproduct);

                }

                if(callfor.equalsIgnoreCase("more")){
                    // Extra pages go through the handler instead of being appended here, so the
                    // handler's single case 1 both appends the rows and clears the paging state.
                    Message msg = mhandler.obtainMessage(1, result);
                    mhandler.sendMessage(msg);
                }
                else {
                    // A reload always builds a new adapter, so any search text typed before is no
                    // longer applied to the list shown.
                    adapter =new myorder_Adapter(getActivity(),result);
                    list.setAdapter(adapter);

                    // An empty reload still installs the empty adapter before showing the
                    // no-record notice, so the old rows are cleared.
                    if(result.isEmpty()){
                        NoRecord.show(getActivity());
                    }
                }

            } catch (JSONException j) {
                System.out.print("Error************************"+j);
                // After a failed page load the footer is removed and isLoading cleared so
                // scrolling can try again; a failed reload keeps the previous adapter and list.
                if(callfor.equalsIgnoreCase("more")){
                    list.removeFooterView(ftview);
                    isLoading=false;
                }
            }catch (Exception ex) {
                System.out.print("Error****************ring***********************"+ex);
                if(callfor.equalsIgnoreCase("more")){
                    list.removeFooterView(ftview);
                    isLoading=false;
                }
            }
        }
    }
}
