package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's PHP + MySQL backend, which can't be had: a small HTTPS server on
 * 127.0.0.1:443 that answers every `Mobileapp/...php` path the app calls, on every host name it
 * uses, from a real store (H2 in memory), and the SMS gateway's plain-http URL on port 80, which
 * records each message. The JVM reaches it through `-Djdk.net.hosts.file` (stubs/hosts) and trusts
 * its self-signed certificate through `-Djavax.net.ssl.trustStore`; the certificate and the trust
 * store are made here with keytool on the first start. Endpoints live in the classes listed in
 * {@link #GROUPS}; each reads the fields the app sends (Volley's named fields, or p1, p2, ... from
 * the Database helpers) and answers in the words and JSON keys the app parses.
 */
public final class Backend {
    public static final String PASSWORD = "changeit";

    /** One endpoint: reads the request, answers the body. */
    public interface Handler {
        String handle(Request r) throws Exception;
    }

    /** The groups of endpoints, each with its own tables and seed. */
    interface Group {
        void install(Backend b) throws Exception;
    }

    static final Group[] GROUPS = {Reference::install, Accounts::install, Catalogue::install, Trade::install,
            RetailerAccount::install, Offers::install};

    private static Backend running;

    private final Map<String, Handler> routes = new HashMap<>();
    private final List<String[]> sms = Collections.synchronizedList(new ArrayList<String[]>());
    private final Map<String, byte[]> files = Collections.synchronizedMap(new HashMap<String, byte[]>());
    private final Connection db;
    private HttpsServer https;
    private HttpServer http;

    private Backend() throws Exception {
        db = DriverManager.getConnection("jdbc:h2:mem:backend;MODE=MySQL;DATABASE_TO_LOWER=TRUE;DB_CLOSE_DELAY=-1");
    }

    /** Starts the stand-in once for this JVM (or empties its store if it runs already). */
    public static synchronized Backend start() throws Exception {
        if (running == null) {
            Backend b = new Backend();
            b.reset();
            b.listen();
            running = b;
        } else {
            running.reset();
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.https.stop(0);
            running.http.stop(0);
            running = null;
        }
    }

    /** Drops every table and lays the schema and seed anew: each test starts from an empty store. */
    public synchronized void reset() throws Exception {
        try (Statement st = db.createStatement()) {
            st.execute("DROP ALL OBJECTS");
        }
        routes.clear();
        sms.clear();
        files.clear();
        for (Group g : GROUPS) {
            g.install(this);
        }
    }

    /** Messages the SMS gateway got, as {receiver, text}. */
    public List<String[]> sms() {
        synchronized (sms) {
            return new ArrayList<>(sms);
        }
    }

    /** The text of the last message sent to this number, or null. */
    public String lastSms(String receiver) {
        String text = null;
        for (String[] m : sms()) {
            if (m[0].equals(receiver)) {
                text = m[1];
            }
        }
        return text;
    }

    /** Records a message as the SMS gateway would send it. */
    void sendSms(String receiver, String text) {
        sms.add(new String[]{receiver, text});
    }

    /** Registers one handler under one or more paths (space-separated, relative to Mobileapp/). */
    void on(String paths, Handler h) {
        for (String p : paths.trim().split("\\s+")) {
            routes.put(p, h);
        }
    }

    /** Keeps an uploaded file; it is served back at any URL that ends with its name. */
    void keepFile(String name, byte[] data) {
        files.put(name, data);
    }

    boolean hasFile(String name) {
        return files.containsKey(name);
    }

    // ---- store ---------------------------------------------------------------------------

    synchronized void ddl(String... statements) throws SQLException {
        try (Statement st = db.createStatement()) {
            for (String s : statements) {
                st.execute(s);
            }
        }
    }

