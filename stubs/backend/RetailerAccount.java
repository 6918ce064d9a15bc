package backend;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the retailer's account: profile, favourites, location finder, expiry and renewal, points and redeeming, settings, support, feedback.
 * Points are account.points. Whoever registers (either app) with a referral code (the mobile number
 * of an account) earns that account `charges.referpoint` points, kept as a row of `referral`.
 * A redeem request takes its amount off the points at once. A renewal sets the activation date and
 * the plan's days, and the new balance the app computed. Manufacturers are accounts of role
 * 'Manufacture' that are not of type 'Traders'; traders are those of type 'Traders'.
 */
final class RetailerAccount {
    /** Served for pictures nobody uploads (store logos, states). */
    static final String PLACEHOLDER = "placeholder.png";
    static final String LOGO = "https://www.portal.example/Mobileapp/Manufacture/logo/" + PLACEHOLDER;
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";
    private static final String MANUFACTURERS = "a.role='Manufacture' AND a.type<>'Traders'";
    private static final String TRADERS = "a.role='Manufacture' AND a.type='Traders'";

    private RetailerAccount() {
    }

    static void install(Backend b) throws Exception {
        b.ddl("ALTER TABLE charges ADD COLUMN referpoint VARCHAR(20) DEFAULT '100'",
                "CREATE TABLE referral (id INT AUTO_INCREMENT PRIMARY KEY, rid INT, nid INT, eamt DOUBLE,"
                        + " dt DATE DEFAULT CURRENT_DATE)",
                "CREATE TABLE bankaccount (id INT AUTO_INCREMENT PRIMARY KEY, uid INT, type VARCHAR(20), bnm VARCHAR(100),"
                        + " branch VARCHAR(100), ifsc VARCHAR(20), acnm VARCHAR(100), acno VARCHAR(30))",
                "CREATE TABLE redeemreq (id INT AUTO_INCREMENT PRIMARY KEY, uid INT, type VARCHAR(20), bid INT,"
                        + " amt DOUBLE, dt DATE DEFAULT CURRENT_DATE, status VARCHAR(20) DEFAULT 'Pending')");
        b.keepFile(PLACEHOLDER, Base64.getDecoder().decode(PNG));

        profile(b);
        points(b);
        favourites(b);
        locations(b);
    }

    /** Profile, feedback, technical help, renewal. */
    private static void profile(Backend b) {
        // Updatemyprofile: nm, adrs, city, email, pin, pan, adhar, dist, state, dob, id, mno2, alt1..alt4, company.
        b.on("Retailter/Updatemyprofile.php", r -> r.p(1).isEmpty() ? "no" : b.exec("UPDATE account SET nm=?, adrs=?,"
                        + " city=?, email=?, pin=?, pan=?, adhar=?, dist=?, state=?, dob=?, mno2=?, mno3=?, mno4=?, mno5=?,"
                        + " mno6=?, cmp=? WHERE id=? AND role=?", r.p(1), r.p(2), r.p(3), r.p(4), r.p(5), r.p(6), r.p(7),
                r.p(8), r.p(9), r.p(10), r.p(12), r.p(13), r.p(14), r.p(15), r.p(16), r.p(17), Accounts.number(r.p(11)),
                Accounts.RETAILER) > 0 ? "yes" : "no");
        // feedbackemail / sendemailtechnicalhelp: name, mobile, e-mail, message.
        for (String path : new String[]{"Retailter/feedbackemail.php", "Retailter/sendemailtechnicalhelp.php"}) {
            b.on(path, r -> {
                if (r.p(4).isEmpty()) {
                    return "no";
                }
                b.exec("INSERT INTO mail (subject, nm, mno, email, body) VALUES (?,?,?,?,?)",
                        path.contains("feedback") ? "retailer feedback" : "retailer technical help",
                        r.p(1), r.p(2), r.p(3), r.p(4));
                return "yes";
            });
        }
        // updateactivationdate: id, dt (the renewal day), point (the balance after the renewal).
        b.on("Retailter/updateactivationdate.php", r -> {
            Date dt;
            try {
                dt = Date.valueOf(r.p("dt"));
            } catch (IllegalArgumentException e) {
                return "no";
            }
            return b.exec("UPDATE account SET actdate=?, days=(SELECT plandays FROM charges), points=? WHERE id=? AND role=?",
                    dt, Accounts.number(r.p("point")), Accounts.number(r.p("id")), Accounts.RETAILER) > 0 ? "yes" : "no";
        });
    }

