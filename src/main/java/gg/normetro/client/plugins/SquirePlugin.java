/*
 * Builds the plug-in's tasks through the injector on start, hands them to a task manager that
 * orders them, and runs one manager round on every game tick. Tasks marked for registration go on
 * the event bus after creation and come off before the list is cleared, so they receive events
 * only while the plug-in runs. Subclasses supply the task classes and the start and stop hooks.
 */
package gg.normetro.client.plugins;

import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

import lombok.Getter;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

/**
 * A plug-in whose work is a list of tasks, run one round each game tick.
 */
public abstract class SquirePlugin extends Plugin
{
	@Inject
	private Injector injector;

	@Inject
	private EventBus eventBus;

	@Getter
	private final TaskManager manager = new TaskManager();

	@Getter
	private boolean paintDisabled;

	protected abstract Class<?>[] tasks();

	protected abstract void onStart();

	protected abstract void onStop();

	@Override
	protected void startUp()
	{
		List<Task> created = new ArrayList<>();
		for (Class<?> type : tasks())
		{
			// Each class must extend Task, or the cast throws ClassCastException and start-up
			// fails.
			created.add((Task) injector.getInstance(type));
		}
		manager.setTasks(created);
		// Registration reads the manager's copy of the list, so it has to come after setTasks.
		registeredTasks().forEach(eventBus::register);
		onStart();
	}

	@Override
	protected void shutDown()
	{
		// The stop hook runs first, while the tasks are still registered for events.
		onStop();
		registeredTasks().forEach(eventBus::unregister);
		// An empty list leaves each later tick round with nothing to run.
		manager.setTasks(List.of());
	}

	private List<Task> registeredTasks()
	{
		return manager.getTasks().stream().filter(task -> task.getDesc().register()).collect(Collectors.toList());
	}

	@Subscribe
	public void onGameTick(GameTick tick)
	{
		manager.run();
	}
}
