/*
 * Buries bones when the hydra fight is over: each run checks, in order, that burying is enabled in
 * the config, that the player is in the hydra instance and that no hydra is tracked, then clicks
 * the first inventory item offering the action held in strings[1], using the action in strings[0].
 * The static block fills the numeric table before the string table, because initStrings and both
 * decoders read constants. run returns true only when it clicked an item; every skipped case
 * returns false.
 */
package app.hydra;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Burying bones", priority = 20)
public class BuryBonesTask extends Task {
    private final HydraHandler context;

    /**
     * The key is hashed and the digest cut to constants[3] = 8 bytes, the DES key length;
     * constants[2] = 2 is Cipher.DECRYPT_MODE. The text is Base64 decoded before decryption, and
     * any exception is printed and returns null.
     */
    private static String decryptDes(String cipherText, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[3]), "DES");

            Cipher cipher = Cipher.getInstance("DES");
            (cipher).init(constants[2], secretKey);
            return new String((cipher).doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    private final SquireAlchemicalHydraConfig config;
    private static String[] strings;
    /**
     * Holds {0, 1, 2, 8}, read as array indexes, the array size, the cipher mode and the key
     * length throughout this class.
     */
    private static int[] constants;

    @Inject
    public BuryBonesTask(HydraHandler context, SquireAlchemicalHydraConfig config) {
        this.context = context;
        this.config = config;
    }
    static {
        // Must come first: initStrings sizes its array as constants[2] and indexes it with
        // constants[0] and constants[1].
        initConstants();
        initStrings();
    }
    private static void initStrings() {
        strings = new String[constants[2]];
        strings[constants[0]] = decryptDes("", "");
        strings[constants[1]] = decodeXor("", "");
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    @Override
    public boolean run() {
        if (!config.bury())
            return constants[0] != 0;
        if (!context.isInHydraInstance())
            return constants[0] != 0;

        // A tracked hydra means the fight is still on, so burying waits until the hydra is gone.
        if (isNotNull(context.getHydra()))
            return constants[0] != 0;

        Item bone = Inventory.getFirst(i -> i.hasAction(strings[constants[1]]));
        if (isNull(bone))
            return constants[0] != 0;

        bone.interact(strings[constants[0]]);

        return constants[1] != 0;
    }


    /**
     * Base64 decodes the data, then XORs each character with the key character at the same
     * position modulo the key length. For example, with a 3-character key, data character 4 uses
     * key character 1 (4 % 3).
     */
    private static String decodeXor(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder outBuffer = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] dataChars = data.toCharArray();
        int length = dataChars.length;
        int i = constants[0];
        while (isLessThan(i, length)) {
            char dataChar = dataChars[i];
            dataChar ^= keyChars[keyIndex%keyChars.length];
            outBuffer.append(dataChar);
            keyIndex++;
            i++;
        }

        return String.valueOf(outBuffer);
    }

    private static void initConstants() {
        constants = new int[4];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 8;
    }
}
