// Stand-in for the host client's API, not the real one: only the members this plug-in calls.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class NPC extends Actor
{
	public NPC(int id, String name, WorldPoint worldLocation)
	{
		super(id, name, worldLocation);
	}
}
