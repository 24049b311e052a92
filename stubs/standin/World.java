// Stand-in for the game client and its world, not the real ones: plain state that a caller sets,
// ticks, and a log of every action the plug-in takes. No game is simulated.
package standin;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.Client;
import net.runelite.api.Deque;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.GameState;
import net.runelite.api.GraphicsObject;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.unethicalite.client.Static;

@Getter
@Setter
public class World implements Client
{
	private static final int CYCLES_PER_TICK = 30;

	private final EventBus eventBus = new EventBus();
	private int tickCount;
	private int gameCycle;
	private GameState gameState = GameState.LOGGED_IN;
	private int[] mapRegions = new int[0];
	private boolean inInstancedRegion;

	private Player localPlayer = new Player("Player", new WorldPoint(0, 0, 0));
	private final List<NPC> npcs = new ArrayList<>();
	private final List<Item> inventory = new ArrayList<>();
	private final Map<EquipmentInventorySlot, Item> equipment = new EnumMap<>(EquipmentInventorySlot.class);
	private final List<TileItem> groundItems = new ArrayList<>();
	private final List<TileObject> objects = new ArrayList<>();
	private final List<GraphicsObject> graphics = new ArrayList<>();

	private int missingHealth;
	private boolean poisoned;
	private int specEnergy;
	private boolean specEnabled;
	private int prayerPoints = 99;
	private final Set<Prayer> enabledPrayers = EnumSet.noneOf(Prayer.class);
	private final List<Prayer> pendingToggles = new ArrayList<>();
	private boolean bankOpen;

	private final List<String> actions = new ArrayList<>();

	/**
	 * The world of the client that the plugin manager handed to {@link Static}.
	 */
	public static World get()
	{
		return (World) Static.getClient();
	}

	@Override
	public Deque<GraphicsObject> getGraphicsObjects()
	{
		return graphics::iterator;
	}

	public void log(String action)
	{
		actions.add("tick " + tickCount + ": " + action);
	}

	public void toggleNextTick(Prayer prayer)
	{
		pendingToggles.add(prayer);
	}

	public void post(Object event)
	{
		eventBus.post(event);
	}

	/**
	 * Advances one game tick: the pending prayer toggles take effect, then a {@link GameTick} is posted.
	 */
	public void tick()
	{
		tickCount++;
		gameCycle += CYCLES_PER_TICK;
		for (Prayer prayer : pendingToggles)
		{
			if (!enabledPrayers.remove(prayer))
			{
				enabledPrayers.add(prayer);
			}
		}
		pendingToggles.clear();
		post(new GameTick());
	}
}
