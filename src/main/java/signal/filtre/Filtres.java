/*
 * Combines filters with OR: filtre tries them in insertion order, returns true at the first one
 * that does, and returns false when none match or none were added.
 */
package signal.filtre;

import java.util.ArrayList;
import java.util.List;

import signal.ComplexField;
import signal.Filtre;

public class Filtres implements Filtre {

	private List<Filtre> filtres = new ArrayList<>();
	
	public void add(Filtre filtre){
		filtres.add(filtre);
	}
	
	@Override
	public boolean filtre(ComplexField cfm) {
		for(Filtre filtre : filtres){
			if(filtre.filtre(cfm))
				return true;
		}
		return false;
	}

	
}
