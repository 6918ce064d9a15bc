/*
 * Sets up the manufacturer and career-portal side of the backend: install creates the offer,
 * payment and candidate tables, seeds the candidates listed in CANDIDATES with their sections and
 * (except the fourth) a generated resume PDF, stores two generated PDFs, and then registers the
 * offer, career and account handlers, which read and write those tables and the shared account
 * table.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the manufacturer's account and offers: franchise and distributorship, retailers, candidates, settings, profile, support, redeeming, expiry.
 * An offer is a row of `offer` with kind 'franch' or 'dist'; its document is an uploaded PDF kept by
 * name and served under Manufacture/doc/. Cash is account.points. The career portal has no screen
 * in the app to create candidates, so they are seeded here with their sections and resumes. Banks
 * and redeem requests are RetailerAccount's (one implementation for both apps, keyed by type);
 * pictures nobody uploaded are its placeholder.
 */
final class Offers {
    static final String FRANCH = "franch";
    static final String DIST = "dist";
    /** Where an uploaded offer document is served back (any URL ending with its name serves it). */
    static final String DOC_URL = "https://www.tradeportal.example/Mobileapp/Manufacture/doc/";
    static final String IMG_URL = "https://www.jobsite.example/Mobileapp/CarrierPortal/img/";

    /** Seeded candidates: nm, lnm, headline, city, state, mobile, hide mobile, experience "Y-M", gender. */
    static final String[][] CANDIDATES = {
            {"Anil", "Patil", "Merchandiser", "Andheri", "Maharashtra", "9100000001", "off", "5-2", "Male"},
            {"Sunita", "Rao", "Fashion Designer", "Dadar", "Maharashtra", "9100000002", "on", "3-6", "Female"},
            {"Kiran", "Shah", "Pattern Maker", "Varachha", "Gujarat", "9100000003", "off", "8-0", "Male"},
            {"Meena", "Desai", "Quality Controller", "Adajan", "Gujarat", "9100000004", "off", "2-4", "Female"},
            {"Ravi", "Kumar", "Production Manager", "Avinashi", "Tamil Nadu", "9100000005", "off", "10-1", "Male"},
            {"Lakshmi", "Iyer", "Textile Designer", "T Nagar", "Tamil Nadu", "9100000006", "off", "4-0", "Female"},
            {"Vijay", "Joshi", "Sales Executive", "Kothrud", "Maharashtra", "9100000007", "off", "1-8", "Male"},
            {"Pooja", "Mehta", "Merchandiser", "Navrangpura", "Gujarat", "9100000008", "off", "6-3", "Female"},
            {"Arun", "Nair", "Store Manager", "Hadapsar", "Maharashtra", "9100000009", "off", "7-5", "Male"},
            {"Divya", "Pillai", "Fashion Designer", "Avinashi", "Tamil Nadu", "9100000010", "off", "0-10", "Female"},
            {"Suresh", "Yadav", "Tailoring Master", "Varachha", "Gujarat", "9100000011", "off", "12-0", "Male"},
            {"Neha", "Kulkarni", "Quality Controller", "Andheri", "Maharashtra", "9100000012", "off", "3-0", "Female"},
    };

    private Offers() {
    }

