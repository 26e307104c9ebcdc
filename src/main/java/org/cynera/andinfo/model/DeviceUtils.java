package org.cynera.andinfo.model;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cynera.andinfo.util.AppUtils;

/**
 * DeviceUtils.java
 *
 * Utilities having to do with an Android device
 */
public class DeviceUtils {

    public static int getAvailableMemoryMb(Context context) {
        ActivityManager manager = AppUtils.getActivityManager(context);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();

        manager.getMemoryInfo(memInfo);
        // Bytes are converted to MiB with truncation: 2147483648 becomes 2048.
        return (int)(memInfo.availMem / 1024 / 1024);
    }

    /**
     * Exceptions thrown by the invoked method are rethrown unchecked. Any other failure, including
     * a null method, returns null.
     */
    private static Object invokeMethod(Method method,
                                        Object target, Object... args) {
        Object result = null;
        try {
            result = method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getTargetException());
        } catch (Exception e) {
            // ignore
        }
        return result;
    }

    /**
     * Gets current software radio version
     *
     * Below API 14 it is read from the system property
     * "gsm.version.baseband", otherwise Build.getRadioVersion() is used
     *
     * @return Radio version or null if not available
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static String getRadioVersion() {
        // Build.getRadioVersion exists only from API 14. Older releases read the baseband system
        // property through reflection.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return getSystemProperty("gsm.version.baseband");
        }else {
            return Build.getRadioVersion();
        }
    }

    /**
     * Any lookup failure, including a null class, returns null.
     */
    private static Method findMethod(Class clazz, String methodName, Class... parameterTypes) {
        Method method = null;
        try {
            method = clazz.getDeclaredMethod(methodName, parameterTypes);
        } catch (Exception e) {};
        return method;
    }

    /**
     * Checks whether device has root binary
     *
     * Checks for the existence of the binary in well-known locations
     *
     * @param binaryName Binary name to check for ("su")
     * @return True if one of the well-known locations has the binary, else false
     */
    public static boolean hasRootBinary(String binaryName) {
        // Only checks that the file exists, in a fixed list of directories. The first match
        // returns true.
        String[] paths = new String[] {
	       "/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/",
    	   "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/" };
        for (String path : paths) {
            if (new File(path + binaryName).exists())
                return true;
        }
        return false;
    }

    /**
     * Returns CPU ABIs the device is OS supports
     *
     * @return Comma separated list of ABIs
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static String getAbis() {
        String cpuAbi;
        // Before API 21, only CPU_ABI and CPU_ABI2 exist. "unknown" entries are skipped, so the
        // result can be empty.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            StringBuilder abis = new StringBuilder();
            if (!Build.CPU_ABI.equals("unknown")) {
                abis.append(Build.CPU_ABI);
                if (!Build.CPU_ABI2.equals("unknown")) {
                    abis.append(", ").append(Build.CPU_ABI2);
                }
            } else if (!Build.CPU_ABI2.equals("unknown")) {
                abis.append(Build.CPU_ABI2);
            }
            cpuAbi = abis.toString();
        } else {
            StringBuilder abis = new StringBuilder();
            // Joined with ", ", for example "arm64-v8a, armeabi-v7a". The code assumes
            // SUPPORTED_ABIS has at least one element.
            abis.append(Build.SUPPORTED_ABIS[0]);
            for (int i = 1; i < Build.SUPPORTED_ABIS.length; i++) {
                abis.append(", ").append(Build.SUPPORTED_ABIS[i]);
            }
            cpuAbi = abis.toString();
        }
        return cpuAbi;
    }

    /**
     * Returns null if the class or method cannot be found, because each lookup step passes null
     * along.
     */
    private static String getSystemProperty(String propName) {
        Class propertyClass = loadClass("android.os.SystemProperties");
        Method getMethod = findMethod(propertyClass, "get", String.class);
        return (String) invokeMethod(getMethod, null, propName);
    }

    /**
     * Tries to load an API class
     *
     * @return Class object of the loaded class or null if not found
     */
    private static Class loadClass(String className) {
        Class clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {}
        return clazz;
    }

    /**
     * Returns the first public VERSION_CODES field equal to SDK_INT, or "-" if none matches.
     * getFields order is unspecified.
     */
    public static String getCodename() {
        Class<?> clazz = Build.VERSION_CODES.class;
        int code;
        String name;

        for (Field field : clazz.getFields()) {
            name = field.getName();

            try {
                // For a static field, the object argument is ignored.
                code = field.getInt(new Object());
            } catch (IllegalArgumentException | IllegalAccessException | NullPointerException e) {
                e.printStackTrace();
                // -1 never equals a real SDK level, so this field is simply skipped.
                code = -1; //fallback
            }

            if (code == Build.VERSION.SDK_INT) {
                return name;
            }
        }

        return "-";
    }
}
