/*
 * Draws a number or a short text as sprite glyphs from one sprite of the shared sprite library,
 * and advances two frame cursors on each draw call. A caller sets content with setNumber,
 * setNumberAt or setText, may add a motion, a position shift and a fixed offset, then calls draw
 * once per tick. isFinished reports when the motion runs out, or otherwise when the glyph frames
 * wrap. reset clears the content but keeps the cursors, which resetCursors clears. The static
 * glyph queue is shared by every instance and refilled on each normal-direction draw.
 */
package com.game.item.effect;

import com.game.common.lifecycle.CloseListener;
import com.game.engine.data.sprite.SpriteFrame;

public class NumberRenderer implements CloseListener{
	/**
	 * [0] is the frame index in the sprite's last action, used only when it has more than 11
	 * actions; [1] counts draws spent on that frame.
	 */
	private short[] digitPos;
	/**
	 * [0] is the frame index used for every glyph; [1] counts draws spent on it, timed by the
	 * frames of action 0.
	 */
	private short[] glyphCursor;
	private com.game.engine.texture.Texture[] fonts;
	private com.game.engine.data.sprite.Sprite[] cells;
	private byte mode;
	private int frame;
	private com.game.engine.data.motion.Motion animation;
	private boolean animationDone;
	private short[] positionShift;
	private com.game.engine.data.sprite.Sprite cell;
	/**
	 * Short.MIN_VALUE in both startX and startY means no start position yet; the first draw or
	 * setNumberAt fills it.
	 */
	private short startX;
	private short startY;
	/**
	 * Integer.MAX_VALUE in both means the motion has no starting point yet; the next animated draw
	 * takes its position.
	 */
	private int currentX;
	private int currentY;
	private short fixedOffsetX;
	private short fixedOffsetY;
	private boolean hasFixedPosition;
	private boolean finished;
	/**
	 * Integer.MAX_VALUE means no number is held; it also makes toDigit read text as printable
	 * characters instead of decimal digits.
	 */
	private int value;
	private String text;
	
	// shared scratch queue of frames collected before drawing
	private static int pendingCount;
	private static SpriteFrame[]
			glyphQueue = new SpriteFrame[128];
	
	public NumberRenderer(){
		reset();
		digitPos = new short[2];
		glyphCursor = new short[2];
		mode = 0;
		frame = 0;
		
		com.game.engine.data.sprite.SpriteLibrary libData = com.game.runtime.core.GameContext.getInstance().getGameDataAddin().getSpriteLibrary();
		fonts = libData.getTextures();
		cells = libData.getSprites();
	}

	/**
	 * Ignored while a number is already held, so a second value needs reset first.
	 */
	public void setNumber(int value,short cellID){
		if(this.value==Integer.MAX_VALUE){
			this.value = value;
			text = String.valueOf(this.value);
			cell = getCell(cellID);
		}
	}

	/**
	 * Text must fit the 128-slot glyph queue. The held value is left as is, so while a number is
	 * held the text is still read as digits only.
	 */
	public void setText(String text,short cellID){
		if(text==null || text.length()<glyphQueue.length){
			this.text = text;
			cell = getCell(cellID);
		}else{
			System.out.println("error:text is too long");
		}
	}
	
	public void setNumberAt(int value,short cellID,short x,short y){
		setNumber(value, cellID);
		// Both coordinates at Short.MIN_VALUE mean the number follows the draw position; any other
		// pair pins it.
		if(x==Short.MIN_VALUE && y==Short.MIN_VALUE)
			hasFixedPosition = false;
		else
			hasFixedPosition = true;
		if(startX==Short.MIN_VALUE && startY==Short.MIN_VALUE){
			startX = x;
			startY = y;
		}
		// Restarts the motion from the position of the next draw.
		currentX = currentY = Integer.MAX_VALUE;
	}

	public void setAnimation(short groupID,short animationID){
		if(groupID>-1 && animationID>-1)
			animation = ((com.game.engine.data.motion.MotionLibrary)com.game.runtime.core.GameContext.getInstance().getLibrary(8)).getGroup(groupID)[animationID];
		else
			animation = null;
		animationDone = false;
	}

	public void setPositionShift(short[] arr){
		positionShift = arr;
	}

	public void reset(){
		// Cursors, currentX/currentY and hasFixedPosition are not cleared here.
		animation = null;
		frame = 0;
		positionShift = null;
		startX = Short.MIN_VALUE;
		startY = Short.MIN_VALUE;
		text = null;
		value = Integer.MAX_VALUE;
		mode = 0;
		cell = null;
		fixedOffsetX = fixedOffsetY = 0;
	}
	
