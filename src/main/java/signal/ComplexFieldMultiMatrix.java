/*
 * Groups four S-parameter series. One constructor builds each series from a file named by path, a
 * two-digit suffix and end, using the same scaling and filter. The other wraps series that already
 * exist.
 */
package signal;

public class ComplexFieldMultiMatrix {
	public ComplexFieldMulti s11;
	public ComplexFieldMulti s12;
	public ComplexFieldMulti s21;
	public ComplexFieldMulti s22;
	
	/**
	 * For each series, loading comes before computePente, because slopes are computed only over
	 * points already in the list.
	 */
	public ComplexFieldMultiMatrix(String path,String end,double xRatio,double yRatio,Filtre filtre) {
		s11 = new ComplexFieldMulti("S11", "S", xRatio, yRatio, filtre);
		s11.loadFile(path+"11"+end);
		s11.computePente();
		
		s12 = new ComplexFieldMulti("S12", "S", xRatio, yRatio, filtre);
		s12.loadFile(path+"12"+end);
		s12.computePente();
		 
		 
		s21 = new ComplexFieldMulti("S21", "S", xRatio, yRatio, filtre);
		s21.loadFile(path+"12"+end);
		s21.computePente();

		 s22 = new ComplexFieldMulti("S22", "S", xRatio, yRatio, filtre);
		s22.loadFile(path+"22"+end);
		s22.computePente();
	}
	
	/**
	 * The series are stored as given, without loading them or computing slopes.
	 */
	public ComplexFieldMultiMatrix(ComplexFieldMulti s11,ComplexFieldMulti s12,ComplexFieldMulti s21,ComplexFieldMulti s22) {
		super();
		this.s11 = s11;
		this.s12 = s12;
		this.s21 = s21;
		this.s22 = s22;
	}

	public ComplexFieldMulti getS11() {
		return s11;
	}

	public ComplexFieldMulti getS12() {
		return s12;
	}

	public ComplexFieldMulti getS21() {
		return s21;
	}

	public ComplexFieldMulti getS22() {
		return s22;
	}
}
