/*
 * Shows a paged list of user cards from the HTTP.Near endpoint and lets the user chat with, follow
 * or open each one. Setup in initEventAndData creates the helpers, builds the adapter, requests
 * page 1 and then wires the refresh control. Every fetch goes through switchData, which adds the
 * stored Scr_Like value as "sex" and calls getData. The PAGE field is shared by pull-to-refresh,
 * load-more, the refresh button and the filter callback: these reset or advance it, and failed
 * later pages step it back. A follow toggle flips the card's atte flag before its request, and
 * followIcon then confirms or reverts it.
 */
package cn.obretro.yaoji.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.activity.AuthenticActivity;
import cn.obretro.yaoji.activity.UpHeightVIPActivity;
import cn.obretro.yaoji.activity.UserInfoLookActivity;
import cn.obretro.yaoji.adapter.CardAdapter;
import cn.obretro.yaoji.entity.Bean;
import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.entity.DataBean;
import cn.obretro.yaoji.entity.HomeBean;
import cn.obretro.yaoji.http.HTTP;
import cn.obretro.yaoji.http.ReqCallBack;
import cn.obretro.yaoji.http.RequestManager;
import cn.obretro.yaoji.util.LoadingUtils;
import cn.obretro.yaoji.util.SPUtils;
import cn.obretro.yaoji.util.SystemUtils;
import cn.obretro.yaoji.util.ToastUtil;
import cn.obretro.yaoji.util.Utils;
import cn.obretro.yaoji.view.AuthDialog;
import cn.obretro.yaoji.view.ShaiXuanDialog;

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

public class FindFragment extends SimpleFragment implements OnRefreshListener, OnLoadmoreListener, AuthDialog.ToAuthCheckListener, ShaiXuanDialog.ShaixuanListener {

    /**
     * Pull-to-refresh and load-more container around the card list; this fragment is the listener
     * for both.
     */
    @BindView(R.id.refreshLayou)
    SmartRefreshLayout refreshLayou;//刷新控件
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;//recyclerView
    /**
     * Empty-result placeholder, shown when page 1 comes back empty and hidden before any page-1
     * reload.
     */
    @BindView(R.id.Include)
    View Include;

    /**
     * Card list adapter; page 1 replaces its data and later pages append to it.
     */
    private CardAdapter cardAdapter;//卡片adapter
    private RequestManager requestManager = null;
    private Gson gson = null;
    private LoadingUtils loadingUtils = null;
    private SPUtils spUtils;//sp操作类
    /**
     * 1-based page last requested. onLoadmore increments it before the request, so a failed later
     * page decrements it again; for example a failure on page 3 leaves PAGE at 2, and the next
     * load-more asks for page 3 again.
     */
    private int PAGE = 1;//页面
    private ShaiXuanDialog shaiXuanDialog;//筛选弹框
    private AuthDialog authDialog;//提示authDialog

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initEventAndData() {
        initData();
    }

    /**
     * The helpers must exist before switchData runs, since getData uses loadingUtils,
     * requestManager and gson, and switchData reads spUtils.
     */
    private void initData() {
        gson = new Gson();
        spUtils = new SPUtils(getActivity(), Content.SPNAME);
        requestManager = new RequestManager(getActivity());
        loadingUtils = new LoadingUtils(getActivity());
        initAdapter();//初始化适配器、绑定控件
        switchData(PAGE);
        setPullRefresher();//初始化刷新控件
    }

    /**
     * 初始化适配器、绑定控件适配器
     */
    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty; the first successful page-1 response fills it through setNewData.
        cardAdapter = new CardAdapter(new ArrayList<>(), getActivity());
        mRecyclerView.setAdapter(cardAdapter);

