/*
 * Keeps a local SQLite table of product entries, one row per insert, each holding category,
 * product id, name, price, image, type and user id as text, plus an autoincrement id. Each method
 * opens its own database handle through SQLiteOpenHelper and closes it before returning. onCreate
 * builds the table the first time the file is opened. Callers can check for a product id, count
 * rows, read rows newest first, read one id, and delete one row or all of them.
 */
package my.apparel.hub.app.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBconnection extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "myrecentdb.db";
    private static final String TABLE_NAME = "tblrecent";
    Context context;


    /**
     * The name and version arguments are ignored; the file name and version always come from
     * DATABASE_NAME and DATABASE_VERSION.
     */
    public DBconnection(Context context, String name, SQLiteDatabase.CursorFactory f, int version) {
        super(context, DATABASE_NAME, f, DATABASE_VERSION);
        this.context = context;
    }

    public DBconnection(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String query = "create table tblrecent(id integer primary key autoincrement ,cat text,pid text,pnm text,price text,img text,type text,uid text)";
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only when DATABASE_VERSION is raised above the version stored in the file; dropping
        // and recreating the table discards every saved row.
        String query = "DROP TABLE IF EXISTS tblrecent";
        db.execSQL(query);
        this.onCreate(db);
    }

    //add data to tblrecent table
    public void insertrecent(String cat, String pid, String pnm, String price, String img, String type, String uid) {
        ContentValues cv = new ContentValues();
        cv.put("cat", cat);
        cv.put("pid", pid);
        cv.put("pnm", pnm);
        cv.put("price", price);
        cv.put("img", img);
        cv.put("type", type);
        cv.put("uid", uid);
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert("tblrecent", null, cv);
        db.close();
    }

    public int gettbcount() {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT *  FROM tblrecent";
        Cursor res = db.rawQuery(query, null);
        int vl = res.getCount();
        res.close();
        db.close();
        return vl;
    }

    /**
     * Returns how many rows carry the given pid, where 0 means absent. Since pid has no unique
     * constraint, inserting the same product twice gives 2.
     */
    public int isthere(String pid) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT *  FROM tblrecent WHERE pid=?";
        Cursor res = db.rawQuery(query, new String[]{String.valueOf(pid)});
        int vl = res.getCount();
        res.close();
        db.close();
        return vl;
    }

    //retrieve all data form recent table
    public Cursor getalldata() {

        SQLiteDatabase db = this.getReadableDatabase();
        // Sorting by id descending puts the most recently inserted row first, because
        // autoincrement ids only grow.
        String query = "SELECT * FROM tblrecent order by id desc";
        Cursor res = db.rawQuery(query, null);
        res.moveToFirst();
        db.close();
        return res;

    }


    /**
     * Returns column 0 (the id) of the first row the query yields, or 0 when the table is empty;
     * autoincrement ids start at 1, so 0 signals an empty table.
     */
    public int getsingleid() {
        int a = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM tblrecent";
        Cursor res = db.rawQuery(query, null);
        int vl = res.getCount();
        res.moveToFirst();

        if (vl != 0) {
            a = res.getInt(0);
        }
        res.close();
        db.close();
        return a;

    }

// delete all data from recent table

    public void clearTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row; the autoincrement counter is kept, so ids after
        // clearing continue past the highest one used.
        db.delete("tblrecent", null, null);
        db.close();
        System.out.println("***********************************all record deleted*************************");
    }


    //delete single data from recent table
    public void deletereco(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from  tblrecent where id=" + id + "");
        db.close();
    }


}
