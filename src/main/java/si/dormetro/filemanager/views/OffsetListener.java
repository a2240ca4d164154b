/*
 * Callback interface with one method taking a float scroll offset.
 */
package si.dormetro.filemanager.views;

public interface OffsetListener {
    public void onScrolled(float positionOffset);
}
