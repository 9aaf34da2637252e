package com.zalroro.common.globle;

/** The device values under the name the video requests use: {@link AppInitializer}'s fields. */
public class GlobalData extends AppInitializer {
}
