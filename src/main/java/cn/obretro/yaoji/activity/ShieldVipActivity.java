/*
 * Shows a paged list of blocked users fetched from the server. Pull-to-refresh reloads page 1 and
 * load-more fetches the next page. init builds the adapter over the list field, requests page 1,
 * then wires the refresh layout. Each successful response either replaces the adapter data (page
 * 1) or appends to it (later pages). Tapping a row opens that user's profile by uid, while tapping
 * its remove control asks for confirmation, posts an unblock request and drops the row on success.
 * The list field, the adapter and PAGE are shared by every callback and must stay in step.
 */
package cn.obretro.yaoji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.adapter.BlackListAdapter;
import cn.obretro.yaoji.entity.Bean;
import cn.obretro.yaoji.entity.DataBean;
import cn.obretro.yaoji.entity.ShildBean;
import cn.obretro.yaoji.http.HTTP;
import cn.obretro.yaoji.http.ReqCallBack;
import cn.obretro.yaoji.http.RequestManager;
import cn.obretro.yaoji.util.LoadingUtils;
import cn.obretro.yaoji.util.ToastUtil;
import cn.obretro.yaoji.view.VersionDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements both refresh listeners so setPullRefresher can register the activity itself for
 * pull-down and pull-up events.
 */
public class ShieldVipActivity extends BaseActivity implements OnRefreshListener,OnLoadmoreListener {

    @BindView(R.id.refreshLayou)
    SmartRefreshLayout refreshLayou;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Empty-state view, made visible only when page 1 comes back with no rows and hidden again
     * when page 1 has rows.
     */
    @BindView(R.id.mRela_NO)
    RelativeLayout mRela_NO;

