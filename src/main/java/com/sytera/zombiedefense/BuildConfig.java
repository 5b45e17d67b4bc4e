package com.sytera.zombiedefense;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
