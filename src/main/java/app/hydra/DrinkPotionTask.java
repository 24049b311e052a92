/*
 * Inside the instance, drinks the first prayer-restoring potion in the inventory once prayer
 * points fall below the threshold, taking one sip per round.
 */
package app.hydra;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.Arrays;

import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Drinking potion", priority = 30)
public class DrinkPotionTask extends Task {

    private static final int PRAYER_THRESHOLD = 20;
    private static final String DRINK = "Drink";

    /**
     * Names that potions restoring prayer start with.
     */
    private static final String[] PRAYER_POTIONS = {"Prayer potion", "Super restore"};

    private final HydraHandler context;

    @Inject
    public DrinkPotionTask(HydraHandler context) {
        this.context = context;
    }

    @Override
    public boolean run() {
        if (!context.isInHydraInstance())
            return false;

        // The test is strict: at 19 points the task drinks, and at 20 it waits.
        if (Prayers.getPoints() >= PRAYER_THRESHOLD)
            return false;

        // Matching by name prefix accepts any dose count, such as Prayer potion(4) or Prayer
        // potion(1). The Drink option is also required, so items that share the prefix but cannot
        // be drunk are skipped.
        Item potion = Inventory.getFirst(item -> item.hasAction(DRINK)
                && Arrays.stream(PRAYER_POTIONS).anyMatch(item.getName()::startsWith));
        // With no potion left the task stays idle and lets lower-priority tasks run.
        if (potion == null)
            return false;

        potion.interact(DRINK);
        return true;
    }
}
