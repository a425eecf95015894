package sync;

import android.database.sqlite.SQLiteDatabase;

import database.DatabaseConnection;

/**
 * Rebuilds one app's series_channel_name rows: for each of its channels, one row per series listed
 * in channel_series_id (comma-separated ids), named after the channel.
 */
public class ChannelNameSync {
    public static void sync(DatabaseConnection conn, int appId) {
        SQLiteDatabase db = conn.getDatabase();
        Object[] app = {appId};
        // One transaction, so readers never see this app's rows deleted but not yet rebuilt.
        db.beginTransaction();
        try {
            db.execSQL("DELETE FROM series_channel_name WHERE target_app_id = ?", app);
            db.execSQL("INSERT INTO series_channel_name(page_id,target_app_id,name_text)"
                    + " SELECT s.series_page_id, c.channel_app_id, c.channel_name FROM channel c JOIN series s"
                    + " ON instr(',' || c.channel_series_id || ',', ',' || s.series_id || ',') > 0"
                    + " WHERE c.channel_app_id = ?", app);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
