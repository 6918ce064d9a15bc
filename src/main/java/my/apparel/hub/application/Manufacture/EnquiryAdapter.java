/*
 * Binds enquiry records to list rows that show product, customer, contact, city, date, description
 * and an image loaded with Picasso, and opens the dialer when the phone number is tapped. Rows are
 * recycled through a ViewHolder kept in the view tag. AddMore appends further records, and filter
 * narrows the shown list by customer name; both work on the two lists described on the class.
 */
package my.apparel.hub.application.Manufacture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

import my.apparel.hub.application.R;

/**
 * Adapter for the enquiry list. itemDetailsrrayList is the list shown and is the caller's own list
 * object, so filter and AddMore change it in place. arraylist is a copy made at construction and
 * extended by AddMore, used as the source for filtering.
 */
public class EnquiryAdapter  extends BaseAdapter {
    /**
     * Used to inflate rows, load images and start the dialer activity.
     */
    Context context;
    private ArrayList<setgetproductManu> itemDetailsrrayList = null;
    private ArrayList<setgetproductManu> arraylist;
    public EnquiryAdapter(){

    }

    public EnquiryAdapter(Context context,ArrayList<setgetproductManu> collection){
        this.context = context;
        itemDetailsrrayList = collection;
        arraylist = new ArrayList<setgetproductManu>();
        arraylist.addAll(itemDetailsrrayList);
    }
    /**
     * Appends to the shown list and to the filter copy, so a later filter keeps these items.
     */
    public void AddMore(ArrayList<setgetproductManu> listdata){
        itemDetailsrrayList.addAll(listdata);
        arraylist.addAll(listdata);
        notifyDataSetChanged();
    }

    public int getCount() {
        return itemDetailsrrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemDetailsrrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes after filtering.
        return position;
    }

    private class ViewHolder {
        ImageView itemImage;
        TextView pnm,mno,email,adrs,desc,cnm,txtdt;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final setgetproductManu newsItem;
        View row = convertView;
        final ViewHolder holder;
        // A row is inflated only when no recycled view is given; the view lookups and the
        // underline on the phone text happen once here and are reused with the row.
        if (convertView == null) {
            row = LayoutInflater.from(context).inflate(R.layout.activity_enquiry_adapter_manu,parent,false);
            System.out.println("Position*****************"+position);
            holder = new ViewHolder();
            holder.pnm = (TextView)row.findViewById(R.id.txtordpnm1);
            holder.cnm = (TextView)row.findViewById(R.id.txtordqty1);
            holder.email = (TextView)row.findViewById(R.id.txtordcnm1);
            holder.mno = (TextView)row.findViewById(R.id.txtordcno1);
            holder.adrs = (TextView)row.findViewById(R.id.txtordcadrs1);
            holder.desc = (TextView)row.findViewById(R.id.txtorderstatus1);
            holder.txtdt = (TextView)row.findViewById(R.id.txtorddt1);
            holder.mno.setPaintFlags(holder.mno.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.itemImage = (ImageView)row.findViewById(R.id.imgorderimg1);
            row.setTag(holder);
        }
        else{
            holder = (ViewHolder) row.getTag();
        }

        newsItem = itemDetailsrrayList.get(position);
        // A null entry skips binding, so a recycled row keeps the text it last showed.
        if(newsItem!=null){
            holder.pnm.setText("Product : "+newsItem.getPname());
            holder.email.setText("Email : "+newsItem.getCustemail());
            holder.cnm.setText("Customer : "+newsItem.getCustnm());
            holder.adrs.setText("Address : "+newsItem.getCustCity());
            holder.mno.setText("Call Now : "+newsItem.getCustmno());
            holder.txtdt.setText(newsItem.getOrderDate());
            holder.desc.setText(newsItem.getCudtDisc());
            String path=newsItem.getImgPath();
            if(!path.isEmpty()) {
                 // Only spaces are encoded, so "a b.jpg" becomes "a%20b.jpg". With an empty path
                 // the ImageView is cleared.
                 path = path.replace(" ", "%20");
                Picasso.with(context).load(path).into(holder.itemImage);
            } else {
                // Cancelling matters for recycled rows: a load started for an earlier item could
                // otherwise finish later and put its image into this row.
                Picasso.with(context).cancelRequest(holder.itemImage);
                holder.itemImage.setImageDrawable(null);
            }
        }
        // The listener is set on every bind, so a recycled row dials the number of the item it now
        // shows.
        holder.mno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + newsItem.getCustmno()));
                context.startActivity(intent);
            }
        });
        return row;
    }

    // Filters the list by customer name
    public void filter(String charText) {
        // Both sides are lowercased with the default locale, making the match case-insensitive:
        // "mill" matches "Blue Mills". An empty query restores every item from the copy.
        charText = charText.toLowerCase(Locale.getDefault());
        itemDetailsrrayList.clear();

        if (charText.length() == 0) {
            itemDetailsrrayList.addAll(arraylist);
        }
        else
        {
            for(setgetproductManu wp : arraylist)
            {
                if (wp.getCustnm().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    itemDetailsrrayList.add(wp);
                }
            }
        }
        // A single notify after rebuilding redraws the list with the filtered items.
        notifyDataSetChanged();
    }


}
