/*
 * Collects a franchise listing for the signed-in manufacturer and posts it, charging a fee through
 * stored cash, a payment gateway, or both when the account already has franchises. onCreate starts
 * three loads when online: the cash balance, the franchise charge and the company profile, whose
 * fcount value decides whether submit posts at once or first shows charge dialogs. Categories,
 * locations and brands live in three shared lists that the pop-up adapters edit and the grid
 * adapters display and delete from; submit joins each list with commas. An optional PDF is
 * uploaded beforehand and its file name goes with the listing. HttpDistship does the final post,
 * either straight from submit or after a successful gateway result, and on success finishes the
 * screen with the result extra "load".
 */
package my.apparel.hub.application.Manufacture;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import my.apparel.hub.application.ConnectionDetector;
import my.apparel.hub.application.Database.HttpManagerManu;
import my.apparel.hub.application.Database.JSONParserManu;
import my.apparel.hub.application.Database.SaveSharedPreferenceManu;
import my.apparel.hub.application.ExpandableHeightGridView;
import my.apparel.hub.application.InternetError;
import my.apparel.hub.application.MarshMallowPermission;
import my.apparel.hub.application.R;
import my.apparel.hub.application.utility.ServiceUtility;
import my.apparel.hub.application.utility.WebViewActivityManu;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadStatusDelegate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity behind the franchise form; its caller always gets RESULT_OK with an extra named
 * "result" holding isload, either from onBackPressed or from a successful HttpDistship.
 */
public class AddFranchiseManu extends AppCompatActivity {

    Button btcat,btsubmit,btbrowes;
    EditText edcmpnm,edcmpemail,edcmpadrs,edcmpmno,edcmpcontpnm,edcmpcntmno,edprofit,edturn,eddesc,edweb;
    /**
     * Category names ticked in the category pop-up; catAdapter, showcatadapter and the select-all
     * box all edit this same list, and submit joins it with commas.
     */
    ArrayList<String> selectcat;
    /**
     * Brand names typed by the user, kept in entry order; the add button does not check for
     * repeats, so the same text can appear twice.
     */
    ArrayList<String> brandlist;
    /**
     * State names ticked in the location pop-up; locadapter adds a name only when it is absent, so
     * each state appears at most once.
     */
    ArrayList<String> selectloc;
    /**
     * Created by getcat each time categories arrive and null before the first load; the select-all
     * box notifies it so rows redraw.
     */
    catAdapter catadp;
    /**
     * Rows shown in the category pop-up, one per category except the one named "All".
     */
    ArrayList<setgetproductManu> catresult;
    /**
     * Every category name except "All", used by select-all; null until getcat's first response,
     * and set to an empty list when that response can't be handled.
     */
    ArrayList<String> allcatslist;
    ExpandableHeightGridView catgried;
    ExpandableHeightGridView brandgried;

    /**
     * Rebuilt by bindshow whenever the selection changes, always over the shared selectcat list.
     */
    showcatadapter showcatadp;
    String url_cat="https://www.tradeportal.example/Mobileapp/Manufacture/getcategory.php";
    RecyclerView listsp;
    ExpandableHeightGridView locgried;
    String url_state="https://www.tradeportal.example/Mobileapp/Manufacture/getstate.php";
    EditText edinvestcost;
    /**
     * RecyclerView inside the location dialog, replaced each time showloc opens; getstate sets its
     * adapter when the state list arrives.
     */
    RecyclerView listloc;
    /**
     * Filter target for the location search box; null until the first getstate response, which is
     * why the filter call is wrapped in a try.
     */
    locadapter locadap;
    String url_cmp="https://www.tradeportal.example/Mobileapp/Manufacture/getcompanydetails.php";

    /**
     * Select-all box of the most recently opened pop-up; showloc hides it and catAdapter's
     * constructor sets its tick, so it must be assigned before getcat finishes.
     */
    CheckBox ck;
    Button btsploc,btaddbrand;
    EditText edbrand;
    String url_pointhistory="https://www.tradeportal.example/Mobileapp/Manufacture/addpointhistory.php";

    //Share Preference
    String MID="";
    /**
     * Shows the name of the PDF once its upload completes.
     */
    TextView tfilenm;
    /**
     * Base name of the uploaded PDF; empty until an upload completes and sent as-is with the
     * listing, so the listing can be posted without a file.
     */
    String filenm="";

    /**
     * Franchise count from the company profile (fcount); 0 posts the listing without any charge
     * dialog, and any positive value routes submit through the charge dialogs. It stays 0 when the
     * profile never loads.
     */
    int count=0;
    String url_file="https://www.tradeportal.example/Mobileapp/Manufacture/uploaddoc.php";

    String url="https://www.tradeportal.example/Mobileapp/Manufacture/addFranchise.php";
    String url_chr="https://www.tradeportal.example/Mobileapp/Manufacture/getdistfranchCharges.php";

    String url_point="https://www.tradeportal.example/Mobileapp/Manufacture/getpoint.php";
    /**
     * Balance and charge labels filled by loadpoint and loadcharges.
     */
    TextView txtpoint,txtcharge;

    /**
     * "no" until the server accepts the listing, then "load"; the caller reads it from the result
     * extra.
     */
    String isload="no";

    /**
     * When ticked, the cash balance is applied against the charge; getcompany hides it when the
     * count is 0.
     */
    CheckBox ckpoint;

    /**
     * Upper bounds of the investment, profit and turnover ranges; each is joined to its lower
     * bound with "-" before posting.
     */
    EditText edinvto,edproto,edturto;
    /**
     * Cash balance parsed from the getpoint response; stays 0.0 when that response is not a
     * number.
     */
    double ttpoints;
    /**
     * Cash left after the charge is applied: the difference when the balance covers the charge,
     * "0" when it does not. addhistory also sends it as the amt parameter.
     */
    String remainpoints;

