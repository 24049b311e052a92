// Stand-in for the automation API, not the real one: only the members this plug-in calls; actions go to the world's action log.
package net.unethicalite.api.entities;

import net.runelite.api.Player;
import standin.World;

public final class Players
{
	private Players()
	{
	}

	public static Player getLocal()
	{
		return World.get().getLocalPlayer();
	}
}
