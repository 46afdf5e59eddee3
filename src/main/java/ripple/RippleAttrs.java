/*
 * Exposes ten consecutive integer attribute ids as one public static array.
 */
package ripple;

public final class RippleAttrs {

  public static final int[] rippleAttrIds = {
      2130969563,
      2130969564,
      2130969565,
      2130969566,
      2130969567,
      2130969568,
      2130969569,
      2130969570,
      2130969571,
      2130969572,
  };

}
