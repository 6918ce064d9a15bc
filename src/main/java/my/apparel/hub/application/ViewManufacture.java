/*
 * Lists manufacturers, or traders when the stored cfrom value is "other", for the user's saved
 * state, district and city. onCreate picks the endpoint and starts getmanuinfo, which builds
 * SetGetCat items from the "manu" array and hands them to fev_Adapter. The action bar SearchView
 * then calls the adapter's filter on each keystroke. Each row can open the dialer or the
 * ManufacturSingleProduct screen. The adapter field stays null until a load finishes or fails, so
 * typing a search earlier only yields a "Record Not Found" toast.
 */
package my.apparel.hub.application;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

import my.apparel.hub.application.Database.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewManufacture extends AppCompatActivity{
	String state,district,city,cfrom;
	fev_Adapter adapter;ConnectionDetector cd;
	LinearLayout lay,progress;JSONArray user;GridView list;
	String url = "https://shop.example/Mobileapp/Retailter/getmanufacturelocationwise.php";
	String url_ot = "https://shop.example/Mobileapp/Retailter/getotherslocationwise.php";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransitionEnter();
		setContentView(R.layout.activity_view_manufacture);
		
		state = SaveSharedPreference.getStatenm(this);
		cd = new ConnectionDetector(this);
		district = SaveSharedPreference.getDistrictname(this);
		city = SaveSharedPreference.getCityname(this);
		cfrom = SaveSharedPreference.getCfrom(this);
		list = (GridView) findViewById(R.id.listviewmanu);
		lay = (LinearLayout) findViewById(R.id.laymanusingle1);
		progress = (LinearLayout) findViewById(R.id.manuprogresss);
		// cfrom sets both the title and, below, which of the two URLs is queried; any value other
		// than "other" gets the manufacturer list.
		if(cfrom.equals("other")){
			setTitle("Traders");
		}else{
		setTitle("Manufacture");
		}
		if (cd.isConnectingToInternet()) {
			try {
				if(cfrom.equals("other")){
					new getmanuinfo().execute(url_ot);
				}else{
					new getmanuinfo().execute(url);
				}
				
			} catch (Exception e) {
			}
		} else {
			InternetError.showerro(this);
			
		}
		// getSupportActionBar returns null when there is no action bar; the exception is ignored
		// and only the up arrow is lost.
		try {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		} catch (Exception e) {
		}

	}
	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}
	
	public void onBackPressed(){
		finish();
		overridePendingTransitionExit();
	}
	protected void overridePendingTransitionEnter() {
		overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
	}

	protected void overridePendingTransitionExit() {
		overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_search, menu);

		// Retrieve the SearchView and filter the list as the query changes
		final SearchView searchView = (SearchView) menu.findItem(R.id.search)
				.getActionView();
		searchView.setQueryHint("Search Name/Location ");
		SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
			public boolean onQueryTextChange(String newText) {
				try{
					// The text is lower-cased here and again inside filter, so matching ignores
					// case. A NullPointerException from a not-yet-created adapter lands in the
					// catch and shows the toast.
					adapter.filter(newText.toString().toLowerCase(
							Locale.getDefault()));}catch(Exception e){
								Toast.makeText(ViewManufacture.this, "Record Not Found !", Toast.LENGTH_SHORT).show();
							}
				return true;
			}

			public boolean onQueryTextSubmit(String query) {
				return false;
			}
		};
		searchView.setOnQueryTextListener(queryTextListener);

		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.gohome:
			startActivity(new Intent(this,BottomHome.class));
		    finish();
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}
	/**
	 * Keeps two lists: itemDetailsrrayList is the list passed in and displayed, and arraylist is a
	 * copy of the full data made at construction, so every filter starts from everything.
	 */
	public class fev_Adapter extends BaseAdapter {
		String type;
		Context context;
		private ArrayList<SetGetCat> itemDetailsrrayList = null;
		private ArrayList<SetGetCat> arraylist;
		public fev_Adapter() {
			super();
		}

		public fev_Adapter(Context context,
				ArrayList<SetGetCat> collection) {
			this.context = context;
			itemDetailsrrayList = collection;
			this.arraylist = new ArrayList<SetGetCat>();
			this.arraylist.addAll(itemDetailsrrayList);
		}

		public int getCount() {
			return itemDetailsrrayList.size();
		}

		public Object getItem(int position) {
			return itemDetailsrrayList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		private class ViewHolder {
			TextView title,loc;ImageView img;Button btcall;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			fev_Adapter.ViewHolder holder = null;
			View row = convertView;
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				row = inflater.inflate(R.layout.manufactureprofileadapter, parent, false);
				System.out.println("Position*****************" + position);
				holder = new fev_Adapter.ViewHolder();
				holder.title = (TextView) row.findViewById(R.id.txtmanupname);
				holder.loc = (TextView) row.findViewById(R.id.txtmanuloc);
				holder.img = (ImageView) row.findViewById(R.id.imgmanupimg);
				holder.btcall = (Button) row.findViewById(R.id.btcallmanup);
				row.setTag(holder);
			} else {
				holder = (fev_Adapter.ViewHolder) row.getTag();
			}
			final SetGetCat newsItem = itemDetailsrrayList.get(position);
			// setting the ImageView and TextView
			if (newsItem != null) {
				holder.title.setText(newsItem.getManuname());
				// Spaces in the image path are encoded as %20 before Picasso loads it, scaled with
				// fit to the view size.
				String path = newsItem.getProfileimg().replace(" ", "%20");
				holder.loc.setText(newsItem.getManuloc());
				
				if (path != null){
					Picasso.with(context).load(path).fit().into(holder.img);}
				
				holder.btcall.setEnabled(newsItem.isMob());
				holder.btcall.setBackgroundResource(newsItem.getBack());
			
			}
			// Listeners are set on every bind so they capture this position's newsItem; a recycled
			// row therefore dials the number and opens the id of its current item.
			holder.btcall.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// ACTION_DIAL only opens the dialer with "tel:" plus the number filled in; the
					// user still places the call.
					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:" + newsItem.getManumno()));
					startActivity(intent);
				}
			});
			holder.img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String id = newsItem.getManuID();
					try {
						Intent i = new Intent(ViewManufacture.this,ManufacturSingleProduct.class);
						i.putExtra("mid", id);
						startActivity(i);
						
					} catch (Exception e) {
						
					}
				}
			});
			return row;
		}
		
		/**
		 * Rebuilds the displayed list from the full copy. An empty query restores everything;
		 * otherwise an item is kept when its name, or else its location, contains the text, so
		 * "pur" keeps an entry located in "Jaipur". The else-if adds each item at most once even
		 * if both fields match.
		 */
		public void filter(String charText) {
			charText = charText.toLowerCase(Locale.getDefault());
			itemDetailsrrayList.clear();
			if (charText.length() == 0) {
				itemDetailsrrayList.addAll(arraylist);
			} else {
				for (SetGetCat wp : arraylist) {
					if (wp.getManuname().toLowerCase(Locale.getDefault())
							.contains(charText)) {
						itemDetailsrrayList.add(wp);
					}else if (wp.getManuloc().toLowerCase(Locale.getDefault())
							.contains(charText)) {
						itemDetailsrrayList.add(wp);
					}
				}
			}
			notifyDataSetChanged();
		}
	}
	/**
	 * Installs an empty adapter so later searches have a non-null adapter, then shows the
	 * empty-state layout.
	 */
	private void showLoadFailure() {
		adapter = new fev_Adapter(ViewManufacture.this, new ArrayList<SetGetCat>());
		list.setAdapter(adapter);
		lay.setVisibility(View.VISIBLE);
		Toast.makeText(ViewManufacture.this, "Unable to load records !", Toast.LENGTH_SHORT).show();
	}
	private class getmanuinfo extends AsyncTask<String, String, JSONObject> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress.setVisibility(View.VISIBLE);
		}

		@Override
		protected JSONObject doInBackground(String... args) {
			JSONParser jParser = new JSONParser();
			// args[0] is whichever URL onCreate chose; state, district and city are sent with an
			// empty last argument.
			JSONObject json = jParser.getsingleproduct(args[0], state, district,city,"");
			return json;
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			
			progress.setVisibility(View.GONE);
			try {
				user = json.getJSONArray("manu");
				// An empty array shows the NoRecord notice but still falls through, so an empty
				// adapter is set and the empty layout is shown too.
				if(user.length()==0){
					 NoRecord.show(ViewManufacture.this);
				}
				ArrayList<SetGetCat> results = new ArrayList<SetGetCat>();
				for (int i = 0; i < user.length(); i++) {
					JSONObject c = user.getJSONObject(i);
					SetGetCat it = new SetGetCat();
					it.setManuname(c.getString("name"));
					it.setManuloc(c.getString("loc"));
					it.setManumno(c.getString("mno"));
					it.setManuID(c.getString("id"));
					it.setProfileimg(c.getString("img"));
					it.setIsemail(c.getString("isemail"));
					// When "ismob" equals "on" in any case, the call button is disabled and gets
					// the button_desable background; any other value enables it with the
					// button_fent background.
					if (c.getString("ismob").equalsIgnoreCase("on")) {
						it.setMob(false);
						it.setBack(R.drawable.button_desable);
					} else {
						it.setMob(true);
						it.setBack(R.drawable.button_fent);}
					results.add(it);
				}
				adapter = new fev_Adapter(ViewManufacture.this,results);
				list.setAdapter(adapter);
				if(results.size()<=0){
					lay.setVisibility(View.VISIBLE);
				}
				} catch (JSONException e) {
				System.out.print("Error************************" + e);
				showLoadFailure();
			} catch (Exception e) {
				progress.setVisibility(View.GONE);
				System.out.print("Error****************ring***********************" + e);
				showLoadFailure();
			}
		}
	}
}