    /** Called by registration: the account the referral code names earns its points. */
    static void referred(Backend b, String role, String mno, String refcode) throws Exception {
        if (refcode.isEmpty() || refcode.equals(mno)) {
            return;
        }
        String nid = b.one("SELECT id FROM account WHERE role=? AND mno=?", role, mno);
        // A number used on both sides: the retailer account earns.
        String rid = b.one("SELECT id FROM account WHERE mno=? ORDER BY role DESC LIMIT 1", refcode);
        if (nid.isEmpty() || rid.isEmpty()) {
            return;
        }
        double eamt = Accounts.number(b.one("SELECT referpoint FROM charges"));
        b.exec("INSERT INTO referral (rid, nid, eamt) VALUES (?,?,?)", Long.parseLong(rid), Long.parseLong(nid), eamt);
        b.exec("UPDATE account SET points=points+? WHERE id=?", eamt, Long.parseLong(rid));
    }

    /** Referral earnings, banks and redeem requests (type = the asking app's role). */
    private static void points(Backend b) {
        b.on("Retailter/getEarnData.php", r -> Backend.json("refer", b.rows("SELECT n.nm, n.mno, f.eamt, f.dt"
                + " FROM referral f JOIN account a ON a.id=f.rid JOIN account n ON n.id=f.nid WHERE a.mno=? AND a.role=?"
                + " ORDER BY f.id", r.p("mno"), r.p("type"))));
        b.on("Retailter/getbanklist.php", r -> Backend.json("bank", b.rows("SELECT id, bnm, branch, ifsc, acnm, acno"
                + " FROM bankaccount WHERE uid=? AND type=? ORDER BY id", Accounts.number(r.p("id")), r.p("type"))));
        b.on("Retailter/addbank.php Retailter/addbank_manu.php", r -> {
            for (String f : new String[]{"uid", "bnm", "branch", "ifsc", "acnm", "acno", "type"}) {
                if (r.p(f).isEmpty()) {
                    return "no";
                }
            }
            b.exec("INSERT INTO bankaccount (uid, type, bnm, branch, ifsc, acnm, acno) VALUES (?,?,?,?,?,?,?)",
                    Accounts.number(r.p("uid")), r.p("type"), r.p("bnm"), r.p("branch"), r.p("ifsc"), r.p("acnm"),
                    r.p("acno"));
            return "yes";
        });
        b.on("Retailter/addredeemReq.php", r -> {
            double uid = Accounts.number(r.p("uid"));
            double amt = Accounts.number(r.p("amt"));
            boolean bank = !b.one("SELECT COUNT(*) FROM bankaccount WHERE id=? AND uid=?",
                    Accounts.number(r.p("bid")), uid).equals("0");
            if (!bank || amt <= 0 || b.exec("UPDATE account SET points=points-? WHERE id=? AND points>=?", amt, uid, amt) == 0) {
                return "no";
            }
            b.exec("INSERT INTO redeemreq (uid, type, bid, amt) VALUES (?,?,?,?)", uid, r.p("type"),
                    Accounts.number(r.p("bid")), amt);
            return "yes";
        });
        b.on("Retailter/getRedeemHistory.php", r -> Backend.json("Redeem", b.rows("SELECT amt, dt, status FROM redeemreq"
                + " WHERE uid=? AND type=? ORDER BY id DESC", Accounts.number(r.p("uid")), r.p("type"))));
    }

    /** The stores a retailer liked (table favstore) and their products. */
    private static void favourites(Backend b) {
        b.on("Retailter/getfevmanufacture.php", r -> Backend.json("manu", b.rows(liked(MANUFACTURERS), LOGO,
                Accounts.number(r.p(1)))));
        b.on("Retailter/getfavoriteothers.php", r -> Backend.json("manu", b.rows(liked(TRADERS), LOGO,
                Accounts.number(r.p(1)))));
        // getAllMyFevoriteGlobeProductdata: retailer id, offset.
        b.on("Retailter/getAllMyFevoriteGlobeProductdata.php", r -> Backend.json("getproduct", images(b.rows(PRODUCTS
                + " WHERE f.uid=? ORDER BY p.id DESC LIMIT 10 OFFSET ?", Accounts.number(r.p(1)), (int) Accounts.number(r.p(2))))));
        // filterMyfavoriteOnglobleproduct: categories "'A','B'", subcategories, min, max, retailer id, offset.
        b.on("Retailter/filterMyfavoriteOnglobleproduct.php", r -> {
            List<Object> args = new ArrayList<>();
            args.add(Accounts.number(r.p(5)));
            String sql = PRODUCTS + " WHERE f.uid=?" + in("p.cat", r.p(1), args) + in("p.subcat", r.p(2), args)
                    + " AND p.price>=?";
            args.add(Accounts.number(r.p(3)));
            if (!r.p(4).isEmpty()) {
                sql += " AND p.price<=?";
                args.add(Accounts.number(r.p(4)));
            }
            args.add((int) Accounts.number(r.p(6)));
            return Backend.json("getproduct", images(b.rows(sql + " ORDER BY p.id DESC LIMIT 10 OFFSET ?", args.toArray())));
        });
    }

