package my.apparel.hub.application;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.design.widget.BottomNavigationView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app's screens as a user would: opens them, types, taps, and waits for replies. */
final class Screens {
    private Screens() {
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Waits for the next screen the app starts (from any screen: the record is the app's), takes it
     * off the record and answers its intent.
     */
    static Intent started() {
        Intent[] got = new Intent[1];
        until(() -> (got[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return got[0];
    }

    /** The short class name of the next screen started, taken off the record. */
    static String startedName() {
        return started().getComponent().getShortClassName();
    }

    /** Waits for the next screen started and opens it with its intent. */
    static Activity next() {
        return open(started());
    }

    /** Opens the screen an intent names, with that intent. */
    static Activity open(Intent intent) {
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the result a finished screen set back to the screen (or fragment) that started it. */
    static void answer(Activity caller, Intent started, Activity done) {
        shadowOf(caller).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds (replies come from other threads). */
    static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app run a second more, so a reply that should not come has time to land. */
    static void runForASecond() {
        long end = System.currentTimeMillis() + 1000;
        until(() -> System.currentTimeMillis() > end);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Whether the view or one inside it shows exactly this text. */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The bytes the stand-in serves at a URL the app built (a picture, a document). */
    static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until the spinner offers the item, then selects it. */
    static void choose(Activity a, int id, String item) {
        Spinner spinner = (Spinner) a.findViewById(id);
        int[] at = {-1};
        until(() -> {
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
                if (item.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        spinner.setSelection(at[0]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the home's "more" grid (BottomHome and Home_Menu alike) and taps the entry with this label. */
    static void more(Activity home, String label) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_more);
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        AdapterView<?> grid = (AdapterView<?>) popup.getContentView().findViewById(R.id.griedbottmenu);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            try {
                if (label.equals(item.getClass().getMethod("getHomename").invoke(item))) {
                    grid.performItemClick(null, i, i);
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no menu entry " + label);
    }

    /**
     * On a profile editor, types the state and leaves it, then the district and leaves it, while an
     * earlier background task still holds the app's task queue (as a slow reply does), and waits
     * until both drop-downs offer the entries.
     */
    static void leaveStateAndDistrict(Activity a, String state, String district, String city) {
        CountDownLatch busy = holdTasks();
        try {
            for (int id : new int[]{R.id.proedstate, R.id.proeddist}) {
                View field = a.findViewById(id);
                ((TextView) field).setText(id == R.id.proedstate ? state : district);
                field.getOnFocusChangeListener().onFocusChange(field, false);
            }
        } finally {
            busy.countDown();
        }
        until(() -> offers(a, R.id.proeddist, district) && offers(a, R.id.proedcity, city));
    }

    /** Holds the app's background task queue, as a slow reply does, until the latch is counted down. */
    static CountDownLatch holdTasks() {
        CountDownLatch busy = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        return busy;
    }

    private static boolean offers(Activity a, int id, String entry) {
        AutoCompleteTextView field = (AutoCompleteTextView) a.findViewById(id);
        for (int i = 0; field.getAdapter() != null && i < field.getAdapter().getCount(); i++) {
            if (entry.equals(field.getAdapter().getItem(i))) {
                return true;
            }
        }
        return false;
    }

    static void tap(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
