package si.dormetro.myscans.annotations;

/**
 * Pen brush types.
 */
public enum InkTool {
	/**
	 * In SignatureWriter, PEN widens with speed and PENCIL narrows with speed.
	 */
	PEN, PENCIL
}
