package my.apparel.hub.application.Database;

import org.json.JSONObject;

/**
 * JSONParser for the manufacturer screens: adds the one-field getcompname, getmsg and
 * getproductdetails. Same transport and the same null on failure.
 */
public class JSONParserManu extends JSONParser {

    public JSONObject getcompname(String url, String p1) {
        return postForJson(url, p1);
    }

    public JSONObject getmsg(String url, String p1, String p2) {
        return postForJson(url, p1, p2);
    }

    public JSONObject getproductdetails(String url, String p1, String p2, String p3, String p4, String p5, String p6) {
        return postForJson(url, p1, p2, p3, p4, p5, p6);
    }
}
