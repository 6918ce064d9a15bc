/*
 * Runs end-to-end trade flows between two accounts against a backend started afresh before each
 * test. A manufacturer and a retailer are registered and signed in through Session, the
 * manufacturer adds products, and the retailer reaches them from its home grid. Each test drives
 * screens on both sides in turn and polls with Screens.until, because replies arrive on other
 * threads. The private helpers at the end find list rows by text shown anywhere inside a row, read
 * chat unread badges, fill the cart and order-filter dialogs, and pass a chat window's result back
 * to the screen that opened it.
 */
package my.apparel.hub.application;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static my.apparel.hub.application.Screens.shows;
import static my.apparel.hub.application.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cart, orders, enquiries and chat between a retailer and a manufacturer, each signed in through
 * the app's screens, on products the manufacturer added.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeTest {
    /**
     * Set anew before every test by startBackend; Session.signIn reads the SMS code from it.
     */
    Backend backend;

    @Before
    public void startBackend() throws Exception {
        // Every test starts its own backend and uses its own pair of phone numbers, ending 21 to
        // 25, so accounts never clash between tests.
        backend = Backend.start();
    }

    @Test
    public void orderReachesTheManufacturerAndItsNewStatusComesBack() {
        Activity maker = Session.manufacturer(backend, "Ravi", "9700000021");
        Session.addProduct(maker, "Shirt", "Men", "Shirts", "150", "10");
        Activity home = Session.retailer(backend, "Asha", "9800000021");
        // Twelve pieces at 150 each give the 1800.0 total checked below, and twelve is above the
        // product's MOQ of 10.
        Activity cart = cartWith(productPage(home, "Shirt"), "12");
        View line = row(cart, R.id.cartlist, "Shirt");
        assertEquals("12", text(line, R.id.txtqty));
        assertEquals("1800.0", Screens.text(cart, R.id.txtttcartamt));
        Screens.tap(cart, R.id.btplaceorder);
        // Placing the order is taken as done once the cart's go-in-page button becomes visible.
        Screens.until(() -> cart.findViewById(R.id.btgogoinpage).getVisibility() == View.VISIBLE);
        assertEquals("Order placed !", ShadowToast.getTextOfLatestToast());

        Screens.tap(maker, R.id.nav_myorder);
        // The manufacturer's order tab must list the new order with the retailer's name, the
        // quantity and the status Waiting.
        View order = row(maker, R.id.myorderlist, "Shirt");
        assertEquals("12", text(order, R.id.txtordqty));
        assertEquals("Asha", text(order, R.id.txtordcnm));
        assertEquals("Waiting", text(order, R.id.txtorderstatus));
        // Accepting moves the order out of the list now shown. The test waits for the row to
        // vanish, then switches to the accepted view with btordac.
        assertTrue(order.findViewById(R.id.btordacept).performClick());
        Screens.until(() -> !hasRow(maker, R.id.myorderlist, "Shirt"));
        Screens.tap(maker, R.id.btordac);
        assertEquals("Accepted", text(row(maker, R.id.myorderlist, "Shirt"), R.id.txtorderstatus));

        Screens.tap(home, R.id.nav_more);
        ((BottomHome) home).menugried.performItemClick(null, 1, 1);
        Activity orders = Screens.next();
        assertEquals(OrderMastare.class, orders.getClass());
        // Master rows are found by their status text, so this wait also proves the manufacturer's
        // change reached the retailer.
        View master = row(orders, R.id.ordermastrelist, "Accepted");
        assertTrue(master.findViewById(R.id.card_viewmastre).performClick());
        Activity lines = Screens.next();
        View mine = row(lines, R.id.listViewmyorder, "Shirt");
        assertEquals("12", text(mine, R.id.txtordqnty));
        assertEquals("Accepted", text(mine, R.id.txtordstatus));
    }

    @Test
    public void cartKeepsTheMoqAndEmptiesWhenItsLastProductGoes() {
        Activity maker = Session.manufacturer(backend, "Ravi", "9700000022");
        // Both products share the Kurtis subcategory; Anarkali is then looked for in Kurti's
        // related list.
        Session.addProduct(maker, "Kurti", "Women", "Kurtis", "200", "5");
        Session.addProduct(maker, "Anarkali", "Women", "Kurtis", "300", "5");
        Activity home = Session.retailer(backend, "Asha", "9800000022");
        assertTrue(row(home, R.id.productlistview, "Kurti").findViewById(R.id.layproduct).performClick());
        // The page gets its own controller rather than Screens.next, so the test can pause, stop,
        // restart and resume it around the related page.
        ActivityController<ProductViewTab> shown = Robolectric.buildActivity(ProductViewTab.class, Screens.started()).setup();
        Activity page = shown.get();
        Screens.until(() -> Screens.text(page, R.id.txtmoq).endsWith(" pcs"));
        // Back from a related product's page, this page's cart button is the one that answers.
        assertTrue(row(page, R.id.productlistviewrelated, "Anarkali").findViewById(R.id.layproduct).performClick());
        shown.pause().stop();
        Activity related = Screens.next();
        Screens.until(() -> Screens.text(related, R.id.txtmoq).endsWith(" pcs"));
        related.finish();
        // Restarting and resuming brings the first page back to the front after the related page
        // finishes.
        shown.restart().resume();

        // A quantity of 3 is below the MOQ of 5. The dialog refuses it with a toast, and the
        // button keeps its ADD TO CART label.
        Screens.tap(page, R.id.btaddtocartdemo);
        Dialog quantity = ShadowDialog.getLatestDialog();
        ((TextView) quantity.findViewById(R.id.edit1)).setText("3");
        assertTrue(quantity.findViewById(R.id.btpaddcart).performClick());
        assertEquals("Quantity should be greater than MOQ...", ShadowToast.getTextOfLatestToast());
        assertEquals("ADD TO CART", Screens.text(page, R.id.btaddtocartdemo));

        // Five pieces at 200 give 1000.0. The minus button on a row already at the MOQ is refused,
        // while plus gives 6 pieces and 1200.0.
        Activity cart = cartWith(page, "5");
        View line = row(cart, R.id.cartlist, "Kurti");
        assertEquals("1000.0", Screens.text(cart, R.id.txtttcartamt));
        assertTrue(line.findViewById(R.id.btremoveqty).performClick());
        assertEquals("Minimum Order Quantity Is 5", ShadowToast.getTextOfLatestToast());
        assertTrue(line.findViewById(R.id.btaddqty).performClick());
        assertEquals("6", text(line, R.id.txtqty));
        assertEquals("1200.0", Screens.text(cart, R.id.txtttcartamt));
        // Waits for the quantity dialog from cartWith to close before the page's button is tapped
        // again.
        Screens.until(() -> !ShadowDialog.getLatestDialog().isShowing());

        // With the product already in the cart, the page's button now opens a second Cart screen,
        // which reads the stored quantity of 6 back.
        Screens.tap(page, R.id.btaddtocartdemo);
        Activity again = Screens.next();
        View stored = row(again, R.id.cartlist, "Kurti");
        assertEquals("6", text(stored, R.id.txtqty));
        // Removing the only product leaves that cart empty: the order layout is hidden and the
        // go-in-page button is shown.
        assertTrue(stored.findViewById(R.id.btcartremoveproduct).performClick());
        Screens.until(() -> again.findViewById(R.id.btgogoinpage).getVisibility() == View.VISIBLE);
        assertEquals("Remove !", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, again.findViewById(R.id.layorder).getVisibility());
        // The first cart still shows the removed row; the server refuses its update and it reloads.
        assertTrue(line.findViewById(R.id.btaddqty).performClick());
        Screens.until(() -> cart.findViewById(R.id.btgogoinpage).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cart.findViewById(R.id.layorder).getVisibility());
    }

    @Test
    public void manufacturerFiltersOrdersByDateAndQuantity() {
        Activity maker = Session.manufacturer(backend, "Ravi", "9700000023");
        Session.addProduct(maker, "Jeans", "Men", "Jeans", "400", "10");
        Activity home = Session.retailer(backend, "Asha", "9800000023");
        Activity cart = cartWith(productPage(home, "Jeans"), "12");
        row(cart, R.id.cartlist, "Jeans");
        Screens.tap(cart, R.id.btplaceorder);
        Screens.until(() -> cart.findViewById(R.id.btgogoinpage).getVisibility() == View.VISIBLE);
        Screens.tap(maker, R.id.nav_myorder);
        row(maker, R.id.myorderlist, "Jeans");

        // A From date after the To date is refused with a toast, and the dialog stays open for
        // correction.
        Dialog filter = orderFilter(maker, "2024-05-02", "2024-05-01", "");
        assertEquals("To Date always greater than or equal to From Date..", ShadowToast.getTextOfLatestToast());
        assertTrue(filter.isShowing());
        // Max alone: Min defaults to 0.
        filter = orderFilter(maker, "", "", "5");
        // A Max of 5 is below the order's 12 pieces, so the dialog closes and the Jeans row drops
        // out. A Max of 20 brings the row back with its quantity.
        assertFalse(filter.isShowing());
        Screens.until(() -> !hasRow(maker, R.id.myorderlist, "Jeans"));
        orderFilter(maker, "", "", "20");
        assertEquals("12", text(row(maker, R.id.myorderlist, "Jeans"), R.id.txtordqty));
        // Both dates and Max: Min defaults to 0 there too.
        assertFalse(orderFilter(maker, "2024-05-01", "2024-05-02", "20").isShowing());
        Screens.until(() -> !hasRow(maker, R.id.myorderlist, "Jeans"));
    }

    @Test
    public void enquiryReachesTheManufacturerAndTheRetailersOwnList() {
        Activity maker = Session.manufacturer(backend, "Ravi", "9700000024");
        Session.addProduct(maker, "Saree", "Women", "Sarees", "500", "2");
        Activity home = Session.retailer(backend, "Asha", "9800000024");
        Activity page = productPage(home, "Saree");
        // Nine earlier enquiries, so the manufacturer's first page is full.
        for (int i = 1; i <= 9; i++) {
            // Each form is filled only after it has loaded the retailer's name, and the loop waits
            // for it to finish, so the next tap starts again from the product page.
            Screens.tap(page, R.id.btbyedemo);
            Activity earlier = Screens.next();
            Screens.until(() -> Screens.text(earlier, R.id.edenqname).equals("Asha"));
            Screens.type(earlier, R.id.edenqdisc, "Need " + i + " pieces");
            Screens.tap(earlier, R.id.btenqsubmit);
            Screens.until(earlier::isFinishing);
        }
        Screens.tap(page, R.id.btbyedemo);
        Activity form = Screens.next();
        assertEquals(EnquiryForm.class, form.getClass());
        Screens.until(() -> Screens.text(form, R.id.edenqname).equals("Asha"));
        // Submitting an empty description is refused with a toast, and the form stays open.
        Screens.tap(form, R.id.btenqsubmit);
        assertEquals("Enter description", ShadowToast.getTextOfLatestToast());
        Screens.type(form, R.id.edenqdisc, "Need 50 pieces in red");
        Screens.tap(form, R.id.btenqsubmit);
        Screens.until(form::isFinishing);
        assertEquals("Sent Successfully !", ShadowToast.getTextOfLatestToast());

        Screens.tap(maker, R.id.nav_enquiry);
        View enquiry = row(maker, R.id.myorderlist, "Product : Saree");
        assertEquals("Customer : Asha", text(enquiry, R.id.txtordqty1));
        assertEquals("Need 50 pieces in red", text(enquiry, R.id.txtorderstatus1));
        // The loading row under the full page, tapped while the next page is held back, opens nothing.
        ListView list = (ListView) maker.findViewById(R.id.myorderlist);
        // Background tasks are collected into a list instead of running, so the next page stays
        // pending while its footer row is on screen.
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        // Scrolling to the tenth row, the last one loaded, starts the paging load, which shows one
        // footer view.
        list.setSelection(9);
        Screens.until(() -> list.getFooterViewsCount() == 1);
        // Position 10 is the footer, just past rows 0 to 9.
        list.performItemClick(null, 10, 0);
        // The default executor is restored and the held tasks run on a thread of their own, so the
        // page loads and the footer goes away.
        ShadowPausedAsyncTask.overrideExecutor(null);
        new Thread(() -> held.forEach(Runnable::run)).start();
        Screens.until(() -> list.getFooterViewsCount() == 0);
        Screens.tap(maker, R.id.btdtfilterenq);
        Dialog filter = ShadowDialog.getLatestDialog();
        ((TextView) filter.findViewById(R.id.eddtfffrom11)).setText("2024-05-02");
        ((TextView) filter.findViewById(R.id.eddtffto11)).setText("2024-05-01");
        // The enquiry filter makes the same From-after-To check, with its own message, before the
        // dialog is dismissed.
        assertTrue(filter.findViewById(R.id.btappfilter11).performClick());
        assertEquals("To Date always greater than or equal to From Date", ShadowToast.getTextOfLatestToast());
        filter.dismiss();
        // The enquiry details appear in the manufacturer's own activity, so the test waits for the
        // detail view to exist rather than for a new screen.
        list.performItemClick(null, 0, 0);
        Screens.until(() -> maker.findViewById(R.id.txtpcoode) != null);
        assertEquals("C-Saree", Screens.text(maker, R.id.txtpcoode));
        assertEquals("Asha", Screens.text(maker, R.id.txtenqnm));
        assertEquals("9800000024", Screens.text(maker, R.id.txtenqmno));
        // The city comes from the retailer's registration, where the screen filled it in from the
        // PIN that Session typed.
        assertEquals("Andheri", Screens.text(maker, R.id.txtenqcity));
        assertEquals("Need 50 pieces in red", Screens.text(maker, R.id.txtenqdisc));

        Screens.tap(home, R.id.nav_account);
        // The retailer's account tab lists the enquiry by product and recipient on two lines.
        row(home, R.id.myenqlist, "Product : Saree\nTo : Ravi");
    }

    @Test
    public void messagesGoBothWaysWithUnreadCounts() {
        Activity maker = Session.manufacturer(backend, "Ravi", "9700000025");
        Session.addProduct(maker, "Tops", "Women", "Tops", "250", "4");
        Activity home = Session.retailer(backend, "Asha", "9800000025");
        // The store link on the product page opens the manufacturer's store, and its chat button
        // opens a conversation window.
        Screens.tap(productPage(home, "Tops"), R.id.txtvisitstoremain);
        Activity store = Screens.next();
        assertEquals(ManufacturSingleProduct.class, store.getClass());
        Screens.tap(store, R.id.btgochatmid);
        Activity window = Screens.next();
        assertEquals(Chatwindow.class, window.getClass());
        Screens.type(window, R.id.edchatmsg, "Is this in stock?");
        Screens.tap(window, R.id.btsendmsg);
        row(window, R.id.chatmsglist, "Is this in stock?");

        Screens.tap(maker, R.id.nav_chat);
        View contact = row(maker, R.id.chatlist, "Asha");
        // One unread message from Asha shows as a badge of 1 before the manufacturer opens the
        // conversation.
        assertEquals("1", unread(maker, "Asha"));
        ListView contacts = (ListView) maker.findViewById(R.id.chatlist);
        contacts.performItemClick(contact, 0, 0);
        Activity reply = Screens.next();
        row(reply, R.id.chatmsglist, "Is this in stock?");
        Screens.type(reply, R.id.edchatmsg, "Yes, 200 pieces");
        Screens.tap(reply, R.id.btsendmsg);
        row(reply, R.id.chatmsglist, "Yes, 200 pieces");
        // Handing the window's result back to the manufacturer's home lets the list refresh, after
        // which Asha's badge is hidden.
        back(maker, reply);
        Screens.until(() -> unread(maker, "Asha").isEmpty());

        Screens.tap(home, R.id.nav_home);
        // The retailer's home shows the chat counter once the manufacturer's reply is unread.
        Screens.until(() -> home.findViewById(R.id.chati_count).getVisibility() == View.VISIBLE);
        assertEquals("1", Screens.text(home, R.id.chati_count));
        Screens.tap(home, R.id.gotochat);
        Activity chat = Screens.next();
        View ravi = row(chat, R.id.chatlist, "Ravi");
        assertEquals("1", unread(chat, "Ravi"));
        ((ListView) chat.findViewById(R.id.chatlist)).performItemClick(ravi, 0, 0);
        Activity conversation = Screens.next();
        row(conversation, R.id.chatmsglist, "Is this in stock?");
        row(conversation, R.id.chatmsglist, "Yes, 200 pieces");
        // The same Back hand-off clears Ravi's badge on the retailer's chat list.
        back(chat, conversation);
        Screens.until(() -> unread(chat, "Ravi").isEmpty());
    }

    /** Opens the product from the home grid, as a retailer taps it, and waits for its details. */
    private static Activity productPage(Activity home, String name) {
        assertTrue(row(home, R.id.productlistview, name).findViewById(R.id.layproduct).performClick());
        Activity page = Screens.next();
        assertEquals(ProductViewTab.class, page.getClass());
        // The MOQ text ends with pcs only once the product details have arrived, so the page is
        // ready for the cart button after this wait.
        Screens.until(() -> Screens.text(page, R.id.txtmoq).endsWith(" pcs"));
        return page;
    }

    /** Adds the product with this quantity and opens the cart through the product page. */
    private static Activity cartWith(Activity page, String quantity) {
        Screens.tap(page, R.id.btaddtocartdemo);
        // The quantity dialog is taken as the latest dialog shown. Once the add succeeds the
        // button reads GO TO CART, and a second tap opens Cart.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit1)).setText(quantity);
        assertTrue(dialog.findViewById(R.id.btpaddcart).performClick());
        Screens.until(() -> Screens.text(page, R.id.btaddtocartdemo).equals("GO TO CART"));
        assertEquals("Added to cart !", ShadowToast.getTextOfLatestToast());
        Screens.tap(page, R.id.btaddtocartdemo);
        Activity cart = Screens.next();
        assertEquals(Cart.class, cart.getClass());
        return cart;
    }

    /** MyOrderManu's filter dialog, filled and applied; answers the dialog. */
    private static Dialog orderFilter(Activity maker, String from, String to, String max) {
        // An empty string leaves a field blank. Callers check the toast or whether the returned
        // dialog is still showing.
        Screens.tap(maker, R.id.btdtfilter);
        Dialog filter = ShadowDialog.getLatestDialog();
        ((TextView) filter.findViewById(R.id.eddtfffrom)).setText(from);
        ((TextView) filter.findViewById(R.id.eddtffto)).setText(to);
        ((TextView) filter.findViewById(R.id.edmaxqty)).setText(max);
        assertTrue(filter.findViewById(R.id.btappfilter).performClick());
        return filter;
    }

    /** Leaves a chat window with Back and hands its result to the screen that opened it. */
    private static void back(Activity opener, Activity window) {
        window.onBackPressed();
        // The window must have set RESULT_OK with result load. That result is then passed to the
        // opener by hand, with the window's own intent as the request.
        assertEquals(Activity.RESULT_OK, shadowOf(window).getResultCode());
        assertEquals("load", shadowOf(window).getResultIntent().getStringExtra("result"));
        shadowOf(opener).receiveResult(window.getIntent(), Activity.RESULT_OK, shadowOf(window).getResultIntent());
    }

    /** Waits until a row of the list shows the text; answers the row. */
    private static View row(Activity a, int list, String text) {
        View[] got = new View[1];
        // The assignment inside the condition keeps the row that was found, so no second search is
        // needed after the wait.
        Screens.until(() -> (got[0] = rowOf(a, list, text)) != null);
        return got[0];
    }

    /** The unread count a chat list shows for the contact, "" when its badge is hidden. */
    private static String unread(Activity a, String contact) {
        View row = rowOf(a, R.id.chatlist, contact);
        TextView count = row == null ? null : (TextView) row.findViewById(R.id.txtmsgcount);
        // A question mark means the row or its badge view is not there yet, so callers polling for
        // an empty string keep waiting.
        return count == null ? "?" : count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    private static boolean hasRow(Activity a, int list, String text) {
        return rowOf(a, list, text) != null;
    }

    private static View rowOf(Activity a, int list, String text) {
        ViewGroup rows = (ViewGroup) a.findViewById(list);
        // Only the list's direct children are searched, so only rows currently laid out can match.
        // A match anywhere inside a row returns the whole row.
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            if (shows(rows.getChildAt(i), text)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }
}
