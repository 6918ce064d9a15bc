/*
 * Binds a list of SetGetCat products to RecyclerView rows that show an image, price, name and
 * views label. Tapping the image opens ProductViewTab with the product's name and id. The caller
 * supplies the context and the list; rows are created in onCreateViewHolder and filled in
 * onBindViewHolder.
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

public class MensgriedAdapter extends RecyclerView.Adapter<MensgriedAdapter.SimpleViewHolder> {
    Context context;
    /**
     * Held by reference, and read directly by getItemCount and onBindViewHolder.
     */
    private ArrayList<SetGetCat> itemDetailsrrayList = null;
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView,txtpnm,count;
        public SimpleViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imgmcat);
            textView = (TextView) view.findViewById(R.id.txtmprice);
            txtpnm =(TextView) view.findViewById(R.id.txtmpnm);
            count=(TextView)view.findViewById(R.id.txtbbcount);
        }
    }
    public MensgriedAdapter(Context context, ArrayList<SetGetCat> collection) {
        this.context = context;
        itemDetailsrrayList = collection;

    }
    @Override
    public MensgriedAdapter.SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating the layout
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.activity_mensgried_adapter, parent, false);
        SimpleViewHolder viewHolder = new SimpleViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        // Declared final so the click listener below can reach the item for this position.
        final SetGetCat newsItem = itemDetailsrrayList.get(position);
        String path = newsItem.getDistprodimg();
        if (newsItem != null) {
            holder.textView.setText("Rs. "+newsItem.getProductprice());
            holder.count.setText(newsItem.getBoughtcount());
            holder.txtpnm.setText(newsItem.getProductnm());
            if(path!=null)
            {
                // Spaces in the URL become %20 before Picasso loads it, as in the grid adapters.
                Picasso.with(context).load(path.replace(" ", "%20")).fit().into(holder.imageView);
            }
        }
        // Each bind replaces the previous listener, so a recycled row always opens the product it
        // currently shows.
        holder.imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                newsItem.getProductfrom();
                String pnm=newsItem.getProductnm();
                String pid=newsItem.getProductID();
                try {

                    Intent intent = new Intent(context, ProductViewTab.class);
                    intent.putExtra("pnm", pnm);
                    intent.putExtra("pid", pid);
                    // Started through the context given to the constructor, not through a fragment
                    // or activity reference.
                    context.startActivity(intent);

            }catch (Exception e){}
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
}
