/*
 * RecyclerView adapter that renders product cards from a list of SetGetCat items, showing the
 * price prefixed with "Rs. ", the bought count, the product name and an image. onCreateViewHolder
 * inflates each card and SimpleViewHolder caches its views; onBindViewHolder fills them and wires
 * the image tap to open ProductViewTab with the product's name and id as the "pnm" and "pid"
 * extras.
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

public class CatwomenAdapter extends RecyclerView.Adapter<CatwomenAdapter.SimpleViewHolder> {

    Context context;
    /**
     * The caller's list is kept as is, so changes to it appear only after the caller notifies the
     * adapter.
     */
    private ArrayList<SetGetCat> itemDetailsrrayList = null;

    public CatwomenAdapter(Context context, ArrayList<SetGetCat> collection) {
        this.context = context;
        this.itemDetailsrrayList = collection;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.activity_catwomen_adapter, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {


        final SetGetCat newsItem = itemDetailsrrayList.get(position);
        // Spaces in the image path are replaced with %20 before Picasso loads it, scaled with
        // fit() to the image view's size.
        final String  path = newsItem.getDistprodimg().replace(" ","%20");
        if (newsItem != null) {
            holder.textView.setText("Rs. " + newsItem.getProductprice());
            holder.count.setText(newsItem.getBoughtcount());
            holder.txtpnm.setText(newsItem.getProductnm());
            if (path != null) {
                Picasso.with(context).load(path).fit().into(holder.imageView);
            }

        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String distid = newsItem.getProductfrom();
                String pnm = newsItem.getProductnm();
                String pid = newsItem.getProductID();
                // Any exception while starting ProductViewTab is swallowed, so a failed tap leaves
                // the screen unchanged.
                try {
                    Intent intent = new Intent(context, ProductViewTab.class);
                    intent.putExtra("pnm", pnm);
                    intent.putExtra("pid", pid);
                    context.startActivity(intent);
                }catch (Exception ew){}

            }
        });


    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return itemDetailsrrayList.size();
    }

    //SimpleViewHolder which extends RecyclerView.ViewHolder
    // which takes view as a parameter in a public constructor
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView,txtpnm,count;
        /**
         * Looks up the four child views once per card so binding only sets their contents.
         */
        public SimpleViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imgwcat);
            textView = (TextView) itemView.findViewById(R.id.txtwprice);
            txtpnm = (TextView) itemView.findViewById(R.id.txtwpnm);
            count = (TextView)itemView.findViewById(R.id.txtbbnewcount);

        }
    }
}
