package net.youmi.android.a.i;

/**
 * Stand-in for a part of the ad SDK that the SDK files in this project name; it holds only what
 * those files use.
 */
public class e {
}
