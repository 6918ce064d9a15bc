/*
 * Initializes the Fresco image library once, when the application process is created.
 */
package my.apparel.hub.application.Manufacture;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

public class DemoApplication extends Application{
    @Override
    public void onCreate() {
        super.onCreate();

        Fresco.initialize(getApplicationContext());
    }
}
