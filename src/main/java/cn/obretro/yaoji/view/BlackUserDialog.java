/*
 * Bottom dialog with two mutually exclusive options that can also be unselected, plus a button
 * that submits the choice. onClick keeps type and the two check icons in step: tapping an option
 * selects it and clears the other, and tapping the selected option clears it. The submit button
 * shows a toast while nothing is chosen, otherwise passes 1 or 2 to BlackDataListener and closes
 * the dialog.
 */
package cn.obretro.yaoji.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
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
import cn.obretro.yaoji.util.ToastUtil;

public class BlackUserDialog extends Dialog implements View.OnClickListener {
    private Activity context;
    private RelativeLayout linearLayout_check_one;
    private ImageView iv_one;
    private RelativeLayout linearLayout_check_two;
    private ImageView iv_two;
    private TextView tv_cancel;
    private int type;  //0表示未选择 1表示选中第一项 2表示选中第二项
    private BlackDataListener blackDataListener;

    public BlackUserDialog(Activity context) {
        super(context);
        this.context=context;
    }

    /**
     * Neither constructor takes a listener; setBlackDataListener has to supply it before a choice
     * is submitted.
     */
    public BlackUserDialog(Activity context, int theme) {
        super(context,theme);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);

        //获得LayoutInflater实例
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_black_layout, null);

        setContentView(view);
        initView(view);
        Window window = getWindow();
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams wl = window.getAttributes();
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        // Pinned to the bottom edge at full width and content height.
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //设置显示位置
        window.setAttributes(wl);
    }

    public void initView(View view) {
        this.linearLayout_check_one = view.findViewById(R.id.linearLayout_check_one);
        iv_one = view.findViewById(R.id.iv_one);
        this.linearLayout_check_two = view.findViewById(R.id.linearLayout_check_two);
        iv_two = view.findViewById(R.id.iv_two);
        // In onClick this view submits the selection rather than simply closing the dialog.
        tv_cancel = view.findViewById(R.id.tv_cancel);
        linearLayout_check_one.setOnClickListener(this);
        linearLayout_check_two.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    public void setBlackDataListener(BlackDataListener blackDataListener) {
        this.blackDataListener = blackDataListener;
    }

    public interface BlackDataListener{
        void checkCondition(int data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearLayout_check_one:
                // Toggle: from type 0 or 2 this shows option one checked and sets type 1; from
                // type 1 it unchecks it and sets type 0. Option two is cleared in every case, so
                // after any tap at most one icon is checked.
                iv_one.setImageResource(type == 1 ? R.mipmap.icon_p_con_false : R.mipmap.icon_p_con_true);
                iv_two.setImageResource(R.mipmap.icon_p_con_false);
                type = type == 1 ? 0 : 1;
                break;
            case R.id.linearLayout_check_two:
                // Mirror of option one: with type 1, a tap here checks iv_two, clears iv_one and
                // sets type 2; with type 2 it clears iv_two and sets type 0.
                iv_two.setImageResource(type == 2 ? R.mipmap.icon_p_con_false : R.mipmap.icon_p_con_true);
                iv_one.setImageResource(R.mipmap.icon_p_con_false);
                type = type == 2 ? 0 : 2;
                break;
            case R.id.tv_cancel:
                // Keeps the dialog open and the listener uncalled until an option is selected.
                if (type == 0) {
                    ToastUtil.showShort(context ,"请选择想要操作的内容");
                }else {
                    // blackDataListener must be set by now. It receives 1 or 2, never 0, and the
                    // dialog closes afterwards.
                    blackDataListener.checkCondition(type);
                    dismiss();
                }
                break;
        }
    }
}
