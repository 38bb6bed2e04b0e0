/*
 * An item of type 1 that reads, after the base item fields, 39 ints of property data, a flag word,
 * two animation ids, a target byte and a duration, and keeps a count that is set at runtime and
 * never negative.
 */
package com.game.item.effect;

import java.io.DataInputStream;

public final class UsableItem extends Item{
	private int[] prop;
	private byte affectActor;
	private int count;
	private short flags;
	private short userAnimationID;
	private short recipientAnimationID;
	private short affectTime;

	protected UsableItem(DataLoader parent){
		super(parent);
		// The array's length fixes how many ints read consumes, so it must match the stream
		// layout.
		prop = new int[39];
	}

	@Override
	public final Loadable read(DataInputStream ds)throws Exception{
		super.read(ds);
		for(int i=0;i<prop.length;i++)
			prop[i] = ds.readInt();
		// Bits 0x01, 0x02 and 0x04 allow use, selling and dropping.
		flags = ds.readShort();
		userAnimationID = ds.readShort();
		recipientAnimationID = ds.readShort();
		affectActor = ds.readByte();
		affectTime = ds.readShort();
		return this;
	}

	public boolean canUse(){
		return com.game.engine.util.BitUtil.hasFlag(flags,0x01);

	}

	public boolean canSell(){
		return com.game.engine.util.BitUtil.hasFlag(flags,0x02);
	}
	
	public boolean canDrop(){
		return com.game.engine.util.BitUtil.hasFlag(flags, 0x04);
	}

	public short getUserAnimationID(){
		return userAnimationID;
	}

	public short getRecipientAnimationID(){
		return recipientAnimationID;
	}

	public byte getAffectActor(){
		return affectActor;
	}

	public short getAffectTime(){
		return affectTime;
	}

	public int getCount(){
		return count;
	}
	
	public void setCount(int count){
		// Negative counts are clamped to zero.
		this.count = count>=0?count:0;
	}

	public int[] getPropertyDatas(){
		// Returns the held array itself, so callers' writes change this item.
		return prop;
	}

	@Override
	public void dispose(){
		super.dispose();
		prop = null;
	}

	@Override
	public byte getItemType(){
		return 1;
	}
}
