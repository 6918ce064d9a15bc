/*
 * Lists recently viewed products from the local DBconnection store in a grid and opens
 * ProductViewTab for the tapped one. onCreate calls bindwc only when ConnectionDetector reports a
 * connection; bindwc turns each cursor row into a SetGetCat and passes the list to recent_Adapter.
 * The grid's click listener reads the item back through the adapter's getItem. Back, up and home
 * end the screen the same way as ProductViewTab, with slide animations.
 */
package my.apparel.hub.app;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import my.apparel.hub.app.Database.DBconnection;

public class RecentlyViewd extends AppCompatActivity {
    ScrollGridView allpro;
    DBconnection db;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_recently_viewd);

        try{
            getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        }
        catch (Exception e){}

        setTitle("Recently viewed");
        db=new DBconnection( this );
        allpro=(ScrollGridView) findViewById(R.id.recentviewgried);
        ConnectionDetector cd=new ConnectionDetector( this );
        // The local query runs only when online; otherwise the error is shown and the grid is left
        // with no adapter.
        if(cd.isConnectingToInternet()){
            bindwc();
        }
        else {
            InternetError.showerro(this);
        }

        allpro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // getItemAtPosition returns recent_Adapter.getItem, which is a SetGetCat, so the
                // cast holds for this grid.
                SetGetCat obj_itemDetails = (SetGetCat) parent.getItemAtPosition(position);
                String pnm=obj_itemDetails.getProductnm();
                String pid=obj_itemDetails.getProductID();
                obj_itemDetails.getProductfrom();

                try {
                    Intent intent = new Intent(RecentlyViewd.this, ProductViewTab.class);
                    intent.putExtra("pnm", pnm);
                    intent.putExtra("pid", pid);
                    startActivity(intent);
                }
                catch (Exception e){}
            }
        } );

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate( R.menu.go_home,menu );
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id==R.id.gohome1){
            Intent n=new Intent( this, BottomHome.class );
            startActivity( n );
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * BaseAdapter for the grid that reuses mensglobadapter cards but hides the bought count.
     */
    public class recent_Adapter extends BaseAdapter {

        Context context;
        private ArrayList<SetGetCat> itemDetailsrrayList=null;
        private ArrayList<SetGetCat> arraylist=null;
        String imgfullurl,imageUrl,type;

        /**
         * Leaves both lists null, so getCount throws unless the two-argument constructor is used.
         */
        public recent_Adapter(){}

        public recent_Adapter(Context context, ArrayList<SetGetCat> collection) {
            this.context = context;
            itemDetailsrrayList = collection;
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

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {

            View row = convertView;
            recent_Adapter.ViewHolder holder;

            // A new row is inflated only when no view is recycled; its holder is stored as the tag
            // so recycled rows skip the findViewById calls.
            if (convertView == null) {

                row = LayoutInflater.from(context).inflate(R.layout.mensglobadapter, parent, false);

                System.out.println("Position*****************" + position);

                holder = new recent_Adapter.ViewHolder();
                holder.title = (TextView) row.findViewById(R.id.txtpprice);
                holder.disk = (TextView) row.findViewById(R.id.txtpnm);
                holder.itemImage = (ImageView) row.findViewById(R.id.imgp);
                holder.count = (TextView) row.findViewById(R.id.txtboughtcount);

                row.setTag(holder);

            } else {
                holder = (recent_Adapter.ViewHolder) row.getTag();
            }
            ImageView itemImage = holder.itemImage;

            SetGetCat newsItem = itemDetailsrrayList.get(position);
            // Spaces are encoded as "%20" before loading, and a null image path skips Picasso.
            String path = newsItem.getDistprodimg() == null ? null : newsItem.getDistprodimg().replace(" ", "%20");
            if (newsItem != null) {
                holder.title.setText("₹ " + newsItem.getProductprice()+" per pc");
                // Always hidden, because the recently viewed rows set no bought count.
                holder.count.setVisibility( View.GONE );
                holder.disk.setText(newsItem.getProductnm());

                if (path != null) {
                    Picasso.with(context).load(path).fit().into(holder.itemImage);
                }
            }
            return row;

        }

        private class ViewHolder {
            TextView disk,title,count;
            ImageView itemImage;
        }

    }

    /**
     * Reads the cat, pid, pnm, price, img and type columns of every row into SetGetCat objects, in
     * cursor order.
     */
    public void bindwc(){
        ArrayList<SetGetCat> results = new ArrayList<SetGetCat>();
        Cursor res=db.getalldata();
        res.moveToFirst();
        int rowid=res.getCount();
        // An empty table closes the cursor and shows a toast instead of setting an adapter.
        if(rowid!=0){
            if (res.moveToFirst()) {
                do{
                    SetGetCat s=new SetGetCat();
                    s.setProductcatnm(res.getString( res.getColumnIndex( "cat" ) ));
                    s.setProductID(res.getString( res.getColumnIndex( "pid" ) ));
                    s.setProductnm(res.getString( res.getColumnIndex( "pnm" ) ));
                    s.setProductprice(res.getString( res.getColumnIndex( "price" ) ));
                    s.setDistprodimg(res.getString( res.getColumnIndex( "img" ) ));
                    s.setProductfrom(res.getString( res.getColumnIndex( "type" ) ));
                    results.add(s);
                }while (res.moveToNext());
            }
            // The cursor is closed before the adapter is set; the adapter holds only the copied
            // objects, not the cursor.
            res.close();
            allpro.setAdapter(new recent_Adapter(this,results));
        }
        else {
            res.close();
            Toast.makeText( RecentlyViewd.this,"No Recent view details",Toast.LENGTH_SHORT ).show();
        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // finish() comes before overridePendingTransition so the slide animation replaces the
        // default close transition.
        finish();
        overridePendingTransitionExit();
    }


    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }

    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }
}
