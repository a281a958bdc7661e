/*
 * Lists the frequencies c/2·sqrt((m/lx)²+(n/ly)²) below a limit, with c the speed of light in m/s
 * and both indices starting at 1, and returns them sorted in ascending order.
 */
package mode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ModePlaque {

	private Double frequency;
	public int modeX;
	public int modeY;
	
	public ModePlaque(double f, int x, int y){
		this.frequency = f;
		this.modeX = x;
		this.modeY = y;
			
	}
	
	public static List<ModePlaque> computeModePlaque(double frequencyMax, double lx, double ly){
		int modeX = 1;
		List<ModePlaque> list = new ArrayList<>();
		double coef = 299792458.0/2;
		int i=0;
		// modeX/lx alone is a lower bound for every modeY, so once that term reaches the limit, no
		// larger modeX can fit. With lx=1 and a 1e9 limit, modeX stops after 6 (6·149896229 is
		// below 1e9, 7 is not).
		while (coef*(modeX/lx) < frequencyMax ) {

			int modeY = 1;
			double l = (modeX/lx);
			double modeY_ly = (modeY/ly);
			while(coef*Math.sqrt((l*l+modeY_ly*modeY_ly)) < frequencyMax){
				// Prints a running count of accepted modes.
				System.out.println(i++);
				list.add(new ModePlaque(coef*Math.sqrt((l*l+modeY_ly*modeY_ly)),modeX,modeY));
				modeY++;
				modeY_ly = (modeY/ly);
			}
			modeX++;
		}
		// Sorting by the boxed frequency through compareTo orders the list by rising frequency.
		Comparator<ModePlaque> comparator = new Comparator<ModePlaque>() {

			@Override
			public int compare(ModePlaque o1, ModePlaque o2) {
				return o1.getFrequency().compareTo(o2.getFrequency());
			}
		};
		Collections.sort(list, comparator );
		return list;
	}

	/**
	 * @return the frequency
	 */
	public Double getFrequency() {
		return frequency;
	}

	/**
	 * @return the modeX
	 */
	public int getModeX() {
		return modeX;
	}

	/**
	 * @return the modeY
	 */
	public int getModeY() {
		return modeY;
	}
	
	
}
