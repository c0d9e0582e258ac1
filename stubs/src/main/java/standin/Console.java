// Stand-in server's console: loads a plug-in jar, then reads one player or world action a line from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class Console {

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        if (args.length == 0) {
            out.println("usage: java -jar <stand-in server jar> <plug-in jar> [--luckperms]");
            System.exit(2);
        }
        Server server = new Server(new File("."), out);
        if (Arrays.asList(args).contains("--luckperms")) server.enableLuckPerms();
        server.enable(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Console.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                act(server, line);
            } catch (RuntimeException e) {
                out.println("cannot do \"" + line.trim() + "\": " + e);
            }
        }
        server.disable();
    }

    public static void act(Server server, String line) {
        String[] words = line.trim().split(" +");
        PrintStream out = server.out;
        switch (words[0]) {
            case "" -> { }
            case "join" -> server.join(words[1], Arrays.copyOfRange(words, 2, words.length));
            case "quit" -> server.quit(words[1]);
            case "tp" -> {
                StandInPlayer player = server.player(words[1]);
                World world = words.length > 5 ? server.world(words[5]) : player.getWorld();
                player.teleport(new Location(world, number(words[2]), number(words[3]), number(words[4])));
            }
            case "tick" -> server.tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            case "click" -> {
                StandInPlayer player = server.player(words[1]);
                if (player.openInventory == null) throw new IllegalArgumentException(words[1] + " has no inventory open");
                cancelled(out, server.call(new InventoryClickEvent(player.openInventory, player, Integer.parseInt(words[2]))).isCancelled());
            }
            case "rightclick" -> cancelled(out, server.call(new PlayerInteractEntityEvent(server.player(words[1]), server.entity(words[2]))).isCancelled());
            case "spawn" -> {
                Location at = new Location(server.world("world"), number(words[2]), number(words[3]), number(words[4]));
                out.println("spawned #" + ((StandInEntity) at.getWorld().spawnEntity(at, EntityType.valueOf(words[1]))).id);
            }
            case "damage" -> cancelled(out, server.call(words.length > 2
                    ? new EntityDamageByEntityEvent(server.entity(words[2]), server.entity(words[1]))
                    : new EntityDamageEvent(server.entity(words[1]))).isCancelled());
            case "target" -> cancelled(out, server.call(new EntityTargetEvent(server.entity(words[1]), server.entity(words[2]))).isCancelled());
            case "kill" -> server.entity(words[1]).remove();
            case "prefix" -> {
                if (server.luckPerms == null) throw new IllegalStateException("LuckPerms is absent: start with --luckperms");
                server.luckPerms.prefixes.put(StandInPlayer.uuidOf(words[1]), line.trim().split(" +", 3)[2]);
            }
            case "entities" -> server.entities.stream().filter(StandInEntity::isValid).forEach(entity -> out.println(entity.describe()));
            default -> {
                if (words.length < 2 || !words[1].startsWith("/")) throw new IllegalArgumentException("unknown action " + words[0]);
                server.command(server.player(words[0]), line.trim().split(" +", 2)[1]);
            }
        }
    }

    private static double number(String text) {
        return Double.parseDouble(text);
    }

    private static void cancelled(PrintStream out, boolean cancelled) {
        out.println(cancelled ? "cancelled" : "not cancelled");
    }
}
