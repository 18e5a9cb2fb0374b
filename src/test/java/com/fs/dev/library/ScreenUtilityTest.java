/*
 * Drives ScreenUtility and its companions through fake requests. It covers page set-up, access and
 * token checks, generated HTML pieces, form helpers, languages, credentials and global settings.
 * Each parameterized test runs twice, on Fake proxies of the jakarta API and then of the javax
 * API, and calls methods through Fake.call so the overload for that API is chosen. Global settings
 * are system properties, so each test copies them first and restores the copy afterwards, keeping
 * one test's settings out of the next. Session values, attributes, parameters, headers and cookies
 * are put into the Fake's maps before the calls that read them.
 */
package com.fs.dev.library;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.bean.BeanException;
import com.fs.bean.SessionException;
import com.fs.bean.util.AccessorBean;
import com.fs.bean.util.GlobalBean;
import com.fs.bean.util.LabelConfig;
import com.fs.bean.util.PermissionBean;
import com.fs.bean.util.PermissionHandler;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Page set-up, checks, HTML pieces and helpers, through the jakarta and the javax servlet API.
 */
class ScreenUtilityTest {

	private final ScreenUtility screen = new ScreenUtility();

	private Properties saved;

	@BeforeEach
	void saveSettings() {
		// The clone is what makes restoring possible, since many tests below call
		// System.setProperty.
		saved = (Properties) System.getProperties().clone();
	}

	@AfterEach
	void restoreSettings() {
		System.setProperties(saved);
	}

	/**
	 * Puts an accessor for user u1 into the session under fsAccessor. The key may be null, which
	 * the access checks treat differently from a set key.
	 */
	private static AccessorBean accessor(Fake fake, String key) {
		AccessorBean accessor = new AccessorBean();
		accessor.setFsUser("u1");
		accessor.setFsUserName("User One");
		accessor.setFsKey(key);
		fake.session.put("fsAccessor", accessor);
		return accessor;
	}

	@ParameterizedTest(name = "jakarta={0}")
	@ValueSource(booleans = { true, false })
	void pageSetUpPutsLabelsPermissionAndGlobalBean(boolean jakarta) throws Exception {
		Fake fake = new Fake(jakarta);
		Object req = fake.request(), res = fake.response();
		PermissionBean granted = new PermissionBean();
		granted.setRights("insert,retrieve");
		// Only P1 is granted rights, and only insert and retrieve.
		accessor(fake, "K1").setPermission("P1", granted);
		fake.parameters.put("fsProggroup", "G1");
		fake.headers.put("User-Agent", "Agent/1");
		fake.session.put("theme", "dark");

		// A successful init also sets no-cache headers, session progid, and the fsLabel,
		// fsPermission and fsGlobal request attributes, all checked below.
		assertTrue((Boolean) Fake.call(screen, "init", "P1", req, res));
		assertEquals("no-cache, no-store, must-revalidate", fake.responseHeaders.get("Cache-Control"));
		assertEquals("P1", fake.session.get("progid"));
		assertEquals("Version of P1", ((LabelConfig) fake.attributes.get("fsLabel")).getText("fsviewversion_label", null));
		PermissionHandler permission = (PermissionHandler) fake.attributes.get("fsPermission");
		assertEquals("P1 insert,retrieve", permission.getProgid() + " " + permission.getRights());
		GlobalBean global = (GlobalBean) fake.attributes.get("fsGlobal");
		// The single fsProggroup parameter fills both the group and the program group.
		assertEquals("P1 G1 G1", global.getFsProg() + " " + global.getFsGroup() + " " + global.getFsProggroup());
		// Global variables gather values from the accessor (fsUser), the session (theme), the
		// headers (User-Agent) and the parameters (fsProggroup).
		assertEquals("u1 dark Agent/1 G1", global.getFsVar("fsUser") + " " + global.getFsVar("theme") + " " + global.getFsVar("User-Agent") + " " + global.getFsVar("fsProggroup"));
		assertEquals("<input type=\"hidden\" name=\"fsAction\" value=\"\"/>\n<input type=\"hidden\" name=\"fsProg\" value=\"P1\"/>\n", Fake.call(screen, "createControl", req, res));
		fake.parameters.put("fsAction", "create");
		// init is run again so the new fsAction parameter reaches the global bean and the control
		// markup.
		assertTrue((Boolean) Fake.call(screen, "init", "P1", req, res));
		assertTrue(((String) Fake.call(screen, "createControl", req, res)).startsWith("<input type=\"hidden\" name=\"fsAction\" value=\"create\"/>"));
		// A create action hides the element; an empty global bean gives "" (checked in
		// formHelpers).
		assertEquals("display:none", screen.checkCreateAction((GlobalBean) fake.attributes.get("fsGlobal")));

		// init, and initial through config, check the program
		assertThrows(BeanException.class, () -> Fake.call(screen, "init", "P9", req, res));
		assertThrows(BeanException.class, () -> Fake.call(screen, "initial", "P9", req, res, true));
		assertTrue((Boolean) Fake.call(screen, "initial", "P1", req, res, true));
		assertTrue(screen.isViewState());

		// With DEFAULT_STARTUP_LANGUAGE set, define copies it into the session as
		// default_language.
		System.setProperty("DEFAULT_STARTUP_LANGUAGE", "TH");
		Fake.call(screen, "define", req, res);
		assertEquals("TH", fake.session.get("default_language"));
	}

