/*
 * Shows two switches that set the user's email and mobile-number options on or off, plus a link to
 * the password-change screen. On creation it reads the user id from SaveSharedPreferenceManu and,
 * if online, fetches the stored settings with a Volley POST to set both switches. Each switch tap
 * sends the new "on" or "off" state with its key ("email" or "mno") through an Httpsend AsyncTask.
 * A "yes" reply is followed by a fresh load from the server, and any other reply puts the switch
 * back.
 */
package my.apparel.hub.app.Manufacture;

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

import my.apparel.hub.app.ConnectionDetector;
import my.apparel.hub.app.Database.HttpManagerManu;
import my.apparel.hub.app.Database.SaveSharedPreferenceManu;
import my.apparel.hub.app.InternetError;
import my.apparel.hub.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingManu extends Fragment{
    View rootView;
    /**
     * The user id is sent as the id parameter on loads and as the second argument on saves, so it
     * must be read before any request starts.
     */
    String mid ;
    Switch swcont,swemail;
    TextView txtchangepass;
    boolean flag = false;
    String url = "https://www.garmentportal.example/Mobileapp/Manufacture/changesetting.php";
    String url_load = "https://www.garmentportal.example/Mobileapp/Manufacture/getsettingdata.php";
    private RequestQueue requestQueue;
    public SettingManu(){}
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_setting_manu, container, false);

        swcont  = (Switch)rootView.findViewById(R.id.swhidecontact);
        swemail = (Switch)rootView.findViewById(R.id.swhideemail);
        txtchangepass = (TextView)rootView.findViewById(R.id.txtchangepass);
        mid = SaveSharedPreferenceManu.getUserId(getActivity());

        ConnectionDetector cd = new ConnectionDetector(getActivity());
        // When offline no load runs, so both switches keep whatever state the layout gives them
        // until the fragment's view is created again.
        if (cd.isConnectingToInternet()) {

            loaddataList();
        }else{
            InternetError.showerro(getActivity());
        }
        swemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isChecked already reflects the tap when onClick runs, so checked here means the
                // user has just switched it on.
                if(swemail.isChecked()){
                    try {
                        ConnectionDetector cd = new ConnectionDetector(getActivity());
                        if (cd.isConnectingToInternet()) {
                            Httpsend task = new Httpsend();
                            // The arguments are url, user id, new state and setting key, in the
                            // order doInBackground reads them as urls[0] to urls[3].
                            task.execute(url,mid,"on","email");
                        }else{
                            InternetError.showerro(getActivity());
                        }
                    } catch (Exception ignored) {
                    }
                }else{
                    try {
                        ConnectionDetector cd = new ConnectionDetector(getActivity());
                        if (cd.isConnectingToInternet()) {
                            Httpsend task = new Httpsend();
                            task.execute(url,mid,"off","email");
                        }else{
                            InternetError.showerro(getActivity());
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        });
        txtchangepass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getActivity(),ChangePasswordManu.class);
                startActivity(i);
            }
        });

        swcont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(swcont.isChecked()){
                    try {
                        ConnectionDetector cd = new ConnectionDetector(getActivity());
                        if (cd.isConnectingToInternet()) {
                            Httpsend task = new Httpsend();
                            // The contact switch uses the key "mno", the same name loaddataList
                            // reads back from the settings reply.
                            task.execute(url,mid,"on","mno");
                        }else{
                            InternetError.showerro(getActivity());
                        }
                    } catch (Exception ignored) {
                    }
                }else{
                    try {
                        ConnectionDetector cd = new ConnectionDetector(getActivity());
                        if (cd.isConnectingToInternet()) {
                            Httpsend task = new Httpsend();
                            task.execute(url,mid,"off","mno");
                        }else{
                            InternetError.showerro(getActivity());
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        });

        return rootView;
    }
    /**
     * A new task is created for each tap. It saves one setting off the main thread and, on
     * failure, reverts the switch that started it.
     */
    private class Httpsend extends AsyncTask<String,String,String> {

        private android.app.Dialog loadingDialog;
        /**
         * sentState and sentKey are copied from the arguments in doInBackground so that
         * onPostExecute, which only receives the reply, knows which switch to revert and to what
         * state.
         */
        private String sentState = "";
        private String sentKey = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // SHOW DIALOG
            loadingDialog = ProgressDialog.show(getActivity(), "", "");
        }
        protected String doInBackground(String... urls) {

            // stt starts empty, so an IOException or JSONException from sendenq yields "" and
            // takes the failure branch in onPostExecute.
            String stt = "";
            sentState = urls[2];
            sentKey = urls[3];
            try {
                stt = HttpManagerManu.sendenq(urls[0],urls[1],urls[2],urls[3],"");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return stt;
        }
        protected void onPostExecute(String result) {
            loadingDialog.dismiss();
            // Only a reply equal to "yes" after trimming counts as saved. For example, "yes\n"
            // passes but "Yes" does not.
            if (result.trim().equals("yes")) {
                Toast.makeText(getActivity(), "Saved", Toast.LENGTH_SHORT).show();
                // Reloading makes the switches show the values the server stored rather than just
                // the local toggle.
                loaddataList();
            }else {
                Switch sw = "email".equals(sentKey) ? swemail : swcont;
                // This restores the state from before the tap: a failed "on" unchecks the switch
                // and a failed "off" checks it. setChecked does not fire the OnClickListener, so
                // the revert sends no new request.
                sw.setChecked(!"on".equals(sentState));
                Toast.makeText(getActivity(), "try again check internet connection", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Posts the user id to url_load and sets both switches from the reply. Volley delivers both
     * callbacks on the main thread, so they can touch the views directly.
     */
    private void loaddataList(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_load,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            String emailstatus = "";
                            String cstatus = "";
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray heroArray = jsonObject.getJSONArray("setting");

                            // When the setting array has several entries, each one overwrites the
                            // previous values, so the last entry wins. An empty array leaves both
                            // strings empty, so both switches end up unchecked.
                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);
                                emailstatus = c.getString("email");
                                cstatus = c.getString("mno");
                            }
                            // The comparison ignores case, so "ON" also checks the switch; any
                            // other value, including "", unchecks it.
                            if (emailstatus.equalsIgnoreCase("on")){
                                swemail.setChecked(true);
                            }else {
                                swemail.setChecked(false);
                            }
                            if (cstatus.equalsIgnoreCase("on")){
                                swcont.setChecked(true);
                            }else {
                                swcont.setChecked(false);
                            }

                        } catch (JSONException e) {
                            // A missing setting array, or a missing email or mno key in any entry,
                            // lands here before either switch is set, so both switches stay
                            // unchanged.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // This runs for any Volley failure, including server error status codes,
                        // not only lost connectivity.
                        Toast.makeText(getActivity(), "Check internet connection and reload page",Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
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
        // Stopping the queue halts dispatch of pending loads. Nulling it makes a later
        // loaddataList build a new queue instead of adding to a stopped one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }
}
