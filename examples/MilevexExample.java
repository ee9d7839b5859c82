import java.io.File;

import milevex.NormalisationStats;
import milevex.Normalisation;
import milevex.Suggestion;
import milevex.VARD;
import milevex.VARDException;

/**
 * Normalises words, or a whole file, with milevex.VARD on the shipped setup folder, threshold 50.
 *
 *   java -cp target/classes examples/MilevexExample.java WORD...
 *   java -cp target/classes examples/MilevexExample.java --file IN XML_OUT PLAIN_OUT
 */
public class MilevexExample {

	public static void main(String[] args) throws Exception {
		VARD vard = new VARD(new File("setup"), 50, 1, true);
		System.out.println("Threshold: " + vard.getThreshold() + "%");
		if (args.length == 4 && args[0].equals("--file")) {
			try {
				NormalisationStats stats = vard.normaliseFile(new File(args[1]), new File(args[2]), new File(args[3]));
				System.out.println(NormalisationStats.headerString());
				System.out.println(stats);
			} catch (VARDException ex) {
				System.err.println("Cannot normalise " + args[1] + ": " + ex.getMessage());
				System.exit(1);
			}
			return;
		}
		for (String word : args) {
			System.out.println();
			System.out.println(word + (vard.isVariant(word) ? " is a variant" : " is not a variant"));
			for (Suggestion suggestion : vard.getNormalisationSuggestions(word, 3))
				System.out.println("  " + suggestion);
			System.out.println(Normalisation.headerString());
			System.out.println(vard.normalise(word));
		}
	}

}
