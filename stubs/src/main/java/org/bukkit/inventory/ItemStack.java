// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack
{
	private final Material type;
	private final short data;
	private int amount;
	private String name;
	private List<String> lore;
	public ItemStack(Material type) { this(type, 1, (short) 0); }
	public ItemStack(int id, int amount, short data) { this(Material.getMaterial(id), amount, data); }
	public ItemStack(Material type, int amount, short data) { this.type = type; this.amount = amount; this.data = data; }
	public Material getType() { return type; }
	public int getAmount() { return amount; }
	public void setAmount(int amount) { this.amount = amount; }
	public MaterialData getData() { return new MaterialData((byte) data); }
	public ItemMeta getItemMeta() { return type == Material.AIR ? null : new ItemMeta(name, lore); }
	/**
	 * A null meta throws here, whereas Bukkit clears the meta.
	 */
	public void setItemMeta(ItemMeta meta) { name = meta.getDisplayName(); lore = meta.getLore(); }
	public boolean isSimilar(ItemStack o) { return type == o.type && data == o.data && Objects.equals(name, o.name) && Objects.equals(lore, o.lore); }
	public ItemStack copy(int amount)
	{
		ItemStack i = new ItemStack(type, amount, data);
		i.name = name;
		i.lore = lore;
		return i;
	}
	/**
	 * This is the form the tests compare; Bukkit's text differs.
	 */
	public String toString() { return type + ":" + data + " x" + amount + (name == null ? "" : " \"" + name + "\"") + (lore == null ? "" : " " + lore); }
}
