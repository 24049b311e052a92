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

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walking back to start")
public class WalkToStart extends Task {

    private static final int ZERO = 0;
    private static final int KEY_LENGTH = 8;
    private static final String[] NAME;
    private static final int ONE = 1;
    private static final int TICKS = 10;

    private final HydraHandler state;
    private final ItemValueFinder finder;

    @Inject
    public WalkToStart(HydraHandler state, ItemValueFinder finder) {
        this.state = state;
        this.finder = finder;
    }

    @Override
    public boolean run() {
        if (!state.isInHydraInstance()) return ZERO != 0;

        // only walk back while the boss is not present
        AlchemicalHydra hydra = state.getHydra();
        if (isNonNull(hydra)) return ZERO != 0;

        if (isNonNull(NPCs.getNearest(NAME)))
            return ZERO != 0;

        if (state.getTicksRemaining() > TICKS && TileItems.getAll().size() > 0)
            return ZERO != 0;

        WorldPoint destination = HydraPhase.POISON.getTile().toWorld();
        if (destination.equals(Players.getLocal().getWorldLocation()))
            return ZERO != 0;

        Movement.setDestination(destination);
        return ONE != 0;
    }

    private static boolean isNonNull(Object o) {
        return !(null == o);
    }

    static {
        NAME = new String[ONE];
        NAME[ZERO] = decryptDes("", "");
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
}
