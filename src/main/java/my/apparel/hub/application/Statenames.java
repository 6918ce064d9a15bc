/*
 * Shows a searchable grid of states as the first step of a state choice. It clears the saved city,
 * district and state names, downloads the state list off the UI thread, and shows it through
 * state_Adapter. Picking a state saves its name with SaveSharedPreference and opens DistrictName
 * with that name. When a connection is available, the skip button opens BottomHome with the
 * screens above it cleared. The adapter field is filled only by the download, and the search box
 * filters it in place.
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
import android.view.Window;
import android.view.WindowManager;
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

public class Statenames extends AppCompatActivity {

	GridView list;

	LinearLayout progress;
	JSONArray user = null;
	ArrayList<SetGetCat> results;
	String url = "https://www.shopcatalog.example/Mobileapp/Retailter/getstate.php";
	state_Adapter adapter;
    Button btskip;
    ConnectionDetector cd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        overridePendingTransitionEnter();
		setContentView(R.layout.activity_state);
		setTitle("State");
		// Resets the three saved names each time this screen is created, so no earlier city,
		// district or state choice stays saved while a new one is being made.
		SaveSharedPreference.setCityname(Statenames.this, "");
		SaveSharedPreference.setDistrictname(Statenames.this, "");
		SaveSharedPreference.setStatenm(Statenames.this, "");
		cd = new ConnectionDetector(Statenames.this);
		// The status bar colouring needs API 21, and the try keeps any failure there from stopping
		// onCreate.
		try {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(getResources().getColor(R.color.staskbar));
			}
		}catch (Exception e){}
		list = (GridView) findViewById(R.id.stategried);
		btskip=(Button)findViewById(R.id.btskipstate);

		progress = (LinearLayout) findViewById(R.id.stateprogresss);
		btskip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cd.isConnectingToInternet()) {
					Intent mnuIntent = new Intent(Statenames.this,
							BottomHome.class);

					// CLEAR_TOP removes any screens above an existing BottomHome in the task and
					// brings that instance forward. finish() then removes this screen as well.
					mnuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(mnuIntent);
					finish();
				} else {

					InternetError.showerro(Statenames.this);

				}
			}
		});
		try {
			// The list loads asynchronously, and adapter stays null until onPostExecute sets it.
			new getstate().execute();
		}catch (Exception e){}
        try {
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
        // Calling overridePendingTransition right after finish() puts the slide-out animation in
        // place for this close.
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
        searchView.setQueryHint("Search State  Name ");

        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            public boolean onQueryTextChange(String newText) {
                try {
					// If the download has not finished, adapter is null, so this call throws and
					// the catch shows "Record Not Found !". Returning true tells the SearchView
					// the change was handled.
					Statenames.this.adapter.filter(newText.toString().toLowerCase(Locale.getDefault()));
                }catch (Exception e){
                    Toast.makeText(Statenames.this,"Record Not Found !",Toast.LENGTH_SHORT).show();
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

        if (id == R.id.search) {

        }

        return super.onOptionsItemSelected(item);
    }
	private class getstate extends AsyncTask<String, String, JSONObject> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown on the UI thread before the download begins. onPostExecute hides it on success
			// and on every failure path.
			progress.setVisibility(View.VISIBLE);
		}
		@Override
		protected JSONObject doInBackground(String... args) {

			// doInBackground runs off the UI thread, so it only fetches. All view work waits for
			// onPostExecute.
			JSONParser jParser = new JSONParser();

			// Getting JSON from URL
			JSONObject json = jParser.getJSONFromUrl(url);
			return json;

		}

		@Override
		protected void onPostExecute(JSONObject json) {
			progress.setVisibility(View.GONE);
			try {
				// The response must contain "allstate" entries with "id", "state" and "img". A
				// missing key or a null response leaves the grid empty and says the states could not load.
				user = json.getJSONArray("allstate");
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

				adapter = new state_Adapter(Statenames.this,
						results);
				// setAdapter is reached only after all entries have parsed. On any exception the
				// grid keeps whatever adapter it had, which is none on a first load.
				list.setAdapter(adapter);
			} catch (JSONException e) {
				System.out.print("Error************************" +e);
				Toast.makeText(Statenames.this, "Unable to load states, please try again", Toast.LENGTH_LONG).show();
			}catch (Exception e) {
				progress.setVisibility(View.GONE);
				System.out.print("Error****************ring***********************" + e);
				Toast.makeText(Statenames.this, "Unable to load states, please try again", Toast.LENGTH_LONG).show();
			}


		}
	}
	public class state_Adapter extends BaseAdapter {


		String type;
		/**
		 * itemDetailsrrayList is the shown list and is the very list passed in. arraylist is a
		 * separate full copy that filter reads from, so clearing the shown list never loses any
		 * entries.
		 */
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
			// Inflates and caches the row's views only when there is no recycled row. Otherwise it
			// reuses the ViewHolder stored in the row's tag.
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
				// Only spaces are encoded, as "%20", before Picasso loads the URL and fits the
				// image to the view.
				img = img.replace(" ", "%20");

				Picasso.with(context).load(img).fit()
						.into(holder.itemImage);
			}


			// Rebound on every getView call, so a recycled row always acts on the state it
			// currently shows.
			holder.itemImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SaveSharedPreference.getCfrom(Statenames.this);

					// The chosen name is saved in preferences and is also sent to DistrictName as
					// the "state" extra.
					SaveSharedPreference.setStatenm(Statenames.this,newsItem.getStatenm());
					Intent intent = new Intent(Statenames.this,
							DistrictName.class);
					intent.putExtra("state",newsItem.getStatenm());
					startActivity(intent);

				}
			});




			return row;
		}


		private class ViewHolder {
			TextView title;
			ImageView itemImage;

		}


		/**
		 * Clears the shown list and refills it from the full copy, keeping a state when its
		 * lower-cased name contains the lower-cased query. An empty query restores everything. For
		 * "ar", "Karnataka" stays and "Kerala" is dropped.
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
			// Makes the grid redraw from the refilled list.
			notifyDataSetChanged();
		}



	}
}
