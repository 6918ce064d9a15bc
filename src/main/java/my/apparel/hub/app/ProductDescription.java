/*
 * Fragment that fetches and shows the text description of the product chosen elsewhere in the app.
 * onCreateView reads the product id and the cfrom value from shared preferences and, when online,
 * starts getproduct. getproduct posts both values through JSONParser on a background thread, then
 * writes the "disc" field into txtdesc on the UI thread.
 */
package my.apparel.hub.app;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import my.apparel.hub.app.Database.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDescription extends Fragment {
    TextView txtdesc;
    JSONArray user;
    View rootView;
    String pid,cfrom="";
    String url="https://www.shopserver.example/Mobileapp/Retailter/getmanuproductdescription.php";

    /**
     * Takes no arguments; the product is identified through shared preferences rather than
     * fragment arguments.
     */
    public static final ProductDescription newInstance(
    ) {
        ProductDescription f = new ProductDescription();
        return f;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.activity_product_description, container, false);

        pid= SaveSharedPreference.getProductId(getActivity());
        cfrom= SaveSharedPreference.getCfrom(getActivity());
        txtdesc=(TextView)rootView.findViewById(R.id.txtdisc);
        // Any exception from the connectivity check or from starting the task is swallowed, and
        // the view stays blank.
        try {
            ConnectionDetector cd = new ConnectionDetector(getActivity());
            if (cd.isConnectingToInternet()) {

                new getproduct().execute();
            } else {
                InternetError.showerro(getActivity());
            }
        }catch (Exception e){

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
            // pid and cfrom were set in onCreateView before execute, so the background thread
            // reads filled fields.
            JSONObject json=jParser.getcompname(url,pid,cfrom);
            return json;
        }
        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            try {
                // If the parser returns null, this throws NullPointerException, which the general
                // Exception handler catches.
                user = json.getJSONArray("disc");

                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);

                    // Each entry overwrites the text, so the last element's "disc" is what stays
                    // on screen.
                    txtdesc.setText(c.getString("disc"));

                }
            }catch (JSONException e) {

                System.out.print("Error************************"+e);
            }catch (Exception e1) {

                System.out.print("Error****************ring***********************"+e1);

            }
        }
    }
}
