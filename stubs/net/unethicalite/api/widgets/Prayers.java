// Stand-in for the automation API, not the real one: only the members this plug-in calls; actions go to the world's action log.
package net.unethicalite.api.widgets;

import net.runelite.api.Prayer;
import standin.World;

/**
 * Answers the prayers enabled at the tick's start; a toggle takes effect at the next tick.
 */
public final class Prayers
{
	private Prayers()
	{
	}

	public static boolean isEnabled(Prayer prayer)
	{
		return World.get().getEnabledPrayers().contains(prayer);
	}

	public static boolean anyActive()
	{
		return !World.get().getEnabledPrayers().isEmpty();
	}

	public static int getPoints()
	{
		return World.get().getPrayerPoints();
	}

	public static void toggle(Prayer prayer)
	{
		World.get().log("toggle prayer " + prayer);
		World.get().toggleNextTick(prayer);
	}

	public static void disableAll()
	{
		World.get().log("disable all prayers");
		World.get().getEnabledPrayers().forEach(World.get()::toggleNextTick);
	}
}