	public void clearCell(short cellID){
		// Compares by identity with the held sprite.
		if(cells[cellID]==cell)
			reset();
	}

	public boolean isCell(short cellID){
		return cell==cells[cellID];
	}

	public boolean hasValue(){
		return value!=Integer.MAX_VALUE;
	}
	
	public void setMode(byte newMode){
		mode = newMode;
	}
	
	public void draw(com.game.platform.graphics.Graphics g,int x,int y,int flag,boolean reverse,float scaleX,float scaleY){
		SpriteFrame lastGlyph;
		finished = false;
		animationDone = false;
		if(cell!=null){
			if(text!=null){
				// Math.abs(Integer.MAX_VALUE) is Integer.MAX_VALUE, so the checks on absValue
				// below are false when no number is held.
				int absValue = Math.abs(value);
				if(positionShift!=null){
					x += (reverse?positionShift[0]:-positionShift[0]);
					y += positionShift[1];
				}
				// The first draw records its shifted position as the start when none was set.
				if(startX==Short.MIN_VALUE && startY==Short.MIN_VALUE){
					startX = (short)x;
					startY = (short)y;
				}
				if(hasFixedPosition){
					x = startX;
					y = startY;
				}
				int textLength = text.length();
				com.game.engine.data.sprite.SpriteAction[] actions = cell.getActions();
				if(actions.length==0)
					return;
				SpriteFrame[] fontSmall = actions[0].getFrames();
				SpriteFrame[] fontBig = null;
				SpriteFrame digitBig = null;
				// With more than 11 actions, the last action supplies an extra leading frame
				// animated by digitPos.
				if(actions.length>11){
					fontBig = actions[actions.length-1].getFrames();
					if(digitPos[0]>=fontBig.length)
						return;
					digitBig = fontBig[digitPos[0]];
				}
				if(glyphCursor[0]>=fontSmall.length)
					return;
				SpriteFrame glyphS = fontSmall[glyphCursor[0]];
				com.game.engine.texture.TextureLoader.bind(fonts);
				// mode 0 is replaced by the direction of the first draw; 2 and 3 force reversed, 4 forces normal
				boolean tmpReverse = reverse;
				switch(mode){
					case 0:{
						mode = (byte)(!reverse?4:3);
					}break;
					case 2:
					case 3:{
						tmpReverse = true;
					}break;
					case 4:{
						tmpReverse = false;
					}break;
				}
				// frame is incremented before use, so offset 0 is never applied. With 3 offsets,
				// draws apply offsets 1 and 2, and the third draw sets animationDone and draws
				// nothing.
				if(animation!=null){
					if(currentX==Integer.MAX_VALUE && currentY==Integer.MAX_VALUE){
						currentX = x;
						currentY = y;
					}
					short[] framesX = animation.getOffsetsX();
					short[] framesY = animation.getOffsetsY();
					if(++frame>=framesX.length){
						animationDone = true;
						return;
					}
					// Reversed motion mirrors the x offset only.
					if(tmpReverse){
						currentX -= framesX[frame];
						currentY += framesY[frame];
					}else{
						currentX += framesX[frame];
						currentY += framesY[frame];
					}
					x = currentX;
					y = currentY;
				}
				if(hasFixedPosition){
					x -= fixedOffsetX;
					y -= fixedOffsetY;
					if(positionShift!=null){
						x += (reverse?positionShift[0]:-positionShift[0]);
						y += positionShift[1];
					}
				}
				pendingCount = 0;
				if(tmpReverse){
					// Measures the total glyph width first. With three 10-wide glyphs, itemPending
					// is 30, and x moves by 15 - 5 = 10 after the leading frame.
					int itemPending = 0;
					short maxOffset = 0;
					for(int i=0;i<textLength;i++){
						char ch = text.charAt(i);
						int digit = toDigit(ch);
						if(digit>-1){
							if(digit>=actions.length)
								return;
							SpriteFrame[] digitFrames = actions[digit].getFrames();
							if(glyphCursor[0]>=digitFrames.length)
								return;
							SpriteFrame glyph = digitFrames[glyphCursor[0]];
							itemPending += glyph.getWidth();
							short yOffset = glyph.getHeight();
							if(maxOffset<yOffset)
								maxOffset = yOffset;
						}
					}
					if(absValue!=Integer.MAX_VALUE && actions.length>11){
						digitBig.draw(g, x, y, false, scaleX, scaleY);
						x += ((itemPending >> 1)-((itemPending/textLength)>>1));
					}
					// characters are drawn from the last one backwards
					for(int i=textLength-1;i>=0;i--){
						char ch = text.charAt(i);
						int digit = toDigit(ch);
						if(digit>-1){
							if(digit>=actions.length)
								return;
							SpriteFrame[] digitFrames = actions[digit].getFrames();
							if(glyphCursor[0]>=digitFrames.length)
								return;
							SpriteFrame glyph = digitFrames[glyphCursor[0]];
							lastGlyph = glyph;
							glyph.draw(g, x, y, true, scaleX, scaleY);
							x -= lastGlyph.getWidth();
						}
					}
				}else{
					int itemPending = 0;
					short maxOffset = 0;
					// Glyphs are queued so that the total width and height are known before
					// anchoring.
					if(absValue!=Integer.MAX_VALUE && actions.length>11)
						glyphQueue[pendingCount++] = digitBig;
					for(int i=0;i<textLength;i++){
						char ch = text.charAt(i);
						int digit = toDigit(ch);
						if(digit>-1){
							if(digit>=actions.length)
								return;
							SpriteFrame[] digitFrames = actions[digit].getFrames();
							if(glyphCursor[0]>=digitFrames.length)
								return;
							SpriteFrame glyph = digitFrames[glyphCursor[0]];
							itemPending += glyph.getWidth();
							short yOffset = glyph.getHeight();
							if(maxOffset<yOffset)
								maxOffset = yOffset;
							glyphQueue[pendingCount++] = glyph;
						}
					}
					// anchor flags: 0x02 vertical center, 0x20 bottom, 0x01 horizontal center, 0x08 right
					if((flag&0x02)!=0)
						y -= (maxOffset>>1);
					else if((flag&0x20)!=0)
						y -= maxOffset;
					if((flag&0x01)!=0)
						x -= (itemPending>>1);
					else if((flag&0x08)!=0)
						x -= itemPending;
					for(int i=0;i<pendingCount;i++){
						lastGlyph = glyphQueue[i];
						lastGlyph.draw(g, x, y, false, scaleX, scaleY);
						// With 12 to 25 actions, the first queued frame does not advance x;
						// instead x steps back by half the total minus half the average width. For
						// 30 total over 3 characters, that is 10.
						if(!(actions.length>11 && i<=0) || actions.length>=26)
							x += lastGlyph.getWidth();
						if(actions.length>11 && actions.length<26 && i==0)
							x -= ((itemPending>>1)-((itemPending/textLength)>>1));
					}
				}
				// Each leading frame stays for duration+1 draws, and the last frame is held rather
				// than wrapped.
				if(digitBig!=null){
					if(digitPos[1]<digitBig.getDuration())
						digitPos[1]++;
					else{
						digitPos[1] = 0;
						if(digitPos[0]<fontBig.length-1)
							digitPos[0]++;
					}
				}
				// Early returns above skip this step, so cursors advance only on completed draws.
				// On wrapping past the last frame of action 0, finished is true for this call
				// only, since each draw first clears it.
				if(glyphCursor[1]<glyphS.getDuration())
					glyphCursor[1]++;
				else{
					glyphCursor[1] = 0;
					if(++glyphCursor[0]<fontSmall.length)
						return;
					glyphCursor[0] = 0;
					finished = true;
				}
			}
		}
	}
	
