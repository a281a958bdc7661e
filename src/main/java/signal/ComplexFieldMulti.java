/*
 * Holds one measured complex series that loadFile reads from text. It keeps the points the filter
 * lets through and tracks frequency and intensity extremes and the mean intensity. computePente
 * must run after loading, because it fills each point's slope from its neighbour.
 */
package signal;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ComplexFieldMulti {
	private List<ComplexField> datas;
	private double amplitudeSquareMax;
	/**
	 * The minimums start at Double.MAX_VALUE and the maximums at 0, so the first kept point
	 * replaces the minimums.
	 */
	private double amplitudeSquareMin = Double.MAX_VALUE;
	private double frequencyMin = Double.MAX_VALUE;
	private double frequencyMax;
	private double xRatio;
	private double yRatio;
	/**
	 * Mean of the squared modulus over the points kept by the last loadFile call.
	 */
	private double intensiteMoyenne;
	
	private String title;
	private String group;
	/**
	 * A point is kept only when filtre returns false.
	 */
	private Filtre filtre; 
	
	/**
	 * @return the group
	 */
	public String getGroup() {
		return group;
	}
	/**
	 * @param group the group to set
	 */
	public void setGroup(String group) {
		this.group = group;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public ComplexFieldMulti(String title,String group,double xRatio,double yRatio,Filtre filtre){
		this.title = title;
		this.group = group;
		this.xRatio = xRatio;
		this.yRatio = yRatio;
		this.filtre = filtre; 
		initialization();
	}
	
	/**
	 * Only the list is reset here; the extremes and the mean keep their earlier values.
	 */
	public  void initialization(){
		this.datas = new ArrayList<>();
	}
	
	/**
	 * Forward difference: each point gets (z_i − z_{i+1})/(f_i − f_{i+1}). The last point gets no
	 * slope, so its derivative values in ComplexField stay 0. Equal neighbouring frequencies make
	 * the divisor 0, which gives Infinity or NaN.
	 */
	public void computePente(){
		for (int i = 0; i < datas.size() - 1; i++) {
			ComplexField current = datas.get(i);
			ComplexField next = datas.get(i+1);
			double freqCurr = current.getFrequency();
			double freqNext = next.getFrequency();
			current.setPenteComplex(ComplexUtil.deriveParRapportFrequence(current.getFieldMesure(),next.getFieldMesure(),freqCurr,freqNext));
		}
	}
	
	/**
	 * Appends to datas and never clears it, so a second call adds to the same list and extremes.
	 */
	public  void loadFile(String path){
		// on charge le fichier
		try (InputStream ips = new FileInputStream(path)) {
			InputStreamReader ipsr = new java.io.InputStreamReader(ips);
			BufferedReader br = new java.io.BufferedReader(ipsr);
			int nbIntensite=0;
			intensiteMoyenne = 0;
			for (String ligne; (ligne = br.readLine()) != null;) {
				StringTokenizer stk = new StringTokenizer(ligne);
				// Only lines with exactly three whitespace-separated tokens are read. With xRatio
				// 1e6 and yRatio 1, the line "2400000000 0.3 0.4" becomes frequency 2400 with
				// squared modulus 0.25.
				if (stk.countTokens() == 3) { // on ne garde que les lignes à trois valeurs
					double frequency			= Double.parseDouble(stk.nextToken())/xRatio;
					double real					= Double.parseDouble(stk.nextToken())/yRatio;
					double imaginary			= Double.parseDouble(stk.nextToken())/yRatio;
					ComplexField cfm			= new ComplexField(frequency,new Complex(real, imaginary));
					if(!filtre.filtre(cfm)){
						datas.add(cfm);
						double squareModule = cfm.getFieldMesure().computeSquareModule();
						nbIntensite++;
						intensiteMoyenne +=squareModule; 
						if (frequency < frequencyMin){frequencyMin = frequency;}
						if (frequency > frequencyMax){frequencyMax = frequency;}
						if (squareModule < amplitudeSquareMin){amplitudeSquareMin = squareModule;}
						if (squareModule > amplitudeSquareMax){amplitudeSquareMax = squareModule;}						
					}
				}
			}
			// If no point was kept, this is 0/0 and the mean becomes NaN. On an unreadable file or
			// a non-numeric token, the exception is printed and this step is skipped, while the
			// points read before it stay in the list.
			intensiteMoyenne/=nbIntensite;
			System.out.println("I moy = "+intensiteMoyenne);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return the datas
	 */
	public List<ComplexField> getDatas() {
		return datas;
	}

	/**
	 * @return the amplitudeSquareMax
	 */
	public double getAmplitudeSquareMax() {
		return amplitudeSquareMax;
	}

	/**
	 * @return the amplitudeSquareMin
	 */
	public double getAmplitudeSquareMin() {
		return amplitudeSquareMin;
	}

	/**
	 * @return the frequencyMin
	 */
	public double getFrequencyMin() {
		return frequencyMin;
	}

	/**
	 * @return the frequencyMax
	 */
	public double getFrequencyMax() {
		return frequencyMax;
	}

	/**
	 * @return the filtre
	 */
	public Filtre getFiltre() {
		return filtre;
	}

	/**
	 * @param filtre the filtre to set
	 */
	public void setFiltre(Filtre filtre) {
		this.filtre = filtre;
	}

	/**
	 * @return the intensiteMoyenne
	 */
	public double getIntensiteMoyenne() {
		return intensiteMoyenne;
	}

	/**
	 * @param intensiteMoyenne the intensiteMoyenne to set
	 */
	public void setIntensiteMoyenne(double intensiteMoyenne) {
		this.intensiteMoyenne = intensiteMoyenne;
	}
	
	

}
