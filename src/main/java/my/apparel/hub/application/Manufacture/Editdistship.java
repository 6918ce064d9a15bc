/*
 * Edits an existing distributorship record: on start it loads the category list and the record's
 * saved values from the server. The user can then change categories, brands, states, numeric
 * ranges, description, website and a PDF document, and post the whole record back. Three string
 * lists (selectcat, brandlist, selectloc) hold the current choices and are shared by the activity
 * and its inner adapters, which read and change them directly and are refreshed by rebuilding or
 * notifying their adapters. The category and state pickers are dialogs whose lists are fetched by
 * AsyncTasks each time they open, while the record load and the update share one lazily created
 * Volley queue. A chosen PDF is uploaded on its own first and only its file name travels with the
 * update; a successful update returns "load" as the result to the caller.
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

public class Editdistship extends AppCompatActivity {
    /**
     * Category rows built by getcat from the server list, with any entry named "All" (in any case)
     * left out; they back catAdapter in the category dialog.
     */
    ArrayList<setgetproductManu> catresult;
    catAdapter catadp;
    locadapter locadap;
    /**
     * Plain names of the same categories, used by the select-all checkbox to fill selectcat in one
     * step.
     */
    ArrayList<String> allcatslist;
    /**
     * Categories currently chosen. This same list object is handed to showcatadapter and is read
     * by catAdapter when it binds rows, so a change here shows up in both once their adapters are
     * notified or rebuilt.
     */
    ArrayList<String> selectcat;
    /**
     * Brands in the order they were entered. Duplicates are allowed, and showbrandadapter removes
     * entries from this same list.
     */
    ArrayList<String> brandlist;
    /**
     * States currently chosen. getstate reads it to preset each row's isloc flag, so a state
     * removed from the grid also appears unchecked the next time the picker opens.
     */
    ArrayList<String> selectloc;
    showcatadapter selectedCatAdapter;
    RecyclerView listsp,listloc;
    ExpandableHeightGridView catgried,brandgried,locgried;
    CheckBox ck;
    Button btaddbrand,btcat,btbrowes,btsubmit,btsploc;
    EditText edbrand,edprofit,edtutn,eddesc,edweb,edproto,edturto,edinvestcost,edinvto;
    /**
     * Full document path from the loaded record. It is empty when the record has none or when no
     * record was returned.
     */
    String doc = "";
    TextView txtdocnm;
    /**
     * Record id taken from the launching intent. It is sent both to load the record and to update
     * it.
     */
    String did = "";
    String url_cat = "https://www.garmentsite.example/Mobileapp/Manufacture/getcategory.php";
    String url_state = "https://www.garmentsite.example/Mobileapp/Manufacture/getstate.php";
    String MID = "";
    /**
     * Document file name sent with the update. It is set from the loaded record's path and
     * replaced only when a new upload completes.
     */
    String filenm = "";
    String url_update = "https://www.garmentsite.example/Mobileapp/Manufacture/updatedistship.php";
    String url_file = "https://www.garmentsite.example/Mobileapp/Manufacture/uploaddoc.php";
    String url = "https://www.garmentsite.example/Mobileapp/Manufacture/getdistshipinfo.php";

    /**
     * Result handed back to the caller: "no" unless the update succeeded, in which case updatedist
     * sets it to "load".
     */
    String isload="no";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Edit Distributorship");
        setContentView(R.layout.editdistship_manu);
        btcat = (Button) findViewById(R.id.btspcated);
        selectcat = new ArrayList<String>();
        brandlist = new ArrayList<String>();
        selectloc = new ArrayList<String>();

        // The launching intent must carry an "id" extra, because getExtras() is dereferenced
        // directly here.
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
                String val = edbrand.getText().toString();
                // Rejects empty input or text that starts with whitespace. Any other text is added
                // as typed, even if the same brand is already in the list.
                if(val.isEmpty() || Character.isWhitespace(val.charAt(0)))
                {
                    Toast.makeText(Editdistship.this, "Enter brand name", Toast.LENGTH_SHORT).show();
                    edbrand.setText("");
                }
                else {
                    brandlist.add(val);
                    edbrand.setText("");
                    brandshow();
                }
            }
        });
        // Categories and the saved record load in parallel. When getcat runs here, no dialog has
        // been opened yet, so listsp is still null and setting its adapter throws. getcat's
        // generic catch absorbs this after catresult and allcatslist are filled.
        try {
            ConnectionDetector con_dec = new ConnectionDetector(Editdistship.this);
            if (con_dec.isConnectingToInternet()) {
                new getcat().execute();
                getdistinfo(did);
            } else {
                InternetError.showerro(Editdistship.this);
            }
        } catch (Exception e) {

        }
        btsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each list is joined with commas and no trailing comma. For example,
                // ["Shirts","Denim"] becomes "Shirts,Denim", and an empty list gives "", which
                // valid then rejects.
                String cat = "";
                String brand = "";
                String loc = "";
                for (int i = 0; i < selectcat.size(); i++) {
                    if (i == selectcat.size() - 1) {
                        cat = cat + selectcat.get(i);
                    } else {
                        cat = cat + selectcat.get(i) + ",";
                    }
                }
                for (int i = 0; i < selectloc.size(); i++) {
                    if (i == selectloc.size() - 1) {
                        loc = loc + selectloc.get(i);
                    } else {
                        loc = loc + selectloc.get(i) + ",";
                    }
                }
                for (int i = 0; i < brandlist.size(); i++) {
                    if (i == brandlist.size() - 1) {
                        brand = brand + brandlist.get(i);
                    } else {
                        brand = brand + brandlist.get(i) + ",";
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
                // Only the "from" and "to" investment values are checked for emptiness. Profit and
                // turnover go through unchecked, so if both of their fields are empty that range
                // is sent as just "-".
                boolean isfine = valid(cat, brand, loc, cmpweb, desc, cost,costto);
                if (isfine) {
                    ConnectionDetector con_dec = new ConnectionDetector(Editdistship.this);
                    if (con_dec.isConnectingToInternet()) {

                        // ranges are sent as "from-to"
                        updatedist(cat, brand, loc, profit+"-"+proto, tutnover+"-"+turnto, cost+"-"+costto, desc, cmpweb, filenm);

                    } else {
                        InternetError.showerro(Editdistship.this);
                    }
                }
            }
        });

        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
    }
    /**
     * Returns false if any check fails. Among category, brand, location and the two cost fields,
     * only the first missing one gets a toast. The description check always runs on its own and
     * marks the field with an inline error.
     */
    public boolean valid(String cat, String brandnm, String loc, String web, String desc, String cost1,String cost2) {
        boolean valid = true;

        // cat, brandnm and loc are the comma-joined lists, so "empty" here means nothing was
        // chosen or added.
        if (cat.isEmpty()) {
            Toast.makeText(Editdistship.this, "Add Category", Toast.LENGTH_SHORT).show();
            valid = false;
        } else if (brandnm.isEmpty()) {
            Toast.makeText(Editdistship.this, "Add Brand Name", Toast.LENGTH_SHORT).show();
            valid = false;
        } else if (loc.isEmpty()) {
            Toast.makeText(Editdistship.this, "Add Location", Toast.LENGTH_SHORT).show();
            valid = false;
        }
        else if (cost1.isEmpty()) {
            Toast.makeText(Editdistship.this, "Enter Investment Cost From", Toast.LENGTH_SHORT).show();
            valid = false;
        }
        else if (cost2.isEmpty()) {
            Toast.makeText(Editdistship.this, "Enter Investment Cost To", Toast.LENGTH_SHORT).show();
            valid = false;
        }

        // A description that starts with whitespace fails just like an empty one, and the field is
        // cleared so the user retypes it.
        if (desc.isEmpty() || Character.isWhitespace(desc.charAt(0))) {
            eddesc.setError("Enter Description");
            eddesc.setText("");
            valid = false;
        } else {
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
        // Every back or up navigation ends with RESULT_OK, so the caller tells "no change" from
        // "updated" by the "result" extra, not by the result code.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result", isload);
        setResult(RESULT_OK, returnIntent);
        finish();
    }
    private void getDocument() {
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(Editdistship.this);
        // If the permission is missing, the request is made and nothing else happens; the user
        // must tap browse again after granting it.
        if (!marshMallowPermission.checkPermissionForExternalStorage()) {
            marshMallowPermission.requestPermissionForExternalStorage();
        } else {
            try {
                Intent intent = new Intent();
                intent.setType("application/pdf");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 1 is the one onActivityResult checks before it handles the chosen
                // file.
                startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), 1);
            } catch (Exception e) {
                Toast.makeText(Editdistship.this, "file manager not found", Toast.LENGTH_SHORT).show();
            }

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored, which leaves filenm and the shown
        // document name unchanged.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Uri selectedFileUri = data.getData();
                // If the returned path is null, the substring below throws and the catch shows the
                // "path not found" toast instead of uploading.
                String selectedFilePath = FilePath.getPath(Editdistship.this, selectedFileUri);
                try {
                    // The extension is the text after the last "." and must be "pdf" in any case.
                    // For example, "/sdcard/Docs/terms.PDF" gives "PDF". A path with no "."
                    // makes the extension the whole path, so the check fails. filenm changes only
                    // once the upload has completed.
                    String ext = selectedFilePath.substring(selectedFilePath.lastIndexOf(".") + 1);
                    if (ext.equalsIgnoreCase("pdf") ) {
                        uploadMultipart(selectedFilePath);
                    } else {
                        Toast.makeText(Editdistship.this, "Only Pdf file Accepted.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(Editdistship.this, "Path not found select image again ", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    // UploadService keeps only a weak reference to the delegate: the screen holds it while it lives.
    UploadStatusDelegate delegate;

    public void uploadMultipart(String path) {
        final ProgressDialog pDialog = new ProgressDialog(Editdistship.this);
        pDialog.setMessage("uploading...");
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        // The text after the last "/" becomes the stored name. For example,
        // "/sdcard/Docs/terms.pdf" gives "terms.pdf", which is sent as the "name" field and later
        // as the record's doc.
        final String name1 = path.substring(path.lastIndexOf("/") + 1);

        try {
            String uploadId = UUID.randomUUID().toString();
            // Each upload gets a random id. It is retried up to 2 times. Only a completed upload
            // sets filenm, so a failed one keeps the document name the record had.
            new MultipartUploadRequest(Editdistship.this, uploadId, url_file)
                    .addFileToUpload(path, "file")
                    .addParameter("name", name1)
                    .setNotificationConfig(null)
                    .setDelegate(delegate = new UploadStatusDelegate() {

                        @Override
                        public void onProgress(Context context, UploadInfo uploadInfo) {
                            // Delegate callbacks update the dialog, the TextView and filenm, and
                            // they all reach this activity through the captured pDialog and name1.
                            pDialog.setProgress(uploadInfo.getProgressPercent());
                        }

                        @Override
                        public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                            // On failure, filenm keeps its earlier value, so submitting still
                            // sends the previous document name.
                            pDialog.dismiss();
                            Toast.makeText(Editdistship.this, "Upload error try again", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                            filenm = name1;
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
        } catch (final Exception exc) {
            // Errors thrown while building or starting the request, before any delegate callback,
            // end up here, so the dialog is closed and the exception message is shown.
            pDialog.dismiss();
            Toast.makeText(Editdistship.this, exc.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * A new dialog is built on every open, and listsp and ck are reassigned to its views. bind
     * then starts a fresh getcat, whose result fills this dialog's list once it arrives.
     */
    public void showcat() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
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
            public void onClick(View v) {
                // Select-all replaces selectcat with every name in allcatslist. The contains check
                // keeps a name from being added twice if the server list repeats it. Both adapters
                // are notified so that the rows show as checked and the grid shows every name.
                if (ck.isChecked()) {
                    selectcat.clear();
                    selectedCatAdapter.notifyDataSetChanged();
                    for (int i = 0; allcatslist != null && i < allcatslist.size(); i++) {
                        if(!selectcat.contains(allcatslist.get(i))) {
                            selectcat.add(allcatslist.get(i));
                        }
                        catadp.notifyDataSetChanged();
                        selectedCatAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Unchecking clears every choice. Setting catadp again rebinds all visible
                    // rows, and each row then reads an empty selectcat and shows as unchecked.
                    selectcat.clear();
                    selectedCatAdapter.notifyDataSetChanged();
                    listsp.setAdapter(catadp);
                }
            }
        });
        // Rebuilding the grid adapter here keeps selectedCatAdapter pointing at a live adapter
        // before the select-all handler uses it. selectcat might have been changed by the record
        // load.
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
     * A new dialog is built each time it opens, with the search box shown and the select-all
     * checkbox hidden. listloc must be assigned before bindloc runs, because getstate sets its
     * adapter on this field.
     */
    public void showloc() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.pop_up_windowspinner_manu, null);
        dialogBuilder.setView(dialogView);
        listloc = (RecyclerView) dialogView.findViewById(R.id.dropDownList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        listloc.setLayoutManager(mLayoutManager);
        // Each keystroke reapplies the filter to the full state list, so deleting text widens the
        // results again.
        final EditText eds = (EditText) dialogView.findViewById(R.id.edsloc);
        eds.setVisibility(View.VISIBLE);
        ck = (CheckBox) dialogView.findViewById(R.id.catckssall);
        ck.setVisibility(View.GONE);
        listloc.setItemAnimator(new DefaultItemAnimator());

        dialogBuilder.setTitle("Select Location");
        eds.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // The try covers typing before getstate has finished, while locadap is still
                    // null. Empty text is passed to filter, which restores the full list.
                    locadap.filter(eds.getText().toString());
                } catch (Exception e) {

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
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
     * The exception guard covers only starting the task. Network and parse errors are handled
     * inside getcat.onPostExecute.
     */
    public void bind() {
        try {
            new getcat().execute();
        } catch (Exception e) {
        }
    }
    /**
     * Every open of the location dialog fetches the states again and rebuilds locadap, with row
     * checks taken from selectloc at that moment.
     */
    public void bindloc() {
        try {
            new getstate().execute();
        } catch (Exception e) {
        }
    }
    /**
     * Wraps selectcat itself and not a copy, so removals made by the grid's delete buttons change
     * the chosen categories directly.
     */
    public void bindshow() {
        selectedCatAdapter = new showcatadapter(Editdistship.this, selectcat);
        catgried.setAdapter(selectedCatAdapter);
    }
    /**
     * Called after each brand is added or loaded. Since the adapter wraps brandlist, the grid
     * always shows the list as it stands.
     */
    public void brandshow() {
        showbrandadapter showbrandad = new showbrandadapter(Editdistship.this, brandlist);
        brandgried.setAdapter(showbrandad);
    }
    /**
     * Rebuilt after each pick in the location dialog, so the grid below the form matches
     * selectloc.
     */
    public void locshow() {
        showlocadapter showlocad = new showlocadapter(Editdistship.this, selectloc);
        locgried.setAdapter(showlocad);
    }
    /**
     * Category rows for the picker dialog. A row's check state is not stored on the row object but
     * worked out from selectcat each time the row binds.
     */
    public class catAdapter extends RecyclerView.Adapter<catAdapter.MyViewHolder> {
        private ArrayList<setgetproductManu> itemDetailsrrayList = null;
        Context context;

        public catAdapter(Context context, ArrayList<setgetproductManu> collection) {
            this.context = context;
            itemDetailsrrayList = collection;
            // The select-all box starts checked only when the number of chosen categories equals
            // the number of rows. For example, with 12 rows and 12 chosen it is checked, and with
            // 12 rows and 11 chosen it is not. Only the counts are compared, not the names.
            if (ck != null) {
                if (collection.size() == selectcat.size()) {
                    ck.setChecked(true);
                } else {
                    ck.setChecked(false);
                }
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_item_manu, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final setgetproductManu newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {
                holder.catnm.setText(newsItem.getCatname());
                // recycled rows may still carry the previous check state
                holder.ck.setChecked(false);
                // A name comparison against every chosen category, so binding a row takes time in
                // proportion to the size of selectcat.
                for (int i = 0; i < selectcat.size(); i++) {
                    if ((newsItem.getCatname()).equals(selectcat.get(i))) {
                        holder.ck.setChecked(true);
                    }
                }
            }
            // The listener is set again on each bind so that a recycled row acts on its current
            // item. remove drops the first matching name, and bindshow rebuilds the grid so it
            // shows the change.
            holder.ck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.ck.isChecked()) {
                        selectcat.add(newsItem.getCatname());
                        bindshow();
                    } else {
                        selectcat.remove((newsItem.getCatname()));
                        bindshow();
                    }
                }
            });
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
                catnm = (TextView) view.findViewById(R.id.ckcatname);
                ck = (CheckBox) view.findViewById(R.id.ckcat);
            }
        }

    }
    /**
     * State rows for the location picker. Each item's isloc flag holds its check state, so checks
     * survive filtering and scrolling.
     */
    public class locadapter extends RecyclerView.Adapter<locadapter.MyViewHolder> {
        private ArrayList<setgetproductManu> itemDetailsrrayList = null;
        Context context;
        /**
         * Unfiltered copy of every state row. itemDetailsrrayList is the list that is shown and is
         * cleared and refilled from this copy by filter.
         */
        ArrayList<setgetproductManu> arraylist;

        public locadapter(Context context, ArrayList<setgetproductManu> collection) {
            this.context = context;
            itemDetailsrrayList = collection;
            // Only the list is copied; the row objects are shared. Setting isloc on a filtered row
            // therefore also marks the same state in the full list.
            this.arraylist = new ArrayList<setgetproductManu>();
            this.arraylist.addAll(itemDetailsrrayList);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_item_manu, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final setgetproductManu newsItem = itemDetailsrrayList.get(position);
            if (newsItem != null) {
                holder.ck.setText(newsItem.getCatname());
                // The check state comes from the item's flag, not from selectloc. getstate sets
                // that flag from selectloc when it builds the list.
                holder.ck.setChecked(newsItem.isloc);
            }
            holder.ck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.ck.isChecked()) {
                        // The contains check stops a state from being added twice, for example if
                        // it was already loaded from the record.
                        if (!(selectloc.contains(newsItem.getCatname()))) {
                            selectloc.add(newsItem.getCatname());
                        }
                        newsItem.setIsloc(true);
                        locadapter.this.notifyDataSetChanged();
                        locshow();
                    } else {
                        selectloc.remove(newsItem.getCatname());
                        newsItem.setIsloc(false);

                        locadapter.this.notifyDataSetChanged();
                        locshow();
                    }
                }
            });
        }

        /**
         * Case-insensitive substring match in the default locale. For example, typing "AN" keeps
         * every state whose name contains "an" in any case, and empty text restores all rows.
         */
        public void filter(String charText)
        {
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

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView catnm;
            public CheckBox ck;

            public MyViewHolder(View view) {
                super(view);
                catnm = (TextView) view.findViewById(R.id.ckcatname);
                ck = (CheckBox) view.findViewById(R.id.ckcat);
            }
        }

    }
    /**
     * Grid of chosen states with a delete control on each cell, backed directly by selectloc.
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
         * Standard view holder reuse: a row is inflated only when no recycled view is offered, and
         * its child views are cached in the tag.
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
                holder.txtdel = (TextView) row.findViewById(R.id.txtdelcat);

                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }
            holder.catnm.setText(itemDetailsrrayList.get(position));
            // The delete listener is replaced on every getView so that it captures this call's
            // position. It removes the first equal string from the shared list and refreshes the
            // grid.
            holder.txtdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectloc.remove(itemDetailsrrayList.get(position));
                    notifyDataSetChanged();
                }
            });


            return row;
        }

        private class ViewHolder {

            TextView catnm, txtdel;
        }
    }
    /**
     * Grid of brands with a delete control on each cell, backed directly by brandlist.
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
            ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.showcatgried_manu, parent, false);
                System.out.println("Position*****************" + position);
                holder = new ViewHolder();
                holder.catnm = (TextView) row.findViewById(R.id.txtshowcatnm);
                holder.txtdel = (TextView) row.findViewById(R.id.txtdelcat);

                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }
            holder.catnm.setText(itemDetailsrrayList.get(position));
            // When a brand appears twice, removing either cell deletes the first equal entry. Both
            // cells show the same text, so the grid looks the same afterward.
            holder.txtdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    brandlist.remove(itemDetailsrrayList.get(position));
                    notifyDataSetChanged();
                }
            });


            return row;
        }

        private class ViewHolder {

            TextView catnm, txtdel;
        }
    }
    /**
     * Grid of chosen categories with delete controls, backed directly by selectcat. The picker
     * rows reflect a deletion the next time they bind.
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
            ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.showcatgried_manu, parent, false);
                System.out.println("Position*****************" + position);
                holder = new ViewHolder();
                holder.catnm = (TextView) row.findViewById(R.id.txtshowcatnm);
                holder.txtdel = (TextView) row.findViewById(R.id.txtdelcat);

                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }
            holder.catnm.setText(itemDetailsrrayList.get(position));
            // Deleting here changes only selectcat. catAdapter picks up the change when the dialog
            // is reopened or its rows bind again.
            holder.txtdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectcat.remove(itemDetailsrrayList.get(position));
                    notifyDataSetChanged();
                }
            });


            return row;
        }

        private class ViewHolder {

            TextView catnm, txtdel;
        }
    }
    /**
     * Fetches every state and builds the location picker's adapter, so listloc must already belong
     * to an open dialog.
     */
    private class getstate extends AsyncTask<String, String, JSONObject> {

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
        protected JSONObject doInBackground(String... args) {
            JSONParserManu jParser = new JSONParserManu();
            // A failed fetch yields a JSON object that is null or lacks "allstate". Either case
            // throws in onPostExecute and is caught there, which leaves the dialog list empty.
            JSONObject json = jParser.getJSONFromUrl(url_state);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            try {

                // Getting JSON Array
                JSONArray user = json.getJSONArray("allstate");
                ArrayList<setgetproductManu> result = new ArrayList<setgetproductManu>();


                for (int i = 0; i < user.length(); i++) {
                    JSONObject c = user.getJSONObject(i);
                    final setgetproductManu s = new setgetproductManu();
                    // Storing  JSON item in a Variable
                    s.setCatname(c.getString("state"));
                    // Any state already in selectloc, whether from the loaded record or from
                    // earlier picks, starts out checked.
                    String l = c.getString("state");
                    if(selectloc.contains(l)){
                        s.setIsloc(true);
                    }
                    else{
                        s.setIsloc(false);
                    }
                    result.add(s);
                }
                // A new adapter replaces the earlier one, so the text watcher's filter then works
                // on this fresh list.
                locadap = new locadapter(Editdistship.this, result);
                listloc.setAdapter(locadap);
            } catch (JSONException e) {
                System.out.print("Error************************" + e);
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
            }
        }
    }
    /**
     * Fetches the category list. It runs once from onCreate and again from each showcat through
     * bind.
     */
    private class getcat extends AsyncTask<String, String, JSONObject> {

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
        protected JSONObject doInBackground(String... args) {
            JSONParserManu jParser = new JSONParserManu();
            JSONObject json = jParser.getJSONFromUrl(url_cat);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            try {

                // Getting JSON Array
                JSONArray user_brand = json.getJSONArray("cat");
                // Both lists are replaced wholesale, not appended to, so repeated fetches do not
                // produce duplicate rows.
                catresult = new ArrayList<setgetproductManu>();
                allcatslist = new ArrayList<String>();
                for (int i = 0; i < user_brand.length(); i++) {
                    JSONObject c = user_brand.getJSONObject(i);
                    final setgetproductManu s = new setgetproductManu();
                    // Storing  JSON item in a Variable
                    String str = c.getString("name");
                    // The "All" entry is left out of both lists, so select-all fills selectcat
                    // with real categories only.
                    if (!str.equalsIgnoreCase("All")) {
                        allcatslist.add(str);
                        s.setCatname(c.getString("name"));
                        catresult.add(s);
                    }
                }

                // catAdapter's constructor sets the select-all box from the counts before the
                // adapter is attached.
                catadp = new catAdapter(Editdistship.this, catresult);
                listsp.setAdapter(catadp);

            } catch (JSONException e) {
                System.out.print("Error************************" + e);
            } catch (Exception e) {
                System.out.print("Error****************ring***********************" + e);
                if (allcatslist == null) allcatslist = new ArrayList<String>();
                if (json == null) Toast.makeText(Editdistship.this, "Category not load try again", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Loads the record once and fills every form field and the three shared lists from it. Values
     * are appended to the lists, not replacing their contents, so it is meant to run only once per
     * screen.
     */
    private void getdistinfo(final String id) {
        final ProgressDialog pDialog = new ProgressDialog(Editdistship.this);
        pDialog.setMessage("loading data...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(response);
                    String strbrand = "";
                    String sloc = "";
                    String strcat = "";
                    // Getting JSON Array
                    JSONArray heroArray = obj.getJSONArray("data");
                    // If "data" has several entries, each one overwrites the fields, so the last
                    // entry wins.
                    for (int i = 0; i < heroArray.length(); i++) {
                        JSONObject c = heroArray.getJSONObject(i);

                        // Storing  JSON item in a Variable
                        strcat = c.getString("cat");
                        strbrand = c.getString("brand");
                        sloc = c.getString("loc");
                        eddesc.setText(c.getString("desc"));
                        String cs="0";
                        String cs1="0";
                        // Each range is split on "-". For example, "100-500" gives 100 and 500,
                        // "100" gives 100 and then the missing part throws, leaving the "to" value
                        // as "0", and a missing key leaves both as "0".
                        try{
                            String s=c.getString("turnover");
                            String[] arr = s.split("-");
                            cs=arr[0];
                            cs1=arr[1];
                        }
                        catch(Exception e)
                        {

                        }
                        edtutn.setText(cs);
                        edturto.setText(cs1);
                        String inv="0";
                        String inv1="0";
                        try{
                            String s=c.getString("invest");
                            String[] arr = s.split("-");
                            inv=arr[0];
                            inv1=arr[1];
                        }
                        catch(Exception e)
                        {

                        }
                        edinvestcost.setText(inv);
                        edinvto.setText(inv1);
                        String pro="0";
                        String pro1="0";
                        try{
                            String s=c.getString("profit");
                            String[] arr = s.split("-");
                            pro=arr[0];
                            pro1=arr[1];
                        }
                        catch(Exception e)
                        {

                        }
                        edprofit.setText(pro);
                        edproto.setText(pro1);
                        edweb.setText(c.getString("cweb"));
                        doc = c.getString("doc");
                    }

                    // With no document, the label is hidden and the browse button reads as adding
                    // one. Otherwise the file name is kept in filenm, so an update without a new
                    // upload sends the same document back.
                    if (doc.isEmpty()) {
                        txtdocnm.setVisibility(View.GONE);
                        btbrowes.setText("Add Document File");
                    } else {
                        // For example, "uploads/docs/terms.pdf" shows and stores "terms.pdf",
                        // while the viewer is given the full path.
                        String name = doc.substring(doc.lastIndexOf("/") + 1);
                        txtdocnm.setText(name);
                        filenm = name;
                        txtdocnm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(Editdistship.this, DocResumeViewManu.class);
                                i.putExtra("path", doc);
                                startActivity(i);
                            }
                        });
                    }
                    // Stored lists are comma-joined strings, split here into the shared lists. The
                    // isEmpty check avoids adding one empty entry, which is what splitting ""
                    // would give.
                    if (!strbrand.isEmpty()) {
                        String[] st = strbrand.split(",");
                        for (int l = 0; l < st.length; l++) {
                            brandlist.add(st[l]);
                        }
                        brandshow();
                    }
                    if (!sloc.isEmpty()) {
                        String[] st = sloc.split(",");
                        for (int l = 0; l < st.length; l++) {
                            selectloc.add(st[l]);
                        }
                        locshow();
                    }
                    if (!strcat.isEmpty()) {
                        String[] st = strcat.split(",");
                        for (int l = 0; l < st.length; l++) {
                            selectcat.add(st[l]);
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
                Toast.makeText(Editdistship.this, "Could not load data, try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The record id is the only parameter. The server's reply must hold a "data"
                // array, or the JSONException is printed and the form stays empty.
                params.put("id", id);

                return params;
            }
        };

        RequestQueue requestQueue = getQueue();
        requestQueue.add(stringRequest);
    }
    /**
     * Posts the edited record. The doc parameter is the bare file name, not a path, and the three
     * ranges arrive already joined as "from-to".
     */
    private void updatedist(final String cat,final String brand,final String loc,final String profit,final String turn,final String cost,final String desc,final String web,final String doc) {
        final ProgressDialog pDialog = new ProgressDialog(Editdistship.this);
        pDialog.setMessage("wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_update, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    // Only a body of "yes", with surrounding whitespace and case ignored, counts
                    // as success. Any other reply keeps the screen open with a retry toast.
                    if (response.trim().equalsIgnoreCase("yes")) {
                        isload="load";
                        Toast.makeText(Editdistship.this, "Updated !", Toast.LENGTH_SHORT).show();
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("result", isload);
                        setResult(RESULT_OK, returnIntent);
                        finish();

                    } else {
                        Toast.makeText(Editdistship.this, "try again", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(Editdistship.this, "" + e, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(Editdistship.this, "try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The server field names here differ from those read in getdistinfo: cost/turn/web
                // here versus invest/turnover/cweb there.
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
                params.put("doc", doc);
                return params;
            }
        };

        RequestQueue requestQueue = getQueue();
        requestQueue.add(stringRequest);
    }
    /**
     * One queue is created on first use and serves both the load and the update requests for the
     * life of this screen.
     */
    private RequestQueue queue;
    private RequestQueue getQueue() {
        if (queue == null) queue = Volley.newRequestQueue(Editdistship.this);
        return queue;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue is null if no request was ever made. Otherwise stopping it halts its
        // dispatchers once the screen is destroyed.
        if (queue != null) queue.stop();
    }
}
