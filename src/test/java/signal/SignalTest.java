/*
 * Unit tests of loading .toa files, filtering, forward slopes and their derived curves, and the
 * ModeFinder searches, each checked against small hand-worked inputs.
 */
package signal;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import signal.filtre.AmplitudeFiltre;
import signal.filtre.Filtres;
import signal.filtre.MaximumFrequencyFiltre;
import signal.filtre.MinimumFrequencyFiltre;
import viewer.JSignalChart.TypeDonneAffichee;

class SignalTest {
	@TempDir
	Path dir;

	@Test
	void loadFileKeepsThreeNumberLinesScaledWithTheirMean() throws IOException {
		// Only three-number lines become samples, so the header and "2 3" are dropped. 3000000 /
		// 1e6 gives 3, and the expected values fit both parts divided by 2: (0.3, -0.4) gives 0.25
		// and (1.5, 2) gives 6.25, for a mean of 3.25.
		Path file = Files.write(dir.resolve("a.toa"), List.of("! header of five words", "1000000 0.6 -0.8", "2 3", "3000000 3 4"));
		ComplexFieldMulti multi = new ComplexFieldMulti("S12", "S", 1e6, 2, new Filtres());
		multi.loadFile(file.toString());
		assertEquals(2, multi.getDatas().size());
		assertEquals(3.0, multi.getDatas().get(1).getFrequency());
		assertEquals(0.25, multi.getDatas().get(0).getFieldMesure().computeSquareModule(), 1e-12);
		assertEquals(3.25, multi.getIntensiteMoyenne(), 1e-12);
	}

	@Test
	void filtersDropSamplesFromDataMeanAndBounds() throws IOException {
		for (String s : new String[] { "11", "12", "22" }) {
			// After the 1e6 divisor, the moduli at 100 to 400 are 1, 3, √2, 2 and 0.1. Amplitude
			// 0.5 to 2.5 keeps 100, 250 and 300, and the 150 to 350 band keeps 250 and 300, whose
			// squared moduli 2 and 4 give a mean of 3.
			Files.write(dir.resolve("p" + s + ".toa"), List.of("100000000 1 0", "200000000 3 0", "250000000 1 1", "300000000 2 0", "400000000 0.1 0"));
		}
		Filtres filtres = new Filtres();
		filtres.add(new AmplitudeFiltre(0.5, 2.5));
		filtres.add(new MinimumFrequencyFiltre(150));
		filtres.add(new MaximumFrequencyFiltre(350));
		ComplexFieldMultiMatrix matrix = new ComplexFieldMultiMatrix(dir.resolve("p").toString(), ".toa", 1e6, 1, filtres);
		ComplexFieldMulti s21 = matrix.getS21();
		assertEquals(List.of(250.0, 300.0), s21.getDatas().stream().map(ComplexField::getFrequency).toList());
		assertEquals(3.0, s21.getIntensiteMoyenne(), 1e-12);
		assertEquals(250.0, s21.getFrequencyMin());
		assertEquals(300.0, s21.getFrequencyMax());
		assertEquals(2.0, s21.getAmplitudeSquareMin(), 1e-12);
		assertEquals(4.0, s21.getAmplitudeSquareMax(), 1e-12);
		assertNotNull(s21.getDatas().get(0).getPenteComplex());
	}

