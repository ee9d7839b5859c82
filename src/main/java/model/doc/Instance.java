package model.doc;

import java.util.LinkedHashMap;

import javax.swing.text.Position;

import model.Setup;

/**
 * One occurrence of a word in the document, of one of three kinds: a variant (101), a normalised
 * word (102, a {@link ReplacedInstance}) or a correct word (103). Plain words write no tags.
 */
public class Instance extends DocumentXMLElement {

	public static final int VARIANT = 101;
	public static final int NORMALISED = 102;
	public static final int CORRECT = 103;

	private int type;

	public Instance(Position start, Position end, String text, int type) {
		super(start, end, text, false);
		this.type = type;
	}

	protected Instance(Position start, Position end, String original, int type, boolean isXMLRequired) {
		super(start, end, original, isXMLRequired);
		this.type = type;
	}

	protected Instance(Position start, Position end, String original, LinkedHashMap<String, String> attributes,
			Setup setup, int type) {
		super(start, end, original, attributes, setup);
		this.type = type;
	}

	public int getType() {
		return type;
	}

	void setType(int type) {
		this.type = type;
	}

	@Override
	public boolean areRequiredAttributesPresent(Setup setup) {
		return true;
	}

	@Override
	protected String getTag(Setup setup) {
		return null;
	}

}
