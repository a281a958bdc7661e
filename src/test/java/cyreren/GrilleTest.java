/*
 * Captures what Grille.main prints, restoring System.out in finally, and checks its grid lines.
 */
package cyreren;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class GrilleTest {
	@Test
	void mainPrintsOneLineANode() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer));
		try {
			Grille.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String[] lines = buffer.toString().split("\\R");
		// 120 × 91 lines fit x from 0 to 59.5 and y from 5 to 50, each in steps of 0.5, with y
		// changing fastest.
		assertEquals(120 * 91, lines.length);
		assertEquals("0.0 5.0 1", lines[0]);
		assertEquals("0.0 5.5 1", lines[1]);
		assertEquals("59.5 50.0 1", lines[lines.length - 1]);
	}
}
