/*
 * Plugin entry point: onEnable writes the default config, publishes itself as the static instance,
 * reads the menu title and then builds Data. Its command handler opens the main menu for a player
 * once an economy has been hooked.
 */
package lantaria.basicshopplugin;

import java.util.logging.Level;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{
	/**
	 * Static handle used by Data, Menu and the listener to reach the config, logger and server;
	 * set in onEnable before Data is created.
	 */
	public static Main instance;
	private Data data = null;
	public static String pluginName;
	
	/**
	 * Returns true on every path, so no usage text is ever sent back; args are not read.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		if (data.getEcon() == null)
		{
			instance.getLogger().log(Level.SEVERE, "Economy plugin or vault not found? Basic Shop Plugin will not work without an Economy plugin and vault!");
			sender.sendMessage(ChatColor.RED + "Economy plugin or vault not found! Basic Shop Plugin will not work without an Economy plugin or vault!");
			return true;
		}
		if (sender instanceof Player)
		{
			((Player) sender).openInventory(data.getMenu());
		}
		else
		{
			sender.sendMessage(ChatColor.DARK_RED + "Only players can use this command!");
		}
		return true;
	}
	public void onEnable()
	{
	saveDefaultConfig();
	// Order matters: instance and pluginName must be set before new Data(), because Data's field
	// initializer and each Menu read them.
	instance = this;
	pluginName = getConfig().getString("PluginName");
	data = new Data();
	}
	public Data getData() {
		return data;
	}
	

}