    private PreparedStatement prepare(String sql, Object[] args, boolean keys) throws SQLException {
        PreparedStatement ps = keys ? db.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS) : db.prepareStatement(sql);
        for (int i = 0; i < args.length; i++) {
            ps.setObject(i + 1, args[i]);
        }
        return ps;
    }

    /** Rows of a query, each column as text ("" for null), in select order. */
    synchronized List<Map<String, String>> rows(String sql, Object... args) throws SQLException {
        List<Map<String, String>> out = new ArrayList<>();
        try (PreparedStatement ps = prepare(sql, args, false); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                Map<String, String> row = new LinkedHashMap<>();
                for (int c = 1; c <= md.getColumnCount(); c++) {
                    Object v = rs.getObject(c);
                    row.put(md.getColumnLabel(c), v == null ? "" : text(v));
                }
                out.add(row);
            }
        }
        return out;
    }

    private static String text(Object v) {
        if (v instanceof Double || v instanceof Float) {
            return String.valueOf(((Number) v).doubleValue());
        }
        if (v instanceof java.math.BigDecimal) {
            return ((java.math.BigDecimal) v).stripTrailingZeros().toPlainString();
        }
        return String.valueOf(v);
    }

    /** The first column of the first row, or "". */
    String one(String sql, Object... args) throws SQLException {
        List<Map<String, String>> r = rows(sql, args);
        return r.isEmpty() ? "" : r.get(0).values().iterator().next();
    }

    synchronized int exec(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = prepare(sql, args, false)) {
            return ps.executeUpdate();
        }
    }

    /** Runs an insert and answers the generated id. */
    synchronized long insert(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = prepare(sql, args, true)) {
            ps.executeUpdate();
            try (ResultSet rs = ps.getGeneratedKeys()) {
                return rs.next() ? rs.getLong(1) : 0;
            }
        }
    }

    /** {"key":[{...},...]} with every value as a JSON string. */
    static String json(String key, List<Map<String, String>> rows) {
        StringBuilder sb = new StringBuilder("{").append(quote(key)).append(":[");
        for (int i = 0; i < rows.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append('{');
            int j = 0;
            for (Map.Entry<String, String> e : rows.get(i).entrySet()) {
                if (j++ > 0) {
                    sb.append(',');
                }
                sb.append(quote(e.getKey())).append(':').append(quote(e.getValue()));
            }
            sb.append('}');
        }
        return sb.append("]}").toString();
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('"').toString();
    }

    // ---- HTTP ----------------------------------------------------------------------------

    private void listen() throws Exception {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        https = HttpsServer.create(new InetSocketAddress(local, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", this::serve);
        https.setExecutor(Executors.newFixedThreadPool(4));
        https.start();
        http = HttpServer.create(new InetSocketAddress(local, 80), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(2));
        http.start();
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] body;
        String type = "text/html; charset=UTF-8";
        try {
            String path = ex.getRequestURI().getPath();
            Request r = new Request(ex);
            int at = path.indexOf("/Mobileapp/");
            Handler h = at < 0 ? null : routes.get(path.substring(at + "/Mobileapp/".length()));
            if (path.endsWith("/smsapi")) {
                sendSms(r.p("receiver"), r.p("sms"));
                body = "Sent".getBytes(StandardCharsets.UTF_8);
            } else if (h != null) {
                body = h.handle(r).getBytes(StandardCharsets.UTF_8);
            } else if (files.containsKey(path.substring(path.lastIndexOf('/') + 1))) {
                body = files.get(path.substring(path.lastIndexOf('/') + 1));
                type = "application/octet-stream";
            } else {
                System.err.println("Backend stand-in: no endpoint for " + path);
                status = 404;
                body = new byte[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = new byte[0];
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The server's key, made once with keytool, with every host name of the hosts file. */
    private static SSLContext tls() throws Exception {
        String trust = System.getProperty("javax.net.ssl.trustStore", "target/backend-trust.p12");
        Path keys = Paths.get(trust).resolveSibling("backend-key.p12");
        if (!Files.exists(keys) || !Files.exists(Paths.get(trust))) {
            Files.deleteIfExists(keys);
            Files.deleteIfExists(Paths.get(trust));
            Path cert = Paths.get(trust).resolveSibling("backend.cer");
            String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
            StringBuilder san = new StringBuilder("SAN=dns:localhost,ip:127.0.0.1");
            for (String host : hostNames()) {
                san.append(",dns:").append(host);
            }
            run(keytool, "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048",
                    "-startdate", "2020/01/01 00:00:00", "-validity", "36500", "-dname", "CN=backend stand-in",
                    "-ext", san.toString(), "-storetype", "PKCS12", "-keystore", keys.toString(),
                    "-storepass", PASSWORD, "-keypass", PASSWORD);
            run(keytool, "-exportcert", "-alias", "backend", "-keystore", keys.toString(),
                    "-storepass", PASSWORD, "-file", cert.toString());
            run(keytool, "-importcert", "-noprompt", "-alias", "backend", "-file", cert.toString(),
                    "-storetype", "PKCS12", "-keystore", trust, "-storepass", PASSWORD);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys.toFile())) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static List<String> hostNames() throws IOException {
        List<String> out = new ArrayList<>();
        String file = System.getProperty("jdk.net.hosts.file", "stubs/hosts");
        for (String line : Files.readAllLines(Paths.get(file))) {
            String[] parts = line.replaceAll("#.*", "").trim().split("\\s+");
            for (int i = 1; i < parts.length; i++) {
                if (!out.contains(parts[i]) && !parts[i].equals("localhost")) {
                    out.add(parts[i]);
                }
            }
        }
        return out;
    }

    private static void run(String... cmd) throws Exception {
        File dir = new File(cmd[cmd.length - 1]).getAbsoluteFile().getParentFile();
        dir.mkdirs();
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IllegalStateException("keytool failed: " + out);
        }
    }

    /** One request: the query string, and the form or multipart body, as named fields. */
    static final class Request {
        final Map<String, String> fields = new HashMap<>();
        final Map<String, byte[]> uploads = new HashMap<>();

        Request(HttpExchange ex) throws IOException {
            parse(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (body.length > 0) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private void multipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                String name = attr(head, "name");
                String file = attr(head, "filename");
                byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
                if (file != null) {
                    uploads.put(file, data);
                    fields.put(name, file);
                } else if (name != null) {
                    fields.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
        }

        private static String attr(String head, String name) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        /** A named field, or "" when it was not sent. */
        String p(String name) {
            String v = fields.get(name);
            return v == null ? "" : v.trim();
        }

        /** The i-th positional argument of the Database helpers (p1, p2, ...). */
        String p(int i) {
            return p("p" + i);
        }
    }

    /** Runs the stand-in alone until killed (for trying the app by hand). */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Backend stand-in listening on 127.0.0.1:443 and :80");
        Thread.currentThread().join();
    }
}
