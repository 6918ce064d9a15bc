/*
 * Shows the user's favourites from the getfavoriteothers endpoint in a grid, using the same row
 * layout as the manufacturer favourites: a call button and an image that opens a product page.
 * onCreateView reads the saved user id and, when a connection is found, starts getmanuinfo; its
 * onPostExecute builds SetGetCat items from the "manu" array and installs a fresh fev_Adapter. The
 * adapter renders its live list and keeps a copy that filter uses to narrow by state, district or
 * city and to restore. onDestroyView stops the load and closes its progress dialog so neither
 * outlives the view.
 */
package my.apparel.hub.application;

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

import my.apparel.hub.application.Database.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Favoriteothers extends Fragment {

    GridView list;
    /**
     * Queried with the user id; the reply uses the "manu" key and the same entry fields as the
     * manufacturer list.
     */
    String url = "https://www.portal.example/Mobileapp/Retailter/getfavoriteothers.php";
    LinearLayout lay;
    ConnectionDetector cd;


    View rootView;
    JSONArray user;
    fev_Adapter adapter;
    String UID;
    /**
     * Kept so onDestroyView can cancel it; it stays null when offline, which that method checks.
     */
    getmanuinfo task;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_favoriteothers, container, false);
        UID=SaveSharedPreference.getUserId(getActivity());
        cd=new ConnectionDetector(getActivity());


        lay=(LinearLayout)rootView.findViewById(R.id.laymanusingle4);
        list=(GridView)rootView.findViewById(R.id.listviewfevother);
        // Only the network check and the task start are guarded; an exception there is ignored and
        // the grid stays without an adapter.
        try
        {
            if (cd.isConnectingToInternet()) {

                task = new getmanuinfo();
                task.execute();

            } else {

                InternetError.showerro(getActivity());

            }

        }
        catch (Exception e)
        {

        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cancel(true) keeps the callback from reaching the views after they are gone, while a
        // dialog that is still showing has to be closed by hand.
        if (task != null) {
            task.cancel(true);
            if (task.pDialog != null && task.pDialog.isShowing()) {
                task.pDialog.dismiss();
            }
        }
    }

    private class getmanuinfo extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog= new ProgressDialog(getActivity());
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            // The user may back out of the dialog; the request keeps running, and the grid still
            // fills when it returns.
            pDialog.setCancelable(true);
            pDialog.show();
        }
        @Override
        protected JSONObject doInBackground(String... args) {
            // Runs off the UI thread and sends the user id with an empty second value; if null
            // comes back, onPostExecute's general catch handles it.
            JSONParser jParser = new JSONParser();
            // get json string from url
            JSONObject json = jParser.getcompname(url,UID,"");

            return json;
        }
        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            try {
                // Every field is read with getString. One missing key throws JSONException before
                // setAdapter, so only the empty-state layout is shown.
                user = json.getJSONArray("manu");
                ArrayList<SetGetCat> results = new ArrayList<SetGetCat>();

                for (int i = 0; i < user.length(); i++) {
                    JSONObject  c = user.getJSONObject(i);

                    final SetGetCat it=new SetGetCat();
                    it.setManuname(c.getString("name"));
                    it.setCitynm(c.getString("city"));
                    it.setManumno(c.getString("mno"));
                    it.setManuID(c.getString("id"));
                    it.setStatenm(c.getString("state"));
                    it.setDistrictnm(c.getString("dist"));
                    it.setProfileimg(c.getString("img"));
                    // A case-insensitive "on" turns calling off for that entry; anything else
                    // turns it on, each with the matching button background.
                    if(c.getString("ismob").equalsIgnoreCase("on"))
                    {
                        it.setMob(false);
                        it.setBack(R.drawable.button_desable);
                    }
                    else
                    {
                        it.setMob(true);
                        it.setBack(R.drawable.button_fent);
                    }
                    results.add(it);
                }
                // Built even for an empty result, so the grid gets an empty adapter before the
                // empty-state check.
                adapter=new fev_Adapter(getActivity(),results);
                list.setAdapter(adapter);
                // The empty-state layout is made visible here and on errors, never hidden.
                if(results.size()<=0)
                {
                    lay.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                System.out.print("Error************************" + e);
                lay.setVisibility(View.VISIBLE);
            }
            catch(Exception e)
            {
                System.out.print("Error****************ring***********************" + e);
                lay.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adapter for the favourites grid: it shows itemDetailsrrayList and keeps arraylist as the
     * full set for filter.
     */
    public class fev_Adapter extends BaseAdapter {

        private ArrayList<SetGetCat> itemDetailsrrayList=null;
        Context context;
        private ArrayList<SetGetCat> arraylist;
        String type;

        public fev_Adapter() {
        }

        public fev_Adapter(Context context, ArrayList<SetGetCat> Collection) {
            this.context = context;
            // The shown list is the same object as the caller's results, while arraylist is a
            // separate copy taken at construction.
            itemDetailsrrayList = Collection;
            arraylist = new ArrayList<SetGetCat>();
            arraylist.addAll(itemDetailsrrayList);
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

        private class ViewHolder {
            TextView title,loc;
            ImageView img;
            Button btcall;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View row = convertView;


            // Inflates only for a fresh row; recycled rows reuse the ViewHolder stored in their
            // tag.
            if (convertView == null) {
                row = LayoutInflater.from(context).inflate(
                        R.layout.manufactureprofileadapter,parent, false);
                System.out.println("Position*****************" + position);
                holder = new ViewHolder();
                holder.title = (TextView) row.findViewById(R.id.txtmanupname);
                holder.loc = (TextView) row.findViewById(R.id.txtmanuloc);
                holder.img = (ImageView) row.findViewById(R.id.imgmanupimg);

                holder.btcall=(Button)row.findViewById(R.id.btcallmanup);

                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }
            final SetGetCat newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {
                holder.title.setText(newsItem.getManuname());
                String path = newsItem.getProfileimg();
                // Spaces become %20 before loading, e.g. "my pic.png" is requested as
                // "my%20pic.png".
                final String URL = path.replace(" ", "%20");
                holder.loc.setText(newsItem.getCitynm());

                // Checked after the replacement, so a path of only spaces becomes "%20" and is
                // still loaded; an empty path loads nothing and leaves a recycled row's old image.
                if (URL != null && URL.trim().length() > 0)
                {
                    Picasso.with(context)
                            .load(URL)
                            .fit()
                            .into(holder.img);
                }
                // The call button's state and background come straight from the ismob decision
                // made while parsing.
                holder.btcall.setEnabled(newsItem.isMob());
                holder.btcall.setBackgroundResource(newsItem.getBack());

            }
            // Rebinding both listeners here ties them to this position's item even when the row
            // view is reused.
            holder.btcall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // Opens the dialer with the stored mobile number; no call is placed without
                    // the user.
                    intent.setData(Uri.parse("tel:"+newsItem.getManumno()));
                    startActivity(intent);

                }
            });
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    String mid = newsItem.getManuID();
                    try {

                        // Passes the item's id as "mid" to ManufacturSingleProduct; exceptions
                        // from starting it are caught and dropped.
                        Intent in = new Intent(getActivity(), ManufacturSingleProduct.class);
                        in.putExtra("mid", mid);
                        startActivity(in);

                    } catch (Exception e) {

                    }
                }
            });

            return row;
        }

        // Keeps the items whose state, district or city contains the text
        public void filter(String charText) {
            // The text is lower-cased with the default locale, as are the fields it is compared
            // with; a length of zero brings back the full snapshot.
            charText = charText.toLowerCase(Locale.getDefault());
            itemDetailsrrayList.clear();
            if (charText.length() == 0) {
                itemDetailsrrayList.addAll(arraylist);
            } else {
                // Fields are tried in the order state, district, city, and the first match adds
                // the item, so nothing is listed twice; e.g. "nor" keeps an item whose district is
                // "North" even if its state doesn't match.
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
            // Redraws the grid from the filtered list.
            notifyDataSetChanged();
        }

    }
}
