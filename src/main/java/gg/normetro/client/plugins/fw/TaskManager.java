/*
 * Holds the sorted task list, a sleep counter and the name of the last task that acted. setTasks
 * must be called before run, and it also resets the sleep counter and the name.
 */
package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import lombok.Getter;

/**
 * Runs the tasks, highest priority first, one round each game tick.
 */
public class TaskManager
{
	private final List<Task> tasks = new ArrayList<>();
	private int sleepTicks;

	/**
	 * Name of the last task that acted.
	 */
	@Getter
	private String currentTask;

	public void setTasks(List<Task> newTasks)
	{
		tasks.clear();
		tasks.addAll(newTasks);
		// Sorted by descending priority: eating at 300 runs before drinking at 30 and banking at
		// 12.
		tasks.sort(Comparator.comparingInt((Task task) -> task.getDesc().priority()).reversed());
		tasks.forEach(task -> task.manager = this);
		sleepTicks = 0;
		currentTask = null;
	}

	public List<Task> getTasks()
	{
		return List.copyOf(tasks);
	}

	void sleep(int ticks)
	{
		// Keeps the longer pending sleep: sleep(2) followed by sleep(5) leaves 5.
		sleepTicks = Math.max(sleepTicks, ticks);
	}

	/**
	 * One round: each task runs in order until a blocking task acts or a task sleeps.
	 */
	public void run()
	{
		// A sleeping manager spends the whole round counting down. A sleep(4) set during one round
		// makes the next four rounds idle, and the fifth round runs the tasks.
		if (sleepTicks > 0)
		{
			sleepTicks--;
			return;
		}

		for (Task task : tasks)
		{
			boolean acted = task.run();
			if (acted)
			{
				currentTask = task.getDesc().name();
			}
			// A non-blocking task that acts lets the later tasks run in the same round.
			if (sleepTicks > 0 || acted && task.getDesc().blocking())
			{
				return;
			}
		}
	}
}
