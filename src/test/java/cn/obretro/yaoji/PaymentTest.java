package cn.obretro.yaoji;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import cn.obretro.yaoji.activity.AuthenticActivity;
import cn.obretro.yaoji.activity.AuthenticIntroduceActivity;
import cn.obretro.yaoji.activity.AuthenticLifeWayActivity;
import cn.obretro.yaoji.activity.PostAgeActivity;
import cn.obretro.yaoji.activity.UpHeightVIPActivity;
import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.util.SPUtils;
import cn.obretro.yaoji.wxapi.WXPayEntryActivity;

import static cn.obretro.yaoji.AppDriver.*;
import static org.junit.Assert.*;

/** Paid jobs: get verified (three steps and a fee) and buy VIP, through the Alipay and WeChat Pay stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    @Before
    public void setUp() throws Exception {
        boot();
    }

    @After
    public void tearDown() {
        PayTask.setPayingForTest(false);
        WXAPIFactory.setPayingForTest(null);
        backend.settings.payTypes = new java.util.ArrayList<>(Arrays.asList("alipay", "wepay"));
    }

    private static SPUtils sp() {
        return new SPUtils(RuntimeEnvironment.getApplication(), Content.SPNAME);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps a row of the picker dialog now showing. */
    private static void pick(int row) {
        Dialog d = dialog();
        RecyclerView rv = d.findViewById(R.id.recyclerView);
        until(() -> rv.getChildCount() > row);
        rv.getChildAt(row).performClick();
    }

    /** Chooses the method in the pay sheet ("ali" or "wechat" row) and pays. */
    private static void pay(int row) {
        Dialog sheet = dialog();
        sheet.findViewById(row).performClick();
        sheet.findViewById(R.id.mBut_Pay).performClick();
    }

    @Test
    public void getVerifiedThroughThreeStepsAndAlipay() throws Exception {
        String uid = signIn("13180000001");
        AuthenticActivity step1 = launch(AuthenticActivity.class);
        dialog().findViewById(R.id.mTv_Sure).performClick();

        step1.findViewById(R.id.mTextView_Next).performClick();
        assertEquals("请补全身高信息", toast());
        step1.findViewById(R.id.relative_user_height).performClick();
        pick(20);
        step1.findViewById(R.id.mTextView_Next).performClick();
        assertEquals("请补全体型信息", toast());
        step1.findViewById(R.id.relative_tizhong).performClick();
        pick(1);
        step1.findViewById(R.id.mTextView_Next).performClick();
        assertEquals("请补全教育信息", toast());
        step1.findViewById(R.id.relative_school).performClick();
        pick(3);
        step1.findViewById(R.id.mTextView_Next).performClick();

        AuthenticLifeWayActivity step2 = follow(AuthenticLifeWayActivity.class);
        step2.findViewById(R.id.mTextView_Next).performClick();
        assertEquals("请补全生活方式信息", toast());
        step2.findViewById(R.id.relative_user_height).performClick();
        pick(2);
        step2.findViewById(R.id.mTextView_Next).performClick();
        assertEquals("请补全年收入信息", toast());
        step2.findViewById(R.id.relative_tizhong).performClick();
        pick(1);
        step2.findViewById(R.id.mTextView_Next).performClick();
        assertEquals("请补全婚恋信息", toast());
        step2.findViewById(R.id.relative_school).performClick();
        pick(0);
        step2.findViewById(R.id.mTextView_Next).performClick();

        AuthenticIntroduceActivity step3 = follow(AuthenticIntroduceActivity.class);
        step3.findViewById(R.id.mTextView_Next).performClick();
        assertEquals("请完善自我介绍,方便其他用户更好的了解你", toast());
        ((EditText) step3.findViewById(R.id.mEdit_Intr)).setText("喜欢旅行和摄影");
        step3.findViewById(R.id.mTextView_Next).performClick();
        assertEquals("请完善个性签名,方便其他用户更好的了解你", toast());
        ((EditText) step3.findViewById(R.id.mEdit_des)).setText("慢慢来");
        step3.findViewById(R.id.mTextView_Next).performClick();

        PostAgeActivity fee = follow(PostAgeActivity.class);
        JsonObject me = backend.user(uid);
        assertEquals("175 健美 本科 浪漫 30万 单身 喜欢旅行和摄影 慢慢来", String.join(" ", Arrays.asList(me.get("height").getAsString(),
                me.get("weight").getAsString(), me.get("education").getAsString(), me.get("life_style").getAsString(),
                me.get("annual_income").getAsString(), me.get("wedlock").getAsString(), me.get("introduce").getAsString(),
                me.get("sign").getAsString())));
        TextView toPay = fee.findViewById(R.id.mBut_ToPay);
        until(() -> toPay.getText().toString().contains("19.90"));

        toPay.performClick();
        PayTask.setPayingForTest(true);
        pay(R.id.mLin_AliPay);
        until(() -> "已成功认证".equals(toPay.getText().toString()));
        assertEquals("1", backend.user(uid).get("auth").getAsString());
        assertEquals("1", sp().getString("auth"));
        assertTrue(step1.isFinishing() && step2.isFinishing() && step3.isFinishing());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("认证成功"));

        toPay.performClick();
        assertEquals("您已认证", toast());
    }

    @Test
    public void unpaidByDefaultLeavesTheUserUnverified() throws Exception {
        String uid = signIn("13180000002");
        PostAgeActivity fee = launch(PostAgeActivity.class);
        TextView toPay = fee.findViewById(R.id.mBut_ToPay);
        until(() -> toPay.getText().toString().contains("19.90"));

        toPay.performClick();
        pay(R.id.mLin_WePay);
        follow(WXPayEntryActivity.class);
        until(() -> "取消支付".equals(toast()));

        toPay.performClick();
        WXAPIFactory.setPayingForTest(backend.baseUrl() + "/pay/nowhere");
        pay(R.id.mLin_WePay);
        follow(WXPayEntryActivity.class);
        until(() -> "支付失败".equals(toast()));
        assertEquals("0", backend.user(uid).get("auth").getAsString());
        assertEquals("0", sp().getString("auth"));
    }

    @Test
    public void aPayTypeTheServerDoesNotOfferIsRefused() throws Exception {
        signIn("13180000003");
        backend.settings.payTypes = new java.util.ArrayList<>(Collections.singletonList("unionpay"));
        PostAgeActivity fee = launch(PostAgeActivity.class);
        TextView toPay = fee.findViewById(R.id.mBut_ToPay);
        until(() -> toPay.getText().toString().contains("19.90"));
        toPay.performClick();
        dialog().findViewById(R.id.mBut_Pay).performClick();
        assertEquals("该支付方式正在完善,\n请选择另一种支付方式!", toast());
    }

    @Test
    public void buyVipWithWeChatPay() throws Exception {
        String uid = signIn("13180000004");
        UpHeightVIPActivity vip = launch(UpHeightVIPActivity.class);
        RecyclerView plans = vip.findViewById(R.id.mRecyclerView);
        until(() -> plans.getChildCount() == 3);
        assertTrue(texts(plans).containsAll(Arrays.asList("¥36.00", "¥79.90", "¥327.00")));
        plans.getChildAt(1).performClick();

        vip.findViewById(R.id.mBut_Login).performClick();
        pay(R.id.mLin_AliPay);
        until(() -> "支付失败:6001".equals(toast()));
        assertEquals("0", backend.user(uid).get("level").getAsString());

        vip.findViewById(R.id.mBut_Login).performClick();
        WXAPIFactory.setPayingForTest(backend.baseUrl() + "/pay/notify");
        pay(R.id.mLin_WePay);
        follow(WXPayEntryActivity.class);
        until(() -> "1".equals(sp().getString("vip")));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("恭喜您成为VIP用户"));
        JsonObject me = backend.user(uid);
        assertEquals("1", me.get("level").getAsString());
        Calendar in3Months = Calendar.getInstance();
        in3Months.add(Calendar.MONTH, 3);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(in3Months.getTime()), me.get("member_time").getAsString().substring(0, 10));
    }
}
