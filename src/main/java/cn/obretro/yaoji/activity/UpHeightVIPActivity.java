/*
 * Runs the VIP purchase screen. On start it loads the VIP price options and the usable pay
 * channels from the server, and shows the options in a three-column grid where the user picks one.
 * Choosing a channel asks the server for a signed order and hands it to the WeChat or Alipay SDK,
 * keeping the order id in Pay_Order. An Alipay success arriving through MyHander, or an EventBus
 * message with code 1102, leads to queryPayInfo. On code 200, that method saves vip as 1 and posts
 * event 1101. Every server reply is handled the same way: code 200 proceeds, 801 calls TokenOut,
 * and anything else shows the reply's desc.
 */
package cn.obretro.yaoji.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.adapter.VipCheckAdapter;
import cn.obretro.yaoji.entity.Bean;
import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.entity.CreatorPayInfoBean;
import cn.obretro.yaoji.entity.EventBusMessage;
import cn.obretro.yaoji.entity.GetPayInfoVipBean;
import cn.obretro.yaoji.entity.PayInfoBean;
import cn.obretro.yaoji.entity.PayResult;
import cn.obretro.yaoji.entity.PayUseableBean;
import cn.obretro.yaoji.entity.WePayBean;
import cn.obretro.yaoji.http.HTTP;
import cn.obretro.yaoji.http.ReqCallBack;
import cn.obretro.yaoji.http.RequestManager;
import cn.obretro.yaoji.util.LoadingUtils;
import cn.obretro.yaoji.util.PayUtils;
import cn.obretro.yaoji.util.SPUtils;
import cn.obretro.yaoji.util.ToastUtil;
import cn.obretro.yaoji.view.AuthDialog;
import cn.obretro.yaoji.view.AuthPayDialog;
import cn.obretro.yaoji.view.SpacesItemDecoration;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpHeightVIPActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, AuthPayDialog.ConditionCheckListener, AuthDialog.ToAuthCheckListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private VipCheckAdapter vipCheckAdapter;
    /**
     * Stays null until getData succeeds with code 200, and the pay button checks it before opening
     * the dialog.
     */
    private GetPayInfoVipBean payInfoBean;
    private RequestManager requestManager;
    private LoadingUtils loadingUtils;
    private Gson gson;
    private SPUtils spUtils;
    private AuthPayDialog authPayDialog;
    private AuthDialog authDialog;
    /**
     * The option currently selected in the grid, set by checkPosition. Its level and pay_cash are
     * sent when an order is created.
     */
    private PayInfoBean payBean;
    /**
     * Sent as pay_source both when options are loaded and when an order is created.
     */
    private String OPEN_VIP = "member_recharge";
    /**
     * Set true by checkPayStatus when the server lists the matching channel, and never set back to
     * false. checkCondition refuses a channel whose flag is false.
     */
    private boolean wechatPay = false;
    private boolean aliPay = false;
    private MyHander myHander;
    /**
     * Order id of the latest created order. It is empty until toWePay or toAliPay succeeds, and is
     * read by queryPayInfo once a payment reports success.
     */
    private String Pay_Order = "";
    private String phone = "";
    private static final int SDK_AUTH_FLAG = 2;
    private String myUid;

    @Override
    public int intiLayout() {
        return R.layout.activity_up_height_vip;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // The guard stops a second registration. Event depends on this registration, and onDestroy
        // undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setSYSTEMBG(false);
        requestManager = new RequestManager(this);
        loadingUtils = new LoadingUtils(this);
        gson = new Gson();
        spUtils = new SPUtils(this, Content.SPNAME);
        phone = spUtils.getString("phone");
        myUid = spUtils.getString("uid");
        myHander = new MyHander();
        // getData starts the flow, and nothing can be paid until it succeeds.
        getData();
    }

    /**
     * A Handler built with no Looper binds to the thread that creates it, here the one running
     * init. The pay result from the background thread is handled there.
     */
    class MyHander extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // handleMessage never checks msg.what, so every message sent to myHander must carry
            // the Map<String, String> that authTask.payV2 returns.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // A success reported by the SDK is confirmed with the server, using the stored
                // order id, before the user is told.
                queryPayInfo(Pay_Order);
            } else {
                ToastUtil.showLong(UpHeightVIPActivity.this, "支付失败:" + resultStatus);
            }
        }
    }

    /**
     * Selects the first option before display, so payBean is set as soon as data arrives. The
     * first call builds the grid, adds spacing and sets the click listener. Later calls only swap
     * the data, so the decoration is not added twice.
     */
    private void initAdapter(List<PayInfoBean> list) {
        checkPosition(0, list);
        if (vipCheckAdapter == null) {
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
            mRecyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_2)));
            mRecyclerView.setLayoutManager(layoutManager);
            vipCheckAdapter = new VipCheckAdapter(list);
            mRecyclerView.setAdapter(vipCheckAdapter);
            vipCheckAdapter.setOnItemClickListener(this);
        } else {
            vipCheckAdapter.setNewData(list);
        }
    }


    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pay_source", OPEN_VIP);
        map.put("type", Content.APPTYPE);
        requestManager.requestAsyn(HTTP.GetPayInfo, 2, map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                Bean bean = gson.fromJson(result, Bean.class);
                // Each reply is first parsed as Bean only to read code. Only on 200 is it parsed
                // again into the full type.
                if (bean.getCode().equals("200")) {
                    MobclickAgent.onEventObject(UpHeightVIPActivity.this, "002", null);//友盟统计-商业化用户到达支付页面（VIP）
                    payInfoBean = gson.fromJson(result, GetPayInfoVipBean.class);
                    initAdapter(payInfoBean.data.info);
                    checkPayStatus(payInfoBean.data.pay_usable);
                } else if (bean.getCode().equals("801")) {
                    TokenOut(UpHeightVIPActivity.this);
                } else {
                    ToastUtil.showShort(UpHeightVIPActivity.this, bean.getDesc());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtil.showShort(UpHeightVIPActivity.this, errorMsg);
            }
        });
    }

    /**
     * Scans the channels the server allows. The strings alipay and wepay turn on the matching
     * flag, and any other pay_type is ignored. An empty list leaves both flags as they were.
     */
    private void checkPayStatus(List<PayUseableBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if ("alipay".equals(list.get(i).pay_type)) {
                aliPay = true;
            } else if ("wepay".equals(list.get(i).pay_type)) {
                wechatPay = true;
            }
        }
    }

    @OnClick({R.id.img_Back, R.id.mBut_Login})
    public void OnClickChange(View v) {
        switch (v.getId()) {
            case R.id.img_Back:
                finish();
                break;
            case R.id.mBut_Login:
                // payInfoBean and its data exist only after getData succeeded, so this check
                // blocks paying before the options load.
                if (payInfoBean != null && payInfoBean.data != null) {
                    showPayDialog();
                } else {
                    ToastUtil.showShort(this, "网络错误，请稍后重试");
                }
                break;
        }
    }

    private void showPayDialog() {
        // The dialog is built once, with the channel flags as they stood at that moment, and then
        // reused.
        if (authPayDialog == null) {
            authPayDialog = new AuthPayDialog(this, R.style.NormalDialogStyle, this, aliPay, wechatPay);
        }
        if (!authPayDialog.isShowing()) {
            authPayDialog.show();
        }
    }

    /**
     * Requests a signed order for the chosen level and cash, sending the saved uid as refer_uid.
     * The reply's vendor field is itself JSON, which is parsed into WePayBean and passed to
     * PayUtils.openWeChatPay. The loading view is dismissed on both success and failure.
     */
    private void toWePay(String level, String cash, String type) {
        loadingUtils.ShowLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("pay_type", type);
        map.put("pay_cash", cash);
        map.put("pay_source", OPEN_VIP);
        map.put("level", level);
        map.put("refer_uid", myUid);
        map.put("type", Content.APPTYPE);
        requestManager.requestAsyn(HTTP.GetPaySing, 2, map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                loadingUtils.DissLoading();
                Bean bean = gson.fromJson(result, Bean.class);
                if (bean.getCode().equals("200")) {
                    CreatorPayInfoBean infoBean = gson.fromJson(result, CreatorPayInfoBean.class);
                    WePayBean wePayBean = gson.fromJson(infoBean.getData().getVendor(), WePayBean.class);
                    Pay_Order = infoBean.getData().getOrder_id();
                    PayUtils.openWeChatPay(wePayBean, UpHeightVIPActivity.this);
                } else if (bean.getCode().equals("801")) {
                    TokenOut(UpHeightVIPActivity.this);
                } else {
                    ToastUtil.showShort(UpHeightVIPActivity.this, bean.getDesc());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                loadingUtils.DissLoading();
                ToastUtil.showShort(UpHeightVIPActivity.this, errorMsg);
            }
        });
    }

    /**
     * Sends the same order request as toWePay, but with pay_type fixed to alipay and no loading
     * view. The vendor string goes to openAliPay unparsed.
     */
    private void toAliPay(String level, String cash) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pay_cash", cash);
        map.put("pay_type", "alipay");
        map.put("pay_source", OPEN_VIP);
        map.put("level", level);
        map.put("refer_uid", myUid);
        map.put("type", Content.APPTYPE);
        requestManager.requestAsyn(HTTP.GetPaySing, 2, map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                Bean bean = gson.fromJson(result, Bean.class);
                if (bean.getCode().equals("200")) {
                    CreatorPayInfoBean infoBean = gson.fromJson(result, CreatorPayInfoBean.class);
                    // Pay_Order is set before openAliPay starts the pay thread, because
                    // handleMessage queries this order id once the result comes back. It is also
                    // stored under the saved phone string followed by "Pay_Order".
                    Pay_Order = infoBean.getData().getOrder_id();
                    spUtils.putString(spUtils.getString("phone") + "Pay_Order", Pay_Order);
                    openAliPay(infoBean.getData().getVendor());
                } else if (bean.getCode().equals("801")) {
                    TokenOut(UpHeightVIPActivity.this);
                } else {
                    ToastUtil.showShort(UpHeightVIPActivity.this, bean.getDesc());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtil.showShort(UpHeightVIPActivity.this, errorMsg);
            }
        });
    }

    /**
     * PayTask.payV2 runs on a new thread. The result map goes back through myHander, which handles
     * it on the thread that created the handler.
     */
    private void openAliPay(final String vendor) {
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask authTask = new PayTask(UpHeightVIPActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = authTask.payV2(vendor, true);
                Message msg = new Message();
                // The what value is informational only. handleMessage treats every message as a
                // pay result.
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                myHander.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Marks the tapped item as selected and updates payBean. It then redraws the whole grid so
        // the previous selection's look is cleared.
        checkPosition(position, vipCheckAdapter.getData());
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets type to 1 on the item at position and to 0 on all the others, and points payBean at
     * that item. For example, position 2 in a list of three gives types 0, 0, 1. A position
     * outside the list leaves every type 0 and payBean unchanged.
     */
    private void checkPosition(int position, List<PayInfoBean> list) {
        for (int i = 0; i < list.size(); i++) {
            PayInfoBean bean = list.get(i);
            bean.type = i == position ? 1 : 0;
            if (i == position) {
                payBean = bean;
            }
        }
    }

    /**
     * Called by AuthPayDialog with the chosen channel, after first closing the dialog. Only the
     * exact string wechat selects WeChat. Any other value, null included, takes the Alipay branch.
     */
    @Override
    public void checkCondition(String type) {
        if (authPayDialog != null && authPayDialog.isShowing()) {
            authPayDialog.dismiss();
        }
        if (TextUtils.equals("wechat", type)) {
            if (wechatPay) {
                toWePay(payBean.level, payBean.pay_cash, "wepay");
            } else {
                ToastUtil.showShort(UpHeightVIPActivity.this, "该支付方式正在完善,\n请选择另一种支付方式!");
            }
        } else {
            if (aliPay) {
                toAliPay(payBean.level, payBean.pay_cash);
            } else {
                ToastUtil.showShort(UpHeightVIPActivity.this, "该支付方式正在完善,\n请选择另一种支付方式!");
            }
        }
    }

    /**
     * Called by AuthDialog. The vip_true tag, given to the success dialog in showTrueImg, closes
     * this screen, and other tags do nothing.
     */
    @Override
    public void toAuth(String tag) {
        switch (tag) {
            case "vip_true":
                finish();
                break;
        }
    }

    /**
     * 根据订单号查询支付
     */
    private void queryPayInfo(String order_id) {
        // Asks the server whether the order is paid. Only code 200 counts as success and opens the
        // success dialog.
        loadingUtils.ShowLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("type", Content.APPTYPE);
        requestManager.requestAsyn(HTTP.QueryPayInfo, 2, map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                loadingUtils.DissLoading();
                Bean bean = gson.fromJson(result, Bean.class);
                if (bean.getCode().equals("200")) {
                    showTrueImg();
                } else if (bean.getCode().equals("801")) {
                    TokenOut(UpHeightVIPActivity.this);
                } else {
                    ToastUtil.showShort(UpHeightVIPActivity.this, bean.getDesc());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                loadingUtils.DissLoading();
                ToastUtil.showLong(UpHeightVIPActivity.this, errorMsg);
            }
        });
    }

    /**
     * Delivered on the main thread. Code 1102 re-checks the last order with the server, 1103 shows
     * the event's result text, and 1104 reports a cancelled payment. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusMessage event) {
        switch (event.getMsg()) {
            case 1102:
                queryPayInfo(Pay_Order);
                break;
            case 1103:
                ToastUtil.showShort(this, event.getResult());
                break;
            case 1104:
                ToastUtil.showShort(this, "取消支付");
                break;
        }
    }

    /**
     * Saves vip as 1, posts 1101 with an empty result, and shows the success dialog. That dialog
     * is built once with tag vip_true, and its callback ends in toAuth.
     */
    private void showTrueImg() {
        spUtils.putString("vip","1");//true
        EventBus.getDefault().post(new EventBusMessage(1101, ""));
        if (authDialog == null) {
            authDialog = new AuthDialog(this, R.style.NormalDialogStyle, "vip_true", this);
        }
        if (!authDialog.isShowing()) {
            authDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to this finished activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
