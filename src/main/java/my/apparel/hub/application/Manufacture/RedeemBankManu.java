/*
 * Lets the signed-in user pick one of their saved bank accounts to receive a redeem amount, or add
 * a new account first. onCreate reads the user id from shared preferences and the amount from the
 * launching intent, then getBanks posts the user id and fills the RecyclerView from the JSON
 * reply. Tapping an account name calls AddRedeem with that account's id; on a "yes" reply the
 * activity finishes with result code 333 so the caller can reload. The "add new" link opens a
 * dialog whose save button calls SaveBanks, which reloads the list and closes the dialog on
 * success. All requests share one lazily created Volley queue that is stopped in onDestroy.
 */
package my.apparel.hub.application.Manufacture;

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

import my.apparel.hub.application.Database.SaveSharedPreferenceManu;
import my.apparel.hub.application.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedeemBankManu extends AppCompatActivity {
    RecyclerView banklist;
    TextView txtaddnew;
    /**
     * All three endpoints are called with POST form parameters, and every call sends type
     * "Manufacture" to mark the user's role.
     */
    String url_get = "https://www.shop-backend.example/Mobileapp/Retailter/getbanklist.php";
    String url_addbank="https://www.shop-backend.example/Mobileapp/Retailter/addbank_manu.php";
    String url_req="https://www.shop-backend.example/Mobileapp/Retailter/addredeemReq.php";
    /**
     * Holds the current add-bank dialog so SaveBanks' success callback can dismiss it; each
     * AddBank call replaces it with a new dialog.
     */
    AlertDialog b;
    /**
     * Both values are fixed in onCreate and sent with each redeem request; UID also goes with
     * every list and save request.
     */
    String UID="",amt="";
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_bank_manu);
        // Any exception here, such as a missing action bar, is swallowed so the screen still
        // opens, just without an up button.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        catch (Exception e){}
        setTitle("Select Bank Account");
        UID = SaveSharedPreferenceManu.getUserId(RedeemBankManu.this);
        // The launching intent is expected to carry extras with an "amt" string; it is passed on
        // unchanged as the redeem amount.
        amt = getIntent().getExtras().getString("amt");
        txtaddnew = (TextView)findViewById(R.id.taddbbnew);
        // OR-ing in the underline flag keeps the view's existing paint flags and only adds
        // underlining, so the text looks like a link.
        txtaddnew.setPaintFlags(txtaddnew.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        banklist = (RecyclerView) findViewById(R.id.recycler_view_bank);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        banklist.setLayoutManager(llm);
        // divider after each item
        DividerItemDecoration itemDecor = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        banklist.addItemDecoration(itemDecor);


        loadbanks();

        txtaddnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddBank();
            }
        });

    }
    @Override
    public boolean onSupportNavigateUp(){
        //This method is called when the up button is pressed; it closes the screen.
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed(){
        // finish() is called without setResult, so going back returns no 333 result to the caller;
        // only a successful redeem does that.
        finish();

    }
    /**
     * Called on first load and again after a bank is saved, so the list always reflects the
     * server's latest data.
     */
    public void loadbanks() {
        getBanks();
    }

    @Override
    protected void onDestroy() {
        // The queue exists only if a request was made; stopping it halts its dispatchers so no
        // more queued requests are sent once the screen is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private RequestQueue getQueue() {
        if (requestQueue == null) {
            // The queue is built on the application context, so it does not keep a reference to
            // this activity.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }
    public void AddBank()
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.addbank_manu, null);
        dialogBuilder.setView(dialogView);
        final EditText edbnm = (EditText)dialogView.findViewById(R.id.edbbnm);
        final EditText edbranch = (EditText)dialogView.findViewById(R.id.edbbranch);
        final EditText edfcs = (EditText)dialogView.findViewById(R.id.edbifcs);
        final EditText edacnm = (EditText)dialogView.findViewById(R.id.edbacnm);
        final EditText edacno = (EditText)dialogView.findViewById(R.id.edbacno);
        final Button cancel = (Button)dialogView.findViewById(R.id.btclosebank);
        final Button save = (Button)dialogView.findViewById(R.id.btaddbank);
        dialogBuilder.setTitle("Add Bank Account Details");
        b = dialogBuilder.create();
        // Tapping outside does not close the dialog; it closes through Cancel or after a
        // successful save.
        b.setCanceledOnTouchOutside(false);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                b.dismiss();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String bnm = edbnm.getText().toString();
                String branch = edbranch.getText().toString();
                String ifc = edfcs.getText().toString();
                String acnm = edacnm.getText().toString();
                String acno = edacno.getText().toString();
                // Each field only has to be non-empty; nothing is trimmed or checked for format,
                // so a field of just spaces counts as filled.
                if (bnm.isEmpty() || branch.isEmpty() || ifc.isEmpty() || acnm.isEmpty() || acno.isEmpty()) {
                    Toast.makeText(RedeemBankManu.this, "All fields are compulsory..", Toast.LENGTH_SHORT).show();
                } else {
                    SaveBanks(bnm,branch,ifc,acnm,acno);

                }
            }
        });
        b.show();
    }

    /**
     * Posts uid, amt, the chosen account id and the role type; the amount is not checked here
     * before it is sent.
     */
    private void AddRedeem(final String bid)
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_req,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Only a body equal to "yes", ignoring case, counts as success; any
                            // other text, such as "no" or a server error page, shows the retry
                            // message and keeps the screen open.
                            if (response.equalsIgnoreCase("yes")) {

                                    Toast.makeText(RedeemBankManu.this, "Your Redeem request submitted successfully.", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent();
                                    intent.putExtra("Result", "load");
                                    // Result code 333 with Result set to "load" tells the calling
                                    // screen the request went through, so it can refresh its own
                                    // data.
                                    setResult(333, intent);

                                    RedeemBankManu.this.finish();


                            } else {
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
                }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid",UID);
                params.put("amt",amt);
                params.put("bid",bid);
                params.put("type","Manufacture");


                return params;
            }
        };

        getQueue().add(stringRequest);
    }
    /**
     * Expects a JSON object whose "bank" array holds objects with string fields id, bnm, branch,
     * ifsc, acnm and acno; each becomes one SetGetMethodManu row in server order.
     */
    private void getBanks() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_get,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //converting the string to json array object
                            JSONObject jo = new JSONObject(response);
                            JSONArray heroArray = jo.getJSONArray("bank");
                            List<SetGetMethodManu> list1 = new ArrayList<>();
                            for (int i = 0; i < heroArray.length(); i++) {

                                JSONObject c =  heroArray.getJSONObject(i);
                                SetGetMethodManu s = new SetGetMethodManu();
                                s.setBankID(c.getString("id"));
                                s.setBankNM(c.getString("bnm"));
                                s.setBankBranch(c.getString("branch"));
                                s.setBankIFCS(c.getString("ifsc"));
                                s.setBankAcHnm(c.getString("acnm"));
                                s.setBankAcNo(c.getString("acno"));
                                list1.add(s);
                            }
                            // A new adapter replaces the old one on each load, so the whole list
                            // is rebuilt; an empty "bank" array shows an empty list.
                            banklist.setAdapter(new RedeemAdapter(list1));
                        } catch (JSONException e) {

                            // Malformed JSON or a missing key is only logged; the previously shown
                            // list stays as it was and the user sees no message.
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(RedeemBankManu.this, "Could not load bank accounts, try again !", Toast.LENGTH_SHORT).show();
                    }
                }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id",UID);
                params.put("type","Manufacture");

                return params;
            }
        };
        getQueue().add(stringRequest);

    }

    public class RedeemAdapter extends RecyclerView.Adapter<RedeemAdapter.ViewHolder> {
        /**
         * The constructor replaces this empty list with the caller's list, storing the reference
         * rather than copying it.
         */
        List<SetGetMethodManu> list = new ArrayList<>();


        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView nm;
            ImageButton btshow;

            public ViewHolder(View itemView) {
                super(itemView);
                nm = (TextView) itemView.findViewById(R.id.banknm);
                btshow= (ImageButton)itemView.findViewById(R.id.btshowbnk);

            }
        }
        @Override
        public int getItemCount() {
            return list.size();
        }
        public RedeemAdapter(List<SetGetMethodManu> list) {
            this.list = list;

        }

        public SetGetMethodManu getItem(int i) {

            return list.get(i);
        }

        @Override
        public RedeemAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bankadapter_manu, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final SetGetMethodManu data = list.get(position);
            String bnm = data.getBankNM();
            String Acno = data.getBankAcNo();
            // The label is at most the first 20 characters of the bank name, then "...", then the
            // last four characters of the account number. For name "State Bank" and number
            // "123456789" it shows "State Bank...6789"; a two-character number "12" gives
            // max(2-4,0)=0, so the whole "12" is kept.
            holder.nm.setText(bnm.substring(0, Math.min(bnm.length(), 20))+"..."+Acno.substring(Math.max(Acno.length() - 4, 0)));
            // The info button shows every stored field in a dialog that cannot be cancelled by
            // back or by tapping outside; its OK handler does nothing, and the button press closes
            // the dialog.
            holder.btshow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new android.support.v7.app.AlertDialog.Builder(RedeemBankManu.this)
                            .setTitle("Bank Account Details")
                            .setMessage("Bank Name : "+data.getBankNM()+"\nBranch : "+data.getBankBranch()+"\nIFSC Code : "+data.getBankIFCS()+"\nA/c Holder Name : "+data.getBankAcHnm()+"\nA/C No : "+data.getBankAcNo()+"\n")

                            .setCancelable(false)
                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            }).show();
                }
            });
            // Tapping the name sends the redeem request at once for this account, with no
            // confirmation step, so repeated taps send repeated requests.
            holder.nm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddRedeem(data.getBankID());
                }
            });

        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }
    }
    private void SaveBanks(final String bnm, final String bra, final String ifc, final String acnm, final String acno) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_addbank,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // On "yes" the list is reloaded and the code falls through to close
                            // the dialog; on any other reply or an exception it returns early,
                            // leaving the dialog open with the entered values for another try.
                            if (response.equalsIgnoreCase("yes")) {
                                loadbanks();
                                Toast.makeText(RedeemBankManu.this, "Added !", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(RedeemBankManu.this, "try again !", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            // Reached only after a successful save; any exception while dismissing
                            // is ignored so the confirmation toast already shown stands.
                            b.dismiss();
                        } catch (Exception e) {
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or server error leaves the add-bank dialog open, so the user
                        // can retry without retyping.
                        Toast.makeText(RedeemBankManu.this, "Could not save bank account, try again !", Toast.LENGTH_SHORT).show();
                    }
                }){
            @Override
            protected Map<String, String> getParams() {
                // The keys match the JSON field names read back by getBanks, except that the user
                // id goes as "uid" here but as "id" in the list request.
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid",UID);
                params.put("bnm",bnm);
                params.put("branch",bra);
                params.put("ifsc",ifc);
                params.put("acnm",acnm);
                params.put("acno",acno);
                params.put("type","Manufacture");


                return params;
            }
        };

        getQueue().add(stringRequest);

    }
}
