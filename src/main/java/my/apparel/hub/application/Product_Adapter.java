/*
 * Binds product cards in a RecyclerView and opens ProductViewTab for the tapped product. The list
 * the caller passes is kept by reference and is the one displayed, while arraylist holds every
 * item loaded so far; filter() rebuilds the displayed list from arraylist and AddMore() appends
 * new pages to both. Because filter() clears the displayed list in place, the caller's list object
 * changes along with it.
 */
package my.apparel.hub.application;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

public class Product_Adapter extends RecyclerView.Adapter<Product_Adapter.MyViewHolder>
{
    private Context mContext;
    /**
     * itemDetailsrrayList is what getItemCount and onBindViewHolder read; arraylist is the
     * unfiltered copy that filter() draws from.
     */
    private ArrayList<SetGetCat> itemDetailsrrayList = null,arraylist;
   public Product_Adapter(Context context, ArrayList<SetGetCat> collection)
    {
        this.mContext = context;
        this.itemDetailsrrayList =collection;
        this.arraylist = new ArrayList<SetGetCat>();
        // AddMore appends to this snapshot too, so later pages survive a filter() call.
        this.arraylist.addAll(itemDetailsrrayList);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView title,disk,count;
        ImageView itemImage;
        LinearLayout clickpro;
        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txtpprice);
            disk=view.findViewById(R.id.txtpnm);
            itemImage = view.findViewById(R.id.imgp);
            count=view.findViewById(R.id.txtboughtcount);
            clickpro=view.findViewById(R.id.layproduct);
        }
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mensglobadapter, parent, false);
        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final SetGetCat newsItem = itemDetailsrrayList.get(position);
        // Spaces in the image path are escaped, so "img/blue shirt.jpg" becomes
        // "img/blue%20shirt.jpg"; a null item or image leaves path null and no image is loaded.
        String path=(newsItem == null || newsItem.getDistprodimg() == null) ? null : newsItem.getDistprodimg().replace(" ","%20");
        if (newsItem != null)
        {
            holder.title.setText("₹ "+newsItem.getProductprice()+" per pc");
            holder.count.setText(newsItem.getBoughtcount());
            holder.disk.setText(newsItem.getProductnm());
            if (path != null)
            {
                // fit() scales the picture to the ImageView's measured size.
                Picasso.with(mContext).load(path).fit().into(holder.itemImage);
            }
            holder.clickpro.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                 try
                 {
                     String pnm=newsItem.getProductnm();
                     String pid=newsItem.getProductID();
                     // ProductViewTab.onCreate reads these "pnm" and "pid" extras and requires
                     // both.
                     Intent intent=new Intent(mContext, ProductViewTab.class);
                     intent.putExtra("pnm", pnm);
                     intent.putExtra("pid", pid);
                     mContext.startActivity(intent);
                 }catch (Exception e){}
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        return itemDetailsrrayList.size();
    }
    public void AddMore(ArrayList<SetGetCat> listdata)
    {
        this.itemDetailsrrayList.addAll(listdata);
        arraylist.addAll(listdata);
        // Every row is redrawn, not only the appended range.
        notifyDataSetChanged();
    }
    public SetGetCat getItem(int position) {
        return itemDetailsrrayList.get(position);
    }
    public void filter(String charText) {
        charText=charText.toLowerCase(Locale.getDefault());
        itemDetailsrrayList.clear();
        // An empty query restores every loaded item in its original order.
        if(charText.length()==0)
        {
            itemDetailsrrayList.addAll(arraylist);
        }
        else
        {
            for(SetGetCat wp:arraylist)
            {
                // The else-if adds an item only once even when both name and category match; the
                // query "shirt" keeps an item named "Blue Shirt" or one in category "T-Shirts".
                if(wp.getProductnm().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    itemDetailsrrayList.add(wp);
                }
                else if(wp.getProductcatnm().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    itemDetailsrrayList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
}
}
