/*
 * Test fixture that builds a world inside the lair instance, places the player and the hydra, then
 * loads and starts the plug-in. It offers helpers to advance ticks, change settings and read
 * private fields. Each test builds its own fixture, so no state is shared between tests.
 */
package app.hydra;

import gg.normetro.hydra.SquireAlchemicalHydraPlugin;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.List;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.PluginManager;
import net.unethicalite.api.coords.RegionPoint;
import standin.World;

/**
 * A stand-in world in the hydra's lair instance, with the hydra spawned and the plug-in started on it.
 */
public class HydraWorld
{
	public static final int LAIR_REGION = 5536;

	public final World world = new World();
	public final PluginManager manager;
	public final SquireAlchemicalHydraPlugin plugin;
	public final NPC hydra = new NPC(8615, "Alchemical Hydra", at(47, 57));

	public HydraWorld() throws Exception
	{
		// The instanced flag and these four map regions together make the tracker report being in
		// the instance. The player starts at lair tile (42, 52).
		world.setInInstancedRegion(true);
		world.setMapRegions(new int[]{5279, 5280, 5535, 5536});
		world.getLocalPlayer().setWorldLocation(at(42, 52));
		world.getNpcs().add(hydra);
		manager = new PluginManager(world);
		// The hydra is added before the plug-in starts, so it already exists on the first tick.
		plugin = manager.loadPlugin(SquireAlchemicalHydraPlugin.class);
		manager.startPlugin(plugin);
	}

	/**
	 * Converts lair-region coordinates to a world point, used for positions and for expected walk
	 * targets.
	 */
	public static WorldPoint at(int x, int y)
	{
		return new RegionPoint(x, y, 0, LAIR_REGION).toWorld();
	}

	public HydraHandler tracker()
	{
		return plugin.getTracker();
	}

	public void set(String key, Object value)
	{
		// Writes under the same squirehydra group the config interface declares, so the tasks read
		// the new value.
		manager.getConfigManager().setConfiguration("squirehydra", key, value);
	}

	/**
	 * Advances one tick and returns the actions taken in it.
	 */
	public List<String> tick()
	{
		// The action count is taken before the tick so only the new actions are returned. They are
		// copied so later ticks cannot change them.
		int seen = world.getActions().size();
		world.tick();
		return List.copyOf(world.getActions().subList(seen, world.getActions().size()));
	}

	/**
	 * Advances the given number of ticks and returns the actions of the last.
	 */
	public List<String> ticks(int count)
	{
		// A count of 0 returns an empty list.
		List<String> actions = List.of();
		for (int i = 0; i < count; i++)
		{
			actions = tick();
		}
		return actions;
	}

	/**
	 * The value the code itself holds in a field, read as it is at run time (an array field gives its element).
	 */
	@SuppressWarnings("unchecked")
	public static <T> T hidden(Class<?> type, Object owner, String field, int index) throws ReflectiveOperationException
	{
		Field declared = type.getDeclaredField(field);
		declared.setAccessible(true);
		Object value = declared.get(owner);
		// A negative index returns the field value; otherwise the array element is returned, and a
		// value that is not an array throws IllegalArgumentException. A null owner reads a static
		// field.
		return (T) (index < 0 ? value : Array.get(value, index));
	}
}
