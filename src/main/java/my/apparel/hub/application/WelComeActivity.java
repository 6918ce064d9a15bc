/*
 * Entry screen that chooses where the app starts. A saved manufacturer username opens Home_Menu,
 * and a saved retail username opens BottomHome. Either start happens only with a connection; when
 * offline the error is shown and this screen stays. With no saved session, two buttons start the
 * retail or the manufacturer first step.
 */
package my.apparel.hub.application;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import my.apparel.hub.application.Database.SaveSharedPreferenceManu;
import my.apparel.hub.application.Manufacture.Home_Menu;
import my.apparel.hub.application.Manufacture.FirstStepManu;

public class WelComeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wel_come);

        // The manufacturer session is checked first and finishes this screen, so Back from
        // Home_Menu does not return here. If both usernames are saved, both screens start, with
        // BottomHome last.
        String isnm = SaveSharedPreferenceManu.getUsername(WelComeActivity.this);
        // An empty username means no manufacturer session is saved, and this check is skipped.
        if (!isnm.isEmpty()) {
            ConnectionDetector cd = new ConnectionDetector(WelComeActivity.this);
            if (cd.isConnectingToInternet()) {
                Intent i = new Intent(WelComeActivity.this, Home_Menu.class);
                startActivity(i);
                finish();
            } else {
                InternetError.showerro(WelComeActivity.this);
            }

        }

        String isnm1 = SaveSharedPreference.getUsername(WelComeActivity.this);
        if (!isnm1.isEmpty()) {
            ConnectionDetector cd = new ConnectionDetector(WelComeActivity.this);
            // When offline, the error is shown but this screen does not finish, so the two buttons
            // stay usable.
            if (cd.isConnectingToInternet()) {
                Intent i = new Intent(WelComeActivity.this, BottomHome.class);
                startActivity(i);
                finish();

            } else {
                InternetError.showerro(WelComeActivity.this);
            }
        }


        // The retail button opens FirstStep on top of this screen, so Back returns here.
        findViewById(R.id.btgoretail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WelComeActivity.this, FirstStep.class));
            }
        });

        // The manufacturer button opens FirstStepManu on top of this screen, so Back returns here.
        findViewById(R.id.btgomanu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WelComeActivity.this, FirstStepManu.class));
            }
        });

    }


}
