package sampler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.Random;
import java.util.Set;
import java.util.Vector;

import javax.swing.text.BadLocationException;

import model.ConfidenceWeights;
import model.Setup;
import model.doc.DocumentModel;
import model.doc.Instance;
import model.doc.InvalidInstanceChangeException;
import model.lookup.LookUpDictionary;
import model.sample.RandomAccessQueue;

public class Sampler {

    /**
     * Finds the longest folder prefix shared by all files. It starts at the first file's parent
     * folder and drops one trailing segment until every path starts with it and a separator. For
     * /a/b/x.txt and /a/c/y.txt this gives /a. An empty collection throws NoSuchElementException.
     */
    public String getCommonFolderString(final Collection<File> files) {
        String latest = files.iterator().next().getAbsolutePath();
        latest = latest.substring(0, latest.lastIndexOf(File.separator));
        String currentFileString;
        for(File file : files) {
            currentFileString = file.getAbsolutePath();
            while(!currentFileString.startsWith(latest + File.separator)) {
                latest = latest.substring(0, latest.lastIndexOf(File.separator));
            }
        }
        return latest;

    }

    public void buildSamplesAllInOne(final Set<File> inputFiles, final File outputFolder, final int sampleSize, final int tolerance, final int minContribution, final int maxContribution, final Setup setup) throws
                                                                                                                                                                                                                   IOException,
                                                                                                                                                                                                                   BadLocationException,
                                                                                                                                                                                                                   InvalidInstanceChangeException {
        // mkdir creates one level and its result is ignored. The parent of outputFolder must
        // already exist, or the later writes fail.
        outputFolder.mkdir();

        RandomAccessQueue<Partition> allPartitions = new RandomAccessQueue<>();
        File partitionFolder = new File(outputFolder, "partitioned_files");
        partitionFolder.mkdir();
        File samplesFolder = new File(outputFolder, "samples");
        samplesFolder.mkdir();
        File remainderFolder = new File(outputFolder, "remainder");
        remainderFolder.mkdir();
        File tooFewFolder = new File(outputFolder, "too_few_tokens");
        tooFewFolder.mkdir();

        // Common folder string to calculate relative paths
        final String commonFolder = getCommonFolderString(inputFiles);
        final LookUpDictionary lud = new LookUpDictionary(setup);
        final ConfidenceWeights confidenceWeights = new ConfidenceWeights(setup);
        final DocumentModel docModel = new DocumentModel(setup, confidenceWeights, lud);
        final Charset charset = docModel.getCharset();

        // First, run through all files in file list: build the documentModel and eventually write the partitions to disk
        for(final File file : inputFiles) {
            // The path relative to the common folder still starts with a separator. Appending it
            // to a target folder mirrors the input tree there.
            String fileString = file.getAbsolutePath().replace(commonFolder, "");

            // Collect a "documentModel"-like Collection of partition objects
            Collection<Partition> partitions= partitionFile(file, minContribution, maxContribution, docModel);

            // A file yielding no partitions is copied line by line. Lines are rewritten with the
            // platform line separator.
            if(partitions.isEmpty()) {

                // This file yields no partitions: copy it unchanged to the too-few folder.
                File oFile = new File(tooFewFolder.getAbsolutePath() + fileString);
                oFile.getParentFile().mkdirs();
                oFile.createNewFile();
                PrintWriter ofw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(oFile), charset));
                LineNumberReader in = new LineNumberReader(new InputStreamReader(new FileInputStream(file), charset));
                String line;
                while((line = in.readLine()) != null) {
                    ofw.println(line);
                }
                ofw.close();
                in.close();
                continue;
            }

