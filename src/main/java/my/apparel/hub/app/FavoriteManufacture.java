/*
 * Shows a grid of profiles tied to the stored user id. onCreateView starts getmanuinfo only when a
 * connection is reported. getmanuinfo posts the user id to url, turns each element of the reply's
 * "manu" array into a SetGetCat, and hands the list to a new fev_Adapter. Each row shows a name, a
 * city, an image loaded with Picasso and a call button. Tapping the image opens
 * ManufacturSingleProduct for that id, and tapping the button opens the dialer. The adapter can
 * also narrow its rows by state, district or city. The lay layout is shown when the reply has no
 * entries or cannot be read.
 */
package my.apparel.hub.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

import my.apparel.hub.app.Database.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteManufacture extends Fragment {
    /**
     * user keeps the last parsed array. adapter is replaced on each successful load.
     */
    JSONArray user;
    fev_Adapter adapter;
    String UID;
    View rootView;
    String url = "https://www.retail-portal.example/Mobileapp/Retailter/getfevmanufacture.php";
    GridView list;
    LinearLayout lay;
    ConnectionDetector cd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.activity_favorite_manufacture, container, false);


        UID = SaveSharedPreference.getUserId(getActivity());
        cd = new ConnectionDetector(getActivity());
        list = (GridView) rootView.findViewById(R.id.listviewfevmanu);
        // lay is the empty-state layout, made visible only by getmanuinfo.
        lay = (LinearLayout) rootView.findViewById(R.id.laymanusingle3);
        try {
            // With no reported connection only the error helper appears: the grid gets no adapter
            // and the empty-state layout stays hidden. Exceptions from the check are ignored.
            if (cd.isConnectingToInternet()) {

                new getmanuinfo().execute();
            } else {
                InternetError.showerro(getActivity());
            }
        } catch (Exception e) {

        }

        return rootView;

    }


    /**
     * Holds two lists. itemDetailsrrayList is the very list passed in and is what the grid shows.
     * arraylist is a copy taken at construction, which filter rebuilds from. The no-argument
     * constructor leaves both lists null, so getCount, getView and filter all need the
     * two-argument one.
     */
    public class fev_Adapter extends BaseAdapter {
        String type;
        private ArrayList<SetGetCat> itemDetailsrrayList = null;
        Context context;


        private ArrayList<SetGetCat> arraylist;

        public fev_Adapter() {
        }

        public fev_Adapter(Context context, ArrayList<SetGetCat> collection) {
            this.context = context;
            itemDetailsrrayList = collection;
            this.arraylist = new ArrayList<SetGetCat>();
            this.arraylist.addAll(itemDetailsrrayList);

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

            // The row position is used as the id, so ids change whenever filter reorders or drops
            // items.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row;
            ViewHolder holder;

            // Views are inflated and looked up only for a new row. The holder is kept in the tag,
            // so a recycled row reuses its lookups.
            if (convertView == null) {
                LayoutInflater inlater = LayoutInflater.from(context);

                row = inlater.inflate(R.layout.manufactureprofileadapter,
                        parent, false);
                System.out.println("Position*****************" + position);

                holder = new ViewHolder();


                holder.title = (TextView) row.findViewById(R.id.txtmanupname);
                holder.loc = (TextView) row.findViewById(R.id.txtmanuloc);
                holder.img = (ImageView) row.findViewById(R.id.imgmanupimg);
                holder.btcall = (Button) row.findViewById(R.id.btcallmanup);


                row.setTag(holder);

            } else {
                row = convertView;
                holder = (ViewHolder) row.getTag();

            }


            final SetGetCat newsItem = itemDetailsrrayList.get(position);


            if (newsItem != null) {
                holder.title.setText(newsItem.getManuname());

                // Spaces in the image path are turned into %20 before loading, so "img/a b.jpg"
                // becomes "img/a%20b.jpg". No other characters are escaped.
                String path = newsItem.getProfileimg().replace(" ", "%20");
                holder.loc.setText(newsItem.getCitynm());


                if (path != null) {

                    // fit() scales the image to the ImageView's measured size.
                    Picasso.with(context).load(path).fit().into(holder.img);


                }
                // Whether the button is enabled, and its background, come from the item's ismob
                // value decided during parsing.
                holder.btcall.setEnabled(newsItem.isMob());
                holder.btcall.setBackgroundResource(newsItem.getBack());
            }

            // The listeners are set again on every call, so a recycled row acts on the item now at
            // this position rather than the one it was first built for.
            holder.btcall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    callIntent.setData(Uri.parse("tel:" + newsItem.getManumno()));
                    startActivity(callIntent);
                }
            });
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String mid = newsItem.getManuID();


                    try {

                        // The item's id goes to ManufacturSingleProduct as "mid"; a failure to
                        // start the activity is ignored.
                        Intent i = new Intent(getActivity(), ManufacturSingleProduct.class);
                        i.putExtra("mid", mid);
                        startActivity(i);
                    } catch (Exception e) {

                    }

                }
            });

            return row;
        }

        /**
         * Lower-cases the query with the default locale and rebuilds the shown list from the copy.
         * An empty query restores every item. Otherwise an item stays if its state, district or
         * city contains the query. The else-if chain adds an item at most once even when several
         * fields match; for example, "Nor" becomes "nor", and an item with district "North" and
         * city "Northgate" is added once, by the district test. Because the shown list is the
         * caller's list, clear() empties that list too.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            itemDetailsrrayList.clear();
            if (charText.length() == 0) {
                itemDetailsrrayList.addAll(arraylist);
            } else {
                for (SetGetCat wp : arraylist) {
                    if (wp.getStatenm().toLowerCase(Locale.getDefault())
                            .contains(charText)) {

                        itemDetailsrrayList.add(wp);
                    } else if (wp.getDistrictnm().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    } else if (wp.getCitynm().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        itemDetailsrrayList.add(wp);

                    }
                }
            }
            // Tells the grid to redraw with the rebuilt list.
            notifyDataSetChanged();
        }


        private class ViewHolder {
            TextView title, loc;

            ImageView img;
            Button btcall;

        }

    }

    /**
     * Loads the profiles for UID and binds them to the grid, or shows the empty-state layout.
     */
    private class getmanuinfo extends AsyncTask<String, String, JSONObject> {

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
            // Runs on a background thread; the parser receives the endpoint and the stored user
            // id.
            JSONObject json = jParser.getcompname(url, UID, "");

            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {

            pDialog.dismiss();
            try {
                // Each element needs "name", "city", "mno", "id", "state", "dist", "img" and
                // "ismob" as strings. If any one is missing, the whole load fails into the catch
                // below.
                user = json.getJSONArray("manu");
                ArrayList<SetGetCat> results = new ArrayList<SetGetCat>();

                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);

                    SetGetCat it = new SetGetCat();

                    it.setManuname(c.getString("name"));
                    it.setCitynm(c.getString("city"));
                    it.setManumno(c.getString("mno"));
                    it.setManuID(c.getString("id"));
                    it.setStatenm(c.getString("state"));
                    it.setDistrictnm(c.getString("dist"));
                    it.setProfileimg(c.getString("img"));

                    // An "ismob" equal to "on", ignoring case, disables the call button and gives
                    // it the button_desable background; any other value enables it with
                    // button_fent. So "ON" gives a disabled button and "off" an enabled one.
                    if (c.getString("ismob").equalsIgnoreCase("on")) {
                        it.setMob(false);
                        it.setBack(R.drawable.button_desable);
                    } else {
                        it.setMob(true);

                        it.setBack(R.drawable.button_fent);


                    }


                    results.add(it);

                }

                // The adapter is built only after the whole array parses. An error on any element
                // leaves the grid without items and shows the empty-state layout.
                adapter = new fev_Adapter(getActivity(), results);
                list.setAdapter(adapter);
                // The empty-state layout is shown when the server returns zero entries or the
                // response cannot be read.
                if(results.size()<=0) {
                    lay.setVisibility(View.VISIBLE);
                }

            } catch (JSONException e) {
                System.out.print("Error************************" + e);
                // A parse failure, or a null reply that throws on getJSONArray, ends here and
                // shows the empty-state layout.
                lay.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
                lay.setVisibility(View.VISIBLE);
            }
        }
    }

}
