/*
 * Lists mutes for holders of "mod". Each string from MYSQLPoints.getAll is sent as its own line,
 * followed by the list size as the count of active mutes.
 */
package me.lanravan.mute;

import java.util.ArrayList;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

public class mutelistCommand extends Command {
    public mutelistCommand(String name) {
        super(name);
    }

    @Override

    public void execute(CommandSender p, String[] args) {

        if (p.hasPermission("mod")) {

            // An empty list sends only the count line, showing 0.
            ArrayList<String> all=MYSQLPoints.getAll();
            for(int i=0;i<all.size();i++) {
                p.sendMessage(all.get(i));
            }
            p.sendMessage("§7Anzahl der aktiven Mutes: §e"+all.size());


        } else {
            p.sendMessage("§cAuf diesen Befehl hast du keinen Zugriff");
        }
    }
}
