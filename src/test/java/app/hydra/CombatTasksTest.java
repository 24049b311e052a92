/*
 * Drives the started plug-in tick by tick in the lair fixture and checks the actions its tasks
 * record, with one test per combat behaviour. The behaviours are prayers, attacking, the blowpipe
 * special, fire and lightning positioning, curing poison, teleporting out, eating and drinking,
 * and settings. Each tick returns that round's action strings, each prefixed with its tick number,
 * so the assertions match exact text.
 */
package app.hydra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.hydra.SquireAlchemicalHydraConfig.OffensivePrayer;

import java.util.EnumSet;
import java.util.List;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.Prayer;
import net.runelite.api.TileItem;
import net.runelite.api.events.NpcChanged;
import net.unethicalite.api.coords.RegionPoint;
import org.junit.jupiter.api.Test;

class CombatTasksTest
{
	/**
	 * Recorded text for an attack on the hydra, looked for among each tick's actions.
	 */
	private static final String ATTACK = "interact [null] on Alchemical Hydra";

	private final HydraWorld lair = new HydraWorld();

	CombatTasksTest() throws Exception
	{
	}

	/**
	 * Changes the hydra's npc id and posts the change event, so the tracker moves to the phase
	 * that id maps to.
	 */
	private void phase(int npcId)
	{
		lair.hydra.setId(npcId);
		lair.world.post(new NpcChanged(lair.hydra));
	}

	/**
	 * Formats a lair tile the way walk actions record it.
	 */
	private static String at(int x, int y)
	{
		return HydraWorld.at(x, y).toString();
	}

	@Test
	void praysAgainstTheHydrasStyleWithTheOffensivePrayer()
	{
		// Starts with a different offensive prayer switched on, to show that it is replaced rather
		// than kept beside the configured one.
		lair.world.getEnabledPrayers().add(Prayer.PIETY);
		// Two ticks leave exactly magic protection and the default Rigour. Three more ticks show
		// the set stays the same rather than toggling.
		lair.ticks(2);
		assertEquals(EnumSet.of(Prayer.PROTECT_FROM_MAGIC, Prayer.RIGOUR), lair.world.getEnabledPrayers());
		lair.ticks(3);
		assertEquals(EnumSet.of(Prayer.PROTECT_FROM_MAGIC, Prayer.RIGOUR), lair.world.getEnabledPrayers());

		// Changing the tracked style and the setting switches both prayers within two ticks.
		lair.tracker().getHydra().setAttackStyle(AttackStyle.RANGED);
		lair.set("offensivePrayer", OffensivePrayer.EAGLE_EYE);
		lair.ticks(2);
		assertEquals(EnumSet.of(Prayer.PROTECT_FROM_MISSILES, Prayer.EAGLE_EYE), lair.world.getEnabledPrayers());

		// Seven ticks have passed, so with no hydra tracked, tick 8 turns all prayers off and the
		// tick after shows the set empty.
		lair.tracker().setHydra(null);
		assertTrue(lair.tick().contains("tick 8: disable all prayers"));
		lair.tick();
		assertTrue(lair.world.getEnabledPrayers().isEmpty());
	}

	@Test
	void attacksTheHydraUnlessBusyOrItIsImmuneAndWeMove()
	{
		// The first tick attacks. While the player is moving and the hydra is still immune, no
		// attack is sent.
		assertTrue(lair.tick().contains("tick 1: " + ATTACK));
		lair.world.getLocalPlayer().setMoving(true);
		assertFalse(lair.tick().contains("tick 2: " + ATTACK));
		// Clearing immunity brings the attack back even while moving. Once the player is already
		// interacting with the hydra, the click is not repeated.
		lair.tracker().getHydra().setImmune(false);
		assertTrue(lair.tick().contains("tick 3: " + ATTACK));
		lair.world.getLocalPlayer().setInteracting(lair.hydra);
		assertFalse(lair.tick().contains("tick 4: " + ATTACK));
	}

