/*
 * Builds count DemoItem entries that all share the given DataBean, giving span values of 2 to
 * items at certain positions and 1 to the rest.
 */
package cn.obretro.yaoji.fragment.widget;

import cn.obretro.yaoji.entity.DataBean;
import cn.obretro.yaoji.entity.DemoItem;

import java.util.ArrayList;
import java.util.List;

public class FollowDataUtils {
    int currentOffset;

    public List<DemoItem> moarItems(int count, DataBean bean) {
        List<DemoItem> datas = new ArrayList<DemoItem>();
        List<Integer> imageOffests = new ArrayList<>(); //用来记录多图的位置
        int lastNumber = 4;
        // Offsets start at 0 and alternate steps of 8 and 4, giving 0, 8, 12, 20, 24, 32 and so on
        // below 100000; the list is rebuilt on every call.
        for (int i = 0; i < 100000; i += lastNumber) {
            if (lastNumber == 4) {
                lastNumber = 8;
            } else {
                lastNumber = 4;
            }
            imageOffests.add(i);
        }
        for (int i = 0; i < count; i++) {
            int span = 1;
            // Items at those offsets span 2 columns and 2 rows, all others 1. For example, count 10
            // gives span 2 at positions 0 and 8.
            if (imageOffests.contains(i)) {
                span = 2;
            }
            DemoItem demoItem = new DemoItem(span, span, bean);
            datas.add(demoItem);
        }
        return datas;
    }


}
