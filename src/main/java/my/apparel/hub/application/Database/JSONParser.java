package my.apparel.hub.application.Database;

import android.util.Log;

import org.json.JSONObject;

/**
 * Posts form fields to a server URL and parses the reply as a JSON object. The arguments after
 * the URL are sent in order as p1, p2, ... (see HttpManager). Every method returns null on any
 * failure (network, HTTP status or a reply that is not a JSON object) and throws nothing.
 */
public class JSONParser {

    public JSONObject getJSONFromUrl(String url) {
        return postForJson(url);
    }

    public JSONObject getcompname(String url, String p1, String p2) {
        return postForJson(url, p1, p2);
    }

    public JSONObject getfilter(String url, String p1, String p2, String p3, String p4, String p5, String p6) {
        return postForJson(url, p1, p2, p3, p4, p5, p6);
    }

    public JSONObject filter(String url, String p1, String p2, String p3, String p4, String p5) {
        return postForJson(url, p1, p2, p3, p4, p5);
    }

    public JSONObject getsingleproduct(String url, String p1, String p2, String p3, String p4) {
        return postForJson(url, p1, p2, p3, p4);
    }

    protected JSONObject postForJson(String url, String... fields) {
        try {
            return new JSONObject(HttpManager.post(url, fields));
        } catch (Exception e) {
            Log.e("JSONParser", "Request to " + url + " failed", e);
            return null;
        }
    }
}
