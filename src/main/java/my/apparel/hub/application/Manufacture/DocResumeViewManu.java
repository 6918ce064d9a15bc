/*
 * Displays a document whose URL arrives in the "path" extra, loading it in a WebView through an
 * online embedded document viewer with the path URL-encoded as its query parameter, and JavaScript
 * enabled for that viewer page. The close button and the back key both simply finish the activity.
 */
package my.apparel.hub.application.Manufacture;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import my.apparel.hub.application.R;

public class DocResumeViewManu extends Activity {
    Button btcancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_resume_view_manu);
        setTitle("Resume");
        btcancel = (Button) findViewById(R.id.btclweb);
        WebView webview = (WebView) findViewById(R.id.webdocview);
        // getExtras() must be non-null; an intent started without extras throws here before
        // anything loads.
        String path = getIntent().getExtras().getString("path");
        webview.getSettings().setJavaScriptEnabled(true);
        try {
            // The path is URL encoded and then appended.
            webview.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(path));
        } catch (Exception e) {

        }
        btcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();

    }
}
