/*
 * An Android screen where a logged-in manufacturer submits a distributorship listing: chosen
 * categories, brand names, states, investment, profit and turnover ranges, a description, a
 * website and an optional uploaded PDF. Startup work loads the user's cash balance, the listing
 * charge and company details; the category and state pick-lists are loaded when their dialogs
 * open. Selections live in three shared lists that the pick-list adapters and the delete-enabled
 * grids both change. On submit, a server-supplied listing count decides the route. A count of zero
 * or less submits straight away; otherwise the charge is covered by cash, by the payment gateway
 * activity, or both. A successful HttpDistship post records used cash, returns a "load" result and
 * closes the screen.
 */
package my.apparel.hub.app.Manufacture;

import android.app.Activity;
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

public class AddDistshipManu extends AppCompatActivity {

    /**
     * Category names from the last getcat load, excluding any entry named "All"; the select-all
     * checkbox copies these into selectcat.
     */
    ArrayList<String> allcatslist;
    /**
     * Rows backing catAdapter, rebuilt on every getcat completion.
     */
    ArrayList<setgetproductManu> catresult;

    String url_cat = "https://www.apparel-portal.example/Mobileapp/Manufacture/getcategory.php";
    String url_state="https://www.apparel-portal.example/Mobileapp/Manufacture/getstate.php";
    catAdapter catadp;
    showcatadapter selectedCatAdapter;
    locadapter locadap;
    /**
     * The three selection lists are the only source the submit code joins into comma-separated
     * strings; adapters and grids hold these same list objects, so changes made through any of
     * them show up everywhere.
     */
    ArrayList<String> selectcat,brandlist,selectloc;
    RecyclerView listsp,listloc;
    String url_cmp="https://www.apparel-portal.example/Mobileapp/Manufacture/getcompanydetails.php";
    String url_pointhistory="https://www.apparel-portal.example/Mobileapp/Manufacture/addpointhistory.php";

    /**
     * MID is the logged-in user id sent with every request; filenm stays empty until a PDF upload
     * completes; charges holds the listing charge as text from loadcharges and stays empty if that
     * never succeeds.
     */
    String MID="",remainpoints,filenm="",charges="";
    Button btcat,btsploc,btaddbrand,btbrowes,btsubmit;
    ExpandableHeightGridView catgried,brandgried,locgried;
    TextView tfilenm,txtcharges;
    CheckBox ck,ckpoint;
    EditText edbrand;
    EditText edcmpnm,edcmpemail,edcmpadrs,edcmpmno,edcmpcontpnm,edcmpcntmno;
    EditText edinvestcost,edinvto,eddesc,edweb,edproto,edturn,edturto;
    EditText edprofit;
    TextView txtpoint;
    String url_file="https://www.apparel-portal.example/Mobileapp/Manufacture/uploaddoc.php";
    String url="https://www.apparel-portal.example/Mobileapp/Manufacture/adddistship.php";
    String url_point="https://www.apparel-portal.example/Mobileapp/Manufacture/getpoint.php";
    String url_chr="https://www.apparel-portal.example/Mobileapp/Manufacture/getdistfranchCharges.php";

    /**
     * These gateway values are passed by gopay, which refuses to start payment when any of access
     * code, merchant id, currency or amount is empty after trimming.
     */
    String merchantId = "YOUR_MERCHANT_ID";
    String accessCode = "YOUR_ACCESS_CODE";
    String ordnop;
    String currency = "INR";
    /**
     * Set fresh on each gopay call and turned into the order number.
     */
    Integer randomNum ;
    String redirectUrl = "https://www.apparel-portal.example/Mobileapp/pay/ccavResponseHandler.php";
    String cancelUrl = "https://www.apparel-portal.example/Mobileapp/pay/cancel.php";
    String rsaKeyUrl = "https://www.apparel-portal.example/Mobileapp/pay/GetRSA.php";
    /**
     * Overwritten with charges on every submit tap, then replaced by the point-adjusted figure, so
     * a value left over from an earlier tap is never reused.
     */
    String amount = "";
    /**
     * Cash balance parsed by loadpoint; stays 0.0 if the server sends a non-number.
     */
    double ttpoints;
    /**
     * Listing count taken from getcompany; while it is 0 or less, submission skips every charge
     * step.
     */
    int count=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Add Distributorship");
        setContentView(R.layout.activity_add_distship_manu);

        btcat= (Button) findViewById(R.id.btspcat);
        selectcat=new ArrayList<>();
        brandlist=new ArrayList<String>();
        selectloc=new ArrayList<String>();
        tfilenm= (TextView) findViewById(R.id.ttfnmm);
        catgried= (ExpandableHeightGridView) findViewById(R.id.showcatgried);
        catgried.setExpanded(true);
        brandgried= (ExpandableHeightGridView) findViewById(R.id.showbrandgried);
        brandgried.setExpanded(true);
        locgried= (ExpandableHeightGridView) findViewById(R.id.showlocgried);
        locgried.setExpanded(true);
        ckpoint= (CheckBox) findViewById(R.id.ckadddist);
        btsploc= (Button) findViewById(R.id.btsploc);
        edbrand= (EditText) findViewById(R.id.edbrnamedist);
        btaddbrand= (Button) findViewById(R.id.btdistaddbrand);
        btbrowes= (Button) findViewById(R.id.btbrows);
        // Read once here; every later request and the payment billing data use this same id.
        MID= SaveSharedPreferenceManu.getUserId(this);
        edcmpnm= (EditText) findViewById(R.id.edshipcmpnm);
        edcmpemail= (EditText) findViewById(R.id.edshipemail);
        edcmpadrs= (EditText) findViewById(R.id.edshipcmpadrs);
        edcmpmno= (EditText) findViewById(R.id.edshipcmpno);
        edcmpcontpnm= (EditText) findViewById(R.id.edshipcontactpn);
        edcmpcntmno= (EditText) findViewById(R.id.edshipcontactno);
        btsubmit= (Button) findViewById(R.id.btdistsubmit);
        edinvestcost= (EditText) findViewById(R.id.edshipivestamt);
        eddesc= (EditText) findViewById(R.id.edshipdesc);
        edweb= (EditText) findViewById(R.id.edshipwebsite);
        edprofit= (EditText) findViewById(R.id.edshipanuprofit);
        edturn= (EditText) findViewById(R.id.edshipanuturn);
        edinvto= (EditText) findViewById(R.id.edshipivestamtto);

