/*
 * Runs the catalogue end to end under Robolectric: a manufacturer adds, edits, searches and
 * deletes products, and a retailer browses them by tab, category, search, sort, filter and page,
 * opens a product, comments, rates, likes and calls the store. Accounts and products are made
 * through Session against a backend started before each test; screens are driven and read through
 * Screens. Because answers arrive asynchronously, most checks wait with Screens.until for a row or
 * text instead of asserting at once. Private helpers find list rows by their text, drive the sort,
 * filter, comment and rating dialogs, and force the scroll events that load a further page of ten.
 */
package my.apparel.hub.application;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import backend.Backend;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import my.apparel.hub.application.Manufacture.AddProduct;
import my.apparel.hub.application.Manufacture.EditProduct;
import my.apparel.hub.application.Manufacture.setgetproductManu;
import net.gotev.uploadservice.UploadService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static my.apparel.hub.application.Screens.more;
import static my.apparel.hub.application.Screens.fetch;
import static my.apparel.hub.application.Screens.shows;
import static my.apparel.hub.application.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Products end to end: a manufacturer adds and edits them,
 * a retailer browses, opens, comments, rates and visits the store, through the screens and the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    /**
     * Replaced before each test, so no products or accounts carry over.
     */
    Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        // Granted up front, so picking a picture file in AddProduct is not stopped by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void addedProductWithItsPictureIsListedAndShownToRetailers() throws Exception {
        Activity maker = Session.manufacturer(backend, "Ravi", "9700000401");
        Screens.tap(maker, R.id.fabaddpro);
        // The floating button starts AddProduct for a result; the same intent is kept to hand the
        // result back to the list.
        Intent request = Screens.started();
        Activity add = Robolectric.buildActivity(AddProduct.class, request).setup().get();
        Screens.type(add, R.id.edpronm, "Shirt");
        Screens.type(add, R.id.edprocode, "SH-1");
        Screens.choose(add, R.id.spprocat, "Men");
        Screens.choose(add, R.id.spprosubcat, "Shirts");
        Screens.type(add, R.id.edpromrp, "300");
        Screens.type(add, R.id.edpromoq, "10");
        // Without a price the product is refused on the price field and the screen stays open.
        Screens.tap(add, R.id.btaddproduct);
        assertEquals("Enter Price", ((TextView) add.findViewById(R.id.edproprice)).getError().toString());
        assertFalse(add.isFinishing());

        Screens.type(add, R.id.edproprice, "150");
        // The file name is what the form later shows, so the name, not the content, is what the
        // wait at the picture label checks.
        File picture = new File(Files.createTempDirectory("img").toFile(), "shirt-front.jpg");
        Files.write(picture.toPath(), "a shirt's picture".getBytes("UTF-8"));
        Screens.tap(add, R.id.btproimg);
        // Feeds the picker's answer back as if the picture had been chosen.
        shadowOf(add).receiveResult(Screens.started(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records a started service, so the upload is run here by building
        // UploadService from the recorded intent.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
        Screens.until(() -> Screens.text(add, R.id.txtproimg).equals("shirt-front.jpg"));
        Screens.tap(add, R.id.btaddproduct);
        Screens.until(add::isFinishing);
        assertEquals("Product Added Successfully !", ShadowToast.getTextOfLatestToast());
        // Handing AddProduct's result to the list screen makes it show the new product.
        shadowOf(maker).receiveResult(request, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertEquals("Sub-Category : Shirts", text(row(maker, R.id.myprolist, "Shirt"), R.id.txtcatnm));

        Activity page = productPage(Session.retailer(backend, "Asha", "9800000401"), "Shirt");
        Screens.tap(page, R.id.imgview);
        Intent full = Screens.started();
        assertEquals(FullImageView.class.getName(), full.getComponent().getClassName());
        // The full-size picture's URL must serve exactly the bytes written to the file, which
        // checks the whole upload round trip.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), fetch(full.getStringExtra("url")));
    }

    @Test
    public void manufacturerSearchesEditsAndDeletesHisProducts() {
        Activity maker = Session.manufacturer(backend, "Ravi", "9700000402");
        Session.addProduct(maker, "Shirt", "Men", "Shirts", "150", "10");
        Session.addProduct(maker, "Kurti", "Women", "Kurtis", "200", "5");
        Screens.tap(maker, R.id.nav_myproduct);
        row(maker, R.id.myprolist, "Shirt");
        Screens.type(maker, R.id.edsearchmypro, "kur");
        // A search for "kur" leaves out the shirt; the wait allows the reload to finish.
        Screens.until(() -> !hasRow(maker, R.id.myprolist, "Shirt"));

        // Each row has its own edit button; EditProduct is built from the intent it starts.
        assertTrue(row(maker, R.id.myprolist, "Kurti").findViewById(R.id.editprolay).performClick());
        Intent request = Screens.started();
        Activity edit = Robolectric.buildActivity(EditProduct.class, request).setup().get();
        // The edit form opens filled with the product's current price and minimum order.
        assertEquals("200", Screens.text(edit, R.id.edupprice));
        assertEquals("5", Screens.text(edit, R.id.edupmoq));
        Screens.type(edit, R.id.edupprice, "180");
        Screens.tap(edit, R.id.btupdateproduct);
        Screens.until(edit::isFinishing);
        assertEquals("Product Updated Successfully !", ShadowToast.getTextOfLatestToast());
        shadowOf(maker).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        ListView list = (ListView) maker.findViewById(R.id.myprolist);
        // After the returned result the list holds both products again, and its first item carries
        // the new price.
        Screens.until(() -> list.getAdapter().getCount() == 2
                && "180".equals(((setgetproductManu) list.getAdapter().getItem(0)).getProprice()));

        assertTrue(row(maker, R.id.myprolist, "Shirt").findViewById(R.id.btdel).performClick());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.until(() -> !hasRow(maker, R.id.myprolist, "Shirt"));
        assertEquals("Deleted !", ShadowToast.getTextOfLatestToast());
        assertTrue(hasRow(maker, R.id.myprolist, "Kurti"));
    }

    @Test
    public void homeFeedNarrowsByCategorySubcategoryAndSearch() {
        Activity maker = Session.manufacturer(backend, "Ravi", "9700000403");
        Session.addProduct(maker, "Shirt", "Men", "Shirts", "150", "10");
        Session.addProduct(maker, "Jeans", "Men", "Jeans", "400", "10");
        Session.addProduct(maker, "Kurti", "Women", "Kurtis", "200", "5");
        // Waits for the home's first loads, so a late reload cannot bring back rows the checks
        // below expect gone.
        Activity home = settled(Session.retailer(backend, "Asha", "9800000403"));
        row(home, R.id.productlistview, "Shirt");
        row(home, R.id.productlistview, "Kurti");

        // The Men tab keeps Jeans and Shirt and drops Kurti.
        tab(home, "Men");
        Screens.until(() -> !hasRow(home, R.id.productlistview, "Kurti") && hasRow(home, R.id.productlistview, "Jeans"));
        View chip = row(home, R.id.griedcatlist, "Shirts");
        AdapterView<?> chips = (AdapterView<?>) home.findViewById(R.id.griedcatlist);
        // Tapping the Shirts chip narrows the Men list to that subcategory.
        chips.performItemClick(chip, chips.getPositionForView(chip), 0);
        Screens.until(() -> !hasRow(home, R.id.productlistview, "Jeans"));
        assertTrue(hasRow(home, R.id.productlistview, "Shirt"));
        // Another tab starts without the previous tab's subcategory.
        tab(home, "Women");
        Screens.until(() -> hasRow(home, R.id.productlistview, "Kurti") && !hasRow(home, R.id.productlistview, "Shirt"));

        // With All selected, the search alone narrows; clearing it brings every product back.
        tab(home, "All");
        Screens.type(home, R.id.edhmsearch, "jea");
        Screens.until(() -> !hasRow(home, R.id.productlistview, "Kurti") && !hasRow(home, R.id.productlistview, "Shirt"));
        assertTrue(hasRow(home, R.id.productlistview, "Jeans"));
        Screens.type(home, R.id.edhmsearch, "");
        row(home, R.id.productlistview, "Kurti");
    }

    @Test
    public void bannerOpensTheStoreItNames() {
        Session.manufacturer(backend, "Ravi", "9700000404");
        Activity home = Session.retailer(backend, "Asha", "9800000404");
        SliderLayout slider = (SliderLayout) home.findViewById(R.id.slider);
        BaseSliderView[] banner = new BaseSliderView[1];
        // getCurrentSlider throws before any slide exists, so an exception counts as not ready
        // yet; the one-cell array carries the slide out of the lambda.
        Screens.until(() -> {
            try {
                return (banner[0] = slider.getCurrentSlider()) != null;
            } catch (RuntimeException noneYet) {
                return false;
            }
        });
        assertTrue(banner[0].getView().performClick());
        // The banner names the manufacturer, and tapping it opens that store's page.
        Activity store = Screens.next();
        assertEquals(ManufacturSingleProduct.class, store.getClass());
        Screens.until(() -> Screens.text(store, R.id.txtmanupronm).equals("Ravi"));
    }

    @Test
    public void categoryPageShowsItsSubcategoriesAndProducts() {
        Activity maker = Session.manufacturer(backend, "Ravi", "9700000405");
        Session.addProduct(maker, "Shirt", "Men", "Shirts", "150", "10");
        Session.addProduct(maker, "Kurti", "Women", "Kurtis", "200", "5");
        Activity home = Session.retailer(backend, "Asha", "9800000405");
        // The category page lists only that category's products and its subcategories.
        category(home, "Men");
        row(home, R.id.menscatdatagried, "Shirt");
        assertFalse(hasRow(home, R.id.menscatdatagried, "Kurti"));
        click(home, R.id.menscatdatagried, "Shirt");
        // A product tap starts ProductViewTab, passing the product's name as "pnm".
        Intent product = Screens.started();
        assertEquals(ProductViewTab.class.getName(), product.getComponent().getClassName());
        assertEquals("Shirt", product.getStringExtra("pnm"));

        // A subcategory tap opens its own page listing that subcategory's products.
        click(home, R.id.menscatgried, "Shirts");
        Activity shirts = Screens.next();
        assertEquals(SingleCategoryproduct.class, shirts.getClass());
        row(shirts, R.id.productlistview11, "Shirt");
    }

    @Test
    public void subcategoryProductsSortByPriceAndFilterByPriceRange() {
        Activity maker = Session.manufacturer(backend, "Ravi", "9700000406");
        Session.addProduct(maker, "Polo Shirt", "Men", "Shirts", "150", "10");
        Session.addProduct(maker, "Linen Shirt", "Men", "Shirts", "300", "10");
        Activity home = Session.retailer(backend, "Asha", "9800000406");
        category(home, "Men");
        click(home, R.id.menscatgried, "Shirts");
        Activity shirts = Screens.next();
        row(shirts, R.id.productlistview11, "Polo Shirt");

        sort(shirts, R.id.btsort, "Price High To Low");
        // Linen Shirt costs 300 and Polo Shirt 150, so each order puts a different one first.
        Screens.until(() -> firstProduct(shirts, R.id.productlistview11).equals("Linen Shirt"));
        sort(shirts, R.id.btsort, "Price Low To High");
        Screens.until(() -> firstProduct(shirts, R.id.productlistview11).equals("Polo Shirt"));

        // A minimum of 400 above a maximum of 100 matches nothing and is answered with a toast.
        filter(shirts, R.id.btfilter, "Men", "400", "100");
        Screens.until(() -> !hasRow(shirts, R.id.productlistview11, "Polo Shirt"));
        assertEquals("No record found", ShadowToast.getTextOfLatestToast());
        // The range 100 to 200 keeps Polo Shirt at 150 and drops Linen Shirt at 300.
        filter(shirts, R.id.btfilter, null, "100", "200");
        row(shirts, R.id.productlistview11, "Polo Shirt");
        assertFalse(hasRow(shirts, R.id.productlistview11, "Linen Shirt"));
    }

    @Test
    public void productPageShowsDetailsRelatedProductsAndDescription() {
        Activity maker = Session.manufacturer(backend, "Ravi", "9700000407");
        Session.addProduct(maker, "Shirt", "Men", "Shirts", "150", "10");
        Session.addProduct(maker, "Polo", "Men", "Shirts", "180", "10");
        Session.addProduct(maker, "Kurti", "Women", "Kurtis", "200", "5");
        Activity home = Session.retailer(backend, "Asha", "9800000407");
        Activity page = productPage(home, "Shirt");
        assertEquals("Shirt", Screens.text(page, R.id.txtset));
        assertEquals("\u20B9 150", Screens.text(page, R.id.txtproprice));
        assertEquals("MRP \u20B9 1500 per pc", Screens.text(page, R.id.txtpromrp));
        assertEquals("Ravi", Screens.text(page, R.id.txtmanuname1));
        assertEquals("10 pcs", Screens.text(page, R.id.txtmoq));
        // The retailer's visit counts as the one current viewer.
        assertEquals("Current Viewer : 1", Screens.text(page, R.id.txtcurrentview1));
        // The size row and the quantity row are read cell by cell, joined with "|".
        assertEquals("S|M", texts((ViewGroup) page.findViewById(R.id.tableRow1)));
        assertEquals("10|20", texts((ViewGroup) page.findViewById(R.id.tableRow2)));
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.coriedlorgeditmanu)).getAdapter().getItemCount());
        // The description arrives after the main details, so it is waited for separately.
        Screens.until(() -> Screens.text(page, R.id.txtdisc).equals("Cotton Shirt"));
        // Related products come from the same subcategory: Polo appears, the product itself and
        // Kurti do not.
        row(page, R.id.productlistviewrelated, "Polo");
        assertFalse(hasRow(page, R.id.productlistviewrelated, "Shirt"));
        assertFalse(hasRow(page, R.id.productlistviewrelated, "Kurti"));
        // A related product's page has no store to visit before its own details arrive.
        CountDownLatch held = Screens.holdTasks();
        // A related product's card opens a product page of its own.
        assertTrue(row(page, R.id.productlistviewrelated, "Polo").findViewById(R.id.layproduct).performClick());
        Activity polo = Screens.next();
        Screens.tap(polo, R.id.txtvisitstoremain);
        // Releasing the held tasks after the tap shows that the tap, made before details arrived,
        // started nothing.
        held.countDown();
        assertEquals("Reload page data not found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The product opened above now appears among the recently viewed.
        Activity recent = Screens.open(RecentlyViewd.class);
        row(recent, R.id.recentviewgried, "Shirt");
    }

    @Test
    public void retailerCommentsAndRepliesOnAProduct() {
        Activity maker = Session.manufacturer(backend, "Ravi", "9700000408");
        Session.addProduct(maker, "Shirt", "Men", "Shirts", "150", "10");
        Activity page = productPage(Session.retailer(backend, "Asha", "9800000408"), "Shirt");
        // An empty comment is refused with a toast.
        comment(page, R.id.btshowcmt, "");
        assertEquals("Enter valid Comment !", ShadowToast.getTextOfLatestToast());
        comment(page, R.id.btshowcmt, "Is it pure cotton?");
        View posted = row(page, R.id.listcmnt, "Is it pure cotton?");
        assertEquals("Your Comment Added !", ShadowToast.getTextOfLatestToast());
        // A posted comment shows under the retailer's name.
        assertEquals("Asha", text(posted, R.id.txtcmtnm));

        assertTrue(posted.findViewById(R.id.cmtreply).performClick());
        answer("Yes, all of it");
        // The reply shows under the comment as the replier's name, a colon and the text.
        Screens.until(() -> text(row(page, R.id.listcmnt, "Is it pure cotton?"), R.id.txtallreplya)
                .equals("Asha : Yes, all of it"));
    }

    @Test
    public void productAndStoreRatingsAreCheckedAndCounted() {
        Activity maker = Session.manufacturer(backend, "Ravi", "9700000409");
        Session.addProduct(maker, "Shirt", "Men", "Shirts", "150", "10");
        Activity home = Session.retailer(backend, "Asha", "9800000409");
        Activity page = productPage(home, "Shirt");
        View product = tab(page, ProductRating.class);
        // Adding a product rating with no stars is refused.
        assertTrue(product.findViewById(R.id.btaddrate).performClick());
        assertEquals("click on Rating Bar to add rating !", ShadowToast.getTextOfLatestToast());
        ((RatingBar) product.findViewById(R.id.addratingbar)).setRating(4);
        assertTrue(product.findViewById(R.id.btaddrate).performClick());
        Screens.until(() -> rowOf((ViewGroup) product.findViewById(R.id.ratinggried), "Asha") != null);
        assertEquals("Your Ratting added  !", ShadowToast.getTextOfLatestToast());

        View store = tab(page, StoreRating.class);
        // A store rating needs both stars and a comment; each missing one has its own toast.
        rateStore(store, 0, "Good store");
        assertEquals("Select Rating !", ShadowToast.getTextOfLatestToast());
        rateStore(store, 4, "");
        assertEquals("Enter valid Comment !", ShadowToast.getTextOfLatestToast());
        rateStore(store, 4, "Good store");
        Screens.until(() -> rowOf((ViewGroup) store.findViewById(R.id.ratinggried), "Good store") != null);
        assertEquals("Your Ratting added  !", ShadowToast.getTextOfLatestToast());
        // The single store rating is counted in the store's total.
        assertEquals("1 Ratings", text(store, R.id.txtallstorerating));

        // Ratings whose replies come after the page was left are dropped without a crash.
        assertTrue(row(home, R.id.productlistview, "Shirt").findViewById(R.id.layproduct).performClick());
        // Built through a controller, so the page can be destroyed while its rating requests are
        // held.
        ActivityController<ProductViewTab> left = Robolectric.buildActivity(ProductViewTab.class, Screens.started()).setup();
        CountDownLatch held = Screens.holdTasks();
        ((RatingBar) tab(left.get(), ProductRating.class).findViewById(R.id.addratingbar)).setRating(3);
        assertTrue(tab(left.get(), ProductRating.class).findViewById(R.id.btaddrate).performClick());
        rateStore(tab(left.get(), StoreRating.class), 3, "Fine store");
        // The page is torn down before the held replies are let through.
        left.pause().stop().destroy();
        held.countDown();
        // The test passes if the late replies raise nothing while they are delivered.
        Screens.runForASecond();
    }

    @Test
    public void storeIsLikedFromItsProductAndCalledUnlessItHidesItsNumber() {
        Activity maker = Session.manufacturer(backend, "Ravi", "9700000410");
        Session.addProduct(maker, "Shirt", "Men", "Shirts", "150", "10");
        Activity home = Session.retailer(backend, "Asha", "9800000410");
        Activity page = productPage(home, "Shirt");
        Screens.tap(page, R.id.btaddcartdemo);
        // Calling the store opens the dialler on the manufacturer's number.
        Intent dial = Screens.started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9700000410", dial.getDataString());

        Screens.tap(page, R.id.btfevadd1);
        // Liking shows the remove button in place of the add button.
        Screens.until(() -> page.findViewById(R.id.btfevremove1).getVisibility() == View.VISIBLE);
        assertEquals("Added To Favorite !", ShadowToast.getTextOfLatestToast());
        Screens.tap(page, R.id.txtvisitstoremain);
        Activity store = Screens.next();
        // The like made on the product page counts on the store page, where it can be undone.
        Screens.until(() -> Screens.text(store, R.id.txtmnulikes).equals("1 Likes"));
        assertEquals(View.VISIBLE, store.findViewById(R.id.btfevremove11manu).getVisibility());
        Screens.tap(store, R.id.btfevremove11manu);
        Screens.until(() -> Screens.text(store, R.id.txtmnulikes).equals("0 Likes"));
        assertEquals("Unlike!", ShadowToast.getTextOfLatestToast());

        more(maker, "Setting");
        // Once the manufacturer hides the contact, a fresh product page offers no number.
        assertTrue(maker.findViewById(R.id.swhidecontact).performClick());
        Screens.until(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        Activity again = productPage(home, "Shirt");
        Screens.tap(again, R.id.btaddcartdemo);
        assertEquals("Contact Number Not Available !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void manufacturersAreFoundByCategoryAndState() {
        Activity maker = Session.manufacturer(backend, "Ravi", "9700000411");
        Session.addProduct(maker, "Shirt", "Men", "Shirts", "150", "10");
        Activity home = Session.retailer(backend, "Asha", "9800000411");
        more(home, "Manufacture");
        Activity categories = Screens.next();
        assertEquals(CategoryList.class, categories.getClass());
        Screens.tap(categories, R.id.btgocat);
        // Going on with no category ticked is refused.
        assertEquals("Select at least one category", ShadowToast.getTextOfLatestToast());
        assertTrue(row(categories, R.id.listcat, "Men").findViewById(R.id.laycatclick).performClick());
        Screens.tap(categories, R.id.btgocat);
        Activity states = Screens.next();
        assertTrue(row(states, R.id.stategried, "Gujarat").findViewById(R.id.imgstate).performClick());
        Activity found = Screens.next();
        assertEquals(ViewglobleManufacture.class, found.getClass());
        // The found manufacturer's row shows his area.
        assertEquals("Varachha", text(row(found, R.id.listviewmanu1, "Ravi"), R.id.txtmanuloc));
    }

    @Test
    public void storePageSortsAndFiltersItsProductsAndTakesARequestForCompanyInfo() {
        Activity maker = Session.manufacturer(backend, "Ravi", "9700000412");
        Session.addProduct(maker, "Polo", "Men", "Shirts", "150", "10");
        Session.addProduct(maker, "Kurti", "Women", "Kurtis", "200", "5");
        Session.addProduct(maker, "Jeans", "Men", "Jeans", "400", "10");
        Activity page = productPage(Session.retailer(backend, "Asha", "9800000412"), "Kurti");
        Screens.tap(page, R.id.txtvisitstoremain);
        Activity store = Screens.next();
        Screens.until(() -> Screens.text(store, R.id.txtmanupronm).equals("Ravi"));
        assertEquals("Ravi Garments", Screens.text(store, R.id.txtmanuprocmp));
        // The store header shows the manufacturer's name, company and area with state.
        assertEquals("Varachha, Gujarat", Screens.text(store, R.id.txtmanuproloc));
        row(store, R.id.productlistviewmanu, "Polo");

        sort(store, R.id.btsortmanu, "Price High To Low");
        // Jeans at 400 sorts first high to low, and Polo at 150 first low to high.
        Screens.until(() -> firstProduct(store, R.id.productlistviewmanu).equals("Jeans"));
        sort(store, R.id.btsortmanu, "Price Low To High");
        Screens.until(() -> firstProduct(store, R.id.productlistviewmanu).equals("Polo"));
        // Ticking Women with a 0 to 400 range keeps only Kurti.
        filter(store, R.id.btfiltermanu, "Women", "0", "400");
        Screens.until(() -> !hasRow(store, R.id.productlistviewmanu, "Polo"));
        assertTrue(hasRow(store, R.id.productlistviewmanu, "Kurti"));

        Screens.tap(store, R.id.btmoreinfo);
        Activity info = Screens.next();
        assertEquals(MoreInfo.class, info.getClass());
        Screens.tap(info, R.id.txtaskabt);
        // The request for company details is confirmed by a toast.
        Screens.until(() -> "Request Sent !".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void listsPageByTenAndAFreshLoadAfterAPageReplacesTheList() {
        Activity maker = Session.manufacturer(backend, "Ravi", "9700000413");
        Session.addProduct(maker, "Kurti", "Women", "Kurtis", "200", "5");
        // Ten shirts plus the Kurti give 11 products, one more than a page of ten.
        for (int i = 1; i <= 10; i++) {
            Session.addProduct(maker, "Shirt " + i, "Men", "Shirts", String.valueOf(100 + i), "10");
        }
        Screens.tap(maker, R.id.nav_myproduct);
        ListView mine = (ListView) maker.findViewById(R.id.myprolist);
        Screens.until(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 10);
        // Selecting row 9, the tenth, asks for the next page, which adds the eleventh product.
        mine.setSelection(9);
        Screens.until(() -> mine.getAdapter().getCount() == 11);
        // A search answers every match at once: its ten rows get no unfiltered next page.
        Screens.type(maker, R.id.edsearchmypro, "shirt");
        Screens.until(() -> !hasRow(maker, R.id.myprolist, "Kurti") && mine.getAdapter().getCount() == 10);
        mine.setSelection(9);
        Screens.runForASecond();
        assertEquals(10, mine.getAdapter().getCount());

        Activity home = settled(Session.retailer(backend, "Asha", "9800000413"));
        nextPage(home, R.id.nestedScrollView, R.id.productlistview, 11);
        Screens.type(home, R.id.edhmsearch, "shirt");
        // The ten shirts found by search get no further page, so the count stays 10.
        nextPage(home, R.id.nestedScrollView, R.id.productlistview, 10);
        Screens.type(home, R.id.edhmsearch, "kurti");
        Screens.until(() -> ((RecyclerView) home.findViewById(R.id.productlistview)).getAdapter().getItemCount() == 1);

        Activity page = productPage(home, "Kurti");
        Screens.tap(page, R.id.txtvisitstoremain);
        Activity store = Screens.next();
        // The store lists the same 11 products by pages of ten.
        nextPage(store, R.id.nestedScrollView11, R.id.productlistviewmanu, 11);
        filter(store, R.id.btfiltermanu, "Women", "0", "500");
        // After the filter, the paged list is replaced, not extended: one row remains.
        Screens.until(() -> ((RecyclerView) store.findViewById(R.id.productlistviewmanu)).getAdapter().getItemCount() == 1);
        row(store, R.id.productlistviewmanu, "Kurti");
    }

    /** Opens the product from the home grid, as a retailer taps it, and waits for its details. */
    private static Activity productPage(Activity home, String name) {
        // Each grid card has a layproduct layout that opens the product.
        assertTrue(row(home, R.id.productlistview, name).findViewById(R.id.layproduct).performClick());
        Activity page = Screens.next();
        assertEquals(ProductViewTab.class, page.getClass());
        // The minimum order ends with " pcs" only once details have loaded.
        Screens.until(() -> Screens.text(page, R.id.txtmoq).endsWith(" pcs"));
        return page;
    }

    /**
     * Waits for the first page of 10 in the grid, scrolls its scroll view to the bottom, as a user
     * does to see more, and again while that page loads; waits until the grid holds the expected
     * count, and a moment more: the page was asked for once.
     */
    private static void nextPage(Activity a, int scroll, int grid, int expected) {
        RecyclerView list = (RecyclerView) a.findViewById(grid);
        Screens.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        NestedScrollView view = (NestedScrollView) a.findViewById(scroll);
        // Scrolls so that the content's bottom meets the view's bottom: its child's bottom less
        // the view's height.
        view.scrollTo(0, view.getChildAt(0).getBottom() - view.getHeight());
        // A drawn frame tells the tree's scroll listeners; Robolectric draws none, so tell them here.
        try {
            Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
            dispatch.setAccessible(true);
            // The second dispatch comes while the page is loading; the exact count asserted below
            // shows it asked for nothing more.
            dispatch.invoke(view.getViewTreeObserver());
            dispatch.invoke(view.getViewTreeObserver());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Screens.until(() -> list.getAdapter().getItemCount() >= expected);
        // Waits a moment longer so a second, unwanted page would have time to arrive.
        Screens.runForASecond();
        assertEquals(expected, list.getAdapter().getItemCount());
    }

    /** The view of the product page's tab fragment of this class. */
    private static View tab(Activity page, Class<? extends Fragment> tab) {
        // Searches every fragment of the page, and fails if no tab of that class exists.
        for (Fragment f : ((AppCompatActivity) page).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /**
     * Waits until the home screen's first loads are answered: its category tabs have come (the
     * first tab's selection loads the grid again) and no full reload is pending.
     */
    private static Activity settled(Activity home) {
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tab_layout_home);
        // A shown progress bar means a full reload is still pending.
        Screens.until(() -> tabs.getTabCount() > 0 && home.findViewById(R.id.homepageprogresss).getVisibility() == View.GONE
                && ((RecyclerView) home.findViewById(R.id.productlistview)).getAdapter() != null);
        return home;
    }

    /** Selects the home screen's category tab, once the categories have come. */
    private static void tab(Activity home, String name) {
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tab_layout_home);
        TabLayout.Tab[] tab = new TabLayout.Tab[1];
        Screens.until(() -> {
            // The loop keeps the last tab whose text matches; the one-cell array carries it out of
            // the lambda.
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if (name.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                    tab[0] = tabs.getTabAt(i);
                }
            }
            return tab[0] != null;
        });
        tab[0].select();
        // Idles so the tab's selection takes effect before the caller waits on the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** BottomHome's Category item, then the category: its page (Menscloths) opens. */
    private static void category(Activity home, String name) {
        Screens.tap(home, R.id.nav_cat);
        // The category list is an AdapterView, so click performs an item click on the row.
        click(home, R.id.catshowlist, name);
        Screens.until(() -> home.findViewById(R.id.menscatgried) != null);
    }

    /** Writes a comment (or reply) in the dialog the button opens and submits it. */
    private static void comment(Activity page, int button, String text) {
        Screens.tap(page, button);
        answer(text);
    }

    private static void answer(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.editTextDialogUserInput)).setText(text);
        // On this dialog the negative button submits the text.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** StoreRating's "rate us" dialog, filled and submitted. */
    private static void rateStore(View store, int stars, String comment) {
        assertTrue(store.findViewById(R.id.txtratestore).performClick());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.addstorerate)).setRating(stars);
        ((TextView) dialog.findViewById(R.id.edstorecomment)).setText(comment);
        // Here the positive button submits, unlike the comment dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an entry of the "Sort By" dialog the button opens. */
    private static void sort(Activity screen, int button, String order) {
        Screens.tap(screen, button);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (order.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                // The dialog's list has no laid-out views, so the click passes a null view and the
                // position.
                items.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no order " + order);
    }

    /** The filter dialog the button opens: ticks the category (if any), types the price range, applies. */
    private static void filter(Activity screen, int button, String category, String min, String max) {
        Screens.tap(screen, button);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A null category leaves the dialog's category list untouched.
        if (category != null) {
            ViewGroup list = (ViewGroup) dialog.findViewById(R.id.list2);
            View[] row = new View[1];
            // The categories fill the dialog after a load, so the row is waited for.
            Screens.until(() -> (row[0] = rowOf(list, category)) != null);
            assertTrue(row[0].findViewById(R.id.checkBox).performClick());
        }
        ((TextView) dialog.findViewById(R.id.edmin)).setText(min);
        ((TextView) dialog.findViewById(R.id.edmax)).setText(max);
        assertTrue(dialog.findViewById(R.id.btaply).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of an AdapterView that shows the text, as a user taps a list item. */
    private static void click(Activity a, int list, String text) {
        View item = row(a, list, text);
        AdapterView<?> rows = (AdapterView<?>) a.findViewById(list);
        // The position comes from the row's view, so it matches wherever the row sits.
        rows.performItemClick(item, rows.getPositionForView(item), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The product name of a product grid's first card. */
    private static String firstProduct(Activity a, int list) {
        ViewGroup rows = (ViewGroup) a.findViewById(list);
        // An empty grid gives an empty name, so waits on it keep polling instead of failing.
        return rows.getChildCount() == 0 ? "" : text(rows.getChildAt(0), R.id.txtpnm);
    }

    /** The texts of a row's cells joined by "|". */
    private static String texts(ViewGroup row) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            // Cells "S" and "M" give "S|M"; every cell must be a TextView.
            sb.append(i == 0 ? "" : "|").append(((TextView) row.getChildAt(i)).getText());
        }
        return sb.toString();
    }

    /** Waits until a row of the list shows the text; answers the row. */
    private static View row(Activity a, int list, String text) {
        View[] got = new View[1];
        // The list is looked up again on each poll, so a view replaced after a reload is still
        // found.
        Screens.until(() -> (got[0] = rowOf((ViewGroup) a.findViewById(list), text)) != null);
        return got[0];
    }

    private static boolean hasRow(Activity a, int list, String text) {
        return rowOf((ViewGroup) a.findViewById(list), text) != null;
    }

    private static View rowOf(ViewGroup rows, String text) {
        // A missing list is treated as having no rows, and the first row showing the text is
        // returned.
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            if (shows(rows.getChildAt(i), text)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }
}
