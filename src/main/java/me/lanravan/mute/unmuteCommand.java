/*
 * Lifts a mute when a "mod" sender gives exactly one name. It deletes the entry under that name's
 * offline-mode UUID and tells every online "mod" holder who unmuted whom.
 */
package me.lanravan.mute;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class unmuteCommand extends Command {
    public unmuteCommand(String name) {
        super(name);
    }

    @Override

    public void execute(CommandSender p, String[] args) {

        try {
            // Computed before any check, so an empty argument array throws here and the catch
            // sends the usage line.
            UUID targetuuid=UUID.nameUUIDFromBytes(("OfflinePlayer:" + args[0]).getBytes(StandardCharsets.UTF_8));
            if (p.hasPermission("mod")) {
                if (args.length == 1) {
                    // Runs whether or not the player had an entry, and the announcement follows
                    // either way.
                    MYSQLPoints.delete(targetuuid);
                    for (ProxiedPlayer all:BungeeCord.getInstance().getPlayers()) {
                        if(all.hasPermission("mod")) {
                            // Console senders fall back to getName, since only players have a
                            // display name.
                            all.sendMessage("§7[§4MUTE§7] §7Der Spieler §6"+(p instanceof ProxiedPlayer ? ((ProxiedPlayer) p).getDisplayName() : p.getName())+"§7 hat §c"+args[0]+" §aentmutet!");
                        }
                    }
                }else {
                    p.sendMessage("§c/unmute <Player>");
                }
            }else {
                p.sendMessage("§cAuf diesen Befehl hast du keinen Zugriff");
            }



        }catch(ArrayIndexOutOfBoundsException e) {
            p.sendMessage("§c/unmute <Player>");
        }
    }
}
