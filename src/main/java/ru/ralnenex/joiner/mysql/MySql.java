/*
 * Keeps one JDBC connection in a static field that every method uses directly, so connect must run
 * first and close ends it. Reads go through get, and the caller gets the ResultSet that releases
 * its statement. Writes go through update or the two player helpers. All except get print SQL
 * errors and carry on.
 */
package ru.ralnenex.joiner.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.configuration.file.FileConfiguration;

import ru.ralnenex.joiner.Main;

/**
 * Static JDBC connection to the database named by the "mysql" config section, holding the "joiner"
 * table: one row a player with its purchased keys (joined with ";") and its selected key.
 */
public class MySql {

    /**
     * Null before connect, after a failed connect and after close; isConnected looks at nothing
     * else.
     */
    private static Connection connection;

    public static void connect() {
        FileConfiguration config = Main.getInstance().getConfig();
        try {
            connection = DriverManager.getConnection("jdbc:mysql://" + config.getString("mysql.host") + ":" + config.getInt("mysql.port") + "/" + config.getString("mysql.database"),
                    config.getString("mysql.user"), config.getString("mysql.password"));
        } catch (SQLException e) {
            e.printStackTrace();
            // Returning here skips the table creation, which would otherwise call createStatement
            // on a null connection.
            return;
        }
        // IF NOT EXISTS lets a repeated connect keep an existing table and its rows.
        update("CREATE TABLE IF NOT EXISTS joiner (player_name VARCHAR(64) NOT NULL PRIMARY KEY, player_purchased TEXT NOT NULL, player_selected VARCHAR(255) NOT NULL)");
    }

    public static boolean isConnected() {
        return connection != null;
    }

    public static void close() {
        try {
            connection.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Cleared even when close throws, so isConnected turns false and a later connect starts
        // over.
        connection = null;
    }

    /**
     * The statement closes with the returned ResultSet.
     */
    public static ResultSet get(String sql) throws SQLException {
        Statement statement = connection.createStatement();
        // The caller only ever holds the ResultSet, so this is how the statement gets released.
        statement.closeOnCompletion();
        return statement.executeQuery(sql);
    }

    public static void update(String sql) {
        // Errors are printed and swallowed, so a caller cannot tell that a write failed.
        try (Statement statement = connection.createStatement()) {
            statement.executeUpdate(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static boolean playerExists(String name) {
        try (PreparedStatement statement = connection.prepareStatement("SELECT 1 FROM joiner WHERE player_name=?")) {
            statement.setString(1, name);
            // True only when a row matched.
            return statement.executeQuery().next();
        } catch (SQLException e) {
            e.printStackTrace();
            // A query error reads the same as an unknown player.
            return false;
        }
    }

    /**
     * A new player has purchased and selected nothing, both stored as "default".
     */
    public static void createPlayer(String name) {
        // player_name is the primary key, so inserting a name that already exists fails here and
        // the existing row stays as it was.
        try (PreparedStatement statement = connection.prepareStatement("INSERT INTO joiner (player_name, player_purchased, player_selected) VALUES (?, 'default', 'default')")) {
            statement.setString(1, name);
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
