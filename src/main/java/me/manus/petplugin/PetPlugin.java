/*
 * Plugin entry point. On enable it looks up the LuckPerms service if that plugin is running,
 * builds the single PetManager, and registers the six pet commands and the event listener. On
 * disable it saves pet settings and removes spawned pets.
 */
package me.manus.petplugin;

import net.luckperms.api.LuckPerms;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public final class PetPlugin extends JavaPlugin {

    /**
     * Set in onEnable, and null before that.
     */
    private static PetPlugin instance;
    private LuckPerms luckPerms;
    private PetManager petManager;

    @Override
    public void onEnable() {
        instance = this;
        getLogger().info("PetPlugin v1.9 Enabled!");

        // LuckPerms is optional; when it is absent, luckPerms stays null and PetManager builds
        // names without a prefix.
        if (Bukkit.getPluginManager().isPluginEnabled("LuckPerms")) {
            RegisteredServiceProvider<LuckPerms> provider = Bukkit.getServicesManager().getRegistration(LuckPerms.class);
            if (provider != null) luckPerms = provider.getProvider();
        }

        this.petManager = new PetManager(this);

        PetCommands commands = new PetCommands(this);
        // getCommand returns null for a command not declared in plugin.yml, and setExecutor would
        // then throw; all six commands share one executor.
        getCommand("펫생성").setExecutor(commands);
        getCommand("펫제거").setExecutor(commands);
        getCommand("펫끄기").setExecutor(commands);
        getCommand("펫키기").setExecutor(commands);
        getCommand("펫설정").setExecutor(commands);
        getCommand("펫리스트").setExecutor(commands);

        Bukkit.getPluginManager().registerEvents(new PetListener(this), this);
    }

    @Override
    public void onDisable() {
        // Settings are saved before the entities are removed, so each owner's choices persist to
        // the next enable.
        if (petManager != null) {
            petManager.saveData();
            petManager.removeAllPets();
        }
    }

    public static PetPlugin getInstance() { return instance; }
    public LuckPerms getLuckPerms() { return luckPerms; }
    public PetManager getPetManager() { return petManager; }
}
