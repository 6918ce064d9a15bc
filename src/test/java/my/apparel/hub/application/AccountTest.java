package my.apparel.hub.application;

import android.app.Activity;

import backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The start chain of the retailer and the manufacturer, through the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Test
    public void firstStepContactOpensRegistration() {
        FirstStep step = Screens.open(FirstStep.class);
        Screens.type(step, R.id.edstepnm, "Asha");
        Screens.type(step, R.id.edstepmno, "9800000001");
        Screens.type(step, R.id.edstepadrs, "Main Road");
        Screens.tap(step, R.id.btsendstep);
        assertEquals(".Registration", Screens.startedName());
    }

    @Test
    public void retailerRegistersAndSignsInWithTheOtp() {
        Activity home = Session.retailer(backend, "Asha", "9800000001");
        assertEquals(BottomHome.class, home.getClass());
    }

    @Test
    public void manufacturerRegistersAndSignsInWithTheOtp() {
        Activity home = Session.manufacturer(backend, "Ravi", "9700000001");
        assertEquals(my.apparel.hub.application.Manufacture.Home_Menu.class, home.getClass());
    }
}
