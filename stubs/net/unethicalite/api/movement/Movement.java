// Stand-in for the automation API, not the real one: only the members this plug-in calls; actions go to the world's action log.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import standin.World;

public final class Movement
{
	private Movement()
	{
	}

	public static void setDestination(WorldPoint point)
	{
		World.get().log("set destination " + point);
	}

	public static void walkTo(WorldPoint point)
	{
		World.get().log("walk to " + point);
	}
}
