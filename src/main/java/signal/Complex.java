/*
 * Holds a complex number as a real and an imaginary part, fixed in the constructor and read
 * through getters, with its squared modulus and its argument.
 */
package signal;

public class Complex {
	private double realPart;
	private double imaginaryPart;

	public Complex(double realPart, double imaginaryPart) {
		this.realPart = realPart;
		this.imaginaryPart = imaginaryPart;
	}

	/**
	 * re^2 + im^2: 3+4i gives 25.
	 */
	public double computeSquareModule() {
		return realPart * realPart + imaginaryPart * imaginaryPart;
	}

	/**
	 * The argument atan2(im, re), in ]-pi, pi].
	 */
	public double computeArgument() {
		return Math.atan2(imaginaryPart, realPart);
	}

	public double getRealPart() {
		return realPart;
	}

	public double getImaginaryPart() {
		return imaginaryPart;
	}
}
