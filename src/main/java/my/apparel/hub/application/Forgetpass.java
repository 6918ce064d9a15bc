// Retailer's forgotten-password screen: ForgetpassManu posting the mobile number to the retailer endpoint.
package my.apparel.hub.application;

import android.os.Bundle;

import my.apparel.hub.application.Manufacture.ForgetpassManu;

public class Forgetpass extends ForgetpassManu {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = "https://www.garment-market.example/Mobileapp/Retailter/sendpassword.php";
    }
}
