/*
 * Shows the signed-in user's products in a list fetched by POST from a server endpoint, ten rows
 * at a time, and lets the user search, add, edit and delete them. Every fetch goes through
 * loadList, which reads the shared callfor field to decide whether the reply replaces the list
 * ("reload") or is appended through Myhandler ("more"), and tags each request with loadseq so late
 * replies are dropped. Deletion runs from dialogBox through the Httpdeleteproduct task and ends in
 * a reload. The add and edit screens both return under request code 333, and a "load" result
 * triggers a reload.
 */
package my.apparel.hub.app.Manufacture;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import my.apparel.hub.app.ConnectionDetector;
import my.apparel.hub.app.Database.HttpManagerManu;
import my.apparel.hub.app.Database.SaveSharedPreferenceManu;
import my.apparel.hub.app.InternetError;
import my.apparel.hub.app.NoRecord;
import my.apparel.hub.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProductManu extends Fragment {

	View rootView;
	ConnectionDetector cd;
	EditText edsearch;
	FloatingActionButton btadd;
	ArrayList<setgetproductManu> result;
	public Handler mhandler;
	/**
	 * Stops duplicate page fetches: set by the scroll listener and cleared when a page is
	 * appended, fails, or a reload installs a new adapter.
	 */
	public boolean isLoading=false;
	public View ftview;
	ListView list;
	String usid;
	MyproductAdapter adapter;
	String url="https://www.shop-portal.example/Mobileapp/Manufacture/getmyproduct.php";
	JSONArray user;
	String url_del="https://www.shop-portal.example/Mobileapp/Manufacture/deletemyproduct.php";
	/**
	 * Row count of the last successful reply; only a full page of 10 lets the scroll listener ask
	 * for more, so a shorter page ends paging.
	 */
	int recordcount=0;
	/**
	 * Read by loadList when it is called, so every caller sets it first.
	 */
	String callfor="reload";
	/**
	 * Raised by every reload; a reply whose captured value no longer matches is discarded.
	 */
	int loadseq=0;
	/**
	 * Built lazily by loadList and reused for every request until onDestroy stops it.
	 */
	RequestQueue requestQueue;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.activity_my_product_manu, container,
				false);

		// Sent as the "id" parameter of every list request and passed to the delete task.
		usid=SaveSharedPreferenceManu.getUserId(getActivity());
		cd=new ConnectionDetector(getActivity());
		list=(ListView) rootView.findViewById(R.id.myprolist);
		edsearch=(EditText) rootView.findViewById(R.id.edsearchmypro);
		// Inflated once and reused; Myhandler adds it while a page loads, and the reply paths
		// remove it.
		ftview = ((LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.footerbar_manu, null);

		mhandler = new Myhandler();
		
		btadd=(FloatingActionButton) rootView.findViewById(R.id.fabaddpro);
		btadd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {


				String is_expire=SaveSharedPreferenceManu.getIsexpire(getActivity());

				// A stored value of "hide" blocks opening the add screen.
				if(is_expire.equalsIgnoreCase("hide")){
					Toast.makeText(getActivity(),"Your account is expired ! please renew account to continue this services.", Toast.LENGTH_SHORT).show();
				}else {


					Intent in=new Intent(getActivity(),AddProduct.class);
					// Code 333 is also used by the edit screen, so onActivityResult handles both
					// the same way.
					startActivityForResult(in, 333);
				}
			}
		});
		
		
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstvisibleitem,
					int visibleitemcount, int totalitemcount) {

				// load the next page of 10 once the last row is visible
				if (view.getLastVisiblePosition() == totalitemcount - 1
						&& list.getCount() >= 10 && isLoading == false && recordcount==10
						&& edsearch.getText().length()==0) {
					// Set before the fetch starts, so further scroll callbacks during the request
					// do not start another.
					isLoading = true;
					mhandler.sendEmptyMessage(0);
					callfor="more";
					int rf=list.getCount()+10;
					// The offset is the current row count: with 10 rows shown, start "10" asks for
					// the second page. The footer message is only queued at this point, so it is
					// not yet counted.
					loadList(list.getCount() + "");
				}
			}
		});
		
		
		
		try {
			
			// The first load uses offset 0 with the default "reload" mode.
			if(cd.isConnectingToInternet()){
				
				loadList(0+"");
			}else {
				InternetError.showerro(getActivity());
			}
		} catch (Exception e) {
		}
		
		edsearch.addTextChangedListener(new TextWatcher() {
	    	
         @Override
         public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

        	 
        	 String text = edsearch.getText().toString().toLowerCase(Locale.getDefault());
        	 // Each keystroke sends a request. Empty text reloads the first page, otherwise
        	 // "search-" plus the lowercased text is sent as start. Paging is disabled while the
        	 // box has text because of the scroll condition.
        	 if(text.isEmpty()){
        		 
        		 callfor="reload";
        		 loadList(0+"");
        		 
        	 }else{

        		 callfor="reload";
        		 loadList("search-"+text);
        	 }
        	
         }

         @Override
         public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {

         }

         @Override
         public void afterTextChanged(Editable arg0) {

         }
    });
		
		return rootView;
	}
	
	private void loadList(final String start) {
		
		// Captured so the callbacks act on the mode this request was made with, even if callfor
		// changes before the reply arrives.
		final String mode=callfor;
		// A reload bumps the counter, and a "more" request reuses it. For example, with loadseq at
		// 3, a page request is tagged 3; a later reload gets 4, so the page reply no longer
		// matches and is ignored.
		final int seq=mode.equalsIgnoreCase("more") ? loadseq : ++loadseq;
		final ProgressDialog pDialog=new ProgressDialog(getActivity());
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(true);
		// The dialog is shown only for reloads; page fetches use the footer instead, but still
		// create a dialog that is dismissed on reply.
		if(!callfor.equalsIgnoreCase("more")){
			pDialog.show();}
	
		
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						// Dismissed before the staleness check, so a dropped reply still closes
						// its own dialog.
						pDialog.dismiss();
						if (seq != loadseq) {
							return;
						}

						try {

							JSONObject json = new JSONObject(response);
							JSONArray heroArray = json.getJSONArray("myproduct");
							result = new ArrayList<>();
							
							// Updated from this reply, which decides whether scrolling may request
							// another page.
							recordcount=heroArray.length();

							for (int i = 0; i < heroArray.length(); i++) {
								JSONObject c = heroArray.getJSONObject(i);
								setgetproductManu it = new setgetproductManu();
								it.setProductId(c.getString("pid"));
								it.setProductCode(c.getString("code"));
								it.setPname(c.getString("pnm"));
								String imgurl=c.getString("img");
								// Spaces in the image path are encoded as %20 before the path is
								// stored for Picasso.
								String im_url=imgurl.replace(" ", "%20");
								it.setPimg(im_url);
								it.setSubcatnm(c.getString("subcat"));
								it.setCatname(c.getString("cat"));
								it.setProprice(c.getString("price"));
								it.setMRPprice(c.getString("mrp"));
								it.setPromoq(c.getString("moq"));
								it.setProsuplly(c.getString("sp"));
								result.add(it);
							}

							if (mode.equalsIgnoreCase("more")) {
								// Pages are appended through handler message 1 to the adapter
								// already on the list.
								Message msg = mhandler.obtainMessage(1, result);
								mhandler.sendMessage(msg);

							} else {
								// An empty reload shows the no-record notice but still installs an
								// empty adapter, clearing the old rows.
								if(result.isEmpty()){
									try {
										NoRecord.show(getActivity());
									} catch (Exception e) {
									}
								}
								// A reload replaces the adapter with one backed by this new result
								// list, which later pages extend through AddMore.
								adapter = new MyproductAdapter(getActivity(), result);
								list.setAdapter(adapter);
								list.removeFooterView(ftview);
								isLoading = false;
							}

						} catch (JSONException e) {
							e.printStackTrace();
							// A malformed reply on a reload leaves the old list in place; for a
							// page fetch, the footer and flag are reset so scrolling can try
							// again.
							if (mode.equalsIgnoreCase("more")) {
								list.removeFooterView(ftview);
								isLoading = false;
							}
						}
					}

				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {

				pDialog.dismiss();
				// Only a page fetch that is still current cleans up after a network error; a
				// failed reload keeps the previous list.
				if (mode.equalsIgnoreCase("more") && seq == loadseq) {
					list.removeFooterView(ftview);
					isLoading = false;
				}

			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				// Posted as form fields: the user id and either a numeric offset or a search term.
				Map<String, String> params = new HashMap<>();
				params.put("id",usid);
				params.put("start", start);
				return params;
			}
		};

		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
		}
		requestQueue.add(stringRequest);
	}

	@Override
	public void onDestroy() {
		if (requestQueue != null) {
			// Stops the queue's dispatchers and drops the reference, so a later loadList would
			// build a fresh queue.
			requestQueue.stop();
			requestQueue = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Add and edit both return here; a reload runs only when the "result" extra equals "load",
		// ignoring case.
		if (requestCode == 333) {


			try {
				
				if (resultCode == getActivity().RESULT_OK) {
					
					if (data != null) {
						
					
					String result = data.getStringExtra("result");
					if (result.equalsIgnoreCase("load")) {
						
						callfor="reload";
						if(cd.isConnectingToInternet()){
						loadList(0+"");
						}else {
							InternetError.showerro(getActivity());
						}
						
					}
					}
				}
				
			} catch (Exception e) {
			}
			
		}
		
	}
	
	public void dialogBox(final String pid) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		alertDialogBuilder.setMessage("are you sure want to delete this product !");


		// Cancel does nothing; deletion runs only from the button labelled Delete.
		alertDialogBuilder.setPositiveButton("Cancel",new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				
			}
		});
		
		
		alertDialogBuilder.setNegativeButton("Delete",new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {


				try {
					
					// The argument order (endpoint, user id, product id) matches how
					// doInBackground reads urls[0] to urls[2].
					new Httpdeleteproduct().execute(url_del,usid.trim(),pid.trim());
				} catch (Exception e) {
				}
				
				

			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	
	
	/**
	 * Posts a delete on a background thread behind a blocking progress dialog, then reports the
	 * outcome and reloads on success.
	 */
	private class Httpdeleteproduct extends AsyncTask<String, String, String> {
		private Dialog loadingDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadingDialog = ProgressDialog.show(getActivity(), "Please wait", "Checking...");
		}

		@Override
		protected String doInBackground(String... urls) {

			// Stays empty if the call throws, which onPostExecute reports as the generic failure
			// message.
			String link = "";
			try {
				link = HttpManagerManu.Login(urls[0],urls[1],urls[2]);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return link;
		}

		@Override
		protected void onPostExecute(String result) {

			loadingDialog.dismiss();
			// The trimmed reply is compared exactly: "yes" means deleted, "no" means refused, and
			// anything else is treated as an error.
			String a = result.trim();
			
			if (a.equals("yes"))
			{
				Toast.makeText(getActivity(), "Deleted !", Toast.LENGTH_LONG).show();
				
				try {
					
					// Reload mode makes the refreshed list replace the current one.
					callfor="reload";
					loadList(0+"");
				} catch (Exception e) {
				}
				
			}
			
			else if (a.equals("no"))
			{
				Toast.makeText(getActivity(), "product not deleted try again", Toast.LENGTH_LONG).show();
			}
			else
			{
				Toast.makeText(getActivity(), "something went wrong try again !", Toast.LENGTH_LONG).show();
			}
			
		}

	}
	
	
	// what 0 shows the loading footer, what 1 appends the next page
	public class Myhandler extends Handler {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				list.addFooterView(ftview);
				break;
			case 1:
				// Adds the page's rows to the current adapter, then hides the footer and allows
				// the next page fetch.
				adapter.AddMore((ArrayList<setgetproductManu>) msg.obj);
				list.removeFooterView(ftview);
				isLoading = false;
				break;
			default:
				break;
			}
		}
	}
	
	

	/**
	 * itemDetailsrrayList is the list shown and is the same object passed in. arraylist is a copy
	 * taken at construction and serves as the source for filter.
	 */
	public class MyproductAdapter extends BaseAdapter   {

		Context context;
		private ArrayList<setgetproductManu> itemDetailsrrayList;
		private ArrayList<setgetproductManu> arraylist;

		public MyproductAdapter() {
		}

		public MyproductAdapter(Context context, ArrayList<setgetproductManu> collection) {

			this.context = context;
			this.itemDetailsrrayList = collection;
			this.arraylist = new ArrayList<setgetproductManu>();
			// The copy is not changed by AddMore, so filter only searches the rows present when
			// the adapter was built.
			this.arraylist.addAll(itemDetailsrrayList);

		}
		
		
		
		public void AddMore(ArrayList<setgetproductManu> listdata) {
			// Changes the shown list in place and redraws it.
			this.itemDetailsrrayList.addAll(listdata);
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

			return position;
		}

		private class ViewHolder {
			TextView pnm,bnm,cnm;
			ImageView itemImage;
			ImageButton del;
			RelativeLayout lay;

		}
		
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			View v=convertView;

			// New rows are inflated once and their views cached in a ViewHolder tag; recycled rows
			// reuse that tag.
			if (convertView == null) {

				LayoutInflater inflater = LayoutInflater.from(context); 
				v = inflater.inflate(R.layout.activity_myproduct_adapter_manu, parent, false);

				System.out.println("Position*****************"+position);

				holder= new ViewHolder();
				holder.pnm= (TextView) v.findViewById(R.id.txtpnm);
				holder.bnm= (TextView) v.findViewById(R.id.txtbrandnm);
				holder.cnm= (TextView) v.findViewById(R.id.txtcatnm);
				holder.del= (ImageButton) v.findViewById(R.id.btdel);
				holder.itemImage = (ImageView) v.findViewById(R.id.pimg);
				holder.lay = (RelativeLayout) v.findViewById(R.id.editprolay);
				v.setTag(holder);      
			} else {

				holder = (ViewHolder) v.getTag();
			}


			ImageView itemImage = holder.itemImage;

			final setgetproductManu newsItem = itemDetailsrrayList.get(position);

			if (newsItem != null) {


				holder.pnm.setText(newsItem.getPname());
				String path =newsItem.getPimg();
				holder.bnm.setText("Category : "+newsItem.getCatname());
				holder.cnm.setText("Sub-Category : "+newsItem.getSubcatnm());

				if (path != null) {

					// fit() scales the image to the ImageView's measured size.
					Picasso.with(context).load(path)
							.fit().into(holder.itemImage);


				}

			}


			// Listeners are set on every bind, so a recycled row acts on the item it currently
			// shows.
			holder.del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					dialogBox(newsItem.getProductId());
				}
			});
			
			holder.lay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The product id is passed through shared preferences, while prices and
					// quantities go as extras; code 333 brings the result back to
					// onActivityResult.
					SaveSharedPreferenceManu.setProid(getActivity(),newsItem.getProductId());
					Intent in=new Intent(getActivity(),EditProduct.class);
					in.putExtra("price", newsItem.getProprice());
					in.putExtra("mrp", newsItem.getMRPprice());
					in.putExtra("moq", newsItem.getPromoq());
					in.putExtra("sp", newsItem.getProsuplly());
					startActivityForResult(in, 333);
				}
			});
			
			return v;
		} 
		
		/**
		 * Rebuilds the shown list from the copy. Empty text restores every copied row; otherwise a
		 * row is kept if its name, category, code or subcategory contains the text, checked in
		 * that order, and added at most once.
		 */
		public void filter(String charText) {
			charText = charText.toLowerCase(Locale.getDefault());
			itemDetailsrrayList.clear();
			if (charText.length() == 0) {
				itemDetailsrrayList.addAll(arraylist);
			} else {
				for (setgetproductManu wp : arraylist) {
					if (wp.getPname().toLowerCase(Locale.getDefault()).contains(charText)) {
						itemDetailsrrayList.add(wp);
						
					}else if (wp.getCatname().toLowerCase(Locale.getDefault()).contains(charText)) {
						itemDetailsrrayList.add(wp);
						
					}else if (wp.getProductCode().toLowerCase(Locale.getDefault()).contains(charText)) {
						itemDetailsrrayList.add(wp);
						
					}else if (wp.getSubcatnm().toLowerCase(Locale.getDefault()).contains(charText)) {
						itemDetailsrrayList.add(wp);
						
					}
				}
			}
			notifyDataSetChanged();
		}
		
	}
}
