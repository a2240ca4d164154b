/*
 * Names three corners of a unit grid by column and row.
 */
package si.dormetro.myscans.cropper;

public enum Corner {
	TOP_LEFT(0, 0),
	BOTTOM_LEFT(0, 1),
	TOP_RIGHT(1, 0);

	int column;
	int row;

	Corner(int column, int row) {
		this.column = column;
		this.row = row;
	}
}
