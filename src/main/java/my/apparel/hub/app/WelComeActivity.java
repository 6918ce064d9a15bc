/*
 * Launch screen that sends a user with a saved login straight to the matching home screen and
 * otherwise offers two login choices. It checks the saved manufacturer username first, then the
 * saved retailer one. A non-empty value with a connection starts Home_Menu or BottomHome. Without
 * a connection, InternetError.showerro is shown and this screen stays. The two buttons open the
 * retailer or the manufacturer login.
 */
package my.apparel.hub.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import my.apparel.hub.app.Database.SaveSharedPreferenceManu;
import my.apparel.hub.app.Manufacture.Home_Menu;
import my.apparel.hub.app.Manufacture.LoginManu;

public class WelComeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wel_come);
        String isnm = SaveSharedPreferenceManu.getUsername(WelComeActivity.this);

        if (isnm.isEmpty())
        {
        }
        else
        {
            // The manufacturer branch finishes this activity, so Back does not return here. If both
            // usernames are saved, both screens are started.
            ConnectionDetector cd=new ConnectionDetector(WelComeActivity.this);
            if(cd.isConnectingToInternet()) {
                Intent i = new Intent(WelComeActivity.this, Home_Menu.class);
                startActivity(i);
                finish();
            }
            else
            {
                InternetError.showerro(WelComeActivity.this);
            }
        }
        // finish() does not end onCreate, so this check still runs after the manufacturer branch
        // has started its home screen.
        String isnm1 = SaveSharedPreference.getUsername(WelComeActivity.this);

        if (isnm1.isEmpty())
        {
        }
        else
        {
            ConnectionDetector cd=new ConnectionDetector(WelComeActivity.this);
            if(cd.isConnectingToInternet()) {
                // The retailer branch also calls finish, which removes this screen from the back
                // stack.
                Intent i = new Intent(WelComeActivity.this, BottomHome.class);
                startActivity(i);
                    finish();

            }
            else
            {
                InternetError.showerro(WelComeActivity.this);
            }
        }
        // The listeners are set in every case but only matter when no home screen was started. The
        // login screens are opened without finish(), so Back returns here.
        findViewById(R.id.btgoretail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WelComeActivity.this,Login.class));

            }
        });
        findViewById(R.id.btgomanu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WelComeActivity.this,LoginManu.class));
            }
        });


    }

}
