/*
 * Shows a feedback form whose name, mobile and email fields are prefilled from the signed-in
 * manufacturer's profile, and posts the feedback. onCreateView reads the stored user id and, when
 * online, runs getProfile, which fetches the profile JSON in the background and copies its fields
 * into the form. The send button checks the message and runs Httpsendenq, which passes the
 * endpoint and the four field values to HttpManagerManu.sendenq. A trimmed "yes" reply clears the
 * message and shows a thank-you dialog; any other reply shows a toast. Each task shows a progress
 * dialog while it works.
 */
package my.apparel.hub.application.Manufacture;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public class FeedbackManu extends Fragment {
    View rootView;

    EditText ednm,edmno,edemail,eddesc;
    Button btsend;

    /**
     * User id read in onCreateView and sent with the profile request; getProfile reads it on a
     * background thread, so it must be set before that task starts.
     */
    String MID;

    String url="https://www.garment-market.example/Mobileapp/Manufacture/myprofile.php";
    String url_enq="https://www.garment-market.example/Mobileapp/Manufacture/feedbackemail.php";

    public FeedbackManu() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.activity_feedback_manu, container, false);

        // Must stay above the getProfile call below, because doInBackground reads MID.
        MID= SaveSharedPreferenceManu.getUserId(getActivity());

        ednm=(EditText)rootView.findViewById(R.id.edfeednm);
        edmno=(EditText)rootView.findViewById(R.id.edfeedmno);
        edemail=(EditText)rootView.findViewById(R.id.edfeedemail);
        eddesc=(EditText)rootView.findViewById(R.id.edfeedmsg);

        btsend=(Button)rootView.findViewById(R.id.btfeedsend);

        // fill profile detail
        try{
            ConnectionDetector connectionDetector=new ConnectionDetector(getActivity());
            // When offline the profile is not fetched, so the fields stay empty but the form can
            // still be filled in and sent.
            if (connectionDetector.isConnectingToInternet()){
                new getProfile().execute();
            } else{
                InternetError.showerro(getActivity());
            }
        }catch (Exception e){}

        //send feedback
        btsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String desc=eddesc.getText().toString();
                // Rejects empty text and text that starts with whitespace, and clears the field. "
                // hi" is rejected, but "hi " passes, because only the first character is checked.
                if (desc.isEmpty()||Character.isWhitespace(desc.charAt(0))){
                    Toast.makeText(getActivity(),"Please write your feedback",Toast.LENGTH_SHORT).show();
                    eddesc.setText("");
                }else {
                    try{
                        // Order matters: doInBackground maps urls[0] to the endpoint, then name,
                        // mobile, email and description to sendenq's arguments by position.
                        new Httpsendenq().execute(url_enq,ednm.getText().toString(),edmno.getText().toString(),edemail.getText().toString(),desc);
                    }catch (Exception e){}
                }
            }
        });

        return rootView;
    }
    private class Httpsendenq extends AsyncTask<String, String, String> {

        private Dialog loadingDialog;
        /**
         * Starts empty, so when sendenq throws, an empty string is returned and onPostExecute
         * shows the failure toast.
         */
        String rs="";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(getActivity(), " wait", "sending...");
        }

        protected String doInBackground(String... urls) {

            try {
                rs = HttpManagerManu.sendenq(urls[0],urls[1],urls[2],urls[3],urls[4]);

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return rs;

        }

        @Override
        protected void onPostExecute(String result) {
            loadingDialog.dismiss();
            // The dialog is dismissed first; the widgets are not touched if the fragment has been
            // detached while the request ran.
            if (getActivity() == null) {
                return;
            }
            // The reply is trimmed, so "yes\n" counts as success; the match is case-sensitive.
            if ((result.trim()).equals("yes")){
                eddesc.setText("");
                ShowMsgManu.MSG(getActivity(),"Feedback Sent","Thank you for sharing your valuable feedback");
            }else{
                Toast.makeText(getActivity(), "something went wrong try again !", Toast.LENGTH_LONG).show();
            }
        }

    }//http enquiry send

    private class getProfile extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {

            JSONParserManu jParser = new JSONParserManu();

            // If this returns null, getJSONArray in onPostExecute throws and the generic catch
            // logs it, leaving the fields empty.
            JSONObject json = jParser.getcompname(url, MID);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {

            pDialog.dismiss();
            try {
                JSONArray user = json.getJSONArray("profile");

                // Each entry in "profile" overwrites the same three fields, so with several
                // entries the last one is shown.
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);

                    // Storing each json item in variable
                    ednm.setText(c.getString("nm"));
                    edmno.setText(c.getString("mno"));
                    edemail.setText(c.getString("email"));

                }

            } catch (JSONException e) {
                System.out.print("Error************************" + e);
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
            }

        }
    }

}
