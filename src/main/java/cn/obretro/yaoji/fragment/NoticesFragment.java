/*
 * Shows the SYSTEM conversation's messages from the RongIM client as a pull-to-refresh list.
 * initEventAndData registers an unread-count observer, wires the refresh layout and loads the
 * newest ten. Pull-down, the mBut_Refresh button and a rising unread count reload them, while
 * pull-up pages older ones using the last item's message id as the anchor. The adapter is built on
 * the first non-empty load and reused afterwards, and the include view serves as the empty state.
 * A long press stores a message id and opens a confirm dialog whose toAuth callback deletes that
 * message.
 */
package cn.obretro.yaoji.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.activity.MessageDetailActivity;
import cn.obretro.yaoji.adapter.NoticesListAdapter;
import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.util.ToastUtil;
import cn.obretro.yaoji.view.AuthDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

//通知页面 展示系统消息
public class NoticesFragment extends SimpleFragment implements
        OnRefreshListener,
        OnLoadmoreListener, IUnReadMessageObserver, AuthDialog.ToAuthCheckListener {
    private static final String TAG = "NoticesFragment";
    @BindView(R.id.refreshLayou)
    SmartRefreshLayout refreshLayou;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.Include)
    View include;
    /**
     * Null until a load first returns messages; initAdapter and onLoadmore check it before use.
     */
    private NoticesListAdapter noticesListAdapter;
    /**
     * Created on the first long press and reused for every later one.
     */
    private AuthDialog authDialog;
    /**
     * Index of the message to delete, set in toAuth and read again later in the delete success
     * callback.
     */
    private int pos;
    private int messageId;

    /**
     * 设置监听
     */
    private void setPullRefresher() {
        // Header and footer give the pull-down refresh and pull-up load-more indicators; this
        // fragment handles both events itself.
        refreshLayou.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayou.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayou.setOnRefreshListener(this);
        refreshLayou.setOnLoadmoreListener(this);
    }

    /**
     * 获取消息列表
     */
    private void getMessageList() {


        // Loads up to the 10 newest messages of the SYSTEM conversation with target Content.RC_NUM
        // and hands them to initAdapter, which either builds the adapter or replaces its data.
        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.SYSTEM, Content.RC_NUM, 10, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {

                initAdapter(messages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // A failed load only logs; the list and the empty view stay as they were.
                Log.e(TAG, "onError: " + errorCode.getMessage());
            }
        });
    }

    /**
     * 获取更多消息
     *
     * @param messageID id
     */
    private void getMessageList(int messageID) {
        // Called only from onLoadmore after it checked that the adapter exists and holds items, so
        // noticesListAdapter is non-null here. Asks for up to 10 text messages older than the
        // anchor id.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.SYSTEM, Content.RC_NUM, "RC:TxtMsg", messageID, 10, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {

                // An empty page ends paging: the footer switches to its no-more-data state, and
                // the empty view appears only if the list itself has no items.
                if (messages == null || messages.isEmpty()) {
                    if (noticesListAdapter != null && noticesListAdapter.getItemCount() == 0) {
                        include.setVisibility(View.VISIBLE);
                    }
                    refreshLayou.finishLoadmoreWithNoMoreData();
                } else {
                    if (include.getVisibility() == View.VISIBLE) {
                        include.setVisibility(View.GONE);
                    }
                    // Older messages are appended below the current ones, so the last item stays
                    // the oldest and becomes the next anchor.
                    noticesListAdapter.addData(messages);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "onError: messageID " + " " + errorCode.getMessage());
            }
        });
    }

    @OnClick(R.id.mBut_Refresh)
    public void onclick(View view) {
        // Runs the same reload as a pull-down refresh.
        if (view.getId() == R.id.mBut_Refresh) {
            onRefresh(refreshLayou);
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapter(List<Message> messages) {
        // On the first non-empty result the adapter is created and attached; an empty first result
        // only shows the empty view and leaves the adapter null, so the next load tries again.
        if (noticesListAdapter == null) {
            if (messages == null || messages.isEmpty()) {
                include.setVisibility(View.VISIBLE);
            } else {

                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                noticesListAdapter = new NoticesListAdapter(messages, getActivity());
                //点击查看详情
                noticesListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The item is read from the adapter at click time, so it matches the list
                        // as currently shown.
                        Message message = noticesListAdapter.getItem(position);
                        MessageDetailActivity.startActivityForFragment(getActivity(), message);
                    }
                });
                //长按删除
                noticesListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                        // The message id is stored because toAuth gets no position; the list may
                        // be reloaded before the dialog confirms.
                        messageId = noticesListAdapter.getItem(position).getMessageId();
                        showAuthDialog();
                        return true;
                    }
                });
                recyclerView.setAdapter(noticesListAdapter);
            }
        } else {
            // With an adapter in place, the empty view is shown only when both the new result and
            // the current list are empty; otherwise setNewData replaces the whole list with the
            // new result.
            if ((messages == null || messages.isEmpty()) && noticesListAdapter.getItemCount() == 0) {
                include.setVisibility(View.VISIBLE);
            } else {
                noticesListAdapter.setNewData(messages);
            }
        }
    }

    private void showAuthDialog() {
        // The type "delete" is passed back to toAuth when the user confirms.
        if (authDialog == null) {
            authDialog = new AuthDialog(getActivity(), R.style.NormalDialogStyle, "delete", this);
        }
        // Keeps the same dialog from being shown twice.
        if (!authDialog.isShowing()) {
            authDialog.show();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notices_layout;
    }

    @Override
    protected void initEventAndData() {
        // Only unread counts of SYSTEM conversations trigger onCountChanged.
        Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.SYSTEM};
        RongIM.getInstance().addUnReadMessageCountChangedObserver(this, conversationTypes);
        setPullRefresher();
        getMessageList();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the observer added in initEventAndData so the client stops calling back into
        // this destroyed fragment.
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(this);
    }

    @Override
    public void onLoadmore(final RefreshLayout refreshlayout) {
        // The footer closes after 1500 ms whatever the load returns.
        refreshlayout.finishLoadmore(1500);
        // With nothing loaded yet there is no anchor, so the newest messages are loaded.
        if (noticesListAdapter == null || noticesListAdapter.getData().isEmpty()) {
            getMessageList();
            return;
        }
        int size = noticesListAdapter.getData().size();
        // The last item is the oldest loaded message; for example with item ids 30, 29, 28 the
        // next page is requested before id 28.
        getMessageList(noticesListAdapter.getItem(size - 1).getMessageId());

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Hides the empty view before reloading; initAdapter decides whether to show it again.
        refreshlayout.finishRefresh(1500);
        include.setVisibility(View.GONE);
        getMessageList();
    }

    @Override
    public void onCountChanged(int i) {
        // Only a positive unread count reloads the list and asks the parent MessageFragment, if
        // there is one, to call setPointVisibility.
        if (i > 0) {
            include.setVisibility(View.GONE);
            getMessageList();
            MessageFragment fragment = (MessageFragment) getParentFragment();
            if (fragment != null) {
                fragment.setPointVisibility();
            }
        }
    }

    @Override
    public void toAuth(String onclickType) {
        // Only the "delete" action is handled; any other type does nothing.
        switch (onclickType) {
            case "delete":
                // The list may have changed since the long press, so the message is looked up by
                // its id, and nothing is deleted when it is gone.
                pos = noticesListAdapter.getItemCount();
                // pos starts at getItemCount() as a not-found marker, and the loop keeps the last
                // match; for example ids 9, 7, 5 with messageId 7 give pos 1.
                for (int i = 0; i < noticesListAdapter.getItemCount(); i++) {
                    if (noticesListAdapter.getItem(i).getMessageId() == messageId) {
                        pos = i;
                    }
                }
                if (pos < noticesListAdapter.getItemCount()) {
                    // deleteMessages takes an array of ids; this one-element array deletes just
                    // the message found.
                    int[] items = new int[1];
                    items[0] = noticesListAdapter.getItem(pos).getMessageId();
                    RongIM.getInstance().deleteMessages(items, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            // The item is removed by the position found above. On error nothing is
                            // removed and the dialog stays open with the error shown.
                            noticesListAdapter.remove(pos);
                            if (noticesListAdapter.getItemCount() == 0) {
                                include.setVisibility(View.VISIBLE);
                            }

                            if (authDialog != null && authDialog.isShowing()) {
                                authDialog.dismiss();
                            }

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            ToastUtil.showShort(getActivity(), errorCode.getMessage());
                        }
                    });

                }

                break;
            default:
                break;
        }
    }
}
