/*
 * Creates rel_web_url_series, which pairs web_url_id with series_id along with order and service
 * fields. It is built either in full or as a five-column base that addAppIdAndSecondaryStatus
 * extends.
 */
package app.db.migration;

import android.database.sqlite.SQLiteDatabase;

public class WebUrlSeriesSchema {
    public static void createTable(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE rel_web_url_series(web_url_id INTEGER DEFAULT 0,series_id INTEGER DEFAULT 0,web_order INTEGER DEFAULT 0,service_type INTEGER DEFAULT 0,service_id INTEGER DEFAULT 0,series_secondary_status INTEGER DEFAULT 0,app_id INTEGER  DEFAULT 1452131719)");
        // The index covers web_url_id, series_id, service_id and service_type, but not web_order.
        db.execSQL(
                "CREATE INDEX tbl_rel_web_url_series_id_ty_or_st_si ON rel_web_url_series(web_url_id,series_id,service_id,service_type)");
    }

    public static void createBaseTable(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE rel_web_url_series(web_url_id INTEGER DEFAULT 0,series_id INTEGER DEFAULT 0,web_order INTEGER DEFAULT 0,service_type INTEGER DEFAULT 0,service_id INTEGER DEFAULT 0)");
        db.execSQL(
                "CREATE INDEX tbl_rel_web_url_series_id_ty_or_st_si ON rel_web_url_series(web_url_id,series_id,service_id,service_type)");
    }

    public static void addAppIdAndSecondaryStatus(SQLiteDatabase db) {
        // Existing rows read 0 for app_id here, whereas createTable gives app_id the fixed literal
        // default. The two paths therefore differ for rows inserted without app_id.
        db.execSQL("ALTER TABLE rel_web_url_series ADD app_id INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE rel_web_url_series ADD series_secondary_status INTEGER DEFAULT 0");
    }
}
