/*
 * Declares an empty package-private class that has no fields or methods.
 */
package si.dormetro.myscans.services;

class EmptyHolder {
}