        edproto= (EditText) findViewById(R.id.edshipanuprofitto);
        edturto= (EditText) findViewById(R.id.edshipanuturnto);

        txtpoint= (TextView) findViewById(R.id.txtddttpoints);
        txtcharges= (TextView) findViewById(R.id.txtfradistchr);

        // Starts the PDF picker; the upload itself begins in onActivityResult.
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
                String brd=edbrand.getText().toString();
                // Rejects an empty name or one starting with whitespace and clears the field;
                // accepted names are appended with no duplicate check, then the brand grid is
                // rebuilt.
                if(brd.isEmpty()||Character.isWhitespace(brd.charAt(0)))
                {
                    Toast.makeText(AddDistshipManu.this, "Enter brand name",Toast.LENGTH_SHORT).show();
                    edbrand.setText("");
                }
                else {
                    brandlist.add(brd);
                    edbrand.setText("");
                    brandshow();
                }
            }
        });

        // The two Volley requests and the two AsyncTasks start together and complete in any order,
        // so a submit tap can happen before count or charges have arrived.
        try {
            if(new ConnectionDetector(this).isConnectingToInternet()){
                loadpoint();
                loadcharges();

                new getcompany().execute();
                new getcat().execute();

            }
            else
            {
                InternetError.showerro(this);
            }
        }
        catch (Exception u)
        {

        }

        btsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting amount here undoes the subtraction done by any previous tap before the
                // point logic runs again.
                amount = charges;
                String cat="",brand="",loc="";
                // Joins with commas and no trailing comma, for example ["Men","Kids"] gives
                // "Men,Kids"; an empty list gives "", which valid rejects.
                for(int i=0;i<selectcat.size();i++)
                {
                    if(i==selectcat.size()-1)
                    {
                        cat=cat+selectcat.get(i);
                    }
                    else
                    {
                        cat=cat+selectcat.get(i)+",";
                    }
                }
                for(int i=0;i<selectloc.size();i++)
                {
                    if(i==selectloc.size()-1)
                    {
                        loc=loc+selectloc.get(i);
                    }
                    else
                    {
                        loc=loc+selectloc.get(i)+",";
                    }
                }
                for(int i=0;i<brandlist.size();i++)
                {
                    if(i==brandlist.size()-1)
                    {
                        brand=brand+brandlist.get(i);
                    }
                    else
                    {
                        brand=brand+brandlist.get(i)+",";
                    }
                }
                // Submission date as year/month/day separated by slashes, formatted with the
                // device's default locale.
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
                final String date = sdf1.format(new Date());

                final String cost=edinvestcost.getText().toString();
                final String costto=edinvto.getText().toString();
                final String desc=eddesc.getText().toString();
                final String cmpweb=edweb.getText().toString();

                // valid has already shown its toast or field error when it returns false, so
                // nothing else is done here.
                if(!valid(cat,brand,loc,cmpweb,desc,cost,costto))
                {

                }
                else
                {
                    try {


                    // A count of zero or less posts the listing directly with no charge, dialog or
                    // payment.
                    if (count <= 0) {
                        if (new ConnectionDetector(AddDistshipManu.this).isConnectingToInternet()) {
                            // Ranges are sent as "from-to" strings, for example cost 5000 and
                            // costto 10000 become "5000-10000"; the same applies to profit and
                            // turnover.
                            new HttpDistship().execute(url, MID, cat, brand, loc,
                                    cost + "-"+costto, desc, cmpweb, filenm, date, edprofit.getText().toString() + "-" + edproto.getText().toString(), edturn.getText().toString() + "-" + edturto.getText().toString());
                        } else {
                            InternetError.showerro(AddDistshipManu.this);
                        }
                    } else {
                        // An empty amount means charges never loaded, so the user is asked to
                        // reload instead of being charged an unknown sum.
                        if (!amount.isEmpty()) {
                            double amt = Double.parseDouble(amount);


                            // When the cash checkbox is ticked, cash is spent first and only any
                            // shortfall goes to the gateway.
                            if (ckpoint.isChecked()) {
                                // Cash covers the charge: with ttpoints 500 and amt 200, amount
                                // and remainpoints both become "300.0", and Proceed posts the
                                // listing with no gateway step.
                                if (ttpoints >= amt) {
                                    amount = String.valueOf(ttpoints - amt);
                                    remainpoints = amount;
                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(AddDistshipManu.this);
                                    builder1.setTitle("Total Available Cash : " + ttpoints);
                                    builder1.setMessage("Charges Rs." + amt + "\n\nRemaining Cash :" + remainpoints);
                                    builder1.setCancelable(false);

                                    // The button labels are swapped relative to their slots: the
                                    // positive slot cancels and the negative slot proceeds.
                                    builder1.setPositiveButton(
                                            "Cancel",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                    // Copies into final locals so the anonymous Proceed listener
                                    // can read the joined strings.
                                    final String finalCat = cat;
                                    final String finalBrand = brand;
                                    final String finalLoc = loc;
                                    builder1.setNegativeButton(
                                            "Proceed",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    if (new ConnectionDetector(AddDistshipManu.this).isConnectingToInternet()) {
                                                        new HttpDistship().execute(url, MID, finalCat, finalBrand, finalLoc,
                                                                cost + "-"+costto, desc, cmpweb, filenm, date, edprofit.getText().toString() + "-" + edproto.getText().toString(), edturn.getText().toString() + "-" + edturto.getText().toString());
                                                    } else {
                                                        InternetError.showerro(AddDistshipManu.this);
                                                    }
                                                    dialog.cancel();
                                                }
                                            });
                                    AlertDialog alert11 = builder1.create();
                                    alert11.show();
                                } else {
                                    // Cash is short: with amt 200 and ttpoints 50, amount becomes
                                    // "150.0" and remainpoints "0", so all cash is spent and 150.0
                                    // goes to the gateway.
                                    amount = String.valueOf(amt - ttpoints);
                                    remainpoints = "0";
                                    if (new ConnectionDetector(AddDistshipManu.this).
                                            isConnectingToInternet()) {
                                        AlertDialog.Builder builder1 =
                                                new AlertDialog.Builder(AddDistshipManu.this);
                                        builder1.setTitle("Charges : " + amt);
                                        builder1.setMessage("Reduce Cash." + ttpoints +
                                                "\n\nRemaining Cash :" + remainpoints +
                                                "\n\nRemaining Payment Amount Rs." + amount
                                                + "\n\nDo You want to Proceed For Payment Gateway?");
                                        builder1.setCancelable(false);
                                        builder1.setPositiveButton(
                                                "Cancel",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });
                                        builder1.setNegativeButton(
                                                "Proceed",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        // gopay only opens the gateway; the listing is
                                                        // posted later from onActivityResult with request
                                                        // code 111 when payment succeeds.
                                                        gopay();
                                                        dialog.cancel();
                                                    }
                                                });

                                        AlertDialog alert11 = builder1.create();
                                        alert11.show();

                                    } else {
                                        InternetError.showerro(AddDistshipManu.this);
                                    }
                                }
                            } else {
                                // Cash is not used, so the full charge text goes to the gateway
                                // unchanged.
                                AlertDialog.Builder builder1 =
                                        new AlertDialog.Builder(AddDistshipManu.this);
                                builder1.setTitle("Charges Rs." + amount);
                                builder1.setMessage("Do You want to Proceed For Payment Gateway?");
                                builder1.setCancelable(false);
                                builder1.setPositiveButton(
                                        "Cancel",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                builder1.setNegativeButton(
                                        "Proceed",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                gopay();
                                                dialog.cancel();
                                            }
                                        });

                                AlertDialog alert11 = builder1.create();
                                alert11.show();

                            }
                        }
                        else
                        {
                            Toast.makeText(AddDistshipManu.this,"Reload Activity",Toast.LENGTH_SHORT).show();
                        }
                    }
                    }
                    catch (Exception p)
                    {
                        try {
                            p.printStackTrace();
                        } catch (Exception b) {

                        }
                    }

                }

            }


        });






        try {
            // Wrapped because getSupportActionBar can return null when the theme has no action
            // bar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        catch (Exception r)
        {

        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the Up arrow through onBackPressed so it returns the same result.
        onBackPressed();
        return true;
    }


    public void onBackPressed() {
        // Finish current Activity
        Intent returnIntent = new Intent();
        // The caller receives isload: "no" unless a submission succeeded in this screen, in which
        // case it is "load".
        returnIntent.putExtra("result", isload);
        setResult(Activity.RESULT_OK, returnIntent);
        this.finish();
    }



    //// for get document called from file manager
    private void getDocument() {

        // Without storage permission only the request is made; the picker does not open, so the
        // user must tap browse again once it is granted.
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
        if (!marshMallowPermission.checkPermissionForExternalStorage()) {
            marshMallowPermission.requestPermissionForExternalStorage();
        } else {
            try {
                Intent intent = new Intent();
                // Filters the chooser to PDF documents; request code 1 routes the pick back to
                // onActivityResult.
                intent.setType("application/pdf");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), 1);
            }
            catch (Exception d)
            {
                Toast.makeText(this, "file manager not found",Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {

            if (resultCode == RESULT_OK) {
                Uri selectedFileUri = data.getData();
                // The content Uri is turned into a file path by FilePath so the upload library can
                // read the file.
                String selectedFilePath = FilePath.getPath(this, selectedFileUri);
                try {
                    // Takes the text after the last dot, for example "plan.pdf" gives "pdf"; any
                    // exception while doing this is caught below and reported with a toast.
                    String pd = selectedFilePath.substring(selectedFilePath.lastIndexOf(".") + 1);
                    if (pd.equalsIgnoreCase("pdf")) {
                        uploadMultipart(selectedFilePath);
                    } else {
                        Toast.makeText(this, "Only Pdf file Accepted.",Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception j) {
                    Toast.makeText(this, "Path not found select image again ",Toast.LENGTH_SHORT).show();
                }
            }
        }
        else if(requestCode==111)
        {
            // Request code 111 is the gateway activity started by gopay.
            if(resultCode==RESULT_OK)
            {
                if (data != null) {
                    String result = data.getStringExtra("result");
                    // Only this exact result text counts as paid; any other text is shown to the
                    // user and nothing is submitted.
                    if(result.equals("Transaction Successful!"))
                    {
                        // Passes the gateway-paid amount, the shortfall when cash was also used,
                        // to AddHistoryManu.
                        AddHistoryManu.Transaction(MID,amount,"Add Distributorship",AddDistshipManu.this);
                        // The click handler's joined strings are gone by now, so they are rebuilt
                        // here from the same shared lists and form fields, which stay on screen
                        // during payment.
                        String cat="",brand="",loc="";
                        for(int i=0;i<selectcat.size();i++)
                        {
                            if(i==selectcat.size()-1)
                            {
                                cat=cat+selectcat.get(i);
                            }
                            else
                            {
                                cat=cat+selectcat.get(i)+",";
                            }
                        }
                        for(int i=0;i<selectloc.size();i++)
                        {
                            if(i==selectloc.size()-1)
                            {
                                loc=loc+selectloc.get(i);
                            }
                            else
                            {
                                loc=loc+selectloc.get(i)+",";
                            }
                        }
                        for(int i=0;i<brandlist.size();i++)
                        {
                            if(i==brandlist.size()-1)
                            {
                                brand=brand+brandlist.get(i);
                            }
                            else
                            {
                                brand=brand+brandlist.get(i)+",";
                            }
                        }
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
                        String date = sdf1.format(new Date());
                        // Builds the same "from-to" cost range the submit handler sends.
                        String cost=edinvestcost.getText().toString()+"-"+
                                edinvto.getText().toString();
                        String desc=eddesc.getText().toString();
                        String cmpweb=edweb.getText().toString();
                        try {
                            new HttpDistship().execute(url,MID,cat,brand,loc,cost,desc,cmpweb,
                                    filenm,date,edprofit.getText().toString()+"-"+edproto.getText().toString(),edturn.getText().toString()+"-"+edturto.getText().toString());
                        }
                        catch (Exception r)
                        {

                        }
                    }
                    else
                    {
                        dialogBox("Payment Message","\n "+result);
                    }

                }
            }
        }
    }



// for validate entry

    public  boolean valid(String cat,String brand,String loc, String web,String desc,String cost,String costto)
    {
        // Returns false if any check fails, showing a toast for list problems or a field error for
        // text problems.
        boolean valid=true;

        // Category, brand, location and description form one else-if chain, so only the first of
        // these four failures is reported, and the description error is cleared only when the
        // three lists pass.
        if(cat.isEmpty())
        {
            Toast.makeText(AddDistshipManu.this,"Add Category",Toast.LENGTH_SHORT).show();
            valid=false;
        }

        else if(brand.isEmpty())
        {
            Toast.makeText(AddDistshipManu.this,"Add Brand Name",Toast.LENGTH_SHORT).show();
            valid = false;
        }

        else if(loc.isEmpty())
        {
            Toast.makeText(AddDistshipManu.this,"Add Location",Toast.LENGTH_SHORT).show();
            valid=false;
        }


        else if(desc.isEmpty()||Character.isWhitespace(desc.charAt(0)))
        {
            eddesc.setError("Enter Description");
            eddesc.setText("");
            valid = false;

        } else {
            eddesc.setError(null);
        }

        // The two cost checks run regardless of the chain above, so both can flag errors in the
        // same pass.
        if(cost.isEmpty())
        {
            edinvestcost.setError("Enter Investment Cost From");
            valid=false;
        }
        else
        {
            edinvestcost.setError(null);
        }

        if(costto.isEmpty())
        {
            edinvto.setError("Enter Investment Cost To");
            valid=false;
        }
        else
        {
            edinvto.setError(null);
        }


        return valid;
    }


    // imported library for uploading file and image to the server

    public void uploadMultipart(String path) {
        // Blocks interaction with a progress dialog until the upload library reports completion,
        // error or cancel.
        final ProgressDialog pDialog;
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("loading data...");
        pDialog.setCanceledOnTouchOutside(false);

        pDialog.show();
        // The server receives only the file name, for example "/storage/docs/plan.pdf" sends
        // "plan.pdf".
        final String name1 = path.substring(path.lastIndexOf("/") + 1);
        try {
            // A random UUID gives each upload its own id in the upload service.
            String uploadId = UUID.randomUUID().toString();


            // Sends the file under the field "file" with its name as "name", retrying a failed
            // upload up to two more times.
            new MultipartUploadRequest(this, uploadId, url_file)
                    .addFileToUpload(path, "file") //Adding file
                    .addParameter("name", name1) //Adding text parameter to the request
                    .setNotificationConfig(null)
                    .setMaxRetries(2)

                    .setDelegate(new UploadStatusDelegate() {
                        @Override
                        public void onProgress(UploadInfo uploadInfo) {
                            pDialog.setProgress(uploadInfo.getProgressPercent());
                        }

                        @Override
                        public void onError(UploadInfo uploadInfo, Exception exception) {
                            pDialog.dismiss();
                            Toast.makeText(AddDistshipManu.this, "Upload error try again",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse) {

                            // filenm is set only here, so a failed or cancelled upload leaves the
                            // previous name, or "", to be submitted.
                            filenm = name1;
                            tfilenm.setText(filenm);
                            pDialog.dismiss();
                        }

                        @Override
                        public void onCancelled(UploadInfo uploadInfo) {
                            pDialog.dismiss();
                            Toast.makeText(AddDistshipManu.this, "upload cancel",Toast.LENGTH_SHORT).show();
                        }
                    })
                    .startUpload(); //Starting the upload
        } catch (Exception exc) {
            Toast.makeText(this, exc.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }


    // show all category list in a alert box

    public void showcat() {
        // Builds the category dialog; listsp and ck are stored in fields because getcat's
        // onPostExecute and catAdapter's constructor use them, so they must be assigned before
        // bind starts the load.
        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.pop_up_windowspinner_manu, null);
        dialogBuilder.setView(dialogView);

        listsp = (RecyclerView) dialogView.findViewById(R.id.dropDownList);
        ck = (CheckBox) dialogView.findViewById(R.id.catckssall);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        listsp.setLayoutManager(mLayoutManager);

        listsp.setItemAnimator(new DefaultItemAnimator());

        dialogBuilder.setTitle("Select Category");
        bind();
        ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View viewn) {
                // Checked replaces the selection with every loaded category; unchecked empties it
                // and reattaches catadp so every row rebinds unchecked.
                if (ck.isChecked()) {
                    selectcat.clear();
                    selectedCatAdapter.notifyDataSetChanged();
                    for (int i = 0; i < allcatslist.size(); i++) {
                        if (!selectcat.contains(allcatslist.get(i))) {
                            selectcat.add(allcatslist.get(i));
                        }
                        catadp.notifyDataSetChanged();
                        selectedCatAdapter.notifyDataSetChanged();
                    }


                } else {
                    selectcat.clear();
                    selectedCatAdapter.notifyDataSetChanged();
                    listsp.setAdapter(catadp);


                }
            }
        });


        // Points the category grid on the main screen at selectcat so changes from this dialog
        // show there.
        bindshow();

        // The dialog only dismisses; selections were already written to selectcat as each box was
        // clicked.
        dialogBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        android.app.AlertDialog b = dialogBuilder.create();
        b.show();
    }


    // show all location list in a alert box

    public void showloc() {
        // Reuses the category dialog layout, showing its search field and hiding its select-all
        // checkbox.
        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.pop_up_windowspinner_manu, null);
        dialogBuilder.setView(dialogView);

        listloc = (RecyclerView) dialogView.findViewById(R.id.dropDownList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        listloc.setLayoutManager(mLayoutManager);
        final EditText eds= (EditText) dialogView.findViewById(R.id.edsloc);
        eds.setVisibility(View.VISIBLE);
        // Overwrites the shared ck field with this dialog's checkbox, which is then hidden.
        ck= (CheckBox) dialogView.findViewById(R.id.catckssall);
        ck.setVisibility(View.GONE);
        listloc.setItemAnimator(new DefaultItemAnimator());

        dialogBuilder.setTitle("Select Location");
        eds.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // locadap is null until getstate first completes, and the catch absorbs typing
                // before that point.
                try {
                    // an empty query restores the full list
                    locadap.filter(eds.getText().toString());
                }
                catch (Exception k)
                {

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Loads states in the background; the list appears when getstate sets listloc's adapter.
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
     * Starts a fresh category load each time, so the list reflects the server at that moment.
     */
    public void bind()
    {
        try {
            new getcat().execute();
        }
        catch (Exception m)
        {

        }
    }

    public void bindloc()
    {
        try {
            new getstate().execute();
        }
        catch (Exception m)
        {

        }
    }

    /**
     * A new adapter over the same selectcat list is made on every change, so the grid always
     * redraws from the current selection.
     */
    public void bindshow()
    {
        selectedCatAdapter=new showcatadapter(this, selectcat);
        catgried.setAdapter(selectedCatAdapter);
    }
    public void brandshow()
    {
        brandgried.setAdapter(new showbrandadapter(this, brandlist));
    }
    /**
     * The location grid is rebuilt the same way from selectloc.
     */
    public void locshow()
    {
        locgried.setAdapter(new showlocadapter(this, selectloc));
    }



    //////////////// payment gateway

    public void gopay() {

        // The order number is a random integer between 0 and 9999999 from ServiceUtility.randInt,
        // so repeated payments get different ids.
        randomNum = ServiceUtility.randInt(0, 9999999);
        ordnop = randomNum.toString();

        String vAccessCode = ServiceUtility.chkNull(accessCode).toString().trim();
        String vMerchantId = ServiceUtility.chkNull(merchantId).toString().trim();
        String vCurrency = ServiceUtility.chkNull(currency).toString().trim();
        String vAmount = ServiceUtility.chkNull(amount).toString().trim();
        // All four payment values must be non-empty after chkNull and trim; otherwise only a
        // "payment error" toast appears.
        if(!vAccessCode.equals("") && !vMerchantId.equals("") && !vCurrency.equals("") && !vAmount.equals("")){
            Intent intent = new Intent(this,WebViewActivityManu.class);
            intent.putExtra("access_code", ServiceUtility.chkNull(accessCode).toString().trim());
            intent.putExtra("merchant_id", ServiceUtility.chkNull(merchantId).toString().trim());
            intent.putExtra("order_id", ServiceUtility.chkNull(ordnop).toString().trim());
            intent.putExtra("currency", ServiceUtility.chkNull(currency).toString().trim());
            intent.putExtra("amount", ServiceUtility.chkNull(amount).toString().trim());

            // Billing details come from the user's saved profile; the country is fixed to India.
            intent.putExtra("billing_name", SaveSharedPreferenceManu.getFullNM(this));
            intent.putExtra("billing_address", SaveSharedPreferenceManu.getAddress(this));

            intent.putExtra("billing_tel", SaveSharedPreferenceManu.getMobileNo(this));
            intent.putExtra("billing_country", "India");
            intent.putExtra("billing_city", SaveSharedPreferenceManu.getCity(this));
            intent.putExtra("billing_email", SaveSharedPreferenceManu.getEmailId(this));
            intent.putExtra("billing_zip", SaveSharedPreferenceManu.getPinCode(this));
            intent.putExtra("billing_state",SaveSharedPreferenceManu.getState(this));




            intent.putExtra("redirect_url", ServiceUtility.chkNull(redirectUrl).toString().trim());
            intent.putExtra("cancel_url", ServiceUtility.chkNull(cancelUrl).toString().trim());
            intent.putExtra("rsa_key_url", ServiceUtility.chkNull(rsaKeyUrl).toString().trim());

            // Code 111 routes the gateway's outcome back to onActivityResult.
            startActivityForResult(intent,111);

        }else{
            Toast.makeText(this, "payment error", Toast.LENGTH_SHORT).show();
        }
    }


    public void dialogBox(String tt,String st)
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // Concatenating with "" turns a null title or message into the text "null" instead of
        // passing null.
        alertDialogBuilder.setTitle(""+tt);
        alertDialogBuilder.setMessage(""+st);
        alertDialogBuilder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private RequestQueue requestQueue;

    /**
     * The Volley queue is created lazily on first use and shared by loadpoint, loadcharges and
     * addhistory.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue on destroy halts its dispatchers so pending requests do not deliver
        // to a finished screen.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Fetches the user's cash balance by POSTing id=MID and expects a bare number or "no".
     */
    private void loadpoint() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_point,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            String s = response.trim();

                            // "no" or an empty reply shows a reload message and leaves ttpoints
                            // unchanged.
                            if (s.equalsIgnoreCase("no") || s.isEmpty()) {
                                txtpoint.setText("Cash not load refresh page.");
                            }

                            else {

                                // A non-numeric reply leaves ttpoints as it was, though the raw
                                // text is still displayed.
                                try {
                                    ttpoints = Double.parseDouble(s);
                                }
                                catch (Exception o)
                                {

                                }
                                txtpoint.setText("Available Cash : "+s);

                            }
                        } catch (Exception e) {
                            Toast.makeText(AddDistshipManu.this, ""+e,Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", MID);

                return params;
            }
        };
        getRequestQueue().add(stringRequest);
    }


    /**
     * Fetches the listing charge with a POST carrying no parameters.
     */
    private void loadcharges() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_chr,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject j = new JSONObject(response);

                            // Each entry of the "charges" array overwrites charges with its "dist"
                            // value, so the last entry wins; an empty array leaves charges empty.
                            JSONArray heroArray = j.getJSONArray("charges");
                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);
                                charges = c.getString("dist");
                                txtcharges.setText("Charge Amount : "+charges);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error charges keeps its previous value, "" on first load,
                        // which the submit handler answers with "Reload Activity".
                        txtcharges.setText("Charges not load refresh page.");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };
        getRequestQueue().add(stringRequest);
    }


    /**
     * Posts a cash-use record: tp is the balance before the charge and up is the amount used; the
     * reply is ignored.
     */
    private void addhistory(final String tp, final String up) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_pointhistory,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("id", MID);

                params.put("tpoint", tp);
                params.put("uspoint", up);
                // remainpoints is read when Volley builds the request body, so it holds the value
                // set by the latest submit tap.
                params.put("amt",remainpoints);
                params.put("usfor","Add Distributorship");


                return params;
            }
        };
        getRequestQueue().add(stringRequest);
    }

    public void clearall()
    {
        // Empties the three shared selection lists, and the grids are rebuilt below so they show
        // empty.
        selectcat.clear();
        selectloc.clear();
        brandlist.clear();
        edinvestcost.setText("");
        edprofit.setText("");
        edturn.setText("");
        eddesc.setText("");
        tfilenm.setText("");
        edweb.setText("");
        ckpoint.setChecked(false);
        locshow();
        bindshow();
        brandshow();
        // Resets the cash figures before getcompany and loadpoint reload count and balance from
        // the server.
        ttpoints=0.0;
        amount="0";
        remainpoints="0";
        new getcompany().execute();
        loadpoint();
    }


    /**
     * Result flag returned to the calling activity; it becomes "load" only after a successful
     * submission.
     */
    String isload="no";

    // http get company details asynchronously and fill them in on the add distributorship page

    private class getcompany extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;

        /**
         * Shows a cancelable progress dialog while the company details for MID load in the
         * background.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(AddDistshipManu.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        protected JSONObject doInBackground(String... args) {

            JSONParserManu jParser = new JSONParserManu();


            // getcompname runs on the background thread and returns the parsed reply for this
            // user.
            JSONObject json = jParser.getcompname(url_cmp,MID);


            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // Dismissed before parsing so a parse failure still clears the dialog.
            pDialog.dismiss();
            try {

                //arraylist from json
                JSONArray user=json.getJSONArray("data");


                // Every entry in "data" overwrites the form fields, so with several entries the
                // last one shows.
                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);

                    edcmpnm.setText(c.getString("cnm"));
                    edcmpemail.setText(c.getString("email"));
                    edcmpadrs.setText(c.getString("adrs"));
                    edcmpmno.setText(c.getString("cmno"));
                    edcmpcontpnm.setText(c.getString("fnm"));
                    edcmpcntmno.setText(c.getString("mno"));

                    // An empty count becomes 0 without changing ckpoint's visibility; a
                    // non-numeric count also becomes 0.
                    String cc=c.getString("count");
                    if(cc.isEmpty())
                    {
                        count=0;
                    }
                    else {
                        try {
                            count=Integer.parseInt(cc);
                            // The cash checkbox is hidden when count is 0, matching the submit
                            // path that charges nothing.
                            if(count==0)
                            {
                                ckpoint.setVisibility(View.GONE);
                            }
                            else
                            {
                                ckpoint.setVisibility(View.VISIBLE);
                            }
                        }
                        catch (Exception k)
                        {
                            count=0;

                        }
                    }
                }

            } catch (JSONException e) {

                // A reply without a "data" array is only printed, and the form keeps whatever it
                // held.
                System.out.print("Error************************" + e);

            } catch (Exception e) {

                System.out.print("Error****************ring***********************" + e);

            }


        }
    }

    // http get all state names asynchronously for the searchable location list

    private class getstate extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;

        /**
         * Shows a progress dialog while the state list loads for the location dialog.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(AddDistshipManu.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        protected JSONObject doInBackground(String... args) {

            JSONParserManu jParser = new JSONParserManu();


            // Fetches every state name without user-specific parameters.
            JSONObject json = jParser.getJSONFromUrl(url_state);


            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            try {

                //arraylist from json
                JSONArray user=json.getJSONArray("allstate");
                ArrayList<setgetproductManu> result=new ArrayList<>();

                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    setgetproductManu s = new setgetproductManu();
                    s.setCatname(c.getString("state"));
                    String l=c.getString("state");

                    // Marks states already in selectloc so reopening the dialog shows earlier
                    // choices ticked.
                    if(selectloc.contains(l))
                    {
                        s.setIsloc(true);
                    }
                    else
                    {
                        s.setIsloc(false);
                    }

                    result.add(s);



                }

                // A new adapter is set on listloc, which showloc assigned before starting this
                // task.
                locadap = new locadapter(AddDistshipManu.this, result);
                listloc.setAdapter(locadap);





            } catch (JSONException e) {

                System.out.print("Error************************" + e);

            } catch (Exception e) {

                System.out.print("Error****************ring***********************" + e);

            }


        }
    }



    // http get all category names asynchronously for the category list


    private class getcat extends AsyncTask<String, String, JSONObject> {

        private ProgressDialog pDialog;


        /**
         * Shows a progress dialog while the category list loads.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(AddDistshipManu.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        protected JSONObject doInBackground(String... args) {

            JSONParserManu jParser = new JSONParserManu();


            JSONObject json = jParser.getJSONFromUrl(url_cat);


            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            try {

                //arraylist from json
                JSONArray user_brand=json.getJSONArray("cat");

                // Both lists are replaced, not appended to, so repeated loads never duplicate
                // rows.
                catresult = new ArrayList<setgetproductManu>();
                allcatslist=new ArrayList<>();

                for (int i = 0; i < user_brand.length(); i++) {
                    JSONObject c = user_brand.getJSONObject(i);


                    setgetproductManu s = new setgetproductManu();
                    String str=c.getString("name");
                    // An "All" entry in any letter case is dropped from both the list and
                    // select-all.
                    if(str.equalsIgnoreCase("All"))
                    {

                    }
                    else {
                        allcatslist.add(str);

                        s.setCatname(c.getString("name"));

                        catresult.add(s);
                    }

                }

                // catAdapter's constructor reads ck, so showcat must have assigned it before this
                // runs.
                catadp = new catAdapter(AddDistshipManu.this, catresult);
                listsp.setAdapter(catadp);





            } catch (JSONException e) {

                System.out.print("Error************************" + e);

            } catch (Exception e) {

                System.out.print("Error****************ring***********************" + e);

            }


        }
    }

    /**
     * Backs the category pick list; row checkboxes write straight into selectcat and redraw the
     * main grid.
     */
    public class catAdapter extends RecyclerView.Adapter<catAdapter.MyViewHolder> {

        private ArrayList<setgetproductManu> itemDetailsrrayList = null;
        Context context;

        public catAdapter(Context context, ArrayList<setgetproductManu> collection) { // context and list are passed as constructors options
            this.context = context;
            itemDetailsrrayList = collection;

            // Select-all starts checked only when the selection count equals the loaded count, for
            // example 8 of 8 selected; 7 of 8 leaves it unchecked.
            if(collection.size()==selectcat.size())
            {
                ck.setChecked(true);
            }
            else
            {
                ck.setChecked(false);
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
            if (newsItem != null)
            {
                holder.catnm.setText(newsItem.getCatname());

                // Recycled holders may carry an old tick, so the box is cleared before the name is
                // matched against selectcat.
                holder.ck.setChecked(false);
                for(int i=0;i<selectcat.size();i++)
                {
                    if(newsItem.getCatname().equals(selectcat.get(i)))
                    {
                        holder.ck.setChecked(true);
                    }
                }


            }

            // The listener is attached on every bind, replacing any left from a recycled row.
            holder.ck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    if(holder.ck.isChecked())
                    {
                        // Ticking adds the name and untick removes its first occurrence; either
                        // way the grid is rebuilt through bindshow.
                        selectcat.add(newsItem.getCatname());
                        bindshow();

                    }
                    else
                    {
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

        /**
         * Holds the name label and its checkbox for one category row.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView catnm;
            public CheckBox ck;
            public MyViewHolder(View view) {
                super(view);
                catnm =  (TextView) view.findViewById(R.id.ckcatname);
                ck= (CheckBox) view.findViewById(R.id.ckcat);
            }
        }
    }

    /**
     * Backs the searchable state list; each row's tick state is kept on the item itself so it
     * survives filtering.
     */
    public class locadapter extends RecyclerView.Adapter<locadapter.MyViewHolder> {

        private ArrayList<setgetproductManu> itemDetailsrrayList = null;
        Context context;
        /**
         * Full copy of the loaded states, used by filter to rebuild the visible list.
         */
        ArrayList<setgetproductManu> arraylist;

        public locadapter(Context context, ArrayList<setgetproductManu> collection) { // context and list are passed as constructors options
            this.context = context;
            itemDetailsrrayList = collection;
            // The items are shared between both lists, so a setIsloc on a visible row is also seen
            // after the filter changes.
            arraylist = new ArrayList<>();
            arraylist.addAll(itemDetailsrrayList);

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
            if (newsItem != null)
            {
                // The name is shown as the checkbox's own text, and the tick comes from the item's
                // isloc flag.
                holder.ck.setText(newsItem.getCatname());
                holder.ck.setChecked(newsItem.isloc);


            }



            holder.ck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    if(holder.ck.isChecked())
                    {
                        // The contains check stops a state being added twice when its box is
                        // ticked again.
                        if(!selectloc.contains(newsItem.getCatname())) {
                            selectloc.add(newsItem.getCatname());
                        }

                        newsItem.setIsloc(true);


                        // After every toggle the list redraws and the location grid is rebuilt
                        // from selectloc.
                        locadapter.this.notifyDataSetChanged();
                        locshow();

                    }
                    else
                    {
                        selectloc.remove(newsItem.getCatname());

                        newsItem.setIsloc(false);
                        locadapter.this.notifyDataSetChanged();
                        locshow();
                    }

                }
            });

        }
        /**
         * Case-insensitive substring search using the default locale; for example "ma" keeps every
         * state whose lowercased name contains "ma".
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            // The visible list is the same object given to the constructor, so clearing it changes
            // what the adapter shows.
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

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView catnm;
            public CheckBox ck;
            public MyViewHolder(View view) {
                super(view);
                catnm =  (TextView) view.findViewById(R.id.ckcatname);
                ck= (CheckBox) view.findViewById(R.id.ckcat);
            }
        }
    }

    /**
     * Shows the selected categories on the main screen, each with a delete control.
     */
    public class showcatadapter extends BaseAdapter {
        private ArrayList<String> itemDetailsrrayList = null;

        Context context;

        /**
         * This constructor leaves the list null, so getCount would throw if it were used as is.
         */
        public showcatadapter() {


        }

        public showcatadapter( Context context, ArrayList<String> collection) { // context and list are passed as constructors options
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
            final AddDistshipManu.showcatadapter.ViewHolder holder;


            // Inflates and tags a row only when no recycled view is given; otherwise the holder is
            // reused from the tag.
            if (convertView == null)
            {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.showcatgried_manu, parent, false);
                System.out.println("Position*****************" + position);
                holder = new AddDistshipManu.showcatadapter.ViewHolder();

                holder.catnm = (TextView) row.findViewById(R.id.txtshowcatnm);
                holder.txtdel = (TextView) row.findViewById(R.id.txtdelcat);


                row.setTag(holder);
            }

            else
            {
                holder = (AddDistshipManu.showcatadapter.ViewHolder) row.getTag();
            }


            holder.catnm.setText(itemDetailsrrayList.get(position));

            holder.txtdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter's list is selectcat itself, so removing by value and notifying
                    // redraws at once; an open category dialog's boxes update only when they
                    // rebind.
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
     * Same grid as the category one, but backed by brandlist.
     */
    public class showbrandadapter extends BaseAdapter {
        private ArrayList<String> itemDetailsrrayList = null;

        Context context;

        public showbrandadapter() {


        }

        public showbrandadapter( Context context, ArrayList<String> collection) { // context and list are passed as constructors options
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
            final AddDistshipManu.showbrandadapter.ViewHolder holder;


            if (convertView == null)
            {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.showcatgried_manu, parent, false);
                System.out.println("Position*****************" + position);
                holder = new AddDistshipManu.showbrandadapter.ViewHolder();

                holder.catnm = (TextView) row.findViewById(R.id.txtshowcatnm);
                holder.txtdel = (TextView) row.findViewById(R.id.txtdelcat);


                row.setTag(holder);
            }

            else
            {
                holder = (AddDistshipManu.showbrandadapter.ViewHolder) row.getTag();
            }


            holder.catnm.setText(itemDetailsrrayList.get(position));

            holder.txtdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the first brand equal to this row's text; with duplicate names the
                    // earlier copy goes first.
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
     * Same grid as the category one, but backed by selectloc.
     */
    public class showlocadapter extends BaseAdapter {
        private ArrayList<String> itemDetailsrrayList = null;

        Context context;

        public showlocadapter() {


        }

        public showlocadapter( Context context, ArrayList<String> collection) { // context and list are passed as constructors options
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
            final AddDistshipManu.showlocadapter.ViewHolder holder;


            if (convertView == null)
            {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.showcatgried_manu, parent, false);
                System.out.println("Position*****************" + position);
                holder = new AddDistshipManu.showlocadapter.ViewHolder();

                holder.catnm = (TextView) row.findViewById(R.id.txtshowcatnm);
                holder.txtdel = (TextView) row.findViewById(R.id.txtdelcat);


                row.setTag(holder);
            }

            else
            {
                holder = (AddDistshipManu.showlocadapter.ViewHolder) row.getTag();
            }


            holder.catnm.setText(itemDetailsrrayList.get(position));

            holder.txtdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only selectloc changes here; the state items' isloc flags are rebuilt from
                    // selectloc the next time getstate loads.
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

////// http task that submits the distributorship data

    private class HttpDistship extends AsyncTask<String,String,String> {
        private Dialog loadingDialog;

        /**
         * Shows a non-dismissable wait dialog for the duration of the post.
         */
        protected void onPreExecute() {

            super.onPreExecute();
            // Showing progress dialog before sending http request
            loadingDialog = ProgressDialog.show(AddDistshipManu.this, "Please wait", "");
            loadingDialog.setCanceledOnTouchOutside(false);

        }

        /**
         * Arguments in order: url, MID, categories, brands, locations, cost range, description,
         * website, file name, date, profit range, turnover range.
         */
        protected String doInBackground(String...arg0) {
            String result="";

            try {

                // All twelve arguments must be present; an IOException or JSONException leaves
                // result as "".
                result=HttpManagerManu.addship(arg0[0],arg0[1],arg0[2],arg0[3],arg0[4],arg0[5],arg0[6],arg0[7],arg0[8],arg0[9],arg0[10],arg0[11]);

            }

            catch (IOException e) {
                e.printStackTrace();
            }
            catch (JSONException r) {
                r.printStackTrace();
            }

            return  result;
        }

        protected void onPostExecute(String result) {

            // dismiss the dialog after the request completes
            loadingDialog.dismiss();

            // An empty reply and anything other than "yes" both end in the same error dialog.
            String n=result.trim();

            if(!n.isEmpty())
            {

                if(n.equalsIgnoreCase("yes"))
                {


                    // Cash use is recorded only when the cash box was ticked; otherwise no history
                    // request is sent.
                    if(ckpoint.isChecked())
                    {
                        try {
                            // Used cash is the balance minus what remains: with ttpoints 500 and
                            // remainpoints "300.0", 200.0 is logged; when the gateway covered the
                            // rest, remainpoints is "0" and the whole balance counts as used.
                            double sts=Double.parseDouble(remainpoints);
                            double usp=ttpoints-sts;
                            addhistory(String.valueOf(ttpoints),String.valueOf(usp));
                        }
                        catch (Exception g)
                        {

                        }
                    }

                    // Sets the flag and returns it with RESULT_OK before closing, the same way
                    // onBackPressed does.
                    isload="load";
                    Toast.makeText(AddDistshipManu.this, "Distributorship Added !",Toast.LENGTH_SHORT).show();
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("result", isload);
                    setResult(Activity.RESULT_OK, returnIntent);
                    AddDistshipManu.this.finish();



                }

                else
                {
                    dialogBox("Error Message", "\nDue to some problem your registration not Completed please try again or contact technical team..");
                }

            }
            else
            {
                dialogBox("Error Message", "\nDue to some problem your registration not Completed please try again or contact technical team..");
            }



        }

    }


}
