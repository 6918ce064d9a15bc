/*
 * Shows one manufacturer's or trader's profile above a paged two-column grid of their products,
 * with like/unlike, dial, chat and more-info actions. onCreate wires the views and, when online,
 * starts the profile fetch and the first product page in parallel. The grid can come from a plain
 * listing, a price sort or a category/subcategory/price filter. The itfrom field remembers which
 * of these was last used, so scroll paging repeats the same query with a growing offset. Replacing
 * loads update the grid in getproduct.onPostExecute, while appended pages go through Myhandler,
 * which also clears isLoading. The filter dialog, its checkbox adapter and loadsubcat share the
 * selection lists kept in this activity's fields.
 */
package my.apparel.hub.application;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.yahoo.mobile.client.android.util.rangeseekbar.RangeSeekBar;

import java.io.IOException;
import java.util.ArrayList;

import my.apparel.hub.application.Database.HttpManager;
import my.apparel.hub.application.Database.JSONParser;
import my.apparel.hub.application.utility.KForamat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State in these fields is shared between the click listeners, the scroll listener, Myhandler and
 * the AsyncTask callbacks, which all run on the UI thread; doInBackground only reads manuid, UID
 * and the request URL fields.
 */
public class ManufacturSingleProduct extends AppCompatActivity{
    RecyclerView allpro;
    TextView txtname,temail,txtcmpnm,txtloc,call,txtbrand,txtManuLikes,txtManuViews;
    Button btcall,btfilter,btsort,btmoreinfo,btgochat;
    NestedScrollView nw;
    RelativeLayout relinfo;
    LinearLayoutManager mLayoutManager;
    LinearLayout progress,loadprogress;
    ImageView  imgpic,imgcover;
    Product_Adapter adapter;
    /**
     * Taken from the "mid" intent extra and sent with every profile, product and like request, so
     * it must be set before any task is started.
     */
    String manuid;
    Filter_Adapter fadapter;
    RangeSeekBar seekbar;
    EditText edmax,edmin;
    RelativeLayout rshow;
    ImageButton btlike,btunlike;

    /**
     * These start empty, so the image and more-info handlers open nothing, or pass blanks, until
     * getprofileinfo has filled them.
     */
    String adrs="",imgcoverurl="",imgpicurl="";
    /**
     * Copied from the filter dialog's price boxes when Apply is pressed and resent unchanged when
     * a filtered list is paged.
     */
    String minprice="0";
    String maxprice="0";
    ArrayList<SetGetCat> results;
    ConnectionDetector cd;
    Button btapply,btclear;
    ImageButton btclose;
    String url=  "https://www.retail-api.example/Mobileapp/Retailter/getmanufactureproduct.php";
    String url_pro="https://www.retail-api.example/Mobileapp/Retailter/getmanuprofileinfo.php";
    public  Handler mhandler;
    String url_cat="https://www.retail-api.example/Mobileapp/Retailter/getcategory.php";
    String url_subcat="https://www.retail-api.example/Mobileapp/Retailter/getsubcatfrommilticat.php";
    String url_filter="https://www.retail-api.example/Mobileapp/Retailter/filterdatamanufacture.php";
    /**
     * Left empty when the profile hides the mobile number; otherwise holds the profile's "altmno"
     * value for the more-info screen.
     */
    String altmno="";
    String url_sort="https://www.retail-api.example/Mobileapp/Retailter/sortmanuproduct.php";
    int position=0;
    /**
     * Either "low" or "high", set by the sort dialog and resent on every paged sort request.
     */
    String order="";
    /**
     * Index preselected in the sort dialog; -1 leaves both choices unchecked until the user has
     * sorted once.
     */
    int pricepos=-1;
    ListView list2,list1;
    /**
     * Either "cat" or "brand"; Filter_Adapter reads it at click time to decide which selection
     * list a checkbox toggles.
     */
    String comefrom="";
    /**
     * Bounds of the price seek bar. low stays 0, while high rises to the largest price seen in any
     * loaded page; for example, pages with prices 250 and 900 leave high at 900.
     */
    int low=0;
    int high=0;
    String cat;
    /**
     * Checked category names (selectcatforfilter) and checked subcategory names
     * (selectbrandforfilter); filterlist holds both together and is what restores checkbox state
     * on redraw.
     */
    ArrayList<String> selectcatforfilter=new ArrayList<>();
    ArrayList<String> selectbrandforfilter=new ArrayList<>();
    /**
     * Reassigned by every task's onPostExecute with the array it is parsing.
     */
    JSONArray user;
    ArrayList<String>filterlist=new ArrayList<>();
    /**
     * Labels of the filter dialog's left-hand list; the click handler matches these exact strings.
     */
    String [] arr={"Category","Sub Category","Price"};
    String scat="";
    String sbrand="";
    /**
     * Row count of the latest product response. Paging continues only when it equals 10, so a
     * shorter page ends scroll loading.
     */
    int recordcount=0;
    /**
     * "more" makes getproduct append to the grid; any other value makes it replace the grid.
     */
    String callfor="reload";
    /**
     * One of "normal", "sort" or "filter"; picks which request the scroll listener repeats for the
     * next page.
     */
    String itfrom="normal";
    /**
     * Set when a page request starts and cleared when it is appended or fails, so repeated scroll
     * events at the bottom start only one request.
     */
    public boolean isLoading = false;
    String abts="",brands="";
    String UID="";
    /**
     * Like count parsed from the profile, then moved up or down by one locally when the server
     * confirms a like change.
     */
    int ttlikes=0;
    String url_addfev="https://www.retail-api.example/Mobileapp/Retailter/addManufevorite.php";
    String url_remove="https://www.retail-api.example/Mobileapp/Retailter/removeManufromfevorite.php";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransitionEnter();
        setContentView(R.layout.manufacturesingleproduct);
        // The heading depends on the stored origin value: "other" shows a trader profile, anything
        // else a manufacturer profile.
        if(SaveSharedPreference.getCfrom(ManufacturSingleProduct.this).equalsIgnoreCase("other")) {
            setTitle("Traders Profile");
        }else
        {
            setTitle("Manufacturer Profile");
        }

