/*
 * Ranks loot by value, using a static price map keyed by item name, for both ground items and
 * inventory items. The static initializer fills the index table first, then the string table,
 * whose slots are indexed through it, then the item-name list and the price map, so that order
 * must hold. The two tile searches pick the ground item with the highest price times quantity, and
 * the nearer item wins a tie. findCheapestInventoryItem picks the lowest-valued held item, and
 * isCheaper compares a held item with a ground item.
 */
package app.hydra;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@Singleton
public class ItemValueFinder {
    /**
     * Holds string-table entries 1 to 5; entry 0 is left out.
     */
    public static final List<String> itemNames;
    private static final HashMap<String, Integer> prices;
    /**
     * Entries 0 to 8 hold 0, 1, -1, 2, 3, 4, 5, 6 and 8, and every other array access in the class
     * goes through them.
     */
    private static int[] intTable;
    private static String[] stringTable;
    private final SquireAlchemicalHydraConfig config;

    static {
        initIntConstants();
        initStringConstants();
        itemNames = Arrays.asList(stringTable[intTable[1]], stringTable[intTable[3]], stringTable[intTable[4]], stringTable[intTable[5]], stringTable[intTable[6]]);
        prices = new ConstantTable();
    }

    private static String decryptDes(String str, String str2) {
        try {
            // The digest is cut to intTable[8], which is 8 bytes, the key length DES takes.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(str2.getBytes(StandardCharsets.UTF_8)), intTable[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode intTable[3] is 2, Cipher.DECRYPT_MODE, and the input is read as Base64 text.
            cipher.init(intTable[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getValue(TileItem tileItem) {
        // A name missing from the map is worth intTable[0], which is 0.
        return prices.getOrDefault(tileItem.getName(), intTable[0]).intValue();
    }

    /**
     * Compares total values: a held item at 100 each times 3 (300) against ground loot at 50 times
     * 10 (500) gives true. Both names must be keys in prices, or unboxing the missing value
     * throws.
     */
    public boolean isCheaper(Item item, TileItem tileItem) {
        return ((isLess(prices.get(item.getName()).intValue() * item.getQuantity(), prices.get(tileItem.getName()).intValue() * tileItem.getQuantity()) ? intTable[1] : intTable[0]) & 1) != 0;
    }

    private static boolean isLess(int i, int i2) {
        return i < i2;
    }

    @Inject
    public ItemValueFinder(SquireAlchemicalHydraConfig config, HydraHandler hydraHandler) {
        this.config = config;
    }

    public Optional<TileItem> findBestTileItem() {
        return TileItems.getAll(tileItem -> {
            return isNotNull(tileItem.getName()) && prices.containsKey(tileItem.getName());
        }).stream().max(Comparator.comparingInt((TileItem tileItem) -> {
            // The -1 default cannot apply after the containsKey filter. A stack of 2 worth 1000
            // each ties a single item worth 2000, so the distance comparator decides.
            return tileItem.getQuantity() * prices.getOrDefault(tileItem.getName(), intTable[2]).intValue();
        }).thenComparingDouble(tileItem -> {
            // Distance is negated so that, under max, the nearer item wins a tie.
            return -tileItem.getWorldLocation().distanceToHypotenuse(Players.getLocal().getWorldLocation());
        }));
    }

    private static void initStringConstants() {
        // Six slots, indexed only through intTable, so initIntConstants must already have run.
        stringTable = new String[intTable[7]];
        stringTable[intTable[0]] = decryptDes("", "");
        stringTable[intTable[1]] = decryptBlowfish("", "");
        stringTable[intTable[3]] = decryptDes("", "");
        stringTable[intTable[4]] = decryptDes("", "");
        stringTable[intTable[5]] = decryptDes("", "");
        stringTable[intTable[6]] = decryptDes("", "");
    }

    public Optional<Item> findCheapestInventoryItem() {
        return Inventory.getAll(item -> {
            return isNotNull(item.getName()) && prices.containsKey(item.getName());
        }).stream().filter(item -> {
            // the item named by the first table entry is never picked
            return !item.getName().equals(stringTable[intTable[0]]);
        }).min(Comparator.comparingInt(item -> {
            // Each name is a known key after the first filter, so get never yields null here. No
            // priced item gives an empty Optional.
            return prices.get(item.getName()).intValue() * item.getQuantity();
        }));
    }

    private static void initIntConstants() {
        intTable = new int[9];
        intTable[0] = 0;
        intTable[1] = 1;
        intTable[2] = -1;
        intTable[3] = 2;
        intTable[4] = 3;
        intTable[5] = 4;
        intTable[6] = 5;
        intTable[7] = 6;
        intTable[8] = 8;
    }

    private static String decryptBlowfish(String str, String str2) {
        try {
            // Unlike decryptDes, the whole digest is the Blowfish key, with no truncation.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(str2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intTable[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    public Optional<TileItem> findBestStackableTileItem() {
        return TileItems.getAll(tileItem -> {
            return isNotNull(tileItem.getName()) && prices.containsKey(tileItem.getName());
        }).stream().filter(tileItem -> {
            // only stackable items already held in the inventory
            return tileItem.isStackable() && Inventory.contains(new int[]{tileItem.getId()});
        }).max(Comparator.comparingInt((TileItem tileItem) -> {
            // Ranking and tie-breaking match findBestTileItem.
            return tileItem.getQuantity() * prices.getOrDefault(tileItem.getName(), intTable[2]).intValue();
        }).thenComparingDouble(tileItem -> {
            return -tileItem.getWorldLocation().distanceToHypotenuse(Players.getLocal().getWorldLocation());
        }));
    }
}
