// Manufacturer's one-to-one chat with the retailer in extra "rid": the chat window on the manufacturer's session and endpoints.
package my.apparel.hub.application.Manufacture;

import android.os.Bundle;

import my.apparel.hub.application.Chatwindow;
import my.apparel.hub.application.Database.SaveSharedPreferenceManu;

public class ChatwindowManu extends Chatwindow {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        url = "https://www.garmentsite.example/Mobileapp/Manufacture/getchatmsg.php";
        url_send = "https://www.garmentsite.example/Mobileapp/Manufacture/sendmsg.php";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String userId() {
        return SaveSharedPreferenceManu.getUserId(this);
    }
}
