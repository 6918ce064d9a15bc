/*
 * Collects a franchise listing for the user id held in shared preferences and posts it to the
 * server, asking for a fee when the company record's fcount is above zero. Startup fetches the
 * user's cash balance, the franchise charge and the company details in parallel. The category and
 * location dialogs fill shared selection lists, which the chip grids under the form show and edit,
 * and brands are typed in one at a time. Submit joins those lists into comma strings and then does
 * one of three things: posts at once through HttpDistship, posts after taking the charge from the
 * cash balance, or opens the payment screen and posts from onActivityResult when that screen
 * reports success. A successful post records the cash used when the cash box is ticked, hands
 * "load" back to the caller and closes the screen.
 */
package my.apparel.hub.app.Manufacture;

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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import my.apparel.hub.app.ConnectionDetector;
import my.apparel.hub.app.Database.HttpManagerManu;
import my.apparel.hub.app.Database.JSONParserManu;
import my.apparel.hub.app.Database.SaveSharedPreferenceManu;
import my.apparel.hub.app.ExpandableHeightGridView;
import my.apparel.hub.app.InternetError;
import my.apparel.hub.app.MarshMallowPermission;
import my.apparel.hub.app.R;
import my.apparel.hub.app.utility.ServiceUtility;
import my.apparel.hub.app.utility.WebViewActivityManu;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadStatusDelegate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddFranchiseManu extends AppCompatActivity {
    Button btcat,btsploc,btbrowes,btaddbrand,btsubmit;
    /**
     * Order number for the payment screen: gopay draws a new random value on every call and sends
     * its string form, ordnop, as order_id.
     */
    Integer randomNum;
    String  ordnop;
    EditText edcmpnm,edcmpadrs,edcmpemail,edcmpcontpnm,edcmpcntmno,edcmpmno;
    EditText edprofit,edturn,eddesc,edweb,edinvestcost,edbrand,edinvto,edturto,edproto;
    String url_cat= "https://www.shopfront.example/Mobileapp/Manufacture/getcategory.php";
    String url_state= "https://www.shopfront.example/Mobileapp/Manufacture/getstate.php";
    String url_cmp="https://www.shopfront.example/Mobileapp/Manufacture/getcompanydetails.php";

    String url_pointhistory= "https://www.shopfront.example/Mobileapp/Manufacture/addpointhistory.php";
    /**
     * Chosen category names, in the order they were picked. The dialog adapter, the select-all box
     * and the grid adapter all change this same list, and submit joins it in that order.
     */
    ArrayList<String>selectcat;
    /**
     * Backs catAdapter and is rebuilt from scratch on each category load, so entries from an
     * earlier load never pile up.
     */
    ArrayList<setgetproductManu>catresult;
    catAdapter catadp;
    locadapter locadap;
    RecyclerView listsp,listloc;
    /**
     * User id, read once in onCreate. It is sent with the company lookup, the cash lookup, the
     * cash history, the payment record and the listing itself.
     */
    String MID="";

    /**
     * Brands typed by the user. There is no duplicate check, so the same brand entered twice is
     * shown twice and sent twice.
     */
    ArrayList<String>brandlist;
    ArrayList<String>selectloc;

    ExpandableHeightGridView catgried,brandgried,locgried;
    TextView tfilenm;
    String filenm="";
    CheckBox ck,ckpoint;
    /**
     * Every category name from the last load except "All". The select-all box copies its selection
     * from this list.
     */
    ArrayList<String>allcatslist;
    /**
     * fcount from the company details. Zero or less posts the listing without any charge; above
     * zero sends submit down the charge paths. It stays 0 until getcompany finishes, so a submit
     * tapped before then takes the no-charge path.
     */
    int count=0;
    TextView txtpoint,txtcharge;
    String url_file = "https://www.shopfront.example/Mobileapp/Manufacture/uploaddoc.php";
    String url= "https://www.shopfront.example/Mobileapp/Manufacture/addFranchise.php";

    String url_chr="https://www.shopfront.example/Mobileapp/Manufacture/getdistfranchCharges.php";
    String url_point="https://www.shopfront.example/Mobileapp/Manufacture/getpoint.php";

    showcatadapter showcatadapter;
    /**
     * Holds "no" until a post succeeds and sets "load". The value is handed back to the caller
     * under the key "result".
     */
    String isload="no";
    /**
     * ttpoints is the cash balance parsed from the cash lookup and stays 0 until that lookup
     * succeeds. remainpoints is the balance left after a charge, kept as text; the submit paths
     * set it, and HttpDistship and addhistory read it.
     */
    double ttpoints;String remainpoints;

    /**
     * Payment gateway parameters. gopay trims them and forwards them to the payment screen.
     */
    String merchantId = "YOUR_MERCHANT_ID", accessCode = "YOUR_ACCESS_CODE", currency = "INR";
    String redirectUrl= "https://www.shopfront.example/Mobileapp/pay/ccavResponseHandler.php";
    String cancelUrl= "https://www.shopfront.example/Mobileapp/pay/cancel.php";
    String rsaKeyUrl= "https://www.shopfront.example/Mobileapp/pay/GetRSA.php";
    /**
     * charges is the last franch value from loadcharges. amount is what gopay sends as the sum to
     * pay; on the path where cash covers the charge, it instead holds the cash left over.
     */
    String amount="",charges="";
    /**
     * Binds the form views and hooks up the buttons. When a connection is present, it starts three
     * independent, unordered loads (cash, charge, company). Submit works with whatever those loads
     * have set by the time it is tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Add FranchiseManu");
        setContentView(R.layout.activity_add_distship_manu);
        btcat=(Button)findViewById(R.id.btspcat);
        selectcat=new ArrayList<>();
        brandlist=new ArrayList<>();
        selectloc=new ArrayList<>();
        tfilenm=(TextView)findViewById(R.id.ttfnmm);
        catgried=(ExpandableHeightGridView)findViewById(R.id.showcatgried);
        catgried.setExpanded(true);
        brandgried=(ExpandableHeightGridView)findViewById(R.id.showbrandgried);
        brandgried.setExpanded(true);
        locgried=(ExpandableHeightGridView)findViewById(R.id.showlocgried);
        locgried.setExpanded(true);
        btsploc=(Button)findViewById(R.id.btsploc);
        edbrand=(EditText) findViewById(R.id.edbrnamedist);
        btaddbrand=(Button)findViewById(R.id.btdistaddbrand);
        btbrowes=(Button)findViewById(R.id.btbrows);
        // Read before the network loads start, because each of them sends it.
        MID= SaveSharedPreferenceManu.getUserId(AddFranchiseManu.this);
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
            public void onClick(View view) {
                getDocument();
            }
        });
        btcat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showcat();
            }
        });
        btsploc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showloc();
            }
        });
        btaddbrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String brand=edbrand.getText().toString();

                // Rejects empty text and text that starts with whitespace, so " Acme" is refused
                // while "Acme " is accepted. The field is cleared either way.
                if(!brand.isEmpty() && !Character.isWhitespace(brand.charAt(0))){
                    brandlist.add(brand);

                    edbrand.setText("");
                    // Builds a fresh grid adapter over brandlist, so the new chip appears at once.
                    brandshow();
                }else{
                    Toast.makeText(AddFranchiseManu.this, "Enter brand name", Toast.LENGTH_SHORT).show();
                    edbrand.setText("");
                }

            }
        });

        // The three loads run only when a connection is present. The empty catch swallows any
        // failure in starting them, so the form still opens, just without balance, charge or
        // company data.
        try {
            ConnectionDetector cd=new ConnectionDetector(AddFranchiseManu.this);
            Boolean isInternetPresent=cd.isConnectingToInternet();
            if(isInternetPresent){
                loadpoint();
                loadcharges();
                new getcompany().execute();
            }else{
                InternetError.showerro(AddFranchiseManu.this);
            }
        }catch (Exception e){

        }

        // Submit: joins the selections, validates the form, then chooses between posting with no
        // charge, covering the charge from cash, and going to the payment screen.
        btsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets amount to the charge on every tap, because an earlier tap may have
                // overwritten it with the cash left over or with the shortfall.
                amount=charges;
                String cat="",loc="",brand="";
                // Joins without a trailing comma: ["A","B","C"] becomes "A,B,C", and an empty list
                // becomes "", which valid rejects.
                for(int i=0;i<selectcat.size();i++){
                    if(i==selectcat.size()-1)
                        cat=cat+selectcat.get(i);
                    else cat=cat+selectcat.get(i)+",";
                }
                for(int i=0;i<selectloc.size();i++){
                    if(i==selectloc.size()-1)
                        loc=loc+selectloc.get(i);
                    else loc=loc+selectloc.get(i)+",";
                }
                for(int i=0;i<brandlist.size();i++){
                    if(i==brandlist.size()-1)
                        brand=brand+brandlist.get(i);
                    else brand=brand+brandlist.get(i)+",";
                }
                // Listing date as year/month/day separated by slashes, formatted in the default
                // time zone.
                DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                Date date = new Date();
                String dt=dateFormat.format(date);

                String cost=edinvestcost.getText().toString();
                String costto=edinvto.getText().toString();
                String profit=edprofit.getText().toString();
                String turn=edturn.getText().toString();
                String desc=eddesc.getText().toString();
                String cmpweb=edweb.getText().toString();
                // valid shows its own messages, and nothing is sent when it returns false.
                if(valid(cat,brand,loc,cmpweb,desc,cost,costto)){
                    try{
                        // No-charge path. Ranges are sent as "from-to": 10000 and 50000 become
                        // "10000-50000", and an empty "to" field gives "10000-".
                        if(count<=0){
                            ConnectionDetector cd=new ConnectionDetector(AddFranchiseManu.this);
                            Boolean isInternetPresent=cd.isConnectingToInternet();
                            if(isInternetPresent){
                                new HttpDistship().execute(url,MID,cat,brand,loc,cost+"-"+costto,desc,cmpweb,filenm,dt,profit+"-"+edproto.getText().toString(),turn+"-"+edturto.getText().toString());
                            }else{
                                InternetError.showerro(AddFranchiseManu.this);
                            }
                        }else{
                            // An empty amount means the charge never loaded, so the user is told
                            // to reload instead of being charged an unknown sum.
                            if(!amount.isEmpty()){
                                double amt=Double.parseDouble(amount);
                                // The cash box is shown only when count is above zero (see
                                // getcompany). Ticked, it either covers the whole charge or
                                // reduces the sum sent to the payment screen.
                                if(ckpoint.isChecked()) {
                                    // Cash covers the charge. With ttpoints 500 and amt 200, both
                                    // amount and remainpoints become "300.0". Proceed posts with
                                    // no payment, and on success 200 is recorded as used.
                                    if (ttpoints >= amt) {
                                        amount=String.valueOf(ttpoints - amt);
                                        remainpoints = amount;

                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(AddFranchiseManu.this);
                                        builder1.setTitle("Total Available Cash : " + ttpoints);
                                        builder1.setMessage("Charges Rs."+amt+"\n\nRemaining Cash :" + remainpoints);
                                        builder1.setCancelable(false);
                                        // The positive button is labelled Cancel and the negative
                                        // button Proceed, so Proceed is the one wired to the work.
                                        builder1.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();

                                            }
                                        });
                                        // cat, brand and loc are reassigned in the join loops and
                                        // so cannot be captured by the listener below. These final
                                        // copies can.
                                        final String finalCat=cat,finalBrand=brand,finalLoc=loc;
                                        builder1.setNegativeButton("Proceed", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                ConnectionDetector cd=new ConnectionDetector(AddFranchiseManu.this);
                                                Boolean isInternetPresent=cd.isConnectingToInternet();
                                                if(isInternetPresent){
                                                    new HttpDistship().execute(url,MID,finalCat,finalBrand,finalLoc,cost+"-"+costto,desc,cmpweb,filenm,dt,profit+"-"+edproto.getText().toString(),turn+"-"+edturto.getText().toString());
                                                }else{
                                                    InternetError.showerro(AddFranchiseManu.this);
                                                }
                                                dialog.cancel();


                                            }
                                        });
                                        AlertDialog alert11 = builder1.create();
                                        alert11.show();
                                    }else {

                                        // Cash falls short. With ttpoints 150 and amt 200, amount
                                        // becomes "50.0", which goes to the payment screen, and
                                        // remainpoints becomes "0", so on success all 150 is
                                        // recorded as used.
                                        amount=String.valueOf(amt-ttpoints);
                                        remainpoints="0";

                                        ConnectionDetector cd=new ConnectionDetector(AddFranchiseManu.this);
                                        Boolean isInternetPresent=cd.isConnectingToInternet();
                                        if(isInternetPresent) {
                                            AlertDialog.Builder builder1 = new AlertDialog.Builder(AddFranchiseManu.this);
                                            builder1.setTitle("Charges : " + amt);
                                            builder1.setMessage("Reduce Cash." + ttpoints+"\n\nRemaining Cash :" + remainpoints+"\n\nRemaining Payment Amount Rs."+amount+"\n\nDo You want to Proceed For Payment Gateway?");
                                            builder1.setCancelable(false);
                                            builder1.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();

                                                }
                                            });
                                            builder1.setNegativeButton("Proceed", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // Opens the payment screen. The listing is posted
                                                    // later, from onActivityResult with request code
                                                    // 111.
                                                    gopay();
                                                    dialog.cancel();


                                                }
                                            });
                                            AlertDialog alert11 = builder1.create();
                                            alert11.show();
                                        }else {
                                            InternetError.showerro(AddFranchiseManu.this);
                                        }

                                    }
                                }else {

                                    // No cash used: the charge text goes to the payment screen
                                    // unchanged as amount.
                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(AddFranchiseManu.this);
                                    builder1.setTitle("Charges Rs."+ (amount));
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
                        }
                    }catch (Exception e){
                        // A charge that Double.parseDouble cannot read lands here, and the tap
                        // does nothing visible.
                        e.printStackTrace();
                    }
                }
            }
        });
        try{
            // Shows the up arrow. getSupportActionBar returns null when there is no action bar,
            // and the empty catch absorbs the resulting exception.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){

        }

    }
    /**
     * Routes the up arrow through onBackPressed, so both exits hand back the same result.
     */
    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }
    /**
     * Always reports RESULT_OK with isload, so the caller tells from "load" or "no" whether
     * anything was added.
     */
    @Override
    public void onBackPressed(){
        final Intent returnIntent = new Intent();
        returnIntent.putExtra("result", isload);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Checks the joined selections and the required fields, showing a message or field error for
     * each problem found. Returns true only when every check passes.
     */
    public boolean valid(String cat,String brand,String loc,String web,String desc,String cost,String costto){
        boolean value=true;
        // The three selection checks form an else-if chain, so only the first missing one of
        // category, brand or location is reported per tap. The field checks below run regardless,
        // so all field errors show at once.
        if(cat.isEmpty()){
            value=false;
            Toast.makeText(AddFranchiseManu.this, "Add Category", Toast.LENGTH_SHORT).show();
        }else if(brand.isEmpty()){
            value=false;
            Toast.makeText(AddFranchiseManu.this, "Add Brand Name", Toast.LENGTH_SHORT).show();
        } else if(loc.isEmpty()){
            value=false;
            Toast.makeText(AddFranchiseManu.this, "Add Location", Toast.LENGTH_SHORT).show();
        }
        // A description that starts with whitespace counts as missing and is cleared.
        if(desc.isEmpty() || Character.isWhitespace(desc.charAt(0))) {
            value=false;
            eddesc.setError("Enter Description");eddesc.setText("");
        }else{
            eddesc.setError(null);
        }

        // Only emptiness is checked here. The investment values are not checked for being numbers
        // or for "from" being below "to".
        if(cost.isEmpty()){
            value=false;
            edinvestcost.setError("Enter Investment Cost From Amount");
        }else{
            edinvestcost.setError(null);
        }

        if(costto.isEmpty()){
            value=false;
            edinvto.setError("Enter Investment Cost To Amount");
        }else{
            edinvto.setError(null);
        }
        return value;
    }

    /**
     * Opens a PDF picker once storage permission is granted. When it is not yet granted, this tap
     * only asks for it, and the picker opens on a later tap.
     */
    private void getDocument() {
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
        if (!marshMallowPermission.checkPermissionForExternalStorage()) {
            marshMallowPermission.requestPermissionForExternalStorage();
        } else {
            try {
                Intent intent = new Intent();
                // Limits the picker to PDF content. Request code 1 ties the pick to the first
                // branch of onActivityResult.
                intent.setType("application/pdf");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), 1);
            } catch (Exception e) {
                // Reached when starting the chooser throws, for example when no app can answer the
                // request.
                Toast.makeText(AddFranchiseManu.this, "file manager not found", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Handles two results: code 1 is a picked document to upload, and code 111 is the payment
     * screen's outcome.
     */
    @Override
    protected void onActivityResult(final int req, int resultCode, final Intent data) {
        super.onActivityResult(req, resultCode, data);

        if (req == 1 && resultCode == RESULT_OK) {
            Uri selectedFileUri = data.getData();
            // The extension is the text after the last ".", so "/x/plan.PDF" gives "PDF" and is
            // accepted. A path with no dot is compared whole, and a null path throws inside the
            // try and shows the select-again message.
            String selectedFilePath = FilePath.getPath(this, selectedFileUri);
            try{
                String pd=selectedFilePath.substring(selectedFilePath.lastIndexOf(".")+1);
                if(pd.equalsIgnoreCase("pdf")){
                    uploadMultipart(selectedFilePath);
                }else{
                    Toast.makeText(AddFranchiseManu.this, "Only Pdf file Accepted.", Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e){
                Toast.makeText(AddFranchiseManu.this, "Path not found select image again ", Toast.LENGTH_SHORT).show();
            }
        }else if(req==111 && resultCode==RESULT_OK && data!=null){
            // Only the exact text "Transaction Successful!" counts as paid. Any other text is
            // shown to the user as it arrived.
            String result=data.getStringExtra("result");
            if(result.equals("Transaction Successful!")) {
                // Records the payment of amount (the shortfall or the full charge) before posting
                // the listing.
                AddHistoryManu.Transaction(MID,amount,"Add FranchiseManu",AddFranchiseManu.this);
                // The joined strings in the submit handler were local, so the same joins are
                // repeated here from the lists, which still hold the selections.
                String cat="",loc="",brand="";
                for(int i=0;i<selectcat.size();i++){
                    if(i==selectcat.size()-1)
                        cat=cat+selectcat.get(i);
                    else cat=cat+selectcat.get(i)+",";
                }
                for(int i=0;i<selectloc.size();i++){
                    if(i==selectloc.size()-1)
                        loc=loc+selectloc.get(i);
                    else loc=loc+selectloc.get(i)+",";
                }
                for(int i=0;i<brandlist.size();i++){
                    if(i==brandlist.size()-1)
                        brand=brand+brandlist.get(i);
                    else brand=brand+brandlist.get(i)+",";
                }
                DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                Date date = new Date();
                String dt=dateFormat.format(date);

                // The investment range is joined here, so index 5 gets the same "from-to" form as
                // in the submit handler.
                String cost=edinvestcost.getText().toString()+"-"+edinvto.getText().toString();
                String desc=eddesc.getText().toString();
                String cmpweb=edweb.getText().toString();
                try {
                    new HttpDistship().execute(url, MID, cat, brand, loc,cost, desc, cmpweb, filenm, dt, edprofit.getText().toString() + "-" + edproto.getText().toString(), edturn.getText().toString() + "-" + edturto.getText().toString());
                }catch (Exception e){

                }
            }else{
                // A failed or cancelled payment leaves the form filled so the user can submit
                // again.
                dialogBox("Payment Message","\n "+result);
            }
        }
    }

    /**
     * Uploads the picked file as the multipart part "file", with "name" set to the last path
     * segment: "/sdcard/Download/plan.pdf" sends "plan.pdf". filenm changes only in onCompleted,
     * so a listing posted during or after a failed upload carries the earlier value, "" at first.
     */
    public void uploadMultipart(String path) {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("loading data...");
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        final String name1=path.substring(path.lastIndexOf("/")+1);
        try {
            // A random id for each upload keeps separate uploads from sharing an identity in the
            // upload service.
            String uploadId = UUID.randomUUID().toString();
            new MultipartUploadRequest(this, uploadId, url_file)
                    .addFileToUpload(path, "file")
                    .addParameter("name", name1)
                    .setNotificationConfig(null)
                    .setMaxRetries(2)
                    .setDelegate(new UploadStatusDelegate() {
                        @Override
                        public void onProgress(UploadInfo uploadInfo) {
                            // Feeds the upload percentage to the dialog.
                            pDialog.setProgress(uploadInfo.getProgressPercent());
                        }

                        @Override
                        public void onError(UploadInfo uploadInfo, Exception exception) {
                            pDialog.dismiss();
                            Toast.makeText(AddFranchiseManu.this, "upload error try again", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse) {
                            // Takes any completed upload as success without looking at
                            // serverResponse, then shows the stored name under the browse button.
                            filenm=name1;
                            tfilenm.setText(filenm);
                            pDialog.dismiss();
                        }

                        @Override
                        public void onCancelled(UploadInfo uploadInfo) {
                            pDialog.dismiss();
                            Toast.makeText(AddFranchiseManu.this, "upload cancel", Toast.LENGTH_SHORT).show();
                        }
                    }).startUpload();
        } catch (Exception exc) {
            pDialog.dismiss();
            Toast.makeText(this, exc.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each open inflates a new dialog and reassigns listsp and ck. getcat fills listsp when its
     * request ends, and the catAdapter constructor reads ck, so both must be assigned before
     * bind().
     */
    public void showcat(){
        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(AddFranchiseManu.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.pop_up_windowspinner_manu, null);
        dialogBuilder.setView(dialogView);
        listsp =(RecyclerView)dialogView. findViewById(R.id.dropDownList);
        ck=(CheckBox)dialogView.findViewById(R.id.catckssall);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        listsp.setLayoutManager(mLayoutManager);
        listsp.setItemAnimator(new DefaultItemAnimator());
        dialogBuilder.setTitle("Select Category");

        bind();
        ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Select-all clears the selection, then copies allcatslist while skipping names
                // already present, so the result follows allcatslist order.
                if(ck.isChecked()){
                    selectcat.clear();
                    showcatadapter.notifyDataSetChanged();
                    for(int i=0;i<allcatslist.size();i++){
                        if(!selectcat.contains(allcatslist.get(i)))
                            selectcat.add(allcatslist.get(i));
                        catadp.notifyDataSetChanged();
                        showcatadapter.notifyDataSetChanged();
                    }
                }else{
                    // Unticking clears the selection. Reassigning the same adapter forces every
                    // row to rebind, and rows rebind unticked because selectcat is now empty.
                    selectcat.clear();
                    showcatadapter.notifyDataSetChanged();
                    listsp.setAdapter(catadp);
                }
            }
        });
        // Points the chip grid at selectcat, so changes made in the dialog show under the form
        // while it is open.
        bindshow();

        // Ok only closes the dialog, because picks are applied to selectcat as they are ticked.
        dialogBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });


        android.app.AlertDialog b = dialogBuilder.create();
        b.show();

    }

    /**
     * Reuses the category layout with its search field shown and its select-all box hidden.
     * listloc is assigned before bindloc, whose load sets its adapter.
     */
    public void showloc(){
        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(AddFranchiseManu.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.pop_up_windowspinner_manu, null);
        dialogBuilder.setView(dialogView);
        listloc =(RecyclerView)dialogView. findViewById(R.id.dropDownList);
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
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Filters on every keystroke. The try absorbs the null locadap that exists before
                // the first state load finishes.
                try{
                    locadap.filter(eds.getText().toString());
                }catch (Exception e){

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        bindloc();

        dialogBuilder.setNegativeButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });


        android.app.AlertDialog b = dialogBuilder.create();
        b.show();

    }

    /**
     * Starts the category load; its result arrives later on the UI thread in getcat.onPostExecute.
     */
    public void bind(){
        try{
            new getcat().execute();
        }catch (Exception e){

        }
    }
    /**
     * Starts the state load, which marks states already in selectloc as ticked.
     */
    public void bindloc(){
        try{
            new getstate().execute();
        }catch (Exception e){

        }
    }
    public void bindshow(){
        // A new adapter over the same selectcat list each time, so the grid and the dialog edit
        // one shared list.
        showcatadapter = new showcatadapter(this, selectcat);
        catgried.setAdapter(showcatadapter);

    }

    public void brandshow(){
        showbrandadapter showbrandadapter = new showbrandadapter(this, brandlist);
        brandgried.setAdapter(showbrandadapter);

    }
    public void locshow(){
        showlocadapter showlocadapter = new showlocadapter(this, selectloc);
        locgried.setAdapter(showlocadapter);

    }

    /**
     * Grid adapter showing the chosen categories as chips with a delete link. It holds a reference
     * to the list it was given, so edits through the activity's list show here after a notify.
     */
    public class showcatadapter extends BaseAdapter {
        Context context;
        private ArrayList<String> itemDetailsrrayList = null;


        public showcatadapter() {
        }

        public showcatadapter(Context context, ArrayList<String> collection) {
            this.context = context;

            itemDetailsrrayList = collection;

        }

        @Override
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
            ViewHolder holder;

            LayoutInflater inflater1 = LayoutInflater.from(context);
            // Inflates only when there is no recycled row, and keeps the looked-up views in the
            // row tag for reuse.
            if (convertView == null) {

                row = inflater1.inflate(
                        R.layout.showcatgried_manu, parent,
                        false);
                System.out.println("Position*****************" + position);
                holder = new ViewHolder();


                holder.catnm = (TextView) row.findViewById(R.id.txtshowcatnm);
                holder.txtdel = (TextView) row.findViewById(R.id.txtdelcat);





                row.setTag(holder);

            } else {

                holder = (ViewHolder) row.getTag();
            }

            holder.catnm.setText(itemDetailsrrayList.get(position));
            // The listener is replaced on every bind, so position always refers to the row as it
            // is now shown. remove(Object) drops the first equal entry.
            holder.txtdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectcat.remove(itemDetailsrrayList.get(position));
                    notifyDataSetChanged();
                }
            });


            return row;

        }

        private class ViewHolder {

            TextView catnm,txtdel;
        }

    }

    /**
     * Same chip grid as showcatadapter, but for brandlist. With a brand entered twice, deleting
     * either chip removes the first copy.
     */
    public class showbrandadapter extends BaseAdapter {
        Context context;
        private ArrayList<String> itemDetailsrrayList = null;


        public showbrandadapter() {
        }

        public showbrandadapter(Context context, ArrayList<String> collection) {
            this.context = context;

            itemDetailsrrayList = collection;

        }

        @Override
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
            ViewHolder holder;

            LayoutInflater inflater1 = LayoutInflater.from(context);
            if (convertView == null) {

                row = inflater1.inflate(
                        R.layout.showcatgried_manu, parent,
                        false);
                System.out.println("Position*****************" + position);
                holder = new ViewHolder();


                holder.catnm = (TextView) row.findViewById(R.id.txtshowcatnm);
                holder.txtdel = (TextView) row.findViewById(R.id.txtdelcat);





                row.setTag(holder);

            } else {

                holder = (ViewHolder) row.getTag();
            }

            holder.catnm.setText(itemDetailsrrayList.get(position));
            holder.txtdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brandlist.remove(itemDetailsrrayList.get(position));
                    notifyDataSetChanged();
                }
            });


            return row;

        }

        private class ViewHolder {

            TextView catnm,txtdel;
        }

    }

    /**
     * Same chip grid, for selectloc. Because getstate reads selectloc, a state deleted here shows
     * unticked the next time the location dialog loads.
     */
    public class showlocadapter extends BaseAdapter {
        Context context;
        private ArrayList<String> itemDetailsrrayList = null;


        public showlocadapter() {
        }

        public showlocadapter(Context context, ArrayList<String> collection) {
            this.context = context;

            itemDetailsrrayList = collection;

        }

        @Override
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
            ViewHolder holder;

            LayoutInflater inflater1 = LayoutInflater.from(context);
            if (convertView == null) {

                row = inflater1.inflate(
                        R.layout.showcatgried_manu, parent,
                        false);
                System.out.println("Position*****************" + position);
                holder = new ViewHolder();


                holder.catnm = (TextView) row.findViewById(R.id.txtshowcatnm);
                holder.txtdel = (TextView) row.findViewById(R.id.txtdelcat);





                row.setTag(holder);

            } else {

                holder = (ViewHolder) row.getTag();
            }
            holder.catnm.setText(itemDetailsrrayList.get(position));
            holder.txtdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectloc.remove(itemDetailsrrayList.get(position));
                    notifyDataSetChanged();
                }
            });


            return row;

        }

        private class ViewHolder {

            TextView catnm,txtdel;
        }

    }


    /**
     * Loads category names into the category dialog and refreshes allcatslist for select-all.
     */
    private class getcat extends AsyncTask<String, String, JSONObject> {


        private ProgressDialog pDialog;



        @SuppressWarnings("deprecation")
        @Override

        protected void onPreExecute() {

            super.onPreExecute();

            // Showing progress dialog before sending http request

            pDialog = new ProgressDialog(AddFranchiseManu.this);

            pDialog.setMessage("loading data...");

            pDialog.setIndeterminate(false);

            pDialog.setCancelable(true);

            pDialog.show();

        }



        // getting all categories by making HTTP request

        @Override

        protected JSONObject doInBackground(String... args) {

            JSONParserManu jParser = new JSONParserManu();


            // If the parser yields null, the getJSONArray call below throws, and the general catch
            // shows the retry message.
            JSONObject json = jParser.getJSONFromUrl(url_cat);

            return json;

        }



        // After completing background task Dismiss the progress dialog

        @Override

        protected void onPostExecute(JSONObject json) {

            pDialog.dismiss();

            try {

                // Getting JSON Array from URL

                JSONArray user_brand = json.getJSONArray("cat");


                catresult=new ArrayList<>();
                allcatslist=new ArrayList<>();
                // looping through all categories, skipping "All"
                for (int i = 0; i < user_brand.length(); i++) {

                    JSONObject c = user_brand.getJSONObject(i);

                    setgetproductManu s=new setgetproductManu();



                    String str=c.getString("name");
                    // "All", in any letter case, is left out of both the dialog and the select-all
                    // source.
                    if(!str.equalsIgnoreCase("All")){
                        allcatslist.add(str);
                        s.setCatname(c.getString("name"));

                        catresult.add(s);
                    }


                }
                // Must come after the loop: the constructor compares catresult's size with
                // selectcat to set the select-all box.
                catadp=new catAdapter(AddFranchiseManu.this,catresult);
                listsp.setAdapter(catadp);

            } catch (JSONException e) {

                System.out.print("Error************************"+e);

            } catch (Exception e) {

                System.out.print("Error****************ring***********************"+e);
                // The JSONException branch above prints only. This branch also makes sure
                // allcatslist is not null, so select-all adds nothing instead of throwing.
                if(allcatslist==null) allcatslist=new ArrayList<>();
                Toast.makeText(AddFranchiseManu.this, "Category not load try again", Toast.LENGTH_SHORT).show();

            }

        }

    }

    /**
     * Loads state names into the location dialog, keeping ticks for states already chosen.
     */
    private class getstate extends AsyncTask<String, String, JSONObject> {


        private ProgressDialog pDialog;



        @SuppressWarnings("deprecation")
        @Override

        protected void onPreExecute() {

            super.onPreExecute();

            // Showing progress dialog before sending http request

            pDialog = new ProgressDialog(AddFranchiseManu.this);

            pDialog.setMessage("loading data...");

            pDialog.setIndeterminate(false);

            pDialog.setCancelable(true);

            pDialog.show();

        }



        // getting all states by making HTTP request

        @Override

        protected JSONObject doInBackground(String... args) {

            JSONParserManu jParser = new JSONParserManu();


            JSONObject json = jParser.getJSONFromUrl(url_state);

            return json;

        }



        // After completing background task Dismiss the progress dialog

        @Override

        protected void onPostExecute(JSONObject json) {

            pDialog.dismiss();

            try {

                // Getting JSON Array from URL

                JSONArray user = json.getJSONArray("allstate");


                ArrayList<setgetproductManu> result=new ArrayList<>();

                // looping through all states
                for (int i = 0; i < user.length(); i++) {

                    JSONObject c = user.getJSONObject(i);

                    setgetproductManu s=new setgetproductManu();

                    s.setCatname(c.getString("state"));
                    String l=c.getString("state");

                    // Marks states already in selectloc, so a reopened dialog shows earlier picks
                    // as ticked.
                    if(selectloc.contains(l)){
                        s.setIsloc(true);
                    }else{
                        s.setIsloc(false);
                    }
                    result.add(s);
                }
                // Each load builds a new adapter, whose unfiltered copy is taken from this result.
                locadap=new locadapter(AddFranchiseManu.this,result);
                listloc.setAdapter(locadap);

            } catch (JSONException e) {

                System.out.print("Error************************"+e);

            } catch (Exception e) {

                System.out.print("Error****************ring***********************"+e);

            }

        }

    }

    /**
     * Dialog list with one checkbox per category. It reads and writes selectcat directly.
     */
    public class catAdapter extends RecyclerView.Adapter<catAdapter.MyViewHolder> {



        Context context;
        private ArrayList<setgetproductManu> itemDetailsrrayList = null;


        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView catnm;
            public CheckBox ck;
            public MyViewHolder(View view) {
                super(view);
                catnm = (TextView) view.findViewById(R.id.ckcatname);
                ck=(CheckBox)view.findViewById(R.id.ckcat);

            }
        }


        public catAdapter(Context context, ArrayList<setgetproductManu> collection) {
            this.context = context;

            itemDetailsrrayList = collection;
            // ck is the activity field set in showcat. The box is ticked when the counts match,
            // for example 8 categories and 8 selected; it compares counts only, not names.
            if(collection.size()==selectcat.size()){
                ck.setChecked(true);
            }else  ck.setChecked(false);

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.spinner_item_manu, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final setgetproductManu newsItem = itemDetailsrrayList.get(position);

            if (newsItem != null) {

                holder.catnm.setText(newsItem.getCatname());
                // Reset before the loop because holders are recycled; otherwise a row could keep
                // the tick of the category shown in it before.
                holder.ck.setChecked(false);
                for(int i=0;i<selectcat.size();i++){
                    if(newsItem.getCatname().equals(selectcat.get(i))){
                        holder.ck.setChecked(true);
                    }
                }




            }


            holder.ck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Adds or removes the name, then rebuilds the chip grid so it matches.
                    if(holder.ck.isChecked()){
                        selectcat.add(newsItem.getCatname());

                        bindshow();


                    }else{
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
     * Location dialog list with a text filter. Each item's isloc flag mirrors whether the state is
     * in selectloc.
     */
    public class locadapter extends RecyclerView.Adapter<locadapter.MyViewHolder> {



        Context context;
        private ArrayList<setgetproductManu> itemDetailsrrayList = null;
        /**
         * arraylist is the unfiltered copy. itemDetailsrrayList is the shown list, the same object
         * getstate built, which filter empties and refills.
         */
        ArrayList<setgetproductManu> arraylist;


        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView catnm;
            public CheckBox ck;
            public MyViewHolder(View view) {
                super(view);
                catnm = (TextView) view.findViewById(R.id.ckcatname);
                ck=(CheckBox)view.findViewById(R.id.ckcat);

            }
        }


        public locadapter(Context context, ArrayList<setgetproductManu> collection) {
            this.context = context;

            itemDetailsrrayList = collection;

            arraylist = new ArrayList<setgetproductManu>();
            arraylist.addAll(itemDetailsrrayList);

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.spinner_item_manu, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final setgetproductManu newsItem = itemDetailsrrayList.get(position);

            if (newsItem != null) {

                holder.ck.setText(newsItem.getCatname());
                // The tick comes from isloc rather than selectloc. The click handler below keeps
                // the two in step.
                holder.ck.setChecked(newsItem.isloc);
            }


            holder.ck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(holder.ck.isChecked()){
                        // The contains check stops a state from being added twice.
                        if(!selectloc.contains(newsItem.getCatname())){
                            selectloc.add(newsItem.getCatname());
                        }

                        newsItem.setIsloc(true);

                        notifyDataSetChanged();

                        // Rebuilds the location chip grid after each change.
                        locshow();


                    }else{
                        selectloc.remove(newsItem.getCatname());
                        newsItem.setIsloc(false);
                        notifyDataSetChanged();
                        locshow();
                    }


                }
            });



        }
        /**
         * Lower-cases with the default locale and keeps names containing the text: "ra" keeps any
         * name with "ra" in any case. Empty text restores the full list. The items are the same
         * objects, so ticks survive filtering.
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
     * Clears the selections and the main entry fields, rebinds the three grids and reloads the
     * cash balance and company details.
     */
    public void clearall(){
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
     * Builds the payment screen request from the gateway fields and the current amount. If access
     * code, merchant id, currency or amount is empty after trimming, a toast is shown and nothing
     * opens.
     */
    public void gopay(){
        // ServiceUtility.randInt is called with the range 0 to 9999999 on every call, so each
        // attempt sends a new order number.
        randomNum = ServiceUtility.randInt(0, 9999999);
        ordnop = randomNum.toString();

        String vAccessCode = ServiceUtility.chkNull(accessCode).toString().trim();
        String vMerchantId = ServiceUtility.chkNull(merchantId).toString().trim();
        String vCurrency = ServiceUtility.chkNull(currency).toString().trim();
        String vAmount =ServiceUtility.chkNull(amount).toString().trim();
        if(!vAccessCode.equals("") && !vMerchantId.equals("") && !vCurrency.equals("") && !vAmount.equals("")){
            Intent intent = new Intent(AddFranchiseManu.this,WebViewActivityManu.class);
            intent.putExtra("access_code",ServiceUtility.chkNull(accessCode).toString().trim());
            intent.putExtra("merchant_id",ServiceUtility.chkNull(merchantId).toString().trim());
            intent.putExtra("order_id",ServiceUtility.chkNull(ordnop).toString().trim());
            intent.putExtra("currency",ServiceUtility.chkNull(currency).toString().trim());
            intent.putExtra("amount",ServiceUtility.chkNull(amount).toString().trim());
//payment form detail
            intent.putExtra("billing_name", SaveSharedPreferenceManu.getFullNM(AddFranchiseManu.this));
            // Billing details come from the stored profile, except the country, which is fixed as
            // "India".
            intent.putExtra("billing_address", SaveSharedPreferenceManu.getAddress(AddFranchiseManu.this));
            intent.putExtra("billing_tel", SaveSharedPreferenceManu.getMobileNo(AddFranchiseManu.this));
            intent.putExtra("billing_country", "India");
            intent.putExtra("billing_city", SaveSharedPreferenceManu.getCity(AddFranchiseManu.this));
            intent.putExtra("billing_email", SaveSharedPreferenceManu.getEmailId(AddFranchiseManu.this));
            intent.putExtra("billing_zip", SaveSharedPreferenceManu.getPinCode(AddFranchiseManu.this));
            intent.putExtra("billing_state",SaveSharedPreferenceManu.getState(AddFranchiseManu.this));

            intent.putExtra("redirect_url",ServiceUtility.chkNull(redirectUrl).toString().trim());
            intent.putExtra("cancel_url",ServiceUtility.chkNull(cancelUrl).toString().trim());
            intent.putExtra("rsa_key_url",ServiceUtility.chkNull(rsaKeyUrl).toString().trim());
            // Request code 111 is the one onActivityResult treats as a payment result.
            startActivityForResult(intent, 111);
        }else{
            Toast.makeText(AddFranchiseManu.this, "payment error", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Shows a simple message with one Ok button. Concatenating with "" turns a null title or
     * message into the text "null".
     */
    public void dialogBox(String tt, String st){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                AddFranchiseManu.this);

        // set title
        alertDialogBuilder.setTitle(""+tt);

        // set dialog message
        alertDialogBuilder
                .setMessage(""+st)
                .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {

                        dialog.dismiss();
                        return;


                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Posts the listing. The arguments are, in order: url, MID, categories, brands, locations,
     * investment range, description, website, uploaded file name, date, profit range and turnover
     * range.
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

        protected String doInBackground(String... uri) {

            String responseString = "";

            try {

                // Hands the twelve arguments to HttpManagerManu.addship by position, so the order
                // built by each caller must match.
                responseString = HttpManagerManu.addship(uri[0],uri[1],uri[2],uri[3],uri[4],uri[5],uri[6],uri[7],uri[8],uri[9],uri[10],uri[11]);

            } catch (IOException e) {

                e.printStackTrace();

            } catch (JSONException e) {

                e.printStackTrace();

            }



            // An IOException or JSONException leaves "", which onPostExecute reports as a failed
            // registration.
            return responseString;

        }



        @Override

        protected void onPostExecute(String result) {

            loadingDialog.dismiss();

            String responseString=result.trim();
            if(!responseString.isEmpty()){

                // Only "yes", in any case after trimming, counts as success. Anything else shows
                // the error dialog and keeps the form filled.
                if(responseString.equalsIgnoreCase("yes")){
                    if(ckpoint.isChecked()){
                        try {
                            // Cash used is ttpoints minus remainpoints: 500 - 300 = 200 when cash
                            // covered the charge, and 150 - 0 = 150 when it fell short. A null or
                            // non-numeric remainpoints throws here, and nothing is recorded.
                            double usp=ttpoints-Double.parseDouble(remainpoints);
                            addhistory(String.valueOf(ttpoints),String.valueOf(usp));
                        }catch (Exception e){

                        }
                    }
                    // Sets the result and finishes directly, instead of going through
                    // onBackPressed.
                    isload="load";
                    Toast.makeText(AddFranchiseManu.this, "FranchiseManu Added !", Toast.LENGTH_SHORT).show();
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("result",isload);
                    setResult(RESULT_OK,returnIntent);
                    finish();

                }else{

                    dialogBox("Error Message","\nDue to some problem your registration not Completed please try again or contact technical team..");
                }


            }else{
                dialogBox("Error Message","\nDue to some problem your registration not Completed please try again or contact technical team..");
            }


        }

    }

    /**
     * Fetches the franchise charge with an empty POST body. Each element of "charges" overwrites
     * the last, so the final franch value wins and is shown.
     */
    private void loadcharges() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_chr,

                new Response.Listener<String>() {

                    @Override

                    public void onResponse(String response) {

                        try {

                            //getting the whole json object from the response

                            JSONObject obj = new JSONObject(response);



                            JSONArray heroArray = obj.getJSONArray("charges");


                            for (int i = 0; i < heroArray.length(); i++) {


                                JSONObject c = heroArray.getJSONObject(i);


                                charges = c.getString("franch");
                                txtcharge.setText("Charge Amount : "+charges);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                },

                new Response.ErrorListener() {

                    @Override

                    public void onErrorResponse(VolleyError volleyError) {

                        // loading again on tap after error

                        txtcharge.setText("Charges not load tap to retry.");
                        txtcharge.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Drops the retry listener before retrying, so the label can't be
                                // tapped while the request is pending; a new failure adds it
                                // again.
                                txtcharge.setOnClickListener(null);
                                loadcharges();
                            }
                        });

                    }

                }){

            @Override

            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                return params;

            }

        };



        //Adding request to the queue

        RequestQueue requestQueue = getQueue();

        requestQueue.add(stringRequest);

    }

    /**
     * Fetches the user's cash balance. A "no" or empty reply shows the refresh message and leaves
     * ttpoints at its earlier value, 0 at first.
     */
    private void loadpoint() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_point,

                new Response.Listener<String>() {

                    @Override

                    public void onResponse(String response) {

                        try {
                            String s=response.trim();
                            if(!s.equalsIgnoreCase("no") && !s.isEmpty()){

                                try {
                                    // A reply that is not a number leaves ttpoints unchanged, but
                                    // the reply is still shown as the balance.
                                    ttpoints=Double.parseDouble(s);
                                }catch (Exception e){

                                }
                                txtpoint.setText("Available Cash : "+s);
                            }else{

                                txtpoint.setText("Cash not load refresh page.");

                            }

                        } catch (Exception e) {

                            Toast.makeText(AddFranchiseManu.this,""+e, Toast.LENGTH_SHORT).show();

                            e.printStackTrace();

                        }

                    }

                },

                new Response.ErrorListener() {

                    @Override

                    public void onErrorResponse(VolleyError volleyError) {

                    }

                }){

            @Override

            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                params.put("id",MID);

                return params;

            }

        };



        //Adding request to the queue

        RequestQueue requestQueue = getQueue();

        requestQueue.add(stringRequest);

    }

    /**
     * Loads the company and contact details into the form, and fcount into count, which decides
     * whether submit charges.
     */
    private class getcompany extends AsyncTask<String, String, JSONObject> {


        private ProgressDialog pDialog;



        @SuppressWarnings("deprecation")
        @Override

        protected void onPreExecute() {

            super.onPreExecute();

            // Showing progress dialog before sending http request

            pDialog = new ProgressDialog(AddFranchiseManu.this);

            pDialog.setMessage("loading data...");

            pDialog.setIndeterminate(false);

            pDialog.setCancelable(true);

            pDialog.show();

        }



        // getting the company details by making HTTP request

        @Override

        protected JSONObject doInBackground(String... args) {

            JSONParserManu jParser = new JSONParserManu();


            JSONObject json = jParser.getcompname(url_cmp,MID);

            return json;

        }



        // After completing background task Dismiss the progress dialog

        @Override

        protected void onPostExecute(JSONObject json) {

            pDialog.dismiss();

            try {

                // Getting JSON Array from URL

                JSONArray user = json.getJSONArray("data");





                // Each element overwrites the fields, so with several elements the last one is
                // shown.
                for (int i = 0; i < user.length(); i++) {

                    JSONObject c = user.getJSONObject(i);



                    edcmpnm.setText(c.getString("cnm"));
                    edcmpemail.setText(c.getString("email"));
                    edcmpadrs.setText(c.getString("adrs"));
                    edcmpmno.setText(c.getString("cmno"));
                    edcmpcontpnm.setText(c.getString("fnm"));
                    edcmpcntmno.setText(c.getString("mno"));

                    String cc=c.getString("fcount");

                    // An empty fcount gives 0 and leaves the cash box as it is. Text that isn't a
                    // number also gives 0. A parsed 0 hides the cash box, and any other value
                    // shows it.
                    if(cc.isEmpty()){
                        count=0;
                    }else{
                        try{
                            count=Integer.parseInt(cc);

                            if(count==0){
                                ckpoint.setVisibility(View.GONE);
                            }else{
                                ckpoint.setVisibility(View.VISIBLE);
                            }

                        }catch (Exception e){
                            count=0;
                        }
                    }

                }

            } catch (JSONException e) {

                System.out.print("Error************************"+e);

            } catch (Exception e) {

                System.out.print("Error****************ring***********************"+e);

            }

        }

    }
    /**
     * Records the cash used for this listing. Volley builds the body from getParams when the
     * request is sent, so amt carries remainpoints as it stands then. Replies and errors are
     * ignored.
     */
    private void addhistory(final String tp,final String up) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_pointhistory,

                new Response.Listener<String>() {

                    @Override

                    public void onResponse(String response) {


                    }

                },

                new Response.ErrorListener() {

                    @Override

                    public void onErrorResponse(VolleyError volleyError) {


                    }

                }){

            @Override

            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                params.put("id", MID);
                params.put("tpoint",tp);
                params.put("uspoint",up);
                params.put("amt",remainpoints);
                params.put("usfor","Add FranchiseManu");

                return params;

            }

        };


        RequestQueue requestQueue = getQueue();

        requestQueue.add(stringRequest);

    }

    /**
     * One queue shared by every instance of this screen. It is created lazily on the application
     * context, so it is tied to the application rather than to any one activity.
     */
    private static RequestQueue volleyQueue;

    private RequestQueue getQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return volleyQueue;
    }
}
