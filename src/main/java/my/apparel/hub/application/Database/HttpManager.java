package my.apparel.hub.application.Database;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts form fields to a server URL and returns the response body as text. The arguments after
 * the URL are sent in order as the fields p1, p2, p3, ... (x-www-form-urlencoded, UTF-8; a null
 * is sent as an empty string). Any network failure, including an HTTP error status, is thrown
 * as an IOException.
 */
public class HttpManager {

    private static final int TIMEOUT = 15000;

    public static String Login(String url, String p1, String p2) throws IOException, JSONException {
        return post(url, p1, p2);
    }

    public static String REGIS(String url, String p1, String p2, String p3, String p4, String p5,
                               String p6, String p7, String p8, String p9, String p10,
                               String p11, String p12, String p13, String p14, String p15,
                               String p16, String p17, String p18, String p19, String p20) throws IOException, JSONException {
        return post(url, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10,
                p11, p12, p13, p14, p15, p16, p17, p18, p19, p20);
    }

    public static String sendenq(String url, String p1, String p2, String p3, String p4) throws IOException, JSONException {
        return post(url, p1, p2, p3, p4);
    }

    public static String addcomm(String url, String p1, String p2, String p3, String p4, String p5) throws IOException, JSONException {
        return post(url, p1, p2, p3, p4, p5);
    }

    /**
     * The one POST routine of the Database helpers (JSONParser uses it too).
     */
    static String post(String url, String... fields) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                body.append('&');
            }
            String value = fields[i] == null ? "" : fields[i];
            body.append("p").append(i + 1).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        byte[] data = body.toString().getBytes("UTF-8");

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(data.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(data);
            } finally {
                out.close();
            }

            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    result.write(buffer, 0, n);
                }
                return result.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
