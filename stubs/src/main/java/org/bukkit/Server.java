// Stand-in for the Bukkit server, with Vault and an in-memory economy plug-in; the README has its lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final File pluginsFolder;
	private final Map<String, Player> players = new HashMap<String, Player>();
	private JavaPlugin plugin;
	private Map<?, ?> commands;
	private final List<Runnable> tasks = new ArrayList<Runnable>();
	private Economy economy;

	public Server(File pluginsFolder, boolean vault, boolean economyPlugin)
	{
		this.pluginsFolder = pluginsFolder;
		if (vault)
		{
			pluginManager.addPlugin(() -> "Vault");
		}
		if (economyPlugin)
		{
			final Map<Player, Double> balances = new HashMap<Player, Double>();
			economy = new Economy()
			{
				public double getBalance(Player p) { return balances.getOrDefault(p, 0.0); }
				public void withdrawPlayer(Player p, double amount) { balances.put(p, getBalance(p) - amount); }
				public void depositPlayer(Player p, double amount) { balances.put(p, getBalance(p) + amount); }
			};
			servicesManager.register(Economy.class, economy);
		}
	}
	public PluginManager getPluginManager() { return pluginManager; }
	public ServicesManager getServicesManager() { return servicesManager; }
	/**
	 * Exact names only, whereas Bukkit's getPlayer also matches the start of a name.
	 */
	public Player getPlayer(String name) { return players.get(name); }
	/** Tasks all wait the same ticks here: they run in the order queued. */
	public void schedule(Runnable task, long ticks) { tasks.add(task); }

	/** Loads and enables the plug-in that plugin.yml names, through this class loader. */
	public void load(ClassLoader loader) throws Exception
	{
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) yml.get("main"), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(this, (String) yml.get("name"), pluginsFolder);
		commands = (Map<?, ?>) yml.get("commands");
		pluginManager.addPlugin(plugin);
		plugin.onEnable();
	}

	/** One console line; then the tasks it queued run. */
	public void run(String line) throws Exception
	{
		String[] w = line.trim().split("\\s+");
		Player p = players.get(w.length > 1 ? w[1] : "");
		switch (w[0])
		{
			case "join":
				players.put(w[1], new Player(w[1]));
				if (economy != null)
				{
					economy.depositPlayer(players.get(w[1]), Double.parseDouble(w[2]));
				}
				break;
			case "give":
				// The words are player, id, data and amount, so give Alex 264 0 5 adds five
				// DIAMOND:0.
				p.getInventory().addItem(new ItemStack(Integer.parseInt(w[2]), Integer.parseInt(w[4]), Short.parseShort(w[3])));
				break;
			case "as":
				command(p, w[2], Arrays.copyOfRange(w, 3, w.length));
				break;
			case "click":
				InventoryClickEvent e = new InventoryClickEvent(p, Integer.parseInt(w[2]), ClickType.valueOf(w[3].toUpperCase()));
				pluginManager.callEvent(e);
				System.out.println(e.isCancelled() ? "cancelled" : "not cancelled");
				break;
			case "show":
				Inventory top = p.getOpenInventory().getTopInventory();
				print(top == null ? "open: nothing" : "open: " + top.getTitle(), top);
				print("own inventory:", p.getInventory());
				System.out.println("balance: " + (economy == null ? "no economy" : economy.getBalance(p)));
				break;
			default:
				command(new CommandSender("CONSOLE"), w[0], Arrays.copyOfRange(w, 1, w.length));
		}
		while (!tasks.isEmpty())
		{
			tasks.remove(0).run();
		}
	}
	private void command(CommandSender sender, String label, String[] args)
	{
		if (commands.containsKey(label))
		{
			// The boolean from onCommand is ignored here, whereas Bukkit shows the command's usage
			// when it is false.
			plugin.onCommand(sender, new Command(), label, args);
		}
		else
		{
			System.out.println("Unknown command");
		}
	}
	private static void print(String heading, Inventory inv)
	{
		System.out.println(heading);
		for (int s = 0; inv != null && s < inv.getSize(); s++)
		{
			if (inv.getItem(s) != null)
			{
				System.out.println("  " + s + ": " + inv.getItem(s));
			}
		}
	}

	public static void main(String[] args) throws Exception
	{
		boolean vault = !Arrays.asList(args).contains("--no-vault");
		Server server = new Server(new File("plugins"), vault, vault);
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Server.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine())
		{
			try
			{
				server.run(line);
			}
			catch (Exception e)
			{
				System.out.println("Error: " + e);
			}
		}
	}
}
