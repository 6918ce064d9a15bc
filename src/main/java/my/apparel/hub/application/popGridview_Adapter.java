/*
 * Grid adapter that shows a product price, a product name and an image for each SetGetCat record.
 * It holds the caller's list directly rather than a copy and recycles rows through a ViewHolder
 * kept in each row's tag.
 */
package my.apparel.hub.application;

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
	/**
	 * The caller's list itself; getCount and getView read it on every call.
	 */
	private ArrayList<SetGetCat> itemDetailsrrayList = null;
	String type;
	String imageUrl;
	String imgfullurl;

	public popGridview_Adapter() {

	}

	public popGridview_Adapter(Context context,
			ArrayList<SetGetCat> collection) {
		this.context = context;
		this.itemDetailsrrayList = collection;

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder = null;
		SetGetCat newsItem;

		if (convertView == null) {

			LayoutInflater inflater = LayoutInflater.from(context);
			// A row is inflated only when no recycled row is given; otherwise the stored holder is
			// reused.
			row = inflater.inflate(R.layout.mensglobadapter, parent, false);

			System.out.println("Position*****************" + position);
			holder = new ViewHolder();

			holder.price = (TextView) row.findViewById(R.id.txtpprice);
			holder.pnm = (TextView) row.findViewById(R.id.txtpnm);
			holder.itemImage = (ImageView) row.findViewById(R.id.imgp);
			
			row.setTag(holder);

		} else {
			holder = (ViewHolder) row.getTag();
		}
		newsItem = itemDetailsrrayList.get(position);
		int pic = newsItem.getPimage();
		if (newsItem != null) {
			holder.price.setText(newsItem.getProductprice());
			// The image is a drawable resource id taken from getPimage and is set directly, with
			// no network load.
			holder.itemImage.setImageResource(pic);
			holder.pnm.setText(newsItem.getProductnm());
		}

		return row;
	}

	private class ViewHolder {
		TextView price, pnm;
		ImageView itemImage;
		
	}

}
