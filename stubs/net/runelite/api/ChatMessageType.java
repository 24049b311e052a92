// Stand-in for the host client's API, not the real one: only the members this plug-in calls.
package net.runelite.api;

public enum ChatMessageType
{
	GAMEMESSAGE,
	PUBLICCHAT
}
