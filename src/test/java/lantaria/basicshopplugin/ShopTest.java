/*
 * Drives the shop plug-in end to end through the console Server. Each test builds a fresh plugins
 * folder, enables the plug-in named in plugin.yml, and joins Alex with a balance of 100. It then
 * types console lines and checks menus, inventories, balance and log records. start must run first
 * in every test, because run, top and assertOwn use the server and player it sets. Stacks are
 * compared as their toString text with empty slots dropped, so each expected string holds type,
 * data, amount, name and lore.
 */
package lantaria.basicshopplugin;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Each test starts the stand-in server on the plug-in, with Alex at 100, and types lines into it. */
public class ShopTest
{
	/**
	 * Shared by all tests through the one static handler; start clears it, so each test sees only
	 * its own records.
	 */
	private static final List<LogRecord> logs = new ArrayList<LogRecord>();
	/**
	 * Kept in a static field because the logging manager holds named loggers only weakly; without
	 * it the logger and its handler could be collected, and a later lookup would return a logger
	 * without the handler.
	 */
	private static final Logger logger = Logger.getLogger("BasicShopPlugin");
	static
	{
		logger.addHandler(new Handler()
		{
			public void publish(LogRecord record) { logs.add(record); }
			public void flush() { }
			public void close() { }
		});
	}
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Server server;
	private Player alex;

