/*
 * Drives the retailer and manufacturer sign-up, sign-in, forgotten-password and saved-session
 * screens under Robolectric, against a backend started fresh before each test. Each test builds
 * accounts through Session, opens and types into screens through Screens, and asserts on toasts,
 * field errors, dialogs and the activities each step starts. The SMS the backend records is read
 * back for the OTP code and the mailed password. Private helpers hold the steps both sides share:
 * the first-step form, a sign-in through wrong attempts and a wrong code, the duplicate-number and
 * referral checks, sign-out and the other-country enquiry.
 */
package my.apparel.hub.application;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import backend.Backend;
import com.mukesh.OtpView;
import my.apparel.hub.application.Database.SaveSharedPreferenceManu;
import my.apparel.hub.application.Manufacture.Carrier_ListManu;
import my.apparel.hub.application.Manufacture.ChatManu;
import my.apparel.hub.application.Manufacture.DistShipManu;
import my.apparel.hub.application.Manufacture.FeedbackManu;
import my.apparel.hub.application.Manufacture.FirstStepManu;
import my.apparel.hub.application.Manufacture.FranchiseManu;
import my.apparel.hub.application.Manufacture.Home_Menu;
import my.apparel.hub.application.Manufacture.LoginManu;
import my.apparel.hub.application.Manufacture.MyOrderManu;
import my.apparel.hub.application.Manufacture.MyProductManu;
import my.apparel.hub.application.Manufacture.MyenqueryManu;
import my.apparel.hub.application.Manufacture.RegistrationManu;
import my.apparel.hub.application.Manufacture.SettingManu;
import my.apparel.hub.application.Manufacture.ShowRetailer;
import my.apparel.hub.application.Manufacture.TechSupportManu;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static my.apparel.hub.application.Screens.more;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start chain of the retailer and the manufacturer, through the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Replaced before every test; lastSms on it gives the most recent text sent to a number, or
     * null when none was sent.
     */
    Backend backend;

    @Before
    public void startBackend() throws Exception {
        // Runs before each test, so no test sees accounts or SMS left by another.
        backend = Backend.start();
    }

    @Test
    public void firstStepOnBothSidesOpensTheRegistration() {
        FirstStep step = Screens.open(FirstStep.class);
        // Sending the empty form is refused with the name prompt as a toast, and no screen is
        // started.
        Screens.tap(step, R.id.btsendstep);
        assertEquals("Enter Name", ShadowToast.getTextOfLatestToast());
        fillFirstStep(step, "Asha", "9800000001");
        // A filled retailer step starts Registration, compared here by its short class name.
        assertEquals(".Registration", Screens.startedName());

        // The same helper on the manufacturer's first step leads to the manufacturer's
        // registration instead.
        fillFirstStep(Screens.open(FirstStepManu.class), "Ravi", "9700000001");
        assertEquals(".Manufacture.RegistrationManu", Screens.startedName());
    }

    @Test
    public void retailerRegistersSignsInPastMistakesAndTheFormChecksNumberAndCodes() {
        // The account gets Session.PASSWORD, which signInPastMistakes types as the right password.
        Session.registerRetailer("Asha", "9800000002");
        // The refusal text differs per side: the retailer's says "user name", the manufacturer's
        // "mobile number".
        Activity choice = signInPastMistakes(Login.class, "9800000002",
                "User not exits please enter valid user name & password");
        assertEquals(ChoiceWho.class, choice.getClass());
        // The retailer passes through ChoiceWho, which then starts BottomHome.
        assertEquals(BottomHome.class, Screens.next().getClass());

        Registration reg = Screens.open(Registration.class);
        // The number just registered must be refused when typed again on the registration form.
        assertNumberRefused(reg, R.id.rgmno, "9800000002");
        assertCodesChecked(reg, "9800000002");
    }

    @Test
    public void manufacturerRegistersSignsInPastMistakesAndTheFormChecksNumberCodesAndPlan() {
        Session.registerManufacturer("Ravi", "9700000002");
        Activity home = signInPastMistakes(LoginManu.class, "9700000002",
                "User not exits please enter valid mobile number & password");
        // Unlike the retailer, the manufacturer's right code opens Home_Menu directly.
        assertEquals(Home_Menu.class, home.getClass());

        RegistrationManu reg = Screens.open(RegistrationManu.class);
        assertNumberRefused(reg, R.id.edregmno, "9700000002");
        assertCodesChecked(reg, "9700000002");
        // The charges label fills in after a load, so the test waits for its text rather than
        // reading it at once.
        Screens.until(() -> Screens.text(reg, R.id.txtreggamout).equals("Registration Charges Amount Rs.1000"));

        Screens.tap(reg, R.id.btcredit);
        // btcredit opens a dialog whose dropDownList holds the categories; its adapter is set only
        // once they arrive.
        RecyclerView cats = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.dropDownList);
        Screens.until(() -> cats.getAdapter() != null);
        assertEquals(3, cats.getAdapter().getItemCount());
        // Row 0 is created and bound by hand because nothing lays the dialog's list out; ticking
        // its box adds Men to the form's grid.
        RecyclerView.ViewHolder first = cats.getAdapter().createViewHolder(cats, 0);
        cats.getAdapter().bindViewHolder(first, 0);
        first.itemView.findViewById(R.id.ckcat).performClick();
        assertEquals("Men", ((GridView) reg.findViewById(R.id.showcreditorgried)).getAdapter().getItem(0));
        // A row recycled for an unselected category shows it unticked.
        cats.getAdapter().bindViewHolder(first, 1);
        assertFalse(((CheckBox) first.itemView.findViewById(R.id.ckcat)).isChecked());
    }

    @Test
    public void forgottenPasswordArrivesBySmsOnBothSides() {
        // Both sides are registered so that each forget screen has a number of its own side to
        // succeed with.
        Session.registerRetailer("Asha", "9800000003");
        Session.registerManufacturer("Ravi", "9700000003");

        Activity login = Screens.open(Login.class);
        Screens.tap(login, R.id.goforget);
        Activity forget = Screens.next();
        assertEquals(Forgetpass.class, forget.getClass());
        Screens.tap(forget, R.id.btsendemail);
        // An empty number is refused on the field, before any request is made.
        assertEquals("Enter valid mobile number !", String.valueOf(((EditText) forget.findViewById(R.id.edfemail)).getError()));
        Screens.type(forget, R.id.edfemail, "9700000003");
        Screens.tap(forget, R.id.btsendemail);
        // A manufacturer's number on the retailer's forget screen is refused, and the assertion
        // below shows no SMS went to it.
        Screens.until(() -> " please enter valid mobile number and try again !".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(backend.lastSms("9700000003"));
        sendsPassword(forget, "9800000003");

        Activity loginManu = Screens.open(LoginManu.class);
        Screens.tap(loginManu, R.id.goforget);
        // The manufacturer's login also opens a forget screen, and it sends the manufacturer's own
        // password.
        sendsPassword(Screens.next(), "9700000003");
    }

    @Test
    public void savedSessionsForwardFromTheLauncherUntilEachSideSignsOut() {
        // Both sides hold saved sessions at once, and each is kept as its home screen to drive
        // sign-out and back presses.
        BottomHome shop = (BottomHome) Session.retailer(backend, "Asha", "9800000004");
        Home_Menu factory = (Home_Menu) Session.manufacturer(backend, "Ravi", "9700000004");

        launcher();
        // The launcher forwards to both homes, the retailer's first and the manufacturer's second.
        assertEquals(".BottomHome", Screens.startedName());
        assertEquals(".Manufacture.Home_Menu", Screens.startedName());

        // The first back press only warns; the second asks to confirm the exit.
        shop.onBackPressed();
        assertEquals("click Back again to exit", ShadowToast.getTextOfLatestToast());
        shop.onBackPressed();
        assertEquals("Are you sure you want to exit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Declining the exit keeps the retailer signed in, as the launcher check after the
        // manufacturer's sign-out shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // The manufacturer's sign-out leaves the retailer's session.
        signOut(factory);
        assertEquals(".Manufacture.LoginManu", Screens.startedName());
        launcher();
        assertEquals(".BottomHome", Screens.startedName());

        signOut(shop);
        assertEquals(".Login", Screens.startedName());
        launcher();
        // With both sessions ended the launcher starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void homeMenuHostsEveryManufacturerScreen() {
        Home_Menu home = (Home_Menu) Session.manufacturer(backend, "Ravi", "9700000005");
        // The home opens on My Products; the saved profile fields are filled only after a load, so
        // the name is waited for before address and state are read.
        assertShows(home, MyProductManu.class, "My Products");
        Screens.until(() -> "Ravi".equals(SaveSharedPreferenceManu.getFullNM(home)));
        assertEquals("Ring Road", SaveSharedPreferenceManu.getAddress(home));
        assertEquals("Gujarat", SaveSharedPreferenceManu.getState(home));

        Screens.tap(home, R.id.nav_myorder);
        assertShows(home, MyOrderManu.class, "My Order");
        Screens.tap(home, R.id.nav_enquiry);
        assertShows(home, MyenqueryManu.class, "Enquiry");
        Screens.tap(home, R.id.nav_chat);
        assertShows(home, ChatManu.class, "All Chat");

        // Each entry pairs a "more" menu label with the fragment it must place in flContent; the
        // label is also the expected title.
        Object[][] more = {{"Retailers", ShowRetailer.class}, {"Franchise", FranchiseManu.class},
                {"Distributorship", DistShipManu.class}, {"Candidate List", Carrier_ListManu.class},
                {"Setting", SettingManu.class}, {"Feedback", FeedbackManu.class},
                {"Technical Supports", TechSupportManu.class}};
        for (Object[] entry : more) {
            more(home, (String) entry[0]);
            assertShows(home, (Class<?>) entry[1], (String) entry[0]);
        }
        // These two entries start activities instead of swapping a fragment.
        more(home, "My Profile");
        assertEquals(".Manufacture.EditProfileManu", Screens.startedName());
        more(home, "Redeem Cash");
        Intent redeem = Screens.started();
        assertEquals(".Manufacture.RedeemBankManu", redeem.getComponent().getShortClassName());
        // A new account's redeemable amount arrives as the string "0".
        assertEquals("0", redeem.getStringExtra("amt"));
    }

    @Test
    public void otherCountryEnquiryIsSentFromBothRegistrations() {
        Activity reg = Screens.open(Registration.class);
        // Ticking the other-country box shows the enquiry form; sending it empty is refused.
        Screens.tap(reg, R.id.ckcountry);
        Screens.tap(reg, R.id.btcountrysend);
        assertEquals("Fill all details..", ShadowToast.getTextOfLatestToast());
        sendsEnquiry(reg);
        // The second registration starts unticked, while the first was already ticked above;
        // sendsEnquiry handles both.
        sendsEnquiry(Screens.open(RegistrationManu.class));
    }

    /**
     * Types a name, a mobile number and a fixed address into the first step and sends it.
     */
    private static void fillFirstStep(Activity step, String name, String mno) {
        Screens.type(step, R.id.edstepnm, name);
        Screens.type(step, R.id.edstepmno, mno);
        Screens.type(step, R.id.edstepadrs, "Main Road");
        Screens.tap(step, R.id.btsendstep);
    }

    /**
     * Signs in with an empty password, then a wrong one, then the right one; types a wrong code,
     * then the code the SMS carried. Answers the screen the right code opens.
     */
    private Activity signInPastMistakes(Class<? extends Activity> login, String mno, String refused) {
        // The mobile number goes in first, so the empty-password case below fails on the password
        // alone.
        Activity screen = Screens.open(login);
        Screens.type(screen, R.id.edlogusnm, mno);
        Screens.tap(screen, R.id.btlogin);
        assertEquals("Enter Password", String.valueOf(((EditText) screen.findViewById(R.id.edlogpass)).getError()));
        Screens.type(screen, R.id.edlogpass, "wrong1");
        Screens.tap(screen, R.id.btlogin);
        // A wrong password is answered later with a toast, so the test waits for the text passed
        // in.
        Screens.until(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        Screens.type(screen, R.id.edlogpass, Session.PASSWORD);
        Screens.tap(screen, R.id.btlogin);
        // The right password starts the OTP screen.
        Activity otp = Screens.next();
        Screens.until(() -> backend.lastSms(mno) != null);
        // The code is the last four digits once every non-digit is stripped: a message ending
        // "code is 4821." gives "4821".
        String sms = backend.lastSms(mno).replaceAll("\\D", "");
        String code = sms.substring(sms.length() - 4);
        OtpView box = (OtpView) otp.findViewById(R.id.otp_view);
        // The result line stays hidden until a code has been entered.
        assertEquals(View.GONE, otp.findViewById(R.id.txtotpresult).getVisibility());
        // The wrong code is 0000, or 1111 when the real code happens to be 0000, so it never
        // matches.
        box.setText(code.equals("0000") ? "1111" : "0000");
        assertEquals("Verification code not valid ! Please type valid code..", Screens.text(otp, R.id.txtotpresult));
        assertEquals("Invalid", ShadowToast.getTextOfLatestToast());
        box.setText(code);
        // The right code starts the next screen, which the caller checks.
        return Screens.next();
    }

    private static void assertNumberRefused(Activity reg, int field, String mno) {
        EditText edmno = (EditText) reg.findViewById(field);
        // The number is checked when the field loses focus, hence requestFocus before typing and
        // clearFocus after.
        edmno.requestFocus();
        Screens.type(reg, field, mno);
        edmno.clearFocus();
        Screens.until(() -> edmno.getError() != null);
        // A refused number is flagged on the field, cleared from it, and also reported in an alert
        // dialog.
        assertEquals("mobile number already used", edmno.getError().toString());
        assertEquals("", edmno.getText().toString());
        assertEquals("Mobile number already used !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** A referral code is a registered mobile number; no coupon exists. */
    private static void assertCodesChecked(Activity reg, String registered) {
        EditText ref = (EditText) reg.findViewById(R.id.edregrefcode);
        // An unregistered number is tried first, then the registered one, so both label texts are
        // seen.
        for (String code : new String[]{"9000000000", registered}) {
            ref.requestFocus();
            Screens.type(reg, R.id.edregrefcode, code);
            ref.clearFocus();
            String shown = code.equals(registered) ? "Reference Code is applied" : "Invalid Reference Code";
            Screens.until(() -> Screens.text(reg, R.id.txtrefisvalid).equals(shown));
        }
        // Any coupon is refused, since no coupon exists.
        Screens.type(reg, R.id.edregcoupon, "WELCOME10");
        Screens.tap(reg, R.id.txtaplcode);
        Screens.until(() -> Screens.text(reg, R.id.txtcoupres).equals("Invalid Coupon Code !"));
    }

    private void sendsPassword(Activity forget, String mno) {
        Screens.type(forget, R.id.edfemail, mno);
        Screens.tap(forget, R.id.btsendemail);
        // A sent password closes the forget screen; the SMS must carry the account's password.
        Screens.until(forget::isFinishing);
        assertEquals("Message Sent !", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.lastSms(mno).contains(Session.PASSWORD));
    }

    /** Opens the launcher's welcome screen after taking the screens started so far off the record. */
    private static void launcher() {
        // Drains the record of started activities, so startedName afterwards reads only what the
        // launcher starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        Screens.open(WelComeActivity.class);
    }

    private static void signOut(Activity home) {
        more(home, "Sign Out");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to Sign out?", shadowOf(confirm).getMessage());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main looper's queued work so the sign-out finishes before the caller reads the
        // started screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertShows(Activity home, Class<?> screen, String title) {
        // Idling first lets a pending fragment transaction commit before flContent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = ((AppCompatActivity) home).getSupportFragmentManager().findFragmentById(R.id.flContent);
        assertEquals(screen, shown.getClass());
        assertEquals(title, home.getTitle().toString());
    }

    private static void sendsEnquiry(Activity reg) {
        // Tap only when unticked, because a tap on a ticked box would untick it and hide the form.
        if (!((CheckBox) reg.findViewById(R.id.ckcountry)).isChecked()) {
            Screens.tap(reg, R.id.ckcountry);
        }
        Screens.type(reg, R.id.edcountrynm, "John Smith");
        Screens.type(reg, R.id.edcountryemail, "john@mail.com");
        Screens.type(reg, R.id.edcountrymno, "447700900123");
        Screens.type(reg, R.id.edcountryadrs, "United Kingdom");
        Screens.type(reg, R.id.edcountrymsg, "Looking for suppliers");
        Screens.tap(reg, R.id.btcountrysend);
        // A sent enquiry closes the registration screen with a success toast.
        Screens.until(reg::isFinishing);
        assertEquals("your enquiry submitted successfully ", ShadowToast.getTextOfLatestToast());
    }
}
