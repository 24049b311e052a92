/*
 * Eats the first item that offers an Eat option once missing health exceeds the configured amount.
 * The task is blocking and has the highest priority, so eating ends the round and nothing else
 * acts that tick. Its static food check also tells the travel, bank and restock tasks whether a
 * trip can continue.
 */
package app.hydra;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Eating food", priority = 300, blocking = true)
public class EatFoodTask extends Task {

    private static final String EAT = "Eat";

    private final SquireAlchemicalHydraConfig config;

    @Inject
    public EatFoodTask(SquireAlchemicalHydraConfig config) {
        this.config = config;
    }

    /**
     * Whether the inventory holds anything to eat.
     */
    public static boolean hasFood() {
        return Inventory.contains(item -> item.hasAction(EAT));
    }

    @Override
    public boolean run() {
        // The comparison is strict: with eatAt at 40, 41 missing health eats and 40 does not.
        if (Combat.getMissingHealth() <= config.eatAt())
            return false;

        Item food = Inventory.getFirst(item -> item.hasAction(EAT));
        if (food == null)
            return false;

        food.interact(EAT);
        return true;
    }
}
