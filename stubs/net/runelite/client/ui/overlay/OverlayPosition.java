// Stand-in for the host client, not the real one: only the members this plug-in and the example call.
package net.runelite.client.ui.overlay;

public enum OverlayPosition
{
	DYNAMIC,
	TOP_LEFT
}
