/*
 * Reports a player's mute to holders of "mod". It looks up the offline-mode UUID and shows the
 * reason and the remaining days, hours and minutes. A missing entry and an expired entry are both
 * reported as not muted, and an expired entry is deleted on the way.
 */
package me.lanravan.mute;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.UUID;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

public class muteinfoCommand extends Command {
    public muteinfoCommand(String name) {
        super(name);
    }

    @Override

    public void execute(CommandSender p, String[] args) {

        try {
            if (p.hasPermission("mod")) {
                // Requires exactly one argument, and checks this before args[0] is read.
                if (args.length == 1) {
                    UUID uuid=UUID.nameUUIDFromBytes(("OfflinePlayer:" + args[0]).getBytes(StandardCharsets.UTF_8));
                    if (MYSQLPoints.isUserExists(uuid)) {
                        Date end = MYSQLPoints.getTime(uuid);
                        Date now = new Date(System.currentTimeMillis());
                        // Uses the same split as the chat listener. For example, 90 minutes left
                        // gives min 30, hours (60/60)%24 = 1 and d (1-1)/24 = 0.
                        int min = (int) ((end.getTime() - now.getTime()) / 60000L) % 60;
                        int hours = (int) ((((end.getTime() - now.getTime()) / 60000L)-min) / 60L) % 24;
                        int d = (int) (((end.getTime() - now.getTime()) / 3600000L)-hours) / 24;
                        if (end.before(now)) {
                            MYSQLPoints.delete(uuid);
                            p.sendMessage("§7[§4Mute-Info§7]§7Dieser Spieler ist nicht gemutet!");
                        }else {
                            p.sendMessage("§7[§4Mute-Info§7]§eSpieler: §c"+args[0]+"§7, §eGrund: §c"+MYSQLPoints.getCause(uuid)+"§7\nVerbleibende Zeit: §6" + d + " §cTage§7, §6" + hours + " §cStunden §7, §6" + min + " §cMinuten!");
                        }
                    }else {
                        p.sendMessage("§7[§4Mute-Info§7]§7Dieser Spieler ist nicht gemutet!");
                    }
                }else {
                    p.sendMessage("§c/muteinfo <Player>");
                }
            }else {
                p.sendMessage("§cDu hast keinen Zugriff auf diesen Befehl!");
            }
        }catch(NullPointerException e) {
            p.sendMessage("§c/muteinfo <Player>");
        }
    }
}
