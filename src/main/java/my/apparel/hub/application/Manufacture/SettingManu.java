/*
 * Shows two privacy switches and a change-password link for the user ID read from shared
 * preferences. On creation it loads the current switch states with a Volley POST and sets each
 * switch from the reply; tapping a switch sends the new on/off state with the key "email" or "mno"
 * through the Httpsend task. A "yes" reply triggers a fresh load from the server, and any other
 * reply puts the switch back to its previous position. The Volley queue is created on first load
 * and stopped when the fragment is destroyed.
 */
package my.apparel.hub.application.Manufacture;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import my.apparel.hub.application.ConnectionDetector;
import my.apparel.hub.application.Database.HttpManagerManu;
import my.apparel.hub.application.Database.SaveSharedPreferenceManu;
import my.apparel.hub.application.InternetError;
import my.apparel.hub.application.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingManu extends Fragment {

    View rootView;
    TextView txtchangepass;
    Switch swemail, swcont;
    boolean flag = false;
    String mid;
    /**
     * Target of every switch change; Httpsend passes it as the first argument to
     * HttpManagerManu.sendenq.
     */
    String url = "https://www.garment-trade.example/Mobileapp/Manufacture/changesetting.php";
    /**
     * Returns the stored settings for the user ID posted as the form field "id".
     */
    String url_load = "https://www.garment-trade.example/Mobileapp/Manufacture/getsettingdata.php";
    /**
     * Null until loaddataList first runs and again after onDestroy, so a load after destruction
     * builds a new queue.
     */
    private RequestQueue requestQueue;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.activity_setting_manu, container, false);
        swcont = (Switch) rootView.findViewById(R.id.swhidecontact);
        swemail = (Switch) rootView.findViewById(R.id.swhideemail);
        txtchangepass = (TextView) rootView.findViewById(R.id.txtchangepass);
        // Read before any request is sent; both the settings load and each toggle post this ID.
        mid = SaveSharedPreferenceManu.getUserId(getActivity());

        ConnectionDetector cd = new ConnectionDetector(getActivity());
        // Without a connection no load is attempted, so the switches keep their layout defaults.
        if (cd.isConnectingToInternet()) {
            loaddataList(); // load current settings
        } else {
            InternetError.showerro(getActivity());
        }

        swemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click has already flipped the switch, so isChecked gives the new state:
                // checked sends "on", unchecked sends "off".
                if (swemail.isChecked()) {
                    try {
                        ConnectionDetector cdd = new ConnectionDetector(getActivity());
                        if (cdd.isConnectingToInternet()) {
                            // Arguments are read by position in doInBackground: url, user ID,
                            // state, key.
                            new Httpsend().execute(url, mid, "on", "email");
                        } else {
                            InternetError.showerro(getActivity());
                        }
                    } catch (Exception e) {

                    }
                } else {
                    try {
                        ConnectionDetector cdd = new ConnectionDetector(getActivity());
                        if (cdd.isConnectingToInternet()) {
                            new Httpsend().execute(url, mid, "off", "email");
                        } else {
                            InternetError.showerro(getActivity());
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });

        txtchangepass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ChangePasswordManu.class);
                startActivity(i);
            }
        });

        // Same flow as the email switch, but with the key "mno"; onPostExecute uses that key to
        // pick this switch when reverting.
        swcont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (swcont.isChecked()) {
                    try {
                        ConnectionDetector cdd = new ConnectionDetector(getActivity());
                        if (cdd.isConnectingToInternet()) {
                            new Httpsend().execute(url, mid, "on", "mno");
                        } else {
                            InternetError.showerro(getActivity());
                        }
                    } catch (Exception e) {

                    }
                } else {
                    try {
                        ConnectionDetector cdd = new ConnectionDetector(getActivity());
                        if (cdd.isConnectingToInternet()) {
                            new Httpsend().execute(url, mid, "off", "mno");
                        } else {
                            InternetError.showerro(getActivity());
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
        return rootView;
    }

    private void loaddataList() {
        // Posts the user ID to url_load and sets both switches from the reply on the main thread,
        // where Volley delivers its listeners.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_load, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    String emailstatus = "";
                    String cstatus = "";
                    JSONObject j = new JSONObject(response);
                    JSONArray result = j.getJSONArray("setting");
                    // Each element overwrites the two values, so only the last element counts; an
                    // empty array leaves both as "", which turns both switches off. Example:
                    // [{"email":"ON","mno":"off"}] checks the email switch, since the match
                    // ignores case, and unchecks the contact switch.
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject c = result.getJSONObject(i);
                        emailstatus = c.getString("email");
                        cstatus = c.getString("mno");
                    }
                    if (emailstatus.equalsIgnoreCase("on")) {
                        swemail.setChecked(true);
                    } else {
                        swemail.setChecked(false);
                    }

                    if (cstatus.equalsIgnoreCase("on")) {
                        swcont.setChecked(true);
                    } else {
                        swcont.setChecked(false);
                    }
                } catch (JSONException e) {
                    // A missing key or malformed reply lands here before either setChecked runs,
                    // so both switches keep their current states.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors only show a message; switch states are left untouched.
                Toast.makeText(getActivity(), "Check internet connection and reload page", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("id", mid);
                return params;
            }

        };
        // All calls share one request queue, created on first use.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestQueue.add(stringRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Stopping the queue halts pending request processing, and clearing the field makes a
            // later load create a fresh queue instead of reusing the stopped one.
            requestQueue.stop();
            requestQueue = null;
        }
    }

    /**
     * Sends one toggle off the main thread and remembers the state and key it sent so
     * onPostExecute can undo the switch on failure.
     */
    private class Httpsend extends AsyncTask<String, String, String> {
        private Dialog loadingDialog;
        private String sentState = "";
        private String sentKey = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown with an empty title and message and kept until onPostExecute dismisses it.
            loadingDialog = ProgressDialog.show(getActivity(), "", "");
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays "" if sendenq throws IOException or JSONException, so onPostExecute treats the
            // call as failed.
            String status = "";
            sentState = params[2];
            sentKey = params[3];
            try {
                status = HttpManagerManu.sendenq(params[0], params[1], params[2], params[3], "");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return status;
        }

        @Override
        protected void onPostExecute(String result) {
            loadingDialog.dismiss();
            // trim allows surrounding whitespace, so a reply of "yes\n" still counts as success;
            // the reload then re-reads both switches from the server.
            if (result.trim().equals("yes")) {
                Toast.makeText(getActivity(), "Saved", Toast.LENGTH_SHORT).show();
                loaddataList();
            } else {
                // Any key other than "email" selects the contact switch.
                Switch sw = "email".equals(sentKey) ? swemail : swcont;
                // Reverts to the state before the click: a failed "on" unchecks the switch, a
                // failed "off" checks it again.
                sw.setChecked(!"on".equals(sentState));
                Toast.makeText(getActivity(), "try again check internet connection", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
