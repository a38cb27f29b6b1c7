/*
 * First registration screen, where the user chooses between two options. The choice is held in
 * sex_is_man and shown by swapping the images of iv_boy and iv_gil. tv_ok opens
 * RegisterLikeActivity with the choice as "男" or "女" in the sex extra, plus a fixed lable extra.
 * Both iv_back and the system back show a reminder toast and leave.
 */
package cn.obretro.yaoji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.util.ToastUtil;

public class RegisterSexActivity extends BaseActivity {

    @BindView(R.id.iv_gil)
    ImageView iv_gil;
    @BindView(R.id.iv_boy)
    ImageView iv_boy;
    /**
     * Starts true, matching init, which marks iv_boy as selected.
     */
    private boolean sex_is_man = true;//false 是女

    @Override
    public int intiLayout() {
        return R.layout.activity_register_sex_check;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        iv_boy.setImageResource(R.mipmap.icon_p_man_yes);
    }

    @OnClick({R.id.linearLayout_girl, R.id.linearLayout_man, R.id.iv_back, R.id.tv_ok})
    public void OnClickChange(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                ToastUtil.showShort(RegisterSexActivity.this, "请完成个人信息的填写");
                finish();
                break;
            case R.id.linearLayout_girl:
                // The guard makes a repeat tap on the already selected row a no-op.
                if (sex_is_man) {
                    sex_is_man = false;
                    iv_gil.setImageResource(R.mipmap.icon_p_girl_yes);
                    iv_boy.setImageResource(R.mipmap.icon_p_man_no);
                }
                break;
            case R.id.linearLayout_man:
                if (!sex_is_man) {
                    sex_is_man = true;
                    iv_boy.setImageResource(R.mipmap.icon_p_man_yes);
                    iv_gil.setImageResource(R.mipmap.icon_p_girl_no);
                }
                break;
            case R.id.tv_ok:
                // This screen stays open underneath, so coming back keeps the last choice.
                Intent intent = new Intent(this, RegisterLikeActivity.class);
                intent.putExtra("sex", sex_is_man ? "男" : "女");
                intent.putExtra("lable", "成功人士");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressedSupport() {
        // super performs the back navigation; the reminder toast is shown after it.
        super.onBackPressedSupport();
        ToastUtil.showShort(RegisterSexActivity.this, "请完成个人信息的填写");
    }
}
