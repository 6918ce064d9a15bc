package backend;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: products, as manufacturers add them and retailers browse them,
 * with their comments and ratings, the stores retailers like, store pages and the home slider.
 * product.img holds the uploaded image names joined by ","; color "#RRGGBB" joined by "/"; size
 * "S-10/M-20"; views counts the opened product pages. Lists show a product's first image (or a
 * placeholder picture when none was uploaded) and its views as "count", newest first, 10 a page.
 * A store rating is given from a product page and belongs to that product's manufacturer.
 * The slider's banners are seeded pictures (no screen makes them, and no account is seeded): each
 * is named "<bannerId>_<manufacturerId>" with the first registered manufacturer, so the slider is
 * empty until a manufacturer has registered; a banner's clicks are counted.
 */
final class Catalogue {
    /** Where uploaded product images (and the placeholder) are served: files are served by name. */
    static final String IMG = "https://www.shop-portal.example/Mobileapp/Manufacture/productimg/";
    static final String NOIMG = "noimage.png";
    private static final String BANNERS = "https://www.apparel-backend.example/Mobileapp/Retailter/banner/";
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";
    private static final String MANUFACTURERS = "a.role='Manufacture' AND a.type<>'Traders'";
    private static final String TRADERS = "a.role='Manufacture' AND a.type='Traders'";

    /** A product as the retailer's lists read it (name, cat, img, price, id, from, rate, count). */
    private static final String LIST = "SELECT p.pnm AS name, p.cat, p.img, p.price, p.id, 'manu' AS \"from\","
            + " COALESCE((SELECT CAST(ROUND(AVG(r.rate)) AS INT) FROM prating r WHERE r.pid=p.id), 0) AS rate,"
            + " p.views AS count FROM product p";
    private static final String PAGE = " ORDER BY p.id DESC LIMIT 10 OFFSET ?";

    private Catalogue() {
    }

    static void install(Backend b) throws Exception {
        b.ddl("CREATE TABLE product (id INT AUTO_INCREMENT PRIMARY KEY, mid INT, pnm VARCHAR(100), code VARCHAR(40),"
                        + " cat VARCHAR(80), subcat VARCHAR(80), price INT, mrp INT, moq INT, sp VARCHAR(40),"
                        + " color VARCHAR(300), size VARCHAR(300), disc VARCHAR(2000), img VARCHAR(1000),"
                        + " views INT DEFAULT 0, dt TIMESTAMP DEFAULT CURRENT_TIMESTAMP)",
                // A retailer's favourite stores.
                "CREATE TABLE favstore (uid INT, mid INT, PRIMARY KEY (uid, mid))",
                // Comments on a product (cid NULL) and replies to a comment (cid = its id).
                "CREATE TABLE pcomment (id INT AUTO_INCREMENT PRIMARY KEY, pid INT, cid INT, uid INT, cmt VARCHAR(2000),"
                        + " dt TIMESTAMP DEFAULT CURRENT_TIMESTAMP)",
                // One rating a retailer a product, and one a retailer a store.
                "CREATE TABLE prating (pid INT, uid INT, rate INT, dt DATE DEFAULT CURRENT_DATE, PRIMARY KEY (pid, uid))",
                "CREATE TABLE srating (mid INT, uid INT, rate INT, cmt VARCHAR(1000), dt DATE DEFAULT CURRENT_DATE,"
                        + " PRIMARY KEY (mid, uid))",
                "CREATE TABLE banner (id INT AUTO_INCREMENT PRIMARY KEY, img VARCHAR(200), clicks INT DEFAULT 0)",
                // Retailers asking a store to tell about its company, and store page visits.
                "CREATE TABLE askabout (id INT AUTO_INCREMENT PRIMARY KEY, mid INT, uid INT,"
                        + " dt TIMESTAMP DEFAULT CURRENT_TIMESTAMP)",
                "ALTER TABLE account ADD COLUMN storeviews INT DEFAULT 0");
        byte[] png = Base64.getDecoder().decode(PNG);
        b.keepFile(NOIMG, png);
        for (String banner : new String[]{"banner1.png", "banner2.png"}) {
            b.exec("INSERT INTO banner (img) VALUES (?)", banner);
            b.keepFile(banner, png);
        }

        manufacturer(b);
        browse(b);
        product(b);
        stores(b);
    }

