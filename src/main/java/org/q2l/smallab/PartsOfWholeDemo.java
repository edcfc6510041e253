/*
 * Runs a Processing sketch that shows two fractions as block stacks and lets keys expand them
 * toward their least common denominator and then add them. setup builds the fractions, their lcd
 * and two views; noLoop means draw runs once at start and then only when keyReleased calls redraw.
 * Each key changes the shared fractions, lcd or the views' public fields. The next draw recomputes
 * the views' common flags, builds the equation text and draws both views, the top one rotated to
 * face the opposite side.
 */
package org.q2l.smallab;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

import processing.core.PApplet;
import processing.core.PFont;

/**
 * Demo showing two fractions that can be expanded to a common denominator and then added.
 * <p>
 * Keyboard control:
 *   [space] drop two new random fractions
 *   < a / d > change top fraction's multiplier, < s > toggle its addition
 *   < j / l > change bottom fraction's multiplier, < k > toggle its addition
 */
public class PartsOfWholeDemo extends PApplet {
	private static final long serialVersionUID = -651155362339430280L;

	/**
	 * Keeps the window move in draw to the first frame only.
	 */
	private boolean positioned = false;
	
	/**
	 * FractionView casts its parent to this class to reach this font, so views must be given this
	 * sketch.
	 */
	public PFont numberFont;
	
	public Fraction firstFraction;
	public Fraction secondFraction;
	
	public FractionView firstFractionView;
	public FractionView secondFractionView;	
	
	public int lcd;
	
	public void setup() {
		size(1024,768);
		smooth();
		
		numberFont = createFont("DejaVuSansMono.ttf", 25.0f);
		
		firstFraction  = new Fraction(1, 3);
		secondFraction = new Fraction(1, 5);
		
		// Lowest common multiple as product over gcd: 3 and 5 give 15 / 1 = 15, while 4 and 6
		// would give 24 / 2 = 12.
		lcd = (int)(
				firstFraction.denominator() * secondFraction.denominator() /
				Fraction.gcd(firstFraction.denominator(), secondFraction.denominator())
				);
		
		firstFractionView  = new FractionView(this, width, height, firstFraction,  lcd);
		firstFractionView.blockColor( 0f,255f,152f);
		
		secondFractionView = new FractionView(this, width, height, secondFraction, lcd);
		secondFractionView.blockColor(255f, 50f,153f);
		
		firstFractionView.fraction  = firstFraction;
		secondFractionView.fraction = secondFraction;
		
		noLoop();
	}
	
