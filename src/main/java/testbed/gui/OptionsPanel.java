/*
 * Builds a Swing panel that gives each option a label and an input component. Plottable options
 * also get a radio button, and all these buttons share one group, so at most one option can be
 * chosen to plot. Every option gets a change listener that rebuilds a read-only preview list of
 * the combinations of the currently selected values, one row per combination, with values joined
 * by " / ". setAllOptions then commits each option's selection and passes each varying option the
 * same repeat counts the preview uses.
 */
package testbed.gui;

import java.awt.BorderLayout;
import java.util.Collection;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;

import testbed.options.ChangeListener;
import testbed.options.Option;
import testbed.options.RepeatingIterator;

public class OptionsPanel extends JPanel
{

	private static final long serialVersionUID = 8281321276860893898L;
	/**
	 * Keys follow Option's natural ordering; only plottable options have an entry, so
	 * setAllOptions checks isPlottable before looking one up.
	 */
	private TreeMap<Option<?>, JRadioButton> plotRadioButtons = new TreeMap<Option<?>, JRadioButton>();
	private JList selectedList;
	
	private Collection<Option<?>> options;
	
	public OptionsPanel(int maxQuantity, Collection<Option<?>> options)
	{
		super(new BorderLayout());
		
		ButtonGroup plotRBGroup = new ButtonGroup();
		
		this.options = options;
		selectedList = new JList();
		// Shows five rows at most, or fewer when the limit allows fewer values.
		selectedList.setVisibleRowCount(maxQuantity < 5 ? maxQuantity : 5);
		// Disabled because the list only previews combinations; rows are not chosen from it.
		selectedList.setEnabled(false);
		
		JPanel optionsPanel = new JPanel(new SpringLayout());
		for(Option<?> option : options)
		{
			JLabel optionLabel = new JLabel(option.getLabel() + ": ",JLabel.TRAILING);
			
			JPanel optionTitlePanel = new JPanel(new BorderLayout());
			
			//add a radio button where necessary
			if(option.isPlottable())
			{
				JRadioButton rb = new JRadioButton();
				plotRBGroup.add(rb);
				plotRadioButtons.put(option, rb);
				optionTitlePanel.add(rb, BorderLayout.WEST);
			}
			else
				optionTitlePanel.add(Box.createGlue(), BorderLayout.WEST);
				
			optionTitlePanel.add(optionLabel, BorderLayout.CENTER);
			
			optionsPanel.add(optionTitlePanel);
			
			JComponent optionComp;
			// A limit of one value shows the option's single-value component; any larger limit
			// shows its range component.
			if(maxQuantity == 1)
				optionComp = option.getSingleComponent(this);
			else
				optionComp = option.getRangeComponent(this);
			
			optionLabel.setLabelFor(optionComp);
			
			optionsPanel.add(optionComp);
			
			option.addChangeListener(new ChangeListener()
			{
				@Override
				public void stateChanged()
				{
					// If any option has no selected values, the preview keeps its old contents,
					// since no full combination can be formed.
					boolean noneYet = false;
					for(Option<?> opt: options)
					{
						if(opt.calculateSelectedValues().size() == 0)
						{
							noneYet = true;
						}
					}
					
					if(!noneYet)
					{
						Collection<Iterator<?>> optionsIts = new Vector<Iterator<?>>();
						
						int quantity = 0;
						int varyingCount = 0;
						
						// quantity starts as the largest selection size, which stands when fewer
						// than two options vary; constant options get their iterators here, so in
						// each row their values come before those of varying options, whatever the
						// option order.
						for(Option<?> option : options)
						{
							int newQuantity = option.calculateSelectedValues().size();
							
							if(newQuantity > quantity)
								quantity = newQuantity;
							
							if(!option.isConstant())
								varyingCount++;
							else
								optionsIts.add(new RepeatingIterator<Object>(option.calculateSelectedValues()));
						}
						
						if(varyingCount > 1)
						{
							int[] sizes = new int[varyingCount];
							
							int i = 0;
							for(Option<?> option : options)
							{
								if(!option.isConstant())
								{
									sizes[i] = option.calculateSelectedValues().size();
									i++;
								}
							}

							i = 0;
							for(Option<?> option : options)
							{
								if(!option.isConstant())
								{
									// after is the product of the sizes of later varying options
									// and before that of earlier ones; with sizes [2, 3], the
									// first option gets after 3, before 1 and the second after 1,
									// before 2, and quantity becomes 2 × 3 = 6 rows both times.
									int after = 1, before = 1;
									for(int j = i + 1; j < sizes.length; j++)
										after *= sizes[j];
									for(int k = i - 1; k >= 0; k--)
										before *= sizes[k];
									
									quantity = after * before * sizes[i];
									
									optionsIts.add(option.getRepeatedSelectedValues(after, before).iterator());
									i++;
								}
							}
						}
						else if(varyingCount == 1)
						{
							//add each selected value to the list
							//we add an iterator to the selected values so they can be quickly looped over
							//the rest must be constant (or null)
							for(Option<?> option : options)
							{
								if(!option.isConstant())
									optionsIts.add(new RepeatingIterator<Object>(option.calculateSelectedValues()));
							}
						}
						
						
						
						String[] optionSets = new String[quantity];
						for(int i = 0; i < quantity; i++)
						{
							optionSets[i] = "";
							
							for(Iterator<?> optIt : optionsIts)
								optionSets[i] += " / " + optIt.next();
							
							// Drops the leading " / " added before the first value.
							optionSets[i] = optionSets[i].substring(3);
						}
						
						selectedList.setListData(optionSets);
					}
				}
			});
		}
		SpringUtilities.makeCompactGrid(optionsPanel, options.size(), 2, 6, 6, 6, 6);
		add(optionsPanel, BorderLayout.CENTER);
		
		JScrollPane listSP = new JScrollPane(selectedList, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		add(listSP, BorderLayout.SOUTH);
		
		// Fired only after every listener is attached, so the preview is filled as soon as the
		// panel is built.
		for(Option<?> option : options)
			option.fireChangeEvent();
	}
	
	/**
	 * Relies on the radio buttons made by the constructor, and computes after and before exactly
	 * as the preview does, so the committed values repeat in the same combination order that was
	 * shown.
	 */
	public void setAllOptions()
	{
		int varyingCount = 0;
		for(Option<?> option : options)
		{
			if(option.isPlottable() && plotRadioButtons.get(option).isSelected())
				option.setIsPlotted(true);

			option.setSelectedValues();
			
			if(!option.isConstant())
				varyingCount++;
		}
		
		if(varyingCount < 2)
			return; //return early if fewer than two options vary
		
		int[] sizes = new int[varyingCount];
		
		int i = 0;
		for(Option<?> option : options)
		{
			if(!option.isConstant())
			{
				sizes[i] = option.getSelectedValues().size();
				i++;
			}
		}

		i = 0;
		for(Option<?> option : options)
		{
			if(!option.isConstant())
			{
				int after = 1, before = 1;
				for(int j = i + 1; j < sizes.length; j++)
					after *= sizes[j];
				for(int k = i - 1; k >= 0; k--)
					before *= sizes[k];
				
				option.repeatSelectedValues(after, before);
				i++;
			}
		}
	}
}
