/*
 * Checks that ChannelSchema's cipher methods give an encrypted file the same channel columns as
 * createTableAndIndex gives a plain in-memory database. The test builds one encrypted file fresh
 * and one from an older table, then finishes it with the two cipher add steps. It reads the
 * columns of each file back over a JDBC connection keyed like open(), and compares them with the
 * plain set from SchemaUpgradeTest.columns.
 */
package app.db.migration;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

/** The cipher methods must give an encrypted database the same channel table as the plain ones. */
@RunWith(RobolectricTestRunner.class)
public class ChannelSchemaCipherTest {
    /**
     * These are the columns that the two cipher add steps must supply. The older table is built
     * without them, so those steps alone have to bring it level with the fresh one.
     */
    private static final Set<String> CIPHER_STEP_COLUMNS = Set.of("channel_org_id", "channel_bg_img", "channel_logo",
            "channel_view_style", "channel_bg_color", "channel_cover_radius", "channel_slide_style");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private net.sqlcipher.database.SQLiteDatabase open(String name) {
        return net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(folder.getRoot() + "/" + name, "secret");
    }

    private Set<String> encryptedColumns(String name) throws Exception {
        Set<String> columns = new TreeSet<>();
        // The cipher parameters and key match open(), so this connection can read the file it
        // wrote. Each entry is written as "name type", the same form that
        // SchemaUpgradeTest.columns uses, so the two sets compare equal.
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:file:" + folder.getRoot() + "/" + name
                + "?cipher=sqlcipher&legacy=4&key=secret");
             ResultSet rs = connection.createStatement().executeQuery("PRAGMA table_info(channel)")) {
            while (rs.next()) {
                columns.add(rs.getString("name") + " " + rs.getString("type"));
            }
        }
        return columns;
    }

    @Test
    public void cipherMethodsMakeThePlainChannelTable() throws Exception {
        SQLiteDatabase plain = SQLiteDatabase.create(null);
        ChannelSchema.createTableAndIndex(plain);
        Set<String> expected = SchemaUpgradeTest.columns(plain, "channel");

        ChannelSchema.createTableAndIndexCipher(open("fresh.db"));
        assertEquals(expected, encryptedColumns("fresh.db"));

        net.sqlcipher.database.SQLiteDatabase older = open("older.db");
        // Each expected entry such as "channel_id INTEGER" is already a valid column definition,
        // so joining the kept entries with commas rebuilds the table minus the cipher-step
        // columns.
        older.execSQL("CREATE TABLE channel(" + expected.stream()
                .filter(column -> !CIPHER_STEP_COLUMNS.contains(column.split(" ")[0]))
                .collect(Collectors.joining(",")) + ")");
        ChannelSchema.addOrgAndLogoColumnsCipher(older);
        ChannelSchema.addViewStyleColumnsCipher(older);
        assertEquals(expected, encryptedColumns("older.db"));
    }
}
