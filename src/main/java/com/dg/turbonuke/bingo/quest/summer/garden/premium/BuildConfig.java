package com.dg.turbonuke.bingo.quest.summer.garden.premium;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.dg.turbonuke.bingo.quest.summer.garden";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "165";
  public static final int VERSION_CODE = 165;
}
