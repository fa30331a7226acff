package game;

import com.engine.data.ItemTable;

/**
 * An equipment piece or an item. data: [0] kind (0 equipment, 1 item, 2 quick slot), [1] index,
 * [2] stack count, [3] key = kind << 12 | index, [4] quick-slot mark.
 */
public final class Item
{
	public short[] data = new short[5];

	public static Item create(short kind, short index)
	{
		Item item = new Item();
		item.data[0] = kind;
		item.data[1] = index;
		item.data[3] = (short) (kind << 12 | index);
		return item;
	}

	/** The same kind and index, so the two stack. */
	public static boolean matches(Item a, Item b)
	{
		return a.data[3] == b.data[3];
	}

	/** Equip slot 0..4 of an equipment piece, -1 for anything else. */
	public int getSlot()
	{
		return data[0] == 0 ? ItemTable.equipmentTypes[data[1]][0] : -1;
	}

	public short getLevel()
	{
		return data[0] == 0 ? ItemTable.equipmentTypes[data[1]][1] : 0;
	}

	/** Stat bonuses indexed like Actor.stats. */
	public short[] getBonuses()
	{
		short[] row = data[0] == 0 ? ItemTable.equipmentTypes[data[1]] : new short[2];
		short[] bonuses = new short[row.length - 2];
		System.arraycopy(row, 2, bonuses, 0, bonuses.length);
		return bonuses;
	}

	public String getName()
	{
		return "item " + data[3];
	}
}
