/*
 * Turns each tester's scores into gnuplot data files and scripts, then runs gnuplot on them.
 * createDatFile builds a score grid per data method, indexed by plot value (rows) and by
 * combination of the other varying options (columns). It writes one types file and one tokens
 * file, and records a TesterGraph for each. createPltFiles then writes a script per graph per
 * chosen chart type and runs it in the output folder. testerGraphs carries the results between the
 * two, so createDatFile must run first.
 */
package testbed.output;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Vector;

import testbed.Globals;
import testbed.options.ListOption;
import testbed.options.Option;
import testbed.options.StringOption;
import testbed.testing.Tester;
import testbed.testing.TesterOptions;
import testbed.testing.TesterScores;

public abstract class AbstractGraphOutputter extends AbstractOutputter implements Outputter
{
	/**
	 * Both options are added to the inherited options list in the constructor, so they are offered
	 * alongside any subclass options.
	 */
	private StringOption titleOption;
	private ListOption<String> typeOption;
	
	/**
	 * Filled by createDatFile with two entries per tester, Types then Tokens, and read by
	 * createPltFile.
	 */
	private Vector<TesterGraph> testerGraphs = new Vector<TesterGraph>();
	
	private enum TypesOrTokens
	{
		Types, Tokens
	}
	
	public AbstractGraphOutputter() 
	{
		titleOption = new StringOption("Title");
		String[] types = {"Histogram", "Line"};
		typeOption = new ListOption<String>("Type", types, false);
		
		options.add(titleOption);
		options.add(typeOption);
	}
	
	/**
	 * One data file for one tester and one measure. numCols counts the data columns after the
	 * label column, and max is the largest value written, used for the y range.
	 */
	private class TesterGraph
	{
		private Tester<? extends TesterOptions> tester;
		private File datFile;
		private double max;
		private TypesOrTokens typesortokens;
		private int numCols;
		private TesterGraph(Tester<? extends TesterOptions> tester, TypesOrTokens typesortokens, File datFile, int numCols, double max)
		{
			this.tester = tester;
			this.typesortokens = typesortokens;
			this.datFile = datFile;
			this.numCols = numCols;
			this.max = max;
		}
		private String getName()
		{
			// For example, "Run A - Types".
			return tester.getOutputLabel() + " - " + typesortokens;
		}
	}
	
	/**
	 * Each method adds one group of columns; its header is appended to every column title in the
	 * group.
	 */
	protected interface DataMethod
	{
		public String getHeader();
		public double getTypes(TesterScores<? extends TesterOptions> scores);
		public double getTokens(TesterScores<? extends TesterOptions> scores);
	}
		