    static void install(Backend b) throws Exception {
        b.ddl("CREATE TABLE offer (id INT AUTO_INCREMENT PRIMARY KEY, mid INT, kind VARCHAR(10), cat VARCHAR(500),"
                        + " brand VARCHAR(500), loc VARCHAR(1000), invest VARCHAR(60), descr VARCHAR(2000), web VARCHAR(300),"
                        + " doc VARCHAR(200), dt VARCHAR(20), profit VARCHAR(60), turn VARCHAR(60))",
                "CREATE TABLE offerlike (oid INT, uid INT, PRIMARY KEY (oid, uid))",
                // Cash spent on a listing (addpointhistory.php) and listings paid through billing.
                "CREATE TABLE pointhistory (id INT AUTO_INCREMENT PRIMARY KEY, mid INT, tpoint DOUBLE, uspoint DOUBLE,"
                        + " amt DOUBLE, usfor VARCHAR(60), dt TIMESTAMP DEFAULT CURRENT_TIMESTAMP)",
                "CREATE TABLE payment (id INT AUTO_INCREMENT PRIMARY KEY, mid INT, amt DOUBLE, usfor VARCHAR(60),"
                        + " dt TIMESTAMP DEFAULT CURRENT_TIMESTAMP)",
                "CREATE TABLE candidate (id INT AUTO_INCREMENT PRIMARY KEY, nm VARCHAR(60), lnm VARCHAR(60),"
                        + " head VARCHAR(100), adrs VARCHAR(200), city VARCHAR(80), state VARCHAR(80), mno VARCHAR(20),"
                        + " mnostatus VARCHAR(5), exp VARCHAR(10), email VARCHAR(100), dob VARCHAR(20),"
                        + " summary VARCHAR(1000), gender VARCHAR(10), img VARCHAR(200), resume VARCHAR(100),"
                        + " views INT DEFAULT 0)",
                "CREATE TABLE cedu (id INT AUTO_INCREMENT PRIMARY KEY, cid INT, clg VARCHAR(100), qly VARCHAR(60),"
                        + " dt VARCHAR(10), per VARCHAR(10))",
                "CREATE TABLE cexp (id INT AUTO_INCREMENT PRIMARY KEY, cid INT, cmp VARCHAR(100), desg VARCHAR(60),"
                        + " type VARCHAR(20), curr VARCHAR(5), joindt VARCHAR(20), enddt VARCHAR(20), salary VARCHAR(20))",
                "CREATE TABLE cachive (id INT AUTO_INCREMENT PRIMARY KEY, cid INT, nm VARCHAR(100), cmp VARCHAR(100),"
                        + " img VARCHAR(100))",
                "CREATE TABLE clang (id INT AUTO_INCREMENT PRIMARY KEY, cid INT, name VARCHAR(40), type VARCHAR(40))",
                "CREATE TABLE cother (id INT AUTO_INCREMENT PRIMARY KEY, cid INT, other VARCHAR(200))",
                "CREATE TABLE cloc (id INT AUTO_INCREMENT PRIMARY KEY, cid INT, loc VARCHAR(80))",
                "CREATE TABLE cconn (id INT AUTO_INCREMENT PRIMARY KEY, cid INT, name VARCHAR(60), mno VARCHAR(20),"
                        + " adrs VARCHAR(200), email VARCHAR(100), type VARCHAR(40))");
        seedCandidates(b);
        // The terms TermConditionsManu shows (through the document viewer) at .../TermsofUse.pdf.
        b.keepFile("TermsofUse.pdf", pdf("Apparel Hub Terms of Use"));
        // The document AboutUs shows at .../ApplicationBenefits.pdf.
        b.keepFile("ApplicationBenefits.pdf", pdf("Apparel Hub Application Benefits"));

        offers(b);
        careers(b);
        account(b);
    }

    // ---- franchise and distributorship -----------------------------------------------------

