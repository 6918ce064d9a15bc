/*
 * Splash screen that shows a layout and colours the status bar on newer Android versions. It then
 * waits about 3.5 seconds on a background thread before opening Login and closing itself.
 * onDestroy interrupts that thread, so leaving the screen early ends the wait before Login is
 * started.
 */
package my.apparel.hub.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class Splashscreen extends Activity{
Thread splashTread;




    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        window.setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);

        // setStatusBarColor exists only from API 21 (Lollipop), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
// clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
// finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.staskbar));

        }

        StartAnimations();

    }
    private void StartAnimations() {


        splashTread=new Thread(){
            @Override
            public void run() {
                try{
                    int waited =0;
                    // 35 sleeps of 100 ms add up to the 3500 ms delay.
                    while(waited < 3500){
                        sleep(100);
                        waited+=100;
                    }
                    Intent intent = new Intent(Splashscreen.this, Login.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                } catch (InterruptedException e) {
                    // do nothing
                } finally {
                    // Runs on both paths, so the activity finishes even when the wait is
                    // interrupted and Login is never started.
                    finish();
                }
            }
        };
        splashTread.start();

    }

    @Override
    protected void onDestroy() {
        if (splashTread != null) {
            // Interrupting makes the pending sleep throw InterruptedException, which skips the
            // startActivity call.
            splashTread.interrupt();
        }
        super.onDestroy();
    }

}
