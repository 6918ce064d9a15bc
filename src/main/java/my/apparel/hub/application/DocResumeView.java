package my.apparel.hub.application;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

/**
 * Shows the document at the "path" extra inside a WebView, through the Drive viewer page.
 */
public class DocResumeView extends Activity {
    Button btcancel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_doc_resume_view);
        setTitle("Resume");
        btcancel = (Button) findViewById(R.id.btclweb);
        WebView webview = (WebView) findViewById(R.id.webdocview);
        // path is URL encoded and then appended to the viewer URL, and must be a full
        // address the viewer can fetch.
        String path =getIntent().getExtras().getString("path");
        webview.getSettings().setJavaScriptEnabled(true);
        // the document is shown through the Google Drive viewer
        try{webview.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" +Uri.encode(path));
        }catch(Exception e){}
        btcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    @Override
    public void onBackPressed(){
        // Back only closes the screen, the same as the cancel button.
        finish();
    }
}