	@ParameterizedTest(name = "jakarta={0}")
	@ValueSource(booleans = { true, false })
	void pageChecksRefuse(boolean jakarta) throws Exception {
		Fake fake = new Fake(jakarta);
		Object req = fake.request(), res = fake.response();
		// With no freezing attribute and no credential setting, validate passes on an empty
		// request.
		assertTrue((Boolean) Fake.call(screen, "validate", req, res));

		fake.attributes.put("fsFreezing", "true");
		// The fsFreezing attribute makes validate for a program refuse with error code -20200915.
		assertEquals(-20200915, assertThrows(BeanException.class, () -> Fake.call(screen, "validate", req, res, "P1")).getErrorCode());
		fake.attributes.remove("fsFreezing");

		System.setProperty("VALID_CREDENTIAL", "true");
		// With VALID_CREDENTIAL on and no accessor in the session, validatePage fails with code
		// -9900.
		assertEquals(-9900, assertThrows(SessionException.class, () -> Fake.call(ScreenUtility.class, "validatePage", req, res)).getErrorCode());

		AccessorBean accessor = accessor(fake, null);
		// An accessor without a key fails validateAccessor, yet access still returns true.
		assertThrows(SessionException.class, () -> Fake.call(ScreenUtility.class, "validateAccessor", req, res));
		assertTrue((Boolean) Fake.call(screen, "access", req, res));

		fake.parameters.put("fsTokenKey", "T1");
		// obtain copies the fsTokenKey parameter into the accessor's key, after which validatePage
		// passes.
		Fake.call(screen, "obtain", req, res);
		assertEquals("T1", accessor.getFsKey());
		Fake.call(ScreenUtility.class, "validatePage", req, res);

		fake.headers.put("tokenkey", "T1");
		fake.cookies.put("fsTokenKey", "T2");
		// Header token T1 against cookie T2 does not match, and validateToken names the header
		// "tokenkey" as the failing key.
		assertFalse((Boolean) Fake.call(ScreenUtility.class, "validTokenKey", req, res));
		assertEquals("tokenkey", assertThrows(BeanException.class, () -> Fake.call(screen, "validateToken", req, res)).getKey());
		System.setProperty("VALID_COOKIE_TOKEN", "false");
		// Turning VALID_COOKIE_TOKEN off lets validateAccessor pass despite the mismatch.
		Fake.call(ScreenUtility.class, "validateAccessor", req, res);

		// For P2, which has no permission, the two-argument validateAccessor throws; once
		// fsValidApplication is "false" it returns false instead.
		assertThrows(BeanException.class, () -> Fake.call(screen, "validateAccessor", req, "P2"));
		accessor.setFsVar("fsValidApplication", "false");
		assertFalse((Boolean) Fake.call(screen, "validateAccessor", req, "P2"));
		accessor.setFsVar("fsUsertype", "U");
		// User type U checked against A fails with code -8899.
		assertEquals(-8899, assertThrows(BeanException.class, () -> screen.validateUserType(accessor, "A")).getErrorCode());
	}

