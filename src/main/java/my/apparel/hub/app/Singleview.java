/*
 * Shows a single product's details in a Fragment, using data fetched from a server, and keeps the
 * manufacturer id, comments, favorite state and a local recent-items table in step with it.
 * onCreateView binds the views, reads the product id and name from shared preferences and, when
 * online, starts getproduct and getcomments in parallel. getproduct's result fills the text views,
 * publishes MID and mno to ProductViewTab and preferences, then starts a favorite check and calls
 * setimages, setsize and setcolor. Comments go through the comment dialog to ADDComments, which
 * reloads getcomments on success. MID stays null until getproduct finishes, and the favorite
 * handlers depend on that.
 */
package my.apparel.hub.app;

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

import my.apparel.hub.app.Database.DBconnection;
import my.apparel.hub.app.Database.HttpManager;
import my.apparel.hub.app.Database.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Singleview extends Fragment {
    View rootView;
    TextView txtmrp, txtpatternm, txtprice, txtnm, productdetails, manufacturenm;
    TableLayout tb;
    ImageButton btcom, btfev, btremofev;
    ImageView img;
    LinearLayout progress;
    TextView txtmoq, currentview, txtcolor, txtsizechart;
    /**
     * Shared by getproduct and getcomments, which run at the same time, so it holds whichever
     * array was parsed last.
     */
    JSONArray user;
    RecyclerView griedimg;
    HorizontalGridView coriedlorgedi;
    /**
     * URL prefix from the product response; setimages joins it to each image file name.
     */
    String pronm, mno, pid, path;
    ExpandableHeightListView list;
    ScrollView src;
    DBconnection db;
    /**
     * Filled by setimages with one CustomImage per non-empty image name and never cleared, so
     * repeated calls add to it.
     */
    ArrayList<CustomImage> imglist;
    TableRow row, row2;
    String getcolor, getsize, getsizeqty;
    String recentcatnm, recentpnm, recentprice, images;
    /**
     * Static, so the last loaded company name survives a new instance of this fragment.
     */
    static String companyName = "";
    /**
     * Plain factory with no arguments; the product to show comes from shared preferences, not from
     * fragment arguments.
     */
    public static final Singleview newInstance() {
        Singleview f = new Singleview();
        return f;
    }

    /**
     * URL of the image now in the main ImageView. It is empty until setimages runs and is changed
     * by gallery taps, so the full-screen view opens whichever image is showing.
     */
    String imgurlname = "";
    /**
     * MID is null until getproduct parses the response; the favorite handlers check or rely on
     * this.
     */
    String UID, MID;
    ConnectionDetector cd;
    /**
     * Endpoint for the product details; the favorite endpoints below all go through ADDtomyfev and
     * differ only in the URL passed.
     */
    String url = "https://www.retail-portal.example/Mobileapp/Retailter/getmanusingleprodetails.php";
    String url_addfev = "https://www.retail-portal.example/Mobileapp/Retailter/addManufevorite.php";
    String url_remove = "https://www.retail-portal.example/Mobileapp/Retailter/removeManufromfevorite.php";
    String url_check = "https://www.retail-portal.example/Mobileapp/Retailter/isManuFevorite.php";

    /**
     * url_cmt posts a top-level comment keyed by product id, and url_cmt_sub posts a reply keyed
     * by comment id; both go through the comment dialog.
     */
    String url_cmt = "https://www.retail-portal.example/Mobileapp/Retailter/addComment.php";
    String url_cmt_sub = "https://www.retail-portal.example/Mobileapp/Retailter/addreplyComment.php";
    String url_cmtget = "https://www.retail-portal.example/Mobileapp/Retailter/showComment.php";
    /**
     * Static minimum order quantity, written from the "moq" field and shown with a " pcs" suffix.
     */
    static String Moq = "";
    PopupWindow mPopupWindow;
    String addorexit = "";
    String cat;
    /**
     * Static flag copied from the "ishide" field; "yes" tints ProductViewTab's add-to-cart button.
     */
    static String ishide = "no";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.activity_singleview,
                container, false);

        db = new DBconnection(getActivity());
        cd = new ConnectionDetector(getActivity());
        imglist = new ArrayList<CustomImage>();
        txtmrp = (TextView) rootView.findViewById(R.id.txtpromrp);
        src = (ScrollView) rootView.findViewById(R.id.singleproscrolview);
        txtpatternm = (TextView) rootView.findViewById(R.id.txtset);
        txtmoq = (TextView) rootView.findViewById(R.id.txtmoq);
        productdetails = (TextView) rootView.findViewById(R.id.txtppdisc);
        txtnm = (TextView) rootView.findViewById(R.id.txtpronm);
        // User id sent with every favorite and comment request.
        UID = SaveSharedPreference.getUserId(getActivity());
        manufacturenm = (TextView) rootView.findViewById(R.id.txtmanuname1);
        progress = (LinearLayout) rootView.findViewById(R.id.singleprogresss);
        btcom = (ImageButton) rootView.findViewById(R.id.btshowcmt);
        txtprice = (TextView) rootView.findViewById(R.id.txtproprice);
        coriedlorgedi = (HorizontalGridView) rootView.findViewById(R.id.coriedlorgeditmanu);
        griedimg = (RecyclerView) rootView.findViewById(R.id.productimggriedmanu);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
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
        // The remove button stays hidden until ADDtomyfev gets "added" or "show" from the server.
        btremofev.setVisibility(View.GONE);

        // Opens the full-screen viewer with the current imgurlname. Any exception, such as a
        // detached fragment, is ignored and nothing opens.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    Intent inthrsc = new Intent(getActivity(), FullImageView.class);
                    inthrsc.putExtra("url", imgurlname);
                    startActivity(inthrsc);
                } catch (Exception e) {

                }
            }
        });

        // The product id keys both server requests and the recent-items check in setimages.
        pronm = SaveSharedPreference.getProductName(getActivity());
        pid = SaveSharedPreference.getProductId(getActivity());


        txtnm.setText(pronm);
        // Distid is cleared here and set to MID when getproduct finishes, so until then anything
        // reading it gets an empty value.
        SaveSharedPreference.setDistid(getActivity(), "");

        txtsizechart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showsetwindow();
            }

        });

        // Needs a live connection; otherwise only the shared error dialog appears.
        btcom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (cd.isConnectingToInternet()) {
                    comment(url_cmt, pid, "Enter Your Comment");
                } else {
                    InternetError.showerro(getActivity());
                }
            }
        });

        // Both tasks start at once and can finish in either order. Each writes its own views but
        // both assign user.
        if (cd.isConnectingToInternet()) {
            try {
                new getproduct().execute();
            } catch (Exception e) {

            }
            try {
                new getcomments().execute();
            } catch (Exception e) {

            }
        } else {
            InternetError.showerro(getActivity());
        }

        // The remove button only becomes visible from an ADDtomyfev result, and those tasks start
        // only after MID is set, so MID is filled by the time this runs.
        btremofev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {

                    if (cd.isConnectingToInternet()) {
                        new ADDtomyfev().execute(url_remove, UID, MID);
                    } else {
                        InternetError.showerro(getActivity());
                    }
                } catch (Exception e) {

                }
            }
        });
        // Checks run in order: an expired account blocks the action first, then a null MID
        // (product not loaded yet), then the connection.
        btfev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (SaveSharedPreference.getIsexpire(getActivity()).equalsIgnoreCase("hide")) {
                    Toast.makeText(getActivity(), "Your account get Expire! Please Renew Your Account to continue this service !", Toast.LENGTH_SHORT).show();
                } else if (MID == null) {
                    Toast.makeText(getActivity(), "loading data...", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        if (cd.isConnectingToInternet()) {
                            new ADDtomyfev().execute(url_addfev, UID, MID);
                        } else {
                            InternetError.showerro(getActivity());
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });

        // Puts the scroll view back at the top; getcomments does the same after the list grows,
        // because the list can change the content height.
        src.scrollTo(0, 0);
        return rootView;
    }

    /**
     * Shows the size-chart layout in a full-width popup centred in the window; txtsizechart only
     * supplies the window token.
     */
    public void showsetwindow() {
        LayoutInflater inflater = (LayoutInflater)
                getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);

        View customView = inflater.inflate(R.layout.sizechart, null);


        mPopupWindow = new PopupWindow(
                customView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );


        // setElevation exists only from API 21, so older devices show the popup without a shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mPopupWindow.setElevation(5.0f);
        }


        Button close = (Button) customView.findViewById(R.id.btclose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss the popup window
                mPopupWindow.dismiss();
            }
        });
        // Focusable is set after showing, and update() applies that change to the popup already on
        // screen.
        mPopupWindow.showAtLocation(txtsizechart, Gravity.CENTER, 0, 0);
        mPopupWindow.setFocusable(true);
        mPopupWindow.update();

    }

    /**
     * One dialog serves both new comments and replies. urls picks the endpoint, strid is the
     * product id or the comment id, and txt is the title shown.
     */
    public void comment(final String urls, final String strid, String txt) {
        LayoutInflater li = LayoutInflater.from(getActivity());
        View promptsView = li.inflate(R.layout.showcomment, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                getActivity());
        alertDialogBuilder.setView(promptsView);
        final EditText userInput = (EditText) promptsView
                .findViewById(R.id.editTextDialogUserInput);

        TextView txttitle = (TextView) promptsView.findViewById(R.id.txtcmttitle);
        txttitle.setText(txt);
        // set dialog message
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
                                    // Rejects empty text or text starting with whitespace. For
                                    // example, " hi" is rejected while "hi " is sent. The
                                    // AlertDialog closes after either button, so after a rejection
                                    // the user has to open it again.
                                    if (userInput.getText().toString().isEmpty() || Character.isWhitespace(s.charAt(0))) {
                                        Toast.makeText(getActivity(), "Enter valid Comment !", Toast.LENGTH_SHORT).show();
                                        userInput.setText("");
                                    } else {
                                        // Arguments go in order: endpoint, product or comment id,
                                        // comment text, user id.
                                        new ADDComments().execute(urls, strid, userInput.getText().toString(), UID);
                                    }
                                } catch (Exception e) {

                                }

                            }

                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Posts a comment or reply. The server answers with plain text, where "yes" means stored and
     * "no" means refused.
     */
    private class ADDComments extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            String xml = "";
            try {
                // On an IO or JSON failure xml stays "", which falls through to the generic error
                // toast in onPostExecute.
                xml = HttpManager.addcomm(args[0], args[1], args[2], args[3], "", "");
            } catch (IOException e) {

                e.printStackTrace();
            } catch (JSONException e) {

                e.printStackTrace();
            }

            return xml;
        }

        @Override
        protected void onPostExecute(String a) {
            pDialog.dismiss();
            // Trimming lets "yes" match even with surrounding whitespace or newlines in the body.
            String k = a.trim();
            if (k.equals("yes")) {
                Toast.makeText(getActivity(), "Your Comment Added !", Toast.LENGTH_LONG).show();
                try {
                    // Reloading the comments makes the new comment or reply appear in the list.
                    new getcomments().execute();
                } catch (Exception e) {

                }

            } else if (k.equals("no")) {
                Toast.makeText(getActivity(), "try again !", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "Something went wrong try again! check your internet connection", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * One task handles add, remove and check for favorites, chosen by the URL in args[0]. The
     * response word decides which of the two favorite buttons is visible.
     */
    private class ADDtomyfev extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("loading data...");
            // The dialog is configured but not shown, so these requests run without a visible
            // dialog.
            pDialog.setIndeterminate(false);
        }

        @Override
        protected String doInBackground(String... args) {
            String xml = "";
            try {
                // Sends endpoint, UID and MID and returns the response body as a string.
                xml = HttpManager.Login(args[0], args[1], args[2]);
            } catch (IOException e) {

                e.printStackTrace();
            } catch (JSONException e) {

                e.printStackTrace();
            }

            return xml;
        }

        @Override
        protected void onPostExecute(String a) {
            try {

                pDialog.dismiss();
                String k = a.trim();
                // "added" and "show" leave only the remove button visible, and "deleted" leaves
                // only the add button. "notshow" (not a favorite) keeps the starting state of add
                // visible and remove hidden. Any other text, including "" after a failure, shows
                // an error toast.
                if (k.equals("added")) {
                    Toast.makeText(getActivity(), "Added To Favorite !", Toast.LENGTH_LONG).show();
                    btremofev.setVisibility(View.VISIBLE);
                    btfev.setVisibility(View.GONE);
                } else if (k.equals("deleted")) {
                    Toast.makeText(getActivity(), "Remove From Favorite!", Toast.LENGTH_LONG).show();
                    btremofev.setVisibility(View.GONE);
                    btfev.setVisibility(View.VISIBLE);
                } else if (k.equals("show")) {
                    btremofev.setVisibility(View.VISIBLE);
                    btfev.setVisibility(View.GONE);
                } else if (k.equals("notshow")) {

                } else {
                    Toast.makeText(getActivity(), "Something went wrong try again!", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                pDialog.dismiss();
            }

        }
    }

    /**
     * Loads the product record for pid and pushes its fields into this screen, ProductViewTab,
     * StoreRating and shared preferences.
     */
    private class getproduct extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("loading data...");
            pDialog.setCancelable(true);
            // The inline progress layout is used instead of the dialog, which is built but not
            // shown.
            progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected JSONObject doInBackground(String... args) {

            JSONParser jParser = new JSONParser();

            // The third argument is "" here, while getcomments passes "manu" to the same parser
            // method.
            JSONObject json = jParser.getcompname(url, pid, "");

            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            progress.setVisibility(View.GONE);
            try {
                // Each array entry overwrites the same fields and views, so if the server sends
                // several entries the last one wins.
                user = json.getJSONArray("getproduct");
                ArrayList<SetGetCat> results = new ArrayList<SetGetCat>();
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    SetGetCat it = new SetGetCat();
                    recentcatnm = c.getString("cat");
                    SaveSharedPreference.setSubCatNm(getActivity(), recentcatnm);
                    txtnm.setText(recentcatnm);
                    recentprice = c.getString("price");
                    txtprice.setText("₹ " + recentprice);
                    txtmrp.setText("MRP ₹ " + c.getString("mrp") + " per pc");
                    // ProductViewTab receives the price line and, through static fields, MID and
                    // mno for its own buttons.
                    ProductViewTab.setdata("Price ₹ " + recentprice + " per pc");
                    recentpnm = c.getString("pname");
                    txtpatternm.setText("" + recentpnm);
                    getcolor = c.getString("color");
                    getsize = c.getString("size");
                    manufacturenm.setText(c.getString("manuname"));
                    MID = c.getString("MID");
                    // Pairs with the clearing in onCreateView, so Distid now holds this product's
                    // manufacturer id.
                    SaveSharedPreference.setDistid(getActivity(), MID);
                    ProductViewTab.MID = MID;
                    mno = c.getString("mno");
                    ProductViewTab.mno = mno;
                    productdetails.setText(c.getString("disc"));
                    companyName = c.getString("cmpnm");
                    StoreRating.storenm.setText(companyName);
                    SaveSharedPreference.setStorename(getActivity(), c.getString("cmpnm"));
                    images = c.getString("img");
                    path = c.getString("path");
                    Moq = c.getString("moq");
                    txtmoq.setText(Moq + " pcs");
                    currentview.setText("Current Viewer : " + c.getString("viewcount"));
                    ishide = c.getString("ishide");
                    if (ishide.equalsIgnoreCase("yes")) {
                        ProductViewTab.btaddcart.setBackgroundColor(Color.parseColor("#FFD78779"));
                    }
                }
                // If the array is empty, MID is still null and this call throws. The generic catch
                // below then ends the method, so images, sizes and colors are left unset.
                if (!MID.isEmpty()) {
                    try {
                        // Starts the favorite check; a "show" answer switches the buttons to the
                        // remove state.
                        new ADDtomyfev().execute(url_check, UID, MID);
                    } catch (Exception e) {

                    }
                }

                // setimages also writes the recent-items row, so it needs recentcatnm, recentpnm
                // and recentprice, which the loop above sets.
                if (!images.isEmpty()) {
                    setimages(images);
                }
                // An empty size string hides the size table and shows a single "Assorted" label.
                if (!getsize.isEmpty() && !getsize.equals("")) {
                    setsize(getsize);
                } else {
                    tb.setVisibility(View.GONE);
                    TextView ttxt = (TextView) rootView.findViewById(R.id.txtsizeassort);
                    ttxt.setVisibility(View.VISIBLE);
                    ttxt.setText(Html.fromHtml("Size : <font color = \"#000000\">Assorted</font>"));
                }
                // An empty color string hides the swatch row and shows "Assorted" as plain,
                // non-bold text.
                if (!getcolor.isEmpty()) {
                    setcolor(getcolor);
                } else {
                    txtcolor.setTypeface(txtcolor.getTypeface(), Typeface.NORMAL);
                    txtcolor.setText(Html.fromHtml("Colors : <font color = \"#000000\">Assorted</font>"));
                    coriedlorgedi.setVisibility(View.GONE);
                }

            } catch (JSONException e) {

                System.out.print("Error************************" + e);
            } catch (Exception e) {
                progress.setVisibility(View.GONE);
                System.out.print("Error****************ring***********************" + e);
            }
        }
    }

    // Size string is either a single label, or "size-qty" pairs separated by '/'
    public void setsize(String s) {
        // Example: "S-2/M-3/L-1" becomes size_o "S,M,L" and size_qty "2,3,1", giving three header
        // cells S, M, L above the quantities 2, 3, 1. With "Free", the first part has no '-', so
        // the header row is hidden and row2 shows "Free" alone.
        String size_o = "", size_qty = "";
        String[] str1 = s.split("/");
        // Only the first part decides the layout. A later part without '-' makes ssarr[1] throw,
        // and the exception goes up to getproduct's catch.
        String[] kk = str1[0].split("-");
        if (kk.length == 1) {
            row.setVisibility(View.GONE);
            TextView ed = new TextView(getActivity());
            ed.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.MATCH_PARENT));

            ed.setText(str1[0]);
            ed.setGravity(Gravity.CENTER);
            // setBackground exists only from API 16, so older versions use setBackgroundDrawable.
            if (android.os.Build.VERSION.SDK_INT < 16) {
                ed.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderback));
            } else {
                ed.setBackground(getResources().getDrawable(R.drawable.borderback));
            }
            ed.setTextColor(Color.parseColor("#000000"));
            ed.setPadding(5, 5, 5, 5);
            row2.addView(ed);
        } else {
            for (int i = 0; i < str1.length; i++) {
                String ss = str1[i];
                String ssarr[] = ss.split("-");
                String a1 = ssarr[0];
                String b1 = ssarr[1];
                if (i == str1.length - 1) {
                    size_o += a1;
                    size_qty += b1;
                } else {
                    size_o += a1 + ",";
                    size_qty += b1 + ",";
                }
            }
            // The pairs are joined with commas and then split again, so a label that itself
            // contains a comma would move the columns out of line.
            String[] str = size_o.split(",");
            String[] value = size_qty.split(",");
            // The loop runs over the quantities and indexes the labels with the same i, so each
            // header cell sits above its quantity.
            for (int i = 0; i < value.length; i++) {
                TextView tv = new TextView(getActivity());
                tv.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.MATCH_PARENT));
                tv.setText(str[i]);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(12);
                tv.setTextColor(Color.parseColor("#FF646363"));
                tv.setPadding(25, 10, 25, 10);
                if (android.os.Build.VERSION.SDK_INT < 16) {
                    tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderback));
                } else {
                    tv.setBackground(getResources().getDrawable(R.drawable.borderback));
                }

                row.addView(tv);
                // row2 values

                TextView ed = new TextView(getActivity());
                ed.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.MATCH_PARENT));
                ed.setText(value[i]);
                ed.setTextSize(12);
                ed.setGravity(Gravity.CENTER);
                if (android.os.Build.VERSION.SDK_INT < 16) {
                    ed.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderback));
                } else {
                    ed.setBackground(getResources().getDrawable(R.drawable.borderback));
                }
                ed.setTextColor(Color.parseColor("#FF646363"));
                ed.setPadding(25, 10, 25, 10);
                row2.addView(ed);
            }
        }
    }

    /**
     * List adapter for the comments list. Rows are recycled through a ViewHolder kept in the row
     * tag, and each row's reply link opens the comment dialog for that comment.
     */
    public class commente_Adapter extends BaseAdapter {
        String cmtby[], cmtreply[], cmttm[];

        String type;
        String rpcm = "", rpnm = "", rptm = "";

        private ArrayList<SetGetCat> itemDetailsrrayList = null;

        Context context;

        /**
         * Leaves the item list null, so getCount would throw; the list only works with the
         * two-argument constructor.
         */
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
        public View getView(final int position, View row, ViewGroup parent) {

            ViewHolder holder = null;
            // A new layout is inflated only when the list gives no recycled row. Otherwise the
            // holder stored in the tag is reused, saving the findViewById lookups.
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.commentadapter, parent, false);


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
            // The item is looked up again on every call because a recycled row may have shown a
            // different comment before.
            final SetGetCat newsItem = (SetGetCat) itemDetailsrrayList.get(position);

            if (newsItem != null) {

                holder.name.setText(newsItem.getCmtby());
                holder.cmt.setText(newsItem.getCmt());
                holder.ttime.setText(newsItem.getCmttime());
                // The reply text is cleared when it is empty. getReplycmt must not return
                // null, or this equals call throws.
                if (!newsItem.getReplycmt().equals("")) {
                    holder.txtallrepl.setText(newsItem.getReplycmt());
                } else {
                    holder.txtallrepl.setText("");
                }

            }
            // The listener is set again on each bind so a recycled row replies to the comment it
            // shows now, using that comment's id with the reply endpoint.
            holder.treply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    comment(url_cmt_sub, newsItem.getCommentID(), "Enter Your Reply");

                }
            });

            return row;
        }

        private class ViewHolder {

            TextView name, cmt, ttime, treply, txtallrepl;
            LinearLayout llreplay;


        }
    }

    /**
     * Fetches the comments for pid and replaces the list adapter with a new one. No progress
     * indicator is shown.
     */
    private class getcomments extends AsyncTask<String, String, JSONObject> {

        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected JSONObject doInBackground(String... args) {

            JSONParser jParser = new JSONParser();

            JSONObject json = jParser.getcompname(url_cmtget, pid, "manu");

            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            try {
                user = json.getJSONArray("comm");
                ArrayList<SetGetCat> results = new ArrayList<SetGetCat>();
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    SetGetCat it = new SetGetCat();

                    it.setCmtby(c.getString("mcmtnm"));
                    it.setCmt(c.getString("mcmt"));
                    it.setCmttime(c.getString("mcmttm"));
                    it.setCommentID(c.getString("id"));
                    // The reply field is HTML and is turned into styled text before storing.
                    it.setReplycmt(Html.fromHtml(c.getString("reply")));
                    results.add(it);
                }
                // A new adapter replaces the old one, so after a new comment the whole list is
                // rebuilt from the fresh response.
                list.setAdapter(new commente_Adapter(getActivity(), results));
                src.scrollTo(0, 0);
            } catch (JSONException e) {

                System.out.print("Error************************" + e);
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
            }
        }

    }

    /**
     * Splits a '/'-separated list into one swatch each; for example, "#FF0000/#00FF00" gives two
     * swatches.
     */
    public void setcolor(String c) {
        String str[] = c.split("/");
        ArrayList<SetGetCat> result = new ArrayList<SetGetCat>();
        for (int i = 0; i < str.length; i++) {
            String cnm = str[i];
            SetGetCat ss = new SetGetCat();
            ss.setColornm(cnm);
            result.add(ss);
        }
        coriedlorgedi.setAdapter(new coloradapter(getActivity(), result));
    }

    /**
     * Horizontal swatch adapter; each cell's background is painted with the color string of its
     * item.
     */
    public class coloradapter extends RecyclerView.Adapter<coloradapter.SimpleViewHolder> {
        private ArrayList<SetGetCat> itemDetailsrrayList = null;
        Context context;

        public coloradapter(Context context, ArrayList<SetGetCat> collection) {
            this.context = context;
            itemDetailsrrayList = collection;
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

            //Get LayoutInflater from context
            LayoutInflater layoutInflater = LayoutInflater.from(context);

            //Inflate the layout using the layoutInflater
            View view = layoutInflater.inflate(R.layout.coloradapter, viewGroup, false);

            //create a new SimpleViewHolder to hold the view
            SimpleViewHolder viewHolder = new SimpleViewHolder(view);

            //return the created ViewHolder
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(SimpleViewHolder viewHolder, int position) {
            final SetGetCat newsItem = (SetGetCat) itemDetailsrrayList.get(position);
            if (newsItem != null) {
                String colornm = newsItem.getColornm();
                try {
                    // Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB and some color
                    // names. Any other text throws, and that cell keeps its layout background.
                    viewHolder.ck.setBackgroundColor(Color.parseColor(colornm));
                } catch (Exception e) {
                    System.out.println(" product color" + e);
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
            public SimpleViewHolder(View itemView) {
                super(itemView);
                ck = (TextView) itemView.findViewById(R.id.ckcolrnm);
            }
        }
    }

    /**
     * Takes a comma-separated list of file names relative to path. For example, path "P/" with ",a
     * b.jpg,c.jpg" gives the main image "P/a%20b.jpg" and two gallery items. Only spaces are
     * encoded.
     */
    public void setimages(String c) {
        String str[] = c.split(",");
        ArrayList<SetGetCat> result = new ArrayList<SetGetCat>();
        String s = "";
        // The first non-empty name becomes the main image; if all names are empty, s stays "" and
        // that is what gets loaded and stored.
        for (int i = 0; i < str.length; i++) {
            if (!str[i].isEmpty()) {
                s = path + str[i].replace(" ", "%20");
                break;
            }
        }
        imgurlname = s;
        Picasso.with(getActivity())
                .load(s)
                .into(img);

        // Keeps a capped recent-items table. When it has more than 10 rows and pid isn't already
        // stored, the row whose id getsingleid returns is deleted before the insert. For example,
        // with 11 rows a new product swaps one row and the count stays 11. Database errors are
        // ignored.
        try {
            if (db.gettbcount() > 10) {
                int id = db.getsingleid();
                int is = db.isthere(pid);
                if (is == 0) {
                    db.deletereco(id);
                    // The row stores the category, name, price and main image URL from getproduct,
                    // tagged "manu" and the user id.
                    db.insertrecent(recentcatnm, pid, recentpnm, recentprice, s, "manu", UID);
                }
            } else {

                int is = db.isthere(pid);
                if (is == 0) {
                    db.insertrecent(recentcatnm, pid, recentpnm, recentprice, s, "manu", UID);
                }
            }
        } catch (Exception e) {

        }

        // Empty names are skipped, so the gallery and imglist hold only real URLs, in the same
        // order as the server list.
        for (int i = 0; i < str.length; i++) {
            String cnm = str[i].replace(" ", "%20");
            SetGetCat ss = new SetGetCat();
            CustomImage cs = new CustomImage();
            if (!cnm.isEmpty()) {
                ss.setProductimages(path + cnm);
                result.add(ss);

                cs.setUrl(path + cnm);
                imglist.add(cs);
            }
        }
        griedimg.setAdapter(new Imagesapadater(getActivity(), result));
    }

    /**
     * Thumbnail gallery. Tapping a thumbnail loads it into the main image and updates imgurlname
     * so the full-screen viewer follows.
     */
    public class Imagesapadater extends RecyclerView.Adapter<Imagesapadater.SimpleViewHolder> {
        private ArrayList<SetGetCat> itemDetailsrrayList = null;
        Context context;

        public Imagesapadater(Context context, ArrayList<SetGetCat> collection) {
            this.context = context;
            itemDetailsrrayList = collection;
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            //Get LayoutInflater from context
            LayoutInflater layoutInflater = LayoutInflater.from(context);

            //Inflate the layout using the layoutInflater
            View view = layoutInflater.inflate(R.layout.distimgadapter, viewGroup, false);

            //create a new SimpleViewHolder to hold the view
            SimpleViewHolder viewHolder = new SimpleViewHolder(view);

            //return the created ViewHolder
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final SimpleViewHolder viewHolder, int position) {
            final SetGetCat newsItem = (SetGetCat) itemDetailsrrayList.get(position);
            if (newsItem != null) {

                String imgnm = newsItem.getProductimages();
                // setimages already drops empty names, so this check only matters if other code
                // fills the adapter.
                if (!imgnm.isEmpty()) {
                    Picasso.with(getActivity())
                            .load(imgnm)
                            .into(viewHolder.imgview);

                }
                viewHolder.imgview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The tap reloads from the item's URL rather than copying the thumbnail's
                        // drawable, so the main view gets its own load.
                        Picasso.with(getActivity())
                                .load(newsItem.getProductimages())
                                .into(img);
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

            public SimpleViewHolder(View itemView) {
                super(itemView);
                imgview = (ImageView) itemView.findViewById(R.id.imgada);

            }
        }
    }
}
