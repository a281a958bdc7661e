/*
 * Returns true for a field point whose frequency is strictly below the limit; a point exactly at
 * the limit gives false.
 */
package signal.filtre;

import signal.ComplexField;
import signal.Filtre;

public class MinimumFrequencyFiltre implements Filtre {

	private double frequency;
	
	public MinimumFrequencyFiltre(double frequency) {
		this.frequency = frequency;
	}

	@Override
	public boolean filtre(ComplexField cfm) {
		if(cfm.getFrequency() < frequency)
			return true;
		return false;
	}

}
