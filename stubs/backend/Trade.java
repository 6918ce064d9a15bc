package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Part of the backend stand-in: cart, orders, enquiries and chat, on both sides.
 * A retailer's cart rows become one order (`orders`) with one line a product (`orderline`), each
 * line for the product's manufacturer with its own status (Waiting, Accepted, Out of stock); the
 * line keeps the product's name, category and images as they were when ordered. An enquiry belongs
 * to the manufacturer of its product and to the retailer whose mobile number it carries (the form
 * sends no retailer id). A chat message goes from one account id to another (ids are unique over
 * both roles); `seen` marks it read by its receiver.
 */
final class Trade {
    static final String WAITING = "Waiting";
    static final List<String> STATUSES = Arrays.asList(WAITING, "Accepted", "Out of stock");

    private Trade() {
    }

    static void install(Backend b) throws Exception {
        b.ddl("CREATE TABLE cart (id INT AUTO_INCREMENT PRIMARY KEY, uid INT, pid INT, qty INT)",
                "CREATE TABLE orders (id INT AUTO_INCREMENT PRIMARY KEY, uid INT,"
                        + " dt TIMESTAMP DEFAULT CURRENT_TIMESTAMP)",
                "CREATE TABLE orderline (id INT AUTO_INCREMENT PRIMARY KEY, oid INT, uid INT, mid INT, pid INT,"
                        + " qty INT, pnm VARCHAR(100), cat VARCHAR(80), img VARCHAR(1000),"
                        + " status VARCHAR(20) DEFAULT 'Waiting',"
                        + " dt TIMESTAMP DEFAULT CURRENT_TIMESTAMP)",
                "CREATE TABLE enquiry (id INT AUTO_INCREMENT PRIMARY KEY, uid INT, mid INT, pid INT, pnm VARCHAR(100),"
                        + " code VARCHAR(40), img VARCHAR(1000), nm VARCHAR(100), mno VARCHAR(20), pin VARCHAR(10),"
                        + " email VARCHAR(100), city VARCHAR(80), disc VARCHAR(2000),"
                        + " dt TIMESTAMP DEFAULT CURRENT_TIMESTAMP)",
                "CREATE TABLE chatmsg (id INT AUTO_INCREMENT PRIMARY KEY, fromid INT, toid INT, msg VARCHAR(2000),"
                        + " seen BOOLEAN DEFAULT FALSE, dt TIMESTAMP DEFAULT CURRENT_TIMESTAMP)");

        cart(b);
        orders(b);
        enquiries(b);
        chat(b);
    }

    /** The cart and its badge. */
    private static void cart(Backend b) {
        b.on("Retailter/cartcount.php", r -> b.one("SELECT COUNT(*) FROM cart WHERE uid=?", id(r.p(1))));
        // isincart.php: uid, "", pid.
        b.on("Retailter/isincart.php", r -> b.one("SELECT COUNT(*) FROM cart WHERE uid=? AND pid=?",
                id(r.p(1)), id(r.p(3))).equals("0") ? "no" : "add");
        // addtocart.php: uid, mid, pid, qty, moq; the product's own MOQ is the rule.
        b.on("Retailter/addtocart.php", r -> {
            String moq = b.one("SELECT moq FROM product WHERE id=?", id(r.p(3)));
            long qty = id(r.p(4));
            if (moq.isEmpty() || qty <= 0 || qty < id(moq) || !r.p(4).matches("\\d+") || !isRetailer(b, r.p(1))
                    || !b.one("SELECT COUNT(*) FROM cart WHERE uid=? AND pid=?", id(r.p(1)), id(r.p(3))).equals("0")) {
                return "no";
            }
            b.insert("INSERT INTO cart (uid, pid, qty) VALUES (?,?,?)", id(r.p(1)), id(r.p(3)), qty);
            return "yes";
        });
        b.on("Retailter/getcartproduct.php", r -> Backend.json("getproduct", images(b.rows("SELECT p.pnm AS name,"
                + " p.cat, p.img, p.price, p.id, p.moq AS min, c.qty, c.id AS cid FROM cart c"
                + " JOIN product p ON p.id=c.pid"
                + " WHERE c.uid=? ORDER BY c.id", id(r.p(1))))));
        // updatecartqnty.php: cart id, quantity (not below the product's MOQ).
        b.on("Retailter/updatecartqnty.php", r -> b.exec("UPDATE cart SET qty=? WHERE id=? AND ? >= (SELECT moq FROM"
                + " product WHERE product.id=cart.pid)", id(r.p(2)), id(r.p(1)), id(r.p(2))) > 0 ? "yes" : "no");
        b.on("Retailter/removecartproduct.php", r -> b.exec("DELETE FROM cart WHERE id=?", id(r.p(1))) > 0
                ? "yes" : "no");
    }

