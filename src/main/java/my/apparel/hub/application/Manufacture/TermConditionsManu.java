/*
 * Activity that shows the terms-of-use PDF in a WebView through an embedded online document
 * viewer, and closes on its cancel button or on Back.
 */
package my.apparel.hub.application.Manufacture;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import my.apparel.hub.application.R;

public class TermConditionsManu extends Activity {
    Button btcancel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_resume_view_manu);
        setTitle("Terms & Conditions");
        btcancel=(Button)findViewById(R.id.btclweb);
        WebView webview=(WebView) findViewById(R.id.webdocview);
        Toast.makeText(this,"Wait Loading... ",Toast.LENGTH_SHORT).show();
        // The viewer page is loaded with JavaScript enabled, and that viewer fetches the PDF
        // itself from the address in its url parameter.
        webview.getSettings().setJavaScriptEnabled(true);
        try{
            webview.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=http://garmentportal.example/TermsofUse.pdf");
        }catch(Exception ee){}

        btcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
           finish();
            }
        });
    }


    @Override
    public void onBackPressed() {
         // Back simply finishes the activity, the same as the cancel button.
         finish();
    }
}
