/*
 * Creates the series_channel_name table, indexed on page_id then target_app_id. Also starts a
 * background channel name sync through ChannelNameSync, passing the same numeric literal the other
 * schema classes use as their app id default.
 */
package app.db.migration;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.schedulers.Schedulers;
import sync.ChannelNameSync;
import database.DatabaseSession;
import database.DatabaseConnection;
import logging.ErrorLogger;

public class SeriesChannelNameSchema {
    public static void createTable(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE series_channel_name(page_id INTEGER DEFAULT 0,target_app_id INTEGER DEFAULT 0,name_text TEXT DEFAULT '')");
        db.execSQL("CREATE INDEX tbl_series_channel_name_pi_tai ON series_channel_name(page_id,target_app_id)");
    }

    private static void saveChannelName(CompletableEmitter emitter) {
        // The connection is closed in finally, so it is released whether the sync returns or
        // throws. Any Exception from the sync is logged here rather than passed on.
        DatabaseConnection conn = DatabaseSession.getInstance().openConnection();
        try {
            ChannelNameSync.sync(conn, 1452131719);
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            DatabaseSession.getInstance().closeConnection();
        }
    }

    private static void onSyncComplete() {
    }

    // Runs the channel name sync on a background scheduler; errors are only logged.
    @SuppressLint("CheckResult")
    public static void sync() {
        // subscribeOn(Schedulers.io()) moves saveChannelName onto an IO thread, so sync returns at
        // once. The returned Disposable is dropped, which is what the CheckResult suppression
        // covers.
        Completable.create(SeriesChannelNameSchema::saveChannelName).subscribeOn(Schedulers.io())
                .subscribe(SeriesChannelNameSchema::onSyncComplete, ErrorLogger::log);
    }
}
