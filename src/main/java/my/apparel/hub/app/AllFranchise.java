/*
 * Shows a list of franchise listings fetched from a server, with name search, sorting by
 * investment cost, like and unlike toggles, and rows that expand to show details. onCreate checks
 * connectivity and then calls loaddataList, which posts the user id, parses the reply into
 * setgetfranchise items and wraps them in a distshipAdapter. The adapter keeps a full copy of the
 * items and a shown list: the search box narrows the shown list through filter, and the sort
 * dialog reorders both lists through sortBy with a PriceSorter. Like buttons change the item on
 * screen first and then call setLike to post the change. Every request goes through one lazily
 * created Volley queue, which is stopped in onDestroy.
 */
package my.apparel.hub.app;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.aakira.expandablelayout.ExpandableLayout;
import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.github.aakira.expandablelayout.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllFranchise extends AppCompatActivity {
FloatingActionButton fabsort;
ListView list;
/**
 * Endpoint that returns the franchise list for the user id posted by loaddataList.
 */
String url="https://www.shop-portal.example/Mobileapp/Retailter/getFranchise.php";
/**
 * Endpoint that records a like or unlike, posted by setLike.
 */
String url_like="https://www.shop-portal.example/Mobileapp/Retailter/setFranchLike.php";
String order;
/**
 * Index of the sort choice to pre-check in the sort dialog: 0 for low to high, 1 for high to low,
 * -1 for none checked.
 */
int pricepos=-1;
distshipAdapter adapter;
ArrayList<setgetfranchise> result;
private RequestQueue requestQueue;
/**
 * Creates the queue on first use, so a queue set to null in onDestroy would be rebuilt by a later
 * call.
 */
private RequestQueue getRequestQueue() {
if (requestQueue == null) {
requestQueue = Volley.newRequestQueue(this);
}
return requestQueue;
}
@Override
protected void onDestroy() {
// Stopping the queue ends pending requests, so their listeners do not run against a destroyed
// activity.
if (requestQueue != null) {
requestQueue.stop();
requestQueue = null;
}
super.onDestroy();
}
@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
overridePendingTransitionEnter();
setContentView(R.layout.activity_all_franchise);
setTitle("Franchise");
list=(ListView)findViewById(R.id.listViewfranch);
fabsort=(FloatingActionButton)findViewById(R.id.fabfsort);
fabsort.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
AlertDialogView();
}
});
try{
// The list loads only when a connection is present; otherwise the error is shown and no adapter is
// ever created, which leaves search and sort inert.
if(new ConnectionDetector(this).isConnectingToInternet()){
loaddataList();
}else {
InternetError.showerro(this);
}}catch (Exception e){}
try {
getSupportActionBar().setDisplayHomeAsUpEnabled(true);
}catch (Exception e){}
}
@Override
public boolean onSupportNavigateUp() {
onBackPressed();
return true;
}
@Override
public void onBackPressed() {
finish();
overridePendingTransitionExit();
}
protected void overridePendingTransitionEnter() {
overridePendingTransition(R.anim.slide_to_left, R.anim.slide_from_left);
}
/**
* Overrides the pending Activity transition by performing the "Exit" animation.
*/
protected void overridePendingTransitionExit() {
overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_right);
}
@Override
public boolean onCreateOptionsMenu(Menu menu) {
getMenuInflater().inflate(R.menu.menu_search, menu);
MenuItem searchItem = menu.findItem(R.id.search);
SearchView searchView = (SearchView) searchItem.getActionView();
searchView.setQueryHint("Search Name ");
SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
@Override
public boolean onQueryTextSubmit(String query) {
return false;
}
@Override
public boolean onQueryTextChange(String newText) {
// Before the data has loaded, adapter is null, so the call throws and the "Record Not Found" toast
// is shown instead.
try {
adapter.filter(newText.toString().toLowerCase(Locale.getDefault()));
}catch (Exception e){Toast.makeText(AllFranchise.this,"Record Not Found !",Toast.LENGTH_SHORT).show();}
return true;
}
};
searchView.setOnQueryTextListener(queryTextListener);
return super.onCreateOptionsMenu(menu);
}
@Override
public boolean onOptionsItemSelected(MenuItem item) {
// Going home starts BottomHome and finishes this screen, so it is not left on the back stack.
if (item.getItemId() == R.id.gohome) {
    startActivity(new Intent(this, BottomHome.class));
    finish();
}
return super.onOptionsItemSelected(item);
}
/**
 * Posts the user id to url and rebuilds result and the adapter from the reply's "dist" array; a
 * reply that is not this JSON shape ends in the catch and a toast, and a network error only closes
 * the dialog.
 */