	@Test
	void blowpipeTaskReequipsTheWeaponAfterTheSpecial() throws Exception
	{
		// Finds the blowpipe task among the manager's instances so its weapon field can be read.
		BlowpipeSpecTask task = (BlowpipeSpecTask) lair.plugin.getManager().getTasks().stream()
			.filter(BlowpipeSpecTask.class::isInstance).findFirst().orElseThrow();
		// Index -1 returns the field itself rather than an array element.
		String weapon = HydraWorld.hidden(BlowpipeSpecTask.class, task, "mainWeaponName", -1);
		// Puts the main weapon in the inventory and the blowpipe in the weapon slot.
		lair.world.getInventory().add(new Item(1, weapon, 1));
		lair.world.getEquipment().put(EquipmentInventorySlot.WEAPON, new Item(2, "Toxic blowpipe", 1));

		// The re-equip waits while the hydra is immune and happens on the first tick it is not.
		assertFalse(lair.tick().contains("tick 1: interact [] on item null"), "immune");
		lair.tracker().getHydra().setImmune(false);
		assertTrue(lair.tick().contains("tick 2: interact [] on item null"));
	}

	@Test
	void fireSkipWalksToTheFlameSpots()
	{
		// After ten ticks in this phase, the hydra starting to move triggers the walk to the first
		// flame spot and blocks the attack that round. The tracker also marks the hydra as no
		// longer immune.
		phase(8620);
		lair.ticks(10);
		lair.hydra.setMoving(true);
		List<String> actions = lair.tick();
		assertTrue(actions.contains("tick 11: walk to " + at(40, 50)));
		assertFalse(actions.contains("tick 11: " + ATTACK), "fire skip blocks the round");
		assertFalse(lair.tracker().getHydra().isImmune());

		// Once the hydra stops, the next spot follows. Setting a stun tick moves on to the last
		// spot, and standing on that spot lets the attack resume.
		lair.hydra.setMoving(false);
		assertTrue(lair.tick().contains("tick 12: walk to " + at(43, 46)));
		lair.tracker().getHydra().setStunTick(5);
		assertTrue(lair.tick().contains("tick 13: walk to " + at(44, 47)));
		lair.world.getLocalPlayer().setWorldLocation(HydraWorld.at(44, 47));
		assertTrue(lair.tick().contains("tick 14: " + ATTACK));
	}

	@Test
	void lightningDodgeWalksToTheSafeSpotOnceAPhase()
	{
		// The lightning phase sets a destination as the third recorded action of the first tick,
		// and subList(2, 3) checks exactly that position.
		phase(8619);
		String destination = new RegionPoint(38, 54, 0, HydraWorld.LAIR_REGION).toWorld().toString();
		assertEquals(List.of("tick 1: set destination " + destination), lair.tick().subList(2, 3));
		assertFalse(lair.tracker().getHydra().isImmune());

		// Reaching the safe spot marks the dodge as done and the attack resumes. Moving away
		// afterwards does not send the player back within the same phase.
		lair.world.getLocalPlayer().setWorldLocation(HydraWorld.at(38, 54));
		assertTrue(lair.tick().contains("tick 2: " + ATTACK));
		assertEquals(HydraMoveState.DONE, lair.tracker().getHydra().getLightningSkipped());
		lair.world.getLocalPlayer().setWorldLocation(HydraWorld.at(42, 52));
		assertTrue(lair.tick().contains("tick 3: " + ATTACK));
	}

