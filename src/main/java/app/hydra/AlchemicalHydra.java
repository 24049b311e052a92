/*
 * Tracks one boss NPC through its fight phases: attack style, attack count, special countdown,
 * stun timing, immunity and a tile to stand on, and turns these into the prayer to use. startPhase
 * resets per-phase state and records the client tick of the change; advanceAttack and onTick count
 * attacks and flip the style between MAGIC and RANGED. getPrayer returns the current style's
 * prayer unless nextSpecial is zero, and getTargetTile points at the current or next phase tile.
 * Tick-based values read the client tick count through Static.getClient().
 */
package app.hydra;

import java.util.Objects;

import javax.inject.Singleton;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import net.runelite.api.Actor;
import net.runelite.api.Deque;
import net.runelite.api.GraphicsObject;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

/**
 * Lombok adds a getter and setter for every field, plus toString and an equals/hashCode that also
 * compares the PrayerSource fields; getPhase, isImmune and getActor below are those generated
 * getters.
 */
@Singleton
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
public class AlchemicalHydra extends PrayerSource {

    @Override
    public Prayer getPrayer() {
        // A zero nextSpecial yields no prayer at all; otherwise the prayer follows the current
        // attackStyle.
        if (zero(nextSpecial))
        {
            return null;
        }
        return attackStyle.getPrayer();
    }

    private NPC actor;
    private AttackStyle attackStyle = AttackStyle.MAGIC;
    private static final int INITIAL_HEALTH = 1100;
    private int health;
    private int attacks;
    /**
     * Starts at 3, is set back to 3 by each startPhase, and grows by SPECIAL_INTERVAL in
     * delaySpecial.
     */
    private int nextSpecial = 3;
    private int stunTick;
    private boolean immune;
    private HydraMoveState lightningSkipped;
    private HydraPhase phase;
    private boolean attackedSincePhaseChange;
    private boolean movedToNextTile;
    /**
     * Client tick at which the last startPhase ran.
     */
    private int changeTick;

    private static final int CYCLE_LENGTH =  3;
    public static final int ATTACK_ANIM_ID = 8237;
    public static final int MAGIC_STYLE_ID = 8238;
    public static final int ANIMATION_ID_8241 = 8241;
    public static final int ANIMATION_ID_8244 = 8244;
    public static final int ANIMATION_ID_8245 = 8245;
    public static final int ANIMATION_ID_8248 = 8248;
    public static final int ANIMATION_ID_8251 = 8251;
    public static final int ANIMATION_ID_8252 = 8252;
    public static final int ANIMATION_ID_8257 = 8257;
    public static final int ANIMATION_ID_8258 = 8258;
    public static final int RESPAWN_TICKS = 42;

    /**
     * A new tracker starts in POISON, immune, on MAGIC, with 1100 health and no attacks counted.
     */
    public AlchemicalHydra(NPC actor)
    {
        immune = true;
        lightningSkipped = HydraMoveState.WAITING;

        this.actor = actor;
        this.attacks = 0;
        this.health = INITIAL_HEALTH;
        this.phase = HydraPhase.POISON;
        this.attackedSincePhaseChange = false;
    }

    /**
     * Returns null in ENRAGED and whenever no move is needed. For example, 6 tiles from the next
     * phase tile returns that tile, while 2 tiles away returns null.
     */
    public WorldPoint getTargetTile(boolean forSpecEnergyDetection)
    {
        HydraPhase phase = getPhase();
        if (same(phase, HydraPhase.ENRAGED))
        {
            return null;
        }

        if (isImmune())
        {
            // Standing on current
            return phase.getTile().toWorld();
        }

        if (!movedToNextTile)
        {
            // Target is next phase tile
            HydraPhase nextPhase = getNextPhase();
            if (isNotNull(nextPhase) && !same(nextPhase, HydraPhase.ENRAGED))
            {
                WorldPoint tile = nextPhase.getTile().toWorld();
                WorldPoint currentPosition = getActor().getWorldLocation();
                int distanceToNext = currentPosition.distanceTo(tile);

                // Distance 5 returns the tile; distance 4 or less falls through to the arrival
                // check.
                if (greater(distanceToNext, 4))
                {
                    // Still far from the next phase tile
                    return tile;
                }

                // Reached the next phase tile
                if (currentPosition.equals(tile))
                {
                    // Once set, later calls skip this block and return null until startPhase
                    // clears the flag.
                    movedToNextTile = true;
                }
            }
        }

        return null;
    }

    public void advanceAttack()
    {
        this.attacks++;
        this.attackedSincePhaseChange = true;

        // The style flips each time the count reaches a multiple of the phase's cycle length; with
        // a length of 3 it flips on attacks 3, 6, 9.
        if (zero(this.attacks % phase.getCycleLength()))
        {
            toggleAttackStyle();
        }
    }

