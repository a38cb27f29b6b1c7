/*
 * Gives subclasses a fixed order. onCreateView inflates getLayoutId() and binds the annotated
 * views, onViewCreated then calls initEventAndData, and onDestroyView unbinds. The unbinder field
 * links the create step to the destroy step.
 */
package cn.obretro.yaoji.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the tab fragments: inflates getLayoutId(), binds the views, then runs
 * initEventAndData() once the views exist.
 */
public abstract class SimpleFragment extends SupportFragment {

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, so subclasses can use bound fields and getView() here.
        initEventAndData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onCreateView, which always comes before onDestroyView for the same
        // view.
        unbinder.unbind();
    }

    protected abstract int getLayoutId();

    protected abstract void initEventAndData();
}
