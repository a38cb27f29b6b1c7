/*
 * Collects a report about another user: the user taps one of six category rows, types a
 * description and submits it. Each row tap stores its label in title and marks only that row's
 * icon as chosen. Submitting checks the text and the category, then sends the category, the uid
 * from the intent and the text to the Report endpoint. The screen closes only when the server
 * answers "200".
 */
package cn.obretro.yaoji.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.entity.Bean;
import cn.obretro.yaoji.http.HTTP;
import cn.obretro.yaoji.http.ReqCallBack;
import cn.obretro.yaoji.http.RequestManager;
import cn.obretro.yaoji.util.LoadingUtils;
import cn.obretro.yaoji.util.ToastUtil;

import com.google.gson.Gson;

import java.util.HashMap;

public class RePortActivity extends BaseActivity{

    @BindView(R.id.mImg_Lin1) ImageView mImg_Lin1;
    @BindView(R.id.mImg_Lin2) ImageView mImg_Lin2;
    @BindView(R.id.mImg_Lin3) ImageView mImg_Lin3;
    @BindView(R.id.mImg_Lin4) ImageView mImg_Lin4;
    @BindView(R.id.mImg_Lin5) ImageView mImg_Lin5;
    @BindView(R.id.mImg_Lin6) ImageView mImg_Lin6;

    @BindView(R.id.mEdit_Text) EditText mEdit_Text;

    private Gson gson;
    private RequestManager requestManager;
    private LoadingUtils loadingUtils;

    /**
     * Taken from the intent extra "uid" and sent as a_uid; getStringExtra gives null when the
     * extra is absent.
     */
    private String  A_UID = "";

    /**
     * The label of the chosen category, sent as the report type; it stays empty until a row is
     * tapped, and an empty value blocks submission.
     */
    private String title = "";

    private PopupWindow pop;

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        A_UID = getIntent().getStringExtra("uid");
        setSYSTEMBG(false);
        requestManager = new RequestManager(this);
        loadingUtils = new LoadingUtils(this);
        gson = new Gson();
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_re_port;
    }

    /**
     * The six row cases differ only in the label they store and which icon they set to the "true"
     * image, so after any row tap exactly one icon shows as chosen.
     */
    @OnClick({R.id.Img_Back,R.id.mLin1,R.id.mLin2,R.id.mLin3,R.id.mLin4,R.id.mLin5,R.id.mLin6,R.id.mButton_Post})
    public void OnClickChange(View v){
        switch (v.getId()){
            case R.id.Img_Back :
                finish();
                break;
            case R.id.mLin1 :
                // For example, tapping mLin1 stores "语言暴力" and sets only mImg_Lin1 to
                // icon_p_con_true.
                title = "语言暴力";
                mImg_Lin1.setImageResource(R.mipmap.icon_p_con_true);
                mImg_Lin2.setImageResource(R.mipmap.icon_p_con_false);
                mImg_Lin3.setImageResource(R.mipmap.icon_p_con_false);
                mImg_Lin4.setImageResource(R.mipmap.icon_p_con_false);
                mImg_Lin5.setImageResource(R.mipmap.icon_p_con_false);
                mImg_Lin6.setImageResource(R.mipmap.icon_p_con_false);
                break;
            case R.id.mLin2 :
                title = "性别不符";
                mImg_Lin1.setImageResource(R.mipmap.icon_p_con_false);
                mImg_Lin2.setImageResource(R.mipmap.icon_p_con_true);
                mImg_Lin3.setImageResource(R.mipmap.icon_p_con_false);
                mImg_Lin4.setImageResource(R.mipmap.icon_p_con_false);
                mImg_Lin5.setImageResource(R.mipmap.icon_p_con_false);
                mImg_Lin6.setImageResource(R.mipmap.icon_p_con_false);
                break;
            case R.id.mLin3 :
                title = "广告欺诈";
                mImg_Lin1.setImageResource(R.mipmap.icon_p_con_false);
                mImg_Lin2.setImageResource(R.mipmap.icon_p_con_false);
                mImg_Lin3.setImageResource(R.mipmap.icon_p_con_true);
                mImg_Lin4.setImageResource(R.mipmap.icon_p_con_false);
                mImg_Lin5.setImageResource(R.mipmap.icon_p_con_false);
                mImg_Lin6.setImageResource(R.mipmap.icon_p_con_false);
                break;
            case R.id.mLin4 :
                title = "淫秽色情";
                mImg_Lin1.setImageResource(R.mipmap.icon_p_con_false);
                mImg_Lin2.setImageResource(R.mipmap.icon_p_con_false);
                mImg_Lin3.setImageResource(R.mipmap.icon_p_con_false);
                mImg_Lin4.setImageResource(R.mipmap.icon_p_con_true);
                mImg_Lin5.setImageResource(R.mipmap.icon_p_con_false);
                mImg_Lin6.setImageResource(R.mipmap.icon_p_con_false);
                break;
            case R.id.mLin5 :
                title = "政治反动";
                mImg_Lin1.setImageResource(R.mipmap.icon_p_con_false);
                mImg_Lin2.setImageResource(R.mipmap.icon_p_con_false);
                mImg_Lin3.setImageResource(R.mipmap.icon_p_con_false);
                mImg_Lin4.setImageResource(R.mipmap.icon_p_con_false);
                mImg_Lin5.setImageResource(R.mipmap.icon_p_con_true);
                mImg_Lin6.setImageResource(R.mipmap.icon_p_con_false);
                break;
            case R.id.mLin6 :
                title = "其他";
                mImg_Lin1.setImageResource(R.mipmap.icon_p_con_false);
                mImg_Lin2.setImageResource(R.mipmap.icon_p_con_false);
                mImg_Lin3.setImageResource(R.mipmap.icon_p_con_false);
                mImg_Lin4.setImageResource(R.mipmap.icon_p_con_false);
                mImg_Lin5.setImageResource(R.mipmap.icon_p_con_false);
                mImg_Lin6.setImageResource(R.mipmap.icon_p_con_true);
                break;
            case R.id.mButton_Post :
                // The content check comes before the category check, so if both are missing only
                // the content toast appears; text of only spaces passes, because isEmpty does not
                // trim.
                String content = mEdit_Text.getText().toString();
                if (content.isEmpty()){
                    ToastUtil.showShort(RePortActivity.this,"内容不能为空");
                    return;
                }
                if (title.isEmpty()){
                    ToastUtil.showShort(RePortActivity.this,"类型不能为空");
                    return;
                }
                postReport(title,content);
                break;
        }
    }

    /**
     * Shows loading while Report is called, then hides it on both success and failure.
     */
    private  void postReport(String type,String content){
        loadingUtils.ShowLoading();
        HashMap<String,Object> map = new HashMap<>();
        map.put("type",type);
        map.put("a_uid",A_UID);
        map.put("describe",content);
        requestManager.requestAsyn(HTTP.Report, 2, map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                loadingUtils.DissLoading();
                Bean bean = gson.fromJson(result,Bean.class);
                // The server's desc is shown for every code; only "200" closes the screen, so with
                // any other code the user can edit and send again.
                ToastUtil.showShort(RePortActivity.this,bean.getDesc());
                if (bean.getCode().equals("200")){
                    finish();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Network failures leave the screen open with the error text shown.
                loadingUtils.DissLoading();
                ToastUtil.showShort(RePortActivity.this,errorMsg);
            }
        });
    }
}
