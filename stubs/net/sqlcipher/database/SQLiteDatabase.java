// Stand-in for SQLCipher for Android, whose native library is built for Android's own C library and
// cannot load here. It hands on to sqlite-jdbc (SQLite3 Multiple Ciphers), which encrypts for real.
package net.sqlcipher.database;

import android.database.SQLException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

public class SQLiteDatabase {
    private final Connection connection;

    private SQLiteDatabase(Connection connection) {
        this.connection = connection;
    }

    /** Opens the encrypted database at path with the password, creating it when missing. */
    public static SQLiteDatabase openOrCreateDatabase(String path, String password) {
        try {
            return new SQLiteDatabase(DriverManager.getConnection(
                    "jdbc:sqlite:file:" + path + "?cipher=sqlcipher&legacy=4&key=" + password));
        } catch (java.sql.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    public void execSQL(String sql) {
        try (Statement statement = connection.createStatement()) {
            statement.execute(sql);
        } catch (java.sql.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }
}
