// Stand-in for Bukkit's Inventory; AIR counts as empty.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class Inventory
{
	private final ItemStack[] slots;
	private final String title;
	public Inventory(int size, String title) { slots = new ItemStack[size]; this.title = title; }
	public int getSize() { return slots.length; }
	public String getTitle() { return title; }
	public ItemStack getItem(int slot) { return slot < 0 || slot >= slots.length ? null : slots[slot]; }
	public ItemStack[] getContents() { return slots.clone(); }
	public void setContents(ItemStack[] items)
	{
		for (int s = 0; s < slots.length; s++)
		{
			slots[s] = items[s] == null || items[s].getType() == Material.AIR ? null : items[s];
		}
	}
	/** Tops up similar stacks to 64, then fills empty slots; returns what is left. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items)
	{
		HashMap<Integer, ItemStack> rest = new HashMap<Integer, ItemStack>();
		for (int k = 0; k < items.length; k++)
		{
			int left = items[k].getAmount();
			for (int s = 0; s < slots.length && left > 0; s++)
			{
				if (slots[s] != null && slots[s].isSimilar(items[k]))
				{
					// Every stack is capped at 64 here, whereas Bukkit uses each material's own
					// maximum stack size.
					int n = Math.min(left, 64 - slots[s].getAmount());
					slots[s].setAmount(slots[s].getAmount() + n);
					left -= n;
				}
			}
			for (int s = 0; s < slots.length && left > 0; s++)
			{
				if (slots[s] == null)
				{
					slots[s] = items[k].copy(Math.min(left, 64));
					left -= slots[s].getAmount();
				}
			}
			if (left > 0)
			{
				rest.put(k, items[k].copy(left));
			}
		}
		return rest;
	}
}
