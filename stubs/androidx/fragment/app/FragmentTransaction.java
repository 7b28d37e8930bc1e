// Stand-in for androidx.fragment (not served here): on commit, each added fragment is attached to
// the activity and its view put into its container.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;

public class FragmentTransaction {
    private final FragmentActivity activity;
    private final Map<Fragment, Integer> added = new LinkedHashMap<>();

    FragmentTransaction(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        added.put(fragment, containerViewId);
        return this;
    }

    public int commit() {
        for (Map.Entry<Fragment, Integer> entry : added.entrySet()) {
            Fragment fragment = entry.getKey();
            ViewGroup container = activity.findViewById(entry.getValue());
            fragment.onAttach(activity);
            View view = fragment.onCreateView(activity.getLayoutInflater(), container, null);
            if (view != null) container.addView(view);
        }
        return 0;
    }
}
