/*
 * Holds one slice of a file's text with its part number and word count. toString returns the text
 * itself, so printing a partition prints its content.
 */
package sampler;

import java.io.File;

public class Partition {

    File file;
    int number;
    String text;
    int words;

    public Partition(final File file, final int number, final String text, final int words) {
        super();
        this.file = file;
        this.number = number;
        this.text = text;
        this.words = words;
    }

    @Override
    public String toString() {
        return this.text;
    }

}