	protected void createDatFile(DataMethod[] dataMethods) throws IOException
	{
		// The outputter is kept from run to run, so the graphs of an earlier run are dropped.
		testerGraphs.clear();
		for(Tester<? extends TesterOptions> tester : testers)
		{
			Option<?> plotOption = tester.getPlotOption();
			
			// The varying options' values are repeated so that their rows cross them all: a full
			// round of next() keeps each distinct value, or combination of values, once, in the
			// option's own order.
			int rows = plotOption.getSelectedValues().size();
			// Walking next() as many times as there are selected values and keeping the first
			// sight of each string gives the distinct plot values in order, even when they were
			// repeated.
			Vector<String> plotValues = new Vector<String>();
			for(int i = 0; i < rows; ++i)
			{
				String value = plotOption.next().toString();
				if(!plotValues.contains(value))
					plotValues.add(value);
			}
			String[] plotIndexes = plotValues.toArray(new String[0]);
			
			//generate line indexes array
			Collection<Option<?>> lineOptions = tester.getNotPlotMovingOptions();

			// Rows equal the largest selected-value count among the other varying options, at
			// least 1; options with 3 and 2 values give 3 rows.
			rows = 1;
			for(Option<?> option : lineOptions)
				rows = Math.max(rows, option.getSelectedValues().size());
			
			Vector<String> lineValues = new Vector<String>();
			Vector<String> lineHeaderValues = new Vector<String>();
			
			// Each row takes one next() from every option. The concatenated values form the column
			// key and the header joins value plus suffix with " / ". Rows whose key was already
			// seen are skipped. Values 5 with suffix "ms" and "a" give the key "5a" and the header
			// "5ms / a - ". With no such options there is one column with an empty key and header.
			for(int i = 0; i < rows; ++i)
			{
				String field = "";
				String header = "";
				
				for(Option<?> option : lineOptions)
				{
					Object value = option.next();
					field += value;
					header += " / " + value + option.getSuffix();
				}
				
				if(lineValues.contains(field))
					continue;
				lineValues.add(field);
				if(header.startsWith(" / "))
					header = header.substring(3) + " - "; // Drop the leading " / " and add a " - " after the end of it.
				lineHeaderValues.add(header);
			}
			String[] lineIndexes = lineValues.toArray(new String[0]);
			String[] lineHeaders = lineHeaderValues.toArray(new String[0]);
			

			//generate data arrays
			double typesMax = 0;
			double tokensMax = 0;
			// Indexed [method][plot row][column]; cells with no score stay 0.
			double[][][] typesScores = new double[dataMethods.length][plotIndexes.length][lineIndexes.length];
			double[][][] tokensScores = new double[dataMethods.length][plotIndexes.length][lineIndexes.length];
					
			// getPlotValue and getLineValue must return strings that match the indexes built
			// above, since each score is placed by a linear search for them.
			for(TesterOptions option : tester.getAllTesterScores().keySet())
			{
				for(int d = 0; d < dataMethods.length; ++d)
				{
					double typesData = dataMethods[d].getTypes(tester.getTesterScores(option));
					double tokensData = dataMethods[d].getTokens(tester.getTesterScores(option));
					
					// The maxima span all methods and cells of this tester, one for types and one
					// for tokens.
					if(typesData > typesMax)
						typesMax = typesData;
					if(tokensData > tokensMax)
						tokensMax = tokensData;
					
					String plotField = option.getPlotValue(tester);
					int x = -1;
					for(int i = 0; i < plotIndexes.length; ++i)
					{
						if(plotIndexes[i].equals(plotField))
							x = i;
					}
					
					String lineField = option.getLineValue(tester);
					int y = -1;
					for(int i = 0; i < lineIndexes.length; ++i)
					{
						if(lineIndexes[i].equals(lineField))
							y = i;
					}
					
					typesScores[d][x][y] = typesData;
					tokensScores[d][x][y] = tokensData;
				}
			}

			//write dat files
			File typesDatFile = new File(folder, Globals.convertIllegalFileName(tester.getOutputLabel()) + "-types.dat");
			typesDatFile.createNewFile();
			PrintWriter typesDatWriter = new PrintWriter(new FileWriter(typesDatFile));
			
			File tokensDatFile = new File(folder, Globals.convertIllegalFileName(tester.getOutputLabel()) + "-tokens.dat");
			tokensDatFile.createNewFile();
			PrintWriter tokensDatWriter = new PrintWriter(new FileWriter(tokensDatFile));
			
			// Header row: the corner cell, then one quoted title per method and column in
			// method-major order, matching the data loop below, for example "5ms / a - Average
			// Score".
			typesDatWriter.print("Types");
			tokensDatWriter.print("Tokens");
			for(DataMethod method : dataMethods)
				for(String header : lineHeaders)
				{
					typesDatWriter.print("\t\"" + header + method.getHeader() + "\"");	
					tokensDatWriter.print("\t\"" + header + method.getHeader() + "\"");
				}
			typesDatWriter.println();
			tokensDatWriter.println();
			
			for(int x = 0; x < plotIndexes.length; ++x)
			{
				String label = plotIndexes[x];
				// Quoting makes gnuplot treat non-numeric plot values as text labels.
				if(!label.matches("^[0-9\\.]+$")) // If its not a number, put quotes around it.
					label = "\"" + label + "\"";
				
				typesDatWriter.print(label);
				tokensDatWriter.print(label);
				
				for(int d = 0; d < dataMethods.length; ++d)
					for(int y = 0; y < lineIndexes.length; ++y)
					{
						typesDatWriter.print("\t" + typesScores[d][x][y]);
						tokensDatWriter.print("\t" + tokensScores[d][x][y]);
					}
				
				typesDatWriter.println();
				tokensDatWriter.println();
			}
			
			typesDatWriter.close();
			tokensDatWriter.close();
			
			// numCols is methods times columns, 2 methods and 3 columns giving 6.
			testerGraphs.add(new TesterGraph(tester, TypesOrTokens.Types, typesDatFile, dataMethods.length * lineHeaders.length, typesMax));	
			testerGraphs.add(new TesterGraph(tester, TypesOrTokens.Tokens, tokensDatFile, dataMethods.length * lineHeaders.length, tokensMax));	
		}
	}
	
