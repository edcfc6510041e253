/*
 * Runs the sketch in a real window before each test and drives it through dispatched key events.
 * After each key the test waits until frameCount rises past its earlier value, so a draw has
 * followed the key before any assertion. The tests then read the sketch's fields and its two
 * fraction views directly. Each test gets a new sketch, and stop closes it afterward.
 */
package org.q2l.smallab;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.GraphicsDevice;
import java.awt.event.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import processing.core.PApplet;

/**
 * Starts the sketch as main does, on the display that xvfb-run gives, and presses its keys.
 */
public class PartsOfWholeDemoTest {
	/**
	 * start builds a new one for each test, so keys pressed in one test do not carry into the
	 * next.
	 */
	private PartsOfWholeDemo sketch;
	
	@Before
	public void start() throws Exception {
		sketch = new PartsOfWholeDemo();
		PApplet.runSketch(new String[] { "--present", "--bgcolor=#333333", "org.q2l.smallab.PartsOfWholeDemo" }, sketch);
		// setup() and the first draw() each count a frame
		waitForFrame(1);
	}
	
	@After
	public void stop() {
		// The sketch is stopped first, and then its window is closed so the next test's sketch
		// runs alone.
		sketch.dispose();
		sketch.frame.dispose();
	}
	
	/**
	 * Returns once frameCount is greater than after, checking every 10 ms, and fails the test
	 * after 10 seconds.
	 */
	private void waitForFrame(int after) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (sketch.frameCount <= after) {
			assertTrue("the sketch drew no frame", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}
	
	private void press(String keys) throws Exception {
		for (char c : keys.toCharArray()) {
			// The count is taken before dispatch, so the wait below returns only after a draw that
			// follows this key.
			int drawn = sketch.frameCount;
			// invokeAndWait runs both events on the AWT event thread and blocks until they are
			// delivered, so the frame wait starts after the key has reached the sketch.
			EventQueue.invokeAndWait(() -> {
				long now = System.currentTimeMillis();
				sketch.dispatchEvent(new KeyEvent(sketch, KeyEvent.KEY_PRESSED, now, 0, KeyEvent.getExtendedKeyCodeForChar(c), c));
				sketch.dispatchEvent(new KeyEvent(sketch, KeyEvent.KEY_RELEASED, now, 0, KeyEvent.getExtendedKeyCodeForChar(c), c));
			});
			waitForFrame(drawn);
		}
	}
	
	@Test
	public void startsFullScreenWithOneThirdOverOneFifth() {
		GraphicsDevice[] screens = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
		// The frame is expected to match the bounds of the last screen device listed.
		assertEquals(screens[screens.length - 1].getDefaultConfiguration().getBounds(), sketch.frame.getBounds());
		assertEquals(1, sketch.firstFractionView.fraction.numerator());
		assertEquals(3, sketch.firstFractionView.fraction.denominator());
		assertEquals(1, sketch.secondFractionView.fraction.numerator());
		assertEquals(5, sketch.secondFractionView.fraction.denominator());
		// 15 is the least common multiple of the denominators 3 and 5.
		assertEquals(15, sketch.lcd);
		assertFalse(sketch.firstFractionView.common);
	}
	
	@Test
	public void dAndAExpandTheTopFractionWithin1To20() throws Exception {
		press("a");
		// Pressing a at multiplier 1 leaves it at 1.
		assertEquals(1, sketch.firstFractionView.multiplier);
		press("ddd");
		assertEquals(4, sketch.firstFractionView.multiplier);
		press("a");
		assertEquals(3, sketch.firstFractionView.multiplier);
		// Starting from 3, twenty presses would give 23, so the expected 20 shows the upper cap.
		press("dddddddddddddddddddd");
		assertEquals(20, sketch.firstFractionView.multiplier);
		assertEquals(1, sketch.secondFractionView.multiplier);
	}
	
	@Test
	public void lAndJExpandTheBottomFraction() throws Exception {
		press("lll");
		assertEquals(4, sketch.secondFractionView.multiplier);
		press("j");
		assertEquals(3, sketch.secondFractionView.multiplier);
		assertEquals(1, sketch.firstFractionView.multiplier);
	}
	
	@Test
	public void bothAtTheLcdAreCommon() throws Exception {
		press("dddd");
		assertFalse(sketch.firstFractionView.common);
		// This makes 1/3 into 5/15 and 1/5 into 3/15, so both views now share the denominator 15.
		press("ll");
		assertTrue(sketch.firstFractionView.common);
		assertTrue(sketch.secondFractionView.common);
	}
	
	@Test
	public void sAndKAddAtTheLcdOnly() throws Exception {
		// Pressing s while the denominators still differ does not set added.
		press("s");
		assertFalse(sketch.firstFractionView.added);
		press("ddddll");
		press("sk");
		assertTrue(sketch.firstFractionView.added);
		assertTrue(sketch.secondFractionView.added);
		// Changing a multiplier after the add clears added on both views.
		press("d");
		assertFalse(sketch.firstFractionView.added);
		assertFalse(sketch.secondFractionView.added);
	}
	
	@Test
	public void spaceDrawsNewFractionsAndLcd() throws Exception {
		// with this seed the new fractions are 2/7 and 1/7, common at multiplier 1
		sketch.randomSeed(7);
		// Reaching and adding at the common denominator comes before the space, so the space
		// starts a new round from an added state.
		press("ddddllsk ");
		Fraction first = sketch.firstFraction, second = sketch.secondFraction;
		assertSame(first, sketch.firstFractionView.fraction);
		assertSame(second, sketch.secondFractionView.fraction);
		// The expected value is the product over the gcd, so the seeded 2/7 and 1/7 give 49 / 7 =
		// 7.
		long lcd = first.denominator() * second.denominator() / Fraction.gcd(first.denominator(), second.denominator());
		assertEquals(lcd, sketch.lcd);
		assertEquals(lcd, sketch.firstFractionView.lcd);
		assertEquals(lcd, sketch.secondFractionView.lcd);
		assertEquals(1, sketch.firstFractionView.multiplier);
		assertEquals(1, sketch.secondFractionView.multiplier);
		assertFalse(sketch.firstFractionView.added);
		assertFalse(sketch.secondFractionView.added);
	}
}
