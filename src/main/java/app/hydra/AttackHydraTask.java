/*
 * Issues one attack interaction on the hydra when every condition in run holds. Attack must be
 * enabled in the config, the player must be inside the instance, and the hydra and its actor must
 * exist. The local player must not already be interacting, and the hydra must not be both immune
 * and have the player moving. After the interaction it sleeps briefly. The static block fills the
 * numeric constants first and then decodes the action text that the interaction uses.
 */
package app.hydra;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Actor;
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Attacking hydra")
public class AttackHydraTask extends Task
{
	private final HydraHandler context;
	private final SquireAlchemicalHydraConfig config;
	private final PlayerHandler timing;
	/**
	 * Decoded text; index zero holds the action name passed to interact.
	 */
	private static String[] strings;
	/**
	 * Set to 0 and 1 by initConstants; these, not literals, drive indexes and the true/false
	 * return values.
	 */
	private static int zero;
	private static int one;
	private static int maxSleep;
	/**
	 * DES keys are 8 bytes, so the digest is cut to this length.
	 */
	private static int desKeyLength;
	/**
	 * Evaluates to 2, the value of Cipher.DECRYPT_MODE.
	 */
	private static int decryptMode;

	@Inject
	public AttackHydraTask(HydraHandler context, PlayerHandler timing, SquireAlchemicalHydraConfig config)
	{
		this.context = context;
		this.timing = timing;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		// Returns false, with no action, when attacking is turned off in the config.
		if (isZero(config.attack() ? one : zero))
		{
			return zero != 0;
		}
		final AlchemicalHydra hydra = context.getHydra();
		if (isNull(hydra) || isZero(context.isInHydraInstance() ? one : zero))
		{
			return zero != 0;
		}
		final Actor npc = hydra.getActor();
		if (isNull(hydra.getActor()))
		{
			return zero != 0;
		}
		// A player already targeting something is left alone, so repeated runs do not click again.
		if (isNotNull(Players.getLocal().getInteracting()))
		{
			return zero != 0;
		}
		// Waits only when both hold: the hydra is immune and the player is still moving.
		if (isNonZero(hydra.isImmune() ? one : zero) &&
			isNonZero(Players.getLocal().isMoving() ? one : zero))
		{
			return zero != 0;
		}
		npc.interact(strings[zero]);
		// Example: attack speed 6 gives min(5, 4) = 4, and speed 4 gives 3, so the sleep never
		// exceeds maxSleep.
		sleep(Math.min(timing.getAttackSpeed() - one, maxSleep));
		return one != 0;
	}

	private static boolean isZero(final int n)
	{
		return n == 0;
	}

	private static boolean isNonZero(final int n)
	{
		return n != 0;
	}

	private static boolean isNotNull(final Object o)
	{
		return o != null;
	}

	private static boolean isNull(final Object o)
	{
		return o == null;
	}

	static
	{
		// Order matters: initStrings sizes its array with one and stores at zero, and both are 0
		// until initConstants runs.
		initConstants();
		initStrings();
	}

	private static void initStrings()
	{
		strings = new String[one];
		strings[zero] = decryptDes("", "");
	}

	private static void initConstants()
	{
		// Worked: 0xDB^0x80^0x3D = 0x66 and 0x04^0x62 = 0x66, so this is 0x66 & ~0x66 = 0.
		zero = (0xDB ^ 0x80 ^ (0x74 ^ 0x49)) & (0xB3 ^ 0xB7 ^ (0x40 ^ 0x22) ^ -" ".length());
		one = " ".length();
		maxSleep = 0x2B ^ 0x2F;
		desKeyLength = 8;
		decryptMode = "  ".length();
	}

	// Decodes an embedded string: Base64 text decrypted with a DES key taken from the key's digest
	private static String decryptDes(String msg, String key)
	{
		try
		{
			// Hashes the key's UTF-8 bytes with the named digest and keeps only the first
			// desKeyLength bytes as the DES key.
			SecretKeySpec keySpec = new SecretKeySpec(
				Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), desKeyLength), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(decryptMode, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(msg.getBytes(StandardCharsets.UTF_8))),
				StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			// Any failure is printed and yields null, which then lands in the strings array.
			e.printStackTrace();
			return null;
		}
	}
}
