/*
 * Lets a retailer choose a bank account for a redeem request for the amount passed in the "amt"
 * extra, or add a new account. onCreate reads the user ID and amount, then getBanks posts to the
 * server and fills RedeemAdapter from the "bank" JSON array. The underlined "add new" text opens a
 * dialog whose save posts through SaveBanks and, on a "yes" reply, reloads the list. Tapping a
 * bank name calls AddRedeem, which on "yes" returns result code 333 to the caller and finishes.
 * All requests share one lazily created Volley queue that is stopped in onDestroy.
 */
package my.apparel.hub.app;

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

    RecyclerView banklist;
    TextView txtaddnew;
    /**
     * Each of these endpoints is called with POST form parameters, and each request sends type
     * "Retailer".
     */
    String url_get = "https://www.retailportal.example/Mobileapp/Retailter/getbanklist.php";
    String url_addbank = "https://www.retailportal.example/Mobileapp/Retailter/addbank.php";
    String url_req="https://www.retailportal.example/Mobileapp/Retailter/addredeemReq.php";
    /**
     * Filled in onCreate before any request is queued; each getParams reads them when the request
     * is sent.
     */
    String UID = "";
    String amt = "";
    /**
     * Holds the most recently opened add-bank dialog so that a successful SaveBanks reply can
     * dismiss it.
     */
    AlertDialog bankDialog;
    RequestQueue requestQueue;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_redeem_bank);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
        setTitle("Select Bank Account");
        UID = SaveSharedPreference.getUserId(RedeemBank.this);
        // The starting intent has to carry extras, because getExtras() is dereferenced directly
        // here.
        amt = getIntent().getExtras().getString("amt");
        txtaddnew = (TextView) findViewById(R.id.taddbbnew);
        // OR-ing the flag adds an underline and keeps the paint flags already set.
        txtaddnew.setPaintFlags(txtaddnew.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        banklist = (RecyclerView) findViewById(R.id.recycler_view_bank);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        banklist.setLayoutManager(llm);
        DividerItemDecoration itemDecor = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        banklist.addItemDecoration(itemDecor);

        // The list loads asynchronously, so the RecyclerView stays empty until getBanks gets a
        // reply.
        demo();

        txtaddnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddBank();
            }
        });
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The transition is overridden right after finish() so the slide-out animation plays for
        // this exit.
        finish();
        overridePendingTransitionExit();
    }

    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }

    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }

    public void demo() {
        getBanks();
    }

    private RequestQueue getQueue() {
        // The queue is created on first use and reused, so every request goes through the one
        // queue that onDestroy stops.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stopping the queue keeps pending requests from being dispatched after the screen is
            // gone.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.go_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item opens BottomHome and closes this screen; any other item is left to the
        // superclass.
        if (item.getItemId() == R.id.gohome1) {
            startActivity(new Intent(RedeemBank.this, BottomHome.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void AddBank() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        final View dialogView = getLayoutInflater().inflate(R.layout.addbank, null);
        dialogBuilder.setView(dialogView);
        final EditText edbnm = (EditText) dialogView.findViewById(R.id.edbbnm);
        final EditText edbranch = (EditText) dialogView.findViewById(R.id.edbbranch);
        final EditText edfcs = (EditText) dialogView.findViewById(R.id.edbifcs);
        final EditText edacnm = (EditText) dialogView.findViewById(R.id.edbacnm);
        final EditText edacno = (EditText) dialogView.findViewById(R.id.edbacno);
        Button cancel = (Button) dialogView.findViewById(R.id.btclosebank);
        Button save = (Button) dialogView.findViewById(R.id.btaddbank);
        dialogBuilder.setTitle("Add Bank Account Details");
        bankDialog = dialogBuilder.create();
        // The dialog cannot be closed by touching outside it, only through its cancel button,
        // back, or a successful save.
        bankDialog.setCanceledOnTouchOutside(false);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bankDialog.dismiss();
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
                // All five fields must be non-empty, but whitespace counts as filled, so a branch
                // of " " passes this check.
                if (!(bnm.isEmpty() || branch.isEmpty() || ifc.isEmpty() || acnm.isEmpty() || acno.isEmpty())) {
                    // The dialog stays open while the request runs; it closes only when the server
                    // replies "yes".
                    SaveBanks(bnm, branch, ifc, acnm, acno);
                } else {
                    Toast.makeText(RedeemBank.this, "All fields are compulsory..", Toast.LENGTH_SHORT).show();

                }
            }
        });
        bankDialog.show();
    }

    private void AddRedeem(final String bid) {
        StringRequest request = new StringRequest(Request.Method.POST, url_req, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Success is a reply body equal to "yes", ignoring case; any other body, such
                    // as "no" or an error page, only shows a retry toast.
                    if (response.equalsIgnoreCase("yes")) {
                        Toast.makeText(RedeemBank.this, "Your Redeem request submitted successfully.", Toast.LENGTH_SHORT).show();
						Intent intent= new Intent();
                        intent.putExtra("Result","load");
                        // Result code 333 with "Result" set to "load" is what this screen hands
                        // back to the activity that started it.
                        setResult(333,intent);
                        finish();
                    } else {
                        Toast.makeText(RedeemBank.this, "try again !", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(RedeemBank.this, "Redeem request not submitted. Please try again.", Toast.LENGTH_SHORT).show();
            }
        })

        {@Override
        protected Map<String, String> getParams() {
            // Volley calls this when it builds the POST body, so the bank ID chosen on tap is sent
            // together with the user ID and amount.
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", UID);
            params.put("amt", amt);
            params.put("bid", bid);
            params.put("type", "Retailer");
            return params;
        }
        };
        // All calls share one request queue, which is stopped when the activity is destroyed.
        RequestQueue requestQueue = getQueue();
        requestQueue.add(request);
    }

    private void getBanks() {
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, url_get, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The reply must be a JSON object with a "bank" array; if any entry lacks one
                    // of the six keys, getString throws and the whole list is skipped, leaving the
                    // adapter unchanged.
                    JSONArray heroArray = jsonObject.getJSONArray("bank");
                    List<SetGetMethod> list = new ArrayList<SetGetMethod>();
                    for (int i = 0; i < heroArray.length(); i++) {
                        JSONObject c = heroArray.getJSONObject(i);
                        SetGetMethod s = new SetGetMethod();
                        s.setBankID(c.getString("id"));
                        s.setBankNM(c.getString("bnm"));
                        s.setBankBranch(c.getString("branch"));
                        s.setBankIFCS(c.getString("ifsc"));
                        s.setBankAcHnm(c.getString("acnm"));
                        s.setBankAcNo(c.getString("acno"));
                        list.add(s);
                    }
                    // A fresh adapter is set on each load, so the reload after adding an account
                    // shows the new entry.
                    banklist.setAdapter(new RedeemAdapter(list));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("id", UID);
                parameters.put("type", "Retailer");
                return parameters;
            }
        };
        RequestQueue requestQueue = getQueue();
        requestQueue.add(stringRequest);
    }

    private void SaveBanks(final String bnm, final String bra, final String ifc, final String acnm, final String acno) {
        StringRequest request = new StringRequest(Request.Method.POST, url_addbank, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (response.equalsIgnoreCase("yes")) {
                        // On "yes" the list is reloaded and execution falls through to dismiss the
                        // dialog; the early returns on other replies keep the dialog open so the
                        // user can retry.
                        demo();
                        Toast.makeText(RedeemBank.this, "Added !", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(RedeemBank.this, "try again !", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    // bankDialog is always set by AddBank before its save button can send this
                    // request.
                    bankDialog.dismiss();
                } catch (Exception e) {
                }
            }

        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(RedeemBank.this, "Bank account not saved. Please try again.", Toast.LENGTH_SHORT).show();
            }
        })

        {@Override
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
        };

        RequestQueue requestQueue = getQueue();
        requestQueue.add(request);

    }

    public class RedeemAdapter extends RecyclerView.Adapter<RedeemAdapter.ViewHolder> {
        /**
         * Replaced by the list passed to the constructor, which is the one getBanks builds on each
         * load.
         */
        List<SetGetMethod> list = new ArrayList<SetGetMethod>();

        public RedeemAdapter(List<SetGetMethod> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Returns the account at index i and throws for any index outside 0 to size minus one.
         */
        public SetGetMethod getItem(int i) {
            return list.get(i);
        }


        /**
         * Caches the row's label and info button, which both get click listeners on every bind.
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

        @Override
        public RedeemBank.RedeemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bankadapter, parent, false);
            RedeemBank.RedeemAdapter.ViewHolder vh = new RedeemBank.RedeemAdapter.ViewHolder(itemView);
            return vh;
        }

        @Override
        public void onBindViewHolder(final RedeemBank.RedeemAdapter.ViewHolder holder, int position) {
            final SetGetMethod data = list.get(position);
            String bnm = data.getBankNM();
            String Acno = data.getBankAcNo();
            // The label is at most 20 characters of the bank name, then "...", then the last four
            // characters of the account number, e.g. name "State Bank" with number "12345678"
            // gives "State Bank...5678"; a number shorter than four characters is shown whole
            // because Math.max clamps the start to 0.
            holder.nm.setText(bnm.substring(0, Math.min(bnm.length(), 20)) + "..." + Acno.substring(Math.max(Acno.length() - 4, 0)));
            holder.btshow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The full account details appear in a dialog that cannot be cancelled, so it
                    // closes only through its "ok" button.
                    new android.support.v7.app.AlertDialog.Builder(RedeemBank.this).setTitle("Bank Account Details").setMessage("Bank Name : " + data.getBankNM() + "\nBranch : " + data.getBankBranch() + "\nIFSC Code : " + data.getBankIFCS() + "\nA/c Holder Name : " + data.getBankAcHnm() + "\nA/C No : " + data.getBankAcNo() + "\n").setCancelable(false).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                }
            });

            holder.nm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap submits the redeem request at once, without asking for confirmation,
                    // and each further tap sends another request.
                    AddRedeem(data.getBankID());
                }
            });

        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // Only defers to the superclass.
            super.onAttachedToRecyclerView(recyclerView);
        }

    }
}
