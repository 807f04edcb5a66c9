// Stand-in for xUtils 2 Selector: the entity class and WHERE clause of a query.
package com.lidroid.xutils.db.sqlite;

import java.util.List;

public class Selector {
	private final Class<?> entityType;
	private final WhereBuilder where = new WhereBuilder();

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	/**
	 * Each call here ANDs one more condition onto the clause. xUtils's where() starts a new clause
	 * that replaces any earlier one.
	 */
	public Selector where(String column, String op, Object value) {
		where.and(column, op, value);
		return this;
	}

	public Selector and(WhereBuilder whereBuilder) {
		where.and(whereBuilder);
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	public String getWhere() {
		return where.sql.length() == 0 ? null : where.sql.toString();
	}

	public String[] getWhereArgs() {
		List<String> args = where.args;
		return args.toArray(new String[args.size()]);
	}
}
