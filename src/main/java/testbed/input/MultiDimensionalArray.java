package testbed.input;

import java.util.TreeMap;

/**
 *         Emulation of an array of N dimensions
 */
public class MultiDimensionalArray<E> {
	// The dimensions (ie, if the array is A_{i,j,k}, this is the number of i's...),
	// always in the order i,j,k,l,m....
	private int[] dimensions;

	// The constants in the multidimensional array (so, if the dimensions are, for example,
	// 3,7,9, this would be 63,9,1, corresponding to the i,j,k factors)
	private int[] factors;

	// The map storing the actual data
	private TreeMap<Integer, E> data;

	/**
	 * Creates a new MultiDimensionalArray
	 * @param sizes The size of each dimension
	 */
	public MultiDimensionalArray(int[] sizes){
		dimensions = new int[sizes.length];
		factors = new int[sizes.length];

		int product = 1;
		
		// Filled from the last dimension backwards, so each factor is the product of all later
		// sizes. Offsets are ints, so the product of all sizes must stay within int range for
		// offsets to stay distinct.
		for (int i = sizes.length - 1; i >= 0; i--){
			dimensions[i] = sizes[i];
			factors[i] = product;
			product *= dimensions[i];
		}
		
		// A map instead of a flat array, so only cells that have been put take space. With no
		// dimensions, every lookup uses offset 0.
		data = new TreeMap<Integer, E>();
	}
	

	/**
	 * Gets the offset within the map of the given indicies
	 * @param indicies The indicies
	 * @return The offset within the map
	 */
	private int getOffset(int[] indicies){
		if (indicies.length != dimensions.length){
			throw new IllegalArgumentException("Wrong number of indicies");
		}
		
		int offset = 0;
		
		for (int i = 0; i < dimensions.length; i++){
			if (indicies[i] < 0 || indicies[i] >= dimensions[i]){
				throw new IndexOutOfBoundsException();
			}
			
			// For example, factors 63,9,1 and indices 1,2,3 give 63 + 18 + 3 = 84.
			offset += factors[i] * indicies[i];
		}
		
		return offset;
	}
	
	/**
	 * Gets the item in the array at the given indices
	 * @param indicies The indices
	 * @return the item in the array at the given position
	 */
	public E get(int[] indicies){
		// A cell that was never put returns null; an index outside its dimension throws.
		return data.get(getOffset(indicies));
	}
	
	/**
	 * Adds an item to the array at the given indices
	 * @param indicies The indices
	 * @param toAdd The item to add
	 */
	public void put(int[] indicies, E toAdd){
		data.put(getOffset(indicies), toAdd);
	}
}
