/*
 * Reads and writes the per-player rows of the Mutes table through one generic helper, run, which
 * takes the shared connection from MYSQL, binds the arguments in order and collects the first
 * column of any result. Each public method is a single statement keyed by the UUID's text, except
 * getAll, which lists the names whose ENDTIME is still in the future.
 */
package me.lanravan.mute;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

public class MYSQLPoints {
    public static boolean isUserExists(UUID uuid) {
        return !run("SELECT UUID FROM Mutes WHERE UUID = ?", uuid.toString()).isEmpty();
    }

    public static Date getTime(UUID uuid) {
        ArrayList<Long> end = run("SELECT ENDTIME FROM Mutes WHERE UUID = ?", uuid.toString());
        // With no row this throws IndexOutOfBoundsException, so call isUserExists first; the
        // BIGINT column comes back as a Long.
        return new Date(end.get(0));
    }

    public static String getCause(UUID uuid) {
        ArrayList<String> cause = run("SELECT CAUSE FROM Mutes WHERE UUID = ?", uuid.toString());
        return cause.get(0);
    }

    public static void setMuted(UUID uuid, String name, Date end, String cause) {
        // REPLACE overwrites an existing row for the same UUID, so muting again resets the end
        // time and cause.
        run("REPLACE INTO Mutes (UUID, NAME, ENDTIME, CAUSE) VALUES (?, ?, ?, ?)", uuid.toString(), name, end.getTime(), cause);
    }

    public static void delete(UUID uuid) {
        run("DELETE FROM Mutes WHERE UUID = ?", uuid.toString());
    }

    public static ArrayList<String> getAll() {
        // Expired rows stay in the table and are only filtered out here.
        return run("SELECT NAME FROM Mutes WHERE ENDTIME > ?", System.currentTimeMillis());
    }

    // runs one statement; a query answers the first column of every row, a failure is thrown
    @SuppressWarnings("unchecked")
    private static <T> ArrayList<T> run(String sql, Object... values) {
        ArrayList<T> result = new ArrayList<>();
        try (PreparedStatement ps = MYSQL.connection().prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                // JDBC parameters are numbered from 1, hence i + 1.
                ps.setObject(i + 1, values[i]);
            }
            // execute is true only when a result set comes back, so updates return an empty list.
            if (ps.execute()) {
                ResultSet rs = ps.getResultSet();
                while (rs.next()) {
                    // The cast is unchecked, so a wrong type fails only when the caller uses the
                    // element.
                    result.add((T) rs.getObject(1));
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }
}
