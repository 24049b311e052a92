/*
 * Drives the loot, bury, walk-back, entry, banking and travel tasks through a HydraWorld lair one
 * game tick at a time, and checks the lines each tick logs as "tick N: ...". Interactions only
 * log, so a Take leaves the item on the ground, and the tests change the world by hand between
 * ticks. JUnit makes a new instance for each test, so each test gets a fresh lair that starts at
 * tick 1.
 */
package app.hydra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.Test;

class LootAndTripTasksTest
{
	private final HydraWorld lair = new HydraWorld();

	/**
	 * Needed because the HydraWorld field initializer can throw a checked exception, which every
	 * constructor must then declare.
	 */
	LootAndTripTasksTest() throws Exception
	{
	}

	private void ground(String name, int id, boolean stackable, int x)
	{
		lair.world.getGroundItems().add(new TileItem(id, name, 1, stackable, HydraWorld.at(x, 57)));
	}

	/**
	 * Tops the inventory up to 28 slots with id-1 items that offer Drop.
	 */
	private void fillInventory(String name)
	{
		while (lair.world.getInventory().size() < 28)
		{
			lair.world.getInventory().add(new Item(1, name, 1, "Drop"));
		}
	}

	private void leaveTheLair()
	{
		lair.world.setInInstancedRegion(false);
		lair.world.getLocalPlayer().setWorldLocation(new WorldPoint(1311, 3800, 0));
	}

	@Test
	void lootsTheBestItemAndMakesRoomForIt()
	{
		lair.tracker().setHydra(null);
		ground("Hydra bones", 22786, false, 45);
		ground("Hydra's claw", 22966, false, 47);
		ground("Dragon thrownaxe", 20849, true, 40);
		// With free slots, the claw is taken ahead of the bones and the stackable thrownaxe.
		assertTrue(lair.tick().contains("tick 1: interact [Take] on ground item Hydra's claw"));

		fillInventory("Vial");
		// All three items are still on the ground, and the full bag takes the thrownaxe because
		// slot 0 already holds that stack.
		lair.world.getInventory().set(0, new Item(20849, "Dragon thrownaxe", 10));
		assertEquals(List.of("tick 2: interact [Take] on ground item Dragon thrownaxe"), lair.tick());

		lair.world.getInventory().remove(0);
		lair.world.getInventory().add(new Item(385, "Shark", 1, "Eat"));
		// Without the stack, 27 vials and a shark fill the bag, so a vial is dropped to make room.
		assertEquals(List.of("tick 3: interact [Drop] on item Vial"), lair.tick());
	}

	@Test
	void fullInventoryKeepsWhatIsWorthMore()
	{
		lair.tracker().setHydra(null);
		ground("Vial", 229, false, 45);
		fillInventory("Shark");
		// No drop is made to take a vial when every held item is a shark.
		assertTrue(lair.tick().isEmpty());
	}

	@Test
	void findsTheNearestBestLootAndTheCheapestKnownItem()
	{
		ItemValueFinder finder = new ItemValueFinder(null, null);
		ground("Hydra tail", 22988, false, 60);
		ground("Hydra tail", 22988, false, 43);
		ground("Unknown", 1, false, 42);
		// The tail at offset 43 beats the one at 60 and the id-1 item at 42; & 63 gives the x
		// offset within its 64-tile region.
		assertEquals(43, finder.findBestTileItem().orElseThrow().getWorldLocation().getX() & 63);

		lair.world.getInventory().add(new Item(385, "Shark", 2));
		lair.world.getInventory().add(new Item(2, "Unknown", 1));
		lair.world.getInventory().add(new Item(229, "Vial", 1000));
		assertEquals("Shark", finder.findCheapestInventoryItem().orElseThrow().getName());
		assertTrue(finder.isCheaper(lair.world.getInventory().get(0), lair.world.getGroundItems().get(0)));
	}

