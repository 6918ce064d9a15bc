/*
 * Shows a PDF inside a WebView by loading it through the Google Drive embedded viewer, with
 * JavaScript on so the viewer can run; the cancel button and the back key both just finish the
 * activity.
 */
package my.apparel.hub.app;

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
        setTitle("Terms & Conditions");
        btcancel=(Button)findViewById(R.id.btclweb);

        WebView webview=(WebView)findViewById(R.id.webdocview);
        Toast.makeText(this, "Wait Loading... ", Toast.LENGTH_SHORT).show();
        webview.getSettings().setJavaScriptEnabled(true) ;
        try {
            // The PDF address is appended unencoded to the viewer's url parameter; any exception
            // here is swallowed, leaving only the loading toast.
            webview.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + "https://www.shop-portal.example/PortalAppBenefits.pdf");
        } //~ showing data in the view
        catch (Exception e){}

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
