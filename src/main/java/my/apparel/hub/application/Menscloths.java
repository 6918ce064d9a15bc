/*
 * Fragment that fills two grids from the server for the category stored in shared preferences: a
 * subcategory grid and a product grid. onCreateView reads the category and wires the tap handlers.
 * It starts two AsyncTasks only when ConnectionDetector reports a connection; otherwise it shows
 * the internet error and both grids stay empty. Each task shows a progress dialog, sends the
 * category through JSONParser.getcompname, turns the reply's array into SetGetCat items and
 * attaches an adapter in onPostExecute. Tapping a subcategory opens SingleCategoryproduct with its
 * name, and tapping a product opens ProductViewTab with its name and id.
 */
package my.apparel.hub.application;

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

import my.apparel.hub.application.Database.JSONParser;
import my.apparel.hub.application.utility.KForamat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Menscloths extends Fragment {
    /**
     * The first URL serves subcategories and the second serves products; both requests send the
     * category string as their second argument.
     */
    String url_sub = "https://shop.example/Mobileapp/Retailter/getsubcat.php",url_pro="https://shop.example/Mobileapp/Retailter/getglobledatausingcat.php";
    /**
     * Read once in onCreateView and sent by both requests, so a change to the stored category
     * shows only after the view is created again.
     */
    String cat;
    ConnectionDetector cd;
    /**
     * Both tasks' onPostExecute write this field, so it holds whichever array was parsed last; the
     * adapters get their own lists and never read it.
     */
    JSONArray user;
    View rootView;
    ExpandableHeightGridView mescat;
    ScrollGridView glob;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
     cat= SaveSharedPreference.getCatype(getActivity());
        cd=new ConnectionDetector(getActivity());
        rootView = inflater.inflate(R.layout.activity_menscloths, container, false);
        mescat=(ExpandableHeightGridView)rootView.findViewById(R.id.menscatgried);
        glob =(ScrollGridView)rootView.findViewById(R.id.menscatdatagried);
        mescat.setExpanded(true);
        glob.setExpanded(true);
        glob.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The item comes from distbrandwise_Adapter.getItem, so it is the SetGetCat built
                // by getproduct; only its name and id go into the intent.
                SetGetCat obj_itemDetails = (SetGetCat) parent.getItemAtPosition(position);
                String pnm= obj_itemDetails.getProductnm();
                String pid= obj_itemDetails.getProductID();
                String cnm=obj_itemDetails.getProductfrom();
                // Any failure while launching is swallowed, so the tap then does nothing.
                try {
                    Intent in = new Intent(getActivity(),ProductViewTab.class);
                    in.putExtra("pnm",pnm);
                    in.putExtra("pid",pid);
                    startActivity(in);
                }catch (Exception e){}
            }
        });
        mescat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Items here come from Gridview_Adapter, built by getsubcat, which sets only the
                // subcategory name and image on them.
                SetGetCat obj_itemDetails = (SetGetCat) parent.getItemAtPosition(position);
                String sub= obj_itemDetails.getSubcatnm();
                Intent in = new Intent(getActivity(),SingleCategoryproduct.class);
                in.putExtra("sub",sub);
                startActivity(in);
            }
        });
        // bind starts the subcategory load and bind1 the product load, and each shows its own
        // progress dialog.
        if(cd.isConnectingToInternet()){
            bind();
            bind1();
        }else{
            InternetError.showerro(getActivity());
        }
        return rootView;
    }
    /**
     * The product URL and category become args[0] and args[1] in getproduct.doInBackground.
     */
    public void bind1(){
        try {
            new getproduct().execute(url_pro,cat);
        }catch (Exception e){}
    }

    /**
     * Adapter for the product grid; it keeps the list it is given, so positions map one to one to
     * list entries and getItemId returns the position itself.
     */
    public class distbrandwise_Adapter extends BaseAdapter {
        Context context;
        private ArrayList<SetGetCat> itemDetailsrrayList = null;
        String imgfullurl;
        String imageUrl,type;

        public distbrandwise_Adapter() {
        }

        public distbrandwise_Adapter(Context context, ArrayList<SetGetCat> collection) {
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
        public View getView(int position, View convertView, final ViewGroup parent) {
            View row = convertView;
            ViewHolder holder = null;

            if (convertView == null) {
                row = LayoutInflater.from(context).inflate(R.layout.mensglobadapter, parent, false);
                System.out.println("Position*****************" + position);
                holder = new ViewHolder();
                holder.title = (TextView) row.findViewById(R.id.txtpprice);
                holder.disk = (TextView) row.findViewById(R.id.txtpnm);
                holder.itemImage = (ImageView) row.findViewById(R.id.imgp);
                holder.count=(TextView)row.findViewById(R.id.txtboughtcount);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            final ImageView itemImage = holder.itemImage;
            final SetGetCat newsItem = itemDetailsrrayList.get(position);
            String path = newsItem.getDistprodimg();
            // Spaces become %20 so Picasso gets a loadable URL; for example "a b.jpg" becomes
            // "a%20b.jpg".
            path = path.replace(" ", "%20");
            if (newsItem != null) {
                holder.title.setText("Rs. " + newsItem.getProductprice());
                holder.count.setText(newsItem.getBoughtcount());
                holder.disk.setText(newsItem.getProductnm());
                if (path != null) {
                    Picasso.with(context).load(path).fit().into(holder.itemImage);
                }
            }
            return row;

        }

        private class ViewHolder {
            TextView title,count;
            TextView disk;
            ImageView itemImage;
        }
    }
    /**
     * Loads the product list: args[0] is the URL and args[1] the category, and the third
     * getcompname argument is always empty here.
     */
    private class getproduct extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            // Cancelable lets the user dismiss the dialog with back; that only hides the dialog
            // and does not stop the task.
            pDialog.setCancelable(true);
            pDialog.show();
        }
        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            JSONObject json = jParser.getcompname(args[0], args[1],"");
            return json;
        }
        @Override
        protected void onPostExecute(JSONObject json) {
            // Dismissal errors are swallowed so parsing still runs.
            try {
                pDialog.dismiss();
            } catch (Exception e) {}
            try {
                // Expects a "getproduct" array of objects with name, cat, img, price, id, count
                // and from; a null json or a missing key in any one item sends control to the
                // catch blocks, which print the error and set no adapter.
                user = json.getJSONArray("getproduct");
                ArrayList<SetGetCat> results = new ArrayList<SetGetCat>();
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);

                    // Storing each json item in variable
                    SetGetCat it=new SetGetCat();
                    it.setProductnm(c.getString("name"));
                    it.setProductcatnm(c.getString("cat"));
                    it.setDistprodimg(c.getString("img"));
                    it.setProductprice(c.getString("price"));
                    it.setProductID(c.getString("id"));
                    // A missing or non-numeric count falls back to 0 instead of dropping the item;
                    // "12" gives 12 and "abc" gives 0, before KForamat.format and the " Views"
                    // suffix are applied.
                    int bcont=0;
                    try {
                        bcont=Integer.parseInt(c.getString("count"));
                    }catch (Exception e1){}
                    it.setBoughtcount(KForamat.format(bcont)+" Views");
                    it.setProductfrom(c.getString("from"));
                    results.add(it);
                }
                // Shuffled so the grid order differs on each load; the click handler reads items
                // through getItemAtPosition, so it still gets the product shown at the tapped
                // cell.
                Collections.shuffle(results);
                glob.setAdapter(new distbrandwise_Adapter(getActivity(),results));
            }  catch (JSONException e) {
                System.out.print("Error************************"+e);
            }catch (Exception es){
                System.out.print("Error****************ring***********************"+es);
            }

        }
    }

    /**
     * Starts getsubcat with no args; that task reads url_sub and cat from the fragment fields
     * instead.
     */
    public void bind(){
        try {
            new getsubcat().execute();
        }catch (Exception e){}
    }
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
            JSONObject json = jParser.getcompname(url_sub,cat ,"");
            return json;
        }
        @Override
        protected void onPostExecute(JSONObject json) {
            try {
                pDialog.dismiss();
            } catch (Exception e) {}
            try {
                // Each object in "subcat" needs name and img, and only those two fields are set on
                // the SetGetCat.
                user = json.getJSONArray("subcat");
                ArrayList<SetGetCat> results = new ArrayList<SetGetCat>();
                for (int i = 0; i < user.length(); i++) {
                    SetGetCat st = new SetGetCat();
                    JSONObject c = user.getJSONObject(i);
                    st.setSubcatnm(c.getString("name"));

                    st.setSubcatimg(c.getString("img"));
                    results.add(st);
                }
                mescat.setAdapter(new Gridview_Adapter(getActivity(),results));
            }  catch (JSONException e) {
                System.out.print("Error************************"+e);
            }catch (Exception es){
                System.out.print("Error****************ring***********************"+es);
            }

        }
    }

    /**
     * Adapter for the subcategory grid, laid out with mensubcatadapter and a RoundedImageView for
     * the picture; item ids are positions.
     */
    public class Gridview_Adapter extends BaseAdapter {
        Context context;
        private ArrayList<SetGetCat> itemDetailsrrayList = null;
        String imgfullurl;
        String imageUrl,type;

        public Gridview_Adapter() {
        }

        public Gridview_Adapter(Context context, ArrayList<SetGetCat> collection) {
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
        public View getView(int position, View convertView, final ViewGroup parent) {
            View row = convertView;
            ViewHolder holder = null;

            if (convertView == null) {
                row = LayoutInflater.from(context).inflate(R.layout.mensubcatadapter, parent, false);
                System.out.println("Position*****************" + position);
                holder = new ViewHolder();
                holder.title=(TextView)row.findViewById(R.id.txtmsubcatnm);
                holder.itemImage = (RoundedImageView) row.findViewById(R.id.imgmsubcat);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            final RoundedImageView itemImage = holder.itemImage;
            final SetGetCat newsItem = itemDetailsrrayList.get(position);
            // Here the null check comes before the path is read, and the image URL gets the same
            // space-to-%20 rewrite as in the product grid.
            if (newsItem != null) {
                String path = newsItem.getSubcatimg();
                path = path.replace(" ", "%20");
                holder.title.setText(newsItem.getSubcatnm());
                if (path != null) {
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
}
