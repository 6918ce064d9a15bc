package my.apparel.hub.application.Manufacture;

/**
 * The host's part under Robolectric, which uses this class in place of DemoApplication: a device
 * gives every app a native library folder, which Fresco reads; Robolectric leaves it unset.
 */
public class TestDemoApplication extends DemoApplication {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        super.onCreate();
    }
}
