/*
 * Registration screen where the user picks a birth date and types a nickname. init reads the sex,
 * suc and tar extras from the launching Intent. The time picker fills dateStr and the year, month
 * and day labels. Tapping tv_ok validates the input and then asks the server through CheckNick
 * whether the nickname is free. Only a reply with code "200" opens RegisterUserHeadActivity,
 * passing on the three extras plus birth and name; any other code clears the field for another
 * try.
 */
package cn.obretro.yaoji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.entity.Bean;
import cn.obretro.yaoji.http.HTTP;
import cn.obretro.yaoji.http.ReqCallBack;
import cn.obretro.yaoji.http.RequestManager;
import cn.obretro.yaoji.util.DateUtils;
import cn.obretro.yaoji.util.LoadingUtils;
import cn.obretro.yaoji.util.SensitiveWordsUtils;
import cn.obretro.yaoji.util.ToastUtil;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class RegisterSetNameActivity extends BaseActivity {
    private static final String TAG = "RegisterSetNameActivity";
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.tv_date_hint)
    TextView tv_date_hint;
    @BindView(R.id.tv_date_month)
    TextView tv_date_month;
    @BindView(R.id.tv_date_day)
    TextView tv_date_day;
    @BindView(R.id.tv_date_year)
    TextView tv_date_year;
    @BindView(R.id.relativelayout_date)
    RelativeLayout relativelayout_date;
    /**
     * Created in init; both stay null until then.
     */
    private LoadingUtils loadingUtils = null;
    private RequestManager requestManager = null;
    private Gson gson;

    private List<String> options1Items = new ArrayList<>();

    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * init replaces these with getStringExtra results, which are null when the launching Intent
     * lacks the key; they are forwarded unchanged.
     */
    private String userSex = "";
    private String userSuc = "";
    private String userTar = "";

    @Override
    public int intiLayout() {
        return R.layout.activity_register_set_name;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        requestManager = new RequestManager(this);
        loadingUtils = new LoadingUtils(this);
        // The screen starts with the hint shown and the date row hidden; onTimeSelect swaps them
        // once a date is chosen.
        tv_date_hint.setVisibility(View.VISIBLE);
        relativelayout_date.setVisibility(View.GONE);
        gson = new Gson();
        userSex = getIntent().getStringExtra("sex");
        userSuc = getIntent().getStringExtra("suc");
        userTar = getIntent().getStringExtra("tar");
        setSYSTEMBG(false);
    }

    @OnClick({R.id.tv_ok, R.id.iv_back, R.id.tv_date_hint, R.id.relativelayout_date})
    public void OnClickChange(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // The text is not trimmed, so only a truly empty field fails the isEmpty check
                // below.
                String s = edit_name.getText().toString();
                // dateStr stays null until a date is picked, so the date check runs first and only
                // the first failing rule shows its toast.
                if (TextUtils.isEmpty(dateStr)) {
                    ToastUtil.showShort(RegisterSetNameActivity.this, "请选择出生日期");
                    return;
                }
                if (TextUtils.isEmpty(s)) {
                    ToastUtil.showShort(RegisterSetNameActivity.this, "请输入昵称");
                    return;
                }
                if (SensitiveWordsUtils.contains(s)) {
                    ToastUtil.showShort(RegisterSetNameActivity.this, "昵称中包含敏感词汇，请重新填写");
                    return;
                }
                // CheckNick is asynchronous; this click returns before the server answers.
                CheckNick(s);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_date_hint:
            // Both the hint and the date row open the same picker, so an already chosen date can
            // be changed.
            case R.id.relativelayout_date:
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        tv_date_hint.setVisibility(View.GONE);
                        relativelayout_date.setVisibility(View.VISIBLE);
                        // The split assumes dateToStr yields year, month and day separated by '-'.
                        // For example, "1995-07-03" shows 1995年, 07月 and 03日.
                        dateStr = DateUtils.dateToStr(date);
                        tv_date_year.setText(dateStr.split("-")[0] + "年");
                        tv_date_month.setText(dateStr.split("-")[1] + "月");
                        tv_date_day.setText(dateStr.split("-")[2] + "日");
                    }
                }).build().show();
                break;
        }
    }

    /**
     * s is final so the callback can send it on as the name extra; the request map carries only
     * the nickname.
     */
    private void CheckNick(final String s) {
        //网络请求
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("nickname", s);
        requestManager.requestAsyn(HTTP.Check_Nick, 2, hashMap, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String str) {
                // Only the code string decides the outcome; the rest of the response is not read
                // here.
                Bean bean = gson.fromJson(str, Bean.class);
                if (bean.getCode().equals("200")) {
                    // This activity is not finished, so going back returns to it with the date and
                    // name still filled in.
                    Intent intent = new Intent(RegisterSetNameActivity.this, RegisterUserHeadActivity.class);
                    intent.putExtra("sex", userSex);
                    intent.putExtra("suc", userSuc);
                    intent.putExtra("tar", userTar);
                    intent.putExtra("birth", dateStr);
                    intent.putExtra("name", s);
                    startActivity(intent);
                } else {
                    // Clearing the text makes the hint visible, and the hint now reports that the
                    // nickname is taken.
                    edit_name.setText("");
                    edit_name.setHint("昵称已存在，请重新输入");
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // On failure only errorMsg is shown; the typed name and date are left in place.
                ToastUtil.showShort(RegisterSetNameActivity.this, errorMsg);
            }
        });
    }

    /**
     * Birth date as text from DateUtils.dateToStr; null until a date is picked, and checked before
     * the nickname.
     */
    private String dateStr;

}
