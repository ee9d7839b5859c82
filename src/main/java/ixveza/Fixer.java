/*
 * A batch tool that reads each file in a fixed input folder as UTF-8 and writes a corrected copy
 * under the same name to an output folder. fix loads the whole file as one string and makes three
 * regex passes, for notvariant, variant and normalised tags, each moving a leading or trailing ^
 * from inside the tag to just outside it. A last set of passes strips those tags from regions the
 * ignore patterns match, and each pass feeds its result to the next.
 */
package ixveza;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Fixer {

	private static final String NEW_LINE = System.getProperty("line.separator");
	// Regions whose contents should not carry variant/normalised tags
	private static final Pattern[] IGNORE_PATTERNS = new Pattern[4];
	/**
	 * Content cannot contain '<', so tags that wrap other markup are not matched and stay as they
	 * are.
	 */
	private static final Pattern NV = Pattern.compile("<notvariant>([^<]*)</notvariant>");
	private static final Pattern VARIANT = Pattern.compile("<variant>([^<]*)</variant>");
	/**
	 * Group 1 is the orig value, group 2 the rest of the opening tag, and group 3 the content;
	 * group 2 needs at least one character, so a tag with only orig does not match.
	 */
	private static final Pattern NORMALISED = Pattern.compile("<normalised orig=\"([^\"]+)\"([^>]+)>([^<]+)</normalised>");
	
	static {
		// Each pattern captures opener, body and closer as groups 1 to 3. DOTALL lets <sc> regions
		// span lines, while the other bodies stop at the first backslash or caret.
		IGNORE_PATTERNS[0] = Pattern.compile("(<sc>)(.+?)(</sc>)", Pattern.DOTALL);
		IGNORE_PATTERNS[1] = Pattern.compile("(\\(\\\\)([^\\\\]+)(\\\\\\))");
		IGNORE_PATTERNS[2] = Pattern.compile("(\\[\\\\)([^\\\\]+)(\\\\\\])");
		IGNORE_PATTERNS[3] = Pattern.compile("(\\[\\^)([^\\^]+)(\\^\\])");
	}

	public static void main(String[] args) {
		File inFolder = new File("/Users/user/Desktop/helsinki/test");
		File outFolder = new File("/Users/user/Desktop/helsinki/testfixed");
		outFolder.mkdir();
		try {
			for (File f : inFolder.listFiles()) {
				File out = new File(outFolder, f.getName());
				out.createNewFile();
				fix(f, out);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	public static void fix(File in, File out) throws IOException {
		String text = "";
		String line;
		LineNumberReader reader = new LineNumberReader(new InputStreamReader(new FileInputStream(in), "UTF-8"));
		try {
			// readLine drops line terminators, so every line is rejoined with the platform
			// separator; a file with no final newline gains one.
			while ( (line = reader.readLine()) != null) {
				text += line + NEW_LINE;
			}
		} finally {
			reader.close();
		}
		StringBuffer sb = new StringBuffer();
		Matcher nvMatcher = NV.matcher(text);
		while (nvMatcher.find()) {
			String word = nvMatcher.group(1);
			// A tag wrapping only a caret is deleted along with the caret.
			if (word.equals("^")) {
				nvMatcher.appendReplacement(sb, "");
				continue;
			}
			// For example, <notvariant>^word^</notvariant> becomes
			// ^<notvariant>word</notvariant>^.
			boolean caretStart = word.startsWith("^");
			boolean caretEnd = word.endsWith("^");
			if (caretStart)
				word = word.substring(1);
			if (caretEnd)
				word = word.substring(0, word.length() - 1);
			if (word.contains("^"))
				System.err.println(in + " contains ^ in middle of word (<notvariant>)");
			// A match with no edge caret skips appendReplacement, so it is copied unchanged by the
			// next append call.
			if (caretStart || caretEnd) {
				String full = (caretStart ? "^" : "") + "<notvariant>" + word + "</notvariant>" + (caretEnd ? "^" : "");
				nvMatcher.appendReplacement(sb, Matcher.quoteReplacement(full));
			}
		}
		nvMatcher.appendTail(sb);
		text = sb.toString();
		sb = new StringBuffer();
		Matcher vMatcher = VARIANT.matcher(text);
		while (vMatcher.find()) {
			String word = vMatcher.group(1);
			if (word.equals("^")) {
				vMatcher.appendReplacement(sb, "");
				continue;
			}
			boolean caretStart = word.startsWith("^");
			boolean caretEnd = word.endsWith("^");
			if (caretStart)
				word = word.substring(1);
			if (caretEnd)
				word = word.substring(0, word.length() - 1);
			if (word.contains("^"))
				System.err.println(in + " contains ^ in middle of word (<variant>)");
			if (caretStart || caretEnd) {
				String full = (caretStart ? "^" : "") + "<variant>" + word + "</variant>" + (caretEnd ? "^" : "");
				vMatcher.appendReplacement(sb, Matcher.quoteReplacement(full));
			}
		}
		vMatcher.appendTail(sb);
		text = sb.toString();
		sb = new StringBuffer();
		Matcher normalisedMatcher = NORMALISED.matcher(text);
		while (normalisedMatcher.find()) {
			String orig = normalisedMatcher.group(1);
			String tagExtra = normalisedMatcher.group(2);
			String rep = normalisedMatcher.group(3);
			// Carets are moved according to the orig value. Carets are removed from the content
			// only when orig had an edge caret, because any other match is copied as is. For
			// example, orig "^olde" with content "old^" becomes a caret followed by a tag with
			// orig "olde" and content "old".
			boolean caretStart = orig.startsWith("^");
			boolean caretEnd = orig.endsWith("^");
			if (caretStart)
				orig = orig.substring(1);
			if (caretEnd)
				orig = orig.substring(0, orig.length() - 1);
			if (orig.contains("^"))
				System.err.println(in + " contains ^ in middle of orig (<normalised>)");
			rep = rep.replaceAll("\\^", "");
			if (caretStart || caretEnd) {
				String full = (caretStart ? "^" : "") + "<normalised orig=\"" + orig + "\"" + tagExtra + ">" + rep + "</normalised>" + (caretEnd ? "^" : "");
				normalisedMatcher.appendReplacement(sb, Matcher.quoteReplacement(full));
			}
		}
		normalisedMatcher.appendTail(sb);
		text = sb.toString();
		
		for (Pattern ip : IGNORE_PATTERNS) {
			sb = new StringBuffer();
			Matcher im = ip.matcher(text);
			
			while (im.find()) {
				String start = im.group(1);
				String end = im.group(3);
				String ignored = im.group(2);
				String fixed = reignoreTags(ignored);
				// Quoting stops appendReplacement from treating '$' or '\' in the body as group
				// references or escapes.
				String full = start + fixed + end;
				full = Matcher.quoteReplacement(full);
				im.appendReplacement(sb, full);
			}
			im.appendTail(sb);
			text = sb.toString();
		}
		
		
		PrintWriter pw = new PrintWriter(out, "UTF-8");
		pw.print(text);
		pw.close();
		
	}
	
	// Removes variant/notvariant/normalised tags, keeping the original text
	private static String reignoreTags(String in) {
		String out = in;
		StringBuffer sb = new StringBuffer();
		Matcher nvMatcher = NV.matcher(out);
		
		while (nvMatcher.find()) {
			String orig = nvMatcher.group(1);
			nvMatcher.appendReplacement(sb, Matcher.quoteReplacement(orig));
		}
		nvMatcher.appendTail(sb);
		out = sb.toString();
		sb = new StringBuffer();
		Matcher vMatcher = VARIANT.matcher(out);
		
		while (vMatcher.find()) {
			String orig = vMatcher.group(1);
			vMatcher.appendReplacement(sb, Matcher.quoteReplacement(orig));
		}
		vMatcher.appendTail(sb);
		out = sb.toString();
		sb = new StringBuffer();
		// Only the orig value is kept, so a normalised tag reverts to its original spelling and
		// its content is dropped.
		Matcher nMatcher = NORMALISED.matcher(out);
		
		while (nMatcher.find()) {
			String orig = nMatcher.group(1);
			nMatcher.appendReplacement(sb, Matcher.quoteReplacement(orig));
		}
		nMatcher.appendTail(sb);
		out = sb.toString();
		return out;
	}

}
