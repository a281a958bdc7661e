/*
 * Point predicate: ComplexFieldMulti drops a loaded point when this returns true.
 */
package signal;

public interface Filtre {
	public boolean filtre(ComplexField complexField);
}
