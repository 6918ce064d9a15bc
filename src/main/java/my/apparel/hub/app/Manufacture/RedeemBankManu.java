/*
 * Lets a user pick one of their saved bank accounts to receive a redeem of the amount passed in
 * the "amt" extra, or add a new account first. onCreate reads the stored user id and the amount,
 * sets up the list and calls getBanks; its reply fills the RecyclerView through RedeemAdapter.
 * AddBank's dialog hands new account details to SaveBanks, which reloads the list on success.
 * Tapping an account name calls AddRedeem, which on a "yes" reply returns result code 333 and
 * closes. All three form POSTs share one queue that is created on first use and stopped in
 * onDestroy.
 */
package my.apparel.hub.app.Manufacture;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import my.apparel.hub.app.Database.SaveSharedPreferenceManu;
import my.apparel.hub.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedeemBankManu extends AppCompatActivity {

    /**
     * Endpoints for listing accounts, adding an account and submitting a redeem request. Each
     * reply is handled in getBanks, SaveBanks or AddRedeem.
     */
    String url_get = "https://www.storefront.example/Mobileapp/Retailter/getbanklist.php";
    String url_addbank = "https://www.storefront.example/Mobileapp/Retailter/addbank_manu.php";
    String url_req = "https://www.storefront.example/Mobileapp/Retailter/addredeemReq.php";
    RecyclerView banklist;
    TextView txtaddnew;

    /**
     * The add-account dialog that is currently shown. SaveBanks' success path dismisses it, so
     * AddBank must have created it before a save is sent.
     */
    AlertDialog bankDialog;
    /**
     * UID and amt are set once in onCreate and sent as form fields by every request built
     * afterwards.
     */
    String UID = "";
    String amt = "";
    /**
     * Created lazily by getQueue, so a queue exists only once a request has been made.
     */
    private RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_bank_manu);

        // The support action bar can be missing, depending on the theme. The empty catch lets the
        // screen open without the up arrow instead of failing.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
        setTitle("Select Bank Account");

        UID = SaveSharedPreferenceManu.getUserId(this);

        // The caller must supply "amt". It is not checked here and is forwarded unchanged in the
        // redeem request.
        Bundle ex = getIntent().getExtras();
        amt = ex.getString("amt");

        txtaddnew = (TextView) findViewById(R.id.taddbbnew);
        // OR-ing in UNDERLINE_TEXT_FLAG keeps the existing paint flags and adds an underline, so
        // the "add new" text reads as a link.
        txtaddnew.setPaintFlags(txtaddnew.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);


        banklist = (RecyclerView) findViewById(R.id.recycler_view_bank);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        banklist.setLayoutManager(llm);
        DividerItemDecoration itemDecor = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        banklist.addItemDecoration(itemDecor);

        // demo only calls getBanks. It loads the accounts here and again after each successful
        // save.
        demo();

        //============ Add Bank Account Details ===================
        txtaddnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddBank();
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Finishing without setResult means both the back key and the up arrow, which routes through
     * onSupportNavigateUp, return no 333 result to the caller.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue keeps it from dispatching further requests for an activity that is
        // being destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Uses the application context, so the queue does not hold a reference to this activity.
     */
    private RequestQueue getQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public void demo() {
        getBanks();

    }

    /**
     * Builds a new dialog from addbank_manu on each call and stores it in bankDialog. Touches
     * outside the dialog do not close it, so typed details survive a stray tap. Only the cancel
     * button or a successful save closes it.
     */
    public void AddBank() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.addbank_manu, null);
        dialogBuilder.setView(dialogView);

        final EditText edbnm = (EditText) dialogView.findViewById(R.id.edbbnm);
        final EditText edbranch = (EditText) dialogView.findViewById(R.id.edbbranch);
        final EditText edfcs = (EditText) dialogView.findViewById(R.id.edbifcs);
        final EditText edacnm = (EditText) dialogView.findViewById(R.id.edbacnm);
        final EditText edacno = (EditText) dialogView.findViewById(R.id.edbacno);

        final Button cancel = (Button) dialogView.findViewById(R.id.btclosebank);
        final Button save = (Button) dialogView.findViewById(R.id.btaddbank);


        dialogBuilder.setTitle("Add Bank Account Details");

        bankDialog = dialogBuilder.create();

        bankDialog.setCanceledOnTouchOutside(false);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankDialog.dismiss();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String bnm = edbnm.getText().toString();
                String branch = edbranch.getText().toString();
                String ifc = edfcs.getText().toString();
                String acnm = edacnm.getText().toString();
                String acno = edacno.getText().toString();

                // All five fields must be non-empty. The text is not trimmed, so spaces alone
                // pass. On a failed save the dialog stays open with the input intact.
                if (!bnm.isEmpty() && !branch.isEmpty() && !ifc.isEmpty() && !acnm.isEmpty() && !acno.isEmpty()) {
                    SaveBanks(bnm, branch, ifc, acnm, acno);
                } else {
                    Toast.makeText(RedeemBankManu.this, "All fields are compulsory..", Toast.LENGTH_SHORT).show();
                }

            }
        });


        bankDialog.show();
    }

    /**
     * Posts uid, amt, the chosen bank id and the fixed type "Manufacture". Only a reply equal to
     * "yes", ignoring case, counts as success.
     */
    private void AddRedeem(final String bid) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_req,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            if (response.equalsIgnoreCase("yes")) {
                                Toast.makeText(RedeemBankManu.this, "Your Redeem request submitted successfully.", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent();
                                intent.putExtra("Result", "load");
                                // The launching activity receives code 333 with the extra "Result"
                                // set to "load", which tells it the request was accepted.
                                setResult(333, intent);
                                finish();
                            } else {
                                // Any other reply keeps this screen open, so the user can tap the
                                // same account again or choose another one.
                                Toast.makeText(RedeemBankManu.this, "try again !", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(RedeemBankManu.this, "Redeem request failed, try again !", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", UID);
                params.put("amt", amt);
                params.put("bid", bid);
                params.put("type", "Manufacture");
                return params;
            }

        };

        getQueue().add(stringRequest);
    }

    /**
     * Expects a JSON object holding a "bank" array whose elements each carry id, bnm, branch,
     * ifsc, acnm and acno. A missing key or malformed JSON throws JSONException, which is only
     * logged, so the list on screen is left as it was.
     */
    private void getBanks() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_get,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray heroArray = jsonObject.getJSONArray("bank");

                            List<SetGetMethodManu> list = new ArrayList<SetGetMethodManu>();
                            SetGetMethodManu s;
                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);
                                s = new SetGetMethodManu();
                                s.setBankID(c.getString("id"));
                                s.setBankNM(c.getString("bnm"));

                                s.setBankBranch(c.getString("branch"));
                                s.setBankIFCS(c.getString("ifsc"));
                                s.setBankAcHnm(c.getString("acnm"));
                                s.setBankAcNo(c.getString("acno"));
                                list.add(s);
                            }
                            // A new adapter per load replaces the whole list in one step. An empty
                            // "bank" array shows an empty list.
                            banklist.setAdapter(new RedeemAdapter(list));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(RedeemBankManu.this, "Could not load bank accounts, try again !", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", UID);
                params.put("type", "Manufacture");
                return params;
            }

        };

        getQueue().add(stringRequest);

    }

    /**
     * Sends the new account with the user id and type "Manufacture". On "yes" it reloads the list,
     * shows a toast and then closes the dialog.
     */
    private void SaveBanks(final String bnm, final String bra, final String ifc, final String acnm, final String acno) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_addbank,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            if (response.equalsIgnoreCase("yes")) {
                                demo();
                                Toast.makeText(RedeemBankManu.this, "Added !", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(RedeemBankManu.this, "try again !", Toast.LENGTH_SHORT).show();
                                // Returning early skips the dismiss below, so the dialog and its
                                // inputs stay up for a retry.
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        // The dialog is dismissed only after a "yes". The empty catch ignores any
                        // exception thrown while dismissing.
                        try {
                            bankDialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(RedeemBankManu.this, "Could not save bank account, try again !", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", UID);
                params.put("bnm", bnm);
                params.put("branch", bra);
                params.put("ifsc", ifc);
                params.put("acnm", acnm);
                params.put("acno", acno);
                params.put("type", "Manufacture");
                return params;
            }

        };

        getQueue().add(stringRequest);
    }


    /**
     * One row per account. The adapter keeps the list reference it is given, so callers replace
     * the adapter rather than change the list.
     */
    public class RedeemAdapter extends RecyclerView.Adapter<RedeemAdapter.ViewHolder> {

        List<SetGetMethodManu> list = new ArrayList<SetGetMethodManu>();

        public RedeemAdapter(List<SetGetMethodManu> list1) {
            list = list1;
        }

        public int getItemCount() {
            return list.size();
        }

        public SetGetMethodManu getItem(int i) {
            return list.get(i);
        }



        public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bankadapter_manu, viewGroup, false);
            return new ViewHolder(itemView);
        }



        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            final SetGetMethodManu data = list.get(i);
            String bnm = data.getBankNM();
            String Acno = data.getBankAcNo();

            // The label is the bank name cut to at most 20 characters, then "...", then the last
            // four characters of the account number. For example, "City Bank" with account
            // "1234567890" shows "City Bank...7890". Math.min and Math.max keep short names and
            // account numbers shorter than four characters from going out of range; those are
            // shown whole. The "..." is added even when the name was not cut.
            viewHolder.nm.setText(bnm.substring(0, Math.min(bnm.length(), 20)) + "..." + Acno.substring(Math.max(Acno.length() - 4, 0)));

            // Listeners are set again on each bind and capture the current row's data, so a
            // recycled row acts on the account it now shows.
            viewHolder.btshow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The details dialog cannot be cancelled by back or outside taps. The empty
                    // "ok" handler exists only so the button can dismiss it.
                    new android.support.v7.app.AlertDialog.Builder(RedeemBankManu.this)
                            .setTitle("Bank Account Details")
                            .setMessage("Bank Name : " + data.getBankNM() + "\nBranch : " + data.getBankBranch() + "\nIFSC Code : " + data.getBankIFCS() + "\nA/c Holder Name : " + data.getBankAcHnm() + "\nA/C No : " + data.getBankAcNo() + "\n")
                            .setCancelable(false)
                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            }).show();
                }
            });

            // Tapping the name submits the redeem at once, with no confirmation, and each tap
            // sends another request.
            viewHolder.nm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AddRedeem(data.getBankID());
                }
            });

        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        /**
         * Holds the label and info button found once per inflated row, so binding does not search
         * the view tree again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView nm;
            ImageButton btshow;

            public ViewHolder(View itemView) {
                super(itemView);
                nm = (TextView) itemView.findViewById(R.id.banknm);

                btshow = (ImageButton) itemView.findViewById(R.id.btshowbnk);
            }
        }
    }


}
