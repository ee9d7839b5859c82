package testbed.testing;

import java.util.Collection;
import java.util.TreeSet;
import java.util.Vector;

import testbed.Globals;
import testbed.input.Inputter;
import testbed.input.StringPair;
import testbed.options.ListOption;

/**
 * A group of the other testers, each with its own single set of option values: a pair matches
 * when any of them matches it, and the group offers what they offer together.
 */
public class GroupedTester extends Tester<TesterOptions> {
	private ListOption<Tester<?>> testersOption;
	private Vector<Tester<?>> members;

	@Override
	public String getName() {
		return "Grouped";
	}

	/**
	 * Runs each member on the data first, so that their results, matches included, are there to
	 * be read; then tests the pairs.
	 */
	@Override
	public void test(Inputter inputter) {
		members = testersOption.getSelectedValues();
		for(Tester<?> member : members) {
			member.initialize();
			member.test(inputter);
		}
		super.test(inputter);
	}

	@Override
	public void testPair(StringPair pair, Collection<TesterOptions> options) {
		// Only the reading of the members' results is timed; their own times are in their results.
		double start = System.nanoTime() / 1000000.0;
		// Each candidate once, ignoring case as the scoring does.
		TreeSet<String> offered = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
		boolean match = false;
		double score = 0;
		for(Tester<?> member : members) {
			for(TesterScores<?> scores : member.getAllTesterScores().values()) {
				StringPairScores pairScores = scores.getMatches().get(pair);
				if(pairScores != null) {
					match = true;
				} else {
					pairScores = scores.getNonMatches().get(pair);
				}
				if(pairScores != null) {
					score = Math.max(score, pairScores.getScore());
					offered.addAll(pairScores.getMatches());
				}
			}
		}
		MatchesList allMatches = new MatchesList();
		allMatches.addAll(offered);
		double processingTime = System.nanoTime() / 1000000.0 - start;
		for(TesterOptions option : options) {
			addScoredPair(option, pair, match, score, processingTime, allMatches);
		}
	}

	@Override
	public void createOptions(Inputter inputter) {
		options = TesterOptions.createOptions(inputter, this);
		Vector<Tester<?>> others = new Vector<Tester<?>>();
		for(Tester<?> tester : Globals.testers) {
			if(tester != this) {
				others.add(tester);
			}
		}
		testersOption = new ListOption<Tester<?>>("Testers", others, false);
		options.add(testersOption);
	}

	@Override
	public TesterOptions getTesterOptionsInstance() {
		return new TesterOptions(this);
	}
}
