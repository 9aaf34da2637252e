/*
 * Package-private class with only an empty public constructor and no state.
 */
package com.zalroro.common;

class CommonHelper {

  public CommonHelper() {
  }
}
