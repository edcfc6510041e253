package org.q2l.smallab;

import processing.core.PApplet;

/**
 * Represents a fraction visually.
 */
public class FractionView {
	public static int BLOCK_HEIGHT = 50;
	
	PApplet parent;
	int width;
	int height;
	
	Fraction fraction;
	boolean added;
	boolean common = false;
	int lcd = 1;
	int multiplier = 1;
	
	float r = 0, b = 0, g = 0;
	
	public FractionView(PApplet parent, int width, int height, Fraction fraction, int lcd) {
		super();
		
		this.parent = parent;
		this.width = width;
		this.height = height;
		this.fraction = fraction;
		this.lcd = lcd;
	}
	
	public void blockColor(float r, float g, float b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}
	
	public int renderWidth() {
		// Integer division drops the remainder so the width is a whole multiple of lcd; with width
		// 1024 and lcd 15 this gives 68 * 15 = 1020.
		return (width / lcd) * lcd;
	}
	
	public void draw() {
		if (this.fraction != null) {
			parent.stroke(r,g,b,255);
			parent.fill(r,g,b,128);
			if (common) {
				// draw an arrow above each block of the fraction at the common denominator
				parent.stroke(255,255,255,255);
				
				// draw the non-added lcd
				int div = parent.width / lcd;
				// The count of common-denominator blocks is lcd * numerator / denominator; for 1/3
				// with lcd 15 that is 15 * 1 / 3 = 5 arrows.
				for (int f = 0; f < lcd * fraction.numerator() / fraction.denominator(); f++) {
					// Each arrow sits at the centre of its block, from four block heights above
					// the baseline down to one block height.
					parent.line(f * div + div/2, BLOCK_HEIGHT * -4, f * div + div/2, BLOCK_HEIGHT);
					parent.triangle(f * div + div/2,        BLOCK_HEIGHT * -4,
							        f * div + div/2 + 5,    BLOCK_HEIGHT * -4 + 10,
							        f * div + div/2 - 5,    BLOCK_HEIGHT * -4 + 10);
				}
			}
			
			parent.stroke(r,g,b,255);
			
			if (added) {
				parent.stroke(255,255,255,255);
				
				// draw the added lcd
				// offset two bars up so it overlays just like the work we do
				int div = parent.width / lcd;
				parent.fill(r,g,b,128);
				for (int f = 0; f < lcd * fraction.numerator() / fraction.denominator(); f++) {
					// Shaded blocks are drawn two block heights up so they overlay the other
					// fraction's row once the caller flips this view.
					parent.rect(f * div, BLOCK_HEIGHT * -2, div, BLOCK_HEIGHT);
				}
				parent.fill(r,g,b,192);
				for (int f = 0; f < lcd; f++) {
					parent.rect(f * div, BLOCK_HEIGHT, div, BLOCK_HEIGHT);
				}
				
			} else {
				// render the fraction at the current multiplier
				int div = (int) (parent.width / (fraction.denominator() * multiplier));
				// first fraction will be on top via translation
				
				// here, we set the current fractional number
				parent.fill(r,g,b,128);
				for (int f = 0; f < fraction.numerator() * multiplier; f++) {
					parent.rect(f * div, BLOCK_HEIGHT * -.5f, div, BLOCK_HEIGHT);
				}
				// here is the denominator line
				parent.fill(r,g,b,192);
				for (int f = 0; f < fraction.denominator() * multiplier; f++) {
					parent.rect(f * div, BLOCK_HEIGHT, div, BLOCK_HEIGHT);						
				}
			}
			
			parent.fill(255);
			parent.strokeWeight(10);

			// The white divider is drawn across this view's own width, not the applet width.
			parent.line(0, BLOCK_HEIGHT * .75f, width, BLOCK_HEIGHT * .75f);
			
			parent.stroke(255);
			parent.strokeWeight(1);
			
			// The three fractions are spaced 50 pixels apart around the centre to read "n/d x m/m
			// = nm/dm".
			drawFraction(fraction.numerator(), fraction.denominator(), width/2.f - 50, BLOCK_HEIGHT * 2.5f);
			parent.text("x", width/2 - 25, BLOCK_HEIGHT * 2.75f);
			
			drawFraction(multiplier, multiplier, width/2.f + 0, BLOCK_HEIGHT * 2.5f);
			parent.text("=", width/2 + 25, BLOCK_HEIGHT * 2.75f);
			
			drawFraction(fraction.numerator() * multiplier, fraction.denominator() * multiplier, width/2.f + 50, BLOCK_HEIGHT * 2.5f);
		}
	}
	
	private void drawFraction(long n, long d, float x, float y) {
		// The cast requires the parent to be a PartsOfWholeDemo; any other PApplet throws
		// ClassCastException here.
		parent.textFont(((PartsOfWholeDemo)parent).numberFont);
		parent.text(n + "", x, y);
		parent.strokeWeight(2);
		// The bar under the numerator is only as wide as the denominator's text.
		parent.line(x, y + 3, x + parent.textWidth(d + ""), y + 3);
		parent.text(d + "", x, y + BLOCK_HEIGHT * .5f);
	}
}
