/*
 * Bottom-sheet dialog that lets the user pick between two payment rows and passes the chosen
 * method, "ali" or "wechat", to ConditionCheckListener when the pay button is tapped. The two
 * booleans from the constructor decide which rows are shown and which method starts selected. Row
 * taps only change the selection held in type and swap the two check icons; only the pay button
 * reports, and it does not dismiss the dialog.
 */
package cn.obretro.yaoji.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obretro.yaoji.R;

public class AuthPayDialog extends Dialog implements View.OnClickListener {
    private Activity context;
    /**
     * Always "ali" or "wechat" once initView has run, and null before that.
     */
    private String type;  //当前选中的支付方式
    private ConditionCheckListener conditionCheckListener;
    private boolean aliPayEnabled;
    private boolean wechatPayEnabled;
    private ImageView iv_wechat_check;
    private ImageView iv_ali_check;

    public AuthPayDialog(Activity context) {
        super(context);
        this.context = context;
    }

    /**
     * The flags are read in initView, so they must be set before the dialog is shown; the
     * single-argument constructor leaves both false, which hides both rows.
     */
    public AuthPayDialog(Activity context, int theme, ConditionCheckListener conditionCheckListener,boolean aliPayEnabled,boolean wechatPayEnabled) {
        super(context, theme);
        this.context = context;
        this.conditionCheckListener = conditionCheckListener;
        this.aliPayEnabled = aliPayEnabled;
        this.wechatPayEnabled = wechatPayEnabled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);

        //获得LayoutInflater实例
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_paytype_layout, null);

        setContentView(view);
        initView(view);
        //设置显示动画
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setWindowAnimations(R.style.dialog_animotion);
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        //设置显示位置
        getWindow().setAttributes(wl);
    }

    public void initView(View view) {
        // WeChat wins when both are enabled. With both false, type still becomes "ali" although no
        // row is visible, so the pay button would report "ali".
        if (wechatPayEnabled) {
            type = "wechat";
        }else {
            type = "ali";
        }

        RelativeLayout mLin_WePay = view.findViewById(R.id.mLin_WePay);
        RelativeLayout mLin_AliPay = view.findViewById(R.id.mLin_AliPay);
        mLin_AliPay.setVisibility(aliPayEnabled ? View.VISIBLE : View.GONE);
        mLin_WePay.setVisibility(wechatPayEnabled ? View.VISIBLE : View.GONE);
        TextView mBut_Pay = view.findViewById(R.id.mBut_Pay);
        iv_wechat_check = view.findViewById(R.id.iv_wechat_check);
        // No icon is set here, so the starting check marks come from the layout, not from type.
        iv_ali_check = view.findViewById(R.id.iv_ali_check);
        mLin_AliPay.setOnClickListener(this);
        mLin_WePay.setOnClickListener(this);
        mBut_Pay.setOnClickListener(this);
    }

    public void setConditionCheckListener(ConditionCheckListener conditionCheckListener) {
        this.conditionCheckListener = conditionCheckListener;
    }

    public interface ConditionCheckListener{
        void checkCondition(String data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLin_AliPay:
                type = "ali";
                iv_ali_check.setImageResource(R.mipmap.icon_p_con_true);
                iv_wechat_check.setImageResource(R.mipmap.icon_p_con_false);
                break;
            case R.id.mLin_WePay:
                type = "wechat";
                iv_ali_check.setImageResource(R.mipmap.icon_p_con_false);
                iv_wechat_check.setImageResource(R.mipmap.icon_p_con_true);
                break;
            case R.id.mBut_Pay:
                // Sends the current selection; if no row was tapped this is the default chosen in
                // initView.
                conditionCheckListener.checkCondition(type);
                break;
        }
    }
}
