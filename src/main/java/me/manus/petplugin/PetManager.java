/*
 * Keeps one pet per player. Per-player settings (type, name, name color, particle, visibility)
 * live in playerPetData and are saved to pets.yml, while the spawned entity lives only in
 * playerPets. The constructor loads the file and starts a task that runs every tick: it calls
 * spawnPet for each online player, grants or removes the owner's strength effect, draws the chosen
 * particle, and pulls or teleports the pet toward its owner. createPet, removePet,
 * togglePetVisibility and handleGuiClick change the settings map and save it.
 */
package me.manus.petplugin;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.luckperms.api.model.user.User;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Tameable;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class PetManager {
    private final PetPlugin plugin;
    /**
     * Live pet entities keyed by owner UUID. Entries are dropped when spawnPet finds the entity
     * invalid, in removePetEntity, or all at once in removeAllPets, and they are never written to
     * disk.
     */
    private final Map<UUID, LivingEntity> playerPets = new ConcurrentHashMap<>();
    /**
     * Saved settings keyed by owner UUID, and the only thing that decides whether a player has a
     * pet. A player can have an entry here with no entity in playerPets, for example until the
     * tick task spawns one.
     */
    private final Map<UUID, PetData> playerPetData = new ConcurrentHashMap<>();
    private final File dataFile;
    /**
     * Holds the parsed pets.yml, which saveData clears and rewrites in place.
     */
    private FileConfiguration config;

    // 지원하는 펫 종류와 한글 이름 매핑 테이블
    private static final Map<String, EntityType> PET_MAPPINGS = new LinkedHashMap<>();
    static {
        // A LinkedHashMap keeps insertion order, so getPetList returns the names in the order they
        // are put here. Each key is the name a player types, and each value is the entity that
        // name spawns.
        PET_MAPPINGS.put("강아지", EntityType.WOLF);
        PET_MAPPINGS.put("고양이", EntityType.CAT);
        PET_MAPPINGS.put("앵무새", EntityType.PARROT);
        PET_MAPPINGS.put("슬라임", EntityType.SLIME);
        PET_MAPPINGS.put("크리퍼", EntityType.CREEPER);
        PET_MAPPINGS.put("라마", EntityType.LLAMA);
        
        PET_MAPPINGS.put("낙타", EntityType.CAMEL);
        PET_MAPPINGS.put("여우", EntityType.FOX);
        PET_MAPPINGS.put("꿀벌", EntityType.BEE);
        PET_MAPPINGS.put("판다", EntityType.PANDA);
        PET_MAPPINGS.put("거북이", EntityType.TURTLE);
        PET_MAPPINGS.put("토끼", EntityType.RABBIT);
        
        PET_MAPPINGS.put("닭", EntityType.CHICKEN);
        PET_MAPPINGS.put("소", EntityType.COW);
        PET_MAPPINGS.put("돼지", EntityType.PIG);
        PET_MAPPINGS.put("양", EntityType.SHEEP);
        PET_MAPPINGS.put("염소", EntityType.GOAT);
        PET_MAPPINGS.put("말", EntityType.HORSE);
        PET_MAPPINGS.put("당나귀", EntityType.DONKEY);
        PET_MAPPINGS.put("노새", EntityType.MULE);
    }

    // 펫 개별 설정 데이터 (종류, 이름, 이름 색상, 파티클, 표시 여부)
    public static class PetData {
        /**
         * Holds an EntityType constant name such as WOLF, which spawnPet turns back into a type
         * with EntityType.valueOf.
         */
        public String type;
        public String name;
        /**
         * These defaults match the fallbacks in loadData, so a key missing from the file and a
         * freshly created pet end up with the same values.
         */
        public String colorCode = "&f";
        /**
         * NONE is checked by the tick task to mean no particle; any other value is looked up with
         * Particle.valueOf.
         */
        public String particleName = "NONE";
        public boolean visible = true;

        public PetData(String type, String name) {
            this.type = type;
            this.name = name;
        }
    }

    /**
     * Saved settings are loaded first, then the repeating task that spawns and moves pets from
     * them is started.
     */
    public PetManager(PetPlugin plugin) {
        this.plugin = plugin;
        this.dataFile = new File(plugin.getDataFolder(), "pets.yml");
        loadData();
        startPetTask();
    }

    /**
     * Returns null for any name not in PET_MAPPINGS; the lookup is exact, so the input must match
     * a key character for character.
     */
    public EntityType getPetType(String input) {
        return PET_MAPPINGS.get(input);
    }

    /**
     * Returns the map's own key set, in the insertion order of PET_MAPPINGS.
     */
    public Set<String> getPetList() {
        return PET_MAPPINGS.keySet();
    }

    private void loadData() {
        // On first run the folder and an empty file are created so that later saves have a target;
        // a failure to create the file is ignored.
        if (!dataFile.exists()) {
            plugin.getDataFolder().mkdirs();
            try { dataFile.createNewFile(); } catch (IOException ignored) {}
        }
        config = YamlConfiguration.loadConfiguration(dataFile);

        // Each top-level key is expected to be an owner UUID. A key that does not parse throws and
        // is skipped by the empty catch, so one bad entry does not stop the rest from loading.
        for (String key : config.getKeys(false)) {
            try {
                UUID uuid = UUID.fromString(key);
                PetData data = new PetData(config.getString(key + ".type"), config.getString(key + ".name"));
                data.colorCode = config.getString(key + ".color", "&f");
                data.particleName = config.getString(key + ".particle", "NONE");
                data.visible = config.getBoolean(key + ".visible", true);
                playerPetData.put(uuid, data);
            } catch (Exception ignored) {}
        }
    }

    public void saveData() {
        // Every top-level key is cleared first so that owners removed from playerPetData also
        // disappear from the file; the remaining entries are then written back.
        for (String key : config.getKeys(false)) config.set(key, null);
        for (Map.Entry<UUID, PetData> entry : playerPetData.entrySet()) {
            String path = entry.getKey().toString();
            PetData data = entry.getValue();
            config.set(path + ".type", data.type);
            config.set(path + ".name", data.name);
            config.set(path + ".color", data.colorCode);
            config.set(path + ".particle", data.particleName);
            config.set(path + ".visible", data.visible);
        }
        // A failed write is swallowed without any message.
        try { config.save(dataFile); } catch (IOException ignored) {}
    }

    public void spawnPet(Player player) {
        UUID uuid = player.getUniqueId();
        // The tick task calls this for every online player each tick, so players without saved
        // data return here at once.
        if (!playerPetData.containsKey(uuid)) return;
        if (playerPets.containsKey(uuid)) {
            LivingEntity existing = playerPets.get(uuid);
            // A valid pet means nothing needs spawning. A dead or despawned entity is no longer
            // valid, so its entry is dropped and a new pet is spawned below.
            if (existing.isValid()) {
                return;
            } else {
                playerPets.remove(uuid); // 죽었거나 소멸된 엔티티 정보를 여기서 지웁니다.
            }
        }
        
        PetData data = playerPetData.get(uuid);
        // The result is cast to LivingEntity, so every type in PET_MAPPINGS has to spawn a living
        // entity.
        EntityType type = EntityType.valueOf(data.type);
        LivingEntity pet = (LivingEntity) player.getWorld().spawnEntity(player.getLocation(), type);
        
        pet.setCustomNameVisible(true);
        // Because the world does not save the pet, it is brought back by the tick task rather than
        // restored from chunk data.
        pet.setPersistent(false); // 월드에 저장되지 않도록 설정
        pet.setInvulnerable(true);
        pet.setSilent(true);
        
        // 충돌 제거
        pet.setCollidable(false);
        
        // 펫 여부와 주인을 메타데이터로 표시
        pet.setMetadata("isPet", new FixedMetadataValue(plugin, true));
        // The owner is stored as a UUID string; these two metadata keys mark the entity as a pet
        // and tie it to its owner.
        pet.setMetadata("petOwner", new FixedMetadataValue(plugin, uuid.toString()));

        // 종류별 크기 비율(Scale) 설정
        double scale = 0.6; // 기본 비율

        if (type == EntityType.WOLF || type == EntityType.CAT) {
            // 늑대, 고양이는 어른으로 만들고 비율 1.0
            if (pet instanceof Ageable a) a.setAdult();
            scale = 1.0;
        } else if (type == EntityType.BEE || type == EntityType.PARROT || type == EntityType.RABBIT || type == EntityType.CHICKEN) {
            // 벌, 앵무새, 토끼, 닭은 비율 1.2로 키움
            scale = 1.2;
        } else {
            // 나머지는 아기로 만들고(슬라임은 크기 1) 비율 0.8
            if (pet instanceof Ageable a) a.setBaby();
            // A slime has a size instead of an age; size 1 is the smallest slime.
            if (type == EntityType.SLIME) {
                ((Slime)pet).setSize(1);
            }
            scale = 0.8; 
        }

        // Scale 속성으로 크기 적용
        AttributeInstance scaleAttr = pet.getAttribute(Attribute.GENERIC_SCALE);
        // getAttribute returns null when the entity has no such attribute, and in that case the
        // pet keeps its normal size.
        if (scaleAttr != null) {
            scaleAttr.setBaseValue(scale);
        }
        
        // 길들일 수 있는 펫은 길들인 상태로 설정
        if (pet instanceof Tameable t) {
            // Only the tamed flag is set here; following the owner is handled by the tick task.
            t.setTamed(true);
        }
        
        // The pet must be registered before updatePetDisplay runs, because that method reads the
        // entity from playerPets and returns early if it is missing.
        playerPets.put(uuid, pet);
        updatePetDisplay(player);
    }

    /**
     * Replaces any existing pet: the old entity is removed first, so spawnPet finds no entry and
     * spawns the new type at once. Always returns true.
     */
    public boolean createPet(Player owner, EntityType petType, String petName) {
        removePetEntity(owner);
        // Stores petType.name() so that spawnPet's valueOf can reverse it; new data starts with
        // the default color, no particle and visible.
        PetData data = new PetData(petType.name(), petName);
        playerPetData.put(owner.getUniqueId(), data);
        spawnPet(owner);
        saveData();
        return true;
    }

    public void updatePetDisplay(Player owner) {
        // Both the entity and the settings are needed; if either is missing, nothing changes.
        LivingEntity pet = playerPets.get(owner.getUniqueId());
        PetData data = playerPetData.get(owner.getUniqueId());
        if (pet == null || data == null) return;

        String prefix = "";
        if (plugin.getLuckPerms() != null) {
            User user = plugin.getLuckPerms().getUserManager().getUser(owner.getUniqueId());
            if (user != null) {
                // The prefix is read only for a user LuckPerms has loaded; getUser returns null
                // otherwise, and the prefix stays empty.
                prefix = user.getCachedData().getMetaData().getPrefix();
                if (prefix == null) prefix = "";
            }
        }
        // The parts go in this order: prefix, chosen color, bold, name. For example, an empty
        // prefix, colorCode &c and name Bo give &c&lBo before the & codes are translated.
        String finalName = ChatColor.translateAlternateColorCodes('&', prefix + data.colorCode + "&l" + data.name);
        pet.setCustomName(finalName);
        // A hidden pet stays spawned and keeps following its owner; only the invisibility flag
        // changes here, while the tick task strips the owner's strength effect.
        pet.setInvisible(!data.visible);
    }

    public void openGui(Player player) {
        if (!playerPetData.containsKey(player.getUniqueId())) {
            player.sendMessage(ChatColor.RED + "설정할 펫이 없습니다!");
            return;
        }
        // Fifty-four slots make six rows of nine, numbered from 0 at the top left.
        Inventory gui = Bukkit.createInventory(null, 54, ChatColor.DARK_GRAY + "펫 설정 메뉴");

        // 바닥을 회색 유리로 채움
        ItemStack glass = createGuiItem(Material.GRAY_STAINED_GLASS_PANE, " ");
        // Every slot is filled with glass first, and the option items then overwrite their own
        // slots.
        for (int i = 0; i < 54; i++) gui.setItem(i, glass);

        // 2~3줄에는 파티클 설정 아이템 배치
        int[] particleSlots = {10, 11, 12, 13, 14, 15, 16, 19, 20, 21, 22};
        // particleSlots, pMats and pNames here and pEnumNames in handleGuiClick are parallel
        // arrays. For example, index 0 is slot 10, flint and steel, and FLAME, so reordering one
        // array without the others makes the shown option differ from the one applied.
        Material[] pMats = {Material.FLINT_AND_STEEL, Material.WATER_BUCKET, Material.POPPY, Material.GLOWSTONE_DUST, 
                            Material.ENDER_PEARL, Material.EMERALD, Material.SNOWBALL, Material.JUKEBOX, 
                            Material.CAMPFIRE, Material.ENCHANTED_BOOK, Material.PINK_TULIP};
        String[] pNames = {"&6불", "&b물", "&c하트", "&e불꽃", "&5포탈", "&a해피", "&f눈송이", "&d음악", "&7연기", "&b마법", "&d연꽃"};

        for (int i = 0; i < particleSlots.length; i++) {
            gui.setItem(particleSlots[i], createGuiItem(pMats[i], pNames[i] + " 파티클"));
        }
        // 파티클 해제 아이템 추가
        gui.setItem(25, createGuiItem(Material.BARRIER, "&c&l파티클 끄기"));

        // 4~5줄에는 이름 색상 설정 아이템 배치
        String[] colorCodes = {"&f", "&7", "&8", "&0", "&c", "&4", "&e", "&6", "&a", "&2", "&b", "&3", "&9", "&d", "&5"};
        Material[] dyes = {Material.WHITE_DYE, Material.LIGHT_GRAY_DYE, Material.GRAY_DYE, Material.BLACK_DYE, 
                           Material.RED_DYE, Material.NETHER_WART, Material.YELLOW_DYE, Material.ORANGE_DYE,
                           Material.LIME_DYE, Material.GREEN_DYE, Material.CYAN_DYE, Material.LIGHT_BLUE_DYE, 
                           Material.BLUE_DYE, Material.PINK_DYE, Material.PURPLE_DYE};
        
        // These slots skip 35 and 36 so that 15 colors fit into 28 to 34 and 37 to 44. This array
        // and colorCodes must match the pair in handleGuiClick index for index.
        int[] colorSlots = {28, 29, 30, 31, 32, 33, 34, 37, 38, 39, 40, 41, 42, 43, 44};

        for (int i = 0; i < colorCodes.length; i++) {
            gui.setItem(colorSlots[i], createGuiItem(dyes[i], colorCodes[i] + " 색상 선택"));
        }

        player.openInventory(gui);
    }

    private ItemStack createGuiItem(Material mat, String name) {
        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();
        // getItemMeta can return null, and the item is then returned without a name.
        if (meta != null) {
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
            item.setItemMeta(meta);
        }
        return item;
    }

    /**
     * Does not check which inventory was clicked; any slot number found in the lists below changes
     * the settings, and any other slot does nothing and leaves the menu open.
     */
    public void handleGuiClick(Player player, int slot) {
        PetData data = playerPetData.get(player.getUniqueId());
        if (data == null) return;

        // 파티클 설정 슬롯 (10~16, 19~22)
        int[] particleSlots = {10, 11, 12, 13, 14, 15, 16, 19, 20, 21, 22};
        String[] pEnumNames = {"FLAME", "SPLASH", "HEART", "FIREWORK", "PORTAL", "HAPPY_VILLAGER", "SNOWFLAKE", "NOTE", "SMOKE", "ENCHANTED_HIT", "CHERRY_LEAVES"};
        
        for (int i = 0; i < particleSlots.length; i++) {
            if (slot == particleSlots[i]) {
                // Only the name is stored here. The tick task resolves it each tick, and a name
                // Particle does not know is swallowed, so no particle appears.
                data.particleName = pEnumNames[i];
                player.sendMessage(ChatColor.GREEN + "파티클이 적용되었습니다.");
                // Every change is written to disk immediately, and the menu is closed.
                saveData(); player.closeInventory(); return;
            }
        }

        // 파티클 끄기
        if (slot == 25) {
            data.particleName = "NONE";
            player.sendMessage(ChatColor.GREEN + "파티클이 해제되었습니다.");
            saveData(); player.closeInventory(); return;
        }

        // 색상 설정 슬롯 (28~34, 37~44)
        int[] colorSlots = {28, 29, 30, 31, 32, 33, 34, 37, 38, 39, 40, 41, 42, 43, 44};
        String[] colorCodes = {"&f", "&7", "&8", "&0", "&c", "&4", "&e", "&6", "&a", "&2", "&b", "&3", "&9", "&d", "&5"};

        for (int i = 0; i < colorSlots.length; i++) {
            if (slot == colorSlots[i]) {
                // Color changes, unlike particle changes, call updatePetDisplay because the name
                // is only rebuilt there.
                data.colorCode = colorCodes[i];
                updatePetDisplay(player);
                player.sendMessage(ChatColor.GREEN + "이름 색상이 변경되었습니다.");
                saveData(); player.closeInventory(); return;
            }
        }
    }

    /**
     * Removes only the entity and the owner's strength effect. The saved settings stay, so the
     * tick task spawns the pet again on its next run while the owner is online.
     */
    public void removePetEntity(Player owner) {
        LivingEntity pet = playerPets.remove(owner.getUniqueId());
        if (pet != null) pet.remove();
        owner.removePotionEffect(PotionEffectType.STRENGTH);
    }

    /**
     * Returns false when the player had no saved pet; the file is saved either way.
     */
    public boolean removePet(Player owner) {
        removePetEntity(owner);
        PetData removed = playerPetData.remove(owner.getUniqueId());
        saveData();
        return removed != null;
    }

    public void togglePetVisibility(Player owner, boolean visible) {
        PetData data = playerPetData.get(owner.getUniqueId());
        if (data != null) {
            data.visible = visible;
            updatePetDisplay(owner);
            saveData();
            owner.sendMessage(ChatColor.GREEN + "펫이 " + (visible ? "표시" : "숨김") + " 상태로 변경되었습니다.");
        } else {
            owner.sendMessage(ChatColor.RED + "조작할 펫이 없습니다.");
        }
    }

    public void removeAllPets() {
        // The map is cleared after the entities are removed so that no stale entries remain.
        for (LivingEntity pet : playerPets.values()) if (pet != null) pet.remove();
        playerPets.clear();
    }

    public PetData getPetData(UUID uuid) { return playerPetData.get(uuid); }
    public boolean hasPet(UUID uuid) { return playerPetData.containsKey(uuid); }

    private void startPetTask() {
        // Scheduled with runTaskTimer, so it runs on the main server thread every tick until the
        // plugin is disabled.
        new BukkitRunnable() {
            @Override
            public void run() {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    UUID uuid = player.getUniqueId();

                    // Respawns missing or despawned pets every tick. This covers joining, changing
                    // worlds and despawning without any separate event; spawnPet returns early on a
                    // valid pet and clears an invalid entry before spawning again.
                    spawnPet(player);
                    
                    LivingEntity pet = playerPets.get(uuid);
                    PetData data = playerPetData.get(uuid);
                    
                    // Skips a player without a pet.
                    if (pet == null || !pet.isValid() || data == null) continue;

                    if (data.visible) {
                        // 펫이 보이는 동안 주인에게 힘 효과 부여
                        player.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, 40, 0, false, false, false));

                        // 선택한 파티클을 펫 위치에 표시
                        if (!data.particleName.equals("NONE")) {
                            try {
                                Particle p = Particle.valueOf(data.particleName);
                                // Two particles are spawned each tick, 0.3 blocks above the pet's
                                // position, spread 0.1 on each axis.
                                pet.getWorld().spawnParticle(p, pet.getLocation().add(0, 0.3, 0), 2, 0.1, 0.1, 0.1, 0.01);
                            } catch (Exception ignored) {}
                        }
                    } else {
                        player.removePotionEffect(PotionEffectType.STRENGTH);
                    }

                    // 주인을 따라가는 이동 및 텔레포트
                    Location oLoc = player.getLocation();
                    Location pLoc = pet.getLocation();
                    
                    // Location.distance throws across worlds, so a pet in another world is
                    // teleported straight to its owner.
                    if (!oLoc.getWorld().equals(pLoc.getWorld())) {
                        pet.teleport(oLoc);
                    } else {
                        double dist = oLoc.distance(pLoc);
                        // Beyond 10 blocks the pet jumps to the owner; between 2 and 10 it is
                        // pushed toward the owner; below 1.5 it stops. Between 1.5 and 2 its
                        // velocity is left unchanged.
                        if (dist > 10.0) {
                            pet.teleport(oLoc.clone().add(0, 0.1, 0));
                        } else if (dist > 2.0) {
                            Vector dir = oLoc.toVector().subtract(pLoc.toVector()).normalize();
                            // 펫의 정면이 항상 플레이어 방향을 바라보게 회전(Yaw) 설정
                            float yaw = (float) Math.toDegrees(Math.atan2(-dir.getX(), dir.getZ()));
                            pLoc.setYaw(yaw);
                            pet.teleport(pLoc); // 회전 시 텔레포트로 방향 즉시 고정
                            // The unit direction is scaled to 0.35 and includes the vertical part,
                            // so the pet also rises or drops toward its owner.
                            pet.setVelocity(dir.multiply(0.35));
                        } else if (dist < 1.5) {
                            pet.setVelocity(new Vector(0, 0, 0));
                        }
                    }
                }
            }
        }.runTaskTimer(plugin, 0L, 1L); // 1틱(0.05초) 간격으로 실행
    }
}
