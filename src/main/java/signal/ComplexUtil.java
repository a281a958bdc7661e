/*
 * Finite-difference slope of a complex value between two frequencies, computed for each part
 * separately.
 */
package signal;

public class ComplexUtil {
	public static Complex deriveParRapportFrequence(Complex z1,Complex z2,double f1,double f2){
		double h = f1-f2;
		double real =(z1.getRealPart()-z2.getRealPart())/h;
		double imag =(z1.getImaginaryPart()-z2.getImaginaryPart())/h;
		return new Complex(real,imag);
	}
}
