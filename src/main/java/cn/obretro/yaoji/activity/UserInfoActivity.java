/*
 * Lets the signed-in user view and edit a profile: text fields, option fields, birth date, avatar,
 * personal tags and two grids of public and private photos. init wires up the photo grids and the
 * tag flow. It then fills the screen either from a UserInfoBean passed in the intent or from a
 * MyInfo request, and changeViewForData also copies nickname, avatar, uid, auth and a computed vip
 * flag into shared preferences. Edits arrive through option dialogs, a date picker,
 * InputUserInfoActivity and TagActivity results, and picked photos. upImgList uploads each photo
 * at once and stores the returned URL in openImg or privImg at the slot index that showPop
 * remembered. submitProfile reads the views back, strips placeholder text and empty slots, posts
 * everything to InfoUpDate and finishes with RESULT_OK on success.
 */
package cn.obretro.yaoji.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.adapter.AddImageAdapter;
import cn.obretro.yaoji.entity.Bean;
import cn.obretro.yaoji.entity.ConditionItemBean;
import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.entity.DataBean;
import cn.obretro.yaoji.entity.ImageBean;
import cn.obretro.yaoji.entity.LocalImageBean;
import cn.obretro.yaoji.entity.UserInfoBean;
import cn.obretro.yaoji.http.HTTP;
import cn.obretro.yaoji.http.ReqCallBack;
import cn.obretro.yaoji.http.RequestManager;
import cn.obretro.yaoji.util.DateUtils;
import cn.obretro.yaoji.util.GlideUtils;
import cn.obretro.yaoji.util.LoadingUtils;
import cn.obretro.yaoji.util.SPUtils;
import cn.obretro.yaoji.util.SensitiveWordsUtils;
import cn.obretro.yaoji.util.SystemUtils;
import cn.obretro.yaoji.util.ToastUtil;
import cn.obretro.yaoji.view.CircleImageView;
import cn.obretro.yaoji.view.ConditionsDialog;
import cn.obretro.yaoji.view.ConditionsHeighDialog;
import cn.obretro.yaoji.view.FullyGridLayoutManager;
import cn.obretro.yaoji.view.SpacesItemUserDecoration;
import cn.obretro.yaoji.view.VersionDialog;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Acts as the listener for both option dialogs: checkCondition receives picks from
 * ConditionsDialog and checkHeight receives picks from ConditionsHeighDialog, and each writes the
 * chosen value into the matching text view.
 */
public class UserInfoActivity extends BaseActivity implements ConditionsDialog.ConditionCheckListener, ConditionsHeighDialog.HeighCheckListener {
    @BindView(R.id.mTagFlow_Tag)
    TagFlowLayout mTagFlow_Tag;
    @BindView(R.id.mBut_Post)
    Button mBut_Post;
    @BindView(R.id.mNestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.mTextView_InfoAge)
    TextView mTextView_InfoAge;
    @BindView(R.id.mImg_Head)
    CircleImageView mImg_Head;
    /**
     * Although the field name suggests an editor, this is a TextView; a click opens
     * InputUserInfoActivity and the text comes back through onActivityResult.
     */
    @BindView(R.id.mEdit_MyIntr)//自我介绍
    TextView mEdit_MyIntr;
    @BindView(R.id.mRv_OpenImg)
    RecyclerView mRv_OpenImg;
    @BindView(R.id.mRv_PrivateImg)
    RecyclerView mRv_PrivateImg;
    @BindView(R.id.mTv_m_Nick)
    TextView mTv_m_Nick;
    @BindView(R.id.mTv_m_Sex)
    TextView mTv_m_Sex;
    /**
     * Clicking this view only shows an informational dialog and changes no profile data.
     */
    @BindView(R.id.mTv_xu)
    TextView mTv_xu;
    /**
     * Shows either the signature or a placeholder text set as real text, which submitProfile
     * removes with replace before sending.
     */
    @BindView(R.id.mTv_m_Qian)
    TextView mTv_m_Qian;
    @BindView(R.id.mTextView_InfoAddress)
    TextView mTextView_InfoAddress;
    @BindView(R.id.mTextView_InfoTarget)
    TextView mTextView_InfoTarget;
    @BindView(R.id.mTextView_InfoHeight)
    TextView mTextView_InfoHeight;
    @BindView(R.id.mTextView_InfoShape)
    TextView mTextView_InfoShape;
    @BindView(R.id.mTextView_InfoEdu)
    TextView mTextView_InfoEdu;
    @BindView(R.id.mTextView_InfoOcc)
    TextView mTextView_InfoOcc;
    @BindView(R.id.mTextView_InfoMarriage)
    TextView mTextView_InfoMarriage;
    @BindView(R.id.mTextView_InfoState)
    TextView mTextView_InfoState;
    @BindView(R.id.mTextView_InfoMoney)
    TextView mTextView_InfoMoney;
    @BindView(R.id.mTextView_InfoYMoney)
    TextView mTextView_InfoYMoney;

