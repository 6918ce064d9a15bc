/*
 * Lists the people the signed-in user has chats with and opens a Chatwindow for the tapped one.
 * loaddataList posts the stored user id with Volley, maps the "chat" array to MsgSetGet items and
 * installs a new MychatAdapter; it runs after the first layout pass, on pull-to-refresh and when
 * Chatwindow returns the result "load". The search view filters the current adapter in place by
 * sender name. One RequestQueue is created on first use and stopped in onDestroy.
 */
package my.apparel.hub.app;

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

public class Chat extends AppCompatActivity implements  SwipeRefreshLayout.OnRefreshListener {

    /**
     * Endpoint for the chat list; the response is read as a JSON object holding a "chat" array.
     */
    String url = "https://www.retail-app.example/Mobileapp/Retailter/getchatuser.php";
    /**
     * Read from SaveSharedPreference in onCreate and sent as the "name" POST parameter by
     * loaddataList.
     */
    String usid ="";
    JSONArray user;
    /**
     * Rebuilt on each successful load; the adapter displays and filters this same list object.
     */
    ArrayList<MsgSetGet> result;
    ListView list;
    ConnectionDetector cd;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Null until the first successful load; search calls before then fail and show a toast.
     */
    MychatAdapter adapter ;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_chat);
        setTitle(" All Chat");
        list = (ListView)findViewById(R.id.chatlist);

        cd = new ConnectionDetector(this);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh_chat);
         usid = SaveSharedPreference.getUserId(Chat.this);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Posting to the refresh layout defers showing the spinner and the first load until the
        // layout has been attached and laid out.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                try {
                    if (cd.isConnectingToInternet()) {
                        loaddataList();
                    } else {
                        InternetError.showerro(Chat.this);
                    }
                } catch (Exception w) {
                }
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked item is read from the adapter, so after a search the position refers
                // to the filtered list.
                MsgSetGet o = (MsgSetGet) parent.getItemAtPosition(position);
                String str = o.getSenderName();
                String sid = o.getSenderID();
                Intent intent = new Intent(Chat.this, Chatwindow.class);
                intent.putExtra("name", str);
                intent.putExtra("rid", sid);
                // Request code 333 is what onActivityResult checks before deciding whether to
                // reload.
                startActivityForResult(intent, 333);

            }

        });
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception w) {
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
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

    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        SearchView searchView = (SearchView) menu
                .findItem(R.id.search).getActionView();
        searchView
                .setQueryHint("Search Name ");
        SearchView.OnQueryTextListener textChange = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {

                try {
                    // Filtering lowercases the query with the device locale and matches it against
                    // lowercased sender names; before the first load adapter is null, so the call
                    // throws and the toast shows instead.
                    adapter.filter(newText.toString().toLowerCase(Locale.getDefault()));
                } catch (Exception e) {
                    Toast.makeText(Chat.this,"Record Not Found !",Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the search view's default behaviour.
                return false;
            }
        };
        searchView
                .setOnQueryTextListener(textChange);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item opens BottomHome and finishes this screen; other items fall through to the
        // default handling.
        if(item.getItemId() == R.id.gohome){
            Intent gohome = new Intent(Chat.this,BottomHome.class);
            startActivity(gohome);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * BaseAdapter over MsgSetGet items showing name, avatar and unread-count badge; arraylist is a
     * snapshot taken at construction that filter uses to rebuild the displayed list.
     */
    public class MychatAdapter extends BaseAdapter {

        Context context;
        /**
         * The list being displayed; it is the caller's list object, so filter clears and refills
         * that same list.
         */
        private ArrayList<MsgSetGet> itemDetailsrrayList = null;
        private ArrayList<MsgSetGet> arraylist;

        public MychatAdapter() {

        }

        public MychatAdapter(Context context, ArrayList<MsgSetGet> collection) {
            this.context = context;
            this.itemDetailsrrayList = collection;
            // Copy of the full collection made once; since loaddataList builds a new adapter each
            // time, the snapshot matches the latest load.
            arraylist = new ArrayList<MsgSetGet>();
            arraylist.addAll(itemDetailsrrayList);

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
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder;
            // Rows are inflated and their views cached in a ViewHolder tag only when no recycled
            // view is offered.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.chatadapter, parent, false);
                System.out.println("Position*****************" + position);
                holder = new ViewHolder();
                holder.pnm = (TextView) convertView.findViewById(R.id.txtchatusnm);
                holder.msgcount = (TextView)convertView.findViewById(R.id.txtmsgcount);
                holder.itemImage = (ImageView) convertView.findViewById(R.id.chatimg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ImageView itemImage = holder.itemImage;
            final  MsgSetGet newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {
                holder.pnm.setText(newsItem.getSenderName());
                String msgc = newsItem.getMsgCount();
                // An empty or "0" count hides the badge with INVISIBLE, which keeps its space in
                // the layout; any other value such as "3" is shown as text.
                if(msgc.equals("") || msgc.equals("0")) {
                    holder.msgcount.setVisibility(View.INVISIBLE);
                }else{
                        holder.msgcount.setText(msgc);
                        holder.msgcount.setVisibility(View.VISIBLE);

                }
                String path = newsItem.getPicimg();
                // The path was already space-encoded with %20 when the response was parsed.
                if (path != null) {
                    Picasso.with(context).load(path).fit().into(holder.itemImage);
                }
            }
            return convertView;
        }
        private class ViewHolder {
            ImageView itemImage;
            TextView pnm,msgcount;
        }



        // Filter the list by sender name
        public void filter(String charText) {
            // The query is lowercased again with the default locale, so callers may pass mixed
            // case.
            String charText1 = charText.toLowerCase(Locale.getDefault());
            itemDetailsrrayList.clear();
            // An empty query restores every item from the snapshot; otherwise only names
            // containing the query are kept, so names [Asha, Ravi] with query "sh" leave [Asha].
            if (charText1.length() == 0) {
                itemDetailsrrayList.addAll(arraylist);
            } else {
                for (MsgSetGet wp : arraylist) {
                    if (wp.getSenderName().toLowerCase(Locale.getDefault()).contains(charText1)) {
                        itemDetailsrrayList.add(wp);
                    }
                }
            }
            // notifyDataSetChanged makes the ListView redraw from the refilled list.
            notifyDataSetChanged();
        }

    }
    /**
     * Pull-to-refresh entry point; uses the same connectivity check as the first load.
     */
    public void onRefresh() {
        try {
            if (cd.isConnectingToInternet()) {
                loaddataList();

            } else {
                InternetError.showerro(this);
            }
        } catch (Exception w) {
        }
    }

    private void loaddataList() {
        // POST request whose form body comes from getParams below; Volley runs both listeners on
        // the main thread, so they can touch the views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The spinner is stopped before parsing, so it stops even when the JSON is
                        // malformed.
                        swipeRefreshLayout.setRefreshing(false);
                        try {

                            JSONObject  jsonObject = new JSONObject(response);
                            JSONArray heroArray = jsonObject.getJSONArray("chat");
                            result = new ArrayList<MsgSetGet>();

                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);
                                MsgSetGet it = new MsgSetGet();
                                it.setSenderID(c.getString("rid"));
                                it.setSenderName(c.getString("name"));
                                // Spaces in the image URL are encoded as %20 here, so getView can
                                // pass the path to Picasso unchanged.
                                it.setPicimg(c.getString("img").replace(" ","%20"));
                                it.setMsgCount(c.getString("count"));
                                result.add(it);
                            }

                            // A new adapter replaces the old one on every load, which also
                            // discards any filtered state from an earlier search.
                            adapter = new MychatAdapter(Chat.this, result);
                            list.setAdapter(adapter);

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
                        // On a network or server failure the spinner stops and a toast reports it;
                        // the previous list, if any, stays on screen.
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(Chat.this, "Unable to load chats", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // The user id travels under the key "name".
                Map<String, String> params = new HashMap<String, String>();
                params.put("name", usid);
                return params;
            }

        };


        // One request queue is created on the first load and reused by later loads.
        if (requestQueue == null) {
            // Volley.newRequestQueue builds and starts the queue; reusing it avoids starting a new
            // set of dispatcher threads on each refresh.
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stopping the queue halts its dispatchers, so no further queued requests are
            // dispatched after the activity is destroyed.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only for request 333 with RESULT_OK and a "result" extra equal to
        // "load" in any case; a missing extra makes msg null and the resulting exception is
        // swallowed.
        if (requestCode == 333) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    try {


                        String msg = data.getStringExtra("result");
                        if (msg.equalsIgnoreCase("load")) {
                            loaddataList();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
