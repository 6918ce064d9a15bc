// Retailer's technical support page: dial or mail support, or send an enquiry pre-filled from the profile.
package my.apparel.hub.application;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import my.apparel.hub.application.Database.HttpManager;
import my.apparel.hub.application.Database.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * showsend assigns ednm, edmno and edemail, and getProfile writes into them when its reply
 * arrives, so the profile request must start only after showsend has assigned them.
 */
public class TechSupport extends AppCompatActivity {
    TextView txtsend, txtemail, txtmno1, txtmno2;
    EditText ednm, edmno, edemail;
    /**
     * The stored user id, read in onCreate, is the key for the profile request.
     */
    String UID;
    String url = "https://www.retail-portal.example/Mobileapp/Retailter/myprofile.php";
    String url_enq = "https://www.retail-portal.example/Mobileapp/Retailter/sendemailtechnicalhelp.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technical_support);
        setTitle("Technical Supports");
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
        UID = SaveSharedPreference.getUserId(TechSupport.this);
        txtsend = (TextView) findViewById(R.id.txtsendtechemail);
        // OR-ing in the underline flag keeps the view's other paint flags.
        txtsend.setPaintFlags(txtsend.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtemail = (TextView) findViewById(R.id.ttechemail);
        txtmno1 = (TextView) findViewById(R.id.ttmno1);
        txtmno2 = (TextView) findViewById(R.id.ttmno2);
        txtsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showsend();
            }
        });
        // One listener serves both numbers and dials whatever text the tapped view shows;
        // ACTION_DIAL only opens the dialer with the number filled in.
        View.OnClickListener dial = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + ((TextView) v).getText().toString()));
                startActivity(callIntent);
            }
        };
        txtmno1.setOnClickListener(dial);
        txtmno2.setOnClickListener(dial);
        txtemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If no app handles mailto, the catch makes the tap do nothing.
                    Intent email = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + txtemail.getText().toString()));
                    email.putExtra(Intent.EXTRA_SUBJECT, "Technical Enquiry");
                    startActivity(email);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    // The enquiry dialog (recruitment form without its upload part); the profile fills name, mobile and e-mail.
    public void showsend() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(TechSupport.this);
        // Inflated with no root because the dialog supplies the parent.
        View dialogView = getLayoutInflater().inflate(R.layout.recruitmentform, null);
        dialogBuilder.setView(dialogView);
        ednm = (EditText) dialogView.findViewById(R.id.edrecrunm);
        edmno = (EditText) dialogView.findViewById(R.id.edrecrumno);
        edemail = (EditText) dialogView.findViewById(R.id.edrecruemail);
        final EditText eddesc = (EditText) dialogView.findViewById(R.id.edrecrudesc);
        // The form's upload button and the view textView82 are hidden, so only the text fields
        // remain.
        dialogView.findViewById(R.id.btrecrutupfile).setVisibility(View.GONE);
        dialogView.findViewById(R.id.textView82).setVisibility(View.GONE);
        dialogBuilder.setTitle("Submit Enquiry Details");
        // Without a connection the fields stay empty for the user to type in; submitting checks
        // the connection again.
        if (new ConnectionDetector(TechSupport.this).isConnectingToInternet()) {
            new getProfile().execute();
        } else {
            InternetError.showerro(TechSupport.this);
        }
        final DialogInterface.OnClickListener submitListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String strdesc = eddesc.getText().toString();
                // The description must be non-empty and must not start with whitespace, so " help"
                // is rejected and "help " passes; name, mobile and e-mail are not checked.
                if (!strdesc.isEmpty() && !Character.isWhitespace(strdesc.charAt(0))) {
                    dialog.dismiss();
                    if (new ConnectionDetector(TechSupport.this).isConnectingToInternet()) {
                        // The five arguments arrive in Httpsendenq as args[0] to args[4] in this
                        // order: url, name, mobile, e-mail, description.
                        new Httpsendenq().execute(url_enq, ednm.getText().toString(), edmno.getText().toString(), edemail.getText().toString(), strdesc);
                    } else {
                        InternetError.showerro(TechSupport.this);
                    }
                } else {
                    Toast.makeText(TechSupport.this, "Please write your query", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // A listener given to the builder would close the dialog after every click. Passing null
        // here and setting the button's own listener after show() keeps the dialog open when
        // validation fails; getButton works only after show().
        dialogBuilder.setPositiveButton("SUBMIT", null);
        dialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        final AlertDialog b = dialogBuilder.create();
        b.show();
        b.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the same submit logic with this dialog, which dismisses it only on valid
                // input.
                submitListener.onClick(b, DialogInterface.BUTTON_POSITIVE);
            }
        });
    }

    private class Httpsendenq extends AsyncTask<String, String, String> {
        private Dialog loadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(TechSupport.this, " wait", "sending...");
        }

        @Override
        protected String doInBackground(String... args) {
            // Starting empty means an IOException or JSONException reaches onPostExecute as "",
            // which shows the failure toast.
            String result = "";
            try {
                result = HttpManager.sendenq(args[0], args[1], args[2], args[3], args[4]);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String response) {
            loadingDialog.dismiss();
            // Only a reply of "yes", ignoring surrounding whitespace, counts as success.
            if (response.trim().equals("yes")) {
                // Html.fromHtml turns each <br/> into a line break; toString hands the dialog
                // plain text.
                ShowMsg.MSG(TechSupport.this, "Message", Html.fromHtml("Your enquiry details submitted successfully. <br/> Our team will  reply you within 24/7. <br/>  <br/> Thank you").toString());
            } else {
                Toast.makeText(TechSupport.this, "something went wrong try again !", Toast.LENGTH_LONG).show();
            }
        }
    }

    private class getProfile extends AsyncTask<String, String, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... args) {
            // The same profile request as the retailer profile screen, keyed by the logged-in
            // user's id.
            return new JSONParser().getcompname(url, UID, "");
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            try {
                JSONArray user = json.getJSONArray("profile");
                // The last row wins; on any error the fields stay as they are and the user can
                // type.
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    ednm.setText(c.getString("nm"));
                    edmno.setText(c.getString("mno"));
                    edemail.setText(c.getString("email"));
                }
            } catch (Exception e) {
                // A failure here is only printed, with no toast, since the user can still fill the
                // form by hand.
                System.out.print("Error************************" + e);
            }
        }
    }
}
