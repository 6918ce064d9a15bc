/*
 * Keeps a local SQLite table of product entries, one row per insert, each with an autoincrement id
 * and text columns for category, product id, name, price, image, type and user id. Every method
 * opens the database through the helper, runs one statement and closes it again, so callers keep
 * no open or close order of their own.
 */
package my.apparel.hub.application.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBconnection extends SQLiteOpenHelper {

	Context context;
	private static final String DATABASE_NAME = "myrecentdb.db";
	private static final int DATABASE_VERSION = 1;

	private static final String TABLE_NAME = "tblrecent";

	/**
	 * The name and version arguments are not used; the fixed file name and version 1 always go to
	 * the helper.
	 */
	public DBconnection(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, DATABASE_NAME, factory, DATABASE_VERSION);
		this.context=context;
	}

	public DBconnection(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context=context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Every column but id is text, so a price or product id is stored and read back as a
		// string.
		String sql = "create table "+TABLE_NAME+"(id integer primary key autoincrement " +
				",cat text," +
				"pid text," +
				"pnm text," +
				"price text," +
				"img text," +
				"type text," +
				"uid text)";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Any version change drops the table with all its rows and builds it anew, empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		this.onCreate(db);
	}

	public void insertrecent(String cat,String pid,String pnm,String price,String img,String type,String uid)
	{
		ContentValues values = new ContentValues();

		values.put("cat",cat);
		values.put("pid",pid);
		values.put("pnm",pnm);
		values.put("price",price);
		values.put("img",img);
		values.put("type",type);
		values.put("uid",uid);


		SQLiteDatabase db = this.getWritableDatabase();
		// No uniqueness is enforced on pid, so inserting the same product twice gives two rows.
		db.insert(TABLE_NAME, null, values);
		db.close();
	}

	public int gettbcount()
	{
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "SELECT *  FROM " + TABLE_NAME;

		int rowcount = 0;
		Cursor res = db.rawQuery(query, null);
		// The count comes from fetching every row, not from a COUNT query.
		rowcount = res.getCount();
		res.close();
		db.close();

		return rowcount;
	}
	/**
	 * Returns how many rows carry this pid; 0 means absent, and it can exceed 1 after repeat
	 * inserts.
	 */
	public int isthere(String pid)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "SELECT *  FROM " + TABLE_NAME + " WHERE pid=?";

		int rowcount = 0;
		Cursor res = db.rawQuery(query, new String[]{String.valueOf(pid)});
		rowcount = res.getCount();
		res.close();
		db.close();

		return rowcount;
	}
	public Cursor getalldata()
	{


		SQLiteDatabase db = this.getReadableDatabase();
		// Highest id first, so the newest insert leads; moveToFirst returns false and finds no row
		// when the table is empty.
		String query = "SELECT * FROM " + TABLE_NAME+" order by id desc";

		Cursor res = db.rawQuery(query, null);
		res.moveToFirst();
		db.close();

		return res;
	}

	public  int getsingleid()
	{
		int rowcount=0;
		int x=0;
		SQLiteDatabase db = this.getReadableDatabase();
		// With no ORDER BY the first row is whichever SQLite yields, and column 0 is id; an empty
		// table gives 0, which no AUTOINCREMENT id takes.
		String query = "SELECT * FROM " + TABLE_NAME;
		Cursor res = db.rawQuery(query, null);
		rowcount = res.getCount();
		res.moveToFirst();
		if(rowcount!=0)
		{
			x=res.getInt(0);
		}

		res.close();
		db.close();
		return  x;
	}

	public void clearTable()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_NAME, null, null);
		db.close();
		System.out.println("***********************************all record deleted*************************");
	}

	public void deletereco(int id)
	{


		SQLiteDatabase db = this.getWritableDatabase();
		String query = "delete from  " + TABLE_NAME+" where id="+id;
		db.execSQL(query);
		db.close();
	}
}
