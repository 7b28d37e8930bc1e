// Stand-in for the Appodeal SDK (not served here): told when initialization ends, with its errors.
package com.appodeal.ads;

import java.util.List;

public interface ApdInitializationCallback {
    void onInitializationFinished(List<String> errors);
}
