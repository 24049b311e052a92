// Stand-in for the automation API, not the real one: only the members this plug-in calls; actions go to the world's action log.
package net.unethicalite.api.packets;

import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import standin.World;

public final class WidgetPackets
{
	private WidgetPackets()
	{
	}

	/**
	 * Clicks the widget's first option; a prayer's widget toggles that prayer at the next tick.
	 */
	public static void widgetFirstOption(Widget widget)
	{
		World.get().log("widget first option " + widget.getInfo());
		for (Prayer prayer : Prayer.values())
		{
			if (prayer.getWidgetInfo() == widget.getInfo())
			{
				World.get().toggleNextTick(prayer);
			}
		}
	}
}
