/*
 * Shows a PDF through an embedded viewer page in a WebView, with a loading toast first; the cancel
 * button and the back key both simply finish the activity.
 */
package my.apparel.hub.application;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

public class AboutUs extends Activity {


    Button btcancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_resume_view);
        setTitle("About Us");
        // The layout must contain the btclweb button and the webdocview WebView, or these lookups
        // return null and the calls below throw.
        btcancel =(Button)findViewById(R.id.btclweb);
        WebView webview=(WebView)findViewById(R.id.webdocview);
        Toast.makeText(AboutUs.this, "Wait Loading... ", Toast.LENGTH_SHORT).show();
        // JavaScript is turned on before loadUrl because the page loaded is a viewer that wraps
        // the PDF link, not the file itself.
        webview.getSettings().setJavaScriptEnabled(true);
        try{
            webview.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=https://www.shopportal.example/ApplicationBenefits.pdf");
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
        finish();
    }

}
