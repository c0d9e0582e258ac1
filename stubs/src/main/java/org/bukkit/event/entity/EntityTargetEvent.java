// Stand-in for the Bukkit 1.21.1 API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityTargetEvent {
    private final Entity entity;
    /**
     * This target is final, while Bukkit's event also allows setTarget.
     */
    private final Entity target;
    private boolean cancelled;

    public EntityTargetEvent(Entity entity, Entity target) {
        this.entity = entity;
        this.target = target;
    }

    public Entity getEntity() { return entity; }
    public Entity getTarget() { return target; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
