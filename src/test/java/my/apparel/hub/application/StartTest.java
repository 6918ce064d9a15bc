package my.apparel.hub.application;

import android.app.Activity;

import my.apparel.hub.application.Manufacture.FirstStepManu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The launcher leads to the welcome screen, whose two buttons open each side's first screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensWelcomeWhoseButtonsOpenBothFirstSteps() {
        Splashscreen splash = Screens.open(Splashscreen.class);
        Screens.until(() -> Screens.started(splash) != null);
        Activity welcome = Screens.next(splash);
        assertEquals(WelComeActivity.class, welcome.getClass());

        Screens.tap(welcome, R.id.btgoretail);
        assertEquals(FirstStep.class, Screens.next(welcome).getClass());
        Screens.tap(welcome, R.id.btgomanu);
        assertEquals(FirstStepManu.class, Screens.next(welcome).getClass());
    }
}
