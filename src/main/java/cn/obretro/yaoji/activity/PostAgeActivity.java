/*
 * Runs a paid verification flow: the screen loads a price and the allowed payment channels, takes
 * payment through WeChat or Alipay, then confirms the order with the server. init registers on
 * EventBus and calls getData, which fills muchBean and the typewe/typealipay flags. The pay button
 * opens AuthPayDialog, which calls back checkCondition; that calls toWePay or toAliPay, and each
 * stores the returned order id in Pay_Order. An Alipay result reaches MyHander from a worker
 * thread, and an EventBus message 1102 also leads to queryPayInfo. queryPayInfo then calls
 * showTrueImg, which records the verified state and opens AuthDialog, whose toAuth callback closes
 * the screen.
 */
package cn.obretro.yaoji.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.entity.Bean;
import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.entity.CreatorPayInfoBean;
import cn.obretro.yaoji.entity.EventBusMessage;
import cn.obretro.yaoji.entity.GetPayInfoBean;
import cn.obretro.yaoji.entity.PayMuchBean;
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

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.xujiaji.happybubble.BubbleDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both dialog listener interfaces so that AuthPayDialog can call checkCondition and
 * AuthDialog can call toAuth on this activity.
 */
public class PostAgeActivity extends BaseActivity implements AuthPayDialog.ConditionCheckListener,
        AuthDialog.ToAuthCheckListener{

    @BindView(R.id.mTv_Money) TextView mTv_Money;
    @BindView(R.id.tv_num) TextView tv_num;
    @BindView(R.id.mBut_ToPay) TextView mBut_ToPay;
    @BindView(R.id.mTv_ReadPost) TextView mTv_ReadPost;

    /**
     * Null until getData gets a "200" reply, and checkCondition reads pay_amount from it for
     * either payment channel.
     */
    private PayMuchBean muchBean ;

    private SPUtils spUtils;
    private String phone;
    private Gson gson;

    private RequestManager requestManager;
    private LoadingUtils loadingUtils;

    /**
     * Sent as pay_source in both the price request and the order requests, so the server prices
     * and books the same kind of payment.
     */
    private String USERAUTH = "user_auth";

    /**
     * Both flags start false and are only ever set to true by getData, from the pay_usable list;
     * checkCondition uses them to allow or refuse a channel.
     */
    private boolean typewe = false;
    private boolean typealipay = false;
    /**
     * Order id from the last successful order request, sent by queryPayInfo; it stays empty until
     * toWePay or toAliPay succeeds.
     */
    private String Pay_Order = "";

    private AuthPayDialog authPayDialog ;

    private AuthDialog authDialog;

    private MyHander myHander;

    /**
     * Set as the what of every Alipay result message; handleMessage does not look at it.
     */
    private static final int SDK_AUTH_FLAG = 2;

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        requestManager = new RequestManager(this);
        loadingUtils = new LoadingUtils(this);
        setSYSTEMBG(false);
        gson = new Gson();
        spUtils = new SPUtils(this,Content.SPNAME);
        // A Handler built with no arguments binds to the looper of the thread running init, so the
        // Alipay result sent from the worker thread is handled on that thread.
        myHander = new MyHander();
        // EventBus throws if an object is registered twice, so registration is guarded; onDestroy
        // undoes it.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        // Math.random() is in [0,1), so the value runs from 10000 to 99999; for example 0.5 gives
        // (4.5 + 1) * 10000 = 55000.
        int num = (int) ((Math.random() * 9 + 1) * 10000);
        tv_num.setText(getString(R.string.auth_num_str,num));

        phone = spUtils.getString("phone");

        getData();
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_post_age;
    }

    /**
     * Asks GetPayInfo for the price and channels, first parsing the reply as a plain Bean to read
     * the code and then parsing it again as GetPayInfoBean only on "200".
     */
    private  void getData(){
        HashMap<String,Object> map = new HashMap<>();
        map.put("pay_source",USERAUTH);
        map.put("type", Content.APPTYPE);
        requestManager.requestAsyn(HTTP.GetPayInfo, 2, map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                Bean bean = gson.fromJson(result,Bean.class);
                if(bean.getCode().equals("200")){
                    GetPayInfoBean payInfoBean = gson.fromJson(result,GetPayInfoBean.class);
                    muchBean = payInfoBean.data.info;
                    mTv_Money.setText(getString(R.string.auth_money_str,muchBean.pay_amount));
                    mBut_ToPay.setText(getString(R.string.auth_pay_money_str,muchBean.pay_amount));

                    // Logs the price as an analytics event once it is known.
                    authEvent(muchBean.pay_amount);

                    List<PayUseableBean> useableBeans = payInfoBean.data.pay_usable;
                    // Unknown pay_type values are ignored; if the list is empty both flags stay
                    // false, and checkCondition refuses every choice with a toast.
                    for(int i = 0; i < useableBeans.size();i++) {
                        PayUseableBean useableBean = useableBeans.get(i);
                        if (TextUtils.equals("alipay",useableBean.pay_type))
                            typealipay = true;
                        else if (TextUtils.equals("wepay",useableBean.pay_type))
                            typewe = true;
                    }
                }else if (bean.getCode().equals("801")){
                    // Code "801" goes to TokenOut; every other code apart from "200" only shows
                    // the server's desc.
                    TokenOut(PostAgeActivity.this);
                }else {
                    ToastUtil.showShort(PostAgeActivity.this,bean.getDesc());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtil.showShort(PostAgeActivity.this,errorMsg);
            }
        });
    }

    /**
     * Sends Umeng event "003" with the amount under the key "money".
     */
    private  void authEvent(String num){
        Map<String,Object> map = new HashMap<>();
        map.put("money",num);

        MobclickAgent.onEventObject(this,"003",map);
    }

    @OnClick({R.id.Img_Back,R.id.mTv_ReadPost,R.id.mBut_ToPay})
    public void OnClickChange(View v){
        switch (v.getId()){
            case R.id.Img_Back :
                finish();
                break;
            case R.id.mTv_ReadPost :
                // Shows an info bubble above mTv_ReadPost, shifted 15 on the Y axis.
                new BubbleDialog(this).addContentView(LayoutInflater.from(this).inflate(R.layout.dialog_readpay_layout,null))
                        .setClickedView(mTv_ReadPost)
                        .setPosition(BubbleDialog.Position.TOP)
                        .calBar(true).setOffsetY(15).show();

                break;
            case R.id.mBut_ToPay :
                // Payment proceeds only when the stored "auth" value is exactly "0"; any other
                // value, including the "1" that showTrueImg writes, stops with a toast.
                if(!spUtils.getString("auth").equals("0")){
                    ToastUtil.showShort(this,"您已认证");
                    return;
                }
                showPayDialog();
                break;
        }
    }

    /**
     * The dialog is built once, on the first tap, with the channel flags as they are at that
     * moment, and it is reused after that.
     */
    private  void showPayDialog(){
        if (authPayDialog == null){
            authPayDialog = new AuthPayDialog(this,R.style.NormalDialogStyle,this,typealipay,typewe);
        }

        if(!authPayDialog.isShowing())
            authPayDialog.show();
    }

    /**
     * Requests a signed WeChat order; the vendor field of the reply is itself a JSON string, which
     * is parsed a second time into WePayBean.
     */
    private  void toWePay(String cash){
        loadingUtils.ShowLoading();
        HashMap<String,Object> map = new HashMap<>();
        map.put("pay_cash",cash);
        map.put("pay_type","wepay");
        map.put("pay_source",USERAUTH);
        map.put("type",Content.APPTYPE);
        requestManager.requestAsyn(HTTP.GetPaySing, 2, map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                loadingUtils.DissLoading();
                Bean bean = gson.fromJson(result,Bean.class);
                if (bean.getCode().equals("200")){
                    CreatorPayInfoBean creatorPayInfoBean = gson.fromJson(result,CreatorPayInfoBean.class);
                    WePayBean wePayBean = gson.fromJson(creatorPayInfoBean.getData().getVendor(),WePayBean.class);
                    Pay_Order = creatorPayInfoBean.getData().getOrder_id();
                    // The order id is also saved under a key made of the stored phone plus
                    // "Pay_Order"; for a phone value "abc" the key is "abcPay_Order".
                    spUtils.putString(spUtils.getString("phone") + "Pay_Order",Pay_Order);
                    PayUtils.openWeChatPay(wePayBean,PostAgeActivity.this);
                }else if (bean.getCode().equals("801")){
                    TokenOut(PostAgeActivity.this);
                }else {
                    ToastUtil.showShort(PostAgeActivity.this,bean.getDesc());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                loadingUtils.DissLoading();
                ToastUtil.showShort(PostAgeActivity.this,errorMsg);
            }
        });
    }

    /**
     * Same order request as toWePay but with pay_type "alipay"; no loading indicator is shown, and
     * the raw vendor string goes straight to openAliPay.
     */
    private  void toAliPay(String cash){
        HashMap<String,Object> map = new HashMap<>();
        map.put("pay_cash",cash);
        map.put("pay_type","alipay");
        map.put("pay_source",USERAUTH);
        map.put("type",Content.APPTYPE);
        requestManager.requestAsyn(HTTP.GetPaySing, 2, map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                Bean bean = gson.fromJson(result,Bean.class);
                if (bean.getCode().equals("200")){
                    CreatorPayInfoBean creatorPayInfoBean = gson.fromJson(result,CreatorPayInfoBean.class);
                    Pay_Order = creatorPayInfoBean.getData().getOrder_id();
                    openAliPay(creatorPayInfoBean.getData().getVendor());
                }else if (bean.getCode().equals("801")){
                    TokenOut(PostAgeActivity.this);
                }else {
                    ToastUtil.showShort(PostAgeActivity.this,bean.getDesc());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtil.showShort(PostAgeActivity.this,errorMsg);
            }
        });
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result map is
     * passed back through MyHander.
     */
    private void openAliPay(final String vendor) {
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask authTask = new PayTask(PostAgeActivity.this);
                Map<String,String> result = authTask.payV2(vendor,true);
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                myHander.sendMessage(msg);
            }
        };
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * The selection dialog is closed first; the type "wechat" picks the WeChat path, and any other
     * type string takes the Alipay path.
     */
    @Override
    public void checkCondition(String type) {
        if(authPayDialog != null && authPayDialog.isShowing())
            authPayDialog.dismiss();
        if (TextUtils.equals("wechat",type)) {
            if (typewe)
                toWePay(muchBean.pay_amount);
            else
                ToastUtil.showShort(PostAgeActivity.this,"该支付方式正在完善,\n请选择另一种支付方式!");
        }else {
            if (typealipay)
                toAliPay(muchBean.pay_amount);
            else
                ToastUtil.showShort(PostAgeActivity.this,"该支付方式正在完善,\n请选择另一种支付方式!");
        }
    }

    /**
     * Only "auth_true", the type that showTrueImg gives AuthDialog, closes the screen; other types
     * do nothing.
     */
    @Override
    public void toAuth(String type) {
        switch (type){
            case "auth_true" :
                finish();
                break;
        }
    }

    /**
     * Wraps msg.obj in PayResult: a resultStatus of "9000" moves on to the server check, and any
     * other status shows a failure toast.
     */
    class MyHander extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            if (TextUtils.equals(payResult.getResultStatus(),"9000")){
                queryPayInfo();
            }else {
                ToastUtil.showLong(PostAgeActivity.this,"支付失败");
            }
        }
    }

    /**
     * Confirms Pay_Order with QueryPayInfo; only a "200" reply marks the user as verified.
     */
    private void queryPayInfo(){
        loadingUtils.ShowLoading();
        HashMap<String,Object> map = new HashMap<>();
        map.put("order_id",Pay_Order);
        map.put("type",Content.APPTYPE);
        requestManager.requestAsyn(HTTP.QueryPayInfo, 2, map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                loadingUtils.DissLoading();
                Bean bean = gson.fromJson(result,Bean.class);
                if (bean.getCode().equals("200")){
                    showTrueImg();
                }else if (bean.getCode().equals("801")){
                    TokenOut(PostAgeActivity.this);
                }else {
                    ToastUtil.showShort(PostAgeActivity.this,bean.getDesc());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                loadingUtils.DissLoading();
                ToastUtil.showLong(PostAgeActivity.this, errorMsg);
            }
        });
    }

    /**
     * Writing "1" to "auth" makes later pay taps stop at the check in OnClickChange, and the 1101
     * message tells other subscribers.
     */
    private  void showTrueImg(){
        mBut_ToPay.setText("已成功认证");
        spUtils.putString("auth","1");
        EventBus.getDefault().post(new EventBusMessage(1101,""));
        if (authDialog == null){
            authDialog = new AuthDialog(this,R.style.NormalDialogStyle,"auth_true",this);
        }

        if(!authDialog.isShowing())
            authDialog.show();
    }

    /**
     * Delivered on the main thread because the cases touch the UI; code 1102 repeats the order
     * check, 1103 shows the message text, and 1104 shows a cancel toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusMessage busMessage){
        switch (busMessage.getMsg()){
            case 1102 :
                queryPayInfo();
                break;
            case 1103:
                ToastUtil.showShort(PostAgeActivity.this,busMessage.getResult());
                break;
            case 1104:
                ToastUtil.showShort(PostAgeActivity.this, "取消支付");
                break;
            default:
                break;
        }
    }

    /**
     * Unregisters so that EventBus keeps no reference to the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
