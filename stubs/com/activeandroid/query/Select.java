package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ActiveAndroid's Select (ActiveAndroid is not served): reads every row of a model's
 * table back as model objects, in the order they were saved.
 */
public class Select {

	public Select all() {
		return this;
	}

	public <T extends Model> From<T> from(Class<T> type) {
		return new From<T>(type);
	}

	public static class From<T extends Model> {

		private final Class<T> type;

		From(Class<T> type) {
			this.type = type;
		}

		public List<T> execute() {
			List<T> rows = new ArrayList<T>();
			// This returns all rows, ordered by Id; ActiveAndroid's From also offers where and
			// orderBy.
			Cursor cursor = Model.open(type).query(Model.tableName(type), null, null, null, null, null, "Id");
			try {
				while (cursor.moveToNext()) {
					T row = type.getDeclaredConstructor().newInstance();
					for (Field field : Model.columns(type))
						field.set(row, cursor.getString(cursor.getColumnIndexOrThrow(
								field.getAnnotation(Column.class).name())));
					rows.add(row);
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			} finally {
				cursor.close();
			}
			return rows;
		}
	}
}
