/*
 * Writes text to a temporary file, runs Fixer into another file and checks the rewritten text.
 */
package ixveza;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FixerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String fix(String text) throws Exception {
		File in = folder.newFile();
		File out = folder.newFile();
		Files.write(in.toPath(), text.getBytes(StandardCharsets.UTF_8));
		Fixer.fix(in, out);
		return new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void movesMarkersOutOfTagsAndStripsTagsInIgnoredRegions() throws Exception {
		// Fixer ends its output with the platform separator, the last line included.
		String nl = System.getProperty("line.separator");
		// Carets move out to the edge of the tag that holds them, and an empty variant tag is
		// dropped together with its caret, leaving two spaces.
		assertEquals("^<variant>wyf</variant> <notvariant>and</notvariant>^ "
				+ "^<normalised orig=\"vppon\" auto=\"false\">upon</normalised>^  x" + nl,
				fix("<variant>^wyf</variant> <notvariant>and^</notvariant> "
						+ "<normalised orig=\"^vppon^\" auto=\"false\">up^on</normalised> <variant>^</variant> x"));
		// Within sc the tags are stripped, and normalised gives back its orig; outside sc, the
		// variant tag stays.
		assertEquals("<sc>wyf vppon and</sc>" + nl + "<variant>wyf</variant>" + nl,
				fix("<sc><variant>wyf</variant> <normalised orig=\"vppon\" auto=\"false\">upon</normalised> "
						+ "<notvariant>and</notvariant></sc>\n<variant>wyf</variant>"));
	}

}
