/*
 * Outside the hydra instance and with no food left, walks to the bank, opens a booth and empties
 * the inventory into it. Each round it takes one step. It returns true while it still has work, so
 * the task manager records it as the acting task.
 */
package app.hydra;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Banking", priority = 12)
public class BankTask extends Task {

    private static final String BANK_BOOTH = "Bank booth";
    private static final String BANK = "Bank";

    /**
     * Tile beside the bank that the walk heads for while no booth is in sight.
     */
    private static final WorldPoint BANK_TILE = new WorldPoint(1311, 3820, 0);

    private final HydraHandler context;

    @Inject
    public BankTask(HydraHandler context) {
        this.context = context;
    }

    @Override
    public boolean run() {
        // Inside the instance, or with food still held, the trip is not over, so banking is
        // skipped.
        if (context.isInHydraInstance() || EatFoodTask.hasFood())
            return false;

        if (!Bank.isOpen()) {
            TileObject booth = TileObjects.getNearest(BANK_BOOTH);
            // Until a booth is loaded nearby, the walk heads for the fixed tile. Once a booth is
            // found it is clicked, and a later round checks whether the bank opened.
            if (booth == null)
                Movement.walkTo(BANK_TILE);
            else
                booth.interact(BANK);
            return true;
        }

        // An empty inventory means the deposit is done. Returning false leaves the open bank to
        // the restocking task.
        if (Inventory.isEmpty())
            return false;

        Bank.depositInventory();
        return true;
    }
}
