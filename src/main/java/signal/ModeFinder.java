package signal;

import java.util.ArrayList;
import java.util.List;

public class ModeFinder{
	/**
	 * Returns the x of turning points whose |y| exceeds percentMax times the largest |y|; for
	 * example, 0.1 with a largest |y| of 2 gives a threshold of 0.2. min keeps valleys and max
	 * keeps peaks.
	 */
	public static List<Double> findExtremum(List<Point> points, double percentMax,boolean min,boolean max){
		List<Double> out = new ArrayList<>();
		double dMax = 0.0D;
		double d = 0.0;
		double f = 0.0;
		int pente = 0;
		double dPrev = 0;
		double fPrev = 0;
		for(int i=0; i<points.size();i++){
			Point point = points.get(i);
			dMax = Math.max(dMax, Math.abs(point.getY()));
		}
		System.out.println("D max : "+dMax);
		double dMin = dMax*percentMax;
		for(int i=0; i<points.size();i++){ 
			Point point = points.get(i);
			d = point.getY();
			f = point.getX();
			if(i>0){
				// pente stays 0 until y first changes, and equal neighbours never flip it, so a
				// plateau counts as part of the current slope.
				if(pente == 0){
					if(d < dPrev) pente = -1;
					if(d > dPrev) pente = 1; 
				}
				else{
					// A turn is seen one point late, so the extremum is the previous point: its x
					// is recorded and its |y| tested.
					if(d > dPrev && pente < 0){
						if(min && Math.abs(dPrev)> dMin){
							out.add(fPrev);
						}
						pente = 1;
					}
					if(d < dPrev && pente > 0){
						if(max && Math.abs(dPrev)> dMin){
							out.add(fPrev);
						}
						pente = -1;
					}
				}
			}
			dPrev = d;
			fPrev = f;
		}
		return out;
	}
	
	
	public static List<Double> findExtremumD(List<Point> points, double percentMax,boolean min,boolean max){
		// min selects the direction: true scans y as is, false scans -y.
		return findExtremumDUp(points, percentMax, min);
	}
	
	
	/**
	 * Finds each peak above the threshold, follows the drop until y rises again after a
	 * non-positive point, and returns where that run crosses zero.
	 */
	private static List<Double> findExtremumDUp(List<Point> points, double percentMax,boolean up){
		List<Double> out = new ArrayList<>();
		double dMax = 0.0D;
		for(int i=0; i<points.size();i++){
			Point point = points.get(i);
			dMax = Math.max(dMax, Math.abs(point.getY()));
		}
		System.out.println("D max : "+dMax);
		double dMinAbs = dMax*percentMax;
		System.out.println("D min abs : "+dMinAbs);
		boolean positif = false;
		boolean monte = false;
		boolean extremum = false;
		List<Point> extremums = new ArrayList<>();
		Point pointPrev = null;
		for(int i=0; i<points.size();i++){
			Point point = new Point(points.get(i).getX(), up?points.get(i).getY():-points.get(i).getY())  ; // on convertit les deux données
			if(i != 0){
				if(!extremum){ // tant que l'on est pas dedans
					// monte tells whether pointPrev rose from its own predecessor, so here
					// pointPrev is a local peak.
					if(Math.abs(point.getY()) > dMinAbs && point.getY() < pointPrev.getY() && monte){ // si je suis dans les données parrentes et que je suis en descente
						extremum = true; // je suis dans les donnée parentes
						extremums.clear();
						extremums.add(pointPrev); // je dois ajouter le point precedent et
						extremums.add(point); // point actuel
					}
				}else{ // si je suis dedans
					extremums.add(point); // j'ajoute le point
					// positif still holds the sign of pointPrev here, since it is updated after
					// this check.
					if(point.getY() > pointPrev.getY() && !positif){
						out.add(interpolationYZero(extremums)); // J'ajoute le z zero dans ma liste
						extremum = false; // et je le signale
					}
				}
			}	
			positif = point.getY() > 0;
			monte = pointPrev == null?false:pointPrev.getY() < point.getY();
			pointPrev = point;
		}
		return out;
	}
	/**
	 * Linear zero crossing between the smallest positive y and the largest negative y: (10, 2) and
	 * (12, -1) give 34/3, about 11.33. An exact zero returns its x, a list of one sign returns the
	 * x nearest zero, and an empty list throws NullPointerException.
	 */
	public static double interpolationYZero(List<Point> extremums){
		// on trouve le point juste apres zero
		// et le point juste avant
		Point minPositif=null;
		Point maxNegatif=null;
		for(Point curr:extremums){
			if(curr.getY() > 0.){// on est en positi 
				if(minPositif == null)minPositif=curr; // si pas encore de min valid, le point actuel est le minimum
				else if(curr.getY() < minPositif.getY())minPositif=curr; // si la valeur actuel est inferieur on remplace
			}else if(curr.getY() == 0.){ // si egal à zero alors point à zero
				return  curr.getX();
			}else{ // en négatif
				if(maxNegatif == null)maxNegatif=curr; // si pas encore de max valide, le point actuel est le maximum
				else if(curr.getY() > maxNegatif.getY())maxNegatif=curr; // si la valeur actuelle est superieure on remplace	
			}
		}
		// une fois que l'on a les deux points ont fait une interpolation
		// y1+x(y2-y1 / x2 - x1)
		if(minPositif == null){
			return maxNegatif.getX();
		}else
		if(maxNegatif == null){
			return minPositif.getX();
		}else
		return (minPositif.getX()*Math.abs(maxNegatif.getY()) +maxNegatif.getX() * Math.abs(minPositif.getY()) )/ (Math.abs(minPositif.getY()) +Math.abs(maxNegatif.getY()));
	}
}
