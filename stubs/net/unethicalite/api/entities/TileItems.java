// Stand-in for the automation API, not the real one: only the members this plug-in calls; actions go to the world's action log.
package net.unethicalite.api.entities;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.TileItem;
import standin.World;

public final class TileItems
{
	private TileItems()
	{
	}

	public static List<TileItem> getAll()
	{
		return getAll(item -> true);
	}

	public static List<TileItem> getAll(Predicate<TileItem> filter)
	{
		return World.get().getGroundItems().stream().filter(filter).collect(Collectors.toList());
	}
}
