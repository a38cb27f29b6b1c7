package cn.obretro.yaoji.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * "yyyy-MM-dd", e.g. "1995-03-08".
     */
    public static String dateToStr(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getStringDateShort() {
        return dateToStr(new Date());
    }

    /**
     * A message time in milliseconds as "yyyy-MM-dd HH:mm".
     */
    public static String ImToDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }
}
