/*
 * Declares the app's custom permission name as a string constant.
 */
package com.alnedor.parent;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.alnedor.parent.permission.JPUSH_MESSAGE";
  }
}
