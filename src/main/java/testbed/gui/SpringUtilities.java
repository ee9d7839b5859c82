package testbed.gui;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Spring;
import javax.swing.SpringLayout;

/**
 * Lays out the components of a container that uses a SpringLayout as a grid.
 */
public class SpringUtilities {

	/**
	 * Places the components, added row by row, in a grid whose columns are as wide as their
	 * widest component and whose rows are as high as their highest, and sizes the container to fit.
	 * @param initialX the left margin
	 * @param initialY the top margin
	 * @param xPad the gap between columns
	 * @param yPad the gap between rows
	 */
	public static void makeCompactGrid(Container parent, int rows, int cols, int initialX, int initialY, int xPad,
			int yPad) {
		SpringLayout layout = (SpringLayout) parent.getLayout();
		Spring x = Spring.constant(initialX);
		for (int col = 0; col < cols; col++) {
			Spring width = Spring.constant(0);
			for (int row = 0; row < rows; row++)
				width = Spring.max(width, layout.getConstraints(cell(parent, row, col, cols)).getWidth());
			for (int row = 0; row < rows; row++) {
				SpringLayout.Constraints constraints = layout.getConstraints(cell(parent, row, col, cols));
				constraints.setX(x);
				constraints.setWidth(width);
			}
			x = Spring.sum(x, Spring.sum(width, Spring.constant(col < cols - 1 ? xPad : 0)));
		}
		Spring y = Spring.constant(initialY);
		for (int row = 0; row < rows; row++) {
			Spring height = Spring.constant(0);
			for (int col = 0; col < cols; col++)
				height = Spring.max(height, layout.getConstraints(cell(parent, row, col, cols)).getHeight());
			for (int col = 0; col < cols; col++) {
				SpringLayout.Constraints constraints = layout.getConstraints(cell(parent, row, col, cols));
				constraints.setY(y);
				constraints.setHeight(height);
			}
			y = Spring.sum(y, Spring.sum(height, Spring.constant(row < rows - 1 ? yPad : 0)));
		}
		SpringLayout.Constraints parentConstraints = layout.getConstraints(parent);
		parentConstraints.setConstraint(SpringLayout.SOUTH, Spring.sum(y, Spring.constant(initialY)));
		parentConstraints.setConstraint(SpringLayout.EAST, Spring.sum(x, Spring.constant(initialX)));
	}

	private static Component cell(Container parent, int row, int col, int cols) {
		return parent.getComponent(row * cols + col);
	}

}
