package testbed.testing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import testbed.Globals;
import testbed.input.InputData;
import testbed.input.Inputter;
import testbed.input.StringPair;
import testbed.options.Option;

/**
 * Tests the pairs of an inputter's data under each set of its option values, scoring each pair
 * into that set's {@link TesterScores}. Testers order by name.
 */
public abstract class Tester<E extends TesterOptions> implements Comparable<Tester<? extends TesterOptions>> {

	protected Collection<Option<?>> options = new Vector<Option<?>>();
	private TreeMap<E, TesterScores<E>> testerScores = new TreeMap<E, TesterScores<E>>();
	/**
	 * The occurrences of each distinct pair being tested.
	 */
	private TreeMap<StringPair, Integer> pairTokens = new TreeMap<StringPair, Integer>();

	public abstract String getName();

	/**
	 * The name used in the results.
	 */
	public String getOutputName() {
		return getName();
	}

	/**
	 * The label of the results, which names their files.
	 */
	public String getOutputLabel() {
		return getOutputName();
	}

	/**
	 * Called before each test; nothing by default.
	 */
	public void initialize() {
	}

	/**
	 * Makes the options for the inputter given.
	 */
	public abstract void createOptions(Inputter inputter);

	/**
	 * A new set of values, the next of each option.
	 */
	public abstract E getTesterOptionsInstance();

	/**
	 * Tests one pair under each set of option values given, scoring it through addScoredPair.
	 */
	public abstract void testPair(StringPair pair, Collection<E> options);

	public Collection<Option<?>> getOptions() {
		return options;
	}

	/**
	 * Makes a set of option values for each combination of the options' selected values, then
	 * tests the pairs of the data that each set's metadata selects: each distinct pair counts once
	 * as a type and by its occurrences as tokens.
	 */
	public void test(Inputter inputter) {
		model.Globals.getInstance().writeProgressMessage("Testing: " + getName());
		testerScores = new TreeMap<E, TesterScores<E>>();
		int combinations = 1;
		for (Option<?> option : options)
			combinations *= option.getQuantity();
		Map<TreeMap<String, String>, List<E>> byMetadata = new LinkedHashMap<TreeMap<String, String>, List<E>>();
		for (int i = 0; i < combinations; i++) {
			E testerOptions = getTesterOptionsInstance();
			if (testerScores.containsKey(testerOptions))
				continue;
			testerOptions.setupOutputLabel(this);
			testerScores.put(testerOptions, new TesterScores<E>(this, testerOptions));
			if (!byMetadata.containsKey(testerOptions.getMetadata()))
				byMetadata.put(testerOptions.getMetadata(), new ArrayList<E>());
			byMetadata.get(testerOptions.getMetadata()).add(testerOptions);
		}
		for (Map.Entry<TreeMap<String, String>, List<E>> entry : byMetadata.entrySet()) {
			InputData data = inputter.getData(entry.getKey());
			if (data == null)
				continue;
			pairTokens = new TreeMap<StringPair, Integer>();
			for (StringPair pair : data.getPairs())
				pairTokens.put(pair, pairTokens.containsKey(pair) ? pairTokens.get(pair) + 1 : 1);
			testPairs(pairTokens.keySet(), entry.getValue());
		}
	}

	protected void testPairs(Collection<StringPair> pairs, Collection<E> options) {
		for (StringPair pair : pairs)
			testPair(pair, options);
	}

	/**
	 * Scores a pair for which candidates were offered: each candidate that is not the target is a
	 * false positive, and a pair with any candidate would be replaced.
	 */
	protected void addScoredPair(E option, StringPair pair, boolean match, double score, double processingTime,
			MatchesList allMatches) {
		int falsePositives = 0;
		for (String candidate : allMatches) {
			if (!candidate.equalsIgnoreCase(pair.getTarget()))
				falsePositives++;
		}
		addScores(option, pair, match, falsePositives, !allMatches.isEmpty(), score, processingTime, allMatches);
	}

	/**
	 * Scores a pair for which the tester gave an output: a hit that would be replaced.
	 */
	protected void addScoredPair(E option, StringPair pair, double score, double processingTime, String output) {
		MatchesList outputs = new MatchesList();
		outputs.addMatch(output);
		addScores(option, pair, true, 0, true, score, processingTime, outputs);
	}

	/**
	 * Scores a pair for which the tester gave nothing.
	 */
	protected void addScoredPair(E option, StringPair pair, double score, double processingTime) {
		addScores(option, pair, false, 0, false, score, processingTime, new MatchesList());
	}

	private void addScores(E option, StringPair pair, boolean match, int falsePositives, boolean wouldReplace,
			double score, double processingTime, MatchesList matches) {
		TesterScores<E> scores = testerScores.get(option);
		int tokens = pairTokens.get(pair);
		scores.totalTypes++;
		scores.totalTokens += tokens;
		if (match) {
			scores.tpTypes++;
			scores.tpTokens += tokens;
		}
		scores.fpTypes += falsePositives;
		scores.fpTokens += falsePositives * tokens;
		if (wouldReplace) {
			scores.totalReplacedTypes++;
			scores.totalReplacedTokens += tokens;
		}
		scores.totalTypesScore += score;
		scores.totalTokensScore += score * tokens;
		scores.totalTypesProcessingTime += processingTime;
		scores.totalTokensProcessingTime += processingTime * tokens;
		if (Globals.storeMatches)
			(match ? scores.matches : scores.nonMatches).put(pair, new StringPairScores(score, tokens, matches));
	}

	public TreeMap<E, TesterScores<E>> getAllTesterScores() {
		return testerScores;
	}

	public TesterScores<E> getTesterScores(TesterOptions options) {
		return testerScores.get(options);
	}

	/**
	 * The plotted option, or, when none is, the first metadata option.
	 */
	public Option<?> getPlotOption() {
		for (Option<?> option : options) {
			if (option.isPlotted())
				return option;
		}
		return TesterOptions.metadataOptions.get(this).firstEntry().getValue();
	}

	/**
	 * The plottable options that vary but are not plotted: each combination of their values is a
	 * line of a graph.
	 */
	public Collection<Option<?>> getNotPlotMovingOptions() {
		Collection<Option<?>> moving = new Vector<Option<?>>();
		for (Option<?> option : options) {
			if (option.isPlottable() && !option.isConstant() && !option.isPlotted())
				moving.add(option);
		}
		return moving;
	}

	@Override
	public int compareTo(Tester<? extends TesterOptions> other) {
		return getName().compareTo(other.getName());
	}

	@Override
	public String toString() {
		return getName();
	}

}
