/*
 * Shows a row per product with its price, name and image, and opens ProductViewTab for that
 * product when its image is tapped. The adapter reads the list passed to its constructor directly,
 * so the caller must keep that list in step with what the view is told has changed.
 */
package my.apparel.hub.application;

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

/**
 * Provide views to RecyclerView with data from itemDetailsrrayList.
 */
public class RecentviewAdapter extends RecyclerView.Adapter<RecentviewAdapter.SimpleViewHolder> {
    /**
     * Used both to inflate rows and to load images through Picasso, and also to start the product
     * screen, so it must be able to start activities.
     */
    Context context;
    private ArrayList<SetGetCat> itemDetailsrrayList = null;


    public RecentviewAdapter(Context context,ArrayList<SetGetCat> collection) {

        this.context = context;
        itemDetailsrrayList=collection;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_recentview_adapter, parent, false);
        SimpleViewHolder viewHolder = new SimpleViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, final int position) {
        // The row is bound straight from the shared list by position, so that position must be in
        // range for the current list.
        final SetGetCat  newsItem= itemDetailsrrayList.get(position);
        // Spaces in the image path are percent-encoded before Picasso loads it; for example "red
        // shirt.jpg" becomes "red%20shirt.jpg". Other characters are passed through unchanged.
        String img=newsItem.getDistprodimg();
        if(img!=null)
            img= img.replace(" ","%20");
        // Bind the data efficiently with the holder.
        if(newsItem!=null){
            // The price is shown with an "Rs. " prefix; for example a price of 499 is shown as
            // "Rs. 499".
            holder.textView.setText("Rs. "+newsItem.getProductprice() );
            holder.txtpnm.setText(newsItem.getProductnm() );
            if (img!=null){
                // When there is no image path, nothing is loaded, so a recycled row can keep an
                // image that belongs to an earlier item.
                Picasso.with(context).load(img).fit().into(holder.imageView);
            }
        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String from=newsItem.getProductfrom();
                final String pnm= newsItem.getProductnm();
                final String pid= newsItem.getProductID();
                try {
                    // Only the product name and ID are passed on, under the extras "pnm" and
                    // "pid".
                    Intent intent = new Intent(context, ProductViewTab.class);
                    intent.putExtra("pnm", pnm);
                    intent.putExtra("pid", pid);
                    context.startActivity(intent);
                }catch (Exception ex){

                }
            }
        });
    }

    @Override
    public long getItemId(int position) { return position;
    }

    @Override
    public int getItemCount() {
        return itemDetailsrrayList.size();
    }

    /**
     * Provide a reference to the type of views you're using.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;TextView txtpnm;

        public SimpleViewHolder(View itemView) {
            super(itemView);

            // Caches the three views found in activity_recentview_adapter so that binding does not
            // look them up again.
            imageView = (ImageView) itemView.findViewById(R.id.imgrece);
            textView = (TextView) itemView.findViewById(R.id.txtresprice);
            txtpnm= (TextView) itemView.findViewById(R.id.txtrpnm);

        }
    }
}
