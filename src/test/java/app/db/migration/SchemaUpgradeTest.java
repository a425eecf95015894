/*
 * Proves that each table's upgrade path ends with the same columns as a fresh create. It builds
 * the fresh and the upgraded table in two separate in-memory databases and compares their column
 * sets. It also checks that the company-column steps fill rows that already exist with the
 * identifiers they are given. columns is shared with ChannelSchemaCipherTest.
 */
package app.db.migration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;

/** Each upgrade path must end with the columns of a fresh table. */
@RunWith(RobolectricTestRunner.class)
public class SchemaUpgradeTest {
    static Set<String> columns(SQLiteDatabase db, String table) {
        Set<String> columns = new TreeSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                columns.add(c.getString(1) + " " + c.getString(2));
            }
        }
        return columns;
    }

    /**
     * Each side gets its own empty database, so neither step sees the other's table. The table
     * name is the assertion message, which tells which of several calls in one test failed.
     */
    private static void assertUpgradeReachesFresh(String table, Consumer<SQLiteDatabase> fresh,
                                                  Consumer<SQLiteDatabase> upgrade) {
        SQLiteDatabase expected = SQLiteDatabase.create(null);
        SQLiteDatabase upgraded = SQLiteDatabase.create(null);
        fresh.accept(expected);
        upgrade.accept(upgraded);
        assertEquals(table, columns(expected, table), columns(upgraded, table));
    }

    @Test
    public void baseTablesPlusAddStepsReachCreateTable() {
        // The argument "it's app" holds an apostrophe, so a step that builds SQL by pasting the
        // value in unquoted would fail here.
        assertUpgradeReachesFresh("category_new", CategorySchema::createTable, db -> {
            CategorySchema.createBaseTable(db);
            CategorySchema.addCoverColumns(db);
            CategorySchema.addCompanyColumns(db, 3, "co.cn-1", "it's app");
        });
        assertUpgradeReachesFresh("category_child_new", CategoryChildSchema::createTable, db -> {
            CategoryChildSchema.createBaseTable(db);
            CategoryChildSchema.addCompanyColumns(db, 3, "co.cn-1", "it's app");
        });
        assertUpgradeReachesFresh("rel_web_url_series", WebUrlSeriesSchema::createTable, db -> {
            WebUrlSeriesSchema.createBaseTable(db);
            WebUrlSeriesSchema.addAppIdAndSecondaryStatus(db);
        });
    }

    @Test
    public void olderSeriesTablePlusAddStepsReachesCreateTable() {
        assertUpgradeReachesFresh("series", SeriesSchema::createTable, db -> {
            // A hard-coded older series table with fifteen columns. The steps below must run in
            // this order to reach createTable's columns. createIndex adds no column, so it changes
            // nothing in the comparison.
            db.execSQL("CREATE TABLE series(series_id INTEGER DEFAULT 0,series_identifier TEXT DEFAULT '',series_company_id INTEGER DEFAULT 0,series_company_identifier TEXT DEFAULT '',series_name TEXT DEFAULT '',series_type INTEGER DEFAULT 0,series_cover TEXT DEFAULT '',series_book_id TEXT DEFAULT '',series_sell_status INTEGER DEFAULT 0,series_current_price REAL DEFAULT 0,series_original_price REAL DEFAULT 0,series_url TEXT DEFAULT '',series_channel_cover TEXT DEFAULT '',series_thumb TEXT DEFAULT '',update_time INTEGER DEFAULT 0)");
            SeriesSchema.addValidPeriod(db);
            SeriesSchema.addSecondaryStatus(db);
            SeriesSchema.addCoverShowStatus(db);
            SeriesSchema.addIntroAndPageId(db);
            SeriesSchema.createIndex(db);
            SeriesSchema.addShortName(db);
            SeriesSchema.addAppId(db);
        });
    }

    @Test
    public void olderChannelTablePlusAddStepsReachesCreateTableAndIndex() {
        assertUpgradeReachesFresh("channel", ChannelSchema::createTableAndIndex, db -> {
            // A hard-coded older channel table with nine columns. The nine steps that follow must
            // add every remaining column, with its type, that createTableAndIndex declares.
            db.execSQL("CREATE TABLE channel(channel_id INTEGER DEFAULT 0,channel_name TEXT DEFAULT '',channel_show_type INTEGER DEFAULT 0,channel_show_in_client INTEGER DEFAULT 0,channel_type INTEGER DEFAULT 0,channel_order INTEGER DEFAULT 0,channel_series_id TEXT DEFAULT '',channel_location INTEGER DEFAULT 0,channel_identifier TEXT DEFAULT '')");
            ChannelSchema.addPageLineCount(db);
            ChannelSchema.addPageLayoutColumns(db);
            ChannelSchema.addPicturePosition(db);
            ChannelSchema.addOrgAndLogoColumns(db);
            ChannelSchema.addViewStyleColumns(db);
            ChannelSchema.addSplitColumns(db);
            ChannelSchema.addJsonColumn(db);
            ChannelSchema.addInsideSplitColumns(db);
            // ChannelSchema takes the app identifier first and the numeric id last, the reverse of
            // the category schemas' order.
            ChannelSchema.addCompanyColumns(db, "it's app", "co.cn-1", 3);
        });
    }

    @Test
    public void companyColumnsGiveExistingRowsTheIdentifiersAsGiven() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        CategorySchema.createBaseTable(db);
        CategoryChildSchema.createBaseTable(db);
        db.execSQL("CREATE TABLE channel(channel_id INTEGER DEFAULT 0)");
        for (String table : new String[]{"category_new", "category_child_new", "channel"}) {
            db.execSQL("INSERT INTO " + table + " DEFAULT VALUES");
        }
        CategorySchema.addCompanyColumns(db, 3, "co.cn-1", "it's app");
        CategoryChildSchema.addCompanyColumns(db, 3, "co.cn-1", "it's app");
        ChannelSchema.addCompanyColumns(db, "it's app", "co.cn-1", 3);
        String[] expected = {"co.cn-1", "it's app"};
        assertArrayEquals(expected, row(db, "SELECT category_company_identifier,category_app_identifier FROM category_new"));
        assertArrayEquals(expected, row(db, "SELECT category_child_company_identifier,category_child_app_identifier FROM category_child_new"));
        assertArrayEquals(expected, row(db, "SELECT channel_company_identifier,channel_app_identifier FROM channel"));
    }

    /**
     * Reads the first two columns of the first row. Each table here holds exactly one row.
     */
    private static String[] row(SQLiteDatabase db, String sql) {
        try (Cursor c = db.rawQuery(sql, null)) {
            c.moveToFirst();
            return new String[]{c.getString(0), c.getString(1)};
        }
    }
}
