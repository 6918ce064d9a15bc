/*
 * Builds a fragment with two grids filled from a web service: an upper grid of sub-categories and
 * a lower grid of products, both for the category type read from SaveSharedPreference.
 * onCreateView wires the views and click handlers, then, if the connection check passes, starts
 * two AsyncTasks. Each task calls JSONParser.getcompname in the background, and its onPostExecute
 * turns the returned JSON array into SetGetCat items and installs a new adapter. The tasks run
 * independently, so either grid can fill first, and both write the shared user field on the main
 * thread. Tapping a sub-category opens SingleCategoryproduct; tapping a product opens
 * ProductViewTab.
 */
package my.apparel.hub.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;

import my.apparel.hub.app.Database.JSONParser;
import my.apparel.hub.app.utility.KForamat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Menscloths extends Fragment {
    ConnectionDetector cd;
    View rootView;
    ExpandableHeightGridView mescat;
    ScrollGridView glob;
    String cat;
    /**
     * getsubcat reads this field directly rather than receiving it as an execute argument.
     */
    String url_sub ="https://www.shopserver.example/Mobileapp/Retailter/getsubcat.php";
    /**
     * bind1 passes this to getproduct as args[0], with cat as args[1].
     */
    String url_pro ="https://www.shopserver.example/Mobileapp/Retailter/getglobledatausingcat.php";
    /**
     * Holds the array from whichever task finished last, because each onPostExecute overwrites it,
     * so it only means something inside the loop that just filled it.
     */
    JSONArray user;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read once, before either task starts, because both send it as the category parameter.
        cat= SaveSharedPreference.getCatype(getActivity());
        cd = new ConnectionDetector(getActivity());
        rootView = inflater.inflate(R.layout.activity_menscloths, container, false);
        mescat=(ExpandableHeightGridView)rootView.findViewById(R.id.menscatgried);
        glob=(ScrollGridView)rootView.findViewById(R.id.menscatdatagried);
        mescat.setExpanded(true);
        glob.setExpanded(true);
        glob.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The clicked item comes from distbrandwise_Adapter.getItem, so it carries the
                // product fields set in getproduct; name and id go to ProductViewTab as the extras
                // "pnm" and "pid".
                SetGetCat obj_itemDetails = (SetGetCat) parent.getItemAtPosition(position);
                String pnm=obj_itemDetails.getProductnm();
                String pid=obj_itemDetails.getProductID();
                obj_itemDetails.getProductfrom();
                try {
                    Intent intent = new Intent(getActivity(), ProductViewTab.class);
                    intent.putExtra("pnm", pnm);
                    intent.putExtra("pid", pid);
                    startActivity(intent);
                }catch (Exception e){}
            }
        });
        mescat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Items here come from getsubcat, which sets only the sub-category name and image,
                // so only the name is forwarded as "sub".
                SetGetCat obj_itemDetails = (SetGetCat) parent.getItemAtPosition(position);
                String sub=obj_itemDetails.getSubcatnm();
                Intent intent = new Intent(getActivity(), SingleCategoryproduct.class);
                intent.putExtra("sub",sub);
                startActivity(intent);
            }
        });
        // Both loads start only when isConnectingToInternet returns true; otherwise
        // InternetError.showerro runs and neither grid receives an adapter.
        if (cd.isConnectingToInternet()) {
            bind();
            bind1();
        }
        else
        {
            InternetError.showerro(getActivity());
        }
        return rootView;
    }
    public void bind1(){
        try {
            // The URL and category are passed as execute arguments, which doInBackground reads as
            // args[0] and args[1].
            new getproduct().execute(url_pro, cat);
        }catch (Exception e){}
    }
    public void bind(){
        try {
            // Takes no arguments; the task reads url_sub and cat straight from the fragment.
            new getsubcat().execute();
        }catch (Exception e){}
    }
    /**
     * Loads sub-categories in three steps: a progress dialog appears on the main thread, the
     * request runs on a background thread, and the result is parsed back on the main thread into
     * the upper grid.
     */
    private class getsubcat extends AsyncTask<String, String, JSONObject> {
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
            JSONObject json = jParser.getcompname(url_sub,cat,"");
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // The dialog is dismissed first, so it closes even when the parsing below fails.
            try {
                pDialog.dismiss();
            } catch (Exception e) {}
            try {
                // Expects an object with a "subcat" array whose entries have "name" and "img"; a
                // missing key or a null response is caught below and only printed, and the grid
                // keeps whatever adapter it had.
                user = json.getJSONArray("subcat");
                final ArrayList<SetGetCat> results = new ArrayList<SetGetCat>();
                for (int i = 0; i < user.length(); i++) {
                    SetGetCat st = new SetGetCat();
                    JSONObject c = user.getJSONObject(i);
                    st.setSubcatnm(c.getString("name"));
                    st.setSubcatimg(c.getString("img"));
                    results.add(st);
                }
                mescat.setAdapter(new Gridview_Adapter(getActivity(), results));
            } catch (JSONException e) {
                System.out.print("Error************************" + e);
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
            }
        }
    }
    /**
     * Same flow as getsubcat, but for products, and the URL and category arrive as arguments.
     */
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
            JSONObject json = jParser.getcompname(args[0],args[1],"");
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            try {
                pDialog.dismiss();
            } catch (Exception e) {}
            try {
                // Each entry of the "getproduct" array needs name, cat, img, price, id and from,
                // and one missing key aborts the whole list; count is optional.
                user = json.getJSONArray("getproduct");
                final ArrayList<SetGetCat> results = new ArrayList<SetGetCat>();
                for (int i = 0; i < user.length(); i++) {

                    JSONObject c = user.getJSONObject(i);
                    SetGetCat it = new SetGetCat();
                    it.setProductnm(c.getString("name"));
                    it.setProductcatnm(c.getString("cat"));
                    it.setDistprodimg(c.getString("img"));
                    it.setProductprice(c.getString("price"));
                    it.setProductID(c.getString("id"));
                    int number=0;
                    // A missing or non-numeric count, such as "abc", leaves number at 0 instead of
                    // failing the item, so the label becomes KForamat.format(0) followed by "
                    // Views".
                    try {
                        number=Integer.parseInt(c.getString("count"));
                    }catch (Exception e){}
                    it.setBoughtcount(KForamat.format(number)+" Views");
                    it.setProductfrom(c.getString("from"));
                    results.add(it);
                }
                // Shuffled before display, so the product order changes on every load.
                Collections.shuffle(results);
                glob.setAdapter(new distbrandwise_Adapter(getActivity(), results));
            } catch (JSONException e) {
                System.out.print("Error************************" + e);
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
            }
        }
    }
    /**
     * Adapter for the sub-category grid: it shows each item's name and rounded image, and getItem
     * returns the same SetGetCat to the click handler.
     */
    public class Gridview_Adapter extends BaseAdapter {
        String imageUrl, type, imgfullurl;
        Context context;
        private ArrayList<SetGetCat> itemDetailsrrayList = null;

        public Gridview_Adapter() {

        }

        /**
         * Keeps a reference to the given list; getCount, getItem and getView all read from it.
         */
        public Gridview_Adapter(Context context, ArrayList<SetGetCat> collection) {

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

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Get a View for the row item
            View row = convertView;
            Gridview_Adapter.ViewHolder holder;
            // A row is inflated only when no recycled view is offered; its child views are stored
            // as the row's tag so recycled rows skip findViewById.
            if (convertView == null) {

                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.mensubcatadapter, parent, false);
                System.out.println("Position*****************" + position);
                holder = new Gridview_Adapter.ViewHolder();
                holder.title = (TextView) row.findViewById(R.id.txtmsubcatnm);
                holder.itemImage = (RoundedImageView) row.findViewById(R.id.imgmsubcat);
                row.setTag(holder);
            } else {
                holder = (Gridview_Adapter.ViewHolder) row.getTag();
            }
            RoundedImageView itemImage = holder.itemImage;
            SetGetCat newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {
                // Spaces are percent-encoded before Picasso loads the URL; for example "men
                // shirt.jpg" becomes "men%20shirt.jpg".
                String path = newsItem.getSubcatimg().replace(" ", "%20");
                holder.title.setText(newsItem.getSubcatnm());
                if(path!=null)
                {
                    Picasso.with(context).load(path).fit().into(holder.itemImage);
                }
            }
            return row;
        }

        private class ViewHolder {
            TextView title;
            RoundedImageView itemImage;
        }


    }
    /**
     * Adapter for the product grid, showing the price prefixed with "Rs. ", the views label built
     * in getproduct, the name and an image.
     */
    public class distbrandwise_Adapter extends BaseAdapter {
        String imageUrl, type, imgfullurl;

        Context context;
        private ArrayList<SetGetCat> itemDetailsrrayList = null;

        public distbrandwise_Adapter() {

        }

        public distbrandwise_Adapter(Context context, ArrayList<SetGetCat> collection) {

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

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Get a View for the row item
            View row = convertView;
            distbrandwise_Adapter.ViewHolder holder;
            // Same view-holder reuse as Gridview_Adapter, with four child views cached per row.
            if (convertView == null) {

                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.mensglobadapter, parent, false);
                System.out.println("Position*****************" + position);
                holder = new distbrandwise_Adapter.ViewHolder();
                holder.title = (TextView) row.findViewById(R.id.txtpprice);
                holder.disk = (TextView) row.findViewById(R.id.txtpnm);

                holder.itemImage = (ImageView) row.findViewById(R.id.imgp);
                holder.count=(TextView) row.findViewById(R.id.txtboughtcount);

                row.setTag(holder);
            } else {
                holder = (distbrandwise_Adapter.ViewHolder) row.getTag();
            }

            ImageView itemImage = holder.itemImage;
            SetGetCat newsItem = itemDetailsrrayList.get(position);
            String path = newsItem.getDistprodimg().replace(" ", "%20");

            if (newsItem != null) {
                // With price "499" the label reads "Rs. 499".
                holder.title.setText("Rs. " + newsItem.getProductprice());
                holder.count.setText(newsItem.getBoughtcount());
                holder.disk.setText(newsItem.getProductnm());
                if(path!=null)
                {
                    Picasso.with(context).load(path).fit().into(holder.itemImage);
                }

            }

            return row;
        }

        private class ViewHolder {

            TextView title, disk, count;
            ImageView itemImage;


        }


    }




}
