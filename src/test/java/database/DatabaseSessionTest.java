/*
 * Opens the app database, which runs onCreate on first use, and lists everything in sqlite_master
 * apart from SQLite's internal objects and the android_metadata locale table. It expects exactly
 * six tables, each with its own index, nothing more.
 */
package database;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DatabaseSessionTest {
    @Test
    public void freshDatabaseHoldsSixTablesAndTheirIndexes() {
        DatabaseSession session = DatabaseSession.getInstance();
        Set<String> names = new HashSet<>();
        // openConnection opens or creates the database through getWritableDatabase. The connection
        // is released right after reading, so the count returns to zero.
        try (Cursor c = session.openConnection().getDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE name NOT LIKE 'sqlite%' AND name != 'android_metadata'", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        session.closeConnection();
        assertEquals(Set.of("channel", "tbl_channel_l_o_ci", "series", "tbl_series_si", "tbl_series_pi",
                "category_new", "tbl_category_new_id_ci_or", "category_child_new", "tbl_category_child_new_id_ci_pi_or",
                "rel_web_url_series", "tbl_rel_web_url_series_id_ty_or_st_si",
                "series_channel_name", "tbl_series_channel_name_pi_tai"), names);
    }
}
