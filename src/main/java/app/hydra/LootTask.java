/*
 * Once the hydra is gone inside the instance, picks up the most valuable ground item each round,
 * using the value finder to rank items. With a full inventory it first tops up a stack it already
 * holds. Otherwise it drops its cheapest item, but only when that item is worth less than the best
 * drop, and a later round then picks the drop up.
 */
package app.hydra;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.Optional;

import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Looting", priority = 15)
public class LootTask extends Task {

    private static final String TAKE = "Take";
    private static final String DROP = "Drop";

    private final HydraHandler context;
    private final ItemValueFinder finder;

    @Inject
    public LootTask(HydraHandler context, ItemValueFinder finder) {
        this.context = context;
        this.finder = finder;
    }

    @Override
    public boolean run() {
        // The tracker clears the hydra on death, so a non-null hydra means the fight is still on.
        if (!context.isInHydraInstance() || context.getHydra() != null)
            return false;

        Optional<TileItem> best = finder.findBestTileItem();
        if (best.isEmpty())
            return false;

        if (!Inventory.isFull()) {
            best.get().interact(TAKE);
            return true;
        }

        // a full inventory still takes more of a stack it holds
        Optional<TileItem> stackable = finder.findBestStackableTileItem();
        if (stackable.isPresent()) {
            stackable.get().interact(TAKE);
            return true;
        }

        // else make room when the cheapest item held is worth less than the best on the ground
        Optional<Item> cheapest = finder.findCheapestInventoryItem();
        // Dropping stops when nothing is held or the cheapest item is not cheaper than the best
        // drop, which keeps the task from dropping and re-taking items in a loop.
        if (cheapest.isEmpty() || !finder.isCheaper(cheapest.get(), best.get()))
            return false;

        cheapest.get().interact(DROP);
        return true;
    }
}
