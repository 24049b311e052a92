/*
 * Moves the player between fixed region-local tiles during the hydra's flame phase. It waits until
 * more than 10 ticks after the phase change and until the hydra is not interacting, then clears
 * the hydra's immune flag. Outside melee mode, while the hydra moves, it walks to the first tile.
 * Otherwise, once the stun is over and the hydra stands still, it walks to the second tile within
 * 2 ticks of the stun and to the third tile after that. It returns true only when it issues a
 * walk, and it returns false when the player already stands on the chosen tile.
 */
package app.hydra;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import javax.inject.Inject;

import net.runelite.api.NPC;
import net.runelite.api.Point;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Fire skip", priority = 5, blocking = true)
public class FireSkipTask extends Task
{
	private final HydraHandler context;
	private final SquireAlchemicalHydraConfig config;
	private final PlayerHandler timing;
	/**
	 * Holds the three (x, y) tiles built in the static block, resolved against the player's
	 * current region on each use.
	 */
	private static final Point[] fireSkipPoints;
	private static int zero;
	private static int one;
	private static int two;
	private static int pointCount;
	private static int phaseChangeDelay;
	private static int spotOneX;
	private static int spotOneY;
	private static int spotTwoX;
	private static int spotTwoY;
	private static int spotThreeX;
	private static int spotThreeY;

	@Inject
	public FireSkipTask(HydraHandler context, PlayerHandler timing, SquireAlchemicalHydraConfig config)
	{
		this.context = context;
		this.timing = timing;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (isZero(context.isInHydraInstance() ? one : zero) || isZero(config.attack() ? one : zero))
		{
			return zero != 0;
		}
		final AlchemicalHydra hydra = context.getHydra();
		if (isNull(hydra) || isNotSame(hydra.getPhase(), HydraPhase.FLAME))
		{
			return zero != 0;
		}
		// Wait a few ticks after the phase change before moving
		if (isAtMost(Static.getClient().getTickCount() - hydra.getChangeTick(), phaseChangeDelay))
		{
			return zero != 0;
		}
		final NPC npc = hydra.getActor();
		if (isNull(npc) || isNotNull(npc.getInteracting()))
		{
			return zero != 0;
		}
		// Clears immunity every time the checks up to here pass.
		hydra.setImmune(zero != 0);
		final WorldPoint worldLocation = Players.getLocal().getWorldLocation();
		if (isZero(config.melee() ? one : zero))
		{
			// Converts the region-local tile to world coordinates on the player's own plane and
			// region.
			final WorldPoint destination = new RegionPoint(fireSkipPoints[zero].getX(), fireSkipPoints[zero].getY(),
				worldLocation.getPlane(), worldLocation.getRegionID()).toWorld();
			// While the hydra moves in non-melee mode, the task handles the first tile and
			// returns, whether or not it walks.
			if (isNonZero(npc.isMoving() ? one : zero))
			{
				if (isNonZero(worldLocation.equals(destination) ? one : zero))
				{
					return zero != 0;
				}
				Movement.walkTo(destination);
				return one != 0;
			}
		}
		// Waits for both conditions: the stun has ended and the hydra has stopped moving.
		if (isZero(hydra.isStunOver() ? one : zero) || isNonZero(npc.isMoving() ? one : zero))
		{
			return zero != 0;
		}
		final WorldPoint destination;
		// Example: 2 ticks since the stun selects (44, 47), and 3 ticks selects (43, 46).
		if (isAtMost(hydra.getTicksSinceStun(), two))
		{
			destination = new RegionPoint(fireSkipPoints[one].getX(), fireSkipPoints[one].getY(),
				worldLocation.getPlane(), worldLocation.getRegionID()).toWorld();
		}
		else
		{
			destination = new RegionPoint(fireSkipPoints[two].getX(), fireSkipPoints[two].getY(),
				worldLocation.getPlane(), worldLocation.getRegionID()).toWorld();
		}
		// Standing on the chosen tile already means no walk is issued.
		if (isNonZero(worldLocation.equals(destination) ? one : zero))
		{
			return zero != 0;
		}
		Movement.walkTo(destination);
		return one != 0;
	}

	private static boolean isZero(final int n)
	{
		return n == 0;
	}

	private static boolean isNonZero(final int n)
	{
		return n != 0;
	}

	private static boolean isNull(final Object o)
	{
		return o == null;
	}

	private static boolean isNotNull(final Object o)
	{
		return o != null;
	}

	private static boolean isNotSame(final Object o, final Object o2)
	{
		return o != o2;
	}

	private static boolean isAtMost(final int n, final int n2)
	{
		return n <= n2;
	}

	static
	{
		// Constants must be set first, since the array size and indexes come from them.
		initConstants();
		// Region-local tiles used during the flame phase
		fireSkipPoints = new Point[pointCount];
		fireSkipPoints[zero] = new Point(spotOneX, spotOneY);
		fireSkipPoints[one] = new Point(spotTwoX, spotTwoY);
		fireSkipPoints[two] = new Point(spotThreeX, spotThreeY);
	}

	private static void initConstants()
	{
		// 0xB4 ^ 0xB7 = 3 tiles.
		pointCount = 0xB4 ^ 0xB7;
		// Worked: 0x39^0x4^0x3E = 0x03, and ^-1 gives ~3, so 3 & ~3 = 0.
		zero = pointCount & (0x39 ^ 0x4 ^ (0xB7 ^ 0x89) ^ -" ".length());
		one = " ".length();
		two = "  ".length();
		spotOneX = 40;
		spotOneY = 50;
		spotTwoX = 44;
		spotTwoY = 47;
		spotThreeX = 43;
		spotThreeY = 46;
		// Measured in client ticks and compared against ticks since the hydra's last phase change.
		phaseChangeDelay = 10;
	}
}