	@Test
	void curesPoisonThenSleeps() throws Exception
	{
		// Reads the second entry of the cure task's strings array, so the antidote offers the
		// action that task looks for.
		String action = HydraWorld.hidden(CurePoisonTask.class, null, "strings", 1);
		lair.world.getInventory().add(new Item(5952, "Antidote++(4)", 1, action));
		lair.world.setPoisoned(true);
		lair.hydra.setDead(true);

		// The task takes one sip, then tick 2 to tick 5 record nothing. Tick 6 sips again because
		// the player is still poisoned.
		assertTrue(lair.tick().contains("tick 1: interact [null] on item Antidote++(4)"));
		assertTrue(lair.ticks(4).isEmpty());
		assertTrue(lair.tick().contains("tick 6: interact [null] on item Antidote++(4)"));
	}

	@Test
	void teleportsOutWhenPoisonedWithoutCureOrWhenTheFlagAsks()
	{
		// While poisoned with no cure held, the first round still takes the ground item, recorded
		// as its third action.
		lair.world.setPoisoned(true);
		lair.world.getGroundItems().add(new TileItem(1, "Hydra bones", 1, false, HydraWorld.at(47, 57)));
		assertEquals(List.of("tick 1: interact [] on ground item Hydra bones"), lair.tick().subList(2, 3));

		// With the ground clear, the teleport is cast and no attack is sent that round.
		lair.world.getGroundItems().clear();
		List<String> actions = lair.tick();
		assertTrue(actions.contains("tick 2: cast TELEPORT_TO_HOUSE"));
		assertFalse(actions.contains("tick 2: " + ATTACK));

		// Once cured, the attack returns. Setting the plug-in's active flag teleports even without
		// poison.
		lair.world.setPoisoned(false);
		assertTrue(lair.tick().contains("tick 3: " + ATTACK));
		lair.plugin.setActive(true);
		assertTrue(lair.tick().contains("tick 4: cast TELEPORT_TO_HOUSE"));
	}

	@Test
	void eatsBeforeTeleportingAndDrinksForPrayer()
	{
		// Each item carries its option, so the tasks' filters accept it.
		lair.world.getInventory().add(new Item(385, "Shark", 1, "Eat"));
		lair.world.getInventory().add(new Item(2434, "Prayer potion(4)", 1, "Drink"));
		// 41 missing health is above the default 40, so the task eats, and because eating is
		// blocking the round ends before any lower task acts.
		lair.world.setMissingHealth(41);
		List<String> actions = lair.tick();
		assertTrue(actions.contains("tick 1: interact [Eat] on item Shark"));
		assertFalse(actions.contains("tick 1: cast TELEPORT_TO_HOUSE"), "eating blocks the round");

		// At exactly 40 missing no eating happens, while 19 prayer points trigger a drink; at 20
		// points no drink follows.
		lair.world.setMissingHealth(40);
		lair.world.setPrayerPoints(19);
		actions = lair.tick();
		assertTrue(actions.contains("tick 2: interact [Drink] on item Prayer potion(4)"));
		assertFalse(actions.contains("tick 2: interact [Eat] on item Shark"));
		lair.world.setPrayerPoints(20);
		assertFalse(lair.tick().contains("tick 3: interact [Drink] on item Prayer potion(4)"));
	}

	@Test
	void settingsChangeWhatTheTasksDo()
	{
		// With attack off and eatAt at 60 against 50 missing health, none of the attack, eating or
		// lightning destination actions appear.
		lair.set("attack", false);
		lair.set("eatAt", 60);
		lair.world.getInventory().add(new Item(385, "Shark", 1, "Eat"));
		lair.world.setMissingHealth(50);
		phase(8619);
		List<String> actions = lair.tick();
		assertFalse(actions.stream().anyMatch(action -> action.contains("Alchemical Hydra") || action.contains("Shark")));
		assertFalse(actions.stream().anyMatch(action -> action.contains("destination")));

		// With melee on, the flame phase skips walking to the first spot when the hydra moves.
		lair.set("attack", true);
		lair.set("melee", true);
		phase(8620);
		lair.ticks(10);
		lair.hydra.setMoving(true);
		assertFalse(lair.tick().stream().anyMatch(action -> action.contains("walk to")), "melee skips the first spot");
	}
}
