// Stand-in for androidx.multidex (not served here): does nothing, as the real one does from API 21 on.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    public static void install(Context context) {
    }
}
