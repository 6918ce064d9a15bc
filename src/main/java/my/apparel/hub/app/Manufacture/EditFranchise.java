/*
 * Edits one franchise record, identified by the "id" intent extra. On start, when a connection
 * exists, it fetches the category list and the record itself; the record fills the text fields and
 * three grids that show the selected categories, brands and locations. The category and location
 * pickers are dialogs whose RecyclerView adapters add names to and remove names from the same
 * selectcat and selectloc lists, and each grid's delete button removes from those lists too, so
 * the lists are the single source of what gets submitted. A PDF picked through the system chooser
 * is uploaded immediately in the background, and only its file name is kept for the update. Submit
 * validates the form, joins each list with commas, encodes each from/to pair as "from-to" and
 * posts it all; a "yes" reply closes the screen and returns "load" as the result.
 */
package my.apparel.hub.app.Manufacture;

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

/**
 * All network replies and dialog callbacks run on the main thread, so the shared lists and views
 * below are only touched from there.
 */
public class EditFranchise extends AppCompatActivity {

    Button btcat,btbrowes,btaddbrand,btsploc,btsubmit;
    /**
     * selectcat, selectloc and brandlist hold the working selection: the loader, the picker
     * adapters and the grid delete buttons all mutate these same instances, and submit joins them.
     * allcatslist holds every fetched category name except "All" and is what select-all copies
     * from.
     */
    ArrayList<String> selectcat,brandlist,selectloc,allcatslist;
    /**
     * doc receives the stored document path from the loaded record. did is the record id from the
     * intent and is posted as "id" by both the load and the update request.
     */
    String doc="",did="";
    ExpandableHeightGridView catgried,brandgried,locgried;
    String url_cat ="https://www.garment-market.example/Mobileapp/Manufacture/getcategory.php";
    String url_state ="https://www.garment-market.example/Mobileapp/Manufacture/getstate.php";
    ArrayList<setgetproductManu> catresult;
    RecyclerView listsp,listloc;
    EditText edbrand,edinvestcost,edprofit,edtutn,edinvto,edproto,edturto,eddesc,edweb;
    catAdapter catadp;
    /**
     * filenm is the document name posted as "doc" on submit; it comes from the loaded record's
     * path or from the last PDF pick that passed the extension check.
     */
    String MID="",filenm="";
    TextView txtdocnm;
    CheckBox ck;
    String url_update =  "https://www.garment-market.example/Mobileapp/Manufacture/updatefranchise.php";
    String url_file = "https://www.garment-market.example/Mobileapp/Manufacture/uploaddoc.php";
    String url="https://www.garment-market.example/Mobileapp/Manufacture/getfranchiseinfo.php";
    /**
     * isload is returned to the caller as the "result" extra and stays "no" unless an update reply
     * was "yes".
     */
    String isload="no";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Edit FranchiseManu");
        setContentView(R.layout.editdistship_manu);
        btcat=(Button)findViewById(R.id.btspcated);
        selectcat=new ArrayList<>();
        brandlist=new ArrayList<>();
        selectloc=new ArrayList<>();
        // getExtras() is used without a null check, so the starting intent must carry extras with
        // an "id" entry.
        did=getIntent().getExtras().getString("id");
        catgried=(ExpandableHeightGridView)findViewById(R.id.showcatgrieded);
        catgried.setExpanded(true);
        brandgried=(ExpandableHeightGridView)findViewById(R.id.showbrandgrieded);
        brandgried.setExpanded(true);
        locgried=(ExpandableHeightGridView)findViewById(R.id.showlocgrieded);
        locgried.setExpanded(true);
        btsploc=(Button)findViewById(R.id.btsploced);
        edbrand=(EditText)findViewById(R.id.edbrnamedisted);
        btaddbrand=(Button)findViewById(R.id.btdistaddbranded);
        btbrowes=(Button)findViewById(R.id.btbrowsed);
        MID=SaveSharedPreferenceManu.getUserId(EditFranchise.this);
        edprofit=(EditText)findViewById(R.id.edshipanuprofited);
        edtutn=(EditText)findViewById(R.id.edshipanuturned);
        txtdocnm=(TextView)findViewById(R.id.txtedistviewdoc);
        edinvto=(EditText)findViewById(R.id.edshipivestamttoed);
        edproto=(EditText)findViewById(R.id.edshipanuprofittoed);
        edturto=(EditText)findViewById(R.id.edshipanuturntoed);
        btsubmit=(Button)findViewById(R.id.btdistsubmited);
        edinvestcost=(EditText)findViewById(R.id.edshipivestamted);
        eddesc=(EditText)findViewById(R.id.edshipdesced);
        edweb=(EditText)findViewById(R.id.edshipwebsiteed);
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
                // A brand is accepted only when it is non-empty and its first character is not
                // whitespace, so "  Acme" is rejected while "Acme " is kept as typed; no duplicate
                // check is made before adding.
                if(!brand.isEmpty() && !Character.isWhitespace(brand.charAt(0))){
                    brandlist.add(brand);
                    edbrand.setText("");
                    brandshow();
                }else{
                    Toast.makeText(EditFranchise.this, "Enter brand name", Toast.LENGTH_SHORT).show();
                    edbrand.setText("");
                }
            }
        });
        // Both loads start only when ConnectionDetector reports a connection; any exception thrown
        // while starting them is swallowed so the form still opens.
        try {
            ConnectionDetector cd = new ConnectionDetector(EditFranchise.this);
            if (cd.isConnectingToInternet()) {
                new getcat().execute();
                // getdistinfo fills selectcat, selectloc and brandlist, which the pickers later
                // read to pre-check their rows.
                getdistinfo(did);
            }else{
                InternetError.showerro(EditFranchise.this);
            }
        }catch (Exception e){

        }
        btsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each list is joined with commas and no trailing comma, for example
                // ["Men","Kids"] gives "Men,Kids"; an empty list gives "", which valid rejects for
                // category, brand and location.
                String cat="",brand="",loc="";
                for(int i=0;i<selectcat.size();i++){
                    if(i==selectcat.size()-1){
                        cat=cat+selectcat.get(i);
                    }else
                        cat=cat+selectcat.get(i)+",";
                }
                for(int i=0;i<selectloc.size();i++){
                    if(i==selectloc.size()-1){
                        loc=loc+selectloc.get(i);
                    }else
                        loc=loc+selectloc.get(i)+",";
                }
                for(int i=0;i<brandlist.size();i++){
                    if(i==brandlist.size()-1){
                        brand=brand+brandlist.get(i);
                    }else
                        brand=brand+brandlist.get(i)+",";
                }
                String cost=edinvestcost.getText().toString();
                String profit=edprofit.getText().toString();
                String tutnover=edtutn.getText().toString();
                String costto=edinvto.getText().toString();
                String proto=edproto.getText().toString();
                String turnto=edturto.getText().toString();
                String desc=eddesc.getText().toString();
                String cmpweb=edweb.getText().toString();
                // The website value is passed along, but valid runs no check on it.
                if(valid(cat,brand,loc,cmpweb,desc,cost,costto)) {
                    ConnectionDetector cd = new ConnectionDetector(EditFranchise.this);
                    if (cd.isConnectingToInternet()) {
                       // Each pair of fields is sent as "from-to", for example profit 5 and 10
                       // gives "5-10", the same shape getdistinfo splits on "-" when loading; two
                       // empty fields give just "-".
                       updatedist(cat, brand, loc, profit + "-" + proto, tutnover + "-" + turnto, cost + "-" + costto
                                , desc, cmpweb, filenm);
                    }else {
                        InternetError.showerro(EditFranchise.this);
                    }
                }
            }
        });
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }catch (Exception e){}
    }
    /**
     * Category, brand, location and the two invest fields are checked in that order, and only the
     * first failure shows a toast. The description check runs on its own, so it can mark its field
     * while another toast is showing. A description whose first character is whitespace is cleared
     * and flagged.
     */
    public boolean valid(String cat,String brand,String loc,String web,String desc,String inv,String inv1){
        boolean valid=true;
        if(cat.isEmpty()){
            Toast.makeText(EditFranchise.this, "Add Category", Toast.LENGTH_SHORT).show();
            valid=false;
        }
        else if(brand.isEmpty()){
            Toast.makeText(EditFranchise.this, "Add Brand Name", Toast.LENGTH_SHORT).show();
            valid=false;
        }
        else if(loc.isEmpty()){
            Toast.makeText(EditFranchise.this, "Add Location", Toast.LENGTH_SHORT).show();
            valid=false;
        }
        else if(inv.isEmpty()){
            Toast.makeText(EditFranchise.this, "Enter Invest Cost From", Toast.LENGTH_SHORT).show();
            valid=false;
        }
        else if(inv1.isEmpty()){
            Toast.makeText(EditFranchise.this, "Enter Invest Cost To", Toast.LENGTH_SHORT).show();
            valid=false;
        }
        if(desc.isEmpty() || Character.isWhitespace(desc.charAt(0))){
            eddesc.setError("Enter Description");
            eddesc.setText("");
            valid=false;
        }
        else {
            eddesc.setError(null);
        }
        return valid;
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result",isload);
        setResult(RESULT_OK,returnIntent);
        finish();

    }
    private void getDocument() {
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(EditFranchise.this);
        // Without storage permission only the request is shown and the chooser does not open; the
        // user has to tap the button again after granting it.
        if (!marshMallowPermission.checkPermissionForExternalStorage()) {
            marshMallowPermission.requestPermissionForExternalStorage();
        } else {
            try {
                Intent intent = new Intent();
                intent.setType("application/pdf");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 1 is the value onActivityResult matches; ACTION_GET_CONTENT with a
                // PDF type lets any app that can supply such a file answer.
                startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), 1);
            } catch (Exception e) {
                Toast.makeText(EditFranchise.this, "file manager not found", Toast.LENGTH_SHORT).show();
            }}}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // data is used without a null check when the result is RESULT_OK.
                Uri selectedFileUri = data.getData();
                String selectedFilePath = FilePath.getPath(this, selectedFileUri);
                try {
                    // filenm takes the last path segment, for example "/storage/x/plan.PDF" gives
                    // "plan.PDF". It is assigned only once the extension check passes. A null path from
                    // FilePath throws here and reaches the toast below.
                    String picked=selectedFilePath.substring(selectedFilePath.lastIndexOf("/") + 1);
                    // For "/x/plan.PDF" ext is "PDF", which passes the case-insensitive check; a
                    // path with no dot at all gives lastIndexOf -1, so ext becomes the whole path
                    // and is rejected.
                    String ext=selectedFilePath.substring(selectedFilePath.lastIndexOf(".") + 1);    //get text after last dot
                    if(ext.equalsIgnoreCase("pdf")) {
                        filenm=picked;
                        txtdocnm.setText(filenm);
                        txtdocnm.setVisibility(View.VISIBLE);
                        // The upload starts as soon as the file is accepted, before submit, and
                        // filenm and the label are already set no matter how the upload ends.
                        uploadMultipart(selectedFilePath);
                    }else{
                        Toast.makeText(EditFranchise.this, "Only Pdf file Accepted.", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    Toast.makeText(EditFranchise.this, "Path not found select image again ", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }
    /**
     * Sends the file at path as multipart field "file", with its last path segment as the "name"
     * parameter, to url_file. The progress dialog blocks outside touches until one of the
     * delegate's end callbacks dismisses it.
     */
    public void uploadMultipart(String path) {
        final ProgressDialog pDialog = new ProgressDialog(EditFranchise.this);
        pDialog.setMessage("uploading...");
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        String name1 = path.substring(path.lastIndexOf("/") + 1);
        try {
            // Each upload gets a fresh random id, which the upload library uses to tell concurrent
            // uploads apart.
            String uploadId = UUID.randomUUID().toString();
            new MultipartUploadRequest(this, uploadId, url_file)
                    .addFileToUpload(path, "file")
                    .addParameter("name", name1)
                    .setNotificationConfig(null)
                    .setDelegate(new UploadStatusDelegate() {
                        @Override
                        public void onProgress(UploadInfo uploadInfo) {
                            pDialog.setProgress(uploadInfo.getProgressPercent());
                        }
                        @Override
                        public void onError(UploadInfo uploadInfo, Exception exception) {
                            // The error, completed and cancelled callbacks only dismiss the
                            // dialog; the server response is not read and filenm is not changed.
                            pDialog.dismiss();
                        }
                        @Override
                        public void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse) {
                            pDialog.dismiss();
                        }
                        @Override
                        public void onCancelled(UploadInfo uploadInfo) {
                            pDialog.dismiss(); }
                    }).setMaxRetries(2).startUpload();
        } catch (final Exception exc) {
            // Exceptions thrown while building or starting the request are shown as a toast with
            // their message.
            Toast.makeText(EditFranchise.this,exc.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Builds the category picker. listsp and ck are assigned before bind() because the fetch it
     * starts ends in getcat.onPostExecute, which sets the adapter on listsp, and the catAdapter
     * constructor sets ck's checked state.
     */
    public void showcat(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.pop_up_windowspinner_manu, null);
        dialogBuilder.setView(dialogView);
        listsp=(RecyclerView) dialogView.findViewById(R.id.dropDownList);
        ck=(CheckBox)dialogView.findViewById(R.id.catckssall);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        listsp.setLayoutManager(mLayoutManager);
        listsp.setItemAnimator(new DefaultItemAnimator());
        dialogBuilder.setTitle("Select Category");
        // bind() starts a fresh category fetch on every open, so the list is rebuilt and
        // re-checked against selectcat each time.
        bind();
        ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Select-all replaces the selection with every name in allcatslist, skipping any
                // already present, then refreshes the picker rows and the grid. Unchecking clears
                // the selection and sets catadp on the list again so every row redraws unchecked.
                if(ck.isChecked()){
                    selectcat.clear();
                    showcatadapter_2.notifyDataSetChanged();
                    for(int i=0;i<allcatslist.size();i++){
                        if(!selectcat.contains(allcatslist.get(i))){
                            selectcat.add(allcatslist.get(i));
                        }
                        catadp.notifyDataSetChanged();
                        showcatadapter_2.notifyDataSetChanged();
                    }
                }else{
                    selectcat.clear();
                    showcatadapter_2.notifyDataSetChanged();
                    listsp.setAdapter(catadp);
                }
            }
        });
        // bindshow gives the category grid a new adapter over selectcat so changes made in the
        // dialog appear in the form.
        bindshow();
        dialogBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        AlertDialog b = dialogBuilder.create();
        b.show();

    }
    /**
     * Builds the location picker with a visible search box and no select-all box; the state list
     * arrives through getstate, which bindloc starts.
     */
    public void showloc(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.pop_up_windowspinner_manu, null);
        dialogBuilder.setView(dialogView);
        listloc=(RecyclerView) dialogView.findViewById(R.id.dropDownList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        listloc.setLayoutManager(mLayoutManager);
        final EditText eds=(EditText) dialogView.findViewById(R.id.edsloc);
        eds.setVisibility(View.VISIBLE);
        ck=(CheckBox)dialogView.findViewById(R.id.catckssall);
        // The shared dialog layout includes a select-all box; locations hide it, and ck is
        // reassigned here, so it no longer refers to the category dialog's box.
        ck.setVisibility(View.GONE);
        listloc.setItemAnimator(new DefaultItemAnimator());
        dialogBuilder.setTitle("Select Location");
        eds.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // locadap exists only after getstate finishes, so typing before that throws and
                // the exception is swallowed here.
                try {
                    // an empty search restores the full list
                    locadap.filter(eds.getText().toString());
                }catch (Exception e){

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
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
     * Starts a getcat task; any exception while starting it is ignored.
     */
    public void bind(){
        try {
            new getcat().execute();
        }catch (Exception e){

        }
    }
    /**
     * Starts a getstate task, which creates a new locadapter and sets it on listloc.
     */
    public void bindloc(){
        try {
            new getstate().execute();
        }catch (Exception e){

        }
    }
    /**
     * showcatadapter_2 is the category grid's current adapter; the select-all handler notifies it
     * and bindshow replaces it.
     */
    showcatadapter showcatadapter_2;

    public void bindshow(){
        showcatadapter_2=new showcatadapter(EditFranchise.this,selectcat);
        catgried.setAdapter(showcatadapter_2);
    }
    public void brandshow(){
        // A new adapter over brandlist itself, so delete buttons in the grid remove directly from
        // the list that submit joins.
        brandgried.setAdapter(new showbrandadapter(EditFranchise.this,brandlist));

    }
    public void locshow(){
        // A new adapter over selectloc itself, so deleting in the grid changes what is submitted.
        locgried.setAdapter(new showlocadapter(EditFranchise.this,selectloc));

    }
    /**
     * Loads the record by id with a POST and copies its values into the form, the three selection
     * lists and the document label. The dialog can be cancelled by the user, which does not cancel
     * the request.
     */
    private void getdistinfo(final String id) {
        final ProgressDialog pDialog = new ProgressDialog(EditFranchise.this);
        pDialog.setMessage("loading data...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // dismiss the dialog
                        pDialog.dismiss();
                        try {

                            // The reply is an object with a "data" array; each element overwrites
                            // the fields, so with several elements the last one's cat, brand, loc
                            // and doc win.
                            JSONObject obj=new JSONObject(response);
                            String strcat="",strbrand="",sloc="";
                            JSONArray heroArray = obj.getJSONArray("data");
                            for (int i = 0; i < heroArray.length(); i++) {
                                JSONObject c = heroArray.getJSONObject(i);
                                strcat=c.getString("cat");
                                strbrand=c.getString("brand");
                                sloc=c.getString("loc");
                                eddesc.setText(c.getString("desc"));
                                String cs="0",cs1="0";
                                // A range such as "100-500" gives 100 and 500. For "100" aa[1]
                                // throws after aa[0] has been assigned, so the from field shows
                                // "100" and the to field keeps "0"; "10-20-30" gives 10 and 20.
                                try {
                                    String s = c.getString("turnover");
                                    String aa[]=s.split("-");
                                     cs=aa[0];
                                     cs1=aa[1];
                                }catch (Exception e){}
                                edtutn.setText(cs);
                                edturto.setText(cs1);
                                String inv="0",inv1="0";
                                try {
                                    String s = c.getString("invest");
                                    String aa[]=s.split("-");
                                    inv=aa[0];
                                    inv1=aa[1];
                                }catch (Exception e){}
                                edinvestcost.setText(inv);
                                edinvto.setText(inv1);
                                String pro="0",pro1="0";
                                try {
                                    String s = c.getString("profit");
                                    String aa[]=s.split("-");
                                    pro=aa[0];
                                    pro1=aa[1];
                                }catch (Exception e){}
                                edprofit.setText(pro);
                                edproto.setText(pro1);
                                edweb.setText(c.getString("cweb"));
                                doc=c.getString("doc");
                            }
                            // An empty doc hides the label and relabels the browse button;
                            // otherwise the label shows the last path segment and opens the full
                            // path in DocResumeViewManu when tapped.
                            if(doc.isEmpty()){
                                txtdocnm.setVisibility(View.GONE);
                                btbrowes.setText("Add Document File");
                            }else {
                                String nm = doc.substring(doc.lastIndexOf("/")+1);
                                txtdocnm.setText(nm);
                                // filenm takes the stored file name, so a submit without a new
                                // pick posts the same name back as "doc".
                                filenm=nm;
                                txtdocnm.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent i = new Intent(EditFranchise.this, DocResumeViewManu.class);
                                        i.putExtra("path", doc);
                                        startActivity(i);
                                    }
                                });
                            }
                            // Each comma-separated value is appended to whatever the list already
                            // holds, and the matching grid is rebuilt only when the field is
                            // non-empty.
                            if(!strbrand.isEmpty()){
                                String st[]=strbrand.split(",");
                                for(int i=0;i<st.length;i++){
                                    brandlist.add(st[i]);
                                }
                                brandshow();
                            }
                            if(!sloc.isEmpty()){
                                String st[]=sloc.split(",");
                                for(int i=0;i<st.length;i++){
                                    selectloc.add(st[i]);
                                }
                                locshow();
                            }
                            if(!strcat.isEmpty()){
                                String st[]=strcat.split(",");
                                for(int i=0;i<st.length;i++){
                                    selectcat.add(st[i]);
                                }
                                bindshow();
                            }

                        }catch (JSONException e){
                            e.printStackTrace();

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A network error only closes the dialog, leaving the form empty with no message.
                pDialog.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Adding All values to Params.
                params.put("id",id);
                return params;
            }
        };
        RequestQueue requestQueue = getQueue();
        requestQueue.add(stringRequest);
    }
    /**
     * Posts the joined and encoded form values together with did to url_update. The doc argument
     * is filenm, so only the document's file name is sent, never the file itself.
     */
    private void updatedist(final String cat, final String brand,final String loc,final String profit,final String turn,final String cost,
    final String desc,final String web,final String doc) {
        final ProgressDialog pDialog = new ProgressDialog(EditFranchise.this);
        pDialog.setMessage("wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_update,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // dismiss the dialog
                        pDialog.dismiss();
                        try {
                            // The reply is trimmed and compared case-insensitively, so "YES\n"
                            // counts as success; any other text only shows "try again" and keeps
                            // the screen open.
                            if(response.trim().equalsIgnoreCase("yes")){
                                isload="load";
                                Toast.makeText(EditFranchise.this, "Updated !", Toast.LENGTH_SHORT).show();
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("result",isload);
                                setResult(RESULT_OK,returnIntent);
                                // Success sets the same result extras as onBackPressed, with
                                // isload already "load", before finishing.
                                finish();
                            }else
                                Toast.makeText(EditFranchise.this, "try again", Toast.LENGTH_SHORT).show();



                        }catch (Exception e){
                            // An exception while handling the reply is shown as a toast of its
                            // text.
                            Toast.makeText(EditFranchise.this, ""+e, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                pDialog.dismiss();
                Toast.makeText(EditFranchise.this, "try again", Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Form field names sent to the server: id, cat, loc, brand, cost, profit, turn,
                // desc, web and doc.
                Map<String, String> params = new HashMap<>();
                // Adding All values to Params.
                params.put("id",did);
                params.put("cat",cat);
                params.put("loc",loc);
                params.put("brand",brand);
                params.put("cost",cost);
                params.put("profit",profit);
                params.put("turn",turn);
                params.put("desc",desc);
                params.put("web",web);
                params.put("doc",doc);
                return params;
            }
        };
        RequestQueue requestQueue = getQueue();
        requestQueue.add(stringRequest);

    }
    private RequestQueue queue;
    /**
     * One Volley queue is created lazily and shared by the load and update requests.
     */
    private RequestQueue getQueue() {
        if (queue == null) queue = Volley.newRequestQueue(EditFranchise.this);
        return queue;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue on destroy stops its dispatchers, so pending requests are not
        // delivered after the screen is gone.
        if (queue != null) queue.stop();
    }
    /**
     * RecyclerView adapter for the category picker; each row's checkbox adds its name to or
     * removes it from selectcat and rebuilds the grid.
     */
    public class catAdapter extends RecyclerView.Adapter<catAdapter.MyViewHolder> {

        private ArrayList<setgetproductManu> itemDetailsrrayList=null;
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
        public catAdapter( Context context,ArrayList<setgetproductManu> collection) {
            this.context = context;
            itemDetailsrrayList = collection;
            // The select-all box is checked only when the counts match, for example 12 categories
            // and 12 selected names; only sizes are compared, not the names.
            if(collection.size()==selectcat.size()){
                ck.setChecked(true);
            }else
                ck.setChecked(false);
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
            if(newsItem!=null){
                holder.catnm.setText(newsItem.getCatname());
                // Rows are recycled, so the box is reset before scanning selectcat; without the
                // reset a reused row could keep a stale tick.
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
                    // Checking a row appends its name, unchecking removes the first equal entry;
                    // each case then replaces the category grid's adapter through bindshow.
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
     * RecyclerView adapter for the location picker with text filtering; the checked state lives in
     * each item's isloc flag, so rows keep their state across filtering and recycling.
     */
    public class locadapter extends RecyclerView.Adapter<locadapter.MyViewHolder> {

        private ArrayList<setgetproductManu> itemDetailsrrayList=null;
        Context context;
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
        public locadapter( Context context,ArrayList<setgetproductManu> collection) {
            this.context = context;
            itemDetailsrrayList = collection;
            // arraylist is a snapshot of the full list taken once here, while itemDetailsrrayList
            // is the shown list that filter rewrites in place.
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
            if(newsItem!=null){
                // Location rows show the name as the checkbox text, not in catnm.
                holder.ck.setText(newsItem.getCatname());
                // isloc was set from selectloc when the list was built and is updated on each tap
                // below.
                holder.ck.setChecked(newsItem.isloc);
            }
            holder.ck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(holder.ck.isChecked()){
                        // Checking adds the name only if it is not already selected, then marks
                        // the item, redraws the list and rebuilds the location grid.
                        if(!selectloc.contains(newsItem.getCatname()))
                        selectloc.add(newsItem.getCatname());
                        newsItem.setIsloc(true);
                        locadapter.this.notifyDataSetChanged();
                        locshow();
                    }else {
                        // Unchecking removes the first equal name from selectloc and clears the
                        // item's flag.
                        selectloc.remove(newsItem.getCatname());
                        newsItem.setIsloc(false);
                        locadapter.this.notifyDataSetChanged();
                        locshow();
                    }

                }
            });
        }
        /**
         * Matches case-insensitively as a substring against the full snapshot using the default
         * locale, for example "go" matches "Goa"; an empty string restores every item.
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
     * Grid adapter for the selected locations; it shows the shared selectloc list, so its delete
     * button updates both the grid and what submit sends.
     */
    public class showlocadapter extends BaseAdapter {

        Context context;
        private ArrayList<String> itemDetailsrrayList=null;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder;
            // A new row is inflated only when no view is recycled; the ViewHolder stored in the
            // tag saves repeated findViewById calls.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.showcatgried_manu, parent, false);
                System.out.println("Position*****************"+position);
                holder = new ViewHolder();
                holder.catnm = (TextView) row.findViewById(R.id.txtshowcatnm);
                holder.txtdel=(TextView) row.findViewById(R.id.txtdelcat);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }
            holder.catnm.setText(itemDetailsrrayList.get(position));

            // The listener is set again on every bind, so a recycled row always deletes the item
            // it currently shows.
            holder.txtdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes by value, so when a name appears twice the first occurrence goes.
                    selectloc.remove(itemDetailsrrayList.get(position));
                    showlocadapter.this.notifyDataSetChanged();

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
     * Grid adapter for brandlist with the same layout and delete behaviour as the location grid.
     */
    public class showbrandadapter extends BaseAdapter {

        Context context;
        private ArrayList<String> itemDetailsrrayList=null;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.showcatgried_manu, parent, false);
                System.out.println("Position*****************"+position);
                holder = new ViewHolder();
                holder.catnm = (TextView) row.findViewById(R.id.txtshowcatnm);
                holder.txtdel=(TextView) row.findViewById(R.id.txtdelcat);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }
            holder.catnm.setText(itemDetailsrrayList.get(position));

            holder.txtdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes by value from brandlist, the same list this adapter shows, so the
                    // grid shrinks on the notify below.
                    brandlist.remove(itemDetailsrrayList.get(position));
                    showbrandadapter.this.notifyDataSetChanged();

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
     * Fetches the state list off the main thread and builds a new locadapter for the location
     * dialog's list.
     */
    private class getstate extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(EditFranchise.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();

        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParserManu jParser = new JSONParserManu();
            JSONObject json = jParser.getJSONFromUrl(url_state);
            return json;
        }
        @Override
        protected void onPostExecute(JSONObject json) {
            // dismiss the dialog
            pDialog.dismiss();
            try {
                JSONArray user;
                // The reply holds an "allstate" array whose elements carry the name in "state".
                user = json.getJSONArray("allstate");
                ArrayList<setgetproductManu> result = new ArrayList<setgetproductManu>();
                for(int i=0;i<user.length();i++) {
                    JSONObject c = user.getJSONObject(i);
                    setgetproductManu s=new setgetproductManu();
                    s.setCatname(c.getString("state"));
                    String l=c.getString("state");
                    // A state already in selectloc starts checked, so reopening the dialog keeps
                    // earlier picks.
                    if(selectloc.contains(l)){
                        s.setIsloc(true);
                    }else
                        s.setIsloc(false);
                    result.add(s);
                }
                // listloc comes from the most recent showloc call; parse and other errors are only
                // printed.
                locadap=new locadapter(EditFranchise.this,result);
                listloc.setAdapter(locadap);
            }catch (JSONException e){
                System.out.print("Error************************" + e);
            }catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
            }

        }
    }
    locadapter locadap;
    /**
     * Fetches categories off the main thread, keeps every name except "All" in catresult and
     * allcatslist, and sets a new catAdapter on the picker list.
     */
    private class getcat extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(EditFranchise.this);
            pDialog.setMessage("loading data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();

        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParserManu jParser = new JSONParserManu();
            JSONObject json = jParser.getJSONFromUrl(url_cat);
            return json;
        }
        @Override
        protected void onPostExecute(JSONObject json) {
            // dismiss the dialog
            pDialog.dismiss();
            try {
                JSONArray user_brand;
                // The reply holds a "cat" array whose elements carry the name in "name".
                user_brand = json.getJSONArray("cat");
                 catresult = new ArrayList<setgetproductManu>();
                allcatslist=new ArrayList<>();
                for(int i=0;i<user_brand.length();i++) {
                    JSONObject c = user_brand.getJSONObject(i);
                    setgetproductManu s=new setgetproductManu();
                    String str = c.getString("name");
                    // "All" is skipped case-insensitively, so it appears neither as a row nor in
                    // what select-all copies.
                    if(!str.equalsIgnoreCase("All")) {
                        allcatslist.add(str);
                        s.setCatname(c.getString("name"));
                        catresult.add(s);
                    }
                }
               // The catAdapter constructor sets ck and the next line uses listsp, both assigned
               // by showcat; an exception from either lands in the catch blocks below and only
               // prints.
               catadp=new catAdapter(EditFranchise.this,catresult);
                listsp.setAdapter(catadp);
            }catch (JSONException e){
                System.out.print("Error************************" + e);
            }catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
            }

        }
    }
}
