package my.apparel.hub.application;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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

/**
 * Lists chat partners with their unread counts. Swipe to reload, search to filter by name, and tap
 * a row to open Chatwindow.
 */
public class Chat extends AppCompatActivity  implements SwipeRefreshLayout.OnRefreshListener {
    ListView list;
    MychatAdapter adapter;
    ArrayList<MsgSetGet> result;
    JSONArray user;
    /**
     * usid is posted to url as the "name" parameter.
     */
    String usid="",url="https://www.retail-service.example/Mobileapp/Retailter/getchatuser.php";
    ConnectionDetector cd;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RequestQueue requestQueue;
    private String searchText = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_chat);
        setTitle(" All Chat");
        list=(ListView)findViewById(R.id.chatlist);
        cd = new ConnectionDetector(Chat.this);
        swipeRefreshLayout=(SwipeRefreshLayout) findViewById(R.id.swipe_refresh_chat);
        usid=SaveSharedPreference.getUserId(this);

        swipeRefreshLayout.setOnRefreshListener(this);

        // Posted so it runs once the layout is attached, where setRefreshing(true) actually shows
        // the spinner during the first load.
        swipeRefreshLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(true);

                        try{
                            Boolean isInternetPresent = cd.isConnectingToInternet();
                            if (isInternetPresent) {
                                loaddataList();

                            } else {
                               swipeRefreshLayout.setRefreshing(false);
                               InternetError.showerro(Chat.this);
                            }
                        }catch (Exception e){}
                    }
                }
        );

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                MsgSetGet o=(MsgSetGet)parent.getItemAtPosition(position);
                String str=o.getSenderName();
                String sid=o.getSenderID();
                Intent send=new Intent(Chat.this,Chatwindow.class);
                send.putExtra("name",str);
                send.putExtra("rid",sid);
                // 333 is matched in onActivityResult to decide whether to reload.
                startActivityForResult(send, 333);

            }
        });

        try{
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){}
    }
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransitionExit();
    }
    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }
    /** Overrides the pending Activity transition by performing the "Back" animation. */
    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search,menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();

        searchView.setQueryHint("Search Name ");
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                searchText = newText;
                try{
                    // adapter stays null until the first load finishes. Typing before that throws,
                    // and the catch shows the toast.
                    adapter.filter(newText.toString().toLowerCase(Locale.getDefault()));
                }catch (Exception e){
                    Toast.makeText(Chat.this,"Record Not Found !",Toast.LENGTH_SHORT).show();
                }
                return true;

            }

            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; filtering
                // already happens on every keystroke.
                return false;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);

        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==R.id.gohome){
            Intent send=new Intent(Chat.this,BottomHome.class);
            startActivity(send);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        try {
            Boolean isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                 loaddataList();

            } else {
                swipeRefreshLayout.setRefreshing(false);
                InternetError.showerro(this);
            }
        } catch (Exception e) {
        }
    }
    /**
     * Posts the user id and rebuilds the list from {"chat":[{rid,name,img,count}]}. Every call
     * uses the screen's one Volley queue.
     */
    private void loaddataList() {
        // Create request for posting data

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The spinner is cleared before parsing, so a malformed response does not
                        // leave it running.
                        swipeRefreshLayout.setRefreshing(false);

                        try {
                            JSONObject jobj = new JSONObject(response);
                            JSONArray heroArray = jobj.getJSONArray("chat");

                            result = new ArrayList<>();

                            for (int i = 0; i < heroArray.length(); i++) {

                                JSONObject c = heroArray.getJSONObject(i);
                                MsgSetGet it = new MsgSetGet();
                                it.setSenderID(c.getString("rid"));
                                it.setSenderName(c.getString("name"));
                                // Spaces are encoded once here, so the adapter loads the path
                                // unchanged.
                                it.setPicimg(c.getString("img").replace(" ", "%20"));
                                it.setMsgCount(c.getString("count"));
                                result.add(it);
                            }

                            // A fresh adapter holds the full list; the search text typed
                            // earlier is applied to it again.
                            adapter = new MychatAdapter(Chat.this, result);

                            list.setAdapter(adapter);
                            adapter.filter(searchText);
                            swipeRefreshLayout.setRefreshing(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Chat.this, "Unable to load chats", Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(Chat.this, "Unable to load chats", Toast.LENGTH_SHORT).show();
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params = new HashMap<String, String>();
                params.put("name", usid);

                return params;
            }

        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }

        // Adding request to request queue
        requestQueue.add(stringRequest);
    }

    /**
     * itemDetailsrrayList is the list on screen and is the same object as Chat.result. arraylist
     * is a full copy taken at construction and is the source for filter().
     */
    public class MychatAdapter extends BaseAdapter {
        Context context;
        private ArrayList<MsgSetGet> itemDetailsrrayList = null;
        private ArrayList<MsgSetGet> arraylist;

        public MychatAdapter() {
        }

        public MychatAdapter(Context context, ArrayList<MsgSetGet> collection) {
            this.context = context;
            this.itemDetailsrrayList = collection;

            this.arraylist = new ArrayList<MsgSetGet>();
            this.arraylist.addAll(itemDetailsrrayList);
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
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            final ViewHolder holder;
            if (convertView == null) {
                LayoutInflater vi = LayoutInflater.from(context);
                v = vi.inflate(R.layout.chatadapter, parent, false);
                System.out.println("Position*****************"+position);
                holder = new ViewHolder();
                holder.pnm = (TextView) v.findViewById(R.id.txtchatusnm);
                holder.msgcount = (TextView) v.findViewById(R.id.txtmsgcount);
                holder.itemImage = (ImageView) v.findViewById(R.id.chatimg);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            final ImageView itemImage = holder.itemImage;
            final MsgSetGet newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {
                holder.pnm.setText(newsItem.getSenderName());
                String msgc=newsItem.getMsgCount();
                // An empty or "0" count hides the badge. INVISIBLE keeps its space, so the name
                // does not shift between rows.
                if(msgc.equals("") || msgc.equals("0")){
                    holder.msgcount.setVisibility(View.INVISIBLE);
                }else {
                    // recycled rows may have the counter hidden
                    holder.msgcount.setVisibility(View.VISIBLE);
                    holder.msgcount.setText(msgc);
                }

                String path=newsItem.getPicimg();

                if(path != null && !path.isEmpty()){
                    Picasso.with(context).load(path).fit().
                            into(holder.itemImage);
                }else {
                    Picasso.with(context).cancelRequest(holder.itemImage);
                    holder.itemImage.setImageDrawable(null);
                }
            }
            return v;

        }
        private class ViewHolder {
            TextView pnm,msgcount;
            ImageView itemImage;
        }
        /**
         * Clears the shown list and refills it from the full copy; an empty query restores every
         * row. For example, "AN" matches any name containing "an" in any case. Clearing also
         * empties Chat.result, which is the same list.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            itemDetailsrrayList.clear();
            if (charText.length()== 0) {
                itemDetailsrrayList.addAll(arraylist);
            }
            else
            {
                for (MsgSetGet wp : arraylist)
                {
                    if (wp.getSenderName().toLowerCase(Locale.getDefault()).contains(charText))
                    {
                        itemDetailsrrayList.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }

    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when Chatwindow returns RESULT_OK with "result" equal to "load" in any
        // case. A missing extra throws and is ignored.
        if (requestCode == 333) {
            if (resultCode == RESULT_OK) {
                if(data!=null) {
                    try{
                        String res=data.getStringExtra("result");
                        if(res.equalsIgnoreCase("load")){
                            loaddataList();
                        }
                    }catch (Exception e){}
                }
            }

        }
    }

}
