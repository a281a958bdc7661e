/*
 * Checks the plate modes below a frequency limit: their count, their order and the value c/2·√(n²
 * + m²).
 */
package mode;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class ModePlaqueTest {
	@Test
	void modesBelowTheLimitSortedByFrequency() {
		List<ModePlaque> modes = ModePlaque.computeModePlaque(5e8, 1, 1);
		// With indices from 1, six pairs stay under 5e8: (1,1) near 2.12e8 up to (1,3) and (3,1)
		// near 4.74e8, while (3,2) reaches 5.40e8.
		assertEquals(6, modes.size());
		assertEquals(1, modes.get(0).getModeX());
		assertEquals(1, modes.get(0).getModeY());
		double previous = 0;
		for (ModePlaque mode : modes) {
			double n = mode.getModeX(), m = mode.getModeY();
			assertEquals(299792458.0 / 2 * Math.sqrt(n * n + m * m), mode.getFrequency(), 1e-3);
			assertTrue(mode.getFrequency() >= previous && mode.getFrequency() < 5e8);
			previous = mode.getFrequency();
		}
	}
}
