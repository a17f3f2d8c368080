package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.app.Application;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ActiveAndroid's Model (ActiveAndroid is not served): a row of the SQLite table its
 * class's @Table names, one text column per @Column field.
 */
public abstract class Model {

	/**
	 * Inserts this object as a new row.
	 */
	public final void save() {
		ContentValues values = new ContentValues();
		try {
			for (Field field : columns(getClass()))
				values.put(field.getAnnotation(Column.class).name(), (String) field.get(this));
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		// This always inserts and takes only String fields; ActiveAndroid's save updates an
		// already saved row.
		open(getClass()).insert(tableName(getClass()), null, values);
	}

	public static String tableName(Class<?> type) {
		return type.getAnnotation(Table.class).name();
	}

	public static List<Field> columns(Class<?> type) {
		List<Field> columns = new ArrayList<Field>();
		for (Field field : type.getFields())
			if (field.isAnnotationPresent(Column.class))
				columns.add(field);
		return columns;
	}

	/**
	 * The application's database, with the model's table made when it is missing.
	 */
	public static SQLiteDatabase open(Class<?> type) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type))
				.append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : columns(type))
			sql.append(", ").append(field.getAnnotation(Column.class).name()).append(" TEXT");
		SQLiteDatabase database = Application.getDatabase();
		database.execSQL(sql.append(")").toString());
		return database;
	}
}
