/*
 * Lookup by string key, with a variant that takes a fallback value.
 */
package com.syterix.mobile.csi;

public interface KeyValueStore {
  Object get(String key);

  Object get(String key, Object defValue);
}
