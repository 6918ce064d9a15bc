/*
 * Shows a technical-support screen whose two phone labels open the dialer, whose email label opens
 * a mail app, and whose send link opens an enquiry form. Opening the form starts getProfile, which
 * fetches the signed-in user's profile by the stored id and prefills the name, mobile and email
 * fields. Pressing submit checks the description and posts all four values through Httpsendenq.
 * The form's EditText fields are shared fields of the fragment, assigned in showsend before either
 * task is started. Both tasks report back on the UI thread through a progress dialog, a toast or a
 * message box.
 */
package my.apparel.hub.app.Manufacture;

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
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import my.apparel.hub.app.ConnectionDetector;
import my.apparel.hub.app.Database.HttpManagerManu;
import my.apparel.hub.app.Database.JSONParserManu;
import my.apparel.hub.app.Database.SaveSharedPreferenceManu;
import my.apparel.hub.app.InternetError;
import my.apparel.hub.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TechSupportManu extends Fragment {
    /**
     * Reassigned each time showsend builds a form. getProfile writes the fetched profile into them
     * and the submit handler reads them back, so they refer to the most recently opened form.
     */
    EditText ednm, edmno, edemail;
    /**
     * User id read from shared preferences when the view is created and sent with the profile
     * request.
     */
    String MID;
    /**
     * Profile endpoint queried by getProfile together with MID.
     */
    String url = "https://www.vendor.example/Mobileapp/Manufacture/myprofile.php";
    /**
     * Enquiry endpoint, passed to Httpsendenq as its first argument.
     */
    String url_enq = "https://www.vendor.example/Mobileapp/Manufacture/sendemailtechnicalhelp.php";
    View rootView;
    TextView txtmno1, txtmno2, txtsend, txtemail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        MID = SaveSharedPreferenceManu.getUserId(getActivity());
        rootView = inflater.inflate(R.layout.activity_technical_support_manu, container, false);

        txtsend = (TextView) rootView.findViewById(R.id.txtsendtechemail);
        // ORs in the underline flag so the label's existing paint flags are kept.
        txtsend.setPaintFlags(txtsend.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtemail = (TextView) rootView.findViewById(R.id.ttechemail);
        txtmno1 = (TextView) rootView.findViewById(R.id.ttmno1);
        txtmno2 = (TextView) rootView.findViewById(R.id.ttmno2);

        txtsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showsend();
            }
        });

        txtmno1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only fills the dialer with the label's text; the user still places
                // the call, so no call permission is involved.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + txtmno1.getText().toString()));
                startActivity(intent);
            }
        });

        txtmno2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + txtmno2.getText().toString()));
                startActivity(intent);
            }
        });

        txtemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The subject is prefilled and the body left empty. If no app handles mailto, the
                // ActivityNotFoundException is swallowed and the tap does nothing.
                try {
                    Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + txtemail.getText().toString()));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Technical Enquiry");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    TechSupportManu.this.startActivity(emailIntent);
                } catch (ActivityNotFoundException e) {

                }
            }
        });

        return rootView;

    }

    /**
     * Builds the enquiry form from the recruitment layout, with its upload button and label
     * hidden. The profile fetch starts before the dialog is shown, and its result arrives later on
     * the UI thread. That result overwrites the three contact fields, replacing anything typed
     * there first.
     */
    public void showsend() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.recruitmentform, null);
        dialogBuilder.setView(dialogView);

        // These three must be assigned before getProfile is started below, because its
        // onPostExecute writes into them.
        ednm = (EditText) dialogView.findViewById(R.id.edrecrunm);
        edmno = (EditText) dialogView.findViewById(R.id.edrecrumno);
        edemail = (EditText) dialogView.findViewById(R.id.edrecruemail);
        final EditText eddesc = (EditText) dialogView.findViewById(R.id.edrecrudesc);
        TextView tt = (TextView) dialogView.findViewById(R.id.textView82);
        Button bt = (Button) dialogView.findViewById(R.id.btrecrutupfile);
        bt.setVisibility(View.GONE);
        tt.setVisibility(View.GONE);

        dialogBuilder.setTitle("Submit Enquiry Details");

        // Any exception from the connectivity check or the task start is swallowed, leaving the
        // form empty but usable.
        try {
            if (new ConnectionDetector(getActivity()).isConnectingToInternet())
                new getProfile().execute();
            else
                InternetError.showerro(getActivity());
        } catch (Exception e) {
        }

        dialogBuilder.setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                String str = eddesc.getText().toString();
                // Rejects an empty description or one starting with whitespace: "" and " help"
                // show the toast, while "help " passes. AlertDialog buttons dismiss the dialog
                // after the click, so the form closes either way.
                if (str.isEmpty() || Character.isWhitespace(str.charAt(0))) {

                    Toast.makeText(getActivity(), "Please write your feedback", Toast.LENGTH_SHORT).show();
                    eddesc.setText("");
                } else {
                    try {
                        if (new ConnectionDetector(getActivity()).isConnectingToInternet())
                            new Httpsendenq().execute(url_enq, ednm.getText().toString(), edmno.getText().toString(), edemail.getText().toString(), str);
                        else
                            InternetError.showerro(getActivity());
                    } catch (Exception e) {
                    }
                }

            }
        });
        dialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        AlertDialog b = dialogBuilder.create();
        b.show();

    }

    /**
     * Posts the enquiry off the UI thread and reports success only when the server replies "yes".
     */
    private class Httpsendenq extends AsyncTask<String, String, String> {
        private Dialog loadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(getActivity(), " wait", "sending...");

        }

        @Override
        protected String doInBackground(String... urls) {
            // Stays "" if sendenq throws an IOException or JSONException, which onPostExecute
            // treats as failure.
            String result = "";
            try {
                result = HttpManagerManu.sendenq(urls[0], urls[1], urls[2], urls[3], urls[4]);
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
            // Trimming lets a reply such as "yes\n" count as success. Any other text, including
            // "", shows the error toast.
            if (result.trim().equals("yes")) {
                String msg = "Your enquiry details submitted successfully. <br/> Our team will  reply you within 24/7. <br/>  <br/> Thank you";
                // Html.fromHtml turns the <br/> tags into line breaks and toString drops the
                // markup, so the message box receives plain text.
                ShowMsgManu.MSG(getActivity(), "Message", Html.fromHtml(msg).toString());

            } else {
                Toast.makeText(getActivity(), "something went wrong try again !", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches the profile for MID from url and copies name, mobile and email into the open form.
     */
    private class getProfile extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            // The user can cancel the spinner, but the task keeps running and still fills the
            // fields.
            pDialog.setCancelable(true);
            pDialog.show();

        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParserManu jParser = new JSONParserManu();
            JSONObject json = jParser.getcompname(url, MID);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            try {
                // Getting JSON Array
                JSONArray user = json.getJSONArray("profile");

                // Each element writes the same three fields, so with several entries the last one
                // wins. An empty array leaves the fields as they were.
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    ednm.setText(c.getString("nm"));
                    edmno.setText(c.getString("mno"));
                    edemail.setText(c.getString("email"));
                }
            } catch (JSONException e) {
                // A missing "profile", "nm", "mno" or "email" key lands here and is only printed.
                System.out.print("Error************************" + e);
            } catch (Exception e) {
                // If json is null, the resulting NullPointerException is caught here, and the form
                // stays unfilled.
                System.out.print("Error****************ring***********************" + e);
            }
        }
    }
}
