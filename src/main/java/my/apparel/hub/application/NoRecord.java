package my.apparel.hub.application;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short "No record found" notice when a freshly loaded list is empty.
 */
public class NoRecord {

    public static void show(Context context) {
        Toast.makeText(context, "No record found", Toast.LENGTH_SHORT).show();
    }
}
