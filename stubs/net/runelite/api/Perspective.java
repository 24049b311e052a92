// Stand-in for the host client's API, not the real one: only the members this plug-in calls.
package net.runelite.api;

import java.awt.Polygon;

import net.runelite.api.coords.LocalPoint;

/**
 * A flat top-down view: each tile of a 64-tile region is a square of {@link #TILE_SIZE} pixels.
 */
public final class Perspective
{
	public static final int TILE_SIZE = 8;
	private static final int LOCAL_TILE_SIZE = 128;

	private Perspective()
	{
	}

	/**
	 * Ignores client and tile height; RuneLite's projects through the camera and can return null
	 * off screen.
	 */
	public static Polygon getCanvasTilePoly(Client client, LocalPoint point)
	{
		java.awt.Point corner = tileToCanvas(point.getX() / LOCAL_TILE_SIZE, point.getY() / LOCAL_TILE_SIZE);
		Polygon polygon = new Polygon();
		polygon.addPoint(corner.x, corner.y);
		polygon.addPoint(corner.x + TILE_SIZE, corner.y);
		polygon.addPoint(corner.x + TILE_SIZE, corner.y + TILE_SIZE);
		polygon.addPoint(corner.x, corner.y + TILE_SIZE);
		return polygon;
	}

	public static java.awt.Point tileToCanvas(int tileX, int tileY)
	{
		return new java.awt.Point((tileX & 63) * TILE_SIZE, (63 - (tileY & 63)) * TILE_SIZE);
	}
}