    /** Orders, on both sides. */
    private static void orders(Backend b) {
        // sendOrder.php: uid. The whole cart becomes one order, one line a product.
        b.on("Retailter/sendOrder.php", r -> {
            List<Map<String, String>> cart = b.rows("SELECT c.id, c.pid, c.qty, p.mid, p.pnm, p.cat, p.img FROM cart c"
                    + " JOIN product p ON p.id=c.pid WHERE c.uid=? ORDER BY c.id", id(r.p(1)));
            if (cart.isEmpty()) {
                return "no";
            }
            long oid = b.insert("INSERT INTO orders (uid) VALUES (?)", id(r.p(1)));
            for (Map<String, String> c : cart) {
                b.insert("INSERT INTO orderline (oid, uid, mid, pid, qty, pnm, cat, img) VALUES (?,?,?,?,?,?,?,?)",
                        oid, id(r.p(1)), id(c.get("mid")), id(c.get("pid")), id(c.get("qty")), c.get("pnm"),
                        c.get("cat"), c.get("img"));
                b.exec("DELETE FROM cart WHERE id=?", id(c.get("id")));
            }
            return "yes";
        });
        // getMaterOrder.php: id, start (a row offset, or "search-<text>" matching the order number or
        // a product name). An order's status lists its lines' statuses.
        b.on("Retailter/getMaterOrder.php", r -> {
            String start = r.p("start");
            List<Map<String, String>> found;
            String sql = "SELECT id AS oid, FORMATDATETIME(dt, 'yyyy-MM-dd HH:mm:ss') AS dt FROM orders o WHERE uid=?";
            if (start.startsWith("search-")) {
                String text = "%" + start.substring(7).toLowerCase() + "%";
                found = b.rows(sql + " AND (CAST(id AS VARCHAR) LIKE ? OR EXISTS (SELECT 1 FROM orderline l WHERE"
                        + " l.oid=o.id AND LOWER(l.pnm) LIKE ?)) ORDER BY id DESC", id(r.p("id")), text, text);
            } else {
                found = b.rows(sql + " ORDER BY id DESC LIMIT 10 OFFSET ?", id(r.p("id")), id(start));
            }
            for (Map<String, String> o : found) {
                TreeSet<String> st = new TreeSet<>();
                for (Map<String, String> l : b.rows("SELECT status FROM orderline WHERE oid=?", id(o.get("oid")))) {
                    st.add(l.get("status"));
                }
                o.put("status", String.join(", ", st));
            }
            return Backend.json("order", found);
        });
        // getmyOrder.php: uid, order id.
        b.on("Retailter/getmyOrder.php", r -> Backend.json("myproduct", images(b.rows("SELECT id, qty AS qnty,"
                + " pnm, cat, mid, status, img, FORMATDATETIME(dt, 'yyyy-MM-dd') AS dt FROM orderline"
                + " WHERE uid=? AND oid=? ORDER BY id", id(r.p(1)), id(r.p(2))))));
        String lines = "SELECT l.id, l.img, l.qty AS qnty, a.nm, CONCAT(a.adrs, ', ', a.city) AS adrs, a.mno, l.pnm,"
                + " l.status, FORMATDATETIME(l.dt, 'yyyy-MM-dd') AS dt FROM orderline l JOIN account a ON a.id=l.uid"
                + " WHERE l.mid=? AND l.status=?";
        // getMyorder.php: mid, status, offset (pages of 10, newest first).
        b.on("Manufacture/getMyorder.php", r -> Backend.json("myproduct", images(b.rows(lines
                + " ORDER BY l.id DESC LIMIT 10 OFFSET ?", id(r.p(1)), r.p(2), id(r.p(3))))));
        // filterMyorderbydate.php: mid, from, to (yyyy-MM-dd, either may be ""), min, max ("" = none),
        // the tab's status.
        b.on("Manufacture/filterMyorderbydate.php", r -> {
            String sql = lines + " AND l.qty >= ?";
            List<Object> args = new ArrayList<>(Arrays.asList(id(r.p(1)), r.p(6), id(r.p(4))));
            if (!r.p(5).isEmpty()) {
                sql += " AND l.qty <= ?";
                args.add(id(r.p(5)));
            }
            if (!r.p(2).isEmpty()) {
                sql += " AND CAST(l.dt AS DATE) >= CAST(? AS DATE)";
                args.add(r.p(2));
            }
            if (!r.p(3).isEmpty()) {
                sql += " AND CAST(l.dt AS DATE) <= CAST(? AS DATE)";
                args.add(r.p(3));
            }
            return Backend.json("myproduct", images(b.rows(sql + " ORDER BY l.id DESC", args.toArray())));
        });
        // updateorderstatus.php: new status, order line id.
        b.on("Manufacture/updateorderstatus.php", r -> STATUSES.contains(r.p(1))
                && b.exec("UPDATE orderline SET status=? WHERE id=?", r.p(1), id(r.p(2))) > 0 ? "yes" : "no");
    }

