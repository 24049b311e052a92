/*
 * Tracks an Alchemical Hydra fight from client events and exposes state derived from it. A spawn
 * event or createHydra makes an AlchemicalHydra wrapper, and the other handlers update it. NPC id
 * changes start phases, animations restart the current phase or delay the special, and projectiles
 * advance attack counting and record poison tiles. Chat and overhead text clear immunity or record
 * the stun tick. Despawn drops the wrapper and poison state and records the death tick and kill
 * count, while the getters read the shared tick fields and poison tiles.
 */
package app.hydra;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.NpcChanged;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.OverheadTextChanged;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;

@Singleton
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class HydraHandler {
    /**
     * Compared with Arrays.equals in isInHydraInstance, so the client's map regions must match
     * this list exactly in count and order.
     */
    private static final int[] hydraRegions = new int[]{5279, 5280, 5535, 5536};

    /**
     * Computed once at class load; onNpcDespawned compares despawning NPC names against it.
     */
    private static final String HYDRA_NAME = decryptDesString("", "");
    /**
     * Matched as a substring of the hydra's overhead text in onAnimationChanged.
     */
    private static final String OVERHEAD_TEXT = decodeXorString("", "");
    /**
     * Both chat strings are matched by exact equality in onChatMessage.
     */
    private static final String IMMUNITY_MESSAGE = decodeXorString("", "");
    private static final String STUN_MESSAGE = decodeXorString("", "");
    private static final String DECODED_TEXT = decodeXorString("", "");
    private static final String DECRYPTED_TEXT = decryptBlowfishString("", "");

    /**
     * Keyed by the projectile's target position; entries are pruned once their end cycle passes,
     * and cleared on despawn or death.
     */
    private final Map<LocalPoint, Projectile> poisonProjectiles = new HashMap<>();
    /**
     * Outlives the projectiles themselves and is only cleared by the 18-tick timer in
     * getPoisonTiles or on despawn.
     */
    private final Set<LocalPoint> poisonTiles = new HashSet<>();

    private final Client client;

    /**
     * Null while nothing is tracked, and every event handler returns early in that case.
     */
    private AlchemicalHydra hydra = null;
    /**
     * Lets at most one magic or ranged projectile be counted per game tick.
     */
    private int lastAttackTick;
    private int poisonTick;
    private int deathTick;
    private int kills = 0;

    @Inject
    public HydraHandler(Client client) {
        this.client = client;
    }

    @Subscribe
    private void onNpcSpawned(NpcSpawned event) {
        NPC npc = event.getNpc();
        if (!AlchemicalHydra.isHydra(npc)) {
            return;
        }

        // Replaces any wrapper already tracked, so a respawn starts from fresh state.
        hydra = new AlchemicalHydra(npc);

    }

    @Subscribe
    private void onNpcDespawned(NpcDespawned event) {
        // Matched by name, not by isHydra or actor identity.
        if (!event.getNpc().getName().equals(HYDRA_NAME)) {
            return;
        }

        // Only a dead NPC stamps the death tick and adds a kill; any other despawn just clears
        // tracking.
        if (event.getNpc().isDead()) {
            deathTick = client.getTickCount();
            kills++;
        }
        hydra = null;
        poisonProjectiles.clear();
        poisonTiles.clear();
    }

    @Subscribe
    public void onNpcChanged(NpcChanged event) {
        NPC npc = event.getNpc();
        // Identity comparison, so only the tracked actor's transformations count.
        if (hydra == null || npc != hydra.getActor()) {
            return;
        }
        // The NPC id after a transformation picks the phase, and ids not listed are ignored.
        // Lightning also sets the lightning-skip state to MOVING.
        switch (npc.getId()) {
            case 8619:
                hydra.startPhase(HydraPhase.LIGHTNING);
                hydra.setLightningSkipped(HydraMoveState.MOVING);
                break;
            case 8620:
                hydra.startPhase(HydraPhase.FLAME);
                break;
            case 8621:
                hydra.startPhase(HydraPhase.ENRAGED);
                break;
            default:
                break;
        }
    }

    @Subscribe
    private void onAnimationChanged(AnimationChanged event) {
        Actor actor = event.getActor();
        if (hydra == null || actor != hydra.getActor()) {
            return;
        }

        HydraPhase phase = hydra.getPhase();

        int animation = actor.getAnimation();
        // The FLAME phase is matched on its flame animation and every other phase on its regular
        // animation. A match restarts the same phase, while a DEAD match drops tracking.
        if ((animation == phase.getAnimation() && !phase.equals(HydraPhase.FLAME)) ||
                (animation == phase.getFlameAnimation() && phase.equals(HydraPhase.FLAME))) {
            switch (phase) {
                case LIGHTNING:
                    hydra.startPhase(HydraPhase.LIGHTNING);
                    break;
                case FLAME:
                    hydra.startPhase(HydraPhase.FLAME);
                    break;
                case ENRAGED:
                    hydra.startPhase(HydraPhase.ENRAGED);
                    break;
                case DEAD:
                    // Clears the projectile map but leaves poisonTiles, which expire through the
                    // getPoisonTiles timer.
                    hydra = null;
                    poisonProjectiles.clear();
                    break;
                default:
                    break;
            }
        } else if (animation == phase.getMoveAnimation() && phase.getMoveAnimation() != 0) {
            hydra.delaySpecial();
        }

        // The hydra is checked again because the DEAD branch above may have nulled it.
        if (hydra != null && actor.getOverheadText() != null && actor.getOverheadText().contains(OVERHEAD_TEXT)) {
            hydra.setImmune(false);
        }

        // Pruning runs on each hydra animation, dropping projectiles whose end cycle is before the
        // current game cycle.
        if (!poisonProjectiles.isEmpty()) {
            poisonProjectiles.values().removeIf(
                    projectile -> projectile.getEndCycle() < client.getGameCycle());
        }
    }

    @Subscribe
    public void onOverheadTextChanged(OverheadTextChanged event) {
        Actor actor = event.getActor();
        if (hydra == null || actor != hydra.getActor()) {
            return;
        }

        // Any non-null text clears immunity here, unlike the substring check in
        // onAnimationChanged.
        if (actor.getOverheadText() == null) {
            return;
        }

        hydra.setImmune(false);
    }

    @Subscribe
    public void onProjectileMoved(ProjectileMoved event) {
        Projectile projectile = event.getProjectile();
        // Only react to projectiles that have not started moving yet
        if (hydra == null || client.getGameCycle() >= projectile.getStartCycle()) {
            return;
        }

        int projectileId = projectile.getId();
        // A projectile of the current phase's special delays the next special once the attack
        // count has reached its threshold.
        if (projectileId == hydra.getPhase().getProjectileId()) {
            if (hydra.getAttacks() >= hydra.getNextSpecial()) {
                hydra.delaySpecial();
            }
            // Projectile 1644 is the one recorded as poison; its target tile is stored and the
            // poison timer restarts.
            if (projectileId == 1644) {
                poisonProjectiles.put(event.getPosition(), projectile);
                poisonTiles.add(event.getPosition());
                poisonTick = client.getTickCount();
            }
        } else {
            // Extra projectiles in a tick that has already been counted are ignored.
            if (client.getTickCount() == lastAttackTick) {
                return;
            }

            if (projectileId == AttackStyle.MAGIC.getId()
                    || projectileId == AttackStyle.RANGED.getId()) {
                handleProjectileId(projectileId);
                lastAttackTick = client.getTickCount();
            }
        }
    }

    @Subscribe
    private void onChatMessage(ChatMessage event) {
        String message = event.getMessage();
        if (hydra == null) {
            return;
        }

        if (message.equals(IMMUNITY_MESSAGE)) {
            hydra.setImmune(false);
        } else if (message.equals(STUN_MESSAGE)) {
            hydra.setStunTick(client.getTickCount());
        }
    }

    public void createHydra() {
        // Resets the kill count and tracks the nearest NPC that passes isHydra.
        kills = 0;
        NPC npc = NPCs.getNearest(AlchemicalHydra::isHydra);
        hydra = new AlchemicalHydra(npc);
    }

    private void handleProjectileId(int projectileId) {
        // A projectile of the other style goes to onTick, and one matching the expected style goes
        // to advanceAttack.
        if (projectileId != hydra.getAttackStyle().getId()) {
            hydra.onTick();
        } else {
            hydra.advanceAttack();
        }
    }

    public Set<LocalPoint> getPoisonTiles() {
        // With poison recorded at tick 100, the set is cleared from tick 118 onward. The live set
        // is returned, not a copy.
        if (client.getTickCount() - poisonTick >= 18) {
            poisonTiles.clear();
        }
        return poisonTiles;
    }

    public int getTicksSinceDeath() {
        // Before any death deathTick is 0, so this returns the whole tick count.
        return client.getTickCount() - deathTick;
    }

    public int getTicksRemaining() {
        // The result goes negative once more than RESPAWN_TICKS have passed since the death tick.
        return AlchemicalHydra.RESPAWN_TICKS - getTicksSinceDeath();
    }

    public boolean isInHydraInstance() {
        return client.isInInstancedRegion() && Arrays.equals(client.getMapRegions(), hydraRegions);
    }

    // Base64-decodes the text and XORs it with the repeating key
    private static String decodeXorString(String text, String key) {
        // The text is Base64-decoded and read as UTF-8, and each char is XORed with the key char
        // at its index modulo the key length. With a 3-char key, index 4 uses key char 1.
        text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : text.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    /**
     * Hashes the key and uses the whole digest as the Blowfish key, then decrypts the Base64
     * ciphertext with the provider's default transformation. Any exception prints a stack trace
     * and returns null.
     */
    private static String decryptBlowfishString(String encryptedText, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] keyBytes = sha.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDesString(String encryptedText, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            // DES takes an 8-byte key, so only the first 8 digest bytes are kept.
            byte[] keyBytes = Arrays.copyOf(sha.digest(key.getBytes(StandardCharsets.UTF_8)), 8);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
