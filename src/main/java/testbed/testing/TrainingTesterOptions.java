/*
 * Extends the threshold options with the settings of a training run: the sample file to train up
 * to and its token count, the F-measure, and whether real-word pairs are counted. The trained
 * scores are set on the instance afterwards. createOptions must run for a tester first, since it
 * fills the static per-tester maps and the shared real-word option that each constructor draws
 * from. Labels, line values and plot values check these settings before the threshold's.
 */
package testbed.testing;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import model.MethodScores;

import testbed.input.Inputter;
import testbed.options.BooleanOption;
import testbed.options.Option;
import testbed.options.RatioOption;
import testbed.options.SampleOption;

public class TrainingTesterOptions extends ThresholdTesterOptions {
	private double fMeasure;
	/**
	 * Filter Real Words at Runtime
	 */
	private boolean countRealWords;
    
    /**
     * A single option shared by all testers, unlike the per-tester maps. Each createOptions call
     * replaces it, so constructors read the latest one.
     */
    protected static BooleanOption realWordOption;
    
	private File trainingFile;
	private int tokensSeen;
	private HashMap<String, MethodScores> scores;
	protected static TreeMap<Tester<TrainingTesterOptions>, SampleOption> filesOptions = new TreeMap<Tester<TrainingTesterOptions>, SampleOption>();
	protected static TreeMap<Tester<TrainingTesterOptions>, RatioOption> fMeasureOptions =	new TreeMap<Tester<TrainingTesterOptions>, RatioOption>();
    
	protected TrainingTesterOptions(Tester<TrainingTesterOptions> tester) {
		super(tester);
		// The training file and its token count are both read from this tester's sample option,
		// the file first.
		trainingFile = filesOptions.get(tester).nextFile();
		tokensSeen = filesOptions.get(tester).next();
		fMeasure = fMeasureOptions.get(tester).next();
		countRealWords = realWordOption.next();
	}
	
	protected File getTrainingFile() {
		return trainingFile;
	}
	
	protected double getFMeasure() {
		return fMeasure;
	}
	
	protected int getTokensSeen() {
		return tokensSeen;
	}
	
	protected boolean isCountRealWords() {
		return countRealWords;
	}

	public HashMap<String, MethodScores> getScores() {
		return scores;
	}
	
	/**
	 * Builds a new insertion-ordered map holding a new MethodScores made from each entry, so
	 * neither the caller's map nor its value objects are the ones kept. A null map throws
	 * NullPointerException.
	 */
	public void setScores(HashMap<String, MethodScores> scores) {
		HashMap<String, MethodScores> copy = new LinkedHashMap<String, MethodScores>();
		for(Map.Entry<String, MethodScores> ms : scores.entrySet()) {
			copy.put(ms.getKey(), new MethodScores(ms.getValue()));
		}
		this.scores = copy;
	}
	
	@Override
	protected void setupOutputLabel(Tester<? extends TesterOptions> tester) {
		// As the threshold, these are shown when they vary.
		if(!filesOptions.get(tester).isConstant()) {
			label += " / " + tokensSeen;
		}
		if(!fMeasureOptions.get(tester).isConstant()) {
			label += " / " + fMeasure;
		}
		// Unlike the others, this note is added whenever real-word pairs are not counted, whether
		// or not the option varies.
		if(!countRealWords) {
			label += " / dismiss real word errors";
		}
		super.setupOutputLabel(tester);
	}
	
	/**
	 * In the order of the tester's options, as the graph outputters join the line values: these
	 * come before the threshold's.
	 */
	@Override
	public String getLineValue(Tester<? extends TesterOptions> tester) {
		// The values are joined with no separator: 500 tokens, F-measure 0.5 and threshold 30 give
		// "5000.530".
		String field = "";
		if(!filesOptions.get(tester).isConstant() && !filesOptions.get(tester).isPlotted()) {
			field += tokensSeen;
		}
		if(!fMeasureOptions.get(tester).isConstant() && !fMeasureOptions.get(tester).isPlotted()) {
			field += fMeasure;
		}
		return field + super.getLineValue(tester);
	}
	
	@Override
	public String getPlotValue(Tester<? extends TesterOptions> tester) {
		// The plot value comes from the first plotted option among the files, then the F-measure,
		// then the threshold.
		if(filesOptions.get(tester).isPlotted()) {
			return "" + tokensSeen;
		} else if(fMeasureOptions.get(tester).isPlotted()) {
			return "" + fMeasure;
		} else {
			return super.getPlotValue(tester);
		}
	}
	
	// A raw Tester: every createOptions has one erasure, so only this form hides the superclass's.
	protected static Collection<Option<?>> createOptions(Inputter inputter, Tester tester) {
		Collection<Option<?>> options = new Vector<Option<?>>();
		SampleOption filesOption = new SampleOption("Sample Tokens Seen");
		filesOption.setIsPlottable(true);
		filesOptions.put(tester, filesOption);
		options.add(filesOption);
		RatioOption fMeasureOption = new RatioOption("F-Measure", 10);
		fMeasureOption.setIsPlottable(true);
		fMeasureOptions.put(tester, fMeasureOption);
		options.add(fMeasureOption);
		realWordOption = new BooleanOption("Count Real Words");
		options.add(realWordOption);
		// The threshold options follow this class's three.
		Collection<Option<?>> superOptions = ThresholdTesterOptions.createOptions(inputter, tester);
		options.addAll(superOptions);
		return options;
	}
	
	public int compareTo(TrainingTesterOptions other) {
		// Orders by training file path, then by F-measure, then by threshold and the base
		// settings.
		int c = trainingFile.compareTo(other.trainingFile);
		if(c == 0) {
			c = new Double(fMeasure).compareTo(other.fMeasure);
		}
		if(c == 0) {
			return super.compareTo(other);
		} else {
			return c;
		}
	}
	
	public int compareTo(TesterOptions o) {
		if(o instanceof TrainingTesterOptions) {
			return compareTo((TrainingTesterOptions)o);
		} else {
			return super.compareTo(o);
		}
	}
}
