/*
 * Handles clicks while the main menu or a shop page is the top inventory. Such clicks are
 * cancelled so no item can be taken out. A chest clicked in the main menu opens its shop page, and
 * on a shop page a left click buys and a right click sells, with quantity and price read back from
 * the item's lore. Money moves through the Vault economy held by Data.
 */
package lantaria.basicshopplugin.events;

import lantaria.basicshopplugin.Main;
import lantaria.basicshopplugin.Menu;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class InventoryListener implements Listener
{
private Main instance;
public InventoryListener(Main instance)
{
	this.instance = instance;
}
/**
 * Compares the inventory against every shop page in turn and returns null when it is none of them.
 */
private Menu findMenu(Inventory inv)
{
	for (Menu menu : instance.getData().getMenus().values())
	{
		if (inv.equals(menu.getInv()))
		{
			return menu;
		}
	}
	return null;
}
@EventHandler
public void invClick(InventoryClickEvent e)
{
Player p = (Player) e.getWhoClicked();
ItemStack selected = e.getCurrentItem();
Inventory oInv = p.getOpenInventory().getTopInventory();
if (oInv != null)
{
boolean isMainMenu = oInv.equals(instance.getData().getMenu());
boolean isShopMenu = findMenu(oInv) != null;
if (isMainMenu || isShopMenu)
{
	// The check is on the top inventory, so clicks in the player's own inventory below a shop
	// window are cancelled too.
	e.setCancelled(true);
}
else
{
	return;
}
// Raw slots from 0 to size minus one belong to the top inventory; in a 54-slot menu, raw slot 60
// is the player's inventory and -999 is outside the window.
if (e.getRawSlot() < 0 || e.getRawSlot() >= oInv.getSize())
{
	return;
}
if (selected == null)
{
	return;
}
if (selected.getItemMeta() == null)
{
	return;
}
// The chest's display name is the key Data stored the page under, so any other item in the main
// menu opens nothing.
if (isMainMenu && instance.getData().getMenus().containsKey(selected.getItemMeta().getDisplayName()))
{
p.closeInventory();
	// Open the chosen sub menu a moment after the main menu has closed
	new BukkitRunnable() {
		@Override
		public void run() {
			// The clicked item is captured by the task, and 2 ticks is the delay before the page
			// opens.
			p.openInventory(instance.getData().getMenus().get(selected.getItemMeta().getDisplayName()).getInv());
			
		}
		}.runTaskLater(instance, 2);
	}
if (isShopMenu)
{
	if (selected.getItemMeta().getLore() == null)
	{
		return;
	}
	String lore = null;
	char t = 'n';
	// A right click reads the sell line at index 1 and a left click the buy line at index 0; any
	// other click type leaves lore null and does nothing.
	if (e.getClick() == ClickType.RIGHT)
	{
	// An item with only a buy line has a single lore entry, so index 1 must be checked before it
	// is read.
	if (selected.getItemMeta().getLore().size() > 1)
	{
	if (selected.getItemMeta().getLore().get(1).length() > 0)
	{
	lore = selected.getItemMeta().getLore().get(1);
	t = 's';
	}
	}
	
	}
	
	else if (e.getClick() == ClickType.LEFT)
	{
		if (selected.getItemMeta().getLore().get(0).length() > 0)
		{
		lore = selected.getItemMeta().getLore().get(0);
		t = 'b';
		}
		
	}
	if (lore != null)
	{
String quantityT = "";
String priceT = "";
		// Lore lines read "Buy <quantity> for <price> " or "Sell <quantity> for <price> "
		int qu = 0;
		// Offset 5 skips "Sell " and 4 skips "Buy ". For "Buy 3 for 100 ", qu reads "3" and stops
		// at index 5; pr starts at 10 and reads "100" up to the space at index 13.
		if (lore.contains("Sell"))
		{
			qu = 5;
		}
		else
		{
			qu = 4;
		}
		while (lore.charAt(qu) != ' ')
		{
			quantityT = quantityT + lore.charAt(qu);
			qu++;
		}
		int pr = qu + 5;
		while (lore.charAt(pr) != ' ')
		{
			priceT = priceT + lore.charAt(pr);
			pr++;
		}
		int quantity = Integer.parseInt(quantityT);
		int price = Integer.parseInt(priceT);
		if (t == 'b')
		{
			// With too little money nothing happens and no message is sent.
			if (Main.instance.getData().getEcon().getBalance(p) >= price)
			{
				Main.instance.getData().getEcon().withdrawPlayer(p, price);
				// getData().getData() carries the item's meta over, so the bought stack matches
				// the shown item's material and meta.
				ItemStack i = new ItemStack(selected.getType(), quantity, selected.getData().getData());
				// What does not fit is dropped at the player's feet
				for (ItemStack left : p.getInventory().addItem(i).values())
				{
					p.getWorld().dropItem(p.getLocation(), left);
				}
				p.updateInventory();
			}
		}
		else if (t == 's')
		{
		ItemStack i = new ItemStack(selected.getType(), quantity, selected.getData().getData());
		boolean hasRemoved = false;
		ItemStack[] contents = p.getInventory().getContents();
		// Only the first stack of the same type and meta holding at least the quantity is reduced;
		// selling 5 with stacks of 3 then 10 skips the 3 and leaves the 10 at 5.
		for (int c = 0; c < contents.length; c++)
		{
			ItemStack pI = contents[c];
			if (!hasRemoved)
			{
			if (pI != null)
			{
				if (pI.getData().getData() == i.getData().getData() && pI.getType() == i.getType())
				{
					if (pI.getAmount() > i.getAmount())
					{
						pI.setAmount(pI.getAmount() - i.getAmount());
						hasRemoved = true;
					}
					else if (pI.getAmount() == i.getAmount())
					{
					// A stack of exactly the quantity is replaced with air rather than set to
					// zero.
					pI = new ItemStack(Material.AIR);
					hasRemoved = true;
					}
				}
			}
			}
			contents[c] = pI;
		}
		// The edited array is written back in one call, since changes to array slots are only
		// applied by setContents.
		p.getInventory().setContents(contents);
		p.updateInventory();
		// Payment only follows when a stack was actually reduced, so a player without enough of
		// the item receives nothing.
		if (hasRemoved)
		{
		Main.instance.getData().getEcon().depositPlayer(p, price);
		}
		}
		
	}
}
}
}
}
