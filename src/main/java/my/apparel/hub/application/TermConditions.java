/*
 * Shows the terms of use PDF inside a WebView through an embedded online document viewer, with a
 * toast while it loads; the cancel button and the back key both just finish the activity.
 */
package my.apparel.hub.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

public class TermConditions extends Activity{
	Button btcancel;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doc_resume_view);
		setTitle("Terms & Conditions");
		btcancel = (Button) findViewById(R.id.btclweb);
		WebView webview = (WebView) findViewById(R.id.webdocview);
		Toast.makeText(this, "Wait Loading... ", Toast.LENGTH_SHORT).show();
		// JavaScript is turned on for the viewer page, and the lint warning for this is suppressed
		// on onCreate.
		webview.getSettings().setJavaScriptEnabled(true);
		
		  try { webview.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=http://shop.example/TermsofUse.pdf"); }
	        catch (Exception ex) { }
		 btcancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	 public void onBackPressed(){
		 finish();
	 }
}
