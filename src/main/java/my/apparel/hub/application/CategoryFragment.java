/*
 * Loads category names from the server and shows them in a list inside BottomHome, whose title and
 * action bar it sets. getcategory fills allcatlist, skipping any name equal to "All" in any case,
 * and a tap stores the chosen name with SaveSharedPreference.setCatype before replacing flContent
 * with Menscloths, which reads it. A second path fills the grid through getsubcat with
 * subcategories of distinct names, and a grid tap opens SingleCategoryproduct with the subcategory
 * name as the "sub" extra. Both load tasks hide the shared progress layout when they finish.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import my.apparel.hub.application.Database.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the category names as a list; a tapped one opens its page (Menscloths) in its place.
 */
public class CategoryFragment extends Fragment {


    /**
     * rootView is kept so the views found in onCreateView stay reachable from the tasks.
     */
    View rootView;
    ListView list;
    GridView grid;
    LinearLayout progress;
    String url_sub,url_cat;
    boolean ckk=false;
    /**
     * Category names in the same order as the list rows, so a tap's index maps straight to a name;
     * rebuilt by each getcategory run.
     */
    ArrayList<String> allcatlist;

    /**
     * Fixes both endpoints at construction; url_sub is posted with a parameter, while url_cat is
     * fetched without one.
     */
    public CategoryFragment() {
        // Required empty public constructor
        url_sub = "https://www.shop.example/Mobileapp/Retailter/getsubcat.php";
        url_cat = "https://www.shop.example/Mobileapp/Retailter/getcategory.php";

    }
    /**
     * The host activity is cast to BottomHome, so attaching this fragment to any other activity
     * throws ClassCastException.
     */
    @Override

        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            // Inflate the layout for this fragment
            ((BottomHome) getActivity()).setTitle("Select Category");
            ((BottomHome) getActivity()).getSupportActionBar().hide();
            // Inflated before the lookups below, which all search this view.
            rootView = inflater.inflate(R.layout.activity_category_fragment, container, false);

        list = (ListView) rootView.findViewById(R.id.catshowlist);
        grid = (GridView) rootView.findViewById(R.id.catshowgried);
        progress = (LinearLayout) rootView.findViewById(R.id.catfragprogresss);

