/*
 * Lists every retailer returned by one server URL and lets the user narrow the list by typing.
 * getRetailer downloads the JSON in the background, turns each element of its "data" array into a
 * setgetproductManu, and hands that list to a new RetailerAdapter. The search box calls the
 * adapter's filter, which rebuilds the visible list from a full copy made when the adapter was
 * created. Tapping a row opens RetailerProfile with the retailer's name and ID.
 */
package my.apparel.hub.application.Manufacture;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

import my.apparel.hub.application.ConnectionDetector;
import my.apparel.hub.application.Database.JSONParserManu;
import my.apparel.hub.application.InternetError;
import my.apparel.hub.application.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowRetailer extends Fragment {

    View rootView;
    ListView list;
    /**
     * Set to the reply's "data" array at the start of parsing, before the rows are read.
     */
    JSONArray user = null;
    /**
     * The same list object becomes the adapter's visible list, so filtering changes its contents
     * too.
     */
    ArrayList<setgetproductManu> result;
    String url = "https://www.garment-trade.example/Mobileapp/Manufacture/getallretailer.php";
    ConnectionDetector cd;
    EditText edsearch;
    /**
     * Replaced by a new adapter on each successful load; filtering always acts on the current one.
     */
    RetailerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.activity_show_retailer_manu, container, false);

        list = (ListView) rootView.findViewById(R.id.retaillist);
        edsearch = (EditText) rootView.findViewById(R.id.edretailsearch);
        cd = new ConnectionDetector(getActivity());
        try {
        // The download starts only when connected; otherwise the list stays empty and adapter
        // stays null.
        if (cd.isConnectingToInternet()) {
            new getRetailer().execute(); // load retailer list
        } else {
            InternetError.showerro(getActivity());
        }
        } catch (Exception ex) {

        }

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition reads the adapter's filtered list, so the position maps to the
                // row the user sees, not to the full list.
                setgetproductManu o = (setgetproductManu) parent.getItemAtPosition(position);
                String str = o.getRetailName();
                String sid = o.getRetailID();
                Intent i = new Intent(getActivity(), RetailerProfile.class);
                i.putExtra("name", str);
                // RetailerProfile receives the retailer's name under "name" and its ID under
                // "rid".
                i.putExtra("rid", sid);
                startActivity(i);
            }
        });


        edsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // Reads the whole current text rather than cs; filter lowercases it again, so
                // either way the match ignores case.
                String text = edsearch.getText().toString()
                        .toLowerCase(Locale.getDefault());
                // adapter stays null until a response has been parsed. Typing before then shows a
                // message instead of filtering.
                if (adapter == null) {
                    Toast.makeText(getActivity(),"data not found try again!",Toast.LENGTH_SHORT).show();
                }
                else {
                    adapter.filter(text);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        return rootView;
    }

    private class getRetailer extends AsyncTask<String, String, JSONObject> {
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
            JSONParserManu jParser = new JSONParserManu();

            // Runs off the main thread; the result is handed to onPostExecute unchanged.
            JSONObject json = jParser.getJSONFromUrl(url);

            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // The dialog is dismissed before parsing, so it closes even when parsing fails.
            pDialog.dismiss();
            try {
                // If json is null, this call throws a NullPointerException that the second catch
                // handles, leaving the adapter unset.
                user = json.getJSONArray("data");
                result = new ArrayList<setgetproductManu>();
                for (int i = 0; i < user.length(); i++) {
                    // Every element must have all seven keys: a missing one throws JSONException,
                    // and since the adapter is set only after the loop, no row is shown.
                    JSONObject c = user.getJSONObject(i);
                    setgetproductManu it = new setgetproductManu();
                    it.setRetailID(c.getString("id"));
                    it.setRetailName(c.getString("nm"));
                    it.setRetailMno(c.getString("mno"));
                    it.setRetailState(c.getString("state"));
                    it.setRetailDist(c.getString("dist"));
                    it.setRetailCity(c.getString("city"));
                    it.setRetailImg(c.getString("img"));
                    result.add(it);
                }
                adapter = new RetailerAdapter(getActivity(), result);
                list.setAdapter(adapter);

            } catch (JSONException e) {
                System.out.print("Error************************" + e);
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
            }
        }
    }


    /**
     * Keeps two lists: itemDetailsrrayList is the caller's list and is what the ListView shows,
     * while arraylist is a private full copy that filter rebuilds it from.
     */
    public class RetailerAdapter extends BaseAdapter {
        Context context;
        private ArrayList<setgetproductManu> arraylist;
        private ArrayList<setgetproductManu> itemDetailsrrayList = null;

        /**
         * Sets nothing; getCount, getItem, getView and filter read lists that only the
         * two-argument constructor sets.
         */
        public RetailerAdapter() {

        }

        public RetailerAdapter(Context context, ArrayList<setgetproductManu> collection) {
            this.context = context;
            this.itemDetailsrrayList = collection;
            this.arraylist = new ArrayList<setgetproductManu>();
            // The copy is taken before any filtering, so clearing the visible list in filter never
            // loses retailers.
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
            // The ID is the position in the current filtered list, so it changes as the filter
            // changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder;

            // A new row is inflated only when the ListView has none to recycle; the holder saved
            // in its tag avoids repeated findViewById calls on reuse.
            if (convertView == null) {
                row = LayoutInflater.from(context).inflate(R.layout.retailadapter_manu,
                        parent, false);
                System.out.println("Position*****************" + position);
                holder = new ViewHolder();

                holder.nm = (TextView) row.findViewById(R.id.txtrrnm);
                holder.mno = (TextView) row.findViewById(R.id.txtrrmno);
                holder.state = (TextView) row.findViewById(R.id.txtrrstate);
                holder.itemImage = (ImageView) row.findViewById(R.id.imgretail);

                row.setTag(holder); // Save the holder as tag for later usage
            } else
                // Get our ViewHolder back, to speed up the scrolling
                holder = (ViewHolder) row.getTag();

            ImageView itemImage = holder.itemImage;

            setgetproductManu newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {
                holder.nm.setText(newsItem.getRetailName());
                String path = newsItem.getRetailImg();
                holder.state.setText(newsItem.getRetailState());
                holder.mno.setText(newsItem.getRetailMno());
                // Picasso loads only when a path is present; fit() sizes the image to the
                // ImageView.
                if (path != null) {
                    Picasso.with(context).load(path).fit().into(holder.itemImage);
                }
            }
            return row;
        }

        /**
         * Rebuilds the visible list from the full copy: empty text restores everyone, otherwise a
         * retailer is kept when its name, getRetailDist value or getRetailCity value contains the
         * text. The else-if chain adds each retailer at most once; for "mill", a retailer named
         * "Blue Mills" whose city also contains "mill" is added once.
         */
        public void filter(String charText) {

            charText = charText.toLowerCase(Locale.getDefault());
            itemDetailsrrayList.clear();
            if (charText.length() == 0) {
                itemDetailsrrayList.addAll(arraylist);
            } else {
                for (setgetproductManu wp : arraylist) {
                    if (wp.getRetailName().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    } else if (wp.getRetailDist().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    } else if (wp.getRetailCity().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    }
                }
            }
            // Tells the ListView to redraw from the changed visible list.
            notifyDataSetChanged();
        }

        /**
         * Caches the four child views of one row so getView can reuse them.
         */
        private class ViewHolder {

            ImageView itemImage;
            TextView nm;
            TextView state;
            TextView mno;


        }
    }
}
