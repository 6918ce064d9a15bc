/*
 * Sets up the start screen: when online it registers the messaging token, asks the server how long
 * the account has left, loads the billing profile and checks for a birthday greeting, then lets
 * the user pick a supplier category. The expiry reply (getexpstatus) either skips this screen by
 * opening BottomHome, or warns or blocks with a renew dialog. From that dialog, renew either
 * spends points and calls updateactivation directly, or starts gopay, whose result returns through
 * onActivityResult and leads to updateactivation on success. Fee and points fields filled by
 * getexpstatus are read by renew and updateactivation. Billing fields filled by getProfile are
 * read by gopay whenever it runs, so they are still null if the profile reply has not arrived.
 */
package my.apparel.hub.application;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import my.apparel.hub.application.Database.HttpManager;
import my.apparel.hub.application.Database.JSONParser;
import my.apparel.hub.application.utility.ServiceUtility;
import my.apparel.hub.application.utility.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoiceWho extends Activity {
	Button btgo;
	ConnectionDetector cd;
	/**
	 * token is the messaging token read in onCreate. UID is the stored user id sent as "id" or
	 * first argument with every server call here.
	 */
	String token = "" ,UID="";
	RadioButton rdm,rdother,rdall;
	/**
	 * itfrom records which renew prompt was last shown ("time" or "expire") so a failed payment
	 * can reopen the same kind. todaydate is the yyyy-MM-dd string sent as the new activation
	 * date.
	 */
	String itfrom = "",todaydate = "";
	/**
	 * crDate is formatted with the same pattern and clock as todaydate. It is the end date of the
	 * days-since-activation count and is also sent with the birthday check.
	 */
	String crDate;
	String url1 = "https://www.shopserver.example/Mobileapp/Retailter/isbday.php";
	String url = "https://www.shopserver.example/Mobileapp/Retailter/addtoken.php";
	String url_getexp = "https://www.shopserver.example/Mobileapp/Retailter/getExpirestatus.php";
	String url_pro = "https://www.shopserver.example/Mobileapp/Retailter/myprofile.php";
	String url_renew = "https://www.shopserver.example/Mobileapp/Retailter/updateactivationdate.php";
	//payment......
			String merchantId 		= "YOUR_MERCHANT_ID";
			String accessCode 		= "YOUR_ACCESS_CODE";
			String currency			= "INR";
			String fnm,adrs,email,mno,state,city,pincode;
			/**
			 * randomNum and ordnop hold the order id generated anew for each payment attempt.
			 */
			Integer randomNum ;
			String  ordnop;
			String redirectUrl		= "https://www.shopserver.example/Mobileapp/pay/ccavResponseHandler.php";
			String cancelUrl		= "https://www.shopserver.example/Mobileapp/pay/cancel.php";
			String rsaKeyUrl 		= "https://www.shopserver.example/Mobileapp/pay/GetRSA.php";
			/**
			 * amount starts as the server fee, is then replaced by the user's entry, and then by
			 * what is left after points. charge keeps the server fee so the renew dialog can be
			 * prefilled each time. benipoint is the benefit sent on renewal.
			 */
			String amount = "0",charge = "0",benipoint = "0";
			/**
			 * ttpoints is the user's points balance from the expiry reply; it falls back to 0 when
			 * that value is not numeric.
			 */
			double ttpoints = 0;
			/**
			 * remainpoints is the points balance left after renewal and is added to benipoint in
			 * updateactivation. renew resets it to the full balance each time it opens.
			 */
			String remainpoints = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_who);
		setTitle("Shop Center");
		Date dayDate = Calendar.getInstance().getTime();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		todaydate = formatter.format(dayDate);
		UID = SaveSharedPreference.getUserId(ChoiceWho.this);

		cd = new ConnectionDetector(this);
		SimpleDateFormat currentDate = new SimpleDateFormat("yyyy-MM-dd");
		Date todayDate = new Date();
		crDate = currentDate.format(todayDate);
		
		// All network work is skipped when offline. The error is shown instead, so no expiry
		// redirect happens and the user stays on the chooser.
		if (cd.isConnectingToInternet()) {
			token = FirebaseInstanceId.getInstance().getToken();
		 	getexpstatus();//check account activation expire status
		 	new getProfile().execute();
			// The token is sent only when none is stored or it changed. It is saved before
			// sending, and Httptoken clears it again unless the server answers "yes", so the next
			// launch retries.
			String t = SaveSharedPreference.getRtoken(ChoiceWho.this);
			if (t.isEmpty()){SaveSharedPreference.setRtoken(ChoiceWho.this, token);new Httptoken().execute(url ,UID ,token);}
			else if(!t.equals(token)){SaveSharedPreference.setRtoken(ChoiceWho.this, token);new Httptoken().execute(url ,UID ,token);}
		} 
		else {
			InternetError.showerro(ChoiceWho.this);
		}
		
		btgo = (Button) findViewById(R.id.btgonext);
		rdm = (RadioButton) findViewById(R.id.rdmanu);
		rdother = (RadioButton) findViewById(R.id.rdother);
		rdall = (RadioButton) findViewById(R.id.rdall);
	
		// With no option selected, the button only shows a toast. "All" clears the stored category
		// and opens BottomHome with clear-top. The other two choices store their value and open
		// Statenames.
		btgo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (cd.isConnectingToInternet()) {
					String value = "";
					if (rdall.isChecked()) {
						value = "All";
					} else if (rdm.isChecked()) {
						value = "Manufacture";
					} else if (rdother.isChecked()) {
						value = "other";
					}

					if (value.isEmpty()) {
						Toast.makeText(ChoiceWho.this,"Please select one option",Toast.LENGTH_SHORT).show();
					} else if (value.equals("All")) {
						SaveSharedPreference.setCfrom(ChoiceWho.this, "");
						Intent intent = new Intent(ChoiceWho.this,BottomHome.class);
					    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					    startActivity(intent);	
					} else {
						SaveSharedPreference.setCfrom(ChoiceWho.this, value);
						Intent intent = new Intent(ChoiceWho.this,Statenames.class);
						startActivity(intent);
					}
				} else {
					InternetError.showerro(ChoiceWho.this);
				}
			}
		});
		
		//check bday
				try{
					// The birthday check starts even when offline. Any exception from launching
					// the task is dropped.
					new Httpbday().execute(url1);
				}catch(Exception e){
					
				}
	}
	//day cal...
	public String getday(String inputString1, String inputString2) {
		String day = "";
		SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");

		try {
			Date date1 = myFormat.parse(inputString1);
			Date date2 = myFormat.parse(inputString2);
			long diff = date2.getTime() - date1.getTime();
			day = String.valueOf(TimeUnit.DAYS.convert(diff,TimeUnit.MILLISECONDS));
			System.out.println("Days: "+ day);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return day;
	}
	/**
	 * Shows the bdaywish layout with a single Close button whose handler does nothing beyond the
	 * default dismiss.
	 */
	public void showbday(){
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		final View dialogView = inflater.inflate(R.layout.bdaywish, null);
		dialogBuilder.setView(dialogView);
		dialogBuilder.setTitle("Good Trade");
		dialogBuilder.setNegativeButton("Close",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		});
		AlertDialog b = dialogBuilder.create();
		b.show();
	}
	
	/**
	 * Posts the user id and reads the "data" array; if it has several entries, the last one's
	 * values win. rm is the allowed days minus the days elapsed since the activation date "dt".
	 * For example, days 30 with activation 27 days ago gives rm 3 and a warning with 3 days left.
	 * rm of 5 or more opens BottomHome and finishes this screen, below 0 shows the expired prompt.
	 * An empty array leaves adt empty, so the day parse throws and nothing is shown. Network
	 * errors are ignored.
	 */
	private void getexpstatus(){
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url_getexp,
		            new Response.Listener<String>() {
		                @Override
		                public void onResponse(String response) {
		                	try {
								JSONObject jsonObject = new JSONObject(response);
								JSONArray heroArray = jsonObject.getJSONArray("data");
								String adt="",days ="" ;
								for (int i = 0; i < heroArray.length(); i++) {
									JSONObject c = heroArray.getJSONObject(i);
									days = c.getString("days");
									adt = c.getString("dt");
									amount = c.getString("amt");
									// charge keeps the server fee because amount is overwritten
									// later in renew.
									charge = amount;
									benipoint = c.getString("benifit");
									try{
										ttpoints = Double.parseDouble(c.getString("point"));
									}catch(Exception e){
										ttpoints = 0;
									}
								}
								
								try{
									// Any parse failure here, from an empty or non-numeric date or
									// day count, lands in the empty catch and leaves the user on
									// the chooser.
									int day = Integer.parseInt(getday(adt, crDate));
									int tday = Integer.parseInt(days);
									//check day cal for expire....
									int rm = tday - day;
								
									// An rm of 0 to 4 only warns; Cancel keeps the user on this
									// screen rather than moving on to BottomHome.
									if(rm < 5 && rm >= 0){
										if(rm == 0){
											showexpire("Today your account get expire ! Renew right now.");
										}else{
											showexpire(rm+" days remaining to expire your account! Renew right now.");
										}
									}
									else if(rm < 0){
											expire();
									}else{
										SaveSharedPreference.setCfrom(ChoiceWho.this, "");
										Intent intent = new Intent(ChoiceWho.this, BottomHome.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intent);
										finish();
									}
								}catch(Exception e){
									
								}
								
							} catch (JSONException e) {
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
		            params.put("id", UID);
		            return params;
		        }
		    };
		   
		    RequestQueue requestQueue = Volley.newRequestQueue(this);
		    requestQueue.add(stringRequest);
	}
	
	/**
	 * Marks the prompt as the "time" kind for onActivityResult. It cannot be dismissed by back or
	 * outside touch; Cancel just closes it and Renew opens the renew dialog.
	 */
	public void showexpire(String msg){
		itfrom = "time";
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle("Account Renew Alert!");
			alertDialogBuilder
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("Cancel",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						dialog.cancel();
					}
				  })
				.setNegativeButton("Renew",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
					renew();
					}
				  });
			
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
	}
	//Payment Integration on Account renew.....
			@Override
		    public void onActivityResult(int requestCode, int resultCode, Intent data)
		    {
		        super.onActivityResult(requestCode, resultCode, data);
		       if (requestCode == 111)
		        {
		            if(resultCode == RESULT_OK && data != null)
		            {
		            	try{
		            		String result = data.getStringExtra("result");
		            		if(result.equals("Transaction Successful!")){
		            			updateactivation(todaydate);
		            			
		            		}else{
		            			dialogBox("Payment Message" ,"\n "+result);
		            			if(itfrom.equals("expire")){
		            		   		expire();
		            		       	}else{
		            		       	    // This retry message states no day count, since rm is not
		            		       	    // kept after getexpstatus.
		            		       	    showexpire("fev day remaining for expire your account ! \n Renew right now .");
		            		       	}
		            		}

		            	}catch(Exception e){
		            		Toast.makeText(ChoiceWho.this, "Something went wrong", Toast.LENGTH_SHORT).show();
		            	}
		            }
		        }
		    }
		  
		       /**
		        * Marks the prompt as the "expire" kind so a failed payment reopens this dialog.
		        * Cancel leaves the user on the chooser with no way forward from here.
		        */
		       public void expire(){
		    		itfrom = "expire";
		    		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		  			alertDialogBuilder.setTitle("Account Renew !");
		  			alertDialogBuilder
		  				.setMessage("Your Account Expired. Renew right now.")
		  				.setCancelable(false)
		  				.setPositiveButton("Cancel",new DialogInterface.OnClickListener() {
		  					public void onClick(DialogInterface dialog,int id) {
		  						// if this button is clicked, just close the dialog box and do nothing
		  					}
		  				  })
		  				.setNegativeButton("Renew",new DialogInterface.OnClickListener() {
		  					public void onClick(DialogInterface dialog,int id) {
		  						try{
		  							renew();
		  						}catch(Exception e){ e.printStackTrace();}
		  					}
		  				  });
		  			
		  				AlertDialog alertDialog = alertDialogBuilder.create();
		  				alertDialog.show();
		  	}
		       
		       /**
		        * Opens the renew dialog prefilled with the server fee and showing the points
		        * balance. remainpoints is reset to the whole balance, so a payment without points
		        * carries all points into updateactivation. Send has three paths. With the box
		        * checked and, say, fee 500 and 800 points, the 300 points left are stored and
		        * Proceed renews at once without payment. With 200 points, 300 is still owed,
		        * points drop to 0 and Proceed opens the gateway. Unchecked, the entered amount
		        * goes straight to the gateway.
		        */
		       public void renew(){
		    		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		    		LayoutInflater inflater = getLayoutInflater();
		    		final View dialogView = inflater.inflate(R.layout.renewadvertise, null);
		    		dialogBuilder.setView(dialogView);
		    		final EditText edttcharge = (EditText) dialogView.findViewById(R.id.edttchargesnew);
		    		TextView ttp = (TextView)dialogView.findViewById(R.id.txtrenepoint);
		    		ttp.setText("Available Point : "+ttpoints);
		    		Button cancel = (Button) dialogView.findViewById(R.id.btcanceladv);
		    		Button btsend = (Button) dialogView.findViewById(R.id.btrenewadv);
		    		final CheckBox ckpoint =(CheckBox)dialogView.findViewById(R.id.ckrenewadv);
		    		
		    		dialogBuilder.setTitle("Renew Account");
		    		remainpoints=String.valueOf(ttpoints);
		    		final AlertDialog b = dialogBuilder.create();
		    		b.setCanceledOnTouchOutside(false);

		    		cancel.setOnClickListener(new View.OnClickListener() {		 			
		    			@Override
		    			public void onClick(View view) {
		    					b.dismiss();
		    			}
		    		});
		    		
		    		edttcharge.setText(charge);
		    		btsend.setOnClickListener(new View.OnClickListener() {		 			
		    			@Override
		    			public void onClick(View view) {
		    				try{
		    				// The entered value replaces the server fee, so the user can change
		    				// the amount charged.
		    				amount = edttcharge.getText().toString();	//->account renew amount
		    				
		    				if(amount.isEmpty()){
		    					Toast.makeText(ChoiceWho.this, "Data not load properly",Toast.LENGTH_SHORT).show();
		    				}else if(ckpoint.isChecked()){
		    					// A non-numeric entry throws here; the catch only prints it and
		    					// the renew dialog stays open.
		    					double amt = Double.parseDouble(amount);
		    					if(ttpoints >= amt){
		    						// In this branch amount holds leftover points, not money, and
		    						// no payment follows.
		    						amount = String.valueOf(ttpoints - amt);
		    						remainpoints = amount;
		    						 android.support.v7.app.AlertDialog.Builder builder1 = new android.support.v7.app.AlertDialog.Builder(ChoiceWho.this);
			    					 builder1.setTitle("Total Available Points : "+ttpoints);
			    					 builder1.setMessage("Charges Rs."+amt+""+"\n\nRemaining Points :"+remainpoints);
			    					 builder1.setCancelable(false);

			    				     builder1.setPositiveButton("Cancel",
			    				         new DialogInterface.OnClickListener() {
			    				     	 public void onClick(DialogInterface dialog,int id) {
			    				     		 dialog.cancel();
			    				     	 }
			    				     });

			    				     builder1.setNegativeButton("Proceed",
			    				         new DialogInterface.OnClickListener() {
			    				     	 public void onClick(DialogInterface dialog,int id) {
			    				     		 updateactivation(todaydate);
			    				     		 dialog.cancel();
			    				     	 }
			    				     });

			    				    	android.support.v7.app.AlertDialog alert11 = builder1.create();
			    				    	alert11.show();	
			    				    	b.dismiss(); 
		    					}else{
		    						// Here amount becomes the sum still owed after every point is
		    						// used, and that sum is what gopay sends to the gateway.
		    						amount = String.valueOf(amt - ttpoints);
		    						remainpoints = "0";
		    						
		    						 android.support.v7.app.AlertDialog.Builder builder1 = new android.support.v7.app.AlertDialog.Builder(ChoiceWho.this);
			    					 builder1.setTitle("Charges : "+amt);
			    					 builder1.setMessage("Reduce points."+ttpoints+"\n\nRemaining Points :"+remainpoints+"\n\nRemaining Payment Amount Rs."+amount+"\n\nDo You want to Proceed For Payment Gateway?");
			    					 builder1.setCancelable(false);

			    				     builder1.setPositiveButton("Cancel",
			    				         new DialogInterface.OnClickListener() {
			    				     	 public void onClick(DialogInterface dialog,int id) {
			    				     		 dialog.cancel();
			    				     	 }
			    				     });

			    				     builder1.setNegativeButton("Proceed",
			    				         new DialogInterface.OnClickListener() {
			    				     	 public void onClick(DialogInterface dialog,int id) {
			    				     		 gopay();
			    				     		 dialog.cancel();
			    				     	 }
			    				     });

			    				    	android.support.v7.app.AlertDialog alert11 = builder1.create();
			    				    	alert11.show();	
			    				    	b.dismiss(); 
		    					}
		    				}
		    				else{
		    					 android.support.v7.app.AlertDialog.Builder builder1 = new android.support.v7.app.AlertDialog.Builder(ChoiceWho.this);
		    					 builder1.setTitle("Charges Rs."+amount);
		    					 builder1.setMessage("Do You want to Proceed For Payment Gateway?");
		    					 builder1.setCancelable(false);

		    				     builder1.setPositiveButton("Cancel",
		    				         new DialogInterface.OnClickListener() {
		    				     	 public void onClick(DialogInterface dialog,int id) {
		    				     		 dialog.cancel();
		    				     	 }
		    				     });

		    				     builder1.setNegativeButton("Proceed",
		    				         new DialogInterface.OnClickListener() {
		    				     	 public void onClick(DialogInterface dialog,int id) {
		    				     		 gopay();
		    				     		 dialog.cancel();
		    				     	 }
		    				     });

		    				    	android.support.v7.app.AlertDialog alert11 = builder1.create();
		    				    	alert11.show();	
		    				    	b.dismiss(); 
		    			     }
		    				}catch(Exception e){
		    					e.printStackTrace();
		    				}
		    			}

	
		    		});
		    		b.show();    	
		    	
		    	}
		       /**
		        * Builds a random order id from randInt(0, 9999999) and starts WebViewActivity for
		        * result 111 with gateway settings, amount and billing fields. Billing values are
		        * passed as is and may be null if getProfile has not finished. The reply is handled
		        * in onActivityResult.
		        */
		       public void gopay() {
		    	    randomNum = ServiceUtility.randInt(0, 9999999);
		    	    ordnop = randomNum.toString();
		    	    String vAccessCode = ServiceUtility.chkNull(accessCode).toString().trim();
		    		String vMerchantId = ServiceUtility.chkNull(merchantId).toString().trim();
		    		String vCurrency = ServiceUtility.chkNull(currency).toString().trim();
		    		String vAmount = ServiceUtility.chkNull(amount).toString().trim();
		    		
		    		if(!vAccessCode.equals("") && !vMerchantId.equals("") && !vCurrency.equals("") && !vAmount.equals("")){
		    		    Intent intent = new Intent(this,WebViewActivity.class);
		    		    intent.putExtra("access_code",ServiceUtility.chkNull(accessCode).toString().trim());
		    		    intent.putExtra("merchant_id",ServiceUtility.chkNull(merchantId).toString().trim());
		    		    intent.putExtra("order_id",ServiceUtility.chkNull(ordnop).toString().trim());
		    		    intent.putExtra("currency",ServiceUtility.chkNull(currency).toString().trim());
		    		    intent.putExtra("amount",ServiceUtility.chkNull(amount).toString().trim());
		    		    intent.putExtra("billing_name",fnm);intent.putExtra("billing_address",adrs);intent.putExtra("billing_tel",mno);intent.putExtra("billing_country", "India");intent.putExtra("billing_city",city);intent.putExtra("billing_email", email);intent.putExtra("billing_zip", pincode);intent.putExtra("billing_state", state);
		    		    intent.putExtra("redirect_url",ServiceUtility.chkNull(redirectUrl).toString().trim());
		    		    intent.putExtra("cancel_url", ServiceUtility.chkNull(cancelUrl).toString().trim());
		    		    intent.putExtra("rsa_key_url",ServiceUtility.chkNull(rsaKeyUrl).toString().trim());
		    		    startActivityForResult(intent,111);
		    		}else{
		    			Toast.makeText(ChoiceWho.this, "payment error", Toast.LENGTH_SHORT).show();
		    		}
		    	    
		    	}
			
		      /**
		       * Shows a simple OK dialog; the empty-string concatenation turns a null title or
		       * message into the text "null" instead of failing.
		       */
		      public void dialogBox(String tt,String st){
					 android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
				     alertDialogBuilder.setTitle(""+tt);
				     alertDialogBuilder.setMessage(""+st);
				     alertDialogBuilder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
				         public void onClick(DialogInterface arg0, int arg1) {
				        	 arg0.dismiss();
				         }
				     });

				    android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
				    alertDialog.show();
					
				}

		      /**
		       * earnpoint adds the benefit to the points left. For example, benefit 50 with 300
		       * remaining sends "350.0" as "point". Both values are parsed before any request, so
		       * a non-numeric one throws to the caller. A trimmed, case-insensitive "yes" shows
		       * success, clears the category, opens BottomHome and finishes. Any other reply shows
		       * the failure dialog, and network errors are ignored.
		       */
		      public void updateactivation(final String dt){
		  	    
		  	    final double earnpoint =Double.parseDouble(benipoint)+Double.parseDouble(remainpoints);   	    
		  	    StringRequest stringRequest = new StringRequest(Request.Method.POST, url_renew,
		  	                new Response.Listener<String>() {
		  	                    @Override
		  	                    public void onResponse(String response) {
		  	                      	
		  	                        try {
		  	                        	if (response.trim().equalsIgnoreCase("yes")) {
		  	                        		dialogBox("Account Renew Successfully","your account renew successfully .\n\n Thank you.");
		                    				SaveSharedPreference.setCfrom(ChoiceWho.this, "");
		               						Intent intent = new Intent(ChoiceWho.this, BottomHome.class);
		               						startActivity(intent);
		               						finish();
		  	                        	}else{
		  	                        	dialogBox("Account Renew Fail","your account renew Fail. don't worry  contact support team  .\n\n Thank you.");
		  	                        	}
		  	                        	
		  	                        } catch (Exception e) {
		  	                        	Toast.makeText(ChoiceWho.this,""+e, Toast.LENGTH_SHORT).show();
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
		  	                params.put("id", UID);
		  	                params.put("dt", dt);
		  	                params.put("point", String.valueOf(earnpoint)); 
		  	                return params;
		  	            }
		  	        };
		  	       
		  	        RequestQueue requestQueue = Volley.newRequestQueue(this);
		  	        requestQueue.add(stringRequest);
		  	}
		      
		      
		/**
		 * Fetches the profile in the background and copies name, email, phone, state, city,
		 * address and pin into the billing fields. With several entries, the last one wins. A null
		 * reply is caught by the generic handler and leaves the fields unset.
		 */
		private class getProfile extends AsyncTask<String, String, JSONObject> {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected JSONObject doInBackground(String... args) {
				JSONParser jParser = new JSONParser();
				JSONObject json = jParser.getcompname(url_pro,UID, "");
				return json;
			}

			@Override
			protected void onPostExecute(JSONObject json) {
				try {
					JSONArray user = json.getJSONArray("profile");
					for (int i = 0; i < user.length(); i++) {
						JSONObject c = user.getJSONObject(i);
						fnm =c.getString("nm");
						email = c.getString("email");
						mno = c.getString("mno");
						state = c.getString("state");
						city = c.getString("city");
						adrs= c.getString("adrs");
						pincode = c.getString("pin");
					}

				} catch (JSONException e) {
					System.out.print("Error************************" + e);
				}catch (Exception e) {
					System.out.print("Error****************ring***********************" + e);
				}
			}
		}

		/**
		 * Posts the user id and crDate. A "yes" reply shows the greeting and a notification only
		 * while the stored flag is not already "yes", so it appears once. A non-empty reply other
		 * than "yes" resets the flag to "no", re-arming it. An empty reply from a failed call
		 * leaves the flag unchanged.
		 */
		private class Httpbday extends AsyncTask<String, String, String> {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected String doInBackground(String... urls) {
				String s = "";
				try {
					s = HttpManager.Login(urls[0], UID, crDate);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return s;
			}

			@Override
			protected void onPostExecute(String result) {
				String str = result.trim();
				String iswish = SaveSharedPreference.getIswish(ChoiceWho.this);
                if (str.equals("yes")) {
                	if(!iswish.equals("yes")){
                		showbday();
    					  NotificationAll.bdaynoti(ChoiceWho.this);
    					  SaveSharedPreference.setIswish(ChoiceWho.this, "yes");
                	}
				}else if (!str.isEmpty()){
					 SaveSharedPreference.setIswish(ChoiceWho.this, "no");
				}
			}
		}

		/**
		 * Sends url, user id and token given as the three execute arguments while a progress
		 * dialog blocks the screen. A reply other than "yes", including the empty string from a
		 * failed call, clears the stored token so onCreate resends it next launch.
		 */
		private class Httptoken extends AsyncTask<String, String, String> {
			private Dialog loadingDialog;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				loadingDialog = ProgressDialog.show(ChoiceWho.this,"Please wait", "...");
			}

			@Override
			protected String doInBackground(String... urls) {
				String s = "";
				try {
					s = HttpManager.Login(urls[0], urls[1], urls[2]);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return s;
			}

			@Override
			protected void onPostExecute(String result) {
				try {
					// Dismissal is guarded because the dialog may no longer be attached to a
					// window once the activity has gone.
					loadingDialog.dismiss();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				
				if (!result.trim().equals("yes")) {
					SaveSharedPreference.setRtoken(ChoiceWho.this, "");
				}
			}
		}
}
