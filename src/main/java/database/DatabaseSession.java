/*
 * Keeps one SQLiteOpenHelper for the whole app and counts the connections handed out from it.
 * init, called from App.onCreate, sets the instance. Each openConnection takes the writable
 * database, which builds the six tables through onCreate on first use. Each closeConnection gives
 * one back and closes the database when the count reaches zero, so a later openConnection opens it
 * again.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.db.migration.CategoryChildSchema;
import app.db.migration.CategorySchema;
import app.db.migration.ChannelSchema;
import app.db.migration.SeriesChannelNameSchema;
import app.db.migration.SeriesSchema;
import app.db.migration.WebUrlSeriesSchema;

/**
 * The single app database. Connections are counted; the database closes when the last one is
 * released.
 */
public class DatabaseSession extends SQLiteOpenHelper {
    private static DatabaseSession instance;
    private int openConnections;

    private DatabaseSession(Context context) {
        super(context, "app.db", null, 1);
    }

    /**
     * Replaces any earlier instance; getInstance returns null until this has run.
     */
    public static synchronized void init(Context context) {
        instance = new DatabaseSession(context);
    }

    public static synchronized DatabaseSession getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ChannelSchema.createTableAndIndex(db);
        SeriesSchema.createTable(db);
        CategorySchema.createTable(db);
        CategoryChildSchema.createTable(db);
        WebUrlSeriesSchema.createTable(db);
        SeriesChannelNameSchema.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Both methods lock the same instance, so the count and the opening or closing of the database
     * never interleave across threads.
     */
    public synchronized DatabaseConnection openConnection() {
        DatabaseConnection connection = new DatabaseConnection(getWritableDatabase());
        openConnections++;
        return connection;
    }

    public synchronized void closeConnection() {
        if (--openConnections == 0) {
            close();
        }
    }
}
