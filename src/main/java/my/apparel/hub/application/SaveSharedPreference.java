/*
 * Keeps a set of String values in the app's default SharedPreferences through static setter and
 * getter pairs, each pair bound to its own fixed key. Every accessor reaches the store through
 * getSharedPreferences, so all values share one file, and any caller holding a Context sees the
 * same data. Setters write synchronously and getters read back with "" as the default. Nothing
 * enforces a call order: a getter run before its setter just yields "". Numeric-looking values
 * such as the cart count are kept as text, so callers do any parsing themselves.
 */
package my.apparel.hub.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SaveSharedPreference {
    /**
     * Each string constant is the name under which its value is written to the preferences file.
     * The strings are all distinct, so no two values overwrite each other. Changing one string
     * makes its getter stop finding data saved under the old string.
     */
    static final String BRANDNM = "brnm";
    static final String DISTID = "did";
    static final String DISTRICTNAME = "distrnm";
    static final String CITYNAME = "cityrnm";
    static final String STATENM = "stnm";
    static final String RTOKEN = "tokenr";
    static final String ProductName = "pnammmmm";
    static final String ProductId = "piiiiid";
    static final String SubCatNm = "catNmmm";
    static final String CartCount = "countcart";
    static final String UserId = "uid";
    static final String ISWISH = "rrwish";
    static final String STORENAME = "storenm";
    static final String CurrentChatID = "chatid";
    static final String ISNEWMSG = "mmmsgg";
    static final String ISFirst = "isfrstrr";
    static final String ISEXPIRE = "isexppp";
    static final String MobileNo = "mnooo";

    /**
     * Catype is stored under the key string shown here, which is separate from USERNAME's key, so
     * setCatype and setUsername never touch the same entry.
     */
    static final String Catype = "username";
    static final String Cfrom = "from";
    static final String USERNAME = "uusnm";

    /**
     * Every accessor goes through here, so all values live in the app's default preferences file;
     * an Activity and the application context resolve to that same file.
     */
    static SharedPreferences getSharedPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    /**
     * commit writes synchronously and returns only after the write; its boolean result is not
     * checked. Every setter below follows this pattern. Passing null removes the key, so the
     * getter then returns "".
     */
    public static void setCatype(Context ctx, String value)   {
        // A fresh Editor is made on each call, and the value put into it has no effect on reads
        // until commit runs.
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(Catype, value);
        editor.commit();
    }
    /**
     * The second argument is the default handed back when the key is absent, which is why an unset
     * value reads as "".
     */
    public static String getCatype(Context ctx)    {
        return getSharedPreferences(ctx).getString(Catype, "");
    }

    public static void setCfrom(Context ctx, String value)   {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(Cfrom, value);
        editor.commit();
    }
    public static String getCfrom(Context ctx)    {
        return getSharedPreferences(ctx).getString(Cfrom, "");
    }

    /**
     * Each setter commits on its own, so saving several values means several separate writes. A
     * read between two of them can see one value updated and the other not.
     */
    public static void setUserId(Context ctx, String value)   {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(UserId, value);
        editor.commit();
    }
    /**
     * Callers detect that no id has been saved by comparing against ""; an id explicitly stored as
     * "" looks the same.
     */
    public static String getUserId(Context ctx)    {
        return getSharedPreferences(ctx).getString(UserId, "");
    }
    public static void setUsername(Context ctx, String userName)   {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(USERNAME, userName);
        editor.commit();
    }
    public static String getUsername(Context ctx)    {
        return getSharedPreferences(ctx).getString(USERNAME, "");
    }
    public static void setDistrictname(Context ctx, String value)   {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(DISTRICTNAME, value);
        editor.commit();
    }
    public static String getDistrictname(Context ctx)    {
        return getSharedPreferences(ctx).getString(DISTRICTNAME, "");
    }
    public static void setBrandnm(Context ctx, String value)   {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(BRANDNM, value);
        editor.commit();
    }
    public static String getBrandnm(Context ctx)    {
        return getSharedPreferences(ctx).getString(BRANDNM, "");
    }
    public static void setDistid(Context ctx, String value)   {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(DISTID, value);
        editor.commit();
    }
    public static String getDistid(Context ctx)    {
        return getSharedPreferences(ctx).getString(DISTID, "");
    }
    public static void setCityname(Context ctx, String value)   {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(CITYNAME, value);
        editor.commit();
    }
    public static String getCityname(Context ctx)    {
        return getSharedPreferences(ctx).getString(CITYNAME, "");
    }
    public static void setStatenm(Context ctx, String value)   {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(STATENM, value);
        editor.commit();
    }
    public static String getStatenm(Context ctx)    {
        return getSharedPreferences(ctx).getString(STATENM, "");
    }
    public static void setProductName(Context ctx, String value)   {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(ProductName, value);
        editor.commit();
    }
    public static String getProductName(Context ctx)    {
        return getSharedPreferences(ctx).getString(ProductName, "");
    }
    public static void setProductId(Context ctx, String value)   {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(ProductId, value);
        editor.commit();
    }
    public static String getProductId(Context ctx)    {
        return getSharedPreferences(ctx).getString(ProductId, "");
    }
    public static void setSubCatNm(Context ctx, String value)   {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SubCatNm, value);
        editor.commit();
    }
    public static String getSubCatNm(Context ctx)    {
        return getSharedPreferences(ctx).getString(SubCatNm, "");
    }
    public static void setCartCount(Context ctx, String value)   {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(CartCount, value);
        editor.commit();
    }
    /**
     * Integer.parseInt on a stored "3" gives 3, but on the "" default it throws
     * NumberFormatException, so a numeric reader must handle the empty case first.
     */
    public static String getCartCount(Context ctx)    {
        return getSharedPreferences(ctx).getString(CartCount, "");
    }
    public static void setRtoken(Context ctx, String value)   {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(RTOKEN, value);
        editor.commit();
    }
    public static String getRtoken(Context ctx)    {
        return getSharedPreferences(ctx).getString(RTOKEN, "");
    }
    /**
     * The flag is a String, not a boolean, so writers and readers must agree on the exact text;
     * for example, "true" and "1" differ under a string compare.
     */
    public static void setIswish(Context ctx, String value)   {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(ISWISH, value);
        editor.commit();
    }
    public static String getIswish(Context ctx)    {
        return getSharedPreferences(ctx).getString(ISWISH, "");
    }
    public static void setStorename(Context ctx, String value)   {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(STORENAME, value);
        editor.commit();
    }
    public static String getStorename(Context ctx)    {
        return getSharedPreferences(ctx).getString(STORENAME, "");
    }
    public static void setCurrentChatID(Context ctx, String value)   {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(CurrentChatID, value);
        editor.commit();
    }
    public static String getCurrentChatID(Context ctx)    {
        return getSharedPreferences(ctx).getString(CurrentChatID, "");
    }
    public static void setIsnewmsg(Context ctx, String value)   {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(ISNEWMSG, value);
        editor.commit();
    }
    public static String getIsnewmsg(Context ctx)    {
        return getSharedPreferences(ctx).getString(ISNEWMSG, "");
    }
    /**
     * On a fresh install, or after app data is cleared, the key is absent and the getter returns
     * "". A first run can be told apart only if a non-empty value is stored here afterward.
     */
    public static void setISFirst(Context ctx, String value)   {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(ISFirst, value);
        editor.commit();
    }
    public static String getISFirst(Context ctx)    {
        return getSharedPreferences(ctx).getString(ISFirst, "");
    }
    public static void setIsexpire(Context ctx, String value)   {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(ISEXPIRE, value);
        editor.commit();
    }
    public static String getIsexpire(Context ctx)    {
        return getSharedPreferences(ctx).getString(ISEXPIRE, "");
    }
    /**
     * Stored exactly as passed; no trimming, formatting or check of the digits happens here.
     */
    public static void setMobileNo(Context ctx, String value)   {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(MobileNo, value);
        editor.commit();
    }
    public static String getMobileNo(Context ctx)    {
        return getSharedPreferences(ctx).getString(MobileNo, "");
    }
}
