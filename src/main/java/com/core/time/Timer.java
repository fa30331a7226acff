package com.core.time;

/** Global timer counts; type-2 actors fire only while both are 0. */
public final class Timer
{
	public static int remaining;
	public static int delay;
}
