// Stand-in for the host client, not the real one: only the members this plug-in and the example call.
package net.runelite.client.plugins;

import com.google.inject.Guice;
import com.google.inject.Injector;

import lombok.Getter;
import net.runelite.api.Client;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.client.Static;
import standin.World;

/**
 * Loads, starts and stops a plug-in as the client does: each plug-in gets a child injector of the
 * client's, bound to the plug-in itself and its module.
 */
@Getter
public class PluginManager
{
	private final World world;
	private final ConfigManager configManager = new ConfigManager();
	private final OverlayManager overlayManager = new OverlayManager();
	private final Injector injector;

	public PluginManager(World world)
	{
		this.world = world;
		Static.setClient(world);
		injector = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(world);
			binder.bind(EventBus.class).toInstance(world.getEventBus());
			binder.bind(ConfigManager.class).toInstance(configManager);
			binder.bind(OverlayManager.class).toInstance(overlayManager);
		});
	}

	public <T extends Plugin> T loadPlugin(Class<T> type) throws ReflectiveOperationException
	{
		T plugin = type.getDeclaredConstructor().newInstance();
		// The child injector is dropped here; RuneLite keeps it on the plug-in.
		injector.createChildInjector(binder ->
		{
			binder.bind(type).toInstance(plugin);
			binder.install(plugin);
		});
		return plugin;
	}

	public void startPlugin(Plugin plugin) throws Exception
	{
		plugin.startUp();
		world.getEventBus().register(plugin);
	}

	public void stopPlugin(Plugin plugin) throws Exception
	{
		world.getEventBus().unregister(plugin);
		plugin.shutDown();
	}
}
