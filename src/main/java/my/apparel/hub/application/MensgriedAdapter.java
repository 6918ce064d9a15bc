/*
 * RecyclerView adapter that shows SetGetCat products as cards with price, view-count text, name
 * and image, and opens ProductViewTab with the product name and id when the image is tapped.
 * onCreateViewHolder inflates activity_mensgried_adapter, and SimpleViewHolder looks up the four
 * views once per card. onBindViewHolder then fills them from the list entry at the bound position.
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

public class MensgriedAdapter extends RecyclerView.Adapter<MensgriedAdapter.SimpleViewHolder>{
    private ArrayList<SetGetCat> itemDetailsrrayList = null;
    Context context;
    public MensgriedAdapter(Context context, ArrayList<SetGetCat> collection) {
        this.context = context;
        this.itemDetailsrrayList = collection;
    }
    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       View view= LayoutInflater.from(context).inflate(R.layout.activity_mensgried_adapter,parent,false);
        SimpleViewHolder mh=new SimpleViewHolder(view);
        return mh;
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
        // Captured final so the click listener built below opens the product bound now; each
        // rebind replaces the listener, so a reused holder never opens a stale item.
        final SetGetCat newsItem = itemDetailsrrayList.get(position);
            String path = newsItem.getDistprodimg();
            if (newsItem != null) {
                holder.textView.setText("Rs. " + newsItem.getProductprice());
                holder.count.setText(newsItem.getBoughtcount());
                holder.txtpnm.setText(newsItem.getProductnm());
                if (path != null) {
                    // Spaces in the image path become %20 before Picasso loads it, and fit() sizes
                    // the image to the ImageView.
                    Picasso.with(context).load(path.replace(" ", "%20")).fit().into(holder.imageView);
                }
            }
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String cnm=newsItem.getProductfrom();
                    String pnm= newsItem.getProductnm();
                    String pid= newsItem.getProductID();
                    // The launch uses the adapter's context, and any exception is swallowed, so a
                    // failed start does nothing visible.
                    try {
                        Intent in = new Intent(context, ProductViewTab.class);
                        in.putExtra("pnm", pnm);
                        in.putExtra("pid", pid);
                        context.startActivity(in);
                    } catch (Exception e1) {

                    }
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
    public static class SimpleViewHolder extends RecyclerView.ViewHolder{
            ImageView imageView;
            TextView textView,count;
        TextView txtpnm;
            public SimpleViewHolder(View view) {
                super(view);
                imageView=(ImageView)view.findViewById(R.id.imgmcat);
                textView=(TextView)view.findViewById(R.id.txtmprice);
                txtpnm=(TextView)view.findViewById(R.id.txtmpnm);
                count=(TextView)view.findViewById(R.id.txtbbcount);
            }
        }

}
