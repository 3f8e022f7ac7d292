/*
 * Stores DNS entries in one SQLite table, reached through a single shared instance that wraps the
 * application context. The constructor opens a writable database through MyDatabaseHelper and
 * keeps it for later calls. Entries are written with an int flag, and selectRecords(int) returns
 * only rows with that flag value. Update and delete match rows by name, so every row sharing a
 * name is affected together.
 */
package com.gartevo.app.core.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class MyDB {

	  // Database fields
	  private SQLiteDatabase database;
	  private MyDatabaseHelper dbHelper;
	  private static MyDB mInstance= null;



	  public static final String DNS_TABLE = "DnsName"; // name of table

	  public static final String DNS_ID = "_id"; // row id
	  public static final String DNS_NAME = "dns_name"; // dns name
	  public static final String DNS_PRIMARY = "dns_primary"; // primary
	  public static final String DNS_SECONDARY = "dns_secondary"; // secondary
	  private static final String DNS_ISBASE = "dns_base"; // built-in entry flag



	  private static final int DATABASE_VERSION = 1;

	  /**
	   * The application context is kept so the shared instance does not keep an activity alive.
	   */
	  public static MyDB getInstance(Context ctx){
		  if(mInstance == null)
			  mInstance = new MyDB(ctx.getApplicationContext());
		  return mInstance;
	  }

	  private MyDB (Context context) {
		    dbHelper = new MyDatabaseHelper(context);
		    // Opening here runs MyDatabaseHelper.onCreate on first use, so the table exists before
		    // any other method runs.
		    database = dbHelper.getWritableDatabase();
		  }

	  /**
	   * Removes every row but keeps the table.
	   */
	  public void dropData(){
		  database.execSQL("delete from "+ DNS_TABLE);
	  }

	  /**
	   * Returns the new row id, or -1 when SQLiteDatabase.insert fails.
	   */
	  public long createRecords(String name, String primary, String Secondary , int isbase) {
	    ContentValues values = new ContentValues();
	    values.put(DNS_NAME , name);
	    values.put(DNS_PRIMARY, primary);
	    values.put(DNS_SECONDARY, Secondary);
		values.put(DNS_ISBASE, isbase);

	    return database.insert(DNS_TABLE, null, values);
	    }



	  /**
	   * Returns the number of rows changed, so 0 means no row had orginalName and 2 means two rows
	   * shared it.
	   */
	  public long updateRecord(String orginalName, String newName, String primary, String Secondary, int isbase) {
		  ContentValues values = new ContentValues();

		  values.put(DNS_NAME , newName);
		  values.put(DNS_PRIMARY, primary);
		  values.put(DNS_SECONDARY, Secondary);
		  values.put(DNS_ISBASE, isbase);


		  return database.update(DNS_TABLE, values, DNS_NAME + "=?", new String[]{String.valueOf(orginalName)});
	  }

	  /**
	   * Every row whose name equals the model's name is deleted, not just one.
	   */
	  public void deleteRecord(DnsModel dnsModel){
		  String name = dnsModel.getDnsName();
		  database.delete(DNS_TABLE, DNS_NAME + "=?", new String[]{String.valueOf(name)});
	  }
	  public List<DnsModel> selectRecords(int isbase) {
	    // isbase is an int, so joining it into the SQL text yields a plain number such as
	    // "dns_base = 1".
	    String selectQuery = "SELECT * FROM " + DNS_TABLE + " WHERE " + DNS_ISBASE + " = " + isbase;
	    Cursor cursor = database.rawQuery(selectQuery, null);
	    List<DnsModel> dnsList = new ArrayList<>();
	    // moveToFirst() returns false on an empty table, which skips the loop and returns an empty
	    // list.
	    if (cursor.moveToFirst()) {
	      
	    	do {
	    	  // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing,
	    	  // instead of returning -1.
	    	  int namecol = cursor.getColumnIndexOrThrow(DNS_NAME);
	          int primarycol = cursor.getColumnIndexOrThrow(DNS_PRIMARY);
	          int secondarycol = cursor.getColumnIndexOrThrow(DNS_SECONDARY);

	          String name = cursor.getString(namecol);
	          String primary = cursor.getString(primarycol);
	          String secondary = cursor.getString(secondarycol);
			  dnsList.add(new DnsModel(name,
						  primary,
						  secondary
						  ));
	    	} while (cursor.moveToNext());


	    }
	    // The cursor is closed before returning, and the models keep copies of the row strings.
	    cursor.close();
	    return dnsList;
	  }

	/**
	 * Unfiltered select
	 */
	  public List<DnsModel> selectRecords() {
		  // Unlike the flagged overload, this returns rows of both kinds in one list.
		  String selectQuery = "SELECT  * FROM " + DNS_TABLE ;
	    Cursor cursor = database.rawQuery(selectQuery, null);
	    List<DnsModel> dnsList = new ArrayList<>();

	    if (cursor.moveToFirst()) {

	    	do {
	    	  int namecol = cursor.getColumnIndexOrThrow(DNS_NAME);
	          int primarycol = cursor.getColumnIndexOrThrow(DNS_PRIMARY);
	          int secondarycol = cursor.getColumnIndexOrThrow(DNS_SECONDARY);

	          String name = cursor.getString(namecol);
	          String primary = cursor.getString(primarycol);
	          String secondary = cursor.getString(secondarycol);


			  dnsList.add(new DnsModel(name,
						  primary,
						  secondary
						  ));
	    	}  while (cursor.moveToNext());


	    }
	    cursor.close();
	    return dnsList;
	  }
	}
