// A plain stand-in for the BungeeCord proxy, which Maven Central does not serve; README.md tells how it runs.
package net.md_5.bungee;

import java.io.*;
import java.lang.reflect.Proxy;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.logging.Logger;

import net.md_5.bungee.api.*;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.*;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.plugin.*;
import net.md_5.bungee.api.scheduler.TaskScheduler;

public class BungeeCord extends ProxyServer {
    private final Logger logger = Logger.getLogger("BungeeCord");
    private final PluginManager pluginManager;
    private final Map<String, ProxiedPlayer> players = new LinkedHashMap<>();
    private final List<String> mods = Arrays.asList(System.getProperty("mods", "").split(","));
    private final PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);

    public BungeeCord() {
        ProxyServer.setInstance(this);
        pluginManager = new PluginManager(this);
    }

    public static BungeeCord getInstance() {
        return (BungeeCord) ProxyServer.getInstance();
    }

    /**
     * BungeeCord's real main starts the network proxy; this one reads console lines of the form
     * "name message" and treats each as chat from that player.
     */
    public static void main(String[] args) throws IOException {
        BungeeCord proxy = new BungeeCord();
        PluginManager pm = proxy.getPluginManager();
        pm.detectPlugins(proxy.getPluginsFolder());
        pm.loadPlugins();
        pm.enablePlugins();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.split(" ", 2);
            if (words.length == 2) {
                ProxiedPlayer player = proxy.player(words[0]);
                ChatEvent chat = pm.callEvent(new ChatEvent(player, null, words[1]));
                if (!chat.isCancelled() && !(chat.isCommand() && pm.dispatchCommand(player, chat.getMessage().substring(1)))) {
                    proxy.out.println("<" + words[0] + "> " + chat.getMessage());
                }
            }
        }
        pm.getPlugins().forEach(Plugin::onDisable);
    }

    private ProxiedPlayer player(String name) {
        return players.computeIfAbsent(name, n -> (ProxiedPlayer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ProxiedPlayer.class}, (p, m, a) -> switch (m.getName()) {
            case "getName", "getDisplayName", "toString" -> n;
            // Unlike BungeeCord's configured permissions, this grants only "mod", and only to
            // names in the mods system property.
            case "hasPermission" -> mods.contains(n) && "mod".equals(a[0]);
            case "sendMessage" -> {
                out.println("[to " + n + "] " + a[0]);
                yield null;
            }
            default -> null;
        }));
    }

    @Override public String getName() { return "BungeeCord"; }
    @Override public String getVersion() { return null; }
    @Override public String getTranslation(String name, Object... args) { return null; }
    @Override public Logger getLogger() { return logger; }
    @Override public Collection<ProxiedPlayer> getPlayers() { return players.values(); }
    /**
     * Always null here, while BungeeCord returns the online player with that name.
     */
    @Override public ProxiedPlayer getPlayer(String name) { return null; }
    @Override public ProxiedPlayer getPlayer(UUID uuid) { return null; }
    @Override public Map<String, ServerInfo> getServers() { return null; }
    @Override public ServerInfo getServerInfo(String name) { return null; }
    @Override public PluginManager getPluginManager() { return pluginManager; }
    @Override public ConfigurationAdapter getConfigurationAdapter() { return null; }
    @Override public void setConfigurationAdapter(ConfigurationAdapter adapter) { }
    @Override public ReconnectHandler getReconnectHandler() { return null; }
    @Override public void setReconnectHandler(ReconnectHandler handler) { }
    @Override public void stop() { }
    @Override public void stop(String reason) { }
    @Override public void registerChannel(String channel) { }
    @Override public void unregisterChannel(String channel) { }
    @Override public Collection<String> getChannels() { return null; }
    @Override public String getGameVersion() { return null; }
    @Override public int getProtocolVersion() { return 0; }
    @Override public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) { return null; }
    @Override public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) { return null; }
    /**
     * BungeeCord returns its console sender; this stub gives null.
     */
    @Override public CommandSender getConsole() { return null; }
    @Override public File getPluginsFolder() { return new File("plugins"); }
    /**
     * BungeeCord returns its task scheduler; this stub gives null.
     */
    @Override public TaskScheduler getScheduler() { return null; }
    /**
     * Always 0 here, while BungeeCord counts the connected players.
     */
    @Override public int getOnlineCount() { return 0; }
    @Override public void broadcast(String message) { }
    @Override public void broadcast(BaseComponent... message) { }
    @Override public void broadcast(BaseComponent message) { }
    @Override public Collection<String> getDisabledCommands() { return Collections.emptyList(); }
    @Override public ProxyConfig getConfig() { return (ProxyConfig) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ProxyConfig.class}, (p, m, a) -> false); }
    @Override public Collection<ProxiedPlayer> matchPlayer(String match) { return null; }
    @Override public Title createTitle() { return null; }
    @Override public Unsafe unsafe() { return null; }
}
