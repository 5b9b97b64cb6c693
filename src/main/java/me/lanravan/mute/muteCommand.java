/*
 * Handles the mute command for senders with "mod" permission. It parses the target, amount, unit
 * and reason, then stores an end date and the reason under the target's offline-mode UUID. The
 * mute is announced to every online player holding "mod". Bad input gets a hint, and an
 * out-of-range argument index is caught and answered with the usage line.
 */
package me.lanravan.mute;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.UUID;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class muteCommand extends Command {
    public muteCommand(String name) {
        super(name);
    }

    @Override

    public void execute(CommandSender p, String[] args) {

        try {

            // This is read before the permission check, so with no arguments the catch block sends
            // the usage line to any sender.
            UUID targetuuid=UUID.nameUUIDFromBytes(("OfflinePlayer:" + args[0]).getBytes(StandardCharsets.UTF_8));
            if (p.hasPermission("mod")) {
                if (args.length >= 4) {

                    // isNumeric caps the amount, which keeps the later multiplication within long
                    // range.
                    if (isNumeric(args[1])) {

                        if (args[2].equalsIgnoreCase("m") || args[2].equalsIgnoreCase("h") || args[2].equalsIgnoreCase("d")) {
                            Date end = null;

                            if (args[2].equalsIgnoreCase("m")) {
                                // The long constants make the product a long. For example, "10 m"
                                // sets end 600,000 ms from now.
                                end = new Date(System.currentTimeMillis() + 60000L * Integer.parseInt(args[1]));
                            }
                            if (args[2].equalsIgnoreCase("h")) {
                                end = new Date(System.currentTimeMillis() + 3600000L * Integer.parseInt(args[1]));
                            }
                            if (args[2].equalsIgnoreCase("d")) {
                                end = new Date(System.currentTimeMillis() + 86400000L * Integer.parseInt(args[1]));
                            }
                            String text = null;
                            // Joins the arguments from index 3 onward with spaces. For example,
                            // "Bob 10 m spam links" gives "spam links". args.length >= 4
                            // guarantees index 3 exists, so text is never null here.
                            for (int i = 3; i <= args.length-1; i++) {
                                if(i==3) {
                                    text=args[i];
                                }else {
                                    text = text + " " + args[i];
                                }
                            }
                            MYSQLPoints.setMuted(targetuuid, args[0],end, text);
                            for (ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
                                if (all.hasPermission("mod")) {
                                    // Console senders are not players, so their getName is shown
                                    // instead of a display name.
                                    all.sendMessage("§7[§4MUTE§7] §7Der Spieler §6" + (p instanceof ProxiedPlayer ? ((ProxiedPlayer) p).getDisplayName() : p.getName()) + "§7 hat §c"+args[0]+" §7gemutet!\n§7Grund: §e"+text+", §7Dauer: §e"+args[1]+"§7 "+args[2]);
                                }
                            }

                        }else {
                            p.sendMessage("§cm = Minuten, h = Stunden, d = Tage");
                        }


                    }else {
                        p.sendMessage("§cDu musst eine Zahl für die zu bannende Zeit angeben!");
                    }
                }else {
                    p.sendMessage("§c/mute <Player> <Zeit> <m/h/d> <Grund>");
                }
            }else {
                p.sendMessage("§cAuf diesen Befehl hast du keinen Zugriff");
            }



        }catch(ArrayIndexOutOfBoundsException e) {
            p.sendMessage("§c/mute <Player> <Zeit> <m/h/d> <Grund>");
        }
    }


    /**
     * Accepts only integers from 0 through 9,999,999. Non-digits and values too large for an int
     * return false. Zero passes and gives an end date at the current time.
     */
    public static boolean isNumeric(String arg) {
        try {
            int i=Integer.parseInt(arg);
            if(i>=0 && i<10000000) {
                return true;
            }else {
                return false;
            }

        }
        catch(NumberFormatException e) {
            return false;
        }
    }
}
