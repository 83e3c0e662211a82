package com.evlatec.WeightRecorder;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
