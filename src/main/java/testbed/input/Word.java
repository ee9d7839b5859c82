package testbed.input;

//A word type for the testbed, recording whether a word is correct, a variant, or replaced by a string pair
public class Word implements Comparable<Word>{

	//Each word can be either a correct word, a variant or a replaced word
		public enum Type {Correct, Variant, Replaced};
		
		private String word;
		/**
		 * Null for words built with the first constructor, even when their type is Replaced.
		 */
		private StringPair stringPair;
		private Type type;
		
		//Constructor for words of a given type without a string pair
		public Word(String word, Type type){
			this.word=word;
			this.stringPair=null;
			this.type=type;
		}
		
		//Constructor for words which have been replaced
		public Word(String word, StringPair stringPair){
			this.word=word;
			this.stringPair=stringPair;
			this.type=Type.Replaced;
		}
		
		public String getWord(){
			return word;
		}
		
		public StringPair getStringPair(){
			return stringPair;
		}
		
		public Type getType(){
			return type;
		}
		
		/**
		 * Words are ordered only by case-sensitive text. Type and pair are ignored, so a sorted
		 * set keeps one Word per text.
		 */
		@Override
		public int compareTo(Word w) {
			return word.compareTo(w.word);
		}
	
}
