package cn.obretro.yaoji.fragment;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import cn.obretro.yaoji.R;

/**
 * 消息 tab. Holds the chat list, the system notices and the followed users as three child tabs.
 * A red dot on the notices tab marks new system notices until that tab is opened.
 */
public class MessageFragment extends SimpleFragment implements View.OnClickListener {

    private static final String[] TAGS = {"news", "notices", "follow"};
    private Fragment[] fragments;
    private TextView[] tabs;
    private View view_point;
    private int current = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initEventAndData() {
        View view = getView();
        tabs = new TextView[]{view.findViewById(R.id.tv_news), view.findViewById(R.id.tv_notices), view.findViewById(R.id.tv_follow)};
        view_point = view.findViewById(R.id.view_point);
        fragments = new Fragment[]{new NewsFragment(), new NoticesFragment(), new FollowMessageFragment()};

        // Children kept by the fragment manager after a restore are reused instead of added again.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment old = fragmentManager.findFragmentByTag(TAGS[i]);
            if (old != null) {
                fragments[i] = old;
            } else {
                transaction.add(R.id.fl_message, fragments[i], TAGS[i]);
            }
            if (i == current) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
            tabs[i].setOnClickListener(this);
        }
        transaction.commit();
        changeTab(current);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v && i != current) {
                getChildFragmentManager().beginTransaction().show(fragments[i]).hide(fragments[current]).commit();
                current = i;
                changeTab(i);
            }
        }
    }

    private void changeTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == position ? 0xff333333 : 0xff999999);
            tabs[i].setTypeface(Typeface.defaultFromStyle(i == position ? Typeface.BOLD : Typeface.NORMAL));
        }
        if (position == 1) {
            view_point.setVisibility(View.GONE);
        }
    }

    /**
     * Called by NoticesFragment when new system notices arrive.
     */
    public void setPointVisibility() {
        if (current != 1) {
            view_point.setVisibility(View.VISIBLE);
        }
    }
}
