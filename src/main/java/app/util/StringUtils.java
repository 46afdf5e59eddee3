package app.util;

import ui.helpers.StringUtils2;

/**
 * The string helpers of StringUtils2 under the name some callers use; every member is inherited.
 */
public class StringUtils extends StringUtils2 {
}
