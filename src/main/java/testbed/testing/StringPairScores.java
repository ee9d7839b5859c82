package testbed.testing;

/**
 * How one pair fared under one option set: its score, its occurrences and the candidates offered.
 */
public class StringPairScores {

	private final double score;
	private final int tokens;
	private final MatchesList matches;

	StringPairScores(double score, int tokens, MatchesList matches) {
		this.score = score;
		this.tokens = tokens;
		this.matches = matches;
	}

	public double getScore() {
		return score;
	}

	public int getTokens() {
		return tokens;
	}

	public MatchesList getMatches() {
		return matches;
	}

}
