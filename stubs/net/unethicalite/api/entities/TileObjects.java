// Stand-in for the automation API, not the real one: only the members this plug-in calls; actions go to the world's action log.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;

import net.runelite.api.TileObject;
import standin.World;

public final class TileObjects
{
	private TileObjects()
	{
	}

	public static TileObject getNearest(String... names)
	{
		return World.get().getObjects().stream()
			.filter(object -> Arrays.asList(names).contains(object.getName()))
			.min(Comparator.comparingInt(object -> object.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation())))
			.orElse(null);
	}
}
