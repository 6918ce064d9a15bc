// Retailer's own sent enquiries (product, manufacturer, message, date), shown in BottomHome.
package my.apparel.hub.application;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import my.apparel.hub.application.Database.JSONParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnqueryFragments extends Fragment {
    View rootView;
    ListView list;
    SwipeRefreshLayout swipeRefreshLayout;
    ConnectionDetector cd;
    String UID;
    String url = "https://www.garment-portal.example/Mobileapp/Retailter/getEnquerydetails.php";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_enquery_fragments, container, false);
        getActivity().setTitle("My Enquiry");
        list = (ListView) rootView.findViewById(R.id.myenqlist);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_enq);
        // Read once when the view is made; each refresh reuses it.
        UID = SaveSharedPreference.getUserId(getActivity());
        cd = new ConnectionDetector(getActivity());
        // A swipe and the first display both go through bind, which checks the connection first.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                bind();
            }
        });
        bind();
        return rootView;
    }

    public void bind() {
        if (cd.isConnectingToInternet()) {
            // The spinner is turned on before the task starts and turned off again in
            // onPostExecute, whatever the outcome.
            swipeRefreshLayout.setRefreshing(true);
            new getinfo().execute();
        } else {
            swipeRefreshLayout.setRefreshing(false);
            InternetError.showerro(getActivity());
        }
    }

    // Lists the "info" array: pnm (product), nm (manufacturer), disc (message), dt (date).
    private class getinfo extends AsyncTask<String, String, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... args) {
            // Posts the user id as p1 and an empty p2; a failed request yields null.
            return new JSONParser().getcompname(url, UID, "");
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            swipeRefreshLayout.setRefreshing(false);
            // This can run after the fragment has left its activity; the refresh flag is cleared
            // first, and nothing else touches the UI.
            if (getActivity() == null) {
                return;
            }
            try {
                JSONArray user = json.getJSONArray("info");
                ArrayList<Map<String, String>> results = new ArrayList<Map<String, String>>();
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    Map<String, String> it = new HashMap<String, String>();
                    // Each row has two lines; for example, pnm Shirt and nm Mill give "Product :
                    // Shirt\nTo : Mill".
                    it.put("title", "Product : " + c.getString("pnm") + "\nTo : " + c.getString("nm"));
                    it.put("desc", c.getString("disc") + "\n" + c.getString("dt"));
                    results.add(it);
                }
                // simple_list_item_2 shows the title in text1 and desc in text2.
                list.setAdapter(new SimpleAdapter(getActivity(), results, android.R.layout.simple_list_item_2,
                        new String[]{"title", "desc"}, new int[]{android.R.id.text1, android.R.id.text2}));
                // An empty array still sets an empty adapter, and NoRecord then reports it.
                if (results.isEmpty()) {
                    NoRecord.show(getActivity());
                }
            } catch (Exception e) {
                System.out.print("Error************************" + e);
                InternetError.showerro(getActivity());
            }
        }
    }
}
