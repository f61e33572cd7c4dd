// Stand-in for Bukkit's World: a dropped stack is printed.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World
{
	/**
	 * Returns nothing; Bukkit's returns the spawned Item.
	 */
	public void dropItem(Location location, ItemStack item) { System.out.println("dropped: " + item); }
}
