/*
 * Grid adapter that binds each SetGetCat entry to a mensglobadapter row, showing its price, its
 * name and a local drawable image.
 */
package my.apparel.hub.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class popGridview_Adapter extends BaseAdapter {
	Context context;
	String type;
	String imageUrl, imgfullurl;
	private ArrayList<SetGetCat> itemDetailsrrayList = null;
	public popGridview_Adapter() {
	}

	public popGridview_Adapter(Context context,
                               ArrayList<SetGetCat> collection) {
		this.context = context;
		// Keeps the caller's list rather than a copy, so later changes show after
		// notifyDataSetChanged.
		itemDetailsrrayList = collection;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		final ViewHolder holder;
		// Inflates only when no row is recycled. The ViewHolder tag keeps the looked-up views for
		// reuse.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			row = inflater.inflate(R.layout.mensglobadapter,
					parent, false);
			System.out.println("Position*****************"+position);
			holder = new ViewHolder();
			
			holder.title = (TextView) row
					.findViewById(R.id.txtpprice);
			holder.disk=(TextView) row
					.findViewById(R.id.txtpnm);
			
			holder.itemImage = (ImageView) row.findViewById(R.id.imgp);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}
		final ImageView image =holder.itemImage;
		final SetGetCat newsItem = itemDetailsrrayList.get(position);
		// getPimage holds a drawable resource id, which is loaded with setImageResource rather
		// than from a URL.
		int pic=newsItem.getPimage();
		if (newsItem != null) {
			// The view stored as title shows the price, and disk shows the product name.
			holder.title.setText(newsItem.getProductprice());
			image.setImageResource(pic);
			holder.disk.setText(newsItem.getProductnm());
		}
		return row;
	}

	private class ViewHolder {

		TextView title;
		TextView disk;
		ImageView itemImage;
	}
}
