// The example, playing the host's part and no more: it sets up a small stand-in world, starts the
// plug-in through the stand-in plugin manager as the client does, advances a few ticks and prints
// what the plug-in did. Not the host.
package standin;

import gg.normetro.hydra.SquireAlchemicalHydraPlugin;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.NpcChanged;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.unethicalite.api.coords.RegionPoint;

public final class Example
{
	private static final int LAIR_REGION = 5536;
	private static final int MAGIC_PROJECTILE = 1662;

	private Example()
	{
	}

	public static void main(String[] args) throws Exception
	{
		World world = new World();
		world.setInInstancedRegion(true);
		world.setMapRegions(new int[]{5279, 5280, 5535, 5536});
		world.getLocalPlayer().setWorldLocation(new RegionPoint(42, 52, 0, LAIR_REGION).toWorld());
		NPC hydra = new NPC(8615, "Alchemical Hydra", new RegionPoint(47, 57, 0, LAIR_REGION).toWorld());
		world.getNpcs().add(hydra);
		world.getInventory().add(new Item(385, "Shark", 1, "Eat", "Drop"));
		world.getInventory().add(new Item(2434, "Prayer potion(4)", 1, "Drink", "Drop"));

		PluginManager manager = new PluginManager(world);
		SquireAlchemicalHydraPlugin plugin = manager.loadPlugin(SquireAlchemicalHydraPlugin.class);
		manager.startPlugin(plugin);
		OverlayPanel panel = (OverlayPanel) manager.getOverlayManager().getOverlays().get(1);
		BufferedImage image = new BufferedImage(512, 512, BufferedImage.TYPE_INT_ARGB);

		// Unlike the host, which renders overlays every frame and gets events from the game, this
		// loop runs eight ticks, posts its scripted events before each tick, and renders every
		// overlay once per tick into one cleared image, so the saved file holds only the last
		// render.
		for (int tick = 1; tick <= 8; tick++)
		{
			if (tick == 2)
			{
				world.post(new ProjectileMoved(new Projectile(MAGIC_PROJECTILE, world.getGameCycle() + 10,
					world.getGameCycle() + 40, world.getLocalPlayer()), new LocalPoint(5376, 6656)));
			}
			if (tick == 4 || tick == 5)
			{
				world.setMissingHealth(tick == 4 ? 60 : 0);
			}
			if (tick == 6)
			{
				hydra.setId(8619);
				world.post(new NpcChanged(hydra));
			}
			int seen = world.getActions().size();
			world.tick();
			List<String> actions = world.getActions();
			System.out.println("== tick " + world.getTickCount());
			actions.subList(seen, actions.size()).forEach(action -> System.out.println("  " + action));

			Graphics2D graphics = image.createGraphics();
			graphics.clearRect(0, 0, image.getWidth(), image.getHeight());
			manager.getOverlayManager().render(graphics);
			graphics.dispose();
			System.out.println("  panel " + panel.getLines());
		}

		File png = new File("target/example-overlays.png");
		png.getParentFile().mkdirs();
		ImageIO.write(image, "png", png);
		System.out.println("overlays written to " + png);
		manager.stopPlugin(plugin);
	}
}
