// Stand-in for the host client, not the real one: only the members this plug-in and the example call.
package net.runelite.client.config;

public interface Config
{
}
