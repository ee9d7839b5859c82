package model.doc;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Position;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import milevex.NormalisationStats;
import model.CharsetToolkit;
import model.ConfidenceWeights;
import model.Setup;
import model.lookup.LookUpDictionary;
import model.lookup.Word;

/**
 * A plain or XML file read into a styled document, with its words, entities, tags, foreign text
 * and sample partitions as elements keyed by their start positions.
 */
public class DocumentModel implements TextReplacementHandler {

	/**
	 * A comment, a tag, or an entity reference.
	 */
	private static final Pattern MARKUP = Pattern.compile("<!--.*?-->|<[^>]*>|&(#[0-9]+|#x[0-9a-fA-F]+|[a-zA-Z]+);",
			Pattern.DOTALL);
	private static final Pattern TAG = Pattern.compile("<(/?)([^\\s/>!?]+)([^>]*?)(/?)>");
	/**
	 * A run of letters, with ' or - allowed between letters.
	 */
	private static final Pattern WORD = Pattern.compile("\\p{L}+(?:['-]\\p{L}+)*");
	private static final Map<String, String> NAMED_ENTITIES = new HashMap<String, String>();
	static {
		NAMED_ENTITIES.put("amp", "&");
		NAMED_ENTITIES.put("lt", "<");
		NAMED_ENTITIES.put("gt", ">");
		NAMED_ENTITIES.put("quot", "\"");
		NAMED_ENTITIES.put("apos", "'");
	}

	private final Setup setup;
	private final ConfidenceWeights confidenceWeights;
	private final LookUpDictionary lud;
	private final DefaultStyledDocument doc = new DefaultStyledDocument();
	private Charset charset;

	private final DocumentElementList<Instance> instances = new DocumentElementList<Instance>();
	private final DocumentElementList<JoinInstance> joinInstances = new DocumentElementList<JoinInstance>();
	private final DocumentElementList<Entity> entities = new DocumentElementList<Entity>();
	private final DocumentElementList<IgnorableText> ignorableTexts = new DocumentElementList<IgnorableText>();
	private final DocumentElementList<ForeignText> foreignTexts = new DocumentElementList<ForeignText>();
	private final DocumentElementList<PartitionElement> partitions = new DocumentElementList<PartitionElement>();
	/**
	 * Lower-case original word to its instances.
	 */
	private final TreeMap<String, WordHolder> wordHolders = new TreeMap<String, WordHolder>();

	/**
	 * A span of the text being read, made into an element once the text is in the document.
	 */
	private static class Span {
		final Object kind;
		final int start;
		int end;
		final String text;
		final LinkedHashMap<String, String> attributes;

		Span(Object kind, int start, int end, String text, LinkedHashMap<String, String> attributes) {
			this.kind = kind;
			this.start = start;
			this.end = end;
			this.text = text;
			this.attributes = attributes;
		}
	}

	public DocumentModel(Setup setup, ConfidenceWeights confidenceWeights, LookUpDictionary lud) {
		this.setup = setup;
		this.confidenceWeights = confidenceWeights;
		this.lud = lud;
		charset = setup.getEncoding().equals("detect") ? StandardCharsets.UTF_8 : Charset.forName(setup.getEncoding());
	}

	/**
	 * The charset of the setup, or, when the setup detects it, of the last file read (UTF-8 before
	 * any).
	 */
	public Charset getCharset() {
		return charset;
	}

	public DefaultStyledDocument getDocument() {
		return doc;
	}

	/**
	 * The word instances shown in the document, in order; words in foreign text are not among them.
	 */
	public Collection<Instance> getInstances() {
		return instances.values();
	}

	public WordHolder getWordHolder(String word) {
		return wordHolders.get(word.toLowerCase());
	}

