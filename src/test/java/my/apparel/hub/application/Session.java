package my.apparel.hub.application;

import android.app.Activity;
import android.widget.CheckBox;

import backend.Backend;
import com.mukesh.OtpView;
import my.apparel.hub.application.Manufacture.LoginManu;
import my.apparel.hub.application.Manufacture.RegistrationManu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Accounts made through the app's own screens: register, sign in, type the OTP the SMS carried. */
final class Session {
    static final String PASSWORD = "secret1";

    private Session() {
    }

    static void registerRetailer(String name, String mno) {
        registerRetailer(name, mno, "", "");
    }

    /** Registers a retailer with a referral code and a birth date (yyyy-MM-dd), each may be "". */
    static void registerRetailer(String name, String mno, String refcode, String dob) {
        Registration reg = Screens.open(Registration.class);
        Screens.type(reg, R.id.rgnm, name);
        Screens.type(reg, R.id.rgmno, mno);
        Screens.type(reg, R.id.rgadrs, "Main Road");
        Screens.type(reg, R.id.rgpin, "400053");
        Screens.until(() -> Screens.text(reg, R.id.rgcity).length() > 0);
        Screens.type(reg, R.id.edregrefcode, refcode);
        Screens.type(reg, R.id.edregbd, dob);
        Screens.type(reg, R.id.rgpass1, PASSWORD);
        Screens.type(reg, R.id.rgpass2, PASSWORD);
        ((CheckBox) reg.findViewById(R.id.ckterm)).setChecked(true);
        Screens.tap(reg, R.id.btsignup);
        assertEquals(".Login", Screens.startedName());
    }

    static void registerManufacturer(String name, String mno) {
        registerManufacturer(name, mno, "", "");
    }

    /** Registers a manufacturer with a referral code and a birth date (yyyy-MM-dd), each may be "". */
    static void registerManufacturer(String name, String mno, String refcode, String dob) {
        RegistrationManu reg = Screens.open(RegistrationManu.class);
        Screens.type(reg, R.id.edregnm, name);
        Screens.type(reg, R.id.edregmno, mno);
        Screens.type(reg, R.id.edregadrs, "Ring Road");
        Screens.type(reg, R.id.edregcmpnm, name + " Garments");
        Screens.type(reg, R.id.edregpin, "395006");
        Screens.until(() -> Screens.text(reg, R.id.edregcity).length() > 0);
        Screens.type(reg, R.id.edregpass, PASSWORD);
        Screens.type(reg, R.id.edregpass2, PASSWORD);
        Screens.type(reg, R.id.edregrefcode, refcode);
        Screens.type(reg, R.id.edregbd, dob);
        ((CheckBox) reg.findViewById(R.id.ckterm)).setChecked(true);
        Screens.tap(reg, R.id.btregsave);
        assertEquals(".Manufacture.LoginManu", Screens.startedName());
    }

    /** Login, then the OTP screen with the code the SMS gateway got; answers the screen after it. */
    static Activity signIn(Backend backend, Class<? extends Activity> login, String mno) {
        Activity screen = Screens.open(login);
        Screens.type(screen, R.id.edlogusnm, mno);
        Screens.type(screen, R.id.edlogpass, PASSWORD);
        Screens.tap(screen, R.id.btlogin);
        Activity otp = Screens.next();
        Screens.until(() -> backend.lastSms(mno) != null);
        String code = backend.lastSms(mno).replaceAll("\\D", "");
        ((OtpView) otp.findViewById(R.id.otp_view)).setText(code.substring(code.length() - 4));
        return Screens.next();
    }

    /** A registered, signed-in retailer on BottomHome (ChoiceWho forwards there). */
    static Activity retailer(Backend backend, String name, String mno) {
        registerRetailer(name, mno);
        signIn(backend, Login.class, mno);
        return Screens.next();
    }

    /**
     * Adds a product from the manufacturer's home (MyProductManu's add button, then AddProduct) and
     * waits until AddProduct answers "load".
     */
    static void addProduct(Activity home, String name, String cat, String sub, String price, String moq) {
        Screens.tap(home, R.id.fabaddpro);
        Activity add = Screens.next();
        Screens.type(add, R.id.edpronm, name);
        Screens.type(add, R.id.edprocode, "C-" + name);
        Screens.choose(add, R.id.spprocat, cat);
        Screens.choose(add, R.id.spprosubcat, sub);
        Screens.type(add, R.id.edproprice, price);
        Screens.type(add, R.id.edpromrp, price + "0");
        Screens.type(add, R.id.edpromoq, moq);
        Screens.type(add, R.id.edprosupply, "1000");
        Screens.type(add, R.id.edprocolor, "#FF0000/#0000FF");
        Screens.type(add, R.id.edprosize, "S-10/M-20");
        Screens.type(add, R.id.edprodesc, "Cotton " + name);
        Screens.tap(add, R.id.btaddproduct);
        Screens.until(add::isFinishing);
        assertEquals("load", shadowOf(add).getResultIntent().getStringExtra("result"));
    }

    /** A registered, signed-in manufacturer on Home_Menu. */
    static Activity manufacturer(Backend backend, String name, String mno) {
        registerManufacturer(name, mno);
        return signIn(backend, LoginManu.class, mno);
    }
}
