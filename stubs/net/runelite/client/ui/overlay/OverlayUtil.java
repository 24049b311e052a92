// Stand-in for the host client, not the real one: only the members this plug-in and the example call.
package net.runelite.client.ui.overlay;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;

import net.runelite.api.Actor;
import net.runelite.api.Perspective;

public final class OverlayUtil
{
	private OverlayUtil()
	{
	}

	public static void renderPolygon(Graphics2D graphics, Polygon polygon, Color color)
	{
		graphics.setColor(color);
		graphics.draw(polygon);
	}

	/**
	 * Writes the text above the actor's tile.
	 */
	public static void renderActorOverlay(Graphics2D graphics, Actor actor, String text, Color color)
	{
		Point point = Perspective.tileToCanvas(actor.getWorldLocation().getX(), actor.getWorldLocation().getY());
		graphics.setColor(color);
		graphics.fillRect(point.x, point.y, Perspective.TILE_SIZE, Perspective.TILE_SIZE);
		graphics.drawString(text == null ? "" : text, point.x, point.y - 2);
	}
}
