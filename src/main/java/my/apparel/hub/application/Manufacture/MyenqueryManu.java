/*
 * Shows the logged-in manufacturer's enquiries in a paged, searchable list with pull-to-refresh
 * and a date-range filter. bind() starts getinfo with offset "0"; getinfo fetches the page for UID
 * from url, parses the "info" array into setgetproductManu rows, then either replaces the adapter
 * ("reload") or passes the page to Myhandler to be appended ("more"). The scroll listener asks for
 * the next page while the last fetch returned exactly 10 rows, and it shows a footer through
 * Myhandler while that page loads. The date filter posts the from and to dates with Volley to
 * url_dt and replaces the list, which also stops paging. callfor, recordcount, isLoading, results
 * and adapter are shared by these paths and must stay in step.
 */
package my.apparel.hub.application.Manufacture;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import my.apparel.hub.application.ConnectionDetector;
import my.apparel.hub.application.Database.JSONParserManu;
import my.apparel.hub.application.Database.SaveSharedPreferenceManu;
import my.apparel.hub.application.InternetError;
import my.apparel.hub.application.NoRecord;
import my.apparel.hub.application.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyenqueryManu extends Fragment {

    View rootView;
    EditText edsearch;
    /**
     * Raw "info" array from the latest getinfo response.
     */
    JSONArray user;
    ListView list;
    EnquiryAdapter adapter;
    /**
     * Replaced by every response. After a "more" fetch it holds only the new page, which is handed
     * to the adapter through the handler, so it is not the full list.
     */
    ArrayList<setgetproductManu> results;
    ConnectionDetector cd;
    private SwipeRefreshLayout swipeRefreshLayout;
    FloatingActionButton filter;
    Calendar myCalendar;
    String UID;
    /**
     * POST endpoint used by loaddt with the id, dtf and dtto parameters.
     */
    String url_dt = "https://www.garment-portal.example/Mobileapp/Manufacture/Enquerydatefilter.php";
    /**
     * Endpoint that getinfo passes to JSONParserManu together with UID and a row offset.
     */
    String url = "https://www.garment-portal.example/Mobileapp/Manufacture/getEnquerydetails.php";

    /**
     * Row count of the last getinfo response. Scroll paging goes on only while it is exactly 10,
     * so a page of 7 ends paging. loaddt sets it to 0 so a filtered list never pages.
     */
    int recordcount = 0;
    /**
     * Read in onPostExecute to choose between replacing the adapter ("reload") and appending
     * ("more"). Each caller sets it just before it starts a fetch.
     */
    String callfor = "reload";
    public Handler mhandler;
    public View ftview;
    /**
     * Set when a page request starts so that further scroll events do not start duplicates. It is
     * cleared by handler message 1 or by either error branch in onPostExecute.
     */
    public boolean isLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_myenqury_manu, container, false);
        list = (ListView) rootView.findViewById(R.id.myorderlist);
        UID = SaveSharedPreferenceManu.getUserId(getActivity());
        // An enquiry opens in OrdersManu, which shows the fields it gets as arguments.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer added by addFooterView(view) carries no item, so a tap on it yields
                // null and is ignored here.
                setgetproductManu o = (setgetproductManu) parent.getItemAtPosition(position);
                if (o == null) {
                    return;
                }
                Bundle args = new Bundle();
                args.putString("mno", o.getCustmno());
                args.putString("name", o.getCustnm());
                args.putString("email", o.getCustemail());
                args.putString("city", o.getCustCity());
                args.putString("disc", o.getCudtDisc());
                args.putString("code", o.getProductCode());
                args.putString("pnm", o.getPname());
                OrdersManu enquiry = new OrdersManu();
                enquiry.setArguments(args);
                ((Home_Menu) getActivity()).show(enquiry, "Enquiry");
            }
        });

        // The footer view is inflated once and reused. Myhandler adds it and removes it on every
        // page load.
        LayoutInflater inflate = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ftview = inflate.inflate(R.layout.footerbar_manu, null);
        // onCreateView runs on the main thread, so this handler's messages are handled there and
        // may touch the list.
        mhandler = new Myhandler();

        // creating connection detector class instance
        cd = new ConnectionDetector(getActivity());
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_enq);

        filter = (FloatingActionButton) rootView.findViewById(R.id.btdtfilterenq);

        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showdate();
            }
        });

        edsearch = (EditText) rootView.findViewById(R.id.edenqsearch);
        edsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // The query is lowercased with the device locale before the adapter filters. Until
                // a list has loaded there is no adapter, so only a toast appears.
                String text = edsearch.getText().toString().toLowerCase(Locale.getDefault());
                if (results == null || adapter == null) {
                    Toast.makeText(getActivity(), "Data not found try again", Toast.LENGTH_SHORT).show();
                } else {
                    adapter.filter(text);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        // showing refresh animation before making http call
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (cd.isConnectingToInternet()) {
                    swipeRefreshLayout.setRefreshing(true);
                    bind();

                } else {
                    InternetError.showerro(getActivity());
                }
            }
        });

        // The first load runs as soon as the view is created and uses the same path as
        // pull-to-refresh.
        if (cd.isConnectingToInternet()) {
            swipeRefreshLayout.setRefreshing(true);
            bind();
        } else {
            InternetError.showerro(getActivity());
        }

        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstvisibleitem, int visibleitemcount, int totalitemcount) {
                // Example: a first page of 10 rows gives count 10. When the last visible position
                // reaches 9, a fetch starts with offset "10". If that page brings 4 rows,
                // recordcount becomes 4 and no further fetch starts.
                if (view.getLastVisiblePosition() == totalitemcount - 1 && list.getCount() >= 10 && !isLoading) {
                    if (recordcount == 10) {
                        isLoading = true;
                        // Message 0 adds the footer on the handler's turn, which comes after this
                        // callback returns.
                        mhandler.sendEmptyMessage(0);
                        callfor = "more";
                        // The current row count serves as the server offset for the next page.
                        int rf = list.getCount();
                        new getinfo().execute("" + rf);
                    }
                }

            }
        });

        return rootView;
    }

    /**
     * Resets the mode to "reload" and fetches from offset 0, so the adapter is rebuilt from the
     * first page. Anything thrown while starting the task is ignored.
     */
    public void bind() {
        try {
            callfor = "reload";
            new getinfo().execute("0");
        } catch (Exception e) {

        }
    }


    /**
     * Builds the filter dialog. Tapping either date field opens a DatePickerDialog capped at
     * today, and both pickers write into the shared myCalendar and then format it into their
     * field.
     */
    public void showdate() {

        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.enqfilter_manu, null);
        dialogBuilder.setView(dialogView);
        final EditText dtfrom = (EditText) dialogView.findViewById(R.id.eddtfffrom11);
        final EditText dtto = (EditText) dialogView.findViewById(R.id.eddtffto11);
        final Button btfilter = (Button) dialogView.findViewById(R.id.btappfilter11);
        final Button btcls = (Button) dialogView.findViewById(R.id.btclfilter11);

        dialogBuilder.setTitle("Date Filter");

        final android.app.AlertDialog b = dialogBuilder.create();

        // A fresh calendar makes both pickers open on the current date.
        myCalendar = Calendar.getInstance();
        final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Clearing to the epoch also zeroes the milliseconds, which set(...) leaves
                // untouched.
                myCalendar.setTimeInMillis(0);
                myCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                updateLabel(dtfrom);


            }

        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        // Stops the user from choosing a future date.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dtfrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The keyboard is hidden so that the field only opens the picker.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                datePickerDialog.show();
            }
        });

        final DatePickerDialog datePickerDialog1 = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.setTimeInMillis(0);
                myCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                updateLabel(dtto);


            }

        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        dtto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                datePickerDialog1.show();
            }
        });
        datePickerDialog1.getDatePicker().setMaxDate(System.currentTimeMillis());
        btfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String dt = dtto.getText().toString();
                String dt1 = dtfrom.getText().toString();

                try {
                    // Both fields are required before any parsing happens.
                    if (dt.isEmpty() || dt1.isEmpty()) {
                        Toast.makeText(getActivity(), "both date are mandatory", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "fill all field correct", Toast.LENGTH_SHORT).show();
                    return;
                }


                SimpleDateFormat formatter = null;

                try {
                    // Both fields are filled by updateLabel in this same pattern. Choosing the
                    // same day for both passes through the compareTo == 0 branch.
                    formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Date date1 = formatter.parse(dt1);
                    Date date2 = formatter.parse(dt);

                    if (date1.before(date2) || date1.compareTo(date2) == 0) {
                        if (cd.isConnectingToInternet()) {
                            // The dialog closes only after the request is queued. When offline it
                            // stays open, so the user can retry.
                            loaddt(dtfrom.getText().toString(), dtto.getText().toString());
                            b.dismiss();
                        } else {
                            InternetError.showerro(getActivity());
                        }


                    } else {
                        Toast.makeText(getActivity(), "To Date always greater than or equal to From Date", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                }
            }
        });
        btcls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                b.dismiss();
            }
        });
        b.show();
    }

    /**
     * Locale.US keeps the yyyy-MM-dd text in a fixed form whatever the device locale is.
     */
    private void updateLabel(EditText ed) {

        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        ed.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Posts id, dtf and dtto, and parses the "info" array with the same fields as getinfo. It
     * always replaces the adapter, sets recordcount to 0 to turn off paging, and shows NoRecord on
     * an empty result.
     */
    private void loaddt(final String dt1, final String dt2) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_dt,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray heroArray = jsonObject.getJSONArray("info");
                            results = new ArrayList<setgetproductManu>();

                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);
                                setgetproductManu it = new setgetproductManu();
                                it.setImgPath(c.getString("img"));
                                it.setCustnm(c.getString("nm"));
                                it.setCustemail(c.getString("email"));
                                it.setCustmno(c.getString("mno"));
                                it.setCustCity(c.getString("city"));
                                it.setCudtDisc(c.getString("disc"));
                                it.setOrderDate(c.getString("dt"));
                                it.setPname(c.getString("pnm"));
                                it.setProductCode(c.getString("code"));

                                results.add(it);
                            }
                            // The new adapter makes the search box filter the date-filtered rows.
                            adapter = new EnquiryAdapter(getActivity(), results);

                            list.setAdapter(adapter);
                            recordcount = 0;

                            if (results.isEmpty()) {
                                NoRecord.show(getActivity());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Data not found try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getActivity(), "Data not found try again", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", UID);
                params.put("dtf", dt1);
                params.put("dtto", dt2);
                return params;
            }
        };

        //creating a request queue
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }

        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }

    /**
     * Created on the first filter request and reused by later ones.
     */
    RequestQueue requestQueue;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue keeps pending responses from reaching a destroyed fragment. Clearing
        // the field lets loaddt create a new queue if it is called again.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    /**
     * Background fetch of one page. args[0] is the row offset as a string.
     */
    private class getinfo extends AsyncTask<String, String, JSONObject> {

        private ProgressDialog pDialog;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);

        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParserManu jParser = new JSONParserManu();
            // A null result throws at json.getJSONArray and is handled by the generic catch below.
            JSONObject json = jParser.getmsg(url, UID, args[0]);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            try {

                // The refresh spinner stops before parsing, so it stops on success and on failure
                // alike.
                swipeRefreshLayout.setRefreshing(false);
                user = json.getJSONArray("info");

                results = new ArrayList<setgetproductManu>();

                // Recorded before the mode branch, so pages loaded by refresh and by scrolling
                // both control the next scroll fetch.
                recordcount = user.length();

                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    setgetproductManu it = new setgetproductManu();
                    it.setImgPath(c.getString("img"));
                    it.setCustnm(c.getString("nm"));
                    it.setCustemail(c.getString("email"));
                    it.setCustmno(c.getString("mno"));
                    it.setCustCity(c.getString("city"));
                    it.setCudtDisc(c.getString("disc"));
                    it.setOrderDate(c.getString("dt"));
                    it.setPname(c.getString("pnm"));
                    it.setProductCode(c.getString("code"));

                    results.add(it);
                }

                // In "more" mode the page goes to Myhandler as message 1, which appends it and
                // removes the footer. Otherwise the list is rebuilt from this page alone.
                if (callfor.equalsIgnoreCase("more")) {
                    Message msg = mhandler.obtainMessage(1, results);
                    mhandler.sendMessage(msg);


                } else {

                    adapter = new EnquiryAdapter(getActivity(), results);

                    list.setAdapter(adapter);

                    if (results.isEmpty()) {
                        NoRecord.show(getActivity());
                    }
                }


            } catch (JSONException e) {
                // Removing the footer and clearing isLoading lets a later scroll try again.
                swipeRefreshLayout.setRefreshing(false);
                list.removeFooterView(ftview);
                isLoading = false;
                System.out.print("Error************************" + e);
                InternetError.showerro(getActivity());

            } catch (Exception e) {
                swipeRefreshLayout.setRefreshing(false);
                list.removeFooterView(ftview);
                isLoading = false;
                System.out.print("Error****************ring***********************" + e);
                InternetError.showerro(getActivity());
            }
        }
    }


    /**
     * Message 0 adds the loading footer. Message 1 appends the page in msg.obj, removes the footer
     * and clears isLoading.
     */
    public class Myhandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    list.addFooterView(ftview);
                    break;

                case 1:
                    // msg.obj must be the ArrayList<setgetproductManu> that onPostExecute posts.
                    adapter.AddMore((ArrayList<setgetproductManu>) msg.obj);
                    list.removeFooterView(ftview);
                    isLoading = false;
                    break;
            }
        }
    }

}