	@Test
	void forwardSlopeAndDerivatives() {
		ComplexFieldMulti multi = new ComplexFieldMulti("S11", "S", 1, 1, new Filtres());
		multi.getDatas().add(new ComplexField(10, new Complex(1, 2)));
		multi.getDatas().add(new ComplexField(12, new Complex(3, 3)));
		// The forward difference (3+3i − (1+2i)) / (12 − 10) gives 1 + 0.5i; the last sample has
		// no successor, so its slope stays null and its derived values are 0.
		multi.computePente();
		ComplexField first = multi.getDatas().get(0), last = multi.getDatas().get(1);
		assertEquals(1.0, first.getPenteComplex().getRealPart());
		assertEquals(0.5, first.getPenteComplex().getImaginaryPart());
		assertNull(last.getPenteComplex());
		// Fits d arg/df = (re·im' − im·re')/|z|² = (0.5 − 2)/5 = −0.3, and below it d|z|²/df =
		// 2(re·re' + im·im') = 4.
		assertEquals(-0.3, first.compute(TypeDonneAffichee.PHASE_DERIVE, 1), 1e-12);
		assertEquals(-0.3, first.compute(TypeDonneAffichee.PHASE_DERIVE_AJUSTE, Math.sqrt(5)), 1e-12);
		assertEquals(4.0, first.compute(TypeDonneAffichee.INTENSITE_DERIVE, 1), 1e-12);
		assertEquals(0.0, last.compute(TypeDonneAffichee.PHASE_DERIVE, 1));
		assertEquals(0.0, last.compute(TypeDonneAffichee.INTENSITE_DERIVE, 1));
	}

	static List<Point> points(double... ys) {
		List<Point> out = new ArrayList<>();
		for (int i = 0; i < ys.length; i++) out.add(new Point(i + 1, ys[i]));
		return out;
	}

	@Test
	void findExtremumGivesTheTurningPointsAboveTheThreshold() {
		// The third flag asks for minima and the fourth for maxima; results are x values, and the
		// points start at x = 1.
		assertEquals(List.of(3.0), ModeFinder.findExtremum(points(0, 1, 5, 2, 1), 0, false, true));
		assertEquals(List.of(3.0), ModeFinder.findExtremum(points(5, 3, 1, 2, 4), 0, true, false));
		assertEquals(List.of(), ModeFinder.findExtremum(points(5, 3, 1, 2, 4), 0, false, true));
		// The small peak of 2 is 0.2 of the largest value 10, so it passes threshold 0.1 but not
		// 0.3.
		assertEquals(List.of(2.0, 4.0), ModeFinder.findExtremum(points(0, 2, 0, 10, 0), 0.1, false, true));
		assertEquals(List.of(4.0), ModeFinder.findExtremum(points(0, 2, 0, 10, 0), 0.3, false, true));
	}

	@Test
	void findExtremumDGivesTheZeroAfterEachPeak() {
		// The rise-then-fall series with minima and its mirror with maxima both give x = 5; the
		// other flag, or a threshold of 0.99, gives nothing.
		assertEquals(List.of(5.0), ModeFinder.findExtremumD(points(0, 2, 4, 1, -2, -1, 0), 0.1, true, false));
		assertEquals(List.of(5.0), ModeFinder.findExtremumD(points(0, -2, -4, -1, 2, 1, 0), 0.1, false, true));
		assertEquals(List.of(), ModeFinder.findExtremumD(points(0, -2, -4, -1, 2, 1, 0), 0.1, true, false));
		assertEquals(List.of(), ModeFinder.findExtremumD(points(0, 2, 4, 1, -2, -1, 0), 0.99, true, false));
	}

	@Test
	void interpolationYZeroEdgeCases() {
		// 10 + 2·(12 − 10)/(2 + 1) = 34/3. An exact zero returns its own x, a series with no sign
		// change returns 2.0, and an empty list throws NullPointerException.
		assertEquals(34.0 / 3, ModeFinder.interpolationYZero(List.of(new Point(10, 2), new Point(12, -1))), 1e-12);
		assertEquals(7.0, ModeFinder.interpolationYZero(List.of(new Point(5, 1), new Point(7, 0), new Point(9, -1))));
		assertEquals(2.0, ModeFinder.interpolationYZero(points(2, 1)));
		assertEquals(2.0, ModeFinder.interpolationYZero(points(-2, -1)));
		assertThrows(NullPointerException.class, () -> ModeFinder.interpolationYZero(List.of()));
	}
}
