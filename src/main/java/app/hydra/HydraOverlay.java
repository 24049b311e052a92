package app.hydra;

import gg.normetro.hydra.SquireAlchemicalHydraConfig;
import gg.normetro.hydra.SquireAlchemicalHydraPlugin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Perspective;
import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayUtil;
import net.unethicalite.api.entities.Players;

public class HydraOverlay extends Overlay
{
	private static String[] strings;
	private static int[] constants;

	private final SquireAlchemicalHydraPlugin plugin;
	private final SquireAlchemicalHydraConfig config;
	private final Client client;

	static
	{
		initConstants();
		initStrings();
	}

	@Inject
	public HydraOverlay(final SquireAlchemicalHydraPlugin plugin,
					   final SquireAlchemicalHydraConfig config,
					   final Client client)
	{
		this.plugin = plugin;
		this.config = config;
		this.client = client;
		this.setLayer(OverlayLayer.ABOVE_SCENE);
		this.setPosition(OverlayPosition.DYNAMIC);
	}

	@Override
	public Dimension render(final Graphics2D graphics)
	{
		if (client.getGameState() != GameState.LOGGED_IN)
			return null;

		HydraHandler hydraState = this.plugin.getTracker();
		PlayerHandler listener = plugin.getListener();
		if (listener == null || hydraState == null)
			return null;

		Iterator<LocalPoint> it = hydraState.getPoisonProjectiles().keySet().iterator();
		while (it.hasNext())
		{
			LocalPoint key = it.next();
			Projectile value = hydraState.getPoisonProjectiles().get(key);
			if (value == null)
			{
				continue;
			}

			OverlayUtil.renderPolygon(graphics, Perspective.getCanvasTilePoly(this.client, key), Color.GREEN);
		}

		String localActorString = String.format(strings[constants[0]], listener.getLastAttackTick(), listener.getAttackSpeed());
		OverlayUtil.renderActorOverlay(graphics, Players.getLocal(), localActorString, Color.GREEN);

		AlchemicalHydra hydra = hydraState.getHydra();
		if (hydra != null && hydra.getActor() != null)
		{
			Actor target = hydra.getActor().getInteracting();

			String targetString = String.format(strings[constants[2]],
					hydraState.getLastAttackTick(),
					hydra.getPhase(),
					hydraState.getHydra().isImmune(),
					target == null ? strings[constants[1]] : target.getName());

			OverlayUtil.renderActorOverlay(graphics, hydra.getActor(), targetString, Color.GREEN);
		}

		return null;
	}

	private static void initConstants()
	{
		constants = new int[5];
		constants[0] = 0;
		constants[1] = 2;
		constants[2] = 1;
		constants[3] = 4;
		constants[4] = 3;
	}

	private static void initStrings()
	{
		strings = new String[constants[4]];
		strings[constants[0]] = xorDecrypt("", "");
		strings[constants[2]] = xorDecrypt("", "");
		strings[constants[1]] = cipherDecrypt("", "");
	}

	// Base64-decodes the text, then XORs it with the repeating key
	private static String xorDecrypt(String encoded, String key)
	{
		encoded = new String(Base64.getDecoder()
				.decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = constants[0];
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int i = constants[0];
		while (i < length)
		{
			char c = chars[i];
			builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
			i++;
		}
		return String.valueOf(builder);
	}

	// Decrypts Base64 text with a key derived from the digest of the given key
	private static String cipherDecrypt(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[1], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
