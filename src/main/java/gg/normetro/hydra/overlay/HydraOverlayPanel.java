/*
 * Renders a top-left overlay panel that always lists the current task and the kill count. Inside
 * the instance it adds the tick count, then either live boss state or death and respawn timing.
 * Its labels come from a static strings table that initStrings fills once at class load.
 * initStrings reads the numbers table for its indices, the cipher mode and the DES key length, so
 * initNumbers must run first. Each render call appends lines to panelComponent and then hands
 * drawing to OverlayPanel.render.
 */
package gg.normetro.hydra.overlay;

import gg.normetro.hydra.SquireAlchemicalHydraConfig;
import gg.normetro.hydra.SquireAlchemicalHydraPlugin;

import app.hydra.AlchemicalHydra;
import app.hydra.HydraHandler;
import app.hydra.PlayerHandler;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Actor;
import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.client.Static;

public class HydraOverlayPanel extends OverlayPanel {
    private final SquireAlchemicalHydraPlugin plugin;
    private final SquireAlchemicalHydraConfig config;
    /**
     * The tracker and listener are read from the plugin once, at construction, and render uses the
     * tracker for kills, the instance check, the boss and timing.
     */
    private final HydraHandler tracker;
    private final PlayerHandler listener;
    /**
     * Label table shared by every instance and written only by initStrings; a slot stays null when
     * its decoder fails.
     */
    private static String[] strings;
    /**
     * Index and parameter table. It has to be filled before strings, because initStrings sizes and
     * indexes its array from it.
     */
    private static int[] numbers;

    static {
        // Order matters: if initStrings ran first, reading the numbers table would throw a
        // NullPointerException, because the array would not exist yet.
        initNumbers();
        initStrings();
    }

