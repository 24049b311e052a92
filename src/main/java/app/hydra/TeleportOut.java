package app.hydra;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;
import gg.normetro.hydra.SquireAlchemicalHydraPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc( name = "Teleport out", priority = 250, blocking = true )
public class TeleportOut extends Task {

    private static final int ZERO = 0;
    private static final int ONE = 1;
    private static final int KEY_LENGTH = 8;

    // encoded string table, decoded once at class load
    private static final String[] STRINGS;

    private final HydraHandler state;
    private final SquireAlchemicalHydraPlugin hydraPlugin;
    private final SquireAlchemicalHydraConfig config;

    @Inject
    public TeleportOut (   HydraHandler state,
                           SquireAlchemicalHydraPlugin hydraPlugin,
                           SquireAlchemicalHydraConfig config
    ) {
        this.state          = state;
        this.hydraPlugin    = hydraPlugin;
        this.config         = config;
    }


    @Override
    public boolean run() {
        if ( !state.isInHydraInstance() ) return ZERO != 0;

        if ( isNull(state.getHydra()) ) return ZERO != 0;
        NPC npc = state.getHydra().getActor();


        if ( isNull(npc) || npc.isDead() ) return ZERO != 0;

        boolean needsFood = !Inventory.contains( item -> item.hasAction(STRINGS[12]) )
                && Combat.getMissingHealth() > config.eatAt();

        boolean needsAntidote = !Inventory.contains( item -> item.hasAction(STRINGS[10]) && item.getName().toLowerCase().contains(STRINGS[11]) )
                && Combat.isPoisoned();

        if ( !needsFood
                && !needsAntidote
                && !hydraPlugin.getActive() ) return ZERO != 0;

        List<TileItem> dropped = TileItems.getAll();
        if ( !dropped.isEmpty() && !Inventory.isFull() ) {
            TileItem item = dropped.iterator().next();
            item.interact(STRINGS[0]);
            return ONE != 0;
        }

        Item teleportItem = Inventory.getFirst( item -> item.hasAction(STRINGS[7], STRINGS[8], STRINGS[9]) );
        if ( isNull(teleportItem) ) {
            Log.info(STRINGS[1]);
            Magic.cast(SpellBook.Standard.TELEPORT_TO_HOUSE);
            return ONE != 0;
        }

        if ( teleportItem.hasAction(STRINGS[2]) ) {
            teleportItem.interact(STRINGS[3]);
        } else {
            teleportItem.interact(STRINGS[4], STRINGS[5], STRINGS[6]);
        }

        return ONE != 0;
    }

    private static boolean isNull(Object o) {
        return null == o;
    }

    private static boolean isLess(int n, int min) {
        return n < min;
    }

    static {
        STRINGS = new String[13];
        STRINGS[0] = xorDecode("", "");
        STRINGS[1] = decryptDes("", "");
        STRINGS[2] = decryptDes("", "");
        STRINGS[3] = xorDecode("", "");
        STRINGS[4] = decryptCipher("", "");
        STRINGS[5] = xorDecode("", "");
        STRINGS[6] = decryptCipher("", "");
        STRINGS[7] = decryptCipher("", "");
        STRINGS[8] = decryptDes("", "");
        STRINGS[9] = xorDecode("", "");
        STRINGS[10] = decryptDes("", "");
        STRINGS[11] = decryptCipher("", "");
        STRINGS[12] = decryptDes("", "");
    }

    private static String decryptDes(String inputString, String secretKey) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec((Arrays.copyOf(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), KEY_LENGTH)), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(inputString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptCipher(String inputString, String secretKey) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(inputString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String xorDecode(String inputString, String secretKey) {
        inputString = new String(Base64.getDecoder().decode(inputString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = secretKey.toCharArray();
        int keyIndex = ZERO;
        char[] string = inputString.toCharArray();
        int i = string.length;
        for (int j = ZERO; isLess(j, i); j++) {
            char c = string[j];
            stringBuilder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(stringBuilder);
    }
}
