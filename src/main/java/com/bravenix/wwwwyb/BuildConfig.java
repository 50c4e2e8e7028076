package com.bravenix.wwwwyb;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
