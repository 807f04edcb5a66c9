// Stand-in for xUtils 2 WhereBuilder: a WHERE clause with its values as parameters.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
	final StringBuilder sql = new StringBuilder();
	final List<String> args = new ArrayList<String>();

	public static WhereBuilder b(String column, String op, Object value) {
		return new WhereBuilder().and(column, op, value);
	}

	WhereBuilder and(String column, String op, Object value) {
		sql.append(sql.length() > 0 ? " AND \"" : "\"").append(column).append("\" ").append(op).append(" ?");
		// A null value is sent here as the text null. xUtils writes IS NULL or IS NOT NULL for the
		// = and <> operators.
		args.add(String.valueOf(value));
		return this;
	}

	WhereBuilder and(WhereBuilder other) {
		if (sql.length() > 0 && other.sql.length() > 0) {
			sql.insert(0, '(').append(") AND (").append(other.sql).append(')');
		} else {
			sql.append(other.sql);
		}
		args.addAll(other.args);
		return this;
	}
}
