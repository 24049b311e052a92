// Stand-in for the host client's API, not the real one: only the members this plug-in calls.
package net.runelite.api;

import java.util.Arrays;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;
import standin.World;

@Getter
@Setter
public abstract class Actor
{
	private int id;
	private String name;
	private WorldPoint worldLocation;
	private int animation = -1;
	private String overheadText;
	private Actor interacting;
	private boolean moving;
	private boolean dead;

	protected Actor(int id, String name, WorldPoint worldLocation)
	{
		this.id = id;
		this.name = name;
		this.worldLocation = worldLocation;
	}

	public void interact(String... actions)
	{
		// Only logs the actions; the client would perform them in game.
		World.get().log("interact " + Arrays.toString(actions) + " on " + name);
	}
}
