/*
 * Pairs each of the hydra's two attack styles with its projectile id and the prayer that protects
 * against it.
 */
package app.hydra;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.runelite.api.Prayer;

@Getter
@RequiredArgsConstructor
public enum AttackStyle
{
	MAGIC(1662, Prayer.PROTECT_FROM_MAGIC),
	RANGED(1663, Prayer.PROTECT_FROM_MISSILES);

	/**
	 * Id of the hydra's projectile for this style.
	 */
	private final int id;
	private final Prayer prayer;
}
