// Stand-in for a Google Play services start-up call the menu makes with its Activity. It accepts
// the call and does nothing.
package playservices;

import android.app.Activity;

public final class AppInitializer {
    public static void initialize(Activity activity) {
    }
}
