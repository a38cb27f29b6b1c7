/*
 * Lists other users under three tabs keyed "访客", "搭讪" and "关注", each with its own endpoint, and
 * shows pages of 20 in a RecyclerView. Tab clicks, pull-to-refresh and load-more all go through
 * switchData, which stores the tab and page in currentType and page and then calls getData with
 * the tab's URL. getData's callback drops answers for a tab that is no longer current. It replaces
 * the list on page 1, appends on later pages, and builds the shared adapter on first use. init
 * sends the first request before the refresh listeners are attached.
 */
package cn.obretro.yaoji.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.adapter.BlackListAdapter;
import cn.obretro.yaoji.entity.Bean;
import cn.obretro.yaoji.entity.DataBean;
import cn.obretro.yaoji.entity.FollowBean;
import cn.obretro.yaoji.http.HTTP;
import cn.obretro.yaoji.http.ReqCallBack;
import cn.obretro.yaoji.http.RequestManager;
import cn.obretro.yaoji.util.LoadingUtils;
import cn.obretro.yaoji.util.SystemUtils;
import cn.obretro.yaoji.util.ToastUtil;
import cn.obretro.yaoji.util.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

public class UserListActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {

    private RequestManager requestManager = null;
    private Gson gson = null;
    private LoadingUtils loadingUtils = null;
    /**
     * Page most recently asked for, counting from 1; load-more raises it, refresh and tab clicks
     * reset it to 1, and failed answers lower it by one unless it is already 1.
     */
    private int page = 1;
    /**
     * Tab whose data is wanted now; answers to requests made under another tab key are ignored. It
     * starts as the tab that init loads.
     */
    private String currentType = "访客";


