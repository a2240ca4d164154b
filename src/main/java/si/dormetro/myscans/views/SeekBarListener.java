package si.dormetro.myscans.views;

/**
 * Told by CustomVerticalSeekBar of its value: on every change while dragging, and once when the
 * finger is lifted.
 */
public interface SeekBarListener {
    void onProgressChanged(float value);

    void onProgressSelected(float value);
}
