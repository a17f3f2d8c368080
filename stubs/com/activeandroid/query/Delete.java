package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Stand-in for ActiveAndroid's Delete (ActiveAndroid is not served): deletes the rows of a model's
 * table that a where clause picks, its values bound as parameters.
 */
public class Delete {

	public From from(Class<? extends Model> type) {
		return new From(type);
	}

	public static class From {

		private final Class<? extends Model> type;
		private String clause;
		private String[] args;

		From(Class<? extends Model> type) {
			this.type = type;
		}

		public From where(String clause, Object... args) {
			this.clause = clause;
			this.args = new String[args.length];
			for (int i = 0; i < args.length; i++)
				this.args[i] = String.valueOf(args[i]);
			return this;
		}

		public void execute() {
			Model.open(type).delete(Model.tableName(type), clause, args);
		}
	}
}
