/*
 * Keeps the player's prayers matched to the hydra fight. When no hydra or hydra actor is tracked,
 * or the player is outside the instance, every active prayer is switched off and run returns
 * false. Otherwise only two prayers are allowed: the one the hydra tracker names and the
 * configured offensive prayer. Any other enabled prayer is toggled off, and then activatePrayers
 * makes two passes over the allowed pair, clicking prayer widgets through packets.
 */
package app.hydra;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;
import gg.normetro.hydra.SquireAlchemicalHydraPlugin;

import java.util.List;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Handling Hydra prayers", priority = Integer.MAX_VALUE)
public class HydraPrayerTask extends Task {

    private final HydraHandler context;
    private final SquireAlchemicalHydraConfig config;
    private final Client client;


    @Inject
    public HydraPrayerTask(SquireAlchemicalHydraPlugin plugin, SquireAlchemicalHydraConfig config, Client client) {
        this.context = plugin.getTracker();
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean run() {

        AlchemicalHydra hydra = context.getHydra();
        if (hydra == null || hydra.getActor() == null || !context.isInHydraInstance())  {
            if (Prayers.anyActive())
                Prayers.disableAll();
            return false;
        }

        // List.of rejects null elements, so both the hydra's prayer and the configured prayer must
        // be non-null here.
        List<Prayer> acceptedPrayers = List.of(
                hydra.getPrayer(), config.getOffensivePrayer().getPrayer()
        );

        // Clears leftovers, such as a protection prayer that no longer matches the hydra's attack.
        for (Prayer prayer : Prayer.values()) {
            if (Prayers.isEnabled(prayer) && !acceptedPrayers.contains(prayer)) {
                Prayers.toggle(prayer);
            }
        }


        if (activatePrayers(acceptedPrayers, true))
            sleep(1);
        // The second pass only clicks allowed prayers that are already on and records those that
        // are off.
        activatePrayers(acceptedPrayers, false);
        return true;
    }

    /**
     * With checkAlreadyEnabled true, every listed prayer with a widget is clicked and the result
     * is false. With false, only enabled prayers are clicked, and the result is true when any
     * listed prayer other than Protect Item is off.
     */
    private boolean activatePrayers(List<Prayer> prayers, boolean checkAlreadyEnabled) {
        boolean keepGoing = false;
        for (Prayer prayer : prayers) {
            // Protect Item is never clicked, even when it is one of the allowed prayers.
            if (prayer == Prayer.PROTECT_ITEM)
                continue;

            // a disabled prayer is only noted unless every prayer is to be clicked
            if (!Prayers.isEnabled(prayer) && !checkAlreadyEnabled) {
                if (!Prayers.isEnabled(prayer))
                    keepGoing = true;
            } else {
                Widget prayerWidget = Widgets.get(prayer.getWidgetInfo());
                // A prayer whose widget cannot be found is skipped without changing the result.
                if (prayerWidget == null)
                    continue;
                WidgetPackets.widgetFirstOption(prayerWidget);
            }
        }
        return keepGoing;
    }
}
