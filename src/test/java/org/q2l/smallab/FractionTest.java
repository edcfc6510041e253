/*
 * Checks that plus adds 1/4 and 1/4 and reduces the result by the gcd to 1/2.
 */
package org.q2l.smallab;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FractionTest {
	@Test
	public void plusGivesTheSumInLowestTerms() {
		Fraction sum = new Fraction(1, 4).plus(new Fraction(1, 4));
		assertEquals(1, sum.numerator());
		assertEquals(2, sum.denominator());
	}
}
