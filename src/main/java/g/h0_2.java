package g;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.SelvoNex.Mahraganat_2024_Golde.ExampleService;

/**
 * Receiver of "UPDATE_NOTIFICATION" (mode 3): re-posts the service notification, with the title
 * from the "songTitle" extra when present.
 */
public final class h0_2 extends BroadcastReceiver {
    public final Object target;
    public final int mode;

    public h0_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        ExampleService service = (ExampleService) target;
        String songTitle = intent.getStringExtra("songTitle");
        if (songTitle != null) {
            service.songTitle = songTitle;
        }
        if (ExampleService.notificationBuilder != null) {
            ExampleService.notificationBuilder.setContentText(service.songTitle);
            ExampleService.notificationManager.notify(1, ExampleService.notificationBuilder.build());
        }
    }
}
