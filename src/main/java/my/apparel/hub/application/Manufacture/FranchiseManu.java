/*
 * Shows the logged-in manufacturer's franchise entries in a list and lets the user add, edit or
 * delete them, reloading the list after each change. On creation the fragment reads the stored
 * user id into MID and, when online, runs getdistship. That task sends the list URL with MID,
 * turns the "dist" JSON array into setgetproductManu items and binds them through distshipAdapter.
 * Each row's delete button opens dialogBox, which runs Httpdeleteproduct with the entry id, and a
 * "yes" reply starts getdistship again. The add and edit screens are opened with request code 333,
 * and onActivityResult reloads the list when either returns a "load" result.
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

public class FranchiseManu extends Fragment {

    ListView list;
    View rootView;
    /**
     * Items from the latest load; the adapter holds this same list object, so filtering the
     * adapter also changes this list.
     */
    ArrayList<setgetproductManu> result;
    FloatingActionButton btadd;
    /**
     * Empty until onCreateView reads it, and sent with both the list and the delete requests.
     */
    String MID = "";

    distshipAdapter adapter;
    String url = "https://www.shopapp.example/Mobileapp/Manufacture/getFranchise.php";
    String url_del ="https://www.shopapp.example/Mobileapp/Manufacture/deletefranchise.php";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_franchise_manu, container, false);

        btadd = (FloatingActionButton) rootView.findViewById(R.id.fabfranch);
        list = (ListView) rootView.findViewById(R.id.listViewfranch);
        // Read before any request is started, so getdistship and the delete task both carry the
        // user id.
        MID= SaveSharedPreferenceManu.getUserId(getActivity());

        btadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in =new Intent(getActivity(),AddFranchiseManu.class);
                // The edit button uses the same code 333, and onActivityResult checks only this
                // code, so adding and editing share one reload path.
                startActivityForResult(in,333);
            }
        });
        // The catch swallows any failure to start the load, which leaves the list empty with no
        // message.
        try {
            if (new ConnectionDetector(getActivity()).isConnectingToInternet()) {
                new getdistship().execute();
            } else {
                InternetError.showerro(getActivity());
            }
        } catch (Exception e) {
        }

        return rootView;
    }

    /**
     * Confirms deletion of entry pid. "Cancel" sits in the positive slot and only closes the
     * dialog; "Delete" sits in the negative slot and sends url_del with MID and the trimmed id.
     */
    public void dialogBox(final String pid) {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage("are you sure want to delete !");
        alertDialogBuilder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        alertDialogBuilder.setNegativeButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                try {
                    // Argument order matches doInBackground: arg[0] URL, arg[1] user id, arg[2]
                    // entry id.
                    new Httpdeleteproduct().execute(url_del,MID,pid.trim());
                } catch (Exception e) {

                }
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 333) {
            // Make sure the request was successful
            try {
                getActivity();
                // The list reloads only on a RESULT_OK return whose "result" extra equals "load",
                // ignoring case. A missing extra makes rtn null, and the resulting
                // NullPointerException is absorbed by the catch.
                if (resultCode == getActivity().RESULT_OK) {
                    if (data != null) {
                        String rtn = data.getStringExtra("result");
                        if (rtn.equalsIgnoreCase("load")) {
                            new getdistship().execute();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }
    /**
     * Sends the delete request off the main thread, with a progress dialog shown for the length of
     * the call.
     */
    private class Httpdeleteproduct extends AsyncTask<String, String, String> {
        private Dialog loadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(getActivity(), "Please wait",
                    "...");
        }

        @Override
        protected String doInBackground(String... arg) {
            String response = "";

            try {
                // On an IOException or JSONException the trace is printed and response stays "",
                // which onPostExecute reports as a generic failure.
                response = HttpManagerManu.Login(arg[0], arg[1], arg[2]);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            loadingDialog.dismiss();
            // The reply is compared after trimming, so "yes\n" counts as success, and any text
            // other than yes or no gets the generic toast.
            String k = result.trim();

            if (k.equals("yes")) {
                Toast.makeText(getActivity(), "Deleted !", Toast.LENGTH_LONG).show();

                try {
                    // Reloads so the deleted row disappears; the reload builds a new adapter from
                    // the fresh reply.
                    new getdistship().execute();
                }catch (Exception e){

                }

            } else if (k.equals("no")) {
                Toast.makeText(getActivity(), "not deleted try again", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "something went wrong try again !", Toast.LENGTH_LONG).show();
            }

        }

    }
    /**
     * Binds setgetproductManu items to rows. itemDetailsrrayList is the list shown and is the same
     * object the caller passed in; arraylist is a copy taken at construction that filter restores
     * from.
     */
    public class distshipAdapter extends BaseAdapter {
        Context context;
        private ArrayList<setgetproductManu> itemDetailsrrayList = null;
        private ArrayList<setgetproductManu> arraylist;

        /**
         * Leaves both lists null, so the adapter needs the two-argument constructor before it is
         * attached to a list view.
         */
        public distshipAdapter() {

        }

        public distshipAdapter(Context context, ArrayList<setgetproductManu> collection) {
            this.context = context;
            itemDetailsrrayList = collection;
            arraylist = new ArrayList<setgetproductManu>();
            // The copy is taken once, so every later filter call starts from the full set loaded
            // here.
            arraylist.addAll(itemDetailsrrayList);
        }

        public int getCount() {
            return itemDetailsrrayList.size();
        }

        public Object getItem(int position) {
            return itemDetailsrrayList.get(position);
        }

        public long getItemId(int position) {
            // The row position serves as the id, because these items carry no numeric id here.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View row = convertView;

            // A new row is inflated and its views are cached in a ViewHolder. A recycled row
            // reuses the holder from its tag and skips the findViewById lookups.
            if (convertView == null) {

                row = LayoutInflater.from(context).inflate(R.layout.distshipadapter_manu, parent, false);
                System.out.println("Position*****************" + position);
                holder = new ViewHolder();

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
                // One-based display number: position 0 shows "NO : 1".
                int no = position;
                no++;
                holder.bnm.setText(newsItem.getBname());
                holder.loc.setText(newsItem.getLocation());
                holder.cost.setText(newsItem.getCost());
                holder.desc.setText(newsItem.getDesc());
                holder.profit.setText(newsItem.getProfit());
                holder.turn.setText(newsItem.getTurnOver());
                holder.web.setText(newsItem.getWebsite());
                String dc = newsItem.getDocfile();
                // An empty document name is shown as "Not Available" instead of a blank field.
                if (dc.isEmpty()){
                    holder.doc.setText("Not Available");
                }else {
                    holder.doc.setText(newsItem.getDocfile());
                }

                holder.dt.setText("Date : " + newsItem.getOrderDate());
                holder.distno.setText("NO : "+no);
            }

            // Listeners are set again on every call because a recycled row would otherwise keep
            // closures over the item it showed before.
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBox(newsItem.getShipId());
                }
            });

            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // Passes the entry id under "id" and uses request code 333, so a "load" result
                   // from the edit screen reloads this list.
                   Intent in =new Intent(getActivity(),EditFranchise.class);
                    in.putExtra("id",newsItem.getShipId());
                    startActivityForResult(in,333);
                }
            });

            return row;
        }

        /**
         * Lowercases the query with the default locale and rebuilds the shown list from the
         * arraylist copy. An empty query restores every item. Otherwise an item is kept when its
         * Pname, Catname or Subcatnm contains the query, and the else-if chain adds each item at
         * most once. For example, "sh" keeps an item whose category is "Shirts".
         */
        public void filter(String charText) {
            String c = charText.toLowerCase(Locale.getDefault());
            itemDetailsrrayList.clear();
            if (c.length() == 0) {
                itemDetailsrrayList.addAll(arraylist);
            } else {
                for (setgetproductManu wp : arraylist) {
                    if (wp.getPname().toLowerCase(Locale.getDefault()).contains(c)) {
                        itemDetailsrrayList.add(wp);
                    } else if (wp.getCatname().toLowerCase(Locale.getDefault()).contains(c)) {
                        itemDetailsrrayList.add(wp);
                    } else if (wp.getSubcatnm().toLowerCase(Locale.getDefault()).contains(c)) {
                        itemDetailsrrayList.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }

        private class ViewHolder {
            TextView cat, bnm, loc, cost, desc, web, doc, profit, turn, dt, distno;
            ImageButton del,edit;

        }
    }

    /**
     * Loads the franchise list for MID and replaces the adapter with the new items.
     */
    private class getdistship extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());

            pDialog.setMessage("loading data...");

            pDialog.setIndeterminate(false);
            // Being cancelable lets the user dismiss the dialog, but the task keeps running and
            // still binds its result.
            pDialog.setCancelable(true);
            pDialog.show();

        }

        protected JSONObject doInBackground(String... args) {
            JSONParserManu jParser = new JSONParserManu();
            JSONObject json = jParser.getcompname(url, MID);
            return json;
        }

        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            try {
                // A null reply, or one without a "dist" array, ends in one of the catches below
                // with the generic toast. getActivity is checked there because the fragment may no
                // longer be attached when the task finishes.
                JSONArray user = json.getJSONArray("dist");
                // A fresh list is made on each load, so the new adapter never shares items with an
                // earlier one.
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
                    // The server id is stored as ShipId, which the delete and edit buttons read
                    // back.
                    it.setShipId(c.getString("id"));
                    it.setOrderDate(c.getString("dt"));
                    result.add(it);
                }
                adapter = new distshipAdapter(getActivity(), result);
                list.setAdapter(adapter);
                // An empty array still installs an empty adapter, then shows the NoRecord notice.
                if (result.isEmpty()) {
                    NoRecord.show(getActivity());
                }

            } catch (JSONException e) {
                System.out.print("Error************************" + e);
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
