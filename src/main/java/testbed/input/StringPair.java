/*
 * Holds one mapping from a source string to a target string, the inputter that produced it and two
 * flags, none of which change after construction since there are no setters. Sorting ignores case,
 * while equality and hashing do not.
 */
package testbed.input;

public class StringPair implements Comparable<StringPair>{
	private String source;
	private String target;
	private boolean realWord;
	private boolean shouldReplace;
	private Inputter inputter;

	/**
	 * Sets the defaults, realWord false and shouldReplace true, that the other two constructors
	 * chain through.
	 */
	StringPair(Inputter inputter, String source,String target){
		this.source=source;
		this.target=target;
		this.inputter=inputter;
		this.realWord=false;
		shouldReplace=true;
	}
	
	StringPair(Inputter inputter, String source, String target, boolean realWord){
		this(inputter, source, target);
		this.realWord=realWord;
		shouldReplace=true;
	}
	
	StringPair(Inputter inputter, String source, String target, boolean realWord, boolean shouldReplace){
		this(inputter, source, target, realWord);
		this.shouldReplace=shouldReplace;
	}
	
	/**
	 * Copies inputter, source, target and both flags.
	 */
	@Override
	public StringPair clone() {
		return new StringPair(inputter, source, target, realWord, shouldReplace);
	}
	
	public String getSource() {
		return source;
	}
	
	public String getTarget(){
		return target;
	}
	
	public String toString(){
		return source+" -> "+target;
	}
	
	/**
	 * Case is ignored here, so "Ye -> The" and "ye -> the" compare as 0 while equals gives false;
	 * a TreeSet of pairs keeps only one of them.
	 */
	public int compareTo(StringPair other){
		int c=source.compareToIgnoreCase(other.source);
		if(c==0){
			return target.compareToIgnoreCase(other.target);
		} else {
			return c;
		}
	}
	
	/**
	 * Case-sensitive, and the flags and inputter are not compared.
	 */
	public boolean equals(StringPair other){
		if(source.equals(other.source) && target.equals(other.target)){
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public boolean equals(Object other) {
		if(other instanceof StringPair){
			return equals((StringPair) other);
		} else {
			// Any other object, or null, falls back to identity, which is false here.
			return super.equals(other);
		}
	}

	/**
	 * From source and target, as equals compares them.
	 */
	@Override
	public int hashCode() {
		return 31 * source.hashCode() + target.hashCode();
	}

	public Inputter getInputter() {
		return inputter;
	}

	public boolean isRealWord() {
		return realWord;
	}

	public boolean shouldReplace(){
		return shouldReplace;
	}
}