    /**
     * Both dialogs are created on first use and then reused, with only their item list swapped, so
     * each listener is registered once.
     */
    private ConditionsDialog conditionsDialog;
    private ConditionsHeighDialog conditionsHeighDialog;
    /**
     * Comes from the intent extra or from the MyInfo response; its data supplies the starting text
     * passed to InputUserInfoActivity for nickname, signature and introduction.
     */
    UserInfoBean userInfoBean;
    AddImageAdapter adapterOpen;//公开adapter
    AddImageAdapter adapterPrivate;//私密adapter
    /**
     * Slot list shown by adapterOpen; index i here always pairs with index i in openImg, so both
     * lists must be changed together.
     */
    List<LocalImageBean> selectList = new ArrayList<>();//公开集合
    /**
     * Private counterpart of selectList, kept in step with privImg by index.
     */
    List<LocalImageBean> selectListpriv = new ArrayList<>();//私密集合
    private Gson gson = null;
    LoadingUtils loadingUtils;//加载进度类
    /**
     * Uploaded URL per public slot, with "" for an empty slot; submitProfile sends only the
     * non-empty entries.
     */
    private List<String> openImg;
    private List<String> privImg;
    /**
     * The bottom popup currently on screen; each showPop or showDelOrUp call replaces it and
     * closePopupWindow sets it back to null.
     */
    PopupWindow pop;
    /**
     * Request codes used to route picker, input and tag results in onActivityResult; the three
     * camera codes are also compared in showPop to decide which slot index to record.
     */
    public final int RESULT_CAM_OPEN = 188;//拍照 公开
    public final int RESULT_CAM_PRIV = 189; //拍照私密
    public final int RESULT_CAM_HEAD = 190;//头像
    public final int TAGRESULT = 200;//标签
    public final int REQUEST_NICKNAME = 11001;//昵称
    public final int REQUEST_INTRODUCE = 11002;//介绍
    public final int REQUEST_SIGN = 11003;//签名
    private File fileHead = null;
    /**
     * Holds the avatar URL sent as "avatar"; it starts as the loaded avatar and is replaced with
     * the uploaded URL after a new head image.
     */
    private String imgHeadPath = "";
    private TagAdapter tagadapter;
    private ArrayList<String> taglist;
    /**
     * Slot chosen in the public grid before the picker opens; upImgList reads it when the upload
     * answer arrives to know which slot to fill.
     */
    private int openSlotIndex = 0;//公开照片下标
    private int privateSlotIndex = 0;
    /**
     * The address id from the loaded profile; the view shows bean.address, but this id is what
     * postData sends under "address".
     */
    private String ADDRESS_ID = "";
    private RequestManager requestManager;
    private SPUtils spUtils;

    /**
     * Option lists for the dialogs, each built on the first click of its field and cached for
     * later clicks.
     */
    private List<ConditionItemBean> userEduList;
    private List<ConditionItemBean> userMarrayList;
    private List<ConditionItemBean> userHeightList;
    private List<ConditionItemBean> userWeightList;
    private List<ConditionItemBean> userWorkList;
    private List<ConditionItemBean> userLikeSexList;
    private List<ConditionItemBean> userLifeWayList;
    private List<ConditionItemBean> userMoneyYearList;
    private List<ConditionItemBean> userMoneyAllList;

    private String TAG = this.getClass().getName();


    /**
     * Starts this screen from a fragment with the user data as an extra; because it calls the
     * fragment's startActivityForResult, the result is delivered to that fragment's
     * onActivityResult.
     */
    public static void startActivityFor(SupportFragment fragment, UserInfoBean userBean, int code) {
        Intent intent = new Intent(fragment.getActivity(), UserInfoActivity.class);
        intent.putExtra("userInfoBean", userBean);
        fragment.startActivityForResult(intent, code);
    }

    /**
     * Order matters here: the adapters and tagadapter must exist before changeViewForData runs,
     * because it adds to their lists and calls notify on them.
     */
    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        gson = new Gson();
        // Null when the caller passed no user, which makes init fetch the profile from the server
        // instead.
        userInfoBean = getIntent().getParcelableExtra("userInfoBean");
        requestManager = new RequestManager(this);
        loadingUtils = new LoadingUtils(this);
        spUtils = new SPUtils(this, Content.SPNAME);
        openImg = new ArrayList<>();
        privImg = new ArrayList<>();
        taglist = new ArrayList<>();
        // Index 0 is an empty placeholder that stands for the add button. getView draws it with
        // the add icon, a tap on it opens TagActivity, and submitProfile skips it when building per_tag.
        taglist.add("");
        setSYSTEMBG(false);
        initImageAdapter();
        adapterPrivateClickListener();
        adapterPublicClickListener();

        tagFlowAdapterClickListener();

