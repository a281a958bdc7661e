/*
 * Returns true for a field point whose magnitude, the square root of its squared modulus, falls
 * below min or above max; a null bound disables that side.
 */
package signal.filtre;

import signal.ComplexField;
import signal.Filtre;

public class AmplitudeFiltre implements Filtre {

	Double min;
	Double max;
	
	public AmplitudeFiltre(Double min, Double max) {
		this.min = min;
		this.max = max;
	}
	
	@Override
	public boolean filtre(ComplexField cfm) {
		double module = Math.sqrt(cfm.getFieldMesure().computeSquareModule());
		
		if(min != null && module < min)
			return true;
		
		if(max != null && module > max)
			return true;
		
		return false;
	}
	

}
