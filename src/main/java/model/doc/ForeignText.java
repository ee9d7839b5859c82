/*
 * Marks a span of text in another language that is written out as an XML element under the setup's
 * foreign tag. The language is held in a field and copied into the language attribute each time
 * updateAttributes runs before tags are inserted, so setLanguage changes what the next
 * insertXMLTags writes.
 */
package model.doc;

import java.util.Collection;
import java.util.LinkedHashMap;

import javax.swing.text.Position;

import model.Setup;

public class ForeignText extends DocumentXMLElement{
	
	private String language;
	private Collection<Instance> instancesHidden;
	private Collection<JoinInstance> joinInstancesHidden;

	public ForeignText(Position start, Position end, String language){
		super(start, end, "[text not included]", true);
		this.language = language;
		// Both hidden collections stay null until setHiddenInstances is called, so callers of the
		// getters must handle null.
		this.instancesHidden = null;
		this.joinInstancesHidden = null;
	}
	
	/**
	 * Built from parsed XML; the superclass rejects the attributes unless the language attribute
	 * is present, so the lookup below finds a stored value.
	 */
	public ForeignText(Position start, Position end, LinkedHashMap<String, String> attributes, Setup setup){
		super(start, end, "[text not included]", attributes, setup);
		this.language = getAttributeValue(setup.getForeignLanguageAttribute());
		this.instancesHidden = null;
		this.joinInstancesHidden = null;
	}
	
	public String getLanguage(){
		return language;
	}
	
	public void setLanguage(String language){
		this.language = language;
	}
	
	public String toString(){
		return "Foreign text: " + language + " - " + super.toString();
	}

	@Override
	public boolean areRequiredAttributesPresent(Setup setup) {
		return isAttributePresent(setup.getForeignLanguageAttribute());
	}

	/**
	 * Should be called when these hidden lists are known
	 */
	public void setHiddenInstances(Collection<Instance> instances, Collection<JoinInstance> joinInstances){
		instancesHidden = instances;
		joinInstancesHidden = joinInstances;
	}
	
	public Collection<Instance> getInstancesHidden() {
		return instancesHidden;
	}

	public Collection<JoinInstance> getJoinInstancesHidden() {
		return joinInstancesHidden;
	}
	
	protected void updateAttributes(Setup setup){
		super.updateAttributes(setup);
		setAttribute(setup.getForeignLanguageAttribute(), language);
	}

	@Override
	protected String getTag(Setup setup) {
		return setup.getForeignTag();
	}
	
}
