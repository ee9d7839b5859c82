/*
 * Marks a sample partition of the document, written out as an XML element under the setup's
 * partition tag. Sequence number, word count and state are held in fields and copied into their
 * attributes by updateAttributes whenever tags are inserted, so setState alters what a later
 * insertXMLTags writes.
 */
package model.doc;

import java.util.LinkedHashMap;

import javax.swing.text.Position;

import model.Setup;
import model.sample.Partition;

public class PartitionElement extends DocumentXMLElement{
	
	private final int seq, words;
	private Partition.State state;

	public PartitionElement(Position start, Position end, LinkedHashMap<String, String> attributes,
			Setup setup) {
		super(start, end, "[text not included]", attributes, setup);
		// The superclass has already checked that all three attributes are present; a non-numeric
		// sequence or count throws NumberFormatException, and a state name that is not a
		// Partition.State constant throws IllegalArgumentException.
		seq = Integer.parseInt(getAttributeValue(setup.getPartitionSequenceAttribute()));
		words = Integer.parseInt(getAttributeValue(setup.getPartitionCountAttribute()));
		state = Partition.State.valueOf(getAttributeValue(setup.getPartitionStateAttribute()));
	}
	
	public PartitionElement(Position start, Position end, int seq, int words, Partition.State state){
		super(start, end, "[text not included]", true);
		this.seq = seq;
		this.words = words;
		this.state = state;
	}

	/**
	 * @return if partition count, partition sequence and partition state attributes are present
	 */
	public boolean areRequiredAttributesPresent(Setup setup) {
		if (!isAttributePresent(setup.getPartitionCountAttribute())) return false;
		if (!isAttributePresent(setup.getPartitionSequenceAttribute())) return false;
		if (!isAttributePresent(setup.getPartitionStateAttribute())) return false;
		return true;
	}
	
	protected void updateAttributes(Setup setup){
		super.updateAttributes(setup);
		// Values are written as strings, e.g. seq 3 becomes "3" and the state its constant name,
		// so the parsing constructor can read them back.
		setAttribute(setup.getPartitionSequenceAttribute(), seq + "");
		setAttribute(setup.getPartitionStateAttribute(), state.toString());
		setAttribute(setup.getPartitionCountAttribute(), words + "");
	}
	
	@Override
	protected String getTag(Setup setup){
		return setup.getPartitionTag();
	}

	@Override
	public String toString() {
		return "Sample partition #" + seq + " (" + words + " words)";
	}

	public int getSequence() {
		return seq;
	}

	public Partition.State getState() {
		return state;
	}

	public void setState(Partition.State state) {
		this.state = state;
	}
	
}
