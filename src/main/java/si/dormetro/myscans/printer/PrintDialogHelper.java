/*
 * Declares an empty package-private class with no members.
 */
package si.dormetro.myscans.printer;

class PrintDialogHelper
{
}
