/*
 * Prints a regular grid of points to standard output, one "x y 1" line each, stepping from the
 * origin by pasX and pasY across widths lx and ly.
 */
package cyreren;

public class Grille {
	public double pasX,pasY,lx,ly,origineX,origineY ;
	
	public Grille(double pasX, double pasY, double lx, double ly,
			double origineX, double origineY) {
		super();
		this.pasX = pasX;
		this.pasY = pasY;
		this.lx = lx;
		this.ly = ly;
		this.origineX = origineX;
		this.origineY = origineY;
	}

	public void computeMap(){
		// Both bounds are inclusive, so the main example gives 59.5/0.5+1 = 120 columns and
		// 45/0.5+1 = 91 rows, with y running from 5 to 50.
		for (int i = 0; i <= lx/pasX; i++) {
			for (int j = 0; j <= ly/pasY; j++) {
				double x = origineX+i*pasX;
				double y = origineY+j*pasY;
				System.out.println(x+" "+y+" 1");
			}
		}
	}
	
	public static void main(String[] args) {
		Grille grille = new Grille(0.5,0.5,59.5,45,0,5);
		grille.computeMap();
	}
}
