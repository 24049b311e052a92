/*
 * Drives a special-attack weapon swap around the hydra fight. While the hydra is present and not
 * immune, and spec energy is at least 50 and missing health is above 10, it acts in one of two
 * ways. If the equipped weapon's name lacks a decoded marker, it records that weapon's name and
 * uses the blowpipe item from the inventory. If the weapon already matches, it turns the special
 * attack on when it is off. When the energy or health test fails, it uses the remembered weapon
 * again if that weapon is in the inventory. It decodes its strings in three ways, and the static
 * constants must exist before those strings are decoded.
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

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Using blowpipe spec", priority = 100)
public class BlowpipeSpecTask extends Task
{
	private final HydraHandler context;
	private final SquireAlchemicalHydraConfig config;
	/**
	 * Name of the weapon to switch back to; starts as decoded text and is replaced by the equipped
	 * weapon's name before a blowpipe swap.
	 */
	private String mainWeaponName;
	private static String[] strings;
	private static int zero;
	private static int specThreshold;
	private static int missingHealthThreshold;
	private static int one;
	private static int two;
	private static int three;
	private static int four;
	private static int stringCount;
	private static int desKeyLength;

	@Inject
	public BlowpipeSpecTask(HydraHandler context, SquireAlchemicalHydraConfig config)
	{
		// Static initialisation has already run by the time any instance exists, so strings is
		// filled here.
		mainWeaponName = strings[zero];
		this.context = context;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (isNull(context.getHydra()))
		{
			return zero != 0;
		}
		if (context.getHydra().isImmune())
		{
			return zero != 0;
		}
		// No weapon equipped means nothing to compare, so the task does nothing.
		final Item item = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);
		if (isNull(item))
		{
			return zero != 0;
		}
		// Example: 60 energy and 15 missing health enter the branch; 60 energy and 10 missing
		// health do not, because 10 is at most the threshold.
		if (isAtLeast(Combat.getSpecEnergy(), specThreshold) && !isAtMost(Combat.getMissingHealth(), missingHealthThreshold))
		{
			if (!item.getName().contains(strings[two]))
			{
				// Remember the current weapon so it can be re-equipped after the special attack
				final Item blowpipe = Inventory.getFirst(new String[] { strings[three] });
				// The name is stored before the null check, so it updates even when the blowpipe
				// item is absent.
				mainWeaponName = item.getName();
				if (isNull(blowpipe))
				{
					return zero != 0;
				}
				// The energy is checked again next to the config flag; with the flag off, the
				// branch still returns true without using the item.
				if (isAtLeast(Combat.getSpecEnergy(), specThreshold) && config.blowpipeSpec())
				{
					blowpipe.interact(strings[four]);
				}
				return one != 0;
			}
			else
			{
				// Spec already enabled returns false, so the toggle is not flipped back off on the
				// next run.
				if (Combat.isSpecEnabled())
				{
					return zero != 0;
				}
				Combat.toggleSpec();
			}
			return one != 0;
		}
		// Reached when energy or health rules out a special attack; this use of the weapon still
		// returns false.
		if (Inventory.contains(new String[] { mainWeaponName }))
		{
			Inventory.getFirst(new String[] { mainWeaponName }).interact(strings[one]);
		}
		return zero != 0;
	}

	private static boolean isNull(final Object o)
	{
		return o == null;
	}

	private static boolean isAtLeast(final int n, final int n2)
	{
		return n >= n2;
	}

	private static boolean isAtMost(final int n, final int n2)
	{
		return n <= n2;
	}

	static
	{
		initConstants();
		initStrings();
	}

	private static void initStrings()
	{
		// Five slots, matching indexes zero through four filled below.
		strings = new String[stringCount];
		strings[zero] = decryptDesTruncated("", "");
		strings[one] = xorDecode("", "");
		strings[two] = decryptFullDigest("", "");
		strings[three] = decryptDesTruncated("", "");
		strings[four] = decryptDesTruncated("", "");
	}

	private static void initConstants()
	{
		// one, two and three come from the lengths of one-, two- and three-space strings.
		zero = 0;
		specThreshold = 50;
		missingHealthThreshold = 10;
		one = " ".length();
		two = "  ".length();
		three = "   ".length();
		four = 4;
		stringCount = 5;
		desKeyLength = 8;
	}

	// Decodes an embedded string using the whole digest of the key as the secret key
	private static String decryptFullDigest(String input, String key)
	{
		try
		{
			// Uses the whole digest as the key, unlike decryptDesTruncated, which keeps only 8
			// bytes.
			SecretKeySpec secretKey = new SecretKeySpec(
				MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");

			Cipher cipher = Cipher.getInstance("");
			// two equals Cipher.DECRYPT_MODE.
			cipher.init(two, secretKey);

			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))),
				StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	// Decodes an embedded string with a DES key cut from the key's digest
	private static String decryptDesTruncated(String input, String key)
	{
		try
		{
			// Keeps the first 8 digest bytes, the DES key size.
			SecretKeySpec secretKey = new SecretKeySpec(
				Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), desKeyLength), "DES");

			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(two, secretKey);

			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))),
				StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	// Decodes an embedded string by XOR-ing its Base64-decoded text with the repeating key
	private static String xorDecode(String input, String key)
	{
		// The Base64-decoded bytes are read as UTF-8 text before XOR, so the XOR works per char
		// and not per byte.
		input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder result = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = zero;
		for (char c : input.toCharArray())
		{
			// The key repeats: with a 3-char key, the 4th input char uses key char 0 again.
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(result);
	}
}
