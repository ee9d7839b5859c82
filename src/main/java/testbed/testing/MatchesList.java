package testbed.testing;

import java.util.Vector;

/**
 * The candidates a tester offered for a pair.
 */
public class MatchesList extends Vector<String> {

	private static final long serialVersionUID = 1L;

	public void addMatch(String match) {
		add(match);
	}

}
