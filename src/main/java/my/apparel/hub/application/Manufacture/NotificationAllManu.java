/*
 * Posts two local notifications from any Context through static methods that use no Activity
 * state: a birthday greeting with a big picture under id 0, and a reminder to add a product with
 * big text under id 1. A tap on either opens Home_Menu. Because the ids differ, both can be shown
 * at once, and repeating a call replaces the earlier notification with the same id.
 */
package my.apparel.hub.application.Manufacture;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import my.apparel.hub.application.R;

public class NotificationAllManu extends Activity {

    public static void bdaynoti(Context context) {

        Intent notificationIntent = new Intent(context, Home_Menu.class);
        // NEW_TASK is needed because the context may not be an Activity. CLEAR_TASK makes
        // Home_Menu start in a fresh task.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Newer Android versions require a mutability flag on a PendingIntent. FLAG_IMMUTABLE
        // stops receivers from changing the intent.
        PendingIntent intent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.bigPicture(BitmapFactory.decodeResource(context.getResources(), R.drawable.bday)).build();
        // The birthday notification does not set auto-cancel, so it stays in the shade after a
        // tap.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_noti_color)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.manulogo))
                .setContentTitle("HAPPY BIRTHDAY TO YOU...")
                .setContentIntent(intent)
                .setColor(context.getResources().getColor(R.color.colorPrimary))
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setStyle(bigPictureStyle.setSummaryText("Enjoy your day.."))
                .setContentText("Enjoy your day..");
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, builder.build());

    }


    public static void notyprouct(Context context) {
        Intent notificationIntent = new Intent(context, Home_Menu.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing Home_Menu forward and does not stack a new
        // copy.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent intent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_noti_color)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.manulogo))
                .setContentTitle("Product")
                .setColor(context.getResources().getColor(R.color.colorPrimary))
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText("Customer waiting for your next new product. add right now !").setSummaryText("Thanks"))
                .setContentText("add new Product !");
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1, builder.build());

    }


}