	@ParameterizedTest(name = "jakarta={0}")
	@ValueSource(booleans = { true, false })
	void accessTokenFromHeaderAttributeParameterThenCookie(boolean jakarta) throws Exception {
		Fake fake = new Fake(jakarta);
		Object req = fake.request();
		// Each step adds a source of higher rank, and the result follows it: header tokenkey, then
		// attribute, then parameter, then cookie. With none set the result is null.
		assertNull(Fake.call(ScreenUtility.class, "getAccessToken", req));
		fake.cookies.put("fsTokenKey", "C");
		assertEquals("C", Fake.call(ScreenUtility.class, "getAccessToken", req));
		fake.parameters.put("fsTokenKey", "P");
		assertEquals("P", Fake.call(ScreenUtility.class, "getAccessToken", req));
		fake.attributes.put("fsTokenKey", "A");
		assertEquals("A", Fake.call(ScreenUtility.class, "getAccessToken", req));
		fake.headers.put("tokenkey", "H");
		assertEquals("H", Fake.call(ScreenUtility.class, "getAccessToken", req));
		// The cookie-only lookup ignores the higher-ranked sources.
		assertEquals("C", Fake.call(ScreenUtility.class, "getAccessTokenFromCookie", req));
	}

	@ParameterizedTest(name = "jakarta={0}")
	@ValueSource(booleans = { true, false })
	void headerLayerAndScripts(boolean jakarta) throws Exception {
		Fake fake = new Fake(jakarta);
		Object req = fake.request(), res = fake.response();
		// Without BOOTSTRAP_VERSION, the header shows the pid as title, the upper-cased id, an
		// inline viewVersion handler, the font control and the default label text.
		String v3 = (String) Fake.call(screen, "createHeaderLayer", req, "p1", "Title");
		assertTrue(v3.contains("<h1 class=\"page-header-title\" title=\"p1\">") && v3.contains("<span id=\"fsprogramid\">P1</span>")
				&& v3.contains("onclick=\"viewVersion('p1')\"") && v3.contains("increasefontlinker") && v3.contains(">View Version<"), v3);
		assertFalse(v3.contains("navbar-expand-sm"));

		System.setProperty("BOOTSTRAP_VERSION", "4");
		System.setProperty("INLINE_BINDING", "false");
		System.setProperty("DISPLAY_FONT_CONTROL", "false");
		LabelConfig labels = new LabelConfig();
		labels.load("P1", "EN");
		fake.attributes.put("fsLabel", labels);
		// With Bootstrap 4, inline binding off and the font control off, the navbar layout
		// appears. The extra items are inserted, the display text is upper-cased, and the version
		// text comes from the labels loaded for P1.
		String v4 = (String) Fake.call(screen, "createHeaderLayer", req, "p1", "Title", "<li>more</li>", "disp");
		assertTrue(v4.contains("navbar-expand-sm") && v4.contains(">DISP<") && v4.contains("<li>more</li>") && v4.contains(">Version of P1<"), v4);
		assertFalse(v4.contains("increasefontlinker") || v4.contains("onclick"));
		fake.parameters.put("fsCaption", "false");
		// A fsCaption parameter of "false" suppresses the whole header.
		assertEquals("", Fake.call(screen, "createHeaderLayer", req, "p1", "Title"));

		System.setProperty("MAIN_SCRIPTS", "a.js,b.js");
		// Each comma-separated entry of MAIN_SCRIPTS becomes one script tag, in order.
		assertEquals("<script type=\"text/javascript\" src=\"a.js\"></script>\n<script type=\"text/javascript\" src=\"b.js\"></script>\n", Fake.call(screen, "createMainScripts", req, res));
		System.setProperty("IMPORT_SCRIPTS", "c.js");
		assertEquals("<script type=\"text/javascript\" src=\"c.js\"></script>\n", Fake.call(screen, "createImportScripts", "P1", req, res));
		// By default, each script gets a numeric query suffix.
		assertTrue(((String) Fake.call(screen, "createScripts", req, "x.js")).matches("<script type=\"text/javascript\" src=\"x.js\\?\\d+\"></script>\n"));
		System.setProperty("ALWAYS_RANDOM_SCRIPTS", "false");
		System.setProperty("VERSION_SCRIPTS", "v2");
		System.setProperty("EXCEPTION_SCRIPTS", "y.js");
		// With random suffixes off, scripts get the VERSION_SCRIPTS value, except those in
		// EXCEPTION_SCRIPTS, which keep a numeric suffix.
		assertTrue(((String) Fake.call(screen, "createScripts", req, "x.js,y.js")).matches("<script type=\"text/javascript\" src=\"x.js\\?v2\"></script>\n<script type=\"text/javascript\" src=\"y.js\\?\\d+\"></script>\n"));
		System.setProperty("ALWAYS_RANDOM_STYLES", "false");
		// With ALWAYS_RANDOM_STYLES off, the style link has no query suffix.
		assertEquals("<link rel=\"stylesheet\" type=\"text/css\" href=\"s.css\" />\n", Fake.call(screen, "createStyles", req, "s.css"));
	}

