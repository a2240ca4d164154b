/*
 * Holds a taken photo's file path and a coordinates array.
 */
package si.dormetro.myscans.camera;

public class PhotoData {
    public String path;
    public float[] coordinates;
}
