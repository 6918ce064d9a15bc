package backend;

/**
 * Part of the backend stand-in: products, as manufacturers add them and retailers browse them.
 * product.img holds the uploaded image names joined by ","; color "#RRGGBB" joined by "/"; size
 * "S-10/M-20"; views counts the opened product pages.
 */
final class Catalogue {
    private Catalogue() {
    }

    static void install(Backend b) throws Exception {
        b.ddl("CREATE TABLE product (id INT AUTO_INCREMENT PRIMARY KEY, mid INT, pnm VARCHAR(100), code VARCHAR(40),"
                        + " cat VARCHAR(80), subcat VARCHAR(80), price INT, mrp INT, moq INT, sp VARCHAR(40),"
                        + " color VARCHAR(300), size VARCHAR(300), disc VARCHAR(2000), img VARCHAR(1000),"
                        + " views INT DEFAULT 0, dt TIMESTAMP DEFAULT CURRENT_TIMESTAMP)",
                // A retailer's favourite stores (R16).
                "CREATE TABLE favstore (uid INT, mid INT, PRIMARY KEY (uid, mid))");

        b.on("Retailter/getsubcat.php", r -> Backend.json("subcat",
                b.rows("SELECT name, img FROM subcategory WHERE cat=? ORDER BY id", r.p(1))));
        b.on("Manufacture/addproduct.php", r -> {
            b.exec("INSERT INTO product (mid, pnm, code, cat, subcat, price, mrp, moq, sp, color, size, disc, img)"
                            + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)", Accounts.number(r.p("id")), r.p("pnm"), r.p("code"),
                    r.p("cat"), r.p("subcat"), (int) Accounts.number(r.p("price")), (int) Accounts.number(r.p("mrp")),
                    (int) Accounts.number(r.p("moq")), r.p("sp"), r.p("color"), r.p("size"), r.p("desc"), r.p("img"));
            return "yes";
        });
    }
}
