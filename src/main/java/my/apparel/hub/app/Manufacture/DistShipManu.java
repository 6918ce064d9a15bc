/*
 * Shows a manufacturer's distributor-shipment entries in a list fragment, loaded from a remote
 * endpoint keyed by the stored user id. onCreateView starts getdistship when a connection is
 * detected. That task parses the "dist" JSON array into setgetproductManu items and hands them to
 * distshipAdapter. Each row's delete button goes through dialogBox to Httpdeleteproduct, and its
 * edit button, like the add button, starts an activity with request code 333. onActivityResult
 * reloads the list when it gets "load", and a successful delete also reloads it.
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

public class DistShipManu extends Fragment {
    View rootView;

    ListView list;
    distshipAdapter adapter;
    /**
     * List built fresh on each load and handed to the adapter, which uses this same object as its
     * visible list.
     */
    ArrayList<setgetproductManu> result;
    /**
     * Empty until onCreateView reads the user id from shared preferences; both the fetch and the
     * delete tasks send it.
     */
    String MID = "";
    String url = "https://www.textiletrade.example/Mobileapp/Manufacture/getDistship.php";
    FloatingActionButton btadd;
    String url_del = "https://www.textiletrade.example/Mobileapp/Manufacture/deletedistship.php";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_dist_ship_manu, container, false);
        btadd = (FloatingActionButton) rootView.findViewById(R.id.fabdist);
        list = (ListView) rootView.findViewById(R.id.listViewdist);
        // Read before any task starts, so the fetch started further down in this method already
        // sends the user id.
        MID = SaveSharedPreferenceManu.getUserId(getActivity());
        btadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent x = new Intent(getActivity(), my.apparel.hub.app.Manufacture.AddDistshipManu.class);
                // Request code 333 is shared with the row edit button, so one branch of
                // onActivityResult handles both.
                startActivityForResult(x, 333);
            }
        });

        // Exceptions here are swallowed, so a failure to start the load leaves the list empty with
        // no message.
        try {
            ConnectionDetector cn = new ConnectionDetector(getActivity());
            if (cn.isConnectingToInternet())
                new getdistship().execute();
            else
                InternetError.showerro(getActivity());
        } catch (Exception e) {
        }
        return rootView;

    }

    /**
     * Reloads only when the result is RESULT_OK with a non-null intent whose "result" extra equals
     * "load", ignoring case; any other outcome leaves the list as it is.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 333) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String result = data.getStringExtra("result");
                        if (result.equalsIgnoreCase("load")) {
                            new getdistship().execute();
                        }

                    }
                }

            } catch (Exception e) {
            }

        }
    }

    /**
     * Fetches the shipment list in the background and rebuilds the adapter on the UI thread; it is
     * started from onCreateView, from onActivityResult and after a successful delete.
     */
    private class getdistship extends AsyncTask<String, String, JSONObject> {

        private ProgressDialog pDialog;

        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is tied to the current activity, so getActivity must be non-null when the
            // task starts.
            pDialog = new ProgressDialog(getActivity());

            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }


        protected JSONObject doInBackground(String... args) {

            JSONParserManu jParser = new JSONParserManu();

            // Runs off the UI thread; it passes url and MID to getcompname and returns the
            // JSONObject that call yields.
            JSONObject json = jParser.getcompname(url, MID);

            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {

            // Dismissed before parsing, so the dialog closes even when parsing throws.
            pDialog.dismiss();

            try {
                JSONArray user;

                // Expects a top-level "dist" array; a missing key raises JSONException and shows
                // the retry toast, while a null json lands in the general catch.
                user = json.getJSONArray("dist");
                result = new ArrayList<setgetproductManu>();

                // Every listed key must exist in each element: getString throws on a missing key,
                // which aborts the whole list and shows the toast instead of skipping that one
                // row.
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
                    it.setShipId(c.getString("id"));
                    it.setOrderDate(c.getString("dt"));
                    result.add(it);
                }
                // A new adapter is created on every load, replacing the old one and any filter
                // state it held.
                adapter = new distshipAdapter(getActivity(), result);
                list.setAdapter(adapter);

                // An empty array still installs an empty adapter, and then NoRecord reports that
                // there are no entries.
                if (result.isEmpty()) {
                    NoRecord.show(getActivity());
                }


            } catch (JSONException e) {
                System.out.print("Error************************" + e);
                // The fragment may be detached by the time the response arrives, so the toast is
                // shown only while an activity is still attached.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "something went wrong try again !", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "something went wrong try again !", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Binds setgetproductManu items to rows of distshipadapter_manu and wires each row's delete
     * and edit buttons back to the fragment.
     */
    public class distshipAdapter extends BaseAdapter {

        Context context;
        /**
         * The visible list is the same object passed in, so filter changes the caller's list;
         * arraylist is a private copy of the full set, used to restore the list or filter it
         * again.
         */
        private ArrayList<setgetproductManu> itemDetailsrrayList = null;
        private ArrayList<setgetproductManu> arraylist;

        public distshipAdapter() {
        }

        public distshipAdapter(Context context,
                               ArrayList<setgetproductManu> items) {
            this.context = context;
            itemDetailsrrayList = items;
            arraylist = new ArrayList<setgetproductManu>();
            // Snapshot taken once at construction; later changes to the passed list are not
            // reflected in arraylist.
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
            // The position doubles as the id, so ids are not stable across filtering.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View row = convertView;
            ViewHolder holder;

            // Views are inflated and looked up only for a new row; a recycled row reuses the
            // ViewHolder stored in its tag.
            if (convertView == null) {
                row = LayoutInflater.from(context).inflate(
                        R.layout.distshipadapter_manu, parent, false);
                System.out.println("Position*****************" + position);
                holder = new ViewHolder();
                holder.cat = (TextView) row.findViewById(R.id.tdscat);
                holder.bnm = (TextView) row.findViewById(R.id.tdsbandr);
                holder.loc = (TextView) row.findViewById(R.id.tdsloc);
                holder.cost = (TextView) row.findViewById(R.id.tdscost);
                holder.profit = (TextView) row.findViewById(R.id.tdsprofit);
                holder.turn = (TextView) row.findViewById(R.id.tdsturn);
                holder.desc = (TextView) row.findViewById(R.id.tdsdesc);
                holder.web = (TextView) row.findViewById(R.id.tdsweb);
                holder.doc = (TextView) row.findViewById(R.id.tdsdoc);
                holder.dt = (TextView) row.findViewById(R.id.tsddt);
                holder.distno = (TextView) row.findViewById(R.id.tdsdistno);
                holder.del = (ImageButton) row.findViewById(R.id.btdeldist);
                holder.edit = (ImageButton) row.findViewById(R.id.editdistship);

                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            final setgetproductManu newsItem = (setgetproductManu) itemDetailsrrayList
                    .get(position);

            if (newsItem != null) {
                holder.cat.setText(newsItem.getCatname());
                // Row numbers are one-based: position 0 shows "NO : 1".
                final int no = position + 1;

                holder.bnm.setText(newsItem.getBname());
                holder.loc.setText(newsItem.getLocation());
                holder.cost.setText(newsItem.getCost());
                holder.profit.setText(newsItem.getProfit());
                holder.turn.setText(newsItem.getTurnOver());
                holder.desc.setText(newsItem.getDesc());
                holder.web.setText(newsItem.getWebsite());
                String dc = newsItem.getDocfile();
                // An empty document name shows "Not Available" instead of a blank field; for
                // example, "" shows "Not Available" and "spec.pdf" shows itself.
                if (dc.isEmpty()) {
                    holder.doc.setText("Not Available");
                } else {
                    holder.doc.setText(newsItem.getDocfile());
                }
                holder.dt.setText("Date : " + newsItem.getOrderDate());
                holder.distno.setText("NO : " + no);
            }
            // Listeners are set again on every bind, because a recycled row would otherwise act on
            // the item it showed before.
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion is confirmed first: the ship id goes to dialogBox, which starts the
                    // delete task.
                    dialogBox(newsItem.getShipId());

                }
            });
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent x = new Intent(getActivity(), my.apparel.hub.app.Manufacture.Editdistship.class);
                    x.putExtra("id", newsItem.getShipId());
                    // Started from the fragment rather than the context, so the result comes back
                    // to the fragment's onActivityResult with code 333.
                    startActivityForResult(x, 333);
                }
            });
            return row;
        }

        // Filters the list by product, category or subcategory name
        public void filter(String charText) {
            // Matching is case-insensitive in the default locale. An empty query restores the full
            // snapshot. Otherwise an item is kept at the first of product, category or subcategory
            // name that contains the query, and continue stops it from being added twice.
            charText = charText.toLowerCase(Locale.getDefault());
            itemDetailsrrayList.clear();
            if (charText.length() == 0) {
                itemDetailsrrayList.addAll(arraylist);
            } else {
                for (setgetproductManu wp : arraylist) {
                    if (wp.getPname().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        itemDetailsrrayList.add(wp);
                        continue;
                    }
                    if (wp.getCatname().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        itemDetailsrrayList.add(wp);
                        continue;
                    }
                    if (wp.getSubcatnm().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        itemDetailsrrayList.add(wp);
                        continue;
                    }
                }
            }
            // Redraws the list with the filtered contents.
            notifyDataSetChanged();
        }

        private class ViewHolder {
            TextView cat, bnm, loc, cost, profit, turn, desc, web, doc, dt, distno;
            ImageButton del, edit;
        }
    }

    /**
     * Shows a confirm dialog; only the "Delete" button, set as the negative button, starts
     * Httpdeleteproduct with the delete URL, MID and the trimmed id, in the order doInBackground
     * reads them.
     */
    public void dialogBox(final String id) {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(
                getActivity());
        alertDialogBuilder.setMessage("are you sure want to delete !");

        // set cancel Button Listener
        alertDialogBuilder.setPositiveButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });
        // set Delete Button Listener
        alertDialogBuilder.setNegativeButton("Delete",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        try {
                            new Httpdeleteproduct().execute(url_del, MID, id.trim());
                        } catch (Exception e) {
                        }
                    }
                });
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Sends the delete request and acts on the trimmed reply: "yes" shows a toast and reloads the
     * list, "no" asks the user to retry, and anything else shows a generic error.
     */
    private class Httpdeleteproduct extends AsyncTask<String, String, String> {

        private Dialog loadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.loadingDialog = ProgressDialog.show(getActivity(),
                    "Please wait", "...");
        }

        @Override
        protected String doInBackground(String... params) {
            String res = "";
            try {
                // The params are the URL, the user id and the shipment id, in that order; an
                // IOException or JSONException leaves res as "", which onPostExecute treats as a
                // generic failure.
                res = HttpManagerManu.Login(params[0], params[1], params[2]);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            loadingDialog.dismiss();
            String res = result.trim();

            if (res.equals("yes")) {
                Toast.makeText(getActivity(), "Deleted !", Toast.LENGTH_LONG)
                        .show();
                try {
                    new getdistship().execute();
                } catch (Exception e) {
                }
            } else if (res.equals("no")) {

                Toast.makeText(getActivity(), "not deleted try again",
                        Toast.LENGTH_LONG).show();
            } else {

                Toast.makeText(getActivity(), "something went wrong try again !",
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
