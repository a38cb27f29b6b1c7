/*
 * Independent emulator probes: build fields, phone identifiers the caller passes in, device files
 * and pipes, kernel text files, system properties, the operator name and the battery temperature.
 * None of the methods changes state, so callers may run any subset in any order and combine the
 * answers themselves. The instance keeps only the Context used for the class loader and the
 * telephony service, while the battery check is static and takes its own Context.
 */
package cn.obretro.yaoji.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Emulator checks; each answers true only on a value or file that emulators are known to have.
 * Null arguments and unreadable sources answer false, since a true locks the user out.
 */
public class FindEmulator {

    /**
     * These lists are compared with equals, so a value with different case or extra spaces does
     * not match.
     */
    private static final List<String> DEVICE_IDS = Arrays.asList("000000000000000", "e2239f6cd68b796a", "012345678912345");
    private static final List<String> IMSI_IDS = Arrays.asList("310260000000000");
    private static final List<String> SIM_SERIALS = Arrays.asList("89014103211118510720");
    /**
     * In each of these path groups one existing path is enough, and the files are only tested for
     * existence, never opened.
     */
    private static final String[] PIPES = {"/dev/socket/qemud", "/dev/qemu_pipe"};
    private static final String[] GENY_FILES = {"/dev/socket/genyd", "/dev/socket/baseband_genyd"};
    private static final String[] QEMU_FILES = {"/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace", "/system/bin/qemu-props"};
    /**
     * These two files are read and searched rather than tested for existence.
     */
    private static final String[] QEMU_DRIVER_FILES = {"/proc/tty/drivers", "/proc/cpuinfo"};

    /**
     * Needed only by hasQEmuProps and isOperatorNameAndroid.
     */
    private Context context;

    public FindEmulator(Context context) {
        this.context = context;
    }

    public boolean hasEmulatorBuild() {
        // A single match among the checks returns true. Because && binds tighter than ||, BRAND
        // and DEVICE must both start with "generic" to count. The helpers and the constant-first
        // equals calls keep null build fields from matching.
        return startsWith(Build.FINGERPRINT, "generic")
                || contains(Build.FINGERPRINT, "vbox")
                || contains(Build.MODEL, "google_sdk")
                || contains(Build.MODEL, "Emulator")
                || contains(Build.MODEL, "Android SDK built for")
                || contains(Build.MANUFACTURER, "Genymotion")
                || startsWith(Build.BRAND, "generic") && startsWith(Build.DEVICE, "generic")
                || "google_sdk".equals(Build.PRODUCT) || "sdk".equals(Build.PRODUCT)
                || startsWith(Build.PRODUCT, "sdk_") || startsWith(Build.PRODUCT, "vbox")
                || "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE)
                || startsWith(Build.HARDWARE, "vbox");
    }

    public boolean hasKnownDeviceId(String deviceId) {
        return deviceId != null && DEVICE_IDS.contains(deviceId);
    }

    public boolean hasKnownImsi(String imsi) {
        return imsi != null && IMSI_IDS.contains(imsi);
    }

    /**
     * The emulator's line numbers run 15555215554, 15555215556 ... 15555215584.
     */
    public boolean hasKnownPhoneNumber(String number) {
        if (number == null) {
            return false;
        }
        // n runs 5554, 5556 ... 5584, which is 16 candidates; endsWith still matches a number that
        // carries a prefix in front of these digits.
        for (int n = 5554; n <= 5584; n += 2) {
            if (number.endsWith("1555521" + n)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasKnownSerialNumber(String serial) {
        return serial != null && SIM_SERIALS.contains(serial);
    }

    public boolean hasPipes() {
        return anyExists(PIPES);
    }

    public boolean hasGenyFiles() {
        return anyExists(GENY_FILES);
    }

    public boolean hasQEmuFiles() {
        return anyExists(QEMU_FILES);
    }

    public boolean hasQEmuDrivers() {
        // A file that cannot be read is skipped, and the loop goes on to the next path.
        for (String path : QEMU_DRIVER_FILES) {
            File file = new File(path);
            if (file.canRead()) {
                try {
                    FileInputStream in = new FileInputStream(file);
                    // Only one read of at most 16 KiB is searched, and a single read may return
                    // fewer bytes than the file holds.
                    byte[] data = new byte[16 * 1024];
                    int len = in.read(data);
                    in.close();
                    // An empty file gives len -1, which skips the search. The bytes are decoded
                    // with the platform charset.
                    if (len > 0 && new String(data, 0, len).contains("goldfish")) {
                        return true;
                    }
                } catch (Exception e) {
                    // unreadable: no evidence
                }
            }
        }
        return false;
    }

    /**
     * System properties only the emulator sets, read through android.os.SystemProperties.
     */
    public boolean hasQEmuProps() {
        try {
            // SystemProperties is not in the public SDK, so it is reached by reflection; a missing
            // class or method or a failed call ends in the catch and answers false.
            Class<?> props = context.getClassLoader().loadClass("android.os.SystemProperties");
            java.lang.reflect.Method get = props.getMethod("get", String.class);
            String hardware = (String) get.invoke(null, "ro.hardware");
            // ro.kernel.qemu must be exactly "1"; ro.hardware is read once and compared against
            // both names.
            return "1".equals(get.invoke(null, "ro.kernel.qemu"))
                    || "goldfish".equals(hardware) || "ranchu".equals(hardware);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isOperatorNameAndroid() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The name is compared ignoring case; a missing telephony service answers false.
        return tm != null && "android".equalsIgnoreCase(tm.getNetworkOperatorName());
    }

    /**
     * The emulator's battery reports a temperature of exactly 0; no battery report is no evidence.
     */
    public static boolean getBatteryTempIsEmulator(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // A null receiver only returns the sticky battery intent without registering anything. The
        // default of -1 keeps a missing temperature extra from counting as 0.
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) == 0;
    }

    private static boolean startsWith(String value, String prefix) {
        return value != null && value.startsWith(prefix);
    }

    private static boolean contains(String value, String part) {
        return value != null && value.contains(part);
    }

    private static boolean anyExists(String[] paths) {
        for (String path : paths) {
            // Returns at the first existing path without checking the rest.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
