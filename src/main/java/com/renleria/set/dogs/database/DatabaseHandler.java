/*
 * Stores puzzle progress in one SQLite table, with a row per level and puzzle size holding the
 * unlock flag and the solver's name, moves and time. SQLiteOpenHelper runs onCreate on first open
 * and onUpgrade when the version rises, and initLevels fills the table once it exists. Each method
 * opens its own connection and closes it before returning, so calls share no open handle. Rows are
 * found by the pair of level and size, never by the id column.
 */
package com.renleria.set.dogs.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renleria.set.dogs.PuzzleBox;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops the table and with it
	 * all saved progress.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "puzzle_box_animals";
	private static final String TABLE_LEVELS = "levels";

	// Levels table column names
	private static final String KEY_ID = "id";
	private static final String KEY_LEVEL = "level";
	private static final String KEY_SIZE = "size";
	private static final String KEY_UNLOCKED = "unlocked";
	private static final String KEY_NAME = "name";
	private static final String KEY_MOVES = "moves";
	private static final String KEY_TIME = "time";

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Level and size carry no unique constraint, so the one-row-per-pair rule that getLevel
		// and the update methods depend on is kept only by initLevels seeding each pair once.
		String CREATE_LEVELS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_LEVELS + "(" +
			KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " + 
			KEY_LEVEL + " INTEGER, " +
			KEY_SIZE + " INTEGER, " + 
			KEY_UNLOCKED + " INTEGER, " +
			KEY_NAME + " VARCHAR(30), " +
			KEY_MOVES + " INTEGER, " +
			KEY_TIME + " INTEGER)";
		db.execSQL(CREATE_LEVELS_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops every stored result and unlock flag and rebuilds an empty table; initLevels must
		// run again to refill it.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_LEVELS);
		onCreate(db);
	}

	/**
	 * Seeds rows only when the table is empty, so calling it again adds no duplicates. Level 0 of
	 * every size starts unlocked; with sizes 3 to 6 and levelCount of 32 this makes 128 rows.
	 */
	public void initLevels() {
		if (getLevelCount() == 0) {
			for (int size = 3; size < 7; size++) {
				addLevel(new Level(0, size, 1));
				// Starts at 1 because level 0 was already added unlocked above; a levelCount of 1
				// or less gives each size only its level 0 row.
				for (int i = 1; i < PuzzleBox.self.levelCount; i++) {
					addLevel(new Level(i, size));
				}
			}
		}
	}

	// Adding new level
	public void addLevel(Level level) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_LEVEL, level.getLevel());
		values.put(KEY_SIZE, level.getSize());
		values.put(KEY_UNLOCKED, level.getUnlocked());
		values.put(KEY_NAME, level.getName());
		values.put(KEY_MOVES, level.getMoves());
		values.put(KEY_TIME, level.getTime());

		// Inserting Row
		db.insert(TABLE_LEVELS, null, values);
		db.close(); // Closing database connection
	}

	// Getting single level
	public Level getLevel(int lvl, int size) {
		SQLiteDatabase db = this.getReadableDatabase();

		// The column order in this projection must match the cursor indexes 0 to 5 below and the
		// order of the six-argument Level constructor; reordering one without the others mixes up
		// the fields.
		Cursor cursor = db.query(TABLE_LEVELS, new String[] { KEY_LEVEL, KEY_SIZE, KEY_UNLOCKED, KEY_NAME, KEY_MOVES, KEY_TIME }, KEY_LEVEL + "=? and " + KEY_SIZE + "=?",
				new String[] { String.valueOf(lvl), String.valueOf(size) }, null, null, null, null);
		
		Level level;

		if (cursor != null) {
			cursor.moveToFirst();
			level = new Level(Integer.parseInt(cursor.getString(0)), Integer.parseInt(cursor.getString(1)), Integer.parseInt(cursor.getString(2)),
					cursor.getString(3), Integer.parseInt(cursor.getString(4)),	Integer.parseInt(cursor.getString(5)));
			cursor.close();
			db.close();
		} else {
			level = null;
			db.close();
		}
		
		return level;
	}

	// Getting all levels of the given size
	public List<Level> getAllLevels(int size) {
		
		SQLiteDatabase db = this.getReadableDatabase();
		// No orderBy is passed, so the list comes back in whatever row order the query yields
		// rather than sorted by level.
		Cursor cursor = db.query(TABLE_LEVELS, new String[] { KEY_LEVEL, KEY_SIZE, KEY_UNLOCKED, KEY_NAME, KEY_MOVES, KEY_TIME }, KEY_SIZE + "=?",
				new String[] { String.valueOf(size)	}, null, null, null, null);
		
		List<Level> levelList = new ArrayList<Level>();
		// Moving to first row
		if (cursor.moveToFirst()) {
			do {
				Level level = new Level(Integer.parseInt(cursor.getString(0)), Integer.parseInt(cursor.getString(1)), Integer.parseInt(cursor
						.getString(2)), cursor.getString(3), Integer.parseInt(cursor.getString(4)),
						Integer.parseInt(cursor.getString(5)));
				
				// Adding level to list
				levelList.add(level);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return levelList;
	}

	// Getting levels Count
	public int getLevelCount() {
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Counts rows by reading the size of a full-table cursor; initLevels treats 0 as an
		// unseeded table.
		String countQuery = "SELECT * FROM " + TABLE_LEVELS;
		Cursor cursor = db.rawQuery(countQuery, null);		
		int count = cursor.getCount();
		cursor.close();
		db.close();
		
		return count;
	}

	// Unlocking level
	public void unlockLevel(int level, int size) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put(KEY_UNLOCKED, 1);
		
		// Only the unlocked flag changes; if no row has this level and size, update changes
		// nothing and no row is added.
		db.update(TABLE_LEVELS, values, KEY_LEVEL + "=? and " + KEY_SIZE + "=?", new String[] { String.valueOf(level), String.valueOf(size) });		
		db.close(); // Closing database connection
	}
	
	// Updating single level
	public void updateLevel(Level level) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_NAME, level.getName());
		values.put(KEY_MOVES, level.getMoves());
		values.put(KEY_TIME, level.getTime());

		// Updating row
		db.update(TABLE_LEVELS, values, KEY_LEVEL + "=? and " + KEY_SIZE
				+ "=?", new String[] { String.valueOf(level.getLevel()),
				String.valueOf(level.getSize()) });
		
		db.close(); // Closing database connection
	}

	// Deleting single level
	public void deleteLevel(int level, int size) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_LEVELS, KEY_LEVEL + "=? and " + KEY_SIZE + "=?",
				new String[] { String.valueOf(level), String.valueOf(size) });
		db.close();
		
	}
}
