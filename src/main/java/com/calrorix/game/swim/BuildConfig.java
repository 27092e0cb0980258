package com.calrorix.game.swim;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
