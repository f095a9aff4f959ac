/*
 * Stand-in for xUtils 2's DbUtils over SQLite: one table per bean class, made from its fields; an
 * "id" field is the row id.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {

    private final SQLiteDatabase database;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        List<T> list = new ArrayList<>();
        // Unlike xUtils, which returns null when the bean's table does not exist yet, this stub
        // creates the table first, so a first read gives an empty list.
        try (Cursor cursor = database.query(table(entityType), null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                T entity = entityType.getDeclaredConstructor().newInstance();
                for (Field field : fields(entityType)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (field.getType() == String.class) {
                        field.set(entity, cursor.getString(index));
                    } else {
                        // Every field that is not a String is read with getInt here, while xUtils
                        // converts long, boolean, date and other column types itself.
                        field.set(entity, cursor.getInt(index));
                    }
                }
                list.add(entity);
            }
            return list;
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        // xUtils returns without touching the database when the table is missing; this stub
        // creates the table before deleting.
        database.delete(table(entityType), null, null);
    }

    public void save(Object entity) throws DbException {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(entity.getClass())) {
                Object value = field.get(entity);
                if (field.getName().equals("id")) {
                    continue;
                }
                if (value == null || value instanceof String) {
                    values.put(field.getName(), (String) value);
                } else {
                    values.put(field.getName(), ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
        database.insert(table(entity.getClass()), null, values);
    }

    /** Creates the bean's table the first time it is used. */
    private String table(Class<?> entityType) throws DbException {
        String name = entityType.getName().replace('.', '_');
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(entityType)) {
            if (!field.getName().equals("id")) {
                sql.append(", ").append(field.getName()).append(field.getType() == String.class ? " TEXT" : " INTEGER");
            }
        }
        try {
            database.execSQL(sql.append(")").toString());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
        return name;
    }

    private static List<Field> fields(Class<?> entityType) {
        List<Field> fields = new ArrayList<>();
        for (Field field : entityType.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
