// Stand-in for the host client's API, not the real one: only the members this plug-in calls.
package net.runelite.api.widgets;

public enum WidgetInfo
{
	PRAYER_PROTECT_ITEM,
	PRAYER_PROTECT_FROM_MAGIC,
	PRAYER_PROTECT_FROM_MISSILES,
	PRAYER_EAGLE_EYE,
	PRAYER_RIGOUR,
	PRAYER_PIETY
}
