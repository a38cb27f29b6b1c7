/*
 * Shows one chat Message passed through the Intent extra "urlTwo". When the message content's text
 * contains "uid", tapping the text opens that user's profile. init and OnClickChange apply the
 * same position test, so the arrow is shown exactly when a tap will try to parse the user data.
 * The click path cuts a JSON snippet out of the content's toString and reads the uid from it with
 * Gson.
 */
package cn.obretro.yaoji.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.entity.MessageExtraBean;

import com.google.gson.Gson;

import io.rong.imlib.model.Message;

public class MessageDetailActivity extends BaseActivity {

    private Message message;

    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.Img_arrow)
    ImageView Img_arrow;

    /**
     * The Message is put into the Intent as a Parcelable and read back in init with
     * getParcelableExtra.
     */
    public static void startActivityForFragment(Context mContext, Message message) {
        Intent intent = new Intent(mContext, MessageDetailActivity.class);
        intent.putExtra("urlTwo", message);
        mContext.startActivity(intent);
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        setSYSTEMBG(false);
        message = getIntent().getParcelableExtra("urlTwo");
        if (message!=null&&message.getContent()!=null) {
            // Shows the first searchable word of the content.
            tv_message.setText(message.getContent().getSearchableWord().get(0));
            int position = message.getContent().toString().indexOf("uid");
            // indexOf gives -1 when "uid" is missing, so -1, 0 and 1 hide the arrow. This matches
            // the position > 1 test in OnClickChange.
            Img_arrow.setVisibility(position<=1?View.GONE:View.VISIBLE);
        }else {
            tv_message.setText("未知错误");
            Img_arrow.setVisibility(View.GONE);
        }
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_message_detail;
    }

    @OnClick({R.id.Img_Back, R.id.tv_message})
    public void OnClickChange(View view) {
        switch (view.getId()) {
            case R.id.Img_Back://后退
                finish();
                break;
            case R.id.tv_message://跳转至用户页

                String content;
                if (message!=null&&message.getContent()!=null) {
                   content  = message.getContent().toString();
                }else {
                   // Without a message, or with no content, a tap on the text does nothing.
                   return;
                }
                int position = content.indexOf("uid");
                    // The cut starts two characters before "uid", so position must be at least 2
                    // for a valid begin index. For example, length 30 with "uid" at 10 gives
                    // substring(8, 28), which also drops the final two characters.
                    if (position>1) {

                        content = content.substring(position - 2, content.length() - 2);

                        if (!TextUtils.isEmpty(content)) {

                            MessageExtraBean bean = new Gson().fromJson(content, MessageExtraBean.class);
                            // Navigates only when the parsed bean has a non-empty uid; otherwise
                            // the tap is ignored.
                            if (bean != null&&!TextUtils.isEmpty(bean.uid)) {
                                UserInfoLookActivity.startUserInfoActivity(MessageDetailActivity.this,bean.uid);
                            }
                        }
                    }

                break;

        }
    }
}
