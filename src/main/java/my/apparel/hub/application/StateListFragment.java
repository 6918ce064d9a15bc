/*
 * Lists states in a searchable grid and hands the chosen state, together with the "cat" value this
 * screen was started with, to ViewglobleManufacture. onCreate starts the getstate task, which
 * downloads a JSON list off the UI thread and then, back on the UI thread, builds the
 * state_Adapter kept in the adapter field. The search box filters that adapter in place. Tapping a
 * state image or the skip button opens the next screen only when ConnectionDetector reports a
 * connection, and the skip button passes "All" as the state.
 */
package my.apparel.hub.application;

import android.content.Context;
import android.content.Intent;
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

public class StateListFragment extends AppCompatActivity {

	GridView list;

	LinearLayout progress;
	JSONArray user = null;
	ArrayList<SetGetCat> results;
	String url = "https://www.shopcatalog.example/Mobileapp/Retailter/getstate.php";
	state_Adapter adapter;
    Button btskip;
    String cat="";
    ConnectionDetector cd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Called before the content is set, so the slide-in animation replaces the default opening
        // transition.
        overridePendingTransitionEnter();
		setContentView(R.layout.activity_state);
		list = (GridView) findViewById(R.id.stategried);
		progress = (LinearLayout) findViewById(R.id.stateprogresss);
		// Reads the category passed in by the caller. getExtras() is null for an intent with no
		// extras, so the launching screen must supply "cat".
		cat = getIntent().getExtras().getString("cat");
		btskip=(Button)findViewById(R.id.btskipstate);
		setTitle("Select State");
		cd = new ConnectionDetector(StateListFragment.this);
		btskip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cd.isConnectingToInternet()) {
					Intent intent = new Intent(StateListFragment.this,
							ViewglobleManufacture.class);
					intent.putExtra("cat",cat);
					intent.putExtra("state","All");
					startActivity(intent);
				}else {
					InternetError.showerro(StateListFragment.this);
				}
			}
		});
		try {
			// Runs the download asynchronously, so adapter stays null until onPostExecute has
			// finished.
			new getstate().execute();
		}catch (Exception e){}
        try {
            // getSupportActionBar() returns null when the theme has no action bar, and the try
            // keeps that case from stopping onCreate.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }catch (Exception e){}


	}

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        // The exit animation is applied right after finish() so that it replaces this screen's
        // default closing transition.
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

        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setQueryHint("Search State Name");

        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            public boolean onQueryTextChange(String newText) {
                try {
                    // Until the download completes, adapter is null, so typing throws here and the
                    // catch shows "Record Not Found !" instead. Returning true marks the query
                    // change as handled.
                    StateListFragment.this.adapter.filter(newText.toString().toLowerCase(Locale.getDefault()));
                }catch (Exception e){
                    Toast.makeText(StateListFragment.this,"Record Not Found !",Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);

        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.gohome){
            // The home item opens BottomHome and finishes this screen, then still passes the item
            // on to the superclass.
            Intent startmct = new Intent(this,BottomHome.class);
            startActivity(startmct);
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }
	private class getstate extends AsyncTask<String, String, JSONObject> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the download starts. onPostExecute hides the progress
			// layout again on both success and failure.
			progress.setVisibility(View.VISIBLE);
		}
		@Override
		protected JSONObject doInBackground(String... args) {

			JSONParser jParser = new JSONParser();

			// Getting JSON from URL
			JSONObject json = jParser.getJSONFromUrl(url);
			return json;

		}

		@Override
		protected void onPostExecute(JSONObject json) {
			progress.setVisibility(View.GONE);
			try {
				// Expects an "allstate" array whose items have "id", "state" and "img". A missing
				// key leaves the grid empty and says the states could not load. A failed download gives
				// a null json, which lands in the second catch.
				user = json.getJSONArray("allstate");
				// A fresh list is built for each response, and the adapter keeps this same list
				// object as its visible list.
				results = new ArrayList<SetGetCat>();

				for (int i = 0; i < user.length(); i++) {
					JSONObject c = user.getJSONObject(i);
					SetGetCat it=new SetGetCat();

					it.setStateID(c.getString("id"));
					it.setStatenm(c.getString("state"));
					String img = c.getString("img");
					it.setStatewimg(img);
					results.add(it);
				}

				// The adapter is built only after every entry has parsed. A bad entry throws
				// before this point, so the grid gets no new adapter.
				adapter = new state_Adapter(StateListFragment.this,
						results);
				list.setAdapter(adapter);
			} catch (JSONException e) {
				System.out.print("Error************************" +e);
				Toast.makeText(StateListFragment.this, "Unable to load states", Toast.LENGTH_LONG).show();
			}catch (Exception e) {
				progress.setVisibility(View.GONE);
				System.out.print("Error****************ring***********************" + e);
				Toast.makeText(StateListFragment.this, "Unable to load states", Toast.LENGTH_LONG).show();
			}


		}
	}
	/**
	 * Keeps two lists. itemDetailsrrayList is the one shown and is the same object as results.
	 * arraylist is a full copy taken at construction, so filter can rebuild the shown list from
	 * it.
	 */
	public class state_Adapter extends BaseAdapter {


		String type;
		private ArrayList<SetGetCat> itemDetailsrrayList = null;
		Context context;
		private ArrayList<SetGetCat> arraylist;



		public state_Adapter() { }
		public  state_Adapter(Context context,
                              ArrayList<SetGetCat> collection)
		{
			this.context = context;
			itemDetailsrrayList = collection;
			arraylist = new ArrayList<SetGetCat>();
			arraylist.addAll(itemDetailsrrayList);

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
			final ViewHolder holder;
			// A null convertView means there is no row to recycle, so one is inflated and its
			// views are cached in a ViewHolder tag. Recycled rows skip the findViewById lookups.
			if (convertView == null) {
				row = LayoutInflater.from(context).inflate(R.layout.stateadapter,  parent, false);
				System.out.println("Position*****************" +position);
				holder = new ViewHolder();
				holder.title = (TextView) row.findViewById(R.id.txtstatenm);
				holder.itemImage = (ImageView) row.findViewById(R.id.imgstate);
				row.setTag(holder);
			}  else {
				holder = (ViewHolder) row.getTag();
			}
			ImageView itemImage = holder.itemImage;
			final SetGetCat newsItem = itemDetailsrrayList.get(position);
			if (newsItem != null) {
				holder.title.setText(newsItem.getStatenm());

				String img = newsItem.getStatewimg();
				// Only spaces are percent-encoded before the URL goes to Picasso, so "a b.png"
				// becomes "a%20b.png" and other characters pass through as they are.
				img = img.replace(" ", "%20");

				// fit() makes Picasso wait until the ImageView has been measured, then scales the
				// image to that size.
				Picasso.with(context).load(img).fit()
						.into(holder.itemImage);
			}


			// A new listener is set on every bind, so a recycled row opens the state it now shows,
			// not the one it was first made for.
			holder.itemImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (cd.isConnectingToInternet()) {
						Intent intent = new Intent(StateListFragment.this,
								ViewglobleManufacture.class);
						intent.putExtra("cat",cat);
						intent.putExtra("state",newsItem.getStatenm());
						startActivity(intent);
					}else {
						InternetError.showerro(StateListFragment.this);
					}

				}
			});




			return row;
		}


		private class ViewHolder {
			TextView title;
			ImageView itemImage;

		}


		/**
		 * Rebuilds the shown list from the full copy. An empty query restores every state;
		 * otherwise a state stays when its lower-cased name contains the query. For "ra", "Kerala"
		 * stays and "Karnataka" is dropped, because "karnataka" has no "ra".
		 */
		public void filter(String charText) {
			charText = charText.toLowerCase(Locale.getDefault());
			itemDetailsrrayList.clear();
			if (charText.length() == 0) {
				itemDetailsrrayList.addAll(arraylist);
			}
			else
			{
				for (SetGetCat wp : arraylist)
				{
					if (wp.getStatenm().toLowerCase(Locale.getDefault()).contains(charText))
					{
						itemDetailsrrayList.add(wp);
					}
				}
			}
			// Tells the grid to redraw from the changed shown list.
			notifyDataSetChanged();
		}



	}
}
