/*
 * Draws ComplexFieldMulti measurement sets as one JFreeChart XY line chart inside a Swing panel.
 * Sets are gathered through the constructor or add. Then build plots each set against frequency,
 * showing either the quantity chosen by TypeDonneAffichee or its slope between consecutive points.
 * build also refills pointsMap with the plotted pairs keyed by set title, so getPointsMap reflects
 * only the latest build.
 */
package viewer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;

import signal.ComplexField;
import signal.ComplexFieldMulti;

public class JSignalChart {

	public enum TypeDonneAffichee {INTENSITE, INTENSITE_DERIVE, PHASE, PHASE_DERIVE, PHASE_DERIVE_AJUSTE};
	
	private List<ComplexFieldMulti> datas = new ArrayList<>();
	private Map<String,List<Double[]>> pointsMap;
	
	
	public JSignalChart() {
		this(null);
	}
	
	/**
	 * add ignores null, so the no-argument constructor yields a chart with no sets.
	 */
	public JSignalChart(ComplexFieldMulti data) {
		super();
		add(data);
		
		pointsMap = new HashMap<>();
	}
	
	public void add(ComplexFieldMulti data){
		if(data != null)
			this.datas.add(data);
	}
	
	public void build(JPanel parent, TypeDonneAffichee choice, boolean derive) {
		
		
		pointsMap.clear();
		List<org.jfree.data.xy.XYSeriesCollection> datasets = new ArrayList<>();
		
		org.jfree.data.xy.XYSeriesCollection dataset = new org.jfree.data.xy.XYSeriesCollection();
		datasets.add(dataset);
		
		for(ComplexFieldMulti mesures : datas) 
		{
			org.jfree.data.xy.XYSeries series = new org.jfree.data.xy.XYSeries(mesures.getTitle());
			
			
			double fPrev = 0;
			double dPrev = 0;
			// The square root of the set's mean intensity is handed to compute for every point of
			// that set.
			double amplitudeMoyenne = Math.sqrt(mesures.getIntensiteMoyenne());
            double dMax = 0;
            List<Double[]> points = new ArrayList<>();
            for(int i=0; i < mesures.getDatas().size(); i++) 
            {
	            	ComplexField curr = mesures.getDatas().get(i);
		            double f = curr.getFrequency();
		            double d = curr.compute(choice, amplitudeMoyenne);
		            dMax = Math.max(dMax, Math.abs(d));
		            if(!derive)
		            {
		            	series.add(f, d);
		                points.add(new Double[]{f,d});
		            }
		            else
		            {
		            	// slope between this point and the previous one
		            	if(i>0)
		            	{
		            		// The first point only seeds fPrev and dPrev, so a derived series has
		            		// one point fewer; e.g. d going from 2 to 5 while f goes from 10 to 11
		            		// gives a slope of 3.0.
		            		double pente = (d-dPrev)/(f-fPrev);
		            		series.add(f, pente);
		            		points.add(new Double[]{f,pente});
		            	}
		            	fPrev = f;
		            	dPrev = d;
		            }
            }
            // Titles are map keys, so of two sets sharing a title only the later one's points
            // remain.
            pointsMap.put(mesures.getTitle(), points);
            System.out.println("Dmax chart : "+dMax);
            dataset.addSeries(series);
        }
		
		
		// Only one collection is created, so each build call appends exactly one chart panel to
		// parent, and earlier panels stay.
		for(org.jfree.data.xy.XYSeriesCollection xyCol : datasets)
		{
			String title = "Signal ";
			String titleX = "Frequence";
			// The vertical axis names the plotted quantity, or its slope when derive is set.
			String titleY = (derive ? "Pente de " : "") + (choice == TypeDonneAffichee.INTENSITE ? "Module carré" : choice.toString());
			
			JFreeChart chart = org.jfree.chart.ChartFactory.createXYLineChart(	
					title, 
					titleX, 
					titleY, 
					xyCol, 
					PlotOrientation.VERTICAL, 
					true, true, false );
			
			ChartPanel cPanel = new ChartPanel(chart);  
			
			parent.add(cPanel);
		}
		
	}

	public List<ComplexFieldMulti> getDatas() {
		return datas;
	}

	public Map<String, List<Double[]>> getPointsMap() {
		return pointsMap;
	}
	
}