    /**
     * Order number drawn by gopay for each gateway attempt and passed as order_id.
     */
    Integer randomNum;
    String ordnop;
    //Payment
    String merchantId="YOUR_MERCHANT_ID";
    String accessCode="YOUR_ACCESS_CODE";
    String currency="INR";
    String redirectUrl="https://www.tradeportal.example/Mobileapp/pay/ccavResponseHandler.php";
    String cancelUrl="https://www.tradeportal.example/Mobileapp/pay/cancel.php";
    String rsaKeyUrl="https://www.tradeportal.example/Mobileapp/pay/GetRSA.php";
    /**
     * Amount sent to the gateway and to the transaction history; submit resets it to charges, and
     * the cash branch may replace it with a difference.
     */
    String amount="";
    /**
     * Value of "franch" from the charges response; it stays empty when that request fails, and
     * submit then shows "Reload Activity" instead of a dialog.
     */
    String charges="";

    /**
     * Binds the form views and wires the buttons. When online it starts the cash, charge and
     * profile loads; offline it shows the error screen, leaving count at 0 so submit posts
     * directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Add Franchise");
        setContentView(R.layout.activity_add_distship_manu);

        btcat = (Button) findViewById(R.id.btspcat);
        selectcat = new ArrayList<String>();
        brandlist = new ArrayList<String>();
        selectloc=new ArrayList<String>();
        tfilenm=(TextView)findViewById(R.id.ttfnmm);

        catgried= (ExpandableHeightGridView) findViewById(R.id.showcatgried);
        catgried.setExpanded(true);

        brandgried= (ExpandableHeightGridView) findViewById(R.id.showbrandgried);
        brandgried.setExpanded(true);

        locgried= (ExpandableHeightGridView) findViewById(R.id.showlocgried);
        locgried.setExpanded(true);
        btsploc=(Button)findViewById(R.id.btsploc);

        edbrand=(EditText)findViewById(R.id.edbrnamedist);
        btaddbrand=(Button)findViewById(R.id.btdistaddbrand);

        btbrowes=(Button)findViewById(R.id.btbrows);

        //Share preference
        MID= SaveSharedPreferenceManu.getUserId(this);

        edcmpnm=(EditText)findViewById(R.id.edshipcmpnm);
        edcmpemail=(EditText)findViewById(R.id.edshipemail);

        edcmpadrs=(EditText)findViewById(R.id.edshipcmpadrs);
        edcmpmno=(EditText)findViewById(R.id.edshipcmpno);

        edcmpcontpnm=(EditText)findViewById(R.id.edshipcontactpn);
        edcmpcntmno=(EditText)findViewById(R.id.edshipcontactno);

        edprofit=(EditText)findViewById(R.id.edshipanuprofit);
        edturn=(EditText)findViewById(R.id.edshipanuturn);

        ckpoint=(CheckBox)findViewById(R.id.ckadddist);

        btsubmit=(Button)findViewById(R.id.btdistsubmit);

        edinvestcost=(EditText)findViewById(R.id.edshipivestamt);
        eddesc=(EditText)findViewById(R.id.edshipdesc);
        edweb=(EditText)findViewById(R.id.edshipwebsite);
        txtpoint=(TextView)findViewById(R.id.txtddttpoints);
        txtcharge=(TextView)findViewById(R.id.txtfradistchr);

        edinvto=(EditText)findViewById(R.id.edshipivestamtto);
        edproto=(EditText)findViewById(R.id.edshipanuprofitto);
        edturto=(EditText)findViewById(R.id.edshipanuturnto);

        btbrowes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDocument();
            }
        });

        btcat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showcat();
            }
        });

        btsploc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showloc();
            }
        });

        btaddbrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects empty input and input starting with whitespace, so " Cotton" is refused
                // while "Cotton " is kept with its trailing space.
                String b=edbrand.getText().toString();
                if (b.isEmpty() || Character.isWhitespace(b.charAt(0))) {
                    Toast.makeText(AddFranchiseManu.this, "Enter brand name", Toast.LENGTH_SHORT).show();
                    edbrand.setText("");
                }else{
                    brandlist.add(b);
                    edbrand.setText("");
                    // Rebuilds the brand grid so the new entry shows at once.
                    brandshow();
                }
            }
        });
        // Any exception from the connectivity check or the loads is swallowed, leaving the form
        // usable with empty balance and charge.
        try {
            ConnectionDetector cd = new ConnectionDetector(AddFranchiseManu.this);
            if (cd.isConnectingToInternet()) {
                loadpoint();
                loadcharges();
                new getcompany().execute();
            } else {
                InternetError.showerro(AddFranchiseManu.this);
            }
        }catch (Exception e){}

        btsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting amount from charges on each tap keeps a deduction from an earlier
                // dialog from carrying into this attempt.
                amount=charges;
                String cat="";
                String brand="";
                String loc="";
                // Joins the selections with commas and no trailing comma, e.g. ["Shirts","Jeans"]
                // becomes "Shirts,Jeans"; an empty list gives "", which valid rejects.
                for(int i=0;i<selectcat.size();i++){
                    if(i==selectcat.size()-1){
                        cat +=selectcat.get(i);
                    }else{
                        cat +=selectcat.get(i)+",";
                    }
                }
                for(int i=0;i<selectloc.size();i++){
                    if(i==selectloc.size()-1){
                        loc +=selectloc.get(i);
                    }else{
                        loc +=selectloc.get(i)+",";
                    }
                }

                for(int i=0;i<brandlist.size();i++){
                    if(i==brandlist.size()-1){
                        brand +=brandlist.get(i);
                    }else{
                        brand +=brandlist.get(i)+",";
                    }
                }

                // Date as four-digit year, month and day separated by slashes, formatted in the
                // device's default locale.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
                final String date=simpleDateFormat.format(new Date());

                final String cost=edinvestcost.getText().toString();
                final String costto=edinvto.getText().toString();

                final String profit=edprofit.getText().toString();
                final String turn=edturn.getText().toString();

                final String desc=eddesc.getText().toString();
                final String cmpweb=edweb.getText().toString();
                // valid shows its own toasts and field errors; nothing is sent unless it returns
                // true.
                if(valid(cat,brand,loc,cmpweb,desc,cost,costto)){
                    try {
                        // No franchises yet (count 0, or the profile never loaded): the listing is
                        // posted straight away with no charge dialog.
                        if(count<=0){
                            ConnectionDetector cd = new ConnectionDetector(AddFranchiseManu.this);
                            if (cd.isConnectingToInternet()) {
                                // The twelve arguments are read by position in doInBackground, so
                                // their order must match addship's parameters; ranges go as
                                // "from-to", e.g. "500-900".
                                new HttpDistship().execute(url, MID, cat, brand, loc, cost+"-"+costto,desc, cmpweb, filenm,date,
                                        profit+"-"+edproto.getText().toString(),
                                        turn+"-"+edturto.getText().toString());
                            } else {
                                InternetError.showerro(AddFranchiseManu.this);
                            }
                        }else {
                            try {
                                // An empty amount means the charges request never succeeded.
                                if(!amount.isEmpty()){
                                    // A non-numeric charge throws here and is caught below, which
                                    // only prints the stack trace.
                                    double amt = Double.parseDouble(amount);
                                    if (ckpoint.isChecked()) {
                                        // Balance covers the charge: e.g. ttpoints 1500 and amt
                                        // 1000 give amount and remainpoints "500.0", and Proceed
                                        // posts the listing with no gateway step.
                                        if (ttpoints >= amt) {
                                            amount = String.valueOf(ttpoints - amt);
                                            remainpoints = amount;
                                            AlertDialog.Builder builder1 = new AlertDialog.Builder(AddFranchiseManu.this);
                                            builder1.setTitle("Total Available Cash : " + ttpoints);
                                            builder1.setMessage("Charges Rs." + amt + "\n\nRemaining Cash :" + remainpoints);
                                            builder1.setCancelable(false);

                                            // The positive slot is labelled Cancel and the
                                            // negative slot Proceed; the flow depends only on
                                            // which handler runs.
                                            builder1.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });

                                            // The joined strings are reassigned in the loops
                                            // above, so final copies are needed for the anonymous
                                            // listener.
                                            final String finalCat = cat;
                                            final String finalBrand = brand;
                                            final String finalLoc = loc;
                                            builder1.setNegativeButton("Proceed", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    ConnectionDetector cd = new ConnectionDetector(AddFranchiseManu.this);
                                                    if (cd.isConnectingToInternet()) {
                                                        new HttpDistship().execute(url, MID, finalCat, finalBrand, finalLoc,
                                                                cost + "-" + costto, desc, cmpweb, filenm, date,
                                                                profit + "-" + edproto.getText().toString(),
                                                                turn + "-" + edturto.getText().toString());
                                                    } else {
                                                        InternetError.showerro(AddFranchiseManu.this);
                                                    }

                                                    dialog.cancel();
                                                }
                                            });

                                            AlertDialog alert11 = builder1.create();
                                            alert11.show();
                                        } else {
                                            // Balance falls short: e.g. ttpoints 300 and amt 1000
                                            // give amount "700.0" for the gateway and remainpoints
                                            // "0".
                                            amount = String.valueOf(amt - ttpoints);
                                            remainpoints = "0";

                                            ConnectionDetector cd = new ConnectionDetector(AddFranchiseManu.this);
                                            if (cd.isConnectingToInternet()) {
                                                AlertDialog.Builder builder1 = new AlertDialog.Builder(AddFranchiseManu.this);
                                                builder1.setTitle("Charges : " + amt);
                                                builder1.setMessage("Reduce Cash." + ttpoints + "\n\nRemaining Cash :" + remainpoints + "\n\nRemaining Payment Amount Rs." + amount + "\n\nDo You want to Proceed For Payment Gateway?");
                                                builder1.setCancelable(false);

                                                builder1.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });


                                                builder1.setNegativeButton("Proceed", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        // The gateway result comes back to onActivityResult
                                                        // under request code 111, which posts the listing on
                                                        // success.
                                                        gopay();
                                                        dialog.cancel();
                                                    }
                                                });

                                                AlertDialog alert11 = builder1.create();
                                                alert11.show();
                                            } else {
                                                InternetError.showerro(AddFranchiseManu.this);
                                            }


                                        }
                                    } else {
                                        // Cash not applied: amount still equals the full charge
                                        // sent to the gateway.
                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(AddFranchiseManu.this);
                                        builder1.setTitle("Charges Rs." + amount);
                                        builder1.setMessage("Do You want to Proceed For Payment Gateway?");
                                        builder1.setCancelable(false);

                                        builder1.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });


                                        builder1.setNegativeButton("Proceed", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                gopay();
                                                dialog.cancel();
                                            }
                                        });

                                        AlertDialog alert11 = builder1.create();
                                        alert11.show();
                                    }
                                }else{
                                    Toast.makeText(AddFranchiseManu.this, "Reload Activity", Toast.LENGTH_SHORT).show();
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }catch (Exception e){

                    }

                }

            }
        });
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){
        }
    }

    /**
     * Routes the toolbar up arrow through onBackPressed so the caller still gets the result extra.
     */
    public boolean onSupportNavigateUp(){

        onBackPressed();
        return true;
    }

