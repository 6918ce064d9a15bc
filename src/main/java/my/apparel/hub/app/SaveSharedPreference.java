/*
 * Persists small pieces of app state as strings in the default SharedPreferences store and reads
 * them back. Each value has its own key constant and a matching static setter and getter: every
 * setter opens an editor, writes one string and commits, and every getter reads that key with ""
 * as the fallback. Nothing is cached in the class, so every call goes through the Context it is
 * handed, and a value written from one place can be read from any other. No call order is
 * required, but a getter for a key that was never set returns "" rather than null.
 */
package my.apparel.hub.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SaveSharedPreference {
    /**
     * Keys are package-private, so other classes in this package can read or remove the same
     * entries directly. Each key string must stay unique here and must not clash with keys that
     * other code writes into the default store, or two values would overwrite each other.
     */
    static final String USERNAME = "uusnm";
    static final String Cfrom = "from";
    /**
     * The stored key for Catype is the literal "username", which differs from the value of
     * USERNAME, so setCatype and setUsername write separate entries.
     */
    static final String Catype = "username";
    static final String UserId = "uid";
    static final String DISTRICTNAME = "distrnm";
    static final String BRANDNM = "brnm";
    static final String DISTID = "did";
    static final String CITYNAME = "cityrnm";
    static final String STATENM = "stnm";
    static final String ProductName = "pnammmmm";
    static final String ProductId = "piiiiid";
    static final String SubCatNm = "catNmmm";
    static final String CartCount = "countcart";
    static final String RTOKEN = "tokenr";
    static final String ISWISH = "rrwish";
    static final String STORENAME = "storenm";
    static final String CurrentChatID = "chatid";
    static final String ISNEWMSG = "mmmsgg";
    static final String ISFirst = "isfrstrr";
    static final String ISEXPIRE = "isexppp";
    static final String MobileNo= "mnooo";


    /**
     * Returns the app-wide default preferences file rather than a named one. The framework keeps
     * one instance per file, so repeated calls here see each other's writes at once, and any
     * Context of the app reaches the same file.
     */
    static SharedPreferences getSharedPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    /**
     * commit() writes the change to disk before returning, on the calling thread, so a read right
     * after a set sees the value. Calling a setter from the main thread blocks that thread for the
     * length of the write.
     */
    public static void setCatype(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        // SharedPreferences treats a null string as a removal, so setCatype(ctx, null) makes
        // getCatype return "" again.
        editor.putString(Catype, userName);
        editor.commit();
    }
    /**
     * Returns "" both when the key was never written and when an empty string was stored, so
     * callers cannot tell these two cases apart.
     */
    public static String getCatype(Context ctx) {
        return getSharedPreferences(ctx).getString(Catype, "");
    }

    public static void setCfrom(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(Cfrom, userName);
        editor.commit();
    }
    public static String getCfrom(Context ctx) {
        return getSharedPreferences(ctx).getString(Cfrom, "");
    }


    public static void setUserId(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(UserId, userName);
        editor.commit();
    }
    /**
     * An empty result is the only sign that no id has been stored, so checks for a stored id have
     * to compare with "" rather than null.
     */
    public static String getUserId(Context ctx) {
        return getSharedPreferences(ctx).getString(UserId, "");
    }

    public static void setUsername(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(USERNAME, userName);
        editor.commit();
    }

    public static String getUsername(Context ctx) {
        return getSharedPreferences(ctx).getString(USERNAME, "");
    }

    public static void setDistrictname(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(DISTRICTNAME, userName);
        editor.commit();
    }
    public static String getDistrictname(Context ctx) {
        return getSharedPreferences(ctx).getString(DISTRICTNAME, "");
    }

    public static void setBrandnm(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(BRANDNM, userName);
        editor.commit();
    }
    public static String getBrandnm(Context ctx) {
        return getSharedPreferences(ctx).getString(BRANDNM, "");
    }

    public static void setDistid(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(DISTID, userName);
        editor.commit();
    }
    public static String getDistid(Context ctx) {
        return getSharedPreferences(ctx).getString(DISTID, "");
    }

    public static void setCityname(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(CITYNAME, userName);
        editor.commit();
    }
    public static String getCityname(Context ctx) {
        return getSharedPreferences(ctx).getString(CITYNAME, "");
    }

    public static void setStatenm(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(STATENM, userName);
        editor.commit();
    }
    public static String getStatenm(Context ctx) {
        return getSharedPreferences(ctx).getString(STATENM, "");
    }

    public static void setProductName(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(ProductName, userName);
        editor.commit();
    }
    public static String getProductName(Context ctx) {
        return getSharedPreferences(ctx).getString(ProductName, "");
    }

    public static void setProductId(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(ProductId, userName);
        editor.commit();
    }
    public static String getProductId(Context ctx) {
        return getSharedPreferences(ctx).getString(ProductId, "");
    }

    public static void setSubCatNm(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SubCatNm, userName);
        editor.commit();
    }
    public static String getSubCatNm(Context ctx) {
        return getSharedPreferences(ctx).getString(SubCatNm, "");
    }

    /**
     * The count is kept as a string like every other value here. A caller storing 3 passes "3" and
     * gets "3" back, while an unset count reads as "", not "0", so numeric parsing needs to handle
     * that case.
     */
    public static void setCartCount(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(CartCount, userName);
        editor.commit();
    }
    public static String getCartCount(Context ctx) {
        return getSharedPreferences(ctx).getString(CartCount, "");
    }

    public static void setRtoken(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(RTOKEN, userName);
        editor.commit();
    }
    public static String getRtoken(Context ctx) {
        return getSharedPreferences(ctx).getString(RTOKEN, "");
    }

    /**
     * Flags such as this one are stored as free-form strings, so the setter accepts any text. The
     * meaning of each value is fixed only by the code that compares it, and an unset flag reads as
     * "".
     */
    public static void setIswish(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(ISWISH, userName);
        editor.commit();
    }
    public static String getIswish(Context ctx) {
        return getSharedPreferences(ctx).getString(ISWISH, "");
    }

    public static void setStorename(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(STORENAME, userName);
        editor.commit();
    }
    public static String getStorename(Context ctx) {
        return getSharedPreferences(ctx).getString(STORENAME, "");
    }

    public static void setCurrentChatID(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(CurrentChatID, userName);
        editor.commit();
    }
    public static String getCurrentChatID(Context ctx) {
        return getSharedPreferences(ctx).getString(CurrentChatID, "");
    }

    public static void setIsnewmsg(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(ISNEWMSG, userName);
        editor.commit();
    }
    public static String getIsnewmsg(Context ctx) {
        return getSharedPreferences(ctx).getString(ISNEWMSG, "");
    }

    /**
     * Follows the same string-flag pattern: the first read after installation, or after app data
     * is cleared, returns "". Code keyed on this value sees that state until something is written.
     */
    public static void setISFirst(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(ISFirst, userName);
        editor.commit();
    }
    public static String getISFirst(Context ctx) {
        return getSharedPreferences(ctx).getString(ISFirst, "");
    }

    public static void setIsexpire(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(ISEXPIRE, userName);
        editor.commit();
    }
    public static String getIsexpire(Context ctx) {
        return getSharedPreferences(ctx).getString(ISEXPIRE, "");
    }

    /**
     * Like every setter here, this writes one key per commit. Storing several related values, such
     * as city, district and state, means one synchronous disk write per call rather than one
     * batched write.
     */
    public static void setMobileNo(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(MobileNo, userName);
        editor.commit();
    }
    /**
     * Returns the stored string exactly as written, with no format check, or "" if no number was
     * saved.
     */
    public static String getMobileNo(Context ctx) {
        return getSharedPreferences(ctx).getString(MobileNo, "");
    }

}