	@Test
	void layersStylesAndThemes() {
		assertTrue(screen.createDialogLayer().contains("<div id=\"fsdialoglayer\" style=\"display:none;\">"));
		assertTrue(screen.createWaitLayer().contains("style=\"display:none; position:absolute; left:1px; top:1px; z-Index:9999;\"><img id=\"waitImage\" class=\"waitimgclass\" src=\"../images/waiting.gif\""));
		System.setProperty("INLINE_BINDING", "false");
		// With inline binding off, the layers use classes in place of inline style attributes.
		assertTrue(screen.createDialogLayer().contains("<div id=\"fsdialoglayer\" class=\"fa-hidden\">"));
		assertTrue(screen.createWaitLayer("w.gif").startsWith("<div id=\"fswaitlayer\" class=\"fs-wait-layer\"><img id=\"waitImage\" class=\"waitimgclass\" src=\"w.gif\""));

		System.setProperty("IMPORT_STYLES", "s1.css,s2.css");
		assertEquals("<link rel=\"stylesheet\" type=\"text/css\" href=\"s1.css\" />\n<link rel=\"stylesheet\" type=\"text/css\" href=\"s2.css\" />\n", screen.createStyles());
		System.setProperty("DEFAULT_THEME", "blue");
		// The page theme path has a "../" prefix; the main theme path of createThemeMain has none.
		assertEquals("<link rel=\"stylesheet\" type=\"text/css\" href=\"../css/theme_blue.css\" />\n", screen.createTheme());
		System.setProperty("DEFAULT_THEME_MAIN", "green");
		assertEquals("<link rel=\"stylesheet\" type=\"text/css\" href=\"css/theme_green.css\" />\n", screen.createThemeMain());
		assertEquals("<link rel=\"stylesheet\" type=\"text/css\" href=\"my.css\" />\n", screen.createThemeStyle("my.css"));
		// NO_THEME gives no link at all.
		assertEquals("", screen.createTheme("NO_THEME"));

		AccessorBean accessor = new AccessorBean();
		accessor.setFsVar("fsStyles", "dark,lib/x.css");
		// In fsStyles, a plain name becomes a theme file under ../css and a path becomes a link
		// under "../"; the two links are separated by an empty line.
		assertEquals("<link rel=\"stylesheet\" type=\"text/css\" href=\"../css/theme_dark.css\" />\n\n<link rel=\"stylesheet\" type=\"text/css\" href=\"../lib/x.css\" />\n", screen.createUserStyles(accessor));
		assertEquals("", ScreenUtility.createAccessorStyles(null, ""));
	}