	public void draw() {
		if (!positioned) {
			// try and position this on the last screen device
			positioned = true;
			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			GraphicsDevice[] screens = ge.getScreenDevices();
			if (screens.length > 0) {
				Rectangle bounds = screens[screens.length - 1].getDefaultConfiguration().getBounds();
				frame.setBounds(bounds);
				frame.setLocation(bounds.x, bounds.y);
			}			
		}
		
		background(51);
		textFont(numberFont);
		
		// Both scaled denominators must equal lcd, e.g. 1/3 with multiplier 5 and 1/5 with
		// multiplier 3 both reach 15; otherwise the added flags are cleared so a sum stays shown
		// only at the common denominator.
		if (lcd == firstFraction.denominator() * firstFractionView.multiplier &&
			lcd == secondFraction.denominator() * secondFractionView.multiplier) {
			firstFractionView.common  = true;
			secondFractionView.common = true;
		} else {
			firstFractionView.common  = false;
			secondFractionView.common = false;
			firstFractionView.added  = false;
			secondFractionView.added = false;
		}
		
		String equation;
		if (firstFractionView.added && secondFractionView.added) {
			// add 'em
			
			Fraction added = firstFraction.plus(secondFraction);
			// If the sum comes back with a smaller denominator, it is scaled back up to lcd; a sum
			// of 1/2 with lcd 4 gives multiplier 2 and shows 2/4.
			int multiplier = 1;
			if (added.denominator() != lcd)
				multiplier = lcd / (int)(added.denominator());
			
			equation = (firstFraction.numerator() * firstFractionView.multiplier)   + "/" +
					   (firstFraction.denominator() * firstFractionView.multiplier) + " + " +
					   (secondFraction.numerator() * secondFractionView.multiplier) + "/" +
					   (secondFraction.denominator() * secondFractionView.multiplier) + " = " +
					   (added.numerator() * multiplier) + "/" + (added.denominator() * multiplier);
			
			// and if the multiplier is not 1, the result is relative to the base denom
			if (multiplier != 1) equation += " = ?";
			
		} else {
			equation = (firstFraction.numerator() * firstFractionView.multiplier) + "/" +
					   (firstFraction.denominator() * firstFractionView.multiplier) + " + " +
					   (secondFraction.numerator() * secondFractionView.multiplier) + "/" +
					   (secondFraction.denominator() * secondFractionView.multiplier) + " = ?";
		}
		
		// draw the equation twice, once upright and once rotated for the opposite side
		text(equation, width/2 - textWidth(equation)/2.f, height/2 + 1.5f * FractionView.BLOCK_HEIGHT);
		pushMatrix();
		// Moving to the bottom and turning 180 degrees flips the x axis, so the x coordinate is
		// negated to keep the copy centred.
		translate(0, height);
		rotate(radians(180));
		text(equation, -width/2 - textWidth(equation)/2.f, height/2 + 1.5f * FractionView.BLOCK_HEIGHT);
		popMatrix();
		
		
		// take our first transform, translate, draw, pop
		pushMatrix();
		// After the 180 degree turn, blocks drawn from x 0 to renderWidth run leftward from this
		// origin and upward from y 300.
		translate(firstFractionView.renderWidth(), 300);
		rotate(radians(180));
		
		firstFractionView.draw();
		popMatrix();
		
		
		// let's set our second fraction stack at the bottom, push and pop
		pushMatrix();
		translate(0, height-300);
		secondFractionView.draw();
		popMatrix();
	}

	@Override
	public void keyReleased() {
		super.keyReleased();
		
		switch (key) {
		case ' ':
			// random returns a float in [2, 9), so the cast gives 2 to 8; den 5 gives a numerator
			// from random(1, 2.5), so 1 or 2.
			int den = (int) random(2, 9);
			int num = (int) random(1, den / 2.f);
			
			int den2 = (int) random(2, 9);
			int num2 = (int) random(1, den2 / 2.f);
			
			firstFraction  = new Fraction(num, den);
			secondFraction = new Fraction(num2, den2);
			
			lcd = (int)(
					firstFraction.denominator() * secondFraction.denominator() /
					Fraction.gcd(firstFraction.denominator(), secondFraction.denominator())
			);
			
			firstFractionView.fraction  = firstFraction;
			secondFractionView.fraction = secondFraction;
			
			// The views read lcd for their arrows and for renderWidth.
			firstFractionView.lcd  = lcd;
			secondFractionView.lcd = lcd;
			
			firstFractionView.multiplier  = 1;
			secondFractionView.multiplier = 1;
			
			firstFractionView.added  = false;
			secondFractionView.added = false;
			
			break;
		case 'a':
			firstFractionView.multiplier--;
			break;
		case 'd':
			firstFractionView.multiplier++;
			break;
		case 'j':
			secondFractionView.multiplier--;
			break;
		case 'k':
			// Adding can only be toggled while both fractions are at the common denominator.
			if (secondFractionView.common)
				secondFractionView.added  = !secondFractionView.added;
			break;
		case 'l':
			secondFractionView.multiplier++;
			break;
		case 's':
			if (firstFractionView.common)
				firstFractionView.added  = !firstFractionView.added;
			break;
		default:
			break;
		}

		// Runs after every key, so pressing a at multiplier 1 leaves it at 1.
		firstFractionView.multiplier  = constrain(firstFractionView.multiplier, 1, 20);
		secondFractionView.multiplier = constrain(secondFractionView.multiplier, 1, 20);
		
		// Needed because noLoop stops draw from repeating on its own.
		redraw();
	}

	static public void main(String args[]) {   
		PApplet.main(new String[] { "--present", "--bgcolor=#333333", "org.q2l.smallab.PartsOfWholeDemo" });
	}
}
