/*
 * A fragment that shows a feedback form, fills its name, mobile and email fields from the user's
 * profile on the server, and posts the feedback message. When the view is created it reads the
 * stored user id and binds the fields. If a connection is present it starts getProfile, which
 * copies nm, mno and email from each entry of the reply's "profile" array into the fields. The
 * send button checks the message and runs Httpsendenq with the endpoint and the four field values.
 * A trimmed "yes" reply clears the message and shows a thank-you dialog; any other reply shows a
 * toast.
 */
package my.apparel.hub.app.Manufacture;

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

import my.apparel.hub.app.ConnectionDetector;
import my.apparel.hub.app.Database.HttpManagerManu;
import my.apparel.hub.app.Database.JSONParserManu;
import my.apparel.hub.app.Database.SaveSharedPreferenceManu;
import my.apparel.hub.app.InternetError;
import my.apparel.hub.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackManu extends Fragment{

    View rootView;
    EditText ednm, edmno,edemail,eddesc;
    Button btsend;
    String url_enq = "https://www.textiletrade.example/Mobileapp/Manufacture/feedbackemail.php",MID;
    String url = "https://www.textiletrade.example/Mobileapp/Manufacture/myprofile.php";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_feedback_manu, container, false);
        // MID has to be set before getProfile starts, because its background step sends it with
        // url.
        MID= SaveSharedPreferenceManu.getUserId(getActivity());

        ednm=(EditText) rootView.findViewById(R.id.edfeednm);
        edmno=(EditText) rootView.findViewById(R.id.edfeedmno);
        edemail=(EditText) rootView.findViewById(R.id.edfeedemail);
        eddesc=(EditText) rootView.findViewById(R.id.edfeedmsg);
        btsend=(Button) rootView.findViewById(R.id.btfeedsend);
        try {
            ConnectionDetector cd = new ConnectionDetector(getActivity());
            boolean isInternetPresent = cd.isConnectingToInternet();
            // Without a connection the fields stay empty, but the user can still type them in and
            // send.
            if (isInternetPresent) {
                new getProfile().execute();
            } else {
                InternetError.showerro(getActivity());
            }
        }catch(Exception e){}

        btsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg=eddesc.getText().toString();
                // Only the first character is checked, so a message such as "hello " is accepted
                // while " hello" is rejected and cleared.
                if(msg.isEmpty()||Character.isWhitespace(msg.charAt(0)))
                {
                    Toast.makeText(getActivity(),"Please write your feedback",Toast.LENGTH_SHORT).show();
                    eddesc.setText("");
                }
                else {
                    try {

                        // The order matters: doInBackground passes args[0] to args[4] to sendenq
                        // as endpoint, name, mobile, email and message.
                        new Httpsendenq().execute(url_enq, ednm.getText().toString(), edmno.getText().toString(),
                                edemail.getText().toString(), msg);

                    } catch (Exception e) {
                    }
                }
            }
        });
        return  rootView;
    }
    private class Httpsendenq extends AsyncTask<String,String,String> {
        private Dialog loadingDialog;
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(getActivity()," wait","sending...");
        }
        @Override
        protected String doInBackground(String... args) {
            // If either exception is caught the result stays empty, and onPostExecute then shows
            // the failure toast.
            String result = "";
            try {
                result=  HttpManagerManu.sendenq(args[0],args[1],args[2],args[3],args[4]);
            }
            catch (IOException ex){
                ex.printStackTrace();}
            catch (JSONException e){
                e.printStackTrace();}
            return result;
        }
        protected void onPostExecute(String result) {
            // The dialog is dismissed before the attachment check so that it closes even when the
            // fragment has been detached.
            loadingDialog.dismiss();
            // getActivity returns null once the fragment is detached, and returning here keeps
            // that null away from the dialog and toast calls.
            if (getActivity() == null) {
                return;
            }
            // Trimming lets a reply with surrounding whitespace, such as "yes\n", still count as
            // success.
            if(result.trim().equals("yes"))
            {

                eddesc.setText("");
                ShowMsgManu.MSG(getActivity(),"FeedbackManu Sent","Thank you for sharing your valuable feedback");
            }
            else{
                Toast.makeText(getActivity(),"something went wrong try again !",Toast.LENGTH_LONG).show();
            }

        }
    }
    private class getProfile extends AsyncTask<String, String, JSONObject> {

        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            // The dialog can't be cancelled, so the form stays covered until the profile request
            // returns.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {

            JSONParserManu jParser = new JSONParserManu();
            // The reply object from JSONParserManu is passed as is to onPostExecute on the main
            // thread.
            JSONObject json = jParser.getcompname(url,MID);
            return json;
        }
        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();

            try {
                // A null reply throws NullPointerException and a missing "profile" key throws
                // JSONException; both are caught and leave the fields unchanged. Each entry
                // overwrites the fields, so with several entries the last one is shown.
                JSONArray user = json.getJSONArray("profile");
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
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
