/*
 * Checks the hydra tracker and the player timing listener by posting game events straight to the
 * world and reading the resulting state. The tracker side covers which hydra is tracked, its
 * phase, style, attack count, immunity, poison tiles, special timing, stun, death, the instance
 * check and the respawn countdown. The listener side covers attack clicks, hitsplats and
 * projectiles.
 */
package app.hydra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Hitsplat;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.NpcChanged;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.OverheadTextChanged;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.api.events.ProjectileSpawned;
import net.unethicalite.api.events.MenuActionProcessed;
import org.junit.jupiter.api.Test;

class HydraTrackingTest
{
	private final HydraWorld lair = new HydraWorld();

	HydraTrackingTest() throws Exception
	{
	}

	/**
	 * Fetched fresh each time because the tracker clears its hydra on death.
	 */
	private AlchemicalHydra hydra()
	{
		return lair.tracker().getHydra();
	}

	/**
	 * Posts a move event for a projectile of the given id, whose two cycle values lie 5 and 60
	 * cycles after now, at local point (x, 0).
	 */
	private void projectile(int id, int x)
	{
		lair.world.post(new ProjectileMoved(new Projectile(id, lair.world.getGameCycle() + 5, lair.world.getGameCycle() + 60,
			null), new LocalPoint(x, 0)));
	}

	private void phase(int npcId)
	{
		lair.hydra.setId(npcId);
		lair.world.post(new NpcChanged(lair.hydra));
	}

