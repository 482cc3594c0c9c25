/*
 * Stand-in for trinea android-common (not served by any registry here): one shared SQLite
 * database of the app, opened for writing and for reading.
 */
package cn.trinea.android.common.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteUtils {
	private static volatile SqliteUtils instance;
	private final SQLiteOpenHelper helper;

	private SqliteUtils(Context context) {
		helper = new SQLiteOpenHelper(context.getApplicationContext(), "trinea_android_common.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public static SqliteUtils getInstance(Context context) {
		if (instance == null) {
			synchronized (SqliteUtils.class) {
				if (instance == null) {
					instance = new SqliteUtils(context);
				}
			}
		}
		return instance;
	}

	public SQLiteDatabase getWDb() {
		return helper.getWritableDatabase();
	}

	public SQLiteDatabase getRDb() {
		return helper.getReadableDatabase();
	}
}