        // With a passed-in bean the screen fills at once without a request; otherwise initData
        // fills it when the response arrives.
        if (userInfoBean != null) {
            changeViewForData(userInfoBean);
        } else {
            initData();
        }

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_user_info;
    }

    /**
     * Option texts shown in the dialogs; the chosen text itself is placed in the view and later
     * sent to the server, so changing a string changes the submitted value.
     */
    private String[] weight = {"较瘦", "健美", "S型", "微胖", "偏胖", "其他"};
    private String[] school = {"高中", "技术学校", "专科", "本科", "硕士", "博士学位", "博士后"};
    private String[] memarry = {"单身", "离异", "分居，只想交友", "已婚，只想交友", "开放式关系", "丧偶"};
    private String[] life_way = {"待定", "中等", "浪漫", "轻奢", "高奢"};
    private String[] money_year = {"10万以下", "30万", "100万", "500万", "1000万", "5000万"};
    private String[] money_all = {"10万以下", "30万", "100万", "500万", "1000万", "5000万"};
    private String[] like_sex = {"女性", "男性", "两者皆可"};
    private String[] work = {"创业者", "上班族", "待业", "自由职业者"};

    //初始化适配器
    private void initImageAdapter() {
        // Two managers are built because a RecyclerView LayoutManager can be attached to only one
        // RecyclerView at a time; both grids have 3 columns.
        RecyclerView.LayoutManager layoutManager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        RecyclerView.LayoutManager layoutManager1 = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);

        mRv_OpenImg.setLayoutManager(layoutManager);
        mRv_PrivateImg.setLayoutManager(layoutManager1);
        // Each adapter is given the field list itself, so later changes to selectList or
        // selectListpriv appear after a notify call.
        adapterOpen = new AddImageAdapter(selectList, this);
        adapterPrivate = new AddImageAdapter(selectListpriv, this);

        int itemSpacing = getResources().getDimensionPixelSize(R.dimen.dp_5);

        mRv_OpenImg.addItemDecoration(new SpacesItemUserDecoration(itemSpacing));
        mRv_PrivateImg.addItemDecoration(new SpacesItemUserDecoration(itemSpacing));
        mRv_OpenImg.setAdapter(adapterOpen);
        mRv_PrivateImg.setAdapter(adapterPrivate);
        // Nested scrolling is turned off so the grids do not scroll on their own and the page
        // scrolls as a whole inside the NestedScrollView.
        mRv_OpenImg.setNestedScrollingEnabled(false);
        mRv_PrivateImg.setNestedScrollingEnabled(false);
    }

    //公开适配器被点
    private void adapterPublicClickListener() {
        adapterOpen.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 0 is treated as an empty slot and opens the picker for that position; type
                // 1 is a filled slot and opens the modify or delete choice; any other type does
                // nothing.
                int type = adapter.getItemViewType(position);
                switch (type) {
                    case 0://增加
                        showPop(RESULT_CAM_OPEN, position);
                        break;
                    case 1://删修
                        // The 1 tells showDelOrUp that the slot belongs to the public grid; the
                        // private listener passes 2.
                        showDelOrUp(1, position);
                        break;
                }
            }
        });
    }

    //私密适配器被点击
    private void adapterPrivateClickListener() {
        adapterPrivate.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same routing as the public grid, but the picker uses RESULT_CAM_PRIV and
                // showDelOrUp gets 2 so the private lists are changed.
                int type = adapter.getItemViewType(position);
                switch (type) {
                    case 0:
                        showPop(RESULT_CAM_PRIV, position);
                        break;
                    case 1:
                        showDelOrUp(2, position);
                        break;
                }
            }
        });
    }


    /**
     * 添加标签
     */
    private void tagFlowAdapterClickListener() {
        tagadapter = new TagAdapter<String>(taglist) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflated fresh for each position and given the list text; position 0 gets the
                // add icon as background and all later positions the rounded tag background.
                TextView view = (TextView) LayoutInflater.from(UserInfoActivity.this).inflate(R.layout.item_tagflowlayout_layout, mTagFlow_Tag, false);
                view.setText(taglist.get(position));
                if (position != 0) {
                    view.setBackgroundResource(R.drawable.bg_round_yellow);
                } else {
                    view.setBackgroundResource(R.mipmap.icon_p_add_tag);

                }
                return view;
            }
        };
        mTagFlow_Tag.setAdapter(tagadapter);
        mTagFlow_Tag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tap on position 0 opens TagActivity with the whole current list, placeholder
                // included, and consumes the click; a tap on any other tag removes it at once and
                // shifts later tags down by one.
                if (!taglist.isEmpty()) {
                    if (position == 0) {
                        Intent intent  = new Intent(UserInfoActivity.this,TagActivity.class);
                        intent.putStringArrayListExtra("tag",taglist);
                        startActivityForResult(intent,TAGRESULT);
                        return true;
                    } else {
                        taglist.remove(position);
                        tagadapter.notifyDataChanged();
                    }

                }

                return false;
            }
        });

    }

    /**
     * 获取信息
     */
    private void initData() {
        // Asks for the profile of the uid saved in preferences with round "0"; the loading view is
        // hidden in both callbacks before anything else happens.
        loadingUtils.ShowLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", spUtils.getString("uid"));
        map.put("round", "0");
        requestManager.requestAsyn(HTTP.MyInfo, 0, map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                loadingUtils.DissLoading();
                // The body is parsed twice: first as Bean to read the code, then, only on "200",
                // as the full UserInfoBean; code "801" goes to TokenOut and any other code shows
                // its desc.
                Bean bean = gson.fromJson(result, Bean.class);

                if (bean.getCode().equals("200")) {
                    UserInfoBean b = gson.fromJson(result, UserInfoBean.class);
                    userInfoBean = b;
                    //获取数据成功之后改变页面
                    changeViewForData(b);

                } else if (bean.getCode().equals("801")) {
                    TokenOut(UserInfoActivity.this);
                } else {
                    ToastUtil.showShort(UserInfoActivity.this, bean.getDesc());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                loadingUtils.DissLoading();
                ToastUtil.showShort(UserInfoActivity.this, errorMsg);
            }
        });
    }

    /**
     * json数据解析
     *
     * @param userbean
     */
    private void changeViewForData(UserInfoBean userbean) {

        // Writes the session values into preferences before touching the views, so they are saved
        // even if filling the screen is the only thing that follows.
        DataBean bean = userbean.data;
        spUtils.putString("nick", bean.nickname);
        spUtils.putString("headimg", bean.avatar);
        spUtils.putString("uid", bean.uid);
        spUtils.putString("auth", bean.auth);
        String s_tag = bean.per_tag;
        // per_tag is a comma-separated string that is appended after the placeholder. For example,
        // "a,b" gives ["", "a", "b"]. An empty or missing one adds nothing.
        if (!TextUtils.isEmpty(s_tag)) {
            String[] g_tag = s_tag.split(",");
            for (int i = 0; i < g_tag.length; i++) {
                taglist.add(g_tag[i]);
            }
            tagadapter.notifyDataChanged();
        }

        // The vip flag is worked out from two time strings: equal strings keep the server level;
        // otherwise both are parsed and a current time earlier than member_time gives "1", any
        // other gives "0". For example, a current time one second before member_time gives a
        // negative difference and "1". A parse failure falls back to the level.
        if (bean.current_time.equals(bean.member_time)) {

            spUtils.putString("vip", bean.level);
        } else {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time1 = bean.current_time;

            try {
                String time2 = bean.member_time;
                Date date = sdf.parse(time1);
                Date date1 = sdf.parse(time2);
                if ((date.getTime() - date1.getTime()) < 0) {
                    spUtils.putString("vip", "1");
                } else {
                    spUtils.putString("vip", "0");
                }
            } catch (ParseException e) {
                spUtils.putString("vip", bean.level);
                e.printStackTrace();
            }
        }

        ADDRESS_ID = bean.address_id;
        setOtherMessage(bean);
        setMOneyView(bean);
        mTv_m_Sex.setText(bean.sex);
        // The loaded avatar is handed to Glide as it is, while an uploaded avatar later goes
        // through GlideUtils with SystemUtils.getAvatar.
        Glide.with(UserInfoActivity.this).load(bean.avatar).into(mImg_Head);
        imgHeadPath = bean.avatar;
        // modifyImageData appends to the lists, so it relies on them being empty, which they are
        // because init reaches this method once.
        modifyImageData(bean.open_photo, selectList, openImg, true);
        modifyImageData(bean.secret_photo, selectListpriv, privImg, false);
        adapterOpen.notifyDataSetChanged();
        adapterPrivate.notifyDataSetChanged();
    }

    /**
     * 设置个人基本信息
     *
     * @param bean
     */
    private void setOtherMessage(DataBean bean) {
        // Fills the nickname, birth date, address, introduction, signature, target, height, weight
        // and education views, using a placeholder text wherever a field is empty.
        mTv_m_Nick.setText(bean.nickname);
        if (!TextUtils.isEmpty(bean.birth)) {
            // Keeps only the part before the first space, so a birth value carrying a time after
            // the date shows just the date.
            String[] pp = bean.birth.split(" ");
            mTextView_InfoAge.setText(pp[0]);
        }
        mTextView_InfoAddress.setText(bean.address);

        // When the introduction is empty it goes into the hint, not the text. getText therefore
        // stays empty and submitProfile sends "".
        if (TextUtils.isEmpty(bean.introduce)) {
            mEdit_MyIntr.setHint("请填写自我介绍（至少15字）");
        } else {
            mEdit_MyIntr.setText(bean.introduce);
        }
        //个性签名
        if (TextUtils.isEmpty(bean.sign)) {
            mTv_m_Qian.setText("填写个性签名");
        } else {
            mTv_m_Qian.setText(bean.sign);
        }
        // The target gets no placeholder, so an empty value leaves the view empty and "" is sent
        // back.
        mTextView_InfoTarget.setText(bean.sex_goal);
        // The placeholder is set as real text, not as a hint; submitProfile removes it with
        // replace, so an unfilled field goes back to the server as "".
        if (TextUtils.isEmpty(bean.height)) {
            mTextView_InfoHeight.setText("未填写");
        } else {
            mTextView_InfoHeight.setText(bean.height);
        }
        if (TextUtils.isEmpty(bean.weight)) {
            mTextView_InfoShape.setText("未填写");

        } else {
            mTextView_InfoShape.setText(bean.weight);
        }
        if (TextUtils.isEmpty(bean.education)) {
            mTextView_InfoEdu.setText("未填写");
        } else {
            mTextView_InfoEdu.setText(bean.education);

        }
    }

    /**
     * 设置个人收入信息
     *
     * @param bean
     */
    private void setMOneyView(DataBean bean) {

        // Fills occupation, marriage, life style, assets and yearly income with the same
        // placeholder rule as setOtherMessage, then picks the avatar border colour.
        if (TextUtils.isEmpty(bean.profession)) {
            mTextView_InfoOcc.setText("未填写");
        } else {
            mTextView_InfoOcc.setText(bean.profession);

        }
        if (TextUtils.isEmpty(bean.wedlock)) {
            mTextView_InfoMarriage.setText("未填写");

        } else {
            mTextView_InfoMarriage.setText(bean.wedlock);

        }
        if (TextUtils.isEmpty(bean.life_style)) {
            mTextView_InfoState.setText("未填写");
        } else {
            mTextView_InfoState.setText(bean.life_style);
        }
        if (TextUtils.isEmpty(bean.capital)) {
            mTextView_InfoMoney.setText("未填写");
        } else {
            mTextView_InfoMoney.setText(bean.capital);

        }
        if (TextUtils.isEmpty(bean.annual_income)) {
            mTextView_InfoYMoney.setText("未填写");
        } else {
            mTextView_InfoYMoney.setText(bean.annual_income);

        }
        // A level of exactly "0" gives a white border and any other level, null included, gives
        // the other colour; this reads the server level, not the vip flag computed earlier.
        if (TextUtils.equals("0", bean.level)) {
            mImg_Head.setBorderColor(getResources().getColor(R.color.white));
        } else {
            mImg_Head.setBorderColor(getResources().getColor(R.color.user_info_bg));

        }


    }

    /**
     * 照片数据解析 公开私密都是一样的所以调取一个方法就行
     *
     * @param photoUrls
     * @param slots
     * @param slotUrls
     */
    private void modifyImageData(List<String> photoUrls, List<LocalImageBean> slots, List<String> slotUrls, boolean isOpen) {

        // Empty URLs are skipped, so the filled slots come first in server order, and the grid is
        // padded to at least 3 slots. For example, ["u1","","u2"] gives 2 filled slots plus 1
        // empty slot, while 5 photos give 5 slots and no padding.
        for (int i = 0; i < photoUrls.size(); i++) {
            if (!TextUtils.isEmpty(photoUrls.get(i))) {
                LocalImageBean bean = new LocalImageBean();
                bean.path = photoUrls.get(i);
                bean.itemType = 1;
                slots.add(bean);
                slotUrls.add(photoUrls.get(i));
            }
        }
        if (slots.size() < 3) {
            int s = 3 - slots.size();
            for (int i = 0; i < s; i++) {
                // Each padding slot is matched by "" in slotUrls, which keeps the two lists the
                // same length.
                LocalImageBean bean1 = new LocalImageBean(isOpen, 0);
                slots.add(bean1);
                slotUrls.add("");
            }

        }

    }

    private List<ConditionItemBean> createHeightList() {
        List<ConditionItemBean> itemBeanList = new ArrayList<>();
        // Builds 46 entries from "155" to "200"; 155 + i is added as numbers before + "" turns the
        // sum into text, so i = 0 gives "155" and i = 45 gives "200".
        for (int i = 0; i < 46; i++) {
            ConditionItemBean bean = new ConditionItemBean("height", 155 + i + "");
            itemBeanList.add(bean);
        }
        return itemBeanList;
    }


    private List<ConditionItemBean> createWeightList() {
        List<ConditionItemBean> itemBeanList = new ArrayList<>();
        for (int i = 0; i < weight.length; i++) {
            // Each entry is named "weight", and checkCondition uses that name to decide which view
            // receives the pick; every other create method follows the same rule with its own
            // name.
            ConditionItemBean bean = new ConditionItemBean("weight", weight[i]);
            itemBeanList.add(bean);
        }
        return itemBeanList;
    }


    private List<ConditionItemBean> createschoolList() {
        List<ConditionItemBean> itemBeanList = new ArrayList<>();
        for (int i = 0; i < school.length; i++) {
            ConditionItemBean bean = new ConditionItemBean("school", school[i]);
            itemBeanList.add(bean);
        }
        return itemBeanList;
    }

    private List<ConditionItemBean> createWorkList() {
        List<ConditionItemBean> itemBeanList = new ArrayList<>();
        for (int i = 0; i < work.length; i++) {
            ConditionItemBean bean = new ConditionItemBean("work", work[i]);
            itemBeanList.add(bean);
        }
        return itemBeanList;
    }

    private List<ConditionItemBean> createSexList() {
        List<ConditionItemBean> itemBeanList = new ArrayList<>();
        for (int i = 0; i < like_sex.length; i++) {
            ConditionItemBean bean = new ConditionItemBean("sex", like_sex[i]);
            itemBeanList.add(bean);
        }
        return itemBeanList;
    }

    private List<ConditionItemBean> createLifeList() {
        List<ConditionItemBean> itemBeanList = new ArrayList<>();
        for (int i = 0; i < life_way.length; i++) {
            ConditionItemBean bean = new ConditionItemBean("life", life_way[i]);
            itemBeanList.add(bean);
        }
        return itemBeanList;
    }

    private List<ConditionItemBean> createMoneyYearList() {
        List<ConditionItemBean> itemBeanList = new ArrayList<>();
        for (int i = 0; i < money_year.length; i++) {
            ConditionItemBean bean = new ConditionItemBean("money_year", money_year[i]);
            itemBeanList.add(bean);
        }
        return itemBeanList;
    }

    private List<ConditionItemBean> createMoneyAllList() {
        List<ConditionItemBean> itemBeanList = new ArrayList<>();
        for (int i = 0; i < money_all.length; i++) {
            ConditionItemBean bean = new ConditionItemBean("money_all", money_all[i]);
            itemBeanList.add(bean);
        }
        return itemBeanList;
    }

    private List<ConditionItemBean> createMarrayList() {
        List<ConditionItemBean> itemBeanList = new ArrayList<>();
        for (int i = 0; i < memarry.length; i++) {
            ConditionItemBean bean = new ConditionItemBean("marray", memarry[i]);
            itemBeanList.add(bean);
        }
        return itemBeanList;
    }


    //点
    @OnClick({R.id.mImg_UpAge, R.id.mImg_UpMoney, R.id.mImg_UpYMoney, R.id.mImg_UpState, R.id.mImg_UpOcc, R.id.mImg_UpShape, R.id.mImg_UpMarriage, R.id.mImg_UpHeight, R.id.mImg_UpEdu, R.id.mTv_xu, R.id.mEdit_MyIntr, R.id.mBut_Post, R.id.mImg_UpTarget, R.id.Img_Back, R.id.mRela_Head, R.id.mRela_Nick, R.id.mRela_Qian})
    public void OnClickChange(View view) {
        // Each option field builds its list on first click, then opens the shared dialog; height
        // uses its own dialog type.
        switch (view.getId()) {
            //个人信息
            case R.id.mImg_UpTarget:
                if (userLikeSexList == null) {
                    userLikeSexList = createSexList();
                }

                showDialog(userLikeSexList);
                break;
            case R.id.mImg_UpHeight:
                if (userHeightList == null) {
                    userHeightList = createHeightList();
                }

                showHeightDialog(userHeightList);
                break;
            case R.id.mImg_UpShape:
                if (userWeightList == null) {
                    userWeightList = createWeightList();
                }

                showDialog(userWeightList);
                break;
            case R.id.mImg_UpEdu:
                if (userEduList == null) {
                    userEduList = createschoolList();
                }
                showDialog(userEduList);
                break;
            case R.id.mImg_UpOcc:
                if (userWorkList == null) {
                    userWorkList = createWorkList();
                }

                showDialog(userWorkList);
                break;
            case R.id.mImg_UpMarriage:
                if (userMarrayList == null) {
                    userMarrayList = createMarrayList();
                }
                showDialog(userMarrayList);
                break;
            case R.id.mImg_UpState:
                //个人状态
                if (userLifeWayList == null) {
                    userLifeWayList = createLifeList();
                }

                showDialog(userLifeWayList);
                break;
            case R.id.mImg_UpMoney:
                if (userMoneyAllList == null) {
                    userMoneyAllList = createMoneyAllList();
                }
                showDialog(userMoneyAllList);
                break;
            case R.id.mImg_UpYMoney:
                if (userMoneyYearList == null) {
                    userMoneyYearList = createMoneyYearList();
                }

                showDialog(userMoneyYearList);
                break;
            case R.id.mImg_UpAge:
                // A new picker is built on each click; the chosen date is formatted by DateUtils
                // into the age view, whose text is sent as "birth".
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        mTextView_InfoAge.setText(DateUtils.dateToStr(date));
                    }
                }).build();
                pvTime.show();
                break;
            //基本信息
            case R.id.mRela_Head://头像
                // The head image uses the one-argument showPop, which records no slot index
                // because the upload target is fixed by the request code.
                showPop(RESULT_CAM_HEAD);
                break;
            case R.id.mRela_Nick://昵称 start for
                // The starting text comes from the loaded data, not from the view, so a nickname
                // already changed on this screen is not what the input screen starts with.
                InputUserInfoActivity.starActivityForResult("name", userInfoBean.data.nickname, REQUEST_NICKNAME, UserInfoActivity.this);
                break;
            case R.id.mTv_xu:
                // The dialog's only button closes it; nothing else is changed.
                View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_readphoto_layout, null);
                Button button = view1.findViewById(R.id.mBut);
                final VersionDialog versionDialog = new VersionDialog(this, 0, 0, view1, R.style.MyDialogStyle);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        versionDialog.dismiss();
                    }
                });
                versionDialog.show();
                break;

            case R.id.mRela_Qian://签名
                InputUserInfoActivity.starActivityForResult("evaluate", userInfoBean.data.sign, REQUEST_SIGN, UserInfoActivity.this);
                break;

            case R.id.mEdit_MyIntr://自我介绍
                InputUserInfoActivity.starActivityForResult("introduce", userInfoBean.data.introduce, REQUEST_INTRODUCE, UserInfoActivity.this);
                break;
