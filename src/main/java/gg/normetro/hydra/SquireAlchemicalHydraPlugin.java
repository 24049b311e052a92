package gg.normetro.hydra;

import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;
import gg.normetro.hydra.overlay.HydraOverlayPanel;

import app.hydra.DrinkPotionTask;
import app.hydra.WalkToStart;
import app.hydra.TeleportOut;
import app.hydra.HydraHandler;
import app.hydra.PlayerHandler;
import app.hydra.HydraOverlay;
import app.hydra.EnterHydraRoomTask;
import app.hydra.CurePoisonTask;
import app.hydra.BankTask;
import app.hydra.RestockTask;
import app.hydra.LootTask;
import app.hydra.AttackHydraTask;
import app.hydra.BlowpipeSpecTask;
import app.hydra.FireSkipTask;
import app.hydra.DodgeLightningTask;
import app.hydra.EatFoodTask;
import app.hydra.HydraPrayerTask;
import app.hydra.TravelToHydraTask;
import app.hydra.BuryBonesTask;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import lombok.Getter;

import net.runelite.api.ChatMessageType;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

@PluginDescriptor(
        name = "Squire Hydra",
        description = "Does stuff for the Alchemical Hydra",
        enabledByDefault = false,
        tags = {"boss", "alchemical", "hydra", "prayer"}
)
@SquireUtil
public class SquireAlchemicalHydraPlugin extends SquirePlugin {
    @Inject
    private SquireAlchemicalHydraConfig config;

    @Inject
    private HydraOverlay hydraOverlay;

    @Inject
    private HydraHandler tracker;

    private boolean active;

    @Inject
    private OverlayManager overlayManager;

    @Inject
    private HydraOverlayPanel overlayPanel;

    @Inject
    private EventBus eventBus;

    @Inject
    @Getter
    private PlayerHandler listener;

    @Provides
    SquireAlchemicalHydraConfig provideConfig(ConfigManager manager) {
        return manager.getConfig(SquireAlchemicalHydraConfig.class);
    }

    @Override
    protected void onStart() {
        tracker.createHydra();
        setActive(false);
        eventBus.register(tracker);
        eventBus.register(listener);
        overlayManager.add(hydraOverlay);
        overlayManager.add(overlayPanel);
    }

    @Override
    protected void onStop() {
        overlayManager.remove(hydraOverlay);
        overlayManager.remove(overlayPanel);
        eventBus.unregister(tracker);
        eventBus.unregister(listener);
    }

    @Override
    protected Class<?>[] tasks() {
        return new Class<?>[]{
                HydraPrayerTask.class,
                EatFoodTask.class,
                AttackHydraTask.class,
                EnterHydraRoomTask.class,
                FireSkipTask.class,
                DodgeLightningTask.class,
                BlowpipeSpecTask.class,
                DrinkPotionTask.class,
                WalkToStart.class,
                BuryBonesTask.class,
                LootTask.class,
                CurePoisonTask.class,
                BankTask.class,
                RestockTask.class,
                TravelToHydraTask.class,
                TeleportOut.class,
        };
    }

    @Subscribe
    public void onChatMessage(ChatMessage message) {
        if (message.getType() != ChatMessageType.GAMEMESSAGE) {
            return;
        }
        if (message.getMessage().contains(lookupStrings[0])) {
            setActive(true);
        }
    }

    public HydraHandler getTracker() {
        return tracker;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    private static String[] lookupStrings;
    private static int[] constants;

    static {
        initConstants();
        initStrings();
    }

    private static void initStrings() {
        lookupStrings = new String[constants[2]];
        lookupStrings[constants[1]] = decryptString("71SyU++9bq85axp9fC2QyOMGGL9GYcRE", "hwBhR");
    }

    private static void initConstants() {
        constants = new int[17];
        constants[0] = 16;
        constants[1] = 0;
        constants[2] = 1;
        constants[3] = 2;
        constants[4] = 3;
        constants[5] = 4;
        constants[6] = 5;
        constants[7] = 6;
        constants[8] = 7;
        constants[9] = 0xB ^ 0x3;
        constants[10] = 9;
        constants[11] = 10;
        constants[12] = 11;
        constants[13] = 12 ^ 0;
        constants[14] = 13;
        constants[15] = 14;
        constants[16] = 15;
    }

    // Decrypts Base64 DES text, keyed by the first 8 bytes of the key's MD5 digest
    private static String decryptString(String encrypted, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

}