    @BindView(R.id.refreshLayou)
    SmartRefreshLayout refreshLayou;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.tv_middle)
    TextView tv_middle;
    @BindView(R.id.tv_right)
    TextView tv_right;

    @BindView(R.id.mRela_NO)
    RelativeLayout mRela_NO;

    @Override
    public int intiLayout() {
        return R.layout.activity_user_list;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        setSYSTEMBG(false);
        requestManager = new RequestManager(this);
        loadingUtils = new LoadingUtils(this);

        gson = new Gson();

        // Loads page 1 of the "访客" tab; the tab bar keeps its layout styling until a tab is
        // clicked.
        switchData("访客", page);

        setPullRefresher();
    }

    /**
     * SmartRefreshLayout calls onRefresh on pull-down and onLoadmore on pull-up, both defined
     * below.
     */
    private void setPullRefresher() {
        refreshLayou.setRefreshHeader(new ClassicsHeader(this));
        refreshLayou.setRefreshFooter(new ClassicsFooter(this));
        refreshLayou.setOnRefreshListener(this);
        refreshLayou.setOnLoadmoreListener(this);
    }

    /**
     * Both fields are set before the request because getData reads them. A type matching none of
     * the three cases still updates the fields but sends no request.
     */
    private void switchData(String type, int pager) {
        currentType = type;
        this.page = pager;
        switch (type) {
            case "搭讪":
                getData(HTTP.FollowMe);

                break;
            case "关注":
                getData(HTTP.MeFollow);

                break;
            case "访客":
                getData(HTTP.LookMe);
                break;
        }
    }

    /**
     * Highlights the tab at position (0 left, 1 middle, 2 right), dims the other two, then plays
     * the bar animation on the clicked view. For position 1, tv_middle gets 0xff333333, bold and
     * the size from dp2px(7), while tv_left and tv_right get 0xff999999, normal and dp2px(5).
     */
    private void changeBottomView(int position, TextView view) {

        tv_right.setTextColor(position == 2 ? 0xff333333 : 0xff999999);
        tv_right.setTextSize(position == 2 ? SystemUtils.dp2px(this, 7) : SystemUtils.dp2px(this, 5));
        tv_right.setTypeface(Typeface.defaultFromStyle(position == 2 ? Typeface.BOLD : Typeface.NORMAL));

        tv_left.setTextColor(position == 0 ? 0xff333333 : 0xff999999);
        tv_left.setTextSize(position == 0 ? SystemUtils.dp2px(this, 7) : SystemUtils.dp2px(this, 5));
        tv_left.setTypeface(Typeface.defaultFromStyle(position == 0 ? Typeface.BOLD : Typeface.NORMAL));

        tv_middle.setTextColor(position == 1 ? 0xff333333 : 0xff999999);
        tv_middle.setTextSize(position == 1 ? SystemUtils.dp2px(this, 7) : SystemUtils.dp2px(this, 5));
        tv_middle.setTypeface(Typeface.defaultFromStyle(position == 1 ? Typeface.BOLD : Typeface.NORMAL));
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.home_bar_anim);
        view.startAnimation(animation);
    }

    /**
     * Sends the page as a string and a limit of 20 as an Integer to url, then handles the answer
     * in the callback.
     */
    private void getData(String url) {
        // The answer belongs to the tab and page asked for, which may have changed by the time it comes.
        final String type = currentType;
        final int askedPage = page;
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("limit", 20);
        requestManager.requestAsyn(url, 0, params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String resultJson) {
                // A late answer for a tab the user has left is dropped without touching the list
                // or the page number.
                if (!type.equals(currentType)) {
                    return;
                }
                Bean bean = gson.fromJson(resultJson, Bean.class);
                // Code "200" means success, and the body is then parsed again as FollowBean. "801"
                // is passed to Utils.TokenOut, and any other code shows the server's desc.
                if (bean.getCode().equals("200")) {
                    FollowBean followBean = gson.fromJson(resultJson, FollowBean.class);
                    List<DataBean> list = followBean.data.list;
                    // A page-1 answer replaces the whole list, so a refresh or tab switch never
                    // mixes in rows from earlier pages or from other tabs.
                    if (askedPage == 1) {
                        if (followBean.data.list.isEmpty()) {

                            mRela_NO.setVisibility(View.VISIBLE);
                        } else
                            mRela_NO.setVisibility(View.GONE);
                        // The adapter is built on the first successful response and reused
                        // after that.
                        if (adapter == null) {

                            initAdapter(list);
                        } else
                            adapter.setNewData(list);
                    } else {
                        // An empty later page means there is no more data. The page number is kept
                        // as it is here. A later page after a failed first one builds the adapter.
                        if (list.isEmpty())
                            ToastUtil.showShort(UserListActivity.this, "已经到底");
                        else if (adapter == null)
                            initAdapter(list);
                        else
                            adapter.addData(list);
                    }

                } else if (bean.getCode().equals("801"))
                    Utils.TokenOut(UserListActivity.this);
                else {
                    // 请求失败时回退页码
                    if (page != 1)
                        page--;
                    ToastUtil.showShort(UserListActivity.this, bean.getDesc());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Network failures roll the page back the same way, so the next load-more asks
                // again for the page that failed. If page 3 fails, page is left at 2 and load-more
                // requests 3 again.
                if (page != 1)
                    page--;
                ToastUtil.showShort(UserListActivity.this, errorMsg);
            }
        });
    }

    /**
     * Each tab click restyles the bar and restarts that tab at page 1; the back image closes the
     * screen.
     */
    @OnClick({R.id.tv_left, R.id.tv_right, R.id.tv_middle, R.id.img_Back})
    public void OnClcikChange(View view) {
        switch (view.getId()) {
            case R.id.img_Back:

                finish();
                break;
            case R.id.tv_left:
                changeBottomView(0, tv_left);
                switchData("访客", 1);
                break;
            case R.id.tv_middle:
                changeBottomView(1, tv_middle);
                switchData("搭讪", 1);
                break;
            case R.id.tv_right:
                changeBottomView(2, tv_right);
                switchData("关注", 1);
                break;
        }
    }

    /**
     * One adapter serves all three tabs. It stays null until the first page-1 answer, or the first
     * non-empty later page, arrives.
     */
    private BlackListAdapter adapter;

    /**
     * Attaches the adapter to the RecyclerView with a vertical LinearLayoutManager and routes item
     * clicks to doClickChange.
     */
    private void initAdapter(List<DataBean> data) {
        adapter = new BlackListAdapter(data, this, false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                doClickChange(position);
            }
        });
        LinearLayoutManager mLayoutManger = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManger);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Opens UserInfoLookActivity for the clicked row and passes that row's uid as the "uid" extra.
     */
    public void doClickChange(int position) {
        Intent intent = new Intent(this, UserInfoLookActivity.class);
        intent.putExtra("uid", adapter.getItem(position).uid);
        startActivity(intent);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Closes the footer after 1500 ms whatever the answer, so the spinner does not wait for
        // the request.
        refreshlayout.finishLoadmore(1500);
        // For example, if page is 2, this asks for page 3 of the current tab.
        page++;
        switchData(currentType, page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Closes the header after 2000 ms; resetting page to 1 makes the answer replace the list.
        refreshlayout.finishRefresh(2000);
        page = 1;
        switchData(currentType, page);
    }
}
