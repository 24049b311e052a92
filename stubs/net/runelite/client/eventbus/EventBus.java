// Stand-in for the host client, not the real one: only the members this plug-in and the example call.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Calls the {@link Subscribe} methods, of any visibility, whose parameter takes the posted event.
 * A subscriber that throws is logged and the post goes on.
 */
public class EventBus
{
	private final List<Subscriber> subscribers = new ArrayList<>();
	private final Set<Object> registered = Collections.newSetFromMap(new IdentityHashMap<>());

	private static final class Subscriber
	{
		private final Object owner;
		private final Method method;

		private Subscriber(Object owner, Method method)
		{
			this.owner = owner;
			this.method = method;
		}
	}

	public void register(Object object)
	{
		registered.add(object);
		for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass())
		{
			for (Method method : type.getDeclaredMethods())
			{
				if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1)
				{
					method.setAccessible(true);
					subscribers.add(new Subscriber(object, method));
				}
			}
		}
	}

	public void unregister(Object object)
	{
		registered.remove(object);
		subscribers.removeIf(subscriber -> subscriber.owner == object);
	}

	public boolean isRegistered(Object object)
	{
		return registered.contains(object);
	}

	public void post(Object event)
	{
		// Runs subscribers in registration order, while RuneLite's bus orders them by @Subscribe
		// priority.
		for (Subscriber subscriber : List.copyOf(subscribers))
		{
			if (!subscriber.method.getParameterTypes()[0].isInstance(event))
			{
				continue;
			}
			try
			{
				subscriber.method.invoke(subscriber.owner, event);
			}
			catch (InvocationTargetException | IllegalAccessException e)
			{
				Throwable cause = e.getCause() != null ? e.getCause() : e;
				System.err.println("Exception in " + subscriber.method + ": " + cause);
			}
		}
	}
}
