/*
 * Stores user and session details as strings in the app's default SharedPreferences, each under
 * its own fixed key. Every setter opens an editor, puts one string and commits; every getter reads
 * that key back and returns an empty string when nothing was saved. All methods are static and
 * share the one preferences file obtained from the context, so values written anywhere in the app
 * are seen by every later read. ClearSharePref wipes the whole file at once.
 */
package my.apparel.hub.app.Database;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SaveSharedPreferenceManu {

    /**
     * These strings are the actual keys on disk. Renaming one leaves values saved under the old
     * key unreachable, and two constants with the same text would overwrite each other.
     */
    static final String UserId = "manuid";
    static final String PROID = "manpid";
    static final String USERNAME = "manusnm";
    static final String Regisas = "rgas";
    static final String ISEXPIRE = "isexpsssdd";
    static final String MToken = "mtoken";
    static final String ISWISH = "wishm";
    static final String PDATE = "ppdt";
    static final String TotalDay = "tmdays";
    static final String RNO = "rnokd";
    static final String ISFirst = "isfrst";
    static final String GoOut = "goooit";
    static final String ACTIVATIONDATE = "actdtm";
    static final String HideEmail = "hideemail";
    static final String HideContact = "hidecontact";
    static final String ISNEWMSG = "ISMSGGG";
    static final String FullNM = "fnm";
    static final String EmailId = "emailid";
    static final String MobileNo = "mnooj";
    static final String State = "sts";
    static final String PinCode = "zipcode";
    static final String Address = "adrs";
    static final String City = "citynm";
    static final String Catype = "mancnm";
    static final String Cfrom = "manfrom";


    /**
     * The default preferences file is shared by the whole application, so any other code using it
     * also sees these keys, and clearing it affects that code too.
     */
    static SharedPreferences getSharedPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }


    /**
     * Each setter's parameter is named userName whatever it holds; the value is stored under this
     * setter's key. commit() writes to storage before returning, so a read right after, even after
     * a restart, returns the new value.
     */
    public static void setCatype(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(Catype, userName);
        editor.commit();
    }

    /**
     * Returns an empty string rather than null when no value was saved, so callers can compare
     * with equals without a null check. An empty string that was stored looks the same as no
     * value.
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
    /**
     * Writing a new value replaces the old one under this key; passing null makes putString remove
     * the key, after which getUserId returns the empty default again.
     */
    public static void setUserId(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(UserId, userName);
        editor.commit();
    }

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

    public static void setProid(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(PROID, userName);
        editor.commit();
    }

    public static String getProid(Context ctx) {
        return getSharedPreferences(ctx).getString(PROID, "");
    }

    public static void setRegisas(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(Regisas, userName);
        editor.commit();
    }

    public static String getRegisas(Context ctx) {
        return getSharedPreferences(ctx).getString(Regisas, "");
    }

    /**
     * The value is kept exactly as given; nothing is trimmed or checked.
     */
    public static void setMToken(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(MToken, userName);
        editor.commit();
    }

    public static String getMToken(Context ctx) {
        return getSharedPreferences(ctx).getString(MToken, "");
    }

    public static void setIswish(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(ISWISH, userName);
        editor.commit();
    }

    public static String getIswish(Context ctx) {
        return getSharedPreferences(ctx).getString(ISWISH, "");
    }

    /**
     * Dates are stored as plain strings, so parsing and comparison are up to the callers, and they
     * must agree on one format.
     */
    public static void setPdate(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(PDATE, userName);
        editor.commit();
    }

    public static String getPdate(Context ctx) {
        return getSharedPreferences(ctx).getString(PDATE, "");
    }

    /**
     * The day count is saved as text; a caller needing a number must parse it and handle the empty
     * default, for example by treating "" as no value.
     */
    public static void setTotalDay(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(TotalDay, userName);
        editor.commit();
    }

    public static String getTotalDay(Context ctx) {
        return getSharedPreferences(ctx).getString(TotalDay, "");
    }


    public static void setActivationdate(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(ACTIVATIONDATE, userName);
        editor.commit();
    }

    public static String getActivationdate(Context ctx) {
        return getSharedPreferences(ctx).getString(ACTIVATIONDATE, "");
    }


    /**
     * Flags such as this one are strings, not booleans, so a caller checks for a particular text
     * value and must also handle "" for a flag never set.
     */
    public static void setHideEmail(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(HideEmail, userName);
        editor.commit();
    }

    public static String getHideEmail(Context ctx) {
        return getSharedPreferences(ctx).getString(HideEmail, "");
    }

    public static void setHideContact(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(HideContact, userName);
        editor.commit();
    }

    public static String getHideContact(Context ctx) {
        return getSharedPreferences(ctx).getString(HideContact, "");
    }

    public static void setIsnewmsg(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(ISNEWMSG, userName);
        editor.commit();
    }

    public static String getIsnewmsg(Context ctx) {
        return getSharedPreferences(ctx).getString(ISNEWMSG, "");
    }

    public static void setFullNM(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(FullNM, userName);
        editor.commit();
    }

    public static String getFullNM(Context ctx) {
        return getSharedPreferences(ctx).getString(FullNM, "");
    }

    public static void setEmailId(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(EmailId, userName);
        editor.commit();
    }

    public static String getEmailId(Context ctx) {
        return getSharedPreferences(ctx).getString(EmailId, "");
    }

    public static void setMobileNo(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(MobileNo, userName);
        editor.commit();
    }

    public static String getMobileNo(Context ctx) {
        return getSharedPreferences(ctx).getString(MobileNo, "");
    }

    public static void setState(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(State, userName);
        editor.commit();
    }

    public static String getState(Context ctx) {
        return getSharedPreferences(ctx).getString(State, "");
    }

    public static void setPinCode(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(PinCode, userName);
        editor.commit();
    }

    public static String getPinCode(Context ctx) {
        return getSharedPreferences(ctx).getString(PinCode, "");
    }

    public static void setAddress(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(Address, userName);
        editor.commit();
    }

    public static String getAddress(Context ctx) {
        return getSharedPreferences(ctx).getString(Address, "");
    }

    public static void setCity(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(City, userName);
        editor.commit();
    }

    public static String getCity(Context ctx) {
        return getSharedPreferences(ctx).getString(City, "");
    }

    /**
     * An unset flag reads as "", which a caller has to tell apart from any stored value.
     */
    public static void setIsexpire(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(ISEXPIRE, userName);
        editor.commit();
    }

    public static String getIsexpire(Context ctx) {
        return getSharedPreferences(ctx).getString(ISEXPIRE, "");
    }


    /**
     * On a fresh install, or after ClearSharePref, this reads as "" until set.
     */
    public static void setISFirst(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(ISFirst, userName);
        editor.commit();
    }

    public static String getISFirst(Context ctx) {
        return getSharedPreferences(ctx).getString(ISFirst, "");
    }

    public static void setGoOut(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(GoOut, userName);
        editor.commit();
    }

    public static String getGoOut(Context ctx) {
        return getSharedPreferences(ctx).getString(GoOut, "");
    }


    /**
     * Follows the same put-and-commit pattern as the other setters, under its own key.
     */
    public static void setRno(Context ctx, String userName) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(RNO, userName);
        editor.commit();
    }

    public static String getRno(Context ctx) {
        return getSharedPreferences(ctx).getString(RNO, "");
    }


    /**
     * clear() removes every key in the default preferences file, including ones not written by
     * this class; the commit makes the removal final before the method returns, so every getter
     * here returns "" afterwards.
     */
    public static void ClearSharePref(Context ctx) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.clear();
        editor.commit();
    }
}
