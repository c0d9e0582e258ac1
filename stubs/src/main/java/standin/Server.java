// Stand-in for the game server: loads one plug-in from its plugin.yml and plays the host's part for it.
package standin;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.luckperms.api.LuckPerms;

import org.bukkit.Location;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class Server implements PluginManager, ServicesManager {
    public static Server current;

    public final File folder;
    public final PrintStream out;
    public final Map<String, StandInPlayer> online = new LinkedHashMap<>();
    public final Map<String, PluginCommand> commands = new HashMap<>();
    public String pluginName;
    LuckPermsStandIn luckPerms;
    final List<StandInEntity> entities = new ArrayList<>();
    private final Map<String, StandInWorld> worlds = new HashMap<>();
    private final Set<String> enabled = new HashSet<>();
    private final Map<Class<?>, Object> services = new HashMap<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private JavaPlugin plugin;
    private long ticks;

    private record Handler(Object listener, Method method) {}

    private static class Task implements BukkitTask {
        final Runnable runnable;
        final long period;
        long next;

        Task(Runnable runnable, long period, long next) {
            this.runnable = runnable;
            this.period = period;
            this.next = next;
        }
    }

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        current = this;
    }

    public void enableLuckPerms() {
        luckPerms = new LuckPermsStandIn();
        services.put(LuckPerms.class, luckPerms.service());
        enabled.add("LuckPerms");
    }

    @SuppressWarnings("unchecked")
    public void enable(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IllegalArgumentException("the plug-in holds no plugin.yml");
            description = new Yaml().load(in);
        }
        pluginName = (String) description.get("name");
        ((Map<String, Map<String, String>>) description.getOrDefault("commands", Map.of())).forEach((name, info) ->
                commands.put(name, new PluginCommand(name, info == null ? null : info.get("usage"))));
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        enabled.add(pluginName);
    }

    public void disable() {
        plugin.onDisable();
        enabled.remove(pluginName);
        tasks.clear();
        handlers.clear();
    }

    public StandInWorld world(String name) {
        return worlds.computeIfAbsent(name, StandInWorld::new);
    }

    public void join(String name, String... permissions) {
        StandInPlayer player = new StandInPlayer(name, Set.copyOf(Arrays.asList(permissions)), new Location(world("world"), 0, 64, 0));
        online.put(name.toLowerCase(), player);
        call(new PlayerJoinEvent(player));
    }

    public void quit(String name) {
        StandInPlayer player = player(name);
        call(new PlayerQuitEvent(player));
        online.remove(name.toLowerCase());
        player.remove();
    }

    public StandInPlayer player(String name) {
        StandInPlayer player = online.get(name.toLowerCase());
        if (player == null) throw new IllegalArgumentException("no player " + name + " is online");
        return player;
    }

    public StandInEntity entity(String idOrName) {
        if (online.containsKey(idOrName.toLowerCase())) return online.get(idOrName.toLowerCase());
        int id = Integer.parseInt(idOrName);
        if (id < 1 || id > entities.size() || !entities.get(id - 1).isValid()) throw new IllegalArgumentException("no entity " + idOrName);
        return entities.get(id - 1);
    }

    public void command(StandInPlayer player, String line) {
        String[] words = line.substring(1).split(" +");
        PluginCommand command = commands.get(words[0]);
        if (command == null) player.sendMessage("Unknown command. Type \"/help\" for help.");
        else command.execute(player, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * Handlers run in the order they were registered, with no regard to EventPriority or
     * ignoreCancelled, and a handler's exception is rethrown. Bukkit instead sorts handlers by
     * priority, skips cancelled events where a handler asks it to, and logs a failing handler's
     * exception before going on.
     */
    public <T> T call(T event) {
        for (Handler handler : handlers) {
            if (!handler.method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.method.invoke(handler.listener, event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("event handler " + handler.method.getName() + " failed", e.getCause());
            }
        }
        return event;
    }

    public BukkitTask schedule(Runnable runnable, long delay, long period) {
        Task task = new Task(runnable, Math.max(1, period), ticks + Math.max(1, delay));
        tasks.add(task);
        return task;
    }

    /**
     * Scheduled tasks run only when tick is called, whereas a real server ticks by itself, about
     * twenty times a second.
     */
    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            ticks++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.next > ticks) continue;
                task.next = ticks + task.period;
                task.runnable.run();
            }
        }
    }

    @Override
    public boolean isPluginEnabled(String name) {
        return enabled.contains(name);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned, so a non-public @EventHandler method is never
        // registered, unlike Bukkit, which also takes the listener class's own declared methods.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) handlers.add(new Handler(listener, method));
        }
    }

    @Override
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        Object provider = services.get(service);
        return provider == null ? null : new RegisteredServiceProvider<>(service.cast(provider));
    }
}
