// Stand-in for LitePal's called subset (not served here): one SQLite table per model class, named in assets/litepal.xml.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

public final class LitePal {
    private static Context context;
    private static SQLiteDatabase db;
    private static final Set<Class<?>> tables = new HashSet<>();
    private static String dbName = "litepal.db";
    private static final List<String> mapped = new ArrayList<>();

    private LitePal() {}

    public static synchronized void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (db != null) db.close();
        db = null;
        tables.clear();
        mapped.clear();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, "UTF-8");
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                if ("dbname".equals(p.getName())) {
                    String v = p.getAttributeValue(null, "value");
                    dbName = v.endsWith(".db") ? v : v + ".db";
                } else if ("mapping".equals(p.getName())) {
                    mapped.add(p.getAttributeValue(null, "class"));
                }
            }
        } catch (Exception ignored) {
            // no litepal.xml: tables are still made on first use
        }
    }

    /** The open database, with every mapped table created. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (context == null) throw new IllegalStateException("LitePal.initialize(context) was not called");
        if (db == null) {
            db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            for (String name : mapped) {
                try {
                    table(Class.forName(name));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("litepal.xml maps a missing class " + name, e);
                }
            }
        }
        return db;
    }

    /** Creates the class's table if needed and returns its name. */
    public static synchronized String table(Class<?> type) {
        String name = type.getSimpleName();
        if (tables.add(type)) {
            // CREATE TABLE IF NOT EXISTS never adds columns to a table that already exists, and
            // litepal.xml's version tag is not read, unlike LitePal, which upgrades its tables
            // when that version rises.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(type)) {
                sql.append(", ").append(f.getName()).append(f.getType() == String.class ? " TEXT" : " INTEGER");
            }
            getDatabase().execSQL(sql.append(")").toString());
        }
        return name;
    }

    /** The declared non-static String/int/long/boolean fields of the model and its superclasses below LitePalSupport. */
    public static List<Field> columns(Class<?> type) {
        List<Field> out = new ArrayList<>();
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Class<?> t = f.getType();
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
                // Only String, int, long and boolean fields become columns, and fields of any
                // other type are skipped without error, whereas LitePal also stores types such as
                // float, double and Date.
                if (t == String.class || t == int.class || t == long.class || t == boolean.class) {
                    f.setAccessible(true);
                    out.add(f);
                }
            }
        }
        return out;
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static final class FluentQuery {
        private final String[] conditions;

        FluentQuery(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> type) {
            String where = conditions.length > 0 ? conditions[0] : null;
            String[] args = conditions.length > 1 ? java.util.Arrays.copyOfRange(conditions, 1, conditions.length) : null;
            List<T> out = new ArrayList<>();
            List<Field> fields = columns(type);
            try (Cursor c = getDatabase().query(table(type), null, where, args, null, null, "id")) {
                while (c.moveToNext()) {
                    // Found objects are not given their row id, so a later save() on one inserts a
                    // new row, whereas LitePal's find records the id so that save() updates that
                    // row.
                    T item = type.getDeclaredConstructor().newInstance();
                    for (Field f : fields) {
                        int i = c.getColumnIndexOrThrow(f.getName());
                        Class<?> t = f.getType();
                        if (t == String.class) f.set(item, c.isNull(i) ? null : c.getString(i));
                        else if (t == int.class) f.setInt(item, c.getInt(i));
                        else if (t == long.class) f.setLong(item, c.getLong(i));
                        else f.setBoolean(item, c.getInt(i) != 0);
                    }
                    out.add(item);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot read " + type.getName(), e);
            }
            return out;
        }
    }

    /** The model's fields as column values. */
    public static ContentValues values(Object model) {
        ContentValues v = new ContentValues();
        try {
            for (Field f : columns(model.getClass())) {
                Object o = f.get(model);
                if (o == null) v.putNull(f.getName());
                else if (o instanceof String) v.put(f.getName(), (String) o);
                else if (o instanceof Boolean) v.put(f.getName(), (Boolean) o ? 1 : 0);
                else v.put(f.getName(), ((Number) o).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return v;
    }
}
