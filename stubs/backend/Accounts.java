package backend;

import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: accounts of both sides (first-step contacts, registration,
 * sign-in, forgotten password, profile, push token, birthday, expiry status).
 * Retailers have role 'Retailer', manufacturers and traders role 'Manufacture' (type says which).
 * A referral code is the mobile number of a registered account; no coupon exists unless stored.
 */
final class Accounts {
    static final String RETAILER = "Retailer";
    static final String MANUFACTURE = "Manufacture";

    private Accounts() {
    }

    static void install(Backend b) throws Exception {
        b.ddl("CREATE TABLE account (id INT AUTO_INCREMENT PRIMARY KEY, role VARCHAR(20), type VARCHAR(20),"
                        + " nm VARCHAR(100), mno VARCHAR(20), mno2 VARCHAR(20), mno3 VARCHAR(20), mno4 VARCHAR(20),"
                        + " mno5 VARCHAR(20), mno6 VARCHAR(20), adrs VARCHAR(300), city VARCHAR(80), dist VARCHAR(80),"
                        + " state VARCHAR(80), pin VARCHAR(10), email VARCHAR(100), pan VARCHAR(20), adhar VARCHAR(20),"
                        + " gst VARCHAR(30), cmp VARCHAR(100), expno VARCHAR(50), dob VARCHAR(20), pass VARCHAR(100),"
                        + " refcode VARCHAR(20), cats VARCHAR(500), points DOUBLE DEFAULT 0, actdate DATE, days INT,"
                        + " token VARCHAR(300) DEFAULT '', hideemail VARCHAR(5) DEFAULT 'off',"
                        + " hidemno VARCHAR(5) DEFAULT 'off')",
                "CREATE TABLE tempdetail (id INT AUTO_INCREMENT PRIMARY KEY, role VARCHAR(20), nm VARCHAR(100),"
                        + " mno VARCHAR(20), adrs VARCHAR(300))",
                "CREATE TABLE coupon (code VARCHAR(40) PRIMARY KEY, days INT)",
                "CREATE TABLE mail (id INT AUTO_INCREMENT PRIMARY KEY, subject VARCHAR(60), nm VARCHAR(100),"
                        + " mno VARCHAR(20), email VARCHAR(100), body VARCHAR(2000))");

        for (String role : new String[]{RETAILER, MANUFACTURE}) {
            String dir = role.equals(RETAILER) ? "Retailter/" : "Manufacture/";
            b.on(dir + "addtempdetails.php", r -> {
                b.exec("INSERT INTO tempdetail (role, nm, mno, adrs) VALUES (?,?,?,?)", role, r.p("nm"), r.p("mno"), r.p("adrs"));
                return "yes";
            });
            b.on(dir + "ismobilenoexit.php", r -> exists(b, role, r.p(1)) ? "yes" : "no");
            b.on(dir + "isrefvalid.php", r -> r.p("mno").isEmpty()
                    || b.one("SELECT COUNT(*) FROM account WHERE mno=?", r.p("mno")).equals("0") ? "no" : "yes");
            b.on(dir + "Login.php", r -> {
                List<Map<String, String>> a = b.rows("SELECT id, nm FROM account WHERE role=? AND mno=? AND pass=?",
                        role, r.p(1), r.p(2));
                return a.isEmpty() ? "no" : "yes=" + a.get(0).get("id") + "=" + a.get(0).get("nm");
            });
            b.on(dir + "sendpassword.php", r -> {
                String pass = b.one("SELECT pass FROM account WHERE role=? AND mno=?", role, r.p(1));
                if (pass.isEmpty()) {
                    return "no";
                }
                b.sendSms(r.p(1), "Your password is " + pass);
                return "yes";
            });
        }
        b.on("Retailter/isValidRC.php Retailter/isValidCoupon.php", r -> {
            String days = b.one("SELECT days FROM coupon WHERE code=?", r.p("code"));
            return days.isEmpty() ? "no" : "yes=" + days;
        });
        b.on("Manufacture/sendothercountrymail.php", r -> {
            b.exec("INSERT INTO mail (subject, nm, mno, email, body) VALUES (?,?,?,?,?)",
                    "other country: " + r.p("adrs"), r.p("nm"), r.p("mno"), r.p("email"), r.p("msg"));
            return "yes";
        });

        // Registration.php: nm, mno, adrs, city, email, pin, pan, adhar, fordays, pass, dist, state,
        // dob, refcode, points, alt1..alt4, company.
        b.on("Retailter/Registration.php", r -> {
            if (r.p(2).isEmpty() || exists(b, RETAILER, r.p(2))) {
                return "no";
            }
            b.exec("INSERT INTO account (role, type, nm, mno, adrs, city, email, pin, pan, adhar, pass, dist, state,"
                            + " dob, refcode, points, mno3, mno4, mno5, mno6, cmp, actdate, days)"
                            + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,CURRENT_DATE,?)",
                    RETAILER, RETAILER, r.p(1), r.p(2), r.p(3), r.p(4), r.p(5), r.p(6), r.p(7), r.p(8), r.p(10),
                    r.p(11), r.p(12), r.p(13), r.p(14), number(r.p(15)), r.p(16), r.p(17), r.p(18), r.p(19),
                    r.p(20), days(b, r.p(9)));
            RetailerAccount.referred(b, RETAILER, r.p(2), r.p(14));
            return "yes";
        });
        // RegistrationManu.php: nm, mno, alt mno, adrs, city, pin, email, pan, adhar, gst, fordays, pass,
        // state, dist, "", dob, company, certificate no, type, categories, refcode, points, "",
        // alt1..alt4, coupon.
        b.on("Manufacture/RegistrationManu.php", r -> {
            if (r.p(2).isEmpty() || exists(b, MANUFACTURE, r.p(2))) {
                return "no";
            }
            b.exec("INSERT INTO account (role, type, nm, mno, mno2, adrs, city, pin, email, pan, adhar, gst, pass,"
                            + " state, dist, dob, cmp, expno, cats, refcode, points, mno3, mno4, mno5, mno6, actdate,"
                            + " days) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,CURRENT_DATE,?)",
                    MANUFACTURE, r.p(19), r.p(1), r.p(2), r.p(3), r.p(4), r.p(5), r.p(6), r.p(7), r.p(8), r.p(9),
                    r.p(10), r.p(12), r.p(13), r.p(14), r.p(16), r.p(17), r.p(18), r.p(20), r.p(21),
                    number(r.p(22)), r.p(24), r.p(25), r.p(26), r.p(27), days(b, r.p(11)));
            RetailerAccount.referred(b, MANUFACTURE, r.p(2), r.p(21));
            return "yes";
        });

