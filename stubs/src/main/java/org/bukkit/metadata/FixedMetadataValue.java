// Stand-in for the Bukkit 1.21.1 API.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {
    private final Object value;

    /**
     * The plugin argument is dropped here.
     */
    public FixedMetadataValue(Plugin owningPlugin, Object value) { this.value = value; }

    @Override
    public String asString() { return value == null ? "" : value.toString(); }
}
