/*
 * Process-wide static values: fixed labels, switch keys and request codes, plus non-final fields
 * such as screen sizes, ratio, location and region names that any code can overwrite while the app
 * runs.
 */
package cn.obretro.yaoji.entity;

public class Content {

    public static String APP_KEY = "YOUR_APP_KEY";

    public static String APPTYPE = "qingyue";
    public static final String LookMe = "访客";
    public static final String FollowMe = "搭讪";
    public static final String MeFollow = "关注";
    public static int SPHeight = 1080;
    public static int SPwidth = 720;
    public static int DPHeight = 1080;
    public static int DPWidth = 720;
    /**
     * Width-to-height ratio of 2:3. For example, a width of 720 gives 720 * 3 / 2 = 1080, the same
     * pair as the default sizes above.
     */
    public static int RATIO_X = 2;//比例
    public static int RATIO_Y = 3;
    public static String SIGNATURE;
    public static String WEPAYAPPID = "";
    public static String City = "";
    public static String Province = "";
    public static String Area = "";
    /**
     * Request code; it differs from FISH_NEW_MAIN_ACTIVITY (5101) so the two results can be told
     * apart.
     */
    public static final int FISH_ABOUT_AUTH_ACTIVITY = 1101;

    public static String RC_NUM = "system_offical";//官方管理账号 User_id

    /**
     * Stays 0.0 until other code stores a location here.
     */
    public static double latitude = 0.0;
    public static double longitude = 0.0;
    public static String SPNAME="qingyueApp";

    /*系统设置切换键，名字签名介绍*/
    public static final String SWITCH_NAME="name";
    public static final String SWITCH_SIGN = "evaluate";
    public static final String SWITCH_JIESHAO="introduce";

    /*新版本主界面入口標示*/
    public static final int FISH_NEW_MAIN_ACTIVITY=5101;

}
