/*
 * Edits an existing franchise record, identified by the "id" intent extra. When online, onCreate
 * starts a category fetch and a POST that loads the record; the reply fills the text fields and
 * the shared lists selectcat, brandlist and selectloc. Those lists drive the whole screen: the
 * grid adapters wrap the very same list objects, and the dialog adapters read and write them, so a
 * change made in one place shows in the others after a notify or rebind. A PDF is uploaded on its
 * own, and only its file name is kept in filenm. Submit joins each list with commas and each
 * from/to pair with "-", posts them through updatedist, and on a "yes" reply returns "load" to the
 * caller.
 */
package my.apparel.hub.application.Manufacture;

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

import my.apparel.hub.application.ConnectionDetector;
import my.apparel.hub.application.Database.JSONParserManu;
import my.apparel.hub.application.Database.SaveSharedPreferenceManu;
import my.apparel.hub.application.ExpandableHeightGridView;
import my.apparel.hub.application.InternetError;
import my.apparel.hub.application.MarshMallowPermission;
import my.apparel.hub.application.R;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadStatusDelegate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditFranchise extends AppCompatActivity {
    /**
     * Assigned only when the category or location dialog is built, so both are null until then.
     */
    RecyclerView listsp,listloc;
    Button btbrowes,btcat,btaddbrand,btsploc,btsubmit;
    /**
     * Category rows built by getcat, with any entry named "All" left out; the category dialog's
     * adapter lists these.
     */
    ArrayList<setgetproductManu> catresult;
    /**
     * Select-all box of whichever dialog was built last; showloc hides its copy, and catAdapter's
     * constructor touches it only when it is not null.
     */
    CheckBox ck;
    /**
     * doc holds the stored document path from the loaded record, and did holds the record id from
     * the intent, which is sent back as "id" on update.
     */
    String doc="",did="";
    showcatadapter showcatadp;
    catAdapter catadp;
    locadapter locadap;
    TextView txtdocnm;
    EditText edbrand,edprofit,edtutn,edproto,edturto,edinvto,edinvestcost,eddesc,edweb;
   String url_cat="https://www.shop-host.example/Mobileapp/Manufacture/getcategory.php";
    String url_state="https://www.shop-host.example/Mobileapp/Manufacture/getstate.php";
    /**
     * filenm is the document name sent on update. It is first set from the loaded record's path
     * and is replaced when an upload completes.
     */
    String MID="",filenm="";
    String url_update="https://www.shop-host.example/Mobileapp/Manufacture/updatefranchise.php";
    /**
     * Selections shared across the screen. Each is joined with commas on submit and refilled by
     * splitting on commas when the record loads. allcatslist holds every fetched category name for
     * the select-all box.
     */
    ArrayList<String> allcatslist,selectcat,brandlist,selectloc;
    String url_file="https://www.shop-host.example/Mobileapp/Manufacture/uploaddoc.php";
    String url="https://www.shop-host.example/Mobileapp/Manufacture/getfranchiseinfo.php";
    /**
     * Result handed back to the caller: it stays "no" until an update is confirmed, then becomes
     * "load".
     */
    String isload="no";
    ExpandableHeightGridView catgried,brandgried,locgried;
    /**
     * Wires the views and click handlers, then starts the category fetch and the record load,
     * which may finish in either order. The submit handler joins each list into one comma string,
     * so ["Shirts","Jeans"] becomes "Shirts,Jeans". It pairs each from/to field as "from-to", so
     * profit 10 and 20 gives "10-20", the same form that getdistinfo splits back apart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Edit Franchise");
        setContentView(R.layout.editdistship_manu);
        btcat=(Button)findViewById(R.id.btspcated);
        selectcat=new ArrayList<>();
        brandlist=new ArrayList<>();
        selectloc=new ArrayList<>();
        // The extras must carry "id"; it names the record to load here and to update later.
        did=getIntent().getExtras().getString("id");
        catgried=(ExpandableHeightGridView) findViewById(R.id.showcatgrieded);
        catgried.setExpanded(true);
        brandgried=(ExpandableHeightGridView) findViewById(R.id.showbrandgrieded);
        brandgried.setExpanded(true);
        locgried=(ExpandableHeightGridView) findViewById(R.id.showlocgrieded);
        locgried.setExpanded(true);
        btsploc=(Button)findViewById(R.id.btsploced);
        edbrand=(EditText)findViewById(R.id.edbrnamedisted);
        btaddbrand=(Button)findViewById(R.id.btdistaddbranded);
        btbrowes=(Button)findViewById(R.id.btbrowsed);
        MID= SaveSharedPreferenceManu.getUserId(EditFranchise.this);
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
                String s=edbrand.getText().toString();
                // A name that is empty or starts with a blank is refused and the field is cleared.
                // Duplicates are accepted, so the same brand can appear twice.
                if(s.isEmpty()|| Character.isWhitespace(s.charAt(0)))
                {
                    Toast.makeText(EditFranchise.this,"Enter brand name",Toast.LENGTH_SHORT).show();
                    edbrand.setText("");

                }
                else
                {
                    brandlist.add(s);
                    edbrand.setText("");
                    // brandshow builds a fresh grid adapter over brandlist, so the new name shows
                    // at once.
                    brandshow();
                }


            }
        });

        // Any exception from starting the loads is swallowed, which leaves the form empty with no
        // message.
        try
        {
            // The category fetch fills allcatslist for the select-all box, and the record load
            // fills the form and the three selection lists.
            if(new ConnectionDetector(EditFranchise.this).isConnectingToInternet()) {
                new getcat().execute();
                getdistinfo(did);
            } else
            {
                InternetError.showerro(EditFranchise.this);
            }
        }catch (Exception e){

        }
        btsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String cat="";
                String brand="";
                String loc="";
                // The last element gets no trailing comma. An empty list leaves the string empty,
                // which valid rejects for category, brand and location.
                for(int i=0;i<selectcat.size();i++) {
                    if(i==selectcat.size()-1)
                    cat=cat+ selectcat.get(i);
                    else
                        cat=cat+ selectcat.get(i)+",";

                }
                for(int i=0;i<selectloc.size();i++) {
                    if(i==selectloc.size()-1)
                        loc=loc+ selectloc.get(i);
                    else
                        loc=loc+ selectloc.get(i)+",";

                }
                for(int i=0;i<brandlist.size();i++) {
                    if(i==brandlist.size()-1)
                        brand=brand+ brandlist.get(i);
                    else
                        brand=brand+ brandlist.get(i)+",";

                }
                String cost=edinvestcost.getText().toString();
                String profit=edprofit.getText().toString();
                String tutnover=edtutn.getText().toString();
                String costto=edinvto.getText().toString();
                String proto=edproto.getText().toString();
                String turnto=edturto.getText().toString();
                String desc=eddesc.getText().toString();
                String cmpweb=edweb.getText().toString();
                // The update is posted only when valid passes and the device is online. filenm
                // goes as the document name and is empty if the record had none and nothing was
                // uploaded.
                if(valid(cat,brand,loc,cmpweb,desc,cost,costto)) {
                    if (new ConnectionDetector(EditFranchise.this).isConnectingToInternet()) {
                        // Each pair is joined as "from-to" even when one side is blank, so profit
                        // "" and "20" gives "-20"; valid checks only the invest pair for
                        // emptiness.
                        updatedist(cat, brand, loc, profit + "-" + proto, tutnover + "-" + turnto, cost + "-" + costto, desc, cmpweb, filenm);

                    } else {
                        InternetError.showerro(EditFranchise.this);
                    }
                }

            }
        });

        // getSupportActionBar() returns null when the theme has no action bar, and the try keeps
        // that from ending onCreate.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }

    }

    /**
     * Checks category, brand, location and both invest bounds in that order, and toasts only the
     * first one that is empty. The description is checked separately on every call, so its field
     * error can show alongside a toast. Returns false if any check failed.
     */
    public boolean valid(String cat,String brand,String loc,String web,String desc,String inv,String inv1)
    {
        boolean b=true;
        if(cat.isEmpty()) {
            Toast.makeText(EditFranchise.this,"Add Category",Toast.LENGTH_SHORT).show();
            b=false;
        }
        else if(brand.isEmpty()){
            Toast.makeText(EditFranchise.this,"Add Brand Name",Toast.LENGTH_SHORT).show();
            b=false;
        }
        else if(loc.isEmpty()){
            Toast.makeText(EditFranchise.this,"Add Location",Toast.LENGTH_SHORT).show();
            b=false;
        }
        else if(inv.isEmpty()){
            Toast.makeText(EditFranchise.this,"Enter Invest Cost From",Toast.LENGTH_SHORT).show();
            b=false;
        }
        else if(inv1.isEmpty()){
            Toast.makeText(EditFranchise.this,"Enter Invest Cost To",Toast.LENGTH_SHORT).show();
            b=false;
        }
        // A description that starts with whitespace counts as missing and is cleared, so "  shop"
        // fails.
        if(desc.isEmpty()|| Character.isWhitespace(desc.charAt(0))){
            eddesc.setError("Enter Description");
            eddesc.setText("");
            b=false;
        }else {eddesc.setError(null);}
        return b;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Back always ends with RESULT_OK and the current isload. The caller therefore learns only
     * whether an update succeeded, not whether the user cancelled.
     */
    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result",isload);
        setResult(RESULT_OK, returnIntent);
        finish();

    }

    /**
     * Without storage permission this only requests it and returns, so the user must tap browse
     * again after granting. With permission, a chooser opens for PDF content, and the pick comes
     * back through onActivityResult with request code 1.
     */
    private void getDocument() {

        final MarshMallowPermission marshMallowPermission = new MarshMallowPermission(EditFranchise.this);
        if (!marshMallowPermission.checkPermissionForExternalStorage()) {
            marshMallowPermission.requestPermissionForExternalStorage();
        } else {
            try
            {
                Intent intent = new Intent();
                intent.setType("application/pdf");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), 1);
            }
            catch (Exception ex)
            {
                Toast.makeText(this,"file manager not found",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled, so a cancelled pick does nothing.
        if (requestCode == 1) {

            if (resultCode == RESULT_OK) {
                Uri selectedFileUri = data.getData();
                // The value from FilePath.getPath is used as a filesystem path, both for the
                // extension check and for the upload.
                String selectedFilePath = FilePath.getPath(EditFranchise.this, selectedFileUri);
                try {
                    // The extension is the text after the last ".". For example, "/docs/plan.PDF"
                    // gives "PDF", which passes because the compare ignores case. A null path
                    // throws here and lands in the catch below. filenm changes only once the
                    // upload has completed.
                    String ext = selectedFilePath.substring(selectedFilePath.lastIndexOf(".") + 1);
                    if (ext.equalsIgnoreCase("pdf")) {
                        uploadMultipart(selectedFilePath);
                    } else {
                        Toast.makeText(this, "Only Pdf file Accepted.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    Toast.makeText(this, "Path not found select image again ", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Each upload gets a fresh random UUID as its id, so picking again starts a separate upload
     * with up to 2 retries. The dialog closes on error, completion or cancel, and an error shows a
     * message.
     */
    // UploadService keeps only a weak reference to the delegate: the screen holds it while it lives.
    UploadStatusDelegate delegate;

    public void uploadMultipart(String path) {
        // The dialog is shown before the request is built, so every outcome, including a build
        // failure caught below, has a dialog to dismiss.
        final ProgressDialog pDialog = new ProgressDialog(EditFranchise.this);
        pDialog.setMessage("uploading...");
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        // The last path segment, kept in filenm once the upload has completed.
        final String name = path.substring(path.lastIndexOf("/") + 1);
        try {
            String uploadId = UUID.randomUUID().toString();
            new MultipartUploadRequest(EditFranchise.this, uploadId, url_file)
                    .addFileToUpload(path, "file")
                    .addParameter("name", name)
                    .setNotificationConfig(null)
                    .setDelegate(delegate = new UploadStatusDelegate() {
                        @Override
                        public void onProgress(Context context, UploadInfo uploadInfo) {
                            // Progress arrives as a percentage of the upload sent so far.
                            pDialog.setProgress(uploadInfo.getProgressPercent());
                        }

                        @Override
                        public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                            pDialog.dismiss();
                            Toast.makeText(EditFranchise.this, "Upload error try again", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                            // Only a completed upload replaces filenm, so a failed or cancelled
                            // one keeps the earlier document name, which submit will send.
                            filenm = name;
                            txtdocnm.setText(filenm);
                            txtdocnm.setVisibility(View.VISIBLE);
                            pDialog.dismiss();
                        }

                        @Override
                        public void onCancelled(Context context, UploadInfo uploadInfo) {
                            pDialog.dismiss();
                        }
                    })
                    .setMaxRetries(2)
                    .startUpload();
        } catch (Exception exc) {
            pDialog.dismiss();
            Toast.makeText(this, exc.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Builds the category dialog, starts getcat again so the list gets a fresh catAdapter once it
     * loads, and rebinds the category grid. The select-all box reads allcatslist, so it uses
     * whatever the last finished fetch stored.
     */
    public void showcat() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.pop_up_windowspinner_manu, null);
        dialogBuilder.setView(dialogView);
        listsp = (RecyclerView) dialogView.findViewById(R.id.dropDownList);
        ck=(CheckBox)dialogView.findViewById(R.id.catckssall);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        listsp.setLayoutManager(mLayoutManager);
        listsp.setItemAnimator(new DefaultItemAnimator());
        dialogBuilder.setTitle("Select Category");
        // bind starts an async fetch. listsp is assigned just above, so that fetch's onPostExecute
        // can attach its adapter to this dialog's list.
        bind();
        ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checking clears selectcat and refills it from allcatslist, skipping names
                // already added. Unchecking empties it and attaches catadp again so that every row
                // rebinds.
                if (ck.isChecked()) {
                    selectcat.clear();
                    showcatadp.notifyDataSetChanged();
                    for (int i = 0; allcatslist != null && i < allcatslist.size(); i++) {
                        if (!selectcat.contains(allcatslist.get(i)))
                            selectcat.add(allcatslist.get(i));
                        catadp.notifyDataSetChanged();
                        showcatadp.notifyDataSetChanged();

                    }
                } else {
                    selectcat.clear();
                    showcatadp.notifyDataSetChanged();
                    // Setting the adapter again rebinds every row, and onBindViewHolder then
                    // unchecks each name that is no longer in selectcat.
                    listsp.setAdapter(catadp);


                }
            }
        });
        // bindshow replaces showcatadp, so the select-all handler, which runs later on a click,
        // notifies the grid adapter built here.
        bindshow();
        dialogBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        AlertDialog b = dialogBuilder.create();
        b.show();
    }

    /**
     * Builds the location dialog with a search field and a hidden select-all box, then starts
     * getstate, which fills listloc once the states arrive.
     */
    public void showloc() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.pop_up_windowspinner_manu, null);
        dialogBuilder.setView(dialogView);
        listloc = (RecyclerView) dialogView.findViewById(R.id.dropDownList);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        listloc.setLayoutManager(mLayoutManager);
        final EditText eds=(EditText)dialogView.findViewById(R.id.edsloc);
        eds.setVisibility(View.VISIBLE);
        ck=(CheckBox)dialogView.findViewById(R.id.catckssall);
        // ck now refers to this dialog's box, so a later catAdapter built without reopening the
        // category dialog would set this hidden box instead.
        ck.setVisibility(View.GONE);
        listloc.setItemAnimator(new DefaultItemAnimator());
        dialogBuilder.setTitle("Select Location");

        eds.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    // Empty text is passed to filter too, which restores the full list.
                    locadap.filter(eds.getText().toString());
                } catch (Exception ex) {

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        bindloc();
        dialogBuilder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        AlertDialog b = dialogBuilder.create();
        b.show();
    }

    /**
     * Each call creates a new task, because an AsyncTask instance can be executed only once.
     */
    public void bind() {
        try{
            new getcat().execute();
        }catch (Exception ex)
        {

        }

    }

    /**
     * Same as bind, but for the state list shown in the location dialog.
     */
    public void bindloc() {
        try{
            new getstate().execute();
        }catch (Exception ex)
        {

        }

    }
    /**
     * Creates a new grid adapter over selectcat itself rather than a copy, so later edits to
     * selectcat show after the next notify or rebind.
     */
    public void bindshow()
    {
        showcatadp=new EditFranchise.showcatadapter(EditFranchise.this,selectcat);
        catgried.setAdapter(showcatadp);
    }
    /**
     * Wraps brandlist directly, so removing a brand in the grid also removes it from what submit
     * sends.
     */
    public void brandshow()
    {
        brandgried.setAdapter(new EditFranchise.showbrandadapter(EditFranchise.this,brandlist));
    }
    /**
     * Wraps selectloc directly, so a grid delete also changes the submitted locations.
     */
    public void locshow()
    {
        locgried.setAdapter(new showlocadapter(EditFranchise.this,selectloc));
    }
    /**
     * Grid of the selected categories, each with a delete control. Its list is the selectcat
     * object itself, so removing from selectcat and calling notifyDataSetChanged is enough to
     * update it.
     */
    public class showcatadapter extends BaseAdapter {
        private ArrayList<String> itemDetailsrrayList=null;
        Context context;
        public showcatadapter()
        {

        }

        public showcatadapter(Context context, ArrayList<String> collection) {

            this.context=context;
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

        /**
         * Rows are inflated once and then reused through the ViewHolder tag. The delete listener
         * is set again on every call, so a reused row removes the item at its current position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row=convertView;
            EditFranchise.showcatadapter.ViewHolder holder=null;
            if(convertView==null)
            {
                row = LayoutInflater.from(context).inflate(R.layout.showcatgried_manu, parent, false);
                System.out.println("Position*****************" + position);
                holder=new EditFranchise.showcatadapter.ViewHolder();
                holder.catnm= (TextView) row.findViewById(R.id.txtshowcatnm);
                holder.txtdel=(TextView) row.findViewById(R.id.txtdelcat);
                row.setTag(holder);
            }
            else
            {
                holder= (EditFranchise.showcatadapter.ViewHolder) row.getTag();
            }
            holder.catnm.setText(itemDetailsrrayList.get(position));
            holder.txtdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes by value, so with duplicates only the first equal name goes. The
                    // category dialog's boxes follow selectcat the next time their rows bind.
                    selectcat.remove(itemDetailsrrayList.get(position));
                    notifyDataSetChanged();
                }
            });

            return row;
        }
        private class ViewHolder{
            TextView catnm,txtdel;

        }

    }
    /**
     * Same layout and behaviour as showcatadapter, but backed by brandlist.
     */
    public class showbrandadapter extends BaseAdapter {
        private ArrayList<String> itemDetailsrrayList=null;
        Context context;
        public showbrandadapter()
        {

        }

        public showbrandadapter(Context context, ArrayList<String> collection) {

            this.context=context;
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
            View row=convertView;
            EditFranchise.showbrandadapter.ViewHolder holder=null;
            if(convertView==null)
            {
                row = LayoutInflater.from(context).inflate(R.layout.showcatgried_manu, parent, false);
                System.out.println("Position*****************" + position);
                holder=new EditFranchise.showbrandadapter.ViewHolder();
                holder.catnm= (TextView) row.findViewById(R.id.txtshowcatnm);
                holder.txtdel=(TextView) row.findViewById(R.id.txtdelcat);
                row.setTag(holder);
            }
            else
            {
                holder= (EditFranchise.showbrandadapter.ViewHolder) row.getTag();
            }
            holder.catnm.setText(itemDetailsrrayList.get(position));
            holder.txtdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the first equal brand from brandlist, which is also this adapter's
                    // own list.
                    brandlist.remove(itemDetailsrrayList.get(position));
                    notifyDataSetChanged();
                }
            });

            return row;
        }
        private class ViewHolder{
            TextView catnm,txtdel;

        }

    }

    /**
     * Lists every fetched category with a checkbox. Each box's state is read from selectcat on
     * every bind and written back to selectcat on every click.
     */
    public class catAdapter extends RecyclerView.Adapter<catAdapter.MyViewHolder>  {
        private ArrayList<setgetproductManu> itemDetailsrrayList=null;
        Context context;
        public catAdapter(Context context,ArrayList<setgetproductManu> collection) {

            this.context=context;
            itemDetailsrrayList = collection;
            // The select-all box starts checked only when the counts match, for example 5 fetched
            // categories and 5 selected; otherwise it is cleared.
            if (ck != null) {
                if(collection.size()==selectcat.size()) {
                    ck.setChecked(true);
                }
                else {
                    ck.setChecked(false);
                }
            }

        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView catnm;
            public CheckBox ck;



            public MyViewHolder(View view) {
                super(view);
                catnm = (TextView) view.findViewById(R.id.ckcatname);
                ck=(CheckBox)view.findViewById(R.id.ckcat);

            }
        }


        @Override
        public  catAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.spinner_item_manu, parent, false);

            return new  catAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final catAdapter.MyViewHolder holder, final  int position) {
            final setgetproductManu newsItem = itemDetailsrrayList.get(position);

            if (newsItem != null) {
                holder.catnm.setText(newsItem.getCatname());
                // A recycled holder keeps the previous row's state, so the box is reset before
                // selectcat is searched for this name.
                holder.ck.setChecked(false);
                for(int i=0;i<selectcat.size();i++)
                {

                    if(newsItem.getCatname().equals(selectcat.get(i)))
                    {
                        holder.ck.setChecked(true);
                    }
                }
            }

            // Each click rebuilds the category grid through bindshow, so the change shows outside
            // the dialog at once.
            holder.ck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(holder.ck.isChecked())
                    {
                        selectcat.add(newsItem.getCatname());
                        bindshow();
                    }else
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

    }
    /**
     * Lists states with checkboxes. arraylist keeps every fetched state, while itemDetailsrrayList
     * is the filtered view and is the same list object that getstate passed in. Each item's check
     * state lives in its isloc flag and is mirrored into selectloc.
     */
    public class locadapter extends RecyclerView.Adapter<EditFranchise.locadapter.MyViewHolder>  {
        private ArrayList<setgetproductManu> itemDetailsrrayList=null;
        Context context;
        ArrayList<setgetproductManu> arraylist;
        public locadapter(Context context,ArrayList<setgetproductManu> collection) {

            this.context=context;
            itemDetailsrrayList = collection;
            arraylist = new ArrayList<setgetproductManu>();
            // The copy is taken before any filtering, so filter can always rebuild from the full
            // set.
            arraylist.addAll(itemDetailsrrayList);

        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView catnm;
            public CheckBox ck;



            public MyViewHolder(View view) {
                super(view);
                catnm = (TextView) view.findViewById(R.id.ckcatname);
                ck=(CheckBox)view.findViewById(R.id.ckcat);

            }
        }


        @Override
        public  EditFranchise.locadapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.spinner_item_manu, parent, false);

            return new EditFranchise.locadapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final EditFranchise.locadapter.MyViewHolder holder, final  int position) {
            final setgetproductManu newsItem = itemDetailsrrayList.get(position);

            if (newsItem != null) {
                holder.ck.setText(newsItem.getCatname());
                // The item's isloc flag, not a lookup in selectloc, drives the box, so the state
                // stays correct after filtering shifts rows.
                holder.ck.setChecked(newsItem.isloc);



            }

            holder.ck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(holder.ck.isChecked())
                    {
                        // contains keeps a state from being added twice, and unchecking removes
                        // the first match. Either way the flag is updated, the list redrawn and
                        // the location grid rebuilt.
                        if(!selectloc.contains(newsItem.getCatname()))
                            selectloc.add(newsItem.getCatname());
                        newsItem.setIsloc(true);
                        notifyDataSetChanged();
                        locshow();
                    }else
                    {

                        selectloc.remove(newsItem.getCatname());
                        newsItem.setIsloc(false);
                        notifyDataSetChanged();
                        locshow();
                    }

                }
            });


        }

        @Override
        public int getItemCount() {
            return itemDetailsrrayList.size();
        }
        /**
         * Rebuilds the visible list from arraylist, keeping states whose lower-cased name contains
         * the lower-cased text. For example, "ma" keeps "Maharashtra" and "Himachal Pradesh".
         * Empty text restores every state.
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
    }
    /**
     * Same as showcatadapter, but backed by selectloc. Deleting here leaves the dialog items'
     * isloc flags alone; the next getstate run rebuilds them from selectloc.
     */
    public class showlocadapter extends BaseAdapter {
        private ArrayList<String> itemDetailsrrayList=null;
        Context context;
        public showlocadapter()
        {

        }

        public showlocadapter(Context context, ArrayList<String> collection) {

            this.context=context;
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
            View row=convertView;
            EditFranchise.showlocadapter.ViewHolder holder=null;
            if(convertView==null)
            {
                row = LayoutInflater.from(context).inflate(R.layout.showcatgried_manu, parent, false);
                System.out.println("Position*****************" + position);
                holder=new EditFranchise.showlocadapter.ViewHolder();
                holder.catnm= (TextView) row.findViewById(R.id.txtshowcatnm);
                holder.txtdel=(TextView) row.findViewById(R.id.txtdelcat);
                row.setTag(holder);
            }
            else
            {
                holder= (EditFranchise.showlocadapter.ViewHolder) row.getTag();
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
        private class ViewHolder{
            TextView catnm,txtdel;

        }

    }
    /**
     * Fetches the state list off the main thread. Back on the main thread, it builds a locadapter
     * that marks states already in selectloc. A null or malformed reply lands in a catch with only
     * a console message, and the list stays empty.
     */
    private  class getstate extends AsyncTask<String, String, JSONObject> {


        /**
         * Before starting background thread Show Progress Dialog
         */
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

            // Runs on a worker thread. The parsed object, or null, is passed to onPostExecute,
            // where a null reply fails on the first lookup and falls into the catch.
            JSONParserManu jParser = new JSONParserManu();
            // get JSON data from URL
            JSONObject json = jParser.getJSONFromUrl(url_state);
            return json;
        }


        @Override
        protected void onPostExecute(JSONObject json) {
            // The dialog is dismissed before parsing so that it closes even when parsing fails.
            pDialog.dismiss();

            try {
                // Getting JSON Array from URL
                JSONArray user = json.getJSONArray("allstate");
                ArrayList<setgetproductManu> result=new ArrayList<>();

                for (int i = 0; i < user.length(); i++) {

                    JSONObject c = user.getJSONObject(i);
                    setgetproductManu s=new setgetproductManu();
                    s.setCatname(c.getString("state"));
                        String l=c.getString("state");
                    // Pre-marking from selectloc makes the states loaded with the record appear
                    // checked when the dialog opens.
                    if (selectloc.contains(l)) {
                        s.setIsloc(true);
                    }else {s.setIsloc(false);}
                    result.add(s);



                }
                locadap=new EditFranchise.locadapter(EditFranchise.this,result);
                listloc.setAdapter(locadap);



            }
            catch (JSONException e) {
                System.out.print("Error************************" + e);
            }
            catch (Exception ex)
            {

                System.out.print("Error****************ring***********************" +ex);

            }
        }
    }
    /**
     * Fetches the category list off the main thread. Back on the main thread, it rebuilds
     * catresult and allcatslist and attaches a new catAdapter to the category dialog's list.
     */
    private  class getcat extends AsyncTask<String, String, JSONObject> {


        /**
         * Before starting background thread Show Progress Dialog
         */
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
            // get JSON data from URL
            JSONObject json = jParser.getJSONFromUrl(url_cat);
            return json;
        }


        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();

            try {
                // Getting JSON Array from URL
                JSONArray user_brand = json.getJSONArray("cat");
                // Both lists are replaced rather than appended, so repeated runs do not duplicate
                // categories.
                catresult = new ArrayList<>();
                allcatslist=new ArrayList<>();
                for (int i = 0; i < user_brand.length(); i++) {

                    JSONObject c = user_brand.getJSONObject(i);
                    setgetproductManu s=new setgetproductManu();
                    String str=c.getString("name");
                    // An entry named "All", in any letter case, is left out of both lists.
                    if(!str.equalsIgnoreCase("All")) {
                        allcatslist.add(str);
                        s.setCatname(c.getString("name"));
                        catresult.add(s);
                    }



                }
                // When this runs from onCreate before any category dialog exists, listsp is still
                // null, so attaching throws into the general catch. By then allcatslist and
                // catresult are already filled.
                catadp=new EditFranchise.catAdapter(EditFranchise.this,catresult);
                listsp.setAdapter(catadp);


            }
            catch (JSONException e) {
                System.out.print("Error************************" + e);
            }
            catch (Exception ex)
            {

                System.out.print("Error****************ring***********************" +ex);
                // After any failure, allcatslist is left non-null so the select-all loop can run;
                // a null reply also gets a toast.
                if (allcatslist == null) allcatslist = new ArrayList<>();
                if (json == null) Toast.makeText(EditFranchise.this, "Category not load try again", Toast.LENGTH_SHORT).show();

            }
        }
    }
    /**
     * Posts the record id and copies the reply's fields into the form. Each from/to pair is stored
     * as one "from-to" string: "500-900" fills 500 and 900, while "500" alone fills 500 and leaves
     * the to field at 0, because reading ss[1] throws. The comma strings are split into brandlist,
     * selectloc and selectcat, which are appended to, not cleared.
     */
    private void getdistinfo(final String id) {
        final ProgressDialog pDialog = new ProgressDialog(EditFranchise.this);
        pDialog.setMessage("loading data...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        // The id travels in the form body through getParams.
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pDialog.dismiss();


                try {
                    JSONObject obj = new JSONObject(response);
                    String strcat="",strbrand="",sloc="";
                    // Parsing json object response
                    // response will be a json object
                    JSONArray heroArray = obj.getJSONArray("data");
                    // If the array holds several entries, each one overwrites the fields and
                    // strings, so the last entry wins.
                    for (int i = 0; i < heroArray.length(); i++) {
                        JSONObject c = heroArray.getJSONObject(i);
                        strcat = c.getString("cat");
                        strbrand = c.getString("brand");
                        sloc = c.getString("loc");
                        eddesc.setText(c.getString("desc"));
                        /* Info maping for Turnover */
                        String cs="0",cs1="0";
                        // If the key is missing, getString throws before either half is set, so
                        // both fields show "0".
                        try {
                            String s = c.getString("turnover");
                            String[] ss = s.split("-");
                             cs = ss[0];
                             cs1 = ss[1];
                        } catch (Exception ex) {
                        }
                        edtutn.setText(cs);
                        edturto.setText(cs1);
                        /*---------------------*/
                        /* Info maping for invest cost*/
                        String inv="0",inv1="0";
                        try {
                            String s = c.getString("invest");
                            String[] ss = s.split("-");
                             inv = ss[0];
                             inv1 = ss[1];
                        } catch (Exception ex) {

                        }
                        edinvestcost.setText(inv);
                        edinvto.setText(inv1);
                        /*---------------------*/
                        /* Info maping for profit*/
                        String pro="0",pro1="0";
                        try {
                            String s = c.getString("profit");
                            String[] ss = s.split("-");
                             pro = ss[0];
                             pro1 = ss[1];
                        } catch (Exception ex) {

                        }
                        edprofit.setText(pro);
                        edproto.setText(pro1);
                        /*---------------------*/
                        edweb.setText(c.getString("cweb"));
                        doc = c.getString("doc");

                    }
                    // With no stored document, the name label is hidden and the button asks to add
                    // one. Otherwise the last path segment becomes filenm, so an update without a
                    // new upload sends the existing file name again.
                    if (doc.isEmpty()) {
                        txtdocnm.setVisibility(View.GONE);
                        btbrowes.setText("Add Document File");

                    }
                    else
                    {
                        // For example, "uploads/docs/plan.pdf" gives "plan.pdf".
                        String str = doc.substring(doc.lastIndexOf("/") + 1);
                        txtdocnm.setText(str);
                        filenm=str;
                        txtdocnm.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view) {
                                // The viewer gets the full stored path, not just the displayed
                                // name.
                                Intent in=new Intent(EditFranchise.this,DocResumeViewManu.class);
                                in.putExtra("path",doc);
                                startActivity(in);
                            }
                        });

                    }
                    if(!strbrand.isEmpty())
                    {
                        // Splitting "A,B" gives two entries, and a trailing comma adds nothing
                        // because split drops trailing empty strings.
                        String[] st=strbrand.split(",");
                        for(int i=0;i<st.length;i++)
                        {
                            brandlist.add(st[i]);
                        }
                        brandshow();

                    }
                    if(!sloc.isEmpty())
                    {
                        String[] st=sloc.split(",");
                        for(int i=0;i<st.length;i++)
                        {
                            selectloc.add(st[i]);
                        }
                        locshow();

                    }
                    // Categories are added last and the grid rebound. Any catAdapter rows bound
                    // later read this filled selectcat.
                    if(!strcat.isEmpty())
                    {
                        String[] st=strcat.split(",");
                        for(int i=0;i<st.length;i++)
                        {
                            selectcat.add(st[i]);
                        }
                        bindshow();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                // Network failures leave the form as it was and only show a toast.
                Toast.makeText(EditFranchise.this,"Could not load data, try again",Toast.LENGTH_SHORT).show();
            }
        }){

            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", id);
                return params;
            }

        };

        // Both requests share the one lazily created queue.
        RequestQueue requestQueue = getQueue();
        requestQueue.add(strReq);




    }
    /**
     * Posts every field, with did as the id. Only a reply equal to "yes", after trimming and
     * ignoring case, counts as success: it sets isload to "load" and returns that to the caller
     * before finishing. Any other reply, or a network error, shows "try again" and keeps the
     * screen open.
     */
    private void updatedist(final String cat,final String brand,final String loc,final String profit,final String turn,final String cost,final String desc,final String web,final String doc) {
        final ProgressDialog pDialog = new ProgressDialog(EditFranchise.this);
        pDialog.setMessage("wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.POST, url_update, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pDialog.dismiss();

                try {
                     // Whitespace or newlines around the reply are ignored, so " YES\n" also
                     // succeeds.
                     if(response.trim().equalsIgnoreCase("yes"))
                     {
                         isload="load";
                         Toast.makeText(EditFranchise.this,"Updated !",Toast.LENGTH_SHORT).show();
                         Intent returnIntent = new Intent();
                         returnIntent.putExtra("result",isload);
                         setResult(RESULT_OK,returnIntent);
                         finish();

                     }else
                     {
                         Toast.makeText(EditFranchise.this,"try again",Toast.LENGTH_SHORT).show();

                     }

                }

                catch (Exception ex)
                {
                    // An exception thrown while handling the reply is shown raw in a toast and
                    // printed.
                    Toast.makeText(EditFranchise.this,""+ex,Toast.LENGTH_SHORT).show();

                    ex.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(EditFranchise.this,"try again",Toast.LENGTH_SHORT).show();
            }
        }){

            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", did);
                params.put("cat", cat);
                params.put("loc", loc);
                params.put("brand", brand);
                params.put("cost", cost);
                params.put("profit", profit);
                params.put("turn", turn);
                params.put("desc", desc);
                params.put("web", web);
                // doc here is the method parameter, which the submit handler fills from filenm,
                // not the field loaded from the record.
                params.put("doc", doc);
                return params;
            }

        };

        RequestQueue requestQueue = getQueue();
        requestQueue.add(strReq);




    }
    /**
     * Created on first use and reused by getdistinfo and updatedist, so the screen has at most one
     * queue.
     */
    private RequestQueue queue;
    private RequestQueue getQueue() {
        if (queue == null) queue = Volley.newRequestQueue(EditFranchise.this);
        return queue;
    }
    /**
     * Stopping the queue halts its dispatchers, so requests still waiting are no longer processed
     * once the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (queue != null) queue.stop();
    }
}
