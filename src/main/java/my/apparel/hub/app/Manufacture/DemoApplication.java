/*
 * Initializes the Fresco image library with the application context when the app starts.
 */
package my.apparel.hub.app.Manufacture;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

public class DemoApplication extends Application {
    @Override
    public void onCreate(){
        super.onCreate();
        Fresco.initialize(getApplicationContext());
    }
}
