/*
 * Opens a document in a WebView through an embedded online viewer, taking the document address
 * from the "path" extra; the cancel button and the back key both just finish the activity.
 */
package my.apparel.hub.app.Manufacture;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import my.apparel.hub.app.R;

public class DocResumeViewManu extends Activity {
    Button btcancel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_doc_resume_view_manu);
        setTitle("Resume");
        btcancel=(Button)findViewById(R.id.btclweb);
        WebView webview = (WebView) findViewById(R.id.webdocview);

        // The intent must carry extras holding "path"; the value is URL-encoded below so it stays
        // a single query parameter of the viewer address.
        String path=getIntent().getExtras().getString("path");

        webview.getSettings().setJavaScriptEnabled(true);
        try {
            webview.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(path));
        } catch (Exception e) {
        }
        btcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Back closes the activity directly, the same as the cancel button.
     */
    public void onBackPressed() {
            finish();
    }
}
