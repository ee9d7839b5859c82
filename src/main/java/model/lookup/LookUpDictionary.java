package model.lookup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import model.ConfidenceWeights;
import model.Setup;
import model.SuggestedReplacement;

/**
 * The dictionary of a setup with its known variants and letter rules: tells variants from correct
 * words and finds candidate replacements for a variant by the four methods.
 */
public class LookUpDictionary {

	/**
	 * Lower-case word to the dictionary's word.
	 */
	private final TreeMap<String, Word> words = new TreeMap<String, Word>();
	private final Map<String, TreeSet<String>> knownVariants;
	private final List<String[]> letterRules;
	private final int soundexCodeLength;
	/**
	 * Per code length, each Soundex code to its words; built when a length is first asked for.
	 */
	private final Map<Integer, Map<String, List<Word>>> soundexIndex = new HashMap<Integer, Map<String, List<Word>>>();
	/**
	 * The candidates of each lower-case variant, kept until resetCache.
	 */
	private final Map<String, List<SuggestedReplacement>> cache = new HashMap<String, List<SuggestedReplacement>>();
	private boolean useCache = true;

	public LookUpDictionary(Setup setup) {
		for (Map.Entry<String, Integer> entry : setup.getDictionary().entrySet())
			words.put(entry.getKey(), new Word(entry.getKey(), entry.getValue()));
		knownVariants = setup.getKnownVariants();
		letterRules = setup.getLetterRules();
		soundexCodeLength = setup.getSoundexCodeLength();
	}

	/**
	 * @return the dictionary's word, ignoring case, or null when the word is a variant
	 */
	public Word checkWords(String word) {
		return words.get(word.toLowerCase());
	}

	public Collection<Word> getWords() {
		return words.values();
	}

	public void addWord(Word word) {
		words.put(word.getWord().toLowerCase(), word);
		dictionaryChanged();
	}

	public void removeWord(String word) {
		words.remove(word.toLowerCase());
		dictionaryChanged();
	}

	private void dictionaryChanged() {
		soundexIndex.clear();
		resetCache();
	}

	/**
	 * KV: the correct words the known variants list gives for the variant.
	 */
	public TreeSet<ReplacementWord> findKVMatches(String variant) {
		TreeSet<ReplacementWord> matches = new TreeSet<ReplacementWord>();
		TreeSet<String> correct = knownVariants.get(variant.toLowerCase());
		if (correct != null) {
			for (String word : correct)
				matches.add(new ReplacementWord(words.containsKey(word) ? words.get(word) : new Word(word, 1)));
		}
		return matches;
	}

	/**
	 * LR: the dictionary words reached from the variant by one or two applications of the letter
	 * replacement rules, each application replacing one occurrence.
	 */
	public TreeSet<ReplacementWord> checkLetterReplacements(String variant) {
		Set<String> reached = new HashSet<String>();
		for (String once : applyRules(variant)) {
			reached.add(once);
			reached.addAll(applyRules(once));
		}
		reached.remove(variant);
		TreeSet<ReplacementWord> matches = new TreeSet<ReplacementWord>();
		for (String word : reached) {
			if (words.containsKey(word))
				matches.add(new ReplacementWord(words.get(word)));
		}
		return matches;
	}

	private Set<String> applyRules(String word) {
		Set<String> results = new HashSet<String>();
		for (String[] rule : letterRules) {
			for (int i = word.indexOf(rule[0]); i >= 0; i = word.indexOf(rule[0], i + 1))
				results.add(word.substring(0, i) + rule[1] + word.substring(i + rule[0].length()));
		}
		return results;
	}

	/**
	 * PM: the dictionary words whose Soundex code, of the code's length, is the code given; none
	 * for the empty code of a word without any letter a to z.
	 */
	public TreeSet<ReplacementWord> findWordWithSoundex(String word, String soundexCode) {
		if (soundexCode.isEmpty())
			return new TreeSet<ReplacementWord>();
		Integer length = soundexCode.length();
		if (!soundexIndex.containsKey(length)) {
			Map<String, List<Word>> index = new HashMap<String, List<Word>>();
			for (Word dictionaryWord : words.values()) {
				String code = WordUtilities.getSoundexCode(dictionaryWord.getWord(), length);
				if (!index.containsKey(code))
					index.put(code, new ArrayList<Word>());
				index.get(code).add(dictionaryWord);
			}
			soundexIndex.put(length, index);
		}
		TreeSet<ReplacementWord> matches = new TreeSet<ReplacementWord>();
		for (Word match : soundexIndex.get(length).getOrDefault(soundexCode, Collections.<Word>emptyList()))
			matches.add(new ReplacementWord(match));
		return matches;
	}

	/**
	 * The candidates of the four methods for a variant, scored under the weights given, best
	 * first. ED scores every candidate that the other methods found.
	 * @param limit the most to return; -1 for all
	 */
	public List<SuggestedReplacement> findReplacements(String variant, int limit, ConfidenceWeights weights) {
		String lower = variant.toLowerCase();
		List<SuggestedReplacement> candidates = useCache ? cache.get(lower) : null;
		if (candidates == null) {
			candidates = findCandidates(lower);
			if (useCache)
				cache.put(lower, candidates);
		}
		for (SuggestedReplacement candidate : candidates)
			candidate.reCalculateScore(weights);
		List<SuggestedReplacement> sorted = new ArrayList<SuggestedReplacement>(candidates);
		Collections.sort(sorted);
		return limit < 0 || limit >= sorted.size() ? sorted : sorted.subList(0, limit);
	}

	private List<SuggestedReplacement> findCandidates(String variant) {
		Map<String, Set<String>> foundBy = new TreeMap<String, Set<String>>();
		addCandidates(foundBy, "KV", findKVMatches(variant));
		addCandidates(foundBy, "LR", checkLetterReplacements(variant));
		addCandidates(foundBy, "PM", findWordWithSoundex(variant, WordUtilities.getSoundexCode(variant, soundexCodeLength)));
		foundBy.remove(variant);
		List<SuggestedReplacement> candidates = new ArrayList<SuggestedReplacement>();
		for (Map.Entry<String, Set<String>> entry : foundBy.entrySet()) {
			candidates.add(new SuggestedReplacement(entry.getKey(), entry.getValue(),
					WordUtilities.getSimilarity(variant, entry.getKey())));
		}
		return candidates;
	}

	private static void addCandidates(Map<String, Set<String>> foundBy, String method, Set<ReplacementWord> matches) {
		for (ReplacementWord match : matches) {
			String word = match.getWord().getWord();
			if (!foundBy.containsKey(word))
				foundBy.put(word, new LinkedHashSet<String>());
			foundBy.get(word).add(method);
		}
	}

	public void setUseCache(boolean useCache) {
		this.useCache = useCache;
	}

	public boolean isUseCache() {
		return useCache;
	}

	public void resetCache() {
		cache.clear();
	}

}