	/**
	 * Reads a file in place of the document held. Normalised tags become normalised words, the
	 * setup's foreign tag foreign text whose words are hidden, partition tags with all the
	 * partition attributes partitions, entity references the character they stand for; every
	 * other tag stays in the text as ignorable text, and the words of the rest are variants or
	 * correct words as the dictionary has them.
	 */
	public void processNewFile(File file) throws IOException, BadLocationException {
		if (setup.getEncoding().equals("detect"))
			charset = CharsetToolkit.guessEncoding(file, 4096);
		String raw = new String(Files.readAllBytes(file.toPath()), charset);
		clear();

		StringBuilder text = new StringBuilder();
		List<Span> spans = new ArrayList<Span>();
		Deque<Span> open = new ArrayDeque<Span>();
		Matcher markup = MARKUP.matcher(raw);
		int position = 0;
		while (position < raw.length() && markup.find(position)) {
			addText(raw.substring(position, markup.start()), text, spans);
			position = markup.end();
			String found = markup.group();
			Matcher tag = TAG.matcher(found);
			String entity = markup.group(1) == null ? null : entityText(markup.group(1));
			if (entity != null) {
				spans.add(new Span(Entity.class, text.length(), text.length() + entity.length(), found, null));
				text.append(entity);
				continue;
			}
			if (tag.matches() && tag.group(1).isEmpty() && tag.group(4).isEmpty()) {
				String name = tag.group(2);
				LinkedHashMap<String, String> attributes = XMLUtilities.getAttributes(tag.group(3));
				int close = raw.indexOf("</" + name + ">", position);
				if (name.equals(ReplacedInstance.TAG) && attributes.containsKey(ReplacedInstance.ORIGINAL_ATTRIBUTE)
						&& close >= 0 && raw.indexOf('<', position) == close) {
					String replacement = raw.substring(position, close);
					spans.add(new Span(ReplacedInstance.class, text.length(), text.length() + replacement.length(),
							replacement, attributes));
					text.append(replacement);
					position = close + name.length() + 3;
					continue;
				}
				boolean foreign = name.equals(setup.getForeignTag())
						&& attributes.containsKey(setup.getForeignLanguageAttribute());
				boolean partition = name.equals(setup.getPartitionTag())
						&& attributes.keySet().containsAll(setup.getPartitionAttributes());
				if ((foreign || partition) && close >= 0) {
					open.push(new Span(foreign ? ForeignText.class : PartitionElement.class, text.length(), -1, name,
							attributes));
					continue;
				}
			} else if (tag.matches() && tag.group(1).equals("/") && !open.isEmpty() && open.peek().text.equals(tag.group(2))) {
				Span closed = open.pop();
				closed.end = text.length();
				spans.add(closed);
				continue;
			}
			spans.add(new Span(IgnorableText.class, text.length(), text.length() + found.length(), found, null));
			text.append(found);
		}
		addText(raw.substring(Math.min(position, raw.length())), text, spans);
		doc.insertString(0, text.toString(), null);
		makeElements(spans);
	}

	private static String entityText(String name) {
		if (name.startsWith("#x"))
			return new String(Character.toChars(Integer.parseInt(name.substring(2), 16)));
		if (name.startsWith("#"))
			return new String(Character.toChars(Integer.parseInt(name.substring(1))));
		return NAMED_ENTITIES.get(name);
	}

	private static void addText(String chunk, StringBuilder text, List<Span> spans) {
		Matcher word = WORD.matcher(chunk);
		while (word.find())
			spans.add(new Span(Instance.class, text.length() + word.start(), text.length() + word.end(), word.group(), null));
		text.append(chunk);
	}

	private void makeElements(List<Span> spans) throws BadLocationException {
		List<Span> foreignSpans = new ArrayList<Span>();
		for (Span span : spans) {
			if (span.kind == ForeignText.class)
				foreignSpans.add(span);
		}
		Map<Span, List<Instance>> hidden = new LinkedHashMap<Span, List<Instance>>();
		Map<Span, List<JoinInstance>> hiddenJoins = new LinkedHashMap<Span, List<JoinInstance>>();
		for (Span foreign : foreignSpans) {
			hidden.put(foreign, new ArrayList<Instance>());
			hiddenJoins.put(foreign, new ArrayList<JoinInstance>());
		}
		for (Span span : spans) {
			Position start = doc.createPosition(span.start);
			Position end = doc.createPosition(span.end);
			if (span.kind == Entity.class) {
				entities.put(start, new Entity(start, end, span.text, doc.getText(span.start, span.end - span.start)));
			} else if (span.kind == IgnorableText.class) {
				ignorableTexts.put(start, new IgnorableText(start, end));
			} else if (span.kind == PartitionElement.class) {
				partitions.put(start, new PartitionElement(start, end, span.attributes, setup));
			} else if (span.kind == ForeignText.class) {
				ForeignText foreign = new ForeignText(start, end, span.attributes, setup);
				foreign.setHiddenInstances(hidden.get(span), hiddenJoins.get(span));
				foreignTexts.put(start, foreign);
			} else {
				Instance instance;
				if (span.kind == Instance.class)
					instance = new Instance(start, end, span.text, lud.checkWords(span.text) == null ? Instance.VARIANT
							: Instance.CORRECT);
				else if (span.attributes.get(ReplacedInstance.ORIGINAL_ATTRIBUTE).trim().contains(" "))
					instance = new JoinInstance(start, end, span.text, span.attributes, setup);
				else
					instance = new ReplacedInstance(start, end, span.text, span.attributes, setup);
				Span foreign = null;
				for (Span candidate : foreignSpans) {
					if (span.start >= candidate.start && span.end <= candidate.end)
						foreign = candidate;
				}
				if (foreign != null && instance instanceof JoinInstance)
					hiddenJoins.get(foreign).add((JoinInstance) instance);
				else if (foreign != null)
					hidden.get(foreign).add(instance);
				else if (instance instanceof JoinInstance)
					joinInstances.put(start, (JoinInstance) instance);
				else
					addInstance(instance);
			}
		}
	}

