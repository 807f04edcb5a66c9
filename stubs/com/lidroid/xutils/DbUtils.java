// Stand-in for xUtils 2 DbUtils: keeps beans in SQLite, one table per class, a column per field, "id" as key.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Columns are declared without types and every value is stored as text. xUtils instead gives each
 * column a type derived from its field.
 */
public class DbUtils {
	private final SQLiteDatabase db;

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	public static DbUtils create(Context context) {
		return new DbUtils(context.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null));
	}

	public void saveOrUpdate(Object entity) {
		try {
			String table = table(entity.getClass());
			ContentValues values = new ContentValues();
			Field idField = null;
			for (Field field : fields(entity.getClass())) {
				Object value = field.get(entity);
				// Only a field named exactly id is taken as the key here. xUtils also uses a field
				// marked with @Id or one named _id.
				if (field.getName().equals("id")) {
					idField = field;
					if (value instanceof Number && ((Number) value).longValue() == 0) {
						continue;
					}
				}
				values.put(field.getName(), value == null ? null : String.valueOf(value));
			}
			long id = db.replace(table, null, values);
			if (idField != null && id > 0) {
				idField.set(entity, convert(String.valueOf(id), idField.getType()));
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	public void delete(Object entity) {
		try {
			db.delete(table(entity.getClass()), "\"id\" = ?", new String[] { String.valueOf(entity.getClass().getField("id").get(entity)) });
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public <T> T findFirst(Selector selector) {
		List<T> list = find(selector, "1");
		return list.isEmpty() ? null : list.get(0);
	}

	public <T> List<T> findAll(Selector selector) {
		return find(selector, null);
	}

	@SuppressWarnings("unchecked")
	private <T> List<T> find(Selector selector, String limit) {
		Class<?> type = selector.getEntityType();
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.query(table(type), null, selector.getWhere(), selector.getWhereArgs(), null, null, null, limit);
		try {
			while (cursor.moveToNext()) {
				Object entity = type.getDeclaredConstructor().newInstance();
				for (Field field : fields(type)) {
					int i = cursor.getColumnIndex(field.getName());
					if (i >= 0 && !cursor.isNull(i)) {
						field.set(entity, convert(cursor.getString(i), field.getType()));
					}
				}
				list.add((T) entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	private String table(Class<?> type) {
		String table = type.getName().replace('.', '_');
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table).append("\" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : fields(type)) {
			if (!field.getName().equals("id")) {
				sql.append(", \"").append(field.getName()).append('"');
			}
		}
		db.execSQL(sql.append(')').toString());
		return table;
	}

	private static List<Field> fields(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : type.getDeclaredFields()) {
			if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !field.isSynthetic()) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	/**
	 * Only int, long, boolean and double are converted back here. Other types, such as float or
	 * java.util.Date, which xUtils restores through its column converters, stay strings, and
	 * Field.set then fails on them.
	 */
	private static Object convert(String value, Class<?> type) {
		if (type == int.class || type == Integer.class) {
			return Integer.valueOf(value);
		} else if (type == long.class || type == Long.class) {
			return Long.valueOf(value);
		} else if (type == boolean.class || type == Boolean.class) {
			return Boolean.valueOf(value);
		} else if (type == double.class || type == Double.class) {
			return Double.valueOf(value);
		}
		return value;
	}
}