	/** Returns the config.yml: shops.yml, or else the jar's. */
	private File start(boolean vault, boolean economy, boolean shops) throws Exception
	{
		// A new folder on every call, so each round of the loop in
		// withoutVaultOrEconomyShopIsRefused starts with no config.
		File plugins = folder.newFolder();
		File config = new File(plugins, "BasicShopPlugin/config.yml");
		if (shops)
		{
			config.getParentFile().mkdirs();
			// Placed where JavaPlugin reads its config, so saveDefaultConfig finds a file and
			// leaves it; with shops false the jar's config.yml is copied instead.
			Files.copy(getClass().getResourceAsStream("/shops.yml"), config.toPath());
		}
		logs.clear();
		server = new Server(plugins, vault, economy);
		server.load(getClass().getClassLoader());
		run("join Alex 100");
		alex = server.getPlayer("Alex");
		return config;
	}
	private void start() throws Exception { start(true, true, true); }
	/** Runs a console line and returns what it printed. */
	private String run(String line) throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		server.run(line);
		System.setOut(out);
		// Trimming drops the trailing newline; several printed lines come back joined by line
		// breaks, as leftClickBuys expects.
		return bytes.toString("UTF-8").trim();
	}
	private boolean logged(Level level, String text)
	{
		for (LogRecord r : logs)
		{
			if (r.getLevel() == level && r.getMessage().contains(text))
			{
				return true;
			}
		}
		return false;
	}
	private static String items(Inventory inv)
	{
		List<ItemStack> items = new ArrayList<ItemStack>(Arrays.asList(inv.getContents()));
		// removeAll drops every null, not just the first, so the text lists stacks in slot order
		// without their slot numbers.
		items.removeAll(Arrays.asList((ItemStack) null));
		return items.toString();
	}
	private Inventory top() { return alex.getOpenInventory().getTopInventory(); }
	private Data data() { return Main.instance.getData(); }
	private void assertOwn(String items, double balance)
	{
		assertEquals(items, items(alex.getInventory()));
		assertEquals(balance, data().getEcon().getBalance(alex), 0);
	}
	/** A click on the first chest of the main menu opens the shop "Ores". */
	private void openOres() throws Exception
	{
		run("as Alex shop");
		assertEquals("cancelled", run("click Alex 0 left"));
		assertSame(data().getMenus().get("Ores").getInv(), top());
	}

	@Test
	public void enableWritesDefaultConfigAndBuildsMainMenu() throws Exception
	{
		File config = start(true, true, false);
		assertTrue(config.exists());
		assertEquals("Basic Shop", data().getMenu().getTitle());
		assertEquals(54, data().getMenu().getSize());
		// Built from the jar's config.yml, since start was told not to copy shops.yml.
		assertEquals("[CHEST:0 x1 \"Blocks\", CHEST:0 x1 \"Ores\"]", items(data().getMenu()));
		assertEquals("[Blocks, Ores]", data().getMenus().keySet().toString());
		assertNotNull(data().getEcon());
	}

	@Test
	public void shopItemsComeFromConfig() throws Exception
	{
		start();
		Inventory ores = data().getMenus().get("Ores").getInv();
		// An item with no Buy line gets an empty first lore line, and one with no Sell line gets
		// no second line.
		assertEquals("[DIAMOND:0 x1 [Buy 2 for 50 , Sell 3 for 20 ], WOOL:14 x1 [, Sell 4 for 10 ], COBBLESTONE:0 x1 [Buy 16 for 5 ], DIRT:0 x1 [, Sell 65 for 1 ]]", items(ores));
	}

	@Test
	public void badEntriesAreLeftOutWithWarnings() throws Exception
	{
		start();
		assertEquals("[]", items(data().getMenus().get("Bad").getInv()));
		for (String key : new String[] { "5", "5,", "a,0", "0,0", "-1,0", "1,-1", "1,1", "1,2", "1,3", "1,4", "1,5" })
		{
			// The key is the assert message, so a failure names the entry; the trailing space
			// keeps key 5 from matching the warning for 5,.
			assertTrue(key, logged(Level.WARNING, "Bad's entry of " + key + " "));
		}
	}

	@Test
	public void shopByPlayerOpensMainMenu() throws Exception
	{
		start();
		run("as Alex shop");
		assertSame(data().getMenu(), top());
	}

	@Test
	public void shopFromConsoleIsRefused() throws Exception
	{
		start();
		assertEquals("[to CONSOLE] " + ChatColor.DARK_RED + "Only players can use this command!", run("shop"));
	}

	@Test
	public void withoutVaultOrEconomyShopIsRefused() throws Exception
	{
		for (boolean vault : new boolean[] { false, true })
		{
			start(vault, false, true);
			// Without Vault the economy flag is false too, so only the Vault message is expected;
			// with Vault but no Economy service, only the other one.
			assertTrue(logged(Level.SEVERE, vault ? "No economy plugin found" : "Plugin 'Vault' not found"));
			assertTrue(run("as Alex shop").contains(ChatColor.RED + "Economy plugin or vault not found!"));
			assertTrue(logged(Level.SEVERE, "Economy plugin or vault not found?"));
			assertNull(top());
		}
	}

	@Test
	public void chestOpensShopAndMenuClicksAreCancelled() throws Exception
	{
		start();
		run("give Alex 264 0 5");
		run("join Bo 0");
		run("as Alex shop");
		// Bo clicks before Alex's shop opens
		server.getPluginManager().callEvent(new InventoryClickEvent(alex, 0, ClickType.LEFT));
		// Bo has nothing open, so raw slot 0 falls in his own inventory and the click is let
		// through.
		assertEquals("not cancelled", run("click Bo 0 left"));
		assertSame(data().getMenus().get("Ores").getInv(), top());
		// Clicks away from the goods are cancelled as well; getItem treats -999 as no slot at all.
		for (String click : new String[] { "54 right", "-999 left", "10 left" })
		{
			assertEquals("cancelled", run("click Alex " + click));
		}
		run("as Alex shop");
		assertEquals("cancelled", run("click Alex 5 left"));
		assertSame(data().getMenu(), top());
		// None of the cancelled clicks bought or sold anything: the five diamonds and the balance
		// of 100 remain.
		assertOwn("[DIAMOND:0 x5]", 100);
	}

	@Test
	public void leftClickBuys() throws Exception
	{
		start();
		openOres();
		run("click Alex 0 left");
		assertOwn("[DIAMOND:0 x2]", 50);
		// The diamonds fill slot 0; 2236 cobblestone fills 34 more slots with 64 each and the last
		// slot with 60, leaving room for 4.
		run("give Alex 4 0 2236");
		// Of the 16 bought, 4 top up the stack of 60 and the other 12 are dropped, yet the full
		// price of 5 is still charged: 50 - 5 = 45.
		assertEquals("dropped: COBBLESTONE:0 x12\ncancelled", run("click Alex 2 left"));
		assertEquals(45, data().getEcon().getBalance(alex), 0);
	}

	@Test
	public void buyAndSellNeedFundsAndTheirLine() throws Exception
	{
		start();
		run("give Alex 35 14 4");
		openOres();
		// Wool has no Buy line, so a left click on it buys nothing.
		run("click Alex 1 left");
		// Cobblestone has no Sell line, so a right click on it sells nothing.
		run("click Alex 2 right");
		// 100 - 60 = 40 is short of the 50 the diamonds cost, so the next click buys nothing.
		data().getEcon().withdrawPlayer(alex, 60);
		run("click Alex 0 left");
		assertOwn("[WOOL:14 x4]", 40);
	}

	@Test
	public void rightClickSells() throws Exception
	{
		start();
		run("give Alex 264 0 5");
		openOres();
		run("click Alex 0 right");
		// Sell 3 for 20 leaves 5 - 3 = 2 diamonds and a balance of 100 + 20 = 120.
		assertOwn("[DIAMOND:0 x2]", 120);
	}

	@Test
	public void sellTakesOneStackHoldingEnough() throws Exception
	{
		start();
		run("give Alex 35 14 4");
		run("give Alex 3 0 100");
		run("give Alex 264 1 5");
		openOres();
		// Sell 4 for 10 takes the whole stack of four wool, so the balance becomes 110.
		run("click Alex 1 right");
		// Sell 65 for 1 fails: the 100 dirt lie in stacks of 64 and 36, and no single stack holds
		// 65.
		run("click Alex 3 right");
		// These diamonds have data 1, not the shop's data 0, so none of them sell.
		run("click Alex 0 right");
		assertOwn("[DIRT:0 x64, DIRT:0 x36, DIAMOND:1 x5]", 110);
	}
}
