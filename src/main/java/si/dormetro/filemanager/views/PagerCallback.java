/*
 * Marker interface with no methods; implementers take on no obligations.
 */
package si.dormetro.filemanager.views;

public interface PagerCallback {
}
