/*
 * Enumerates the annotation tools a user can pick, plus a NONE value.
 */
package si.dormetro.myscans.annotations;

public enum AnnotationTool {
	BLUR,
	PEN,
	ERASER,
	STAMP,
	NONE
}
