/*
 * Shows the people the signed-in user has chats with, loaded by one POST that sends the user id
 * from shared preferences. A swipe-to-refresh spinner and a local name search sit on top of the
 * list. loaddataList runs on first display, on each pull to refresh and when a chat window returns
 * "load". Each response builds a new MychatAdapter and reapplies the current search text. The
 * search never contacts the server, and tapping a row opens the chat window for that sender under
 * request code 333.
 */
package my.apparel.hub.application.Manufacture;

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

import my.apparel.hub.application.ConnectionDetector;
import my.apparel.hub.application.Database.SaveSharedPreferenceManu;
import my.apparel.hub.application.InternetError;
import my.apparel.hub.application.NoRecord;
import my.apparel.hub.application.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatManu extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    View rootView;
    ListView list;
    MychatAdapter adapter;
    ArrayList<MsgSetGetManu> result;
    EditText edsearch;
    private SwipeRefreshLayout swipeRefreshLayout;
    ConnectionDetector cd;
    JSONArray user;


    String url = "https://www.garmentsite.example/Mobileapp/Manufacture/getchatuser.php";

    /**
     * User id read in onCreateView and sent with every load.
     */
    String usid="";
    /**
     * Created on the first load and reused; onDestroy stops it and sets it to null.
     */
    RequestQueue requestQueue;


    public ChatManu() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.activity_chat_manu, container, false);
        list = (ListView) rootView.findViewById(R.id.chatlist);
        edsearch = (EditText) rootView.findViewById(R.id.edchatsearch);
        cd = new ConnectionDetector(getActivity());
        ((Home_Menu) getActivity()).setTitle("All Chat");
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_chat);
        usid = SaveSharedPreferenceManu.getUserId(getActivity());

        swipeRefreshLayout.setOnRefreshListener(this);
        // Posted so that the first load starts once the layout is attached, with the spinner
        // already showing. Without a connection the spinner is turned off and an error is shown.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                try {
                    if (cd.isConnectingToInternet()) {
                        loaddataList();
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        InternetError.showerro(getActivity());
                    }
                } catch (Exception e) {
                }
            }
        });
        // Capture Text in EditText
        edsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // Filters only the rows already loaded. Before the first response the adapter is
                // null and the exception is swallowed, so typing does nothing until a list exists.
                try {
                    String text = edsearch.getText().toString();
                    adapter.filter(text);
                } catch (Exception e) {
                }

            }
        });


        // ListView Item Click Listener
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The sender name and id go to the chat window under the keys name and rid. Code
                // 333 marks the result that onActivityResult handles.
                MsgSetGetManu o = (MsgSetGetManu) parent.getItemAtPosition(position);
                String str = o.getSenderName();
                String sid =o.getSenderID();

                Intent intent = new Intent(getActivity(), ChatwindowManu.class);
                intent.putExtra("name", str);
                intent.putExtra("rid", sid);

                startActivityForResult(intent,333);

            }

        });
        return rootView; }

    @Override
    public void onRefresh() {
        try {
            if (cd.isConnectingToInternet()) {
                loaddataList();
            } else {
                swipeRefreshLayout.setRefreshing(false);
                InternetError.showerro(getActivity());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only when the chat window ends with RESULT_OK and a result extra equal to
        // "load", ignoring case. Any exception, such as one from a missing extra, is swallowed and
        // nothing is reloaded.
        if (requestCode == 333) {
            try {
                if (resultCode == getActivity().RESULT_OK && data !=null) {
                    if(data.getStringExtra("result").equalsIgnoreCase("load")){
                            loaddataList();
                    }
                }
            } catch (Exception e) {
            }
        }

    }
    /**
     * Requests all chat partners for usid in one response, without paging. The spinner stops in
     * both callbacks; after a JSON error the previous list stays on screen.
     */
    private void loaddataList() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        swipeRefreshLayout.setRefreshing(false);
                        try {
                            JSONObject jsobj = new JSONObject(response);
                            JSONArray heroArray = jsobj.getJSONArray("chat");

                            result = new ArrayList<>();
                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);

                                MsgSetGetManu it = new MsgSetGetManu();
                                it.setSenderID(c.getString("rid"));
                                it.setSenderName(c.getString("name"));
                                // Spaces in the image path become %20 so that it loads as a URL.
                                it.setPicimg(c.getString("img").replace(" ","%20"));
                                it.setMsgCount(c.getString("count"));

                                result.add(it);
                            }
                            // A new adapter is built for each response. Applying the search text
                            // again keeps the user's filter across refreshes.
                            adapter = new MychatAdapter(getActivity(), result);
                            list.setAdapter(adapter);
                            adapter.filter(edsearch.getText().toString());
                            swipeRefreshLayout.setRefreshing(false);

                            // The no-record notice depends on the full response, not on the
                            // filtered rows.
                            if(result.isEmpty()){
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
                        swipeRefreshLayout.setRefreshing(false);
                        // Any network or server error is shown as the connection error.
                        InternetError.showerro(getActivity());
                    }
                }){
            @Override
            protected Map<String, String> getParams(){
                Map<String,String> params = new HashMap<String, String>();
                // The user id is sent in the form field called name.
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
            // Set to null after stopping so that a later load builds a new queue.
            requestQueue.stop();
            requestQueue = null;
        }
    }

    /**
     * Keeps the list passed in as the shown rows, plus a copy that filter rebuilds from.
     */
    public class MychatAdapter extends BaseAdapter {
        public MychatAdapter() {

        }
        Context context;
        private ArrayList<MsgSetGetManu> arraylist;
        private ArrayList<MsgSetGetManu> itemDetailsrrayList = null;

        public MychatAdapter(Context context,
                             ArrayList<MsgSetGetManu> collection) {
            this.context = context;
            itemDetailsrrayList = collection;
            this.arraylist = new ArrayList<>();
            this.arraylist.addAll(itemDetailsrrayList);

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
            ViewHolder holder = null;
            View row = convertView;
            if (convertView == null) {

                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.chatadapter_manu, parent,
                        false);

                System.out.println("Position*****************" + position);
                holder = new ViewHolder();
                holder.pnm = (TextView) convertView.findViewById(R.id.txtchatusnm);
                holder.msgcount = (TextView) convertView.findViewById(R.id.txtmsgcount);
                holder.itemImage = (ImageView) convertView.findViewById(R.id.chatimg);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();

            }

            ImageView itemImage = holder.itemImage;
            MsgSetGetManu newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {
                holder.pnm.setText(newsItem.getSenderName());
                String msgc = newsItem.getMsgCount();
                // A count of "" or "0" hides the badge but keeps its space, because INVISIBLE is
                // used rather than GONE.
                if(msgc.equals("") || msgc.equals("0")){
                    holder.msgcount.setVisibility(View.INVISIBLE);
                }else {
                    holder.msgcount.setText(msgc);
                    // recycled rows may have hidden the counter
                    holder.msgcount.setVisibility(View.VISIBLE);
                }

                String path = newsItem.getPicimg();
                // A row without a picture cancels any load still aimed at the recycled image view
                // and clears it, so a picture from an earlier row is not shown.
                if(path != null && !path.isEmpty()) {
                    Picasso.with(context).load(path).fit().into(holder.itemImage);
                } else {
                    Picasso.with(context).cancelRequest(holder.itemImage);
                    holder.itemImage.setImageDrawable(null);
                }


            }

            return convertView;
        }
        /**
         * Empty text restores every row from the copy. Otherwise it keeps senders whose name
         * contains the text, ignoring case; for example, "xy" keeps "AXYZ" and "bxy".
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            itemDetailsrrayList.clear();

            if (charText.length() == 0) {
                itemDetailsrrayList.addAll(arraylist);
            } else {
                for (MsgSetGetManu wp : arraylist) {
                    if (wp.getSenderName().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }

        private class ViewHolder {
            TextView pnm,msgcount;
            ImageView itemImage;

        }
    }

}
