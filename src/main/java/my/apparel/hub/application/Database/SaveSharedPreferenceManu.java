/*
 * Stores string values in the app's default SharedPreferences, each under a fixed key, through
 * pairs of static setter and getter methods. Every getter returns "" when its key is absent, and
 * every setter writes only its own key with its own commit. ClearSharePref wipes the whole default
 * file, so it also removes keys written by any other code that uses that same file.
 */
package my.apparel.hub.application.Database;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SaveSharedPreferenceManu {

	/**
	 * Resolves the package's default preferences file on every call, so all methods here share one
	 * file and need no instance.
	 */
	static SharedPreferences getSharedPreferences(Context ctx) {
		return PreferenceManager.getDefaultSharedPreferences(ctx);
	}
    /**
     * The string values, not the field names, are what is stored on disk; changing a value loses
     * what was saved under the old one, and two constants sharing a value would overwrite each
     * other. Keys are case-sensitive.
     */
    static final String UserId = "manuid";
	static final String USERNAME = "manusnm";
	static final String ISFirst = "isfrst";
	static final String Catype = "mancnm";
	static final String PROID = "manpid";
	static final String Cfrom = "manfrom";
	static final String Regisas = "rgas";
	static final String ISWISH = "wishm";
	static final String MToken = "mtoken";

	/**
	 * Values under these keys are plain strings like every other here, so any number read back
	 * must be parsed by the caller before arithmetic.
	 */
	static final String PDATE = "ppdt";
	static final String TotalDay = "tmdays";
	static final String ACTIVATIONDATE = "actdtm";
	static final String HideEmail= "hideemail";
	static final String HideContact= "hidecontact";
	static final String ISNEWMSG= "ISMSGGG";

	static final String FullNM= "fnm";
	static final String EmailId = "emailid";
	static final String MobileNo= "mnooj";
	static final String State= "sts";
	static final String PinCode= "zipcode";
	static final String Address= "adrs";
	static final String City = "citynm";
	static final String ISEXPIRE = "isexpsssdd";

    static final String GoOut = "goooit";
    static final String RNO = "rnokd";
    /**
     * Every setter's value is what that setter's key stands for. commit writes synchronously on
     * the calling thread. Its success result is ignored, so a failed write goes unnoticed.
     */
    public static void setCatype(Context ctx, String value)

	{
		// edit() starts a fresh editor each time, so nothing staged here is shared with another
		// setter's call.
		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putString(Catype, value);
		editor.commit();



	}
	public static String getCatype(Context ctx) {

		
		// Passing "" as the default means an unset key and a stored empty string return the same
		// value to callers.
		return getSharedPreferences(ctx).getString(Catype, "");
	}

	public static void setCfrom(Context ctx, String value)

	{
		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putString(Cfrom, value);
		editor.commit();



	}
	public static String getCfrom(Context ctx) {


		return getSharedPreferences(ctx).getString(Cfrom, "");
	}

    public static void setUserId(Context ctx, String value)

	{
		// A null value makes putString remove the key, after which getUserId returns "".
		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putString(UserId, value);
		editor.commit();



	}
	public static String getUserId(Context ctx) {


		return getSharedPreferences(ctx).getString(UserId, "");
	}
	public static void setUsername(Context ctx, String userName)

	{
		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putString(USERNAME, userName);
		editor.commit();



	}
	public static String getUsername(Context ctx) {


		return getSharedPreferences(ctx).getString(USERNAME, "");
	}

	public static void setProid(Context ctx, String value)

	{
		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putString(PROID, value);
		editor.commit();



	}
	public static String getProid(Context ctx) {


		return getSharedPreferences(ctx).getString(PROID, "");
	}


	public static void setRegisas(Context ctx, String value)

	{
		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putString(Regisas, value);
		editor.commit();



	}
	public static String getRegisas(Context ctx) {


		return getSharedPreferences(ctx).getString(Regisas, "");
	}

	public static void setMToken(Context ctx, String value)

	{
		// Overwrites any earlier value under this key; only the most recent write is kept.
		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putString(MToken, value);
		editor.commit();



	}
	public static String getMToken(Context ctx) {


		return getSharedPreferences(ctx).getString(MToken, "");
	}
	public static void setIswish(Context ctx, String value)

	{
		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putString(ISWISH, value);
		editor.commit();



	}
	public static String getIswish(Context ctx) {


		// Flag-like values such as this one are kept as strings, so readers must compare the exact
		// text written; a boolean stored elsewhere under the same key would make getString throw
		// ClassCastException.
		return getSharedPreferences(ctx).getString(ISWISH, "");
	}
	
	public static void setPdate(Context ctx, String value)

	{
		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putString(PDATE, value);
		editor.commit();



	}
	public static String getPdate(Context ctx) {


		return getSharedPreferences(ctx).getString(PDATE, "");
	}
	public static void setTotalDay(Context ctx, String value)

	{
		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putString(TotalDay, value);
		editor.commit();



	}
	public static String getTotalDay(Context ctx) {


		return getSharedPreferences(ctx).getString(TotalDay, "");
	}
	public static void setActivationdate(Context ctx, String value)

	{
		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putString(ACTIVATIONDATE, value);
		editor.commit();



	}
	public static String getActivationdate(Context ctx) {


		return getSharedPreferences(ctx).getString(ACTIVATIONDATE, "");
	}

	public static void setHideEmail(Context ctx, String value)

	{
		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putString(HideEmail, value);
		editor.commit();



	}
	public static String getHideEmail(Context ctx) {


		return getSharedPreferences(ctx).getString(HideEmail, "");
	}
	public static void setHideContact(Context ctx, String value)

	{
		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putString(HideContact, value);
		editor.commit();



	}
	public static String getHideContact(Context ctx) {


		return getSharedPreferences(ctx).getString(HideContact, "");
	}

	public static void setIsnewmsg(Context ctx, String value)

	{
		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putString(ISNEWMSG, value);
		editor.commit();



	}
	public static String getIsnewmsg(Context ctx) {


		return getSharedPreferences(ctx).getString(ISNEWMSG, "");
	}
	
	public static void setFullNM(Context ctx, String value)

	{
		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		// Each of these fields commits on its own, so saving several of them costs one disk write
		// apiece, and a stop between calls can leave some updated and others not.
		editor.putString(FullNM, value);
		editor.commit();



	}

	public static String getFullNM(Context ctx) {


		return getSharedPreferences(ctx).getString(FullNM, "");
	}
	
	
	public static void setEmailId(Context ctx, String value)

	{
		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putString(EmailId, value);
		editor.commit();



	}

	public static String getEmailId(Context ctx) {


		return getSharedPreferences(ctx).getString(EmailId, "");
	}
	public static void setMobileNo(Context ctx, String value)

	{
		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putString(MobileNo, value);
		editor.commit();



	}

	public static String getMobileNo(Context ctx) {


		return getSharedPreferences(ctx).getString(MobileNo, "");
	}
	
	public static void setState(Context ctx, String value)

	{
		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		// The string is stored exactly as given; nothing here trims or checks it.
		editor.putString(State, value);
		editor.commit();



	}

	public static String getState(Context ctx) {


		return getSharedPreferences(ctx).getString(State, "");
	}
	
	
	public static void setPinCode(Context ctx, String value)

	{
		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putString(PinCode, value);
		editor.commit();



	}

	public static String getPinCode(Context ctx) {


		return getSharedPreferences(ctx).getString(PinCode, "");
	}
	
	public static void setAddress(Context ctx, String value)

	{
		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putString(Address, value);
		editor.commit();



	}

	public static String getAddress(Context ctx) {


		return getSharedPreferences(ctx).getString(Address, "");
	}
	
	
	public static void setCity(Context ctx, String value)

	{
		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putString(City, value);
		editor.commit();



	}

	public static String getCity(Context ctx) {


		return getSharedPreferences(ctx).getString(City, "");
	}

	public static void setIsexpire(Context ctx, String value)

	{
		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putString(ISEXPIRE, value);
		editor.commit();



	}
	public static String getIsexpire(Context ctx) {


		// Like the other flag getters it gives "" when unset, so a check against a specific text
		// finds no match for a value that was never set.
		return getSharedPreferences(ctx).getString(ISEXPIRE, "");
	}

	public static void setISFirst(Context ctx, String value)

	{
		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putString(ISFirst, value);
		editor.commit();



	}
	public static String getISFirst(Context ctx) {


		// Until setISFirst runs, on a fresh install or after ClearSharePref, this returns "".
		return getSharedPreferences(ctx).getString(ISFirst, "");
	}

    public static void setGoOut(Context ctx, String value)

	{
		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putString(GoOut, value);
		editor.commit();



	}
	public static String getGoOut(Context ctx) {


		return getSharedPreferences(ctx).getString(GoOut, "");
	}

    public static void setRno(Context ctx, String value)

	{
		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putString(RNO, value);
		editor.commit();



	}
	public static String getRno(Context ctx) {


		return getSharedPreferences(ctx).getString(RNO, "");
	}

	public static void ClearSharePref(Context ctx)
	{
		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		// clear() is applied before any puts in the same editor; this editor has none, so commit
		// leaves the file with no keys at all.
		editor.clear();
		editor.commit();
	}
}
