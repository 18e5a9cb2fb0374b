/*
 * Serves the request, response, session and servlet context interfaces of the jakarta or the javax
 * API as dynamic proxies that all send calls to invoke. invoke answers from maps on the Fake
 * instance, so every proxy built from it shares one set of attributes, session values, parameters,
 * headers and cookies. Cookies added to the response are recorded in sent for assertions. call is
 * a reflective invoker that picks the overload whose parameter types accept the given proxies, so
 * one test body can run against both APIs.
 */
package com.fs.dev.library;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One request and its response and session, held in plain maps and seen through the jakarta or
 * the javax servlet API.
 */
final class Fake implements InvocationHandler {

	final Map<String, Object> attributes = new HashMap<>();

	final Map<String, Object> session = new HashMap<>();

	final Map<String, String> parameters = new LinkedHashMap<>();

	final Map<String, String> headers = new LinkedHashMap<>();

	final Map<String, String> cookies = new LinkedHashMap<>();

	/** Cookies added to the response, as name=value;maxAge;path. */
	final List<String> sent = new ArrayList<>();

	final Map<String, Object> responseHeaders = new HashMap<>();

	Locale locale = Locale.US;

	String realPath = "/srv/app";

	private final String api;

	Fake(boolean jakarta) {
		// Only the package prefix differs between the two APIs; the interface names below are the
		// same in both.
		api = jakarta ? "jakarta.servlet." : "javax.servlet.";
	}

	Object request() {
		return proxy("http.HttpServletRequest");
	}

	Object response() {
		return proxy("http.HttpServletResponse");
	}

	private Object proxy(String type) {
		try {
			Class<?> c = Class.forName(api + type);
			// Every proxy gets this instance as its handler, which is how all of them share the
			// maps.
			return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { c }, this);
		} catch (ClassNotFoundException ex) {
			throw new IllegalStateException(ex);
		}
	}

	@Override
	public Object invoke(Object proxy, Method m, Object[] a) throws Exception {
		// The key is the proxied interface's simple name plus the method name, for example
		// "HttpServletRequest.getParameter". Because both APIs use the same simple names, one
		// switch serves both.
		String call = proxy.getClass().getInterfaces()[0].getSimpleName() + "." + m.getName();
		if (m.getDeclaringClass() == Object.class) {
			// equals and hashCode use proxy identity; any other Object method, such as toString,
			// returns the call key.
			return m.getName().equals("equals") ? proxy == a[0] : m.getName().equals("hashCode") ? System.identityHashCode(proxy) : call;
		}
		switch (call) {
		case "HttpSession.getAttribute": return session.get(a[0]);
		case "HttpSession.setAttribute": return session.put((String) a[0], a[1]);
		case "HttpSession.getAttributeNames": return Collections.enumeration(session.keySet());
		case "HttpSession.getId": return "S1";
		// ServletContext sits directly in the servlet package, so its type name has no "http."
		// part.
		case "HttpSession.getServletContext": return proxy("ServletContext");
		case "ServletContext.getRealPath": return realPath;
		case "HttpServletRequest.getAttribute": return attributes.get(a[0]);
		case "HttpServletRequest.setAttribute": return attributes.put((String) a[0], a[1]);
		case "HttpServletRequest.getParameter": return parameters.get(a[0]);
		case "HttpServletRequest.getParameterNames": return Collections.enumeration(parameters.keySet());
		case "HttpServletRequest.getHeader": return headers.get(a[0]);
		case "HttpServletRequest.getHeaderNames": return Collections.enumeration(headers.keySet());
		// Each getSession call builds a new proxy, but all of them read and write the same session
		// map.
		case "HttpServletRequest.getSession": return proxy("http.HttpSession");
		case "HttpServletRequest.getLocale": return locale;
		case "HttpServletRequest.getRemoteAddr": return "10.1.2.3";
		case "HttpServletRequest.getCookies":
			// A request without cookies gives null rather than an empty array, so code under test
			// has to handle both cases.
			if (cookies.isEmpty()) return null;
			// The array's element type is the Cookie class of the current API, taken from the
			// method's return type, and each cookie is built through its (name, value)
			// constructor.
			Class<?> type = m.getReturnType().getComponentType();
			Object array = Array.newInstance(type, cookies.size());
			int i = 0;
			for (Map.Entry<String, String> e : cookies.entrySet()) {
				Array.set(array, i++, type.getConstructor(String.class, String.class).newInstance(e.getKey(), e.getValue()));
			}
			return array;
		case "HttpServletResponse.addCookie":
			Object c = a[0];
			// The cookie is read through its getters by reflection, since its class depends on the
			// API; the result looks like "lang=TH;-1;/".
			sent.add(get(c, "getName") + "=" + get(c, "getValue") + ";" + get(c, "getMaxAge") + ";" + get(c, "getPath"));
			return null;
		case "HttpServletResponse.setHeader":
		case "HttpServletResponse.setDateHeader": return responseHeaders.put((String) a[0], a[1]);
		// Any call not listed throws UnsupportedOperationException carrying the call key, so an
		// unexpected API use fails the test visibly.
		default: throw new UnsupportedOperationException(call);
		}
	}

	private static Object get(Object target, String getter) throws Exception {
		return target.getClass().getMethod(getter).invoke(target);
	}

	/**
	 * Calls the public method of that name whose parameters take the arguments, so that a Fake's
	 * request picks the overload of its own servlet API. A Class target calls a static method.
	 */
	static Object call(Object target, String name, Object... args) throws Exception {
		// A Class target means a static method, invoked with a null receiver.
		Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
		for (Method m : type.getMethods()) {
			// The first public method that getMethods returns with this name, argument count and
			// compatible types is invoked; if nothing fits, NoSuchMethodException follows.
			if (m.getName().equals(name) && m.getParameterCount() == args.length && fits(m.getParameterTypes(), args)) {
				try {
					return m.invoke(target instanceof Class ? null : target, args);
				} catch (InvocationTargetException ex) {
					// The target's own exception is rethrown unwrapped, so assertThrows and
					// getErrorCode see it directly.
					if (ex.getCause() instanceof Exception) throw (Exception) ex.getCause();
					throw (Error) ex.getCause();
				}
			}
		}
		throw new NoSuchMethodException(name);
	}

	private static boolean fits(Class<?>[] types, Object[] args) {
		for (int i = 0; i < types.length; i++) {
			// boolean and int parameters are checked against their wrapper classes, since
			// isInstance is false for primitive classes; null arguments match any parameter.
			Class<?> t = types[i] == boolean.class ? Boolean.class : types[i] == int.class ? Integer.class : types[i];
			if (args[i] != null && !t.isInstance(args[i])) return false;
		}
		return true;
	}
}
