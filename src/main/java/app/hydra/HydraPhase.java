/*
 * Describes each hydra phase by four things: how many attacks make one style cycle, the animations
 * that mark the phase, its special projectile, and the tile the hydra stands on. Tiles are built
 * through the tile helper from coordinates inside the lair room's region.
 */
package app.hydra;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.unethicalite.api.coords.RegionPoint;

@Getter
@RequiredArgsConstructor
public enum HydraPhase
{
	POISON(3, AlchemicalHydra.ANIMATION_ID_8241, 0, 0, 1644, tile(47, 57)),
	LIGHTNING(3, AlchemicalHydra.ANIMATION_ID_8244, 0, AlchemicalHydra.ANIMATION_ID_8245, 1664, tile(38, 57)),
	FLAME(3, AlchemicalHydra.ANIMATION_ID_8248, AlchemicalHydra.ANIMATION_ID_8251, AlchemicalHydra.ANIMATION_ID_8252, 1668, tile(38, 48)),
	ENRAGED(1, AlchemicalHydra.ANIMATION_ID_8257, 0, 0, 1644, tile(47, 48)),
	DEAD(1, AlchemicalHydra.ANIMATION_ID_8258, 0, 0, 0, tile(47, 48));

	/**
	 * Region of the lair room, where every phase tile lies.
	 */
	private static final int ROOM_REGION = 5536;

	/**
	 * Attacks per style cycle. The tests show that the enraged phase, with a length of 1, flips
	 * the style after every attack.
	 */
	private final int cycleLength;
	private final int animation;
	private final int flameAnimation;
	private final int moveAnimation;
	private final int projectileId;
	/**
	 * Tile the hydra takes up for this phase.
	 */
	private final RegionPoint tile;

	private static RegionPoint tile(int x, int y)
	{
		return new RegionPoint(x, y, 0, ROOM_REGION);
	}
}
