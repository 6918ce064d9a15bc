/*
 * Binds SetGetCat products into RecyclerView cards showing price, name, bought count and image,
 * and opens ProductViewTab for the tapped card. It keeps two lists: the caller's list, which it
 * shows and changes in place, and its own copy, which filter treats as the full set. filter
 * rebuilds the shown list from that copy, and AddMore extends both lists; each ends with
 * notifyDataSetChanged.
 */
package my.apparel.hub.app;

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

public class Product_Adapter extends RecyclerView.Adapter<Product_Adapter.MyViewHolder> {

    /**
     * Holds the caller's list by reference, so filter's clear and add calls change the caller's
     * list as well.
     */
    private ArrayList<SetGetCat> itemDetailsrrayList = null;
    private Context mContext;
    /**
     * Full set that filter restores from; it changes only through AddMore.
     */
    private ArrayList<SetGetCat> arraylist;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView disk, title, count;
        ImageView itemImage;
        LinearLayout clickpro;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.txtpprice);
            disk = (TextView) view.findViewById(R.id.txtpnm);
            itemImage = (ImageView) view.findViewById(R.id.imgp);
            count = (TextView) view.findViewById(R.id.txtboughtcount);
            clickpro = (LinearLayout) view.findViewById( R.id.layproduct );
        }
    }

    public Product_Adapter(Context context, ArrayList<SetGetCat> collection) {
        this.mContext = context;
        this.itemDetailsrrayList = collection;
        arraylist = new ArrayList<SetGetCat>();
        // Copied once here, so items added to the caller's list later appear after a filter only
        // if they were added through AddMore.
        arraylist.addAll(itemDetailsrrayList);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mensglobadapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final SetGetCat newsItem = itemDetailsrrayList.get(position);
        // Spaces in the image URL are encoded before Picasso loads it, so "red shirt.jpg" becomes
        // "red%20shirt.jpg"; a null item or null image path skips the load.
        String path = (newsItem == null || newsItem.getDistprodimg() == null) ? null : newsItem.getDistprodimg().replace(" ", "%20");
        if (newsItem != null) {
            holder.title.setText("₹ " + newsItem.getProductprice()+" per pc");
            holder.count.setText(newsItem.getBoughtcount());
            holder.disk.setText(newsItem.getProductnm());

            if (path != null) {
                Picasso.with(mContext).load(path).fit().into(holder.itemImage);
            }
            // The listener captures this item, so a recycled holder opens whichever product was
            // bound to it last; it sends the "pnm" and "pid" extras that ProductViewTab requires.
            holder.clickpro.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String pnm = newsItem.getProductnm();
                        String pid = newsItem.getProductID();
                        Intent intent = new Intent(mContext, ProductViewTab.class);
                        intent.putExtra("pnm", pnm);
                        intent.putExtra("pid", pid);
                        mContext.startActivity(intent);
                    }
                    catch (Exception e){}
                }
            } );
        }
    }

    /**
     * Appends to the displayed list and to the snapshot that filter works from.
     */
    public void AddMore(ArrayList<SetGetCat> listdata) {
        this.itemDetailsrrayList.addAll(listdata);
        arraylist.addAll(listdata);
        notifyDataSetChanged();
    }

    public SetGetCat getItem(int position) {
        return itemDetailsrrayList.get(position);
    }

    /**
     * Matching ignores case: "SHIRT" becomes "shirt" and keeps every item whose name or category
     * contains it; an empty string brings back the full set.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        itemDetailsrrayList.clear();
        if (charText.length() == 0) {
            itemDetailsrrayList.addAll(arraylist);
        } else {
            for (SetGetCat wp : arraylist) {
                if (wp.getProductnm().toLowerCase(Locale.getDefault()).contains(charText)) {
                    itemDetailsrrayList.add(wp);
                } else if (wp.getProductcatnm().toLowerCase(Locale.getDefault()).contains(charText)) {
                    itemDetailsrrayList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemDetailsrrayList.size();
    }


}