private void loaddataList() {
final ProgressDialog pDialog = new ProgressDialog(this);
pDialog.setMessage("loading data...");
pDialog.setIndeterminate(false);
pDialog.setCancelable(true);
pDialog.show();
StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
new Response.Listener<String>() {
@Override
public void onResponse(String response) {
try{
pDialog.dismiss();
JSONObject json = new JSONObject(response);
JSONArray heroArray=null;
heroArray=json.getJSONArray("dist");
result=new ArrayList<setgetfranchise>();
for(int i=0; i<heroArray.length(); i++){
JSONObject c=heroArray.getJSONObject(i);
setgetfranchise it = new setgetfranchise();
it.setShipId(c.getString("id"));
it.setName(c.getString("name"));
it.setCompanyName(c.getString("cname"));
it.setConatctNo(c.getString("mno"));
it.setCatname(c.getString("cat"));
it.setBname(c.getString("bnm"));
it.setLocation(c.getString("loc"));
it.setNoLikes(c.getString("likecount"));
// Visibility 0 is View.VISIBLE and 8 is View.GONE: an item the user already likes shows the like
// button, whose click unlikes it, and hides the unlike button, whose click likes it.
if(c.getString("like").equalsIgnoreCase("yes")){
it.setLike(0);
it.setUnlike(8);}else{
it.setUnlike(0);
it.setLike(8);}
String str=c.getString("cost");
// The sort key is the part of the cost range before the first dash, e.g. "50000-100000" gives
// "50000"; a cost with no dash is kept whole.
String frs="0";
try{
frs=str.split("-")[0];}catch (Exception e){}
it.setCost(frs);
it.setCostFromTo(str);
it.setDesc(c.getString("desc"));
it.setWebsite(c.getString("web"));
it.setDocfile(c.getString("doc"));
it.setShipId(c.getString("id"));
it.setTutnOver(c.getString("turn"));
it.setProfit(c.getString("profit"));
it.setOrderDate(c.getString("dt"));
result.add(it);
}
adapter=new distshipAdapter(AllFranchise.this, result);
list.setAdapter(adapter);
} catch (JSONException e) {
e.printStackTrace();
Toast.makeText(AllFranchise.this,"Record Not Found !",Toast.LENGTH_SHORT).show();
}
}
},
new Response.ErrorListener() {
@Override
public void onErrorResponse(VolleyError error) {
pDialog.dismiss();
}
}){
@Override
protected Map<String, String> getParams(){
Map<String, String> params = new HashMap<String, String>();
params.put("uid", SaveSharedPreference.getUserId(AllFranchise.this));
return params;
}
};
// All calls share one request queue, stopped when the activity is destroyed.
RequestQueue requestQueue = getRequestQueue();
requestQueue.add(stringRequest);
}
private void AlertDialogView() {
final CharSequence[] items = {"Price Low To High", "Price High To Low", "Cancel"};
AlertDialog.Builder builder = new AlertDialog.Builder(this);
builder.setTitle("Sort By Investment Cost");
// The pre-checked row comes from pricepos, so the dialog reopens with the last sort already
// selected.
builder.setSingleChoiceItems(items, pricepos, new DialogInterface.OnClickListener() {
public void onClick(DialogInterface dialog, int item) {
String s=items[item].toString();
Toast.makeText(AllFranchise.this, s, Toast.LENGTH_SHORT).show();
// With no data loaded there is nothing to sort, so the choice is dropped and no row stays checked.
if(adapter==null){
pricepos=-1;
}else if(s.equals("Price Low To High")){
order="low";
pricepos=0;
// This sorts both the adapter's full list and its shown list, so an active search keeps its
// hits and clearing it restores every item in the new order.
adapter.sortBy(new PriceSorter(order));
list.setAdapter(adapter);
}else if(s.equals("Price High To Low")){
order="high";
pricepos=1;
adapter.sortBy(new PriceSorter(order));
list.setAdapter(adapter);
}else{pricepos=-1; dialog.dismiss();}
dialog.dismiss();
}
});
AlertDialog alert = builder.create();
alert.show();
}
/**
 * Compares franchises by the numeric start of their cost range; "low" sorts ascending and any
 * other value sorts descending.
 */
