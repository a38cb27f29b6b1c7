/*
 * Static helpers with no shared state between them. Two read the app's own version from
 * PackageManager. One builds a Baidu location client whose listener writes each fix into Content's
 * static fields, so readers of Content see what the latest non-null fix left there. One checks
 * through ActivityManager whether a named process runs and with what importance.
 */
package cn.obretro.yaoji.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import cn.obretro.yaoji.entity.Content;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.List;

public class AppUtils {

    /**
     * Falls back to 0 when the package manager does not know the app's own package name.
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Same lookup as getAppVersionCode; here the fallback is an empty string.
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * A location client, not yet started, whose fixes fill Content.latitude, longitude,
     * Province, City and Area. Callers start it and ask for fixes.
     */
    public static LocationClient getLocation(Context context) {
        // Built on the application context, so the client does not keep the calling screen alive.
        LocationClient client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // bd09ll asks for Baidu's latitude/longitude coordinates; setIsNeedAddress makes each fix
        // carry the province, city and district that the listener copies.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null fix leaves the values from the previous fix in Content.
                if (location == null) {
                    return;
                }
                Content.latitude = location.getLatitude();
                Content.longitude = location.getLongitude();
                // Missing address parts become "", so after the first fix Content's name fields
                // hold no null.
                Content.Province = location.getProvince() == null ? "" : location.getProvince();
                Content.City = location.getCity() == null ? "" : location.getCity();
                Content.Area = location.getDistrict() == null ? "" : location.getDistrict();
            }
        });
        return client;
    }

    /**
     * 0 when no process of the package runs, 1 when it is in the foreground, 2 in the background.
     */
    public static int isAppAlive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null, which is read as not running.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Matches only a process whose name equals the package name exactly; a process
                // name with a suffix is not found.
                if (packageName.equals(info.processName)) {
                    // Any importance other than foreground, such as visible or service, gives 2.
                    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ? 1 : 2;
                }
            }
        }
        return 0;
    }
}
