/*
 * Shows the products stored in the local DBconnection table in a grid and opens ProductViewTab
 * when one is tapped. onCreate loads the rows through bindwc() only when ConnectionDetector
 * reports a connection; otherwise it shows InternetError and the grid stays empty. bindwc() copies
 * each cursor row into a SetGetCat and hands the list to recent_Adapter, which draws cards from
 * the same mensglobadapter layout as Product_Adapter but hides the bought count.
 */
package my.apparel.hub.application;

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

import my.apparel.hub.application.Database.DBconnection;

public class RecentlyViewd extends AppCompatActivity
{
    ScrollGridView allpro;
    DBconnection db;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_recently_viewd);
        try
        {getSupportActionBar().setDisplayHomeAsUpEnabled(true);}catch (Exception e){}
        setTitle("Recently viewed");
        db=new DBconnection(RecentlyViewd.this);
        allpro=findViewById(R.id.recentviewgried);
        if(new ConnectionDetector(RecentlyViewd.this).isConnectingToInternet())
        {
            bindwc();
        }
        else
        {
            InternetError.showerro(RecentlyViewd.this);
        }
        allpro.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id)
            {
                // getItemAtPosition returns recent_Adapter.getItem, which is the SetGetCat for the
                // tapped cell.
                SetGetCat obj_itemDetails = (SetGetCat) parent.getItemAtPosition(index);
                String pnm=obj_itemDetails.getProductnm();
                String pid=obj_itemDetails.getProductID();
                obj_itemDetails.getProductfrom();
                try
                {
                    // The same "pnm" and "pid" extras as Product_Adapter, both required by
                    // ProductViewTab.onCreate.
                    Intent intent=new Intent(RecentlyViewd.this, ProductViewTab.class);
                    intent.putExtra("pnm", pnm);
                    intent.putExtra("pid", pid);
                    RecentlyViewd.this.startActivity(intent);
                }
                catch (Exception e) { }
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.go_home, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId()==R.id.gohome1)
        {
            startActivity(new Intent(RecentlyViewd.this,BottomHome.class));finish();
        }
        return super.onOptionsItemSelected(item);
    }
    public void bindwc()
    {
        ArrayList<SetGetCat> results = new ArrayList<>();
        // The cursor must have the columns cat, pid, pnm, price, img and type; for a missing one
        // getColumnIndex returns -1 and reading that index fails.
        Cursor res = db.getalldata();
        res.moveToFirst();
        int c = res.getCount();
        // With no rows no adapter is set, so the grid stays empty and only a toast is shown.
        if (c != 0)
        {
            if (res.moveToFirst())
            {
                do
                {
                    SetGetCat s = new SetGetCat();
                    s.setProductcatnm(res.getString(res.getColumnIndex("cat")));
                    s.setProductID(res.getString(res.getColumnIndex("pid")));
                    s.setProductnm(res.getString(res.getColumnIndex("pnm")));
                    s.setProductprice(res.getString(res.getColumnIndex("price")));
                    s.setDistprodimg(res.getString(res.getColumnIndex("img")));
                    s.setProductfrom(res.getString(res.getColumnIndex("type")));
                    results.add(s);
                } while (res.moveToNext());
            }
            // The cursor is closed on both branches once its rows have been copied into results.
            res.close();
            allpro.setAdapter(new recent_Adapter(RecentlyViewd.this,results));
        } else
        {
            res.close();
            Toast.makeText(RecentlyViewd.this,"No Recent view details",Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public boolean onSupportNavigateUp()
    {
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed()
    {
        RecentlyViewd.this.finish();
        overridePendingTransitionExit();
    }
    /**
     * Adapter for ScrollGridView that renders each SetGetCat as a card with price, name and image.
     */
    public class recent_Adapter extends BaseAdapter
    {
        String imgfullurl,type,imageUrl;
        Context context;
        private ArrayList<SetGetCat> itemDetailsrrayList = null,arraylist = null;
        public recent_Adapter(){}
        public recent_Adapter (Context context, ArrayList<SetGetCat> collection)
        {
            this.context=context;
            this.itemDetailsrrayList=collection;
            this.arraylist = new ArrayList<SetGetCat>();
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
            // The position doubles as the id, so ids are not stable if the list changes.
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View row = convertView;
            recent_Adapter.ViewHolder holder;
            // A new row is inflated and its views cached in a ViewHolder set as the tag; a
            // recycled row reuses that holder, avoiding findViewById on every call.
            if (convertView == null)
            {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.mensglobadapter, parent,false);
                System.out.println("Position*****************"+position);
                holder = new recent_Adapter.ViewHolder();
                holder.title = row.findViewById(R.id.txtpprice);
                holder.disk=row.findViewById(R.id.txtpnm);
                holder.itemImage = row.findViewById(R.id.imgp);
                holder.count=row.findViewById(R.id.txtboughtcount);
                row.setTag(holder);
            } else {
                holder = (recent_Adapter.ViewHolder) row.getTag();
            }
            ImageView itemImage = holder.itemImage;
            final SetGetCat newsItem = itemDetailsrrayList.get(position);
            // Spaces are escaped to %20 as in Product_Adapter; a null image path skips loading.
            String path=newsItem.getDistprodimg() == null ? null : newsItem.getDistprodimg().replace(" ","%20");
            if (newsItem != null)
            {
                holder.title.setText("₹ "+newsItem.getProductprice()+" per pc");
                // Rows built by bindwc carry no bought count, so that field is hidden.
                holder.count.setVisibility(View.GONE);
                holder.disk.setText(newsItem.getProductnm());
                if (path != null)
                { Picasso.with(context).load(path).fit().into(holder.itemImage);
                }
            }
            return row;
        }
        private class ViewHolder
        {
            TextView title,disk,count;
            ImageView itemImage;
        }
    }
    /**
     * Called before setContentView so the slide-in applies to this activity opening; the exit
     * version runs after finish() in onBackPressed.
     */
    protected void overridePendingTransitionEnter()
    {overridePendingTransition(R.anim.slide_to_left,R.anim.slide_from_left);}
    protected void overridePendingTransitionExit()
    {overridePendingTransition(R.anim.slide_to_right,R.anim.slide_from_right);}
}
