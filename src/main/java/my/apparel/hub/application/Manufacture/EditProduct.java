// Form to change the price, MRP, MOQ and supply of the product stored as Proid; returns "load" on success.
package my.apparel.hub.application.Manufacture;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import my.apparel.hub.application.ConnectionDetector;
import my.apparel.hub.application.Database.SaveSharedPreferenceManu;
import my.apparel.hub.application.InternetError;
import my.apparel.hub.application.R;

/**
 * Prefills the form from the launching intent, validates it, and posts it with Volley; on a "yes"
 * reply it returns RESULT_OK with result "load" so the caller can reload its list.
 */
public class EditProduct extends AppCompatActivity {
    EditText edprice, edmrp, edmoq, edsp;
    /**
     * pid comes from the stored Proid, not from the intent, so the product updated is whichever id
     * was last stored.
     */
    String MID = "", pid = "";
    String url = "https://www.shop-portal.example/Mobileapp/Manufacture/updateproduct.php";
    /**
     * Static, so one queue is shared by every instance; it is created lazily on the first update
     * from the application context rather than from this activity.
     */
    private static RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_product);
        setTitle("Edit Product");
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
        MID = SaveSharedPreferenceManu.getUserId(EditProduct.this);
        pid = SaveSharedPreferenceManu.getProid(EditProduct.this);
        edprice = (EditText) findViewById(R.id.edupprice);
        edmrp = (EditText) findViewById(R.id.edupmrp);
        edmoq = (EditText) findViewById(R.id.edupmoq);
        edsp = (EditText) findViewById(R.id.edupsupply);
        // Extras are optional; without them all four fields start empty. The keys read are price,
        // mrp, moq and sp.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            edprice.setText(b.getString("price"));
            edmrp.setText(b.getString("mrp"));
            edmoq.setText(b.getString("moq"));
            edsp.setText(b.getString("sp"));
        }
        findViewById(R.id.btupdateproduct).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void update() {
        // Values are trimmed before the checks, so input made only of spaces counts as empty.
        final String price = edprice.getText().toString().trim();
        final String mrp = edmrp.getText().toString().trim();
        final String moq = edmoq.getText().toString().trim();
        final String sp = edsp.getText().toString().trim();
        // Supply (sp) has no check here and may be sent empty; the other three must be filled, and
        // the first empty one found is flagged.
        if (price.isEmpty()) {
            edprice.setError("Enter Price");
        } else if (mrp.isEmpty()) {
            edmrp.setError("Enter MRP");
        } else if (moq.isEmpty()) {
            edmoq.setError("Enter MOQ");
        } else if (!new ConnectionDetector(EditProduct.this).isConnectingToInternet()) {
            InternetError.showerro(EditProduct.this);
        } else {
            // Declared final so both listeners can dismiss it; each response path dismisses it
            // once.
            final ProgressDialog pDialog = ProgressDialog.show(EditProduct.this, "Please wait", "updating...");
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            pDialog.dismiss();
                            // Any other reply, including an empty one, shows the failure toast and
                            // keeps the form open for another try.
                            if (response.trim().equalsIgnoreCase("yes")) {
                                Toast.makeText(EditProduct.this, "Product Updated Successfully !", Toast.LENGTH_SHORT).show();
                                // The result is set before finish so the calling screen receives
                                // it along with RESULT_OK.
                                setResult(RESULT_OK, new Intent().putExtra("result", "load"));
                                finish();
                            } else {
                                Toast.makeText(EditProduct.this, "Product not updated try again !", Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pDialog.dismiss();
                            Toast.makeText(EditProduct.this, "Product not updated try again !", Toast.LENGTH_SHORT).show();
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("id", MID);
                    params.put("pid", pid);
                    params.put("price", price);
                    params.put("mrp", mrp);
                    params.put("moq", moq);
                    params.put("sp", sp);
                    return params;
                }
            };
            // The queue is created only on the first update and reused afterwards.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getApplicationContext());
            }
            requestQueue.add(stringRequest);
        }
    }
}
