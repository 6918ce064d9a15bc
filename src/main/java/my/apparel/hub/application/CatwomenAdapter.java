/*
 * RecyclerView adapter that shows product cards, each with price, bought count, name and image,
 * from a list of SetGetCat items. onCreateViewHolder inflates the card layout, SimpleViewHolder
 * caches its views, and onBindViewHolder fills them for a position. Tapping a card's image opens
 * ProductViewTab for that product.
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

public class CatwomenAdapter extends RecyclerView.Adapter<CatwomenAdapter.SimpleViewHolder> {

    Context context;

    private ArrayList<SetGetCat> itemDetailsrrayList = null;

    public  CatwomenAdapter(Context context,ArrayList<SetGetCat> collection){
        this.context=context;
        itemDetailsrrayList = collection;
    }
    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.activity_catwomen_adapter, parent, false);

        return new SimpleViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, int position) {

        final SetGetCat newsItem = itemDetailsrrayList.get(position);
        // The path is escaped and loaded only when both the item and its image path are non-null.
        // Spaces become %20 so Picasso gets a usable URL, and fit() scales the image to the view's
        // size.
        String path=newsItem != null ? newsItem.getDistprodimg() : null;
        if(path != null) path=path.replace(" ","%20");

        if (newsItem != null) {

            // The price is shown after a "Rs. " prefix, so a price of 499 reads Rs. 499.
            holder.textView.setText("Rs. "+newsItem.getProductprice());
            holder.count.setText(newsItem.getBoughtcount());
            holder.txtpnm.setText(newsItem.getProductnm());

            if(path != null){
                Picasso.with(context).load(path).fit().
                        into(holder.imageView);
            }

        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newsItem.getProductfrom();
                String pnm=newsItem.getProductnm();
                String pid=newsItem.getProductID();

                // Opens the product screen with the product's name and id as the "pnm" and "pid"
                // extras.
                try {
                    Intent intent=new Intent(context,ProductViewTab.class);
                    intent.putExtra("pnm",pnm);
                    intent.putExtra("pid",pid);
                    context.startActivity(intent);
                }catch (Exception e){
                }

            }
        });

    }

    @Override
    public long getItemId(int i) {
        // The item id is simply the adapter position.
        return i;
    }

    @Override
    public int getItemCount() {
        return itemDetailsrrayList.size();
    }

    /**
     * Looks up the card's image, price, name and count views once per inflated card, so binding
     * does not repeat findViewById.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView,txtpnm,count;

        public SimpleViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.imgwcat);
            textView = (TextView) itemView.findViewById(R.id.txtwprice);
            txtpnm=(TextView) itemView.findViewById(R.id.txtwpnm);
            count=(TextView)itemView.findViewById(R.id.txtbbnewcount);
        }

    }
}
