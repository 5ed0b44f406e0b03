package com.ixlador.mrstns.bl;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.ixlador.mrstns.bl";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "prod";
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "1.0.1";
    // Fields from product flavor: prod
    public static final String BASE_URL = "https://backend.example";
}
