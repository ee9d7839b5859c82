/*
 * Scans a text file for partition tags and turns each tag that carries every required attribute
 * into a Partition. The file is decoded with a guessed charset when the setup's encoding is the
 * literal "detect", or with the named charset otherwise. It is read line by line, so a tag split
 * across lines is never matched.
 */
package model.sample;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import model.CharsetToolkit;
import model.Setup;
import model.doc.XMLUtilities;

public class SampleUtilities {

    /**
     * finds partitions in file specified
     */
    public static List<Partition> findPartitionsInFile(final String fileID,
                                                       final File file,
                                                       final Setup setup) throws IOException {
        final List<Partition> partitions = new ArrayList<>();
        // The tag name is inserted as regex text. Group 1 captures the attribute text up to the
        // first '>'.
        final Pattern tagPattern = Pattern.compile("<" + setup.getPartitionTag() + "([^>]*)>");
        final Charset charset;
        if(setup.getEncoding().equals("detect")) {
            charset = CharsetToolkit.guessEncoding(file, 4096);
        } else {
            charset = Charset.forName(setup.getEncoding());
        }
        final LineNumberReader in =
                        new LineNumberReader(new InputStreamReader(new FileInputStream(file), charset));
        String line;
        try {
            Matcher tagMatcher;
            while((line = in.readLine()) != null) {
                tagMatcher = tagPattern.matcher(line);

                LinkedHashMap<String, String> attributes;
                // A line can hold several tags, and find resumes after each match.
                while(tagMatcher.find()) {
                    attributes = XMLUtilities.getAttributes(tagMatcher.group(1));
                    // Tags missing any listed attribute are skipped silently. A number that does
                    // not parse, or a state name other than queued, started or done (the match is
                    // case sensitive), throws and ends the scan.
                    if(attributes.keySet().containsAll(setup.getPartitionAttributes())) {
                        final int seq =
                                        Integer.parseInt(attributes.get(setup.getPartitionSequenceAttribute()));
                        final int words = Integer.parseInt(attributes.get(setup.getPartitionCountAttribute()));
                        final Partition.State state =
                                        Partition.State.valueOf(attributes.get(setup.getPartitionStateAttribute()));
                        partitions.add(new Partition(seq, words, state, fileID, file));
                    }
                }
            }
        } finally {
            // Closing in finally releases the file even when parsing throws.
            in.close();
        }
        return partitions;
    }
}