public class PriceSorter implements Comparator {
String str;
PriceSorter(String s){str=s;}
public int compare(Object one, Object another) {
setgetfranchise emp1 = (setgetfranchise)one;
setgetfranchise emp2 = (setgetfranchise)another;
int returnVal = 0;
try{
// A cost that does not parse as a number sorts after every numeric cost, in either order.
double one1=parseCost(emp1.getCost());
double ano1=parseCost(emp2.getCost());
if(Double.isNaN(one1)||Double.isNaN(ano1)){
// Worked case: a NaN first value against a number compares 1 with 0 and returns positive, so it
// goes last; two NaN values compare equal.
return Double.compare(Double.isNaN(one1)?1:0, Double.isNaN(ano1)?1:0);
}
if(str.equals("low")){
if(one1<ano1){
returnVal = -1;
}else if(one1> ano1){
returnVal = 1;
}else if(one1== ano1){
returnVal = 0;
}
}else{
if(one1> ano1){
returnVal = -1;
}else if(one1< ano1){
returnVal = 1;
}else if(one1== ano1){
returnVal = 0;
}
}}catch (Exception e){}
return returnVal;
}
/**
 * Returns NaN instead of throwing, so compare can tell a cost that is not a number from a real
 * one.
 */
private double parseCost(String cost){
try{
return Double.parseDouble(cost);
}catch (Exception e){
return Double.NaN;
}
}
}
/**
 * Holds two lists: itemDetailsrrayList is the list passed in and is the one shown, while arraylist
 * is a full copy that filter rebuilds the shown list from.
 */