    private void toggleAttackStyle()
    {
        this.attackStyle = getNextAttackStyle();
    }

    public AttackStyle getNextAttackStyle()
    {
        return same(this.attackStyle, AttackStyle.MAGIC) ? AttackStyle.RANGED : AttackStyle.MAGIC;
    }

    public int getTicksSinceStun()
    {
        // Example: stunTick 100 and client tick 110 give 110 - 100 - 7 = 3.
        return Static.getClient().getTickCount() - stunTick - TICK_OFFSET;
    }

    public boolean isStunOver()
    {
        // Returns false while getTicksSinceStun() is zero or negative, that is while the stun lasts.
        return !atMostZero(getTicksSinceStun());
    }

    public void delaySpecial()
    {
        // With the default of 3, one call makes it 12.
        nextSpecial += SPECIAL_INTERVAL;
    }

    public void onTick()
    {
        // Outside ENRAGED every call flips the style; the attack count grows in every phase.
        if (notSame(getPhase(), HydraPhase.ENRAGED))
        {
            toggleAttackStyle();
        }

        attacks++;
        attackedSincePhaseChange = true;
    }

    public boolean wasAttacked()
    {
        return this.attackedSincePhaseChange;
    }

    public int getPhaseDelay()
    {
        // ENRAGED waits 4 ticks, every other phase 6.
        return same(getPhase(), HydraPhase.ENRAGED) ? ENRAGED_DELAY : PHASE_DELAY;
    }

    public void startPhase(HydraPhase phase)
    {
        this.movedToNextTile = false;
        this.phase = phase;
        this.nextSpecial = 3;
        this.attackedSincePhaseChange = false;
        // Every phase except ENRAGED starts immune.
        this.immune = notSame(phase, HydraPhase.ENRAGED);
        this.changeTick = Static.getClient().getTickCount();

        // Entering ENRAGED flips the style once and restarts the count, so advanceAttack's cycle
        // counts from zero again.
        if (same(phase, HydraPhase.ENRAGED))
        {
            toggleAttackStyle();
            this.attacks = 0;
        }
    }

    /**
     * Returns null when the special is one step away. Otherwise it keeps the current style unless
     * the next attack completes a cycle of 3: attacks 1 gives (1+1)%3 = 2 and keeps it, while
     * attacks 2 gives 3%3 = 0 and switches.
     */
    private AttackStyle predictAttackStyle()
    {
        if (intEquals(nextSpecial, 1))
        {
            return null;
        }
        else if (nonZero((attacks+1)%CYCLE_LENGTH))
        {
            return getAttackStyle();
        }

        return getNextAttackStyle();
    }

    public HydraPhase getNextPhase()
    {
        // FLAME leads to ENRAGED; ENRAGED has no successor and falls through to null, which
        // getTargetTile checks for.
        switch (this.phase)
        {

            case POISON:
                return HydraPhase.LIGHTNING;
            case LIGHTNING:
                return HydraPhase.FLAME;
            case FLAME:
                return HydraPhase.ENRAGED;
        }

        return null;
    }

    public int countLightningOrbs()
    {
        // Outside LIGHTNING the count is 0 without reading the client.
        if (notSame(getPhase(), HydraPhase.LIGHTNING))
        {
            return 0;
        }

        Deque graphicsObjects = Static.getClient().getGraphicsObjects();
        if (isNull(graphicsObjects))
        {
            return 0;
        }

        int count = 0;
        for (Object o : graphicsObjects)
        {
            // The cast expects every element of the deque to be a GraphicsObject.
            if (intEquals(((GraphicsObject) o).getId(), LIGHTNING_GFX_ID))
            {
                count++;
            }
        }

        return count;
    }

    public static boolean isHydra(Actor actor)
    {
        // Both ints are boxed, and Objects.equals compares them by value.
        return Objects.equals(actor.getId(), 8615);
    }

    private static boolean nonZero(int in)
    {
        return in != 0;

    }

    private static boolean zero(int in)
    {
        return in == 0;
    }

    private static boolean atMostZero(int in)
    {
        return in <= 0;
    }

    private static boolean greater(int i, int j)
    {
        return i > j;
    }

    private static boolean same(Object a, Object b)
    {
        return a == b;
    }

    private static boolean notSame(Object a, Object b)
    {
        return a != b;
    }

    private static boolean isNull(Object a)
    {
        return a == null;
    }

    private static boolean isNotNull(Object a)
    {
        return a != null;
    }

    private static boolean intEquals(int a, int b)
    {
        return a == b;
    }

    private static final int TICK_OFFSET = 7;
    private static final int SPECIAL_INTERVAL = 9;

    private static final int PHASE_DELAY = 6;
    private static final int ENRAGED_DELAY = 4;
    private static final int LIGHTNING_GFX_ID = 1666;
}
