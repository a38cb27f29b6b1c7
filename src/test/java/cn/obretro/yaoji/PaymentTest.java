/*
 * Drives the paid flows: the three-step verification form, the fee screen after it, and buying a
 * VIP plan. Payment outcomes are switched through PayTask.setPayingForTest and
 * WXAPIFactory.setPayingForTest, and the backend's offered pay types through backend.settings.
 * Helpers open the my tab's banner, wait for the fee to load, tap rows in picker dialogs, and
 * choose a method in the pay sheet. tearDown resets both switches and the pay types to alipay and
 * wepay, because tests change them.
 */
package cn.obretro.yaoji;

import android.app.Dialog;
import android.content.Intent;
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
import cn.obretro.yaoji.activity.NewMainActivity;
import cn.obretro.yaoji.activity.PostAgeActivity;
import cn.obretro.yaoji.activity.UpHeightVIPActivity;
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
    public void tearDown() throws Exception {
        settle();
        until(() -> true);
        PayTask.setPayingForTest(false);
        WXAPIFactory.setPayingForTest(null);
        // Restores the two pay types that the other tests expect.
        backend.settings.payTypes = new java.util.ArrayList<>(Arrays.asList("alipay", "wepay"));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps a row of the picker dialog now showing. */
    private static void pick(int row) {
        Dialog d = dialog();
        RecyclerView rv = d.findViewById(R.id.recyclerView);
        // The picker fills its list after the dialog opens, so the wait lasts until the list has
        // more children than the row index.
        until(() -> rv.getChildCount() > row);
        rv.getChildAt(row).performClick();
    }

    /** The main screen's "my" tab, loaded, and a tap on its banner (verification, or VIP once verified). */
    private static void banner() {
        NewMainActivity main = launch(NewMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class)
                .putExtra("phone", sp().getString("phone")));
        click(main, R.id.tv_my);
        // The default nickname is 用户 followed by the phone from index 7 on; for an 11-digit phone
        // that is its last four digits. Seeing it shows the profile has loaded.
        String nick = "用户" + sp().getString("phone").substring(7);
        until(() -> texts(main.getWindow().getDecorView()).contains(nick));
        click(main, R.id.iv_banner_vip);
    }

    /** The fee screen with its fee loaded; returns its pay button. */
    private static TextView feeScreen(PostAgeActivity fee) {
        TextView toPay = fee.findViewById(R.id.mBut_ToPay);
        // The pay button's text includes the fee only once it has loaded from the server.
        until(() -> toPay.getText().toString().contains("19.90"));
        return toPay;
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
        banner();
        AuthenticActivity step1 = follow(AuthenticActivity.class);
        // Step one opens with a dialog that is closed with its confirm button.
        dialog().findViewById(R.id.mTv_Sure).performClick();

        // Each step's Next checks its three fields in order and toasts the first one missing, so
        // each pick is followed by another Next.
        click(step1, R.id.mTextView_Next);
        assertEquals("请补全身高信息", toast());
        click(step1, R.id.relative_user_height);
        pick(5);
        click(step1, R.id.mTextView_Next);
        assertEquals("请补全体型信息", toast());
        click(step1, R.id.relative_tizhong);
        pick(1);
        click(step1, R.id.mTextView_Next);
        assertEquals("请补全教育信息", toast());
        click(step1, R.id.relative_school);
        pick(3);
        click(step1, R.id.mTextView_Next);

        AuthenticLifeWayActivity step2 = follow(AuthenticLifeWayActivity.class);
        click(step2, R.id.mTextView_Next);
        assertEquals("请补全生活方式信息", toast());
        click(step2, R.id.relative_user_height);
        pick(2);
        click(step2, R.id.mTextView_Next);
        assertEquals("请补全年收入信息", toast());
        click(step2, R.id.relative_tizhong);
        pick(1);
        click(step2, R.id.mTextView_Next);
        assertEquals("请补全婚恋信息", toast());
        click(step2, R.id.relative_school);
        pick(0);
        click(step2, R.id.mTextView_Next);

        AuthenticIntroduceActivity step3 = follow(AuthenticIntroduceActivity.class);
        click(step3, R.id.mTextView_Next);
        // Step three needs the introduction first and then the signature.
        assertEquals("请完善自我介绍,方便其他用户更好的了解你", toast());
        ((EditText) step3.findViewById(R.id.mEdit_Intr)).setText("喜欢旅行和摄影");
        click(step3, R.id.mTextView_Next);
        assertEquals("请完善个性签名,方便其他用户更好的了解你", toast());
        ((EditText) step3.findViewById(R.id.mEdit_des)).setText("慢慢来");
        click(step3, R.id.mTextView_Next);

        PostAgeActivity fee = follow(PostAgeActivity.class);
        JsonObject me = backend.user(uid);
        // The picks, made by row index, reach the backend as these values; for example, row 5 of
        // the height picker stored 160.
        assertEquals("160 健美 本科 浪漫 30万 单身 喜欢旅行和摄影 慢慢来", String.join(" ", Arrays.asList(me.get("height").getAsString(),
                me.get("weight").getAsString(), me.get("education").getAsString(), me.get("life_style").getAsString(),
                me.get("annual_income").getAsString(), me.get("wedlock").getAsString(), me.get("introduce").getAsString(),
                me.get("sign").getAsString())));
        TextView toPay = feeScreen(fee);
        click(toPay);
        // Alipay is set to succeed before the method is chosen.
        PayTask.setPayingForTest(true);
        pay(R.id.mLin_AliPay);
        // Success changes the button text, sets auth to 1 on the backend and in prefs, finishes
        // all three step screens, and shows a dialog.
        until(() -> "已成功认证".equals(toPay.getText().toString()));
        assertEquals("1", backend.user(uid).get("auth").getAsString());
        assertEquals("1", sp().getString("auth"));
        assertTrue(step1.isFinishing() && step2.isFinishing() && step3.isFinishing());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("认证成功"));

        // Once verified, the pay button toasts 您已认证 instead.
        click(toPay);
        assertEquals("您已认证", toast());
    }

    @Test
    public void unpaidByDefaultLeavesTheUserUnverified() throws Exception {
        String uid = signIn("13180000002");
        TextView toPay = feeScreen(launch(PostAgeActivity.class));

        click(toPay);
        // With no WeChat setting, returning through WXPayEntryActivity ends in a cancel toast.
        // With a URL that leads nowhere it ends in a failure toast, and auth stays 0 in both
        // places.
        pay(R.id.mLin_WePay);
        follow(WXPayEntryActivity.class);
        until(() -> "取消支付".equals(toast()));

        click(toPay);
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
        // Only unionpay is offered. Pressing pay without a chosen method gets the refusal toast.
        backend.settings.payTypes = new java.util.ArrayList<>(Collections.singletonList("unionpay"));
        TextView toPay = feeScreen(launch(PostAgeActivity.class));
        click(toPay);
        dialog().findViewById(R.id.mBut_Pay).performClick();
        assertEquals("该支付方式正在完善,\n请选择另一种支付方式!", toast());
    }

    @Test
    public void buyVipWithWeChatPay() throws Exception {
        String uid = signIn("13180000004");
        // Verification comes first, because the banner leads to VIP only once the user is
        // verified.
        click(feeScreen(launch(PostAgeActivity.class)));
        PayTask.setPayingForTest(true);
        pay(R.id.mLin_AliPay);
        until(() -> "1".equals(sp().getString("auth")));
        // Alipay is switched back off so that the next Alipay attempt fails with code 6001 and
        // level stays 0.
        PayTask.setPayingForTest(false);
        banner();
        UpHeightVIPActivity vip = follow(UpHeightVIPActivity.class);
        RecyclerView plans = vip.findViewById(R.id.mRecyclerView);
        until(() -> plans.getChildCount() == 3);
        assertTrue(texts(plans).containsAll(Arrays.asList("¥36.00", "¥79.90", "¥327.00")));
        // Plans load asynchronously; three are expected, and the second row is picked.
        plans.getChildAt(1).performClick();

        click(vip, R.id.mBut_Login);
        pay(R.id.mLin_AliPay);
        until(() -> "支付失败:6001".equals(toast()));
        assertEquals("0", backend.user(uid).get("level").getAsString());

        click(vip, R.id.mBut_Login);
        // WeChat payment is pointed at the backend's notify URL. That sets level 1 and a
        // member_time three months ahead, and sets vip in prefs.
        WXAPIFactory.setPayingForTest(backend.baseUrl() + "/pay/notify");
        pay(R.id.mLin_WePay);
        follow(WXPayEntryActivity.class);
        until(() -> "1".equals(sp().getString("vip")));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("恭喜您成为VIP用户"));
        JsonObject me = backend.user(uid);
        assertEquals("1", me.get("level").getAsString());
        // The expected expiry is today plus three calendar months, compared with the first ten
        // characters of member_time as yyyy-MM-dd.
        Calendar in3Months = Calendar.getInstance();
        in3Months.add(Calendar.MONTH, 3);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(in3Months.getTime()), me.get("member_time").getAsString().substring(0, 10));
    }
}
