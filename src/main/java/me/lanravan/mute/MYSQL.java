/*
 * Keeps one shared JDBC connection to MySQL, built from static host, port, database and credential
 * fields that must be set before connect runs. connect opens the connection and makes sure the
 * Mutes table exists, connection() hands it out and reconnects when needed, and close shuts it.
 */
package me.lanravan.mute;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class MYSQL {
    public static String host;
    public static int port;
    public static String database;
    public static String username;
    public static String password;
    public static Connection con;

    public static void connect() {
        try {
            // A failed attempt only prints the stack trace and leaves con unassigned.
            con = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, username, password);
            try (Statement st = con.createStatement()) {
                // UUID is the primary key, so each player has at most one row; ENDTIME holds epoch
                // milliseconds.
                st.executeUpdate("CREATE TABLE IF NOT EXISTS Mutes (UUID VARCHAR(36) PRIMARY KEY, NAME TEXT, ENDTIME BIGINT, CAUSE TEXT)");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // connects anew when connecting failed or the server dropped the connection
    public static Connection connection() throws SQLException {
        // isValid waits at most one second for the server to answer.
        if (con == null || !con.isValid(1)) {
            connect();
        }
        if (con == null) {
            throw new SQLException("No connection to the database");
        }
        return con;
    }

    public static void close() {
        try {
            if (con != null) {
                con.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
