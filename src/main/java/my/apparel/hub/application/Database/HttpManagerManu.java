/*
 * Adds two more fixed-arity wrappers over HttpManager.post, the shared form POST. Each passes its
 * arguments straight through, so argument k is sent as field pk, and each returns the raw reply
 * text or throws IOException. This REGIS hides HttpManager.REGIS, since static methods are not
 * overridden, so the class named at the call decides which one runs.
 */
package my.apparel.hub.application.Database;

import org.json.JSONException;

import java.io.IOException;

/**
 * HttpManager for the manufacturer screens: Login and sendenq are inherited; this adds the
 * 28-field REGIS and addship. Fields are posted as p1, p2, ... like HttpManager.
 */
public class HttpManagerManu extends HttpManager {

    public static String REGIS(String url, String p1, String p2, String p3, String p4, String p5,
                               String p6, String p7, String p8, String p9, String p10,
                               String p11, String p12, String p13, String p14, String p15,
                               String p16, String p17, String p18, String p19, String p20,
                               String p21, String p22, String p23, String p24, String p25,
                               String p26, String p27, String p28) throws IOException, JSONException {
        return post(url, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10,
                p11, p12, p13, p14, p15, p16, p17, p18, p19, p20,
                p21, p22, p23, p24, p25, p26, p27, p28);
    }

    public static String addship(String url, String p1, String p2, String p3, String p4, String p5,
                                 String p6, String p7, String p8, String p9, String p10,
                                 String p11) throws IOException, JSONException {
        return post(url, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11);
    }
}