        b.on("Retailter/myprofile.php", r -> Backend.json("profile", b.rows("SELECT nm, email, mno, mno2,"
                + " COALESCE(NULLIF(mno3, ''), 'NULL') AS mno3, COALESCE(NULLIF(mno4, ''), 'NULL') AS mno4,"
                + " COALESCE(NULLIF(mno5, ''), 'NULL') AS mno5, COALESCE(NULLIF(mno6, ''), 'NULL') AS mno6,"
                + " state, dist, city, adrs, dob, pan AS panno, adhar, pin, cmp, DATEADD(DAY, days, actdate) AS exp"
                + " FROM account WHERE id=? AND role=?", number(r.p(1)), RETAILER)));
        b.on("Manufacture/myprofile.php", r -> Backend.json("profile", b.rows("SELECT nm, email, mno, state, dist,"
                + " city, adrs, dob, pan, adhar, pin, cmp, mno2, gst, expno, COALESCE(NULLIF(mno3, ''), 'NULL') AS mno3,"
                + " COALESCE(NULLIF(mno4, ''), 'NULL') AS mno4, COALESCE(NULLIF(mno5, ''), 'NULL') AS mno5,"
                + " COALESCE(NULLIF(mno6, ''), 'NULL') AS mno6 FROM account WHERE id=? AND role=?",
                number(r.p(1)), MANUFACTURE)));
        b.on("Retailter/addtoken.php", r -> b.exec("UPDATE account SET token=? WHERE id=?", r.p(2), number(r.p(1))) > 0
                ? "yes" : "no");
        b.on("Retailter/isbday.php Manufacture/isbday.php", r -> {
            String dob = b.one("SELECT dob FROM account WHERE id=?", number(r.p(1)));
            return dob.length() >= 10 && r.p(2).length() >= 10 && dob.substring(5, 10).equals(r.p(2).substring(5, 10))
                    ? "yes" : "no";
        });
        b.on("Retailter/getExpirestatus.php Manufacture/getExpirestatus.php", r -> Backend.json("data", b.rows("SELECT a.days, a.actdate AS dt,"
                + " c.renewamt AS amt, c.renewbenifit AS benifit, a.points AS point FROM account a, charges c"
                + " WHERE a.id=?", number(r.p("id")))));
    }

    static boolean exists(Backend b, String role, String mno) throws Exception {
        return !b.one("SELECT COUNT(*) FROM account WHERE role=? AND mno=?", role, mno).equals("0");
    }

    /** An account's days: the plan's days and the days of an applied coupon. */
    static int days(Backend b, String fordays) throws Exception {
        return Integer.parseInt(b.one("SELECT plandays FROM charges")) + (int) number(fordays);
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
