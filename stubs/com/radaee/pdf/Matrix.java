// Stand-in for the Radaee PDF SDK's Matrix (com.radaee.pdf), which no registry serves.
// Maps x' = sx * x + tx, y' = sy * y + ty.
package com.radaee.pdf;

public class Matrix {
	final float sx, sy, tx, ty;

	public Matrix(float sx, float sy, float tx, float ty) {
		this.sx = sx;
		this.sy = sy;
		this.tx = tx;
		this.ty = ty;
	}

	/** Destroys the matrix; nothing to free here. */
	public void Destroy() {
	}
}
