// Form for a manufacturer to add a product (details, category, colours, sizes, uploaded images); returns "load" on success.
package my.apparel.hub.application.Manufacture;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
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
import java.util.Map;
import java.util.UUID;

import my.apparel.hub.application.ConnectionDetector;
import my.apparel.hub.application.Database.JSONParserManu;
import my.apparel.hub.application.Database.SaveSharedPreferenceManu;
import my.apparel.hub.application.InternetError;
import my.apparel.hub.application.MarshMallowPermission;
import my.apparel.hub.application.R;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadStatusDelegate;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddProduct extends AppCompatActivity {
    /**
     * All are read in submit, where every text field is trimmed except colour and size.
     */
    EditText ednm, edcode, edprice, edmrp, edmoq, edsp, edcolor, edsize, eddesc;
    Spinner spcat, spsubcat;
    TextView txtimg;
    String MID = "";
    /**
     * File names of images whose upload completed, in completion order. They are joined with
     * commas into txtimg and into the "img" field, and duplicates are kept.
     */
    ArrayList<String> imglist = new ArrayList<String>();
    // UploadService keeps only a weak reference to the delegate: the screen holds it while it lives.
    UploadStatusDelegate delegate;
    /**
     * Created by the first submit and stopped in onDestroy.
     */
    RequestQueue requestQueue;
    String url_cat = "https://www.shop-portal.example/Mobileapp/Manufacture/getcategory.php";
    String url_sub = "https://www.shop-portal.example/Mobileapp/Retailter/getsubcat.php";
    String url_img = "https://www.shop-portal.example/Mobileapp/Manufacture/uploadproductimg.php";
    /**
     * Receives the whole form; categories, sub-categories and images come from the other three
     * endpoints.
     */
    String url = "https://www.shop-portal.example/Mobileapp/Manufacture/addproduct.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product);
        setTitle("Add Product");
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
        // The manufacturer id, sent as "id" with the product.
        MID = SaveSharedPreferenceManu.getUserId(AddProduct.this);
        ednm = (EditText) findViewById(R.id.edpronm);
        edcode = (EditText) findViewById(R.id.edprocode);
        spcat = (Spinner) findViewById(R.id.spprocat);
        spsubcat = (Spinner) findViewById(R.id.spprosubcat);
        edprice = (EditText) findViewById(R.id.edproprice);
        edmrp = (EditText) findViewById(R.id.edpromrp);
        edmoq = (EditText) findViewById(R.id.edpromoq);
        edsp = (EditText) findViewById(R.id.edprosupply);
        edcolor = (EditText) findViewById(R.id.edprocolor);
        edsize = (EditText) findViewById(R.id.edprosize);
        eddesc = (EditText) findViewById(R.id.edprodesc);
        txtimg = (TextView) findViewById(R.id.txtproimg);

        // Every selection, including the one made when getcat fills the spinner, starts a
        // sub-category load for that category; no connection check is made for it.
        spcat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The item's toString is the category name, posted as p1.
                new getsubcat().execute(parent.getItemAtPosition(position).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        findViewById(R.id.btproimg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImage();
            }
        });
        findViewById(R.id.btaddproduct).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Without a connection no categories load, so both spinners stay empty and submit stops at
        // the category check.
        if (new ConnectionDetector(AddProduct.this).isConnectingToInternet()) {
            new getcat().execute();
        } else {
            InternetError.showerro(AddProduct.this);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts like Back; no result is set, so the caller gets RESULT_CANCELED.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void getImage() {
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(AddProduct.this);
        // Without storage permission this tap only asks for it; the chooser opens on a later tap
        // once permission is granted.
        if (!marshMallowPermission.checkPermissionForExternalStorage()) {
            marshMallowPermission.requestPermissionForExternalStorage();
        } else {
            try {
                Intent in = new Intent();
                in.setType("image/*");
                in.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 1 is the one onActivityResult looks for.
                startActivityForResult(Intent.createChooser(in, "Choose Image to Upload.."), 1);
            } catch (Exception e) {
                Toast.makeText(AddProduct.this, "file manager not found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            try {
                Uri selectedFileUri = data.getData();
                // A null path, or any failure resolving the Uri, throws in the lines below and
                // ends in the catch.
                String path = FilePath.getPath(AddProduct.this, selectedFileUri);
                // The extension is the text after the last dot, so /sdcard/DCIM/shirt.JPG gives
                // JPG, which is accepted in any case. A path with no dot yields the whole path and
                // is rejected.
                String ext = path.substring(path.lastIndexOf(".") + 1);
                if (ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase("png")) {
                    uploadMultipart(path);
                } else {
                    Toast.makeText(AddProduct.this, "Only jpg or png image Accepted.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(AddProduct.this, "Path not found select image again ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Uploads one product image; its file name is added to imglist once the upload completes.
    public void uploadMultipart(String path) {
        // Stays shown until the delegate reports completion, error or cancel, or until the request
        // fails to start.
        final ProgressDialog pDialog = new ProgressDialog(AddProduct.this);
        pDialog.setMessage("uploading image...");
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        // The last path segment, such as shirt.JPG, is sent as "name" and is the name imglist
        // records.
        final String name = path.substring(path.lastIndexOf("/") + 1);
        try {
            // A random UUID is the upload id; the file goes in the multipart field "file", with up
            // to two retries.
            new MultipartUploadRequest(AddProduct.this, UUID.randomUUID().toString(), url_img)
                    .addFileToUpload(path, "file")
                    .addParameter("name", name)
                    .setNotificationConfig(null)
                    .setMaxRetries(2)
                    .setDelegate(delegate = new UploadStatusDelegate() {
                        @Override
                        public void onProgress(Context context, UploadInfo uploadInfo) {
                            // Progress is given in percent, from 0 to 100.
                            pDialog.setProgress(uploadInfo.getProgressPercent());
                        }

                        @Override
                        public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                            pDialog.dismiss();
                            Toast.makeText(AddProduct.this, "Upload error try again", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                            pDialog.dismiss();
                            // Only a completed upload adds a name, so failed or cancelled uploads
                            // leave imglist and txtimg as they were.
                            imglist.add(name);
                            txtimg.setText(join(imglist, ","));
                        }

                        @Override
                        public void onCancelled(Context context, UploadInfo uploadInfo) {
                            pDialog.dismiss();
                            Toast.makeText(AddProduct.this, "upload cancel", Toast.LENGTH_SHORT).show();
                        }
                    }).startUpload();
        } catch (Exception exc) {
            // Building or starting the request threw before any upload began; the exception's
            // message is shown.
            pDialog.dismiss();
            Toast.makeText(AddProduct.this, exc.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Puts sep between items, so ["a.jpg", "b.png"] gives "a.jpg,b.png", and an empty list gives
     * "".
     */
    static String join(ArrayList<String> list, String sep) {
        String s = "";
        for (int i = 0; i < list.size(); i++) {
            s += (i == 0 ? "" : sep) + list.get(i);
        }
        return s;
    }

    private void submit() {
        // Values are read once here, and the anonymous getParams below uses these finals.
        final String nm = ednm.getText().toString().trim();
        final String code = edcode.getText().toString().trim();
        // A spinner with no adapter or no items returns null, which is read as "", so the category
        // check below catches it.
        final String cat = spcat.getSelectedItem() == null ? "" : spcat.getSelectedItem().toString();
        final String subcat = spsubcat.getSelectedItem() == null ? "" : spsubcat.getSelectedItem().toString();
        final String price = edprice.getText().toString().trim();
        final String mrp = edmrp.getText().toString().trim();
        final String moq = edmoq.getText().toString().trim();
        final String sp = edsp.getText().toString().trim();
        // Colour and size lose every space, not just the ends, so "#FF0000 / #0000FF" becomes
        // "#FF0000/#0000FF" before the checks.
        final String color = edcolor.getText().toString().replace(" ", "");
        final String size = edsize.getText().toString().replace(" ", "");
        final String desc = eddesc.getText().toString().trim();
        // Checks run in order and only the first failure is reported per tap; nothing is sent
        // until all of them pass.
        if (nm.isEmpty()) {
            ednm.setError("Enter Product Name");
        } else if (code.isEmpty()) {
            edcode.setError("Enter Product Code");
        } else if (cat.isEmpty() || subcat.isEmpty()) {
            Toast.makeText(AddProduct.this, "Select Category and Sub Category", Toast.LENGTH_SHORT).show();
        } else if (price.isEmpty()) {
            edprice.setError("Enter Price");
        } else if (mrp.isEmpty()) {
            edmrp.setError("Enter MRP");
        } else if (moq.isEmpty()) {
            edmoq.setError("Enter MOQ");
        } else if (!color.isEmpty() && !color.matches("#[0-9A-Fa-f]{6}(/#[0-9A-Fa-f]{6})*")) {
            edcolor.setError("Colours like #FF0000/#0000FF");
        } else if (!size.isEmpty() && !size.matches("[^/-]+-[0-9]+(/[^/-]+-[0-9]+)*")) {
            edsize.setError("Sizes like S-10/M-20");
        } else if (!new ConnectionDetector(AddProduct.this).isConnectingToInternet()) {
            InternetError.showerro(AddProduct.this);
        } else {
            // Dismissed by whichever listener runs.
            final ProgressDialog pDialog = ProgressDialog.show(AddProduct.this, "Please wait", "sending...");
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            pDialog.dismiss();
                            // Only the reply "yes", in any case and after trimming, counts as
                            // added.
                            if (response.trim().equalsIgnoreCase("yes")) {
                                Toast.makeText(AddProduct.this, "Product Added Successfully !", Toast.LENGTH_SHORT).show();
                                setResult(RESULT_OK, new Intent().putExtra("result", "load"));
                                finish();
                            } else {
                                // Any other reply keeps the form open with its values for another
                                // try.
                                Toast.makeText(AddProduct.this, "Product not added try again !", Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pDialog.dismiss();
                            Toast.makeText(AddProduct.this, "Product not added try again !", Toast.LENGTH_SHORT).show();
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    // sp and desc may be empty; img carries the names in imglist joined by commas,
                    // or "" when no image was uploaded.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("id", MID);
                    params.put("pnm", nm);
                    params.put("code", code);
                    params.put("cat", cat);
                    params.put("subcat", subcat);
                    params.put("price", price);
                    params.put("mrp", mrp);
                    params.put("moq", moq);
                    params.put("sp", sp);
                    params.put("color", color);
                    params.put("size", size);
                    params.put("desc", desc);
                    params.put("img", join(imglist, ","));
                    return params;
                }
            };
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(this);
            }
            requestQueue.add(stringRequest);
        }
    }

    // Fills the category spinner from the "cat" array (key "name"), leaving out "All".
    private class getcat extends AsyncTask<String, String, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... args) {
            // A failed request returns null, which makes getJSONArray throw below and shows the
            // toast.
            return new JSONParserManu().getJSONFromUrl(url_cat);
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            try {
                // The reply must hold a "cat" array of objects that each have a "name" key.
                JSONArray user = json.getJSONArray("cat");
                ArrayList<String> result = new ArrayList<String>();
                for (int i = 0; i < user.length(); i++) {
                    String str = user.getJSONObject(i).getString("name");
                    // "All" in any case is left out, so it can never be chosen for a product.
                    if (!str.equalsIgnoreCase("All")) {
                        result.add(str);
                    }
                }
                // Setting the adapter selects the first category, which fires the listener set in
                // onCreate and loads that category's sub-categories.
                spcat.setAdapter(new ArrayAdapter<String>(AddProduct.this, android.R.layout.simple_spinner_dropdown_item, result));
            } catch (Exception e) {
                System.out.print("Error************************" + e);
                Toast.makeText(AddProduct.this, "Categories not loaded, try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Fills the sub-category spinner for one category from the "subcat" array (key "name").
    private class getsubcat extends AsyncTask<String, String, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... args) {
            // args[0] is the category name, posted as p1.
            return new JSONParserManu().getcompname(url_sub, args[0]);
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            try {
                JSONArray user = json.getJSONArray("subcat");
                ArrayList<String> result = new ArrayList<String>();
                for (int i = 0; i < user.length(); i++) {
                    result.add(user.getJSONObject(i).getString("name"));
                }
                spsubcat.setAdapter(new ArrayAdapter<String>(AddProduct.this, android.R.layout.simple_spinner_dropdown_item, result));
            } catch (Exception e) {
                System.out.print("Error************************" + e);
            }
        }
    }
}
