// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player extends CommandSender
{
	private final Inventory inventory = new Inventory(36, "Inventory");
	private Inventory open;
	public Player(String name) { super(name); }
	public Inventory getInventory() { return inventory; }
	public void openInventory(Inventory inv) { open = inv; }
	public void closeInventory() { open = null; }
	/**
	 * With nothing open the top is null here, whereas Bukkit gives the player's crafting grid.
	 */
	public InventoryView getOpenInventory() { return new InventoryView(open, inventory); }
	public void updateInventory() { }
	public World getWorld() { return new World(); }
	public Location getLocation() { return new Location(); }
}
