package com.dorreto.craftfreeminer333;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
