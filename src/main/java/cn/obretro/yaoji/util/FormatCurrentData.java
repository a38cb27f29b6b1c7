package cn.obretro.yaoji.util;

public class FormatCurrentData {

    /**
     * Whole days in a span of milliseconds, e.g. 172,800,000 gives 2.
     */
    public static long getDay(long time) {
        return time / (24L * 60 * 60 * 1000);
    }
}
