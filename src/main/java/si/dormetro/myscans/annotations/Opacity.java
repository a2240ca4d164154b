package si.dormetro.myscans.annotations;

/** The opacity of the pen annotations. 
  */
public enum Opacity {
	/**
	 * Alpha on a 0 to 255 scale, rounded from the percent: 75% of 255 is 191.25, giving 191, and
	 * 50% is 127.5, giving 128.
	 */
	OPACITY_100(255),
	OPACITY_75(191),
	OPACITY_50(128),
	OPACITY_25(64),
	;

	/** The integer alpha value */
	public int alpha;
	
	private Opacity(int alpha) {
		this.alpha = alpha;
	}
}
