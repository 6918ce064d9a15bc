/*
 * Displays a PDF terms document in a WebView by loading it through Google Drive's embedded viewer,
 * with a toast shown while it loads. The cancel button and the back key both close the screen.
 */
package my.apparel.hub.app.Manufacture;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import my.apparel.hub.app.R;

public class TermConditionsManu  extends Activity {
    Button btcancel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_resume_view_manu);
        setTitle("Terms & Conditions");
        btcancel=(Button)findViewById(R.id.btclweb);
        WebView webview = (WebView) findViewById(R.id.webdocview);
        Toast.makeText(this, "Wait Loading... ", Toast.LENGTH_SHORT).show();
        webview.getSettings().setJavaScriptEnabled(true);

        String pdf="http://vendor.example/TermsofUse.pdf";
        try {
            // The viewer takes the document address from its url query parameter; embedded=true
            // asks for the frameless view.
            webview.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + pdf);
        }catch (Exception ex){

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
        // Finishes directly rather than stepping back through WebView history.
        finish();
    }
}
