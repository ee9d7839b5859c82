/*
 * Tests reading partitions from a tagged file and the word counts that SampleModel keeps as
 * partitions move between queued, started and done. The partitions found in the file are handed to
 * the model, and each later step is checked against the counts it should leave. A listener counts
 * the two kinds of change events over the whole run.
 */
package model.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import model.Setup;

public class SampleTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void worksThroughThePartitionsOfAFile() throws Exception {
		Setup setup = new Setup();
		setup.readFromFolder(new File("setup"));
		File file = folder.newFile();
		Files.write(file.toPath(), ("<partition part=\"1\" tokens=\"10\" state=\"done\">a</partition>\n"
				+ "<partition part=\"2\" tokens=\"20\" state=\"queued\">b</partition>"
				+ "<partition part=\"3\" tokens=\"30\" state=\"started\">c</partition>\n"
				+ "<partition part=\"4\" tokens=\"40\">no state</partition>\n"
				+ "<partition part=\"5\" tokens=\"50\" state=\"queued\">e</partition>\n").getBytes(StandardCharsets.UTF_8));
		// Five partition elements are written but four come back; the totals below leave out only
		// the 40 tokens of part 4, the one without a state.
		List<Partition> partitions = SampleUtilities.findPartitionsInFile("f", file, setup);
		assertEquals(4, partitions.size());

		SampleModel model = new SampleModel();
		// An array, so the anonymous listener can count into it: slot 0 for current-partition
		// changes and slot 1 for distribution changes.
		final int[] events = { 0, 0 };
		model.addChangeListener(new SampleModel.ChangeListener() {
			public void currentPartitionChanged(Partition currentPartition) {
				events[0]++;
			}

			public void partitionDistributionChanged() {
				events[1]++;
			}
		});
		model.addPartitions(partitions);
		// Queued words are 20 + 50 = 70 and total words 10 + 20 + 30 + 50 = 110.
		assertEquals(70, model.getQueuedWords());
		assertEquals(110, model.getTotalWords());

		// The started partition is resumed before any queued one is taken.
		model.processStartedPartion(model.getStartedPartitions().get(0));
		// Finishing the resumed 30-token partition raises done words to 10 + 30 = 40. The 20-token
		// part 2 becomes current and started, so started words are 20.
		model.markCurrentPartitionAsDone();
		assertEquals(2, model.getCurrentPartition().getSequence());
		assertEquals(Partition.State.started, model.getCurrentPartition().getState());
		assertEquals(40, model.getDoneWords());
		assertEquals(20, model.getStartedWords());
		// Two more completions finish parts 2 and 5, which leaves no current partition and all 110
		// words done.
		model.markCurrentPartitionAsDone();
		model.markCurrentPartitionAsDone();
		assertNull(model.getCurrentPartition());
		assertEquals(110, model.getDoneWords());

		// Reopening the 10-token done partition makes it current and moves its words from done to
		// started: 110 − 10 = 100 done and 10 started.
		Partition reopened = model.getDonePartitions().get(0);
		model.processDonePartition(reopened);
		assertEquals(reopened, model.getCurrentPartition());
		assertEquals(100, model.getDoneWords());
		assertEquals(10, model.getStartedWords());
		// The counts cover every call since the listener was added.
		assertEquals(7, events[1]);
		assertEquals(5, events[0]);
	}

}
