/*
 * Writes info messages to standard output with an [info] prefix.
 */
package gg.normetro.client.util;

public final class Log
{
	private Log()
	{
	}

	public static void info(String message)
	{
		System.out.println("[info] " + message);
	}
}
