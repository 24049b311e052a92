/*
 * Loads and starts the plug-in inside a HydraWorld, then checks what starting and stopping wire
 * onto the event bus and overlay manager. It also checks what the two overlays draw and how a chat
 * message sets the active flag. The overlay tests post ProjectileMoved events on the world's bus
 * and render into an in-memory image.
 */
package gg.normetro.hydra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.hydra.DodgeLightningTask;
import app.hydra.HydraOverlay;
import app.hydra.HydraWorld;
import gg.normetro.hydra.overlay.HydraOverlayPanel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.Overlay;
import org.junit.jupiter.api.Test;

class SquireAlchemicalHydraPluginTest
{
	private final HydraWorld lair = new HydraWorld();
	/**
	 * This is the bus PluginManager registers plug-ins on, so isRegistered shows each subscription
	 * that start made.
	 */
	private final EventBus bus = lair.world.getEventBus();

	SquireAlchemicalHydraPluginTest() throws Exception
	{
	}

	@Test
	void startRegistersHandlersOverlaysAndTasksAndStopRemovesThem() throws Exception
	{
		List<Overlay> overlays = lair.manager.getOverlayManager().getOverlays();
		// HydraOverlay comes first and the panel second; the later tests fetch them by these
		// indexes.
		assertEquals(2, overlays.size());
		assertTrue(overlays.get(0) instanceof HydraOverlay && overlays.get(1) instanceof HydraOverlayPanel);
		assertTrue(bus.isRegistered(lair.tracker()) && bus.isRegistered(lair.plugin.getListener()));
		assertTrue(bus.isRegistered(lair.plugin));
		assertEquals(16, lair.plugin.getManager().getTasks().size());
		Object dodge = lair.plugin.getManager().getTasks().stream()
			.filter(task -> task instanceof DodgeLightningTask).findFirst().orElseThrow();
		assertTrue(bus.isRegistered(dodge));
		assertEquals(lair.hydra, lair.tracker().getHydra().getActor());

		lair.manager.stopPlugin(lair.plugin);

		assertTrue(lair.manager.getOverlayManager().getOverlays().isEmpty());
		assertFalse(bus.isRegistered(lair.tracker()) || bus.isRegistered(lair.plugin.getListener()));
		assertFalse(bus.isRegistered(lair.plugin) || bus.isRegistered(dodge));
		assertTrue(lair.plugin.getManager().getTasks().isEmpty());
		// With every task removed, a tick after stop logs nothing.
		assertTrue(lair.tick().isEmpty());
	}

	@Test
	void overlayPanelShowsTaskKillsTickPhaseAndAttacks()
	{
		lair.tick();
		lair.world.post(new ProjectileMoved(new Projectile(1662, lair.world.getGameCycle() + 10, 0, null),
			new LocalPoint(0, 0)));
		lair.tick();
		HydraOverlayPanel panel = (HydraOverlayPanel) lair.manager.getOverlayManager().getOverlays().get(1);

		panel.render(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics());

		// labels are hidden strings, so each line is ": value"
		List<String> lines = panel.getLines();
		assertEquals(List.of(": Attacking hydra", ": 0", ": 2", ": POISON", ": MAGIC", ": 1", ": true"),
			lines.subList(1, 8));
	}

	@Test
	void hydraOverlayMarksPoisonTiles()
	{
		// Local point (1280, 1280) is tile (10, 10) at 128 local units per tile; the stub
		// Perspective draws it from x 10 * 8 = 80 and y (63 - 10) * 8 = 424.
		lair.world.post(new ProjectileMoved(new Projectile(1644, lair.world.getGameCycle() + 10, 100, null),
			new LocalPoint(10 * 128, 10 * 128)));
		// 512 pixels hold all 64 tiles at 8 pixels each.
		BufferedImage image = new BufferedImage(512, 512, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();

		lair.manager.getOverlayManager().getOverlays().get(0).render(graphics);

		// tile (10, 10) is drawn from canvas (80, 424)
		assertEquals(Color.GREEN.getRGB(), image.getRGB(80, 424));
	}

	@Test
	void gameMessageRaisesTheTeleportFlag() throws Exception
	{
		// The expected text is read from the plug-in's hidden strings, at index 0 of
		// lookupStrings.
		String message = HydraWorld.hidden(SquireAlchemicalHydraPlugin.class, null, "lookupStrings", 0);

		// Public chat with the exact text leaves the flag down; a game message raises it even with
		// other words around the text.
		lair.world.post(new ChatMessage(ChatMessageType.PUBLICCHAT, message));
		assertFalse(lair.plugin.getActive());
		lair.world.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "Before " + message + " after"));
		assertTrue(lair.plugin.getActive());
	}
}
