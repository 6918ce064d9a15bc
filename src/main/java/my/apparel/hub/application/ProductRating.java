/*
 * Lists a product's ratings and lets the user add one. On creation it reads the product id, the
 * user id and cfrom from shared preferences; bind starts getcomments11, which fetches the "rating"
 * array and fills the grid through rating_Adapter. The button posts the bar's whole-star value
 * through addrating, and a "yes" reply clears the bar and fetches the list again so the new rating
 * appears.
 */
package my.apparel.hub.application;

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

import my.apparel.hub.application.Database.HttpManager;
import my.apparel.hub.application.Database.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductRating extends Fragment {
    View rootView;
    /**
     * Read once when the view is created: pid selects the product whose ratings are read and
     * written, and UID is sent with a new rating.
     */
    String UID, pid;
    ScrollGridView list;
    RatingBar ratingBar;
    Button btaddrate;
    ConnectionDetector cd;
    String cfrom = "";
    JSONArray user;
    String url_rate = "https://www.retail-portal.example/Mobileapp/Retailter/addproductRating.php";
    String url_rateget = "https://www.retail-portal.example/Mobileapp/Retailter/getrating.php";

    public static final ProductRating newInstance() {
        ProductRating f = new ProductRating();
        return f;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_product_rating, container, false);
        pid = SaveSharedPreference.getProductId(getActivity());
        UID = SaveSharedPreference.getUserId(getActivity());
        cd = new ConnectionDetector(getActivity());
        cfrom = SaveSharedPreference.getCfrom(getActivity());
        list = (ScrollGridView) rootView.findViewById(R.id.ratinggried);
        ratingBar = (RatingBar) rootView.findViewById(R.id.addratingbar);
        btaddrate = (Button) rootView.findViewById(R.id.btaddrate);
        // When offline the list stays empty, but the button below is still wired and rechecks the
        // connection on each tap.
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
                    // The cast truncates, so 3.5 stars are sent as 3, and a half star becomes 0,
                    // which counts as no rating.
                    int no = (int) rtno;
                    if (no == 0) {
                        Toast.makeText(getActivity(), "click on Rating Bar to add rating !", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            // doInBackground reads these by index: url, product id, rating and
                            // user id as 0 to 3.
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
     * Starts a fresh getcomments11 each call; any exception from starting it is swallowed.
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
            JSONObject json = jParser.getcompname(url_rateget, pid, cfrom);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // dismiss can throw IllegalArgumentException when the dialog's window is no longer
            // attached; it is ignored so the reply is still handled.
            try {
                pDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
            // A null result or missing keys fall into the catches and leave the previous adapter
            // in place.
            try {
                user = json.getJSONArray("rating");
                final ArrayList<SetGetCat> results = new ArrayList<SetGetCat>();

                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    SetGetCat it = new SetGetCat();
                    it.setRateby(c.getString("name"));
                    it.setRatedate(c.getString("dt"));
                    // getInt throws on a value it cannot turn into a number, which drops the whole
                    // list.
                    it.setRate(c.getInt("rate"));
                    results.add(it);
                }

                // A new adapter each time replaces the previous list entirely.
                list.setAdapter(new rating_Adapter(getActivity(), results));
            } catch (JSONException e) {

                System.out.print("Error************************" + e);
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
            }
        }
    }

    private class addrating extends AsyncTask<String, String, String> {
        private Dialog loadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(getActivity(), "Please wait", "");
        }

        @Override
        protected String doInBackground(String... urls) {
            // Stays "" when the request throws, which onPostExecute reports with the generic
            // connection message.
            String s = "";
            try {
                // Runs on the background thread; the last two arguments are cfrom and an empty
                // string.
                s = HttpManager.addcomm(urls[0], urls[1], urls[2], urls[3], cfrom, "");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                loadingDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
            // Stops here once the fragment is detached, since the toasts below need its Activity.
            if (getActivity() == null) {
                return;
            }
            // Trimming removes surrounding whitespace, such as a trailing newline, before the
            // reply is compared with "yes" and "no".
            result = result.trim();
            // On success the bar is reset to 0, so the next tap must choose again, and the list is
            // fetched anew to include the new rating.
            if (result.equals("yes")) {
                Toast.makeText(getActivity(), "Your Ratting added  !", Toast.LENGTH_LONG).show();
                ratingBar.setRating(0);
                try {
                    new getcomments11().execute();
                } catch (Exception e) {

                }

            } else if (result.equals("no")) {
                Toast.makeText(getActivity(), "try again !", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "Something went wrong try again! check your internet connection", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Plain BaseAdapter over SetGetCat rows; getItemId returns the position as the id.
     */
    public class rating_Adapter extends BaseAdapter {
        String type;
        private ArrayList<SetGetCat> itemDetailsrrayList = null;
        Context context;

        public rating_Adapter() {


        }

        public rating_Adapter(Context context, ArrayList<SetGetCat> collection) {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            rating_Adapter.ViewHolder holder;
            // Only new views are inflated and get their lookups cached in a ViewHolder tag;
            // recycled views reuse the tag.
            if (convertView == null) {

                convertView = LayoutInflater.from(context).inflate(R.layout.ratingadapter, parent, false);

                System.out.println("Position*****************" + position);
                holder = new rating_Adapter.ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.txtratenm);
                holder.txtdt = (TextView) convertView.findViewById(R.id.txtratdate);
                holder.rating = (RatingBar) convertView.findViewById(R.id.ratingada);

                convertView.setTag(holder);
            } else {
                holder = (rating_Adapter.ViewHolder) convertView.getTag();
            }
            SetGetCat newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {
                holder.title.setText(newsItem.getRateby());
                holder.txtdt.setText(newsItem.getRatedate());
                // The stored whole-number rate is widened to the float that RatingBar takes.
                holder.rating.setRating(newsItem.getRate());
            }
            return convertView;
        }

        private class ViewHolder {

            TextView title, txtdt;
            RatingBar rating;

        }

    }


}
