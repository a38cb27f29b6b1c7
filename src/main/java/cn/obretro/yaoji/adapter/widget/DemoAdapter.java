package cn.obretro.yaoji.adapter.widget;

import android.widget.ListAdapter;

import cn.obretro.yaoji.entity.DemoItem;

import java.util.List;

/**
 * Simple adapter interface with the ability to set and append new items
 */
public interface DemoAdapter extends ListAdapter {

	void setItems(List<DemoItem> items);

	/**
	 * Adds the given items after the current ones instead of replacing them.
	 */
	void appendItems(List<DemoItem> items);
}
