// Stand-in for the host client's API, not the real one: only the members this plug-in calls.
package net.runelite.api;

import lombok.Value;

@Value
public class GraphicsObject
{
	int id;
}
