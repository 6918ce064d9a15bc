/*
 * Shows the logged-in manufacturer's distribution-ship records in a list pulled from a server, and
 * lets the user add, edit or delete them. onCreateView reads the user id from saved preferences
 * and, when the device is online, starts getdistship. That task passes the id with the list URL to
 * JSONParserManu, turns the "dist" array into setgetproductManu items and binds a fresh
 * distshipAdapter. Add and edit open other screens under request code 333, and a reply of "load"
 * triggers a new fetch. Delete goes through dialogBox and Httpdeleteproduct, and a "yes" reply
 * also reloads the list.
 */
package my.apparel.hub.application.Manufacture;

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

import my.apparel.hub.application.ConnectionDetector;
import my.apparel.hub.application.Database.HttpManagerManu;
import my.apparel.hub.application.Database.JSONParserManu;
import my.apparel.hub.application.Database.SaveSharedPreferenceManu;
import my.apparel.hub.application.InternetError;
import my.apparel.hub.application.NoRecord;
import my.apparel.hub.application.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistShipManu extends Fragment {
    FloatingActionButton btadd;
    View rootView;
    ListView list;
    ArrayList<setgetproductManu> result;
    distshipAdapter adapter;
    /**
     * Empty until onCreateView fills it from preferences; both the fetch and the delete task send
     * this value, so they must start only after onCreateView has run.
     */
    String MID = "";
    String url = "https://www.garmentsite.example/Mobileapp/Manufacture/getDistship.php";
    String url_del = "https://www.garmentsite.example/Mobileapp/Manufacture/deletedistship.php";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_dist_ship_manu, container, false);
        btadd = (FloatingActionButton) rootView.findViewById(R.id.fabdist);
        list = (ListView) rootView.findViewById(R.id.listViewdist);
        MID = SaveSharedPreferenceManu.getUserId(getActivity());
        btadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddDistshipManu.class);
                // Request code 333 is also used by the edit button in the adapter, so
                // onActivityResult treats a return from either screen the same way.
                startActivityForResult(intent, 333);

            }
        });

        // Any exception from the connection check or from starting the task is swallowed here,
        // leaving the list empty with no message.
        try {
            ConnectionDetector cd = new ConnectionDetector(getActivity());
            if (cd.isConnectingToInternet()) {
                new getdistship().execute();
            } else {
                InternetError.showerro(getActivity());
            }
        } catch (Exception EE) {
        }


        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 333) {
            // Make sure the request was successful
            try {
                // Result OK
                String tt = "";
                // Only reloads when the child screen returned OK with a "result" extra equal to
                // "load", ignoring case; a missing extra makes tt null, the comparison throws, and
                // the catch below swallows it, so nothing reloads.
                if (resultCode == getActivity().RESULT_OK) {
                    if (data != null) {
                        tt = data.getStringExtra("result");
                        if (tt.equalsIgnoreCase("load")) {
                            new getdistship().execute();
                        }
                    }
                }
            } catch (Exception ee) {
            }
        }
    }

    /**
     * Builds a confirm dialog for one ship id; the button labelled "Cancel" only closes it, and
     * only the "Delete" button starts the server call.
     */
    public void dialogBox(final String pid) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // Setting Dialog Message
        alertDialogBuilder.setMessage("are you sure want to delete !");
        // Setting Positive "Cancel" Button
        alertDialogBuilder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });

        // Setting Negative "Delete" Button
        alertDialogBuilder.setNegativeButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Argument order must match doInBackground, which reads the URL from args[0],
                    // the user id from args[1] and the trimmed ship id from args[2].
                    new Httpdeleteproduct().execute(url_del, MID, pid.trim());
                } catch (Exception ee) {

                }

            }
        });
        // Showing Alert Message
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Shows a blocking progress dialog, sends the delete request off the UI thread, then maps the
     * server's text reply to a toast; on IOException or JSONException the result stays "", which
     * falls into the generic error branch.
     */
    private class Httpdeleteproduct extends AsyncTask<String, String, String> {
        private Dialog loadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog
                    .show(getActivity(), "Please wait",
                            "...");
        }

        @Override
        protected String doInBackground(
                String... args) {
            String result = "";
            try {
                result = HttpManagerManu
                        .Login(args[0], args[1], args[2]);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            loadingDialog.dismiss();

            // Trimming lets a reply such as "yes\n" still match; only the exact words "yes" and
            // "no" are recognised.
            result = result.trim();
            if (result.equals("yes")) {

                Toast.makeText(getActivity(), "Deleted !", Toast.LENGTH_LONG).show();
                try {
                    // A new task object is needed for each reload because an AsyncTask instance
                    // can run only once.
                    new getdistship().execute();
                } catch (Exception ee) {
                }

            } else if (result.equals("no")) {

                Toast.makeText(getActivity(), "not deleted try again", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "something went wrong try again !", Toast.LENGTH_LONG).show();
            }

        }

    }


    /**
     * Holds two lists: itemDetailsrrayList is the list the ListView shows and is the very list
     * object passed in, so filtering also changes the fragment's result field, while arraylist is
     * a full copy that filter rebuilds from.
     */
    public class distshipAdapter extends BaseAdapter {
        // Context
        Context context;
        private ArrayList<setgetproductManu> itemDetailsrrayList = null;
        private ArrayList<setgetproductManu> arraylist;

        public distshipAdapter() {
        }

        public distshipAdapter(Context context,
                           ArrayList<setgetproductManu> collection) {
            this.context = context;
            itemDetailsrrayList = collection;
            arraylist = new ArrayList<setgetproductManu>();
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
            // The id is just the row position, so it changes when the list is filtered.
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder = null;

            // A new row is inflated and its views looked up once, then cached in a ViewHolder on
            // the row's tag; a recycled row reuses that holder and skips the lookups.
            if (convertView == null) {

                LayoutInflater layoutInflater = LayoutInflater
                        .from(context);
                row = layoutInflater.inflate(R.layout.distshipadapter_manu,
                        parent, false);
                System.out.println("Position*****************" + position);
                // Initialization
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
            // ItemDetails
            final setgetproductManu newsItem = itemDetailsrrayList.get(position);

            if (newsItem != null) {

                holder.cat.setText(newsItem.getCatname());
                // The shown number is the 1-based position, so position 0 displays "NO : 1"; after
                // filtering, the numbers follow the filtered order.
                int no = position + 1;
                holder.bnm.setText(newsItem.getBname());
                holder.loc.setText(newsItem.getLocation());
                holder.cost.setText(newsItem.getCost());
                holder.profit.setText(newsItem.getProfit());
                holder.turn.setText(newsItem.getTurnOver());
                holder.desc.setText(newsItem.getDesc());
                holder.web.setText(newsItem.getWebsite());
                String dc = newsItem.getDocfile();
                // An empty document name is shown as "Not Available" instead of a blank field.
                if (dc.isEmpty()) {
                    holder.doc.setText("Not Available");
                } else {
                    holder.doc.setText(newsItem.getDocfile());
                }
                holder.dt.setText("Date : " + newsItem.getOrderDate());
                holder.distno.setText("NO : " + no);

            }
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogBox(newsItem.getShipId());
                }
            });
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), Editdistship.class);
                    intent.putExtra("id", newsItem.getShipId());
                    startActivityForResult(intent, 333);

                }
            });

            return row;
        }

        private class ViewHolder {
            TextView cat, bnm, loc, cost, profit, turn, desc, web, doc, dt, distno;
            ImageButton del, edit;
        }

        /**
         * Lowercases the query with the default locale; an empty query restores every item from
         * the full copy, otherwise an item is kept when its name, category or subcategory contains
         * the query, tried in that order so a match on several fields still adds the item once.
         * For example "shi" keeps an item whose category is "Shirts".
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            itemDetailsrrayList.clear();
            if (charText.length() == 0) {
                itemDetailsrrayList.addAll(arraylist);
            } else {
                for (setgetproductManu wp : arraylist) {
                    if (wp.getPname().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    } else if (wp.getCatname().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    } else if (wp.getSubcatnm().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    }

                }
            }
            // Tells the ListView the shown list changed so it redraws with the filtered rows.
            notifyDataSetChanged();
        }
    }


    /**
     * Fetches the user's ship list in the background and rebuilds the adapter on the UI thread;
     * the progress dialog can be cancelled, but that only hides it and the task still binds the
     * list when the reply arrives.
     */
    private class getdistship extends AsyncTask<String, String, JSONObject> {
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
            JSONParserManu jParser = new JSONParserManu();
            // Getting JSON from URL
            JSONObject json = jParser.getcompname(url, MID);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {

            pDialog.dismiss();


            try {
                // If json is null the call throws and the generic catch below shows the error
                // toast; a missing "dist" key goes to the JSONException catch instead.
                JSONArray user = json.getJSONArray("dist");
                // A new list is built on each fetch, and every key read below is required: one
                // missing key in any record throws and abandons the whole list.
                result = new ArrayList<setgetproductManu>();
                //iterate the jsonArray and print the info of JSONObjects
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

                //set the fetch details into Listview
                adapter = new distshipAdapter(
                        getActivity(), result);
                // The adapter is replaced rather than notified, so an empty reply still clears the
                // old rows before NoRecord is shown.
                list.setAdapter(adapter);
                if (result.isEmpty()) {
                    NoRecord.show(getActivity());
                }
            } catch (JSONException e) {
                System.out.print("Error************************" + e);
                // The fragment may be detached by the time the reply arrives, and with no activity
                // there is no context for the toast, so it is skipped.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "something went wrong try again !", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "something went wrong try again !", Toast.LENGTH_LONG).show();
            }

        }

    }
}
