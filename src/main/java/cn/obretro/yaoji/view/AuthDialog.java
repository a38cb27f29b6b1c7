/*
 * Shows a centred dialog whose title, body and confirm texts are picked by the type string given
 * at construction, and reports button clicks back through ToAuthCheckListener. onCreate inflates
 * the layout, initView fills in the texts and wires both buttons, then the window is made full
 * width and content height with an animation. On confirm the type is always passed to the
 * listener; on cancel it is passed only for "vip_true" and "auth_true", and otherwise the dialog
 * just closes. Reporting never dismisses the dialog, so the listener has to close it.
 */
package cn.obretro.yaoji.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.obretro.yaoji.R;

public class AuthDialog extends Dialog implements View.OnClickListener {
    private Activity context;
    /**
     * Read twice, by initView to choose the texts and by onClick to choose what each button does,
     * so it must be non-null and stays fixed for the dialog's life.
     */
    private String type;  //判断进入弹框时的类型
    private ToAuthCheckListener toAuthCheckListener;

    public AuthDialog(Activity context,String type) {
        super(context);
        this.context=context;
        this.type = type;
    }

    /**
     * Only this constructor sets the listener; after the two-argument one, setToAuthCheckListener
     * must be called before a button that reports is pressed.
     */
    public AuthDialog(Activity context, int theme, String type,ToAuthCheckListener toAuthCheckListener) {
        super(context,theme);
        this.context=context;
        this.type = type;
        this.toAuthCheckListener = toAuthCheckListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);

        //获得LayoutInflater实例
        LayoutInflater inflater = getLayoutInflater();
        // Inflating with no parent drops the root's layout params, so the window size comes from
        // the attributes set below.
        View view = inflater.inflate(R.layout.dialog_rzvip_layout, null);

        setContentView(view);
        initView(view);
        //设置显示动画
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setWindowAnimations(R.style.dialog_animotion);
        wl.gravity = Gravity.CENTER;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Clearing the decor view's padding lets the MATCH_PARENT width reach both screen edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        //设置显示位置
        getWindow().setAttributes(wl);
    }

    public void initView(View view) {
        TextView tv_text = view.findViewById(R.id.mTv_Text);
        TextView tv_title = view.findViewById(R.id.mTv_Title);
        TextView tv_cancel = view.findViewById(R.id.mTv_Cancel);
        TextView tv_sure = view.findViewById(R.id.mTv_Sure);

        // A Java string switch throws NullPointerException on a null type. An unknown type hits
        // default and keeps whatever texts the layout holds; "slow" is the one case that hides the
        // title.
        switch (type) {
            case "auth":
                tv_title.setText("您尚未认证");
                tv_text.setText("认证后即可开聊");
                tv_sure.setText("立即认证");
                break;
            case "auth_true":
                tv_title.setText("认证成功");
                tv_text.setText("恭喜您，认证成功");
                tv_sure.setText("知道了");
                break;
            case "vip":
                tv_title.setText("返回");
                tv_text.setText("无限返回功能，仅对高级会员开放");
                tv_sure.setText("立即开通");
                break;
            case "vip_true":
                tv_title.setText("充值成功");
                tv_text.setText("恭喜您成为VIP用户");
                tv_sure.setText("知道了");
                break;
            case "delete":
                tv_title.setText("通知消息");
                tv_text.setText("是否删除");
                tv_sure.setText("确定");
                break;
            case "match":
                tv_title.setText("提示");
                tv_text.setText("当前契合次数已达上限，非会员用户每天只能契合3次，升级会员即可无限契合");
                tv_sure.setText("立即开通");
                break;
            case "message":
                tv_title.setText("提示");
                tv_text.setText("当前发送消息数量已达上限，升级会员即可无限发送");
                tv_sure.setText("立即开通");
                break;
            case "slow":
                tv_title.setVisibility(View.GONE);
                tv_text.setText("看到的每一个人,都是缘分,请慢一点哦!");
                tv_sure.setText("确定");
                break;
            default:
                break;
        }
        tv_sure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    public void setToAuthCheckListener(ToAuthCheckListener toAuthCheckListener) {
        this.toAuthCheckListener = toAuthCheckListener;
    }

    public interface ToAuthCheckListener{
        void toAuth(String data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTv_Cancel:
                // For the two success types the cancel button acts like confirm: with "auth_true",
                // pressing it calls toAuth("auth_true") and leaves the dialog open. Any other
                // type, such as "delete", just dismisses without calling the listener.
                if (TextUtils.equals(type, "vip_true") || TextUtils.equals(type, "auth_true")) {
                    toAuthCheckListener.toAuth(type);
                }else {
                    dismiss();
                }
                break;
            case R.id.mTv_Sure:
                // Any type, including one the switch did not match, is passed through unchanged.
                toAuthCheckListener.toAuth(type);
                break;
        }
    }
}
