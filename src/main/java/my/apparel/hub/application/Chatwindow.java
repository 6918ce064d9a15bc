// Retailer's one-to-one chat with the manufacturer in extra "rid": lists the conversation and sends messages.
package my.apparel.hub.application;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Chatwindow extends AppCompatActivity {
    ListView list;
    EditText edmsg;
    /**
     * Both stay empty until onCreate fills them; every request posts them as id and rid.
     */
    String usid = "", rid = "";
    /**
     * Protected, like userId(), so a subclass can point the screen at other endpoints.
     */
    protected String url = "https://www.retail-service.example/Mobileapp/Retailter/getchatmsg.php";
    protected String url_send = "https://www.retail-service.example/Mobileapp/Retailter/sendmsg.php";
    /**
     * Made by the first request and shared by loadmsg and send; onDestroy stops it.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatwindow);
        setTitle(getIntent().getStringExtra("name"));
        // getSupportActionBar() is null when the theme has no action bar; the exception that
        // follows is ignored.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
        rid = getIntent().getStringExtra("rid");
        // Read once here and not reassigned while the screen is open.
        usid = userId();
        list = (ListView) findViewById(R.id.chatmsglist);
        edmsg = (EditText) findViewById(R.id.edchatmsg);
        findViewById(R.id.btsendmsg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so a message of only spaces counts as empty and is
                // not sent.
                String msg = edmsg.getText().toString().trim();
                if (msg.isEmpty()) {
                    Toast.makeText(Chatwindow.this, "Write a message", Toast.LENGTH_SHORT).show();
                } else if (new ConnectionDetector(Chatwindow.this).isConnectingToInternet()) {
                    send(msg);
                } else {
                    InternetError.showerro(Chatwindow.this);
                }
            }
        });
        // Without a connection the first load is skipped; the list then stays empty until a send
        // succeeds and reloads it.
        if (new ConnectionDetector(Chatwindow.this).isConnectingToInternet()) {
            loadmsg();
        } else {
            InternetError.showerro(Chatwindow.this);
        }
    }

    // The signed-in user whose side of the conversation this is.
    protected String userId() {
        return SaveSharedPreference.getUserId(this);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stops the queue's dispatchers so no queued request runs after the screen is gone.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes through onBackPressed, so it also returns the "load" result.
        onBackPressed();
        return true;
    }

    // The chat list reloads on "load", so its unread counts follow what was read here.
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; finish() closes the screen after the result is set.
        setResult(RESULT_OK, new Intent().putExtra("result", "load"));
        finish();
    }

    // Rebuilds the conversation from the "msg" array (msg, from = "me" or "other", date).
    private void loadmsg() {
        // Each call posts id and rid and builds a fresh list and a new adapter, so the whole
        // conversation is replaced, not appended.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray heroArray = new JSONObject(response).getJSONArray("msg");
                            ArrayList<MsgSetGet> result = new ArrayList<MsgSetGet>();
                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);
                                MsgSetGet it = new MsgSetGet();
                                it.setMsg(c.getString("msg"));
                                it.setMsgfrom(c.getString("from"));
                                it.setMsgdate(c.getString("date"));
                                result.add(it);
                            }
                            list.setAdapter(new msgAdapter(Chatwindow.this, result));
                            // Jumps to the last row so the last message in the array shows; with 5
                            // messages that is position 4.
                            list.setSelection(result.size() - 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(Chatwindow.this, "Messages not loaded try again !", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(Chatwindow.this, "Messages not loaded try again !", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", usid);
                params.put("rid", rid);
                return params;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    private void send(final String msg) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_send,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Success is the literal reply "yes" in any case, after trimming. Only
                        // then is the box cleared and the conversation reloaded to show the new
                        // message.
                        if (response.trim().equalsIgnoreCase("yes")) {
                            edmsg.setText("");
                            loadmsg();
                        } else {
                            Toast.makeText(Chatwindow.this, "Message not sent try again !", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(Chatwindow.this, "Message not sent try again !", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", usid);
                params.put("rid", rid);
                // msg is the trimmed text checked in the click handler.
                params.put("msg", msg);
                return params;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    // One row per message; the user's own messages sit on the right.
    public class msgAdapter extends BaseAdapter {
        Context context;
        /**
         * Kept by reference; loadmsg gives each new reply its own adapter rather than changing
         * this list.
         */
        ArrayList<MsgSetGet> itemDetailsrrayList;

        public msgAdapter(Context context, ArrayList<MsgSetGet> collection) {
            this.context = context;
            this.itemDetailsrrayList = collection;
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
            View row = convertView;
            // A row is inflated only when no recycled row is offered.
            if (row == null) {
                row = LayoutInflater.from(context).inflate(R.layout.chatwindowadapter, parent, false);
            }
            MsgSetGet it = itemDetailsrrayList.get(position);
            ((TextView) row.findViewById(R.id.txtchatmsg)).setText(it.getMsg());
            ((TextView) row.findViewById(R.id.txtchatdate)).setText(it.getMsgdate());
            ((LinearLayout) row).setGravity(it.getMsgfrom().equalsIgnoreCase("me") ? Gravity.END : Gravity.START);
            return row;
        }
    }
}
