/*
 * Posts a birthday notification with a big-picture style; tapping it opens BottomHome in a fresh
 * task. The static method needs only a Context, so it can be called without an instance of this
 * Activity.
 */
package my.apparel.hub.application;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

public class NotificationAll extends Activity {

    /* Birthday notification */
   public  static void bdaynoti(Context context){
        Intent defaultIntent = new Intent(context, BottomHome.class);
        // NEW_TASK together with CLEAR_TASK clears any existing task, so BottomHome becomes its
        // only screen; NEW_TASK is also needed when the context is not an Activity.
        defaultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_IMMUTABLE stops the receiving side from changing this Intent; request code 0 means
        // a later call gets the same PendingIntent.
        PendingIntent intent = PendingIntent.getActivity(context, 0, defaultIntent, PendingIntent.FLAG_IMMUTABLE);


        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.bday);

        NotificationCompat.BigPictureStyle notiStyle = new NotificationCompat.BigPictureStyle();
        notiStyle.bigPicture(icon).build();


        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_noti_color)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.manulogo))
                    .setContentTitle("HAPPY BIRTHDAY TO YOU...")
                    .setContentIntent(intent)
                    .setColor(context.getResources().getColor(R.color.colorPrimary))
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setStyle(notiStyle.setSummaryText("Enjoy your day.."))
                    .setContentText("Enjoy your day..");
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = mBuilder.build();
            // The fixed id 0 makes a repeat call replace the earlier notification instead of
            // adding a second one.
            mNotificationManager.notify(0, notification);
    }
}