    @Inject
    public HydraOverlayPanel(SquireAlchemicalHydraPlugin plugin, SquireAlchemicalHydraConfig config) {
        setPosition(OverlayPosition.TOP_LEFT);
        this.plugin = plugin;
        this.config = config;
        this.tracker = plugin.getTracker();
        this.listener = plugin.getListener();
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        // Returning null here skips adding any lines, so nothing is drawn for this frame.
        if (plugin.isPaintDisabled()) {
            return null;
        }

        String status;

        panelComponent.setPreferredSize(new Dimension(numbers[1], numbers[2]));
        panelComponent.getChildren().add(TitleComponent.builder()
                .text(strings[0])
                .color(ColorScheme.BRAND_ORANGE)
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[1])
                .right(plugin.getManager().getCurrentTask() + "")
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[2])
                .right(tracker.getKills() + "")
                .build());

        // Outside the instance, only the title, task and kill lines are rendered.
        if (!tracker.isInHydraInstance()) {
            return super.render(graphics);
        }

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[3])
                .right(Static.getClient().getTickCount() + "")
                .build());

        AlchemicalHydra hydra = tracker.getHydra();

        // Boss details need both the tracker's hydra and its actor; if either is missing, the
        // death-tick and ticks-remaining lines are shown instead.
        if (hydra != null && hydra.getActor() != null) {
            panelComponent.getChildren().add(LineComponent.builder()
                    .left(strings[6])
                    .right(hydra.getPhase() + "")
                    .build());

            // The formatted special text with the phase appears only on the tick equal to
            // nextSpecial; on every other tick the attack style is shown.
            status = hydra.getNextSpecial() == Static.getClient().getTickCount() ?
                    String.format(strings[7], hydra.getPhase()) :
                    hydra.getAttackStyle() + "";
            panelComponent.getChildren().add(LineComponent.builder()
                    .left(strings[8])
                    .right(status)
                    .build());

            panelComponent.getChildren().add(LineComponent.builder()
                    .left(strings[9])
                    .right(hydra.getAttacks() + "")
                    .build());

            panelComponent.getChildren().add(LineComponent.builder()
                    .left(strings[10])
                    .right(hydra.isImmune() + "")
                    .build());

            // A null interacting actor picks one label, and any target at all picks the other.
            Actor interacting = hydra.getActor().getInteracting();

            panelComponent.getChildren().add(LineComponent.builder()
                    .left(strings[11])
                    .right(interacting == null ? strings[12] : strings[13])
                    .build());

            panelComponent.getChildren().add(LineComponent.builder()
                    .left(strings[14])
                    .right(hydra.getActor().isMoving() ? strings[15] : strings[16])
                    .build());

            panelComponent.getChildren().add(LineComponent.builder()
                    .left(strings[17])
                    .right(hydra.isStunOver() ? strings[18] : strings[19])
                    .build());

        } else {
            panelComponent.getChildren().add(LineComponent.builder()
                    .left(strings[4])
                    .right(tracker.getDeathTick() + "")
                    .build());

            panelComponent.getChildren().add(LineComponent.builder()
                    .left(strings[5])
                    .right(tracker.getTicksRemaining() + "")
                    .build());
        }

        return super.render(graphics);
    }

    /**
     * Fills 23 entries from constant expressions evaluated once at class load; entries 3, 4 and 5
     * are the literals 1, 2 and 3.
     */
    private static void initNumbers() {
        numbers = new int[23];
        numbers[0] = 82 + 85 - 135 + 159 + 45 - 119 + 76;
        numbers[1] = 109 + 95 - 7 + 16;
        numbers[2] = (20 + 51 - -28 + 31 ^ 47 + 19 - -94 + 7) &
                (100 + 101 - 67 + 49 ^ 133 + 49 - 38 + 2 ^ -1);
        numbers[3] = 1;
        numbers[4] = 2;
        numbers[5] = 3;
        numbers[6] = 88 ^ 93 ^ 1;
        numbers[7] = 89 ^ 13 ^ 81;
        numbers[8] = 197 ^ 195;
        numbers[9] = 52 + 15 - -66 + 33 ^ 110 + 46 - 90 + 95;
        numbers[10] = 202 ^ 194;
        numbers[11] = 101 ^ 108;
        numbers[12] = 204 ^ 198;
        numbers[13] = 41 ^ 34;
        numbers[14] = (31 ^ 23) & ~(15 ^ 7) ^ 12;
        numbers[15] = 41 ^ 36;
        numbers[16] = 158 ^ 154 ^ 10;
        numbers[17] = 155 ^ 130 ^ 22;
        numbers[18] = 183 ^ 131 ^ 36;
        numbers[19] = 171 ^ 152 ^ 34;
        numbers[20] = 9 + 124 - -2 + 52 ^ 159 + 79 - 87 + 18;
        numbers[21] = 76 ^ 116 ^ 43;
        numbers[22] = 241 ^ 144 ^ 117;
    }

    // Decrypts Base64 data with a key derived from the digest of the given key.
    private static String decryptCipher(String data, String key) {
        try {
            // The full digest of the key's UTF-8 bytes is used as the key material, so its length
            // depends on the digest chosen.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // numbers[4] is 2, which Cipher.init takes as DECRYPT_MODE.
            cipher.init(numbers[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure (algorithm lookup, key, padding or Base64) is printed, and null goes
            // back into the caller's label slot.
            e.printStackTrace();
            return null;
        }
    }

    // Decrypts Base64 data with DES, using the first 8 digest bytes of the key.
    private static String decryptDes(String data, String key) {
        try {
            // Arrays.copyOf cuts the digest to numbers[10] bytes, or pads it with zero bytes if
            // the digest is shorter, giving the DES key length.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), numbers[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(numbers[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decodes Base64 data and XORs each character with the repeating key.
    private static String decodeXor(String data, String key) {
        // The Base64 bytes are turned into UTF-8 text before the XOR, so each char is XORed rather
        // than each raw byte. Nothing catches errors here, so invalid Base64 throws out of
        // initStrings during class initialization.
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // keyIndex and i start from the same table entry and grow together, so the key position
        // matches the data position and wraps round through the modulo.
        int keyIndex = numbers[2];
        char[] chars = data.toCharArray();
        int length = chars.length;
        int i = numbers[2];
        // Walks every decoded character once; isLess is a plain less-than test.
        while (isLess(i, length)) {
            char c = chars[i];
            builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
        }
        return String.valueOf(builder);
    }

    private static void initStrings() {
        // The array length and every index come from the numbers table. Each slot is filled by one
        // of the three decoders, and the render method reads indices 0 to 19.
        strings = new String[numbers[22]];
        strings[numbers[2]] = decryptCipher("", "");
        strings[numbers[3]] = decryptCipher("", "");
        strings[numbers[4]] = decryptCipher("", "");
        strings[numbers[5]] = decryptDes("", "");
        strings[numbers[6]] = decodeXor("", "");
        strings[numbers[7]] = decryptCipher("", "");
        strings[numbers[8]] = decodeXor("", "");
        strings[numbers[9]] = decryptDes("", "");
        strings[numbers[10]] = decodeXor("", "");
        strings[numbers[11]] = decodeXor("", "");
        strings[numbers[12]] = decryptDes("", "");
        strings[numbers[13]] = decryptCipher("", "");
        strings[numbers[14]] = decryptCipher("", "");
        strings[numbers[15]] = decryptCipher("", "");
        strings[numbers[16]] = decryptDes("", "");
        strings[numbers[17]] = decryptDes("", "");
        strings[numbers[18]] = decryptCipher("", "");
        strings[numbers[19]] = decodeXor("", "");
        strings[numbers[20]] = decodeXor("", "");
        strings[numbers[21]] = decryptCipher("", "");
    }

    /**
     * A strict comparison, so the XOR loop stops before it reaches length.
     */
    private static boolean isLess(int value, int limit) {
        return value < limit;
    }
}