    /** The manufacturer's own products. */
    private static void manufacturer(Backend b) {
        b.on("Manufacture/uploadproductimg.php", r -> {
            if (r.uploads.isEmpty() || r.p("name").isEmpty()) {
                return "no";
            }
            b.keepFile(r.p("name"), r.uploads.values().iterator().next());
            return "yes";
        });
        b.on("Manufacture/addproduct.php", r -> {
            if (r.p("pnm").isEmpty() || r.p("cat").isEmpty() || r.p("subcat").isEmpty() || !isManufacturer(b, r.p("id"))) {
                return "no";
            }
            b.exec("INSERT INTO product (mid, pnm, code, cat, subcat, price, mrp, moq, sp, color, size, disc, img)"
                            + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)", Accounts.number(r.p("id")), r.p("pnm"), r.p("code"),
                    r.p("cat"), r.p("subcat"), (int) Accounts.number(r.p("price")), (int) Accounts.number(r.p("mrp")),
                    (int) Accounts.number(r.p("moq")), r.p("sp"), r.p("color"), r.p("size"), r.p("desc"), r.p("img"));
            return "yes";
        });
        // getmyproduct: id, start ("0", a row offset, or "search-<text>": every match).
        b.on("Manufacture/getmyproduct.php", r -> {
            String sql = "SELECT id AS pid, code, pnm, img, subcat, cat, price, mrp, moq, sp FROM product WHERE mid=?";
            String start = r.p("start");
            List<Map<String, String>> rows = start.startsWith("search-")
                    ? b.rows(sql + " AND (LOWER(pnm) LIKE ? OR LOWER(code) LIKE ? OR LOWER(cat) LIKE ? OR LOWER(subcat)"
                    + " LIKE ?) ORDER BY id DESC", Accounts.number(r.p("id")), like(start), like(start), like(start), like(start))
                    : b.rows(sql + " ORDER BY id DESC LIMIT 10 OFFSET ?", Accounts.number(r.p("id")), offset(start));
            return Backend.json("myproduct", images(rows));
        });
        // deletemyproduct: manufacturer id, product id.
        b.on("Manufacture/deletemyproduct.php", r -> b.exec("DELETE FROM product WHERE mid=? AND id=?",
                Accounts.number(r.p(1)), Accounts.number(r.p(2))) > 0 ? "yes" : "no");
        b.on("Manufacture/updateproduct.php", r -> b.exec("UPDATE product SET price=?, mrp=?, moq=?, sp=? WHERE mid=? AND id=?",
                (int) Accounts.number(r.p("price")), (int) Accounts.number(r.p("mrp")), (int) Accounts.number(r.p("moq")),
                r.p("sp"), Accounts.number(r.p("id")), Accounts.number(r.p("pid"))) > 0 ? "yes" : "no");
    }

    /** The home slider and feed, categories, sort and filter. */
    private static void browse(Backend b) {
        b.on("Retailter/getslideimages.php", r -> Backend.json("img", b.rows("SELECT CONCAT(?, n.img) AS img,"
                + " CONCAT(n.id, '_', m.id) AS name FROM banner n JOIN (SELECT MIN(a.id) AS id FROM account a WHERE "
                + MANUFACTURERS + ") m ON m.id IS NOT NULL ORDER BY n.id", BANNERS)));
        b.on("Retailter/updatebannercount.php", r -> b.exec("UPDATE banner SET clicks=clicks+1 WHERE id=?",
                Accounts.number(r.p("id"))) > 0 ? "yes" : "no");
        // getnewarrivelgloble: cat ("All" or one), sub ("", "All" or one), index (offset or "search-<text>").
        b.on("Retailter/getnewarrivelgloble.php", r -> {
            List<Object> args = new ArrayList<>();
            String sql = LIST + " WHERE (p.cat=? OR ?='All') AND (p.subcat=? OR ? IN ('', 'All'))";
            Collections.addAll(args, r.p("cat"), r.p("cat"), r.p("sub"), r.p("sub"));
            if (r.p("index").startsWith("search-")) {
                String text = like(r.p("index"));
                Collections.addAll(args, text, text, text);
                return Backend.json("getproduct", images(b.rows(sql + " AND (LOWER(p.pnm) LIKE ? OR LOWER(p.cat) LIKE ?"
                        + " OR LOWER(p.subcat) LIKE ?) ORDER BY p.id DESC", args.toArray())));
            }
            args.add(offset(r.p("index")));
            return Backend.json("getproduct", images(b.rows(sql + PAGE, args.toArray())));
        });
        b.on("Retailter/getsubcat.php", r -> Backend.json("subcat",
                b.rows("SELECT name, img FROM subcategory WHERE cat=? ORDER BY id", r.p(1))));
        b.on("Retailter/getsubcatfrommilticat.php", r -> {
            List<Object> args = new ArrayList<>();
            String in = in("cat", r.p(1), args);
            return Backend.json("subcat", in.isEmpty() ? new ArrayList<>() : b.rows("SELECT DISTINCT name FROM subcategory"
                    + " WHERE 1=1" + in + " ORDER BY name", args.toArray()));
        });
        // getglobleproduct_subcategory / sortsubcatproduct: category, subcategory, offset, order.
        b.on("Retailter/getglobleproduct_subcategory.php Retailter/sortsubcatproduct.php", r -> Backend.json("getproduct",
                images(b.rows(LIST + " WHERE p.cat=? AND p.subcat=?" + order(r.p(4)) + " LIMIT 10 OFFSET ?",
                        r.p(1), r.p(2), offset(r.p(3))))));
        // filterOnglobleproduct: categories "'A','B'", subcategories ("" = all of them), min, max, offset.
        b.on("Retailter/filterOnglobleproduct.php", r -> {
            List<Object> args = new ArrayList<>();
            String sql = LIST + " WHERE 1=1" + in("p.cat", r.p(1), args) + in("p.subcat", r.p(2), args) + price(r, 3, args);
            args.add(offset(r.p(5)));
            return Backend.json("getproduct", images(b.rows(sql + PAGE, args.toArray())));
        });
        b.on("Retailter/getglobledatausingcat.php", r -> Backend.json("getproduct",
                images(b.rows(LIST + " WHERE p.cat=? ORDER BY p.id DESC", r.p(1)))));
    }

    /** One product's page and its tabs. */
    private static void product(Backend b) {
        // getmanusingleprodetails: product id. Each opening counts one view.
        b.on("Retailter/getmanusingleprodetails.php", r -> {
            b.exec("UPDATE product SET views=views+1 WHERE id=?", Accounts.number(r.p(1)));
            return Backend.json("getproduct", b.rows("SELECT p.cat, p.price, p.mrp, p.pnm AS pname, p.color, p.size,"
                    + " a.nm AS manuname, p.mid AS \"MID\", CASE WHEN a.hidemno='on' THEN '' ELSE a.mno END AS mno,"
                    + " p.disc, a.cmp AS cmpnm, CASE WHEN p.img='' THEN ? ELSE p.img END AS img, ? AS path, p.moq,"
                    + " p.views AS viewcount, CASE WHEN a.hidemno='on' THEN 'yes' ELSE 'no' END AS ishide"
                    + " FROM product p JOIN account a ON a.id=p.mid WHERE p.id=?", NOIMG, IMG, Accounts.number(r.p(1))));
        });
        // getglobledatausingsubcatrelated: product id, offset: the other products of its subcategory.
        b.on("Retailter/getglobledatausingsubcatrelated.php", r -> Backend.json("getproduct", images(b.rows(LIST
                + " JOIN product q ON q.subcat=p.subcat AND q.cat=p.cat WHERE q.id=? AND p.id<>q.id" + PAGE,
                Accounts.number(r.p(1)), offset(r.p(2))))));
        b.on("Retailter/getmanuproductdescription.php", r -> Backend.json("disc",
                b.rows("SELECT disc FROM product WHERE id=?", Accounts.number(r.p(1)))));

        // showComment: product id, "manu". Replies come as HTML, oldest first.
        b.on("Retailter/showComment.php", r -> {
            List<Map<String, String>> rows = b.rows("SELECT a.nm AS mcmtnm, c.cmt AS mcmt,"
                    + " FORMATDATETIME(c.dt, 'yyyy-MM-dd HH:mm') AS mcmttm, c.id, '' AS reply FROM pcomment c"
                    + " JOIN account a ON a.id=c.uid WHERE c.pid=? AND c.cid IS NULL ORDER BY c.id DESC", Accounts.number(r.p(1)));
            for (Map<String, String> row : rows) {
                StringBuilder html = new StringBuilder();
                for (Map<String, String> reply : b.rows("SELECT a.nm, c.cmt FROM pcomment c JOIN account a ON a.id=c.uid"
                        + " WHERE c.cid=? ORDER BY c.id", Accounts.number(row.get("id")))) {
                    html.append(html.length() == 0 ? "" : "<br>").append("<b>").append(escape(reply.get("nm")))
                            .append("</b> : ").append(escape(reply.get("cmt")));
                }
                row.put("reply", html.toString());
            }
            return Backend.json("comm", rows);
        });
        // addComment: product id, text, retailer id; addreplyComment: comment id, text, retailer id.
        b.on("Retailter/addComment.php", r -> !r.p(2).isEmpty() && exists(b, "product", r.p(1)) ? ok(b.exec(
                "INSERT INTO pcomment (pid, uid, cmt) VALUES (?,?,?)", Accounts.number(r.p(1)), Accounts.number(r.p(3)), r.p(2))) : "no");
        b.on("Retailter/addreplyComment.php", r -> !r.p(2).isEmpty() && exists(b, "pcomment", r.p(1)) ? ok(b.exec(
                "INSERT INTO pcomment (pid, cid, uid, cmt) SELECT pid, id, ?, ? FROM pcomment WHERE id=?",
                Accounts.number(r.p(3)), r.p(2), Accounts.number(r.p(1)))) : "no");

        // getrating: product id, "manu"; addproductRating: product id, stars, retailer id, "manu".
        b.on("Retailter/getrating.php", r -> Backend.json("rating", b.rows("SELECT a.nm AS name, r.dt, r.rate"
                + " FROM prating r JOIN account a ON a.id=r.uid WHERE r.pid=? ORDER BY r.dt DESC, a.nm", Accounts.number(r.p(1)))));
        b.on("Retailter/addproductRating.php", r -> {
            int stars = (int) Accounts.number(r.p(2));
            return stars < 1 || stars > 5 || !exists(b, "product", r.p(1)) ? "no" : ok(b.exec("MERGE INTO prating (pid, uid,"
                    + " rate, dt) KEY (pid, uid) VALUES (?,?,?,CURRENT_DATE)", Accounts.number(r.p(1)), Accounts.number(r.p(3)), stars));
        });
        // getstorerating: product id; addstorerating: product id, comment, retailer id, stars ("4.0").
        b.on("Retailter/getstorerating.php", r -> Backend.json("rating", b.rows("SELECT a.nm AS name, s.dt, s.rate, s.cmt"
                + " FROM srating s JOIN account a ON a.id=s.uid JOIN product p ON p.mid=s.mid WHERE p.id=?"
                + " ORDER BY s.dt DESC, a.nm", Accounts.number(r.p(1)))));
        b.on("Retailter/addstorerating.php", r -> {
            int stars = (int) Math.round(Accounts.number(r.p(4)));
            String mid = b.one("SELECT mid FROM product WHERE id=?", Accounts.number(r.p(1)));
            return stars < 1 || stars > 5 || r.p(2).isEmpty() || mid.isEmpty() ? "no" : ok(b.exec("MERGE INTO srating (mid,"
                    + " uid, rate, cmt, dt) KEY (mid, uid) VALUES (?,?,?,?,CURRENT_DATE)", Integer.parseInt(mid),
                    Accounts.number(r.p(3)), stars, r.p(2)));
        });
    }

    /** Favourite stores, store lists and a store's page. */
    private static void stores(Backend b) {
        // isManuFevorite / addManufevorite / removeManufromfevorite: retailer id, manufacturer id.
        b.on("Retailter/isManuFevorite.php", r -> b.one("SELECT COUNT(*) FROM favstore WHERE uid=? AND mid=?",
                Accounts.number(r.p(1)), Accounts.number(r.p(2))).equals("0") ? "notshow" : "show");
        b.on("Retailter/addManufevorite.php", r -> {
            if (!isManufacturer(b, r.p(2))) {
                return "no";
            }
            b.exec("MERGE INTO favstore (uid, mid) KEY (uid, mid) VALUES (?,?)", Accounts.number(r.p(1)), Accounts.number(r.p(2)));
            return "added";
        });
        b.on("Retailter/removeManufromfevorite.php", r -> b.exec("DELETE FROM favstore WHERE uid=? AND mid=?",
                Accounts.number(r.p(1)), Accounts.number(r.p(2))) > 0 ? "deleted" : "no");

        // getmanufacturedata / getotherdata: categories ("All" or "'A','B'"), state ("All" or one). A
        // store deals in the categories it registered with and in those of its products.
        for (String side : new String[]{"manufacturedata", "otherdata"}) {
            String which = side.equals("manufacturedata") ? MANUFACTURERS : TRADERS;
            b.on("Retailter/get" + side + ".php", r -> {
                List<Object> args = new ArrayList<>();
                args.add(RetailerAccount.LOGO);
                String sql = "SELECT a.nm AS name, a.city, CASE WHEN a.hidemno='on' THEN '' ELSE a.mno END AS mno, a.id,"
                        + " a.state, a.dist, ? AS img, a.hideemail AS isemail, a.hidemno AS ismob FROM account a WHERE " + which;
                if (!r.p(2).equalsIgnoreCase("All")) {
                    sql += " AND a.state=?";
                    args.add(r.p(2));
                }
                List<Object> cats = r.p(1).equalsIgnoreCase("All") ? new ArrayList<>() : quoted(r.p(1));
                if (!cats.isEmpty()) {
                    List<String> deals = new ArrayList<>();
                    for (Object cat : cats) {
                        deals.add("CONCAT(',', a.cats, ',') LIKE ?");
                        args.add("%," + cat + ",%");
                    }
                    sql += " AND (" + String.join(" OR ", deals) + " OR a.id IN (SELECT p.mid FROM product p WHERE 1=1"
                            + in("p.cat", r.p(1), args) + "))";
                }
                return Backend.json("manu", b.rows(sql + " ORDER BY a.nm", args.toArray()));
            });
        }

        // getmanuprofileinfo: manufacturer id, retailer id. Each visit counts one view.
        b.on("Retailter/getmanuprofileinfo.php", r -> {
            b.exec("UPDATE account SET storeviews=storeviews+1 WHERE id=? AND role=?", Accounts.number(r.p(1)), Accounts.MANUFACTURE);
            return Backend.json("profile", b.rows("SELECT a.nm AS name, CONCAT(a.city, ', ', a.state) AS loc, a.cmp,"
                            + " '' AS brand, '' AS about, a.adrs, a.hideemail AS isemail, a.email, a.hidemno AS ismob,"
                            + " CASE WHEN a.hidemno='on' THEN '' ELSE CONCAT_WS(',', COALESCE(a.mno2, ''), COALESCE(a.mno3, ''),"
                            + " COALESCE(a.mno4, ''), COALESCE(a.mno5, ''), COALESCE(a.mno6, '')) END AS altmno,"
                            + " CASE WHEN a.hidemno='on' THEN '' ELSE a.mno END AS mno, ? AS img, ? AS cover,"
                            + " CASE WHEN EXISTS (SELECT 1 FROM favstore f WHERE f.mid=a.id AND f.uid=?) THEN 'yes' ELSE 'no' END"
                            + " AS \"like\", (SELECT COUNT(*) FROM favstore f WHERE f.mid=a.id) AS likecount, a.storeviews AS views"
                            + " FROM account a WHERE a.id=? AND a.role=?", RetailerAccount.LOGO, RetailerAccount.LOGO,
                    Accounts.number(r.p(2)), Accounts.number(r.p(1)), Accounts.MANUFACTURE));
        });
        // getmanufactureproduct / sortmanuproduct: offset, order ("" / low / high), "", "", manufacturer id, "".
        b.on("Retailter/getmanufactureproduct.php Retailter/sortmanuproduct.php", r -> Backend.json("getproduct",
                images(b.rows(LIST + " WHERE p.mid=?" + order(r.p(2)) + " LIMIT 10 OFFSET ?", Accounts.number(r.p(5)),
                        offset(r.p(1))))));
        // filterdatamanufacture: categories, subcategories, min, max, manufacturer id, offset.
        b.on("Retailter/filterdatamanufacture.php", r -> {
            List<Object> args = new ArrayList<>();
            args.add(Accounts.number(r.p(5)));
            String sql = LIST + " WHERE p.mid=?" + in("p.cat", r.p(1), args) + in("p.subcat", r.p(2), args) + price(r, 3, args);
            args.add(offset(r.p(6)));
            return Backend.json("getproduct", images(b.rows(sql + PAGE, args.toArray())));
        });
        b.on("Retailter/askabtcomp.php", r -> isManufacturer(b, r.p("mid")) ? ok(b.exec("INSERT INTO askabout (mid, uid)"
                + " VALUES (?,?)", Accounts.number(r.p("mid")), Accounts.number(r.p("uid")))) : "no");
    }

    /** Each row's img (stored image names joined by ",") as the full URL of its first image. */
    private static List<Map<String, String>> images(List<Map<String, String>> rows) {
        for (Map<String, String> row : rows) {
            String first = row.get("img").split(",")[0].trim();
            row.put("img", IMG + (first.isEmpty() ? NOIMG : first));
        }
        return rows;
    }

    /** The sort orders: Popular (most viewed), low and high (price); otherwise newest first. */
    private static String order(String order) {
        return order.equals("Popular") ? " ORDER BY p.views DESC, p.id DESC" : order.equals("low") ? " ORDER BY p.price, p.id DESC"
                : order.equals("high") ? " ORDER BY p.price DESC, p.id DESC" : " ORDER BY p.id DESC";
    }

    /** " AND p.price BETWEEN min AND max" from the fields at i and i+1 (an empty max: no upper bound). */
    private static String price(Backend.Request r, int i, List<Object> args) {
        args.add(Accounts.number(r.p(i)));
        if (r.p(i + 1).isEmpty()) {
            return " AND p.price>=?";
        }
        args.add(Accounts.number(r.p(i + 1)));
        return " AND p.price BETWEEN ? AND ?";
    }

    /** " AND column IN (?,?)" for a quoted list "'A','B'" sent by the filter dialogs; "" when empty. */
    private static String in(String column, String list, List<Object> args) {
        List<Object> names = quoted(list);
        args.addAll(names);
        return names.isEmpty() ? "" : " AND " + column + " IN (" + String.join(",", Collections.nCopies(names.size(), "?")) + ")";
    }

    private static List<Object> quoted(String list) {
        List<Object> names = new ArrayList<>();
        for (String s : list.split(",")) {
            s = s.trim().replaceAll("^'|'$", "");
            if (!s.isEmpty()) {
                names.add(s);
            }
        }
        return names;
    }

    /** "%text%" of a "search-<text>" start, lowercased. */
    private static String like(String start) {
        return "%" + start.substring("search-".length()).toLowerCase() + "%";
    }

    private static int offset(String s) {
        return Math.max(0, (int) Accounts.number(s));
    }

    private static boolean exists(Backend b, String table, String id) throws Exception {
        return !b.one("SELECT COUNT(*) FROM " + table + " WHERE id=?", Accounts.number(id)).equals("0");
    }

    private static boolean isManufacturer(Backend b, String id) throws Exception {
        return !b.one("SELECT COUNT(*) FROM account WHERE id=? AND role=?", Accounts.number(id), Accounts.MANUFACTURE).equals("0");
    }

    private static String ok(int changed) {
        return changed > 0 ? "yes" : "no";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
