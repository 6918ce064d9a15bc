/*
 * Shows a company information screen built from intent extras, and lets the user dial the listed
 * numbers or send a request about the company. onCreate fills the about, address and brand texts,
 * spreads the comma-separated number string across up to five text views, and attaches dial
 * handlers. The ask text calls setLike, which posts the company id and the stored user id through
 * a Volley queue and shows a toast based on the reply. The queue is created on first use and
 * stopped in onDestroy, and slide animations run on entry and on back navigation.
 */
package my.apparel.hub.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class MoreInfo extends AppCompatActivity {
    TextView txtabtcmp,txtask,txtadrs,almonm,mno1,mno2,mno3,mno4,mno5,txtbrands;
    /**
     * Filled from the "mid" extra and sent as the company id when the ask text is tapped; it stays
     * empty if the extras are missing.
     */
    String mid="";
    String url_req="https://www.shopserver.example/Mobileapp/Retailter/askabtcomp.php";
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called at the start of onCreate so the slide animation applies to this activity's
        // opening.
        overridePendingTransitionEnter();
        setContentView(R.layout.activity_more_info);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){}
        setTitle("More Information");
        txtabtcmp=(TextView)findViewById(R.id.txtabtcmp);
        txtask=(TextView)findViewById(R.id.txtaskabt);
        txtadrs=(TextView)findViewById(R.id.txtadrscmp);
        txtbrands=(TextView)findViewById(R.id.txtbrands);
        almonm=(TextView)findViewById(R.id.almnonm);
        mno1=(TextView)findViewById(R.id.almno1);
        mno2=(TextView)findViewById(R.id.almno2);
        mno3=(TextView)findViewById(R.id.almno3);
        mno4=(TextView)findViewById(R.id.almno4);
        mno5=(TextView)findViewById(R.id.almno5);
        mno1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent i = new Intent(Intent.ACTION_DIAL);
                i.setData(Uri.parse("tel:" + mno1.getText().toString()));
                startActivity(i);
            }
        });
        mno2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_DIAL);
                i.setData(Uri.parse("tel:" + mno2.getText().toString()));
                startActivity(i);
            }
        });
        txtask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLike(mid);
            }
        });
        // A missing extra makes a getString or isEmpty call throw; the catch then skips the rest
        // of the block, leaving the later texts and number views as the layout defines them.
        try {
            mid = getIntent().getExtras().getString("mid");
            String abt = getIntent().getExtras().getString("abt");
            String adrs = getIntent().getExtras().getString("adrs");
            txtadrs.setText(adrs);
            String brand = getIntent().getExtras().getString("brand");
            txtbrands.setText(brand);
            txtabtcmp.setText(abt);
            String mno = getIntent().getExtras().getString("mno");

            // The ask text is made visible only when there is no about text.
            if (abt.isEmpty()) {
                txtask.setVisibility(View.VISIBLE);
            }
            // A string of four commas means five empty slots, so the numbers heading is hidden.
            if(mno.isEmpty()||mno.equalsIgnoreCase(",,,,"))
            {
                almonm.setVisibility(View.GONE);
            }else{
                // The slot index picks the view, from parts[0] in mno1 to parts[4] in mno5, and
                // entries past the fifth are ignored. For "111,,333" split gives three parts, so
                // mno1 and mno3 show and mno2 is left unchanged; split also drops trailing empty
                // parts.
                String[] parts = mno.split(",");
                for(int i=0;i<parts.length;i++) {

                    String part = parts[i];
                    if(!part.isEmpty()){
                    if (i == 0) {
                        mno1.setVisibility(View.VISIBLE);
                        mno1.setText(part);
                    }
                    if (i == 1) {
                        mno2.setVisibility(View.VISIBLE);
                        mno2.setText(part);
                    }
                    if (i == 2) {
                        mno3.setVisibility(View.VISIBLE);
                        mno3.setText(part);

                    }
                    if (i == 3) {
                        mno4.setVisibility(View.VISIBLE);
                        mno4.setText(part);
                    }
                    if (i == 4) {
                        mno5.setVisibility(View.VISIBLE);
                        mno5.setText(part);
                    }
                }
                }

            }
        }catch (Exception e){}

        // These three handlers come after the try block, and because its exceptions are caught,
        // they are attached even when extras are missing.
        mno3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_DIAL);
                i.setData(Uri.parse("tel:" + mno3.getText().toString()));
                startActivity(i);
            }
        });
        mno4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_DIAL);
                i.setData(Uri.parse("tel:" + mno4.getText().toString()));
                startActivity(i);
            }
        });
        mno5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_DIAL);
                i.setData(Uri.parse("tel:" + mno5.getText().toString()));
                startActivity(i);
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

        // The exit animation is set right after finish so it applies to this closing transition.
        finish();
        overridePendingTransitionExit();

    }
    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
    }
    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
    }
    /**
     * did is the company id; the dialog is shown just before the request is queued and dismissed
     * in both the success and the error listener.
     */
    private void setLike(final String did) {
        final ProgressDialog pDialog = new ProgressDialog(MoreInfo.this);
        pDialog.setMessage("Wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url_req,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        try {
                            String changeStringForReservedCharacter = response.trim();
                            // Only a body of "yes", after trimming whitespace, counts as success;
                            // any other reply shows the retry toast.
                            if (changeStringForReservedCharacter.equals("yes")) {
                                Toast.makeText(MoreInfo.this, "Request Sent !", Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(MoreInfo.this, "try again !", Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mid", did);
                params.put("uid", SaveSharedPreference.getUserId(MoreInfo.this));
                return params;
            }
        };

        // One request queue is created on the first tap and reused afterwards.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        pDialog.show();

        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Checked for null because the queue exists only after setLike has run at least once.
        if (requestQueue != null) {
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
        if (id == R.id.gohome1) {
            // Opens BottomHome and finishes this screen; the selection is still passed to the
            // superclass afterwards.
            Intent intent =new Intent(MoreInfo.this,BottomHome.class);
            startActivity(intent);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
