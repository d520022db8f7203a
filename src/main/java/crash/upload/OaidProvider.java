/*
 * Looks up a platform ID provider by reflection once, at class load, and keeps its class, an
 * instance and its getOAID method in static fields. isSupported reports whether all three were
 * found.
 */
package crash.upload;

import android.content.Context;

import java.lang.reflect.Method;

import text.StringBuilders;

public final class OaidProvider implements MineFragment {
    public static final Class<?> clazz;
    public static final Object instance;
    public static final Method mm;

    static {
        Class<?> cls = null;
        Object obj = null;
        Method method = null;
        try {
            cls = Class.forName("com.android.id.impl.IdProviderImpl");
            obj = cls.newInstance();
            method = cls.getMethod("getOAID", Context.class);
        } catch (Exception e) {
            String str = OaidLog.tag;
            // On any lookup failure the fields not yet assigned stay null.
            StringBuilders.of("Api#static reflect exception! ").append(e.getMessage());
        }
        clazz = cls;
        instance = obj;
        mm = method;
    }

    @Override
    public final boolean isSupported(Context context) {
        return clazz != null && instance != null && mm != null;
    }

    @Override
    public final OaidResult getOaid(Context context) {
        try {
            OaidResult result = new OaidResult();
            Method method = mm;
            Object obj = instance;
            String str = null;
            if (obj != null && method != null) {
                try {
                    // A failed call or a non-String result is caught below, which leaves the OAID
                    // null while still returning a result.
                    Object invoke = method.invoke(obj, context);
                    if (invoke != null) str = (String) invoke;
                } catch (Exception unused) {
                    str = null;
                }
            }
            result.oaid = str;
            return result;
        } catch (Exception e) {
            // Only failures outside that inner block reach here, returning null instead of a
            // result.
            e.printStackTrace();
            return null;
        }
    }
}
