/*
 * Collects the pairs, words and files one inputter produces; pairs and words keep every addition
 * in order, duplicates included, while files form a sorted set without duplicates.
 */
package testbed.input;

import java.io.File;
import java.util.Collection;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Represents the data that is output from an Inputter
 * 
 */
public class InputData {
	// All the pairs
	private Collection<StringPair> pairs;

	// All the words
	private Collection<Word> words;

	// All the files
	private TreeSet<File> files;
	
	/**
	 * Returns the live set rather than a copy, so a caller's changes show up here.
	 */
	public TreeSet<File> getFiles(){
		return files;
	}
	
	public Collection<StringPair> getPairs(){
		return pairs;
	}
	
	public Collection<Word> getWords(){
		return words;
	}

	/**
	 * Constructor
	 */
	public InputData(){
		pairs = new Vector<StringPair>();
		words = new Vector<Word>();
		files = new TreeSet<File>();
	}

	void addWord(Word word){
		words.add(word);
	}

	void addPair(StringPair pair){
		pairs.add(pair);
	}

	/**
	 * Returns false when the file is already held, which some inputters check to skip adding its
	 * pairs and words twice.
	 */
	boolean addFile(File file){
		return files.add(file);
	}

	void addAllWords(Collection<Word> words){
		this.words.addAll(words);
	}

	void addAllPairs(Collection<StringPair> pairs){
		this.pairs.addAll(pairs);
	}

	void addAllFiles(Collection<File> files){
		this.files.addAll(files);
	}
	
	/**
	 * Gives only counts, for example "Pairs: 3, Words: 10, Files: 1".
	 */
	public String toString(){
		StringBuilder sb = new StringBuilder();
		
		sb.append("Pairs: ");
		sb.append(pairs.size());
		sb.append(", ");
		
		sb.append("Words: ");
		sb.append(words.size());
		sb.append(", ");
		
		sb.append("Files: ");
		sb.append(files.size());
		
		return sb.toString();
	}
}
