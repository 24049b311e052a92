/*
 * Settings under the squirehydra group, read by the tasks as they run, so a change takes effect on
 * a following tick. They cover whether to attack, when to eat, burying bones, the blowpipe
 * special, melee in the flame phase, and which offensive prayer to pair with the protection
 * prayer.
 */
package gg.normetro.hydra;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.runelite.api.Prayer;
import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("squirehydra")
public interface SquireAlchemicalHydraConfig extends Config
{
	@ConfigItem(keyName = "attack", name = "Attack", description = "Attack the hydra and move between its phases")
	default boolean attack()
	{
		return true;
	}

	@ConfigItem(keyName = "eatAt", name = "Eat at missing health", description = "Eat once this much health is missing")
	default int eatAt()
	{
		// This counts missing health, not remaining health: eating starts once more than this many
		// points are gone.
		return 40;
	}

	@ConfigItem(keyName = "bury", name = "Bury bones", description = "Bury bones after a kill")
	default boolean bury()
	{
		return true;
	}

	@ConfigItem(keyName = "blowpipeSpec", name = "Blowpipe special", description = "Use the blowpipe's special attack")
	default boolean blowpipeSpec()
	{
		return true;
	}

	@ConfigItem(keyName = "melee", name = "Melee", description = "Fight in melee range in the flame phase")
	default boolean melee()
	{
		return false;
	}

	@ConfigItem(keyName = "offensivePrayer", name = "Offensive prayer", description = "Prayer kept on beside the protection")
	default OffensivePrayer getOffensivePrayer()
	{
		return OffensivePrayer.RIGOUR;
	}

	/**
	 * Maps each choice to the game prayer that is switched on.
	 */
	@Getter
	@RequiredArgsConstructor
	enum OffensivePrayer
	{
		EAGLE_EYE(Prayer.EAGLE_EYE),
		RIGOUR(Prayer.RIGOUR),
		PIETY(Prayer.PIETY);

		private final Prayer prayer;
	}
}
