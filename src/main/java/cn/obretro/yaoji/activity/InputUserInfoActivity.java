/*
 * Single-field editor for a profile value: starActivityForResult passes the kind ("name",
 * "introduce" or "evaluate") and the current text, init labels the screen for that kind and fills
 * in the old text, and tv_ok validates the entry and returns it under the "text" extra with
 * RESULT_OK. Leaving with img_Back sets no result.
 */
package cn.obretro.yaoji.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.util.SensitiveWordsUtils;
import cn.obretro.yaoji.util.ToastUtil;

public class InputUserInfoActivity extends BaseActivity {
    private String type;  //修改的内容类别
    private String old_des;//修改前的内容，作为初始文本显示
    private int requestCode;
   @BindView(R.id.mEdit_Title)
   EditText mEdit_Title;
    @BindView(R.id.mTextView_Tips)
    TextView mTextView_Tips;
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    /**
     * requestCode is also passed along as the "resultCode" extra.
     */
    public static void starActivityForResult(String type,String old_des, int requestCode, Activity activity){
        Intent intent=new Intent(activity,InputUserInfoActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("old_des",old_des);
        intent.putExtra("resultCode",requestCode);
        activity.startActivityForResult(intent,requestCode);
    }
    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        type = getIntent().getStringExtra("type");
        old_des = getIntent().getStringExtra("old_des");
        // Falls back to 0 when the "resultCode" extra is absent.
        requestCode = getIntent().getIntExtra("resultCode", 0);
        // A null old_des leaves the field empty, since TextView treats null text as an empty
        // string.
        mEdit_Title.setText(old_des);
        // An unknown non-empty type matches no case, so the layout's own hint and labels stay;
        // only a null or empty type reaches the error branch.
        if (!TextUtils.isEmpty(type)){
            switch (type){
                case "name":
                    mEdit_Title.setHint("请输入昵称");
                    tv_tip.setText("昵称最多输入10个字符");
                    mTextView_Tips.setText("昵称");
                    break;
                case "introduce":
                    mEdit_Title.setHint("请输入自我介绍信息");
                    tv_tip.setText("自我介绍会增加别人对你的了解");
                    mTextView_Tips.setText("自我介绍");
                    break;
                case "evaluate":
                    mEdit_Title.setHint("请输入个性签名");
                    tv_tip.setText("个性签名会增加别人对你的了解");
                    mTextView_Tips.setText("个性签名");
                    break;
            }
        }else {
           // The error text is put into the field itself, and making it non-focusable stops the
           // user from editing it.
           mEdit_Title.setText("发生未知错误，退出后再试");
           mEdit_Title.setClickable(false);
           mEdit_Title.setFocusable(false);
           tv_tip.setText("发生未知错误，退出后再试");
        }
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_input_userinfo;
    }
    @OnClick({R.id.img_Back,R.id.tv_ok})
    public void OnClickChange(View view){
        switch (view.getId()){
            case R.id.img_Back:
                // Finishing without setResult gives the caller RESULT_CANCELED and no data.
                finish();
                break;
            case R.id.tv_ok:
                String temp = mEdit_Title.getText().toString();
                //检测是否为空
                if (TextUtils.isEmpty(temp)){
                    ToastUtil.showShort(this,"内容不能为空");
                    return;
                }
                // Text matched by SensitiveWordsUtils.contains is rejected with a toast and the
                // screen stays open for another try.
                if (SensitiveWordsUtils.contains(temp)){
                    ToastUtil.showShort(InputUserInfoActivity.this, "包含敏感词汇，请重新填写");
                    return;
                }
                Intent intent=new Intent();
                intent.putExtra("text", temp);
                // The caller receives RESULT_OK with the entered text in the "text" extra through
                // its onActivityResult.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
