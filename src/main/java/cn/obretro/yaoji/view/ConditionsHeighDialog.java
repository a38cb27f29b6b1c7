/*
 * Bottom dialog that inflates dialog_height_layout, shows ConditionItemBean rows through
 * ConditionsCheckAdapter and passes the tapped row's bean to HeighCheckListener.checkHeight. Rows
 * come from the three-argument constructor when onCreate first builds the adapter, or from
 * setItemBeanList afterwards, which replaces the adapter data in place. A tap reports the bean and
 * leaves the dialog open; among its own handlers only the cancel button calls dismiss.
 */
package cn.obretro.yaoji.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.obretro.yaoji.R;
import cn.obretro.yaoji.adapter.ConditionsCheckAdapter;
import cn.obretro.yaoji.entity.ConditionItemBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ConditionsHeighDialog extends Dialog implements View.OnClickListener {
    private Activity context;
    private ConditionsCheckAdapter conditionsCheckAdapter;
    private RecyclerView recyclerView;
    private TextView tv_cancel;
    private List<ConditionItemBean> itemBeanList;
    /**
     * May stay null; every tap checks for it before reporting.
     */
    private HeighCheckListener heightCheckListener;

    public ConditionsHeighDialog(Activity context) {
        super(context);
        this.context=context;
    }

    /**
     * itemBeanList is only read when onCreate builds the adapter.
     */
    public ConditionsHeighDialog(Activity context, int theme, List<ConditionItemBean> itemBeanList) {
        super(context,theme);
        this.context=context;
        this.itemBeanList = itemBeanList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);

        //获得LayoutInflater实例
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_height_layout, null);

        setContentView(view);
        initView(view);
        Window window = getWindow();
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams wl = window.getAttributes();
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        // Pinned to the bottom edge at full width and content height.
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //设置显示位置
        window.setAttributes(wl);
    }

    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        conditionsCheckAdapter = new ConditionsCheckAdapter(itemBeanList);
        recyclerView.setAdapter(conditionsCheckAdapter);
        // The handler reads heightCheckListener on each tap, so setHeighListener may be called
        // before or after the dialog is shown.
        conditionsCheckAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (heightCheckListener != null) {
                    // position indexes the adapter's current data: after setItemBeanList with a
                    // new list, tapping row 2 reports that list's third bean.
                    heightCheckListener.checkHeight(conditionsCheckAdapter.getItem(position));
                }
            }
        });
    }

    public void setItemBeanList(List<ConditionItemBean> itemBeanList) {
        this.itemBeanList = itemBeanList;
        // Reusing the adapter keeps its click handler attached; only the data changes.
        if (conditionsCheckAdapter != null)
            conditionsCheckAdapter.setNewData(itemBeanList);
        else {
            conditionsCheckAdapter = new ConditionsCheckAdapter(itemBeanList);
            recyclerView.setAdapter(conditionsCheckAdapter);
            conditionsCheckAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (heightCheckListener != null) {
                        heightCheckListener.checkHeight(conditionsCheckAdapter.getItem(position));
                    }
                }
            });
        }
    }

    /**
     * The only way to set the listener, since no constructor takes one.
     */
    public void setHeighListener(HeighCheckListener heightCheckListener) {
        this.heightCheckListener = heightCheckListener;
    }

    public interface HeighCheckListener{
        void checkHeight(ConditionItemBean bean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Row taps never close the dialog, so this is its only call to dismiss.
                dismiss();
                break;
        }
    }
}