        UID=SaveSharedPreference.getUserId(ManufacturSingleProduct.this);
        btlike=findViewById(R.id.btfevremove11manu);
        btunlike=findViewById(R.id.btfevadd11manu);
        // btlike visible means already liked, so tapping it removes the favourite. The buttons are
        // swapped at once, before the server replies; ADDtomyfev swaps them back if the reply is
        // neither "added" nor "deleted".
        btlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btunlike.setVisibility(View.VISIBLE);
                btlike.setVisibility(View.GONE);
                new ADDtomyfev().execute(url_remove,UID,manuid);
            }
        });
        // Opposite action: shows the liked state immediately and asks the server to add the
        // favourite.
        btunlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btlike.setVisibility(View.VISIBLE);
                btunlike.setVisibility(View.GONE);
                new ADDtomyfev().execute(url_addfev,UID,manuid);
            }
        });
        txtManuLikes=findViewById(R.id.txtmnulikes);
        txtManuViews=findViewById(R.id.txtmanusviews);
        relinfo=findViewById(R.id.relativeLayout6);
        progress=findViewById(R.id.manusiprogresss);
        allpro=findViewById(R.id.productlistviewmanu);
        // Lets the grid scroll as part of the NestedScrollView, whose scroll listener drives
        // paging.
        allpro.setNestedScrollingEnabled(false);
        nw=findViewById(R.id.nestedScrollView11);
        // Two columns. It is stored as a LinearLayoutManager, which GridLayoutManager extends; its
        // getItemCount is the offset for the next page.
        mLayoutManager=new GridLayoutManager(ManufacturSingleProduct.this,2);
        allpro.setLayoutManager(mLayoutManager);
        loadprogress=findViewById(R.id.llllprogressmanu);
        btfilter=findViewById(R.id.btfiltermanu);
        btsort=findViewById(R.id.btsortmanu);
        call=findViewById(R.id.txtmanuprocall);
        txtname=findViewById(R.id.txtmanupronm);
        temail=findViewById(R.id.txtmanuproemail);
        txtcmpnm=findViewById(R.id.txtmanuprocmp);
        txtloc=findViewById(R.id.txtmanuproloc);
        txtbrand=findViewById(R.id.txtmanuprobrand);
        imgpic=findViewById(R.id.manupic1);
        imgcover=findViewById(R.id.imgmanucover);
        btmoreinfo=findViewById(R.id.btmoreinfo);
        btgochat=findViewById(R.id.btgochatmid);
        btcall=findViewById(R.id.btcallu);
        // Created on the main thread, so its messages are handled on the UI thread where the views
        // can be touched.
        mhandler=new Myhandler();
        btcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number shown in call comes from the profile's "mno" field, so this reads
                // empty until the profile has loaded.
                String s=call.getText().toString();
                if(s.isEmpty())
                {

                    Toast.makeText(ManufacturSingleProduct.this,"Number not available",Toast.LENGTH_SHORT).show();
                }else
                {
                    Intent in=new Intent(Intent.ACTION_DIAL);
                    in.setData(Uri.parse("tel:"+call.getText().toString()));
                    startActivity(in);
                }
            }
        });
        cd=new ConnectionDetector(this);
        // The activity needs a "mid" extra. Without any extras, getExtras() returns null and this
        // line throws.
        manuid=getIntent().getExtras().getString("mid");
        btgochat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the displayed name and the manufacturer id as "rid" to the chat screen.
                Intent in=new Intent(ManufacturSingleProduct.this,Chatwindow.class);
                in.putExtra("name",txtname.getText().toString());
                in.putExtra("rid",manuid);
                startActivity(in);
            }
        });
        imgpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // An empty URL means the profile has not loaded yet, so a tap does nothing.
                    if(!imgpicurl.isEmpty())
                    {
                        Intent in=new Intent(ManufacturSingleProduct.this,FullImageView.class);
                        in.putExtra("url",imgpicurl);
                        startActivity(in);
                    }
                }catch (Exception e){}
            }
        });
        imgcover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(!imgcoverurl.isEmpty())
                    {
                        Intent in=new Intent(ManufacturSingleProduct.this,FullImageView.class);
                        in.putExtra("url",imgcoverurl);
                        startActivity(in);
                    }
                }catch (Exception e){}

            }
        });
        try {
            boolean isconnected=cd.isConnectingToInternet();
            // The profile and the first page (offset "0", no sort or filter arguments) load in
            // parallel; offline, neither starts and an error is shown instead.
            if(isconnected)
            {
            new getprofileinfo().execute();
            new getproduct().execute(url,"0","","","","","");

            }else{
                InternetError.showerro(ManufacturSingleProduct.this);
            }
        }catch (Exception e){}
        // The filter dialog fetches categories as soon as it opens, so it is only opened while
        // connected.
        btfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isconnected=cd.isConnectingToInternet();
                if(isconnected)
                {
                    showfilter();
                }else{
                    InternetError.showerro(ManufacturSingleProduct.this);
                }

            }
        });
        btsort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isconnected=cd.isConnectingToInternet();
                if(isconnected)
                {
                    AlertDialogView();
                }else{
                    InternetError.showerro(ManufacturSingleProduct.this);
                }

            }
        });
        try {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){}




        nw.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

            @Override

            public void onScrollChanged() {

                View view = nw.getChildAt(nw.getChildCount() - 1);

                // Pixels between the bottom of the last child and the bottom of the visible area;
                // 0 at the exact end. For example, child bottom 3000, view height 1800 and scrollY
                // 1200 give 0.
                int diff = (view.getBottom() - (nw.getHeight() + nw.getScrollY()));

                // Reached the bottom with a full page loaded: fetch the next page
                if (!isLoading && diff == 0 && recordcount==10) {

                    // The order matters here. isLoading blocks further triggers, message 0 shows
                    // the footer spinner, and callfor must be "more" before the task is
                    // constructed, because getproduct copies it into mode.
                    isLoading=true;
                    mhandler.sendEmptyMessage(0);
                    callfor="more";
                    // Rows already shown become the offset; after two full pages this is 20.
                    int rf = mLayoutManager.getItemCount();
                    if(itfrom.equalsIgnoreCase("filter"))
                    {
                        // The filter endpoint takes the offset in the sixth slot, after
                        // categories, subcategories and the saved min and max prices.
                        new getproduct().execute(url_filter,scat,sbrand,minprice,maxprice,""+rf); //load more items
                    }
                    else if(itfrom.equalsIgnoreCase("sort"))
                    {

                        new getproduct().execute(url_sort,""+rf,order,"","","","");
                    }
                    else {
                        new getproduct().execute(url,""+rf,"","","","","");

                    }
                }

            }

        });
        // Passes the profile fields captured by getprofileinfo; they are empty strings if the
        // profile has not arrived.
        btmoreinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Intent in=new Intent(ManufacturSingleProduct.this,MoreInfo.class);
                    in.putExtra("mid",manuid);
                    in.putExtra("abt",abts);
                    in.putExtra("brand",brands);
                    in.putExtra("adrs",adrs);
                    in.putExtra("mno",altmno);
                    startActivity(in);
                }catch (Exception e){}
            }
        });
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed()
    {
        // The exit animation is overridden after finish so that it applies to this closing
        // transition.
        finish();
        overridePendingTransitionExit();

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        //CODE FOR CALLING GO HOME MENU
        getMenuInflater().inflate(R.menu.go_home, menu);

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Goes to BottomHome and finishes this screen rather than keeping it on the back stack.
        if (item.getItemId() == R.id.gohome1) {
            startActivity(new Intent(this, BottomHome.class));
            finish();

        }
        return super.onOptionsItemSelected(item);
    }
    private void AlertDialogView()
    {
        final CharSequence[] items={"Price Low To High","Price High To Low"};
        AlertDialog.Builder builder = new AlertDialog.Builder(ManufacturSingleProduct.this);
        //CODE FOR SET TITLE OF ALERT DIALOG
        builder.setTitle("Sort By");
        // Preselects the previous choice from pricepos; with -1 nothing is checked.
        builder.setSingleChoiceItems(items, pricepos, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                String sname= items[item].toString();

                Toast.makeText(ManufacturSingleProduct.this,sname , Toast.LENGTH_SHORT).show();
                // Matches on the label text, so renaming an entry in items also requires changing
                // these comparisons.
                if(sname.equals("Price Low To High"))
                {
                    order="low";
                    pricepos=0;
                    // Resets to offset "0" and switches paging to sort mode. Category and price
                    // selections stay in their lists but are no longer used by paging.
                    callfor="realod";
                    itfrom="sort";
                    new getproduct().execute(url_sort,"0",order,"","","","");
                }
                else  if(sname.equals("Price High To Low"))
                {
                    order="high";
                    pricepos=1;
                    callfor="realod";
                    itfrom="sort";
                    new getproduct().execute(url_sort,"0",order,"","","","");
                }

                dialog.dismiss();
            }
        });

        //CREATE ALERT DIALOG
        AlertDialog alert = builder.create();

        //SHOW ALERT DIALOG
        alert.show();

    }
    public  void showfilter()
    {
        // Builds a new dialog on every call and rebinds the list, seek bar, button and edit-text
        // fields to its views.
        final  AlertDialog.Builder builder = new AlertDialog.Builder(ManufacturSingleProduct.this);
        View view = getLayoutInflater().inflate(R.layout.activity_filter_data, null);
        builder.setView(view);
        builder.create();
        final AlertDialog alertDialog = builder.create();
        btclose=(ImageButton)view.findViewById(R.id.proback);
        btclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        list1=(ListView)view.findViewById(R.id.list1);
        list2=(ListView)view.findViewById(R.id.list2);
        seekbar=(RangeSeekBar)view.findViewById(R.id.rangeSeekbar);
        // The range runs from 0 to the highest price loaded so far; before any product arrives
        // both ends are 0.
        seekbar.setRangeValues(low,high);
        btapply=(Button)view.findViewById(R.id.btaply);
        btclear=(Button)view.findViewById(R.id.btcleare);
        edmax=(EditText)view.findViewById(R.id.edmax);
        edmin=(EditText)view.findViewById(R.id.edmin);

        rshow=(RelativeLayout)view.findViewById(R.id.hideprice);


        list1.setAdapter(new ArrayAdapter(ManufacturSingleProduct.this,R.layout.listtext,arr));

        // The boxes start at the full range, not at the values last applied.
        edmax.setText(high+"");
        edmin.setText(low+"");
        seekbar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                edmax.setText(""+maxValue);
                edmin.setText(""+minValue);
            }
        });
        // The dialog opens on the Category tab and refetches categories each time it is shown.
        list2.setVisibility(View.VISIBLE);
        rshow.setVisibility(View.INVISIBLE);
        comefrom="cat";
        new getcategory().execute();
        seekbar.setNotifyWhileDragging(true);


        // Select list item
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item=arr[position];
                // Subcategories are requested only for the currently checked categories; see
                // loadsubcat.
                if(item.equals("Sub Category"))
                {
                    comefrom="brand";
                    loadsubcat();
                    list2.setVisibility(View.VISIBLE);
                    rshow.setVisibility(View.INVISIBLE);
                }
                else if(item.equals("Category"))
                {
                    comefrom="cat";
                    new getcategory().execute();

                    list2.setVisibility(View.VISIBLE);
                    rshow.setVisibility(View.INVISIBLE);

                }
                else if(item.equals("Price"))
                {
                    list2.setVisibility(View.INVISIBLE);
                    rshow.setVisibility(View.VISIBLE);

                }

            }
        });
        // Select all Filter Data
        btapply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds a quoted, comma-separated list; for example, selections Shirts and Jeans
                // give 'Shirts','Jeans'. An empty selection gives "".
                scat="";
                sbrand="";
                for(int i=0;i<selectcatforfilter.size();i++)
                {
                    if(i==selectcatforfilter.size()-1)
                    {
                        scat+="'"+selectcatforfilter.get(i)+"'";
                    }else
                    {
                        scat+="'"+selectcatforfilter.get(i)+"',";
                    }
                }
                for(int i=0;i<selectbrandforfilter.size();i++)
                {
                    if(i==selectbrandforfilter.size()-1)
                    {
                        sbrand+="'"+selectbrandforfilter.get(i)+"'";
                    }else
                    {
                        sbrand+="'"+selectbrandforfilter.get(i)+"',";
                    }
                }
                itfrom="filter";
                // Saved so that scroll paging of the filtered list resends the same price bounds.
                minprice=edmin.getText().toString();
                maxprice=edmax.getText().toString();
                callfor="reload";
                new getproduct().execute(url_filter,scat,sbrand,edmin.getText().toString(),edmax.getText().toString(),"0");
                alertDialog.dismiss();
            }
        });
        btclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties all selections and reopens a fresh dialog so every checkbox shows
                // unchecked. The filter already applied stays in effect until Apply is pressed
                // again.
                selectbrandforfilter.clear();
                selectcatforfilter.clear();
                filterlist.clear();
                alertDialog.dismiss();
                showfilter();
                Toast.makeText(ManufacturSingleProduct.this,"clear all filter",Toast.LENGTH_SHORT).show();

            }
        });



        alertDialog.show();
    }
    //custom adapter for Filter Data
    public class Filter_Adapter extends BaseAdapter {
        /**
         * Binds one checkbox row per SetFilter name, for categories or subcategories. Toggling a
         * row edits the activity's selection lists rather than state held in the adapter.
         */
        String cat;
        private ArrayList<SetFilter> itemDetailsrrayList=null;
        Context context;

        public Filter_Adapter(Context context, ArrayList<SetFilter> collection)
        {
            super();
            this.context=context;
            this.itemDetailsrrayList=collection;
        }


        @Override
        public int getCount() {
            return itemDetailsrrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return
                    itemDetailsrrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;

            ViewHolder holder = null;
            // A view is inflated only when no row is recycled; otherwise the holder stored in the
            // row's tag is reused. Only chk is filled in.
            if (convertView == null)
            {


                row = LayoutInflater.from(context).inflate(R.layout.filtercontent, parent,false);

                System.out.println("Position*****************"+position);

                holder=new ViewHolder();
                holder.chk=(CheckBox) row.findViewById(R.id.checkBox);



                row.setTag(holder);

            }
            else
            {
                holder = (ViewHolder)row.getTag();
            }

            final SetFilter newsItem=itemDetailsrrayList.get(position);
            if(newsItem!=null)
            {
                String nm=newsItem.getName();

                holder.chk.setText(nm);
                // Recycled rows must reflect the current selection state
                holder.chk.setChecked(filterlist.contains(nm));



            }
            final  ViewHolder finalHolder = holder;
            // The listener is set again on every bind, so it always reads the label of the item
            // the row currently shows.
            holder.chk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checking adds the name to filterlist and to one selection list. Unchecking
                    // removes one matching entry from each, because ArrayList.remove(Object) drops
                    // only the first equal element.
                    boolean isChecked=finalHolder.chk.isChecked();
                    if(isChecked){
                        String st=finalHolder.chk.getText().toString();
                        filterlist.add(st);
                        if(comefrom.equals("cat"))
                        {
                            selectcatforfilter.add(st);

                        }else if(comefrom.equals("brand"))
                        {
                            selectbrandforfilter.add(st);
                        }
                    }else if(!isChecked){
                        String st=finalHolder.chk.getText().toString();
                        filterlist.remove(st);
                        if(comefrom.equals("cat"))
                        {
                            selectcatforfilter.remove(st);

                        }else if(comefrom.equals("brand"))
                        {
                            selectbrandforfilter.remove(st);
                        }
                    }

                }
            });

            return row;
        }
        private class ViewHolder
        {
            ImageView itemImage;
            TextView title;
            CheckBox chk;
        }
    }
    //Method for getting Sub Category
    public void loadsubcat(){

        // Builds the same quoted list as Apply, from the checked categories.
        String catnm="";
        for(int i=0;i<selectcatforfilter.size();i++)
        {
            if(i==selectcatforfilter.size()-1)
            {
                catnm+="'"+selectcatforfilter.get(i)+"'";
            }else
            {
                catnm+="'"+selectcatforfilter.get(i)+"',";
            }
        }
        try{
            // With no category checked, the subcategory list is cleared instead of sending a
            // request.
            if(!catnm.isEmpty())
            {
                new getsubcategory().execute(url_subcat,catnm);
            }else {
                list2.setAdapter(null);
            }
        }catch (Exception e){}

    }
    /**
     * Posts the quoted category list and fills list2 with the "name" of each element in the
     * response's "subcat" array. A null or malformed response is caught and logged, and list2
     * keeps its previous contents.
     */
    private  class getsubcategory extends AsyncTask<String,String,JSONObject>
    {
        private ProgressDialog pDialog;
        //Progress will show when parsing is working
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog =  new ProgressDialog(ManufacturSingleProduct.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();

        }

        @Override
        protected JSONObject doInBackground(String... args) {

            // getcompname receives the URL, the category list and an empty third argument.
            JSONParser jParser = new JSONParser();

            // Getting JSON from URL
            JSONObject json = jParser.getcompname(args[0],args[1],"");
            return json;
        }
        @Override
        protected void onPostExecute(JSONObject json)
        {
            //after complete parsing progress will hide
            pDialog.dismiss();
            try {
                user = json.getJSONArray("subcat");
                ArrayList<SetFilter>results=new ArrayList<>();

                for (int i = 0; i < user .length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    final SetFilter f=new SetFilter();

                    f.setName(c.getString("name"));
                    results.add(f);

                }
                fadapter=new Filter_Adapter(ManufacturSingleProduct.this,results);
                list2.setAdapter(fadapter);


            }catch (JSONException e) {
                System.out.print("Error************************"+e);
            }catch (Exception e) {
                System.out.print("Error****************ring***********************"+e);
            }
        }

    }
    //Method for getting Category
    private class getcategory extends AsyncTask<String, String, JSONObject> {
        /**
         * Fetches all categories from the category URL and fills list2 from the "name" of each
         * element in the "cat" array.
         */
        private ProgressDialog pDialog;
        //Progress will show when parsing is working
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ManufacturSingleProduct.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }
        @Override
        protected JSONObject doInBackground(String... args) {

            JSONParser jParser = new JSONParser();
            JSONObject json =jParser.getJSONFromUrl(url_cat);

            return json;
        }
        @Override
        protected void onPostExecute(JSONObject json) {
            //after complete parsing progress will hide
            pDialog.dismiss();
            try {
                user  = json.getJSONArray("cat");

                ArrayList<SetFilter>results=new ArrayList<>();

                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    final SetFilter f=new SetFilter();

                    f.setName(c.getString("name"));
                    results.add(f);

                }
                list2.setAdapter(new Filter_Adapter(ManufacturSingleProduct.this,results));



            }catch (JSONException e) {
                System.out.print("Error************************"+e);
            }catch (Exception e) {
                System.out.print("Error****************ring***********************"+e);
            }
        }
    }
    /**
     * Loads the profile for manuid as seen by UID and fills the header views. Loading is shown
     * through the progress layout, not through the dialog built here.
     */
    private class getprofileinfo extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;
        //Progress will show when parsing is working
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ManufacturSingleProduct.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            progress.setVisibility(View.VISIBLE);
        }
        @Override
        protected JSONObject doInBackground(String... args) {

            JSONParser jParser = new JSONParser();
            // Sends UID as well as manuid, so the reply can say whether this user already likes
            // the profile.
            JSONObject json = jParser.getcompname(url_pro,manuid,UID);

            return json;
        }
        @Override
        protected void onPostExecute(JSONObject json) {
            //after complete parsing progress will hide
            progress.setVisibility(View.GONE);
            try {
                user = json.getJSONArray("profile");
                ArrayList<SetGetCat> results=new ArrayList<>();
                // Each element overwrites the same views, so if the array has several entries, the
                // last one is what stays on screen.
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    final SetGetCat f=new SetGetCat();

                    txtname.setText(c.getString("name"));
                    txtloc.setText(c.getString("loc"));
                    txtcmpnm.setText(c.getString("cmp"));
                    brands=c.getString("brand");
                    abts=c.getString("about");
                    adrs=c.getString("adrs");
                    String isemail=c.getString("isemail");
                    temail.setText(c.getString("email"));

                    // An "isemail" value of "on" hides the email; any other value leaves it
                    // visible.
                    if(isemail.equalsIgnoreCase("on"))
                    {
                        temail.setVisibility(View.GONE);
                    }


                    // An "ismob" value of "on" hides the number and the dial button and clears
                    // altmno; otherwise the alternate number is kept for more-info.
                    String ismob=c.getString("ismob");
                    if(ismob.equalsIgnoreCase("on"))
                    {
                        call.setVisibility(View.GONE);
                        btcall.setVisibility(View.INVISIBLE);
                        altmno="";
                    }else
                    {
                        altmno=c.getString("altmno");
                    }
                    call.setText(c.getString("mno"));

                    // Spaces are encoded as %20 before loading. The encoded path is also stored
                    // for the full-image screen.
                    String path=c.getString("img").replace(" ","%20");
                    imgpicurl=path;
                    Picasso.with(ManufacturSingleProduct.this).load(path).into(imgpic);

                    String pathcover=c.getString("cover").replace(" ","%20");
                    imgcoverurl=pathcover;
                    Picasso.with(ManufacturSingleProduct.this).load(pathcover).into(imgcover);
                    // "yes" shows the liked button; any other value shows the like button.
                    String like=c.getString("like");
                    if(like.equalsIgnoreCase("yes"))
                    {
                        btlike.setVisibility(View.VISIBLE);
                        btunlike.setVisibility(View.GONE);
                    }else
                    {
                        btlike.setVisibility(View.GONE);
                        btunlike.setVisibility(View.VISIBLE);
                    }

                    try{
                        // A missing or non-numeric count leaves ttlikes at its previous value,
                        // which is 0 on the first load.
                        ttlikes=Integer.parseInt(c.getString("likecount"));

                    }catch (Exception e)
                    {

                    }
                    txtManuLikes.setText(ttlikes+" Likes");
                    txtManuViews.setText(c.getString("views")+" Views");


                }

            }catch (JSONException e) {
                System.out.print("Error************************"+e);
            }catch (Exception e) {
                System.out.print("Error****************ring***********************"+e);
            }
        }
    }

    /**
     * Fetches one page of products through getfilter and either replaces the grid or hands the
     * page to Myhandler to append.
     */
    private class getproduct extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;
        /**
         * callfor is captured when the task is constructed, so later changes to callfor do not
         * switch this task between append and replace.
         */
        private final String mode = callfor;
        //Progress will show when parsing is working
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ManufacturSingleProduct.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            // Appends rely on the footer spinner shown by message 0; only replacing loads show the
            // main progress layout.
            if(callfor.equalsIgnoreCase("more"))
            {

            }
            else
            {
                progress.setVisibility(View.VISIBLE);
            }
        }
        @Override
        protected JSONObject doInBackground(String... args) {

            JSONParser jParser = new JSONParser();
            // Slots are passed through by position, with manuid inserted before the last. Listing
            // and sort send (offset, order, ...), while filter sends (categories, subcategories,
            // min, max, offset); args[6] is not read.
            JSONObject json = jParser.getfilter(args[0],args[1],args[2],args[3],args[4],manuid,args[5]);

            return json;
        }
        @Override
        protected void onPostExecute(JSONObject json) {
            //after complete parsing progress will hide
            progress.setVisibility(View.GONE);
            try {
                user = json.getJSONArray("getproduct");
                results=new ArrayList<>();
                // Drives paging: only a page of exactly 10 rows lets the scroll listener ask for
                // more.
                recordcount=user.length();
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    final SetGetCat f=new SetGetCat();
                    f.setProductnm( c.getString("name"));
                    f.setProductcatnm(c.getString("cat"));
                    f.setDistprodimg(c.getString("img"));
                    String pp =c.getString("price");
                    // A price that is not an integer throws here; the outer catch then drops the
                    // whole page and clears the loading state.
                    int p1=Integer.parseInt(pp);
                    // Raises the seek bar's upper bound so the next filter dialog covers every
                    // price seen.
                    if(p1>high)
                    {
                        high=p1;
                    }
                    f.setProductprice(pp);
                    f.setProductID(c.getString("id"));

                    String rate = c.getString("rate");
                    // An unparseable rating sorts as 0.
                    try{
                        f.setRatingsort(Integer.parseInt(rate));
                    }catch (Exception e)
                    {
                        f.setRatingsort(0);
                    }

                    int count=0;
                    try{
                        // A bad or missing view count is treated as 0 before KForamat.format
                        // builds the label.
                        count=Integer.parseInt(c.getString("count"));
                    }catch (Exception e){}
                    f.setBoughtcount(  KForamat.format(count) +" Views");

                    results.add(f);

                }
                // An empty "more" page still goes to the handler; recordcount is then 0, so paging
                // stops.
                if(mode.equalsIgnoreCase("more"))
                {

                    Message msg=mhandler.obtainMessage(1,results);
                    mhandler.sendMessage(msg);
                    return;
                }

                // A new adapter replaces the grid, and the offset returns to the size of this
                // page. An empty result also shows the no-record notice.
                adapter=new Product_Adapter(ManufacturSingleProduct.this,results);
                allpro.setAdapter(adapter);
                if(results.isEmpty())
                {
                    NoRecord.show(ManufacturSingleProduct.this);
                }


            }catch (JSONException e) {
                // Clearing isLoading and hiding the footer lets a later scroll retry after a
                // failed page.
                isLoading=false;
                loadprogress.setVisibility(View.GONE);
                System.out.print("Error************************"+e);
            }catch (Exception e) {
                isLoading=false;
                loadprogress.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                System.out.print("Error****************ring***********************"+e);
            }
        }
    }
    /**
     * Called before setContentView in onCreate, so the enter slide applies to this screen's
     * opening.
     */
    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }

    /**
     * Overrides the pending Activity transition by performing the "Exit" animation.
     */
    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }
    /**
     * Message 0 shows the footer spinner. Message 1 appends its list through adapter.AddMore,
     * hides the spinner and clears isLoading.
     */
    public class Myhandler extends Handler
    {
        @Override
        public void handleMessage(android.os.Message msg)
        {
            switch (msg.what)
            {
                case 0:
                    loadprogress.setVisibility(View.VISIBLE);
                    break;
                // adapter is already set here, because a page can only be appended after a
                // replacing load has produced a full page of 10.
                case 1:
                    adapter.AddMore((ArrayList<SetGetCat>)msg.obj);
                    loadprogress.setVisibility(View.GONE);
                    isLoading=false;
                    break;
            }
        }
    }
    /**
     * Posts (URL, UID, manuid) through HttpManager.Login and reconciles the like buttons and count
     * with the server's text reply.
     */
    private class ADDtomyfev extends AsyncTask<String, String, String>
    {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ManufacturSingleProduct.this);
            pDialog.setMessage("Wait...");
            pDialog.setIndeterminate(false);
        }

        /**
         * Remembers which URL was called, so an unexpected reply can restore the buttons to their
         * state before the tap.
         */
        String action="";
        @Override
        protected String doInBackground(String... args) {
            action=args[0];
            // On an IO or JSON failure the result stays "", which falls into the fallback branch
            // below.
            String result="";
            try {
                result= HttpManager.Login(args[0],args[1],args[2]);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result)
        {


            try{
                pDialog.dismiss();
                String s1=result.trim();
                // A confirmed change moves the count by one locally instead of reloading the
                // profile.
                if(s1.equals("added"))
                {
                    Toast.makeText(ManufacturSingleProduct.this,"Likes !" , Toast.LENGTH_LONG).show();
                    btlike.setVisibility(View.VISIBLE);
                    btunlike.setVisibility(View.GONE);
                    ttlikes=ttlikes+1;
                    txtManuLikes.setText(ttlikes+" Likes");

                }
                else
                if(s1.equals("deleted"))
                {
                    btlike.setVisibility(View.GONE);
                    btunlike.setVisibility(View.VISIBLE);
                    Toast.makeText(ManufacturSingleProduct.this,"Unlike!" , Toast.LENGTH_LONG).show();
                    ttlikes=ttlikes-1;
                    txtManuLikes.setText(ttlikes+" Likes");
                }
                else{
                    // Restores the state before the tap. A failed add (action equals the add URL)
                    // gives liked=false and shows the like button again; a failed remove gives
                    // liked=true.
                    boolean liked=!url_addfev.equals(action);
                    btlike.setVisibility(liked?View.VISIBLE:View.GONE);
                    btunlike.setVisibility(liked?View.GONE:View.VISIBLE);
                    Toast.makeText(ManufacturSingleProduct.this,"Something went wrong try again!" , Toast.LENGTH_LONG).show();
                }

            }
            catch (Exception e){
                pDialog.dismiss();
            }
        }
    }

}
