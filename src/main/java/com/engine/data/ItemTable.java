package com.engine.data;

/**
 * One row per equipment kind: slot (0 weapon .. 4), required hero level, then the stat bonuses
 * indexed like Actor.stats. Item indices past the equipment kinds address items.
 */
public final class ItemTable
{
	public static final short[][] equipmentTypes = { { 0, 0 } };
}