            try
            {
                // The list gets rows only after this load fills allcatlist, so the click handler
                // never runs before that list exists.
                new getcategory().execute();

            }
            catch (Exception e)
            {

            }
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Index i matches allcatlist because cat_Adapter is built on that same list.
                    String item=allcatlist.get(i);
                    // The chosen category is stored before Menscloths, which reads it, shows its
                    // subcategories and products in BottomHome's content.
                    SaveSharedPreference.setCatype(getActivity(),item);
                    try
                    {
                        // The Menscloths page takes this fragment's place in flContent; an
                        // exception from the transaction, such as committing after state is saved,
                        // is swallowed.
                        getFragmentManager().beginTransaction().replace(R.id.flContent, new Menscloths()).commit();
                    }
                    catch(Exception e)
                    {

                    }
                }
            });
            // Grid items are the SetGetCat objects returned by Gridview_Adapter.getItem; only the
            // subcategory name is passed on.
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                    SetGetCat obj_itemDetails = (SetGetCat) adapterView.getItemAtPosition(position);
                    String sub=obj_itemDetails.getSubcatnm();
                    Intent in=new Intent(getActivity(),SingleCategoryproduct.class);
                    in.putExtra("sub",sub);
                    startActivity(in);
                }
            });



        return rootView;
        }

    /**
     * Posts args[0] to url_sub, reads the "subcat" array and fills the grid, keeping only the
     * first entry of each name.
     */
    private class getsubcat extends AsyncTask<String,String,JSONObject>
    {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);

        }
        @Override
        protected JSONObject doInBackground(String... args)
        {
            JSONParser jParser = new JSONParser();
            JSONObject json = jParser.getcompname(url_sub, args[0],"");
            return json;
        }
        @Override
        protected void onPostExecute(JSONObject json)
        {
            // Hidden before parsing so it goes away on every outcome.
            progress.setVisibility(View.GONE);
            try {
                JSONArray user = json.getJSONArray("subcat");
                SetGetCat st=null;
                ArrayList<SetGetCat> results = new ArrayList<SetGetCat>();

                // Names already added; a later entry with a seen name is dropped.
                // ["Shirts","Jeans","Shirts"] gives two tiles, and the first Shirts image is kept.
                ArrayList<String> dupli=new ArrayList<String>();

                String stnm="";
                for (int i = 0; i < user.length(); i++) {
                    st=new SetGetCat();
                    JSONObject c = user.getJSONObject(i);
                    stnm=c.getString("name");
                    st.setSubcatnm(c.getString("name"));
                    st.setSubcatimg(c.getString("img"));
                    if(!dupli.contains(stnm))
                    {
                        results.add(st);
                        dupli.add(stnm);
                    }


                }
                            // A new adapter for each result set.
                            grid.setAdapter(new Gridview_Adapter(getActivity(),results));



            } catch (JSONException e) {
                System.out.print("Error************************" + e);
            }
            catch (Exception e)
            {
                progress.setVisibility(View.GONE);
                System.out.print("Error****************ring***********************" + e);
            }

        }
    }
    /**
     * Fetches url_cat without parameters through JSONParser.getJSONFromUrl and reads the "cat"
     * array.
     */
    private class getcategory extends AsyncTask<String,String,JSONObject>
    {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            progress.setVisibility(View.VISIBLE);
        }
        @Override
        protected JSONObject doInBackground(String... args)
        {
            JSONParser jParser = new JSONParser();
            JSONObject json = jParser.getJSONFromUrl(url_cat);
            return json;
        }
        @Override
        protected void onPostExecute(JSONObject json)
        {
            // Hidden first so the indicator clears on success and on every error path.
            progress.setVisibility(View.GONE);
            try {
                JSONArray user = json.getJSONArray("cat");
                ArrayList<SetGetCat> results = new ArrayList<SetGetCat>();
                // A fresh list per load, so the click handler always reads the names now shown.
                allcatlist=new ArrayList<String>();

                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    SetGetCat st = new SetGetCat();
                    String cat = c.getString("name");
                    // Matched ignoring case, so "All", "ALL" and "all" are all left out of the
                    // list.
                    if (cat.equalsIgnoreCase("All")) {
                        System.out.print("");
                    }
                    else {
                        allcatlist.add(cat);
                  }
                }

                cat_Adapter adapter=new cat_Adapter(getActivity(),allcatlist);
                list.setAdapter(adapter);
            } catch (JSONException e) {
                System.out.print("Error************************" + e);
                // A missing "cat" key or malformed entry shows the error toast instead of a list.
                showCategoryError();
            } catch (Exception e) {
                progress.setVisibility(View.GONE);
                System.out.print("Error****************ring***********************" + e);
                // Other failures, such as a null json, end here with the same toast.
                showCategoryError();
            }
        }
    }

    /**
     * The task can finish after the fragment has left its activity; getActivity is then null and
     * the toast is skipped.
     */
    private void showCategoryError() {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "Could not load categories. Please try again.", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Shows one TextView per category name, in list order.
     */
    public class cat_Adapter extends BaseAdapter {
        Context context;
        private ArrayList<String> itemDetailsrrayList = null;

        public cat_Adapter() {
        }
        public cat_Adapter(Context context, ArrayList<String> collection) {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder = null;
            if (convertView == null)
            {
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated only for a new row; recycled rows take the cached holder from their
                // tag.
                row = inflater.inflate(R.layout.cattext, parent, false);
                System.out.println("Position*****************"+position);
                holder = new ViewHolder();
                holder.title=(TextView) row.findViewById(R.id.cattext);
                row.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) row.getTag();
            }
            String news=itemDetailsrrayList.get(position);
            holder.title.setText(news);


            return row;
        }

        private class ViewHolder {
            TextView title;

        }
    }
    /**
     * Shows one tile per subcategory, with the name and a Picasso-loaded image sized to fit.
     */
    public class Gridview_Adapter extends BaseAdapter {
        String imgfullurl,type,imageUrl;
        Context context;
        private ArrayList<SetGetCat> itemDetailsrrayList = null;

        public Gridview_Adapter() {
        }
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder = null;
            if (convertView == null)
            {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.mensubcatadapter, parent, false);
                System.out.println("Position*****************"+position);
                holder = new ViewHolder();
                holder.title=(TextView) row.findViewById(R.id.txtmsubcatnm);
                holder.itemImage=(ImageView)row.findViewById(R.id.imgmsubcat);
                row.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) row.getTag();
            }
            ImageView itemImage = holder.itemImage;

            SetGetCat newsItem = itemDetailsrrayList.get(position);

            if (newsItem != null)
            {

                // Spaces become %20 so Picasso can load the URL.
                String path=newsItem.getSubcatimg().replace(" ","%20");

                holder.title.setText(newsItem.getSubcatnm());
                if (path != null) {
                    Picasso.with(context).load(path).fit().into(holder.itemImage);
                }

            }
            return row;
        }

        /**
         * Caches the tile's text and image views for recycled rows.
         */
        private class ViewHolder {
            TextView title;
            ImageView itemImage;
        }
    }

}
