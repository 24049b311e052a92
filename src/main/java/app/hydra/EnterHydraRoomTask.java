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

import net.runelite.api.TileObject;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Entering hydra room", priority = 5, blocking = true)
public class EnterHydraRoomTask extends Task
{
	private static String[] strings;
	public static final int ROOM_ENTRANCE_X;
	private final HydraHandler state;
	private static int[] constants;

	static
	{
		initConstants();
		initStrings();
		ROOM_ENTRANCE_X = constants[1];
	}

	@Inject
	public EnterHydraRoomTask(HydraHandler state)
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

		RegionPoint position = RegionPoint.fromWorld(Players.getLocal().getWorldLocation());
		if (position.getX() > ROOM_ENTRANCE_X)
			return false;

		TileObject door = TileObjects.getNearest(strings[constants[0]]);
		if (door == null)
			return false;

		door.interact(strings[constants[2]]);
		return true;
	}

	private static void initConstants()
	{
		constants = new int[5];
		constants[0] = 0;
		constants[1] = 35;
		constants[2] = 1;
		constants[3] = 2;
		constants[4] = 8;
	}

	private static void initStrings()
	{
		strings = new String[constants[3]];
		strings[constants[0]] = desDecrypt("", "");
		strings[constants[2]] = xorDecrypt("", "");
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

	// DES-decrypts Base64 text with a key taken from the first bytes of the key's digest
	private static String desDecrypt(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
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
}
