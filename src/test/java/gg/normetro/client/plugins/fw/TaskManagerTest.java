/*
 * Runs three recording tasks through one TaskManager and checks the order they run in, the
 * reported current task, and how blocking and sleep cut a round short. Each run() appends its
 * @TaskDesc name to the shared list, which round() clears before running the manager once.
 */
package gg.normetro.client.plugins.fw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class TaskManagerTest
{
	/**
	 * Static so that the static nested task classes can append to it.
	 */
	private static final List<String> ran = new ArrayList<>();

	private abstract static class Recording extends Task
	{
		boolean acts;
		int sleepFor;

		@Override
		public boolean run()
		{
			ran.add(getDesc().name());
			if (sleepFor > 0)
			{
				sleep(sleepFor);
			}
			return acts;
		}
	}

	@TaskDesc(name = "low")
	private static class Low extends Recording
	{
	}

	@TaskDesc(name = "middle", priority = 5, blocking = true)
	private static class Middle extends Recording
	{
	}

	@TaskDesc(name = "high", priority = 10)
	private static class High extends Recording
	{
	}

	private final Low low = new Low();
	private final Middle middle = new Middle();
	private final High high = new High();
	private final TaskManager manager = new TaskManager();

	private List<String> round()
	{
		ran.clear();
		manager.run();
		return List.copyOf(ran);
	}

	@Test
	void runsByPriorityAndNamesTheLastTaskThatActed()
	{
		manager.setTasks(List.of(low, middle, high));

		assertEquals(List.of("high", "middle", "low"), round());
		assertNull(manager.getCurrentTask());

		high.acts = true;
		low.acts = true;
		assertEquals(List.of("high", "middle", "low"), round());
		// high also acted, but the current task is the last one that acted.
		assertEquals("low", manager.getCurrentTask());
	}

	@Test
	void blockingTaskThatActsEndsTheRound()
	{
		manager.setTasks(List.of(low, middle, high));
		high.acts = true;
		middle.acts = true;

		assertEquals(List.of("high", "middle"), round());
		assertEquals("middle", manager.getCurrentTask());
	}

	@Test
	void sleepPausesTheLoopForGameTicks()
	{
		manager.setTasks(List.of(low, high));
		high.sleepFor = 2;

		// Sleeping ends the round at once, so low never runs, and the next two rounds run nothing.
		assertEquals(List.of("high"), round());
		assertEquals(List.of(), round());
		assertEquals(List.of(), round());
		high.sleepFor = 0;
		assertEquals(List.of("high", "low"), round());
	}
}