    private BlackListAdapter adapter;
    /**
     * Rows that click positions index into; reassigned to the returned list whenever page 1 loads,
     * the same list handed to setNewData.
     */
    private List<DataBean> list;
    private RequestManager requestManager = null;
    private Gson gson = null ;
    private LoadingUtils loadingUtils = null ;

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        setSYSTEMBG(false);
        requestManager = new RequestManager(this);
        loadingUtils = new LoadingUtils(this);
        list = new ArrayList<>();
        gson = new Gson();
        // The list must exist before initAdapter builds the adapter over it, and the adapter must
        // exist before any response callback calls setNewData or addData.
        initAdapter();
        getBlickData(PAGE);
        setPullRefresher();
    }

    private void setPullRefresher() {
        refreshLayou.setRefreshHeader(new ClassicsHeader(this));
        refreshLayou.setRefreshFooter(new ClassicsFooter(this));
        refreshLayou.setOnRefreshListener(this);
        refreshLayou.setOnLoadmoreListener(this);
    }

    /**
     * Current page, starting at 1: load-more increments it, refresh resets it to 1, and a failed
     * request steps it back.
     */
    private int PAGE =1;

    /**
     * The replace-or-append choice uses the page argument captured at call time, not the PAGE
     * field.
     */
    private void getBlickData(final int page){
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        requestManager.requestAsyn(HTTP.BlackList, 0, map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The body is parsed twice: first into Bean to read code and desc, then, only on
                // code "200", into ShildBean for the rows.
                Bean bean = gson.fromJson(result, Bean.class);
                if (bean.getCode().equals("200")){
                    ShildBean shildBean = gson.fromJson(result, ShildBean.class);
                    List<DataBean> dataBeans = shildBean.data.list;
                    if (!dataBeans.isEmpty()){
                        if (page==1){
                            list=dataBeans;
                            adapter.setNewData(dataBeans);
                            mRela_NO.setVisibility(View.GONE);
                        }else{
                            // the adapter holds the same list, so addData also extends it
                            adapter.addData(dataBeans);
                        }
                    }else{
                        // An empty page 1 clears the adapter and shows the empty-state view; an
                        // empty later page only shows a no-more-data toast and keeps the rows
                        // already loaded.
                        if (page==1){
                            list=dataBeans;
                            adapter.setNewData(dataBeans);
                            mRela_NO.setVisibility(View.VISIBLE);
                        }else{
                            ToastUtil.showShort(ShieldVipActivity.this,"没有更多数据了");
                        }
                    }
                }else if (bean.getCode().equals("801")){
                    // Code "801" is handed to TokenOut; any other non-200 code shows the server's
                    // desc as a toast.
                    TokenOut(ShieldVipActivity.this);
                }else{
                    ToastUtil.showShort(ShieldVipActivity.this,bean.getDesc());
                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Example: a load-more moves PAGE from 2 to 3 and the request fails, so PAGE
                // returns to 2 and the next load-more asks for page 3 again. A failure while PAGE
                // is 1 leaves it at 1.
                if (PAGE != 1) {
                    PAGE--;
                }
                ToastUtil.showShort(ShieldVipActivity.this,errorMsg);
            }
        });
    }

    @OnClick({R.id.img_Back})
    public void OnClcikChange(View view){
        if (view.getId()==R.id.img_Back){
            finish();
        }
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_shield_vip;
    }

    private void initAdapter() {
        adapter = new BlackListAdapter(list, this,true);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the tv_remove child opens the unblock confirmation; taps elsewhere on the
                // row reach the item listener below.
                if (view.getId()==R.id.tv_remove){
                    doLongClickChange(position);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                doClickChange(position);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }
    public void doClickChange(int position){
        Intent intent =new Intent(this,UserInfoLookActivity.class);
        // position comes from the adapter, so it must match the same index in list for the right
        // uid to be sent.
        intent.putExtra("uid",list.get(position).uid);
        startActivity(intent);
    }

    public void doLongClickChange(final int position){
        // A fresh dialog view is inflated on each request. Both buttons dismiss it, but only Sure
        // starts the unblock.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_chioce_layout, null);
        TextView mTv_Text = view.findViewById(R.id.mTv_Text);
        TextView mTv_Cancel = view.findViewById(R.id.mTv_Cancel);
        TextView mTv_Sure = view.findViewById(R.id.mTv_Sure);
        final VersionDialog dialog = new VersionDialog(this, 0, 0, view, R.style.MyDialogStyle);
        mTv_Text.setText("是否取消屏蔽");
        mTv_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mTv_Sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CancelShilde(position);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void CancelShilde(final int positon){
        // The loading indicator is dismissed in both callbacks, so it cannot stay up after the
        // request ends.
        loadingUtils.ShowLoading();
        HashMap<String, Object> map = new HashMap<>();
        // The row's uid is read from list at the position captured when the dialog opened.
        map.put("a_uid", list.get(positon).uid);
        map.put("status", "2");
        requestManager.requestAsyn(HTTP.Shield, 2, map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                loadingUtils.DissLoading();
                Bean bean = gson.fromJson(result, Bean.class);
                if (bean.getCode().equals("200")){
                    ToastUtil.showShort(ShieldVipActivity.this,"移除黑名单成功");
                    // On success the row is removed by that captured position and the whole list
                    // is redrawn. A code other than 200 or 801 ends the request silently.
                    list.remove(positon);
                    adapter.notifyDataSetChanged();
                }else if (bean.getCode().equals("801")){
                    TokenOut(ShieldVipActivity.this);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                loadingUtils.DissLoading();
                ToastUtil.showShort(ShieldVipActivity.this,errorMsg);
            }
        });
    }



    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The footer spinner is closed after a fixed 1500 ms delay, independent of when the
        // response arrives.
        refreshlayout.finishLoadmore(1500);
        PAGE++;
        getBlickData(PAGE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The header is likewise closed after 2000 ms; PAGE is reset so the response replaces the
        // list instead of appending.
        refreshlayout.finishRefresh(2000);
        PAGE=1;
        getBlickData(PAGE);
    }


}
