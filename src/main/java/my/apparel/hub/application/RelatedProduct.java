/*
 * Shows products related to the one stored in preferences as a two-column grid, loading further
 * pages as the user scrolls. onCreateView starts the first getproduct task with offset "0", and
 * its onPostExecute installs a fresh Product_Adapter. Once callfor is "more", pages instead go
 * through Myhandler, which appends them, hides the progress bar and clears isLoading. The scroll
 * listener checks isLoading and recordcount to decide whether another page is requested.
 */
package my.apparel.hub.application;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import my.apparel.hub.application.Database.JSONParser;
import my.apparel.hub.application.utility.KForamat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RelatedProduct extends Fragment {

    RecyclerView glob;
    Product_Adapter adapter;
    View rootView;
    JSONArray user = null;
    String pid,cat="";
    String url="https://www.storefront.example/Mobileapp/Retailter/getglobledatausingsubcatrelated.php";
    LinearLayout loadprogress;
    LinearLayoutManager mLayoutManager;
    /**
     * The number of raw entries in the last response, counted before the current product is
     * filtered out. A value of 10 is taken to mean a full page, so more entries may exist.
     */
    int recordcount=0;
    /**
     * Switched to "more" on the first scroll load and never reset, so every later response is
     * appended rather than replacing the adapter.
     */
    String callfor="reload";
    /**
     * Set on the main thread before a page request and cleared by Myhandler or by the error paths.
     * It keeps one scroll from firing several page loads at once.
     */
    public boolean isLoading = false;
    public Handler mhandler;

    public static final RelatedProduct newInstance()
    {
        RelatedProduct f = new RelatedProduct();
        return f;
    }

    /**
     * Runs on the main thread, where it is created in onCreateView. Message 0 shows the progress
     * bar, and message 1 appends a page of results and ends the loading state.
     */
    public class Myhandler extends Handler {
        Myhandler(){

        }
        @Override
        public void handleMessage(Message msg){
            switch (msg.what){
                case 0:
                    //show loading screen
                    loadprogress.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    ArrayList<SetGetCat> results=(ArrayList<SetGetCat>)msg.obj;
                    adapter.AddMore(results);
                    loadprogress.setVisibility(View.GONE);
                    isLoading=false;
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater
                .inflate(R.layout.activity_related_product, container, false);
        pid=SaveSharedPreference.getProductId(getActivity());
        loadprogress=(LinearLayout)rootView.findViewById(R.id.llllprogressrelated);
        glob = (RecyclerView) rootView.findViewById(R.id.productlistviewrelated);
        mLayoutManager=new GridLayoutManager(getActivity(),2);
        glob.setLayoutManager(mLayoutManager);
        mhandler=new Myhandler();
        try {
            // The task arguments are the endpoint, the current product id and the starting offset,
            // in the order doInBackground passes them to JSONParser.
            if (new ConnectionDetector(getActivity()).isConnectingToInternet()) {
                new getproduct().execute(url,pid,"0");
            }else{
                InternetError.showerro(getActivity());
            }
        } catch (Exception e) {

        }
        glob.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerview, int newState) {}
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int currentItems = mLayoutManager.getChildCount();
                int totalItems = mLayoutManager.getItemCount();
                int scrollOutItems = mLayoutManager.findFirstVisibleItemPosition();
                System.out.println("ddd****************"+mLayoutManager.findLastVisibleItemPosition());
                // The sum equals the item count when the last item is on screen. For example, 4
                // visible children with the first visible at position 6 give 10 == 10 in a 10-item
                // grid, which triggers a load.
                if (!isLoading && (currentItems + scrollOutItems == totalItems)){
                    if(recordcount==10){
                        isLoading=true;
                        mhandler.sendEmptyMessage(0);
                        callfor="more";
                        // The offset sent is the adapter's current item count. After the first
                        // page of 10 it is "10", or "9" if the current product was among them and
                        // was filtered out.
                        int rf=mLayoutManager.getItemCount();
                        new getproduct().execute(url,pid,""+rf);
                    }
                }
            }
        });
        return rootView;
    }

    private class getproduct extends AsyncTask<String, String,JSONObject> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog((getActivity()));
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);

        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            // Runs off the main thread and returns the parser's JSONObject for onPostExecute to
            // read.
            JSONObject json = jParser.getcompname(args[0],args[1],args[2]);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            try {
                // If the parser returned null, this line throws a NullPointerException, which the
                // general catch below handles.
                user = json.getJSONArray("getproduct");
                ArrayList<SetGetCat> results=new ArrayList<>();
                recordcount=user.length();
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    SetGetCat it = new SetGetCat();
                    it.setProductnm(c.getString("name"));
                    it.setProductcatnm(c.getString("cat"));
                    it.setDistprodimg(c.getString("img"));
                    it.setProductprice(c.getString("price"));
                    String pp=c.getString("id");
                    it.setProductID(pp);
                    it.setProductfrom(c.getString("from"));
                    int count=0;
                    try{
                        // A missing or non-numeric count becomes 0, so the label reads as
                        // KForamat.format(0) followed by " Views".
                        count=Integer.parseInt( c.getString("count"));
                    }catch (Exception e){}
                    it.setBoughtcount(KForamat.format(count)+" Views");
                    // Leaves out the product currently being viewed, matching its id without
                    // regard to case.
                    if(!pp.equalsIgnoreCase(pid)){
                        results.add(it);
                    }
                }
                // Appended pages go through the handler, which also clears isLoading. The first
                // load never sets isLoading, so it needs no reset.
                if(callfor.equalsIgnoreCase("more")){
                    Message msg = mhandler.obtainMessage(1,results);
                    mhandler.sendMessage(msg);
                }else{
                    adapter =new Product_Adapter(getActivity(),results);
                    glob.setAdapter(adapter);
                    if(results.isEmpty()){

                    }
                }
            } catch (JSONException e) {
                System.out.print("Error************************" + e);
                // On a failed page load, the progress bar is hidden and isLoading is cleared so
                // that a later scroll can request that page again.
                if(callfor.equalsIgnoreCase("more")){ loadprogress.setVisibility(View.GONE); isLoading=false; }
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
                if(callfor.equalsIgnoreCase("more")){ loadprogress.setVisibility(View.GONE); isLoading=false; }
            }

        }
    }
}
