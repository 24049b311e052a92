// Stand-in for the host client, not the real one: only the members this plug-in and the example call.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;

/**
 * A panel child drawn as one line of text.
 */
interface TextLine
{
	String getText();

	Color getColor();
}