    /** As the other product lists: the average rating (table prating) and the views as "count". */
    private static final String PRODUCTS = "SELECT p.pnm AS name, p.cat, p.img, p.price,"
            + " COALESCE((SELECT CAST(ROUND(AVG(r.rate)) AS INT) FROM prating r WHERE r.pid=p.id), 0) AS rate, p.id,"
            + " 'manu' AS \"from\", p.views AS count FROM product p JOIN favstore f ON f.mid=p.mid";

    /** The liked stores of one kind: name, place, number (unless hidden), logo. */
    private static String liked(String which) {
        return "SELECT a.nm AS name, a.city, CASE WHEN a.hidemno='on' THEN '' ELSE a.mno END AS mno, a.id, a.state,"
                + " a.dist, ? AS img, a.hidemno AS ismob FROM account a JOIN favstore f ON f.mid=a.id WHERE " + which
                + " AND f.uid=? ORDER BY a.nm";
    }

    /** " AND column IN (?,?)" for a quoted list "'A','B'" sent by the filter dialogs; "" when empty. */
    private static String in(String column, String list, List<Object> args) {
        List<String> names = new ArrayList<>();
        for (String s : list.split(",")) {
            s = s.trim().replaceAll("^'|'$", "");
            if (!s.isEmpty()) {
                names.add(s);
                args.add(s);
            }
        }
        return names.isEmpty() ? "" : " AND " + column + " IN (" + String.join(",", Collections.nCopies(names.size(), "?")) + ")";
    }

    /** Each row's img (stored image names joined by ",") as the full URL of its first image, as Catalogue's lists. */
    private static List<Map<String, String>> images(List<Map<String, String>> rows) {
        for (Map<String, String> row : rows) {
            String first = row.get("img").split(",")[0].trim();
            row.put("img", Catalogue.IMG + (first.isEmpty() ? Catalogue.NOIMG : first));
        }
        return rows;
    }

    /** Districts, cities and stores of registered manufacturers (…manu) or traders (…other). */
    private static void locations(Backend b) {
        for (String side : new String[]{"manu", "other"}) {
            String which = side.equals("manu") ? MANUFACTURERS : TRADERS;
            b.on("Retailter/getDistrict_" + side + ".php", r -> Backend.json("pincode", b.rows("SELECT DISTINCT a.dist"
                    + " FROM account a WHERE " + which + " AND a.state=? AND a.dist<>'' ORDER BY a.dist", r.p(1))));
            // The city names go under "dist", as CityName reads them.
            b.on("Retailter/getcity_district" + side + ".php", r -> Backend.json("pincode", b.rows("SELECT DISTINCT"
                    + " a.city AS dist FROM account a WHERE " + which + " AND a.dist=? AND a.city<>'' ORDER BY dist", r.p(1))));
            // state, district, city ("" = any: the user skipped that step), "".
            b.on(side.equals("manu") ? "Retailter/getmanufacturelocationwise.php" : "Retailter/getotherslocationwise.php",
                    r -> Backend.json("manu", b.rows("SELECT a.nm AS name, CONCAT(a.city, ', ', a.dist) AS loc,"
                                    + " CASE WHEN a.hidemno='on' THEN '' ELSE a.mno END AS mno, a.id, ? AS img,"
                                    + " a.hideemail AS isemail, a.hidemno AS ismob FROM account a WHERE " + which
                                    + " AND (a.state=? OR ?='') AND (a.dist=? OR ?='') AND (a.city=? OR ?='') ORDER BY a.nm",
                            LOGO, r.p(1), r.p(1), r.p(2), r.p(2), r.p(3), r.p(3))));
        }
    }
}
