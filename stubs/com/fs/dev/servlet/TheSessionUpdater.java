// Stand-in for the framework class com.fs.dev.servlet.TheSessionUpdater.
package com.fs.dev.servlet;

import com.fs.dev.Console;

/**
 * Plain stand-in for the framework's session-store update: prints the token and session pair.
 */
public class TheSessionUpdater extends Thread {

	private final String token;

	private final String sessionId;

	public TheSessionUpdater(String token, String sessionId) {
		this.token = token;
		this.sessionId = sessionId;
	}

	@Override
	public void run() {
		Console.out.println("session " + sessionId + " token " + token);
	}
}
