// Records a paid transaction (manufacturer id, amount, purpose) on the server; the reply is not used.
package my.apparel.hub.application.Manufacture;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class AddHistoryManu {
    static String url = "https://www.garmentportal.example/Mobileapp/Manufacture/addpaymenthistory.php";
    /**
     * One queue serves the whole process; it is built on first use from the application context so
     * it holds no Activity, and nothing here stops it.
     */
    static RequestQueue requestQueue;

    /**
     * Fire and forget: this posts id, amt and usfor, and both listeners are empty, so the caller
     * learns nothing of the outcome.
     */
    public static void Transaction(final String id, final String amount, final String usedFor, Context ctx) {
        // Volley sends the map from getParams below as form fields of this POST.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", id);
                params.put("amt", amount);
                params.put("usfor", usedFor);
                return params;
            }
        };
        // Only the first call's context is used; later calls reuse the queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx.getApplicationContext());
        }
        requestQueue.add(stringRequest);
    }
}
