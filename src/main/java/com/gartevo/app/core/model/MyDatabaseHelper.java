/*
 * Creates and versions the SQLite file that MyDB uses, holding one table with the same name as the
 * file. onCreate builds the table on first open. onUpgrade drops and rebuilds it, and onDowngrade
 * replaces the framework's default exception so an older version can still open the file.
 */
package com.gartevo.app.core.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDatabaseHelper extends SQLiteOpenHelper {

	  /**
	   * This string names both the database file and its table, and it equals MyDB.DNS_TABLE,
	   * which MyDB's queries depend on.
	   */
	  private static final String DATABASE_NAME = "DnsName";

	  private static final int DATABASE_VERSION = 1;

	  // Database creation sql statement
	  private static final String DATABASE_CREATE = "create table "
	      + DATABASE_NAME + " ( " 
	      + MyDB.DNS_ID + " integer primary key," 
	      + MyDB.DNS_NAME + " text not null," 
          + MyDB.DNS_PRIMARY + " text not null,"
          + MyDB.DNS_SECONDARY + " text not null,"
	      + "dns_base" + " boolen not null" + ");";

	  public MyDatabaseHelper(Context context) {
	    super(context, DATABASE_NAME, null, DATABASE_VERSION);
	  }

	  @Override
	  public void onCreate(SQLiteDatabase database) {
	    database.execSQL(DATABASE_CREATE);
	  }

	  @Override
	  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	    // Dropping the table discards all stored entries on any version increase.
	    db.execSQL("DROP TABLE IF EXISTS " + DATABASE_NAME);
	    onCreate(db);

	  }

	  @Override
	    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	        db.setVersion(oldVersion);
	    }

	}
