/*
 * Screen for editing an existing distributorship listing: it loads the listing by the "id" intent
 * extra, fills the form, lets the user change categories, locations, brands, from/to ranges for
 * investment, profit and turnover, description, website and a PDF document, then posts the whole
 * record back. Startup runs getcat for the category list and getdistinfo for the stored values;
 * getdistinfo seeds the three shared lists selectcat, selectloc and brandlist. The category and
 * location dialogs and the chip grids all read and change those same lists, and submit joins them
 * with commas. The update result goes back to the caller through the "result" extra.
 */
package my.apparel.hub.app.Manufacture;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import my.apparel.hub.app.ConnectionDetector;
import my.apparel.hub.app.Database.JSONParserManu;
import my.apparel.hub.app.Database.SaveSharedPreferenceManu;
import my.apparel.hub.app.ExpandableHeightGridView;
import my.apparel.hub.app.InternetError;
import my.apparel.hub.app.MarshMallowPermission;
import my.apparel.hub.app.R;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadStatusDelegate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Editdistship extends AppCompatActivity {
    Button btcat,btsploc,btaddbrand,btbrowes,btsubmit;
    EditText edprofit,edtutn,edinvestcost,edbrand,edweb,eddesc,edinvto,edproto,edturto;
    TextView txtdocnm;
    ExpandableHeightGridView catgried,brandgried,locgried;
    RecyclerView listsp,listloc;
    ArrayList<setgetproductManu> catresult;
    /**
     * Working selections shared by the dialogs, the chip grids and submit; each grid adapter is
     * built over the same list object, so a removal there changes what submit sends.
     */
    ArrayList<String> selectcat,allcatslist,brandlist,selectloc;
    CheckBox ck;
    catAdapter catadp;
    showcatadapter showcatAdapter;
    locadapter locadap;
    /**
     * Full stored document path from the server, kept so the shown name can be restored when a new
     * upload fails and so the name label can open the stored file.
     */
    String doc = "";
    String did = "";
    String url_cat = "https://www.shop.example/Mobileapp/Manufacture/getcategory.php";
    String url_state = "https://www.shop.example/Mobileapp/Manufacture/getstate.php";
    String MID = "";
    /**
     * Name-only part of the document path; this, not the full path, is what updatedist sends as
     * "doc".
     */
    String filenm = "";
    String url_update = "https://www.shop.example/Mobileapp/Manufacture/updatedistship.php";
    String url_file = "https://www.shop.example/Mobileapp/Manufacture/uploaddoc.php";
    String url = "https://www.shop.example/Mobileapp/Manufacture/getdistshipinfo.php";
    /**
     * Value returned to the caller as "result": stays "no" unless an update succeeds, when it
     * becomes "load".
     */
    String isload = "no";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Edit Distributorship");
        setContentView(R.layout.editdistship_manu);

        btcat = (Button) findViewById(R.id.btspcated);
        selectcat = new ArrayList<String>();
        brandlist = new ArrayList<String>();
        selectloc = new ArrayList<String>();
        // The launching intent must carry an "id" extra; if it has no extras at all, getExtras()
        // returns null and onCreate stops here with an exception.
        did = getIntent().getExtras().getString("id");
        catgried = (ExpandableHeightGridView) findViewById(R.id.showcatgrieded);
        catgried.setExpanded(true);
        brandgried = (ExpandableHeightGridView) findViewById(R.id.showbrandgrieded);
        brandgried.setExpanded(true);
        locgried = (ExpandableHeightGridView) findViewById(R.id.showlocgrieded);
        locgried.setExpanded(true);
        btsploc = (Button) findViewById(R.id.btsploced);
        edbrand = (EditText) findViewById(R.id.edbrnamedisted);
        btaddbrand = (Button) findViewById(R.id.btdistaddbranded);
        btbrowes = (Button) findViewById(R.id.btbrowsed);
        MID = SaveSharedPreferenceManu.getUserId(Editdistship.this);
        edprofit = (EditText) findViewById(R.id.edshipanuprofited);
        edtutn = (EditText) findViewById(R.id.edshipanuturned);
        txtdocnm = (TextView) findViewById(R.id.txtedistviewdoc);
        edinvto = (EditText) findViewById(R.id.edshipivestamttoed);
        edproto = (EditText) findViewById(R.id.edshipanuprofittoed);
        edturto = (EditText) findViewById(R.id.edshipanuturntoed);

        btsubmit = (Button) findViewById(R.id.btdistsubmited);

        edinvestcost = (EditText) findViewById(R.id.edshipivestamted);
        eddesc = (EditText) findViewById(R.id.edshipdesced);
        edweb = (EditText) findViewById(R.id.edshipwebsiteed);

        btbrowes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                getDocument();

            }

        });
        btcat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                    showcat();

            }

        });
        btsploc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                showloc();

            }

        });
        btaddbrand.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                String brandName = edbrand.getText().toString();
                // A brand is rejected when empty or when it starts with whitespace, so " Acme" is
                // refused while "Acme " is kept; the field is cleared either way.
                if(brandName.isEmpty() || Character.isWhitespace(brandName.charAt(0))){
                    Toast.makeText(Editdistship.this, "Enter brand name", Toast.LENGTH_SHORT).show();
                    edbrand.setText("");

                }else {
                    // Names are not checked for duplicates, so adding the same brand twice shows
                    // it twice and sends it twice.
                    brandlist.add(brandName);
                    edbrand.setText("");
                    brandshow();
                }

            }

        });
        // The category fetch and the listing fetch start together and finish in either order; any
        // exception during startup is swallowed, leaving the form empty.
        try {
            ConnectionDetector cd = new ConnectionDetector(Editdistship.this);
            if (cd.isConnectingToInternet()) {
                new getcat().execute();
                getdistinfo(did);
            }else {
                InternetError.showerro(Editdistship.this);
            }
        }catch (Exception e){

        }

        btsubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Each list is joined with commas and no trailing comma, e.g. ["Shirts","Jeans"]
                // becomes "Shirts,Jeans" and an empty list gives "", which valid() then rejects.
                String cat = "",brand = "",loc = "";
                for(int i = 0 ; i < selectcat.size(); i ++){
                    if(i == selectcat.size() - 1){
                        cat = cat + selectcat.get(i);
                    }else {
                        cat = cat + selectcat.get(i)+",";
                    }

                }
                for(int i = 0 ; i < selectloc.size(); i ++){
                    if(i == selectloc.size() - 1){
                        loc = loc + selectloc.get(i);
                    }else {
                        loc = loc + selectloc.get(i)+",";
                    }

                }
                for(int i = 0 ; i < brandlist.size(); i ++){
                    if(i == brandlist.size() - 1){
                        brand = brand + brandlist.get(i);
                    }else {
                        brand = brand + brandlist.get(i)+",";
                    }

                }
                String cost = edinvestcost.getText().toString();
                String profit = edprofit.getText().toString();
                String tutnover = edtutn.getText().toString();
                String costto = edinvto.getText().toString();
                String proto = edproto.getText().toString();
                String turnto = edturto.getText().toString();
                String desc = eddesc.getText().toString();
                String cmpweb = edweb.getText().toString();
                // Validation runs before the connectivity check, so field errors show even when
                // offline.
                if(valid(cat,brand,loc,cmpweb,desc,cost,costto)){
                    ConnectionDetector cd = new ConnectionDetector(Editdistship.this);
                    // With profit from 5 and to 10 the value sent is "5-10", the same form
                    // getdistinfo splits back into the two fields; an empty "to" field gives "5-".
                    if (cd.isConnectingToInternet()) {
                        // ranges are sent as "from-to"
                        updatedist(cat, brand, loc, profit+"-"+proto, tutnover+"-"+turnto, cost+"-"+costto, desc, cmpweb,filenm);
                    }else {
                        InternetError.showerro(Editdistship.this);
                    }

                }

            }

        });


        // getSupportActionBar() returns null when the theme has no action bar; the try keeps that
        // from ending onCreate.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){

        }
    }
    /**
     * Category, brand, location and the two investment bounds are checked in an else-if chain, so
     * only the first missing one gets a toast; the description is checked on its own and can set a
     * field error in the same call. Profit, turnover and website are not required.
     */
    public boolean valid(String cat,String brand,String loc,String web,String desc,String inv,String inv1){
        boolean isvalid = true;
        if(cat.isEmpty()){
            isvalid = false;
            Toast.makeText(Editdistship.this, "Add Category", Toast.LENGTH_SHORT).show();

        } else if(brand.isEmpty()){
            isvalid = false;
            Toast.makeText(Editdistship.this, "Add Brand Name", Toast.LENGTH_SHORT).show();
        }else if(loc.isEmpty()){
            isvalid = false;
            Toast.makeText(Editdistship.this, "Add Location", Toast.LENGTH_SHORT).show();
        }else if(inv.isEmpty()){
            isvalid = false;
            Toast.makeText(Editdistship.this, "Enter Investment Cost From", Toast.LENGTH_SHORT).show();
        }else if(inv1.isEmpty()){
            isvalid = false;
            Toast.makeText(Editdistship.this, "Enter Investment Cost To", Toast.LENGTH_SHORT).show();
        }
        // A description that starts with whitespace is treated as empty and the field is cleared,
        // so "  text" fails while "text  " passes.
        if(desc.isEmpty() || Character.isWhitespace(desc.charAt(0))){
            isvalid = false;
            eddesc.setError("Enter Description");
            eddesc.setText("");
        }else {
            eddesc.setError(null);
        }

        return isvalid;
    }

    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result",isload);
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }
    /**
     * When storage permission is missing, this only asks for it and the user must tap browse again
     * afterwards; request code 1 ties the picker to the check in onActivityResult.
     */
    private void getDocument()
    {
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(Editdistship.this);

        if(!marshMallowPermission.checkPermissionForExternalStorage())
        {
            marshMallowPermission.requestPermissionForExternalStorage();
        }
        else
        {
            try
            {
                Intent intent = new Intent();
                intent.setType("application/pdf");
                intent.setAction(intent.ACTION_GET_CONTENT);
                // startActivityForResult throws when no app can handle the chooser, which is why
                // this call sits in the try with the "file manager not found" toast.
                startActivityForResult(intent.createChooser(intent, "Choose File to Upload.."), 1);
            }
            catch (Exception e)
            {
                Toast.makeText(Editdistship.this, "file manager not found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 from getDocument is handled; a cancelled picker returns a result
        // code other than RESULT_OK and changes nothing.
        if (requestCode == 1)
        {
            if (resultCode == RESULT_OK)
            {
                Uri selectedFileUri = data.getData();
                // If the path cannot be resolved and is null, the substring calls below throw and
                // the catch shows the "select again" toast.
                String selectedFilePath = FilePath.getPath(Editdistship.this, selectedFileUri);

                try
                {
                    // Name and extension both come from the last separator, e.g.
                    // "/docs/plan.v2.PDF" gives name "plan.v2.PDF" and extension "PDF", which
                    // passes the case-insensitive check.
                    String pickedName = selectedFilePath.substring(selectedFilePath.lastIndexOf("/") + 1);
                    String ext = selectedFilePath.substring(selectedFilePath.lastIndexOf(".") + 1);
                    if (ext.equalsIgnoreCase("pdf"))
                    {
                        // The new name is shown and stored before the upload result is known;
                        // uploadMultipart's failure paths call restoreStoredDoc to put back the
                        // stored name.
                        filenm = pickedName;
                        txtdocnm.setText(filenm);
                        txtdocnm.setVisibility(View.VISIBLE);
                        uploadMultipart(selectedFilePath);
                    }
                    else
                    {
                        Toast.makeText(Editdistship.this, "Only Pdf file Accepted.", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e)
                {
                    Toast.makeText(Editdistship.this, "Path not found select image again ", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * Starts a background multipart upload of the chosen file under the form field "file" with a
     * "name" parameter holding its file name, and shows a progress dialog that each upload
     * callback dismisses. A later updatedist sends only filenm.
     */
    public void uploadMultipart(String path)
    {
        final ProgressDialog pDialog = new ProgressDialog(Editdistship.this);
        pDialog.setMessage("uploading...");
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        String name1 = path.substring(path.lastIndexOf("/") + 1);
        try
        {

            // Each upload gets a fresh random id, so picking a file again starts a separate
            // upload.
            final String uploadId = UUID.randomUUID().toString();
            new MultipartUploadRequest(Editdistship.this, uploadId, url_file)
                    .addFileToUpload(path, "file") //Adding file
                    .addParameter("name", name1) //Adding text parameter to the request
                    .setNotificationConfig(null)
                    .setDelegate(new UploadStatusDelegate()
                    {
                        @Override
                        public void onProgress(UploadInfo uploadInfo)
                        {
                            // Progress is pushed as a percentage into the dialog.
                            pDialog.setProgress(uploadInfo.getProgressPercent());
                        }

                        @Override
                        public void onError(UploadInfo uploadInfo, Exception exception)
                        {
                            pDialog.dismiss();
                            // The shown name goes back to the stored document so submit does not
                            // send the name of a file that never reached the server.
                            restoreStoredDoc();
                            Toast.makeText(Editdistship.this, "Upload failed, select file again", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse)
                        {
                            // Completion only closes the dialog; the server response body is not
                            // examined, so filenm keeps the picked name.
                            pDialog.dismiss();
                        }

                        @Override
                        public void onCancelled(UploadInfo uploadInfo)
                        {
                            pDialog.dismiss();
                        }
                    })
                    .setMaxRetries(2)
                    .startUpload(); //Starting the upload

        }
        catch (Exception exc)
        {
            // Reached when building or starting the request throws synchronously, e.g. for an
            // unreadable path; handled the same way as onError.
            pDialog.dismiss();
            restoreStoredDoc();
            Toast.makeText(Editdistship.this, exc.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    private void restoreStoredDoc()
    {
        // Takes the part after the last "/", e.g. "files/old.pdf" gives "old.pdf"; with no stored
        // document the name is blank and the label is hidden.
        filenm = doc.isEmpty() ? "" : doc.substring(doc.lastIndexOf("/") + 1);
        txtdocnm.setText(filenm);
        txtdocnm.setVisibility(doc.isEmpty() ? View.GONE : View.VISIBLE);
    }
    /**
     * Builds the category dialog each time the button is pressed; the list, the select-all
     * checkbox and the chip grid all work on selectcat.
     */
    public void showcat(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Editdistship.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.pop_up_windowspinner_manu, null);
        dialogBuilder.setView(dialogView);
        listsp = (RecyclerView) dialogView.findViewById(R.id.dropDownList);
        ck = (CheckBox) dialogView.findViewById(R.id.catckssall);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        listsp.setLayoutManager(mLayoutManager);
        listsp.setItemAnimator(new DefaultItemAnimator());
        dialogBuilder.setTitle("Select Category");
        // Runs getcat again, which replaces catresult and allcatslist and installs a new
        // catAdapter on this dialog's list when the download finishes.
        bind();
        ck.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Checking select-all replaces the selection with every downloaded category, in
                // download order.
                if(ck.isChecked()){
                    selectcat.clear();
                    showcatAdapter.notifyDataSetChanged();
                    for (int i = 0; i < allcatslist.size(); i++){
                        if(!selectcat.contains(allcatslist.get(i))) {
                            selectcat.add(allcatslist.get(i));
                        }
                        catadp.notifyDataSetChanged();
                        showcatAdapter.notifyDataSetChanged();
                    }
                }else {
                    selectcat.clear();
                    showcatAdapter.notifyDataSetChanged();
                    // Unchecking clears the selection and reattaches the adapter so each visible
                    // row rebinds and shows unchecked.
                    listsp.setAdapter(catadp);
                }
            }

        });
        // Rebuilds the chip grid over selectcat so it is current when the dialog opens.
        bindshow();
        // Ok only closes the dialog; selections are already applied to selectcat as they are
        // clicked.
        dialogBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                dialog.dismiss();

            }
        });
        AlertDialog b = dialogBuilder.create();

        b.show();
    }
    /**
     * Builds the location dialog with a search field and no select-all; ticks go straight into
     * selectloc through locadapter.
     */
    public void showloc(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Editdistship.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.pop_up_windowspinner_manu, null);
        dialogBuilder.setView(dialogView);
        listloc = (RecyclerView) dialogView.findViewById(R.id.dropDownList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        listloc.setLayoutManager(mLayoutManager);
        final EditText eds = (EditText)dialogView.findViewById(R.id.edsloc);
        eds.setVisibility(View.VISIBLE);
        ck = (CheckBox) dialogView.findViewById(R.id.catckssall);
        ck.setVisibility(View.GONE);

        listloc.setItemAnimator(new DefaultItemAnimator());
        dialogBuilder.setTitle("Select Location");
        eds.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {


            }

            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // locadap exists only after getstate returns. The try covers typing before then.
                // Empty text is passed to filter, which restores the full list.
                try {

                    locadap.filter(eds.getText().toString());
                }catch (Exception e){

                }
            }
        });
        // Starts the state download, which builds locadap and attaches it to listloc.
        bindloc();
        dialogBuilder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                dialog.dismiss();

            }
        });
        AlertDialog b = dialogBuilder.create();

        b.show();
    }
    /**
     * Exceptions thrown while starting the task are swallowed, so a failure leaves the dialog list
     * empty.
     */
    public void bind(){
        try {

            new getcat().execute() ;
        }catch (Exception e){

        }
    }
    public void bindloc(){
        try {

            new getstate().execute() ;
        }catch (Exception e){

        }
    }
    /**
     * A new grid adapter over the live selectcat list; called after any change made outside the
     * grid itself.
     */
    public void bindshow(){
        showcatAdapter = new showcatadapter(Editdistship.this,selectcat);

        catgried.setAdapter(showcatAdapter);
    }
    /**
     * Rebuilds the brand grid over the live brandlist, e.g. after a brand is added or brands are
     * loaded from the server.
     */
    public void brandshow(){
        showbrandadapter sadp = new showbrandadapter(Editdistship.this,brandlist);

        brandgried.setAdapter(sadp);
    }
    /**
     * Rebuilds the location grid over selectloc after a tick changes it or the listing is loaded.
     */
    public void locshow(){
        showlocadapter sadp = new showlocadapter(Editdistship.this,selectloc);

        locgried.setAdapter(sadp);
    }


    /**
     * Downloads all states on a background thread and, on the UI thread, builds the checkable list
     * for the location dialog.
     */
    private class getstate extends AsyncTask<String, String, JSONObject>
    {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Editdistship.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }
        @Override
        protected JSONObject doInBackground(String... args)
        {
            JSONParserManu jParser = new JSONParserManu();
            // The JSON may be null if the download fails; getJSONArray on null then throws and the
            // generic catch only prints the error.
            JSONObject json = jParser.getJSONFromUrl(url_state);
            return json;
        }
        @Override
        protected void onPostExecute(JSONObject json)
        {

            pDialog.dismiss();
            try
            {
                JSONArray user = json.getJSONArray("allstate");
                ArrayList<setgetproductManu> result = new ArrayList<>();
                for(int i = 0; i < user.length(); i++)
                {
                    JSONObject c = user.getJSONObject(i);
                    setgetproductManu item = new setgetproductManu();
                    item.setCatname(c.getString("state"));
                    String l = c.getString("state");
                    // Marks states already in selectloc so an opened dialog shows the earlier
                    // choices ticked; the check is exact and case-sensitive.
                    if(selectloc.contains(l)){
                        item.setIsloc(true);
                    }else {
                        item.setIsloc(false);
                    }
                    result.add(item);
                }
                // A new adapter is made for each download, and its constructor keeps the full list
                // that filter() restores from.
                locadap = new locadapter(Editdistship.this, result);
                listloc.setAdapter(locadap);

            }
            catch (JSONException e)
            {
                System.out.print("Error************************" + e);
            }
            catch (Exception e)
            {
                System.out.print("Error****************ring***********************" + e);
            }
        }
    }

    /**
     * Downloads the category list and fills catresult and allcatslist, then attaches a catAdapter
     * to the dialog list.
     */
    private class getcat extends AsyncTask<String, String, JSONObject>
    {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Editdistship.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }
        @Override
        protected JSONObject doInBackground(String... args)
        {
            JSONParserManu jParser = new JSONParserManu();
            JSONObject json = jParser.getJSONFromUrl(url_cat);
            return json;
        }
        @Override
        protected void onPostExecute(JSONObject json)
        {

            pDialog.dismiss();
            try
            {
                JSONArray user_brand = json.getJSONArray("cat");
                // Both lists are rebuilt from scratch on every download, so select-all always uses
                // the newest list.
                catresult = new ArrayList<setgetproductManu>();
                allcatslist = new ArrayList<String>();
                for(int i = 0; i < user_brand.length(); i++)
                {
                    JSONObject c = user_brand.getJSONObject(i);

                    setgetproductManu item = new setgetproductManu();
                    String str = c.getString("name");
                    // A category named "All" in any letter case is left out of the dialog and of
                    // select-all.
                    if(!str.equalsIgnoreCase("All")) {
                        allcatslist.add(str);
                        item.setCatname(c.getString("name"));
                        catresult.add(item);
                    }

                }
                // The adapter constructor sets the select-all checkbox from the current selection,
                // so this must run after showcat has assigned ck.
                catadp = new catAdapter(Editdistship.this, catresult);
                listsp.setAdapter(catadp);

            }
            catch (JSONException e)
            {
                System.out.print("Error************************" + e);
            }
            catch (Exception e)
            {
                System.out.print("Error****************ring***********************" + e);
            }
        }
    }
    /**
     * Posts the listing id and fills the form from the "data" array of the JSON reply, then adds
     * the stored categories, brands and locations to the shared lists and refreshes their grids.
     */
    private void getdistinfo(final String id) {

        final ProgressDialog pDialog = new ProgressDialog(Editdistship.this);
        pDialog.setMessage("loading data...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response);

                            JSONArray heroArray = obj.getJSONArray("data");
                            String strcat = "";
                            String strbrand = "";
                            String sloc = "";
                            // If the reply holds more than one row, every field is overwritten and
                            // the last row's values are the ones kept.
                            for(int i=0;i<heroArray.length();i++){
                                JSONObject c = heroArray.getJSONObject(i);
                                strcat = c.getString("cat");
                                strbrand = c.getString("brand");
                                sloc = c.getString("loc");
                                eddesc.setText(c.getString("desc"));
                                String cs = "0";
                                String cs1 = "0";
                                // Ranges are stored as "from-to": "100-500" fills 100 and 500;
                                // "100" fills 100 and leaves "to" at "0" because reading parts[1]
                                // throws after the first assignment; a missing key leaves both at
                                // "0".
                                try {
                                    String value = c.getString("turnover");
                                    String[] parts = value.split("-");
                                    cs = parts[0];
                                    cs1 = parts[1];
                                }catch (Exception e){

                                }
                                edtutn.setText(cs);
                                edturto.setText(cs1);
                                String inv = "0";
                                String inv1 = "0";
                                try {
                                    String value = c.getString("invest");
                                    String[] parts = value.split("-");
                                    inv = parts[0];
                                    inv1 = parts[1];
                                }catch (Exception e){

                                }

                                edinvestcost.setText(inv);
                                edinvto.setText(inv1);
                                String pro = "0";
                                String pro1 = "0";
                                try {
                                    String value = c.getString("profit");
                                    String[] parts = value.split("-");
                                    pro = parts[0];
                                    pro1 = parts[1];
                                }catch (Exception e){

                                }

                                edprofit.setText(pro);
                                edproto.setText(pro1);
                                edweb.setText(c.getString("cweb"));
                                // Keeps the full stored path; onCreate fills doc only here, so
                                // restoreStoredDoc relies on this value.
                                doc = c.getString("doc");
                            }
                            if(doc.isEmpty()){
                                txtdocnm.setVisibility(View.GONE);
                                // With no stored document the browse button text changes to signal
                                // adding rather than replacing.
                                btbrowes.setText("Add Document File");
                            }else {
                                String filename = doc.substring(doc.lastIndexOf("/") + 1);
                                txtdocnm.setText(filename);
                                // filenm starts as the stored name, so submitting without picking
                                // a new file sends the current document unchanged.
                                filenm = filename;
                                txtdocnm.setOnClickListener(new View.OnClickListener()
                                {
                                    public void onClick(View v)
                                    {
                                        Intent intent = new Intent(Editdistship.this, DocResumeViewManu.class);
                                        // The viewer receives the full stored path, not just the
                                        // name shown on the label.
                                        intent.putExtra("path", doc);
                                        startActivity(intent);
                                    }
                                });
                            }
                            // Comma-separated values are split and appended to the existing lists,
                            // e.g. "Red,Blue" adds two brands.
                            if(!strbrand.isEmpty()) {
                                String[] parts = strbrand.split(",");
                                for(int i = 0 ; i < parts.length; i ++) {
                                    brandlist.add(parts[i]);
                                }
                                brandshow();
                            }
                            if(!sloc.isEmpty()) {
                                String[] parts = sloc.split(",");
                                for(int i = 0 ; i < parts.length; i ++) {
                                    selectloc.add(parts[i]);
                                }
                                locshow();
                            }
                            // Categories are added after getcat may already have built its
                            // adapter, and the chip grid is rebuilt to match.
                            if(!strcat.isEmpty()) {
                                String[] parts = strcat.split(",");
                                for(int i = 0 ; i < parts.length; i ++) {
                                    selectcat.add(parts[i]);
                                }
                                bindshow();
                            }



                        } catch (JSONException e) {
                            // A malformed reply leaves the form as far as it was filled; no
                            // message is shown.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors only close the dialog; the form stays empty.
                        pDialog.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // The listing id is the only POST field.
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", id);

                return params;
            }

        };
        RequestQueue requestQueue = Volley.newRequestQueue(Editdistship.this);
        requestQueue.add(stringRequest);

    }
    /**
     * Posts the edited listing; the parameter doc is a file name only and shadows the field of the
     * same name.
     */
    private void updatedist(final String cat, final String brand, final String loc, final String profit,
                            final String turn, final String cost, final String desc,final String web,final String doc) {
        final ProgressDialog pDialog = new ProgressDialog(Editdistship.this);
        pDialog.setMessage("wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_update,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        try {

                            // Only a body of "yes", trimmed and in any case, counts as success;
                            // success sets isload, returns "load" to the caller and closes the
                            // screen.
                            if(response.trim().equalsIgnoreCase("yes")){
                                isload = "load";

                                Toast.makeText(Editdistship.this, "Updated !", Toast.LENGTH_SHORT).show();

                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("result",isload);
                                setResult(Activity.RESULT_OK,returnIntent);
                                finish();

                            }else {
                                // Any other body keeps the screen open so the user can submit
                                // again.
                                Toast.makeText(Editdistship.this, "try again", Toast.LENGTH_SHORT).show();
                            }


                        } catch (Exception e) {
                            Toast.makeText(Editdistship.this, "" + e, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();


                // The id comes from the did field set in onCreate, not from a parameter.
                params.put("id", did);
                params.put("cat", cat);
                params.put("loc",loc);
                params.put("brand", brand);
                params.put("cost", cost);
                params.put("profit", profit);
                params.put("turn", turn);
                params.put("desc",desc);
                params.put("web", web);
                params.put("doc", doc);

                return params;
            }

        };
        RequestQueue requestQueue = Volley.newRequestQueue(Editdistship.this);
        requestQueue.add(stringRequest);

    }



    //////////////category show

    public class catAdapter extends RecyclerView.Adapter<catAdapter.MyViewHolder> {
        /**
         * Full downloaded category list; selection state lives in selectcat, not in the items.
         */
        private ArrayList<setgetproductManu> itemDetailsrrayList = null;
        Context context;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView catnm;
            public CheckBox ck;

            public MyViewHolder(View view) {
                super(view);
                catnm = (TextView) view.findViewById(R.id.ckcatname);
                ck = (CheckBox) view.findViewById(R.id.ckcat);


            }
        }

        /**
         * The select-all box is ticked when the counts are equal, e.g. 12 categories and 12
         * selected; only the sizes are compared, not which names are selected.
         */
        public catAdapter(Context context,ArrayList<setgetproductManu> collection) {
            this.context = context;
            itemDetailsrrayList = collection;
            if(collection.size() == selectcat.size()){
                ck.setChecked(true);
            }else {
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

            if (null != newsItem) {

                holder.catnm.setText(newsItem.getCatname());
                // Rows are recycled, so the box is cleared first and then ticked only when the
                // name is found in selectcat.
                holder.ck.setChecked(false);
                for(int i = 0 ; i < selectcat.size();i ++){
                    if(newsItem.getCatname().equals(selectcat.get(i))){
                        holder.ck.setChecked(true);
                    }
                }


            }
            // A tick adds the name and an untick removes one matching entry; both rebuild the chip
            // grid so the dialog and grid stay in step.
            holder.ck.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    if (holder.ck.isChecked()) {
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
     * Shows the selected categories as chips with a delete button; it reads the live selectcat
     * list passed in by bindshow.
     */
    public class showcatadapter extends BaseAdapter {
        Context context;
        public showcatadapter(){

        }
        private ArrayList<String> itemDetailsrrayList = null;

        public showcatadapter(Context context,ArrayList<String> collection){

            this.context = context;
            itemDetailsrrayList = collection;

        }



        public int getCount() {
            return itemDetailsrrayList.size();
        }

        public Object getItem(int position) {
            return itemDetailsrrayList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }
        /**
         * Caches the two views of an inflated row so recycled rows skip findViewById.
         */
        private class ViewHolder {
            TextView catnm,txtdel;}


        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View row = convertView;
            if(convertView == null){
                row = LayoutInflater.from(context).inflate(R.layout.showcatgried_manu, parent, false);
                System.out.println("Position*****************"+position);
                holder = new ViewHolder();
                holder.catnm = (TextView) row.findViewById(R.id.txtshowcatnm);
                holder.txtdel = (TextView) row.findViewById(R.id.txtdelcat);
                row.setTag(holder);
            }else {
                holder = (ViewHolder) row.getTag();
            }

            holder.catnm.setText(itemDetailsrrayList.get(position));
            // The listener is set again on each bind so a recycled row deletes the name it now
            // shows; removal goes straight into selectcat.
            holder.txtdel.setOnClickListener( new View.OnClickListener(){
                public void onClick(View arg0) {
                    selectcat.remove(itemDetailsrrayList.get(position));
                    notifyDataSetChanged();
                }
            });
            return row;
        }

    }
    /////////////////end cat show///////////

    //////// brand show

    public class showbrandadapter extends BaseAdapter {
        Context context;
        public showbrandadapter(){

        }
        private ArrayList<String> itemDetailsrrayList = null;

        /**
         * Same chip layout and delete behaviour as the category grid, but over brandlist.
         */
        public showbrandadapter(Context context,ArrayList<String> collection){

            this.context = context;
            itemDetailsrrayList = collection;

        }



        public int getCount() {
            return itemDetailsrrayList.size();
        }

        public Object getItem(int position) {
            return itemDetailsrrayList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }
        private class ViewHolder {
            TextView catnm,txtdel;}


        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View row = convertView;
            if(convertView == null){
                row = LayoutInflater.from(context).inflate(R.layout.showcatgried_manu, parent, false);
                System.out.println("Position*****************"+position);
                holder = new ViewHolder();
                holder.catnm = (TextView) row.findViewById(R.id.txtshowcatnm);
                holder.txtdel = (TextView) row.findViewById(R.id.txtdelcat);
                row.setTag(holder);
            }else {
                holder = (ViewHolder) row.getTag();
            }

            holder.catnm.setText(itemDetailsrrayList.get(position));
            holder.txtdel.setOnClickListener( new View.OnClickListener(){
                public void onClick(View arg0) {
                    // Removes one matching brand from brandlist, the list submit joins, then
                    // refreshes the grid.
                    brandlist.remove(itemDetailsrrayList.get(position));
                    notifyDataSetChanged();
                }
            });
            return row;
        }

    }

    //////// loc show

    public class showlocadapter extends BaseAdapter {
        Context context;
        public showlocadapter(){

        }
        private ArrayList<String> itemDetailsrrayList = null;

        /**
         * Same chip layout as the other grids, bound to selectloc.
         */
        public showlocadapter(Context context,ArrayList<String> collection){

            this.context = context;
            itemDetailsrrayList = collection;

        }



        public int getCount() {
            return itemDetailsrrayList.size();
        }

        public Object getItem(int position) {
            return itemDetailsrrayList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }
        private class ViewHolder {
            TextView catnm,txtdel;}


        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View row = convertView;
            if(convertView == null){
                row = LayoutInflater.from(context).inflate(R.layout.showcatgried_manu, parent, false);
                System.out.println("Position*****************"+position);
                holder = new ViewHolder();
                holder.catnm = (TextView) row.findViewById(R.id.txtshowcatnm);
                holder.txtdel = (TextView) row.findViewById(R.id.txtdelcat);
                row.setTag(holder);
            }else {
                holder = (ViewHolder) row.getTag();
            }

            holder.catnm.setText(itemDetailsrrayList.get(position));
            holder.txtdel.setOnClickListener( new View.OnClickListener(){
                public void onClick(View arg0) {
                    // Deleting a chip removes the location from selectloc, but the isloc flag on
                    // the dialog item stays set until the dialog list is rebuilt by getstate.
                    selectloc.remove(itemDetailsrrayList.get(position));
                    notifyDataSetChanged();
                }
            });
            return row;
        }

    }

    //////// loc show
    public class locadapter extends RecyclerView.Adapter<locadapter.MyViewHolder> {
        /**
         * The visible list; filter() clears and refills this same list object, so the caller's
         * list changes too.
         */
        private ArrayList<setgetproductManu> itemDetailsrrayList = null;
        Context context;
        /**
         * Copy of every downloaded item made in the constructor; filter() always rebuilds the
         * visible list from it.
         */
        ArrayList<setgetproductManu> arraylist;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView catnm;
            public CheckBox ck;

            public MyViewHolder(View view) {
                super(view);
                catnm = (TextView) view.findViewById(R.id.ckcatname);
                ck = (CheckBox) view.findViewById(R.id.ckcat);


            }
        }

        public locadapter(Context context,ArrayList<setgetproductManu> collection) {
            this.context = context;
            itemDetailsrrayList = collection;
            this.arraylist = new ArrayList<setgetproductManu>();
            this.arraylist.addAll(itemDetailsrrayList);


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

            if (null != newsItem) {

                holder.ck.setText(newsItem.getCatname());
                // Each item carries its own tick state, so it survives filtering and row
                // recycling.
                holder.ck.setChecked(newsItem.isloc);

            }
            holder.ck.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    if (holder.ck.isChecked()) {
                        // The contains check stops a state from being added twice when it was
                        // already loaded from the server.
                        if(!selectloc.contains(newsItem.getCatname())) {
                            selectloc.add(newsItem.getCatname());
                        }
                        newsItem.setIsloc(true);
                        locadapter.this.notifyDataSetChanged();
                        locshow();
                    } else {
                        // Items are shared between the full and filtered lists, so setting isloc
                        // here holds after the search text changes.
                        selectloc.remove(newsItem.getCatname());
                        newsItem.setIsloc(false);
                        locadapter.this.notifyDataSetChanged();
                        locshow();
                    }


                }

            });


        }

        // Filter Class
        public void filter(String charText) {
            // Case-insensitive substring match against the full list, e.g. "kar" keeps
            // "Karnataka"; empty text puts every item back.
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
            // Redraws the whole list after it has been rebuilt.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return itemDetailsrrayList.size();
        }


    }


}
