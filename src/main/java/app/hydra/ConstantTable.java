/*
 * A name-keyed map filled once in the constructor. Keys must match item names exactly, and an item
 * that is not listed has no entry, so looking it up returns null.
 */
package app.hydra;

import java.util.HashMap;

/**
 * Item prices in coins: the hydra's notable drops, and the cheap items a full inventory may drop for them.
 */
public class ConstantTable extends HashMap<String, Integer>
{
	public ConstantTable()
	{
		put("Hydra's claw", 60_000_000);
		put("Hydra leather", 1_500_000);
		put("Hydra tail", 900_000);
		put("Hydra's eye", 400_000);
		put("Hydra's fang", 400_000);
		put("Hydra's heart", 400_000);
		put("Dragon thrownaxe", 2_000);
		put("Dragon knife", 1_800);
		put("Runite bar", 12_000);
		put("Hydra bones", 5_000);
		put("Shark", 900);
		put("Prayer potion(1)", 2_000);
		put("Vial", 2);
	}
}
