/*
 * Shows the signed-in manufacturer's franchise entries in a list fetched from a web service, and
 * lets each row be deleted or opened for editing. onCreateView reads the stored user id into MID,
 * then runs getdistship, which posts MID, turns the "dist" JSON array into setgetproductManu items
 * and hands them to a new distshipAdapter. A row's delete button goes through dialogBox to
 * Httpdeleteproduct, which reruns getdistship when the server answers "yes". The add and edit
 * screens are started with request code 333, and onActivityResult reloads the list when they
 * return "load" in the "result" extra.
 */
package my.apparel.hub.app.Manufacture;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import my.apparel.hub.app.ConnectionDetector;
import my.apparel.hub.app.Database.HttpManagerManu;
import my.apparel.hub.app.Database.JSONParserManu;
import my.apparel.hub.app.Database.SaveSharedPreferenceManu;
import my.apparel.hub.app.InternetError;
import my.apparel.hub.app.NoRecord;
import my.apparel.hub.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FranchiseManu extends Fragment {
    ListView list;
    View rootView;
    /**
     * Holds the user id read in onCreateView; both the list request and the delete request send
     * it, so neither task should run before onCreateView has set it.
     */
    String MID = "";
    distshipAdapter adapter;
    /**
     * Replaced by a new list on each successful load, and the adapter built in that load wraps
     * this same list.
     */
    ArrayList<setgetproductManu> result;
    FloatingActionButton btadd;
    String url = "https://www.service-host.example/Mobileapp/Manufacture/getFranchise.php";
    String url_del = "https://www.service-host.example/Mobileapp/Manufacture/deletefranchise.php";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_franchise_manu, container, false);
        btadd = (FloatingActionButton) rootView.findViewById(R.id.fabfranch);
        list = (ListView) rootView.findViewById(R.id.listViewfranch);
        // Read before any request starts, because getdistship and the delete task both take the id
        // from this field rather than from preferences.
        MID = SaveSharedPreferenceManu.getUserId(getActivity());
        btadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent ii = new Intent(getActivity(), AddFranchiseManu.class);
                // Request code 333 is shared with the edit button in the adapter, so
                // onActivityResult treats a return from either screen the same way.
                startActivityForResult(ii, 333);
            }
        });
        // The load starts only when ConnectionDetector reports a connection; otherwise the shared
        // error display is shown and the list stays empty.
        try {
            ConnectionDetector cd = new ConnectionDetector(getActivity());
            if (cd.isConnectingToInternet()) {
                //load franchise list
                new getdistship().execute();
            } else {
                //internet connection error
                InternetError.showerro(getActivity());
            }
        } catch (Exception e) {
        }
        return rootView;
    }

    ////////////////////////get all item details////////////////////
    private class getdistship extends AsyncTask<String, String, JSONObject> {
        /**
         * Shown in onPreExecute and cancelable by the user, so the load can finish after the
         * dialog has already been dismissed.
         */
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
            // getcompname posts to the list address with MID, and the JSONObject it returns is
            // passed unchanged to onPostExecute.
            JSONParserManu jParser = new JSONParserManu();
            // Getting JSON from URL
            JSONObject json = jParser.getcompname(url, MID);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // Dismissed before parsing so the dialog closes whether parsing succeeds or fails.
            pDialog.dismiss();
            try {

                // Every entry in "dist" must carry all eleven keys read below; getString throws
                // JSONException if any key is missing, which abandons the whole load and shows the
                // toast instead of a partial list.
                JSONArray user = json.getJSONArray("dist");
                result = new ArrayList<setgetproductManu>();
                for (int i = 0; i < user.length(); i++) {

                    JSONObject c = user.getJSONObject(i);
                    setgetproductManu it = new setgetproductManu();
                    it.setCatname(c.getString("cat"));
                    it.setBname(c.getString("bnm"));
                    it.setLocation(c.getString("loc"));
                    it.setCost(c.getString("cost"));
                    it.setProfit(c.getString("profit"));
                    it.setTurnOver(c.getString("turn"));
                    it.setDesc(c.getString("desc"));
                    it.setWebsite(c.getString("web"));
                    it.setDocfile(c.getString("doc"));
                    // The "id" value is stored as the ship id, which the row's delete and edit
                    // buttons later send to identify this entry.
                    it.setShipId(c.getString("id"));
                    it.setOrderDate(c.getString("dt"));
                    result.add(it);

                }
                // A new adapter is built on every load rather than refreshing the old one, so any
                // filter applied earlier is dropped.
                adapter = new distshipAdapter(getActivity(), result);
                list.setAdapter(adapter);
                // An empty "dist" array still installs an empty adapter, clearing earlier rows,
                // and then shows the no-record notice.
                if (result.isEmpty()) {
                    NoRecord.show(getActivity());
                }

            } catch (JSONException e) {

                System.out.print("Error************************" + e);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "something went wrong try again !", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "something went wrong try again !", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    ////////////////////////////delete data form system/////////////////////////////////////////////
    /////////////////main dailog excuted here ///////////////////////////

    public void dialogBox(final String pid) {
        // Asks for confirmation before deleting the entry with id pid. The positive button is
        // labelled "Cancel" and only closes the dialog; the negative button labelled "Delete"
        // starts the delete task with the delete address, MID and the trimmed id in that order,
        // which is the order Httpdeleteproduct reads its arguments.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage("are you sure want to delete !");
        alertDialogBuilder.setPositiveButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });
        alertDialogBuilder.setNegativeButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                try {
                    ///////////implement web service/////////////
                    new FranchiseManu.Httpdeleteproduct().execute(url_del, MID, pid.trim());
                } catch (Exception e) {

                }
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    ///////////////////////////delete product details//////////////////////////
    private class Httpdeleteproduct extends AsyncTask<String, String, String> {
        /**
         * Blocking progress dialog, shown in onPreExecute and closed as the first step of
         * onPostExecute.
         */
        private Dialog loadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(getActivity(), "Please wait", "...");
        }

        @Override
        protected String doInBackground(String... urls) {
            String str = "";
            try {
                // Arguments arrive as address, user id, item id; HttpManagerManu.Login is reused
                // for the delete post and its text reply is returned as is. On IOException or
                // JSONException the empty string is returned, which falls into the generic error
                // branch below.
                str = HttpManagerManu.Login(urls[0], urls[1], urls[2]);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return str;
        }

        @Override
        protected void onPostExecute(String result) {
            loadingDialog.dismiss();
            // Trimmed before comparing so a reply with surrounding whitespace or a newline still
            // matches "yes" or "no".
            String st = result.trim();
            if (st.equals("yes")) {
                Toast.makeText(getActivity(), "Deleted !", Toast.LENGTH_LONG).show();
                try {
                    // A successful delete reloads the whole list from the server rather than
                    // removing the row locally.
                    new getdistship().execute();
                } catch (Exception e) {
                }
            } else if (st.equals("no")) {
                Toast.makeText(getActivity(), "not deleted try again", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "something went wrong try again !", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Binds setgetproductManu items to distshipadapter_manu rows. itemDetailsrrayList is the shown
     * list and is the very list passed in, so filter changes it in place; arraylist is a separate
     * copy of the starting items that filter restores from.
     */
    public class distshipAdapter extends BaseAdapter {
        Context context;
        private ArrayList<setgetproductManu> itemDetailsrrayList = null;
        private ArrayList<setgetproductManu> arraylist;

        public distshipAdapter() {

        }

        public distshipAdapter(Context context, ArrayList<setgetproductManu> collection) {
            this.context = context;
            this.itemDetailsrrayList = collection;
            arraylist = new ArrayList<>();
            // Copying here keeps the full set available after filter clears itemDetailsrrayList.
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
            // The row position doubles as the id, so an item's id changes when filtering moves it.
            return position;
        }

        ;

        /**
         * Caches a row's views so a recycled row skips the findViewById lookups.
         */
        private class ViewHolder {
            TextView cat, loc, cost, bnm, desc, web, doc, profit, turn, distno, dt;
            ImageButton del, edit;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View row = convertView;
            // A row is inflated only when ListView has none to recycle; a recycled row gets its
            // holder back from the tag set below.
            if (convertView == null) {
                row = LayoutInflater.from(context).inflate(R.layout.distshipadapter_manu, parent, false);
                System.out.println(
                        "Position*****************" + position);
                holder = new distshipAdapter.ViewHolder();
                holder.cat = (TextView) row.findViewById(R.id.tdscat);
                holder.bnm = (TextView) row.findViewById(R.id.tdsbandr);
                holder.loc = (TextView) row.findViewById(R.id.tdsloc);
                holder.cost = (TextView) row.findViewById(R.id.tdscost);
                holder.desc = (TextView) row.findViewById(R.id.tdsdesc);
                holder.web = (TextView) row.findViewById(R.id.tdsweb);
                holder.doc = (TextView) row.findViewById(R.id.tdsdoc);
                holder.profit = (TextView) row.findViewById(R.id.tdsprofit);
                holder.turn = (TextView) row.findViewById(R.id.tdsturn);
                holder.dt = (TextView) row.findViewById(R.id.tsddt);
                holder.distno = (TextView) row.findViewById(R.id.tdsdistno);

                holder.del = (ImageButton) row.findViewById(R.id.btdeldist);
                holder.edit = (ImageButton) row.findViewById(R.id.editdistship);

                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            final setgetproductManu newsItem = itemDetailsrrayList.get(position);

            if (newsItem != null) {
                holder.cat.setText(newsItem.getCatname());
                // no is the 1-based display number: the row at position 0 shows "NO : 1", position
                // 4 shows "NO : 5".
                final int no = position + 1;
                holder.bnm.setText(newsItem.getBname());
                holder.loc.setText(newsItem.getLocation());
                holder.cost.setText(newsItem.getCost());
                holder.desc.setText(newsItem.getDesc());
                holder.profit.setText(newsItem.getProfit());
                holder.turn.setText(newsItem.getTurnOver());
                holder.web.setText(newsItem.getWebsite());
                String dc = newsItem.getDocfile();
                // An empty document name shows "Not Available" instead of a blank field.
                if (dc.isEmpty()) {
                    holder.doc.setText("Not Available");
                } else {
                    holder.doc.setText(newsItem.getDocfile());
                }

                holder.dt.setText("Date : " + newsItem.getOrderDate());
                holder.distno.setText("NO : " + no);
            }

            // Listeners are set on every bind, including recycled rows, so each button acts on the
            // item now shown at this position.
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogBox(newsItem.getShipId());
                }
            });
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The edit screen gets the item's ship id under "id" and comes back through
                    // onActivityResult with code 333.
                    Intent ii = new Intent(getActivity(), EditFranchise.class);
                    ii.putExtra("id", newsItem.getShipId());
                    startActivityForResult(ii, 333);
                }
            });

            return row;
        }

        ///////////////filter class /////////////////

        public void filter(String charText) {
            // Rebuilds the shown list from the full copy: an empty query restores every item,
            // otherwise an item is kept when its product name, category name or subcategory name
            // contains the query, all lower-cased with the default locale. For example "Shi"
            // becomes "shi" and keeps an item whose category is "T-Shirts". The else-if chain adds
            // each item at most once, and notifyDataSetChanged redraws the list.
            charText = charText.toLowerCase(Locale.getDefault());
            itemDetailsrrayList.clear();
            if (charText.length() == 0) {
                itemDetailsrrayList.addAll(arraylist);
            } else {
                for (setgetproductManu wp : arraylist) {
                    if (wp.getPname().toLowerCase(Locale.getDefault()).contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    } else if (wp.getCatname().toLowerCase(Locale.getDefault()).contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    } else if (wp.getSubcatnm().toLowerCase(Locale.getDefault()).contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    ////////////////////////get on activity result////////////////////
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only returns from the add and edit screens (code 333) are handled, and the list reloads
        // only when the result is OK and the "result" extra equals "load", ignoring case. A
        // missing extra makes equalsIgnoreCase throw inside the try, so the list is left
        // unchanged.
        if (requestCode == 333) {
            try {
                getActivity();
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String str = data.getStringExtra("result");
                        if (str.equalsIgnoreCase("load")) {
                            new FranchiseManu.getdistship().execute();
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }

}
