import java.io.File;
import java.util.List;

import model.Setup;
import model.sample.Partition;
import model.sample.SampleModel;
import model.sample.SampleUtilities;

/**
 * Reads the partitions of a file and works through them: started ones are resumed first, then the
 * queued ones, each marked done in turn; at the end the first done one is reopened.
 *
 *   java -cp target/classes examples/SampleExample.java FILE
 */
public class SampleExample {

	public static void main(String[] args) throws Exception {
		Setup setup = new Setup();
		setup.readFromFolder(new File("setup"));
		List<Partition> partitions = SampleUtilities.findPartitionsInFile("sample", new File(args[0]), setup);
		SampleModel sampleModel = new SampleModel();
		sampleModel.addChangeListener(new SampleModel.ChangeListener() {
			public void currentPartitionChanged(Partition currentPartition) {
				System.out.println("  event: current partition " + currentPartition);
			}

			public void partitionDistributionChanged() {
				System.out.println("  event: distribution changed");
			}
		});
		sampleModel.addPartitions(partitions);
		print("Read " + partitions.size() + " partitions", sampleModel);
		if (sampleModel.getStartedPartitionsSize() > 0)
			sampleModel.processStartedPartion(sampleModel.getStartedPartitions().get(0));
		else
			sampleModel.nextQueuedPartition();
		print("Began", sampleModel);
		while (sampleModel.getCurrentPartition() != null) {
			sampleModel.markCurrentPartitionAsDone();
			print("Marked done", sampleModel);
		}
		if (sampleModel.getDonePartitionsSize() > 0) {
			sampleModel.processDonePartition(sampleModel.getDonePartitions().get(0));
			print("Reopened", sampleModel);
		}
	}

	static void print(String step, SampleModel sampleModel) {
		System.out.println(step + ": current " + sampleModel.getCurrentPartition() + "; words queued "
				+ sampleModel.getQueuedWords() + ", started " + sampleModel.getStartedWords() + ", done "
				+ sampleModel.getDoneWords() + " (total " + sampleModel.getTotalWords() + ")");
	}

}
