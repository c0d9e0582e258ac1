// Stand-in for the Bukkit 1.21.1 API.
package org.bukkit.command;

public final class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name);
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    public boolean execute(CommandSender sender, String label, String[] args) {
        // Unlike Bukkit, there is no permission check here and no replacement of <command> in the
        // usage text.
        if (!executor.onCommand(sender, this, label, args) && usage != null) sender.sendMessage(usage);
        return true;
    }
}
