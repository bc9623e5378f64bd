// Stand-in for DataSupport (org.litepal:core, not served): the base class of the app's stored
// records. Each subclass gets a table named after the class, created on first use from its own
// fields (String, int, long, double, boolean and their boxed forms; static and transient fields
// are left out), with an "id" primary key. Values always go to SQLite as parameters.
package org.litepal.crud;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import org.litepal.LitePalApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Every operation goes through open(), which builds one shared SQLiteOpenHelper for the current
 * application Context and issues CREATE TABLE once per class per helper. columns() gives the field
 * order that save() binds and query() reads back.
 */
public class DataSupport {

    private static final String DATABASE_NAME = "app_records.db";

    private static SQLiteOpenHelper sHelper;
    private static Context sHelperContext;
    private static final Set<String> sCreatedTables = new HashSet<>();

    /**
     * Row id in the class's table, 0 until the first save. A plain field, so a Gson copy of a
     * record keeps it and saving the copy updates the same row.
     */
    long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    /**
     * Inserts the record, or updates its row when it was saved before.
     */
    public boolean save() {
        Class<?> modelClass = getClass();
        SQLiteDatabase db = open(modelClass);
        List<Field> fields = columns(modelClass);
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        StringBuilder sets = new StringBuilder();
        for (Field field : fields) {
            if (names.length() > 0) {
                names.append(", ");
                marks.append(", ");
                sets.append(", ");
            }
            names.append(quote(field.getName()));
            marks.append('?');
            sets.append(quote(field.getName())).append(" = ?");
        }
        String table = quote(modelClass.getSimpleName());

        if (baseObjId > 0 && !fields.isEmpty()) {
            SQLiteStatement update = db.compileStatement("UPDATE " + table + " SET " + sets + " WHERE id = ?");
            try {
                bindFields(update, fields);
                update.bindLong(fields.size() + 1, baseObjId);
                if (update.executeUpdateDelete() > 0) {
                    return true;
                }
            } finally {
                update.close();
            }
        }

        SQLiteStatement insert = db.compileStatement(fields.isEmpty()
                ? "INSERT INTO " + table + " DEFAULT VALUES"
                : "INSERT INTO " + table + " (" + names + ") VALUES (" + marks + ")");
        try {
            bindFields(insert, fields);
            long id = insert.executeInsert();
            if (id == -1) {
                return false;
            }
            baseObjId = id;
            return true;
        } finally {
            insert.close();
        }
    }

    /**
     * conditions[0] is the WHERE clause with ? placeholders; the rest are its values.
     */
    public static ClusterQuery where(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return new ClusterQuery(null, null);
        }
        return new ClusterQuery(conditions[0], Arrays.copyOfRange(conditions, 1, conditions.length));
    }

    /**
     * The record with the given id, or null when there is none.
     */
    public static <T> T find(Class<T> modelClass, long id) {
        List<T> rows = query(modelClass, "id = ?", new String[]{String.valueOf(id)});
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Deletes the record with the given id; returns the number of rows deleted.
     */
    public static int delete(Class<?> modelClass, long id) {
        SQLiteDatabase db = open(modelClass);
        return db.delete(quote(modelClass.getSimpleName()), "id = ?", new String[]{String.valueOf(id)});
    }

    static <T> List<T> query(Class<T> modelClass, String where, String[] whereArgs) {
        SQLiteDatabase db = open(modelClass);
        String sql = "SELECT * FROM " + quote(modelClass.getSimpleName())
                + (where == null ? "" : " WHERE " + where) + " ORDER BY id";
        List<T> result = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, whereArgs);
        try {
            List<Field> fields = columns(modelClass);
            while (cursor.moveToNext()) {
                // This stub needs a no-argument constructor that reflection can call, unlike
                // LitePal, which picks a constructor and fills its parameters with default values.
                T record = modelClass.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0) {
                        readColumn(cursor, index, field, record);
                    }
                }
                ((DataSupport) record).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                result.add(record);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(modelClass.getName() + " needs a public no-argument constructor", e);
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * The database, with the model's table created if this is its first use.
     */
    private static synchronized SQLiteDatabase open(Class<?> modelClass) {
        Context context = LitePalApplication.getContext();
        if (sHelper == null || sHelperContext != context) {
            sHelperContext = context;
            sCreatedTables.clear();
            sHelper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Tables are created per model class on first use.
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        SQLiteDatabase db = sHelper.getWritableDatabase();
        String table = modelClass.getSimpleName();
        if (!sCreatedTables.contains(table)) {
            // The table is created only when it is missing, so a field added to a class whose
            // table already exists gets no column; LitePal instead adds columns when the database
            // version rises.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table))
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                sql.append(", ").append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
            }
            db.execSQL(sql.append(')').toString());
            sCreatedTables.add(table);
        }
        return db;
    }

    /**
     * The stored fields of the model class and its superclasses below DataSupport.
     */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class) {
            return "REAL";
        }
        // Any other type gives null, so columns() drops such a field and it is never stored, for
        // example a float or Date field, both of which LitePal stores.
        return null;
    }

    private void bindFields(SQLiteStatement statement, List<Field> fields) {
        try {
            for (int i = 0; i < fields.size(); i++) {
                int index = i + 1;
                Object value = fields.get(i).get(this);
                if (value == null) {
                    statement.bindNull(index);
                } else if (value instanceof String) {
                    statement.bindString(index, (String) value);
                } else if (value instanceof Boolean) {
                    statement.bindLong(index, (Boolean) value ? 1 : 0);
                } else if (value instanceof Double) {
                    statement.bindDouble(index, (Double) value);
                } else {
                    statement.bindLong(index, ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void readColumn(Cursor cursor, int index, Field field, Object record) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(record, null);
            }
        } else if (type == String.class) {
            field.set(record, cursor.getString(index));
        } else if (type == int.class || type == Integer.class) {
            field.set(record, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(record, cursor.getLong(index));
        } else if (type == double.class || type == Double.class) {
            field.set(record, cursor.getDouble(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(record, cursor.getInt(index) != 0);
        }
    }

    private static String quote(String identifier) {
        return "\"" + identifier + "\"";
    }
}
