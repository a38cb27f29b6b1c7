/*
 * Menu page with two entries and a back button, all handled by OnClickChange: relative_faq opens
 * FAQActivity with the FAQ image as background, relative_feedback opens FeedBackActivity, and
 * img_Back closes this page.
 */
package cn.obretro.yaoji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import cn.obretro.yaoji.R;

public class FaqAndFeedBackActivity extends BaseActivity {


    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        setSYSTEMBG(false);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_faq_and_feed;
    }

    @OnClick({R.id.relative_faq,R.id.relative_feedback,R.id.img_Back})
    public void OnClickChange(View view){
        switch (view.getId()){
            case R.id.relative_faq:
                //跳转至FAQ菜单
                FAQActivity.startNewActivity(this, R.mipmap.icon_p_faq);
                break;
            case R.id.relative_feedback:
                // Opens the feedback form without extras; this page is not finished, so it stays
                // underneath and the user returns to it.
                startActivity(new Intent(FaqAndFeedBackActivity.this,FeedBackActivity.class));
                break;
            case R.id.img_Back:
                finish();
                break;
        }
    }
}