	@Test
	void buriesBonesWhenNoHydraIsHeld() throws Exception
	{
		String action = HydraWorld.hidden(BuryBonesTask.class, null, "strings", 1);
		lair.world.getInventory().add(new Item(22786, "Hydra bones", 1, action));
		assertFalse(lair.tick().contains("tick 1: interact [null] on item Hydra bones"));

		lair.tracker().setHydra(null);
		// [null] is one null element in the options array; a null array would print null.
		assertTrue(lair.tick().contains("tick 2: interact [null] on item Hydra bones"));
		lair.set("bury", false);
		assertFalse(lair.tick().contains("tick 3: interact [null] on item Hydra bones"));
	}

	@Test
	void walksBackToTheStartOnceTheLootIsTakenOrTheRespawnIsNear()
	{
		String walk = "set destination " + HydraPhase.POISON.getTile().toWorld();
		lair.tracker().setHydra(null);
		ground("Unknown", 1, false, 45);
		assertTrue(lair.tick().isEmpty());
		// ticks(31) returns the lines of ticks 2 to 32, and the only one is the walk on tick 32.
		assertEquals(List.of("tick 32: " + walk), lair.ticks(31));

		lair.world.getGroundItems().clear();
		lair.world.getLocalPlayer().setWorldLocation(HydraPhase.POISON.getTile().toWorld());
		assertTrue(lair.tick().isEmpty());
	}

	@Test
	void entersTheRoomFromOutsideItsDoor() throws Exception
	{
		String door = HydraWorld.hidden(EnterHydraRoomTask.class, null, "strings", 0);
		lair.world.getObjects().add(new TileObject(door, HydraWorld.at(35, 55)));
		lair.hydra.setDead(true);
		lair.world.getLocalPlayer().setWorldLocation(HydraWorld.at(35, 52));
		assertEquals(List.of("tick 1: interact [] on object null"), lair.tick().subList(2, 3));
		lair.world.getLocalPlayer().setWorldLocation(HydraWorld.at(36, 52));
		// From x offset 36 instead of 35, the entry is not logged.
		assertFalse(lair.tick().contains("tick 2: interact [] on object null"));
	}

	@Test
	void banksAndRestocksWithoutFood()
	{
		leaveTheLair();
		lair.world.getInventory().add(new Item(229, "Vial", 1));
		assertEquals(List.of("tick 1: walk to WorldPoint(x=1311, y=3820, plane=0)"), lair.tick());
		lair.world.getObjects().add(new TileObject("Bank booth", new WorldPoint(1311, 3821, 0)));
		assertEquals(List.of("tick 2: interact [Bank] on object Bank booth"), lair.tick());

		lair.world.setBankOpen(true);
		assertEquals(List.of("tick 3: bank: deposit inventory", "tick 3: bank: withdraw 16 x Shark",
			"tick 3: bank: withdraw 6 x Prayer potion(4)", "tick 3: bank: withdraw 1 x Antidote++(4)"), lair.tick());
		lair.world.getInventory().clear();
		// Only the deposit line is checked, so withdrawals may still appear on tick 4.
		assertFalse(lair.tick().contains("tick 4: bank: deposit inventory"), "nothing left to deposit");
	}

	@Test
	void travelsToTheLairWithFoodUnlessTheFlagIsUp()
	{
		leaveTheLair();
		lair.world.getInventory().add(new Item(385, "Shark", 1, "Eat"));
		lair.world.setBankOpen(true);
		assertEquals(List.of("tick 1: bank: close"), lair.tick());

		lair.world.setBankOpen(false);
		assertEquals(List.of("tick 2: walk to WorldPoint(x=1352, y=10250, plane=0)"), lair.tick());
		lair.world.getObjects().add(new TileObject("Lair entrance", new WorldPoint(1352, 10250, 0)));
		lair.world.getLocalPlayer().setWorldLocation(new WorldPoint(1347, 10250, 0));
		assertEquals(List.of("tick 3: interact [Enter] on object Lair entrance"), lair.tick());

		lair.plugin.setActive(true);
		// With the plug-in's active flag up, the same state logs nothing.
		assertTrue(lair.tick().isEmpty());
	}
}
