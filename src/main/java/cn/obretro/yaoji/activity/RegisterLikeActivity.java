/*
 * Sign-up step where the user picks which gender they are interested in, from three option views.
 * init highlights tv_like_boy, which matches use_like's starting value, and reads the sex and
 * label extras from the previous screen. Each option click repaints the highlights through
 * changeView and sets use_like. The OK button forwards the three values to
 * RegisterSetNameActivity.
 */
package cn.obretro.yaoji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obretro.yaoji.R;

public class RegisterLikeActivity extends BaseActivity {

    @BindView(R.id.tv_like_boy)
    TextView tv_like_boy;

    @BindView(R.id.tv_like_girl)
    TextView tv_like_girl;

    @BindView(R.id.tv_like_all)
    TextView tv_like_all;

    /**
     * init overwrites these with getStringExtra, which yields null for a missing extra, so the
     * empty defaults do not survive.
     */
    private String use_sex="";
    private String use_lable="";
    /**
     * Starts equal to the value a tv_like_boy click sets, consistent with init highlighting that
     * option.
     */
    private String use_like="女性";



    @Override
    public int intiLayout() {
        return R.layout.activity_register_sex_like;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        changeView(1);
        use_sex=getIntent().getStringExtra("sex");
        use_lable=getIntent().getStringExtra("lable");
    }

    @OnClick({R.id.tv_ok,
            R.id.iv_back, R.id.tv_like_all, R.id.tv_like_boy, R.id.tv_like_girl})
    public void OnClickChange(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // The extras are renamed on the way: the label goes out as "suc" and the
                // preference as "tar".
                Intent intent=new Intent(RegisterLikeActivity.this,RegisterSetNameActivity.class);
                intent.putExtra("sex",use_sex);
                intent.putExtra("suc",use_lable);
                intent.putExtra("tar",use_like);
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_like_all:
                changeView(2);
                use_like="两者皆可";
                break;
            case R.id.tv_like_boy:
                changeView(1);
                use_like="女性";
                break;
            case R.id.tv_like_girl:
                changeView(0);
                use_like="男性";
                break;
            default:
                break;
        }
    }

    /**
     * Index 2 highlights tv_like_all, 1 highlights tv_like_boy and 0 highlights tv_like_girl; the
     * others turn gray, so exactly one option is yellow for indices 0-2.
     */
    private void changeView(int index) {
        tv_like_all.setBackgroundResource(index == 2 ? R.mipmap.icon_p_round_yellow_bg : R.mipmap.icon_p_round_gray_bg);
        tv_like_boy.setBackgroundResource(index == 1 ? R.mipmap.icon_p_round_yellow_bg : R.mipmap.icon_p_round_gray_bg);
        tv_like_girl.setBackgroundResource(index == 0 ? R.mipmap.icon_p_round_yellow_bg : R.mipmap.icon_p_round_gray_bg);
    }
}