    private static void offers(Backend b) throws Exception {
        b.on("Manufacture/getcompanydetails.php", r -> Backend.json("data", b.rows("SELECT cmp AS cnm, email, adrs,"
                + " mno AS cmno, nm AS fnm, COALESCE(NULLIF(mno2, ''), mno) AS mno,"
                + " (SELECT COUNT(*) FROM offer WHERE mid=a.id AND kind=?) AS count,"
                + " (SELECT COUNT(*) FROM offer WHERE mid=a.id AND kind=?) AS fcount FROM account a WHERE id=?",
                DIST, FRANCH, Accounts.number(r.p(1)))));
        b.on("Manufacture/getpoint.php", r -> {
            String points = b.one("SELECT points FROM account WHERE id=?", Accounts.number(r.p("id")));
            return points.isEmpty() ? "no" : amount(Accounts.number(points));
        });
        b.on("Manufacture/getdistfranchCharges.php", r -> Backend.json("charges", b.rows("SELECT dist, franch FROM charges")));
        b.on("Manufacture/uploaddoc.php", r -> {
            for (Map.Entry<String, byte[]> f : r.uploads.entrySet()) {
                b.keepFile(r.p("name").isEmpty() ? f.getKey() : r.p("name"), f.getValue());
            }
            return r.uploads.isEmpty() ? "no" : "yes";
        });
        for (String kind : new String[]{FRANCH, DIST}) {
            boolean franch = kind.equals(FRANCH);
            // addship: id, categories, brands, locations, invest, description, website, document, date,
            // profit, turnover.
            b.on(franch ? "Manufacture/addFranchise.php" : "Manufacture/adddistship.php", r -> {
                if (r.p(2).isEmpty() || r.p(4).isEmpty() || b.one("SELECT COUNT(*) FROM account WHERE id=? AND role=?",
                        Accounts.number(r.p(1)), Accounts.MANUFACTURE).equals("0")) {
                    return "no";
                }
                b.exec("INSERT INTO offer (mid, kind, cat, brand, loc, invest, descr, web, doc, dt, profit, turn)"
                                + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?)", Accounts.number(r.p(1)), kind, r.p(2), r.p(3),
                        r.p(4), r.p(5), r.p(6), r.p(7), r.p(8), r.p(9), r.p(10), r.p(11));
                return "yes";
            });
            b.on(franch ? "Manufacture/getFranchise.php" : "Manufacture/getDistship.php", r -> Backend.json("dist", b.rows(
                    "SELECT cat, brand AS bnm, loc, invest AS cost, profit, turn, descr AS \"desc\", web, doc, id, dt"
                            + " FROM offer WHERE mid=? AND kind=? ORDER BY id", Accounts.number(r.p(1)), kind)));
            b.on(franch ? "Manufacture/getfranchiseinfo.php" : "Manufacture/getdistshipinfo.php", r -> Backend.json("data",
                    b.rows("SELECT cat, brand, loc, descr AS \"desc\", turn AS turnover, invest, profit, web AS cweb,"
                                    + " CASE WHEN doc='' THEN '' ELSE CONCAT(?, doc) END AS doc FROM offer WHERE id=? AND kind=?",
                            DOC_URL, Accounts.number(r.p("id")), kind)));
            b.on(franch ? "Manufacture/updatefranchise.php" : "Manufacture/updatedistship.php", r -> b.exec(
                    "UPDATE offer SET cat=?, loc=?, brand=?, invest=?, profit=?, turn=?, descr=?, web=?, doc=?"
                            + " WHERE id=? AND kind=?", r.p("cat"), r.p("loc"), r.p("brand"), r.p("cost"), r.p("profit"),
                    r.p("turn"), r.p("desc"), r.p("web"), r.p("doc"), Accounts.number(r.p("id")), kind) > 0 ? "yes" : "no");
            b.on(franch ? "Manufacture/deletefranchise.php" : "Manufacture/deletedistship.php", r -> {
                b.exec("DELETE FROM offerlike WHERE oid IN (SELECT id FROM offer WHERE id=? AND mid=? AND kind=?)",
                        Accounts.number(r.p(2)), Accounts.number(r.p(1)), kind);
                return b.exec("DELETE FROM offer WHERE id=? AND mid=? AND kind=?", Accounts.number(r.p(2)),
                        Accounts.number(r.p(1)), kind) > 0 ? "yes" : "no";
            });

            // The retailer's view: every offer with its maker, its likes and whether this retailer likes it.
            b.on(franch ? "Retailter/getFranchise.php" : "Retailter/getDistributorship.php", r -> Backend.json("dist", b.rows(
                    "SELECT o.id, a.nm AS name, a.cmp AS cname, a.mno, o.cat, o.brand AS bnm, o.loc,"
                            + " (SELECT COUNT(*) FROM offerlike WHERE oid=o.id) AS likecount, CASE WHEN EXISTS"
                            + " (SELECT 1 FROM offerlike WHERE oid=o.id AND uid=?) THEN 'yes' ELSE 'no' END AS \"like\","
                            + " o.invest AS cost, o.descr AS \"desc\", o.web,"
                            + " CASE WHEN o.doc='' THEN '' ELSE CONCAT(?, o.doc) END AS doc, o.turn, o.profit, o.dt"
                            + " FROM offer o JOIN account a ON a.id=o.mid WHERE o.kind=? ORDER BY o.id DESC",
                    Accounts.number(r.p("uid")), DOC_URL, kind)));
            b.on(franch ? "Retailter/setFranchLike.php" : "Retailter/setDistLike.php", r -> {
                double oid = Accounts.number(r.p("did"));
                double uid = Accounts.number(r.p("uid"));
                if (b.one("SELECT COUNT(*) FROM offer WHERE id=? AND kind=?", oid, kind).equals("0")
                        || b.one("SELECT COUNT(*) FROM account WHERE id=? AND role=?", uid, Accounts.RETAILER).equals("0")
                        || !r.p("type").matches("like|unlike")) {
                    return "no";
                }
                b.exec("DELETE FROM offerlike WHERE oid=? AND uid=?", oid, uid);
                if (r.p("type").equals("like")) {
                    b.exec("INSERT INTO offerlike (oid, uid) VALUES (?,?)", oid, uid);
                }
                return "yes";
            });
        }
        // Cash spent on a listing: tpoint the balance before, uspoint the part used, amt what remains.
        b.on("Manufacture/addpointhistory.php", r -> {
            double used = Accounts.number(r.p("uspoint"));
            b.exec("INSERT INTO pointhistory (mid, tpoint, uspoint, amt, usfor) VALUES (?,?,?,?,?)",
                    Accounts.number(r.p("id")), Accounts.number(r.p("tpoint")), used, Accounts.number(r.p("amt")), r.p("usfor"));
            b.exec("UPDATE account SET points=GREATEST(points-?, 0) WHERE id=?", used, Accounts.number(r.p("id")));
            return "yes";
        });
        b.on("Manufacture/addpaymenthistory.php", r -> {
            b.exec("INSERT INTO payment (mid, amt, usfor) VALUES (?,?,?)", Accounts.number(r.p("id")),
                    Accounts.number(r.p("amt")), r.p("usfor"));
            return "yes";
        });

