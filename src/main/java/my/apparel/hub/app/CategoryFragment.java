/*
 * Lists top-level categories and, after a tap, shows that category's subcategories in a grid;
 * tapping a grid cell opens SingleCategoryproduct with the subcategory name. onCreateView starts
 * getcategory, which fills allcatlist from the "cat" array, skips "All" in any letter case, and
 * binds cat_Adapter. A list tap stores the chosen name in shared preferences and runs getsubcat
 * with it. getsubcat binds Gridview_Adapter over the "subcat" array with repeated names dropped.
 * The list click handler indexes allcatlist, which getcategory fills before it binds the list
 * adapter.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import my.apparel.hub.app.Database.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends Fragment {
    String url_sub = "https://www.shop.example/Mobileapp/Retailter/getsubcat.php";
    String url_cat = "https://www.shop.example/Mobileapp/Retailter/getcategory.php";

    ListView list;
    GridView grid;
    ArrayList<String> allcatlist;
    LinearLayout progress;
    boolean ckk = false;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ((BottomHome)getActivity()).setTitle("Select Category");
        ((BottomHome)getActivity()).getSupportActionBar().hide();
        rootView = inflater.inflate(R.layout.activity_category_fragment, container, false);
        list = (ListView) rootView.findViewById(R.id.catshowlist);
        grid = (GridView)rootView.findViewById(R.id.catshowgried);
        progress = (LinearLayout)rootView.findViewById(R.id.catfragprogresss);
        try{
            // Listeners are attached right after; a list tap can only come once onPostExecute has
            // bound the adapter.
            new getcategory().execute();
        }catch (Exception ex){}

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight into allcatlist because cat_Adapter is built from that
                // same list, so dropping "All" keeps the indexes aligned.
                String item = allcatlist.get(position);
                // The chosen category is saved with setCatype before its subcategories are
                // fetched.
                SaveSharedPreference.setCatype(getActivity(),item);
                try{
                  new getsubcat().execute(item);
                }catch (Exception ex){}
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                // Get the subcategory item of the clicked cell
                SetGetCat obj_itemDetails = (SetGetCat) l.getItemAtPosition(position);
                String sub = obj_itemDetails.getSubcatnm();
                Intent in = new Intent(getActivity(), SingleCategoryproduct.class);
                in.putExtra("sub",sub);
                startActivity(in);
            }
        });
        return rootView;
    }
    /**
     * One grid cell per subcategory, showing its name and image loaded by Picasso.
     */
    public class Gridview_Adapter extends BaseAdapter {
        private ArrayList<SetGetCat> itemDetailsrrayList = null;
        Context context; //The Context in which the grid view is used, i.e. the Activity.
        String imageUrl;
        String imgfullurl;
        String type;
        public Gridview_Adapter(Context context,ArrayList<SetGetCat> collection){
            this.context = context;
            this.itemDetailsrrayList = collection;
        }
        public Gridview_Adapter(){        }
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
            View row = convertView;
            final ViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                //inflates mensubcatadapter.xml file for each cell
                row = inflater.inflate(R.layout.mensubcatadapter, parent, false);
                System.out.println("Position*****************"+position);
                //The subviews of the inflated cell are initialized here.
                holder = new ViewHolder();
                holder.title = (TextView) row.findViewById(R.id.txtmsubcatnm);
                holder.itemImage = (ImageView) row.findViewById(R.id.imgmsubcat);
                //Uses setTag() and getTag() methods to store the data
                //The save the ViewHolder instance using setTag() method.
                row.setTag(holder);
            } else {
                //Get the ViewHolder stored on the recycled cell.
                holder = (ViewHolder) row.getTag();
            }

            final ImageView itemImage = (ImageView) holder.itemImage;

            final SetGetCat newsItem = itemDetailsrrayList.get(position);
            if (newsItem!=null) {

                // Spaces in the image URL become %20 before loading; other characters are
                // unchanged.
                final String path = newsItem.getSubcatimg().replace(" ", "%20");
                holder.title.setText(newsItem.getSubcatnm());
                if (path != null) {
                    Picasso.with(context)
                            .load(path)
                            .fit()
                            .into(holder.itemImage);
                }
            }

            return row;
        }
        private class ViewHolder {
            TextView title;
            ImageView itemImage;
        }
    }
    /**
     * Plain text rows holding the category names from allcatlist.
     */
    public class cat_Adapter extends BaseAdapter {
        private ArrayList<String> itemDetailsrrayList = null;
        Context context; //The Context in which the list is used, i.e. the Activity.
        public cat_Adapter(Context context,ArrayList<String> collection){
            this.context = context;
            this.itemDetailsrrayList = collection;
        }
        public cat_Adapter(){        }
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
            View row = convertView;
            final ViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                //inflates cattext.xml file for each row
                row = inflater.inflate(R.layout.cattext, parent, false);
                System.out.println("Position*****************"+position);
                //The subviews of the inflated row are initialized here.
                holder = new ViewHolder();
               // A recycled row keeps its holder, so only the text is reset for the new position.
               holder.title = (TextView) row.findViewById(R.id.cattext);
                //Uses setTag() and getTag() methods to store the data
                //The save the ViewHolder instance using setTag() method.
                row.setTag(holder);
            } else {
                //Get the ViewHolder stored on the recycled row.
                holder = (ViewHolder) row.getTag();
            }

            final String newsItem = itemDetailsrrayList.get(position);
            holder.title.setText(newsItem);

            return row;
        }
        private class ViewHolder {
            TextView title;
        }
    }
    /**
     * args[0] is the tapped category name, posted to url_sub with an empty third value.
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

        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();

            // getting JSON string from URL
            JSONObject json = jParser.getcompname(url_sub,args[0],"");
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // The inline progress is hidden whatever the reply; the JSON is then parsed and bound.
            progress.setVisibility(View.GONE);
            try {
                // Getting JSON Array from URL
                JSONArray user = json.getJSONArray("subcat");
                ArrayList<SetGetCat> results = new ArrayList<SetGetCat>();
                // Names already added, used to drop repeats. The first occurrence wins: names
                // Shirts, Jeans, Shirts give two cells, and Shirts keeps the first image.
                ArrayList<String> dupli = new ArrayList<>();

                for (int i = 0; i < user.length(); i++) {
                    SetGetCat st = new SetGetCat();
                    JSONObject c = user.getJSONObject(i);
                    // storing each json item in variable
                    String stnm = c.getString("name");
                    st.setSubcatnm( c.getString("name"));
                    st.setSubcatimg(c.getString("img"));
                    if (!dupli.contains(stnm)) {
                        results.add(st);
                        dupli.add(stnm);
                    }
                }
                // Each tap replaces the grid adapter, so the previous category's subcategories
                // disappear.
                grid.setAdapter(new Gridview_Adapter(getActivity(),results));

            } catch (JSONException e) {
                System.out.print("Error************************" + e);
                Toast.makeText(progress.getContext(), "Could not load subcategories", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                progress.setVisibility(View.GONE);
                System.out.print("Error****************ring***********************" + e);
                Toast.makeText(progress.getContext(), "Could not load subcategories", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Fetches all categories from url_cat with no parameters and binds them to the list.
     */
    private class getcategory extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            progress.setVisibility(View.VISIBLE);

        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();

            // getting JSON string from URL
            JSONObject json = jParser.getJSONFromUrl(url_cat);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            progress.setVisibility(View.GONE);
            try {
                // Getting JSON Array from URL
                JSONArray user = json.getJSONArray("cat");
                ArrayList<SetGetCat> results = new ArrayList<SetGetCat>();
                // Recreated on every load so the list adapter and the click handler share this new
                // list.
                allcatlist = new ArrayList<String>();
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    SetGetCat it = new SetGetCat();
                    // Storing  JSON item in a Variable
                    String cat = c.getString("name");
                    // Entries named "All", in any letter case, are skipped and get no row.
                    if(cat.equalsIgnoreCase("All")){
                        System.out.print("");
                    }else{
                        allcatlist.add(cat);
                    }
                }
               // Bound only after the loop finishes, so a JSON error on any entry leaves the list
               // unbound and shows the toast.
               cat_Adapter adapter = new cat_Adapter(getActivity(),allcatlist);
                // Binds the Adapter to the ListView
                list.setAdapter(adapter);

            } catch (JSONException e) {
                System.out.print("Error************************" + e);
                Toast.makeText(progress.getContext(), "Could not load categories", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                progress.setVisibility(View.GONE);
                System.out.print("Error****************ring***********************" + e);
                Toast.makeText(progress.getContext(), "Could not load categories", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
