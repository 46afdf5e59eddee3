package com.support.helpers.shared;

import ui.helpers.StringUtils2;

/**
 * The view helpers of StringUtils2 under the name some callers use; every member is inherited.
 */
public class ViewHelper extends StringUtils2 {
}