	/**
	 * Writes one script per chart type the user selected, for every graph; yLabel is the prefix of
	 * the y-axis label.
	 */
	protected void createPltFiles(String yLabel) throws IOException
	{
		for(String type : typeOption.getSelectedValues())
		{
			createPltFile(type, yLabel);
		}
	}
	
	private void createPltFile(String type, String yLabel) throws IOException
	{
		for(TesterGraph testerGraph : testerGraphs)
		{
			// Spaces are removed and slashes become "+", so "Run A - Types" with type Line gives
			// "RunA-Types-Line".
			String testerGraphFileName = testerGraph.getName().replaceAll(" ", "").replaceAll("/", "+") + "-" + type;
			
			File pltFile = new File(folder, testerGraphFileName+".plt");
			pltFile.createNewFile();
			PrintWriter pltWriter = new PrintWriter(new FileWriter(pltFile));
			pltWriter.println("set term postscript eps enhanced color size 10,6");
			pltWriter.println("set output '"+testerGraphFileName+".eps'");
			
			if(type.equals("Histogram"))
			{
				pltWriter.println("set boxwidth 0.8 absolute");
				pltWriter.println("set style fill solid 1.0 noborder");
				pltWriter.println("set style histogram clustered gap 2 title  offset character 0, 0, 0");
				pltWriter.println("set style data histograms");
			}
			
			pltWriter.println("set datafile missing '-'");
			pltWriter.println("set grid nopolar");
			pltWriter.println("set grid noxtics nomxtics ytics nomytics noztics nomztics nox2tics nomx2tics noy2tics nomy2tics nocbtics nomcbtics");
			pltWriter.println("set grid layerdefault   linetype 0 linewidth 1.000,  linetype 0 linewidth 1.000");
			pltWriter.println("set xtics border in scale 1,0.5 nomirror rotate by -45  offset character 0, 0, 0");
			
			// xMin, xMax and count feed the explicit x range of numeric line plots; otherwise
			// count sizes the padded xrange.
			int count = 0;
			int xMin = 0;
			int xMax = 0;
			
			boolean range = false;
			if(type.equals("Line")) // Only line graphs can have a range.
			{
				if(testerGraph.tester.getPlotOption().isNumerical()) // If the plot option is a range of numbers.
				{
					range = true;
					// The first and last keys of the scores map, in its sort order, give the ends
					// of the x range.
					TesterOptions firstOption = testerGraph.tester.getAllTesterScores().firstKey();
					TesterOptions lastOption = testerGraph.tester.getAllTesterScores().lastKey();
					String firstStr = firstOption.getPlotValue(testerGraph.tester);
					String lastStr = lastOption.getPlotValue(testerGraph.tester);
					
					// Real values are truncated and padded by 1: 0.5 to 2.5 gives count 2 and
					// range -1 to 3. Integer values pad only the top by a twentieth: 10 to 100
					// gives count 90 and range 10 to 105.
					if(firstStr.contains(".")) // If these are real numbers.
					{
						double first = Double.parseDouble(firstStr);
						double last = Double.parseDouble(lastStr);
						count = (int) (last-first);
						xMin = (int) first - 1;
						xMax = (int) last + 1;
					}
					else // These are integers.
					{
						xMin = Integer.parseInt(firstStr);
						xMax = Integer.parseInt(lastStr);
						count = xMax - xMin;
						xMax += xMax/20;
					}
				}
				else // Not a range of numbers.
				{
					count = testerGraph.tester.getPlotOption().getQuantity();
					// A margin of one slot on each side, for example 4 values give [-1.0 : 5.0].
					pltWriter.println("set xrange [-1.0 : " + (count+1) + ".0]");
				}
			}
			else
			{
				count = testerGraph.tester.getPlotOption().getQuantity();
				pltWriter.println("set xrange [-1.0 : " + (count+1) + ".0]");
			}
			
			// Only the first value of the title option is used. gnuplot reads '' in a quoted
			// string as one quote.
			pltWriter.println("set title '" + titleOption.getSelectedValues().iterator().next().replace("'", "''") + "'");
			pltWriter.println("set xlabel '" + testerGraph.tester.getPlotOption().getLabel() + "'");
			// typesortokens prints as Types or Tokens, so "Score -" gives "Score - Types".
			pltWriter.println("set ylabel '" + yLabel + " " + testerGraph.typesortokens + "'");
			
			// Rounds the y axis top up to a tidy value. For example, 3 becomes 5, 437.2 becomes
			// 400 + 100 = 500, 4372 becomes 5000, and anything from 10000 gets 1000 added.
			double max = testerGraph.max;
			if(max <= 0.01)
				max = 0.01;
			else if(max <= 0.1)
				max = 0.1;
			else if(max <= 1)
				max = 1;
			else if(max <= 5)
				max = 5;
			else if(max <= 10)
				max = 10;
			else if(max <= 50)
				max = 50;
			else if(max <= 100)
				max = 100;
			else if(max < 1000)
				max = Integer.parseInt(String.valueOf(String.valueOf(max).charAt(0))+"00") + 100;
			else if(max < 10000)
				max = Integer.parseInt(String.valueOf(String.valueOf(max).charAt(0))+"000") + 1000;
			else			
				max += 1000;
			pltWriter.println("set yrange [ 0.00000 : "+ max + " ] noreverse nowriteback");
			
			// Histograms rely on the data style set above, so only line plots need an explicit
			// style.
			String with = type.equals("Line") ? " with linespoints" : "";
			
			if(range)
			{
				String rangeStr = "";
				// A zero span gets a fixed range around a single point.
				if(count == 0) // First and last plot values are the same.
					rangeStr = "[-0.2 : 1.2]";
				else
					rangeStr = "["+xMin+" : "+xMax+"]";
				// Column 1 is the numeric x value and columns 2 onward are series, each titled
				// with its column number; the '' entries reuse the same data file.
				pltWriter.print("plot "+rangeStr+" '"+testerGraph.datFile.getName()+"' using 1:2 title 2"+with);
				for(int i = 1; i < testerGraph.numCols; ++i)
					pltWriter.print(", '' using 1:" + (i+2)+" title " + (i+2)+with);
				pltWriter.println();
			}
			else
			{
				// Column 1 becomes the x tick labels and each series takes its title from the
				// quoted header row.
				pltWriter.print("plot '"+testerGraph.datFile.getName()+"' using 2:xtic(1) ti col"+with);
				for(int i = 1; i < testerGraph.numCols; ++i)
					pltWriter.print(", '' using " + (i+2) + " ti col"+with);
				pltWriter.println();	
			}
			pltWriter.close();
			
			String s = null;
			// gnuplot runs with the output folder as working directory, so the relative data and
			// eps names in the script resolve there.
			String cmd = "gnuplot "+pltFile.getName();
	        try
	        {
				Process p = Runtime.getRuntime().exec(cmd, null, folder); 
	            int i = p.waitFor();
	            // After gnuplot exits, its standard output is echoed on success and its error
	            // stream otherwise. Any exception is printed and the loop moves on to the next
	            // graph.
	            if (i == 0)
	            {
	                BufferedReader stdInput = new BufferedReader(new InputStreamReader(p.getInputStream()));

	                while ((s = stdInput.readLine()) != null)
	                    System.out.println(s);
	            }
	            else
	            {
	                BufferedReader stdErr = new BufferedReader(new InputStreamReader(p.getErrorStream()));

	                while ((s = stdErr.readLine()) != null)
	                    System.out.println(s);
	            }

	        } catch (Exception e)
	        {
	            System.out.println(e);
	        }
		}
	}
}