public class distshipAdapter extends BaseAdapter {
Context context;
private ArrayList<setgetfranchise> itemDetailsrrayList = null;
private ArrayList<setgetfranchise> arraylist;
/**
 * Expanded or collapsed state of each row, stored by list position rather than by item.
 */
private SparseBooleanArray expandState = new SparseBooleanArray();
public distshipAdapter(){}
public distshipAdapter(Context context, ArrayList<setgetfranchise> collection) {
this.context = context;
this.itemDetailsrrayList = collection;
// Copying the collection lets filter clear the shown list and still restore every item later.
this.arraylist = new ArrayList<setgetfranchise>();
this.arraylist.addAll(itemDetailsrrayList);
for (int i = 0; i < collection.size(); i++) {
expandState.append(i, false);
}
}
// Get total count
public int getCount() {
return itemDetailsrrayList.size();
}
// Get item on specified position
public Object getItem(int position) {
return itemDetailsrrayList.get(position);
}
// Get item id on specified position
public long getItemId(int position) {
return position;
}
@Override
public View getView(final int position, View convertView, ViewGroup parent) {
View row = convertView;
final ViewHolder holder;
if (convertView == null) {
row = LayoutInflater.from(context).inflate(R.layout.distshipadapter, parent, false);
System.out.println("Position*****************" + position);
holder = new ViewHolder();
holder.nm = (TextView) row.findViewById(R.id.tdsmnm);
holder.cnm= (TextView) row.findViewById(R.id.tdscmpnm);
holder.mno= (TextView) row.findViewById(R.id.tdsmno);
holder.cat= (TextView) row.findViewById(R.id.tdscat);
holder.bnm= (TextView) row.findViewById(R.id.tdsbandr);
holder.loc= (TextView) row.findViewById(R.id.tdsloc);
holder.cost= (TextView) row.findViewById(R.id.tdscost);
holder.desc= (TextView) row.findViewById(R.id.tdsdesc);
holder.web= (TextView) row.findViewById(R.id.tdsweb);
holder.doc= (TextView) row.findViewById(R.id.tdsdoc);
holder.dt= (TextView) row.findViewById(R.id.tsddt);
holder.distno=(TextView) row.findViewById(R.id.tdsdistno);
holder.nolikes=(TextView) row.findViewById(R.id.tsdlikes);
holder.profit=(TextView) row.findViewById(R.id.tdsanuprofit);
holder.turno=(TextView) row.findViewById(R.id.tdsanuturn);
holder.buttonLayout = (RelativeLayout) row.findViewById(R.id.button);
holder.expandableLayout = (ExpandableLinearLayout) row.findViewById(R.id.expandableLayout);
holder.like = (ImageButton) row.findViewById(R.id.btfevremove11);
holder.unlike = (ImageButton) row.findViewById(R.id.btfevadd11);
row.setTag(holder);
} else {
holder = (ViewHolder) row.getTag();
}
// The item is captured as final here so every listener below works on the item this row is showing
// now.
final setgetfranchise newsItem = (setgetfranchise) itemDetailsrrayList.get(position);
if (newsItem != null) {
holder.cat.setText(newsItem.getCatname());
int no=position+1;
holder.nm.setText(newsItem.getName());
holder.cnm.setText(newsItem.getCompanyName());
holder.mno.setText(newsItem.getConatctNo());
holder.profit.setText(newsItem.getProfit());
holder.turno.setText(newsItem.getTutnOver());
holder.bnm.setText(newsItem.getBname());
holder.loc.setText(newsItem.getLocation());
holder.cost.setText(newsItem.getCostFromTo());
holder.desc.setText(newsItem.getDesc());
holder.web.setText(newsItem.getWebsite());
holder.like.setVisibility(newsItem.getLike());
holder.unlike.setVisibility(newsItem.getUnlike());
holder.nolikes.setText(newsItem.getNoLikes()+" Likes");
String dc=newsItem.getDocfile();
// An empty document path shows "Not Available"; otherwise only the part after the last slash is
// shown, e.g. "docs/plan.pdf" gives "plan.pdf", and a path with no slash is shown whole.
if(dc.isEmpty()){
holder.doc.setText("Not Available");
}else {
holder.doc.setText(newsItem.getDocfile().substring(newsItem.getDocfile().lastIndexOf("/")+1));
}
holder.dt.setText("Date : "+newsItem.getOrderDate());
holder.distno.setText(newsItem.getName());
}
holder.like.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
// The like button's click unlikes: it swaps which button is visible and takes one from the count,
// and a count that does not parse is left as it was. The screen changes before the server answers.
newsItem.setLike(8);
newsItem.setUnlike(0);
try{
int l=Integer.parseInt(newsItem.getNoLikes());
l--;
newsItem.setNoLikes(""+l);}catch (Exception e){}
distshipAdapter.this.notifyDataSetChanged();
setLike(newsItem.getShipId(),"unlike");
}
});
holder.unlike.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
// The opposite of the like button: shows the like button, adds one to the count, then posts
// "like".
newsItem.setLike(0);
newsItem.setUnlike(8);
try{
int l=Integer.parseInt(newsItem.getNoLikes());
l++;
newsItem.setNoLikes(""+l);}catch (Exception e){}
distshipAdapter.this.notifyDataSetChanged();
setLike(newsItem.getShipId(),"like");
}
});
holder.mno.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
Intent intent = new Intent(Intent.ACTION_DIAL);
intent.setData(Uri.parse("tel:"+newsItem.getConatctNo()));
startActivity(intent);
}
});
holder.web.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
String url=newsItem.getWebsite().toString();
if(url.isEmpty()){
Toast.makeText(AllFranchise.this,"url not available !",Toast.LENGTH_SHORT).show();}
else {
if (!url.startsWith("http://") && !url.startsWith("https://"))
url = "http://" + url;
try {
Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
startActivity(browserIntent);
} catch (Exception e) {
Toast.makeText(AllFranchise.this, "url not valid", Toast.LENGTH_SHORT).show();
}
}
}
});
holder.doc.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
String docUrl=newsItem.getDocfile().toString();
if(docUrl.isEmpty()) {
Toast.makeText(AllFranchise.this, "file not available !", Toast.LENGTH_SHORT).show();
}else {
// Non-empty document paths are passed to DocResumeView as the "path" extra for display.
Intent browserIntent = new Intent(AllFranchise.this, DocResumeView.class);
browserIntent.putExtra("path",docUrl );
startActivity(browserIntent);
}
}
});
holder.expandableLayout.setInRecyclerView(true);
// Restores the saved expansion for this position, so a recycled row does not keep the previous
// row's state.
holder.expandableLayout.setExpanded(expandState.get(position));
final ViewHolder finalHolder = holder;
// The listener records each open and close in expandState and rotates the arrow, so the state
// survives scrolling.
holder.expandableLayout.setListener(new ExpandableLayoutListenerAdapter() {
@Override
public void onPreOpen() {
createRotateAnimator(finalHolder.buttonLayout, 0f, 180f).start();
expandState.put(position, true);
}
@Override
public void onPreClose() {
createRotateAnimator(finalHolder.buttonLayout, 180f, 0f).start();
expandState.put(position, false);
}
});
// Sets the arrow's rotation without animating, to match the restored expansion state.
holder.buttonLayout.setRotation(expandState.get(position) ? 180f : 0f);
holder.buttonLayout.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
onClickButton(finalHolder.expandableLayout);
}
});
return row;
}
private void onClickButton(final ExpandableLayout expandableLayout) {
expandableLayout.toggle();
}
/**
 * Both lists are sorted so that the shown list and the full copy keep the same order. Expansion
 * state is cleared because saved positions no longer match the same items after reordering, and
 * every row then shows collapsed.
 */
