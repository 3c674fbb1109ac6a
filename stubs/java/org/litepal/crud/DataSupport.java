// Stand-in for LitePal's org.litepal.crud.DataSupport (the LitePal ORM is not served by any registry here):
// the members the app calls, over android.database.sqlite. A model's table is named after its class and
// created on first use from its own non-static fields of type boolean or String (field name = column name,
// booleans stored as 0/1), the types the app's model uses; other fields are not stored. Values go in as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class DataSupport {
    private static Context dbContext;
    private static SQLiteDatabase database;
    private static final Set<String> tables = new HashSet<>();

    /** Row id once saved or loaded; 0 before. */
    private long baseObjId;

    /**
     * Inserts this object as a new row, or updates its row when it was saved or loaded before.
     */
    public boolean save() {
        SQLiteDatabase db = tableFor(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else {
                    values.put(field.getName(), (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            // LitePal's save() returns false when saving fails; this stub throws instead.
            throw new IllegalStateException(e);
        }
        if (baseObjId > 0) {
            return db.update(getClass().getSimpleName(), values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        baseObjId = db.insert(getClass().getSimpleName(), null, values);
        return baseObjId > 0;
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null);
    }

    /**
     * conditions[0] is the WHERE clause with ? placeholders, the rest its arguments.
     */
    public static ClusterQuery where(String... conditions) {
        // Unlike LitePal, this stub does not check that the number of ? placeholders matches the
        // arguments.
        return new ClusterQuery(conditions);
    }

    /**
     * Sets values on every row that matches conditions (all rows when there are none) and returns
     * the number of rows changed.
     */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        ContentValues stored = new ContentValues();
        for (String key : values.keySet()) {
            Object value = values.get(key);
            if (value instanceof Boolean) {
                stored.put(key, (Boolean) value ? 1 : 0);
            } else {
                stored.put(key, value == null ? null : value.toString());
            }
        }
        return tableFor(modelClass).update(modelClass.getSimpleName(), stored, whereClause(conditions), whereArgs(conditions));
    }

    static <T> List<T> query(Class<T> modelClass, String selection, String[] args) {
        List<Field> fields = columns(modelClass);
        List<T> result = new ArrayList<>();
        try (Cursor cursor = tableFor(modelClass).query(modelClass.getSimpleName(), null, selection, args, null, null, "id")) {
            while (cursor.moveToNext()) {
                T item = modelClass.getDeclaredConstructor().newInstance();
                ((DataSupport) item).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                for (Field field : fields) {
                    int index = cursor.getColumnIndexOrThrow(field.getName());
                    if (cursor.isNull(index)) {
                        continue;
                    }
                    if (field.getType() == boolean.class) {
                        field.set(item, cursor.getInt(index) != 0);
                    } else {
                        field.set(item, cursor.getString(index));
                    }
                }
                result.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] whereArgs(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())
                    || sqlType(field.getType()) == null) {
                continue;
            }
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        return type == boolean.class ? "integer" : type == String.class ? "text" : null;
    }

    /**
     * Opens the database of the running application and creates the model's table on first use.
     */
    private static synchronized SQLiteDatabase tableFor(Class<?> modelClass) {
        Context context = LitePalApplication.getContext();
        if (database == null || dbContext != context) {
            // The file name is fixed here; LitePal takes the database name from litepal.xml.
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
            dbContext = context;
            tables.clear();
        }
        String table = modelClass.getSimpleName();
        if (tables.add(table)) {
            // An existing table keeps its columns; LitePal adds new ones when the version in
            // litepal.xml rises.
            StringBuilder sql = new StringBuilder("create table if not exists ").append(table)
                    .append(" (id integer primary key autoincrement");
            for (Field field : columns(modelClass)) {
                sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
            }
            database.execSQL(sql.append(')').toString());
        }
        return database;
    }
}
