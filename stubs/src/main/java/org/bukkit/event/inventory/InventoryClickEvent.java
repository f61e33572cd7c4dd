// Stand-in for Bukkit's InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent
{
	private final Player who;
	private final int rawSlot;
	private final ClickType click;
	private boolean cancelled;
	public InventoryClickEvent(Player who, int rawSlot, ClickType click) { this.who = who; this.rawSlot = rawSlot; this.click = click; }
	public Player getWhoClicked() { return who; }
	public int getRawSlot() { return rawSlot; }
	public ClickType getClick() { return click; }
	/**
	 * Unlike Bukkit, this stub has no special case for clicks outside the window.
	 */
	public ItemStack getCurrentItem() { return who.getOpenInventory().getItem(rawSlot); }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
