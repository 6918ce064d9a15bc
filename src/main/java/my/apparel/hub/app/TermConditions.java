/*
 * Opens the terms-of-use PDF in a WebView through an online embedding viewer URL. The Cancel
 * button and the back key both simply finish the activity.
 */
package my.apparel.hub.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

public class TermConditions extends Activity {
    Button btcancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_resume_view);
        setTitle("Terms & Conditions");
        btcancel = (Button) findViewById(R.id.btclweb);

        final WebView webview = (WebView) findViewById(R.id.webdocview);


        // loadUrl returns before the page has loaded, so this toast tells the user that content is
        // still coming.
        Toast.makeText(TermConditions.this, "Wait Loading... ", Toast.LENGTH_SHORT).show();

        webview.getSettings().setJavaScriptEnabled(true);
        try {
            webview.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=http://shop-host.example/TermsofUse.pdf");
        } catch (Exception e) {

        }

        btcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Back closes the screen at once instead of stepping back through the WebView's page
        // history.
        finish();
    }
}
