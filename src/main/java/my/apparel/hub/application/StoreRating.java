/*
 * Shows a store's ratings as a grid and lets the user post one. onCreateView reads the product id,
 * user id and other values from SaveSharedPreference, then, if online, bind starts getcomments11,
 * which fetches the "rating" array for pid and fills rating_Adapter and the total count. The
 * underlined rate link opens addrate's dialog, which validates input and runs addrating; a "yes"
 * reply starts getcomments11 again so the new rating appears. Both tasks write to views bound in
 * onCreateView, so they must only be started after it has run.
 */
package my.apparel.hub.application;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import my.apparel.hub.application.Database.HttpManager;
import my.apparel.hub.application.Database.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreRating extends Fragment{
	TextView totalrating, visitstor, rateus;
	ConnectionDetector cd;
	JSONArray user;	ScrollGridView list;
	String pid, UID,cfrom = "";
	View rootView;
	String MID = "";
	static TextView storenm;
	/*********** Url *************/
	String url_rate = "https://shop.example/Mobileapp/Retailter/addstorerating.php";
	String url_rateget = "https://shop.example/Mobileapp/Retailter/getstorerating.php";
	public static final StoreRating newInstance() {
		StoreRating f = new StoreRating();
		return f;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		rootView = inflater.inflate(R.layout.activity_store_rating, container,
				false);
		// pid, UID and MID come from shared preferences rather than fragment arguments, so the
		// fragment shows the ratings of whatever product was last stored there.
		pid = SaveSharedPreference.getProductId(getActivity());
		UID = SaveSharedPreference.getUserId(getActivity());
		cd = new ConnectionDetector(getActivity());
		cfrom = SaveSharedPreference.getCfrom(getActivity());
		list = (ScrollGridView) rootView.findViewById(R.id.ratinggried);
		storenm = (TextView) rootView.findViewById(R.id.txtstorenm);
		totalrating = (TextView) rootView.findViewById(R.id.txtallstorerating);
		visitstor = (TextView) rootView.findViewById(R.id.txtvisitstore);
		rateus = (TextView) rootView.findViewById(R.id.txtratestore);
		rateus.setPaintFlags(rateus.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		MID = SaveSharedPreference.getDistid(getActivity());
		// Without a connection only the error is shown; the grid stays empty and totalrating keeps
		// its layout text.
		if (cd.isConnectingToInternet()) {
			bind();
		} else {
			InternetError.showerro(getActivity());
			
		}
		
		visitstor.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// An account whose expiry flag equals "hide" in any letter case gets a toast
				// instead of the store page.
				if(SaveSharedPreference.getIsexpire(getActivity()).equalsIgnoreCase("hide")){
					Toast.makeText(getActivity(), "Your account get Expire! Please Renew Your Account to continue this service !", Toast.LENGTH_SHORT).show();
				}else{
					// The id sent as the "mid" extra is the static ProductViewTab.MID, not the MID
					// field read in onCreateView.
					String id = ProductViewTab.MID;
					try {
						Intent i = new Intent(getActivity(),ManufacturSingleProduct.class);
						i.putExtra("mid", id);
						startActivity(i);
						
					} catch (Exception e) {
						
					}
				}
			}
		});
		
		rateus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addrate();

			}
		});
	return rootView;
}
	public void bind() {
		
		try {
			new getcomments11().execute();
		} catch (Exception e) {
		}
	}//Function To Add the rating by the user
	/**
	 * Builds a new dialog from the addstorerating layout on each call; its Submit handler checks
	 * the comment first, then the stars, and only then posts the rating.
	 */
	public void addrate(){
		
	    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
	    LayoutInflater inflater = getActivity().getLayoutInflater();
	    
	    final View dialogView = inflater.inflate(R.layout.addstorerating, null);
	    dialogBuilder.setView(dialogView);
		final RatingBar rate = (RatingBar) dialogView.findViewById(R.id.addstorerate);
		final EditText edcmt = (EditText) dialogView.findViewById(R.id.edstorecomment);
		dialogBuilder.setTitle("Rate Store");
	    dialogBuilder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	        	float rtno = rate.getRating();
	        	String ss = edcmt.getText().toString();
				try{
				// A comment is rejected when empty or when its first character is whitespace, so "
				// good" fails while "good " passes.
				if(ss.isEmpty()||Character.isWhitespace(ss.charAt(0))){
					Toast.makeText(getActivity(), "Enter valid Comment !", Toast.LENGTH_SHORT).show();
					
				}else{
				// A zero rating means no star was chosen; for example 3.5 stars with "Nice" passes
				// both checks and is sent as "3.5".
				if (rtno == 0) {
					Toast.makeText(getActivity(), "Select Rating !", Toast.LENGTH_SHORT).show();
				}else{
					// Argument order matters: addrating reads url, pid, comment, UID and rating as
					// urls[0] to urls[4].
					new addrating().execute(url_rate, pid,
							edcmt.getText().toString(), UID,
							String.valueOf(rtno));
				}
				}
				}catch(Exception e){}
	        }
	    });
	    dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	            dialog.dismiss();
	        }
	    });
	    AlertDialog b = dialogBuilder.create();
		b.show();
	}
	//This class is created to get the rating by users.
	private class getcomments11 extends AsyncTask<String, String, JSONObject> {
		private ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("loading data...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {
			JSONParser jParser = new JSONParser();
			// Posts pid with an empty third argument; if the reply is null, getJSONArray throws in
			// onPostExecute, the catch handles it, and the grid is left unchanged.
			JSONObject json = jParser.getcompname(url_rateget,pid,"");
			return json;
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			
			try {
				// dismiss can throw IllegalArgumentException if the dialog's window is already
				// gone; it is ignored so parsing still runs.
				pDialog.dismiss();
			} catch (IllegalArgumentException e) {
			}
			try {
				user = json.getJSONArray("rating");
				ArrayList<SetGetCat> results = new ArrayList<SetGetCat>();
				// tt counts parsed entries, so it equals the array length once the loop ends; an
				// entry missing name, dt, rate or cmt throws and no count or list is shown.
				int tt = 0;
				for (int i = 0; i < user.length(); i++) {
					JSONObject c = user.getJSONObject(i);					
					SetGetCat it = new SetGetCat();
					it.setRateby(c.getString("name"));
					it.setRatedate(c.getString("dt"));
					int r = c.getInt("rate");
					it.setRate(r);
					tt++;
					it.setRatecmt(c.getString("cmt"));
					
					results.add(it);
				}
				totalrating.setText(tt+" Ratings");
				list.setAdapter(new rating_Adapter(getActivity(),results));
			} catch (JSONException e) {
				System.out.print("Error************************" + e);
			} catch (Exception e) {
				System.out.print("Error****************ring***********************" + e);
			}
		}
	}

	@SuppressWarnings("rawtypes")
	private class addrating extends AsyncTask<String, String, String> {
		private Dialog loadingDialog;
		@Override
		protected void onPreExecute() {

			loadingDialog = ProgressDialog.show(getActivity(),
					"Please wait", "");
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... urls) {
			// Starts empty so that an IOException or JSONException from addcomm gives a result
			// matching neither "yes" nor "no", which lands in the generic error toast.
			String s = "";
			try {
				 s = HttpManager.addcomm(urls[0],
						urls[1], urls[2], urls[3], urls[4],"");
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return s;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				loadingDialog.dismiss();
			} catch (IllegalArgumentException e) {
			}
			// The task can finish after the fragment is detached; returning here avoids using a
			// null context for the toasts and the reload.
			if (getActivity() == null) {
				return;
			}
			// The reply is trimmed so surrounding whitespace or newlines from the server still
			// match "yes" or "no".
			String str = result.trim();
			if (str.equals("yes")) {
				Toast.makeText(getActivity(), "Your Ratting added  !",
						Toast.LENGTH_LONG).show();
				try {
					// A new task instance is needed because an AsyncTask can execute only once.
					new getcomments11().execute();
				} catch (Exception e) {
				}
			} else if (str.equals("no")) {
				Toast.makeText(getActivity(), "try again !",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(
						getActivity(),
						"Something went wrong try again! check your internet connection",
						Toast.LENGTH_LONG).show();
			}

		}
	}
	public class rating_Adapter extends BaseAdapter {
		String type;
		Context context;
		private ArrayList<SetGetCat> itemDetailsrrayList = null;

		public rating_Adapter() {
			super();
		}

		public rating_Adapter(Context context,
				ArrayList<SetGetCat> collection) {
			this.context = context;
			itemDetailsrrayList = collection;
		}

		public int getCount() {
			return itemDetailsrrayList.size();
		}

		public Object getItem(int position) {
			return itemDetailsrrayList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}private class ViewHolder {
			TextView title,txtdt,textcmt;RatingBar rating;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			rating_Adapter.ViewHolder holder = null;
			View row = convertView;
			// Rows are inflated only when no recycled view is given; recycled rows reuse the
			// ViewHolder kept in their tag and skip findViewById.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				row = inflater.inflate(R.layout.ratingadapter, parent, false);
				System.out.println("Position*****************" + position);
				holder = new rating_Adapter.ViewHolder();
				holder.title = (TextView) row.findViewById(R.id.txtratenm);
				holder.txtdt = (TextView) row.findViewById(R.id.txtratdate);
				holder.textcmt = (TextView) row.findViewById(R.id.txtratecommnet);
				holder.rating = (RatingBar) row.findViewById(R.id.ratingada);
				
				row.setTag(holder);
			} else {
				holder = (rating_Adapter.ViewHolder) row.getTag();
			}
			final SetGetCat newsItem = itemDetailsrrayList.get(position);
			// setting the RatingBar and TextViews
			if (newsItem != null) {
				holder.textcmt.setVisibility(View.VISIBLE);
				holder.title.setText(newsItem.getRateby());
				holder.txtdt.setText(newsItem.getRatedate());
				holder.rating.setRating(newsItem.getRate());
				holder.textcmt.setText(newsItem.getRatecmt());
			}

			return row;
		}
	}
}
