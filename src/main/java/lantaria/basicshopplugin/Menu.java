/*
 * Builds one shop page: a 54-slot inventory titled with the menu name, filled from the config
 * section "Menus.<name>". Each key there is an "id,meta" pair, and its Buy and Sell strings, each
 * "quantity,price", become lore lines that the listener later parses back to run trades. Each
 * entry that fails a check is logged and left out, and the rest are added in config order.
 */
package lantaria.basicshopplugin;

import java.util.ArrayList;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Menu
{
	private Inventory inv = null;
	private String menuName = null;
	public Menu(String menuName)
	{
	this.menuName = menuName;
	// The title equals the menu name, which is also the key this Menu is stored under in Data.
	inv = Bukkit.createInventory(null, 54, menuName);
	setInventory();
	}
	private void setInventory()
	{
		FileConfiguration f = Main.instance.getConfig();
		String defPath = "Menus." + menuName;
		// Each key names an item as "id,meta", for example "35,14" gives id 35 and meta 14.
		for (String key : f.getConfigurationSection(defPath).getKeys(false))
		{
				int id = 0;
				int meta = 0;
				boolean conversionSuccess = true;
				// "35" splits to one part and "35,14,2" to three, so both are rejected; "35," also
				// gives one part because split drops trailing empty strings.
				if (key.split(",").length  != 2)
				{
					conversionSuccess = false;
					Main.instance.getLogger().log(Level.WARNING, menuName + "'s entry of " + key +" has an invalid id/metadata pair, there is an invalid keys! You must have an id/metadata pair!");
				}
				if (conversionSuccess)
				{
					try
					{
					// parseInt does not trim, so a key written as "35, 14" fails here on " 14".
					id = Integer.parseInt(key.split(",")[0]);
					meta = Integer.parseInt(key.split(",")[1]);
					}
					
					catch (NumberFormatException e)
					{
						conversionSuccess = false;
						Main.instance.getLogger().log(Level.WARNING, menuName + "'s entry of " + key +" has an invalid id/metadata pair, they MUST be integers!");
					}
				}
				
				if (conversionSuccess)
				{
					// Zero passes for both (id 0, air, is left out below); negatives are skipped with a warning.
					if (id > -1 && meta > -1)
					{
					boolean hasAdded = false;
					// The meta is cast to short, so values above 32767 wrap around, for example
					// 40000 becomes -25536.
					ItemStack i = new ItemStack(id, 1, (short) meta);
					ItemMeta m = i.getItemMeta();
					// Lore index 0 holds the buy line and index 1 the sell line; the listener
					// reads them by these positions.
					ArrayList<String> lore = new ArrayList<String>();
					
					if (f.isSet(defPath + "." + key + ".Buy"))
					{
						String buy = f.getString(defPath + "." + key + ".Buy");
						// For Buy "3,100" the quantity is 3 and the price 100, giving the lore
						// line "Buy 3 for 100 ".
						if (buy.split(",").length == 2)
						{
							boolean success = true;
							int quantity = 0;
							int price = 0;
							try
							{
							quantity = Integer.parseInt(buy.split(",")[0]);
							price = Integer.parseInt(buy.split(",")[1]);
							}
							catch (NumberFormatException e)
							{
								success = false;
								Main.instance.getLogger().log(Level.WARNING, menuName + "'s entry of " + key +" has an invalid Buy tag, the Buy tag must contain two integers, formatted as quantity,price (Ex: 3,100)");
							}
							if (success)
							{
								if (quantity > -1 && price > -1)
								{
									hasAdded = true;
									// The trailing space marks where the price ends; the
									// listener's parser reads digits until it meets a space.
									lore.add("Buy " + quantity + " for " + price + " ");
								}
								else
								{
									Main.instance.getLogger().log(Level.WARNING, menuName + "'s entry of " + key +" has an invalid Buy tag, the Buy tag must contain two integers, both higher than -1.");
								}
							}
						}
						else
						{
							Main.instance.getLogger().log(Level.WARNING, "The Buy tag for the id/metadata pair of " + key +" in the menu " + menuName + " does not have a valid number of elements! It MUST have exactly two, Quantity then Price");
						}
					}
					if (f.isSet(defPath + "." + key + ".Sell"))
					{
						String sell = f.getString(defPath + "." + key + ".Sell");
						if (sell.split(",").length == 2)
						{
							boolean success = true;
							int quantity = 0;
							int price = 0;
							try
							{
							quantity = Integer.parseInt(sell.split(",")[0]);
							price = Integer.parseInt(sell.split(",")[1]);
							}
							catch (NumberFormatException e)
							{
								success = false;
								Main.instance.getLogger().log(Level.WARNING, menuName + "'s entry of " + key +" has an invalid Sell tag, the Sell tag must contain two integers, formatted as quantity,price (Ex: 3,100)");
							}
							if (success)
							{
								if (quantity > -1 && price > -1)
								{
									hasAdded = true;
									// The sell line always sits at lore index 1
									if (lore.size() == 0)
									{
										// With no buy line, index 0 is left empty, and the
										// listener treats an empty index-0 line as nothing to buy
										// on a left click.
										lore.add("");
									}
									// For Sell "2,40" this adds "Sell 2 for 40 ", again ending in
									// a space for the parser.
									lore.add("Sell " + quantity + " for " + price + " ");
								}
								else
								{
									Main.instance.getLogger().log(Level.WARNING, menuName + "'s entry of " + key +" has an invalid Sell tag, the Sell tag must contain two integers, both higher than -1.");
								}
							}
						}
						else
						{
							Main.instance.getLogger().log(Level.WARNING, "The Sell tag for the id/metadata pair of " + key +" in the menu " + menuName + " does not have a valid number of elements! It MUST have exactly two, Quantity then Price");
						}
					}
					
					// Air has no meta to show; entries with neither a valid Buy nor a valid Sell tag are not shown.
					if (m == null)
					{
						Main.instance.getLogger().log(Level.WARNING, menuName + "'s entry of " + key +" is no item that a shop can show, it is left out!");
					}
					else if (hasAdded)
					{
					// An item is only shown once it has at least one lore line, which the listener
					// depends on when it reads index 0 without a size check.
					m.setLore(lore);
					i.setItemMeta(m);
					// Goes into the first empty slot, so items keep their config order on the
					// page.
					inv.addItem(i);
					}
					else
					{
						Main.instance.getLogger().log(Level.WARNING, menuName + "'s entry of " + key +" has no valid Buy or Sell tag, it is left out!");
					}
				
					}
					else
					{
						Main.instance.getLogger().log(Level.WARNING, menuName + "'s entry of " + key +" is invalid, the id and meta must both be greater than -1");
					}
				}
		}
	}
	public Inventory getInv() {
		return inv;
	}
	
}
