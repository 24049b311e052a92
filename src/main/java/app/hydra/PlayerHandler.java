/*
 * Tracks when the local player attacks their current target and estimates attack speed from the
 * tick gap between attacks. Attack clicks on the target set lastAttackClickTick. Projectiles aimed
 * at the target and hitsplats landing on it both call recordAttack. Once any projectile has been
 * recorded, hitsplats stop counting, so projectile attacks are timed at spawn. isOnCooldown
 * compares the ticks since the last attack with that speed.
 */
package app.hydra;

import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Data;
import lombok.Getter;
import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.events.MenuActionProcessed;

@Singleton
@Data
public class PlayerHandler
{
	// Menu option text that marks an attack click
	private static final String MENU_OPTION = decrypt("4B+iL05t2aE=", "UCVQH");

	private final Client client;
	@Getter
	private final SquireAlchemicalHydraConfig config;

	@Getter
	private int lastAttackTick;
	@Getter
	private int lastAttackClickTick;
	@Getter
	private int lastProjectileAttackTick;

	private int attackSpeed;

	@Inject
	public PlayerHandler(Client client, SquireAlchemicalHydraConfig config)
	{
		this.client = client;
		this.config = config;
	}

	@Subscribe
	public void onMenuActionProcessed(MenuActionProcessed actionProcessed)
	{
		// The check is a substring match on the option text, and events with no option are
		// ignored.
		if (actionProcessed.getOption() == null || !actionProcessed.getOption().contains(MENU_OPTION))
		{
			return;
		}

		Actor interacting = Players.getLocal().getInteracting();
		if (interacting == null)
		{
			return;
		}

		// The click counts only when its target text equals the name of the actor the player is
		// already interacting with.
		if (Objects.equals(interacting.getName(), actionProcessed.getTarget()))
		{
			lastAttackClickTick = client.getTickCount();
		}
	}

	private void recordAttack()
	{
		// A tick of zero means no attack has been recorded yet, so the first attack falls back to
		// a speed of 4 ticks.
		if (lastAttackTick > 0)
		{
			// For example, a previous attack on tick 100 and this one on tick 105 give a speed of
			// 5.
			attackSpeed = client.getTickCount() - lastAttackTick;
		}
		else
		{
			attackSpeed = 4;
		}

		lastAttackTick = client.getTickCount();
	}

	@Subscribe
	public void onHitsplatApplied(HitsplatApplied hitsplatApplied)
	{
		Actor target = hitsplatApplied.getActor();
		if (target == null)
		{
			return;
		}

		if (target == Players.getLocal().getInteracting())
		{
			// A projectile tick of zero means no projectile attack has been seen, so hitsplats
			// stand in as the attack signal.
			if (lastProjectileAttackTick == 0)
			{
				recordAttack();
			}
		}
		else if (hitsplatApplied.getHitsplat().getHitsplatType() == 65)
		{

		}
	}

	@Subscribe
	public void onProjectileSpawned(ProjectileSpawned projectileSpawned)
	{
		if (projectileSpawned.getProjectile().getInteracting() == null
			|| projectileSpawned.getProjectile().getInteracting() != Players.getLocal().getInteracting())
		{
			return;
		}

		lastProjectileAttackTick = client.getTickCount();
		recordAttack();
	}

	public boolean isOnCooldown(boolean poseCheck)
	{
		int safeModifier = 2;
		if (!poseCheck)
		{
			safeModifier = 1;
		}

		// Returns true before any attack is recorded, or once the elapsed ticks reach the modifier
		// times one less than the speed. With a speed of 4 that is 6 ticks when poseCheck is set,
		// and 3 ticks when it is not.
		return lastAttackTick == 0 || client.getTickCount() - lastAttackTick >= safeModifier * (attackSpeed - 1);
	}

	// Decodes a Base64 DES-encrypted string, keyed by the first 8 bytes of the key's MD5 digest
	private static String decrypt(String encoded, String key)
	{
		try
		{
			// MD5 gives 16 bytes, and only the first 8 are kept as the DES key.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
				.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// When decryption fails, MENU_OPTION is set to null.
			return null;
		}
	}
}
