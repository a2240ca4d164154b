package si.dormetro.myscans.views;

/**
 * Told by MyOptionSelector which option was chosen: its label and its index.
 */
public interface StringIntListener {
	public void onValueChanged(String value, int index);
}