	/**
	 * Subtracted only while the position is fixed.
	 */
	public void setFixedOffset(short x,short y){
		fixedOffsetX = x;
		fixedOffsetY = y;
	}
	
	public void draw(com.game.platform.graphics.Graphics g,int x,int y,boolean reverse){
		// Flag 0x11 includes 0x01, which centres horizontally.
		draw(g, x, y, 0x11, reverse, 1f, 1f);
	}

	/**
	 * In number mode, '0'..'9' map to actions 0..9. In text mode, characters 32..127 map to
	 * actions 0..95, so 'A' (65) gives 33. Anything else gives -1 and is skipped without moving x.
	 */
	private int toDigit(char ch){
		int digit;
		if(value!=Integer.MAX_VALUE){
			digit = (ch-48);
			if(digit>-1 && digit<10)
				return digit;
		}else{
			digit = (ch-32);
			if(digit>-1 && digit<96)
				return digit;
		}
		return -1;
	}		

	private com.game.engine.data.sprite.Sprite getCell(short cellID){
		// -1 means no sprite, and a null cell makes draw do nothing.
		if(cellID!=-1)
			return cells[cellID];
		else
			return null;
	}

	public boolean isFinished(){
		// With a motion, completion is decided by the motion alone.
		if(animation!=null)
			return animationDone;
		else
			return finished;
	}

	public void resetCursors(){
		digitPos[0] = 0;
		digitPos[1] = 0;
		glyphCursor[0] = 0;
		glyphCursor[1] = 0;
	}

	@Override
	public void dispose(){
		text = null;
		digitPos = null;
		glyphCursor = null;
		fonts = null;
		cells = null;
	}
}
