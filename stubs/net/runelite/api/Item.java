// Stand-in for the host client's API, not the real one: only the members this plug-in calls.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import standin.World;

@Getter
public class Item
{
	private final int id;
	private final String name;
	private final int quantity;
	private final List<String> actions;

	public Item(int id, String name, int quantity, String... actions)
	{
		this.id = id;
		this.name = name;
		this.quantity = quantity;
		this.actions = Arrays.asList(actions);
	}

	/**
	 * True when the item has any of the given actions.
	 */
	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(actions::contains);
	}

	/**
	 * Only logs the options; the client would perform them on the item.
	 */
	public void interact(String... options)
	{
		World.get().log("interact " + Arrays.toString(options) + " on item " + name);
	}
}
