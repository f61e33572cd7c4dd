// Stand-in for Bukkit's Material, with numeric ids.
package org.bukkit;

public enum Material
{
	/**
	 * Only these eight of Bukkit's materials exist.
	 */
	AIR(0), STONE(1), DIRT(3), COBBLESTONE(4), WOOL(35), CHEST(54), DIAMOND(264), IRON_INGOT(265);
	private final int id;
	Material(int id) { this.id = id; }
	public static Material getMaterial(int id)
	{
		for (Material m : values())
		{
			if (m.id == id)
			{
				return m;
			}
		}
		return null;
	}
}
