/*
 * Stand-in for the card-payment gateway page (a web page of the payment provider), which cannot be
 * reached from here. Written from its callers (homepage, ChoiceWho, Registration and, through
 * WebViewActivityManu, Manufacture.AddDistshipManu, AddFranchiseManu, RegistrationManu).
 *
 * Callers start it with startActivityForResult and String extras access_code, merchant_id,
 * order_id, currency, amount, billing_name, billing_address, billing_tel, billing_country,
 * billing_city, billing_email, billing_zip, billing_state, redirect_url, cancel_url, rsa_key_url.
 * It answers at once with RESULT_OK and the String extra "result"; only the exact text
 * "Transaction Successful!" counts as paid.
 *
 * No money can be taken, so it always answers "Transaction Declined!". The static field paid is a
 * switch for test code only: set to true, it answers "Transaction Successful!" instead. App code
 * must never set it.
 */
package my.apparel.hub.application.utility;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WebViewActivity extends Activity {

    private static final String EXTRA_RESULT = "result";
    private static final String PAID = "Transaction Successful!";
    private static final String UNPAID = "Transaction Declined!";

    /** For test code only: true makes the page answer PAID. */
    public static boolean paid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT, paid ? PAID : UNPAID);
        setResult(RESULT_OK, data);
        finish();
    }
}
