/*
 * Drives the retailer's screens end to end under Robolectric against a Backend started before
 * every test, checking what each screen shows, stores and refuses. Each test sets up accounts
 * through Session or registerStore, signs in with signIn (which reads the OTP from the backend's
 * SMS log), then walks screens with Screens and inspects dialogs, toasts and lists through the
 * private drivers at the bottom. When no screen can produce a state, such as elapsed days or a
 * large balance, store and query call the Backend's non-public exec and one methods by reflection.
 * WebViewActivity.paid is static and shared by all tests, so the @After method sets it back to
 * false after each one.
 */
package my.apparel.hub.application;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.support.v7.app.AppCompatActivity;

import backend.Backend;
import com.google.firebase.iid.FirebaseInstanceId;
import com.mukesh.OtpView;
import my.apparel.hub.application.utility.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The retailer's account: profile, favourites, recently viewed,
 * location finder, expiry and renewal, referral points and redeeming, birthday, push token,
 * settings, support and feedback, through the screens and the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RetailerAccountTest {
    /**
     * Only the tail of the expiry warning. The day count comes just before it, so a warning for
     * three days left contains "3" + EXPIRES_SOON. All three constants are matched as substrings
     * of a dialog's or toast's text.
     */
    static final String EXPIRES_SOON = " days remaining to expire your account! Renew right now.";
    static final String EXPIRED = "Your Account Expired. Renew right now.";
    /**
     * The toast shown when a "more" entry is refused on an expired account.
     */
    static final String BLOCKED = "Your account get Expire! Please Renew Your Account to continue this service !";

    /**
     * Replaced before every test, so no test sees accounts, SMS or points left by another.
     */
    Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
    }

    @After
    public void billingAnswersUnpaid() {
        // The flag is static and outlives the test. Without this reset, a test that sets it to
        // true would make billing succeed in every later test.
        WebViewActivity.paid = false;
    }

    // ---- profile ----------------------------------------------------------------------------

    @Test
    public void profileChangesAreSavedAndShownOnReopening() {
        Activity home = Session.retailer(backend, "Asha", "9800000601");
        Activity profile = more(home, "My Profile");
        // The profile fills its fields in the background, so the test waits for the name before
        // checking the other fields against the registered values.
        Screens.until(() -> Screens.text(profile, R.id.proednm).equals("Asha"));
        assertEquals("Maharashtra", Screens.text(profile, R.id.proedstate));
        assertEquals("Andheri", Screens.text(profile, R.id.proedcity));

        Screens.leaveStateAndDistrict(profile, "Gujarat", "Surat", "Varachha");
        Screens.type(profile, R.id.proednm, "Asha Shah");
        Screens.type(profile, R.id.proedadrs, "Ring Road");
        Screens.type(profile, R.id.proedstate, "Gujarat");
        // The district drop-down is filled only after focus leaves the state field, so the test
        // calls the focus listener and then waits until Surat is offered before typing it.
        leave(profile, R.id.proedstate);
        Screens.until(() -> offers(profile, R.id.proeddist, "Surat"));
        Screens.type(profile, R.id.proeddist, "Surat");
        leave(profile, R.id.proeddist);
        // The city drop-down likewise fills only after the district field loses focus.
        Screens.until(() -> offers(profile, R.id.proedcity, "Varachha"));
        Screens.type(profile, R.id.proedcity, "Varachha");
        Screens.type(profile, R.id.proedpin, "395006");
        Screens.type(profile, R.id.proedcmp, "Asha Fashions");
        Screens.tap(profile, R.id.btupdateprofile);
        // The screen finishes only after a successful save, so waiting for it to finish comes
        // before checking the toast.
        Screens.until(profile::isFinishing);
        assertEquals("Profile Update Successfully !", ShadowToast.getTextOfLatestToast());

        // A fresh profile screen loads again from the backend, which shows that every changed
        // field was stored and not just kept on screen.
        Activity again = more(home, "My Profile");
        Screens.until(() -> Screens.text(again, R.id.proednm).equals("Asha Shah"));
        assertEquals("Ring Road", Screens.text(again, R.id.proedadrs));
        assertEquals("Gujarat", Screens.text(again, R.id.proedstate));
        assertEquals("Surat", Screens.text(again, R.id.proeddist));
        assertEquals("Varachha", Screens.text(again, R.id.proedcity));
        assertEquals("Asha Fashions", Screens.text(again, R.id.proedcmp));
    }

    @Test
    public void profileWithEmptyFieldsIsNotSent() {
        Activity home = Session.retailer(backend, "Asha", "9800000602");
        Activity profile = more(home, "My Profile");
        Screens.until(() -> Screens.text(profile, R.id.proednm).equals("Asha"));
        // Two fields are emptied at once. Both get their own error, so validation checks every
        // field before refusing, while the untouched address field gets no error.
        Screens.type(profile, R.id.proednm, "");
        Screens.type(profile, R.id.proedcity, "");
        Screens.tap(profile, R.id.btupdateprofile);

        assertEquals("Enter Full Name", ((EditText) profile.findViewById(R.id.proednm)).getError().toString());
        assertEquals("Enter City please", ((EditText) profile.findViewById(R.id.proedcity)).getError().toString());
        assertNull(((EditText) profile.findViewById(R.id.proedadrs)).getError());
        // The screen stays open, and a reopened profile still shows the registered name and city,
        // so nothing was sent.
        assertFalse(profile.isFinishing());
        Activity again = more(home, "My Profile");
        Screens.until(() -> Screens.text(again, R.id.proedcity).equals("Andheri"));
        assertEquals("Asha", Screens.text(again, R.id.proednm));
    }

    // ---- feedback, technical support --------------------------------------------------------

    @Test
    public void feedbackIsSentWithTheProfilesContact() {
        Activity home = Session.retailer(backend, "Asha", "9800000611");
        Activity feedback = more(home, "Feedback");
        // The form is filled in the background with the profile's name and mobile number, hence
        // the wait.
        Screens.until(() -> Screens.text(feedback, R.id.edfeednm).equals("Asha"));
        assertEquals("9800000611", Screens.text(feedback, R.id.edfeedmno));
        Screens.type(feedback, R.id.edfeedmsg, "Please add more kids wear");
        Screens.tap(feedback, R.id.btfeedsend);
        Dialog sent = dialog("Feedback Sent");
        assertTrue(shown(sent).contains("Thank you for sharing your valuable feedback"));
        // A successful send clears only the message field.
        assertEquals("", Screens.text(feedback, R.id.edfeedmsg));
    }

    @Test
    public void emptyFeedbackIsRefused() {
        Activity home = Session.retailer(backend, "Asha", "9800000612");
        Activity feedback = more(home, "Feedback");
        Screens.until(() -> Screens.text(feedback, R.id.edfeednm).equals("Asha"));
        Screens.tap(feedback, R.id.btfeedsend);
        assertEquals("Please write your feedback", ShadowToast.getTextOfLatestToast());
        // A message starting with a blank is refused with the same toast as an empty one.
        Screens.type(feedback, R.id.edfeedmsg, " leading space");
        Screens.tap(feedback, R.id.btfeedsend);
        assertEquals("Please write your feedback", ShadowToast.getTextOfLatestToast());
        // Neither attempt produced the confirmation dialog.
        assertTrue(dialogs("Feedback Sent").isEmpty());
    }

    @Test
    public void techSupportSendsTheEnquiryWithTheProfilesContact() {
        Activity home = Session.retailer(backend, "Asha", "9800000621");
        Activity support = more(home, "Technical Supports");
        assertEquals("Technical Supports", support.getTitle().toString());
        Screens.tap(support, R.id.txtsendtechemail);
        Dialog form = dialog("Submit Enquiry Details");
        // The enquiry dialog fills the name in the background, so the test waits before checking
        // the mobile number.
        Screens.until(() -> ((TextView) form.findViewById(R.id.edrecrunm)).getText().toString().equals("Asha"));
        assertEquals("9800000621", ((TextView) form.findViewById(R.id.edrecrumno)).getText().toString());
        press(form, "SUBMIT");
        assertEquals("Please write your query", ShadowToast.getTextOfLatestToast());
        // An empty description leaves the dialog open for another try.
        assertTrue(form.isShowing());
        ((TextView) form.findViewById(R.id.edrecrudesc)).setText("The cart badge does not update");
        press(form, "SUBMIT");
        Dialog done = dialog("Your enquiry details submitted successfully.");
        assertTrue(shown(done).contains("Message"));
    }

    // ---- favourites, recently viewed ----------------------------------------------------------

    @Test
    public void favouriteStoresAndTheirProductsSortedAndFilteredOverAllPages() {
        Activity store = Session.manufacturer(backend, "Ravi", "9700000731");
        // Eleven shirts priced 100 to 1100, one more than the first page of 10 that the product
        // list loads.
        for (int i = 1; i <= 11; i++) {
            Session.addProduct(store, "Shirt " + i, "Men", "Shirts", String.valueOf(100 * i), "10");
        }
        // Tara is registered as a trader, so she appears in the "other" favourites list and not
        // the manufacturer list.
        registerStore("Tara", "9700000732", "395009", true);
        Activity home = Session.retailer(backend, "Asha", "9800000731");
        like(home, "Manufacture", "Ravi");
        like(home, "Traders", "Tara");

        Activity favourites = more(home, "My Favorite");
        AdapterView<?> makers = (AdapterView<?>) favourites.findViewById(R.id.listviewfevmanu);
        AdapterView<?> others = (AdapterView<?>) favourites.findViewById(R.id.listviewfevother);
        Screens.until(() -> makers.getAdapter() != null && others.getAdapter() != null);
        // Each list holds exactly the one store liked in its category. The location line shows the
        // place found from Ravi's pincode at registration.
        assertEquals(1, makers.getAdapter().getCount());
        assertEquals("Ravi", shown(makers, 0, R.id.txtmanupname));
        assertEquals("Varachha", shown(makers, 0, R.id.txtmanuloc));
        assertEquals(1, others.getAdapter().getCount());
        assertEquals("Tara", shown(others, 0, R.id.txtmanupname));

        // A sort chosen before the first page has arrived (its load held back until then).
        List<Runnable> held = new ArrayList<>();
        // Background tasks are collected instead of run, so the first page's load is still pending
        // when the sort is chosen.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        Screens.tap(favourites, R.id.btfevallproduct);
        Activity products = Screens.next();
        Screens.tap(products, R.id.btsort);
        ((android.app.AlertDialog) dialog("Sort By")).getListView().performItemClick(null, 0, 0);
        // Restores the normal executor so tasks started from now on run without being held.
        ShadowPausedAsyncTask.overrideExecutor(null);
        // The held tasks run on their own thread, as a background executor would. Their results
        // still reach the list on the main looper.
        new Thread(() -> held.forEach(Runnable::run)).start();
        RecyclerView list = (RecyclerView) products.findViewById(R.id.productlistview11);
        // The first page holds 10 rows. The eleventh row arrives only with the next page, which
        // the following wait looks for.
        Screens.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        assertEquals("Shirt 11", rows(list, R.id.txtpnm).get(0));
        Screens.until(() -> rows(list, R.id.txtpnm).size() == 11);

        Screens.tap(products, R.id.btsort);
        ((android.app.AlertDialog) dialog("Sort By")).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> sorted = rows(list, R.id.txtpprice);
        assertEquals(11, sorted.size());
        assertEquals("₹ 100 per pc", sorted.get(0));
        assertEquals("₹ 1100 per pc", sorted.get(10));

        Screens.tap(products, R.id.btfilter);
        Dialog filter = ShadowDialog.getLatestDialog();
        ((TextView) filter.findViewById(R.id.edmin)).setText("200");
        ((TextView) filter.findViewById(R.id.edmax)).setText("400");
        // With min 200 and max 400, Shirts 2, 3 and 4 (200, 300, 400) match, so both bounds are
        // inclusive, and the rows are listed highest price first.
        tap(filter, R.id.btaply);
        Screens.until(() -> rows(list, R.id.txtpnm).size() == 3);
        assertEquals("[Shirt 4, Shirt 3, Shirt 2]", rows(list, R.id.txtpnm).toString());

        // A full filtered page, the dialog opened again (Sub Category with no category ticked lists
        // nothing) and closed unapplied: the next page keeps the applied prices.
        Screens.tap(products, R.id.btfilter);
        Dialog wide = ShadowDialog.getLatestDialog();
        ((TextView) wide.findViewById(R.id.edmin)).setText("100");
        ((TextView) wide.findViewById(R.id.edmax)).setText("1000");
        // With min 100 and max 1000, Shirts 1 to 10 match: exactly one full page of 10, which
        // makes the list try a further page.
        tap(wide, R.id.btaply);
        Screens.tap(products, R.id.btfilter);
        Dialog again = ShadowDialog.getLatestDialog();
        AdapterView<?> kinds = (AdapterView<?>) again.findViewById(R.id.list1);
        AdapterView<?> names = (AdapterView<?>) again.findViewById(R.id.list2);
        // Clicking category 0 fills the sub-category list. Clicking entry 1 then leaves that list
        // with no adapter at all.
        kinds.performItemClick(null, 0, 0);
        Screens.until(() -> names.getAdapter() != null && names.getAdapter().getCount() > 0);
        kinds.performItemClick(null, 1, 1);
        assertNull(names.getAdapter());
        // Closes the dialog without applying it, so the 100 to 1000 filter stays in force.
        tap(again, R.id.proback);
        Screens.until(() -> rows(list, R.id.txtpnm).size() >= 10);
        // After a further second the count is still 10. The next page used the applied prices,
        // which exclude Shirt 11 at 1100, and not the prices left untouched in the closed dialog.
        Screens.runForASecond();
        assertEquals(10, rows(list, R.id.txtpnm).size());
    }

    @Test
    public void recentlyViewedListsTheOpenedProduct() {
        Activity store = Session.manufacturer(backend, "Ravi", "9700000741");
        Session.addProduct(store, "Linen Shirt", "Men", "Shirts", "450", "10");
        Activity home = Session.retailer(backend, "Asha", "9800000741");
        Activity setting = more(home, "Setting");
        Screens.tap(setting, R.id.txtrecentview);
        Activity none = Screens.next();
        // With nothing viewed yet, the screen shows a toast and never sets an adapter on its grid.
        assertEquals("No Recent view details", ShadowToast.getTextOfLatestToast());
        assertNull(((AdapterView<?>) none.findViewById(R.id.recentviewgried)).getAdapter());

        RecyclerView grid = (RecyclerView) home.findViewById(R.id.productlistview);
        Screens.until(() -> rows(grid, R.id.txtpnm).contains("Linen Shirt"));
        // Opening a product from the home grid is what records it as recently viewed.
        assertTrue(grid.getChildAt(0).findViewById(R.id.layproduct).performClick());
        Activity product = Screens.next();
        assertEquals(ProductViewTab.class, product.getClass());
        // The recent view is kept in the app's local database, not the backend. The test waits
        // until its count reaches 1 before reopening the list.
        Screens.until(() -> new my.apparel.hub.application.Database.DBconnection(product).gettbcount() == 1);

        Screens.tap(setting, R.id.txtrecentview);
        Activity recent = Screens.next();
        AdapterView<?> viewed = (AdapterView<?>) recent.findViewById(R.id.recentviewgried);
        assertEquals(1, viewed.getAdapter().getCount());
        assertEquals("Linen Shirt", shown(viewed, 0, R.id.txtpnm));
        assertEquals("₹ 450 per pc", shown(viewed, 0, R.id.txtpprice));
        // Tapping a recent row starts the product screen again, passing the product's name as the
        // "pnm" extra.
        viewed.performItemClick(null, 0, 0);
        Intent again = Screens.started();
        assertEquals("Linen Shirt", again.getStringExtra("pnm"));
    }

    // ---- expiry and renewal, location finder ------------------------------------------------

    @Test
    public void underFiveDaysTheSignInChoiceWarnsAndLeadsToTheLocationFinder() throws Exception {
        // Only Ravi is a manufacturer at a Varachha pincode. Tara is a trader and Mona's pincode
        // lies elsewhere, so the finder must leave both out.
        registerStore("Ravi", "9700000691", "395006", false);
        registerStore("Tara", "9700000692", "395009", true);
        registerStore("Mona", "9700000693", "400014", false);
        Session.registerRetailer("Asha", "9800000691");
        // With 362 days elapsed, the warning counts 3 days remaining, which stays under the
        // five-day threshold that shows the warning.
        daysSinceActivation("9800000691", 362);
        Activity choice = signIn("9800000691");
        Dialog warning = dialog(EXPIRES_SOON);
        assertTrue(shown(warning).contains("Account Renew Alert!"));
        assertTrue(shown(warning).contains("3" + EXPIRES_SOON));
        press(warning, "Cancel");

        // Choosing manufacturers leads to the state grid instead of straight to home.
        choice.findViewById(R.id.rdmanu).performClick();
        Screens.tap(choice, R.id.btgonext);
        Activity states = Screens.next();
        assertEquals(Statenames.class, states.getClass());
        AdapterView<?> grid = (AdapterView<?>) states.findViewById(R.id.stategried);
        Screens.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        pickState(grid, "Gujarat");
        Activity districts = Screens.next();
        assertEquals("Gujarat", Screens.text(districts, R.id.txtstnm));
        AdapterView<?> dlist = (AdapterView<?>) districts.findViewById(R.id.listViewcitycode);
        Screens.until(() -> dlist.getAdapter() != null);
        // Only districts that contain a registered store are listed: Surat alone for Gujarat.
        assertEquals(1, dlist.getAdapter().getCount());
        assertEquals("Surat", shown(dlist, 0, R.id.txtpincode));
        dlist.performItemClick(null, 0, 0);
        Activity cities = Screens.next();
        AdapterView<?> clist = (AdapterView<?>) cities.findViewById(R.id.listViewcitycode1);
        Screens.until(() -> clist.getAdapter() != null);
        assertEquals(1, clist.getAdapter().getCount());
        assertEquals("Varachha", shown(clist, 0, R.id.txtpincode));
        clist.performItemClick(null, 0, 0);
        // Picking a city finishes the city screen and then starts BottomHome and the store list,
        // in that order, which is why next() is called twice below.
        assertTrue(cities.isFinishing());

        Activity home = Screens.next();
        assertEquals(BottomHome.class, home.getClass());
        Activity found = Screens.next();
        assertEquals("Manufacture", found.getTitle().toString());
        AdapterView<?> stores = (AdapterView<?>) found.findViewById(R.id.listviewmanu);
        Screens.until(() -> stores.getAdapter() != null);
        assertEquals(1, stores.getAdapter().getCount());
        assertEquals("Ravi", shown(stores, 0, R.id.txtmanupname));
        // The store row shows city and district together.
        assertEquals("Varachha, Surat", shown(stores, 0, R.id.txtmanuloc));

        // The home screen behind warns too, and keeps the features open.
        dialog("3" + EXPIRES_SOON);
        assertEquals(".CategoryList", startedBy(home, "Traders"));
    }

    @Test
    public void expiredAccountIsBlockedAndUnpaidBillingLeavesItExpired() throws Exception {
        Session.registerRetailer("Asha", "9800000701");
        // 400 days is past the term, so the account counts as expired.
        daysSinceActivation("9800000701", 400);
        Activity choice = signIn("9800000701");
        press(dialog(EXPIRED), "Cancel");
        choice.findViewById(R.id.rdall).performClick();
        Screens.tap(choice, R.id.btgonext);
        Activity home = Screens.next();
        Dialog expired = dialog(EXPIRED);
        assertTrue(shown(expired).contains("Account Renew !"));
        // Refused entries start no screen and show BLOCKED instead. Both a store entry and
        // Candidate List are checked.
        assertEquals(null, startedBy(home, "Manufacture"));
        assertEquals(BLOCKED, ShadowToast.getTextOfLatestToast());
        assertEquals(null, startedBy(home, "Candidate List"));
        assertEquals(BLOCKED, ShadowToast.getTextOfLatestToast());
        homepage feed = (homepage) ((AppCompatActivity) home).getSupportFragmentManager().findFragmentById(R.id.flContent);
        // The home feed fragment still loads the profile while the account is blocked.
        Screens.until(() -> "Asha".equals(feed.fnm));

        press(expired, "Renew");
        Dialog renew = dialog("Renew Account");
        // Cash is 0.0 because nobody has been referred, so the whole charge has to be billed.
        assertTrue(shown(renew).contains("Available Cash : 0.0"));
        // The charge is shown, not typed: a key pressed on it changes nothing.
        TextView charge = (TextView) renew.findViewById(R.id.edttchargesnew);
        // The charge field ignores key input, so the shown 500 cannot be edited down before
        // paying.
        charge.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0));
        assertEquals("500", charge.getText().toString());
        tap(renew, R.id.btrenewadv);
        press(dialog("Charges Rs.500"), "Proceed");
        Intent billing = Screens.started();
        // The billing screen gets the charge and the profile name as extras.
        assertEquals("500", billing.getStringExtra("amount"));
        assertEquals("Asha", billing.getStringExtra("billing_name"));
        // Delivers the billing screen's result to home. With paid still false, it answers a
        // declined transaction.
        Screens.answer(home, billing, Screens.open(billing));
        assertTrue(shown(dialog("Payment Message")).contains("Transaction Declined!"));
        // Counts every matching dialog ever shown, including dismissed ones, so that a new expiry
        // dialog can be told apart from the one still showing.
        int before = everShown(EXPIRED);
        dialog(EXPIRED);

        // Still expired in the store: a new home screen finds it so.
        Activity refer = more(home, "Refer & Earn");
        // The menu item on Refer & Earn starts a new home screen. When that screen opens it checks
        // the account again and shows the expiry dialog once more.
        shadowOf(refer).clickMenuItem(R.id.gohome1);
        Screens.open(Screens.started());
        Screens.until(() -> everShown(EXPIRED) > before);
        assertEquals(null, startedBy(home, "Franchise"));
        assertEquals(BLOCKED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renewalByPointsLiftsTheBlockAndAnEmptyChargeIsRefused() throws Exception {
        Session.registerRetailer("Asha", "9800000711");
        // Five retailers name Asha as referrer, with no birthday given. At 100 per referral this
        // gives the 500.0 cash shown below.
        for (int i = 2; i <= 6; i++) {
            Session.registerRetailer("Friend " + i, "980000071" + i, "9800000711", "");
        }
        daysSinceActivation("9800000711", 400);
        Activity choice = signIn("9800000711");
        press(dialog(EXPIRED), "Cancel");
        choice.findViewById(R.id.rdall).performClick();
        Screens.tap(choice, R.id.btgonext);
        Activity home = Screens.next();
        press(dialog(EXPIRED), "Renew");
        Dialog renew = dialog("Renew Account");
        assertTrue(shown(renew).contains("Available Cash : 500.0"));
        TextView charge = (TextView) renew.findViewById(R.id.edttchargesnew);
        // An empty charge is refused with a toast and the dialog stays open.
        charge.setText("");
        tap(renew, R.id.btrenewadv);
        assertEquals("Data not load properly", ShadowToast.getTextOfLatestToast());
        assertTrue(renew.isShowing());

        charge.setText("500");
        ((CheckBox) renew.findViewById(R.id.ckrenewadv)).setChecked(true);
        tap(renew, R.id.btrenewadv);
        Dialog confirm = dialog("Total Available Cash : 500.0");
        assertTrue(shown(confirm).contains("Remaining Cash :0.0"));
        press(confirm, "Proceed");
        dialog("Account Renew Successfully");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        assertEquals(".CategoryList", startedBy(home, "Manufacture"));
        Activity refer = more(home, "Refer & Earn");
        // The balance reads 50.0 after spending all 500. The next test ends the same way at 200 +
        // 50 = 250.0.
        Screens.until(() -> Screens.text(refer, R.id.txtttavailbal).equals("50.0"));
    }

    @Test
    public void renewalPaidThroughBillingAtSignInKeepsThePoints() throws Exception {
        Session.registerRetailer("Asha", "9800000721");
        // Two referrals give the 200.0 points shown in the renewal dialog.
        Session.registerRetailer("Bina", "9800000722", "9800000721", "");
        Session.registerRetailer("Chitra", "9800000723", "9800000721", "");
        daysSinceActivation("9800000721", 400);
        Activity choice = signIn("9800000721");
        press(dialog(EXPIRED), "Renew");
        Dialog renew = dialog("Renew Account");
        assertTrue(shown(renew).contains("Available Point : 200.0"));
        // Points part-pay a renewal whose billing is declined: the next try shows the whole charge again.
        ((CheckBox) renew.findViewById(R.id.ckrenewadv)).setChecked(true);
        tap(renew, R.id.btrenewadv);
        press(dialog("Remaining Payment Amount Rs.300.0"), "Proceed");
        Intent declined = Screens.started();
        assertEquals("300.0", declined.getStringExtra("amount"));
        // Billing declines the payment. The next renewal dialog shows the full 500 again, and the
        // final balance shows that the 200 points were never taken.
        Screens.answer(choice, declined, Screens.open(declined));
        press(dialog(EXPIRED), "Renew");
        renew = dialog("Renew Account");
        assertEquals("500", ((TextView) renew.findViewById(R.id.edttchargesnew)).getText().toString());
        tap(renew, R.id.btrenewadv);
        press(dialog("Charges Rs.500"), "Proceed");
        // Set before the billing screen opens so it answers as paid. The @After method resets it.
        WebViewActivity.paid = true;
        Intent billing = Screens.started();
        Screens.answer(choice, billing, Screens.open(billing));
        dialog("Account Renew Successfully");
        // A successful renewal at sign-in finishes the choice screen and goes on to home.
        assertTrue(choice.isFinishing());

        Activity home = Screens.next();
        assertEquals(BottomHome.class, home.getClass());
        Activity refer = more(home, "Refer & Earn");
        // The 200 unspent points plus 50 after renewal give 250.0.
        Screens.until(() -> Screens.text(refer, R.id.txtttavailbal).equals("250.0"));
    }

    // ---- refer and earn, redeem ------------------------------------------------------------

    @Test
    public void referralEarningsAndBalanceAreShown() {
        Session.registerRetailer("Asha", "9800000631");
        Session.registerRetailer("Bina", "9800000632", "9800000631", "");
        Activity home = home("9800000631");
        Activity refer = more(home, "Refer & Earn");
        // One referral earns 100.0, and the earnings list shows the referred person's name, number
        // and amount.
        Screens.until(() -> Screens.text(refer, R.id.txtttavailbal).equals("100.0"));
        RecyclerView list = (RecyclerView) refer.findViewById(R.id.recycler_view_earn);
        Screens.until(() -> rows(list, R.id.ernnm).size() == 1);
        assertEquals("Bina", rows(list, R.id.ernnm).get(0));
        assertEquals("9800000632", rows(list, R.id.ernmno).get(0));
        assertEquals("₹100.0", rows(list, R.id.ernamt).get(0));
        assertEquals("100.0", Screens.text(refer, R.id.txttotalearn));
    }

    @Test
    public void redeemUnderTheMinimumIsRefused() {
        Activity home = Session.retailer(backend, "Asha", "9800000641");
        Activity refer = more(home, "Refer & Earn");
        Screens.until(() -> Screens.text(refer, R.id.txtttavailbal).equals("0.0"));
        Screens.tap(refer, R.id.btredeem);
        // The minimum-balance message is shown inside the screen's own views, not as a toast or
        // dialog, and no screen is started.
        assertTrue(texts(refer.getWindow().getDecorView()).contains("Minimum ₹10000 balance require for redeem."));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void redeemToANewBankTakesTheBalance() throws Exception {
        Activity home = Session.retailer(backend, "Asha", "9800000651");
        // No screen can earn 10000 points in a test (100 a referral): given directly.
        store("UPDATE account SET points=10000 WHERE mno=?", "9800000651");
        Activity refer = more(home, "Refer & Earn");
        Screens.until(() -> Screens.text(refer, R.id.txtttavailbal).equals("10000.0"));
        Screens.tap(refer, R.id.btredeem);
        Intent started = Screens.started();
        // The whole balance is passed to the bank screen as the "amt" extra.
        assertEquals("10000.0", started.getStringExtra("amt"));
        Activity bank = Screens.open(started);

        Screens.tap(bank, R.id.taddbbnew);
        Dialog add = dialog("Add Bank Account Details");
        ((TextView) add.findViewById(R.id.edbbnm)).setText("State Bank of India Main");
        ((TextView) add.findViewById(R.id.edbbranch)).setText("Andheri");
        ((TextView) add.findViewById(R.id.edbifcs)).setText("SBIN0000001");
        ((TextView) add.findViewById(R.id.edbacnm)).setText("Asha");
        // Missing only the account number is enough to refuse the whole form.
        assertTrue(add.findViewById(R.id.btaddbank).performClick());
        assertEquals("All fields are compulsory..", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.edbacno)).setText("123456789");
        assertTrue(add.findViewById(R.id.btaddbank).performClick());
        Screens.until(() -> "Added !".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView banks = (RecyclerView) bank.findViewById(R.id.recycler_view_bank);
        Screens.until(() -> rows(banks, R.id.banknm).size() == 1);
        // The bank row shows a shortened bank name followed by the last four digits of the account
        // number.
        assertEquals("State Bank of India ...6789", rows(banks, R.id.banknm).get(0));

        // Tapping a saved bank submits the redeem request and finishes the bank screen.
        assertTrue(banks.getChildAt(0).findViewById(R.id.banknm).performClick());
        Screens.until(bank::isFinishing);
        assertEquals("Your Redeem request submitted successfully.", ShadowToast.getTextOfLatestToast());
        // Passing the bank screen's result back to Refer & Earn makes it load the balance again,
        // now 0.0.
        Screens.answer(refer, started, bank);
        Screens.until(() -> Screens.text(refer, R.id.txtttavailbal).equals("0.0"));

        Screens.tap(refer, R.id.tshowhist);
        Dialog history = ShadowDialog.getLatestDialog();
        RecyclerView redeemed = (RecyclerView) history.findViewById(R.id.recycler_view_redeem);
        Screens.until(() -> rows(redeemed, R.id.rdamt).size() == 1);
        assertEquals("₹10000.0", rows(redeemed, R.id.rdamt).get(0));
        assertEquals("Pending", rows(redeemed, R.id.rdstatus).get(0));
    }

    // ---- birthday, push token -------------------------------------------------------------

    @Test
    public void birthdayIsWishedOnceAtSignIn() {
        // The year 1990 plus today's "-MM-dd" puts the birthday on today's date, whatever day the
        // test runs.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Session.registerRetailer("Asha", "9800000661", "", "1990" + today.substring(4));
        signIn("9800000661");
        Dialog wish = dialog("Good Trade");
        NotificationManager notes = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(notes).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("HAPPY BIRTHDAY TO YOU...", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        // The notification uses the default sound and opens BottomHome when tapped.
        assertTrue((posted.get(0).defaults & Notification.DEFAULT_SOUND) != 0);
        assertEquals(BottomHome.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());

        wish.dismiss();
        Activity home = Screens.next();
        signOut(home);
        signIn("9800000661");
        // Lets every background task started at sign-in answer, so that a missing wish means none
        // was shown, not merely that it had not arrived yet.
        settled();
        assertTrue(dialogs("Good Trade").isEmpty());
        // The count is still one, so the second sign-in posted no notification either.
        assertEquals(1, shadowOf(notes).getAllNotifications().size());
    }

    @Test
    public void pushTokenIsStoredAtSignIn() throws Exception {
        Session.retailer(backend, "Asha", "9800000671");
        settled();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, SaveSharedPreference.getRtoken(RuntimeEnvironment.getApplication()));
        // The same token is kept in shared preferences and stored on the account row.
        assertEquals(token, query("SELECT token FROM account WHERE mno=?", "9800000671"));
    }

    // ---- settings, about and terms ------------------------------------------------------------

    @Test
    public void settingOpensAboutUsAndTheTerms() throws Exception {
        Activity home = Session.retailer(backend, "Asha", "9800000681");
        Activity setting = more(home, "Setting");
        assertEquals("Setting", setting.getTitle().toString());

        Screens.tap(setting, R.id.txtaboutus);
        Activity about = Screens.next();
        assertEquals("About Us", about.getTitle().toString());
        String benefits = shadowOf((WebView) about.findViewById(R.id.webdocview)).getLastLoadedUrl();
        // The About page loads a viewer URL whose "url=" parameter names the document. ISO-8859-1
        // maps each byte to one character, so the first bytes can be compared with "%PDF".
        assertTrue(new String(Screens.fetch(benefits.substring(benefits.indexOf("url=") + 4)), "ISO-8859-1").startsWith("%PDF"));
        Screens.tap(about, R.id.btclweb);
        assertTrue(about.isFinishing());

        Screens.tap(setting, R.id.txttermcond);
        Activity terms = Screens.next();
        assertEquals("Terms & Conditions", terms.getTitle().toString());
        assertTrue(shadowOf((WebView) terms.findViewById(R.id.webdocview)).getLastLoadedUrl().endsWith("/TermsofUse.pdf"));
    }

    // ---- drivers -------------------------------------------------------------------------------------

    /**
     * Signs in through Login and the OTP the SMS gateway carried (a new one, so it works again after
     * a sign-out); answers the screen after ChoiceWho when it forwards, or ChoiceWho itself.
     */
    private Activity signIn(String mno) {
        // The SMS count is taken before logging in, so the wait below needs a new message, not one
        // left by an earlier sign-in.
        int sent = backend.sms().size();
        Activity login = Screens.open(Login.class);
        Screens.type(login, R.id.edlogusnm, mno);
        Screens.type(login, R.id.edlogpass, Session.PASSWORD);
        Screens.tap(login, R.id.btlogin);
        Activity otp = Screens.next();
        Screens.until(() -> backend.sms().size() > sent);
        // Strips every non-digit from the message and uses its last four digits as the code.
        String code = backend.lastSms(mno).replaceAll("\\D", "");
        ((OtpView) otp.findViewById(R.id.otp_view)).setText(code.substring(code.length() - 4));
        // Entering the full code moves on by itself, without pressing anything.
        Activity choice = Screens.next();
        assertEquals(ChoiceWho.class, choice.getClass());
        return choice;
    }

    /** Signs in and answers BottomHome, where ChoiceWho forwards an account far from expiry. */
    private Activity home(String mno) {
        // Far from expiry, ChoiceWho forwards without asking, so the next screen is home.
        signIn(mno);
        Activity home = Screens.next();
        assertEquals(BottomHome.class, home.getClass());
        return home;
    }

    /**
     * Waits until the background tasks started so far have answered on the main thread (tasks run
     * one after another, and answer in order).
     */
    private static void settled() {
        // A one-element array because the anonymous class can only capture an effectively final
        // local, but must still change the flag.
        boolean[] done = {false};
        // A no-op task whose only job is to flag its own answer on the main thread.
        new android.os.AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... none) {
                return null;
            }

            @Override
            protected void onPostExecute(Void none) {
                done[0] = true;
            }
        }.execute();
        Screens.until(() -> done[0]);
    }

    private static void signOut(Activity home) {
        chosen(home, "Sign Out");
        press(dialog("Are you sure you want to Sign out?"), "Yes");
        // Confirming the sign-out starts Login.
        assertEquals(".Login", Screens.startedName());
    }

    /** Registers a manufacturer or a trader at the pincode's place. */
    private static void registerStore(String name, String mno, String pin, boolean trader) {
        my.apparel.hub.application.Manufacture.RegistrationManu reg =
                Screens.open(my.apparel.hub.application.Manufacture.RegistrationManu.class);
        // The role button picks manufacturer or trader before the form is filled.
        Screens.tap(reg, trader ? R.id.bttrad : R.id.bttmanu);
        Screens.type(reg, R.id.edregnm, name);
        Screens.type(reg, R.id.edregmno, mno);
        Screens.type(reg, R.id.edregadrs, "Ring Road");
        Screens.type(reg, R.id.edregcmpnm, name + " Garments");
        Screens.type(reg, R.id.edregpin, pin);
        // The city is filled in the background from the pincode, so saving before it arrives would
        // leave it empty.
        Screens.until(() -> Screens.text(reg, R.id.edregcity).length() > 0);
        Screens.type(reg, R.id.edregpass, Session.PASSWORD);
        Screens.type(reg, R.id.edregpass2, Session.PASSWORD);
        ((CheckBox) reg.findViewById(R.id.ckterm)).setChecked(true);
        Screens.tap(reg, R.id.btregsave);
        // A successful registration starts the manufacturer login screen.
        assertEquals(".Manufacture.LoginManu", Screens.startedName());
    }

    /**
     * Likes a store from its page, reached as the app leads there: "more" Manufacture or Traders,
     * all categories, all states, the store's picture.
     */
    private static void like(Activity home, String label, String name) {
        Activity categories = more(home, label);
        Screens.tap(categories, R.id.txtgoall);
        Activity states = Screens.next();
        // Skipping the state choice lists stores from every state.
        Screens.tap(states, R.id.btskipstate);
        Activity stores = Screens.next();
        AdapterView<?> grid = (AdapterView<?>) stores.findViewById(R.id.listviewmanu1);
        Screens.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // The grid may hold other stores, so each row's item is matched by name.
        ListAdapter items = (ListAdapter) grid.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (name.equals(((SetGetCat) items.getItem(i)).getManuname())) {
                // getView builds a row fresh, so the image can be clicked even though the grid was
                // never laid out.
                assertTrue(items.getView(i, null, grid).findViewById(R.id.imgmanupimg).performClick());
                Activity page = Screens.next();
                Screens.tap(page, R.id.btfevadd11manu);
                // The store page confirms a like with a toast. Waiting for it keeps later steps
                // from running before the like is stored.
                Screens.until(() -> "Likes !".equals(ShadowToast.getTextOfLatestToast()));
                return;
            }
        }
        // Fails the test when the named store is not in the grid.
        throw new AssertionError("no store " + name);
    }

    /** Taps the state's picture in the Statenames grid. */
    private static void pickState(AdapterView<?> grid, String state) {
        ListAdapter states = (ListAdapter) grid.getAdapter();
        for (int i = 0; i < states.getCount(); i++) {
            if (state.equals(((SetGetCat) states.getItem(i)).getStatenm())) {
                assertTrue(states.getView(i, null, grid).findViewById(R.id.imgstate).performClick());
                // Runs the work the click posted, so the next screen has been started before the
                // caller asks for it.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no state " + state);
    }

    /** The short class name of the screen a "more" entry starts, or null (it was refused). */
    private static String startedBy(Activity home, String label) {
        Intent next = chosen(home, label);
        // Short name only, for example ".CategoryList", so callers compare against the
        // package-relative name.
        return next == null ? null : next.getComponent().getShortClassName();
    }

    private static void tap(Dialog dialog, int id) {
        assertTrue(dialog.findViewById(id).performClick());
        // Runs what the click posted on the main looper before the caller checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many dialogs with these words were ever shown. */
    private static int everShown(String words) {
        int n = 0;
        // Covers every dialog ever shown, dismissed or not, unlike dialogs, which keeps only those
        // still showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (shown(d).contains(words)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Days pass: the account was activated this many days ago (no screen can do it; the store is
     * changed directly).
     */
    private void daysSinceActivation(String mno, int days) throws Exception {
        // The negative offset moves the activation date back by the given number of days. Only the
        // Retailer row for that number is changed.
        store("UPDATE account SET actdate=DATEADD(DAY, ?, CURRENT_DATE) WHERE mno=? AND role='Retailer'", -days, mno);
    }

    /** Opens an entry of BottomHome's "more" grid; answers the screen it starts, or null. */
    private static Activity more(Activity home, String label) {
        Intent next = chosen(home, label);
        return next == null ? null : Screens.open(next);
    }

    /** Taps an entry of BottomHome's "more" grid; answers the intent it starts, or null. */
    private static Intent chosen(Activity home, String label) {
        Screens.more(home, label);
        // Takes the started intent off the queue, so each call sees only what this tap started, or
        // null when the entry was refused.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Focus leaves the field (what the screens' focus listeners wait for). */
    private static void leave(Activity screen, int id) {
        View field = screen.findViewById(id);
        // Calls the listener directly with focus lost, as the field would on moving away. It
        // assumes the field has a listener.
        field.getOnFocusChangeListener().onFocusChange(field, false);
    }

    /** Whether the field's drop-down offers the entry. */
    private static boolean offers(Activity screen, int id, String entry) {
        ListAdapter list = ((android.widget.AutoCompleteTextView) screen.findViewById(id)).getAdapter();
        // A field with no adapter yet offers nothing, so the loop ends at once.
        for (int i = 0; list != null && i < list.getCount(); i++) {
            if (entry.equals(list.getItem(i))) {
                return true;
            }
        }
        return false;
    }

    /** The text of one view of a row, as the list's adapter shows it. */
    private static String shown(AdapterView<?> list, int position, int id) {
        // A fresh view from the adapter, with no convertView, so this works even when the list has
        // never been laid out.
        View row = ((ListAdapter) list.getAdapter()).getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The texts of one view of each row the list shows. */
    private static List<String> rows(RecyclerView list, int id) {
        // A fixed 1080 by 4000 size makes the list create child views. Only rows that fit that
        // height are returned, so the size counts the rows on screen, not all the items.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Waits for a showing dialog whose texts contain the words; answers the latest such. */
    private static Dialog dialog(String words) {
        // Waits for a match, then returns the newest one, since earlier matches may still be
        // showing behind it.
        Screens.until(() -> !dialogs(words).isEmpty());
        List<Dialog> found = dialogs(words);
        return found.get(found.size() - 1);
    }

    private static List<Dialog> dialogs(String words) {
        List<Dialog> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing count, so a dismissed warning does not satisfy a later
            // wait.
            if (d.isShowing() && shown(d).contains(words)) {
                out.add(d);
            }
        }
        return out;
    }

    /** Every text a dialog shows, title and message included. */
    private static String shown(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // Only views visible in themselves are read. Button labels are included, since buttons are
        // TextViews.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Taps the dialog's button with this label. */
    private static void press(Dialog dialog, String label) {
        Button button = button(dialog.getWindow().getDecorView(), label);
        // Fails with the label when no visible button matches or the click is not handled.
        assertTrue("no button " + label, button != null && button.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Button button(View view, String label) {
        // Labels match ignoring case, so "Proceed" finds a button shown as "PROCEED". Hidden
        // buttons are skipped.
        if (view instanceof Button && ((Button) view).getText().toString().equalsIgnoreCase(label)
                && view.getVisibility() == View.VISIBLE) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth first, returning the first match, so of two buttons with the same label
                // the earlier one in the layout wins.
                Button b = button(((ViewGroup) view).getChildAt(i), label);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Changes the stand-in's store directly, for what no screen can do in a test (days passing, a
     * large balance): through its own package-private statement runner.
     */
    private void store(String sql, Object... args) throws Exception {
        // Looked up by its exact parameter types. The varargs are passed on as one Object[] array.
        Method exec = Backend.class.getDeclaredMethod("exec", String.class, Object[].class);
        exec.setAccessible(true);
        exec.invoke(backend, sql, args);
    }

    /** Reads one value of the stand-in's store, for what no screen shows. */
    private String query(String sql, Object... args) throws Exception {
        // The value read is cast to String, so only columns read as text fit here.
        Method one = Backend.class.getDeclaredMethod("one", String.class, Object[].class);
        one.setAccessible(true);
        return (String) one.invoke(backend, sql, args);
    }
}
