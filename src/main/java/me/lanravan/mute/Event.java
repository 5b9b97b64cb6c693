/*
 * Blocks chat from muted players on the proxy. Each chat event from a player is checked against
 * the mute store, keyed by an offline-mode UUID. A muted player's message is cancelled, and the
 * player is told the reason and the remaining time. An expired mute is deleted the next time the
 * player chats. Commands pass through, except private-message commands.
 */
package me.lanravan.mute;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.UUID;

import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class Event implements Listener{
    public Event(Main main) {

    }
    @EventHandler
    public void on(ChatEvent e) {
        // Only players are checked; other senders pass unchanged.
        if(e.getSender() instanceof ProxiedPlayer) {
            ProxiedPlayer p=(ProxiedPlayer) e.getSender();
            // The key is built the same way as in the mute commands, so a given name maps to the
            // same key everywhere.
            UUID uuid=UUID.nameUUIDFromBytes(("OfflinePlayer:" + p.getName()).getBytes(StandardCharsets.UTF_8));
            String msg=e.getMessage();
            // i == 0 marks a command, which muted players may still use (except private messages)
            int i=1;
            if (msg.contains("/")) {
                // A leading slash gives index 0, which lets the command through. A slash later in
                // the text gives a positive index, so the message is still checked.
                i = msg.indexOf("/");
                // matches needs the whole message to fit. For example, "/msg Bob hi" or "/r"
                // resets i, so the private message is checked like chat.
                if (msg.matches("/(msg|tell|w|r|p)( .*)?")) {
                    i = 1;
                }
            }
            if (MYSQLPoints.isUserExists(uuid)&&i!=0) {
                Date end = MYSQLPoints.getTime(uuid);
                Date now = new Date(System.currentTimeMillis());
                // Splits the remaining time into parts. For example, 1565 minutes left gives min
                // 5, hours (1560/60)%24 = 2 and d (26-2)/24 = 1.
                int min = (int) ((end.getTime() - now.getTime()) / 60000L) % 60;
                int hours = (int) ((((end.getTime() - now.getTime()) / 60000L)-min) / 60L) % 24;
                int d = (int) (((end.getTime() - now.getTime()) / 3600000L)-hours) / 24;
                if (end.before(now)) {
                    // The expired entry is removed and the message is allowed.
                    MYSQLPoints.delete(uuid);
                } else {
                    e.setCancelled(true);
                    p.sendMessage("§cDu bist aus dem Chat gebannt wegen:" + "§6" + MYSQLPoints.getCause(uuid) + "§c!\n" + "Verbleibende Zeit: §6" + d + " §cTage§7, §6" + hours + " §cStunden §7, §6" + min + " §cMinuten!");
                }
            }
        }
    }


}
