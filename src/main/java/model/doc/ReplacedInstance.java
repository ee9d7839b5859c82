package model.doc;

import java.util.LinkedHashMap;

import javax.swing.text.Position;

import model.Setup;

/**
 * A normalised word: the document shows its replacement, while the original is kept and written
 * back as {@code <normalised orig="ORIGINAL" auto="true|false">REPLACEMENT</normalised>}.
 */
public class ReplacedInstance extends Instance {

	static final String TAG = "normalised";
	static final String ORIGINAL_ATTRIBUTE = "orig";
	private static final String AUTO_ATTRIBUTE = "auto";

	private final String replacement;
	private final boolean auto;

	/**
	 * A new normalisation.
	 * @param auto whether it was made automatically rather than chosen by hand
	 */
	public ReplacedInstance(Position start, Position end, String original, String replacement, boolean auto) {
		super(start, end, original, NORMALISED, true);
		this.replacement = replacement;
		this.auto = auto;
	}

	/**
	 * A normalisation read from a normalised tag, which keeps the tag's attributes.
	 */
	public ReplacedInstance(Position start, Position end, String replacement, LinkedHashMap<String, String> attributes,
			Setup setup) {
		super(start, end, attributes.get(ORIGINAL_ATTRIBUTE), attributes, setup, NORMALISED);
		this.replacement = replacement;
		this.auto = Boolean.parseBoolean(attributes.get(AUTO_ATTRIBUTE));
	}

	@Override
	public String getDisplayString() {
		return replacement;
	}

	@Override
	public boolean areRequiredAttributesPresent(Setup setup) {
		return isAttributePresent(ORIGINAL_ATTRIBUTE);
	}

	@Override
	protected void updateAttributes(Setup setup) {
		// A tag read from the file keeps its attributes; a new one gets them before the annotator
		// ID.
		if (!isAttributePresent(ORIGINAL_ATTRIBUTE)) {
			setAttribute(ORIGINAL_ATTRIBUTE, getText());
			setAttribute(AUTO_ATTRIBUTE, String.valueOf(auto));
		}
		super.updateAttributes(setup);
	}

	@Override
	protected String getTag(Setup setup) {
		return TAG;
	}

}
