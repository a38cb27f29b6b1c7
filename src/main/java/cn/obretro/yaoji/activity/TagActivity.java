/*
 * Lets the user pick tags from three fixed groups and hands the chosen texts back to the caller.
 * init copies any texts already chosen from the "tag" extra into Tlist. getData then builds one
 * TagBean per fixed text, marking it type 1 when its text is already in Tlist. setData attaches an
 * adapter and a click listener to each of the three flow layouts, and each click flips a bean
 * between type 1 and 0, adds or removes its text in Tlist, and redraws that group. OK returns
 * Tlist under the same "tag" key with RESULT_OK, while back closes without setting a result.
 */
package cn.obretro.yaoji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.entity.TagBean;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class TagActivity extends BaseActivity {
    @BindView(R.id.mTv_Tag1)
    TagFlowLayout mTv_Tag1;
    @BindView(R.id.mTv_Tag2)
    TagFlowLayout mTv_Tag2;
    @BindView(R.id.mTv_Tag3)
    TagFlowLayout mTv_Tag3;
    /**
     * Fixed tag texts per group; index i here matches index i in the corresponding listN, and
     * getView reads the label from here by position.
     */
    private ArrayList<String> taglist1,taglist2,taglist3;
    /**
     * One TagBean per fixed text, holding the selection state (type 1 selected, anything else
     * unselected) that the adapters read and the click listeners change.
     */
    private ArrayList<TagBean> list1,list2,list3;
    /**
     * Texts of the selected tags across all three groups, seeded from the incoming intent and
     * returned on OK; every group's listener writes to this one list.
     */
    private ArrayList<String> Tlist;
    private TagAdapter tagAdapter1,tagAdapter2,tagAdapter3;//标签
    @Override
    public int intiLayout() {
        return R.layout.activity_tag;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        taglist1=new ArrayList<>();
        taglist2=new ArrayList<>();
        taglist3=new ArrayList<>();
        list1 =new ArrayList<>();
        list2 =new ArrayList<>();
        list3 =new ArrayList<>();
        Tlist=new ArrayList<>();
        // Only a non-null, non-empty extra is copied; otherwise Tlist starts empty and no bean can
        // match it in getData.
        if (getIntent().getStringArrayListExtra("tag")!=null&&!getIntent().getStringArrayListExtra("tag").isEmpty()){
            Tlist.addAll(getIntent().getStringArrayListExtra("tag"));
        }
        // Must run after Tlist is filled, since getData marks beans by comparing against it, and
        // before setData, whose adapters wrap list1 to list3.
        getData();//选择数据
        setData();//选择后数据更新
    }

    //选择后数据更新
    private void setData(){
        //获取数据并更新
        tagAdapter1 = new TagAdapter<TagBean>(list1) {
            @Override
            public View getView(FlowLayout parent, int position, TagBean tagBean) {
                // The label comes from taglist1 by position rather than from tagBean, which relies
                // on list1 being built in the same order; type 1 gets the yellow background, any
                // other value gray.
                TextView tv= (TextView) LayoutInflater.from(TagActivity.this).inflate(R.layout.item_tagflowlayout_layout,mTv_Tag1,false);
                tv.setText(taglist1.get(position));
                if (tagBean.getType()==1){
                    tv.setBackground(getResources().getDrawable(R.drawable.bg_round_yellow));
                }else{
                    tv.setBackground(getResources().getDrawable(R.drawable.bg_round_gray));
                }
                return tv;
            }
        };
        mTv_Tag1.setAdapter(tagAdapter1);
        //点击选择
        mTv_Tag1.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Toggle: a selected bean (type 1) goes to 0 and every equal text is searched for
                // in Tlist to drop it; any other type becomes 1 and its text is appended. For
                // example, tapping an unselected tag appends its text, and tapping it again finds
                // and removes that entry.
                if (list1.get(position).getType()==1){
                    list1.get(position).setType(0);
                    for (int i=0;i<Tlist.size();i++){
                        if (Tlist.get(i).equals(list1.get(position).getText())){
                            Tlist.remove(i);
                        }
                    }
                }else{
                    list1.get(position).setType(1);
                    Tlist.add(list1.get(position).getText());
                }
                // Rebuilds this group's views so the background matches the new type; returning
                // true reports the click as handled.
                tagAdapter1.notifyDataChanged();
                return true;
            }
        });
        //获取数据并更新
        tagAdapter2 = new TagAdapter<TagBean>(list2) {
            @Override
            public View getView(FlowLayout parent, int position, TagBean tagBean) {
                // Group two repeats the group-one pattern over list2 and taglist2; because Tlist
                // is shared, selections from all groups collect in one list.
                TextView tv= (TextView) LayoutInflater.from(TagActivity.this).inflate(R.layout.item_tagflowlayout_layout,mTv_Tag1,false);
                tv.setText(taglist2.get(position));
                if (tagBean.getType()==1){
                    tv.setBackground(getResources().getDrawable(R.drawable.bg_round_yellow));
                }else{
                    tv.setBackground(getResources().getDrawable(R.drawable.bg_round_gray));
                }
                return tv;
            }
        };
        mTv_Tag2.setAdapter(tagAdapter2);
        //点击选择
        mTv_Tag2.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (list2.get(position).getType()==1){
                    list2.get(position).setType(0);
                    for (int i=0;i<Tlist.size();i++){
                        if (Tlist.get(i).equals(list2.get(position).getText())){
                            Tlist.remove(i);
                        }
                    }
                }else{
                    list2.get(position).setType(1);
                    Tlist.add(list2.get(position).getText());
                }
                tagAdapter2.notifyDataChanged();
                return true;
            }
        });

        //获取数据并更新
        tagAdapter3 = new TagAdapter<TagBean>(list3) {
            @Override
            public View getView(FlowLayout parent, int position, TagBean tagBean) {
                // Group three follows the same pattern over list3 and taglist3.
                TextView tv= (TextView) LayoutInflater.from(TagActivity.this).inflate(R.layout.item_tagflowlayout_layout,mTv_Tag1,false);
                tv.setText(taglist3.get(position));
                if (tagBean.getType()==1){
                    tv.setBackground(getResources().getDrawable(R.drawable.bg_round_yellow));
                }else{
                    tv.setBackground(getResources().getDrawable(R.drawable.bg_round_gray));
                }
                return tv;
            }
        };
        mTv_Tag3.setAdapter(tagAdapter3);
        //点击选择
        mTv_Tag3.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (list3.get(position).getType()==1){
                    list3.get(position).setType(0);
                    for (int i=0;i<Tlist.size();i++){
                        if (Tlist.get(i).equals(list3.get(position).getText())){
                            Tlist.remove(i);
                        }
                    }
                }else{
                    list3.get(position).setType(1);
                    Tlist.add(list3.get(position).getText());
                }
                tagAdapter3.notifyDataChanged();
                return true;
            }
        });
    }

    //添加数据
    private void getData(){
        // The order of these adds fixes both display order and the position index that the
        // adapters and listeners use.
        taglist1.add("自来熟");
        taglist1.add("攻略王");
        taglist1.add("男友力");
        taglist1.add("负责吃");
        taglist1.add("不抽烟");
        taglist1.add("不喝酒");
        taglist1.add("活地图");
        taglist2.add("淑女");
        taglist2.add("傻白甜");
        taglist2.add("大叔控");
        taglist2.add("文艺青年");
        taglist2.add("霸道总裁");
        taglist2.add("逗比");
        taglist2.add("拖延症");
        taglist2.add("极品吃货");
        taglist2.add("安静");
        taglist2.add("女汉子");
        taglist2.add("双重人格");
        taglist3.add("相对保守");
        taglist3.add("跟感觉走");
        taglist3.add("拒绝婚前");
        taglist3.add("开放");
        taglist3.add("享受两情相悦");
        //添加数据
        for (int i=0;i<taglist1.size();i++){
            // For each text, Tlist is scanned: the first equal entry sets type 1 and stops the
            // scan, while each non-equal entry before it writes 0. With Tlist of size 2 and a
            // match at index 1, the bean is set to 0 and then to 1.
            TagBean tagBean=new TagBean();
            tagBean.setText(taglist1.get(i));
            for (int j=0;j<Tlist.size();j++){
                if (taglist1.get(i).equals(Tlist.get(j))){
                    tagBean.setType(1);
                    break;
                }else{
                    tagBean.setType(0);
                }
            }
            // Appending in loop order keeps list1 index-aligned with taglist1, which getView
            // depends on.
            list1.add(tagBean);
        }
        //添加数据
        for (int i=0;i<taglist2.size();i++){
            TagBean tagBean=new TagBean();
            tagBean.setText(taglist2.get(i));
            for (int j=0;j<Tlist.size();j++){
                if (taglist2.get(i).equals(Tlist.get(j))){
                    tagBean.setType(1);
                    break;
                }else{
                    tagBean.setType(0);
                }
            }
            list2.add(tagBean);
        }
        //添加数据
        for (int i=0;i<taglist3.size();i++){
            TagBean tagBean=new TagBean();
            tagBean.setText(taglist3.get(i));
            for (int j=0;j<Tlist.size();j++){
                if (taglist3.get(i).equals(Tlist.get(j))){
                    tagBean.setType(1);
                    break;
                }else{
                    tagBean.setType(0);
                }
            }
            list3.add(tagBean);
        }
    }


    /**
     * One handler serves both bound views and tells them apart by view id.
     */
    @OnClick({R.id.tv_ok, R.id.img_Back})
    public void OnClickChange(View view) {
        switch (view.getId()) {
            case R.id.img_Back:  //返回键
                finish();
                break;
            case R.id.tv_ok:  //选择
                Intent intent=new Intent();
                // Hands back the shared Tlist under the same "tag" key the activity reads on
                // start, so a caller can pass it in again to restore the selections.
                intent.putStringArrayListExtra("tag",Tlist);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }
}
