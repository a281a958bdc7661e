/*
 * Starts the signal viewer from the first program argument, a path prefix that must end with a
 * separator because the base name is appended directly; four files are loaded with frequencies
 * divided by one million, then a chart is drawn and a table filled from it.
 */
import signal.ComplexFieldMultiMatrix;
import signal.filtre.Filtres;

import viewer.JSignalChart;
import viewer.JSignalTool;

public class Start {
	public static void main(String[] args) {
		final String root = args[0];
		JSignalTool signalTool = createJTool(root);
		signalTool.setVisible(true);
	}
	public static JSignalTool createJTool(final String root){
		JSignalTool signalTool = new JSignalTool();
		signalTool.setRoot(root);
		signalTool.getFiles().add("Rectangle_full_range_ant_6_3_S");
		signalTool.createMenu();
		signalTool.setMatrix(new ComplexFieldMultiMatrix(root+"Rectangle_full_range_ant_6_3_S",".toa",1000000., 1.0,new Filtres()));
		JSignalChart jfc = signalTool.drawSignalChart();
		signalTool.upTableFromSignal(jfc);
		return signalTool;
	}
}
