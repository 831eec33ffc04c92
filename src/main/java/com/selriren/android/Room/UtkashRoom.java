/*
 * A single shared SQLiteOpenHelper whose schema and row mapping are built by reflection from the
 * classes in TABLES. Each DAO getter wraps this helper, and the DAOs pass a where clause with ?
 * placeholders and its arguments to insert, query, first, exists, update or delete. Those helpers
 * use the class's simple name as the table name, so table names and class names must stay in step.
 */
package com.selriren.android.Room;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.selriren.android.Model.DueEmiTable;
import com.selriren.android.table.APITABLE;
import com.selriren.android.table.BannerListTable;
import com.selriren.android.table.BottomMenuTable;
import com.selriren.android.table.CourseDataTable;
import com.selriren.android.table.CourseDetailTable;
import com.selriren.android.table.CourseTypeMasterTable;
import com.selriren.android.table.HomeApiStatusTable;
import com.selriren.android.table.MasteAllCatTable;
import com.selriren.android.table.MasterCat;
import com.selriren.android.table.ThemeSettings;
import com.selriren.android.table.UserHistroyTable;
import com.selriren.android.table.UserWiseCourseTable;
import com.selriren.android.table.VideosDownload;
import com.selriren.android.table.YoutubePlayerTable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

// The app's local store: one SQLite table per table class, named after the class, with one column per field
// (plus an autoid key). Strings and numbers are stored as they are, other field types as JSON.
public class UtkashRoom extends SQLiteOpenHelper {

    /**
     * Tables are created only in onCreate, which the helper runs once, when the database file is
     * first made; onUpgrade does nothing. A class not listed here has no table, so queries on it
     * fail.
     */
    private static final Class<?>[] TABLES = {CourseDetailTable.class, ThemeSettings.class, UserWiseCourseTable.class,
            VideosDownload.class, DueEmiTable.class, UserHistroyTable.class, YoutubePlayerTable.class, MasteAllCatTable.class,
            MasterCat.class, BottomMenuTable.class, BannerListTable.class, APITABLE.class, HomeApiStatusTable.class,
            CourseDataTable.class, CourseTypeMasterTable.class};
    private static UtkashRoom INSTANCE;
    private final Context context;

    private UtkashRoom(Context context) {
        // A null cursor factory selects the default cursors.
        super(context, "utkash_room.db", null, 1);
        this.context = context;
    }

    public static synchronized UtkashRoom getAppDatabase(Context context) {
        // The helper is always built on the application context, so passing an Activity does not
        // keep that Activity alive; synchronized keeps two threads from each making a helper.
        if (INSTANCE == null || INSTANCE.context != context.getApplicationContext()) {
            INSTANCE = new UtkashRoom(context.getApplicationContext());
        }
        return INSTANCE;
    }

    public SQLiteOpenHelper getOpenHelper() {
        return this;
    }

    public CourseDetailDao getCourseDetaildata() {
        return new CourseDetailDao(this);
    }

    public ThemeSettingDao getthemeSettingdao() {
        return new ThemeSettingDao(this);
    }

    /**
     * Each getter makes a new DAO around this helper. UserWiseCourseDao, VideoDownloadDao and
     * YoutubeDao keep no other state, so a new one per call costs little.
     */
    public UserWiseCourseDao getuserwisecourse() {
        return new UserWiseCourseDao(this);
    }

    public VideoDownloadDao getvideoDownloadao() {
        return new VideoDownloadDao(this);
    }

    public DueEmiDao getDueEmi() {
        return new DueEmiDao(this);
    }

    public UserHistoryDao getuserhistorydao() {
        return new UserHistoryDao(this);
    }

    public YoutubeDao getyoutubedata() {
        return new YoutubeDao(this);
    }

    /**
     * Same DAO as getyoutubedata under a second spelling.
     */
    public YoutubeDao getYoutubedata() {
        return getyoutubedata();
    }

    public MasterAllCatDao getMasterAllCatDao() {
        return new MasterAllCatDao(this);
    }

    public MasterCatDao getMastercatDao() {
        return new MasterCatDao(this);
    }

    public BottomMenuTableDao getBottomMenuTableDao() {
        return new BottomMenuTableDao(this);
    }

    public BannerTableDao getBannerTableDao() {
        return new BannerTableDao(this);
    }

