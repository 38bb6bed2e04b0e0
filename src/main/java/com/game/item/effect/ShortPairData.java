/*
 * Reads two short arrays from a stream, each preceded by a signed byte count, and holds them until
 * dispose drops them.
 */
package com.game.item.effect;

import java.io.DataInputStream;

public final class ShortPairData implements Loadable{
	private short[] sp1;
	private short[] sp2;

	protected ShortPairData(DataLoader parent){}

	@Override
	public final Loadable read(DataInputStream ds)throws Exception{
		byte count = ds.readByte();
		sp1 = new short[count];
		for(int i=0;i<count;i++)
			sp1[i] = ds.readShort();
		count = ds.readByte();
		sp2 = new short[count];
		for(int i=0;i<count;i++)
			sp2[i] = ds.readShort();
		return this;
	}
	
	@Override
	public void dispose(){
		sp1 = null;
		sp2 = null;
	}
}
