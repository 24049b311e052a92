/*
 * With the bank open, outside the instance and with no food held, withdraws one trip's supplies in
 * a single round. SUPPLIES and AMOUNTS are parallel arrays read by the same index, so they must
 * keep the same length and order.
 */
package app.hydra;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import javax.inject.Inject;

import net.unethicalite.api.items.Bank;

@TaskDesc(name = "Restocking", priority = 11)
public class RestockTask extends Task {

    /**
     * Supplies for one trip: food, potions that restore prayer, and an antidote.
     */
    private static final String[] SUPPLIES = {"Shark", "Prayer potion(4)", "Antidote++(4)"};
    /**
     * 16 sharks, 6 prayer potions and 1 antidote, matched to SUPPLIES by index.
     */
    private static final int[] AMOUNTS = {16, 6, 1};

    private final HydraHandler context;

    @Inject
    public RestockTask(HydraHandler context) {
        this.context = context;
    }

    @Override
    public boolean run() {
        if (context.isInHydraInstance() || !Bank.isOpen() || EatFoodTask.hasFood())
            return false;

        for (int i = 0; i < SUPPLIES.length; i++)
            Bank.withdraw(SUPPLIES[i], AMOUNTS[i]);
        return true;
    }
}