private void sortBy(PriceSorter sorter) {
Collections.sort(arraylist, sorter);
Collections.sort(itemDetailsrrayList, sorter);
expandState.clear();
notifyDataSetChanged();
}
private class ViewHolder {
public RelativeLayout buttonLayout;
public ExpandableLinearLayout expandableLayout;
TextView nm,cat,cnm,dt,cost,loc,mno,bnm,turno,profit,web,doc,desc, distno,nolikes;
ImageButton like,unlike;
}
// Filter by name, category, company or location
public void filter(String charText) {
charText = charText.toLowerCase(Locale.getDefault());
itemDetailsrrayList.clear();
if (charText.length() == 0) {
itemDetailsrrayList.addAll(arraylist);
}
else
{
for (setgetfranchise wp : arraylist)
{
if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText))
{
itemDetailsrrayList.add(wp);
}
else if (wp.getCatname().toLowerCase(Locale.getDefault()).contains(charText))
{
itemDetailsrrayList.add(wp);
}else if (wp.getCompanyName().toLowerCase(Locale.getDefault()).contains(charText))
{
itemDetailsrrayList.add(wp);
}else if (wp.getLocation().toLowerCase(Locale.getDefault()).contains(charText))
{
itemDetailsrrayList.add(wp);
}
}
}
notifyDataSetChanged();
}
/**
 * Builds a 300 ms rotation on the given view, e.g. 0 to 180 degrees when a row opens; the caller
 * must start it.
 */
public ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
final ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
animator.setDuration(300);
animator.setInterpolator(Utils.createInterpolator(8));
return animator;
}
}
/**
 * Posts the item id, user id and "like" or "unlike" to url_like and reports the result; a trimmed
 * reply of "yes" counts as success. The item shown on screen has already been changed by the
 * caller, and this method only reports the outcome.
 */
private void setLike(String did, String type){
final ProgressDialog pDialog = new ProgressDialog(this);
pDialog.setMessage("loading data...");
pDialog.setIndeterminate(false);
pDialog.setCancelable(true);
StringRequest stringRequest = new StringRequest(Request.Method.POST, url_like,
new Response.Listener<String>() {
@Override
public void onResponse(String response) {
pDialog.dismiss();
try {
if (response.trim().equals("yes")) {
if (type.equalsIgnoreCase("like")) {
Toast.makeText(AllFranchise.this, "Like !", Toast.LENGTH_SHORT).show();
} else if (type.equalsIgnoreCase("unlike")) {
Toast.makeText(AllFranchise.this, "Unlike !", Toast.LENGTH_SHORT).show();
}
} else {
Toast.makeText(AllFranchise.this, "try again !", Toast.LENGTH_SHORT).show();
}} catch (Exception e) {
e.printStackTrace();
}
}
},
new Response.ErrorListener() {
@Override
public void onErrorResponse(VolleyError error) {
pDialog.dismiss();
}
}){
@Override
protected Map<String, String> getParams(){
Map<String, String> params = new HashMap<String, String>();
params.put("did", did);
params.put("uid", SaveSharedPreference.getUserId(AllFranchise.this));
params.put("type", type);
return params;
}
};
RequestQueue requestQueue = getRequestQueue();
// The dialog is shown only when the request is queued, and it is dismissed by either listener.
pDialog.show();
requestQueue.add(stringRequest);
}
}