    public ApiDao getApidao() {
        return new ApiDao(this);
    }

    public HomeApiStatusDao getHomeApiStatusdata() {
        return new HomeApiStatusDao(this);
    }

    public CourseDataDao getCoursedata() {
        return new CourseDataDao(this);
    }

    public CourseTypeMasterDao getCoursetypemaster() {
        return new CourseTypeMasterDao(this);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<?> table : TABLES) {
            // Columns get no declared type, so SQLite keeps each value as stored: text stays text
            // and numbers stay integers. For example, fields id and name give CREATE TABLE X
            // (autoid INTEGER PRIMARY KEY AUTOINCREMENT, id, name).
            StringBuilder sql = new StringBuilder("CREATE TABLE " + table.getSimpleName() + " (autoid INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(table)) {
                // autoid is already declared as the key above, so a field of that name would
                // otherwise give a duplicate column.
                if (!field.getName().equals("autoid")) sql.append(", ").append(field.getName());
            }
            db.execSQL(sql.append(")").toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Only fields declared on the class itself are read, not inherited ones, and static constants
     * are skipped. Their order does not matter, because query looks up each column by name.
     */
    private static List<Field> columns(Class<?> table) {
        List<Field> fields = new ArrayList<>();
        for (Field field : table.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            // Lets the mapping read and write private fields.
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    void insert(Object row) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(row.getClass())) {
                Object value = field.get(row);
                // An int autoid of 0 is boxed to Integer 0 and left out, so SQLite assigns the
                // next key instead of storing 0.
                if (field.getName().equals("autoid") && Integer.valueOf(0).equals(value)) continue;
                // A null goes in as a null String, which stores SQL NULL. Booleans and other
                // objects are not Numbers, so they fall through to Gson: true is stored as the
                // text true and a list as a JSON array.
                if (value == null || value instanceof String) values.put(field.getName(), (String) value);
                else if (value instanceof Number) values.put(field.getName(), ((Number) value).longValue());
                else values.put(field.getName(), new Gson().toJson(value));
            }
        } catch (IllegalAccessException e) {
            // Rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
        getWritableDatabase().insert(row.getClass().getSimpleName(), null, values);
    }

    <T> List<T> query(Class<T> table, String where, String... args) {
        List<T> rows = new ArrayList<>();
        // where is pasted into the SQL and must not be empty, while the values are bound from
        // args. ORDER BY autoid returns rows in the order they were inserted. The cursor is closed
        // by try-with-resources, even on failure.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM " + table.getSimpleName() + " WHERE " + where + " ORDER BY autoid", args)) {
            while (cursor.moveToNext()) {
                // Each table class needs a no-argument constructor; without one, the failure
                // surfaces as IllegalStateException.
                T row = table.getDeclaredConstructor().newInstance();
                for (Field field : columns(table)) {
                    int i = cursor.getColumnIndex(field.getName());
                    // A NULL column leaves the field at its default: null, 0 or false.
                    if (cursor.isNull(i)) continue;
                    Class<?> type = field.getType();
                    // Mirrors insert: integers are read back as int or long to fit the field, and
                    // any other type is decoded from its JSON text by Gson.
                    if (type == String.class) field.set(row, cursor.getString(i));
                    else if (type == int.class || type == Integer.class) field.set(row, cursor.getInt(i));
                    else if (type == long.class || type == Long.class) field.set(row, cursor.getLong(i));
                    else field.set(row, new Gson().fromJson(cursor.getString(i), type));
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    <T> T first(Class<T> table, String where, String... args) {
        // Loads every matching row, then returns the earliest inserted one, or null when none
        // match.
        List<T> rows = query(table, where, args);
        return rows.isEmpty() ? null : rows.get(0);
    }

    boolean exists(Class<?> table, String where, String... args) {
        // Counts the matching rows with the same where clause and arguments, without building any
        // objects.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), table.getSimpleName(), where, args) > 0;
    }

    /**
     * The values go in as given, with no JSON mapping, so callers must put column-ready values.
     */
    void update(Class<?> table, ContentValues values, String where, String... args) {
        getWritableDatabase().update(table.getSimpleName(), values, where, args);
    }

    void delete(Class<?> table, String where, String... args) {
        getWritableDatabase().delete(table.getSimpleName(), where, args);
    }
}
