/*
 * Shows a single image page whose background drawable is chosen by the caller: startNewActivity
 * puts the resource id in the "bgRes" extra, init reads it back and applies it to linearLayout,
 * and the back button closes the page.
 */
package cn.obretro.yaoji.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obretro.yaoji.R;

public class FAQActivity extends BaseActivity {
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    public static void startNewActivity(Activity activity, int resId) {
        Intent intent = new Intent(activity, FAQActivity.class);
        intent.putExtra("bgRes", resId);
        activity.startActivity(intent);
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // Without a "bgRes" extra the default R.mipmap.icon_p_faq is used; linearLayout must
        // already be bound by the time this runs.
        int bgRes = getIntent().getIntExtra("bgRes", R.mipmap.icon_p_faq);
        linearLayout.setBackgroundResource(bgRes);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_faq;
    }

    @OnClick({R.id.iv_back})
    public void OnClickChange(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
