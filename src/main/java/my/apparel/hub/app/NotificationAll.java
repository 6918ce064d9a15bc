/*
 * Posts a birthday notification with an expandable picture, the default sound and vibration
 * through the system NotificationManager. Callers use the static bdaynoti with any Context, so no
 * instance of this activity is needed.
 */
package my.apparel.hub.app;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

public class NotificationAll extends Activity {

    public static void bdaynoti(Context context) {

        Intent all = new Intent(context, BottomHome.class);
        all.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
        // When expanded, the notification shows the decoded bday drawable; its summary text is set
        // on the same style in the builder below.
        s.bigPicture(BitmapFactory.decodeResource(context.getResources(), R.drawable.bday)).build();

        // Build Notification with Notification Manager
        NotificationCompat.Builder bdaynoti = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_noti_color)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.manulogo))
                .setContentTitle("HAPPY BIRTHDAY TO YOU...")
                .setColor(context.getResources().getColor(R.color.colorPrimary))
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setStyle(s.setSummaryText("Enjoy your day.."))
                .setContentText("Enjoy your day..");

        NotificationManager bnotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The id is fixed at 0 (parseInt(String.valueOf(0)) is 0), so each call replaces the
        // previous birthday notification instead of adding another.
        int bbidd=0;
        bnotificationManager.notify(Integer.parseInt(String.valueOf(bbidd)), bdaynoti.build());

    }

}
