// Stand-in for the automation API, not the real one: only the members this plug-in calls; actions go to the world's action log.
package net.unethicalite.api.items;

import standin.World;

public final class Bank
{
	private Bank()
	{
	}

	public static boolean isOpen()
	{
		return World.get().isBankOpen();
	}

	public static void depositInventory()
	{
		World.get().log("bank: deposit inventory");
	}

	public static void withdraw(String name, int amount)
	{
		World.get().log("bank: withdraw " + amount + " x " + name);
	}

	public static void close()
	{
		World.get().log("bank: close");
	}
}