	private void addInstance(Instance instance) {
		instances.put(instance.getStart(), instance);
		String word = instance.getText().toLowerCase();
		if (!wordHolders.containsKey(word))
			wordHolders.put(word, new WordHolder(word, lud));
		wordHolders.get(word).add(instance);
	}

	private void clear() throws BadLocationException {
		instances.clear();
		joinInstances.clear();
		entities.clear();
		ignorableTexts.clear();
		foreignTexts.clear();
		partitions.clear();
		wordHolders.clear();
		doc.remove(0, doc.getLength());
	}

	/**
	 * Replaces the text of a span by inserting the new text at its end and then removing the old,
	 * so that the span's start stays where it is and its end, and the start of what follows, move
	 * after the new text.
	 */
	@Override
	public void replaceText(Position start, Position end, String text, boolean isDisplayText)
			throws BadLocationException {
		int startOffset = start.getOffset();
		int length = end.getOffset() - startOffset;
		doc.insertString(end.getOffset(), text, null);
		doc.remove(startOffset, length);
	}

	/**
	 * Shows instance {@code to} in the place of {@code from}, whose start and end it shares.
	 */
	void swapInstance(Instance from, Instance to) throws BadLocationException {
		replaceText(from.getStart(), from.getEnd(), to.getDisplayString(), true);
		instances.put(from.getStart(), to);
		wordHolders.get(from.getText().toLowerCase()).replace(from, to);
	}

	/**
	 * Trains the weights on each normalised word of the document, as the choice of its
	 * replacement for its original.
	 */
	public void trainOnNormalisedWords() {
		for (Instance instance : instances.values()) {
			if (instance instanceof ReplacedInstance) {
				confidenceWeights.train(lud.findReplacements(instance.getText(), -1, confidenceWeights),
						instance.getDisplayString());
			}
		}
	}

	/**
	 * Adds a word to the dictionary; an undoable edit.
	 */
	public class AddWordToDictionaryEdit extends AbstractUndoableEdit {

		private static final long serialVersionUID = 1L;
		private final String word;
		private boolean added;

		private AddWordToDictionaryEdit(String word) {
			this.word = word;
		}

		public void execute() {
			added = lud.checkWords(word) == null;
			if (added)
				lud.addWord(new Word(word.toLowerCase(), 1));
		}

		@Override
		public String getPresentationName() {
			return "Add \"" + word + "\" to the dictionary";
		}

		@Override
		public void undo() throws CannotUndoException {
			super.undo();
			if (added)
				lud.removeWord(word);
		}

		@Override
		public void redo() throws CannotRedoException {
			super.redo();
			execute();
		}
	}

	/**
	 * Removes a word from the dictionary; an undoable edit.
	 */
	public class RemoveWordFromDictionaryEdit extends AbstractUndoableEdit {

		private static final long serialVersionUID = 1L;
		private final String word;
		private Word removed;

		private RemoveWordFromDictionaryEdit(String word) {
			this.word = word;
		}

		public void execute() {
			removed = lud.checkWords(word);
			lud.removeWord(word);
		}

		@Override
		public String getPresentationName() {
			return "Remove \"" + word + "\" from the dictionary";
		}

		@Override
		public void undo() throws CannotUndoException {
			super.undo();
			if (removed != null)
				lud.addWord(removed);
		}

		@Override
		public void redo() throws CannotRedoException {
			super.redo();
			execute();
		}
	}

	/**
	 * @param wh the holder of the word's instances in this document
	 */
	public AddWordToDictionaryEdit getAddWordToDictionaryEdit(WordHolder wh, String word) {
		return new AddWordToDictionaryEdit(word);
	}

