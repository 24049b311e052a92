/*
 * Takes the player from the bank to the lair once food is held. It closes the bank, walks toward a
 * fixed tile by the entrance, and enters once within five tiles. It stays idle inside the
 * instance, without food, or while the plug-in's active flag is set. Each round performs one step
 * and returns true.
 */
package app.hydra;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraPlugin;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Travelling to hydra", priority = 10)
public class TravelToHydraTask extends Task {

    private static final String LAIR_ENTRANCE = "Lair entrance";
    private static final String ENTER = "Enter";
    private static final WorldPoint LAIR_ENTRANCE_TILE = new WorldPoint(1352, 10250, 0);

    /**
     * Tiles from the entrance within which it is entered rather than walked to.
     */
    private static final int NEAR = 5;

    private final HydraHandler context;
    private final SquireAlchemicalHydraPlugin plugin;

    @Inject
    public TravelToHydraTask(HydraHandler context, SquireAlchemicalHydraPlugin plugin) {
        this.context = context;
        this.plugin = plugin;
    }

    @Override
    public boolean run() {
        // Requiring food keeps this task from competing with banking and restocking, which act
        // only when no food is held.
        if (context.isInHydraInstance() || !EatFoodTask.hasFood() || plugin.getActive())
            return false;

        // Closing the bank uses a round of its own, and the walk starts on the next round.
        if (Bank.isOpen()) {
            Bank.close();
            return true;
        }

        TileObject entrance = TileObjects.getNearest(LAIR_ENTRANCE);
        // Distance is counted in tiles between world points. An entrance that is not loaded yet,
        // or is farther than NEAR, falls through to walking.
        if (entrance != null && entrance.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) <= NEAR) {
            entrance.interact(ENTER);
            return true;
        }

        Movement.walkTo(LAIR_ENTRANCE_TILE);
        return true;
    }
}
