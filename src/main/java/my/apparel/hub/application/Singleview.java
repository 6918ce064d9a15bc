/*
 * Shows one manufacturer product inside a fragment. onCreateView reads the product id and name
 * from SaveSharedPreference, binds the views and, when online, starts getproduct and then
 * getcomments. getproduct fills the text views and stores the manufacturer id in MID and in static
 * fields of ProductViewTab; it then starts an ADDtomyfev favourite check and builds the image
 * strip, size table and colour strip through setimages, setsize and setcolor. Comments go through
 * the comment dialog and ADDComments, which reloads the list through getcomments on success, and
 * the static fields Moq, companyName and ishide are shared by every instance of this class.
 */
package my.apparel.hub.application;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

import my.apparel.hub.application.Database.DBconnection;
import my.apparel.hub.application.Database.HttpManager;
import my.apparel.hub.application.Database.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Singleview extends Fragment {
	DBconnection db ;
	ArrayList<CustomImage> imglist ;
	/**
	 * MID stays null until getproduct has parsed the product, and the favourite button reads that
	 * null as "still loading". UID is the logged-in user id read from SaveSharedPreference.
	 */
	String UID, MID,cat;
	String url = "https://www.tradeportal.example/Mobileapp/Retailter/getmanusingleprodetails.php";
	String url_addfev = "https://www.tradeportal.example/Mobileapp/Retailter/addManufevorite.php";
	String url_remove = "https://www.tradeportal.example/Mobileapp/Retailter/removeManufromfevorite.php";
	String url_check = "https://www.tradeportal.example/Mobileapp/Retailter/isManuFevorite.php";
	String url_cmt = "https://www.tradeportal.example/Mobileapp/Retailter/addComment.php",url_cmt_sub="https://www.tradeportal.example/Mobileapp/Retailter/addreplyComment.php";
	String url_cmtget = "https://www.tradeportal.example/Mobileapp/Retailter/showComment.php";
	String pid;
	ConnectionDetector cd ;
	ImageView img ;
	/**
	 * Static, so the last parsed minimum order quantity stays visible to other classes and to
	 * later instances until the next product overwrites it.
	 */
	static String Moq="";
	static String companyName ="";
	ScrollView src;
	ExpandableHeightListView list;
	/**
	 * Holds whichever JSON array was parsed last; getproduct and getcomments both overwrite it.
	 */
	JSONArray user;
	RecyclerView  griedimg ;
	HorizontalGridView coriedlorgedi;
	TextView txtnm, txtprice, txtmrp, txtpatternm,manufacturenm,txtmoq,productdetails,currentview,txtcolor,txtsizechart;
	PopupWindow mPopupWindow;
	View rootView ;
	/**
	 * Static copy of the product's "ishide" value; only "yes", in any case, changes anything.
	 */
	static String ishide = "no";
	String mno;

	/**
	 * path is the prefix that setimages joins to each image file name. getcolor and getsize hold
	 * the raw slash-separated strings that setcolor and setsize parse. The recent fields are what
	 * setimages writes to the recently-viewed table.
	 */
	String path,addorexit = "",getcolor,getsize,getsizeqty,images,pronm,recentcatnm,recentprice,recentpnm;
	LinearLayout progress;
	ImageButton btfev,btremofev,btcom;
	TableRow row ,row2;
	TableLayout tb;


	public static final Singleview newInstance() {
		Singleview f = new Singleview();
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		 rootView = inflater.inflate(R.layout.activity_singleview, container,
				false);
		db = new DBconnection(getActivity());
		cd = new ConnectionDetector(getActivity());
		imglist= new ArrayList<>();
		txtmrp = (TextView) rootView.findViewById(R.id.txtpromrp);
		src = (ScrollView) rootView.findViewById(R.id.singleproscrolview);

		txtpatternm = (TextView) rootView.findViewById(R.id.txtset);
		txtmoq = (TextView) rootView.findViewById(R.id.txtmoq);
		productdetails = (TextView) rootView.findViewById(R.id.txtppdisc);
		txtnm = (TextView) rootView.findViewById(R.id.txtpronm);
		UID = SaveSharedPreference.getUserId(getActivity());
		 manufacturenm = (TextView) rootView.findViewById(R.id.txtmanuname1);
		progress = (LinearLayout) rootView.findViewById(R.id.singleprogresss);
		btcom = (ImageButton) rootView.findViewById(R.id.btshowcmt);

		txtprice = (TextView) rootView.findViewById(R.id.txtproprice);
		coriedlorgedi = (HorizontalGridView) rootView.findViewById(R.id.coriedlorgeditmanu);


		griedimg = (RecyclerView) rootView.findViewById(R.id.productimggriedmanu);
		LinearLayoutManager horizontalLayoutManager
				= new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL, false);
		griedimg.setLayoutManager(horizontalLayoutManager);
		list = (ExpandableHeightListView) rootView.findViewById(R.id.listcmnt);
		list.setExpanded(true);
		currentview = (TextView) rootView.findViewById(R.id.txtcurrentview1);
		row = (TableRow) rootView.findViewById(R.id.tableRow1);
		row2 = (TableRow) rootView.findViewById(R.id.tableRow2);
		txtcolor = (TextView) rootView.findViewById(R.id.txtcolor);
		img = (ImageView) rootView.findViewById(R.id.imgview);
		tb = (TableLayout) rootView.findViewById(R.id.setable);
		txtsizechart = (TextView) rootView.findViewById(R.id.txtsizechart);
		btfev = (ImageButton) rootView.findViewById(R.id.btfevadd1);
		btremofev = (ImageButton) rootView.findViewById(R.id.btfevremove1);

		// Only the add button shows at first; ADDtomyfev swaps in the remove button once the
		// server answers "show" or "added".
		btremofev.setVisibility(View.GONE);

		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent i = new Intent(getActivity(),FullImageView.class);
					// imgurlname is empty until setimages runs and a thumbnail tap replaces it
					// later, so the full-screen view opens whatever image is in the main view at
					// that moment.
					i.putExtra("url",imgurlname);
					startActivity(i);
				}
				catch (Exception e){

				}

			}
		});
		pronm = SaveSharedPreference.getProductName(getActivity());
		pid = SaveSharedPreference.getProductId(getActivity());
		// The name saved by the previous screen shows at once; getproduct later replaces it with
		// the category name from the server.
		txtnm.setText(pronm);
		// Clears the stored distributor id while this product loads; getproduct writes the new MID
		// back once it is parsed.
		SaveSharedPreference.setDistid(getActivity(),"");
		txtsizechart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			showsetwindow();
			}
		});
		btcom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cd.isConnectingToInternet()) {
					// New top-level comments are tied to the product id; replies reuse the same
					// dialog with url_cmt_sub and a comment id.
					comment(url_cmt, pid, "Enter Your Comment");
				}else{
					InternetError.showerro(getActivity());
				}

			}
		});
		// Without a connection neither task runs, so MID stays null and the favourite button only
		// ever shows "loading data...".
		if (cd.isConnectingToInternet()) {
			try {
				new getproduct().execute();
			} catch (Exception e) {

			}
			try {
				new getcomments().execute();
			} catch (Exception e) {

			}
		}else{
			InternetError.showerro(getActivity());
		}
		btremofev.setOnClickListener(new View.OnClickListener() {
							 @Override
							 public void onClick(View v) {
								 try {
									 if (cd.isConnectingToInternet()) {
										 new ADDtomyfev().execute(url_remove, UID, MID);
									 }else{
										 InternetError.showerro(getActivity());
									 }
								 }catch (Exception e){

								 }
							 }
						 });
		btfev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An expiry flag of "hide" blocks adding favourites before anything else is
				// checked.
				String isexpire = SaveSharedPreference.getIsexpire(getActivity());
				if (isexpire.equalsIgnoreCase("hide")){
					Toast.makeText(getActivity(),"Your account get Expire! Please Renew Your Account to continue this service !",Toast.LENGTH_SHORT).show();
				}else if (MID == null) {
					Toast.makeText(getActivity(),"loading data...",Toast.LENGTH_SHORT).show();
				}else{
					try {
						if (cd.isConnectingToInternet()) {
							new ADDtomyfev().execute(url_addfev, UID, MID);
						}else{
							InternetError.showerro(getActivity());
						}
					} catch (Exception e) {

					}

				}

			}
		});
		// Starts the page at the top; getcomments scrolls back again after the comment list has
		// expanded.
		src.scrollTo(0,0);
		return rootView;
	}
	@Override
	public void onResume() {
		super.onResume();
		// ProductViewTab.MID is shared by every product page, so a page shown again takes back its
		// own manufacturer from the product page opened on top of it.
		if (MID != null) {
			ProductViewTab.MID = MID;
		}
	}
	/**
	 * Shows the size chart layout in a full-width popup centred in the window that holds
	 * txtsizechart; its close button dismisses it.
	 */
	public void showsetwindow(){
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
		View customView = inflater.inflate(R.layout.sizechart,null);

		mPopupWindow = new PopupWindow(
				customView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);

		// Set an elevation value for popup window
		// Call requires API level 21
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
			mPopupWindow.setElevation(5.0f);
		}

		Button close = (Button)customView.findViewById(R.id.btclose);
		close.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				mPopupWindow.dismiss();
			}
		});

		mPopupWindow.showAtLocation(txtsizechart, Gravity.CENTER,0,0);
		// Focusability set after the popup is already showing only takes effect after update()
		// re-applies the popup's parameters, which is why the next call follows.
		mPopupWindow.setFocusable(true);
		mPopupWindow.update();
	}

	/**
	 * Fetches the product record for pid and fills the page; the progress layout inside the page
	 * acts as the spinner while it runs.
	 */
	private class getproduct extends AsyncTask<String, String, JSONObject> {
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("loading data...");
			pDialog.setCancelable(true);
			progress.setVisibility(View.VISIBLE);

		}

		@Override
		protected JSONObject doInBackground(String... args) {
			JSONParser jParser = new JSONParser();
			// Posts pid with an empty type to the product endpoint; a null result is caught in
			// onPostExecute.
			JSONObject json = jParser.getcompname(url, pid, "");
			return json;
		}

		// fills the product views with the fetched data
		@Override
		protected void onPostExecute(JSONObject json) {
			progress.setVisibility(View.GONE);

			try {

				// A null json (failed request) or a missing key lands in one of the catch blocks
				// below, which show an error message after the spinner is hidden.
				user = json.getJSONArray("getproduct");
				ArrayList<SetGetCat> results = new ArrayList<SetGetCat>();
				// Every pass writes to the same fields and views, so when the array holds several
				// records the last one decides what is shown.
				for (int i = 0; i < user.length(); i++) {
					JSONObject c = user.getJSONObject(i);
					SetGetCat it = new SetGetCat();
					recentcatnm = c.getString("cat");
					SaveSharedPreference.setSubCatNm(getActivity(),recentcatnm);
					txtnm.setText(recentcatnm);
					recentprice = c.getString("price");
					// The price gets the rupee sign prefix, so a price of "450" shows as "₹ 450".
					txtprice.setText("\u20B9 "+recentprice);
					txtmrp.setText("MRP \u20B9 "+c.getString("mrp")+" per pc");

					// Pushes the price line to ProductViewTab, for example "Price ₹ 450 per pc".
					ProductViewTab.setdata("Price \u20B9 "+recentprice+" per pc");
					recentpnm = c.getString("pname");


					txtpatternm.setText(""+recentpnm);
					getcolor = c.getString("color");
					getsize = c.getString("size");
					manufacturenm.setText(c.getString("manuname"));
					// The manufacturer id goes to three places: this fragment's MID for
					// favourites, the stored distributor id, and ProductViewTab's static MID,
					// which onResume restores.
					MID = c.getString("MID");
					SaveSharedPreference.setDistid(getActivity(),MID);
					ProductViewTab.MID = MID;
					mno = c.getString("mno");
					ProductViewTab.mno =mno;

					productdetails.setText((c.getString("disc")));
					companyName = c.getString("cmpnm");
					// Writes straight into StoreRating's static text view; if that view is not
					// there, the resulting exception reaches the generic catch and shows the error
					// toast.
					StoreRating.storenm.setText(companyName);
					SaveSharedPreference.setStorename(getActivity(), c.getString("cmpnm"));

					images = c.getString("img");
					path = c.getString("path");
					Moq = c.getString("moq");
					txtmoq.setText(Moq+" pcs");
					currentview.setText("Current Viewer : "+c.getString("viewcount"));
					ishide = c.getString("ishide");
					// A "yes" flag only recolours the call button in ProductViewTab. It
					// does not disable the button.
					if (ishide.equalsIgnoreCase("yes")){
						ProductViewTab.btcall.setBackgroundColor(Color.parseColor("#FFD78779"));
					}

				}

                // The favourite state can only be asked for once MID is known; a "show" reply to
                // url_check switches to the remove button. If the array was empty, MID may still
                // be null, and this call then throws into the generic catch below.
                if (!MID.isEmpty()) {
                    try {
                        new ADDtomyfev().execute(url_check, UID, MID);
                    } catch (Exception e) {

                    }
                }
				if (!images.isEmpty()) {
					setimages(images);
				}
				// An empty size string shows "Size : Assorted" in place of the table.
				if (getsize.isEmpty()||getsize.equals("")) {
					tb.setVisibility(View.GONE);
					TextView ttxt = (TextView) rootView.findViewById(R.id.txtsizeassort);
					ttxt.setVisibility(View.VISIBLE);
					ttxt.setText(Html.fromHtml("Size : <font color = \"#000000\">" + "Assorted" + "</font>"));
				}else {
					setsize(getsize);
				}
				// An empty colour string likewise shows "Colors : Assorted" and hides the colour
				// strip.
				if (!getcolor.isEmpty()){
					setcolor(getcolor);
				}else {
					txtcolor.setTypeface(txtcolor.getTypeface(), Typeface.NORMAL);
					txtcolor.setText(Html.fromHtml("Colors : <font color = \"#000000\">" + "Assorted" + "</font>"));
					coriedlorgedi.setVisibility(View.GONE);
				}


			} catch (JSONException e) {

				System.out.print("Error************************" + e);
				if (getActivity() != null) Toast.makeText(getActivity(), "Something went wrong try again! check your internet connection", Toast.LENGTH_LONG).show();
			}
			catch (Exception e){
				// Any non-JSON failure lands here, such as a null response or a null MID.
				progress.setVisibility(View.GONE);
				System.out.print("Error****************ring***********************" + e);
				if (getActivity() != null) Toast.makeText(getActivity(), "Something went wrong try again! check your internet connection", Toast.LENGTH_LONG).show();
			}
		}

	}

	/**
	 * Parses a size string such as "S-2/M-3/L-1", where each slash-separated entry is a size, a
	 * dash and a quantity. If the first entry has no dash, the header row is hidden and that first
	 * entry alone becomes one cell. For example, "Free Size" fills row2 with "Free Size", and any
	 * later entries are ignored.
	 */
	public void setsize(String s){
		String[] str1 = s.split("/");
		String[] kk = str1[0].split("-");
		if (kk.length==1){
			row.setVisibility(View.GONE);
			TextView ed = new TextView(getActivity());
			ed.setLayoutParams(new TableRow.LayoutParams(
					TableRow.LayoutParams.MATCH_PARENT,
					TableRow.LayoutParams.MATCH_PARENT));
			ed.setText(""+str1[0]);
			ed.setGravity(Gravity.CENTER);
			int sdk = Build.VERSION.SDK_INT;
			// setBackground exists only from Jelly Bean on, so older versions take the deprecated
			// setBackgroundDrawable call.
			if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
				ed.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderback));
			} else {
				ed.setBackground(getResources().getDrawable(R.drawable.borderback));
			}
			ed.setTextColor(Color.parseColor("#000000"));
			ed.setPadding(5,5,5,5);
			row2.addView(ed);
		}else {
			// Sizes and quantities are gathered as comma-joined strings and then split again, so
			// "S-2/M-3" becomes "S,M" and "2,3" and gives two columns. A later entry without a
			// dash makes ssarr[1] throw, and the exception reaches getproduct's catch.
			String size_o = "", size_qty = "";

			for (int i = 0; i < str1.length; i++) {
				String s1 = str1[i];
				String[] ssarr = s1.split("-");
				String a1 = ssarr[0];
				String b1 = ssarr[1];
				if (i == str1.length - 1) {
					size_o = size_o + a1;
					size_qty = size_qty + b1;
				} else {
					size_o = size_o + a1 + ",";
					size_qty = size_qty + b1 + ",";
				}
			}
			String[] str = size_o.split(",");
			String[] value = size_qty.split(",");

			// Each index adds a size cell to row and its quantity cell to row2, so the two rows
			// line up column by column.
			for (int i = 0; i < value.length; i++) {
				TextView tv = new TextView(getActivity());
				tv.setLayoutParams(new TableRow.LayoutParams(
						TableRow.LayoutParams.MATCH_PARENT,
						TableRow.LayoutParams.MATCH_PARENT));
				tv.setText(str[i]);
				tv.setGravity(Gravity.CENTER);
				tv.setTextSize(12);
				tv.setTextColor(android.graphics.Color.parseColor("#FF646363"));
				tv.setPadding(25, 10, 25, 10);
				int sdk = Build.VERSION.SDK_INT;
				if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
					tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderback));
				} else {
					tv.setBackground(getResources().getDrawable(R.drawable.borderback));
				}
				row.addView(tv);

				TextView ed = new TextView(getActivity());
				ed.setLayoutParams(new TableRow.LayoutParams(
						TableRow.LayoutParams.MATCH_PARENT,
						TableRow.LayoutParams.MATCH_PARENT));
				ed.setText(value[i]);
				ed.setTextSize(12);
				ed.setGravity(Gravity.CENTER);
				int sdk1 = Build.VERSION.SDK_INT;
				if (sdk1 < Build.VERSION_CODES.JELLY_BEAN) {
					ed.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderback));
				} else {
					ed.setBackground(getResources().getDrawable(R.drawable.borderback));
				}
				ed.setTextColor(android.graphics.Color.parseColor("#FF646363"));
				ed.setPadding(25, 10, 25, 10);
				row2.addView(ed);
			}
		}
	}


	/**
	 * Each slash-separated part becomes one colour swatch, so "#FF0000/#0000FF" gives two; the
	 * parts need to be strings that Color.parseColor accepts.
	 */
	public void setcolor(String c){
		String[] str = c.split("/");
		ArrayList<SetGetCat> result = new ArrayList<SetGetCat>();
		for (int i = 0; i < str.length; i++) {
			String cnm = str[i];
			SetGetCat ss = new SetGetCat();
			ss.setColornm(cnm);
			result.add(ss);
		}
		coriedlorgedi.setAdapter(new coloradapter(getActivity(),result));

	}
	/**
	 * URL of the image currently in the main view; the image's click listener opens it full
	 * screen.
	 */
	String imgurlname="";
	/**
	 * Splits the comma-separated file names and takes the first non-empty one as the main image,
	 * with spaces encoded as %20 and path in front. For example, path P and ",a b.jpg,c.jpg" give
	 * P followed by "a%20b.jpg".
	 */
	public void setimages(String c){
		String[] str = c.split(",");
		ArrayList<SetGetCat> result = new ArrayList<SetGetCat>();
		String s ="";
		for(int i=0;i<str.length;i++){
			if (!str[i].isEmpty()){
				s=path+str[i].replace(" ","%20");
				break;
			}
		}
		imgurlname = s;
		Picasso.with(getActivity()).load(s).into(img);

		// Records the product in the local recently-viewed table, and only when pid is not already
		// there. Above 10 rows, the row whose id getsingleid returns is deleted before the insert.
		// Database errors are swallowed, so the thumbnails below are still built.
		try {
			if (db.gettbcount() > 10) {
				int id = db.getsingleid();
				int is = db.isthere(pid);
				if (is==0) {
					db.deletereco(id);
					db.insertrecent(recentcatnm,pid,recentpnm,recentprice,s,"manu", UID);
				}
			} else {
				int is = db.isthere(pid);
				if (is==0) {
					db.insertrecent(recentcatnm,pid,recentpnm,recentprice,s,"manu", UID);
				}
			}
		}catch (Exception e){

		}
		// Every non-empty name, encoded the same way, becomes a thumbnail entry for the strip and
		// an entry in imglist.
		for (int i = 0; i < str.length; i++) {
			String cnm = str[i].replace(" ","%20");
			SetGetCat ss = new SetGetCat();
			CustomImage cs = new CustomImage();
			if (!cnm.isEmpty()) {
				ss.setProductimages(path + cnm);
				result.add(ss);

				cs.setUrl(path+cnm);
				imglist.add(cs);
			}
		}

		griedimg.setAdapter(new Imagesapadater(getActivity(),result));

	}
	/**
	 * Adapter for the horizontal thumbnail strip. Tapping a thumbnail loads its URL into the main
	 * image and sets imgurlname, so the full-screen view follows the choice.
	 */
	public class Imagesapadater extends RecyclerView.Adapter<Imagesapadater.SimpleViewHolder> {
		Context context;

		private ArrayList<SetGetCat> itemDetailsrrayList = null;

		public Imagesapadater(Context context, ArrayList<SetGetCat> collection) {
			this.context = context;
			itemDetailsrrayList = collection;

		}

		@Override
		public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(context).inflate(R.layout.distimgadapter, parent, false);
			return new SimpleViewHolder(view);
		}
		@Override
		public void onBindViewHolder(SimpleViewHolder holder, int position) {
			final SetGetCat newsItem = itemDetailsrrayList.get(position);
			if (newsItem != null) {
				String imgnm = newsItem.getProductimages();
				// Empty URLs are skipped because Picasso rejects an empty path.
				if (!imgnm.isEmpty()) {
					Picasso.with(getActivity()).load(imgnm).into(holder.imgview);
				}
				holder.imgview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Picasso.with(getActivity()).load(newsItem.getProductimages()).into(img);
						imgurlname = newsItem.getProductimages();
					}
				});
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public int getItemCount() {
			return itemDetailsrrayList.size();

		}

		public class SimpleViewHolder extends RecyclerView.ViewHolder {
			ImageView imgview;

			public SimpleViewHolder(View view) {
				super(view);
				imgview = (ImageView) view.findViewById(R.id.imgada);
			}
		}
	}
	/**
	 * Adapter for the colour swatches. Each cell's background is the parsed colour; a string that
	 * parseColor rejects is only logged, and that cell's background is left unchanged.
	 */
	public class coloradapter extends RecyclerView.Adapter<coloradapter.SimpleViewHolder> {
		Context context;

		private ArrayList<SetGetCat> itemDetailsrrayList = null;

		public coloradapter(Context context, ArrayList<SetGetCat> collection) {
			this.context = context;
			itemDetailsrrayList = collection;

		}

		@Override
		public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(context).inflate(R.layout.coloradapter, parent, false);
			return new SimpleViewHolder(view);
		}
		@Override
		public void onBindViewHolder(SimpleViewHolder holder, int position) {
			final SetGetCat newsItem = itemDetailsrrayList.get(position);
			if (newsItem != null) {
				String colornm = newsItem.getColornm();
				try {
					holder.ck.setBackgroundColor(Color.parseColor(colornm));
				}catch (Exception e){
					System.out.println(" product color"+e);
				}

			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public int getItemCount() {
			return itemDetailsrrayList.size();

		}

		public class SimpleViewHolder extends RecyclerView.ViewHolder {
			TextView ck;

			public SimpleViewHolder(View view) {
				super(view);
				ck = (TextView) view.findViewById(R.id.ckcolrnm);
			}
		}
	}
	/**
	 * Builds the text-entry dialog used for both comments and replies. urls picks the endpoint,
	 * strid is the product id or the comment id it is sent with, and txt is the title.
	 */
	public void comment(final String urls, final String  strid, final String  txt){
		LayoutInflater li = LayoutInflater.from(getActivity());
		View promptsView = li.inflate(R.layout.showcomment, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

		alertDialogBuilder.setView(promptsView);

		final EditText userInput = (EditText) promptsView
				.findViewById(R.id.editTextDialogUserInput);
		TextView txttitle = (TextView) promptsView.findViewById(R.id.txtcmttitle);
		txttitle.setText(txt);
		alertDialogBuilder
				.setCancelable(false)
				.setPositiveButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						})
				.setNegativeButton("Submit",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								try {
									String s = userInput.getText().toString();
									// Text that is empty or starts with whitespace is rejected, so
									// " hi" fails and "hi " passes. The field is cleared, but the
									// dialog still closes as its button was pressed.
									if (!userInput.getText().toString().isEmpty()&&!Character.isWhitespace(s.charAt(0))) {
										new ADDComments().execute(urls,strid, userInput.getText().toString(), UID);
									} else {
										Toast.makeText(getActivity(), "Enter valid Comment !", Toast.LENGTH_SHORT).show();
										userInput.setText("");
									}
								}catch (Exception e){

								}

							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

	}


	/**
	 * Posts a comment or reply. The parameters are endpoint, id, text and user id, in that order.
	 */
	private class ADDComments extends AsyncTask<String, String, String> {
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			//Show Progress Dialog
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("loading data...");
			pDialog.setIndeterminate(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... urls) {
			String s="";
			try {
				// An IO or JSON failure leaves s empty, and onPostExecute reports that as a
				// connection problem.
				s = HttpManager.addcomm(urls[0],urls[1], urls[2],urls[3],"","");
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return s;
		}

		@Override
		protected void onPostExecute(String result) {
			pDialog.dismiss();
			String str = result.trim();
			// "yes" reloads the whole comment list through a new getcomments; "no" asks for a
			// retry.
			if (str.equals("yes")) {
				Toast.makeText(getActivity(), "Your Comment Added !", Toast.LENGTH_LONG).show();
				try {
					new getcomments().execute();
				}catch (Exception e){

				}
			}else if(str.equals("no")){
				Toast.makeText(getActivity(), "try again !", Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(getActivity(), "Something went wrong try again! check your internet connection", Toast.LENGTH_LONG).show();
			}
		}



	}

	// Loads the product's comments into the list
	private class getcomments extends AsyncTask<String, String, JSONObject> {


		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected JSONObject doInBackground(String... args) {
			JSONParser jParser = new JSONParser();
			// The type "manu" is sent along with pid to the comment endpoint.
			JSONObject json = jParser.getcompname(url_cmtget, pid,"manu");
			return json;
		}

		//associating fetched data to lsitview
		@Override
		protected void onPostExecute(JSONObject json) {
			try {

				user = json.getJSONArray("comm");

				ArrayList<SetGetCat> results = new ArrayList<SetGetCat>();
				for (int i = 0; i < user.length(); i++) {
					JSONObject c = user.getJSONObject(i);
					SetGetCat it = new SetGetCat();
					it.setCmtby((c.getString("mcmtnm")));
					it.setCmt(c.getString("mcmt"));
					it.setCmttime(c.getString("mcmttm"));
					it.setCommentID(c.getString("id"));
					// The reply value holds HTML and is converted to styled text before it is
					// stored.
					it.setReplycmt(Html.fromHtml(c.getString("reply")));
					results.add(it);
					//adding the fetched values to arraylist

				}
				list.setAdapter(new commente_Adapter(getActivity(), results));
				// The expanded list grows the scroll content, so the page is returned to the top.
				src.scrollTo(0,0);
			} catch (JSONException e) {

				// Failures only log, so whatever list was set before stays on screen.
				System.out.print("Error************************" + e);
			}
			catch (Exception e){
				System.out.print("Error****************ring***********************" + e);
			}
		}
	}

	/**
	 * One task serves add, remove and status check, and the server's one-word reply picks the
	 * button state. "added" and "show" display the remove button, "deleted" displays the add
	 * button, and "notshow" leaves both as they are.
	 */
	private class ADDtomyfev extends AsyncTask<String, String, String> {
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("loading data...");
			pDialog.setIndeterminate(false);

		}

		@Override
		protected String doInBackground(String... urls) {
			String s = "";
			try {
				// Sends endpoint, user id and manufacturer id through HttpManager.Login. A failure
				// leaves s empty, which falls to the "Something went wrong" branch.
				s = HttpManager.Login(urls[0], urls[1], urls[2]);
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
				pDialog.dismiss();
				String str = result.trim();
				if (str.equals("added")) {
					Toast.makeText(getActivity(), "Added To Favorite !", Toast.LENGTH_LONG).show();
					btremofev.setVisibility(View.VISIBLE);
					btfev.setVisibility(View.GONE);

				} else if (str.equals("deleted")) {
					Toast.makeText(getActivity(), "Remove From Favorite!", Toast.LENGTH_LONG).show();
					btremofev.setVisibility(View.GONE);
					btfev.setVisibility(View.VISIBLE);


				} else if (str.equals("show")) {
					btremofev.setVisibility(View.VISIBLE);
					btfev.setVisibility(View.GONE);
				}else if (str.equals("notshow")){

				} else {
					Toast.makeText(getActivity(), "Something went wrong try again!", Toast.LENGTH_LONG).show();

				}
			}catch (Exception e){
				pDialog.dismiss();
			}

		}

	}
	/**
	 * ListView adapter for comments; it reuses row views through a ViewHolder stored as the row's
	 * tag.
	 */
	public class commente_Adapter extends BaseAdapter {
		String type;
		private ArrayList<SetGetCat> itemDetailsrrayList = null;
		String[] cmtby, cmttm, cmtreply;
		String rpcm="",rpnm="",rptm="";
		Context context;

		public commente_Adapter() {

		}

		public commente_Adapter(Context context,
								ArrayList<SetGetCat> collection) {
			this.context = context;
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

			ViewHolder holder;

			View row = convertView;

			// A row is inflated only when no recycled view is passed in; otherwise its holder is
			// read back from the tag.
			if (convertView == null) {
				row = LayoutInflater.from(context).inflate(
						R.layout.commentadapter, parent, false);
				System.out.println("Position*****************" + position);
				holder = new ViewHolder();

				holder.name = (TextView) row.findViewById(R.id.txtcmtnm);
				holder.cmt = (TextView) row.findViewById(R.id.txtcmt);
				holder.ttime = (TextView) row.findViewById(R.id.txtcmttime);

				holder.treply = (TextView) row.findViewById(R.id.cmtreply);
				holder.llreplay = (LinearLayout) row.findViewById(R.id.layaddreplay);

				holder.txtallrepl = (TextView) row.findViewById(R.id.txtallreplya);
				row.setTag(holder);
			} else {
				holder = (ViewHolder) row.getTag();
			}

			final SetGetCat newsItem = itemDetailsrrayList.get(position);
			if (newsItem != null) {

				holder.name.setText(newsItem.getCmtby());
				holder.cmt.setText(newsItem.getCmt());
				holder.ttime.setText(newsItem.getCmttime());

				// An empty reply clears the reply view's text.
				if (!newsItem.getReplycmt().equals("")) {
					holder.txtallrepl.setText(newsItem.getReplycmt());
				} else {
					holder.txtallrepl.setText("");
				}

			}
			// The listener is set again on every bind because rows are recycled. It opens the
			// reply dialog, which posts to url_cmt_sub with this row's comment id.
			holder.treply.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					comment(url_cmt_sub, newsItem.getCommentID(), "Enter Your Reply");
				}
			});

			return row;

		}

		private class ViewHolder {

			TextView name, treply,cmt,ttime,txtallrepl;
			LinearLayout llreplay ;
		}

	}

}
