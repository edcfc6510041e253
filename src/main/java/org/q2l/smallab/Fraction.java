package org.q2l.smallab;

/**
 * A fraction of whole numbers, as the demo shows and adds them.
 */
public class Fraction {
	private final long numerator;
	private final long denominator;
	
	public Fraction(long numerator, long denominator) {
		this.numerator = numerator;
		this.denominator = denominator;
	}
	
	public long numerator() {
		return numerator;
	}
	
	public long denominator() {
		return denominator;
	}
	
	public static long gcd(long a, long b) {
		// Euclid's rule. gcd(0, d) is d, so a zero sum comes out as 0/1.
		return b == 0 ? a : gcd(b, a % b);
	}
	
	/**
	 * The sum, in lowest terms: 1/4 + 1/4 gives 1/2.
	 */
	public Fraction plus(Fraction other) {
		long n = numerator * other.denominator + other.numerator * denominator;
		long d = denominator * other.denominator;
		// For 1/4 + 1/4: n = 8, d = 16, g = 8.
		long g = gcd(n, d);
		return new Fraction(n / g, d / g);
	}
}
