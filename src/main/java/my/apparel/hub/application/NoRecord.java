package my.apparel.hub.application;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short "No record found" notice when a freshly loaded list is empty. A fragment whose
 * reply comes after it was replaced passes a null activity: then there is no one to tell.
 */
public class NoRecord {

    public static void show(Context context) {
        if (context != null) {
            Toast.makeText(context, "No record found", Toast.LENGTH_SHORT).show();
        }
    }
}
