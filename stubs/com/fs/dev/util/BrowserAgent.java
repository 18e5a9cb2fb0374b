// Stand-in for the framework class com.fs.dev.util.BrowserAgent.
package com.fs.dev.util;

/**
 * The browser agent of a request, from its User-Agent header.
 */
public class BrowserAgent {

	private final String agent;

	public BrowserAgent(jakarta.servlet.http.HttpServletRequest request) {
		agent = request.getHeader("User-Agent");
	}

	public BrowserAgent(javax.servlet.http.HttpServletRequest request) {
		agent = request.getHeader("User-Agent");
	}

	@Override
	public String toString() {
		return agent;
	}
}
