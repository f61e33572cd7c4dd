/*
 * Builds the shop's shared state once at enable time: a 54-slot main menu with one chest per key
 * under the config section "Menus", a map from each of those keys to its Menu page, and the Vault
 * economy provider. The constructor fills the menus first, then hooks the economy, then registers
 * the click listener, which later reads all three back through Main's data. It relies on
 * Main.instance and Main.pluginName being set before it is created.
 */
package lantaria.basicshopplugin;

import lantaria.basicshopplugin.events.InventoryListener;

import java.util.HashMap;
import java.util.logging.Level;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.RegisteredServiceProvider;

public class Data
{
	/**
	 * Field initializers run before the constructor body, so Main.pluginName must already hold the
	 * title when Data is built; Main sets it just before calling new Data().
	 */
	private Inventory menu = Bukkit.createInventory(null, 54, Main.pluginName);
	/**
	 * Keys are the config menu names, which are also the chest display names, so the listener can
	 * look up a clicked chest here by its name.
	 */
	private HashMap<String, Menu> menus = new HashMap<String, Menu>();
	/**
	 * Stays null when setup fails; Main.onCommand checks for null before opening any menu.
	 */
	private Economy econ = null;
	public Data()
	{
	setMenus();
	setupEconomy();
	registerListeners();
	}
	private void registerListeners()
	{
	Main.instance.getServer().getPluginManager().registerEvents(new InventoryListener(Main.instance), Main.instance);
	}
	/**
	 * The boolean result is not used by the constructor; a null econ is what marks failure for the
	 * rest of the plugin.
	 */
	private boolean setupEconomy()
	{
        if (Main.instance.getServer().getPluginManager().getPlugin("Vault") == null) {
        	Main.instance.getLogger().log(Level.SEVERE, "Plugin 'Vault' not found! Basic Shop Plugin will not work without Vault!");
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = Main.instance.getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
        	Main.instance.getLogger().log(Level.SEVERE, "No economy plugin found. Need an economy plugin for vault to hook in to. Basic Shop Plugin will not work without an economy plugin!");
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
	}
	private void setMenus()
	{
	FileConfiguration f = Main.instance.getConfig();
	// getKeys(false) gives only the direct children of "Menus", so each key is a menu name and its
	// nested entries are read by Menu instead.
	for (String key : f.getConfigurationSection("Menus").getKeys(false))
	{
		ItemStack i = new ItemStack(Material.CHEST);
		ItemMeta m = i.getItemMeta();
		m.setDisplayName(key);
		i.setItemMeta(m);
		// addItem puts each chest in the first empty slot, so chests appear in the order the keys
		// come from the config.
		menu.addItem(i);
		menus.put(key, new Menu(key));
	}
	}
	public Inventory getMenu() {
		return menu;
	}
	public HashMap<String, Menu> getMenus() {
		return menus;
	}
	public Economy getEcon() {
		return econ;
	}
	
}
