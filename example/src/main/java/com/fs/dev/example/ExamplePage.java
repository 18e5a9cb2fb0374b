/*
 * Serves one HTML page assembled from the library's screen pieces, from an embedded Jetty server.
 * main binds Jetty to localhost and routes every path to a single ExamplePage instance. For each
 * GET, doGet takes the program id and runs ScreenUtility.init before any page output. If init
 * fails, the client gets a 403 with the error text. Otherwise doGet writes the scripts, styles,
 * header, dialog and wait layers, then the visitor's language and client address.
 */
package com.fs.dev.example;

import com.fs.bean.util.BeanUtility;
import com.fs.dev.library.ClientInfo;
import com.fs.dev.library.LanguageHandler;
import com.fs.dev.library.ScreenUtility;

import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetSocketAddress;

import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.eclipse.jetty.ee10.servlet.ServletHolder;
import org.eclipse.jetty.server.Server;

/**
 * An example page of the library on localhost, port from the setting example.port (default 8080).
 * The program id comes from the request parameter pid; the global settings are system properties.
 */
public class ExamplePage extends HttpServlet {

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String pid = request.getParameter("pid");
		// A missing or blank pid falls back to "example", so the program id passed to init and
		// written into the title is never empty.
		if (pid == null || pid.trim().length() == 0) pid = "example";
		// The id goes through BeanUtility.preserveXML before it reaches init or the page markup.
		pid = BeanUtility.preserveXML(pid);
		ScreenUtility screen = new ScreenUtility();
		try {
			// init runs before the content type is set or any HTML is written, so a refusal can
			// still switch the response to a plain-text error.
			screen.init(pid, request, response);
		} catch (Exception ex) {
			// Any exception from init ends the request as 403 with only the exception message as
			// the body.
			response.setStatus(HttpServletResponse.SC_FORBIDDEN);
			response.setContentType("text/plain;charset=UTF-8");
			response.getWriter().println(ex.getMessage());
			return;
		}
		String language = BeanUtility.preserveXML(LanguageHandler.getLanguage(request, response));
		ClientInfo client = new ClientInfo(request);
		response.setContentType("text/html;charset=UTF-8");
		PrintWriter out = response.getWriter();
		out.println("<!DOCTYPE html>");
		out.println("<html><head><title>" + pid + "</title>");
		out.print(screen.createMainScripts(request, response));
		out.print(screen.createStyles());
		out.println("</head><body>");
		out.print(screen.createHeaderLayer(request, pid, pid));
		out.print(screen.createDialogLayer());
		out.print(screen.createWaitLayer());
		out.println("<p id=\"language\">" + language + "</p>");
		out.println("<p id=\"client\">" + client.getIpAddress() + " " + client.getCountry() + "</p>");
		out.println("</body></html>");
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new InetSocketAddress("localhost", Integer.getInteger("example.port", 8080)));
		// SESSIONS turns on HTTP sessions, which the screen set-up stores values in, such as
		// progid.
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.addServlet(new ServletHolder(new ExamplePage()), "/*");
		server.setHandler(context);
		server.start();
		// join blocks the main thread until the server stops.
		server.join();
	}
}
