// Stand-in for Bukkit's JavaPlugin: its config is <plugins folder>/<name>/config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin
{
	private Server server;
	private String name;
	private File config;
	private FileConfiguration loaded;
	/** Called by the server before onEnable. */
	public void init(Server server, String name, File pluginsFolder) { this.server = server; this.name = name; config = new File(pluginsFolder, name + "/config.yml"); }
	public String getName() { return name; }
	public Server getServer() { return server; }
	public Logger getLogger() { return Logger.getLogger(name); }
	public abstract void onEnable();
	public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);
	/** Copies the jar's config.yml unless there is one already. */
	public void saveDefaultConfig()
	{
		if (config.exists())
		{
			return;
		}
		config.getParentFile().mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml"))
		{
			Files.copy(in, config.toPath());
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}
	/**
	 * Loaded once and cached; a missing file throws here, whereas Bukkit gives an empty
	 * configuration with the jar's defaults.
	 */
	public FileConfiguration getConfig() { return loaded == null ? loaded = FileConfiguration.load(config) : loaded; }
}