	@Test
	void formHelpers() {
		// "T" counts as checked and "0" does not. The two-argument form compares without case, as
		// do isInset and isEquals below.
		assertEquals("checked", screen.getChecked("T"));
		assertEquals("", screen.getChecked("0"));
		assertEquals("checked", screen.getChecked("a", "A"));
		assertFalse(screen.isChecked(null));
		// The value is found in a comma list even with a space after the comma.
		assertEquals("selected", screen.getSelected("b", "a, b"));
		assertTrue(screen.isInset("A", "a"));
		assertFalse(screen.isInset("x", null));
		// Two nulls count as equal, while null against a value does not.
		assertEquals("y", screen.getEquals(null, null, "y", "n"));
		assertTrue(screen.isEquals("a", "A"));
		assertFalse(screen.isEquals(null, "a"));
		assertEquals("n", screen.getEqual(false, "v", "y", "n"));
		assertEquals("d", screen.getDefault(" ", "d"));
		assertTrue(screen.isNullOrEmpty(" "));
		assertEquals(LocalDate.now().toString(), screen.getToday("yyyy-MM-dd"));
		// Without a pattern, today's date comes as two digits, two digits and four digits,
		// separated by slashes.
		assertTrue(screen.getToday(null).matches("\\d\\d/\\d\\d/\\d{4}"));
		assertTrue(Math.abs(Long.parseLong(screen.currentTime()) - System.currentTimeMillis()) < 5000);
		assertEquals("", screen.checkCreateAction(new GlobalBean()));

		assertEquals("y", screen.compareEqual(1.0, 1.00, "y", "n"));
		// 1.0 and 1.00 compare equal by value, so "not equal" gives "n".
		assertEquals("n", screen.compareNotEqual(new BigDecimal("1.0"), new BigDecimal("1.00"), "y", "n"));
		// A null never compares greater; at 768 a null compares lesser than one, and two nulls
		// compare as 0.
		assertEquals("n", screen.compareGreaterThan((Long) null, 1L, "y", "n"));
		assertEquals("y", screen.compareGreaterThanOrEqual(2L, 2L, "y", "n"));
		assertEquals("y", screen.compareLesserThan(null, BigDecimal.ONE, "y", "n"));
		assertEquals("n", screen.compareLesserThanOrEqual(2.5, 2.0, "y", "n"));
		assertEquals(0, screen.compareDecimal(null, null));
	}

	@ParameterizedTest(name = "jakarta={0}")
	@ValueSource(booleans = { true, false })
	void languageFromSessionCookieOrLocale(boolean jakarta) throws Exception {
		Fake fake = new Fake(jakarta);
		Object req = fake.request(), res = fake.response();
		// With no session language, the default is EN, and currentLanguageEN returns its first
		// choice.
		assertEquals("EN", Fake.call(screen, "getDefaultLanguage", req, res));
		assertEquals("en", Fake.call(screen, "currentLanguageEN", req, res, "en", "other"));
		fake.session.put("default_language", "TH");
		// The session's default_language decides the TH, CN and named checks.
		assertTrue((Boolean) Fake.call(screen, "isLanguageTH", req, res));
		assertTrue((Boolean) Fake.call(screen, "isLanguage", "TH", req, res));
		assertFalse((Boolean) Fake.call(screen, "isLanguageEN", req, res));
		fake.session.put("default_language", "CN");
		assertTrue((Boolean) Fake.call(screen, "isLanguageCN", req, res));

		fake.locale = new Locale("th", "TH");
		// getLanguage follows the locale here even though the session holds CN: th_TH gives TH,
		// and an unsupported locale gives EN. Each answer is also written as a cookieLanguage
		// browser-session cookie.
		assertEquals("TH", Fake.call(LanguageHandler.class, "getLanguage", req, res));
		fake.locale = Locale.JAPAN;
		assertEquals("EN", Fake.call(LanguageHandler.class, "getLanguage", req, res));
		assertEquals(List.of("cookieLanguage=TH;-1;/", "cookieLanguage=EN;-1;/"), fake.sent);
		fake.cookies.put("cookieLanguage", "CN");
		// Once the request carries cookieLanguage, its value wins and no further cookie is sent.
		assertEquals("CN", Fake.call(LanguageHandler.class, "getLanguage", req, res));
		assertEquals(2, fake.sent.size());
	}

