/*
 * Shows recently viewed products as RecyclerView rows, each with a price prefixed by "Rs. ", a
 * product name and an image loaded with Picasso. The adapter keeps the SetGetCat list it was
 * constructed with and reads it by position on every bind, so its size is the row count. Tapping a
 * row's image starts ProductViewTab with the product's name and ID as intent extras.
 */
package my.apparel.hub.app;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecentviewAdapter extends  RecyclerView.Adapter<RecentviewAdapter.SimpleViewHolder>{
    Context context;
    /**
     * Rows index straight into this list; it is not copied, so the caller's list is what the
     * adapter shows.
     */
    private ArrayList<SetGetCat> itemDetailsrrayList=null;

    public RecentviewAdapter(Context context, ArrayList<SetGetCat> collection){
        this.context=context;
        this.itemDetailsrrayList=collection;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_recentview_adapter, parent, false);
        SimpleViewHolder viewHolder = new SimpleViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        final SetGetCat newsItem = itemDetailsrrayList.get(position);
        String path = newsItem.getDistprodimg();
        // Spaces are encoded so Picasso gets a URL-safe path, e.g. "img/red shirt.jpg" becomes
        // "img/red%20shirt.jpg"; other characters are left as they are.
        if(path!=null)
            path = path.replace(" ", "%20");
        if(newsItem!=null) {
            holder.textView.setText("Rs. " + newsItem.getProductprice());
            holder.txtpnm.setText(newsItem.getProductnm());
            if(path!=null)
                Picasso.with(context).load(path).fit().into(holder.imageView);
        }
        // A new listener is set on every bind and replaces the one left from the row's previous
        // position, so the captured newsItem always matches the row now shown.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) //Opens the product page for the clicked item
            {
                newsItem.getProductfrom();
                String pnm = newsItem.getProductnm();
                String pid = newsItem.getProductID();
                try {
                    Intent m = new Intent(context, ProductViewTab.class);
                    // The product is passed by name under "pnm" and by ID under "pid".
                    m.putExtra("pnm", pnm);
                    m.putExtra("pid", pid);
                    context.startActivity(m);
                } catch (Exception ex) {
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The ID is just the position, so IDs shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return itemDetailsrrayList.size();
    }

    /**
     * Looks up the image, price and name views once per inflated row so binds only set their
     * contents.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        TextView txtpnm;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            imageView =(ImageView) itemView.findViewById(R.id.imgrece);
            textView =(TextView) itemView.findViewById(R.id.txtresprice);
            txtpnm =(TextView) itemView.findViewById(R.id.txtrpnm);
        }
    }
}
