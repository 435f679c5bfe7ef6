package com.example.uacn.cn.qzone.tykkuangzan;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
