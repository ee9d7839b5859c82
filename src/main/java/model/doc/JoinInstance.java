package model.doc;

import java.util.LinkedHashMap;

import javax.swing.text.Position;

import model.Setup;

/**
 * A normalisation that joins several original words into one, read from a normalised tag whose
 * orig holds more than one word, such as {@code <normalised orig="to gether">together</normalised>}.
 */
public class JoinInstance extends ReplacedInstance {

	public JoinInstance(Position start, Position end, String replacement, LinkedHashMap<String, String> attributes,
			Setup setup) {
		super(start, end, replacement, attributes, setup);
	}

}