    /**
     * Always reports RESULT_OK; the caller tells a new listing apart only by the extra being
     * "load" rather than "no".
     */
    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result",isload);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Checks every rule in one pass so several field errors can show together, but the else-if
     * chain toasts only the first missing list among category, brand and location. Profit,
     * turnover and website are not checked. E.g. no category and an empty description give the
     * "Add Category" toast plus the description error, and the method returns false.
     */
    public boolean valid(String cat, String brand,String loc,String web,String desc,String cost,String costmax){
        boolean valid=true;

        if (cat.isEmpty()) {
            valid = false;
            Toast.makeText(this, "Add Category", Toast.LENGTH_SHORT).show();
        }else if(brand.isEmpty()){
            valid = false;
            Toast.makeText(this, "Add Brand Name", Toast.LENGTH_SHORT).show();
        }else if(loc.isEmpty()){
            valid = false;
            Toast.makeText(this, "Add Location", Toast.LENGTH_SHORT).show();
        }

        // A description starting with whitespace is rejected and the field is cleared.
        if (desc.isEmpty() || Character.isWhitespace(desc.charAt(0))) {
            valid = false;
            eddesc.setError("Enter Description");
            eddesc.setText("");
        }
        else {
            eddesc.setError(null);
        }

        if(cost.isEmpty()){
            edinvestcost.setError("Enter Investment Cost From Amount");
            valid=false;
        }else{
            edinvestcost.setError(null);
        }

        if(costmax.isEmpty()){
            edinvto.setError("Enter Investment Cost To Amount");
            valid=false;
        }else{
            edinvto.setError(null);
        }


        return valid;
    }


