/*
 * Empty final class with no fields or methods.
 */
package si.dormetro.myscanscommon;

public final class Constants {
}
