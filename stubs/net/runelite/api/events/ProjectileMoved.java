// Stand-in for the host client's API, not the real one: only the members this plug-in calls.
package net.runelite.api.events;

import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;
import lombok.Value;

@Value
public class ProjectileMoved
{
	Projectile projectile;
	LocalPoint position;
}