    /**
     * Opens a PDF picker under request code 1 when storage permission is held; without it, only
     * the permission request is made and no picker opens on this tap.
     */
    private void getDocument() {
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
        if (marshMallowPermission.checkPermissionForExternalStorage()) {
            try {
                Intent intent = new Intent();
                intent.setType("application/pdf");
                intent.setAction(Intent.ACTION_GET_CONTENT);

                startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), 1);
            } catch (Exception e) {
                Toast.makeText(this, "file manager not found", Toast.LENGTH_SHORT).show();
            }
        } else {
            marshMallowPermission.requestPermissionForExternalStorage();
        }
    }

    /**
     * Handles two request codes: 1 for the picked PDF and 111 for the payment gateway result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri selectedFileUri = data.getData();
            // If no usable path comes back, the substring below throws and the toast asks the user
            // to pick again.
            String selectedFilePath = FilePath.getPath(this, selectedFileUri);
            try{
                // Takes the text after the last dot and compares it case-insensitively, so
                // "report.PDF" passes while a path without a dot yields the whole path and is
                // refused.
                String extn= selectedFilePath.substring(selectedFilePath.lastIndexOf(".")+1);
                if(extn.equalsIgnoreCase("pdf")){
                    uploadMultipart(selectedFilePath);
                }else{
                    Toast.makeText(this, "Only Pdf file Accepted.", Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e){
                Toast.makeText(this, "Path not found select image again ", Toast.LENGTH_SHORT).show();
            }
        }
        else if(requestCode==111 && resultCode==RESULT_OK){
            if(data!=null){
                String result=data.getStringExtra("result");
                // Only this exact message counts as success; any other text is shown to the user
                // and nothing is posted.
                if (result.equals("Transaction Successful!")){

                    //Transaction History
                    AddHistoryManu.Transaction(MID,amount,"Add Franchise",AddFranchiseManu.this);
                    String cat="";
                    String brand="";
                    String loc="";
                    for(int i=0;i<selectcat.size();i++){
                        if(i==selectcat.size()-1){
                            cat +=selectcat.get(i);
                        }else{
                            cat +=selectcat.get(i)+",";
                        }
                    }

                    for(int i=0;i<selectloc.size();i++){
                        if(i==selectloc.size()-1){
                            loc +=selectloc.get(i);
                        }else{
                            loc +=selectloc.get(i)+",";
                        }
                    }
                    for(int i=0;i<brandlist.size();i++){
                        if(i==brandlist.size()-1){
                            brand +=brandlist.get(i);
                        }else{
                            brand +=brandlist.get(i)+",";
                        }
                    }

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
                    final String date=simpleDateFormat.format(new Date());

                    // Investment range joined as "from-to" here; the profit and turnover ranges
                    // are joined in the call below.
                    String cost=edinvestcost.getText().toString()+"-"+edinvto.getText().toString();

                    String desc=eddesc.getText().toString();
                    String cmpweb=edweb.getText().toString();
                    try {
                        // Posted without a connectivity check; a network failure leaves an empty
                        // response, which HttpDistship reports in its error dialog.
                        new HttpDistship().execute(url, MID, cat, brand, loc, cost,desc, cmpweb, filenm,date,
                                edprofit.getText().toString()+"-"+edproto.getText().toString(),
                                edturn.getText().toString()+"-"+edturto.getText().toString());
                    }catch (Exception e){}
                }else{
                    dialogBox("Payment Message","\n "+result);
                }
            }

        }
    }

    // UploadService keeps only a weak reference to the delegate: the screen holds it while it lives.
    UploadStatusDelegate delegate;

    /**
     * Uploads the PDF as a multipart request with the file in field "file" and its base name in
     * "name", e.g. "/storage/docs/report.pdf" sends "report.pdf". Up to two retries are allowed,
     * and filenm changes only in onCompleted, so a failed upload keeps the previous name.
     */
    public void uploadMultipart(String path) {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("loading data...");
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        final String name1 = path.substring(path.lastIndexOf("/") + 1);
        try {
            String uploadId = UUID.randomUUID().toString();
            new MultipartUploadRequest(this, uploadId, url_file)
                    .addFileToUpload(path, "file") //Adding file
                    .addParameter("name", name1) //Adding text parameter to the request
                    .setNotificationConfig(null)
                    .setMaxRetries(2)
                    .setDelegate(delegate = new UploadStatusDelegate() {
                        @Override
                        public void onProgress(Context context, UploadInfo uploadInfo) {
                            pDialog.setProgress(uploadInfo.getProgressPercent());
                        }

                        @Override
                        public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                            pDialog.dismiss();
                            Toast.makeText(AddFranchiseManu.this, "upload error try again", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                            // Records the name only after the server finishes, so the listing
                            // never refers to a file whose upload failed.
                            filenm=name1;
                            tfilenm.setText(filenm);
                            pDialog.dismiss();
                        }

                        @Override
                        public void onCancelled(Context context, UploadInfo uploadInfo) {
                            pDialog.dismiss();
                            Toast.makeText(AddFranchiseManu.this, "upload cancel", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .startUpload(); //Starting the upload
        } catch (Exception exc) {
           // Errors raised while building or starting the request close the dialog and show the
           // exception message.
           pDialog.dismiss();
           Toast.makeText(AddFranchiseManu.this, exc.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Opens the category pop-up; bind starts getcat, whose onPostExecute sets listsp's adapter
     * after this dialog is shown. bindshow refreshes the grid of chosen categories under the form.
     */
    public void showcat() {
        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(AddFranchiseManu.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.pop_up_windowspinner_manu, null);
        dialogBuilder.setView(dialogView);

        listsp = (RecyclerView) dialogView.findViewById(R.id.dropDownList);
        // Must be set before getcat's response arrives, because catAdapter's constructor ticks or
        // unticks this box.
        ck=(CheckBox)dialogView.findViewById(R.id.catckssall);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        listsp.setLayoutManager(mLayoutManager);
        listsp.setItemAnimator(new DefaultItemAnimator());

        dialogBuilder.setTitle("Select Category");

        bind();

        ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select all: the selection is cleared and refilled with every loaded category
                // name, skipping any already present, so no name appears twice.
                if (ck.isChecked()){
                    selectcat.clear();
                    showcatadp.notifyDataSetChanged();
                    // The null check covers a tap before the first category response arrives.
                    for (int i=0; allcatslist!=null && i<allcatslist.size(); i++) {
                        if (!selectcat.contains(allcatslist.get(i))) {
                            selectcat.add(allcatslist.get(i));
                        }
                        catadp.notifyDataSetChanged();
                        showcatadp.notifyDataSetChanged();
                    }
                }else{
                    // Clearing the selection and reattaching the adapter redraws every row
                    // unticked.
                    selectcat.clear();
                    showcatadp.notifyDataSetChanged();
                    listsp.setAdapter(catadp);
                }
            }
        });

        bindshow();
        dialogBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        android.app.AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Opens the location pop-up using the same layout as the category pop-up, but with the search
     * box shown and the select-all box hidden; typing filters the state list.
     */
    public void showloc() {
        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(AddFranchiseManu.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.pop_up_windowspinner_manu, null);
        dialogBuilder.setView(dialogView);

        listloc = (RecyclerView) dialogView.findViewById(R.id.dropDownList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        listloc.setLayoutManager(mLayoutManager);

        final EditText eds=(EditText)dialogView.findViewById(R.id.edsloc);
        eds.setVisibility(View.VISIBLE);

        ck=(CheckBox)dialogView.findViewById(R.id.catckssall);
        ck.setVisibility(View.GONE);

        listloc.setItemAnimator(new DefaultItemAnimator());

        dialogBuilder.setTitle("Select Location");

        eds.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // locadap is null until the first state list arrives, and may still belong to
                    // an earlier dialog; the try keeps typing from crashing either way.
                    locadap.filter(eds.getText().toString());
                }catch (Exception e){
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Fetches the states again on every opening; ticks are restored from selectloc.
        bindloc();
        dialogBuilder.setNegativeButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        android.app.AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }



    /**
     * Each call refetches categories from the server; any failure to start the task is ignored.
     */
    public void bind(){
        try {
            new getcat().execute();
        }catch (Exception e){}
    }

    public void bindloc(){
        try {
            new getstate().execute();
        }catch (Exception e){}
    }

    /**
     * A new adapter over the same shared list, so the grid always shows the list's current
     * contents.
     */
    public void bindshow() {
        showcatadp=new showcatadapter(AddFranchiseManu.this,selectcat);
        catgried.setAdapter(showcatadp);
    }

    public void brandshow(){
        brandgried.setAdapter(new showbrandadapter(AddFranchiseManu.this,brandlist));
    }
    /**
     * Rebuilds the location grid from selectloc; locadapter calls this after each tick or untick.
     */
    public void locshow(){
        locgried.setAdapter(new showlocadapter(AddFranchiseManu.this,selectloc));
    }

    /**
     * Clears the lists and the main form fields, redraws the three grids and reloads the cash
     * balance and company profile. The upper-bound range fields and filenm are left as they are.
     */
    public void clearall() {
        selectcat.clear();
        selectloc.clear();
        brandlist.clear();
        edinvestcost.setText("");
        edprofit.setText("");
        edturn.setText("");
        eddesc.setText("");
        edweb.setText("");
        tfilenm.setText("");
        ckpoint.setChecked(false);
        locshow();
        bindshow();
        brandshow();
        loadpoint();
        new getcompany().execute();
        remainpoints="0";
    }

    /**
     * Starts the payment screen with a random order number from ServiceUtility.randInt(0,
     * 9999999), the current amount and billing details read from shared preferences; the payment
     * screen opens only when access code, merchant id, currency and amount are all non-empty after
     * chkNull and trim.
     */
    public void gopay(){
        randomNum = ServiceUtility.randInt(0, 9999999);
        ordnop=randomNum.toString();

        String vAccessCode = ServiceUtility.chkNull(accessCode).toString().trim();
        String vMerchantId = ServiceUtility.chkNull(merchantId).toString().trim();
        String vCurrency = ServiceUtility.chkNull(currency).toString().trim();
        String vAmount = ServiceUtility.chkNull(amount).toString().trim();
        if(!vAccessCode.equals("") && !vMerchantId.equals("") && !vCurrency.equals("") && !vAmount.equals("")){
            Intent intent = new Intent(this,WebViewActivityManu.class);
            intent.putExtra("access_code",ServiceUtility.chkNull(accessCode).toString().trim());
            intent.putExtra("merchant_id",ServiceUtility.chkNull(merchantId).toString().trim());
            intent.putExtra("order_id",ServiceUtility.chkNull(ordnop).toString().trim());
            intent.putExtra("currency",ServiceUtility.chkNull(currency).toString().trim());
            intent.putExtra("amount",ServiceUtility.chkNull(amount).toString().trim());

            intent.putExtra("billing_name",SaveSharedPreferenceManu.getFullNM(this));
            intent.putExtra("billing_address",SaveSharedPreferenceManu.getAddress(this));
            intent.putExtra("billing_tel",SaveSharedPreferenceManu.getMobileNo(this));
            intent.putExtra("billing_country","India");
            intent.putExtra("billing_city",SaveSharedPreferenceManu.getCity(this));
            intent.putExtra("billing_email",SaveSharedPreferenceManu.getEmailId(this));
            intent.putExtra("billing_zip",SaveSharedPreferenceManu.getPinCode(this));
            intent.putExtra("billing_state",SaveSharedPreferenceManu.getState(this));

            intent.putExtra("redirect_url",ServiceUtility.chkNull(redirectUrl).toString().trim());
            intent.putExtra("cancel_url",ServiceUtility.chkNull(cancelUrl).toString().trim());
            intent.putExtra("rsa_key_url",ServiceUtility.chkNull(rsaKeyUrl).toString().trim());
            // Request code 111 ties the payment result to the branch in onActivityResult that
            // posts the listing.
            startActivityForResult(intent,111);
        }else{
            Toast.makeText(this, "payment error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a one-button message dialog; concatenating with "" turns a null title or message into
     * the text "null" instead of throwing.
     */
    public void dialogBox(String tt, String st) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set title
        alertDialogBuilder.setTitle(""+tt);

        // set dialog message
        alertDialogBuilder
                .setMessage(""+st)
                .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();

    }

    /**
     * One queue per process, created from the application context so that it does not hold on to
     * this activity.
     */
    private static RequestQueue volleyQueue;

    private RequestQueue getQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return volleyQueue;
    }

    /**
     * Fetches the cash balance as plain text; "no" or an empty reply shows a refresh hint. A
     * non-numeric reply is still displayed, but ttpoints keeps its previous value. Network errors
     * are ignored.
     */
    private void loadpoint() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_point,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try{
                            String d=response.trim();
                            if(!d.equalsIgnoreCase("no") && !d.isEmpty()){
                                try {
                                    ttpoints = Double.parseDouble(d);
                                }catch (Exception e){}
                                txtpoint.setText("Available Cash : " + d);
                            }else {
                                txtpoint.setText("Cash not load refresh page.");
                            }
                        }
                        catch (Exception e){
                            Toast.makeText(AddFranchiseManu.this, ""+e, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id",MID);
                return params;
            }
        };

        RequestQueue requestQueue = getQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Reads the "charges" array and keeps the "franch" value of its last element, e.g. with two
     * entries the second one wins. An empty array leaves charges empty, and a network error only
     * changes the label.
     */
    private void loadcharges() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_chr,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject j = null;
                        try {
                            j = new JSONObject(response);
                            JSONArray heroArray = j.getJSONArray("charges");
                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);
                                charges=c.getString("franch");
                                txtcharge.setText("Charge Amount : "+charges);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                txtcharge.setText("Charges not load refresh page.");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The charge request sends no parameters.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        RequestQueue requestQueue = getQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Posts the total balance, the amount used and the remaining cash to the point history; the
     * server's reply and any error are ignored.
     */
    private void addhistory(final String tp,final String up) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_pointhistory,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", MID);
                params.put("tpoint",tp);
                params.put("uspoint",up);
                params.put("amt",remainpoints);
                params.put("usfor","Add Franchise");
                return params;
            }
        };
        RequestQueue requestQueue = getQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Posts the listing in the background with twelve positional strings: url, user id,
     * categories, brands, locations, investment range, description, website, file name, date,
     * profit range and turnover range.
     */
    private class HttpDistship extends AsyncTask<String, String, String> {

        private Dialog loadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(AddFranchiseManu.this, "Please wait", "");
            loadingDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected String doInBackground(String... urls) {
            String response = "";
            try {

                // An IOException or JSONException leaves the response empty, which onPostExecute
                // treats as a failure.
                response = HttpManagerManu.addship(urls[0],urls[1], urls[2],urls[3],urls[4],urls[5],urls[6],urls[7],urls[8],urls[9],urls[10],urls[11]);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {

            loadingDialog.dismiss();
            String trim = result.trim();
            if (!trim.isEmpty()) {
                // Only the reply "yes", in any case, counts as success; any other text or an empty
                // reply shows the same error dialog.
                if (trim.equalsIgnoreCase("yes")) {

                    // When cash was applied, records how much was used: e.g. ttpoints 1500 with
                    // remainpoints "500.0" records 1000.0 used, and with remainpoints "0" the
                    // whole balance is recorded as used.
                    if(ckpoint.isChecked()){
                        try {
                            double usp = ttpoints - Double.parseDouble(remainpoints);
                            addhistory(String.valueOf(ttpoints),String.valueOf(usp));
                        }catch (Exception e){}
                    }
                    isload = "load";
                    Toast.makeText(AddFranchiseManu.this, "Franchise Added !", Toast.LENGTH_SHORT).show();

                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("result",isload);
                    setResult(RESULT_OK, returnIntent);
                    finish();

                } else {

                    dialogBox("Error Message", "\n" +
                            "Due to some problem your registration not Completed please try again or contact technical team..");
                }
            } else {
                dialogBox("Error Message", "\nDue to some problem your registration not Completed please try again or contact technical team..");
            }
        }

    }

    /**
     * Loads the company profile into the read-only company fields and sets count from fcount,
     * which decides how submit behaves.
     */
    private class getcompany extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(AddFranchiseManu.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParserManu jParser = new JSONParserManu();
            // Getting JSON from URL
            JSONObject json = jParser.getcompname(url_cmp,MID);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            try {
                JSONArray user = json.getJSONArray("data");

                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    edcmpnm.setText(c.getString("cnm"));
                    edcmpemail.setText(c.getString("email"));
                    edcmpadrs.setText(c.getString("adrs"));
                    edcmpmno.setText(c.getString("cmno"));

                    edcmpcontpnm.setText(c.getString("fnm"));
                    edcmpcntmno.setText(c.getString("mno"));
                    String cc=c.getString("fcount");
                    // An empty fcount gives count 0 and leaves the cash checkbox's visibility
                    // unchanged; a non-numeric value also falls back to 0.
                    if(cc.isEmpty()){
                        count=0;
                    }else {
                        try {
                            count = Integer.parseInt(cc);
                            // The cash option is offered only when a charge can apply, i.e. when
                            // at least one franchise already exists.
                            if (count == 0) {
                                ckpoint.setVisibility(View.GONE);
                            } else {
                                ckpoint.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            count = 0;
                        }
                    }
                }
            } catch (JSONException e) {
                System.out.print("Error************************" + e);
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
            }
        }

    }

    /**
     * Loads the state list for the location pop-up, ticking states already in selectloc so that
     * reopening the dialog shows earlier choices.
     */
    private class getstate extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(AddFranchiseManu.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParserManu jParser = new JSONParserManu();
            // Getting JSON from URL
            JSONObject json = jParser.getJSONFromUrl(url_state);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            try {
                JSONArray user = json.getJSONArray("allstate");

                setgetproductManu item;
                ArrayList<setgetproductManu> result = new ArrayList<>();
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    item = new setgetproductManu();
                    item.setCatname(c.getString("state"));
                    String cnm = c.getString("state");
                    if (selectloc.contains(cnm)) {
                        item.setIsloc(true);
                    } else {
                        item.setIsloc(false);
                    }
                    result.add(item);
                }
                // Each opening gets a new adapter, which replaces the search target held in
                // locadap.
                locadap = new locadapter(AddFranchiseManu.this, result);
                listloc.setAdapter(locadap);

            } catch (JSONException e) {
                System.out.print("Error************************" + e);
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
            }
        }

    }

    /**
     * Loads the categories for the pop-up, skipping any entry named "All" in any case, and
     * rebuilds catresult and allcatslist together so select-all and the rows stay in step.
     */
    private class getcat extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(AddFranchiseManu.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParserManu jParser = new JSONParserManu();
            // Getting JSON from URL
            JSONObject json = jParser.getJSONFromUrl(url_cat);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            try {
                JSONArray user_brand = json.getJSONArray("cat");
                setgetproductManu item;
                catresult = new ArrayList<>();
                allcatslist = new ArrayList<String>();
                for (int i = 0; i < user_brand.length(); i++) {
                    JSONObject c = user_brand.getJSONObject(i);
                    item = new setgetproductManu();
                    String name=c.getString("name");
                    if(!name.equalsIgnoreCase("All")){
                        allcatslist.add(name);
                        item.setCatname(c.getString("name"));
                        catresult.add(item);
                    }
                }
                catadp = new catAdapter(AddFranchiseManu.this, catresult);
                listsp.setAdapter(catadp);

            } catch (JSONException e) {
                System.out.print("Error************************" + e);
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
                // Gives the select-all loop an empty list to walk when the response could not be
                // handled.
                if(allcatslist==null) allcatslist=new ArrayList<>();
                Toast.makeText(AddFranchiseManu.this, "Category not load try again", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Adapter for the state list. itemDetailsrrayList is the visible list (the same object
     * getstate built) and is emptied and refilled by filter; arraylist is a full copy taken at
     * construction and is never changed.
     */
    public class locadapter extends RecyclerView.Adapter<locadapter.MyViewHolder> {
        private ArrayList<setgetproductManu> itemDetailsrrayList = null;
        Context context;
        ArrayList<setgetproductManu> arraylist;

        public locadapter(Context context, ArrayList<setgetproductManu> collection) {
            this.context = context;
            itemDetailsrrayList = collection;
            arraylist = new ArrayList<>();
            arraylist.addAll(itemDetailsrrayList);
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView catnm;
            public CheckBox ck;

            public MyViewHolder(View view) {
                super(view);
                catnm = (TextView) view.findViewById(R.id.ckcatname);
                ck = (CheckBox) view.findViewById(R.id.ckcat);

            }
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.spinner_item_manu, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final setgetproductManu newsItem = itemDetailsrrayList.get(position);

            if (newsItem != null) {

                holder.ck.setText(newsItem.getCatname());
                // The tick comes from the item's own flag, which survives filtering because both
                // lists share the same item objects.
                holder.ck.setChecked(newsItem.isloc);

            }

            holder.ck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Updates both selectloc and the item's flag, so a tick holds through later
                    // filtering and the location grid redraws straight away.
                    if (holder.ck.isChecked()) {
                        if (!selectloc.contains(newsItem.getCatname())) {
                            selectloc.add(newsItem.getCatname());
                        }
                        newsItem.setIsloc(true);

                        notifyDataSetChanged();
                        locshow();
                    } else {
                        selectloc.remove(newsItem.getCatname());
                        newsItem.setIsloc(false);
                        notifyDataSetChanged();
                        locshow();
                    }
                }
            });

        }

        /**
         * Case-insensitive substring match in the default locale, e.g. "ra" keeps "Kerala"; an
         * empty query restores the full list.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            itemDetailsrrayList.clear();

            if (charText.length() == 0) {
                itemDetailsrrayList.addAll(arraylist);
            } else {
                for (setgetproductManu wp : arraylist) {
                    if (wp.getCatname().toLowerCase(Locale.getDefault()).contains(charText)) {
                        itemDetailsrrayList.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return itemDetailsrrayList.size();
        }
    }

    /**
     * Adapter for the category pop-up; a row is ticked when its name appears in selectcat, and
     * ticking or unticking edits selectcat directly.
     */
    public class catAdapter extends RecyclerView.Adapter<catAdapter.MyViewHolder> {
        private ArrayList<setgetproductManu> itemDetailsrrayList = null;
        Context context;

        public catAdapter(Context context, ArrayList<setgetproductManu> collection) {
            this.context = context;
            itemDetailsrrayList = collection;
            // Syncs the select-all box by count alone: e.g. 12 categories with 12 selected ticks
            // it, and 11 selected unticks it.
            if(collection.size()==selectcat.size()){
                ck.setChecked(true);
            }else{
                ck.setChecked(false);
            }
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView catnm;
            public CheckBox ck;

            public MyViewHolder(View view) {
                super(view);
                catnm = (TextView) view.findViewById(R.id.ckcatname);
                ck = (CheckBox) view.findViewById(R.id.ckcat);

            }
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.spinner_item_manu, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final setgetproductManu newsItem = itemDetailsrrayList.get(position);

            if (newsItem != null) {
                holder.catnm.setText(newsItem.getCatname());
                // recycled rows must not keep the checked state of another category
                holder.ck.setChecked(false);
                for(int i=0; i<selectcat.size(); i++){
                    if(newsItem.getCatname().equals(selectcat.get(i))){
                        holder.ck.setChecked(true);
                    }
                }
            }

            holder.ck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.ck.isChecked()) {
                        // Adds without a duplicate check; remove takes out the first matching
                        // entry.
                        selectcat.add(newsItem.getCatname());
                        bindshow();
                    } else {
                        selectcat.remove(newsItem.getCatname());
                        bindshow();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return itemDetailsrrayList.size();
        }
    }

    /**
     * Grid of the chosen categories under the form; tapping a row's delete text removes that name
     * from selectcat, so the next submit leaves it out.
     */
    public class showcatadapter extends BaseAdapter {
        private ArrayList<String> itemDetailsrrayList = null;
        Context context;

        public showcatadapter() {

        }

        public showcatadapter(Context context, ArrayList<String> collection) {
            this.context = context;
            itemDetailsrrayList = collection;
        }

        public int getCount() {
            return itemDetailsrrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemDetailsrrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses rows through the holder stored in the tag; the delete listener is set again on
         * every bind, so it always refers to the current position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.showcatgried_manu, parent, false);
                System.out.println("Position*****************" + position);
                holder = new ViewHolder();
                holder.catnm = (TextView) row.findViewById(R.id.txtshowcatnm);
                holder.txtdel=(TextView)row.findViewById(R.id.txtdelcat);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            holder.catnm.setText(itemDetailsrrayList.get(position));
            holder.txtdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by value, taking out the first entry equal to this row's name.
                    selectcat.remove(itemDetailsrrayList.get(position));
                    notifyDataSetChanged();
                }
            });
            return row;

        }

        private class ViewHolder {
            TextView catnm;
            TextView txtdel;
        }

    }

    /**
     * Grid of the entered brands; deleting a row edits brandlist directly.
     */
    public class showbrandadapter extends BaseAdapter {
        private ArrayList<String> itemDetailsrrayList = null;
        Context context;

        public showbrandadapter() {

        }

        public showbrandadapter(Context context, ArrayList<String> collection) {
            this.context = context;
            itemDetailsrrayList = collection;
        }

        public int getCount() {
            return itemDetailsrrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemDetailsrrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.showcatgried_manu, parent, false);
                System.out.println("Position*****************" + position);
                holder = new ViewHolder();
                holder.catnm = (TextView) row.findViewById(R.id.txtshowcatnm);
                holder.txtdel=(TextView)row.findViewById(R.id.txtdelcat);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            holder.catnm.setText(itemDetailsrrayList.get(position));
            holder.txtdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal by value takes out the first brand with the same text, so with two
                    // identical entries either delete removes one of them.
                    brandlist.remove(itemDetailsrrayList.get(position));
                    notifyDataSetChanged();
                }
            });
            return row;

        }

        private class ViewHolder {
            TextView catnm;
            TextView txtdel;
        }

    }

    /**
     * Grid of the chosen states; deleting a row edits selectloc. The next getstate rebuilds the
     * pop-up's ticks from selectloc, so they match again on the next opening.
     */
    public class showlocadapter extends BaseAdapter {
        private ArrayList<String> itemDetailsrrayList = null;
        Context context;

        public showlocadapter() {

        }

        public showlocadapter(Context context, ArrayList<String> collection) {
            this.context = context;
            itemDetailsrrayList = collection;
        }

        public int getCount() {
            return itemDetailsrrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemDetailsrrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.showcatgried_manu, parent, false);
                System.out.println("Position*****************" + position);
                holder = new ViewHolder();
                holder.catnm = (TextView) row.findViewById(R.id.txtshowcatnm);
                holder.txtdel=(TextView)row.findViewById(R.id.txtdelcat);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            holder.catnm.setText(itemDetailsrrayList.get(position));
            holder.txtdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the state by name from the shared list, so it is left out of the
                    // next submit.
                    selectloc.remove(itemDetailsrrayList.get(position));
                    notifyDataSetChanged();
                }
            });
            return row;

        }

        private class ViewHolder {
            TextView catnm;
            TextView txtdel;
        }

    }
}
