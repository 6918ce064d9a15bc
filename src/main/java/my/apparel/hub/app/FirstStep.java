/*
 * Collects a visitor's name, mobile number and address and posts them to the server, then opens
 * Registration when the server answers "yes". If the ISFirst preference is already "yes" (Login
 * writes it), onCreate opens Login and finishes instead. The website and help-number texts open a
 * browser and the dialer. Submit validates the fields, checks connectivity and calls sendinfo,
 * which queues a Volley POST on a request queue created on the first submit and stopped in
 * onDestroy.
 */
package my.apparel.hub.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class FirstStep extends Activity {
	EditText edadrs,edmno,ednm;
	TextView txtsign;
	TextView txthelpmno,tweb;
	Button btsubmit;
	/**
	 * Endpoint receiving the nm, mno and adrs form fields.
	 */
	String url="https://www.retail-portal.example/Mobileapp/Retailter/addtempdetails.php";
	/**
	 * Created lazily by sendinfo so every submit reuses one queue; null until the first submit.
	 */
	private RequestQueue rq;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Window features must be requested before setContentView, hence this order.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}catch (Exception e){}
		setContentView(R.layout.activity_first_step);
		// Once the login screen has been shown, later launches skip this form and go straight
		// there.
		if(SaveSharedPreference.getISFirst(FirstStep.this).equalsIgnoreCase("yes")){
			Intent intent = new Intent(FirstStep.this, Login.class);
			startActivity(intent);
			finish();
		}
		edadrs=(EditText)findViewById(R.id.edstepadrs);
		edmno=(EditText)findViewById(R.id.edstepmno);
		ednm=(EditText)findViewById(R.id.edstepnm);
		btsubmit=(Button)findViewById(R.id.btsendstep);
		txtsign=(TextView)findViewById(R.id.txtgosign);
		txthelpmno=(TextView)findViewById(R.id.txthelpno);
		tweb=(TextView)findViewById(R.id.txtwebsite);
		tweb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url =tweb.getText().toString();
				if (!url.startsWith("http://") && !url.startsWith("https://"))
					url = "http://" + url;
				try {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(browserIntent);
				}catch (Exception e){
					// Shown when startActivity fails, for example when no app can handle the
					// parsed URI.
					Toast.makeText(FirstStep.this,"url not valid",Toast.LENGTH_SHORT).show();
				}
			}
		});
		txthelpmno.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				// A tel: URI opens the dialer with the number filled in; it does not place the
				// call.
				intent.setData(Uri.parse("tel:"+txthelpmno.getText().toString()));
				startActivity(intent);
			}
		});
		txtsign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(FirstStep.this, Login.class);
				startActivity(intent);
				finish();
			}
		});
		btsubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String nm=ednm.getText().toString();
				String mno=edmno.getText().toString();
				String adrs=edadrs.getText().toString();
				// Name and address must be non-empty and not start with whitespace; the field is
				// cleared on failure so leading blanks are removed. The mobile number is only
				// checked for being non-empty.
				if(nm.isEmpty()||Character.isWhitespace(nm.charAt(0))){
					Toast.makeText(FirstStep.this,"Enter Name",Toast.LENGTH_SHORT).show();
					ednm.setText("");
				}else if(mno.isEmpty()){
					Toast.makeText(FirstStep.this,"Enter Mobile Number",Toast.LENGTH_SHORT).show();
				} else if(adrs.isEmpty()||Character.isWhitespace(adrs.charAt(0))){
					Toast.makeText(FirstStep.this,"Enter Address",Toast.LENGTH_SHORT).show();
					edadrs.setText("");
				}else {
					// Connectivity is checked at submit time; offline shows the error dialog and
					// nothing is sent.
					if(new ConnectionDetector(FirstStep.this).isConnectingToInternet()){
						sendinfo(nm,mno,adrs);
					}else{
						InternetError.showerro(FirstStep.this);
					}
				}
			}
		});
	}

	/**
	 * Builds a form POST from the three values and shows a wait dialog until one of the Volley
	 * callbacks runs.
	 */
	private void sendinfo(final String nm, final String mno, final String adrs) {
		final ProgressDialog pDialog = new ProgressDialog(this);
		pDialog.setMessage("wait...");
		pDialog.setIndeterminate(false);
		// Cancelling hides the dialog but does not cancel the queued request.
		pDialog.setCancelable(true);
		StringRequest sr = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						pDialog.dismiss();
						try {
							// Compared ignoring case but untrimmed, so "YES" succeeds while "yes "
							// does not.
							if(response.equalsIgnoreCase("yes")){
								Intent intent = new Intent(FirstStep.this, Registration.class);
								startActivity(intent);
								finish();
							}else{
								Toast.makeText(FirstStep.this,"try again",Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network or server error only closes the dialog, with no message shown.
						pDialog.dismiss();
					}
				}) {

			// Volley calls this to build the form-encoded POST body with keys nm, mno and adrs.
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<>();

				params.put("nm", nm);
				params.put("mno", mno);
				params.put("adrs", adrs);
				return params;
			}

		};
		// All submits share one request queue. The dialog is shown just before enqueueing,
		// and both callbacks dismiss it.
		if(rq==null){
			rq = Volley.newRequestQueue(this);
		}
		pDialog.show();
		rq.add(sr);
	}

	@Override
	protected void onDestroy() {
		if(rq!=null){
			// Stops the queue's dispatcher threads when the screen is destroyed.
			rq.stop();
		}
		super.onDestroy();
	}
}
