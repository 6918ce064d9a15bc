/*
 * Shows a splash layout and tints the status bar on newer Android versions. A background thread
 * then waits before it opens WelComeActivity and closes this screen. The thread is kept in a field
 * so that onDestroy can interrupt it if the screen goes away first.
 */
package my.apparel.hub.application;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class Splashscreen extends Activity {
    Thread splashTread;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // Requests a 32-bit RGBA window surface, so the splash draws with full colour depth and
        // alpha.
        window.setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        // setStatusBarColor exists only from API 21, hence this check. The translucent flag is
        // cleared and the draw flag is added so that the chosen colour actually shows.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.staskbar));
        }

        StartAnimations();
    }
    private void StartAnimations() {
        splashTread = new Thread() {
            @Override
            public void run() {
                int waited = 0;
                try {
                    // Sleeps in 100 ms steps until 3500 ms have passed, which is 35 sleeps, before
                    // opening WelComeActivity.
                    while (waited < 3500) {
                        sleep(100);
                        waited += 100;
                    }
                    Intent intent = new Intent(Splashscreen.this,
                            WelComeActivity.class);
                    // Opens the next screen without the usual transition animation.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    Splashscreen.this.finish();
                } catch (InterruptedException e) {
                    // do nothing
                } finally {
                    // Runs on both paths. If the thread is interrupted, the splash still closes,
                    // but WelComeActivity is never started.
                    Splashscreen.this.finish();
                }
            }
        };
        splashTread.start();
    }

    @Override
    protected void onDestroy() {
        if (splashTread != null) {
            // Interrupting the thread makes its pending sleep throw. The thread then skips
            // starting WelComeActivity once this screen is already gone.
            splashTread.interrupt();
        }
        super.onDestroy();
    }
}
