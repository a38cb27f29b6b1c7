package cn.obretro.yaoji.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import cn.obretro.yaoji.activity.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {

    /**
     * BaseActivity.TokenOut for fragments and screens that hold only a Context: the session is no
     * longer valid, and the dialog's only button opens the login screen in a fresh task.
     */
    public static void TokenOut(Context context) {
        if (context instanceof BaseActivity && !((Activity) context).isFinishing()) {
            ((BaseActivity) context).TokenOut(context);
        }
    }

    public static int dip2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 6 to 16 letters or digits.
     */
    public static boolean password(String pwd) {
        return pwd != null && pwd.matches("[A-Za-z0-9]{6,16}");
    }

    /**
     * The whole text of the named asset file, or "" when it cannot be read.
     */
    public static String readAssetText(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return new String(out.toByteArray(), Charset.forName("UTF-8"));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String toMD5(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
