/*
 * Lists the chat contacts of the signed-in user and lets the user search them by name and open a
 * conversation. The contacts are loaded by a POST that sends the stored user id. The swipe layout
 * drives loading: a load starts once on creation and again on each pull, and the response or error
 * listener stops the spinner. Each response builds a new MychatAdapter and applies the search text
 * again, while typing only filters the adapter's rows locally. Coming back from the chat window
 * with the result "load" starts a fresh load.
 */
package my.apparel.hub.app.Manufacture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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

import my.apparel.hub.app.ConnectionDetector;
import my.apparel.hub.app.Database.SaveSharedPreferenceManu;
import my.apparel.hub.app.InternetError;
import my.apparel.hub.app.NoRecord;
import my.apparel.hub.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatManu extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    ListView list;
    EditText edsearch;
    MychatAdapter adapter;
    ConnectionDetector cd;
    String url="https://www.garment-portal.example/Mobileapp/Manufacture/getchatuser.php";
    ArrayList<MsgSetGetManu> result;
    View rootView;
    JSONArray user;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Read once when the view is created and sent as the "name" form field.
     */
    String usid="";
    /**
     * Created lazily; onDestroy stops it and sets it to null, so a later load creates a new one.
     */
    RequestQueue requestQueue;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        rootView = inflater.inflate(R.layout.activity_chat_manu, container, false);
        list=(ListView) rootView.findViewById(R.id.chatlist);
        edsearch=(EditText) rootView.findViewById(R.id.edchatsearch);
        cd=new ConnectionDetector(getActivity());
        ((Home_Menu)getActivity()).setTitle("All Chat");
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_chat);
        usid= SaveSharedPreferenceManu.getUserId(getActivity());
        swipeRefreshLayout.setOnRefreshListener(this);
        // Posted so it runs once the layout is attached, where setRefreshing(true) shows the
        // spinner during the first load.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                try {
                    if(cd.isConnectingToInternet()) {
                        loaddataList();
                    }
                    else
                    {
                        // With no connection no response will arrive to stop the spinner, so it is
                        // stopped here.
                        swipeRefreshLayout.setRefreshing(false);
                        InternetError.showerro(getActivity());
                    }
                }
                catch (Exception ex){

                }
            }
        });
        edsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Until the first response arrives, adapter is null; the thrown exception is
                // caught and ignored, and the text is applied when the load completes.
                try {
                    adapter.filter(edsearch.getText().toString());
                }
                catch (Exception ex){

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The sender's name is passed as "name" and the sender id as "rid".
                MsgSetGetManu o = (MsgSetGetManu) adapterView.getItemAtPosition(position);
                String str = o.getSenderName();
                String sid=o.getSenderID();
                Intent a = new Intent(getActivity(), ChatwindowManu.class);
                a.putExtra("name", str);
                a.putExtra("rid", sid);
                // Request code 333 is matched in onActivityResult.
                startActivityForResult(a,333);
            }
        });
        return rootView;
    }
    @Override
    public void onRefresh() {
        try {
            if(cd.isConnectingToInternet()) {
                loaddataList();
            }
            else
            {
                swipeRefreshLayout.setRefreshing(false);
                InternetError.showerro(getActivity());
            }
        }
        catch (Exception ex){

        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the chat window returns RESULT_OK with "result" equal to "load",
        // ignoring case; a missing extra makes type null, and the exception is caught.
        if (requestCode == 333) {
            try {
                if (getActivity().RESULT_OK == resultCode) {
                    if (data != null) {
                        String type = data.getStringExtra("result");
                        if (type.equalsIgnoreCase("load")) {
                            loaddataList();
                        }
                    }
                }
            }
            catch (Exception ex){

            }
        }
    }
    /**
     * Each call adds a new request without cancelling older ones, so with overlapping refreshes
     * the last response to arrive sets the list.
     */
    private void loaddataList(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Stop the refresh indicator
                        swipeRefreshLayout.setRefreshing(false);
                        try{
                            JSONObject jsonObject = new JSONObject(response);
                            // Each entry needs rid, name, img and count; a missing key throws
                            // JSONException, which keeps the previous list and only logs the
                            // trace.
                            JSONArray heroArray = jsonObject.getJSONArray("chat");
                            result= new ArrayList<>();
                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);
                                MsgSetGetManu it = new MsgSetGetManu();
                                it.setSenderID(c.getString("rid"));
                                it.setSenderName(c.getString("name"));
                                // Spaces are encoded as %20 so Picasso can load the path as a URL.
                                it.setPicimg(c.getString("img").replace(" ", "%20"));
                                it.setMsgCount(c.getString("count"));
                                result.add(it);
                            }
                            // Each load replaces the adapter, so text already in the search box is
                            // applied again to the new list.
                            adapter = new MychatAdapter(getActivity(),result);
                            list.setAdapter(adapter);
                            adapter.filter(edsearch.getText().toString());
                            swipeRefreshLayout.setRefreshing(false);
                            // An empty response still replaces the adapter, so the list is cleared
                            // when the no-record notice appears.
                            if (result.isEmpty()){
                                NoRecord.show(getActivity());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure, whether network or server, is shown through the same
                        // internet error display.
                        swipeRefreshLayout.setRefreshing(false);
                        InternetError.showerro(getActivity());
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("name", usid);
                return params;
            }
        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestQueue.add(stringRequest);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // stop halts the queue's dispatch threads; setting the field to null makes any later
            // load create a new queue.
            requestQueue.stop();
            requestQueue = null;
        }
    }
    /**
     * Holds the response list itself as itemDetailsrrayList and a copy in arraylist; filter
     * empties and refills the first from the copy, so the full set survives any search.
     */
    public class MychatAdapter extends BaseAdapter {
        Context context;
        private ArrayList<MsgSetGetManu> itemDetailsrrayList = null;
        private ArrayList<MsgSetGetManu> arraylist;
        public MychatAdapter() {
        }
        public MychatAdapter(Context context1, ArrayList<MsgSetGetManu> collection) {
            this.context = context1;
            itemDetailsrrayList = collection;
            arraylist = new ArrayList<>();
            arraylist.addAll(itemDetailsrrayList);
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
            return i;
        }
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            View row = view;
            ChatManu.MychatAdapter.ViewHolder holder = null;
            // Views are inflated and looked up only for a new row; a recycled row reuses the
            // holder stored in its tag.
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.chatadapter_manu, viewGroup, false);
                System.out.println("Position*****************" + position);
                holder = new ChatManu.MychatAdapter.ViewHolder();
                holder.pnm = (TextView) row.findViewById(R.id.txtchatusnm);
                holder.msgcount = (TextView) row.findViewById(R.id.txtmsgcount);
                holder.itemImage = (ImageView) row.findViewById(R.id.chatimg);
                row.setTag(holder);
            } else {
                holder = (ChatManu.MychatAdapter.ViewHolder) row.getTag();
            }
            ImageView itemImage = holder.itemImage;
            MsgSetGetManu newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {
                holder.pnm.setText(newsItem.getSenderName());
                String msgc=newsItem.getMsgCount();
                // Empty or "0" hides the badge, and INVISIBLE keeps its space so the row does not
                // shift; any other text, such as "3", is shown as it is.
                if(msgc.equals("")||msgc.equals("0"))
                {
                    holder.msgcount.setVisibility(View.INVISIBLE);
                }
                else {
                    holder.msgcount.setText(msgc);
                    holder.msgcount.setVisibility(View.VISIBLE);
                }
                String path = newsItem.getPicimg();
                if (path != null && !path.isEmpty()) {
                    // fit() resizes the image to the ImageView's measured size.
                    Picasso.with(context).load(path).fit().into(holder.itemImage);
                }
            }
            return row;
        }
        /**
         * Case-insensitive substring match on the sender name with the default locale: "ra" keeps
         * "Rahul" and "Sara", and an empty string restores every row.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            itemDetailsrrayList.clear();
            if (charText.length() == 0) {
                itemDetailsrrayList.addAll(arraylist);
            } else {
                for (MsgSetGetManu wp : arraylist) {
                    if (wp.getSenderName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }

        private class ViewHolder {
            TextView pnm, msgcount;
            ImageView itemImage;
        }
    }
}
