/*
 * Fragment that lists a product's ratings and lets the user add one. onCreateView reads the
 * product id, the user id and cfrom from shared preferences, loads the existing ratings with
 * getcomments11, and wires the button to addrating. A successful submit clears the bar and runs
 * getcomments11 again, so the list then includes the new rating. Both tasks show a progress dialog
 * while their request runs on a background thread, and they update views in onPostExecute.
 */
package my.apparel.hub.app;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import my.apparel.hub.app.Database.HttpManager;
import my.apparel.hub.app.Database.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductRating extends Fragment {
    Button btaddrate;
    RatingBar ratingBar;
    String pid, UID;
    ConnectionDetector cd;
    JSONArray user;
    String cfrom = "";
    View rootView;
    ScrollGridView list;
    String url_rate = "https://www.shopserver.example/Mobileapp/Retailter/addproductRating.php";
    String url_rateget = "https://www.shopserver.example/Mobileapp/Retailter/getrating.php";

    /**
     * Takes no arguments; the product and user come from shared preferences.
     */
    public static final ProductRating newInstance(

    ) {
        ProductRating f = new ProductRating();

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_product_rating, container, false);

        pid = SaveSharedPreference.getProductId(getActivity());
        UID = SaveSharedPreference.getUserId(getActivity());

        cd = new ConnectionDetector(getActivity());
        cfrom = SaveSharedPreference.getCfrom(getActivity());
        list = (ScrollGridView) rootView.findViewById(R.id.ratinggried);
        ratingBar = (RatingBar) rootView.findViewById(R.id.addratingbar);
        btaddrate = (Button) rootView.findViewById(R.id.btaddrate);

        // Without a connection only the error is shown, but the button is still wired below, so it
        // can retry once the device is online.
        if (cd.isConnectingToInternet()) {
            bind();
        } else {

            InternetError.showerro(getActivity());
        }



        btaddrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cd.isConnectingToInternet()) {

                    float rtno = ratingBar.getRating();
                    // The cast truncates half-stars, so 3.5 becomes 3; any value below 1 becomes 0
                    // and produces only a toast.
                    int no = (int) rtno;
                    if (no == 0) {
                        Toast.makeText(getActivity(), "click on Rating Bar to add rating !", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            // doInBackground reads the parameters by index: URL, product id,
                            // rating, user id.
                            new addrating().execute(url_rate, pid, String.valueOf(no), UID);
                        } catch (Exception e) {

                        }

                    }

                } else {
                    InternetError.showerro(getActivity());
                }
            }
        });
        return rootView;
    }

    /**
     * Any exception from starting the task is swallowed.
     */
    public void bind() {
        try {
            new getcomments11().execute();
        } catch (Exception e) {

        }

    }

    private class getcomments11 extends AsyncTask<String, String, JSONObject> {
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
            // Posts the product id and cfrom to the list URL.
            JSONObject json = jParser.getcompname(url_rateget, pid, cfrom);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            try {

                // A missing "rating" key or a null response ends in one of the catch blocks, and
                // the previous adapter stays in place.
                user = json.getJSONArray("rating");
                ArrayList<SetGetCat> results = new ArrayList<SetGetCat>();
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);

                    SetGetCat it = new SetGetCat();

                    it.setRateby(c.getString("name"));
                    it.setRatedate(c.getString("dt"));
                    // getInt accepts a number or numeric text; any other value makes the whole
                    // list fail to load.
                    it.setRate(c.getInt("rate"));
                    results.add(it);
                }
                // A new adapter on every load replaces the previous rows entirely.
                list.setAdapter(new rating_Adapter(getActivity(), results));
            } catch (JSONException e) {

                System.out.print("Error************************" + e);
            } catch (Exception e1) {

                System.out.print("Error****************ring***********************" + e1);

            }
        }
    }

    private class addrating extends AsyncTask<String, String, String> {
        private Dialog loadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(getActivity(),
                    "Please wait", "");

        }

        @Override
        protected String doInBackground(String... urls) {
            // Stays empty if the call throws, which onPostExecute then reports with the generic
            // error toast.
            String json = "";


            try {
                // Along with the four task parameters, cfrom and an empty string are passed to the
                // call.
                json = HttpManager.addcomm(urls[0], urls[1], urls[2], urls[3], cfrom, "");

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return json;

        }

        @Override
        protected void onPostExecute(String result) {

            loadingDialog.dismiss();

            // The reply is trimmed and compared exactly: "yes" means the rating was added, "no"
            // means a refusal, and any other reply, including none after a failed call, gets the
            // connection message.
            String str = result.trim();
            if (str.equals("yes")) {
                Toast.makeText(getActivity(), "Your Ratting added  !", Toast.LENGTH_LONG).show();
                // Resets the bar to zero so the same rating is not resubmitted by accident.
                ratingBar.setRating(0);
                try {
                    new getcomments11().execute();

                } catch (Exception e) {

                }


            } else if (str.equals("no")) {


                Toast.makeText(getActivity(), "try again !", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "Something went wrong try again! check your internet connection", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * BaseAdapter over SetGetCat rows; each row shows the reviewer name, the date and the star
     * rating.
     */
    public class rating_Adapter extends BaseAdapter {
        String type;
        Context context;
        private ArrayList<SetGetCat> itemDetailsrrayList = null;
        private class ViewHolder {
            TextView title, txtdt;
            RatingBar rating;
        }

        public rating_Adapter() {

        }

        public rating_Adapter(Context context, ArrayList<SetGetCat> collection) {
            this.context = context;
            itemDetailsrrayList = collection;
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
            // The row position doubles as its id, since the items carry no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            View row = convertView;
            // Child views are inflated and looked up only for new rows; recycled rows reuse the
            // ViewHolder kept in their tag.
            if (convertView == null) {
                row = LayoutInflater.from(context).inflate(R.layout.ratingadapter, parent, false);
                System.out.println("Position*****************" + position);
                holder = new ViewHolder();
                holder.title = (TextView) row.findViewById(R.id.txtratenm);
                holder.txtdt = (TextView) row.findViewById(R.id.txtratdate);
                holder.rating = (RatingBar) row.findViewById(R.id.ratingada);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();

            }

            SetGetCat newsItem = itemDetailsrrayList.get(position);
            // Setting all values in listview
            if (newsItem != null) {

                holder.title.setText(newsItem.getRateby());
                holder.txtdt.setText(newsItem.getRatedate());
                // The integer rate is widened to the float that RatingBar expects, so only whole
                // stars appear.
                holder.rating.setRating(newsItem.getRate());


            }
            return row;
        }

    }
}
