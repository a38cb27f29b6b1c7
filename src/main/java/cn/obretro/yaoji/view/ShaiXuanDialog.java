/*
 * A dialog shown at the bottom of the screen that lets the user pick a sex option from three
 * labels, one of six further labels and an age range on a seek bar. onCreate inflates the layout,
 * wires the views through initView, stretches the window full width at the bottom, and only then
 * applies default highlights, because the selectors need the views found by initView. Label taps
 * only move the yellow highlight. Tapping cancel dismisses the dialog, stores the sex choice in
 * shared preferences under "Scr_Like" and calls the listener. The listener must be set with
 * setShaixuanListener before the user can tap cancel.
 */
package cn.obretro.yaoji.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.util.SPUtils;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

public class ShaiXuanDialog extends Dialog implements View.OnClickListener {


    /**
     * The hosting Activity, used for the window service, colour resources and the SPUtils
     * preferences.
     */
    private Activity context;
    private TextView tv_cancel;
    private TextView tv_lable_one;
    private ShaixuanListener shaixuanListener;
    private TextView tv_lable_two;
    private TextView tv_lable_three;
    private RangeSeekBar mRange_Age;
    private TextView tv_labl_one;
    private TextView tv_labl_two;
    private TextView tv_labl_three;
    private TextView tv_labl_four;
    private TextView tv_labl_five;
    private TextView tv_labl_six;
    private TextView mTv_minage;
    private TextView mTv_maxage;
    /**
     * The index of the highlighted sex label, from 0 to 2. selectSexPos writes it, and the cancel
     * branch reads it.
     */
    private int sexPos;

    public ShaiXuanDialog(@NonNull Activity context) {
        super(context);
        this.context=context;
    }

    public ShaiXuanDialog(@NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dismissing by an outside touch skips the cancel branch in onClick, so in that case
        // nothing is saved and the listener is not called.
        setCanceledOnTouchOutside(true);
        // The layout is inflated with no parent, and the window parameters set below decide its
        // size instead.
        View view = getLayoutInflater().inflate(R.layout.dialog_shaixuan_layout, null);
        setContentView(view);
        initView(view);
        //获得dialog的window窗口
        Window window = getWindow();
        //获得窗口(Window)的属性
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Point size = new Point();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        defaultDisplay.getSize(size);
        //设置窗口的宽度为充满全屏
        layoutParams.gravity= Gravity.BOTTOM;
        layoutParams.width= ViewGroup.LayoutParams.MATCH_PARENT;
        //wrap_content:设置窗口的高度为包裹内容
        layoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        //将属性设置给窗体
        window.setAttributes(layoutParams);
        // Each time the dialog is created it opens with the first sex label and the third of the
        // six labels highlighted.
        selectSexPos(0);
        selectWeightPos(2);
    }

