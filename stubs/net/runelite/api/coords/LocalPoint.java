// Stand-in for the host client's API, not the real one: only the members this plug-in calls.
package net.runelite.api.coords;

import lombok.Value;

@Value
public class LocalPoint
{
	int x;
	int y;
}
