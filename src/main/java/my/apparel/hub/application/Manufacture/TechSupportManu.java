/*
 * Shows a technical-support screen whose email address and two phone numbers open the mail app or
 * the dialer, and whose underlined send label opens an enquiry dialog. Opening that dialog starts
 * getProfile, which fetches the signed-in user's profile by the id read in onCreateView and fills
 * the name, mobile and email fields. Submitting with a valid description dismisses the dialog and
 * runs Httpsendenq, which posts the five form values to the enquiry endpoint and shows a success
 * message only when the reply trims to "yes". The dialog's contact fields are kept on the fragment
 * so getProfile's callback can write into them.
 */
package my.apparel.hub.application.Manufacture;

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

import my.apparel.hub.application.ConnectionDetector;
import my.apparel.hub.application.Database.HttpManagerManu;
import my.apparel.hub.application.Database.JSONParserManu;
import my.apparel.hub.application.Database.SaveSharedPreferenceManu;
import my.apparel.hub.application.InternetError;
import my.apparel.hub.application.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TechSupportManu extends Fragment {
    TextView txtsend,txtemail,txtmno1,txtmno2;
    /**
     * User id read from shared preferences on each onCreateView call; getProfile sends it with the
     * profile request.
     */
    String MID;
    View rootView;
    /**
     * Assigned anew by every showsend call, so getProfile writes the fetched profile into the
     * fields of the dialog opened most recently, and the submit handler reads them back.
     */
    EditText ednm,edmno,edemail;
    /**
     * Profile endpoint that getProfile queries together with MID.
     */
    String url="https://www.garmentportal.example/Mobileapp/Manufacture/myprofile.php";
    /**
     * Enquiry endpoint, passed to Httpsendenq as its first argument.
     */
    String url_enq="https://www.garmentportal.example/Mobileapp/Manufacture/sendemailtechnicalhelp.php";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        MID= SaveSharedPreferenceManu.getUserId(getActivity());
        rootView = inflater.inflate(
                R.layout.activity_technical_support_manu, container, false);
        txtsend=(TextView)rootView.findViewById(R.id.txtsendtechemail);
        // OR-ing in the underline flag keeps the label's existing paint flags and adds only the
        // underline, so the send label reads as a link.
        txtsend.setPaintFlags(txtsend.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
        txtemail=(TextView)rootView.findViewById(R.id.ttechemail);
        txtmno1=(TextView)rootView.findViewById(R.id.ttmno1);
        txtmno2=(TextView)rootView.findViewById(R.id.ttmno2);


        txtsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showsend();
            }
        });
        txtmno1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call; the number is whatever text the label currently shows.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + txtmno1.getText().toString()));
                startActivity(callIntent);
            }
        });
        txtmno2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + txtmno2.getText().toString()));
                startActivity(callIntent);
            }
        });
        txtemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no app can handle the mailto intent, the ActivityNotFoundException is
                // swallowed and the tap does nothing.
                try {
                    // A mailto URI with ACTION_VIEW lets any installed mail app take the tap,
                    // addressed to the text of the email label.
                    Intent email = new Intent(Intent.ACTION_VIEW,Uri.parse("mailto:" + txtemail.getText().toString()));

                    // Set the subject
                    email.putExtra(Intent.EXTRA_SUBJECT, "Technical Enquiry");

                    // Set the optional text message
                    email.putExtra(Intent.EXTRA_TEXT, "");

                    // Open the mail app
                    startActivity(email);

                } catch(ActivityNotFoundException e) {

                }
            }
        });


        return rootView;

    }


    /**
     * Builds the enquiry dialog from the recruitment form layout, with its upload button and label
     * hidden, and starts a profile fetch to prefill the contact fields. The dialog stays open
     * until a usable description is entered.
     */
    public void showsend() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.recruitmentform, null);
        dialogBuilder.setView(dialogView);
        ednm=(EditText)dialogView.findViewById(R.id.edrecrunm);
        edmno=(EditText)dialogView.findViewById(R.id.edrecrumno);
        edemail=(EditText)dialogView.findViewById(R.id.edrecruemail);
        final EditText eddesc=(EditText)dialogView.findViewById(R.id.edrecrudesc);
        TextView tt =(TextView)dialogView.findViewById(R.id.textView82);
        Button bt =(Button)dialogView.findViewById(R.id.btrecrutupfile);
        bt.setVisibility(View.GONE);
        tt.setVisibility(View.GONE);
        dialogBuilder.setTitle("Submit Enquiry Details");
        // The prefill runs only when ConnectionDetector reports a connection; otherwise the error
        // dialog appears and the fields stay empty for the user to type. Any exception here is
        // ignored so the form still opens.
        try{
            ConnectionDetector cd = new ConnectionDetector(getActivity());
            if (cd.isConnectingToInternet()) {
                new getProfile().execute();
            } else {
                InternetError.showerro(getActivity());
            }
        }catch (Exception ee){}
        final DialogInterface.OnClickListener submitListener = new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int whichButton) {
                String strdesc=eddesc.getText().toString();
                // The description must be non-empty and must not start with whitespace: "Help"
                // passes, while "" or " Help" shows the toast and clears the box. Name, mobile and
                // email are sent unchecked.
                if(!strdesc.isEmpty() && !Character.isWhitespace(strdesc.charAt(0))) {
                    // The form closes as soon as the description is accepted, even if the
                    // connection check below then fails and nothing is sent.
                    dialog.dismiss();
                    try{
                        ConnectionDetector cd = new ConnectionDetector(getActivity());
                        if (cd.isConnectingToInternet()) {
                            // Argument order must match Httpsendenq.doInBackground: url, name,
                            // mobile, email, description.
                            new Httpsendenq().execute(url_enq,ednm.getText().toString(),edmno.getText().toString(),edemail.getText().toString(),strdesc);
                        } else {
                            InternetError.showerro(getActivity());
                        }
                    }catch(Exception ee){}
                    }else{
                    Toast.makeText(getActivity(), "Please write your feedback", Toast.LENGTH_SHORT).show();
                    eddesc.setText("");
                }
            }
        };
        // A null listener here only creates the button; its real handler is attached after show(),
        // because a listener set on the builder would close the dialog even when the description
        // is rejected.
        dialogBuilder.setPositiveButton("SUBMIT", null);
        dialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();

            }
        });
        final AlertDialog b = dialogBuilder.create();
        b.show();
        // getButton only returns the button once the dialog has been shown, so this must follow
        // b.show(). Clicks are routed to submitListener, which dismisses the dialog itself on
        // valid input.
        b.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitListener.onClick(b, DialogInterface.BUTTON_POSITIVE);
            }
        });
    }
    /**
     * Posts the enquiry off the main thread behind a progress dialog, then reports success or
     * failure on the main thread.
     */
    private class Httpsendenq extends AsyncTask<String, String, String> {
        private Dialog loadingDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(getActivity(), " wait", "sending...");
        }
        @Override
        protected String doInBackground(String... args) {
            // Starts as empty text, so an IOException or JSONException leads to the failure toast
            // rather than the success message.
            String result ="";
            try {
                result = HttpManagerManu.sendenq(args[0],args[1],args[2],args[3],args[4]);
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
            // Only a reply that trims to exactly "yes" counts as success: " yes\n" passes, while
            // "Yes" or "" shows the failure toast.
            if(response.trim().equals("yes")){
                // Html.fromHtml turns the <br/> tags into line breaks, and toString hands that
                // plain text to ShowMsgManu.MSG.
                ShowMsgManu.MSG(getActivity(),"Message", Html.fromHtml("Your enquiry details submitted successfully. <br/> Our team will  reply you within 24/7. <br/>  <br/> Thank you").toString());
            }else{
                Toast.makeText(getActivity(), "something went wrong try again !", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Fetches the profile for MID and copies it into the enquiry form; it must run after showsend
     * has assigned ednm, edmno and edemail, which is why showsend starts it only after those
     * lookups.
     */
    private class getProfile extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            // The spinner can be dismissed by the user, but nothing cancels the task, so the
            // fields may still be filled afterwards.
            pDialog.setCancelable(true);
            pDialog.show();
        }
        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParserManu jParser = new JSONParserManu();
            // getting the profile JSON from URL
            JSONObject json = jParser.getcompname(url,MID);
            return json;
        }

        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            // Expects a "profile" array whose entries hold nm, mno and email. Each entry
            // overwrites the fields, so with several entries the last one wins and with none the
            // fields keep their text. A null json or a missing key is caught and only printed.
            try {
                // Getting array of profile entries
                JSONArray user = json.getJSONArray("profile");
                // fill the form fields from each entry
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    ednm.setText(c.getString("nm"));
                    edmno.setText(c.getString("mno"));
                    edemail.setText(c.getString("email"));
                }
            } catch ( JSONException e ) {
                System.out.print("Error************************"+e);
            } catch (Exception e) {
                System.out.print("Error****************ring***********************"+e);
            }
        }
    }
}