	@Test
	void tracksSpawnPhasesStyleImmunityAndPoison() throws Exception
	{
		// An npc with a different name is ignored, while a new Alchemical Hydra spawn replaces the
		// tracked actor.
		NPC other = new NPC(8609, "Hydra", HydraWorld.at(40, 40));
		lair.world.post(new NpcSpawned(other));
		assertSame(lair.hydra, hydra().getActor());
		NPC respawned = new NPC(8615, "Alchemical Hydra", HydraWorld.at(47, 57));
		lair.world.post(new NpcSpawned(respawned));
		assertSame(respawned, hydra().getActor());

		// The tick comes first because the tracker counts at most one attack per tick, so a second
		// projectile in the same tick leaves the count at 1.
		lair.tick();
		projectile(AttackStyle.MAGIC.getId(), 0);
		assertEquals(1, hydra().getAttacks());
		projectile(AttackStyle.MAGIC.getId(), 0);
		assertEquals(1, hydra().getAttacks(), "one attack a tick");

		// Missing overhead text marks the hydra immune, and any text, here "!", clears immunity.
		lair.world.post(new OverheadTextChanged(respawned));
		assertTrue(hydra().isImmune(), "no overhead text");
		respawned.setOverheadText("!");
		lair.world.post(new OverheadTextChanged(respawned));
		assertFalse(hydra().isImmune());

		// The flame phase starts immune, and the chat message read from the handler's constant
		// clears it.
		respawned.setId(8620);
		lair.world.post(new NpcChanged(respawned));
		assertEquals(HydraPhase.FLAME, hydra().getPhase());
		assertTrue(hydra().isImmune());
		String message = HydraWorld.hidden(HydraHandler.class, null, "IMMUNITY_MESSAGE", -1);
		lair.world.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, message));
		assertFalse(hydra().isImmune());

		// In the next phase a projectile with id 1644 adds a poison tile. The tile survives 17
		// more ticks and is gone on the 18th.
		respawned.setId(8621);
		lair.world.post(new NpcChanged(respawned));
		projectile(1644, 128);
		assertEquals(1, lair.tracker().getPoisonTiles().size());
		lair.ticks(17);
		assertEquals(1, lair.tracker().getPoisonTiles().size());
		lair.tick();
		assertTrue(lair.tracker().getPoisonTiles().isEmpty(), "poison tiles last 18 ticks");
	}

	@Test
	void styleFlipsEveryCycleAndOnAMismatchedProjectile()
	{
		// Three magic attacks, one per tick, complete the cycle and flip the style to ranged with
		// its missile prayer.
		for (int attack = 1; attack <= 3; attack++)
		{
			lair.tick();
			assertEquals(AttackStyle.MAGIC, hydra().getAttackStyle());
			projectile(AttackStyle.MAGIC.getId(), 0);
		}
		assertEquals(AttackStyle.RANGED, hydra().getAttackStyle());
		assertEquals(Prayer.PROTECT_FROM_MISSILES, hydra().getPrayer());

		// A magic projectile while ranged is expected flips the style back at once and still
		// counts, making four attacks.
		lair.tick();
		projectile(AttackStyle.MAGIC.getId(), 0);
		assertEquals(AttackStyle.MAGIC, hydra().getAttackStyle());
		assertEquals(4, hydra().getAttacks());
	}

	@Test
	void enragedPhaseFlipsStyleRestartsCountAndIsNotImmune()
	{
		// Entering the enraged phase after one magic attack flips the style, resets the count to 0
		// and removes immunity. One ranged attack then flips the style again, and no phase
		// follows.
		lair.tick();
		projectile(AttackStyle.MAGIC.getId(), 0);
		phase(8621);

		assertEquals(HydraPhase.ENRAGED, hydra().getPhase());
		assertEquals(AttackStyle.RANGED, hydra().getAttackStyle());
		assertEquals(0, hydra().getAttacks());
		assertFalse(hydra().isImmune());
		lair.tick();
		projectile(AttackStyle.RANGED.getId(), 0);
		assertEquals(AttackStyle.MAGIC, hydra().getAttackStyle(), "enraged cycle is one attack");
		assertNull(hydra().getNextPhase());
	}

	@Test
	void specialIsDelayedByItsProjectileAndTheMoveAnimation()
	{
		// Entering lightning sets flame as the next phase. A special projectile seen before three
		// attacks leaves the next special at 3.
		phase(8619);
		assertEquals(HydraPhase.FLAME, hydra().getNextPhase());
		projectile(HydraPhase.LIGHTNING.getProjectileId(), 0);
		assertEquals(3, hydra().getNextSpecial(), "not due before three attacks");
		for (int attack = 0; attack < 3; attack++)
		{
			lair.tick();
			projectile(AttackStyle.MAGIC.getId(), 0);
		}
		// After three attacks the special projectile puts the next special at 12. The move
		// animation then raises it to 21, and the phase animation resets it to 3 and starts the
		// lightning move.
		projectile(HydraPhase.LIGHTNING.getProjectileId(), 0);
		assertEquals(12, hydra().getNextSpecial());

		lair.hydra.setAnimation(HydraPhase.LIGHTNING.getMoveAnimation());
		lair.world.post(new AnimationChanged(lair.hydra));
		assertEquals(21, hydra().getNextSpecial());

		lair.hydra.setAnimation(HydraPhase.LIGHTNING.getAnimation());
		lair.world.post(new AnimationChanged(lair.hydra));
		assertEquals(3, hydra().getNextSpecial(), "the phase animation restarts the phase");
		assertEquals(HydraMoveState.MOVING, hydra().getLightningSkipped());
	}

	@Test
	void detectsTheInstanceAndCountsDownTheRespawn()
	{
		// The fixture's regions and instanced flag count as being in the instance, while swapping
		// one region or clearing the flag does not.
		assertTrue(lair.tracker().isInHydraInstance());
		lair.world.setMapRegions(new int[]{5279, 5280, 5535, 5537});
		assertFalse(lair.tracker().isInHydraInstance());
		lair.world.setMapRegions(new int[]{5279, 5280, 5535, 5536});
		lair.world.setInInstancedRegion(false);
		assertFalse(lair.tracker().isInHydraInstance());

		// The countdown reads 40 before a death tick is set. Five ticks after the death tick is
		// set to 2, it reads 37.
		lair.ticks(2);
		assertEquals(40, lair.tracker().getTicksRemaining());
		lair.tracker().setDeathTick(2);
		lair.ticks(5);
		assertEquals(37, lair.tracker().getTicksRemaining());
	}

	@Test
	void stunIsOverSevenTicksAfterItStarts()
	{
		// With the stun set at tick 3, after ten ticks ticksSinceStun reads 0 and the stun is not
		// over. One more tick and it is over.
		hydra().setStunTick(3);
		lair.ticks(10);
		assertEquals(0, hydra().getTicksSinceStun());
		assertFalse(hydra().isStunOver());
		lair.tick();
		assertTrue(hydra().isStunOver());
	}

	@Test
	void deathAnimationLetsGoOfTheHydraWithoutAnError()
	{
		hydra().setPhase(HydraPhase.DEAD);
		lair.hydra.setAnimation(HydraPhase.DEAD.getAnimation());
		lair.hydra.setOverheadText("!");
		// Standard error is captured around the death animation event to show that handling it
		// prints nothing, and the hydra must be cleared afterwards.
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log));
		try
		{
			lair.world.post(new AnimationChanged(lair.hydra));
		}
		finally
		{
			System.setErr(err);
		}
		assertNull(hydra());
		assertEquals("", log.toString());
	}

	@Test
	void playerAttackTimingFollowsClicksHitsplatsAndProjectiles() throws Exception
	{
		// The listener comes from the plug-in. Interacting before any attack has been recorded
		// counts as being on cooldown.
		PlayerHandler timing = lair.plugin.getListener();
		lair.world.getLocalPlayer().setInteracting(lair.hydra);
		assertTrue(timing.isOnCooldown(true), "no attack yet");

		String option = HydraWorld.hidden(PlayerHandler.class, null, "MENU_OPTION", -1);
		lair.ticks(2);
		// A click with the listener's attack option on another target is ignored. On the hydra the
		// click records tick 2.
		lair.world.post(new MenuActionProcessed(option, "Someone"));
		assertEquals(0, timing.getLastAttackClickTick());
		lair.world.post(new MenuActionProcessed(option, "Alchemical Hydra"));
		assertEquals(2, timing.getLastAttackClickTick());

		// A hitsplat marks tick 2 as the last attack, with an attack speed of 4. Three ticks
		// later, the cooldown answer depends on the flag passed.
		lair.world.post(new HitsplatApplied(lair.hydra, new Hitsplat(1)));
		assertEquals(2, timing.getLastAttackTick());
		assertEquals(4, timing.getAttackSpeed());
		lair.ticks(3);
		assertFalse(timing.isOnCooldown(true));
		assertTrue(timing.isOnCooldown(false));

		lair.ticks(2);
		// At tick 7, a projectile aimed at the hydra sets the projectile attack tick and a speed
		// of 5. After that, hitsplats no longer move the last attack tick.
		lair.world.post(new ProjectileSpawned(new Projectile(1, 0, 0, lair.hydra)));
		assertEquals(7, timing.getLastProjectileAttackTick());
		assertEquals(5, timing.getAttackSpeed());
		lair.world.post(new HitsplatApplied(lair.hydra, new Hitsplat(1)));
		assertEquals(7, timing.getLastAttackTick(), "hitsplats are ignored once projectiles are seen");
	}
}
