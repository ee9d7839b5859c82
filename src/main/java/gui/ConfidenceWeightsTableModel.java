/*
 * Shows per-method scores from a ConfidenceWeights object as a four-by-four Swing table. Row i
 * pairs methods[i] with methodFullNames[i]. Column 0 holds the full name and the other columns
 * hold F-score, precision and recall percentages. The model registers itself as a change listener
 * when it is built, and it redraws the whole table whenever the weights report a change.
 */
package gui;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import model.ConfidenceWeights;
import model.MethodScores;

public class ConfidenceWeightsTableModel extends AbstractTableModel implements TableModel, ConfidenceWeights.ChangeListener {
	
	private static final long serialVersionUID = 8100840546622441401L;
	private final ConfidenceWeights confidenceWeights;
	private static final String[] columnNames = { "Method", "F-Score", "Precision", "Recall" };
	/**
	 * These short codes are the keys passed to getScore, and their order fixes the row order.
	 */
	private static final String[] methods = { "KV", "LR", "PM", "ED" };
	private static final String[] methodFullNames = { "Known Variants", "Letter Rules", "Phonetic Matching", "Edit Distance" };
	
	public ConfidenceWeightsTableModel(ConfidenceWeights confidenceWeights) {
		this.confidenceWeights = confidenceWeights;
		this.confidenceWeights.addChangeListener(this);
	}
	
	/**
	 * A false flag does nothing; a true one queues fireTableDataChanged with invokeLater so the
	 * refresh runs on the Swing event thread.
	 */
	public void weightsChanged(boolean changed) {
		if (changed) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					fireTableDataChanged();
				}
			});
		}
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public int getRowCount() {
		return methods.length;
	}

	@Override
	public String getColumnName(int col) {
		return columnNames[col];
	}

	@Override
	public Object getValueAt(int row, int col) {
		if (col == 0)
			return methodFullNames[row];
		MethodScores ms = confidenceWeights.getScore(methods[row]);
		switch(col) {
			case 1:
				return ms.getFScorePercent(confidenceWeights.getFWeight());
			case 2:
				return ms.getPrecisionPercent();
			case 3:
				return ms.getRecallPercent();
		}
		return "";
	}

}
