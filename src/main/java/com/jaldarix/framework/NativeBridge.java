/*
 * Keeps only the latest result in a static volatile field, which is empty until first set; each
 * setResult overwrites the last, and the write is visible to every thread.
 */
package com.jaldarix.framework;

/**
 * Hands the result of a job ("success" or "failed") back to the game, whose scripts read the
 * last one with getResult.
 */
public class NativeBridge {

	private static volatile String m_result = "";

	public static void setResult(String result) {
		m_result = result;
	}

	public static String getResult() {
		return m_result;
	}
}
