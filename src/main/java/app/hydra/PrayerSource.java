/*
 * Base type for anything that can report a Prayer.
 */
package app.hydra;

import net.runelite.api.Prayer;

public abstract class PrayerSource
{
	public abstract Prayer getPrayer();
}
