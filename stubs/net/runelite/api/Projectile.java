// Stand-in for the host client's API, not the real one: only the members this plug-in calls.
package net.runelite.api;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public class Projectile
{
	private final int id;
	private final int startCycle;
	private final int endCycle;
	private final Actor interacting;
}
