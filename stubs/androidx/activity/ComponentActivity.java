// Stand-in for androidx.activity (not served here): a plain Activity.
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {
}
