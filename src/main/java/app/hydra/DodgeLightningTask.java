package app.hydra;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import javax.inject.Inject;

import net.runelite.api.Point;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Dodging lightning", blocking = true, priority = 5, register = true)
public class DodgeLightningTask extends Task {

    private final HydraHandler context;
    private final SquireAlchemicalHydraConfig config;

    /**
     * Region tile we walk to while the lightning phase is active.
     */
    private static final Point safeSpot = new Point(38, 54);

    /**
     * Further region tiles, not used by this task.
     */
    private static final Point[] dodgePoints = new Point[3];

    static {
        dodgePoints[0] = new Point(37, 54);
        dodgePoints[1] = new Point(44, 47);
        dodgePoints[2] = new Point(43, 46);
    }

    @Inject
    public DodgeLightningTask(HydraHandler context, SquireAlchemicalHydraConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public boolean run() {
        // check we are in hydra instance
        if (!context.isInHydraInstance() || !config.attack())
            return false;

        // check hydra NPC present
        AlchemicalHydra hydra = context.getHydra();
        if (hydra == null || hydra.getPhase() != HydraPhase.LIGHTNING)
            return false;

        // check npc active, and moving
        if (hydra.getActor() == null)
            return false;
        if (hydra.getLightningSkipped() != HydraMoveState.MOVING)
            return false;

        WorldPoint local = Players.getLocal().getWorldLocation();
        WorldPoint safePointWorld = new RegionPoint(safeSpot.getX(), safeSpot.getY(), local.getPlane(), local.getRegionID()).toWorld();

        // check if we are on a safe spot
        if (safePointWorld.equals(local))  {
            hydra.setLightningSkipped(HydraMoveState.DONE);
            return false;
        }

        hydra.setImmune(false);

        Movement.setDestination(safePointWorld);
        return true;
    }
}
