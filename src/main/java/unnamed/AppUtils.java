/*
 * Static Android helpers: a reflective call that turns every lookup, access and argument failure
 * into InvocationTargetException, density-based dip-to-pixel rounding, an orientation test, thin
 * wrappers over private SharedPreferences files named by the caller, lenient parsing of a
 * separated list of ints, and a package version-code lookup. Each method stands alone, reads no
 * field of the class and needs no other call first.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AppUtils
{
    private static final DateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss.SSS");

    /**
     * getDeclaredMethod finds only methods declared on cls itself, not inherited ones. An
     * exception thrown by the target is already wrapped by invoke, so callers catch one checked
     * type for every failure. The return cast is unchecked, so a mismatched T fails at the
     * caller's assignment.
     */
    public static <T> T invokeMethod(Class<? extends Object> cls, Object receiver, String methodName, Class<?>[] paramTypes, Object[] params) throws InvocationTargetException
    {

        Method method = null;
        try
        {
            method = cls.getDeclaredMethod(methodName, paramTypes);
        }
        catch (SecurityException e)
        {
            throw new InvocationTargetException(e);
        }
        catch (NoSuchMethodException e)
        {
            throw new InvocationTargetException(e);
        }
        // Records whether this call opened access, so the finally block closes only what it opened
        // and leaves an already-accessible method as it was.
        boolean setAccessible = false;
        try
        {
            if (!method.isAccessible())
            {
                setAccessible = true;
                method.setAccessible(true);
            }
            return (T) method.invoke(receiver, params);
        }
        catch (IllegalArgumentException e)
        {
            throw new InvocationTargetException(e);
        }
        catch (IllegalAccessException e)
        {
            throw new InvocationTargetException(e);
        }
        finally
        {
            if (setAccessible && method.isAccessible())
            {
                // 恢复原来的accessible状态
                method.setAccessible(false);
            }
        }
    }

    public static int dipToPx(Context context, float dip)
    {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive results to nearest: 3 dip at density 1.5
        // gives 4.5 + 0.5 = 5.0, so 5 px. Negative inputs truncate toward zero instead.
        return (int) (dip * density + 0.5f);
    }

    public static boolean isPortrait(Context context)
    {
        Configuration config = context.getResources().getConfiguration();
        return isPortrait(config);
    }

    public static boolean isPortrait(Configuration config)
    {
        // A null configuration and any orientation other than landscape, including undefined or
        // square, count as portrait.
        return config == null || config.orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void putIntPref(String name, Context context, String key, int value)
    {
        // commit writes synchronously on the calling thread; its success flag is not passed back.
        getPrefs(context, name).edit().putInt(key, value).commit();
    }

    public static int getIntPref(String name, Context context, String key, int defValue)
    {
        return getPrefs(context, name).getInt(key, defValue);
    }

    public static boolean getBooleanPref(String name, Context context, String key, boolean def)
    {
        return getPrefs(context, name).getBoolean(key, def);
    }

    private static SharedPreferences getPrefs(Context context, String name)
    {
        // The name picks the preferences file, so the same key under two names gives two separate
        // values.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static int[] splitToInts(String text, String sep)
    {
        if (text == null || sep == null)
            return null;

        // sep is a regular expression, so a separator such as "." or "|" must be escaped. For
        // "1,x,3" with "," the loop keeps 1 and 3 and skips "x"; parts with spaces also fail to
        // parse and are skipped.
        String[] strs = text.split(sep);
        List<Integer> vals = new ArrayList<Integer>(strs.length);
        for (String str : strs)
        {
            try
            {
                vals.add(Integer.parseInt(str));
            }
            catch (NumberFormatException e)
            {
                // just ignore this part
            }
        }
        // Null is returned both for null input and when no part parses, so callers never get an
        // empty array.
        if (vals.isEmpty())
            return null;
        int[] array = new int[vals.size()];
        for (int i = 0; i < vals.size(); i++)
            array[i] = vals.get(i);
        return array;
    }

    public static int getVersionCode(Context context, String packageName)
    {
        // Stays 0 when the package is not installed, which callers cannot tell apart from a real
        // version code of 0.
        int versionCode = 0;
        try
        {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = info.versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {}
        return versionCode;
    }
}
