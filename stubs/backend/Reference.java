package backend;

import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the reference data the app has no screen to create (states,
 * districts, cities and pincodes, categories and subcategories, charges and plans), seeded here,
 * and the endpoints that only read it.
 */
final class Reference {
    private Reference() {
    }

    /** {state, district, city, pincode} */
    static final String[][] PLACES = {
            {"Maharashtra", "Mumbai", "Andheri", "400053"},
            {"Maharashtra", "Mumbai", "Dadar", "400014"},
            {"Maharashtra", "Pune", "Kothrud", "411038"},
            {"Maharashtra", "Pune", "Hadapsar", "411028"},
            {"Gujarat", "Surat", "Varachha", "395006"},
            {"Gujarat", "Surat", "Adajan", "395009"},
            {"Gujarat", "Ahmedabad", "Navrangpura", "380009"},
            {"Tamil Nadu", "Tiruppur", "Avinashi", "641654"},
            {"Tamil Nadu", "Chennai", "T Nagar", "600017"},
    };

    /** {category, subcategory, ...} */
    static final String[][] CATEGORIES = {
            {"Men", "Shirts", "Jeans", "T-Shirts"},
            {"Women", "Sarees", "Kurtis", "Tops"},
            {"Kids", "Frocks", "Shorts"},
    };

    static void install(Backend b) throws Exception {
        b.ddl("CREATE TABLE place (id INT AUTO_INCREMENT PRIMARY KEY, state VARCHAR(80), dist VARCHAR(80),"
                        + " city VARCHAR(80), pin VARCHAR(10))",
                "CREATE TABLE category (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(80), img VARCHAR(200))",
                "CREATE TABLE subcategory (id INT AUTO_INCREMENT PRIMARY KEY, cat VARCHAR(80), name VARCHAR(80),"
                        + " img VARCHAR(200))",
                // One row of charges: registration, plan, renewal (with its benefit points), listings.
                "CREATE TABLE charges (regpoint VARCHAR(20), regamt VARCHAR(20), plancharges VARCHAR(20),"
                        + " planpoint VARCHAR(20), plandays INT, renewamt VARCHAR(20), renewbenifit VARCHAR(20),"
                        + " dist VARCHAR(20), franch VARCHAR(20))");
        for (String[] p : PLACES) {
            b.exec("INSERT INTO place (state, dist, city, pin) VALUES (?,?,?,?)", (Object[]) p);
        }
        for (String[] c : CATEGORIES) {
            b.exec("INSERT INTO category (name, img) VALUES (?,?)", c[0], Catalogue.IMG + Catalogue.NOIMG);
            for (int i = 1; i < c.length; i++) {
                b.exec("INSERT INTO subcategory (cat, name, img) VALUES (?,?,?)", c[0], c[i], Catalogue.IMG + Catalogue.NOIMG);
            }
        }
        b.exec("INSERT INTO charges VALUES ('100', '1000', '1000', '100', 365, '500', '50', '200', '300')");

        b.on("Retailter/getcityusingpin.php", r -> {
            List<Map<String, String>> rows = b.rows(
                    "SELECT 'yes' AS data, state, dist, city FROM place WHERE pin=? LIMIT 1", r.p("code"));
            return rows.isEmpty() ? "{\"pincode\":[{\"data\":\"no\",\"state\":\"\",\"dist\":\"\",\"city\":\"\"}]}"
                    : Backend.json("pincode", rows);
        });
        b.on("Distributor/getstate.php Manufacture/getstate.php", r -> Backend.json("allstate",
                b.rows("SELECT DISTINCT state FROM place ORDER BY state")));
        b.on("Retailter/getstate.php", r -> Backend.json("allstate",
                b.rows("SELECT MIN(id) AS id, state, ? AS img FROM place GROUP BY state ORDER BY state",
                        "https://www.shopcatalog.example/Mobileapp/Retailter/stateimg/" + RetailerAccount.PLACEHOLDER)));
        b.on("Distributor/getDistrictname.php", r -> Backend.json("district",
                b.rows("SELECT DISTINCT dist FROM place WHERE state=? ORDER BY dist", r.p(1))));
        b.on("Distributor/getCityname.php", r -> Backend.json("city",
                b.rows("SELECT DISTINCT city FROM place WHERE dist=? ORDER BY city", r.p(1))));
        b.on("Retailter/getcategory.php Manufacture/getcategory.php", r -> Backend.json("cat",
                b.rows("SELECT name, img FROM category ORDER BY id")));
        b.on("Manufacture/getcreditor.php", r -> Backend.json("data",
                b.rows("SELECT name AS nm FROM category ORDER BY id")));
        b.on("Retailter/getRegistCharge.php", r -> Backend.json("data",
                b.rows("SELECT regpoint AS point, regamt AS amt FROM charges")));
        b.on("Manufacture/getRegPlan.php", r -> Backend.json("plan",
                b.rows("SELECT plancharges AS charges, planpoint AS point FROM charges")));
    }
}
