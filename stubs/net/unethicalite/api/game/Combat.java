// Stand-in for the automation API, not the real one: only the members this plug-in calls; actions go to the world's action log.
package net.unethicalite.api.game;

import standin.World;

public final class Combat
{
	private Combat()
	{
	}

	public static int getSpecEnergy()
	{
		return World.get().getSpecEnergy();
	}

	public static int getMissingHealth()
	{
		return World.get().getMissingHealth();
	}

	public static boolean isPoisoned()
	{
		return World.get().isPoisoned();
	}

	public static boolean isSpecEnabled()
	{
		return World.get().isSpecEnabled();
	}

	public static void toggleSpec()
	{
		World.get().log("toggle special attack");
	}
}
