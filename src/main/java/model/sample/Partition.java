/*
 * Holds one numbered slice of a source file: its sequence number, word count, owning file and
 * identifier, and a progress state. Only the state can change after construction, and SampleModel
 * changes it as it moves the partition between its queued, started and done lists.
 */
package model.sample;

import java.io.File;

public class Partition {

    public enum State {
        queued,
        started,
        done;
    }

    private final int     seq;
    private final int     words;
    /**
     * The only mutable field. setState does not touch any list holding the partition, so callers
     * must keep list membership in step with it.
     */
    private       State   state;
    private final String  fileID;
    private final File    file;

    public Partition(final int seq,
                     final int words,
                     final State state,
                     final String fileID,
                     final File file) {
        super();
        this.seq = seq;
        this.words = words;
        this.state = state;
        this.fileID = fileID;
        this.file = file;
    }

    @Override
    public String toString() {
        return this.fileID + ": #" + this.seq + " (" + this.words + " words)";
    }

    public File getFile() {
        return this.file;
    }

    public int getWords() {
        return this.words;
    }

    public State getState() {
        return this.state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public int getSequence() {
        return this.seq;
    }

}
