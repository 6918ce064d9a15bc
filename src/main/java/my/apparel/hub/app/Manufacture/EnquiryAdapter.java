/*
 * A ListView adapter that shows enquiry rows built from setgetproductManu items: product,
 * customer, email, city, phone, date, description and an optional image. Tapping the phone line
 * opens the dialer. The displayed list is the list the caller passed in, while a second list keeps
 * every item ever added. filter() rebuilds the displayed list from that second list by customer
 * name, and AddMore() appends to both lists so later filters still find the new items.
 */
package my.apparel.hub.app.Manufacture;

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

import my.apparel.hub.app.R;

public class EnquiryAdapter extends BaseAdapter {
    private class ViewHolder {
        ImageView itemImage;
        TextView pnm, cnm, email, desc, mno, adrs, txtdt;
    }

    Context context;
    /**
     * A copy made at construction and extended by AddMore(). filter() always restores from or searches this copy, never the
     * shown list.
     */
    private ArrayList<setgetproductManu> arraylist;

    /**
     * This is the caller's own list, not a copy, so filter() and AddMore() also change the list
     * the caller holds.
     */
    private ArrayList<setgetproductManu> itemDetailsrrayList = null;

    /**
     * Leaves both lists null. The other methods rely on the two-argument constructor.
     */
    public EnquiryAdapter() {
        super();
    }

    // constructor
    public EnquiryAdapter(Context context, ArrayList<setgetproductManu> collection) {
        super();
        this.context = context;
        this.itemDetailsrrayList = collection;

        //for search
        this.arraylist = new ArrayList<setgetproductManu>();
        this.arraylist.addAll(itemDetailsrrayList);
    }

    /**
     * Appends to the shown list and to the filter copy, so a later filter() keeps these
     * items.
     */
    public void AddMore(ArrayList<setgetproductManu> listdata) {

        // Add the new items to the shown list
        itemDetailsrrayList.addAll(listdata);
        arraylist.addAll(listdata);
        notifyDataSetChanged();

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
        // The ID is simply the row position, so an item's ID changes after filter() reorders or
        // removes rows.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered. Its looked-up views are
        // kept in the tag, so recycled rows skip findViewById.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(
                    R.layout.activity_enquiry_adapter_manu, parent, false);
            System.out.println("Position*****************" + position);
            holder = new ViewHolder();


            holder.pnm = (TextView) v.findViewById(R.id.txtordpnm1);
            holder.cnm = (TextView) v.findViewById(R.id.txtordqty1);
            holder.email = (TextView) v.findViewById(R.id.txtordcnm1);
            holder.mno = (TextView) v.findViewById(R.id.txtordcno1);
            holder.adrs = (TextView) v.findViewById(R.id.txtordcadrs1);
            holder.desc = (TextView) v.findViewById(R.id.txtorderstatus1);
            holder.txtdt = (TextView) v.findViewById(R.id.txtorddt1);


            // The underline is set once, at inflation, and recycled rows keep it.
            holder.mno.setPaintFlags(holder.mno.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);


            holder.itemImage = (ImageView) v.findViewById(R.id.imgorderimg1);
            v.setTag(holder);

        } else {
            holder = (ViewHolder) v.getTag();
        }

        // Declared final so the click listener below can capture it. The listener is replaced on
        // every bind, so a recycled row dials the number of the item it now shows.
        final setgetproductManu newsItem = itemDetailsrrayList.get(position);
        // For a null item, the row keeps the texts and image of whatever it showed before
        // recycling.
        if (newsItem != null) {
            holder.pnm.setText("Product : " + newsItem.getPname());
            holder.email.setText("Email : " + newsItem.getCustemail());
            holder.cnm.setText("Customer : " + newsItem.getCustnm());
            holder.adrs.setText("Address : " + newsItem.getCustCity());
            holder.mno.setText("Call Now : " + newsItem.getCustmno());
            holder.txtdt.setText(newsItem.getOrderDate());
            holder.desc.setText(newsItem.getCudtDisc());

            String path = newsItem.getImgPath();
            // With an empty path, no load is started, so a recycled row can still show an earlier
            // item's image. Spaces become %20: "a b.jpg" becomes "a%20b.jpg".
            if (!path.isEmpty()) {
                path = path.replace(" ", "%20");
                Picasso.with(context).load(path).into(holder.itemImage);
            }

        }
        holder.mno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                intent.setData(Uri.parse("tel:" + newsItem.getCustmno()));
                context.startActivity(intent);
            }
        });
        return v;
    }

    // Filter by customer name
    public void filter(String charText) {
        // Both the query and the names are lowercased with the default locale, so matching ignores
        // case. For example, "an" matches any customer name containing "An" or "an". Empty text
        // restores every stored item in its original order.
        charText = charText.toLowerCase(Locale.getDefault());
        itemDetailsrrayList.clear();
        if (charText.length() == 0) {
            itemDetailsrrayList.addAll(arraylist);
        } else {
            for (setgetproductManu wp : arraylist) {
                if (wp.getCustnm().toLowerCase(Locale.getDefault()).contains(charText)) {
                    itemDetailsrrayList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
