/*
 * Base of one unit of work. The manager sets the back-reference when tasks are installed, and
 * sleep forwards to it, so sleeping before installation fails.
 */
package gg.normetro.client.plugins.fw;

public abstract class Task
{
	TaskManager manager;

	/**
	 * Runs the task once; returns true when it acted.
	 */
	public abstract boolean run();

	/**
	 * Pauses the task loop for the given number of game ticks.
	 */
	protected void sleep(int ticks)
	{
		manager.sleep(ticks);
	}

	public TaskDesc getDesc()
	{
		return getClass().getAnnotation(TaskDesc.class);
	}
}