        //控件点击事件
        cardAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Fetched before the switch because both the chat branch and the follow branch act
                // on the same card.
                DataBean dataBean = cardAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.mImg_Im://聊天
                        //跳转聊天会话界面
                        SystemUtils.startActivityToConversation(dataBean, getActivity());
                        break;
                    case R.id.mImg_Like://关注
                        // atte "1" means the user is already followed. The flag is flipped before
                        // the request so that notifyItemChanged on success redraws the new state;
                        // a failed request flips it back.
                        // Status "2" unfollows and "1" follows.
                        if (dataBean.atte.equals("1")) {
                            //取消关注
                            dataBean.atte = "0";
                            followIcon(position, dataBean, "2");
                        } else {
                            //添加关注
                            dataBean.atte = "1";
                            followIcon(position, dataBean, "1");
                        }
                        break;
                }
            }
        });

        //item点击事件
        cardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转查看用户信息界面
                UserInfoLookActivity.startUserInfoActivity(getActivity(), cardAdapter.getItem(position).uid);
            }
        });
    }

    /**
     * 初始化刷新控件
     */
    private void setPullRefresher() {
        refreshLayou.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayou.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayou.setOnRefreshListener(this);
        refreshLayou.setOnLoadmoreListener(this);
    }


    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.mBut_Refresh, R.id.mImg_Search, R.id.tv_shaixuan})
    public void OnClickChange(View view) {
        switch (view.getId()) {
            case R.id.mImg_Search://筛选
            case R.id.tv_shaixuan://筛选
                // The filter dialog is built on the first tap and reused; this fragment receives
                // its checkCondition callback. The isShowing check keeps a second tap from showing
                // it twice.
                if (shaiXuanDialog == null) {
                    shaiXuanDialog = new ShaiXuanDialog(getActivity(), R.style.NormalDialogStyle);
                    shaiXuanDialog.setShaixuanListener(this);
                }
                if (!shaiXuanDialog.isShowing()) {
                    shaiXuanDialog.show();
                }
                break;

            case R.id.mBut_Refresh://重新刷新
                // Hides the placeholder before the reload; page-1 handling shows it again if the
                // list is still empty.
                Include.setVisibility(View.GONE);
                PAGE = 1;
                switchData(PAGE);
                break;
        }

    }

    /**
     * 获取服务器数据
     */
    private void switchData(int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        // Scr_Like is reread from preferences on every request, so a value stored before
        // checkCondition applies to the reload.
        map.put("sex", spUtils.getString("Scr_Like"));
        getData(HTTP.Near, page, map);
    }

    /**
     * 通过url请求服务器并返回json数据
     *
     * @param url
     * @param page
     * @param rqmap
     */
    private void getData(String url, final int page, final HashMap<String, Object> rqmap) {
        // Both callbacks dismiss the loading indicator first, whatever the outcome.
        loadingUtils.ShowLoading();
        requestManager.requestAsyn(url, 0, rqmap, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                loadingUtils.DissLoading();
                // Parsed first as Bean to read only code and desc; the full HomeBean parse happens
                // only for code "200".
                Bean resp = gson.fromJson(result, Bean.class);
                if (resp.getCode().equals("200")) {
                    HomeBean homeBean = gson.fromJson(result, HomeBean.class);
                    List<DataBean> list = homeBean.data.list;
                    // Page 1 replaces the adapter's items, and shows the Include placeholder only if
                    // the list is empty. Later pages append, and an empty later page only shows the
                    // end-of-list toast.
                    if (page == 1) {
                        if (!list.isEmpty()) {
                            cardAdapter.setNewData(list);//设置adapter
                            Include.setVisibility(View.GONE);
                        } else {
                            cardAdapter.setNewData(list);
                            Include.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (!list.isEmpty()) {
                            cardAdapter.addData(list);
                        } else {
                            ToastUtil.showShort(getActivity(), "已经到底");
                        }
                    }
                } else if (resp.getCode().equals("801")) {
                    // Code "801" is handed to Utils.TokenOut and leaves PAGE unchanged.
                    Utils.TokenOut(getActivity());
                } else {
                    // Reads the PAGE field, not the page argument. For any other code with a page
                    // above 1, it steps back one page so the next load-more retries that page.
                    if (PAGE != 1) {
                        PAGE--;
                    }
                    ToastUtil.showShort(getActivity(), resp.getDesc());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                loadingUtils.DissLoading();
                if (PAGE != 1) {
                    PAGE--;
                }
                ToastUtil.showShort(getActivity(), errorMsg);
            }
        });
    }

    /**
     * 关注和取消关注
     *
     * @param position
     * @param respbean
     * @param status   2是取消关注  1是添加关注
     */
    private void followIcon(final int position, DataBean respbean, final String status) {
        // Follow request for one card: a_uid is the card's uid, and status is "1" to follow or "2"
        // to unfollow.
        loadingUtils.ShowLoading();
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("a_uid", respbean.uid);
        map.put("status", status);
        map.put("type", Content.APPTYPE);
        //进行请求
        requestManager.requestAsyn(HTTP.AtteUser, 2, map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                loadingUtils.DissLoading();
                Bean resp = gson.fromJson(result, Bean.class);
                loadingUtils.DissLoading();
                // On success atte already holds the new value, so redrawing the row is enough.
                if (resp.getCode().equals("200")) {
                    //通知adapter刷新数据
                    cardAdapter.notifyItemChanged(position);
                } else if (resp.getCode().equals("801")) {
                    Utils.TokenOut(getActivity());
                } else {
                    // Restores the value atte had before the tap: a failed follow ("1") puts back
                    // "0", and a failed unfollow ("2") puts back "1". No redraw call is made here,
                    // since notifyItemChanged only runs on success.
                    respbean.atte = status.equals("1") ? "0" : "1";
                    ToastUtil.showShort(getActivity(), resp.getDesc());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                loadingUtils.DissLoading();
                // A network failure reverts atte the same way.
                respbean.atte = status.equals("1") ? "0" : "1";
                ToastUtil.showShort(getActivity(), errorMsg);
            }
        });

    }


    /**
     * Builds the "auth" dialog once and reuses it; the user's choice comes back through toAuth.
     */
    private void showAuthDialog() {

        if (authDialog == null) {

            authDialog = new AuthDialog(getActivity(), R.style.NormalDialogStyle, "auth", this);
        }
        if (!authDialog.isShowing()) {
            authDialog.show();
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // finishLoadmore(2000) ends the footer animation after two seconds, independent of when
        // the request returns.
        refreshlayout.finishLoadmore(2000);
        PAGE++;
        switchData(PAGE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The header closes after two seconds, whatever the request does.
        refreshlayout.finishRefresh(2000);
        Include.setVisibility(View.GONE);
        PAGE = 1;
        switchData(PAGE);
    }

    @Override
    public void toAuth(String type) {
        // Any other type string does nothing.
        switch (type) {
            case "auth":
                //认证
                startActivity(new Intent(getActivity(), AuthenticActivity.class));
                break;
            case "vip"://VIP升高
                startActivity(new Intent(getActivity(), UpHeightVIPActivity.class));
                break;
        }
    }

    @Override
    public void checkCondition() {
        // Called by the filter dialog; it restarts from page 1 so that setNewData replaces the old
        // list.
        PAGE = 1;
        switchData(PAGE);
    }
}
