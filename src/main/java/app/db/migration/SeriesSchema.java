/*
 * Creates the series table with one index on series_id and another on series_page_id, and supplies
 * single-column ALTER steps for upgrading older series tables. createIndex is separate so an
 * upgrade can build the page index once series_page_id exists, after addIntroAndPageId. It has no
 * IF NOT EXISTS, so calling it again on a table from createTable fails.
 */
package app.db.migration;

import android.database.sqlite.SQLiteDatabase;

public class SeriesSchema {
    public static void createIndex(SQLiteDatabase db) {
        db.execSQL("CREATE INDEX tbl_series_pi ON series(series_page_id)");
    }

    public static void createTable(SQLiteDatabase db) {
        // This table already includes every column the add methods below append, so none of them
        // may run on a table built here.
        db.execSQL(
                "CREATE TABLE series(series_id INTEGER DEFAULT 0,series_app_id INTEGER DEFAULT 0,series_identifier TEXT DEFAULT '',series_company_id INTEGER DEFAULT 0,series_company_identifier TEXT DEFAULT '',series_name TEXT DEFAULT '',series_short_name TEXT DEFAULT '',series_type INTEGER DEFAULT 0,series_cover TEXT DEFAULT '',series_book_id TEXT DEFAULT '',series_sell_status INTEGER DEFAULT 0,series_current_price REAL DEFAULT 0,series_original_price REAL DEFAULT 0,series_url TEXT DEFAULT '',series_channel_cover TEXT DEFAULT '',series_thumb TEXT DEFAULT '',update_time INTEGER DEFAULT 0,series_valid_period INTEGER DEFAULT 0,series_intro TEXT DEFAULT '',series_page_id INTEGER DEFAULT 0,secondary_status INTEGER DEFAULT 0,cover_show_status INTEGER DEFAULT 0)");
        db.execSQL("CREATE INDEX tbl_series_si ON series(series_id)");
        createIndex(db);
    }

    public static void addValidPeriod(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD series_valid_period INTEGER DEFAULT 0");
    }

    public static void addSecondaryStatus(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD secondary_status INTEGER DEFAULT 0");
    }

    public static void addCoverShowStatus(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD cover_show_status INTEGER DEFAULT 0");
    }

    public static void addIntroAndPageId(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD series_intro TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE series ADD series_page_id INTEGER DEFAULT 0");
    }

    public static void addShortName(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD series_short_name TEXT DEFAULT ''");
    }

    public static void addAppId(SQLiteDatabase db) {
        // Existing rows read this fixed literal as series_app_id, while createTable gives the
        // column a default of 0.
        db.execSQL(
                "ALTER TABLE series ADD series_app_id INTEGER  DEFAULT 1452131719");
    }
}