            // We'll have to partition the file. Write it accordingly to the partition folder.
            File pFile = new File(partitionFolder.getAbsolutePath() + fileString);
            pFile.getParentFile().mkdirs();
            pFile.createNewFile();
            PrintWriter pfw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(pFile), charset));
            for(final Partition partition : partitions) {
                pfw.println();
                pfw.println("<partition file=\"" + partition.file.getAbsolutePath() + "\" part=\"" + partition.number + "\" tokens=\"" + partition.words + "\">");
                pfw.print(partition.text);
                pfw.println("</partition>");
            }
            pfw.close();
            // All partitions join one queue, in the iteration order of inputFiles.
            allPartitions.addAll(partitions);
        }

        // Now make Samples of correct size. Also make sure that fragmentation through partitioning is limited.
        Vector<Partition> sampleParts = new Vector<>();
        int currentCount = 0;
        int samples = 0;
        int repeatCount = 0;
        int sampleMakeRepeat = 0;
        // Runs until every partition sits in a sample or a remainder. A sample is accepted once
        // its word total falls within sampleSize ± tolerance.
        while(!allPartitions.isEmpty()) {
            repeatCount++;
            final int partitionSize = allPartitions.element().words;
            int nextCount = currentCount + partitionSize;
            // The head partition is taken only if the total stays within the upper bound.
            if(nextCount <= (sampleSize + tolerance)) {
                currentCount = nextCount;
                sampleParts.add(allPartitions.remove());
            } else if(currentCount <= 0) {
                // The head alone is above the upper bound, so it joins no sample: it goes to the
                // remainder by itself.
                outputSample(remainderFolder, samples + 1, partitionSize, Collections.singletonList(allPartitions.remove()), charset);
                samples++;
                continue;
            }
            // This test uses nextCount, which includes the head even when it was not taken.
            // Example with sampleSize 1000 and tolerance 50: after 600 and 300, a head of 200
            // gives 1100, which is above 1050, so the head stays and the gathering path below
            // runs.
            if(nextCount >= (sampleSize - tolerance)) {
                // Each loop pass since gathering began counts toward repeatCount. Once 20 have
                // passed, the gathered parts go to the back of the queue and gathering restarts.
                // After more than 100 restarts with words gathered, the undersized set is written
                // to the remainder folder.
                if(nextCount > (sampleSize + tolerance)) {
                    // Getting nervous.... give up on the sample
                    if(sampleMakeRepeat <= 100 || currentCount <= 0) {
                        // Try to get some different sample combinations.
                        if(repeatCount >= 20) {
                            // No luck with the current partitions in the queue, put them to the back of the queue.
                            for(Partition sample : sampleParts) {
                                allPartitions.add(sample);
                            }
                            currentCount = 0;
                            sampleParts.clear();
                            sampleMakeRepeat++;
                            repeatCount = 0;
                        }
                    } else {
                        // The remainder and samples folders share one number sequence, so a number
                        // appears in only one of them.
                        System.err.println("Can't make sample big enough: Sample_" + (samples + 1));
                        outputSample(remainderFolder, samples + 1, currentCount, sampleParts, charset);
                        currentCount = 0;
                        samples++;
                        repeatCount = 0;
                        sampleMakeRepeat = 0;
                        sampleParts.clear();
                    }
                } else {
                    // We made a sample: Write to file and continue;
                    outputSample(samplesFolder, samples + 1, currentCount, sampleParts, charset);
                    currentCount = 0;
                    samples++;
                    repeatCount = 0;
                    sampleMakeRepeat = 0;
                    sampleParts.clear();
                }
            }
        }
        // Final remainders
        if(!sampleParts.isEmpty())
            outputSample(remainderFolder, samples + 1, currentCount, sampleParts, charset);
    }

    /**
     * Pads to four digits so file names sort in numeric order: 12 gives "0012", and 12345 stays
     * "12345".
     */
    private static String padWithZeroes(final int num) {
        if(num < 10) {
            return "000" + num;
        } else if(num < 100) {
            return "00" + num;
        } else if(num < 1000) {
            return "0" + num;
        } else {
            return "" + num;
        }
    }

    /**
     * Writes Sample_NNNN.txt into the given folder, replacing any file of that name. The header
     * carries the unpadded number and the summed word count.
     */
    private void outputSample(final File outputFolder, final int number, final int wordCount, final Collection<Partition> sampleParts, final Charset charset) throws
                                                                                                                                                                    IOException {
        PrintWriter textOut = new PrintWriter(new OutputStreamWriter(new FileOutputStream(new File(outputFolder, "Sample_" + padWithZeroes(number) + ".txt")), charset));
        textOut.println("<sample number=\"" + number + "\" tokens=\"" + wordCount + "\">");
        for(Partition partition : sampleParts) {
            textOut.println();
            textOut.println("<partition file=\"" + partition.file.getAbsolutePath() + "\" part=\"" + partition.number + "\" tokens=\"" + partition.words + "\">");
            textOut.print(partition.text);
            textOut.println("</partition>");
        }
        textOut.println();
        textOut.println("</sample>");
        textOut.close();
        System.out.println("Created Sample_" + number + ": " + wordCount + " words");
    }

    private static final String NEW_LINE = System.getProperty("line.separator");

    /**
     * Draws a size from minContribution (inclusive) up to maxContribution (exclusive), which
     * requires max > min. If a draw leaves a nonzero rest below the minimum, instancesLeft is
     * added to it, and it is redrawn when that sum exceeds the maximum. Example with min 100, max
     * 200 and 250 left: a draw of 180 leaves 70, and 180 + 250 = 430 is over 200, so it redraws. A
     * draw of 120 leaves 130 and is returned.
     */
    private int getContribution(final int minContribution, final int maxContribution, final int instancesLeft) {
        final int contribution =
                        new Random().nextInt(maxContribution - minContribution) + minContribution;
        if(instancesLeft - contribution != 0 && instancesLeft - contribution < minContribution) {
            final int adaptedContribution = contribution + instancesLeft;
            if(adaptedContribution > maxContribution) {
                return getContribution(minContribution, maxContribution, instancesLeft);
            }
            return adaptedContribution;
        }
        return contribution;
    }


    private Collection<Partition> partitionFile(final File file, final int minContribution, final int maxContribution, final DocumentModel docModel) throws
                                                                                                                                                      IOException,
                                                                                                                                                      BadLocationException,
                                                                                                                                                      InvalidInstanceChangeException {
        docModel.processNewFile(file);
        final Instance[] instances = docModel.getInstances().toArray(new Instance[0]);
        final String text = docModel.getDocument().getText(0, docModel.getDocument().getLength());
        final Vector<Partition> partitions = new Vector<>();
        if(instances.length < minContribution) {
            return partitions;
        }
        int first = 0;
        while(first < instances.length) {
            final int wordsLeft = instances.length - first;
            // getContribution returns more than wordsLeft when it hands out the rest of the file,
            // so the last partition takes all the words left and is never below the minimum.
            final int next = first + Math.min(getContribution(minContribution, maxContribution, wordsLeft), wordsLeft);
            // A partition runs from its first word to the next partition's first word. The first
            // and last partitions reach the start and the end of the text, so the partitions
            // together hold the whole text.
            final int start = first == 0 ? 0 : instances[first].getStartOffset();
            final int end = next == instances.length ? text.length() : instances[next].getStartOffset();
            partitions.add(new Partition(file, partitions.size() + 1, text.substring(start, end), next - first));
            first = next;
        }
        return partitions;
    }

}
