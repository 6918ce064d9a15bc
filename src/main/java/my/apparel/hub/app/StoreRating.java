/*
 * Shows one store's customer ratings and lets the user add their own. The store and user ids are
 * read from saved preferences when the view is created, and the ratings are fetched in the
 * background only if the device is online. The fetch task fills the list and the total count. The
 * "rate us" link opens a dialog that posts a rating through a second background task. When that
 * post succeeds, the fetch task runs again, so the new rating appears in the list and in the
 * count.
 */
package my.apparel.hub.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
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

public class StoreRating extends Fragment {
    View rootView;
    JSONArray user;
    /**
     * pid is the id of the store whose ratings are fetched and rated; UID is sent as the rater's
     * id when a rating is posted.
     */
    String pid, UID, cfrom = "";
    String MID = "";
    ConnectionDetector cd;
    ScrollGridView list;
    static TextView storenm;
    TextView totalrating, visitstor, rateus;

    public static final StoreRating newInstance() {
        StoreRating f = new StoreRating();
        return f;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view field is looked up here before any task starts, because both background tasks
        // write to totalrating and list in onPostExecute.
        rootView = inflater.inflate(R.layout.activity_store_rating, container, false);
        pid = SaveSharedPreference.getProductId(getActivity());
        UID = SaveSharedPreference.getUserId(getActivity());
        cd = new ConnectionDetector(getActivity());
        cfrom = SaveSharedPreference.getCfrom(getActivity());
        list = (ScrollGridView) rootView.findViewById(R.id.ratinggried);
        storenm = (TextView) rootView.findViewById(R.id.txtstorenm);
        totalrating = (TextView) rootView.findViewById(R.id.txtallstorerating);
        visitstor = (TextView) rootView.findViewById(R.id.txtvisitstore);
        rateus = (TextView) rootView.findViewById(R.id.txtratestore);
        // The underline flag is added to the current paint flags, so the label keeps its other
        // text styling and looks like a link.
        rateus.setPaintFlags(rateus.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        MID = SaveSharedPreference.getDistid(getActivity());

        // When offline, the error is shown and the list stays empty, but the "rate us" link is
        // still wired below.
        if (cd.isConnectingToInternet()) {
            bind();
        } else {
            InternetError.showerro(getActivity());
        }

        visitstor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A saved expiry flag of "hide", compared without regard to case, blocks opening
                // the store page and shows a renew message instead.
                if (SaveSharedPreference.getIsexpire(getActivity()).equalsIgnoreCase("hide")) {
                    Toast.makeText(getActivity(), "Your account get Expire! Please Renew Your Account to continue this service !", Toast.LENGTH_SHORT).show();
                } else {
                    // The store id for this page comes from ProductViewTab.MID, not from pid or
                    // MID in this fragment.
                    String id = ProductViewTab.MID;
                    try {
                        Intent i = new Intent(getActivity(),
                                ManufacturSingleProduct.class);
                        i.putExtra("mid", id);
                        startActivity(i);
                    } catch (Exception e) {

                    }

                }
            }
        });

        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addrate();
            }
        });

        return rootView;
    }

    /**
     * Starts the asynchronous ratings fetch; any exception from starting it is swallowed, so
     * nothing is shown to the user.
     */
    public void bind() {
        try {
            new getcomments11().execute();
        } catch (Exception e) {

        }
    }

    /**
     * url_rate receives new ratings and url_rateget returns the list of existing ratings for a
     * store.
     */
    String url_rate = "https://www.shop-host.example/Mobileapp/Retailter/addstorerating.php",
            url_rateget = "https://www.shop-host.example/Mobileapp/Retailter/getstorerating.php";

    /**
     * Builds a dialog from the addstorerating layout, with a star bar and a comment field; Submit
     * validates the input before anything is sent.
     */
    public void addrate() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.addstorerating, null);

        dialogBuilder.setView(dialogView);
        final RatingBar rate = (RatingBar) dialogView.findViewById(R.id.addstorerate);
        final EditText edcmt = (EditText) dialogView.findViewById(R.id.edstorecomment);

        dialogBuilder.setTitle("Rate Store");

        dialogBuilder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                float rtno = rate.getRating();
                String ss = edcmt.getText().toString();
                try {
                    // A comment must be non-empty and must not start with whitespace, so " good"
                    // is rejected and "good " passes; the rating is checked only after the comment
                    // passes.
                    if (ss.isEmpty() || Character.isWhitespace(ss.charAt(0))) {
                        Toast.makeText(getActivity(), "Enter valid Comment !", Toast.LENGTH_SHORT).show();
                    } else if (rtno == 0) {
                        Toast.makeText(getActivity(), "Select Rating !", Toast.LENGTH_SHORT).show();
                    } else {
                        // Arguments go in the order url, store id, comment, user id, rating; a
                        // 4-star float becomes the string "4.0".
                        new addrating().execute(url_rate, pid, edcmt.getText().toString(), UID, String.valueOf(rtno));
                    }
                } catch (Exception e) {

                }
            }
        });
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        AlertDialog b = dialogBuilder.create();
        b.show();
    }

    // ////////////////////// class to get comment ///////////////////////////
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
            JSONObject json;

                // Only the store id is sent, with an empty third argument; the result can be null,
                // which is handled in onPostExecute.
                json = jParser.getcompname(url_rateget, pid, "");

            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // dismiss the dialog once got all details

            pDialog.dismiss();
            // If json is null or has no "rating" array, the exception is caught and printed, the
            // dialog is already closed, and the list and count stay as they were.
            try {

                // looping through all ratings
                int r, tt = 0;
                user = json.getJSONArray("rating");
                ArrayList<SetGetCat> results = new ArrayList<SetGetCat>();
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    SetGetCat it = new SetGetCat();
                    it.setRateby(c.getString("name"));
                    it.setRatedate(c.getString("dt"));
                    r = c.getInt("rate");
                    it.setRate(r);
                    // tt is the number of entries. Ratings of 4, 5 and 3 show "3 Ratings".
                    tt = tt + 1;
                    it.setRatecmt(c.getString("cmt"));

                    results.add(it);
                }

                totalrating.setText(tt+" Ratings");

                // Each successful load installs a new adapter over the freshly built list,
                // replacing whatever the grid showed before.
                list.setAdapter(new rating_Adapter(getActivity(), results));
            } catch (JSONException e) {
                System.out.print("Error************************" + e);
            } catch (Exception e) {
                System.out.print("Error****************ring***********************"
                        + e);
            }
        }
    }

    private class addrating extends AsyncTask<String, String, String> {
        private Dialog loadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.loadingDialog = ProgressDialog.show(getActivity(),
                    "Please wait", "");
        }

        @Override
        protected String doInBackground(String... urls) {
            String b = "";
            try {

                // b stays "" when the request throws, and onPostExecute treats "" as a connection
                // problem.
                b = HttpManager.addcomm(urls[0], urls[1], urls[2], urls[3],
                        urls[4], "");

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return b;
        }

        @Override
        protected void onPostExecute(String result) {

            // The dialog is dismissed before the activity check, so it closes even if the fragment
            // has detached; the toasts need a live activity.
            this.loadingDialog.dismiss();
            if (getActivity() == null) {
                return;
            }
            // The reply is trimmed, so a server answer such as "yes\n" still counts as success.
            String str = result.trim();
            if (str.equals("yes")) {
                Toast.makeText(getActivity(), "Your Ratting added  !",
                        Toast.LENGTH_LONG).show();

                try {
                    // A successful post reloads the ratings, so both the list and the total count
                    // include the new entry.
                    new getcomments11().execute();
                } catch (Exception e) {

                }

            } else if (str.equals("no")) {
                Toast.makeText(getActivity(), "try again !", Toast.LENGTH_LONG)
                        .show();
            } else { // Internet problem
                // This branch covers every reply other than "yes" or "no", including the empty
                // string returned after a network or parse failure.
                Toast.makeText(getActivity(),
                        "Something went wrong try again! check your internet connection",
                        Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Binds each rating entry to a row that shows the rater's name, the date, the star rating and
     * the comment.
     */
    public class rating_Adapter extends BaseAdapter {
        private class ViewHolder {

            TextView title, txtdt, textcmt;

            RatingBar rating;

        }

        Context context;
        private ArrayList<SetGetCat> itemDetailsrrayList = null;

        public rating_Adapter() {
        }

        public rating_Adapter(Context context,
                              ArrayList<SetGetCat> collection) {
            this.context = context;
            // The list is stored by reference, not copied, so getCount and getView read the list
            // that was passed in.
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

        String type;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            final ViewHolder holder;
            // A row is inflated only when none is recycled; a recycled row carries its ViewHolder
            // in its tag, so findViewById runs once per row view.
            if (convertView == null) {

                row = LayoutInflater.from(context).inflate(R.layout.ratingadapter, parent, false);
                System.out.println("Position*****************" + position);
                holder = new ViewHolder();
                holder.title = (TextView) row.findViewById(R.id.txtratenm);
                holder.txtdt = (TextView) row.findViewById(R.id.txtratdate);
                holder.textcmt = (TextView) row
                        .findViewById(R.id.txtratecommnet);

                holder.rating = (RatingBar) row.findViewById(R.id.ratingada);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();

            }
            SetGetCat newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {

                // Visibility is reset on every bind, so a recycled row always shows its comment
                // field.
                holder.textcmt.setVisibility(View.VISIBLE);

                holder.title.setText(newsItem.getRateby());

                holder.txtdt.setText(newsItem.getRatedate());
                holder.rating.setRating(newsItem.getRate());
                holder.textcmt.setText(newsItem.getRatecmt());

            }

            return row;
        }
    }
}
