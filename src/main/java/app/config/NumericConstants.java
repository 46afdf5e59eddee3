/*
 * Declares one shared int array of five size options in a fixed order.
 */
package app.config;

public interface NumericConstants {
    int[] sizeOptions = new int[]{1, 3, 4, 2, 8};
}
