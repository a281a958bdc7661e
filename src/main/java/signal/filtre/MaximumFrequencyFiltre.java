/*
 * Returns true for a field point whose frequency is strictly above the limit; a point exactly at
 * the limit gives false.
 */
package signal.filtre;

import signal.ComplexField;
import signal.Filtre;

public class MaximumFrequencyFiltre implements Filtre {

	private double frequency;
	
	public MaximumFrequencyFiltre(double frequency) {
		this.frequency = frequency;
	}
	
	@Override
	public boolean filtre(ComplexField cfm) {
		if(cfm.getFrequency() > frequency)
			return true;
		return false;
	}
}
