/*
 * Shows a manufacturer's orders in a list, fetched by user id and by status tab (Waiting, Out of
 * stock, Accepted), together with a date and quantity filter dialog, a product-name search, swipe
 * refresh and per-row buttons that set an order's status. Tab buttons, refresh, the filter dialog
 * and status updates all start getmyproduct. That task parses the JSON rows into setgetproductManu
 * items and then either replaces the adapter or hands a page to Myhandler to append. The fields
 * filterin, callfor, recordcount and isLoading are shared between these paths. callfor must be set
 * before a task is executed, because the task copies it when it starts. recordcount and isLoading
 * decide when the scroll listener may request the next page.
 */
package my.apparel.hub.application.Manufacture;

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

import my.apparel.hub.application.ConnectionDetector;
import my.apparel.hub.application.Database.HttpManagerManu;
import my.apparel.hub.application.Database.JSONParserManu;
import my.apparel.hub.application.Database.SaveSharedPreferenceManu;
import my.apparel.hub.application.InternetError;
import my.apparel.hub.application.NoRecord;
import my.apparel.hub.application.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so the swipe gesture calls onRefresh, which reloads the current tab
 * from offset zero.
 */
public class MyOrderManu extends Fragment  implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Created in onCreateView, so it is bound to the main thread's looper and its messages change
     * the list on that thread.
     */
    public Handler mhandler;
    /**
     * Loading footer, inflated once and attached or detached only through Myhandler around each
     * page request.
     */
    public View ftview;
    /**
     * Set true before a scroll-triggered page request is sent and cleared when that page is
     * appended or fails, so the scroll listener, which fires repeatedly, sends at most one page
     * request at a time.
     */
    public boolean isLoading = false;
    /**
     * Rows of the last parsed response; null until the first response arrives, which the search
     * box checks before filtering.
     */
    ArrayList<setgetproductManu>result;
    View rootView;
    ListView list;
    ConnectionDetector cd;
    myorder_Adapter adapter;
    /**
     * User id read from shared preferences and sent with every list and filter request.
     */
    String MID;
    JSONArray user;
    private SwipeRefreshLayout swipeRefreshLayout;
    Button btacc,btnew,btrej;
    EditText edsearch;
    FloatingActionButton btdt;
    /**
     * Status of the selected tab; sent with list requests and also passed as the last argument of
     * date filter requests.
     */
    String filterin="Waiting";
    String url="https://www.shop-portal.example/Mobileapp/Manufacture/getMyorder.php";
    String url_order="https://www.shop-portal.example/Mobileapp/Manufacture/updateorderstatus.php";
    String url_dt="https://www.shop-portal.example/Mobileapp/Manufacture/filterMyorderbydate.php";
    /**
     * Set by getmyproduct after each response; it is 0 until the first list page arrives, so no
     * page can be requested before then.
     */
    int recordcount=0;
    /**
     * Either reload or more; tabs, refresh, the filter and status updates set reload, and only the
     * scroll listener sets more.
     */
    String callfor="reload";
    public MyOrderManu() {
    }
    /**
     * Shared by both date pickers in the filter dialog; each pick overwrites it just before its
     * label is written.
     */
    Calendar myCalendar;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_my_order_manu, container, false);
         list=(ListView)rootView.findViewById(R.id.myorderlist);
        cd=new ConnectionDetector(getActivity());

        // Inflated with no parent since it is only ever attached to the list through
        // addFooterView.
        ftview = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footerbar_manu, null);  //Inflate footer to your xml
        mhandler=new Myhandler();
        btacc=(Button)rootView.findViewById(R.id.btordac);
        btnew=(Button)rootView.findViewById(R.id.btordnew);
        btrej=(Button)rootView.findViewById(R.id.btordrej);
        swipeRefreshLayout=(SwipeRefreshLayout)rootView.findViewById(R.id.swipe_refresh_myorder);
        edsearch=(EditText)rootView.findViewById(R.id.edsearchmyorder);
        btdt=(FloatingActionButton)rootView.findViewById(R.id.btdtfilter);

        // Waiting is the selected tab at start, matching the first load below.
        btnew.setBackgroundColor(Color.WHITE);
        btnew.setTextColor(Color.RED);
        MID= SaveSharedPreferenceManu.getUserId(getActivity());

        btdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdate();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this);
        // Posted so the spinner and first load run after onCreateView has returned the view; the
        // Waiting list is fetched from offset 0 with the two trailing arguments left empty, as
        // they are for every list URL request.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                try {
                    if (cd.isConnectingToInternet()) {
                        filterin="Waiting";
                        new getmyproduct().execute(url,filterin,"0","","");
                    } else {
                        // Stopped here because no task was started that would stop it in
                        // onPostExecute.
                        swipeRefreshLayout.setRefreshing(false);
                        InternetError.showerro(getActivity());
                    }
                }
                catch (Exception e)
                {

                }


            }
        });

        // Out of stock tab: highlights this button, resets the other two to the default look, and
        // reloads that status from offset 0.
        btrej.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                        InternetError.showerro(getActivity());
                    }
                }
                catch (Exception e)
                {

                }

            }
        });
        // Waiting tab, styled and reloaded the same way as the other tabs.
        btnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                        InternetError.showerro(getActivity());
                    }
                }
                catch (Exception e)
                {
                }

            }
        });
        // Accepted tab, styled and reloaded the same way as the other tabs.
        btacc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                        InternetError.showerro(getActivity());
                    }
                }
                catch (Exception e)
                {

                }
            }
        });


        edsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // When user changed the Text

                String text = edsearch.getText()
                        .toString().toLowerCase(Locale.getDefault());
                // Before any response has been parsed there is no adapter to filter, so typing
                // only shows a toast.
                if(result==null)
                {
                    Toast.makeText(getActivity(),"data not found try again", Toast.LENGTH_SHORT).show();
                }
                else {
                    adapter.filter(text);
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
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstvisibleitem, int visibleitemcount, int totalitemcount) {
                // Example: after a first page of 10 rows, reaching row index 9 sees totalitemcount
                // 10, list count 10, no load running and recordcount 10, so offset 10 is requested
                // next; a page of 7 rows sets recordcount to 7 and no further page is requested.
                if(view.getLastVisiblePosition()==totalitemcount-1 && list.getCount()>=10 && isLoading== false && recordcount==10){

                    isLoading = true;
                    // The footer is added through the handler queue, after this callback ends, so
                    // rf below is read before the footer is attached and counts only order rows.
                    mhandler.sendEmptyMessage(0);
                    callfor="more";
                    int rf=list.getCount();
                    new getmyproduct().execute(url,filterin,rf+"","","");

                }

            }
        });

        return rootView;
    }


    /**
     * Keeps the current tab and restarts from offset 0; the spinner is stopped by onPostExecute,
     * or here when offline.
     */
    @Override
    public void onRefresh() {
        try {
            if (cd.isConnectingToInternet()) {
                callfor = "reload";
                new getmyproduct().execute(url,filterin,"0","","");
            } else {
                swipeRefreshLayout.setRefreshing(false);
                InternetError.showerro(getActivity());
            }
        }
        catch (Exception e)
        {

        }
    }



    /**
     * Builds the filter dialog: From and To date fields filled by two date pickers that cannot go
     * past the current time, optional min and max quantity fields, and an apply button that checks
     * the input and starts a filtered load. The dialog is dismissed only once a request has been
     * sent, so it stays open when the input is rejected or the device is offline.
     */
    public void showdate()
    {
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
        final AlertDialog b=dialogBuilder.create();
        // A fresh calendar, so both pickers open on the current date.
        myCalendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Cleared first so the stored time is the picked day at midnight with zero
                // milliseconds, with nothing left over from an earlier value.
                myCalendar.setTimeInMillis(0);
                myCalendar.set(year, monthOfYear, dayOfMonth,0, 0, 0);

                updateLabel(dtfrom);
            }



        };
        final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),date, myCalendar
                .get(Calendar.YEAR),myCalendar.get(Calendar.MONTH), myCalendar
                .get(Calendar.DAY_OF_MONTH));
        // A max of exactly "0" is rejected and cleared as it is typed; any other text is checked
        // by the apply button.
        edmax.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(edmax.getText().toString().equalsIgnoreCase("0")) {
                    Toast.makeText(getActivity(), "Enter valid value..", Toast.LENGTH_SHORT).show();
                    edmax.setText("");
                }
            }
        });


        // Future dates cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dtfrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the picker opens, since a date is set through the
                // picker.
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                datePickerDialog.show();
            }
        });
        final DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.setTimeInMillis(0);
                myCalendar.set(year, monthOfYear, dayOfMonth,0, 0, 0);

                updateLabel(dtto);
            }

        };
        // Built from the same calendar before any pick is made, so it also opens on the current
        // date.
        final DatePickerDialog datePickerDialog1 = new DatePickerDialog(getActivity(),date1, myCalendar
                .get(Calendar.YEAR),myCalendar.get(Calendar.MONTH), myCalendar
                .get(Calendar.DAY_OF_MONTH));

        dtto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                datePickerDialog1.show();
            }
        });

        datePickerDialog1.getDatePicker().setMaxDate(System.currentTimeMillis());

        btfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // dt is the To date and dt1 the From date.
                 String dt=dtto.getText().toString();
                String dt1=dtfrom.getText().toString();
                String max=edmax.getText().toString();
                String min=edmin.getText().toString();
                // an empty minimum quantity is sent as 0
                if(min.isEmpty())
                {
                    min="0";
                }
                callfor="reload";
               try{
                    // No To date means a quantity-only filter, which needs a max; the From field
                    // is sent as it stands, possibly empty.
                    if(dt.isEmpty())
                    {
                        if(max.isEmpty())
                        {
                            Toast.makeText(getActivity(),"Enter Data to filter", Toast.LENGTH_SHORT).show();
                        }
                        else{

                            try {
                                // Example: min left empty becomes 0 and max is 5, so 5 >= 0 and
                                // the request goes out; min 8 with max 5 shows the toast instead;
                                // non-numeric text lands in the catch below.
                                int maxv=Integer.parseInt(edmax.getText().toString());
                                int minv=Integer.parseInt(min);

                                if(maxv<minv)
                                {
                                    Toast.makeText(getActivity(),"Min. Qty always be less than or equal to Max Qty.", Toast.LENGTH_SHORT).show();
                                }
                                else {
                                    if (cd.isConnectingToInternet()) {
                                         new getmyproduct().execute(url_dt, dtfrom.getText().toString(),dtto.getText().toString(),min,max);
                                        b.dismiss();
                                    } else {
                                        InternetError.showerro(getActivity());
                                    }
                                }
                            }
                            catch (Exception e)
                            {
                                Toast.makeText(getActivity(),"Enter proper value", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                   else if(dt.isEmpty() || dt1.isEmpty())
                    {

                            Toast.makeText(getActivity(), "both date are mandatory", Toast.LENGTH_SHORT).show();

                    }
                    else
                    {
                        // Both dates use the yyyy-MM-dd form that updateLabel writes; a From date
                        // equal to the To date is accepted.
                        try {
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                            Date date1 = formatter.parse(dt1);
                            Date date2 = formatter.parse(dt);
                            if (date1.before(date2) || date1.compareTo(date2)==0)
                            {
                                // min was already defaulted to "0", so this branch is taken when
                                // max is empty and sends the dates without any quantity check.
                                if(max.isEmpty() || min.isEmpty())
                                {
                                    if (cd.isConnectingToInternet()) {
                                        new getmyproduct().execute(url_dt,dtfrom.getText().toString(),dtto.getText().toString(),min,max);
                                        b.dismiss();
                                    } else {
                                        InternetError.showerro(getActivity());
                                    }
                                }
                                else
                                {
                                    int maxv=Integer.parseInt(edmax.getText().toString());
                                    int minv=Integer.parseInt(min);
                                    if(maxv<minv)
                                    {
                                        Toast.makeText(getActivity(),"Min. Qty always be less than or equal to Max Qty.", Toast.LENGTH_SHORT).show();
                                    }
                                    else {
                                        if (cd.isConnectingToInternet()) {
                                            new getmyproduct().execute(url_dt,dtfrom.getText().toString(),dtto.getText().toString(),min,max);
                                            b.dismiss();
                                        } else {
                                            InternetError.showerro(getActivity());
                                        }
                                    }
                                }
                            }
                            else
                            {
                                Toast.makeText(getActivity(),"To Date always greater than or equal to From Date..", Toast.LENGTH_SHORT).show();
                            }
                        }
                        catch (Exception e)
                        {

                        }
                    }
                }
                catch (Exception e)
                {
                    Toast.makeText(getActivity(), "fill all field correct", Toast.LENGTH_SHORT).show();

                }

            }
        });

        btcls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.dismiss(); // dismiss the alertdialog
            }
        });
        b.show();
    }
    /**
     * Formats myCalendar as yyyy-MM-dd with the US locale, so the text does not vary with the
     * device locale and matches the pattern the apply button parses.
     */
    private void updateLabel(EditText ed) {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        ed.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Fetches one page of orders. callfor, as the request is sent, decides whether the rows
     * replace the list or are appended to it.
     */
    private class getmyproduct extends AsyncTask<String, String, JSONObject> {
        // callfor as the request was sent, and whether it asked the paged list URL
        String mode;
        boolean paged;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Copied on the main thread before the background work runs, so later changes to
            // callfor do not alter how this response is applied.
            mode=callfor;
        }

        protected JSONObject doInBackground(String... args) {

             JSONParserManu jParser = new JSONParserManu();
            // Only the paged list URL can lead to further page requests.
            paged=args[0].equals(url);
            // For the list URL the arguments are status, offset and two empty strings; for the
            // date URL they are From, To, min and max; the user id and the current tab's status
            // are passed with both.
            JSONObject json = jParser.getproductdetails(args[0],MID,args[1],args[2],args[3],args[4],filterin);
             return json;

        }

        /**
         * after getting all products
         * */
        protected void onPostExecute(JSONObject json) {


            try {
                // Stopped for every response, including a page appended by scrolling.
                swipeRefreshLayout.setRefreshing(false);
                // A missing array or a null response falls into the catches below, which show a
                // toast and, for a page load, undo the footer and the loading flag.
                user= json.getJSONArray("myproduct");
                result = new ArrayList<setgetproductManu>();
                // The scroll handler reads this and asks for another page only when it equals ten.
                // The date filter answers all its rows at once, so it leaves no page to ask for.
                recordcount=paged?user.length():0;
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    setgetproductManu it=new setgetproductManu();
                    it.setProductId(c.getString("id")); // set pid
                    it.setImgPath(c.getString("img"));   // set product image name
                    it.setOrderqnty(c.getString("qnty"));   // set product quantity
                    it.setOrdercnm(c.getString("nm"));    // set customer name
                    it.setOrdercadrs(c.getString("adrs"));   // set customer address
                    it.setOrdermno(c.getString("mno"));    // set customer contact no
                    it.setOrderpnm(c.getString("pnm"));   // set product name
                    it.setOrderstatus(c.getString("status"));   //set product order status
                    String st=c.getString("status");
                    // Only Waiting orders show both action buttons; Accepted and Out of stock hide
                    // them. Each of these statuses also gets its own color for the status label.
                    if(st.equalsIgnoreCase("Waiting"))
                    {
                        it.setAcceptVisible(View.VISIBLE);
                        it.setOutVisible(View.VISIBLE);
                        it.setOrdercolor("#FF525253");// set order status color
                    }
                    else  if(st.equalsIgnoreCase("Accepted"))
                       {
                        it.setAcceptVisible(View.GONE);
                        it.setOutVisible(View.GONE);
                        it.setOrdercolor("#FF35AB3B");// set order status color
                        }
                    else  if(st.equalsIgnoreCase("Out of stock"))
                    {
                        it.setAcceptVisible(View.GONE);
                        it.setOutVisible(View.GONE);
                        it.setOrdercolor("#FFE91C1C");// set order status color
                    }
                    it.setOrderDate(c.getString("dt"));   // set order date
                     result.add(it);
                }

                // A "more" result goes through the handler, which appends it and removes the
                // footer. Any other result replaces the adapter. A page that a tab, refresh or
                // filter overtook is dropped, as their reload replaces the list.
                if(mode.equalsIgnoreCase("more"))
                {   if(!callfor.equalsIgnoreCase("more"))
                        result.clear();
                    // The handler still receives the list when it has been emptied, so it removes
                    // the footer and clears isLoading.
                    Message msg=mhandler.obtainMessage(1,result);
                    mhandler.sendMessage(msg);
                }
                else
                {
                    // A new adapter also drops any active search filtering, while the text in the
                    // search box stays as it is.
                    adapter=new myorder_Adapter(getActivity(),result);
                    list.setAdapter(adapter);
                    if(result.isEmpty())
                        NoRecord.show(getActivity());
                }

              } catch (JSONException e) {
                System.out.print("Error************************"+ e);
                Toast.makeText(getActivity(),"Unable to load orders !", Toast.LENGTH_SHORT).show();
                if(mode.equalsIgnoreCase("more")){
                    // Undone here because Myhandler will not receive this page.
                    list.removeFooterView(ftview);
                    isLoading=false;
                }
            }
            catch (Exception e)
            {
                System.out.print("Error****************ring***********************" + e);
                Toast.makeText(getActivity(),"Unable to load orders !", Toast.LENGTH_SHORT).show();
                if(mode.equalsIgnoreCase("more")){
                    list.removeFooterView(ftview);
                    isLoading=false;
                }
            }
        }

    }

    /**
     * Keeps two lists: itemDetailsrrayList is what is shown and is the same list object passed in,
     * while arraylist is a full copy that filter draws from.
     */
    public class myorder_Adapter extends BaseAdapter {
        Context context;
        private ArrayList<setgetproductManu> itemDetailsrrayList = null;
        private ArrayList<setgetproductManu> arraylist;
        public myorder_Adapter()
        {

        }
        public myorder_Adapter(Context context, ArrayList<setgetproductManu> collection) {
            this.context = context;
            this.itemDetailsrrayList = collection;

            // A separate copy, so clearing the shown list during a search does not lose rows.
            arraylist = new ArrayList<setgetproductManu>();
            arraylist.addAll(itemDetailsrrayList);
        }
        /**
         * Called by Myhandler with each new page; rows are appended to the shown list even while a
         * search is active.
         */
        public void AddMore(ArrayList<setgetproductManu> listdata)
        {
            itemDetailsrrayList.addAll(listdata);
            // keep the unfiltered copy in step so searching covers loaded pages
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
            // The row position serves as the id; no stable ids are kept.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View row = convertView;

           ViewHolder holder;
            // Views are looked up once per inflated row and stored in its tag, so recycled rows
            // skip findViewById.
            if (convertView == null) {
                row = LayoutInflater.from(context).inflate(R.layout.order_adapter_manu, parent, false);
                System.out.println("Position*****************"+position);
                holder = new ViewHolder();
                holder.pnm = (TextView) row.findViewById(R.id.txtordpnm);
                holder.qty = (TextView) row.findViewById(R.id.txtordqty);
                holder.nm = (TextView) row.findViewById(R.id.txtordcnm);
                holder.mno = (TextView) row.findViewById(R.id.txtordcno);
                holder.adrs = (TextView) row.findViewById(R.id.txtordcadrs);
                holder.status = (TextView) row.findViewById(R.id.txtorderstatus);
                holder.txtdt=(TextView)row.findViewById(R.id.txtorddt);
                holder.btacept=(Button)row.findViewById(R.id.btordacept);
                holder.btreject=(Button)row.findViewById(R.id.btordreject);
                // Underlined because tapping the number opens the dialer.
                holder.mno.setPaintFlags(holder.mno.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                holder.itemImage=(ImageView)row.findViewById(R.id.imgorderimg);

                row.setTag(holder);

            } else {
                holder = (ViewHolder) row.getTag();
            }
            final setgetproductManu newsItem =   itemDetailsrrayList.get(position);

            if (newsItem != null) {
                holder.pnm.setText(newsItem.getOrderpnm());
                holder.qty.setText(newsItem.getOrderqnty());
                holder.nm.setText(newsItem.getOrdercnm());
                holder.adrs.setText(newsItem.getOrdercadrs());
                holder.mno.setText(newsItem.getOrdermno());
                holder.txtdt.setText(newsItem.getOrderDate());
                 String st=newsItem.getOrderstatus();
                holder.status.setText(st);
                // Visibility values come from onPostExecute, so only Waiting rows show the two
                // buttons.
                holder.btacept.setVisibility(newsItem.AcceptVisible);
                holder.btreject.setVisibility(newsItem.OutVisible);

                    holder.status.setTextColor(Color.parseColor(newsItem.ordercolor));
                String path=newsItem.getImgPath();
                // Spaces in the image URL are percent-encoded before Picasso loads it into the
                // row.
                if(!path.isEmpty())
                {
                    path=path.replace(" ", "%20");
                    Picasso.with(getActivity()).load(path).into(holder.itemImage);
                }

            }

           // Listeners are set on every bind so a recycled row acts on the item it now shows; each
           // button sends the new status with that order's id, and the update task then reloads
           // the tab.
           holder.btacept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        new Httporderupdate().execute(url_order,"Accepted",newsItem.getProductId());
                    }
                    catch (Exception e)
                    {

                    }}
            });
            holder.btreject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        new Httporderupdate().execute(url_order, "Out of stock",newsItem.getProductId());
                    }
                    catch (Exception e)
                    {

                    }
                }
            });
            holder.mno.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mno=newsItem.getOrdermno();
                    // ACTION_DIAL opens the dialer with the number filled in, without placing the
                    // call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:"+mno));
                    startActivity(intent);
                }
            });
            return row;
        }
        /**
         * Rebuilds the shown list from the full copy: empty text restores every row, otherwise
         * only rows whose product name contains the text, ignoring case, are kept. Example: "shi"
         * keeps a product named "T-Shirt".
         */
        public void filter(String charText) {

            charText = charText.toLowerCase(Locale.getDefault());
            itemDetailsrrayList.clear();
            if (charText.length() == 0) {
                itemDetailsrrayList.addAll(arraylist);
            } else {
                for (setgetproductManu wp :arraylist) {
                    if (wp.getOrderpnm().toLowerCase(Locale.getDefault()).contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }

        private class ViewHolder {

            TextView pnm,qty,mno,nm,adrs,status,txtdt;
            ImageView itemImage;
            Button btacept,btreject;
        }
    }

    /**
     * Sends a status change for one order while a progress dialog blocks the screen, and on
     * success reloads the current tab from offset 0.
     */
    private class Httporderupdate extends AsyncTask<String, String, String> {
        private Dialog loadingDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(getActivity(), "Please wait","...");
        }
        @Override
        protected String doInBackground(String... urls) {
            String result = "";
            try {
                // An I/O or JSON error leaves the result empty, which onPostExecute reports as a
                // failed update.
                result = HttpManagerManu.Login(urls[0],urls[1],urls[2]);
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            loadingDialog.dismiss();
            // Trimmed so surrounding whitespace does not defeat the "no" check; any reply other
            // than "no" or empty counts as success.
            result=result.trim();
            if(result.equals("no") || result.isEmpty())
            {
                Toast.makeText(getActivity(),"data not updated  try again !", Toast.LENGTH_LONG).show();
            }
            else
            {
                try {
                     callfor="reload";
                     new getmyproduct().execute(url, filterin,"0" ,"" ,"");
                }
                catch (Exception e)
                {

                }
            }
        }
    }

/**
 * Message 0 comes from the scroll listener before a page request; message 1 comes from
 * getmyproduct with the parsed page as its obj.
 */
public class Myhandler extends Handler {
        public void handleMessage(Message msg){

            switch (msg.what){
                case 0:
                    list.addFooterView(ftview);
                    break;
                case 1:
                    adapter.AddMore((ArrayList<setgetproductManu>) msg.obj);
                    list.removeFooterView(ftview);
                    // Cleared only after the page is in the adapter, so the next scroll check
                    // reads the updated count and cannot ask for the same offset twice.
                    isLoading = false;
                    break;
                default:
                    break;
            }
        }
}

}
