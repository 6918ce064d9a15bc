/*
 * Loads every retailer from the server, lists each with name, state, mobile number and picture,
 * and lets the user narrow the list by typing. getRetailer fetches and parses the JSON off the
 * main thread, then builds a RetailerAdapter around the parsed list. The search box calls the
 * adapter's filter, and tapping a row opens RetailerProfile with that retailer's name and id.
 * adapter stays null until a load succeeds, and the search listener checks for that before
 * filtering.
 */
package my.apparel.hub.app.Manufacture;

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

import my.apparel.hub.app.ConnectionDetector;
import my.apparel.hub.app.Database.JSONParserManu;
import my.apparel.hub.app.InternetError;
import my.apparel.hub.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowRetailer extends Fragment {
    View rootView;
    ListView list;
    EditText edsearch;
    RetailerAdapter adapter;
    JSONArray user = null;
    ConnectionDetector cd;
    String url="https://www.garmentportal.example/Mobileapp/Manufacture/getallretailer.php";
    public ShowRetailer(){}
    /**
     * These are the parsed retailers. The adapter filters this same list object in place, so after
     * a search it holds only the matching entries.
     */
    ArrayList<setgetproductManu> result;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_show_retailer_manu, container, false);

        list = (ListView)rootView.findViewById(R.id.retaillist);
        edsearch = (EditText)rootView.findViewById(R.id.edretailsearch);
         cd = new ConnectionDetector(getActivity());
        try {
            // The load runs once per view creation; when offline no request is made and the list
            // stays empty.
            if (cd.isConnectingToInternet()) {
                new getRetailer().execute();
            }else{
                InternetError.showerro(getActivity());
            }

        } catch (Exception ignored) {

        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // getItemAtPosition reads from the adapter's current, possibly filtered, list, so
                // the position maps to the row actually shown.
                setgetproductManu o = (setgetproductManu) parent.getItemAtPosition(position);
                String str = o.getRetailName();
                String sid = o.getRetailID();

                Intent i = new Intent(getActivity(),RetailerProfile.class);
                // The tapped retailer is passed on as the extras "name" and "rid".
                i.putExtra("name",str);
                i.putExtra("rid",sid);
                startActivity(i);
            }
        });

        edsearch.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // The text is lower-cased with the default locale here; filter lower-cases it
                // again, which leaves it unchanged.
                String text = edsearch.getText().toString().toLowerCase(Locale.getDefault());
                // adapter stays null until a load succeeds, so typing before the list arrives only
                // shows a toast.
                if (adapter == null) {
                    Toast.makeText(getActivity(), "data not found try again!", Toast.LENGTH_SHORT).show();
                } else {
                    adapter.filter(text);

                }
            }

            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            public void afterTextChanged(Editable arg0) {

            }
        });
        return rootView;
    }

    private class getRetailer extends AsyncTask<String, String, JSONObject> {

        private ProgressDialog pDialog;


        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            // A cancelable dialog can be dismissed with back, but dismissing it does not stop the
            // task, and its result still fills the list.
            pDialog.setCancelable(true);
            pDialog.show();

        }
        protected JSONObject doInBackground(String... args) {

            JSONParserManu jParser = new JSONParserManu();

            // getting JSON string from URL
            JSONObject json = jParser.getJSONFromUrl(url);
            return json;
        }
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();

            try{
                // If json is null, a NullPointerException here is printed by the generic catch; a
                // missing "data" key throws JSONException instead. Either way adapter stays null.
                user = json.getJSONArray("data");
                result = new ArrayList<>();
                for(int i=0;i< user.length();i++){
                    JSONObject c = user.getJSONObject(i);
                    setgetproductManu it = new setgetproductManu();

                    // Each entry must contain all seven keys; one missing key aborts the whole
                    // list, not just that retailer.
                    it.setRetailID(c.getString("id"));
                    it.setRetailName(c.getString("nm"));
                    it.setRetailMno(c.getString("mno"));
                    it.setRetailState(c.getString("state"));
                    it.setRetailDist(c.getString("dist"));
                    it.setRetailCity(c.getString("city"));
                    it.setRetailImg(c.getString("img"));

                    result.add(it);
                }
                adapter = new RetailerAdapter(getActivity(),result);
                list.setAdapter(adapter);


            }catch(JSONException e){
                System.out.print("Error************************"+e);
            }catch(Exception e){
                System.out.print("Error****************ring***********************"+e);
            }
        }
    }

    /**
     * Keeps two lists. itemDetailsrrayList is what the ListView shows and is the caller's own list
     * object. arraylist is a full copy made at construction, and filter rebuilds the shown list
     * from it.
     */
    public class RetailerAdapter extends BaseAdapter {
        Context context;
        private ArrayList<setgetproductManu> itemDetailsrrayList;
        private ArrayList<setgetproductManu> arraylist;
        public RetailerAdapter(){ itemDetailsrrayList =null; }

        public RetailerAdapter(Context context, ArrayList<setgetproductManu> collection) {
            this.context = context;
            itemDetailsrrayList = collection;
            arraylist = new ArrayList<>();
            // Once filtering starts clearing the shown list, this copy is the only complete set of
            // retailers.
            arraylist.addAll(itemDetailsrrayList);

        }
        public int getCount() {
            return itemDetailsrrayList.size();
        }
        public Object getItem(int position) {
            return itemDetailsrrayList.get(position);
        }
        public long getItemId(int position) {
            return position;
        }
        private class ViewHolder {
            ImageView itemImage;
            TextView nm;
            TextView mno;
            TextView state;
        }
        /**
         * Row views are reused through a ViewHolder stored in the view's tag, so findViewById runs
         * only when a row is first inflated.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.retailadapter_manu, parent,false);
                System.out.println("Position*****************"+position);
                holder = new ViewHolder();

                holder.nm = (TextView) convertView.findViewById(R.id.txtrrnm);
                holder.mno = (TextView) convertView.findViewById(R.id.txtrrmno);

                holder.state = (TextView) convertView.findViewById(R.id.txtrrstate);
                holder.itemImage = (ImageView) convertView.findViewById(R.id.imgretail);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ImageView itemImage = holder.itemImage;
            setgetproductManu newsItem = (setgetproductManu)  itemDetailsrrayList.get(position);

            if (newsItem != null) {


                holder.nm.setText(newsItem.getRetailName());

                String path = newsItem.getRetailImg();
                holder.state.setText(newsItem.getRetailState());
                holder.mno.setText(newsItem.getRetailMno());


                // Picasso loads only when a path is present, and fit() scales the image to the
                // ImageView's size.
                if (path != null)
                    Picasso.with(context).load(path).fit().into(holder.itemImage);

            }
            return convertView;

        }
        /**
         * Rebuilds the shown list from the full copy. Empty text restores every retailer;
         * otherwise a retailer is kept if its name, getRetailDist or getRetailCity value contains
         * the text. The else-if chain adds each retailer at most once: for example, "sur" keeps a
         * retailer named "Surya" in city "Surat" once, not twice.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            itemDetailsrrayList.clear();
            if (charText.length() == 0) {
                itemDetailsrrayList.addAll(arraylist);
            } else {

                for (setgetproductManu wp : arraylist)
                {
                    if (wp.getRetailName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    }else if (wp.getRetailDist().toLowerCase(Locale.getDefault()).contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    }else if (wp.getRetailCity().toLowerCase(Locale.getDefault()).contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    }

                }
            }
            // Tells the ListView that the shown list changed, so it redraws with the filtered
            // rows.
            notifyDataSetChanged();
        }
    }
}
