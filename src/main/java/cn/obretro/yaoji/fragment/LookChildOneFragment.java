/*
 * Shows other users as a stack of swipeable cards and loads them page by page. loadData fetches 20
 * users per page into list, which backs StackLayoutAdapter inside CardSlidePanel. onShow records
 * the front card in POSITION and asks for the next page once the last card is showing. When a card
 * leaves, onCardVanish sends a follow request for type 1 and counts swipes that come less than a
 * second apart, opening AuthDialog once enough have been seen. curPage is moved back whenever a
 * later page fails or comes back empty, so the next load asks for the same page again.
 */
package cn.obretro.yaoji.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.activity.AuthenticActivity;
import cn.obretro.yaoji.activity.UpHeightVIPActivity;
import cn.obretro.yaoji.activity.UserInfoLookActivity;
import cn.obretro.yaoji.adapter.StackLayoutAdapter;
import cn.obretro.yaoji.entity.Bean;
import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.entity.DataBean;
import cn.obretro.yaoji.entity.LookBean;
import cn.obretro.yaoji.http.HTTP;
import cn.obretro.yaoji.http.ReqCallBack;
import cn.obretro.yaoji.http.RequestManager;
import cn.obretro.yaoji.look.CardSlidePanel;
import cn.obretro.yaoji.util.LoadingUtils;
import cn.obretro.yaoji.util.SPUtils;
import cn.obretro.yaoji.util.SystemUtils;
import cn.obretro.yaoji.util.ToastUtil;
import cn.obretro.yaoji.util.Utils;
import cn.obretro.yaoji.view.AuthDialog;

