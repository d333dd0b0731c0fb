// Stand-in for Google Mobile Ads' AdView (the banner). It never shows an ad: every load reports
// "no fill" to the listener set at delivery time, posted on the main thread, because callers set
// the listener after calling load.
package d4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class g_2 extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private f_2 adSize;
    private b_2 listener;

    public g_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(b_2 listener) {
        this.listener = listener;
    }

    // loadAd
    public void b(e_2 request) {
        handler.post(() -> {
            b_2 current = listener;
            if (current != null) {
                current.b(new j_2(3, "No fill."));
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
