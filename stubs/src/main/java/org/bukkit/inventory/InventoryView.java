// Stand-in for Bukkit's InventoryView: raw slots are the top's first, then the bottom's.
package org.bukkit.inventory;

public class InventoryView
{
	private final Inventory top;
	private final Inventory bottom;
	public InventoryView(Inventory top, Inventory bottom) { this.top = top; this.bottom = bottom; }
	public Inventory getTopInventory() { return top; }
	public ItemStack getItem(int rawSlot)
	{
		int topSize = top == null ? 0 : top.getSize();
		return rawSlot < topSize ? top.getItem(rawSlot) : bottom.getItem(rawSlot - topSize);
	}
}
