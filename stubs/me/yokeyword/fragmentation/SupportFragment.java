/*
 * Stand-in for Fragmentation (me.yokeyword.fragmentation): not served in a form this app loads.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {

    /**
     * @return true when the fragment has handled the back press
     */
    public boolean onBackPressedSupport() {
        return false;
    }
}
