/*
 * Lets the user pick values from a fixed set of items shown by their toString. When single is set,
 * or a single component is requested, a combo box holds one choice. Otherwise a combo box with Add
 * and Add all buttons appends items to a list box, and Remove deletes the highlighted entries. A
 * Tester item first gets options for Globals.selectedInputter, then shows them in an OptionsPanel
 * dialog, and it is added only if the user presses OK. Both components share the selected vector
 * returned by calculateSelectedValues, and both seed it from getLastValues.
 */
package testbed.options;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import testbed.Globals;
import testbed.gui.OptionsPanel;
import testbed.testing.Tester;

/**
 * 
 * An option that allows you to pick one or more from a generic array. The items are shown using toString()
 *
 * @param <E> The type of objects to pick from
 */
public class ListOption<E> extends AbstractOption<E> implements Option<E> {

	/**
	 * The Collection constructor fills this from toArray, while the array constructor keeps the
	 * caller's array itself.
	 */
	private Object[] list;
	private Vector<E> selected;
	private JList listBox;
	/**
	 * When true, a range request also gets the one-choice combo box.
	 */
	private boolean single = false;

	public ListOption(String label, E[] list, boolean single) {
		super(label);
		this.list = list;
		selected = new Vector<E>();
		this.single = single;
	}

	public ListOption(String label, Collection<E> list, boolean single) {
		super(label);
		this.list = list.toArray();
		selected = new Vector<E>();
		this.single = single;
	}

	@Override
	// TODO any special code required here? Duplicates, etc.?
	public Vector<E> calculateSelectedValues() {
		return selected;
	}

	@SuppressWarnings("unchecked")
	@Override
	public JComponent getRangeComponent(final Component parent) {
		if (single) {
			return getSingleComponent(parent);
		} else {
			final JComboBox comboBox = new JComboBox(list);
			comboBox.setEditable(false);
			final JButton addButton = new JButton("Add");

			// The count in the label comes from the item array, which does not change after
			// construction.
			final JButton addAllButton = new JButton("Add all (" + list.length + ")");

			final JButton removeButton = new JButton("Remove");

			listBox = new JList();
			Vector<E> thisLastValues = (Vector<E>) getLastValues();
			if (thisLastValues != null) {
				listBox.setListData(thisLastValues.toArray());
				// A copy of the previous values becomes the selection, so options of the same
				// label do not share it.
				selected = new Vector<E>(thisLastValues);
			}
			listBox.setVisibleRowCount(5);
			JScrollPane listBoxSP = new JScrollPane(listBox);
			final JPanel panel = new JPanel(new BorderLayout());
			addButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					E selectedItem = (E) comboBox.getSelectedItem();
					// Options are created before the panel is built, so getOptions returns the
					// ones made for the current inputter.
					if (selectedItem instanceof Tester) {
						((Tester) selectedItem).createOptions(Globals.selectedInputter);
					}
					if (selectedItem instanceof Tester) {
						OptionsPanel optPanel = new OptionsPanel(1, ((Tester) selectedItem)
										.getOptions());
						int o = JOptionPane.showConfirmDialog(panel, optPanel, ((Tester) selectedItem).getName(),
										JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
						// Cancel or closing the dialog leaves the selection unchanged, but the
						// change event below still fires.
						if (o == JOptionPane.OK_OPTION) {
							optPanel.setAllOptions();
							selected.add(selectedItem);
							listBox.setListData(selected.toArray());
						}
					} else {
						// Items are appended with no duplicate check, so adding one twice lists it
						// twice.
						selected.add(selectedItem);
						listBox.setListData(selected.toArray());
					}
					fireChangeEvent();
				}
			});
			addAllButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// Items are handled in array order with one dialog per Tester. Cancelling
					// skips only that item, and an event fires after each item.
					for (Object item : list) {

						E selectedItem = (E) item;
						if (selectedItem instanceof Tester) {
							// As Add does, so that the tester has options for the current inputter.
							((Tester) selectedItem).createOptions(Globals.selectedInputter);
							OptionsPanel optPanel = new OptionsPanel(1,
											((Tester) selectedItem).getOptions());
							int o = JOptionPane.showConfirmDialog(panel, optPanel, ((Tester) selectedItem).getName(),
											JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
							if (o == JOptionPane.OK_OPTION) {
								optPanel.setAllOptions();
								selected.add(selectedItem);
								listBox.setListData(selected.toArray());

							}
						} else {
							selected.add(selectedItem);
							listBox.setListData(selected.toArray());
						}
						fireChangeEvent();

					}
				}
			});
			removeButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// An empty highlight changes nothing and fires no event.
					if (!listBox.isSelectionEmpty()) {
						for (Object toDelete : listBox.getSelectedValues()) {
							selected.remove(toDelete);
						}
						listBox.setListData(selected.toArray());
						fireChangeEvent();
					}
				}
			});
			JPanel topPanel = new JPanel();
			topPanel.add(comboBox);
			topPanel.add(addButton);
			topPanel.add(addAllButton);
			panel.add(topPanel, BorderLayout.NORTH);

			JPanel midPanel = new JPanel();
			midPanel.add(listBoxSP);
			midPanel.add(removeButton);
			panel.add(midPanel, BorderLayout.CENTER);
			return panel;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public JComponent getSingleComponent(Component parent) {
		final JComboBox comboBox = new JComboBox(list);
		// The first item is the default, so the item array must not be empty.
		selected.add((E) list[0]);
		Vector<E> thisLastValues = (Vector<E>) getLastValues();
		// Saved values are used only if every one of them is still among the items.
		if (thisLastValues != null && Arrays.asList(list).containsAll(thisLastValues)) {
			comboBox.setSelectedItem(thisLastValues.firstElement());
			// Earlier values this list holds take over, as a copy, and the combo box shows their
			// first element.
			selected = new Vector<E>(thisLastValues);
		}

		comboBox.setEditable(false);
		comboBox.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Each combo change replaces the selection with exactly the item now shown.
				selected.clear();
				selected.add((E) comboBox.getSelectedItem());
				fireChangeEvent();
			}
		});
		return comboBox;
	}

	@Override
	protected String getType() {
		return "list";
	}

	@Override
	public boolean isNumerical() {
		return false;
	}

}
