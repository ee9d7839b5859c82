/*
 * Keeps the instances of one word in the order they were added, and looks the word up in the
 * dictionary without regard to case.
 */
package model.doc;

import java.util.ArrayList;
import java.util.List;

import model.lookup.LookUpDictionary;

/**
 * The instances of one word in the document, whatever their kinds.
 */
public class WordHolder {

	private final String word;
	private final LookUpDictionary lud;
	private final List<Instance> instances = new ArrayList<Instance>();

	public WordHolder(String word, LookUpDictionary lud) {
		this.word = word;
		this.lud = lud;
	}

	public String getWord() {
		return word;
	}

	public boolean isInDictionary() {
		return lud.checkWords(word) != null;
	}

	public List<Instance> getInstances() {
		return instances;
	}

	void add(Instance instance) {
		instances.add(instance);
	}

	void replace(Instance old, Instance replacement) {
		// The replacement takes the old instance's index. If the old instance is absent, indexOf
		// returns -1 and set throws.
		instances.set(instances.indexOf(old), replacement);
	}

}
