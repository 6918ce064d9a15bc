/*
 * Shows a retailer's referral earnings and redeemable balance, shares referral invitations and
 * opens a payout request. onCreate wires the views and then sends two Volley POSTs: getEarn fills
 * the earnings list and total, and getexpstatus writes the balance into ttavailtotal. The redeem
 * button reads the balance back out of that TextView, so the payout screen opens only once the
 * balance response has put a number of at least 10000 there. RedeemHistory must assign redeem_list
 * before getRedeem's response arrives, and a "load" result from the payout screen triggers a fresh
 * balance request.
 */
package my.apparel.hub.application;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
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
import android.widget.ImageButton;
import android.widget.TextView;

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

public class ReferEarn extends AppCompatActivity {
    /**
     * ttavailtotal is both the display and the only copy of the balance: the redeem check parses
     * its text and passes it on as "amt".
     */
    TextView ttavailtotal,txttearn;
    Button btmanu,btredeem,btretailer;
    RecyclerView list,redeem_list;
    String url_bal="https://www.storefront.example/Mobileapp/Retailter/getExpirestatus.php";
    String url_ref="https://www.storefront.example/Mobileapp/Retailter/getEarnData.php";
    String url_redeem="https://www.storefront.example/Mobileapp/Retailter/getRedeemHistory.php";
    /**
     * Read from preferences in onCreate. It is sent as "id" for the balance and as "uid" for the
     * history, while earnings are looked up by mobile number instead.
     */
    String UID="";
    /**
     * Created lazily by getQueue and dropped in onDestroy, so it is null before the first request
     * and after the screen is destroyed.
     */
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView so that the slide animation applies to the transition into
        // this screen.
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_refer_earn);
        try {
            // getSupportActionBar returns null when the theme has no action bar, and the empty
            // catch absorbs the resulting exception.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){}
        setTitle("Refer & Earn");

        // getParams reads UID when Volley sends each request, so it must be set before loadearn
        // and getexpstatus are queued below.
        UID=SaveSharedPreference.getUserId(ReferEarn.this);

        ttavailtotal=(TextView)findViewById(R.id.txtttavailbal);
        btmanu=(Button)findViewById(R.id.btmanufact);
        txttearn=(TextView)findViewById(R.id.txttotalearn);
        btredeem=(Button)findViewById(R.id.btredeem);
        btretailer=(Button)findViewById(R.id.btretailer);
        list=(RecyclerView)findViewById(R.id.recycler_view_earn);

        LinearLayoutManager llm = new LinearLayoutManager(ReferEarn.this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(llm);
        DividerItemDecoration itemDecor = new DividerItemDecoration(ReferEarn.this, DividerItemDecoration.VERTICAL);
        list.addItemDecoration(itemDecor);

        // The earnings and balance requests run in parallel, and either may finish first.
        loadearn();
        getexpstatus();

        findViewById(R.id.tshowhist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedeemHistory();
            }
        });
        btmanu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefManu();
            }
        });

        btretailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefRetailer();
            }
        });

        btredeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts at 0 so that an empty or non-numeric balance falls into the
                // minimum-balance branch. This covers the case where the balance response has not
                // arrived yet.
                double ttb=0.0;
                try {
                    ttb=Double.parseDouble(ttavailtotal.getText().toString());
                } catch (Exception ex) {
                }
                // For example, a balance of "9500.5" shows the snackbar. A balance of "10000"
                // opens RedeemBank with the raw text "10000" as the amount.
                if(ttb<10000.00){
                    Snackbar snackbar = Snackbar.make(v, "Minimum ₹10000 balance require for redeem.", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }else{
                    Intent intent1 = new Intent ( ReferEarn.this , RedeemBank.class );
                    intent1.putExtra("amt",ttavailtotal.getText().toString());
                    // Request code 333 is the only code that onActivityResult acts on.
                    startActivityForResult (intent1, 333);
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar up arrow through onBackPressed so that it plays the same exit
        // animation as the back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The transition override must come right after finish() to replace the default close
        // animation.
        finish();
        overridePendingTransitionExit();
    }
    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }

    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu)    {
        getMenuInflater().inflate(R.menu.go_home, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)     {
        // The home item clears this screen and opens BottomHome. Every item, including this one,
        // still falls through to the superclass.
        if(item.getItemId()==R.id.gohome1){
            startActivity(new Intent(ReferEarn.this,BottomHome.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a plain-text invitation for the retailer app, using the stored mobile number as the
     * referral code. It then lets the user pick a sharing app, and any failure, such as no app
     * being able to handle the share, is silently dropped.
     */
    private void RefRetailer(){
        try {
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(android.content.Intent.EXTRA_SUBJECT, "MAH Retailer App");
            String sAux = "\nLet me recommend you this application\n\n";
            sAux = sAux + "https://play.google.com/store/apps/details?id=my.apparel.hub.retailer&hl=en \n\n";
            sAux=sAux+"use Refer code : "+SaveSharedPreference.getMobileNo(ReferEarn.this)+"\n\n";
            i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception e) {
        }
    }
    /**
     * Same flow as RefRetailer, except for the subject line and the app link placed in the
     * message.
     */
    private void RefManu(){
        try {
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(android.content.Intent.EXTRA_SUBJECT, "MAH Manufacture App");
            String sAux = "\nLet me recommend you this application\n\n";
            sAux = sAux + "https://play.google.com/store/apps/details?id=my.apparel.hub.manufacture&hl=en \n\n";
            sAux=sAux+"use Refer code : "+SaveSharedPreference.getMobileNo(ReferEarn.this)+"\n\n";
            i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception e) {
        }
    }

    /**
     * Public entry point that only triggers getEarn, so the earnings can be reloaded from outside
     * this class.
     */
    public void loadearn() {
        getEarn();
    }
    /**
     * Posts the user id and expects {"data":[{"point":...}]}. Each entry overwrites the balance
     * text, so the last entry's point is what stays on screen. An empty array leaves the previous
     * text unchanged.
     */
    private void getexpstatus(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST,url_bal,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONArray heroArray = new JSONObject(response).getJSONArray("data");
                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);
                                ttavailtotal.setText(c.getString("point"));
                            }
                        } catch (JSONException e) {
                            // A malformed response only logs a stack trace, and network errors are
                            // ignored, so in both cases the balance text simply stays as it was.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                })
        {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id",UID);
                return params;
            }
        };

        // All calls share one request queue, stopped when the screen is destroyed.
        getQueue().add(stringRequest);
    }
    /**
     * Posts the mobile number with type "Retailer" and reads the "refer" array. Each entry becomes
     * a SetGetMethod row, and the entries' "eamt" values are summed into the total earnings text.
     */
    private void getEarn(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST,url_ref,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj=new JSONObject(response);
                            // Running total of earned amounts across all rows of this response,
                            // starting from 0 on each reload.
                            double ertt=0.0;
                            JSONArray heroArray = obj.getJSONArray("refer");
                            List<SetGetMethod> list1 = new ArrayList<>();
                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);
                                SetGetMethod s=new SetGetMethod();
                                s.setEarnNAme(c.getString("nm"));
                                s.setEarnMno(c.getString("mno"));
                                s.setEarnAmt(c.getString("eamt"));
                                s.setEarnDt(c.getString("dt"));
                                list1.add(s);
                                try{
                                    // A non-numeric amount is still listed but adds nothing to the
                                    // total. For example, "150", "abc" and "50" give three rows
                                    // and a total of 200.0.
                                    ertt=ertt+Double.parseDouble( c.getString("eamt"));
                                }catch (Exception e){}
                            }
                            // String concatenation of a double always shows a decimal point, so a
                            // total of 200 appears as "200.0".
                            txttearn.setText(""+ertt);
                            // Each response installs a new adapter, which replaces whatever rows
                            // the list showed before instead of appending to them.
                            list.setAdapter(new EarnAdapter(list1));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                })
        {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mno", SaveSharedPreference.getMobileNo(ReferEarn.this));
                params.put("type","Retailer");
                return params;
            }
        };

        getQueue().add(stringRequest);
    }
    /**
     * Called only from RedeemHistory, which assigns redeem_list first. The response fills
     * whichever dialog list that field points to when the response arrives.
     */
    private void getRedeem(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST,url_redeem,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray heroArray = new JSONObject(response).getJSONArray("Redeem");
                            // Within this callback, this local list hides the activity's
                            // RecyclerView field of the same name.
                            List<SetGetMethod> list = new ArrayList<>();
                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);
                                SetGetMethod s=new SetGetMethod();
                                s.setRDamt(c.getString("amt"));
                                s.setRDDT(c.getString("dt"));
                                s.setRDstatus(c.getString("status"));
                                list.add(s);
                            }
                            // A new RedeemAdapter per response, so every dialog opening shows
                            // exactly the rows of its own request.
                            redeem_list.setAdapter(new RedeemAdapter(list));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                })
        {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid",UID);
                params.put("type","Retailer");
                return params;
            }
        };

        getQueue().add(stringRequest);
    }

    /**
     * Lazily builds the single Volley queue. A call made after onDestroy has nulled the field
     * would build a new queue.
     */
    private RequestQueue getQueue(){
        if(queue==null){
            queue=Volley.newRequestQueue(this);
        }
        return queue;
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers and clears the reference, so requests still waiting in
        // this queue are not processed for a screen that is gone.
        if(queue!=null){
            queue.stop();
            queue=null;
        }
        super.onDestroy();
    }

    /**
     * Binds one redeem request per row with its status, date and amount, and puts a rupee sign in
     * front of the amount.
     */
    public class RedeemAdapter extends RecyclerView.Adapter<RedeemAdapter.ViewHolder>{
        /**
         * The empty default list is replaced by the constructor argument, which is used directly
         * rather than copied.
         */
        List<SetGetMethod> list=new ArrayList<>();

        public RedeemAdapter(List<SetGetMethod> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
        public SetGetMethod getItem(int i) {
            return list.get(i);
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.redeemadapter, parent, false);

            return new ViewHolder(itemView);
        }
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            SetGetMethod data = list.get(position);
            holder.status.setText(data.getRDstatus());
            holder.dt.setText(data.getRDDT());
            holder.amt.setText("₹"+data.getRDamt());
        }
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }
        /**
         * Caches the three row TextViews so that onBindViewHolder does not have to look them up
         * again on each rebind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView status,amt,dt;
            public ViewHolder(View itemView) {
                super(itemView);

                status=(TextView)itemView.findViewById(R.id.rdstatus);
                amt=(TextView)itemView.findViewById(R.id.rdamt);
                dt=(TextView)itemView.findViewById(R.id.rddt);
            }
        }
    }

    /**
     * Binds one referral per row with the referred person's name, mobile number, date and earned
     * amount, and puts a rupee sign in front of the amount.
     */
    public class EarnAdapter extends RecyclerView.Adapter<EarnAdapter.ViewHolder>{
        List<SetGetMethod> list=new ArrayList<>();

        public EarnAdapter(List<SetGetMethod> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
        public SetGetMethod getItem(int i) {
            return list.get(i);
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.earnadapter, parent, false);

            return new ViewHolder(itemView);
        }
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            SetGetMethod data = list.get(position);
            holder.nm.setText(data.getEarnNAme());
            holder.dt.setText(data.getEarnDt());
            holder.mno.setText(data.getEarnMno());
            holder.amt.setText("₹"+data.getEarnAmt());
        }
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }
        /**
         * Holds the row views for reuse when RecyclerView recycles an earnings row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView nm,mno,amt,dt;
            public ViewHolder(View itemView) {
                super(itemView);

                nm=(TextView)itemView.findViewById(R.id.ernnm);
                mno=(TextView)itemView.findViewById(R.id.ernmno);
                amt=(TextView)itemView.findViewById(R.id.ernamt);
                dt=(TextView)itemView.findViewById(R.id.erndt);
            }

        }
    }

    /**
     * Builds a new history dialog on every tap. It points the redeem_list field at this dialog's
     * RecyclerView so that getRedeem's callback fills the dialog currently open.
     */
    public void RedeemHistory(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ReferEarn.this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.redeemhistory, null);
        dialogBuilder.setView(dialogView);
        ImageButton cancel=(ImageButton) dialogView.findViewById(R.id.btclosehist);

        redeem_list=(RecyclerView)dialogView.findViewById(R.id.recycler_view_redeem);

        LinearLayoutManager llm = new LinearLayoutManager(ReferEarn.this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        redeem_list.setLayoutManager(llm);
        DividerItemDecoration itemDecor = new DividerItemDecoration(ReferEarn.this, DividerItemDecoration.VERTICAL);
        redeem_list.addItemDecoration(itemDecor);

        final AlertDialog b = dialogBuilder.create();
        // Touching outside the dialog does not close it, so the close button (or the back key) is
        // the way out.
        b.setCanceledOnTouchOutside(false);
        // The request is queued before show(), and its response sets the adapter asynchronously
        // once the dialog is already visible.
        getRedeem();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.dismiss();
            }
        });
        b.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // data is null when RedeemBank finishes without setting a result, and the null check
            // guards against that. Any other "Result" value leaves the balance as it is.
            if(requestCode==333){
        // reload the balance after a redeem request
        if(data!=null && "load".equalsIgnoreCase(data.getStringExtra("Result"))){
            getexpstatus();
        }
        }
    }
}
