// Stand-in for the host client's API, not the real one: only the members this plug-in calls.
package net.runelite.api;

import java.util.Arrays;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.runelite.api.coords.WorldPoint;
import standin.World;

@Getter
@RequiredArgsConstructor
public class TileObject
{
	private final String name;
	private final WorldPoint worldLocation;

	/**
	 * Only logs; the client would perform the option.
	 */
	public void interact(String... options)
	{
		World.get().log("interact " + Arrays.toString(options) + " on object " + name);
	}
}
