/*
 * Checks the launch path under Robolectric. A splash screen left with Back must start nothing
 * after its delay, while a splash left alone starts the welcome screen. Each welcome button is
 * then tapped in turn. Screens.next takes each started intent off the application's record, so
 * each check sees only the screen that its own tap started.
 */
package my.apparel.hub.application;

import android.app.Activity;
import android.os.Looper;

import my.apparel.hub.application.Manufacture.FirstStepManu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The launcher leads to the welcome screen, whose two buttons open each side's first screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensWelcomeWhoseButtonsOpenBothFirstSteps() throws Exception {
        // Back during the splash leaves the app: nothing opens after the delay.
        ActivityController<Splashscreen> left = Robolectric.buildActivity(Splashscreen.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        // Sleeping in real time and then idling the main looper gives any delayed start its chance
        // to run before the null check.
        Thread.sleep(4000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Screens.open(Splashscreen.class);
        Activity welcome = Screens.next();
        assertEquals(WelComeActivity.class, welcome.getClass());

        Screens.tap(welcome, R.id.btgoretail);
        assertEquals(FirstStep.class, Screens.next().getClass());
        Screens.tap(welcome, R.id.btgomanu);
        assertEquals(FirstStepManu.class, Screens.next().getClass());
    }
}
