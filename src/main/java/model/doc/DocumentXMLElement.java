package model.doc;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Position;

import model.Setup;

/**
 * A document element that is written into the document as an XML element with attributes.
 */
public abstract class DocumentXMLElement extends DocumentElement{
	
	/**
	 * Insertion order is kept, so attributes are written back in the order they were parsed or
	 * set.
	 */
	private final LinkedHashMap<String, String> attributes;
	private final boolean isXMLRequired;
	private final boolean fromXML;
	private int lastOpenTagLength;
	private int lastCloseTagLength;

	/**
	 * Construct an XML element that involves XML to be written
	 */
	protected DocumentXMLElement(Position start, Position end, String original, LinkedHashMap<String, String> attributes,
			Setup setup){
		// getTag runs here, before the subclass constructor body, so it must not depend on
		// subclass fields.
		super(start, end, original);
		isXMLRequired = true;
		fromXML = true;
		this.attributes = attributes;
		if (!areRequiredAttributesPresent(setup)) throw new IllegalArgumentException("Required attributes not present: "
				+ getXMLOpenTag(setup));
	}
	
	/**
	 * Used by anything not taken from XML. Attributes are built from setup XML when the XML tags are inserted
	 */
	protected DocumentXMLElement(Position start, Position end, String original, boolean isXMLRequired){
		super(start, end, original);
		attributes = new LinkedHashMap<String, String>();
		this.isXMLRequired = isXMLRequired;
		this.fromXML = false;
	}
	
	public abstract boolean areRequiredAttributesPresent(Setup setup);
	
	protected abstract String getTag(Setup setup);
	
	private String getXMLOpenTag(Setup setup){
		String text = "<" + getTag(setup);
		for (Map.Entry<String, String> entry : attributes.entrySet()){
			text += " " + entry.getKey() + "=\"" + entry.getValue() + "\"";
		}
		text += ">";
		return text;
	}
	
	protected void updateAttributes(Setup setup){
		// The annotator ID is added only to elements not loaded from XML, so loaded attributes
		// keep their values.
		if (!fromXML && setup.isAnnotatorIDSet() && setup.isAnnotatorIDAttributeSet()) setAttribute(setup.getAnnotatorIDAttribute(), setup.getAnnotatorID());
	}
	
	private String getXMLCloseTag(Setup setup){
		return "</" + getTag(setup) + ">";
	}
	
	protected void setAttribute(String name, String value){
		attributes.put(name, value);
	}
	
	protected String getAttributeValue(String name){
		return attributes.get(name);
	}
	
	protected boolean isAttributePresent(String name){
		return attributes.containsKey(name);
	}
	
	protected boolean isXMLRequired(){
		return isXMLRequired;
	}

	/**
	 * Inserts the open and close XML tags around this element, if XML is required
	 * @param setup Contains XML tags names
	 */
	public void insertXMLTags(Document doc, Setup setup) throws BadLocationException {
		if (isXMLRequired()){
			updateAttributes(setup);
			String openTag = getXMLOpenTag(setup);
			String closeTag = getXMLCloseTag(setup);
			// Lengths are recorded so removeLastXMLTags removes exactly what was inserted, even if
			// attributes change later.
			lastOpenTagLength = openTag.length();
			lastCloseTagLength = closeTag.length();
			doc.insertString(getStartOffset(), openTag, null);
			// The end offset is read after the open tag is inserted, so the close tag lands at the
			// element's current end.
			doc.insertString(getEndOffset(), closeTag, null);
		}
	}
	
	/**
	 * Removes the XML tags last added to this element
	 */
	public void removeLastXMLTags(Document doc) throws BadLocationException{
		if (isXMLRequired()){
			// This assumes start sits just after the open tag and end just after the close tag.
			// Before any insertXMLTags both lengths are 0.
			doc.remove(getStartOffset() - lastOpenTagLength, lastOpenTagLength);
			doc.remove(getEndOffset() - lastCloseTagLength, lastCloseTagLength);
		}
	}
	
}