//返回
            case R.id.Img_Back:
                // Back returns RESULT_OK as well, without saving, so the caller cannot tell it
                // apart from a saved profile by the result code alone.
                setResult(RESULT_OK);
                finish();
                break;
//下一步

            case R.id.mBut_Post:
                submitProfile();
                break;

        }
    }

    /**
     * The first call creates the dialog and sets the listener; later calls only swap the list.
     * show is skipped if the dialog is already visible.
     */
    private void showDialog(List<ConditionItemBean> itemBeanList) {
        if (conditionsDialog == null) {
            conditionsDialog = new ConditionsDialog(this, R.style.NormalDialogStyle, itemBeanList);
            conditionsDialog.setConditionCheckListener(this);
        } else {
            conditionsDialog.setItemBeanList(itemBeanList);
        }
        if (!conditionsDialog.isShowing()) {
            conditionsDialog.show();
        }

    }


    /**
     * Same reuse pattern as showDialog, for the height dialog and its checkHeight listener.
     */
    private void showHeightDialog(List<ConditionItemBean> itemBeanList) {
        if (conditionsHeighDialog == null) {
            conditionsHeighDialog = new ConditionsHeighDialog(this, R.style.NormalDialogStyle, itemBeanList);
            conditionsHeighDialog.setHeighListener(this);
        } else {
            conditionsHeighDialog.setItemBeanList(itemBeanList);
        }
        if (!conditionsHeighDialog.isShowing()) {
            conditionsHeighDialog.show();
        }

    }


    //下一步
    private void submitProfile() {
        //头像 昵称 性签

        List<String> imgOpenList = new ArrayList<>();
        List<String> imgPrivateList = new ArrayList<>();
        for (int i = 0; i < openImg.size(); i++) {

            if (!TextUtils.isEmpty(openImg.get(i))) {
                imgOpenList.add(openImg.get(i));
            }
        }
        for (int i = 0; i < privImg.size(); i++) {

            if (!TextUtils.isEmpty(privImg.get(i))) {
                imgPrivateList.add(privImg.get(i));
            }
        }

        // The loading view is shown before validation, so each early return below must hide it
        // again.
        loadingUtils.ShowLoading("Please wait");
        String name = mTv_m_Nick.getText().toString();
        // Removes the signature placeholder so an unchanged signature is sent as "".
        String evaluate = mTv_m_Qian.getText().toString().replace("填写个性签名", "");
        // Only the filled slots are sent. For example, 1 image in 3 slots gives {"u1"}.
        String[] openarrays = imgOpenList.toArray(new String[0]);
        String[] privatearrays = imgPrivateList.toArray(new String[0]);
        String introduce = mEdit_MyIntr.getText().toString();
        String address = ADDRESS_ID;
        String birth = mTextView_InfoAge.getText().toString();
        String sex_goal = mTextView_InfoTarget.getText().toString();
        String lifeway = mTextView_InfoState.getText().toString().replace("未填写", "");
        String money = mTextView_InfoMoney.getText().toString().replace("未填写", "");
        String year_income = mTextView_InfoYMoney.getText().toString().replace("未填写", "");
        String height = mTextView_InfoHeight.getText().toString().replace("未填写", "");
        String weight = mTextView_InfoShape.getText().toString().replace("未填写", "");
        String education = mTextView_InfoEdu.getText().toString().replace("未填写", "");
        String profession = mTextView_InfoOcc.getText().toString().replace("未填写", "");
        String wedlock = mTextView_InfoMarriage.getText().toString().replace("未填写", "");
        // Index 0 is skipped, entries that are "+" after removing spaces are skipped, and the rest
        // are joined with commas; the last comma is cut off. For example, ["", "a", " + ", "b"]
        // gives "a,b", and a list with only the placeholder gives "".
        StringBuffer buffer = new StringBuffer();
        String p_tag = "";
        if (!taglist.isEmpty()) {
            for (int i = 0; i < taglist.size(); i++) {
                if (i == 0) {
                    continue;
                }
                if (taglist.get(i).replace(" ", "").equals("+")) {
                    continue;
                }
                buffer.append(taglist.get(i) + ",");
            }
            if (buffer.length() != 0) {
                p_tag = buffer.toString().substring(0, buffer.length() - 1);
            }
        }

        // The sensitive word check runs before the empty nickname check, so text with sensitive
        // words shows its message first even when the nickname is also empty.
        if (SensitiveWordsUtils.contains(introduce)) {
            ToastUtil.showShort(this,"自我介绍中包含敏感词汇，请重新填写");
            loadingUtils.DissLoading();
            return;
        }
        if (name.isEmpty()) {
            ToastUtil.showShort(this, "昵称不能为空");
            loadingUtils.DissLoading();
            return;
        }
        postData(imgHeadPath, name, evaluate, openarrays, privatearrays, introduce,
                address, birth, sex_goal, lifeway, money, year_income, height, weight, education, profession, wedlock, p_tag);

    }

    /**
     * 下一步
     *
     * @param head_img
     * @param name
     * @param evaluate
     * @param openarrays
     * @param privatearrays
     * @param introduce
     * @param ADDRESS_ID
     */
    private void postData(String head_img, String name, String evaluate,
                          String[] openarrays, String[] privatearrays,
                          String introduce, String ADDRESS_ID, String birth,
                          String sex_goal, String lifeway, String money,
                          String year_income, String height, String weight,
                          String education, String profession, String wedlock, String p_tag) {

        // Builds the form body; each photo array is sent as one JSON string, so {"u1","u2"}
        // becomes ["u1","u2"] and an empty array becomes [].
        final HashMap<String, Object> map = new HashMap<>();
        map.put("nickname", name);
        map.put("birth", birth);
        map.put("address", ADDRESS_ID);
        map.put("sign", evaluate);
        map.put("introduce", introduce);
        map.put("sex_goal", sex_goal);
        map.put("height", height);
        map.put("weight", weight);
        map.put("education", education);
        map.put("profession", profession);
        map.put("wedlock", wedlock);
        map.put("life_style", lifeway);
        map.put("capital", money);
        map.put("annual_income", year_income);
        map.put("avatar", head_img);
        map.put("per_tag", p_tag);
        map.put("open_photo", gson.toJson(openarrays));
        map.put("secret_photo", gson.toJson(privatearrays));
        requestManager.requestAsyn(HTTP.InfoUpDate, 2, map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                loadingUtils.DissLoading();
                Bean bean = gson.fromJson(result, Bean.class);
                // Code "200" returns RESULT_OK and closes the screen, "801" goes to TokenOut, and
                // in every case, success included, the server desc is shown as a toast.
                if (bean.getCode().equals("200")) {
                    setResult(RESULT_OK);
                    finish();
                } else if (bean.getCode().equals("801")) {
                    TokenOut(UserInfoActivity.this);
                }
                ToastUtil.showShort(UserInfoActivity.this, bean.getDesc());

            }

            @Override
            public void onReqFailed(String errorMsg) {
                loadingUtils.DissLoading();
                ToastUtil.showShort(UserInfoActivity.this, errorMsg);
            }
        });
    }

    /**
     * Popup for a filled slot: type 1 means the public grid, any other value the private one. The
     * window is dimmed to half alpha while it shows and restored by the dismiss listener.
     */
    private void showDelOrUp(final int type, final int position) {
        final View viewPop = View.inflate(this, R.layout.layout_bottom_dialog, null);
        final TextView albumtxt = viewPop.findViewById(R.id.tv_album);
        final TextView cameratxt = viewPop.findViewById(R.id.tv_camera);
        TextView cancelxt = viewPop.findViewById(R.id.tv_cancel);
        // The same bottom layout as the picker popup is reused with its two buttons relabelled, so
        // tv_album means modify and tv_camera means delete here.
        albumtxt.setText("修改");
        cameratxt.setText("删除");
        pop = new PopupWindow(viewPop, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);


        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        pop.setAnimationStyle(R.style.main_menu_photo_anim);
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        View.OnClickListener oc = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_album:
                        closePopupWindow();
                        if (type == 1) {
                            // Modify closes this popup and opens the picker for the same position,
                            // so the new upload overwrites this slot.
                            showPop(RESULT_CAM_OPEN, position);
                        } else {
                            showPop(RESULT_CAM_PRIV, position);
                        }
                        break;
                    case R.id.tv_camera:
                        closePopupWindow();
                        // Delete keeps the slot in place as an empty one, so the grid size stays
                        // the same; its URL becomes "" and submitProfile then leaves it out.
                        LocalImageBean emptySlot = new LocalImageBean();
                        emptySlot.itemType = 0;
                        if (type == 1) {
                            emptySlot.isOpen = true;
                            selectList.set(position, emptySlot);
                            openImg.set(position, "");
                            adapterOpen.notifyDataSetChanged();

                        } else {
                            emptySlot.isOpen = false;
                            selectListpriv.set(position, emptySlot);
                            privImg.set(position, "");
                            adapterPrivate.notifyDataSetChanged();
                        }
                        break;
                    case R.id.tv_cancel:
                        closePopupWindow();
                        break;
                }
            }
        };
        albumtxt.setOnClickListener(oc);
        cameratxt.setOnClickListener(oc);
        cancelxt.setOnClickListener(oc);
    }


    /**
     * Picker popup for the avatar: album picks exactly one image with the fixed crop ratio, camera
     * enables free-style cropping, and every choice closes the popup afterwards.
     */
    private void showPop(final int requestCode) {
        final View viewPop = View.inflate(this, R.layout.layout_bottom_dialog, null);
        final TextView albumtxt = viewPop.findViewById(R.id.tv_album);
        final TextView cameratxt = viewPop.findViewById(R.id.tv_camera);
        TextView cancelxt = viewPop.findViewById(R.id.tv_cancel);
        pop = new PopupWindow(viewPop, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);


        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        pop.setAnimationStyle(R.style.main_menu_photo_anim);
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        View.OnClickListener oc = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_album:
                        PictureSelector.create(UserInfoActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .selectionMode(PictureConfig.MULTIPLE)
                                .previewImage(true)
                                .isCamera(true)
                                .isZoomAnim(true)
                                .freeStyleCropEnabled(false)
                                .glideOverride(160, 160)
                                .withAspectRatio(Content.RATIO_X, Content.RATIO_Y)
                                .previewEggs(false)
                                .forResult(requestCode);
                        break;
                    case R.id.tv_camera:
                        PictureSelector.create(UserInfoActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .freeStyleCropEnabled(true)
                                .circleDimmedLayer(false)
                                .showCropFrame(true)
                                .showCropGrid(true)
                                .withAspectRatio(Content.RATIO_X, Content.RATIO_Y)
                                .forResult(requestCode);
                        break;
                    case R.id.tv_cancel:
                        closePopupWindow();
                        break;
                }
                closePopupWindow();
            }
        };
        albumtxt.setOnClickListener(oc);
        cameratxt.setOnClickListener(oc);
        cancelxt.setOnClickListener(oc);

    }

    /**
     * Picker popup for a grid slot; the slot index is saved before the picker starts, since the
     * upload result arrives later in onActivityResult and upImgList.
     */
    private void showPop(final int requestCode, final int positon) {

        final View viewPop = View.inflate(this, R.layout.layout_bottom_dialog, null);
        final TextView albumtxt = viewPop.findViewById(R.id.tv_album);
        final TextView cameratxt = viewPop.findViewById(R.id.tv_camera);
        TextView cancelxt = viewPop.findViewById(R.id.tv_cancel);
        pop = new PopupWindow(viewPop, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);


        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        pop.setAnimationStyle(R.style.main_menu_photo_anim);
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        View.OnClickListener oc = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_album:
                        // Only the index for the grid that matches the request code is written;
                        // the other grid's index keeps its previous value.
                        if (requestCode == RESULT_CAM_OPEN) {
                            openSlotIndex = positon;

                        } else if (requestCode == RESULT_CAM_PRIV) {
                            privateSlotIndex = positon;
                        }
                        PictureSelector.create(UserInfoActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .selectionMode(PictureConfig.MULTIPLE)
                                .previewImage(true)
                                .isCamera(true)
                                .isZoomAnim(true)
                                .freeStyleCropEnabled(false)
                                .glideOverride(160, 160)
                                .withAspectRatio(Content.RATIO_X, Content.RATIO_Y)
                                .previewEggs(false)
                                .forResult(requestCode);
                        break;
                    case R.id.tv_camera:
                        if (requestCode == RESULT_CAM_OPEN) {
                            openSlotIndex = positon;

                        } else if (requestCode == RESULT_CAM_PRIV) {
                            privateSlotIndex = positon;
                        }
                        // Unlike the avatar camera, free-style cropping is off here, so camera
                        // photos for the grids keep the fixed ratio.
                        PictureSelector.create(UserInfoActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .freeStyleCropEnabled(false)
                                .circleDimmedLayer(false)
                                .showCropFrame(true)
                                .showCropGrid(true)
                                .withAspectRatio(Content.RATIO_X, Content.RATIO_Y)
                                .forResult(requestCode);
                        break;
                    case R.id.tv_cancel:
                        closePopupWindow();
                        break;
                }
                closePopupWindow();
            }
        };
        albumtxt.setOnClickListener(oc);
        cameratxt.setOnClickListener(oc);
        cancelxt.setOnClickListener(oc);

    }

    /**
     * Dismissing runs the dismiss listener, which restores full window alpha; setting pop to null
     * makes a second call do nothing.
     */
    public void closePopupWindow() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }

    //返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. A cancelled picker leaves openSlotIndex or
        // privateSlotIndex at their last value.
        if (resultCode == RESULT_OK) {

            // Input screens return their text under "text"; camera codes pass the picker result to
            // upImgList with target 2 for public, 3 for private and 1 for the head.
            switch (requestCode) {
                case REQUEST_NICKNAME://名
                    mTv_m_Nick.setText(data.getStringExtra("text"));
                    break;
                case REQUEST_INTRODUCE://介绍
                    mEdit_MyIntr.setText(data.getStringExtra("text"));
                    break;
                case REQUEST_SIGN://签名
                    mTv_m_Qian.setText(data.getStringExtra("text"));
                    break;
                case TAGRESULT:
                    if (taglist!=null)
                    {
                        // The whole list, including index 0, is replaced by what TagActivity
                        // returns. The adapter and submitProfile still treat index 0 as the add button.
                        taglist.clear();
                    }
                    // The list is filled with what TagActivity returned under "tag" and the flow
                    // is redrawn.
                    taglist.addAll(data.getStringArrayListExtra("tag"));
                    tagadapter.notifyDataChanged();
                    break;
                case RESULT_CAM_OPEN:
                    upImgList(PictureSelector.obtainMultipleResult(data),2);
                    break;
                case RESULT_CAM_PRIV:
                    upImgList(PictureSelector.obtainMultipleResult(data), 3);
                    break;
                case RESULT_CAM_HEAD://头像
                    List<LocalMedia> headImages = PictureSelector.obtainMultipleResult(data);
                    // Takes the first picked file; the same result list is then passed to
                    // upImgList, which also uploads its first item.
                    fileHead = new File(headImages.get(0).getPath());
                    upImgList(PictureSelector.obtainMultipleResult(data), 1);
                    break;
                default:
                    break;
            }
        }
    }


    //上传图片集合 头像要用
    private void upImgList(final List<LocalMedia> mediaList, final int uploadTarget) {

        // Every picked item is wrapped, but only the first file is uploaded and only the first
        // wrapper is placed in a slot, which matches the single-image limit set in showPop.
        final List<LocalImageBean> localList = new ArrayList<>();
        for (int i = 0; i < mediaList.size(); i++) {
            LocalImageBean bean = new LocalImageBean(mediaList.get(i));
            localList.add(bean);

        }

        loadingUtils.ShowLoading("Please wait");
        // The file is sent as the "file" part; the slot index is read inside the callback, so it
        // is whatever value is stored when the answer arrives.
        requestManager.requestAsyn(HTTP.UpImage, new File(mediaList.get(0).getPath()), "file", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {


                Bean bean = gson.fromJson(result, Bean.class);
                if (bean.getCode().equals("200")) {
                    ImageBean imgbean = gson.fromJson(result, ImageBean.class);
                    // The grid shows the local picked image while the URL list keeps the server
                    // URL, so the screen and the submitted data come from different sources for
                    // the same slot.
                    if (uploadTarget == 1) {
                        imgHeadPath = imgbean.getData().getImage_url();
                        GlideUtils.loadHeadImage(UserInfoActivity.this, (SystemUtils.getAvatar(imgHeadPath)), mImg_Head);
                    } else if (uploadTarget == 2) {
                        //公开
                        selectList.set(openSlotIndex, localList.get(0));
                        openImg.set(openSlotIndex, imgbean.getData().getImage_url());
                        // The same list object is passed back, which makes the adapter redraw with
                        // the new slot.
                        adapterOpen.setNewData(selectList);
                    } else if (uploadTarget == 3) {
                        //私密
                        selectListpriv.set(privateSlotIndex, localList.get(0));
                        privImg.set(privateSlotIndex, imgbean.getData().getImage_url());
                        adapterPrivate.setNewData(selectListpriv);
                    }

                } else if (bean.getCode().equals("801")) {
                    TokenOut(UserInfoActivity.this);
                } else {
                    ToastUtil.showShort(UserInfoActivity.this, bean.getDesc());
                }

                // On the success path the loading view is hidden only after the code is handled,
                // for every code.
                loadingUtils.DissLoading();

            }

            @Override
            public void onReqFailed(String errorMsg) {
                loadingUtils.DissLoading();
                ToastUtil.showShort(UserInfoActivity.this, errorMsg);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清理资源
        PictureFileUtils.deleteCacheDirFile(this);
    }

    @Override
    public void checkCondition(ConditionItemBean itemBean) {
        // The name set by the create methods picks the target view; a name with no case changes
        // nothing but still closes the dialog.
        switch (itemBean.name) {
            case "marray":
                mTextView_InfoMarriage.setText(itemBean.value);
                break;
            case "height":
                mTextView_InfoHeight.setText(itemBean.value);
                break;
            case "work":
                mTextView_InfoOcc.setText(itemBean.value);
                break;
            case "sex":
                mTextView_InfoTarget.setText(itemBean.value);
                break;
            case "life":
                mTextView_InfoState.setText(itemBean.value);
                break;
            case "money_year":
                mTextView_InfoYMoney.setText(itemBean.value);
                break;
            case "money_all":
                mTextView_InfoMoney.setText(itemBean.value);
                break;
            case "weight":
                mTextView_InfoShape.setText(itemBean.value);
                break;
            case "school":
                mTextView_InfoEdu.setText(itemBean.value);
                break;
        }
        if (conditionsDialog != null) {
            conditionsDialog.dismiss();
        }
    }

    @Override
    public void checkHeight(ConditionItemBean itemBean) {
        // Only a "height" item changes a view; the height dialog is closed after any pick.
        switch (itemBean.name) {
            case "height":
                mTextView_InfoHeight.setText(itemBean.value);
                break;
        }
        if (conditionsHeighDialog != null) {
            conditionsHeighDialog.dismiss();
        }
    }


}
