/*
 * Drives the viewer window through its menus. Each test gets a fresh window from Start over the
 * data folder, clicks items found by their label path, then reads the mode table, the extremum
 * table, the chart dataset or a written file. Components are found by a recursive search, so their
 * order in the tree decides which table is which. Save and Source open a modal file chooser, so
 * answerChooser must be started before the click. Every frame is disposed after each test.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import signal.ComplexField;
import signal.ComplexFieldMultiMatrix;
import viewer.JSignalTool;

/** The jobs of the window, run through the menus of the window that Start builds (needs a display). */
class ViewerTest {
	/**
	 * Built anew for each test instance, so no menu state carries over between tests.
	 */
	private final JSignalTool tool = Start.createJTool("data/");
	@TempDir
	Path dir;

	@AfterEach
	void close() {
		for (Frame f : Frame.getFrames()) f.dispose();
	}

	/**
	 * Depth-first, a match is listed before any matches inside it; this order makes the first
	 * JTable the mode table and the second the extremum table.
	 */
	static <T> List<T> find(Container c, Class<T> type) {
		List<T> out = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) out.add(type.cast(child));
			if (child instanceof Container) out.addAll(find((Container) child, type));
		}
		return out;
	}

	/**
	 * A JMenu's only sub-element is its popup, so each step enters the popup first; a missing
	 * label throws NoSuchElementException, so a lookup alone works as a check.
	 */
	static JMenuItem item(JSignalTool tool, String... path) {
		MenuElement cur = tool.getJMenuBar();
		for (String name : path) {
			if (cur instanceof JMenu) cur = ((JMenu) cur).getPopupMenu();
			cur = Arrays.stream(cur.getSubElements()).filter(e -> ((JMenuItem) e).getText().equals(name)).findFirst().orElseThrow();
		}
		return (JMenuItem) cur;
	}

	XYSeriesCollection chart() {
		return (XYSeriesCollection) find(tool.getContentPane(), ChartPanel.class).get(0).getChart().getXYPlot().getDataset();
	}

	JTable modeTable() {
		return find(tool.getContentPane(), JTable.class).get(0);
	}

	JTable extremumTable() {
		return find(tool.getContentPane(), JTable.class).get(1);
	}

	List<String> column(String name) {
		JTable table = extremumTable();
		int c = table.getColumnModel().getColumnIndex(name);
		List<String> out = new ArrayList<>();
		// Null cells are skipped, so a shorter column yields only its own values.
		for (int r = 0; r < table.getRowCount(); r++) if (table.getValueAt(r, c) != null) out.add((String) table.getValueAt(r, c));
		return out;
	}

	/** Answers the next file chooser that opens with the given file. */
	static void answerChooser(File file) {
		// doClick blocks while the modal chooser is open, so this thread polls every 50 ms for up
		// to 400 rounds, about 20 seconds. It answers the first showing chooser dialog on the
		// event thread, then ends, and as a daemon it cannot keep the JVM alive.
		Thread t = new Thread(() -> {
			for (int k = 0; k < 400; k++) {
				for (Window w : Window.getWindows()) {
					List<JFileChooser> choosers = find(w, JFileChooser.class);
					if (w instanceof JDialog && w.isShowing() && !choosers.isEmpty()) {
						SwingUtilities.invokeLater(() -> {
							choosers.get(0).setSelectedFile(file);
							choosers.get(0).approveSelection();
						});
						return;
					}
				}
				try { Thread.sleep(50); } catch (InterruptedException e) { return; }
			}
		});
		t.setDaemon(true);
		t.start();
	}

	@Test
	void startShowsModesS12ExtremaAndChart() {
		JTable modes = modeTable();
		assertTrue(((String) modes.getValueAt(0, 0)).startsWith("378"));
		assertEquals(1, modes.getValueAt(0, 1));
		assertEquals(1, modes.getValueAt(0, 2));
		assertEquals(1, extremumTable().getColumnCount());
		// Only the first three characters are compared, so number formatting does not matter.
		assertEquals(List.of("380", "514", "683"), column("S12").stream().map(s -> s.substring(0, 3)).toList());
		assertEquals(1, chart().getSeriesCount());
		assertEquals("S12", chart().getSeries(0).getKey());
	}

	@Test
	void sourceTicksChooseSeriesAndColumns() {
		List<String> s12 = column("S12");
		// Source items toggle: S11 and S21 are added and S12 is removed, leaving two series and
		// two columns in that order.
		item(tool, "Parametres", "Source", "S11").doClick();
		item(tool, "Parametres", "Source", "S21").doClick();
		item(tool, "Parametres", "Source", "S12").doClick();
		assertEquals(List.of("S11", "S21"), List.of(chart().getSeries(0).getKey(), chart().getSeries(1).getKey()));
		assertEquals(2, extremumTable().getColumnCount());
		assertEquals(s12, column("S21"));
	}

	@Test
	void courbePlotsQuantityOrItsSlope() {
		// The curve starts in derivative mode, as the 39 points for 40 samples in
		// sourceLoadsPickedDataSet show; this click turns it off, so the next plots hold one point
		// per sample.
		item(tool, "Parametres", "Courbe", "Dérivé").doClick();
		List<ComplexField> datas = tool.getMatrix().getS12().getDatas();
		item(tool, "Parametres", "Courbe", "Intensité").doClick();
		XYSeries series = chart().getSeries(0);
		assertEquals(datas.size(), series.getItemCount());
		assertEquals(datas.get(20).getFieldMesure().computeSquareModule(), series.getY(20).doubleValue(), 1e-12);
		item(tool, "Parametres", "Courbe", "Phase").doClick();
		assertEquals(datas.get(20).getFieldMesure().computeArgument(), chart().getSeries(0).getY(20).doubleValue(), 1e-12);
		item(tool, "Parametres", "Courbe", "Dérivé Intensité").doClick();
		series = chart().getSeries(0);
		// A sign change from positive at index 18 to negative at index 24 places an intensity peak
		// between them.
		double before = series.getY(18).doubleValue(), after = series.getY(24).doubleValue();
		assertTrue(before > 0 && after < 0, before + " " + after);
		// With the derivative back on, consecutive INTENSITE_DERIVE values are differenced and
		// divided by 6, giving one point fewer than samples.
		item(tool, "Parametres", "Courbe", "Dérivé").doClick();
		double d0 = datas.get(20).compute(viewer.JSignalChart.TypeDonneAffichee.INTENSITE_DERIVE, 1);
		double d1 = datas.get(21).compute(viewer.JSignalChart.TypeDonneAffichee.INTENSITE_DERIVE, 1);
		assertEquals(datas.size() - 1, chart().getSeries(0).getItemCount());
		assertEquals((d1 - d0) / 6, chart().getSeries(0).getY(20).doubleValue(), 1e-12);
	}

	@Test
	void extremumLocalMaxListsIntensityPeaks() {
		item(tool, "Parametres", "Courbe", "Intensité").doClick();
		item(tool, "Parametres", "Courbe", "Dérivé").doClick();
		item(tool, "Parametres", "Extremum", "Local").doClick();
		item(tool, "Parametres", "Extremum", "Min").doClick();
		item(tool, "Parametres", "Extremum", "Max").doClick();
		// Read from the intensity rather than its derivative, the maxima fall at 376, 514 and 676,
		// not at the 380, 514 and 683 of the default view.
		assertEquals(List.of("376.00", "514.00", "676.00"), column("S12"));
	}

	@Test
	void dataSetItemReloadsFromRoot() {
		ComplexFieldMultiMatrix before = tool.getMatrix();
		item(tool, "File", "Rectangle_full_range_ant_6_3_S").doClick();
		assertNotSame(before, tool.getMatrix());
		assertEquals(101, tool.getMatrix().getS22().getDatas().size());
		assertEquals(List.of("380", "514", "683"), column("S12").stream().map(s -> s.substring(0, 3)).toList());
	}

	@Test
	void sourceLoadsPickedDataSet() throws Exception {
		for (String s : new String[] { "11", "12", "22" }) {
			// The first 41 lines of each file make a smaller set; picking its S11 file loads all
			// three, so S12 has 40 samples and the derivative chart has 39 points.
			List<String> lines = Files.readAllLines(Path.of("data/Rectangle_full_range_ant_6_3_S" + s + ".toa"));
			Files.write(dir.resolve("Other_S" + s + ".toa"), lines.subList(0, 41));
		}
		answerChooser(dir.resolve("Other_S11.toa").toFile());
		item(tool, "File", "Source").doClick();
		assertEquals(40, tool.getMatrix().getS12().getDatas().size());
		assertEquals(39, chart().getSeries(0).getItemCount());
	}

	@Test
	void saveTheoricWritesOneLineAMode() throws Exception {
		File out = dir.resolve("modes.txt").toFile();
		answerChooser(out);
		item(tool, "File", "Save theoric").doClick();
		List<String> lines = Files.readAllLines(out.toPath());
		JTable modes = modeTable();
		assertEquals(modes.getRowCount(), lines.size());
		assertEquals("1 " + modes.getValueAt(1, 0) + " 2 1", lines.get(1));
	}

	@Test
	void saveExtremumWritesAFileAColumn() throws Exception {
		// Given a folder, the save names the file after the column, here S12.dat, with one line
		// per extremum.
		answerChooser(dir.toFile());
		item(tool, "File", "Save extremum").doClick();
		List<String> lines = Files.readAllLines(dir.resolve("S12.dat"));
		assertEquals(column("S12").get(2) + " 2", lines.get(2));
		assertEquals(3, lines.size());
	}

	@Test
	void mainStartsOnItsFixedFolders() {
		JSignalTool.main(new String[0]);
		// main shows its own window, so it is picked among the visible frames; the item lookup
		// throws if that window's File menu lacks the 7_3 data set.
		JSignalTool window = Arrays.stream(Frame.getFrames()).filter(f -> f.isVisible() && f instanceof JSignalTool)
				.map(f -> (JSignalTool) f).findFirst().orElseThrow();
		item(window, "File", "Rectangle_full_range_ant_7_3_S");
		assertNotNull(window.getMatrix().getS12());
	}
}
