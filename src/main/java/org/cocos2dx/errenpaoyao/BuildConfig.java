package org.cocos2dx.errenpaoyao;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
