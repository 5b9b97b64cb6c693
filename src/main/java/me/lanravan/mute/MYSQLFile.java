/*
 * Copies the connection settings held in Main's static fields into MYSQL's static fields when
 * readData runs.
 */
package me.lanravan.mute;

public class MYSQLFile {
    public void readData() {
        MYSQL.host= Main.host;
        MYSQL.port= Main.port;
        MYSQL.database= Main.database;
        MYSQL.username= Main.username;
        MYSQL.password= Main.password;
    }
}
