/*
 * Inflates the follow layout without a parent and binds this fragment to it with ButterKnife,
 * keeping the Unbinder in a field; it loads no data and handles no events.
 */
package cn.obretro.yaoji.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.obretro.yaoji.R;

/**
 *  关注fragment
 */
public class FollowFragment extends Fragment {

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied.
        View v = View.inflate(getActivity(), R.layout.fragment_follow_layout, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }


}
