/*
 * Tracks partitions split by progress into queued, started and done groups, with a running word
 * total per group and one current partition that listeners follow. Partitions enter through
 * addPartitions, filed by their own state. nextQueuedPartition moves the head of the queue to
 * started, markCurrentPartitionAsDone moves the current one to done and then picks the next, and
 * processDonePartition reopens a done one. Each move updates the lists, the word totals and the
 * partition's state together, then notifies listeners of the distribution change before the
 * current-partition change.
 */
package model.sample;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SampleModel {

    /**
     * Callbacks run synchronously on the thread that changes the model, in registration order.
     */
    public interface ChangeListener {

        void currentPartitionChanged(Partition currentPartition);

        void partitionDistributionChanged();

    }

    /**
     * Each word count equals the sum of getWords over its list, and every method that moves a
     * partition adjusts both affected counts in the same step.
     */
    private final List<Partition>           done;
    private       int                       doneWords            = 0;
    private final List<Partition>           started;
    private       int                       startedWords          = 0;
    private final RandomAccessQueue<Partition> queued;
    private       int                       queuedWords          = 0;

    /**
     * Null after clear, before any partition is picked, or once the queue has run dry.
     */
    private       Partition                 currentPartition  = null;

    private final List<ChangeListener>      changeListeners     = new ArrayList<>();

    public SampleModel() {
        this.done = new ArrayList<>();
        this.doneWords = 0;
        this.started = new ArrayList<>();
        this.startedWords = 0;
        this.queued = new RandomAccessQueue<>();
        this.queuedWords = 0;
        this.currentPartition = null;
    }

    public void clear() {
        // clean the lists and counts
        this.done.clear();
        this.doneWords = 0;
        this.started.clear();
        this.startedWords = 0;
        this.queued.clear();
        this.queuedWords = 0;

        // reset the current partition
        setCurrentPartition(null);

        // alert the listeners of the distribution change
        firePartitionDistributionChanged();
    }

    /**
     * Listeners hear once after the whole batch rather than per partition, and an empty collection
     * still fires.
     */
    public void addPartitions(final Collection<Partition> partitions) {
        for(final Partition partition : partitions) {
            addPartition(partition);
        }

        firePartitionDistributionChanged();
    }

    /**
     * Files the partition by its own state without changing that state; a null state throws
     * NullPointerException at the switch.
     */
    private void addPartition(final Partition partition) {
        switch(partition.getState()) {
            case queued:
                this.queuedWords += partition.getWords();
                this.queued.add(partition);
                break;
            case started:
                this.startedWords += partition.getWords();
                this.started.add(partition);
                break;
            case done:
                this.doneWords += partition.getWords();
                this.done.add(partition);
                break;
        }
    }

    /**
     * Resumes the first started partition before pulling from the queue. For example, with two
     * partitions still started after one is marked done, the earlier one in the list becomes
     * current.
     */
    private void nextPartition() {
        if(this.started.isEmpty()) {
            nextQueuedPartition();
        } else {
            processStartedPartion(this.started.get(0));
        }
    }

    /**
     * With an empty queue it only clears the current partition and fires no distribution change.
     */
    public void nextQueuedPartition() {
        if(this.queued.isEmpty()) {
            setCurrentPartition(null);
        } else {
            final Partition next = this.queued.remove();
            this.queuedWords -= next.getWords();
            this.startedWords += next.getWords();
            this.started.add(next);
            next.setState(Partition.State.started);
            firePartitionDistributionChanged();
            setCurrentPartition(next);
        }
    }

    /**
     * Moves the current partition to done only if it is in the started list. Either way the model
     * then advances through nextPartition.
     */
    public void markCurrentPartitionAsDone() {
        if(this.currentPartition == null) {
            ; // nothing to do
        } else {
            // Partition does not override equals, so this removal matches by identity.
            if(this.started.remove(this.currentPartition)) {
                this.startedWords -= this.currentPartition.getWords();
                this.doneWords += this.currentPartition.getWords();
                this.done.add(this.currentPartition);
                this.currentPartition.setState(Partition.State.done);
                firePartitionDistributionChanged();
            }

            nextPartition();
        }
    }

    /**
     * Only a partition whose state is started becomes current. It is not checked against the
     * started list, and no list changes.
     */
    public void processStartedPartion(Partition partition) {
        if(partition.getState() == Partition.State.started) {
            setCurrentPartition(partition);
        }
    }

    /**
     * Needs both the done state and membership in the done list, otherwise nothing happens; the
     * partition is appended to the end of the started list.
     */
    public void processDonePartition(final Partition partition) {
        if(partition.getState() == Partition.State.done) {
            if(this.done.remove(partition)) {
                this.doneWords -= partition.getWords();
                partition.setState(Partition.State.started);
                this.startedWords += partition.getWords();
                this.started.add(partition);
                firePartitionDistributionChanged();
                setCurrentPartition(partition);
            } // else the partition was not in the done list
        } // else the partition is not actually done
    }

    public int getDoneWords() {
        return this.doneWords;
    }

    public int getStartedWords() {
        return this.startedWords;
    }

    public int getQueuedWords() {
        return this.queuedWords;
    }

    /**
     * Example: 100 done, 50 started and 250 queued words give 400.
     */
    public int getTotalWords() {
        return this.doneWords + this.startedWords + this.queuedWords;
    }

    /**
     * Returns the live list, so a caller that changes it bypasses the word counts and the
     * listeners.
     */
    public List<Partition> getStartedPartitions() {
        return this.started;
    }

    public List<Partition> getDonePartitions() {
        return this.done;
    }

    public int getStartedPartitionsSize() {
        return this.started.size();
    }

    public int getDonePartitionsSize() {
        return this.done.size();
    }

    public int getQueuedPartitionsSize() {
        return this.queued.size();
    }

    public Partition getCurrentPartition() {
        return this.currentPartition;
    }

    private void firePartitionDistributionChanged() {
        for(ChangeListener changeListener : this.changeListeners) {
            changeListener.partitionDistributionChanged();
        }
    }

    public void addChangeListener(final ChangeListener changeListener) {
        this.changeListeners.add(changeListener);
    }

    /**
     * Any partition can be set here, including one in no list, and the counts stay unchanged.
     */
    public void setCurrentPartition(Partition partition) {
        this.currentPartition = partition;
        for(ChangeListener changeListener : this.changeListeners) {
            changeListener.currentPartitionChanged(partition);
        }
    }



}
