/*
 * Routes the plugin's player commands by name, compared without regard to case, to the PetManager
 * fetched from the plugin on each call. Creating and removing a pet need the pet.admin permission
 * and act on an online target player. Hiding, showing, the settings menu and the type list act on
 * the sender. Senders that are not players get true with no reply, and only an unrecognised
 * command name returns false.
 */
package me.manus.petplugin;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class PetCommands implements CommandExecutor {

    private final PetPlugin plugin;

    public PetCommands(PetPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returning true here keeps Bukkit from printing usage text to the console or to command
        // blocks.
        if (!(sender instanceof Player))
            return true;
        Player player = (Player) sender;
        PetManager petManager = plugin.getPetManager();

        if (command.getName().equalsIgnoreCase("펫생성")) {
            if (!player.hasPermission("pet.admin")) {
                player.sendMessage(ChatColor.RED + "권한이 없습니다.");
                return true;
            }
            // User, type and name are required; anything after the third argument is ignored, so a
            // name such as "Fluffy Cat" keeps only "Fluffy".
            if (args.length < 3) {
                player.sendMessage(ChatColor.RED + "사용법: /펫생성 (유저) (종류) (이름)");
                return true;
            }
            Player target = Bukkit.getPlayer(args[0]);
            if (target == null) {
                player.sendMessage(ChatColor.RED + "플레이어를 찾을 수 없습니다.");
                return true;
            }
            // A null result means the name isn't one the manager knows, which is the set that
            // /펫리스트 prints.
            EntityType type = petManager.getPetType(args[1]);
            if (type == null) {
                player.sendMessage(ChatColor.RED + "유효하지 않은 펫 종류입니다. /펫리스트 로 확인하세요.");
                return true;
            }
            petManager.createPet(target, type, args[2]);
            player.sendMessage(ChatColor.GREEN + target.getName() + "님에게 펫을 생성했습니다.");
            return true;
        }

        if (command.getName().equalsIgnoreCase("펫제거")) {
            if (!player.hasPermission("pet.admin")) {
                player.sendMessage(ChatColor.RED + "권한이 없습니다.");
                return true;
            }
            if (args.length < 1) {
                player.sendMessage(ChatColor.RED + "사용법: /펫제거 (유저)");
                return true;
            }
            // Only online players can be looked up here
            Player target = Bukkit.getPlayer(args[0]);

            // An unknown or offline name and a player who has no pet both end in the same "no pet"
            // reply.
            if (target != null && petManager.removePet(target)) {
                player.sendMessage(ChatColor.GREEN + target.getName() + "님의 펫을 제거했습니다.");
            } else {
                player.sendMessage(ChatColor.RED + "제거할 펫이 없습니다.");
            }
            return true;
        }

        if (command.getName().equalsIgnoreCase("펫끄기")) {
            petManager.togglePetVisibility(player, false);
            return true;
        }
        if (command.getName().equalsIgnoreCase("펫키기")) {
            petManager.togglePetVisibility(player, true);
            return true;
        }
        if (command.getName().equalsIgnoreCase("펫설정")) {
            petManager.openGui(player);
            return true;
        }
        if (command.getName().equalsIgnoreCase("펫리스트")) {
            // The names are joined with commas, so an empty set prints an empty white line under
            // the header.
            Set<String> pets = petManager.getPetList();
            player.sendMessage(ChatColor.YELLOW + "=== [ 소환 가능한 펫 목록 ] ===");
            player.sendMessage(ChatColor.WHITE + String.join(", ", pets));
            return true;
        }
        // Returning false makes Bukkit send the usage text from the plugin description.
        return false;
    }
}
