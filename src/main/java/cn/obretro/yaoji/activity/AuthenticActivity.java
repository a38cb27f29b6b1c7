/*
 * First screen of the profile check flow. It shows WhyAuthDialog on entry and lets the user pick
 * height, build and education from picker dialogs. The dialogs report each choice through
 * checkCondition or checkHeight, which write the value into the matching TextView, and Next reads
 * those TextViews back. Once all three are filled, Next passes them in an AuthMessageBean to
 * AuthenticLifeWayActivity. The screen registers with EventBus in init, unregisters in onDestroy,
 * and closes itself on FISH_ABOUT_AUTH_ACTIVITY.
 */
package cn.obretro.yaoji.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.entity.AuthMessageBean;
import cn.obretro.yaoji.entity.ConditionItemBean;
import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.entity.EventBusMessage;
import cn.obretro.yaoji.util.ToastUtil;
import cn.obretro.yaoji.view.ConditionsDialog;
import cn.obretro.yaoji.view.ConditionsHeighDialog;
import cn.obretro.yaoji.view.WhyAuthDialog;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthenticActivity extends BaseActivity implements ConditionsDialog.ConditionCheckListener,
        ConditionsHeighDialog.HeighCheckListener {
    @BindView(R.id.tv_height)
    TextView tv_height;
    @BindView(R.id.tv_izhong)
    TextView tv_izhong;
    @BindView(R.id.tv_school)
    TextView tv_school;

    private WhyAuthDialog whyAuthDialog;
    private ConditionsDialog conditionsDialog;
    private ConditionsHeighDialog conditionsHeighDialog;
    /**
     * Each option's text is both the label shown in the dialog and the value sent on, and
     * createWeightList keeps this order.
     */
    private String[] weight = {"较瘦", "健美", "S型", "微胖", "偏胖", "其他"};
    private String[] school = {"高中", "技术学校", "专科", "本科", "硕士", "博士学位", "博士后"};
    /**
     * Each list is built on the first tap of its row and then reused, so reopening a picker shows
     * the same list objects.
     */
    private List<ConditionItemBean> userHeightList, userWeightList, userEduList;

    @Override
    public int intiLayout() {
        return R.layout.activity_authentic;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // The guard stops a second register call, which EventBus rejects by throwing, if init runs
        // again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showDialog();
        // Records analytics event 004 with no attributes each time this screen starts.
        MobclickAgent.onEventObject(this, "004", null);
    }

    private void showDialog() {
        // One WhyAuthDialog is created per activity and reused, and the isShowing check keeps show
        // from being called on a dialog that is already visible.
        if (whyAuthDialog == null) {
            whyAuthDialog = new WhyAuthDialog(this, R.style.NormalDialogStyle);
        }
        if (!whyAuthDialog.isShowing()) {
            whyAuthDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusMessage eventBusMessage) {
        // Lets a later step close this screen by posting this message. Messages with other codes
        // are ignored.
        if (eventBusMessage.getMsg() == Content.FISH_ABOUT_AUTH_ACTIVITY) {
            finish();
        }
    }

    @OnClick({R.id.Img_Back, R.id.relative_user_height, R.id.relative_tizhong, R.id.relative_school, R.id.mTextView_Next})
    public void OnClickChange(View view) {
        switch (view.getId()) {
            case R.id.Img_Back:
                finish();
                break;
            case R.id.relative_user_height:
                if (null == userHeightList)
                    userHeightList = createHeightList();
                showHeightDialog(userHeightList);
                break;
            case R.id.relative_tizhong:
                if (null == userWeightList)
                    userWeightList = createWeightList();
                showDialog(userWeightList);
                break;
            case R.id.relative_school:
                if (null == userEduList)
                    userEduList = createschoolList();
                showDialog(userEduList);
                break;
            // Checks height, then build, then education, and stops at the first empty label with a
            // toast, so nothing moves on until all three are set.
            case R.id.mTextView_Next:
                String height = tv_height.getText().toString();
                String weight = tv_izhong.getText().toString();
                String education = tv_school.getText().toString();
                if (TextUtils.isEmpty(height)) {
                    ToastUtil.showShort(this, "请补全身高信息");
                    return;
                }
                if (TextUtils.isEmpty(weight)) {
                    ToastUtil.showShort(this, "请补全体型信息");
                    return;
                }
                if (TextUtils.isEmpty(education)) {
                    ToastUtil.showShort(this, "请补全教育信息");
                    return;
                }
                // Only these three fields are filled here; the bean's other fields stay unset.
                AuthMessageBean authMessageBean = new AuthMessageBean();
                authMessageBean.education = education;
                authMessageBean.height = height;
                authMessageBean.weight = weight;
                AuthenticLifeWayActivity.startActityForAuth(this, authMessageBean);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * One ConditionsDialog serves both the build and education lists. Later calls swap in the
     * given list instead of building a new dialog, and the listener set at creation stays in
     * place.
     */
    private void showDialog(List<ConditionItemBean> dataList) {
        if (conditionsDialog == null) {
            conditionsDialog = new ConditionsDialog(this, R.style.NormalDialogStyle, dataList);
            conditionsDialog.setConditionCheckListener(this);
        } else {
            conditionsDialog.setItemBeanList(dataList);
        }
        if (!conditionsDialog.isShowing()) {
            conditionsDialog.show();
        }
    }

    /**
     * Same reuse as the other picker, but for the separate height dialog, whose choices come back
     * through checkHeight.
     */
    private void showHeightDialog(List<ConditionItemBean> dataList) {
        if (conditionsHeighDialog == null) {
            conditionsHeighDialog = new ConditionsHeighDialog(this, R.style.NormalDialogStyle, dataList);
            conditionsHeighDialog.setHeighListener(this);
        } else {
            conditionsHeighDialog.setItemBeanList(dataList);
        }
        if (!conditionsHeighDialog.isShowing()) {
            conditionsHeighDialog.show();
        }
    }


    /**
     * Produces 46 entries tagged height with values 155 to 200: i = 0 gives 155 and i = 45 gives
     * 200.
     */
    private List<ConditionItemBean> createHeightList() {
        List<ConditionItemBean> itemBeanList = new ArrayList<>();
        for (int i = 0; i < 46; i++) {
            itemBeanList.add(new ConditionItemBean("height", (155 + i) + ""));
        }
        return itemBeanList;

    }

    private List<ConditionItemBean> createWeightList() {
        List<ConditionItemBean> itemBeanList = new ArrayList<>();

        for (int i = 0; i < weight.length; i++) {
            itemBeanList.add(new ConditionItemBean("weight", weight[i]));
        }
        return itemBeanList;
    }


    private List<ConditionItemBean> createschoolList() {
        List<ConditionItemBean> itemBeanList = new ArrayList<>();

        for (int i = 0; i < school.length; i++) {
            itemBeanList.add(new ConditionItemBean("school", school[i]));
        }
        return itemBeanList;
    }

    /**
     * Branches on the name tag set by the create methods, so the tag decides which label changes.
     * An unknown tag changes no label, but the dialog is still dismissed.
     */
    @Override
    public void checkCondition(ConditionItemBean bean) {
        switch (bean.name) {
            case "height":
                tv_height.setText(bean.value);
                break;
            case "weight":
                tv_izhong.setText(bean.value);
                break;
            case "school":
                tv_school.setText(bean.value);
                break;
        }
        if (conditionsDialog != null)
            conditionsDialog.dismiss();
    }

    /**
     * Only the height tag is handled. A bean with any other tag leaves the labels as they are but
     * still closes the height dialog.
     */
    @Override
    public void checkHeight(ConditionItemBean bean) {
        switch (bean.name) {
            case "height":
                tv_height.setText(bean.value);
                break;
        }
        if (conditionsHeighDialog != null)
            conditionsHeighDialog.dismiss();
    }
}