import com.google.gson.Gson;
import com.jaren.lib.view.LikeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LookChildOneFragment extends SimpleFragment implements StackLayoutAdapter.OnCardClickListener, CardSlidePanel.CardSwitchListener, AuthDialog.ToAuthCheckListener {
    private static final String TAG = "LookChildOneFragment";
    @BindView(R.id.image_slide_panel)
    CardSlidePanel image_slide_panel;
    @BindView(R.id.Include)
    View Include;//暂无数据时
    @BindView(R.id.mImg_Delete)
    ImageView mImg_Delete;
    @BindView(R.id.mBut_Follow)
    LikeView mBut_Follow;
    @BindView(R.id.mImg_im)
    ImageView mImg_im;
    @BindView(R.id.relative_button)
    RelativeLayout relative_button;

    /**
     * Page number of the latest request; it starts at 1, is raised in onShow and is lowered when a
     * later page fails or is empty.
     */
    int curPage = 1;//当前页码
    private RequestManager requestManager;
    private Gson gson;
    private LoadingUtils loadingUtils;
    private SPUtils spUtils;
    private AuthDialog authDialog;//身份认证


    //适配器类
    private StackLayoutAdapter adapter;
    /**
     * The same list object is handed to the adapter in init, and each change to it here is
     * followed by notifyDataSetChanged.
     */
    private List<DataBean> list;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_look_one_layout;
    }

    private void init() {
        loadingUtils = new LoadingUtils(getActivity());
        gson = new Gson();
        requestManager = new RequestManager(getActivity());
        spUtils = new SPUtils(getActivity(), Content.SPNAME);

        list = new ArrayList<>();

        adapter = new StackLayoutAdapter(getActivity(), list);

        adapter.setOnClickListener(this);//设置点击监听

        image_slide_panel.setCardSwitchListener(this);

        image_slide_panel.setAdapter(adapter);


        // The first page is requested as soon as the views are ready.
        loadData(curPage);
    }


    private void loadData(final int page) {
        loadingUtils.ShowLoading();

        HashMap<String, Object> params = new HashMap<>();
        // Both paging values are sent as strings.
        params.put("page", page + "");
        params.put("limit", "20");

        requestManager.requestAsyn(HTTP.LookList, 0, params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                loadingUtils.DissLoading();
                Bean bean = gson.fromJson(result, Bean.class);

                if (bean.getCode().equals("200")) {//请求成功
                    LookBean lookBean = gson.fromJson(result, LookBean.class);
                    List<DataBean> dataBean = lookBean.data.list;
                    if (dataBean != null && !dataBean.isEmpty()) {
                        addData(dataBean);
                    } else {

                        // An empty first page means there are no users, so the buttons hide and
                        // the empty view shows; an empty later page recycles the cards already
                        // loaded.
                        if (page == 1) {
                            relative_button.setVisibility(View.GONE);
                            Include.setVisibility(View.VISIBLE);
                        } else {
                            resetData();
                        }

                    }
                } else if (bean.getCode().equals("801")) {
                    //Token 无效
                    Utils.TokenOut(getActivity());//退出登录
                } else {
                    if (page == 1) {
                        Include.setVisibility(View.VISIBLE);
                        relative_button.setVisibility(View.GONE);
                    } else {
                        // Undoing the increment made in onShow lets the next last-card event ask
                        // for this page again.
                        curPage -= 1;
                    }
                }
            }


            @Override
            public void onReqFailed(String errorMsg) {
                if (page == 1) {
                    Include.setVisibility(View.VISIBLE);
                    relative_button.setVisibility(View.GONE);
                } else {
                    curPage -= 1;
                }
                loadingUtils.DissLoading();
                ToastUtil.showShort(getActivity(), errorMsg);
            }
        });
    }

    private void addData(List<DataBean> dataBean) {
        relative_button.setVisibility(View.VISIBLE);
        Include.setVisibility(View.GONE);
        // Appends and never replaces, so cards already in the panel keep their indexes.
        list.addAll(dataBean);

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initEventAndData() {
        init();
    }

    @OnClick({R.id.mImg_Delete, R.id.mBut_Follow, R.id.mImg_im, R.id.mBut_Refresh})
    public void OnClickChange(View view) {
        switch (view.getId()) {
            case R.id.mBut_Follow://关注
                // Ticks the like animation and removes the top card with type 1, the same type
                // onCardVanish uses to send the follow request.
                mBut_Follow.setChecked(true);
                image_slide_panel.delItem(1);
                break;
            case R.id.mImg_Delete://不喜欢
                image_slide_panel.delItem(0);
                break;
            case R.id.mImg_im:
                // POSITION is the index of the card last reported by onShow.
                DataBean dataBean = list.get(POSITION);
                Log.d(TAG, "OnClickChange: " + POSITION);
                SystemUtils.startActivityToConversation(dataBean, getActivity());
                break;
            case R.id.mBut_Refresh:
                // Paging restarts at 1; the list is not cleared here, so page 1 is appended after
                // the cards already loaded.
                curPage = 1;
                loadData(curPage);
                break;
            default:
                break;
        }
    }

    @Override
    public void doOnClick(View view, int position) {
        switch (view.getId()) {
            case R.id.id_main_sdv://点击头像
                //查看用户资料
                Intent intent = new Intent(getContext(), UserInfoLookActivity.class);
                // Avatar taps use the position the adapter reports, while the chat icon below uses
                // POSITION.
                intent.putExtra("uid", list.get(position).uid);
                startActivity(intent);
                break;
            case R.id.mImg_im:
                DataBean dataBean = list.get(POSITION);
                Log.d(TAG, "doOnClick: " + POSITION);
                SystemUtils.startActivityToConversation(dataBean, getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * 弹出Dialog
     *
     * @param reason
     */
    private void showAuthDialog(String reason) {
        if (authDialog == null) {
            authDialog = new AuthDialog(getActivity(), R.style.NormalDialogStyle, reason, this);
        }
        if (!authDialog.isShowing()) {
            authDialog.show();
        }
    }


    /**
     * 关注该用户
     */
    private void IwantTuYou(String uid) {

        HashMap<String, Object> params = new HashMap<>(16);
        params.put("a_uid", uid);
        params.put("status", "1");
        params.put("type", Content.APPTYPE);

        // Sent with status "1" and the app type; a "200" reply is silent, and any other code shows
        // its description as a toast.
        requestManager.requestAsyn(HTTP.AtteUser, 2, params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                Bean bean = gson.fromJson(result, Bean.class);

                switch (bean.getCode()) {
                    case "200":

                        break;
                    default:

                        ToastUtil.showShort(getActivity(), bean.getDesc());

                        break;
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtil.showShort(getActivity(), errorMsg);
            }
        });
    }


    private int POSITION = 0;//当前选择的位置

    @Override
    public void onShow(int index) {

        // Example: with 20 cards loaded, index 19 is the last, so page curPage + 1 is requested
        // before the stack runs out.
        POSITION = index;
        Log.d(TAG, "onShow: " + POSITION);
        if (list.size() - 1 == index) {//到达最后一条时
            curPage += 1;
            loadData(curPage);
        }
    }


    /**
     * 重置数据
     */
    private void resetData() {
        // Moving back one page makes the next last-card event ask for the same page again. The
        // loop copies the current cards onto the end, so 20 cards become 40 in the same order and
        // swiping can go on.
        curPage -= 1;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            list.add(list.get(i));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCardVanish(int index, int type) {
        // Type 1 is the only vanish type that sends a follow request; every vanish still updates
        // the swipe timing.
        if (type == 1) {
            IwantTuYou(list.get(index).uid);
        }
        //连续多次快速滑动时弹出提示
        long l = System.currentTimeMillis();
        // Gap since the previous vanish. TimeCard starts at 0, so the first swipe gives a huge gap
        // and is never counted.
        long ls = l - TimeCard;
        // The first three gaps under 1000 ms fill TimeA, TimeB and TimeC in turn. These slots are
        // never cleared, so from the fourth quick swipe on, every quick swipe opens the slow-down
        // dialog.
        if (ls < 1000) {
            if (TimeA == 0) {
                TimeA = ls;
            } else if (TimeB == 0) {
                TimeB = ls;
            } else if (TimeC == 0) {
                TimeC = ls;
            } else {
                showAuthDialog("slow");
            }
        }

        TimeCard = System.currentTimeMillis();
    }


    private long TimeCard = 0;//滑动时间

    /**
     * Slots for the first three quick-swipe gaps; only whether each one is non-zero matters.
     */
    private long TimeA = 0;
    private long TimeB = 0;
    private long TimeC = 0;

    @Override
    public void onCardMove(float offset, View nextView, View topView) {
        ImageView nextFollowIcon = nextView.findViewById(R.id.mimg_follow);
        ImageView nextDeleteIcon = nextView.findViewById(R.id.mimg_delete);
        ImageView topFollowIcon = topView.findViewById(R.id.mimg_follow);
        ImageView topDeleteIcon = topView.findViewById(R.id.mimg_delete);

        if (nextView != null) {
            // The next card's icons are hidden so that it shows no icon when it becomes the top
            // card.
            nextFollowIcon.setAlpha(0);
            nextDeleteIcon.setAlpha(0);
        }
        // offset is the drag offset: negative values light the delete icon and positive values
        // light the follow icon. At exactly -1 both are hidden.
        if (offset == -1) {
            topFollowIcon.setAlpha(0);
            topDeleteIcon.setAlpha(0);
        } else if (offset < 0 && offset > -2) {
            // Alpha grows at twice the offset. For example, -0.25 gives 0.5. Offsets of 0, ≤ -2 or
            // ≥ 2 leave topView's icons as they were.
            topDeleteIcon.setAlpha(Math.abs(offset) * 2);
            topFollowIcon.setAlpha(0);
        } else if (offset > 0 && offset < 2) {
            topFollowIcon.setAlpha(Math.abs(offset) * 2);
            topDeleteIcon.setAlpha(0);
        }
    }

    @Override
    public void toAuth(String reason) {
        // This fragment only builds the dialog with "slow", which just closes it; "vip" and "auth"
        // open the upgrade or verification screens.
        switch (reason) {
            case "vip":

                startActivity(new Intent(getActivity(), UpHeightVIPActivity.class));
                break;
            case "auth":
                startActivity(new Intent(getActivity(), AuthenticActivity.class));
                break;
            case "slow":
                if (authDialog != null) {
                    if (authDialog.isShowing()) {
                        authDialog.dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }
}
