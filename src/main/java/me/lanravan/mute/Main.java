/*
 * Proxy plugin entry point. onEnable copies a default config.yml into the data folder when none
 * exists, reads the MySQL settings into static fields, runs MYSQLFile's readData, connects to the
 * database and registers the four commands and the chat listener. onDisable closes the database
 * connection.
 */
package me.lanravan.mute;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class Main extends Plugin {
    public static String host;
    public static int port;
    public static String database;
    public static String username;
    public static String password;

    @Override
    public void onEnable() {
        try {
            File file = new File(getDataFolder(), "config.yml");
            if (!file.exists()) {
                // Files.copy fails when the parent folder is missing, so the data folder is
                // created first.
                getDataFolder().mkdirs();
                // The existence check matters because Files.copy throws when the target file
                // already exists.
                Files.copy(getResourceAsStream("config.yml"), file.toPath());
            }
            Configuration config = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
            host = config.getString("host");
            port = config.getInt("port");
            database = config.getString("database");
            username = config.getString("username");
            password = config.getString("password");
        } catch (IOException e) {
            // A failed read leaves the fields null and 0, yet startup still goes on.
            e.printStackTrace();
        }
        new MYSQLFile().readData();
        // connect reads MYSQL's own static fields, which must be filled by this point.
        MYSQL.connect();
        PluginManager pm = getProxy().getPluginManager();
        pm.registerCommand(this, new muteCommand("mute"));
        pm.registerCommand(this, new unmuteCommand("unmute"));
        pm.registerCommand(this, new mutelistCommand("mutelist"));
        pm.registerCommand(this, new muteinfoCommand("muteinfo"));
        // The listener gets the plugin instance.
        pm.registerListener(this, new Event(this));
    }

    @Override
    public void onDisable() {
        MYSQL.close();
    }
}
