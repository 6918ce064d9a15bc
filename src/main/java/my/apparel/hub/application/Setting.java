// Retailer's settings page: links to recently viewed products, About Us and Terms & Conditions.
package my.apparel.hub.application;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Each of the three rows starts its own screen. This activity stays on the back stack, so pressing
 * back on any of those screens returns here.
 */
public class Setting extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle("Setting");
        try {
            // The catch covers a null action bar, so the page still opens without an Up arrow.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
        findViewById(R.id.txtrecentview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Setting.this, RecentlyViewd.class));
            }
        });
        findViewById(R.id.txtaboutus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Setting.this, AboutUs.class));
            }
        });
        findViewById(R.id.txttermcond).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Setting.this, TermConditions.class));
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this page just as the back key does and reports the event as handled.
        onBackPressed();
        return true;
    }
}
