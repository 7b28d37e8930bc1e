// Stand-in for androidx.fragment (not served here): the members that gdx-backend-android's
// AndroidFragmentApplication and the launcher use.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    private FragmentActivity activity;

    public FragmentActivity getActivity() {
        return activity;
    }

    public Resources getResources() {
        return activity.getResources();
    }

    public Fragment getParentFragment() {
        return null;
    }

    public Fragment getTargetFragment() {
        return null;
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * Always false in this stub, while androidx reports true once the fragment is being removed
     * from its activity.
     */
    public boolean isRemoving() {
        return false;
    }

    public void onAttach(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    public void onDetach() {
        activity = null;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
