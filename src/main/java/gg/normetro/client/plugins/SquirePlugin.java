package gg.normetro.client.plugins;

import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;

import java.util.ArrayList;
import java.util.List;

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

	private final List<Object> registered = new ArrayList<>();

	protected abstract Class<?>[] tasks();

	protected abstract void onStart();

	protected abstract void onStop();

	@Override
	protected void startUp()
	{
		List<Task> created = new ArrayList<>();
		for (Class<?> type : tasks())
		{
			created.add((Task) injector.getInstance(type));
		}
		manager.setTasks(created);
		for (Task task : manager.getTasks())
		{
			if (task.getDesc().register())
			{
				eventBus.register(task);
				registered.add(task);
			}
		}
		onStart();
	}

	@Override
	protected void shutDown()
	{
		onStop();
		registered.forEach(eventBus::unregister);
		registered.clear();
		manager.setTasks(List.of());
	}

	@Subscribe
	public void onGameTick(GameTick tick)
	{
		manager.run();
	}
}
