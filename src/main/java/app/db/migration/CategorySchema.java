/*
 * Builds the category_new table either in full with createTable or as a seven-column base from
 * createBaseTable. addCoverColumns and addCompanyColumns then extend the base to the same thirteen
 * columns. Both paths also create the index on category_id, category_channel_id and
 * category_order. The statements carry no IF NOT EXISTS, so each step runs once per database and
 * fails on a repeat.
 */
package app.db.migration;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class CategorySchema {
    public static void createTable(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE category_new(category_id INTEGER DEFAULT 0,category_company_id INTEGER DEFAULT 0,category_company_identifier TEXT DEFAULT '',category_app_id INTEGER DEFAULT 0,category_app_identifier TEXT DEFAULT '',category_channel_id INTEGER DEFAULT 0,category_name TEXT DEFAULT '',category_book_count INTEGER DEFAULT 0,category_open_book_count INTEGER DEFAULT 0,category_order INTEGER DEFAULT 0,category_cover_url TEXT DEFAULT '',category_cover_pad TEXT DEFAULT '',category_cover_phone TEXT DEFAULT '')");
        db.execSQL(
                "CREATE INDEX tbl_category_new_id_ci_or ON category_new(category_id,category_channel_id,category_order)");
    }

    public static void createBaseTable(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE category_new(category_id INTEGER DEFAULT 0,category_channel_id INTEGER DEFAULT 0,category_name TEXT DEFAULT '',category_book_count INTEGER DEFAULT 0,category_open_book_count INTEGER DEFAULT 0,category_order INTEGER DEFAULT 0,category_cover_url TEXT DEFAULT '')");
        db.execSQL(
                "CREATE INDEX tbl_category_new_id_ci_or ON category_new(category_id,category_channel_id,category_order)");
    }

    /**
     * Adds the two extra cover text columns, and existing rows read an empty string from each.
     */
    public static void addCoverColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE category_new ADD category_cover_pad TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE category_new ADD category_cover_phone TEXT DEFAULT ''");
    }

    /**
     * The arguments become column DEFAULTs, the identifiers as quoted text. Existing rows take them, so every current
     * category gets this company and these identifiers. The parameter order is companyId,
     * companyIdentifier, appIdentifier, which differs from ChannelSchema.addCompanyColumns.
     */
    public static void addCompanyColumns(SQLiteDatabase db, int companyId, String companyIdentifier,
                                         String appIdentifier) {
        // These four columns are appended after any columns already present. In a migrated table
        // they sit at the end, not right after category_id as in createTable.
        db.execSQL("ALTER TABLE category_new ADD category_company_id INTEGER  DEFAULT " + companyId);
        db.execSQL("ALTER TABLE category_new ADD category_company_identifier TEXT  DEFAULT " + DatabaseUtils.sqlEscapeString(companyIdentifier));
        // The app id default is a fixed literal, not an argument, unlike createTable's default of
        // 0. Existing rows, and rows inserted later without this column, get this value.
        db.execSQL("ALTER TABLE category_new ADD category_app_id INTEGER  DEFAULT 1452131719");
        db.execSQL("ALTER TABLE category_new ADD category_app_identifier TEXT  DEFAULT " + DatabaseUtils.sqlEscapeString(appIdentifier));
    }
}
