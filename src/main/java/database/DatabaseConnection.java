package database;

import android.database.sqlite.SQLiteDatabase;

/**
 * A connection handed out by DatabaseSession; release it with DatabaseSession.closeConnection().
 */
public class DatabaseConnection {
    private final SQLiteDatabase db;

    /**
     * Package-private, so only DatabaseSession creates connections and counts them.
     */
    DatabaseConnection(SQLiteDatabase db) {
        this.db = db;
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }
}
