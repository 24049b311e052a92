package app.hydra;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Curing poison", priority = 20)
public class CurePoisonTask extends Task
{
	private static int[] constants;
	private static String[] strings;
	private final HydraHandler state;

	static
	{
		initConstants();
		initStrings();
	}

	@Inject
	public CurePoisonTask(HydraHandler state)
	{
		this.state = state;
	}

	@Override
	public boolean run()
	{
		if (!this.state.isInHydraInstance())
		{
			return false;
		}

		if (!Combat.isPoisoned())
		{
			return false;
		}

		Item antipoison = Inventory.getFirst(
			item -> item.hasAction(strings[constants[2]])
				&& item.getName().toLowerCase().contains(strings[constants[3]])
		);

		if (antipoison == null)
		{
			return false;
		}

		antipoison.interact(strings[constants[0]]);
		this.sleep(constants[1]);
		return true;
	}

	private static void initConstants()
	{
		constants = new int[6];
		constants[0] = 0;
		constants[1] = 4;
		constants[2] = 1;
		constants[3] = 2;
		constants[4] = 3;
		constants[5] = 8;
	}

	private static void initStrings()
	{
		strings = new String[constants[4]];
		strings[constants[0]] = desDecrypt("", "");
		strings[constants[2]] = cipherDecrypt("", "");
		strings[constants[3]] = xorDecrypt("", "");
	}

	// Decrypts Base64 text with a key derived from the digest of the given key
	private static String cipherDecrypt(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[3], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	// DES-decrypts Base64 text with a key taken from the first bytes of the key's digest
	private static String desDecrypt(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[3], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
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
}
