/*
 * Tests the series_channel_name sync against the app's real database session. Before each test,
 * RxJava's io scheduler is routed onto a single executor thread. Waiting for an empty task queued
 * behind the work on that thread then means any work sync queued there has finished, so the test
 * can read the results or the logs straight after.
 */
package app.db.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import database.DatabaseSession;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SeriesChannelNameSchemaTest {
    /**
     * One thread runs tasks in submission order, which is what lets awaitBackground wait out
     * earlier work.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    @Before
    public void runIoWorkOnOneAwaitableThread() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(background));
    }

    private void awaitBackground() throws Exception {
        // An empty task finishes only after everything queued before it. The ten-second limit
        // turns a hung sync into a failure instead of a stuck test.
        background.submit(() -> { }).get(10, TimeUnit.SECONDS);
    }

    @Test
    public void syncFillsChannelNamesOfTheAppOnly() throws Exception {
        DatabaseSession session = DatabaseSession.getInstance();
        SQLiteDatabase db = session.openConnection().getDatabase();
        // App 1452131719 has News, listing series 1 and 3, and Sport, listing series 3. App 7's
        // Other lists series 1. Series 1 and 3 map to pages 101 and 103. Series 13 is listed by no
        // channel, so page 113 must not appear.
        db.execSQL("INSERT INTO channel(channel_app_id,channel_name,channel_series_id) VALUES"
                + " (1452131719,'News','1,3'),(1452131719,'Sport','3'),(7,'Other','1')");
        db.execSQL("INSERT INTO series(series_id,series_page_id) VALUES (1,101),(3,103),(13,113)");
        db.execSQL("INSERT INTO series_channel_name VALUES (500,7,'kept'),(501,1452131719,'stale')");

        // Running sync twice must still leave one row per pair. The expected list has no
        // duplicates, so a second run replaces the rows rather than adding to them.
        SeriesChannelNameSchema.sync();
        SeriesChannelNameSchema.sync();
        awaitBackground();

        List<String> rows = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT page_id,target_app_id,name_text FROM series_channel_name"
                + " ORDER BY page_id,name_text", null)) {
            while (c.moveToNext()) {
                rows.add(c.getInt(0) + " " + c.getInt(1) + " " + c.getString(2));
            }
        }
        session.closeConnection();
        // Row 501 (stale) is gone and app 7's row 500 (kept) survives untouched. No "Other" row
        // appears, because only app 1452131719 is synced.
        assertEquals(List.of("101 1452131719 News", "103 1452131719 News", "103 1452131719 Sport", "500 7 kept"), rows);
    }

    @Test
    public void failingSyncIsLoggedAndReleasesItsConnection() throws Exception {
        DatabaseSession session = DatabaseSession.getInstance();
        SQLiteDatabase db = session.openConnection().getDatabase();
        // Without the series table, sync's query fails.
        db.execSQL("DROP TABLE series");

        SeriesChannelNameSchema.sync();
        awaitBackground();

        // The first log under ErrorLogger's tag carries the SQLite error.
        assertTrue(ShadowLog.getLogsForTag("ErrorLogger").get(0).throwable instanceof SQLiteException);
        // The database closes only when the count reaches zero. So after this single release it is
        // closed only if sync gave back its own connection despite the failure.
        session.closeConnection();
        assertFalse(db.isOpen());
    }
}
