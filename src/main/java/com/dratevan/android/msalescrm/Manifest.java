package com.dratevan.android.msalescrm;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
/**
 * Holds the app's custom permission names as string constants.
 */
public static final class permission {
public static final java.lang.String MAPS_RECEIVE="com.dratevan.android.msalescrm.permission.MAPS_RECEIVE";
}
}
