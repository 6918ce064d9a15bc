/*
 * Activity that shows company details passed in through intent extras: about text, address, brands
 * and up to five phone numbers. The numbers arrive as one comma-separated string. Each non-empty
 * entry fills and shows one of five TextViews, which open the dialer on tap. When the about text
 * is empty a tappable prompt appears, and it posts an enquiry through Volley via askabt. Entering
 * and leaving use slide animations, and the menu's home item opens BottomHome and finishes this
 * screen.
 */
package my.apparel.hub.application;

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
    /**
     * mno1 to mno5 take the phone numbers by their position in the comma list; almonm is hidden
     * when no number is given.
     */
    TextView txtabtcmp,txtask,txtadrs,mno1,mno2,mno3,mno4,mno5,txtbrands,almonm;
    /**
     * Stays "" if the extras cannot be read, and askabt then posts that empty id.
     */
    String mid="";
    String url_req="https://shop.example/Mobileapp/Retailter/askabtcomp.php";
    /**
     * Created on the first enquiry and stopped in onDestroy.
     */
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the slide-in pair as this screen opens; onBackPressed applies the mirrored pair
        // on exit.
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
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is involved.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:"+mno1.getText().toString()));
                startActivity(callIntent);
            }
        });
        mno2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:"+mno2.getText().toString()));
                startActivity(callIntent);
            }
        });
        txtask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askabt(mid);
            }
        });
        // All extras are read inside one try, so a null abt or mno throws at isEmpty and silently
        // skips the number handling that follows.
        try{
            mid = getIntent().getExtras().getString("mid");
            String abt = getIntent().getExtras().getString("abt");
            String adrs = getIntent().getExtras().getString("adrs");
            txtadrs.setText(adrs);
            String brand = getIntent().getExtras().getString("brand");
            txtbrands.setText(brand);
            txtabtcmp.setText(abt);
            String mno=getIntent().getExtras().getString("mno");
            // The enquiry prompt is made visible only when there is no about text.
            if(abt.isEmpty()){
                txtask.setVisibility(View.VISIBLE);
            }
            // ",,,," is five empty slots, treated the same as no number at all.
            if(mno.isEmpty()||mno.equalsIgnoreCase(",,,,")){
                almonm.setVisibility(View.GONE);
            }else{
                // The position in the list picks the TextView, so empty slots leave gaps:
                // "111,,333" shows 111 in mno1 and 333 in mno3 while mno2 is not made visible.
                // Entries past the fifth are ignored, and String.split drops trailing empty
                // entries.
                String mn[]=mno.split(",");
                for(int i=0;i<mn.length;i++){
                String m=mn[i];
                    if(!m.isEmpty()){
                        if(i==0){
                            mno1.setVisibility(View.VISIBLE);
                            mno1.setText(m);
                        }
                        if(i==1){
                            mno2.setVisibility(View.VISIBLE);
                            mno2.setText(m);
                        }
                        if(i==2){
                            mno3.setVisibility(View.VISIBLE);
                            mno3.setText(m);
                        }
                        if(i==3){
                            mno4.setVisibility(View.VISIBLE);
                            mno4.setText(m);
                        }if(i==4){
                            mno5.setVisibility(View.VISIBLE);
                            mno5.setText(m);
                        }
                    }
                   }
             }

        }catch (Exception e){}
        // These listeners are attached after the extras are read, but they read the text at tap
        // time, so the order makes no difference.
        mno3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:"+mno3.getText().toString()));
                startActivity(callIntent);
            }
        });
        mno4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:"+mno4.getText().toString()));
                startActivity(callIntent);
            }
        });
        mno5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:"+mno5.getText().toString()));
                startActivity(callIntent);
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
        // finish comes first and the exit pair follows, so the slide-out replaces the default
        // closing transition.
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
     * Posts the company id and the stored user id. A "yes" reply shows a success toast and any
     * other body asks to retry. A network error closes the dialog and shows a failure toast.
     */
    private void askabt(final String id) {
        // Created here but shown only just before the request is queued; both the success and
        // error listeners dismiss it.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_req,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // print a toast message
                        pDialog.dismiss();
                        try {
                            // The reply is trimmed, so "yes" followed by a newline still counts as
                            // success, while any other body, including an empty one, shows the
                            // retry toast.
                            if(response.trim().equals("yes")){
                                Toast.makeText(MoreInfo.this, "Request Sent !", Toast.LENGTH_SHORT).show();

                            }else{
                                Toast.makeText(MoreInfo.this, "try again !", Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(MoreInfo.this, "Request failed, try again !", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Company id and user id sent with the request
                Map<String, String> params = new HashMap<String, String>();
                params.put("mid",id );
                // The user id is read from shared preferences when the request is sent, not when
                // the screen opened.
                params.put("uid",SaveSharedPreference.getUserId(MoreInfo.this));
                return params;
            }

        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        pDialog.show();
        requestQueue.add(stringRequest);
    }
    @Override
    protected void onDestroy() {
        // The queue exists only if an enquiry was sent, hence the null check before stopping it.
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
        int id = item.getItemId();
        // Going home starts BottomHome and finishes this screen, and the call still falls through
        // to the superclass.
        if(id== R.id.gohome1){
            startActivity(new Intent(MoreInfo.this,BottomHome.class));
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