    /** Enquiries, on both sides. */
    private static void enquiries(Backend b) {
        b.on("Retailter/getuserinfo.php", r -> Backend.json("info", b.rows("SELECT pin, nm AS name, email, mno"
                + " FROM account WHERE id=? AND role=?", id(r.p(1)), Accounts.RETAILER)));
        // sendenquerytodist.php: name, mobile, pin, email, description, manufacturer id, product id.
        b.on("Retailter/sendenquerytodist.php", r -> {
            List<Map<String, String>> p = b.rows("SELECT mid, pnm, code, img FROM product WHERE id=?", id(r.p(7)));
            String mid = p.isEmpty() ? r.p(6) : p.get(0).get("mid");
            if (r.p(1).isEmpty() || r.p(5).isEmpty() || b.one("SELECT COUNT(*) FROM account WHERE id=? AND role=?",
                    id(mid), Accounts.MANUFACTURE).equals("0")) {
                return "no";
            }
            String uid = b.one("SELECT id FROM account WHERE role=? AND mno=?", Accounts.RETAILER, r.p(2));
            String city = b.one("SELECT city FROM account WHERE id=?", id(uid));
            if (city.isEmpty()) {
                city = b.one("SELECT city FROM place WHERE pin=? LIMIT 1", r.p(3));
            }
            b.insert("INSERT INTO enquiry (uid, mid, pid, pnm, code, img, nm, mno, pin, email, city, disc)"
                            + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?)", id(uid), id(mid), id(r.p(7)),
                    p.isEmpty() ? "" : p.get(0).get("pnm"), p.isEmpty() ? "" : p.get(0).get("code"),
                    p.isEmpty() ? "" : p.get(0).get("img"), r.p(1), r.p(2), r.p(3), r.p(4), city, r.p(5));
            return "yes";
        });
        String info = "SELECT img, nm, email, mno, city, disc, FORMATDATETIME(dt, 'yyyy-MM-dd') AS dt, pnm, code"
                + " FROM enquiry WHERE mid=?";
        // getEnquerydetails.php: mid, offset (pages of 10, newest first).
        b.on("Manufacture/getEnquerydetails.php", r -> Backend.json("info", images(b.rows(info
                + " ORDER BY id DESC LIMIT 10 OFFSET ?", id(r.p(1)), id(r.p(2))))));
        b.on("Manufacture/Enquerydatefilter.php", r -> Backend.json("info", images(b.rows(info
                + " AND CAST(dt AS DATE) BETWEEN CAST(? AS DATE) AND CAST(? AS DATE) ORDER BY id DESC",
                id(r.p("id")), r.p("dtf"), r.p("dtto")))));
        // The retailer's own enquiries: uid.
        b.on("Retailter/getEnquerydetails.php", r -> Backend.json("info", b.rows("SELECT e.pnm, a.nm, e.disc,"
                + " FORMATDATETIME(e.dt, 'yyyy-MM-dd') AS dt FROM enquiry e JOIN account a ON a.id=e.mid WHERE e.uid=?"
                + " ORDER BY e.id DESC", id(r.p(1)))));
    }

    /** Chat and the message badge; both sides share the code, `me` is the caller. */
    private static void chat(Backend b) {
        b.on("Retailter/getchatuser.php Manufacture/getchatuser.php", r -> {
            long me = id(r.p("name"));
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> a : b.rows("SELECT a.id, a.nm FROM account a JOIN chatmsg m ON (m.fromid=a.id AND"
                    + " m.toid=?) OR (m.toid=a.id AND m.fromid=?) GROUP BY a.id, a.nm ORDER BY MAX(m.id) DESC",
                    me, me)) {
                Map<String, String> c = new LinkedHashMap<>();
                c.put("rid", a.get("id"));
                c.put("name", a.get("nm"));
                c.put("img", Catalogue.IMG + Catalogue.NOIMG);
                c.put("count", b.one("SELECT COUNT(*) FROM chatmsg WHERE fromid=? AND toid=? AND NOT seen",
                        id(a.get("id")), me));
                out.add(c);
            }
            return Backend.json("chat", out);
        });
        // getchatmsg.php: id (the caller), rid; the caller has now read rid's messages.
        b.on("Retailter/getchatmsg.php Manufacture/getchatmsg.php", r -> {
            long me = id(r.p("id"));
            long other = id(r.p("rid"));
            b.exec("UPDATE chatmsg SET seen=TRUE WHERE fromid=? AND toid=?", other, me);
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> m : b.rows("SELECT msg, fromid, FORMATDATETIME(dt, 'yyyy-MM-dd HH:mm') AS dt"
                    + " FROM chatmsg WHERE (fromid=? AND toid=?) OR (fromid=? AND toid=?) ORDER BY id",
                    me, other, other, me)) {
                Map<String, String> c = new LinkedHashMap<>();
                c.put("msg", m.get("msg"));
                c.put("from", id(m.get("fromid")) == me ? "me" : "other");
                c.put("date", m.get("dt"));
                out.add(c);
            }
            return Backend.json("msg", out);
        });
        b.on("Retailter/sendmsg.php Manufacture/sendmsg.php", r -> {
            long me = id(r.p("id"));
            long other = id(r.p("rid"));
            if (r.p("msg").isEmpty() || me == other
                    || !b.one("SELECT COUNT(*) FROM account WHERE id IN (?, ?)", me, other).equals("2")) {
                return "no";
            }
            b.insert("INSERT INTO chatmsg (fromid, toid, msg) VALUES (?,?,?)", me, other, r.p("msg"));
            return "yes";
        });
        b.on("Retailter/msgcount.php", r -> b.one("SELECT COUNT(*) FROM chatmsg WHERE toid=? AND NOT seen",
                id(r.p("id"))));
    }

    private static boolean isRetailer(Backend b, String uid) throws Exception {
        return !b.one("SELECT COUNT(*) FROM account WHERE id=? AND role=?", id(uid), Accounts.RETAILER).equals("0");
    }

    /** Each row's `img` (image names joined by ",") as the catalogue shows it: its first image's URL. */
    private static List<Map<String, String>> images(List<Map<String, String>> rows) {
        for (Map<String, String> row : rows) {
            String first = row.get("img").split(",")[0].trim();
            row.put("img", Catalogue.IMG + (first.isEmpty() ? Catalogue.NOIMG : first));
        }
        return rows;
    }

    private static long id(String s) {
        return (long) Accounts.number(s);
    }
}
