/*
 * Feeds hand-built binary data to the game's readers and checks the results. Sprite and motion
 * libraries are read through the game data add-in and drawn by NumberRenderer. An item and a
 * short-pair list are read by DataLoader, and ProgressRange's arithmetic is checked. Bytes go into
 * the shared DataOutputStream and come back through written(), so each test builds its whole input
 * before reading. Drawing goes through a SpriteBatch subclass that records where each glyph lands.
 */
package com.game.item.effect;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.engine.anim.tween.ProgressRange;
import com.engine.anim.tween.ProgressTracker;
import com.game.Launch;
import com.game.platform.graphics.Graphics;
import com.game.runtime.core.GameContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class EngineDataTest {
    /**
     * JUnit makes a new instance for each test, so these streams start empty every time.
     */
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    /**
     * Copies what has been written so far; bytes written later are not in the returned stream.
     */
    private DataInputStream written() {
        return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
    }

    // A cell of one-frame actions: action a is 10 x 20 at (a * 10, 0)
    private void cell(int actions) throws IOException {
        out.writeByte(actions);
        for (int a = 0; a < actions; a++) {
            // Per action: a 1 and a 0 byte, then x, y, width and height as shorts and a closing 0
            // short, matching the layout in the comment above.
            out.writeByte(1);
            out.writeByte(0);
            out.writeShort(a * 10);
            out.writeShort(0);
            out.writeShort(10);
            out.writeShort(20);
            out.writeShort(0);
        }
    }

    // Draws one frame and returns the x, y of each glyph drawn
    private static List<String> draw(NumberRenderer renderer, int x, int y, boolean reverse) {
        final List<String> points = new ArrayList<String>();
        SpriteBatch batch = new SpriteBatch() {
            @Override
            public void draw(Texture texture, float x, float y, float width, float height, int srcX, int srcY,
                             int srcWidth, int srcHeight, boolean flipX, boolean flipY) {
                // Positions are truncated to whole numbers so they compare as text.
                points.add((int) x + "," + (int) y);
                // The real draw still runs, so the batch behaves as it would in the game.
                super.draw(texture, x, y, width, height, srcX, srcY, srcWidth, srcHeight, flipX, flipY);
            }
        };
        batch.begin();
        renderer.draw(new Graphics(batch), x, y, reverse);
        batch.end();
        batch.dispose();
        return points;
    }

    @Test
    public void numberRendererLaysOutGlyphsOfTheLoadedSpriteCells() throws Exception {
        // The data add-in is taken from GameContext, so the game must have been launched and run
        // before reading.
        Launch.start();
        Launch.run(700);
        // Sprite library: one texture; cell 0 with the ten digits, cell 1 with 96 text actions.
        out.writeByte(1);
        out.writeUTF("loading.png");
        out.writeShort(2);
        cell(10);
        cell(96);
        // Motion library: group 0 holds one motion of three frames.
        out.writeByte(1);
        out.writeByte(1);
        out.writeByte(3);
        for (int offset : new int[]{0, 5, 7, 0, 1, 2}) {
            out.writeShort(offset);
        }
        // The add-in reads both libraries from the one stream, sprites first, so the order of
        // writes above is the order it expects.
        GameContext.getInstance().getGameDataAddin().read(written());

        NumberRenderer number = new NumberRenderer();
        // After 120 and then 7, three glyph positions are expected, 30 pixels centred on x 100:
        // 85, 95 and 105.
        number.setNumber(120, (short) 0);
        number.setNumber(7, (short) 0);
        assertEquals("[85,50, 95,50, 105,50]", draw(number, 100, 50, false).toString());
        assertTrue(number.isFinished());

        NumberRenderer reversed = new NumberRenderer();
        reversed.setNumber(-45, (short) 0);
        // Reversed drawing starts at x and steps left one glyph width: 100, then 90. For -45 only
        // two glyphs are expected.
        assertEquals("[100,50, 90,50]", draw(reversed, 100, 50, true).toString());

        NumberRenderer text = new NumberRenderer();
        text.setText("AB", (short) 1);
        // Two 10-wide glyphs centred on 100 start at 90.
        assertEquals("[90,50, 100,50]", draw(text, 100, 50, false).toString());
        // Reversed text takes text glyphs from the last character back, with no backdrop.
        NumberRenderer reversedText = new NumberRenderer();
        reversedText.setText("AB", (short) 1);
        assertEquals("[100,50, 90,50]", draw(reversedText, 100, 50, true).toString());
        reversedText.setText("", (short) 1);
        assertEquals("[]", draw(reversedText, 100, 50, true).toString());
        // A number on a cell with more than 11 actions sits on the last action as its backdrop.
        NumberRenderer backdrop = new NumberRenderer();
        backdrop.setNumber(7, (short) 1);
        assertEquals("[95,50, 105,50]", draw(backdrop, 100, 50, false).toString());

        NumberRenderer animated = new NumberRenderer();
        // The same renderer is drawn repeatedly, and each draw advances its animation, so these
        // assertions must stay in this order. The third draw shows nothing and finishes it.
        animated.setNumberAt(5, (short) 0, (short) -32768, (short) -32768);
        animated.setAnimation((short) 0, (short) 0);
        assertEquals("[100,51]", draw(animated, 100, 50, false).toString());
        assertEquals("[107,53]", draw(animated, 100, 50, false).toString());
        assertFalse(animated.isFinished());
        assertEquals("[]", draw(animated, 100, 50, false).toString());
        assertTrue(animated.isFinished());
    }

    @Test
    public void dataLoaderReadsUsableItemsAndShortPairLists() throws Exception {
        out.writeByte(1);
        // A type byte of 1 makes readItem return a UsableItem. The id follows, then 39 int
        // properties, so property 38 is 3800.
        out.writeShort(42);
        for (int i = 0; i < 39; i++) {
            out.writeInt(i * 100);
        }
        // 0x05 sets two flag bits; the test expects use and drop allowed and sell not.
        out.writeShort(0x05);
        out.writeShort(11);
        out.writeShort(12);
        out.writeByte(2);
        out.writeShort(30);
        // These eight bytes are for readShortPairData. An available() of 0 afterwards shows that
        // both readers together consumed the stream exactly.
        out.write(new byte[]{2, 0, 1, 0, 2, 1, 0, 3});
        DataInputStream in = written();
        DataLoader loader = new DataLoader();
        UsableItem item = (UsableItem) loader.readItem(in);
        assertEquals(42, item.getId());
        assertEquals(3800, item.getPropertyDatas()[38]);
        assertTrue(item.canUse() && item.canDrop());
        assertFalse(item.canSell());
        assertEquals(11, item.getUserAnimationID());
        assertEquals(12, item.getRecipientAnimationID());
        assertEquals(2, item.getAffectActor());
        assertEquals(30, item.getAffectTime());
        // A negative count is clamped to 0.
        item.setCount(-3);
        assertEquals(0, item.getCount());
        loader.readShortPairData(in);
        assertEquals(0, in.available());

        try {
            // A type byte with no matching item kind fails with an IOException naming the type.
            loader.readItem(new DataInputStream(new ByteArrayInputStream(new byte[]{7})));
            fail();
        } catch (IOException expected) {
            assertEquals("unknown item type 7", expected.getMessage());
        }
    }

    @Test
    public void progressRangeStepsByRangeOverTotalAndResets() {
        // ratio is the range over the total: (100 - 0) / 4 = 25. The tracker is an empty anonymous
        // implementation, and reset is expected to zero position and drop it.
        ProgressRange range = new ProgressRange((byte) 0, 0, 100, 4, true, new ProgressTracker() {
        });
        assertEquals(25f, range.ratio, 0);
        range.position = 3;
        range.reset();
        assertEquals(0, range.position);
        assertNull(range.tracker);
    }
}
