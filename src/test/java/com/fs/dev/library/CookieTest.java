/*
 * Checks for both servlet APIs that CookieManager.getCookieInterface returns the cookie class
 * matching the request's API. It also checks that this class reads, writes and removes cookies
 * through a Fake request and response.
 */
package com.fs.dev.library;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class CookieTest {

	@ParameterizedTest(name = "jakarta={0}")
	@ValueSource(booleans = { true, false })
	void cookieInterfaceSetsGetsAndRemoves(boolean jakarta) throws Exception {
		Fake fake = new Fake(jakarta);
		CookieInterface none = (CookieInterface) Fake.call(CookieManager.class, "getCookieInterface", fake.request(), fake.response());
		// A jakarta request must give RequestCookie and a javax request SmartCookie; with no
		// cookies sent, lookups return null.
		assertEquals(jakarta ? RequestCookie.class : SmartCookie.class, none.getClass());
		assertNull(none.getCookie("fsTokenKey"));

		fake.cookies.put("other", "x");
		fake.cookies.put("fsTokenKey", "T1");
		// A second interface is fetched after cookies are added, so the lookups see the new cookie
		// array.
		CookieInterface cookie = (CookieInterface) Fake.call(CookieManager.class, "getCookieInterface", fake.request(), fake.response());
		assertEquals("T1", cookie.getCookie("fsTokenKey"));
		assertNull(cookie.getCookie("missing"));
		cookie.setCookies("lang", "TH");
		cookie.setCookies("fsTokenKey", "T2", 3600);
		cookie.removeCookie("other");
		// Each entry is name=value;maxAge;path. The two-argument set gives -1, meaning a
		// browser-session cookie, and removal sends an empty value with max age 0, all on path
		// "/".
		assertEquals(List.of("lang=TH;-1;/", "fsTokenKey=T2;3600;/", "other=;0;/"), fake.sent);
	}
}