        b.on("Manufacture/getallretailer.php", r -> Backend.json("data", b.rows("SELECT id, nm, mno, state, dist, city,"
                + " ? AS img FROM account WHERE role=? ORDER BY nm",
                "https://www.garment-trade.example/Mobileapp/Retailter/img/" + RetailerAccount.PLACEHOLDER, Accounts.RETAILER)));
    }

    /** A cash amount as the app shows it: "150", "150.5". */
    static String amount(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    // ---- career portal -----------------------------------------------------------------------

    private static void seedCandidates(Backend b) throws Exception {
        String[][] colleges = {{"Government Polytechnic", "Diploma in Textiles"}, {"NIFT", "B.Des Fashion"},
                {"University College", "B.Com"}, {"Institute of Technology", "MBA"}};
        for (int i = 0; i < CANDIDATES.length; i++) {
            String[] c = CANDIDATES[i];
            String resume = (c[0] + "_" + c[1]).toLowerCase() + "_resume.pdf";
            long id = b.insert("INSERT INTO candidate (nm, lnm, head, adrs, city, state, mno, mnostatus, exp, email, dob,"
                            + " summary, gender, img, resume) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", c[0], c[1], c[2],
                    (i + 12) + " Market Road", c[3], c[4], c[5], c[6], c[7], c[0].toLowerCase() + "@mail.example",
                    (1985 + i) + "-0" + (1 + i % 9) + "-15",
                    c[2] + " with " + c[7].split("-")[0] + " years in apparel.", c[8], IMG_URL + RetailerAccount.PLACEHOLDER,
                    i == 3 ? "" : resume);
            if (i != 3) {
                b.keepFile(resume, pdf(c[0] + " " + c[1] + " - " + c[2]));
            }
            String[] first = colleges[i % colleges.length];
            b.exec("INSERT INTO cedu (cid, clg, qly, dt, per) VALUES (?,?,?,?,?)", id, first[0], first[1],
                    String.valueOf(2005 + i), (60 + i) + "%");
            if (i % 2 == 0) {
                b.exec("INSERT INTO cedu (cid, clg, qly, dt, per) VALUES (?,?,?,?,?)", id, "Institute of Technology", "MBA",
                        String.valueOf(2008 + i), "71%");
            }
            b.exec("INSERT INTO cexp (cid, cmp, desg, type, curr, joindt, enddt, salary) VALUES (?,?,?,?,?,?,?,?)", id,
                    "Shree Garments", c[2], "Full Time", "yes", "2019-04", "", "3,60,000");
            b.exec("INSERT INTO cexp (cid, cmp, desg, type, curr, joindt, enddt, salary) VALUES (?,?,?,?,?,?,?,?)", id,
                    "City Textiles", "Trainee", "Full Time", "", "2015-06", "2019-03", "1,80,000");
            if (i % 3 == 0) {
                b.exec("INSERT INTO cachive (cid, nm, cmp, img) VALUES (?,?,?,?)", id, "Best Employee", "Shree Garments", "");
            }
            b.exec("INSERT INTO clang (cid, name, type) VALUES (?,?,?)", id, "English", "Read, Write, Speak");
            b.exec("INSERT INTO clang (cid, name, type) VALUES (?,?,?)", id, "Hindi", "Read, Speak");
            b.exec("INSERT INTO cother (cid, other) VALUES (?,?)", id, "Knows CAD pattern software");
            b.exec("INSERT INTO cloc (cid, loc) VALUES (?,?)", id, c[3]);
            b.exec("INSERT INTO cloc (cid, loc) VALUES (?,?)", id, c[4]);
            b.exec("INSERT INTO cconn (cid, name, mno, adrs, email, type) VALUES (?,?,?,?,?,?)", id, "R. Sharma",
                    "9200000" + (100 + i), "Shree Garments, " + c[3], "hr@shree.example", "Reference");
        }
    }

    /** A one-page PDF that shows the line. */
    static byte[] pdf(String line) {
        String stream = "BT /F1 18 Tf 72 720 Td (" + line.replace("(", "").replace(")", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] at = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            at[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int a : at) {
            sb.append(String.format("%010d 00000 n \n", a));
        }
        sb.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static void careers(Backend b) throws Exception {
        // loc is the typed search (name, headline or place); the filter adds designation and
        // least years of experience. Pages of 10 from the row offset start.
        for (boolean filter : new boolean[]{false, true}) {
            b.on(filter ? "CarrierPortal/filtercarrierlist.php" : "CarrierPortal/getcarrierlist.php", r -> {
                String loc = "%" + r.p("loc").toLowerCase() + "%";
                String desg = "%" + r.p("desg").toLowerCase() + "%";
                String where = filter
                        ? " WHERE (LOWER(c.city) LIKE ? OR LOWER(c.state) LIKE ? OR EXISTS (SELECT 1 FROM cloc l"
                        + " WHERE l.cid=c.id AND LOWER(l.loc) LIKE ?)) AND (LOWER(c.head) LIKE ? OR EXISTS (SELECT 1"
                        + " FROM cexp e WHERE e.cid=c.id AND LOWER(e.desg) LIKE ?))"
                        + " AND CAST(SUBSTRING(c.exp, 1, LOCATE('-', c.exp) - 1) AS INT) >= ?"
                        : " WHERE LOWER(CONCAT(c.nm, ' ', c.lnm)) LIKE ? OR LOWER(c.head) LIKE ? OR LOWER(c.city) LIKE ?"
                        + " OR LOWER(c.state) LIKE ?";
                Object[] args = filter ? new Object[]{loc, loc, loc, desg, desg, (int) Accounts.number(r.p("exp")),
                        (int) Accounts.number(r.p("start"))} : new Object[]{loc, loc, loc, loc, (int) Accounts.number(r.p("start"))};
                List<Map<String, String>> rows = b.rows("SELECT c.id, CONCAT(c.nm, ' ', c.lnm) AS nm, c.adrs, c.state,"
                        + " c.city, c.exp, c.img, c.head, '' AS edu FROM candidate c" + where
                        + " ORDER BY c.id LIMIT 10 OFFSET ?", args);
                for (Map<String, String> row : rows) {
                    StringBuilder edu = new StringBuilder();
                    for (Map<String, String> e : b.rows("SELECT qly FROM cedu WHERE cid=? ORDER BY id", Accounts.number(row.get("id")))) {
                        edu.append(e.get("qly")).append(',');
                    }
                    row.put("edu", edu.toString());
                }
                return Backend.json("carrie", rows);
            });
        }
        b.on("CarrierPortal/getprofile.php", r -> Backend.json("profile", b.rows("SELECT nm, lnm, head, city, state,"
                + " mnostatus, mno, exp, email, dob, summary AS sum, gender, img FROM candidate WHERE id=?", id(r))));
        b.on("CarrierPortal/getedu.php", r -> Backend.json("edu", b.rows(
                "SELECT clg, qly, dt, per, id FROM cedu WHERE cid=? ORDER BY dt", id(r))));
        b.on("CarrierPortal/getexp.php", r -> Backend.json("exp", b.rows("SELECT cmp, desg, type, curr AS \"current\","
                + " enddt, joindt, salary, id FROM cexp WHERE cid=? ORDER BY joindt DESC", id(r))));
        b.on("CarrierPortal/getachive.php", r -> Backend.json("achiv", b.rows("SELECT id, nm, cmp, img, ? AS path"
                + " FROM cachive WHERE cid=? ORDER BY id", IMG_URL, id(r))));
        b.on("CarrierPortal/getlang.php", r -> Backend.json("lang", b.rows(
                "SELECT id, name, type FROM clang WHERE cid=? ORDER BY id", id(r))));
        b.on("CarrierPortal/getother.php", r -> Backend.json("other", b.rows(
                "SELECT other, id FROM cother WHERE cid=? ORDER BY id", id(r))));
        b.on("CarrierPortal/getloc.php", r -> Backend.json("loc", b.rows(
                "SELECT loc FROM cloc WHERE cid=? ORDER BY id", id(r))));
        b.on("CarrierPortal/getconn.php", r -> Backend.json("conn", b.rows(
                "SELECT id, name, mno, adrs, email, type FROM cconn WHERE cid=? ORDER BY id", id(r))));
        b.on("CarrierPortal/getresumenm.php", r -> b.one("SELECT resume FROM candidate WHERE id=?", id(r)));
        b.on("CarrierPortal/updateviewcount.php", r -> b.exec("UPDATE candidate SET views=views+1 WHERE id=?", id(r)) > 0
                ? "yes" : "no");
    }

    private static double id(Backend.Request r) {
        return Accounts.number(r.p("id"));
    }

    // ---- the manufacturer's account ------------------------------------------------------------

    private static void account(Backend b) throws Exception {
        b.on("Manufacture/getsettingdata.php", r -> Backend.json("setting", b.rows(
                "SELECT hideemail AS email, hidemno AS mno FROM account WHERE id=?", Accounts.number(r.p("id")))));
        // changesetting: id, "on"/"off", "email" | "mno".
        b.on("Manufacture/changesetting.php", r -> {
            String value = r.p(2).equalsIgnoreCase("on") ? "on" : "off";
            String column = r.p(3).equals("email") ? "hideemail" : r.p(3).equals("mno") ? "hidemno" : null;
            return column != null && b.exec("UPDATE account SET " + column + "=? WHERE id=? AND role=?", value,
                    Accounts.number(r.p(1)), Accounts.MANUFACTURE) > 0 ? "yes" : "no";
        });
        // changepassword: id, old password, new password.
        b.on("Manufacture/changepassword.php", r -> {
            if (r.p(3).isEmpty()) {
                return "error";
            }
            return b.exec("UPDATE account SET pass=? WHERE id=? AND role=? AND pass=?", r.p(3), Accounts.number(r.p(1)),
                    Accounts.MANUFACTURE, r.p(2)) > 0 ? "yes" : "no";
        });
        // Updatemyprofile: nm, adrs, city, email, pin, pan, adhar, dist, state, dob, alt mobile,
        // company, gst, id, mno3..mno6, export no.
        b.on("Manufacture/Updatemyprofile.php", r -> b.exec("UPDATE account SET nm=?, adrs=?, city=?, email=?, pin=?,"
                        + " pan=?, adhar=?, dist=?, state=?, dob=?, mno2=?, cmp=?, gst=?, mno3=?, mno4=?, mno5=?, mno6=?,"
                        + " expno=? WHERE id=? AND role=?", r.p(1), r.p(2), r.p(3), r.p(4), r.p(5), r.p(6), r.p(7), r.p(8),
                r.p(9), r.p(10), r.p(11), r.p(12), r.p(13), r.p(15), r.p(16), r.p(17), r.p(18), r.p(19),
                Accounts.number(r.p(14)), Accounts.MANUFACTURE) > 0 ? "yes" : "no");
        // feedbackemail / sendemailtechnicalhelp: name, mobile, e-mail, message.
        for (String path : new String[]{"Manufacture/feedbackemail.php", "Manufacture/sendemailtechnicalhelp.php"}) {
            b.on(path, r -> {
                if (r.p(4).isEmpty()) {
                    return "no";
                }
                b.exec("INSERT INTO mail (subject, nm, mno, email, body) VALUES (?,?,?,?,?)",
                        path.contains("feedback") ? "manufacturer feedback" : "manufacturer technical help",
                        r.p(1), r.p(2), r.p(3), r.p(4));
                return "yes";
            });
        }
    }
}
