/*
 * Sign-in screen. onCreate writes ISFirst "yes" so FirstStep skips its form on later launches. If
 * a username is already saved and the device is online, it goes straight to BottomHome. Sign-up
 * and forgot-password open Registration and Forgetpass. Login validates both fields and runs
 * HttpLogin, which posts through HttpManager.Login and, on a "yes=<id>=<name>" reply, stores the
 * id and mobile number and opens OTPPage.
 */
package my.apparel.hub.app;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import my.apparel.hub.app.Database.HttpManager;

import org.json.JSONException;

public class Login extends AppCompatActivity {
	Button gosignup, btlog;
	TextView goforget;
	EditText usnm, pass;
	ConnectionDetector cd;
	String url = "https://www.retail-portal.example/Mobileapp/Retailter/Login.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		cd = new ConnectionDetector(Login.this);
		try {
			if (Build.VERSION.SDK_INT >= 21) {
				Window window = getWindow();
			}
		} catch (Exception e) {

		}
		// Shows the custom actionlogin view in the action bar in place of the default title
		// display.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.actionlogin);
		setTitle("SIGN IN");
		SaveSharedPreference.setISFirst(Login.this, "yes");
		String isnm = SaveSharedPreference.getUsername(Login.this);
		// A saved username means an earlier sign-in; offline, the error dialog shows and the login
		// form stays usable.
		if (!isnm.isEmpty()) {
			// This check runs after onCreate has already set up the custom action bar view.
			if (cd.isConnectingToInternet()) {
				Intent intent = new Intent(Login.this, BottomHome.class);
				startActivity(intent);
				finish();
			} else {
				InternetError.showerro(Login.this);
			}
		}
		gosignup = (Button) findViewById(R.id.gosignup);
		btlog = (Button) findViewById(R.id.btlogin);
		goforget = (TextView) findViewById(R.id.goforget);
		usnm = (EditText) findViewById(R.id.edlogusnm);
		pass = (EditText) findViewById(R.id.edlogpass);
		goforget.setPaintFlags(goforget.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		gosignup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (cd.isConnectingToInternet()) {
					Intent intent = new Intent(Login.this, Registration.class);
					startActivity(intent);
				} else {
					InternetError.showerro(Login.this);
				}
			}
		});
		goforget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cd.isConnectingToInternet()) {
					Intent intent = new Intent(Login.this, Forgetpass.class);
					startActivity(intent);

				} else {
					InternetError.showerro(Login.this);
				}

			}
		});
		btlog.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (cd.isConnectingToInternet()) {
					String userName = usnm.getText().toString();
					String password = pass.getText().toString();
					if (validate(userName, password)) {
						try {
							new HttpLogin().execute(url, userName, password);

						} catch (Exception e) {

						}
					}
				} else {
					InternetError.showerro(Login.this);
				}
			}
		});
	}

	/**
	 * Both checks always run, so both field errors can show at once; setError(null) clears an
	 * error left from an earlier attempt.
	 */
	public boolean validate(String userName, String password) {
		boolean valid = true;
		// Checks that user name and password were entered.
		if (userName.isEmpty()) {
			usnm.setError("Enter User Name");
			valid = false;
		} else {
			usnm.setError(null);
		}
		if (password.isEmpty()) {
			pass.setError("Enter Password");
			valid = false;
		} else {
			pass.setError(null);
		}
		return valid;
	}

	private class HttpLogin extends AsyncTask<String, String, String> {
		private Dialog loadingDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadingDialog = ProgressDialog.show(Login.this, "Please wait",
					"Checking...");

		}

		@Override
		protected String doInBackground(String... params) {
			// Starts empty, so an IOException or JSONException returns "", which onPostExecute
			// reports as failure.
			String result = "";

			try {
				result = HttpManager.Login(params[0], params[1], params[2]);

			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			loadingDialog.dismiss();
			String r = "";

			// The empty and "no" cases are matched on the trimmed text; other replies are parsed
			// below.
			String trimmed = result.trim();
			if (trimmed.equals("")) {
				Toast.makeText(getApplicationContext(),
						"something went wrong try again !", Toast.LENGTH_LONG).show();
			} else if (trimmed.equals("no")) {
				Toast.makeText(
						getApplicationContext(),
						"User not exits please enter valid user name & password",
						Toast.LENGTH_LONG).show();
			} else if (!trimmed.equals("no") && !trimmed.equals("")) {
				// Split on the untrimmed reply: "yes=42=Store" gives parts ["yes","42","Store"],
				// so the id is "42" and the name is "Store".
				String[] parts = result.split("=");
				r = parts[0];
				// At least three parts are needed; "yes=42" has two, so id and name stay empty and
				// the failure toast shows.
				String id = parts.length > 2 ? parts[1].trim() : "";
				String nm = parts.length > 2 ? parts[2] : "";

				if (r.equals("yes") && parts.length > 2) {
					// A blank id, as in "yes= =Store", keeps any previously stored id.
					if (!id.equals(""))
						SaveSharedPreference.setUserId(Login.this, id);
					// The stored token is reset and the typed username is saved as the mobile
					// number before the OTP step.
					SaveSharedPreference.setRtoken(Login.this, "");
					SaveSharedPreference.setMobileNo(Login.this, usnm.getText().toString());
					// OTPPage receives the mobile number and name; finish removes this screen from
					// the back stack.
					Intent intent = new Intent(Login.this, OTPPage.class);
					intent.putExtra("mno", usnm.getText().toString());
					intent.putExtra("nm", nm);
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(getApplicationContext(),
							"something went wrong try again !", Toast.LENGTH_LONG).show();
				}
			}
		}

	}

}
