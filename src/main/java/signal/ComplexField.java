package signal;

import viewer.JSignalChart;

public class ComplexField {
	private double frequency;	

	private Complex fieldMesure;
	
	private Complex penteComplex;
	
	private double extremumGap;
	
	public ComplexField(double frequency, Complex fieldMesure) {
		super();
		this.frequency = frequency;
		this.fieldMesure = fieldMesure;
	}
	
	/**
	 * Derivative of the phase with respect to frequency: (Im(z')Re(z) - Im(z)Re(z'))/|z|^2, where
	 * z' is the slope. Returns 0 until a slope is set, which is always the case for the last
	 * sample of a series. A zero field gives an infinite or NaN result.
	 */
	public double computePhaseDerivate(){
		if( penteComplex == null || fieldMesure == null){
			return 0.;
		}
		double c1 =  penteComplex.getImaginaryPart() *  getFieldMesure().getRealPart();
		double c2 = getFieldMesure().getImaginaryPart() * penteComplex.getRealPart();
		double squareModule = getFieldMesure().computeSquareModule();
		return (c1-c2)/squareModule;
	}
	
	/**
	 * Derivative of the intensity |z|^2 with respect to frequency: 2(Re(z)Re(z') + Im(z)Im(z')),
	 * where z' is the slope. Returns 0 until a slope is set, as computePhaseDerivate does.
	 */
	public double computeIntensiteDerivate(){
		if( penteComplex == null || fieldMesure == null){
			return 0.;
		}
		return 2*(getFieldMesure().getRealPart()*penteComplex.getRealPart() + getFieldMesure().getImaginaryPart()*penteComplex.getImaginaryPart());
	}
	
	public double compute(JSignalChart.TypeDonneAffichee choice,double amplitudeMoyenne){
		double d=0;
		switch (choice) {
		case INTENSITE:
			d = getFieldMesure().computeSquareModule();
			break;
		case INTENSITE_DERIVE:
			d = computeIntensiteDerivate();
			break;
		case PHASE:
			d = getFieldMesure().computeArgument();
			break;
		case PHASE_DERIVE:
			d = computePhaseDerivate();
			break;
		case PHASE_DERIVE_AJUSTE:
			// Weights the phase derivative by |z|/amplitudeMoyenne; for example, |z|=2 with a mean
			// of 4 halves it.
			d = computePhaseDerivate()* Math.sqrt(this.getFieldMesure().computeSquareModule())/amplitudeMoyenne;
			break;

		default:
			break;
		}
		return d;
	}

	/**
	 * @return the frequency
	 */
	public double getFrequency() {
		return frequency;
	}

	/**
	 * @param frequency the frequency to set
	 */
	public void setFrequency(double frequency) {
		this.frequency = frequency;
	}

	/**
	 * @return the fieldMesure
	 */
	public Complex getFieldMesure() {
		return fieldMesure;
	}

	/**
	 * @param fieldMesure the fieldMesure to set
	 */
	public void setFieldMesure(Complex fieldMesure) {
		this.fieldMesure = fieldMesure;
	}
	
	/**
	 * @return the extremumGap
	 */
	public double getExtremumGap() {
		return extremumGap;
	}

	/**
	 * @param extremumGap the extremumGap to set
	 */
	public void setExtremumGap(double extremumGap) {
		this.extremumGap = extremumGap;
	}

	/**
	 * @return the penteComplex
	 */
	public Complex getPenteComplex() {
		return penteComplex;
	}

	/**
	 * @param penteComplex the penteComplex to set
	 */
	public void setPenteComplex(Complex penteComplex) {
		this.penteComplex = penteComplex;
	}	
	
}
