/*
 * Collects the life-way, annual-income and marriage answers of the auth flow and passes them on.
 * The screen receives an AuthMessageBean through startActityForAuth. Each row click builds its
 * option list on first use and shows it in one shared ConditionsDialog, and checkCondition writes
 * the picked value into the matching text view. The next button checks the three text views in
 * order, copies them into the bean and starts AuthenticIntroduceActivity. An EventBus
 * subscription, registered in init and removed in onDestroy, lets another screen finish this one.
 */
package cn.obretro.yaoji.activity;

import android.app.Activity;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:完善信息：生活方式
 * PackageName:cn.obretro.yaoji.activity
 */
public class AuthenticLifeWayActivity extends BaseActivity implements ConditionsDialog.ConditionCheckListener {


    /**
     * Shows the chosen life way: checkCondition fills it for the tag life_way, and the next button
     * reads it as lifeWay.
     */
    @BindView(R.id.tv_height)
    TextView tv_height;

    /**
     * Shows the chosen annual income, filled for the tag money and read as moneyYear.
     */
    @BindView(R.id.tv_izhong)
    TextView tv_izhong;

    /**
     * Shows the chosen marriage status, filled for the tag marry and read as marriage.
     */
    @BindView(R.id.tv_school)
    TextView tv_school;

    /**
     * Bean carried through the auth screens; the next button writes into it, so the activity must
     * be started with the extra that startActityForAuth sets.
     */
    private AuthMessageBean authMessageBean;

    /**
     * Option texts in display order; each array becomes one list of ConditionItemBean: six
     * marriage, five life-way and six income entries.
     */
    private String [] memarry = {"单身","离异","分居，只想交友","已婚，只想交友","开放式关系","丧偶"};
    private String [] life_way = {"待定","中等","浪漫","轻奢","高奢"};
    private String [] money_year = {"10万以下","30万","100万","500万","1000万","5000万"};
    /**
     * Each list is built on first use and kept, so reopening a row shows the same list objects.
     */
    private List<ConditionItemBean> userLifeWayList;
    private List<ConditionItemBean> userMarryList;
    private List<ConditionItemBean> userMoneyForYearList;
    /**
     * One dialog is reused for all three rows; showDialog swaps its list.
     */
    private ConditionsDialog conditionsDialog;

    public static void startActityForAuth(Activity activity,AuthMessageBean authMessageBean){
        Intent intent = new Intent(activity,AuthenticLifeWayActivity.class);
        intent.putExtra("authMessageBean",authMessageBean);
        activity.startActivity(intent);
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // Reads the bean under the same key that startActityForAuth writes.
        authMessageBean = getIntent().getParcelableExtra("authMessageBean");
        // EventBus rejects registering the same subscriber twice, so it checks first.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusMessage message) {
        // Only the auth-finish message closes this screen; any other message is ignored.
        if (message.getMsg() == Content.FISH_ABOUT_AUTH_ACTIVITY) {
            finish();
        }
    }

    @OnClick({R.id.Img_Back,R.id.relative_user_height,R.id.relative_tizhong,R.id.relative_school,R.id.mTextView_Next})
    public void OnClickChange(View view){
        switch (view.getId()){
            case R.id.Img_Back://返回
                finish();
                break;
            case R.id.mTextView_Next://下一步
                String lifeWay = tv_height.getText().toString();
                String moneyYear = tv_izhong.getText().toString();
                String marriage = tv_school.getText().toString();
                // Checks run life way, then income, then marriage, and stop at the first empty
                // one, so only one toast shows per tap.
                if (TextUtils.isEmpty(lifeWay)){
                    ToastUtil.showShort(AuthenticLifeWayActivity.this, "请补全生活方式信息");
                    return;
                }

                if (TextUtils.isEmpty(moneyYear)){
                    ToastUtil.showShort(AuthenticLifeWayActivity.this, "请补全年收入信息");
                    return;
                }

                if (TextUtils.isEmpty(marriage)){
                    ToastUtil.showShort(AuthenticLifeWayActivity.this, "请补全婚恋信息");
                    return;
                }

                // Values are copied into the bean only after all three checks pass, and then the
                // same bean is forwarded.
                authMessageBean.marriage = marriage;
                authMessageBean.money_year = moneyYear;
                authMessageBean.life_way = lifeWay;
                AuthenticIntroduceActivity.startActityForAuth(AuthenticLifeWayActivity.this,authMessageBean);
                break;
            case R.id.relative_user_height://选择生活方式
                // Each list is created once, on the first tap of its row.
                if (userLifeWayList == null){
                    userLifeWayList = createLifeWayList();
                }
                showDialog(userLifeWayList);
                break;
            case R.id.relative_tizhong://选年收入
                if (userMoneyForYearList == null){
                    userMoneyForYearList = createMoneyList();
                }
                showDialog(userMoneyForYearList);
                break;
            case R.id.relative_school://选婚恋
                if (userMarryList == null){
                    userMarryList = createMarryList();
                }
                showDialog(userMarryList);
                break;
            default:
                break;
        }
    }


    @Override
    public int intiLayout() {
        return R.layout.activity_authentic_life_way;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    private void showDialog(List<ConditionItemBean> list){
        // The first call builds the dialog with the given list and this activity as listener;
        // later calls only replace the list, keeping one dialog for all rows.
        if (conditionsDialog == null){
            conditionsDialog = new ConditionsDialog(this, R.style.NormalDialogStyle, list);
            conditionsDialog.setConditionCheckListener(this);
        }else{
            conditionsDialog.setItemBeanList(list);
        }
        // Skips show when the dialog is already open.
        if (!conditionsDialog.isShowing())
            conditionsDialog.show();
    }

    private List<ConditionItemBean> createLifeWayList(){
        List<ConditionItemBean> list = new ArrayList<>();
        for (int i = 0;i<life_way.length;i++){
            list.add(new ConditionItemBean("life_way", life_way[i]));
        }
        return list;
    }

    private List<ConditionItemBean> createMarryList(){
        List<ConditionItemBean> list = new ArrayList<>();
        for (int i = 0;i<memarry.length;i++){
            list.add(new ConditionItemBean("marry", memarry[i]));
        }
        return list;
    }

    private List<ConditionItemBean> createMoneyList(){
        List<ConditionItemBean> list = new ArrayList<>();
        for (int i = 0;i<money_year.length;i++){
            list.add(new ConditionItemBean("money", money_year[i]));
        }
        return list;
    }

    @Override
    public void checkCondition(ConditionItemBean conditionItemBean) {
        // Routes by the tag set in the create methods: life_way goes to tv_height, marry to
        // tv_school and money to tv_izhong. An unknown tag changes no text but still closes the
        // dialog.
        switch (conditionItemBean.name){
            case "life_way"://生活方式
                tv_height.setText(conditionItemBean.value);
                break;
            case "marry"://婚恋情况
                tv_school.setText(conditionItemBean.value);
                break;
            case "money":
                tv_izhong.setText(conditionItemBean.value);
                break;
        }
        if (conditionsDialog != null)
            conditionsDialog.dismiss();
    }
}
