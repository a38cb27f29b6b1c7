/*
 * Shows the users this account follows in a three-column asymmetric grid, paged from HTTP.MeFollow
 * 20 at a time. onCreateView binds the views and calls init, which builds the adapters, loads page
 * 1 and wires pull-to-refresh and load-more. Each response is appended to dataBeanList, which is
 * cleared first for page 1. The grid items are then rebuilt from the whole list, so the grid
 * covers every page loaded so far. The PAGE field is shared by load-more and refresh, and failed
 * later pages step it back.
 */
package cn.obretro.yaoji.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.activity.UserInfoLookActivity;
import cn.obretro.yaoji.adapter.DefaultListAdapter;
import cn.obretro.yaoji.entity.Bean;
import cn.obretro.yaoji.entity.DataBean;
import cn.obretro.yaoji.entity.DemoItem;
import cn.obretro.yaoji.entity.FollowBean;
import cn.obretro.yaoji.fragment.widget.FollowDataUtils;
import cn.obretro.yaoji.http.HTTP;
import cn.obretro.yaoji.http.ReqCallBack;
import cn.obretro.yaoji.http.RequestManager;
import cn.obretro.yaoji.util.ToastUtil;

import com.felipecsl.asymmetricgridview.library.Utils;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridViewAdapter;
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
 * 关注Fragment
 */
public class FollowMessageFragment extends Fragment implements AdapterView.OnItemClickListener, OnRefreshListener, OnLoadmoreListener {
    @BindView(R.id.refreshLayou)
    SmartRefreshLayout refreshLayou;// 刷新控件
    @BindView(R.id.listView)
    AsymmetricGridView listView;//listView
    @BindView(R.id.Include)
    View Include;//无数据显示

    private Unbinder unbinder;
    /**
     * 1-based page last requested. onLoadmore advances it before the request, and errors on a
     * later page undo that, so the next load-more retries the same page.
     */
    private int PAGE = 1;//页面
    /**
     * Page size sent with every request.
     */
    private String limit = "20";//每页数量
    private RequestManager requestManager = null;
    private Gson gson;
    /**
     * Initial empty list given to DefaultListAdapter; later responses replace its items through
     * setItems.
     */
    private List<DemoItem> listBeans;
    private DefaultListAdapter adapter;
    private String TAG = this.getClass().getName();
    /**
     * Every followed user loaded so far, in server order. Grid positions index into it, so it must
     * stay in the same order as the items built from it.
     */
    private List<DataBean> dataBeanList;//关注的数据list
    private FollowDataUtils followDataUtils = new FollowDataUtils();//关注数据生成工具类

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.follow_message_layout, null);
        unbinder = ButterKnife.bind(this, v);
        init();

        return v;
    }

    /**
     * 初始化参数，设置adapter和获取数据
     */
    public void init() {
        requestManager = new RequestManager(getActivity());
        gson = new Gson();
        listBeans = new ArrayList<>();
        dataBeanList = new ArrayList<>();
        adapter = new DefaultListAdapter(listBeans, getActivity());
        // Three columns with 3 dp of horizontal spacing; dpToPx converts the spacing for the
        // screen density.
        listView.setRequestedColumnCount(3);
        listView.setRequestedHorizontalSpacing(Utils.dpToPx(getActivity(), 3));
        // DefaultListAdapter is wrapped in an AsymmetricGridViewAdapter, which is handed both the
        // grid and the inner adapter.
        listView.setAdapter(getNewAdapter());
        listView.setOnItemClickListener(this);
        // Only page 1 is requested here, and this fragment shows no loading dialog.
        getData(PAGE);
        setPullRefresher();//初始化刷新控件
    }

    /**
     * 初始化刷新控件，绑定监听
     */
    private void setPullRefresher() {
        refreshLayou.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayou.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayou.setOnRefreshListener(this);
        refreshLayou.setOnLoadmoreListener(this);
    }

    /**
     * 通过http请求服务器返回数据
     *
     * @param page 页面
     */
    private void getData(final int page) {
        HashMap<String, Object> map = new HashMap<>();//请求链接的参数
        // Both parameters are sent as strings.
        map.put("page", page + "");
        map.put("limit", limit + "");
        requestManager.requestAsyn(HTTP.MeFollow, 0, map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                Bean resp = gson.fromJson(result, Bean.class);

                if (resp.getCode().equals("200")) {
                    FollowBean followBean = gson.fromJson(result, FollowBean.class);

                    // Page 1 starts over, so a refresh drops previously loaded pages before the
                    // new entries are added.
                    if (page == 1) {
                        dataBeanList.clear();
                    }
                    //对关注集合进行遍历add
                    for (int i = 0; i < followBean.data.list.size(); i++) {
                        dataBeanList.add(followBean.data.list.get(i));
                    }
                    // The grid shows dataBeanList in order, laid out by FollowDataUtils' spans.
                    List<DemoItem> items = followDataUtils.moarItems(dataBeanList.size(), null);
                    // Pairs each item with the entry at the same index, which needs moarItems to
                    // return no more items than dataBeanList holds. For example, 20 entries from
                    // page 1 plus 5 from page 2 ask for 25 items, filled in order.
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).data = dataBeanList.get(i);
                    }
                    // Replaces the whole item set rather than appending, since the items were
                    // rebuilt for every loaded entry.
                    adapter.setItems(items);

                    // The placeholder depends on this page's list, not the accumulated one; an
                    // empty later page only shows the end-of-list toast.
                    if (page == 1) {
                        if (followBean.data.list.isEmpty()) {
                            Include.setVisibility(View.VISIBLE);
                        } else {
                            Include.setVisibility(View.GONE);
                        }
                    } else {
                        if (followBean.data.list.isEmpty()) {
                            ToastUtil.showShort(getActivity(), "已经到底");
                        }
                    }

                } else if (resp.getCode().equals("801")) {
                    // Code "801" goes to the app's Utils.TokenOut, fully qualified because Utils
                    // here is the grid library's class.
                    cn.obretro.yaoji.util.Utils.TokenOut(getActivity());
                } else {
                    // Reads the PAGE field, not the page argument, to step back one page.
                    if (PAGE != 1) {
                        PAGE--;
                    }
                    ToastUtil.showShort(getActivity(), resp.getDesc());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (PAGE != 1) {
                    PAGE--;
                }
                ToastUtil.showShort(getActivity(), errorMsg);
            }
        });
    }

    /**
     * 生成AsymmetricGridViewAdapter
     *
     * @return
     */
    private AsymmetricGridViewAdapter getNewAdapter() {
        return new AsymmetricGridViewAdapter<>(getActivity(), listView, adapter);
    }

    /**
     * 条目对应点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //跳转到用户查看消息界面
        Intent intent = new Intent(getActivity(), UserInfoLookActivity.class);
        // The position maps straight into dataBeanList because item i was filled from entry i.
        intent.putExtra("uid",dataBeanList.get(position).uid);
        startActivity(intent);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The footer closes after two seconds, whatever the request does.
        refreshlayout.finishLoadmore(2000);
        PAGE++;
       getData(PAGE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refreshlayout.finishRefresh(2000);
        // The placeholder is hidden first; page-1 handling shows it again if the list is empty.
        Include.setVisibility(View.GONE);
        PAGE = 1;
        getData(PAGE);
    }
}
