/*
 * Lets a retailer choose a saved bank account to receive a redeem amount, and add new accounts.
 * onCreate reads the user ID and the "amt" intent extra, then loads the account list by POST and
 * shows it through RedeemAdapter. Tapping an account name sends a redeem request with that
 * account's ID. "Add new" opens a dialog whose save posts the details and reloads the list. All
 * requests share one lazily created Volley queue that is stopped in onDestroy. Each request's
 * parameters read UID and amt when the request is sent, and the server marks success by replying
 * "yes".
 */
package my.apparel.hub.application;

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
import android.view.Menu;
import android.view.MenuItem;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedeemBank extends AppCompatActivity {
    RecyclerView banklist;TextView txtaddnew;
    String url_get="https://www.shopserver.example/Mobileapp/Retailter/getbanklist.php";
    String url_addbank="https://www.shopserver.example/Mobileapp/Retailter/addbank.php";
    String url_req="https://www.shopserver.example/Mobileapp/Retailter/addredeemReq.php";
    /**
     * Both fields are filled in onCreate before any request is queued. The request bodies read
     * these fields when they are sent, not when they are built.
     */
    String UID="";String amt="";
    /**
     * Holds the most recently opened add-bank dialog, so that a successful save can close it.
     */
    AlertDialog alertDialog;
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_redeem_bank);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        catch (Exception ee){}
        this.setTitle("Select Bank Account");
        UID= SaveSharedPreference.getUserId(RedeemBank.this);
        // The starting intent must carry an "amt" extra; it is later sent unchanged as the redeem
        // amount.
        amt=getIntent().getExtras().getString("amt");
        txtaddnew=(TextView)findViewById(R.id.taddbbnew);
        // Adds the underline flag to the existing paint flags with OR, so that other flags are
        // kept.
        txtaddnew.setPaintFlags(txtaddnew.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
        banklist=(RecyclerView)findViewById(R.id.recycler_view_bank);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        banklist.setLayoutManager(llm);
        DividerItemDecoration itemDecor = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        banklist.addItemDecoration(itemDecor);
        // The list starts empty and is filled by the asynchronous response from getBanks.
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
        onBackPressed();
        return true;
    }
    //animations
    @Override
    public void onBackPressed() {
        // Finishes the activity before overriding the transition so that the exit slide replaces
        // the default animation for this close.
        finish();
        overridePendingTransitionExit();
    }
    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left,R.anim.slide_from_left);
    }
    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right,R.anim.slide_from_right);
    }
    public void loadbanks(){
        getBanks();
    }
    /**
     * Creates the queue on first use and reuses it for every request in this activity.
     */
    private RequestQueue getQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stops the queue when the activity is destroyed so that it processes no further
            // requests.
            requestQueue.stop();
        }
        super.onDestroy();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.go_home, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.gohome1) {
            // Opens BottomHome and finishes this screen, so that Back does not return here.
            startActivity(new Intent(this, BottomHome.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Builds a new dialog on each call and stores it in alertDialog. Taps outside do not close it,
     * so only Cancel or a successful save dismisses it.
     */
    public void AddBank(){

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.addbank, null);
        dialogBuilder.setView(dialogView);

        final EditText edbnm = (EditText) dialogView.findViewById(R.id.edbbnm);
        final EditText edbranch = (EditText) dialogView.findViewById(R.id.edbbranch);
        final EditText edfcs = (EditText) dialogView.findViewById(R.id.edbifcs);
        final  EditText edacnm = (EditText) dialogView.findViewById(R.id.edbacnm);
        final  EditText edacno = (EditText) dialogView.findViewById(R.id.edbacno);
        Button cancel=(Button)dialogView.findViewById(R.id.btclosebank);
        Button save=(Button)dialogView.findViewById(R.id.btaddbank);
        dialogBuilder.setTitle("Add Bank Account Details");
        alertDialog = dialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String cnm=edbnm.getText().toString();
                String brnch=edbranch.getText().toString();
                String ifs=edfcs.getText().toString();
                String acnm= edacnm.getText().toString();
                String acno= edacno.getText().toString();
                // All five fields must be non-empty, or nothing is sent; whitespace-only text
                // counts as filled.
                if(cnm.isEmpty() || brnch.isEmpty() || ifs.isEmpty() || acnm.isEmpty() || acno.isEmpty()){
                    Toast.makeText(RedeemBank.this, "All fields are compulsory..", Toast.LENGTH_SHORT).show();
                }else{
                    SaveBanks(cnm,brnch,ifs,acnm,acno);
                }
            }
        });
        alertDialog.show();
    }
    /**
     * Posts the user ID, amount, chosen bank ID and the fixed type "Retailer". The check against
     * "yes" ignores case. On success the activity returns result code 333 with extra Result="load"
     * and finishes. Any other reply leaves the screen open so the user can pick again.
     */
    private void AddRedeem(final String bid) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_req,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (response.equalsIgnoreCase("yes")) {
                                    Toast.makeText(RedeemBank.this, "Your Redeem request submitted successfully.", Toast.LENGTH_SHORT).show();
                                    Intent in = new Intent(); in.putExtra("Result", "load");setResult(333, in); finish();
                            } else {
                                Toast.makeText(RedeemBank.this, "try again !", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {e.printStackTrace();}
                    }}, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(RedeemBank.this, "Redeem request not submitted. Please try again.", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", UID);
                params.put("amt", amt);
                params.put("bid", bid);
                params.put("type", "Retailer");
                return params;
            }
        };getQueue().add(stringRequest);
    }

    /**
     * An inner class, so its click handlers can show dialogs on this activity and call AddRedeem.
     */
    public class RedeemAdapter extends RecyclerView.Adapter<RedeemAdapter.ViewHolder> {

        List<SetGetMethod> list = new ArrayList<SetGetMethod>();
        public RedeemAdapter(List<SetGetMethod> list) {
            this.list = list;
        }@Override
        public int getItemCount() {
            return list.size();
        }
        public SetGetMethod getItem(int i) {
            return list.get(i);
        }@Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView nm;ImageButton btshow;
            public ViewHolder(View itemView) {
                super(itemView);
                nm = (TextView) itemView.findViewById(R.id.banknm);
                btshow=(ImageButton)itemView.findViewById(R.id.btshowbnk);
            }
        }@Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bankadapter, parent, false);
            ViewHolder viewHolder = new ViewHolder(itemView);
            return viewHolder;
        }@Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final SetGetMethod data = list.get(position);
            String bnm=data.getBankNM();
            String Acno=data.getBankAcNo();
            // Shows at most the first 20 characters of the bank name, then "...", then the last
            // four characters of the account number. For example, "State Bank of Example Ltd" and
            // account "123456789" give "State Bank of Exampl...6789". For an account number
            // shorter than four characters, Math.max keeps the start at 0, so the whole number is
            // shown.
            holder.nm.setText(bnm.substring(0, Math.min(bnm.length(), 20))+"..."+Acno.substring(Math.max(Acno.length() - 4, 0)));
            holder.btshow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View vew) {
                    // The full account details appear only in this dialog. The OK button has an
                    // empty handler, and the dialog closes on its own because it is built with a
                    // positive button.
                    new android.support.v7.app.AlertDialog.Builder(RedeemBank.this)
                            .setTitle("Bank Account Details")
                            .setMessage("Bank Name : "+data.getBankNM()+"\nBranch : "+data.getBankBranch()+"\nIFSC Code : "+data.getBankIFCS()+"\nA/c Holder Name : "+data.getBankAcHnm()+"\nA/C No : "+data.getBankAcNo()+"\n")
                            .setCancelable(false).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                }
            });
            holder.nm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View vew) {
                    // Tapping the name, not the details button, chooses this account for the
                    // redeem request.
                    AddRedeem(data.getBankID());
                }
            });
        }
    }
    /**
     * Expects a JSON object with a "bank" array whose entries have "id", "bnm", "branch", "ifsc",
     * "acnm" and "acno". Each successful load builds a new adapter that replaces the list shown.
     * If the JSON fails to parse, only the stack trace is printed and the old list stays.
     */
    private void getBanks() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_get,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONArray heroArray = null;
                        try {
                            JSONObject obj = new JSONObject(response);
                            heroArray = obj.getJSONArray("bank");
                            List<SetGetMethod> list1 = new ArrayList<>();
                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);
                                SetGetMethod s = new SetGetMethod();
                                s.setBankID(c.getString("id"));
                                s.setBankNM(c.getString("bnm"));
                                s.setBankBranch(c.getString("branch"));
                                s.setBankIFCS(c.getString("ifsc"));
                                s.setBankAcHnm(c.getString("acnm"));
                                s.setBankAcNo(c.getString("acno"));

                                list1.add(s);
                            }
                            RedeemAdapter adapter = new RedeemAdapter(list1);
                            // The adapter is set from the response callback, which Volley delivers
                            // on the main thread, so the view can be touched here.
                            banklist.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(RedeemBank.this, "Could not load bank accounts, try again !", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", UID);
                params.put("type", "Retailer");
                return params;
            }
        };
        getQueue().add(stringRequest);
    }
    /**
     * Posts the new account details for this user with the type "Retailer". The dialog closes only
     * when the reply is "yes". Any other reply or an exception returns early and leaves the dialog
     * open with the entered values, so that the user can retry.
     */
    private void SaveBanks(final String bnm,final String bra,final String ifc,final String acnm,final String acno) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_addbank,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (response.equalsIgnoreCase("yes")) {
                                // Reloads the list from the server so that the new account appears
                                // with the ID the server gave it.
                                loadbanks();
                                Toast.makeText(RedeemBank.this, "Added !", Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(RedeemBank.this, "try again !", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (Exception e) {e.printStackTrace();return;}
                        try {
                            alertDialog.dismiss();
                        }catch (Exception e){}
                    }}, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(RedeemBank.this, "Bank account not saved. Please try again.", Toast.LENGTH_SHORT).show();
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
                params.put("type", "Retailer");
                return params;
            }
        };getQueue().add(stringRequest);
    }
}
