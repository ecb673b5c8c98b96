/*
 * Shares one lock object for lazy empty-array creation across message classes.
 */
package com.google.protobuf.nano;

public final class InternalNano {

  public static final Object LAZY_INIT_LOCK = new Object();

}
