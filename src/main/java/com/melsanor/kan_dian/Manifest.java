package com.melsanor.kan_dian;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * The permission is prefixed with the application ID, not the Java package name.
     */
    public static final String JPUSH_MESSAGE = "com.melsanor.kandian.edu.permission.JPUSH_MESSAGE";
  }
}
