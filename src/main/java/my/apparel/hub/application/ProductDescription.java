/*
 * Shows a product's description text. On creation it reads a product id and a cfrom value from
 * shared preferences and, when online, runs getproduct, which fetches JSON off the main thread and
 * puts the "disc" text into the view once done.
 */
package my.apparel.hub.application;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import my.apparel.hub.application.Database.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDescription extends Fragment {

    View rootView;
    TextView txtdesc;
    String pid;
    /**
     * Sent to the server together with the product id.
     */
    String cfrom = "";
    JSONArray user;
    String url = "https://www.retail-portal.example/Mobileapp/Retailter/getmanuproductdescription.php";

    public static final ProductDescription newInstance() {
        ProductDescription f = new ProductDescription();
        return f;

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_product_description, container, false);
        pid = SaveSharedPreference.getProductId(getActivity());
        cfrom = SaveSharedPreference.getCfrom(getActivity());
        txtdesc = (TextView) rootView.findViewById(R.id.txtdisc);

        // Any failure while starting the load is swallowed, leaving the text view empty.
        try {
            ConnectionDetector cd = new ConnectionDetector(getActivity());
            if (cd.isConnectingToInternet()) {
                new getproduct().execute();
            } else {
                InternetError.showerro(getActivity());
            }
        } catch (Exception e) {

        }
        return rootView;
    }


    private class getproduct extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            // Runs on a background thread and passes the description url, the product id and cfrom
            // to the parser.
            JSONObject json = jParser.getcompname(url, pid, cfrom);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            try {
                // A null parser result or a missing "disc" key ends up in the catch blocks and
                // leaves the text unchanged.
                user = json.getJSONArray("disc");
                // Each entry overwrites the text, so with several entries only the last one is
                // shown.
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    txtdesc.setText(c.getString("disc"));
                }
            } catch (JSONException e) {
                System.out.print("Error************************" + e);
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
            }
        }
    }

}
