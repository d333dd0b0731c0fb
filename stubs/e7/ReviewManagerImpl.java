// Stand-in for Play In-App Review's review service. There is no Play Store here, so it never has a
// service connection and every review request takes the "Play Store not installed" branch.
package e7;

import android.content.Context;

import f7.ServiceConnectionManager;
import t4.Logger;

public final class ReviewManagerImpl {
    public static final Logger logger = new Logger("ReviewService");

    public final String packageName;
    public final ServiceConnectionManager serviceConnection = null;

    public ReviewManagerImpl(Context context) {
        this.packageName = context.getPackageName();
    }
}