    /**
     * Looks up every label, the seek bar and the two age text views, and registers this dialog as
     * the click handler. The seek bar is set to 18–60 with both thumbs at the ends, so the full
     * range is selected at first.
     */
    public void initView(View view) {
        tv_labl_six = view.findViewById(R.id.tv_labl_six);
        tv_labl_five = view.findViewById(R.id.tv_labl_five);
        tv_labl_four = view.findViewById(R.id.tv_labl_four);
        tv_labl_three = view.findViewById(R.id.tv_labl_three);
        tv_labl_two = view.findViewById(R.id.tv_labl_two);
        tv_labl_one = view.findViewById(R.id.tv_labl_one);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_lable_one = view.findViewById(R.id.tv_lable_one);
        tv_lable_two = view.findViewById(R.id.tv_lable_two);
        tv_lable_three = view.findViewById(R.id.tv_lable_three);
        mRange_Age = view.findViewById(R.id.mRange_Age);
        mTv_minage = view.findViewById(R.id.mTv_minage);
        mTv_maxage = view.findViewById(R.id.mTv_maxage);
        tv_labl_six.setOnClickListener(this);
        tv_labl_five.setOnClickListener(this);
        tv_labl_four.setOnClickListener(this);
        tv_labl_three.setOnClickListener(this);
        tv_labl_two.setOnClickListener(this);
        tv_labl_one.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_lable_one.setOnClickListener(this);
        tv_lable_two.setOnClickListener(this);
        tv_lable_three.setOnClickListener(this);
        tv_lable_one.setOnClickListener(this);
        mRange_Age.setRange(18f,60f);
        mRange_Age.setValue(18f,60f);
        mRange_Age.setProgressColor(context.getResources().getColor(R.color.user_info_bg));
        mRange_Age.setTickMarkMode(0);
        mRange_Age.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // "%.0f" rounds each thumb value to a whole number, so 24.6 shows as "25".
                mTv_minage.setText(String.format("%.0f",leftValue));
                mTv_maxage.setText(String.format("%.0f",rightValue));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    /**
     * Stores the index and turns exactly the matching label yellow and the other two gray. An
     * index outside 0–2 leaves all three gray, and cancel then saves an empty string.
     */
    public void selectSexPos(int sexpos) {
        sexPos = sexpos;
        tv_lable_one.setBackgroundResource(sexpos == 0 ?R.drawable.bg_round_yellow_18:R.drawable.bg_round_gray_18);
        tv_lable_two.setBackgroundResource(sexpos == 1 ?R.drawable.bg_round_yellow_18:R.drawable.bg_round_gray_18);
        tv_lable_three.setBackgroundResource(sexpos == 2 ?R.drawable.bg_round_yellow_18:R.drawable.bg_round_gray_18);
    }

    /**
     * Positions 0 to 5 map to tv_labl_one through tv_labl_six. Only the highlight changes, and the
     * position is not kept in a field.
     */
    public void selectWeightPos(int position) {
        tv_labl_six.setBackgroundResource(position == 5 ?R.drawable.bg_round_yellow_18:R.drawable.bg_round_gray_18);
        tv_labl_five.setBackgroundResource(position == 4 ?R.drawable.bg_round_yellow_18:R.drawable.bg_round_gray_18);
        tv_labl_four.setBackgroundResource(position == 3 ?R.drawable.bg_round_yellow_18:R.drawable.bg_round_gray_18);
        tv_labl_three.setBackgroundResource(position == 2 ?R.drawable.bg_round_yellow_18:R.drawable.bg_round_gray_18);
        tv_labl_two.setBackgroundResource(position == 1 ?R.drawable.bg_round_yellow_18:R.drawable.bg_round_gray_18);
        tv_labl_one.setBackgroundResource(position == 0 ?R.drawable.bg_round_yellow_18:R.drawable.bg_round_gray_18);
    }

    @Override
    public void onClick(View v) {
        // Matches the tapped view's id against the label ids, so every registered label is handled
        // by this one method.
        switch (v.getId()) {
            case R.id.tv_lable_one:
                selectSexPos(0);
                break;
            case R.id.tv_lable_two:
                selectSexPos(1);
                break;
            case R.id.tv_lable_three:
                selectSexPos(2);
                break;
            case R.id.tv_labl_six:
                selectWeightPos(5);
                break;
            case R.id.tv_labl_five:
                selectWeightPos(4);
                break;
            case R.id.tv_labl_four:
                selectWeightPos(3);
                break;
            case R.id.tv_labl_three:
                selectWeightPos(2);
                break;
            case R.id.tv_labl_two:
                selectWeightPos(1);
                break;
            case R.id.tv_labl_one:
                selectWeightPos(0);
                break;
            // Closing comes first, and the preference is written before the listener runs, so the
            // callback can read the new value.
            case R.id.tv_cancel:
                dismiss();
                // The chosen sex label is what FindFragment sends as "sex"; 两性皆可 sends none.
                new SPUtils(context, Content.SPNAME).putString("Scr_Like", sexPos == 0 ? "男" : sexPos == 1 ? "女" : "");
                // This throws a NullPointerException if setShaixuanListener was never called.
                shaixuanListener.checkCondition();
                break;
        }
    }

     public void setShaixuanListener(ShaixuanListener listener){
         this.shaixuanListener=listener;
    }

        /**
         * The callback runs after the sex choice has been written to preferences, so implementers
         * can reload their data from it.
         */
        public interface ShaixuanListener {
             void checkCondition();
        }

}