	@ParameterizedTest(name = "jakarta={0}")
	@ValueSource(booleans = { true, false })
	void userCredentialAndClient(boolean jakarta) throws Exception {
		Fake fake = new Fake(jakarta);
		Object req = fake.request(), res = fake.response();
		// With neither a credential nor an accessor in the session, getCredential gives null.
		assertNull(Fake.call(AuthenticationHandler.class, "getCredential", req, res));
		fake.session.put("fsCredential", AuthenticationHandler.getDefaultCredential("S9", "bob"));
		assertEquals("bob", Fake.call(ScreenUtility.class, "getUserId", req));

		AccessorBean accessor = accessor(fake, "K1");
		// Once an accessor exists, the credential and getUserId come from it (u1), not from the
		// stored credential (bob).
		Credential credential = (Credential) Fake.call(AuthenticationHandler.class, "getCredential", req, res);
		assertEquals("u1 User One true", credential.getUserId() + " " + credential.getUserName() + " " + credential.isActived());
		assertEquals("u1", Fake.call(ScreenUtility.class, "getUserId", req));
		assertFalse((Boolean) Fake.call(screen, "isAdministrator", req));
		accessor.setFsVar("fsUsertype", "A");
		// fsUsertype A makes the user an administrator; validateUserType accepts "a" for A.
		assertTrue((Boolean) Fake.call(screen, "isAdministrator", req));
		assertTrue(screen.validateUserType(accessor, "a"));

		fake.attributes.put("fsProggroup", "GA");
		assertEquals("GA", Fake.call(ScreenUtility.class, "getProgramGroup", req));
		fake.parameters.put("fsProggroup", "GP");
		// The fsProggroup parameter takes precedence over the request attribute.
		assertEquals("GP", Fake.call(ScreenUtility.class, "getProgramGroup", req));
		fake.attributes.put("fsAccessor", "from request");
		// The request attribute is found before the session value of the same name.
		assertEquals("from request", Fake.call(ScreenUtility.class, "getObjectName", req, "fsAccessor"));

		fake.locale = new Locale("th", "TH");
		fake.headers.put("User-Agent", "Agent/1");
		ClientInfo client = jakarta ? new ClientInfo((jakarta.servlet.http.HttpServletRequest) req) : new ClientInfo((javax.servlet.http.HttpServletRequest) req);
		// Client details come from the remote address, the request locale, its country and the
		// User-Agent header.
		assertEquals("10.1.2.3 th_TH TH Agent/1", client.getIpAddress() + " " + client.getLocale() + " " + client.getCountry() + " " + client.getBrowserAgent());
		assertEquals(fake.locale.getDisplayCountry(), client.getCountryName());
	}

	@Test
	void globalSettings() {
		Credential credential = AuthenticationHandler.getDefaultCredential("S1", "bob");
		// The default credential reuses the session id as token id, repeats the user id as the
		// name and has account status A.
		assertEquals("S1 S1 bob bob A", credential.getSessionId() + " " + credential.getTokenId() + " " + credential.getUserId() + " " + credential.getUserName() + " " + credential.getAccountStatus());

		assertEquals(10, ScreenUtility.getGlobalVariableAsInteger("PAGE_SIZE", 10));
		System.setProperty("PAGE_SIZE", "25");
		assertEquals(25, ScreenUtility.getGlobalVariableAsInteger("PAGE_SIZE", 10));
		System.setProperty("PAGE_SIZE", "x");
		// A missing or non-numeric setting falls back to the given default.
		assertEquals(10, ScreenUtility.getGlobalVariableAsInteger("PAGE_SIZE", 10));
		assertTrue(ScreenUtility.isInlineBinding());
		assertEquals("b", screen.getProjector("a", "b"));
		System.setProperty("PROJECT_APPLICATION", "true");
		assertTrue(screen.isProject());
		// getProjector returns its second value unless PROJECT_APPLICATION is true.
		assertEquals("a", screen.getProjector("a", "b"));
		assertFalse(screen.isBootStrap(null));
		System.setProperty("BOOTSTRAP_VERSION", "3");
		assertTrue(screen.isBootStrap("3"));
		// isBootStrap compares the setting with the given version; with version 3, the version 4
		// check is false.
		assertFalse(screen.isBootStrapV4());
	}

	@Test
	void versionText() {
		Version version = new Version();
		String definition = version.fetchDefinition();
		String[] lines = definition.split("\n");
		// The definition begins with the adapter's revision line, then the class name, then one
		// entry per line, the first entry leading and the newest last.
		assertTrue(lines[0].startsWith("class com.fs.dev.version.VersionAdapter="));
		assertEquals("class com.fs.dev.library.Version", lines[1]);
		assertEquals("FS-20151119-135000 : New com.fs.bean.Version class.", lines[2]);
		assertTrue(definition.endsWith("FS-20240201-100500 : ScreenUtility support data-pid attribute for view version.\n"));
		assertTrue(version.fetchVersion().endsWith("\nclass com.fs.dev.library.Version=$Revision: FS-20240201-100500 $\n"));
		// SmartUtility's version text ends with the revision lines of SmartFunction and then
		// SmartUtility.
		assertTrue(new SmartUtility().fetchVersion().endsWith("class com.fs.dev.library.SmartFunction=$Revision: TSO-20111019-104959 $\nclass com.fs.dev.library.SmartUtility=$Revision: FS-20121013-100000 $\n"));
	}
}
