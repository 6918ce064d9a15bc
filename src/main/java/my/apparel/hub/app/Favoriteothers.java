/*
 * Shows a grid of profiles returned from the getfavoriteothers endpoint for the stored user id.
 * When a connection is reported, onCreateView runs getmanuinfo, which posts the user id and parses
 * the "manu" array into SetGetCat items. Those items go to a new fev_Adapter. The adapter draws
 * each row with name, city, a Picasso-loaded image and a call button. Tapping the image opens
 * ManufacturSingleProduct with that item's id, and tapping the button opens the dialer. The
 * adapter's filter matches items by state, district or city, and the laymanusingle4 layout appears
 * when nothing can be listed.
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

public class Favoriteothers extends Fragment {


    /**
     * user holds the array from the latest reply; adapter is rebuilt on every successful load.
     */
    JSONArray user;
    fev_Adapter adapter;
    String UID;
    View rootView;
    String url = "https://www.retail-portal.example/Mobileapp/Retailter/getfavoriteothers.php";
    GridView list;
    LinearLayout lay;
    ConnectionDetector cd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_favoriteothers, container, false);
        UID = SaveSharedPreference.getUserId(getActivity());
        cd = new ConnectionDetector(getActivity());
        // The empty-state layout, made visible only from getmanuinfo's result handling.
        lay = (LinearLayout) rootView.findViewById(R.id.laymanusingle4);
        list = (GridView) rootView.findViewById(R.id.listviewfevother);
        try {
            // Without a reported connection the error helper is shown, the grid gets no adapter,
            // and the empty-state layout is not revealed. Exceptions from the check are ignored.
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
     * Shows itemDetailsrrayList, which is the same list object the caller passed in. arraylist is
     * a copy made at construction and is the source filter rebuilds from. The empty constructor
     * leaves both lists null, so getCount, getView and filter depend on the two-argument
     * constructor.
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

            // Ids equal positions and so are not stable across filtering.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row;
            ViewHolder holder;

            // A new row is inflated and its views looked up once, with the holder stored in the
            // tag. A recycled row reuses the holder without new lookups.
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

                // Only spaces are escaped before the URL goes to Picasso: "p/x y.png" becomes
                // "p/x%20y.png".
                String path = newsItem.getProfileimg().replace(" ", "%20");
                holder.loc.setText(newsItem.getCitynm());


                if (path != null) {

                    // Picasso loads the image asynchronously and fit() sizes it to the view.
                    Picasso.with(context).load(path).fit().into(holder.img);


                }
                // The enabled state and background were chosen while parsing, from "ismob".
                holder.btcall.setEnabled(newsItem.isMob());
                holder.btcall.setBackgroundResource(newsItem.getBack());
            }

            // The listeners are rebound on every call, so a reused row dials and opens the item
            // now shown in it.
            holder.btcall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    // The dialer opens with the number in place; the call is not made
                    // automatically.
                    callIntent.setData(Uri.parse("tel:" + newsItem.getManumno()));
                    startActivity(callIntent);
                }
            });
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String mid = newsItem.getManuID();


                    try {
                        // The item's id is passed as the "mid" extra; a failure to start the
                        // activity is silently ignored.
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
         * Rebuilds the shown list from the copy using a query lower-cased in the default locale.
         * An empty query puts every item back. Otherwise the item is kept if its state, district
         * or city contains the query. The tests are chained with else-if, so an item matching
         * several fields is still added once; for example, "sou" matches state "South" first and
         * the city is not checked. clear() also empties the list the caller handed in, since it is
         * the same object.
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
            // Redraws the grid from the rebuilt list.
            notifyDataSetChanged();
        }


        private class ViewHolder {
            TextView title, loc;

            ImageView img;
            Button btcall;

        }

    }


    /**
     * Fetches the profiles for UID in the background and fills the grid, or reveals the
     * empty-state layout.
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
            // Background call that passes the endpoint and the stored user id to the parser.
            JSONObject json = jParser.getcompname(url, UID, "");

            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {

            pDialog.dismiss();
            try {
                // Each element must supply "name", "city", "mno", "id", "state", "dist", "img" and
                // "ismob" as strings. A single missing key aborts the whole loop.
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

                    // "ismob" equal to "on", ignoring case, gives a disabled call button with the
                    // button_desable background; any other value, such as "off", gives an enabled
                    // one with button_fent.
                    if (c.getString("ismob").equalsIgnoreCase("on")) {
                        it.setMob(false);
                        it.setBack(R.drawable.button_desable);
                    } else {
                        it.setMob(true);

                        it.setBack(R.drawable.button_fent);


                    }
                    results.add(it);

                }
                // The adapter is set only once every element has parsed. Any error leaves the grid
                // empty and shows the empty-state layout.
                adapter = new fev_Adapter(getActivity(), results);
                list.setAdapter(adapter);
                // The empty-state layout appears for a reply with no entries or a failed load.
                if(results.size()<=0) {
                    lay.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                System.out.print("Error************************" + e);
                // A reply that cannot be read, including a null one that throws on getJSONArray,
                // lands here and reveals the empty-state layout.
                lay.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
                lay.setVisibility(View.VISIBLE);
            }
        }
    }

}