	public RemoveWordFromDictionaryEdit getRemoveWordFromDictionaryEdit(WordHolder wh, String word) {
		return new RemoveWordFromDictionaryEdit(word);
	}

	/**
	 * Writes the text with the tags of the normalised words, foreign text and partitions put back
	 * and the entities reverted, then restores the document.
	 */
	public void saveWithTags(File out) throws IOException, BadLocationException {
		List<Entity> reverted = new ArrayList<Entity>(entities.values());
		for (Entity entity : reverted)
			entity.revertInText(this);
		List<DocumentXMLElement> tagged = new ArrayList<DocumentXMLElement>();
		tagged.addAll(partitions.values());
		tagged.addAll(foreignTexts.values());
		for (ForeignText foreign : foreignTexts.values()) {
			for (Instance instance : foreign.getInstancesHidden()) {
				if (instance instanceof ReplacedInstance)
					tagged.add(instance);
			}
			tagged.addAll(foreign.getJoinInstancesHidden());
		}
		for (Instance instance : instances.values()) {
			if (instance instanceof ReplacedInstance)
				tagged.add(instance);
		}
		tagged.addAll(joinInstances.values());
		// From the end of the document back, so that inserted tags move only what follows them;
		// at one start the outer element first, so that its open tag comes first.
		Collections.sort(tagged, new Comparator<DocumentXMLElement>() {
			public int compare(DocumentXMLElement a, DocumentXMLElement b) {
				if (a.getStartOffset() != b.getStartOffset())
					return b.getStartOffset() - a.getStartOffset();
				return b.getEndOffset() - a.getEndOffset();
			}
		});
		// A position at offset 0 does not move with text inserted there, so tags at the start of
		// the document are placed by moving the starts after them.
		int startTagsEnd = 0;
		for (DocumentXMLElement element : tagged) {
			if (element.getStartOffset() == 0 && startTagsEnd > 0) {
				element.saveStart();
				element.restoreStart(doc, startTagsEnd);
			}
			if (element instanceof Instance)
				element.restoreEnd(doc);
			int start = element.getStartOffset();
			element.insertXMLTags(doc, setup);
			if (start == 0 && element.getStartOffset() == 0) {
				element.saveStart();
				element.restoreStart(doc, doc.getText(0, doc.getLength()).indexOf('>') + 1);
			}
			if (start == startTagsEnd)
				startTagsEnd = element.getStartOffset();
		}
		Files.write(out.toPath(), doc.getText(0, doc.getLength()).getBytes(charset));
		for (int i = tagged.size() - 1; i >= 0; i--)
			tagged.get(i).removeLastXMLTags(doc);
		for (Entity entity : reverted)
			replaceText(entity.getStart(), entity.getEnd(), entity.getReplacement(), true);
	}

	/**
	 * Writes the normalised text with no tags at all.
	 */
	public void saveWithoutTags(File out) throws IOException, BadLocationException {
		String text = doc.getText(0, doc.getLength());
		StringBuilder plain = new StringBuilder();
		int position = 0;
		for (IgnorableText ignorable : ignorableTexts.values()) {
			plain.append(text, position, ignorable.getStartOffset());
			position = ignorable.getEndOffset();
		}
		plain.append(text.substring(position));
		Files.write(out.toPath(), plain.toString().getBytes(charset));
	}

	/**
	 * The counts of the document's words, named by the path given: types are distinct words
	 * ignoring case, the variants include the normalised words, and the non-variants are the
	 * correct words.
	 */
	public NormalisationStats getNormalisationResults(String path) {
		Set<String> types = new HashSet<String>(), variantTypes = new HashSet<String>(),
				replacedTypes = new HashSet<String>(), correctTypes = new HashSet<String>();
		int tokens = 0, variantTokens = 0, replacedTokens = 0, correctTokens = 0;
		List<Instance> all = new ArrayList<Instance>(instances.values());
		all.addAll(joinInstances.values());
		for (Instance instance : all) {
			String word = instance.getText().toLowerCase();
			types.add(word);
			tokens++;
			if (instance.getType() == Instance.CORRECT) {
				correctTypes.add(word);
				correctTokens++;
				continue;
			}
			variantTypes.add(word);
			variantTokens++;
			if (instance.getType() == Instance.NORMALISED) {
				replacedTypes.add(word);
				replacedTokens++;
			}
		}
		return new NormalisationStats(path, types.size(), variantTypes.size(), replacedTypes.size(),
				correctTypes.size(), tokens, variantTokens, replacedTokens, correctTokens);
	}

}
