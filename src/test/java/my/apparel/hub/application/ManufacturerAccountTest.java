/*
 * Drives the manufacturer's and retailer's screens end to end under Robolectric and checks what
 * they show: offer lists, billing, documents, candidates, settings, profile, cash redemption and
 * notifications. Each test signs in through Session with its own mobile number, steps through
 * screens with the Screens helpers, and asserts on views, toasts, dialogs, started intents and
 * posted notifications. A fresh Backend is started before every test, and the @After hook turns
 * billing back to declining. Most offer tests rely on the private drivers at the end: addOffer
 * uses fillOffer, pick and attach, while proceedToBilling and shown handle the charge dialog. The
 * tests expect the first offer to be free and each later one to cost a charge.
 */
package my.apparel.hub.application;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import my.apparel.hub.application.Database.SaveSharedPreferenceManu;
import my.apparel.hub.application.Manufacture.ChatwindowManu;
import my.apparel.hub.application.Manufacture.Home_Menu;
import my.apparel.hub.application.Manufacture.LoginManu;
import my.apparel.hub.application.Manufacture.RegistrationManu;
import my.apparel.hub.application.utility.WebViewActivity;
import net.gotev.uploadservice.UploadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static my.apparel.hub.application.Screens.more;
import static my.apparel.hub.application.Screens.fetch;
import static my.apparel.hub.application.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The manufacturer's account and offers and the retailer's view of the offers and
 * candidates, through the screens and the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ManufacturerAccountTest {
    /**
     * Set before every test and passed to Session whenever a manufacturer or retailer signs in.
     */
    Backend backend;

    @Before
    public void startBackend() throws Exception {
        // Started again before every test, so each test signs in against a backend of its own.
        backend = Backend.start();
        // Granted up front so the app's checks for this permission pass when a screen reads an
        // attached file from the temporary folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void billingAnswersUnpaid() {
        // The flag is static and stays set for the rest of the run, so a test that pays would
        // otherwise make every later billing answer paid.
        WebViewActivity.paid = false;
    }

    @Test
    public void franchiseOfferIsListedThenSeenAndLikedByARetailer() throws Exception {
        // Signs in a manufacturer and hands back its home screen, on which the menu entries below
        // are opened.
        Activity home = Session.manufacturer(backend, "Ravi", "9700000101");
        // Opens the franchise list on the home screen; its add button is the one tapped next.
        more(home, "Franchise");
        Screens.tap(home, R.id.fabfranch);
        // The intent that started the form is kept so the form's result can later be handed back
        // to the home screen.
        Intent started = Screens.started();
        Activity add = Screens.open(started);
        assertEquals("Add Franchise", add.getTitle().toString());
        // The charge line loads after the form opens; the franchise charge is expected to be 300,
        // against 200 for a distributorship.
        Screens.until(() -> Screens.text(add, R.id.txtfradistchr).equals("Charge Amount : 300"));
        // select-all ticked while the categories are still loading (a slow reply holds the task queue)
        CountDownLatch busy = Screens.holdTasks();
        // Holding the task queue keeps the category list loading while select-all is ticked, which
        // is the case being checked.
        try {
            Screens.tap(add, R.id.btspcat);
            // performClick returns true only when the view has a click listener, so this also
            // proves the select-all box is wired.
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.catckssall).performClick());
        } finally {
            // Released in finally, so a failed assertion cannot leave later tasks blocked for the
            // rest of the test.
            busy.countDown();
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The category dialog is closed before filling, so fillOffer's pick opens it again from
        // scratch.
        fillOffer(add, "Men", "Ravi Denim", "Gujarat", "500000", "1500000", "Denim franchise for Surat");
        attach(add, pdf("ravi-franchise.pdf"));
        // The chosen file's name appears on the form only after attach has run its upload.
        Screens.until(() -> Screens.text(add, R.id.ttfnmm).equals("ravi-franchise.pdf"));
        Screens.tap(add, R.id.btdistsubmit);
        // The form finishes itself once the backend has accepted the offer.
        Screens.until(add::isFinishing);
        assertEquals("Franchise Added !", ShadowToast.getTextOfLatestToast());
        // Passes the form's result to the home screen, which makes the franchise list load again.
        Screens.answer(home, started, add);

        ListView mine = (ListView) home.findViewById(R.id.listViewfranch);
        // The list fills asynchronously, so the wait needs both the adapter and exactly one row.
        Screens.until(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 1);
        View row = row(mine, 0);
        assertEquals("Men", text(row, R.id.tdscat));
        assertEquals("Ravi Denim", text(row, R.id.tdsbandr));
        assertEquals("Gujarat", text(row, R.id.tdsloc));
        // The cost column joins the two investment figures fillOffer typed, 500000 and 1500000, as
        // "500000-1500000".
        assertEquals("500000-1500000", text(row, R.id.tdscost));
        assertEquals("ravi-franchise.pdf", text(row, R.id.tdsdoc));

        // A retailer signs in with its own number; the manufacturer's offer must appear in its
        // list.
        Activity shop = Session.retailer(backend, "Asha", "9800000101");
        more(shop, "Franchise");
        // Opens the franchise screen that the retailer's menu entry started.
        Activity all = Screens.next();
        ListView offers = (ListView) all.findViewById(R.id.listViewfranch);
        Screens.until(() -> offers.getAdapter() != null && offers.getAdapter().getCount() == 1);
        View offer = row(offers, 0);
        assertEquals("Ravi", text(offer, R.id.tdsmnm));
        // The company name is not typed in this test; it is expected to come from the account
        // Session registered.
        assertEquals("Ravi Garments", text(offer, R.id.tdscmpnm));
        assertEquals("0 Likes", text(offer, R.id.tsdlikes));
        // The like button has to be clickable on a row built by row(), not only on the row drawn
        // in the list.
        assertTrue(offer.findViewById(R.id.btfevadd11).performClick());
        Screens.until(() -> "Like !".equals(ShadowToast.getTextOfLatestToast()));

        // Tapping the document name opens DocResumeView with the file's path as an extra.
        assertTrue(offer.findViewById(R.id.tdsdoc).performClick());
        Intent doc = Screens.started();
        assertEquals(DocResumeView.class.getName(), doc.getComponent().getClassName());
        // The fetched bytes begin with the header that pdf() wrote, so the stored file is the
        // uploaded one.
        assertTrue(new String(fetch(doc.getStringExtra("path")), "ISO-8859-1").startsWith("%PDF"));

        // Opening the screen again reloads the offers, so the like has to come back from the
        // backend and not from the old row.
        more(shop, "Franchise");
        Activity again = Screens.next();
        ListView reloaded = (ListView) again.findViewById(R.id.listViewfranch);
        Screens.until(() -> reloaded.getAdapter() != null && reloaded.getAdapter().getCount() == 1);
        assertEquals("1 Likes", text(row(reloaded, 0), R.id.tsdlikes));
        // Once liked, the row shows its remove button for the retailer.
        assertEquals(View.VISIBLE, row(reloaded, 0).findViewById(R.id.btfevremove11).getVisibility());
    }

    @Test
    public void secondListingIsRefusedWhileBillingAnswersUnpaidAndAddedOncePaidThenSortedByCost() throws Exception {
        // A second offer from the same account costs money, and this test drives both the declined
        // and the paid answer from billing.
        Activity home = Session.manufacturer(backend, "Ravi", "9700000102");
        more(home, "Franchise");
        // The first listing, free of charge, comes through addOffer.
        addOffer(home, R.id.fabfranch, "Men", "Ravi Denim", "Gujarat", "First franchise");

        Screens.tap(home, R.id.fabfranch);
        Intent started = Screens.started();
        Activity add = Screens.open(started);
        // Both the cash checkbox and the charge line load late; the wait needs both before
        // filling.
        Screens.until(() -> add.findViewById(R.id.ckadddist).getVisibility() == View.VISIBLE
                && Screens.text(add, R.id.txtfradistchr).equals("Charge Amount : 300"));
        fillOffer(add, "Women", "Ravi Silk", "Tamil Nadu", "200000", "800000", "Second franchise");
        Screens.tap(add, R.id.btdistsubmit);
        // Submitting a paid listing first shows a dialog with the charge.
        assertTrue(shown(ShadowDialog.getLatestDialog()).contains("Charges Rs.300"));
        // With the flag still false after the last reset, billing answers unpaid.
        proceedToBilling(add);
        assertTrue(shown(ShadowDialog.getLatestDialog()).contains("Transaction Declined!"));
        // A declined payment keeps the form open, so the same form can be submitted again.
        assertTrue(!add.isFinishing());

        // Paid from here on; the @After hook turns it back off.
        WebViewActivity.paid = true;
        Screens.tap(add, R.id.btdistsubmit);
        proceedToBilling(add);
        Screens.until(add::isFinishing);
        assertEquals("Franchise Added !", ShadowToast.getTextOfLatestToast());
        Screens.answer(home, started, add);
        ListView mine = (ListView) home.findViewById(R.id.listViewfranch);
        // The new offer is added after the first one, at position 1.
        Screens.until(() -> mine.getAdapter().getCount() == 2);
        assertEquals("Ravi Silk", text(row(mine, 1), R.id.tdsbandr));

        Activity shop = Session.retailer(backend, "Asha", "9800000102");
        more(shop, "Franchise");
        Activity all = Screens.next();
        ListView offers = (ListView) all.findViewById(R.id.listViewfranch);
        Screens.until(() -> offers.getAdapter() != null && offers.getAdapter().getCount() == 2);
        // The sort dialog lists orders; item 1 is expected to put the higher cost first: 500000
        // from the first offer beats 200000 from the second.
        Screens.tap(all, R.id.fabfsort);
        ListView order = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The first argument is the view, passed as null; the position and id pick the entry.
        order.performItemClick(null, 1, 1);
        // Runs the work the click posted, so the list is re-sorted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ravi Denim", text(row((ListView) all.findViewById(R.id.listViewfranch), 0), R.id.tdsbandr));
        Screens.tap(all, R.id.fabfsort);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ravi Silk", text(row((ListView) all.findViewById(R.id.listViewfranch), 0), R.id.tdsbandr));

        // sorted while a search shows one offer: clearing the search shows both, in the sorted order
        SearchView search = (SearchView) shadowOf(all).getOptionsMenu().findItem(R.id.search).getActionView();
        // The lowercase query matches the offer whose state was typed capitalised, so the search
        // ignores case.
        search.setQuery("gujarat", false);
        assertEquals(1, ((ListView) all.findViewById(R.id.listViewfranch)).getAdapter().getCount());
        // Sorting while filtered must also reorder the full list that clearing the search brings
        // back.
        Screens.tap(all, R.id.fabfsort);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        search.setQuery("", false);
        shadowOf(Looper.getMainLooper()).idle();
        ListView sorted = (ListView) all.findViewById(R.id.listViewfranch);
        // Both offers come back once the query is empty, and the first row follows the sort chosen
        // while filtered.
        assertEquals(2, sorted.getAdapter().getCount());
        assertEquals("Ravi Denim", text(row(sorted, 0), R.id.tdsbandr));

        // offline, nothing is loaded: sorting leaves both lists as they are
        shadowOf((ConnectivityManager) all.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The same check runs on the franchise screen and the distributorship screen; each has its
        // own sort button.
        for (Class<? extends Activity> screen : new Class[]{AllFranchise.class, AllDistribotorship.class}) {
            Activity offline = Screens.open(screen);
            Screens.tap(offline, screen == AllFranchise.class ? R.id.fabfsort : R.id.fabdsort);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            // Choosing an order on an empty list must close the dialog without error.
            assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void franchiseOfferIsEditedFromItsPrefilledFormThenDeleted() throws Exception {
        // An offer is edited from a form filled from the saved record, a non-PDF is refused, and
        // then the offer is deleted.
        Activity home = Session.manufacturer(backend, "Ravi", "9700000103");
        more(home, "Franchise");
        addOffer(home, R.id.fabfranch, "Men", "Ravi Denim", "Gujarat", "Denim franchise");
        ListView mine = (ListView) home.findViewById(R.id.listViewfranch);

        // Each row has its own edit button, which opens the edit form for that offer.
        assertTrue(row(mine, 0).findViewById(R.id.editdistship).performClick());
        Intent started = Screens.started();
        Activity edit = Screens.open(started);
        assertEquals("Edit Franchise", edit.getTitle().toString());
        // The form fills asynchronously; the description is waited on, the other fields are then
        // read at once.
        Screens.until(() -> Screens.text(edit, R.id.edshipdesced).equals("Denim franchise"));
        assertEquals("500000", Screens.text(edit, R.id.edshipivestamted));
        assertEquals("1500000", Screens.text(edit, R.id.edshipivestamttoed));
        // addOffer named the document after the brand in lowercase with hyphens.
        assertEquals("ravi-denim.pdf", Screens.text(edit, R.id.txtedistviewdoc));
        File sheet = new File(Files.createTempDirectory("doc").toFile(), "price-list.xlsx");
        Files.write(sheet.toPath(), new byte[]{1, 2, 3});
        attach(edit, sheet);
        // The spreadsheet is refused by name; attach does not run an upload for a non-PDF.
        assertEquals("Only Pdf file Accepted.", ShadowToast.getTextOfLatestToast());
        Screens.type(edit, R.id.edshipdesced, "Denim and chinos franchise");
        // Raising the upper bound is expected to change the cost column to "500000-2000000".
        Screens.type(edit, R.id.edshipivestamttoed, "2000000");
        Screens.tap(edit, R.id.btdistsubmited);
        Screens.until(edit::isFinishing);
        assertEquals("Updated !", ShadowToast.getTextOfLatestToast());
        Screens.answer(home, started, edit);
        Screens.until(() -> text(row(mine, 0), R.id.tdsdesc).equals("Denim and chinos franchise"));
        assertEquals("500000-2000000", text(row(mine, 0), R.id.tdscost));
        // The refused file leaves the offer's earlier document in place.
        assertEquals("ravi-denim.pdf", text(row(mine, 0), R.id.tdsdoc));

        // Deleting asks for confirmation; the negative button is the one that confirms here.
        assertTrue(row(mine, 0).findViewById(R.id.btdeldist).performClick());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The list announces an empty result with this toast once the only offer is gone.
        Screens.until(() -> "No record found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, mine.getAdapter().getCount());
    }

    @Test
    public void distributorshipIsAddedSeenByRetailersGivenANewDocumentAndDeleted() throws Exception {
        // Checks the distributorship path: adding, replacing the document while editing, reading
        // it as a retailer, and deleting.
        Activity home = Session.manufacturer(backend, "Ravi", "9700000104");
        more(home, "Distributorship");
        addOffer(home, R.id.fabdist, "Kids", "Ravi Kids", "Maharashtra", "Kidswear distributors wanted");
        ListView mine = (ListView) home.findViewById(R.id.listViewdist);
        assertEquals("Kids", text(row(mine, 0), R.id.tdscat));

        assertTrue(row(mine, 0).findViewById(R.id.editdistship).performClick());
        Intent started = Screens.started();
        Activity edit = Screens.open(started);
        // The edit form shows the current document name once it has loaded the offer.
        Screens.until(() -> Screens.text(edit, R.id.txtedistviewdoc).equals("ravi-kids.pdf"));
        attach(edit, pdf("ravi-kids-2020.pdf"));
        // After the upload the new name is shown at once, without waiting.
        assertEquals("ravi-kids-2020.pdf", Screens.text(edit, R.id.txtedistviewdoc));
        Screens.tap(edit, R.id.btdistsubmited);
        Screens.until(edit::isFinishing);
        Screens.answer(home, started, edit);
        // The manufacturer's list reloads after the edit and shows the new file name.
        Screens.until(() -> text(row(mine, 0), R.id.tdsdoc).equals("ravi-kids-2020.pdf"));

        Activity shop = Session.retailer(backend, "Asha", "9800000104");
        more(shop, "Distributorship");
        Activity all = Screens.next();
        ListView offers = (ListView) all.findViewById(R.id.listViewdist);
        Screens.until(() -> offers.getAdapter() != null && offers.getAdapter().getCount() == 1);
        View offer = row(offers, 0);
        assertEquals("Ravi Kids", text(offer, R.id.tdsbandr));
        assertEquals("Kidswear distributors wanted", text(offer, R.id.tdsdesc));
        assertTrue(offer.findViewById(R.id.tdsdoc).performClick());
        Intent doc = Screens.started();
        // The retailer's link points to the file uploaded last, not the one addOffer attached.
        assertTrue(doc.getStringExtra("path").endsWith("/ravi-kids-2020.pdf"));
        // pdf() writes the file name into its content, so this tells the new file from the old
        // one.
        assertTrue(new String(fetch(doc.getStringExtra("path")), "ISO-8859-1").contains("ravi-kids-2020.pdf"));

        // The manufacturer's home screen is still held, so its row can be deleted after the
        // retailer session.
        assertTrue(row(mine, 0).findViewById(R.id.btdeldist).performClick());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.until(() -> mine.getAdapter().getCount() == 0);
    }

    @Test
    public void offerFormRefusesNoCategoryNoLocationAndANonPdfDocument() throws Exception {
        // Missing category, missing location and a non-PDF document are each refused on the add
        // form, in that order.
        Activity home = Session.manufacturer(backend, "Ravi", "9700000105");
        more(home, "Distributorship");
        Screens.tap(home, R.id.fabdist);
        Intent started = Screens.started();
        Activity add = Screens.open(started);
        // The distributorship charge is expected to be 200.
        Screens.until(() -> Screens.text(add, R.id.txtfradistchr).equals("Charge Amount : 200"));
        Screens.type(add, R.id.edshipivestamt, "100000");
        Screens.type(add, R.id.edshipivestamtto, "300000");
        Screens.type(add, R.id.edshipdesc, "Distributors wanted");

        Screens.tap(add, R.id.btdistsubmit);
        // The form checks the category first, so the location is not reached yet.
        assertEquals("Add Category", ShadowToast.getTextOfLatestToast());
        pick(add, R.id.btspcat, "Women");
        Screens.type(add, R.id.edbrnamedist, "Ravi Silk");
        // The typed brand is added to the form with its own button before submitting.
        Screens.tap(add, R.id.btdistaddbrand);
        Screens.tap(add, R.id.btdistsubmit);
        assertEquals("Add Location", ShadowToast.getTextOfLatestToast());

        File sheet = new File(Files.createTempDirectory("doc").toFile(), "price-list.xlsx");
        Files.write(sheet.toPath(), new byte[]{1, 2, 3});
        attach(add, sheet);
        assertEquals("Only Pdf file Accepted.", ShadowToast.getTextOfLatestToast());
        // A refused file leaves the file-name field empty.
        assertEquals("", Screens.text(add, R.id.ttfnmm));
        assertTrue(!add.isFinishing());

        // the refused file is not submitted as the offer's document
        pick(add, R.id.btsploc, "Gujarat");
        Screens.tap(add, R.id.btdistsubmit);
        Screens.until(add::isFinishing);
        Screens.answer(home, started, add);
        ListView mine = (ListView) home.findViewById(R.id.listViewdist);
        Screens.until(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 1);
        // An offer with no document shows "Not Available" in its document column.
        assertEquals("Not Available", text(row(mine, 0), R.id.tdsdoc));
    }

    @Test
    public void secondDistributorshipIsPaidFromCashWithoutBilling() throws Exception {
        // The two accounts registered next give this number as their referrer; each referral is
        // expected to add 100 cash.
        Session.registerManufacturer("Ravi", "9700000106");
        Session.registerManufacturer("Kiran", "9700000107", "9700000106", "");
        Session.registerManufacturer("Meena", "9700000108", "9700000106", "");
        Activity home = Session.signIn(backend, LoginManu.class, "9700000106");
        more(home, "Distributorship");
        // The first listing is free, so the second is the one that costs money.
        addOffer(home, R.id.fabdist, "Kids", "Ravi Kids", "Maharashtra", "Kidswear distributors wanted");

        Screens.tap(home, R.id.fabdist);
        Intent started = Screens.started();
        Activity add = Screens.open(started);
        // Two referrals at 100 each make 200 cash, exactly the distributorship charge.
        Screens.until(() -> Screens.text(add, R.id.txtddttpoints).equals("Available Cash : 200")
                && add.findViewById(R.id.ckadddist).getVisibility() == View.VISIBLE
                && Screens.text(add, R.id.txtfradistchr).equals("Charge Amount : 200"));
        fillOffer(add, "Men", "Ravi Denim", "Gujarat", "300000", "600000", "Denim distributors wanted");
        ((CompoundButton) add.findViewById(R.id.ckadddist)).setChecked(true);
        Screens.tap(add, R.id.btdistsubmit);
        // Paying 200 from 200 leaves "Remaining Cash :0.0".
        assertTrue(shown(ShadowDialog.getLatestDialog()).contains("Remaining Cash :0.0"));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The form submits after the confirmation without opening billing.
        Screens.until(add::isFinishing);
        assertEquals("Distributorship Added !", ShadowToast.getTextOfLatestToast());
        // No billing screen was started, which shows the charge was paid from cash alone.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Screens.answer(home, started, add);
        ListView mine = (ListView) home.findViewById(R.id.listViewdist);
        Screens.until(() -> mine.getAdapter().getCount() == 2);

        Screens.tap(home, R.id.fabdist);
        Activity third = Screens.open(Screens.started());
        // A third form shows the cash used up.
        Screens.until(() -> Screens.text(third, R.id.txtddttpoints).equals("Available Cash : 0"));
    }

    @Test
    public void retailersListOpensAProfileWithAChatButton() {
        // The retailer is registered but not signed in; the manufacturer's list must still show
        // it.
        Session.registerRetailer("Asha", "9800000109");
        Activity home = Session.manufacturer(backend, "Ravi", "9700000109");
        more(home, "Retailers");
        ListView list = (ListView) home.findViewById(R.id.retaillist);
        Screens.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("Asha", text(row(list, 0), R.id.txtrrnm));
        assertEquals("9800000109", text(row(list, 0), R.id.txtrrmno));
        // Tapping a row opens the retailer's profile, titled with its name.
        list.performItemClick(null, 0, 0);
        Activity profile = Screens.next();
        assertEquals("Asha", profile.getTitle().toString());
        Screens.until(() -> Screens.text(profile, R.id.txtretmno).equals("9800000109"));
        // The address shown on the profile is built from the retailer's registration details.
        assertEquals("Main Road, Andheri, Maharashtra - 400053", Screens.text(profile, R.id.txtretadrs));

        Screens.tap(profile, R.id.btretchat);
        Intent chat = Screens.started();
        assertEquals(ChatwindowManu.class.getName(), chat.getComponent().getClassName());
        assertEquals("Asha", chat.getStringExtra("name"));
        // The chat screen gets the retailer's name and a non-empty id.
        assertTrue(!chat.getStringExtra("rid").isEmpty());
    }

    @Test
    public void candidatesAreSearchedOrFilteredAndShownWithTheirResumeOnBothSides() throws Exception {
        // Searches and filters candidates on both sides and opens each match with its resume.
        Activity home = Session.manufacturer(backend, "Ravi", "9700000110");
        more(home, "Candidate List");
        ListView list = (ListView) home.findViewById(R.id.carilist);
        // The first page is expected to hold ten candidates.
        Screens.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        Screens.type(home, R.id.edsearchcandi, "d");
        searchedPage(list);
        // The three searches follow one another quickly; only the last one's result may stay.
        Screens.type(home, R.id.edsearchcandi, "p");
        Screens.type(home, R.id.edsearchcandi, "pattern");
        Screens.until(() -> list.getAdapter().getCount() == 1);
        // the search that "pattern" overtook leaves no loading dialog behind
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // Exactly one candidate matches "pattern".
        assertEquals("Kiran Shah", ((CarrierSetGet) list.getAdapter().getItem(0)).getName());
        list.performItemClick(null, 0, 0);
        Activity details = Screens.next();
        Screens.until(() -> Screens.text(details, R.id.txthmnm).equals("Kiran Shah")
                && Screens.text(details, R.id.txtresumennm).equals("kiran_shah_resume.pdf"));
        assertEquals("Pattern Maker", Screens.text(details, R.id.txthmhead));
        // Total experience is expected in whole years and months.
        assertEquals("Total Experience : 8 Year - 0 Months", Screens.text(details, R.id.txtttexp));
        assertEquals("9100000003", Screens.text(details, R.id.txthmmno));
        // The details screen lists the candidate's two education entries.
        Screens.until(() -> ((AdapterView<?>) details.findViewById(R.id.edulist)).getCount() == 2);
        Screens.tap(details, R.id.btupdateresume);
        Activity resume = Screens.next();
        // The web view loads a viewer address that carries the document's address, so it is
        // decoded before checking.
        String url = Uri.decode(shadowOf((WebView) resume.findViewById(R.id.webdocview)).getLastLoadedUrl());
        assertTrue(url.endsWith("/CarrierPortal/doc/kiran_shah_resume.pdf"));
        // Four is the length of "url=", so the substring is the document address that follows it.
        assertTrue(new String(fetch(url.substring(url.indexOf("url=") + 4)), "ISO-8859-1").contains("Kiran Shah"));

        Activity shop = Session.retailer(backend, "Asha", "9800000110");
        more(shop, "Candidate List");
        Activity all = Screens.next();
        ListView found = (ListView) all.findViewById(R.id.carilist);
        Screens.until(() -> found.getAdapter() != null && found.getAdapter().getCount() == 10);
        // The retailer's search view lives in the options menu, so a menu is built and filled to
        // reach it.
        Menu menu = new MenuBuilder(all);
        all.onCreateOptionsMenu(menu);
        ((SearchView) menu.findItem(R.id.search).getActionView()).setQuery("d", false);
        searchedPage(found);
        Screens.tap(all, R.id.fabfilter);
        Dialog filter = ShadowDialog.getLatestDialog();
        ((TextView) filter.findViewById(R.id.edfilloc)).setText("Maharashtra");
        ((TextView) filter.findViewById(R.id.edfildesg)).setText("designer");
        ((TextView) filter.findViewById(R.id.edfilexp)).setText("3");
        // The filter dialog's negative button, android.R.id.button2, applies the three filters.
        filter.findViewById(android.R.id.button2).performClick();
        // Location, designation and experience together leave one candidate.
        Screens.until(() -> found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);
        Activity candidate = Screens.next();
        Screens.until(() -> Screens.text(candidate, R.id.txthmnm).equals("Sunita Rao")
                && Screens.text(candidate, R.id.txtresumennm).equals("sunita_rao_resume.pdf"));
        // The retailer sees no number for this candidate.
        assertEquals("Mobile No : NA", Screens.text(candidate, R.id.txthmmno));
        Screens.tap(candidate, R.id.btcandmsg);
        // The message button starts an sms intent with no recipient.
        assertEquals("sms:", Screens.started().getDataString());
        Screens.tap(candidate, R.id.btupdateresume);
        Intent doc = Screens.started();
        assertEquals(DocResumeView.class.getName(), doc.getComponent().getClassName());
        // The retailer's resume opens in DocResumeView, not in the web view the manufacturer got.
        assertTrue(new String(fetch(doc.getStringExtra("path")), "ISO-8859-1").contains("Sunita Rao"));
    }

    @Test
    public void hiddenEmailAndNumberAreHiddenFromRetailers() {
        Activity home = Session.manufacturer(backend, "Ravi", "9700000111");
        // The account id is read so a retailer can open this manufacturer's store page.
        String mid = SaveSharedPreferenceManu.getUserId(home);
        more(home, "Setting");
        CompoundButton email = (CompoundButton) home.findViewById(R.id.swhideemail);
        CompoundButton number = (CompoundButton) home.findViewById(R.id.swhidecontact);
        // Each switch saves on click and announces it with a toast.
        assertTrue(email.performClick());
        Screens.until(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toasts makes the next wait need a fresh "Saved" from the second switch.
        ShadowToast.reset();
        assertTrue(number.performClick());
        Screens.until(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        // Reopening the settings reloads both switches, so the saved values come back from the
        // backend.
        more(home, "Setting");
        CompoundButton email2 = (CompoundButton) home.findViewById(R.id.swhideemail);
        CompoundButton number2 = (CompoundButton) home.findViewById(R.id.swhidecontact);
        Screens.until(() -> email2.isChecked() && number2.isChecked());

        // Signs in a retailer; the store page is then built directly with the manufacturer's id.
        Session.retailer(backend, "Asha", "9800000111");
        Activity store = Robolectric.buildActivity(ManufacturSingleProduct.class,
                new Intent(RuntimeEnvironment.getApplication(), ManufacturSingleProduct.class).putExtra("mid", mid))
                .setup().get();
        Screens.until(() -> Screens.text(store, R.id.txtmanupronm).equals("Ravi"));
        // Hidden email and number are removed from the layout, not only left empty.
        assertEquals(View.GONE, store.findViewById(R.id.txtmanuproemail).getVisibility());
        assertEquals(View.GONE, store.findViewById(R.id.txtmanuprocall).getVisibility());
    }

    @Test
    public void changedPasswordSignsInAndAWrongOldOneIsRefused() {
        Activity home = Session.manufacturer(backend, "Ravi", "9700000112");
        more(home, "Setting");
        Screens.tap(home, R.id.txtchangepass);
        Activity change = Screens.next();
        // A wrong old password is reported as an error on its field and the screen stays open.
        Screens.type(change, R.id.edoldpass, "wrong-one");
        Screens.type(change, R.id.ednewpass, "newpass9");
        Screens.type(change, R.id.edconfpass, "newpass9");
        Screens.tap(change, R.id.btchangepass);
        Screens.until(() -> ((TextView) change.findViewById(R.id.edoldpass)).getError() != null);
        assertEquals("Old password is wrong", ((TextView) change.findViewById(R.id.edoldpass)).getError().toString());
        assertTrue(!change.isFinishing());
        // The password Session registers with is the correct old one.
        Screens.type(change, R.id.edoldpass, Session.PASSWORD);
        Screens.tap(change, R.id.btchangepass);
        Screens.until(change::isFinishing);
        assertEquals("Password Changed Successfully !", ShadowToast.getTextOfLatestToast());

        more(home, "Sign Out");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(".Manufacture.LoginManu", Screens.startedName());
        Activity login = Screens.open(LoginManu.class);
        Screens.type(login, R.id.edlogusnm, "9700000112");
        Screens.type(login, R.id.edlogpass, Session.PASSWORD);
        Screens.tap(login, R.id.btlogin);
        // The old password no longer signs in.
        Screens.until(() -> "User not exits please enter valid mobile number & password".equals(
                ShadowToast.getTextOfLatestToast()));
        Screens.type(login, R.id.edlogpass, "newpass9");
        Screens.tap(login, R.id.btlogin);
        // The new password passes and leads on to the OTP page.
        assertEquals(".Manufacture.OTPPageManu", Screens.startedName());
    }

    @Test
    public void editedProfileIsSavedAndShownAgain() {
        Activity home = Session.manufacturer(backend, "Ravi", "9700000113");
        more(home, "My Profile");
        Intent started = Screens.started();
        Activity edit = Screens.open(started);
        // The profile form fills asynchronously from the account Session registered.
        Screens.until(() -> Screens.text(edit, R.id.proednm).equals("Ravi"));
        assertEquals("Ravi Garments", Screens.text(edit, R.id.proedcmpnm));
        assertEquals("Varachha", Screens.text(edit, R.id.proedcity));
        // Screens.leaveStateAndDistrict is given the state, district and city the form already
        // holds.
        Screens.leaveStateAndDistrict(edit, "Gujarat", "Surat", "Varachha");
        Screens.type(edit, R.id.proedcmpnm, "Ravi Textiles");
        Screens.type(edit, R.id.proedadrs, "Textile Market, Ring Road");
        Screens.type(edit, R.id.proedaltmno1, "9700000213");
        Screens.type(edit, R.id.proedgstno, "24ABCDE1234F1Z5");
        Screens.tap(edit, R.id.btupdateprofile);
        Screens.until(edit::isFinishing);
        assertEquals("Profile Update Successfully !", ShadowToast.getTextOfLatestToast());
        Screens.answer(home, started, edit);

        more(home, "My Profile");
        Activity again = Screens.open(Screens.started());
        Screens.until(() -> Screens.text(again, R.id.proedcmpnm).equals("Ravi Textiles"));
        assertEquals("Textile Market, Ring Road", Screens.text(again, R.id.proedadrs));
        assertEquals("9700000213", Screens.text(again, R.id.proedaltmno1));
        assertEquals("24ABCDE1234F1Z5", Screens.text(again, R.id.proedgstno));
        // The mobile number stays as registered after the update.
        assertEquals("9700000113", Screens.text(again, R.id.proedmno));
    }

    @Test
    public void feedbackIsSentButAnEmptyOneIsRefused() {
        Activity home = Session.manufacturer(backend, "Ravi", "9700000114");
        more(home, "Feedback");
        // The feedback form starts filled with the account's name and number.
        Screens.until(() -> Screens.text(home, R.id.edfeednm).equals("Ravi"));
        assertEquals("9700000114", Screens.text(home, R.id.edfeedmno));
        Screens.tap(home, R.id.btfeedsend);
        // Sending an empty message is refused with this toast.
        assertEquals("Please write your feedback", ShadowToast.getTextOfLatestToast());
        Screens.type(home, R.id.edfeedmsg, "Please add a size chart to products");
        Screens.tap(home, R.id.btfeedsend);
        Screens.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && shown(ShadowDialog.getLatestDialog()).contains("Feedback Sent"));
        // A sent feedback clears the message field.
        assertEquals("", Screens.text(home, R.id.edfeedmsg));
    }

    @Test
    public void technicalSupportEnquiryIsSent() {
        Activity home = Session.manufacturer(backend, "Ravi", "9700000115");
        more(home, "Technical Supports");
        Screens.tap(home, R.id.txtsendtechemail);
        Dialog form = ShadowDialog.getLatestDialog();
        // The enquiry dialog fills the account's number asynchronously.
        Screens.until(() -> ((TextView) form.findViewById(R.id.edrecrumno)).getText().toString().equals("9700000115"));
        ((AlertDialog) form).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please write your feedback", ShadowToast.getTextOfLatestToast());
        // Sending without a description keeps the dialog open.
        assertTrue(form.isShowing());
        ((TextView) form.findViewById(R.id.edrecrudesc)).setText("Product images do not upload");
        ((AlertDialog) form).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Success shows in a new dialog, so the wait needs a dialog other than the form.
        Screens.until(() -> ShadowDialog.getLatestDialog() != form
                && shown(ShadowDialog.getLatestDialog()).contains("Your enquiry details submitted successfully."));
    }

    @Test
    public void earnedCashIsRedeemedToASavedBank() {
        // One account referred by this one is expected to give 100 cash to redeem.
        Session.registerManufacturer("Ravi", "9700000116");
        Session.registerManufacturer("Kiran", "9700000117", "9700000116", "");
        Activity home = Session.signIn(backend, LoginManu.class, "9700000116");
        more(home, "Redeem Cash");
        Activity redeem = Screens.next();
        // The redeem screen gets the cash as a string extra.
        assertEquals("100", redeem.getIntent().getStringExtra("amt"));
        Screens.tap(redeem, R.id.taddbbnew);
        Dialog form = ShadowDialog.getLatestDialog();
        ((TextView) form.findViewById(R.id.edbbnm)).setText("State Bank of India");
        ((TextView) form.findViewById(R.id.edbbranch)).setText("Ring Road");
        form.findViewById(R.id.btaddbank).performClick();
        // Any empty field refuses the bank with this toast.
        assertEquals("All fields are compulsory..", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.edbifcs)).setText("SBIN0001234");
        ((TextView) form.findViewById(R.id.edbacnm)).setText("Ravi");
        ((TextView) form.findViewById(R.id.edbacno)).setText("123456789012");
        form.findViewById(R.id.btaddbank).performClick();
        Screens.until(() -> "Added !".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView banks = (RecyclerView) redeem.findViewById(R.id.recycler_view_bank);
        Screens.until(() -> banks.getChildCount() == 1);
        TextView bank = (TextView) banks.getChildAt(0).findViewById(R.id.banknm);
        // The bank is listed by its name and the last four digits of its account number,
        // 123456789012 giving "...9012".
        assertEquals("State Bank of India...9012", bank.getText().toString());
        // Tapping a saved bank submits the redeem request and closes the screen.
        assertTrue(bank.performClick());
        Screens.until(redeem::isFinishing);
        assertEquals("Your Redeem request submitted successfully.", ShadowToast.getTextOfLatestToast());

        more(home, "Redeem Cash");
        // After redeeming, the cash passed to the screen is "0".
        assertEquals("0", Screens.started().getStringExtra("amt"));
    }

    @Test
    public void termsOpenTheTermsDocument() throws Exception {
        // The terms link is reached from the registration screen.
        Activity registration = Screens.open(RegistrationManu.class);
        Screens.tap(registration, R.id.txtterm);
        Activity terms = Screens.next();
        String url = shadowOf((WebView) terms.findViewById(R.id.webdocview)).getLastLoadedUrl();
        // The document address follows "url=" in the loaded viewer address.
        assertTrue(new String(fetch(url.substring(url.indexOf("url=") + 4)), "ISO-8859-1").contains("Terms"));
    }

    @Test
    public void birthdayAndNewProductNotificationsOpenHome() {
        // Today's date is taken in year-month-day form so its year can be moved back.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Twenty-eight years are subtracted from the year and the month and day are kept, so the
        // birthday falls on the day the test runs.
        Session.registerManufacturer("Ravi", "9700000118", "", (Integer.parseInt(today.substring(0, 4)) - 28) + today.substring(4));
        Activity home = Session.signIn(backend, LoginManu.class, "9700000118");
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // The birthday notification is expected with id 0 and the new-product one with id 1.
        Screens.until(() -> shadowOf(manager).getNotification(0) != null && shadowOf(manager).getNotification(1) != null);
        Notification birthday = shadowOf(manager).getNotification(0);
        assertEquals("HAPPY BIRTHDAY TO YOU...", birthday.extras.getString(Notification.EXTRA_TITLE));
        // The sound bit of the defaults has to be set on both notifications.
        assertTrue((birthday.defaults & Notification.DEFAULT_SOUND) != 0);
        // Tapping either notification opens the home screen.
        assertEquals(Home_Menu.class.getName(),
                shadowOf(birthday.contentIntent).getSavedIntent().getComponent().getClassName());
        Notification product = shadowOf(manager).getNotification(1);
        assertEquals("add new Product !", product.extras.getString(Notification.EXTRA_TEXT));
        assertTrue((product.defaults & Notification.DEFAULT_SOUND) != 0);
        assertEquals(Home_Menu.class.getName(),
                shadowOf(product.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void expiredAccountCannotAddProducts() throws Exception {
        Activity home = Session.manufacturer(backend, "Ravi", "9700000119");
        // Before ageing, the add-product button opens its screen.
        Screens.tap(home, R.id.fabaddpro);
        assertEquals(".Manufacture.AddProduct", Screens.startedName());

        // A year and more passes: the app has no screen that ages an account, so the stand-in's
        // store moves the activation date back.
        try (Connection store = DriverManager.getConnection("jdbc:h2:mem:backend;MODE=MySQL;DATABASE_TO_LOWER=TRUE");
             PreparedStatement aged = store.prepareStatement(
                     "UPDATE account SET actdate=DATEADD(DAY, -400, actdate) WHERE mno=?")) {
            // Moving the activation date back 400 days puts it more than a year in the past.
            aged.setString(1, "9700000119");
            // Exactly one account has this number, so one row changes.
            assertEquals(1, aged.executeUpdate());
        }
        // The welcome screen is opened again and is expected to move on to the home screen.
        Screens.open(WelComeActivity.class);
        Activity later = Screens.next();
        assertEquals(Home_Menu.class, later.getClass());
        // The home screen saves the expiry flag once it has loaded the account.
        Screens.until(() -> SaveSharedPreferenceManu.getIsexpire(later).equals("hide"));
        Screens.tap(later, R.id.fabaddpro);
        assertEquals("Your account is expired ! please renew account to continue this services.",
                ShadowToast.getTextOfLatestToast());
        // An expired account starts no screen from the add-product button.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ---- drivers -------------------------------------------------------------------------------

    /**
     * Adds an offer from the list fragment's add button (the first, free listing), its document
     * named after the brand, and hands the result back so the list reloads with it.
     */
    private static void addOffer(Activity home, int fab, String cat, String brand, String state, String desc)
            throws Exception {
        // The add button starts the offer form from the list on the home screen.
        Screens.tap(home, fab);
        Intent started = Screens.started();
        Activity add = Screens.open(started);
        // Any charge line is accepted, because franchise and distributorship charges differ.
        Screens.until(() -> Screens.text(add, R.id.txtfradistchr).startsWith("Charge Amount : "));
        fillOffer(add, cat, brand, state, "500000", "1500000", desc);
        // The file name is the brand in lowercase with spaces as hyphens, for example a brand of
        // two words becomes "ravi-denim.pdf".
        String doc = brand.toLowerCase().replace(' ', '-') + ".pdf";
        attach(add, pdf(doc));
        Screens.until(() -> Screens.text(add, R.id.ttfnmm).equals(doc));
        Screens.tap(add, R.id.btdistsubmit);
        Screens.until(add::isFinishing);
        // Handing the result back makes the home screen's list reload.
        Screens.answer(home, started, add);
        // The franchise button leads to the franchise list; any other button is taken to mean the
        // distributorship list.
        ListView list = (ListView) home.findViewById(fab == R.id.fabfranch ? R.id.listViewfranch : R.id.listViewdist);
        // Waits until the last row carries the new brand, since new offers are added at the end.
        Screens.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && text(row(list, list.getAdapter().getCount() - 1), R.id.tdsbandr).equals(brand));
    }

    /** Taps Proceed on the charge dialog, lets the billing stand-in answer and hands its answer back. */
    private static void proceedToBilling(Activity add) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work that Proceed posted, which starts the billing screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent billing = Screens.started();
        // Both paid tests list a second franchise, whose charge is 300.
        assertEquals("300", billing.getStringExtra("amount"));
        // The billing screen is opened and its answer handed back to the form, which then adds the
        // offer or reports the decline.
        Screens.answer(add, billing, Screens.open(billing));
    }

    /** Every text a dialog shows, title and message included, joined by new lines. */
    private static String shown(Dialog dialog) {
        // Collects the text from the whole decor view, so the title and the message are both
        // included.
        StringBuilder sb = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), sb);
        // Callers check with contains, so the order of the texts does not matter.
        return sb.toString();
    }

    /**
     * Walks the view tree depth-first, visiting children in their drawing order.
     */
    private static void collect(View view, StringBuilder sb) {
        // Buttons are TextViews too, so their labels end up in the text; hidden views are skipped.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        // Only groups have children; leaf views end the recursion.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /**
     * After a search for "d" (every candidate but Kiran Shah), scrolls to the last row: the next
     * page holds only the eleventh match.
     */
    private static void searchedPage(ListView list) {
        // The wait ends once the search result has replaced the first page, by checking the third
        // match.
        Screens.until(() -> "Meena Desai".equals(((CarrierSetGet) list.getAdapter().getItem(2)).getName()));
        // Selecting the tenth row reaches the end of the first page, which loads the next one.
        list.setSelection(9);
        Screens.until(() -> list.getAdapter().getCount() >= 11);
        // Waiting a second more makes sure no further rows arrive after the eleventh.
        Screens.runForASecond();
        // Eleven matches means ten on the first page and one on the second.
        assertEquals(11, list.getAdapter().getCount());
        assertEquals("Neha Kulkarni", ((CarrierSetGet) list.getAdapter().getItem(10)).getName());
    }

    /** A fresh view of the list's row at position, from its adapter. */
    private static View row(ListView list, int position) {
        // Passing no view to reuse makes the adapter inflate a new row, which the tests read and
        // click in place of the drawn one.
        return list.getAdapter().getView(position, null, list);
    }

    /** Ticks the entry of the pick-list dialog that the button opens, then closes it with its button. */
    private static void pick(Activity screen, int button, String entry) {
        // The button opens a dialog listing the entries in a RecyclerView.
        Screens.tap(screen, button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.dropDownList);
        // A one-element array lets the lambda record the matching checkbox.
        CompoundButton[] box = new CompoundButton[1];
        // The entries load late, so the list is scanned again until a row matches.
        Screens.until(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                CompoundButton ck = (CompoundButton) row.findViewById(R.id.ckcat);
                // An entry may show its name on the checkbox or in a separate text view; either
                // one matches.
                if (entry.equals(ck.getText().toString()) || entry.equals(text(row, R.id.ckcatname))) {
                    box[0] = ck;
                }
            }
            return box[0] != null;
        });
        // The box is ticked once; a second tick would clear it again.
        assertTrue(box[0].performClick());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work that closing the dialog posted, so the form shows the choice before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the add-offer form (AddFranchiseManu / AddDistshipManu) but its document. */
    private static void fillOffer(Activity add, String cat, String brand, String state, String from, String to,
                                  String desc) {
        // The category is picked first and the location last, after the brand has been added.
        pick(add, R.id.btspcat, cat);
        // The brand is typed and then added with its button.
        Screens.type(add, R.id.edbrnamedist, brand);
        Screens.tap(add, R.id.btdistaddbrand);
        pick(add, R.id.btsploc, state);
        Screens.type(add, R.id.edshipivestamt, from);
        Screens.type(add, R.id.edshipivestamtto, to);
        // Profit and turnover ranges are the same for every offer; the tests never read them.
        Screens.type(add, R.id.edshipanuprofit, "10");
        Screens.type(add, R.id.edshipanuprofitto, "20");
        Screens.type(add, R.id.edshipanuturn, "100000");
        Screens.type(add, R.id.edshipanuturnto, "900000");
        Screens.type(add, R.id.edshipdesc, desc);
        Screens.type(add, R.id.edshipwebsite, "www.ravi.example");
    }

    /** A real PDF file in a temporary folder, under the given name. */
    private static File pdf(String name) throws Exception {
        // Each file gets a fresh temporary folder, so equal names never clash.
        File file = new File(Files.createTempDirectory("doc").toFile(), name);
        // The file is only a header, a comment line with its own name and an end marker;
        // ISO-8859-1 keeps each character to one byte.
        Files.write(file.toPath(), ("%PDF-1.4\n% " + name + "\n%%EOF\n").getBytes("ISO-8859-1"));
        return file;
    }

    /**
     * Taps the screen's browse button, answers the file picker with the file, runs the upload the
     * screen starts and waits until the stand-in has it.
     */
    private static void attach(Activity screen, File file) {
        // The add form has one browse button and the edit form the other, so whichever exists is
        // tapped.
        Screens.tap(screen, screen.findViewById(R.id.btbrows) != null ? R.id.btbrows : R.id.btbrowsed);
        Intent chooser = Screens.started();
        // Browsing starts a chooser, whose result is faked below with the file's address.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The screen receives the picked file as if the user had chosen it.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Runs the screen's handling of the result: a non-PDF is refused with a toast, a PDF shows
        // progress and starts the upload.
        shadowOf(Looper.getMainLooper()).idle();
        // Only a PDF starts an upload, so the rest applies to PDFs alone.
        if (file.getName().endsWith(".pdf")) {
            // The progress dialog shown for the upload is kept so its closing can be waited on.
            Dialog progress = ShadowDialog.getLatestDialog();
            // The upload intent the screen sent to the service is taken from the application's
            // started services.
            Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // A collection is forced before the upload runs, so the wait below also depends on the
            // screen's upload listener surviving it.
            System.gc();
            // The service is created and given the intent with flags 0 and start id 1, which runs
            // the upload.
            Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
            // the screen hears of the finished upload (its delegate is still there) and closes its progress
            Screens.until(() -> UploadService.getTaskList().isEmpty() && !progress.isShowing());
        }
    }
}
