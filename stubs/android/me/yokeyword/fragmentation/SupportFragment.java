// Stand-in for Fragmentation: the base fragment, a support-library Fragment.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {
}
