/*
 * Distinguishes inserting a stamp from inserting a signature.
 */
package si.dormetro.myscans.annotations;

public enum InsertKind {
	STAMP,
	SIGNATURE
}
