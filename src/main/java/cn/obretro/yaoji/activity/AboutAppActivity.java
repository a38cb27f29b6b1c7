/*
 * About screen. init shows the installed app's version name via AppUtils. One click handler either
 * closes the screen or opens WebViewActivity with a URL from string resources and a title, for the
 * user agreement or the privacy policy.
 */
package cn.obretro.yaoji.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.util.AppUtils;

public class AboutAppActivity extends BaseActivity {

    @BindView(R.id.tv_version_name)
    TextView tv_version_name;

    /**
     * Needs only a Context to start a new instance, which carries the extras urlOne and urlTwo.
     */
    public static void startActivityForFragment(Context context, String urlOne, String urlTwo) {
        Intent intent = new Intent(context, AboutAppActivity.class);
        intent.putExtra("urlTwo", urlTwo);
        intent.putExtra("urlOne", urlOne);
        context.startActivity(intent);
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        setSYSTEMBG(false);
        tv_version_name.setText(AppUtils.getAppVersionName(this));
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_about;
    }

    /**
     * These three ids must match the ones wired in AboutAppActivity_ViewBinding. The switch has no
     * default branch, so any other id does nothing.
     */
    @OnClick(value = {R.id.Img_Back, R.id.relative_new_user, R.id.relative_setting})
    public void OnClickChange(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.Img_Back:
                finish();
                break;
            // Go by the code, not the id names: relative_setting opens the user agreement and
            // relative_new_user opens the privacy policy.
            case R.id.relative_setting:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", getString(R.string.user_url));
                intent.putExtra("tip", "用户协议");
                startActivity(intent);
                break;
            case R.id.relative_new_user:
                Intent intent2 = new Intent(this, WebViewActivity.class);
                intent2.putExtra("url", getString(R.string.private_url));
                intent2.putExtra("tip", "隐私政策");
                startActivity(intent2);
                break;
        }
    }
}
