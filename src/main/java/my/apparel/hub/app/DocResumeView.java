/*
 * Shows a document, given by an address in the intent, inside a WebView through an embedded online
 * viewer, with a button that closes the screen. onCreate needs a "path" extra to build the viewer
 * page, and both the cancel button and Back just finish the activity.
 */
package my.apparel.hub.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import java.net.URLEncoder;

public class DocResumeView extends Activity {
    Button btcancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_doc_resume_view);
        setTitle("Resume");
        btcancel=(Button)findViewById(R.id.btclweb);
        WebView webview = (WebView) findViewById(R.id.webdocview);

        // getExtras is null when the caller passes no extras, so starting this screen without
        // "path" fails here.
        String path = getIntent().getExtras().getString("path");

        webview.getSettings().setJavaScriptEnabled(true);
        try
        {
            // The document address goes into the viewer's url parameter URL-encoded. Scripts
            // on the loaded page run because JavaScript was enabled just above.
            webview.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url="+URLEncoder.encode(path, "UTF-8"));
        }catch (Exception e){}

        btcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });



    }

    @Override
    public void onBackPressed() {
        // Finishes without the slide animations the location screens use.
        finish();
    }
}
