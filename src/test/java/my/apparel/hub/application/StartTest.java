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
        Screens.open(Splashscreen.class);
        Activity welcome = Screens.next();
        assertEquals(WelComeActivity.class, welcome.getClass());

        Screens.tap(welcome, R.id.btgoretail);
        assertEquals(FirstStep.class, Screens.next().getClass());
        Screens.tap(welcome, R.id.btgomanu);
        assertEquals(FirstStepManu.class, Screens.next().getClass());
    }
}
