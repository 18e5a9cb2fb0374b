/*
 * Exercises SmartFunction through JUnit, building on three shared rows from rows(). It covers
 * turning an EntityBean's child rows into lists and maps, and reading XML settings from a string,
 * a directory, the classpath or a servlet request. It also covers passing a GlobalBean to
 * getEntities, picking random files, and the version and condition helpers. The printed helper
 * swaps System.out to capture what each main writes.
 */
package com.fs.dev.library;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.bean.EntityBean;
import com.fs.bean.util.AccessorBean;
import com.fs.bean.util.GlobalBean;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class SmartFunctionTest {

	/**
	 * JUnit Jupiter makes a new test instance per method by default, so each test starts with a
	 * fresh SmartFunction. A setter called inside a test only affects the later calls in that same
	 * test.
	 */
	private final SmartFunction fn = new SmartFunction();

	/**
	 * Three rows in order, two in group A and one in B. The expected outputs keep Bank&Co
	 * unescaped, so the values come out as they were stored.
	 */
	private static EntityBean rows() {
		EntityBean parent = new EntityBean();
		String[][] data = { { "A", "01", "Bank&Co" }, { "B", "02", "Card" }, { "A", "03", "Cash" } };
		for (String[] d : data) {
			EntityBean row = new EntityBean();
			row.setString("type", d[0]);
			row.setString("code", d[1]);
			row.setString("name", d[2]);
			parent.addElement(row);
		}
		return parent;
	}

	/**
	 * The old stream is restored in finally even when main throws. Carriage returns are dropped so
	 * the expected "\n" endings match on every platform.
	 */
	static String printed(Runnable main) {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			main.run();
		} finally {
			System.setOut(out);
		}
		return buf.toString().replace("\r", "");
	}

	@Test
	void mainsPrintTheirResults() {
		assertEquals("{BBL=100, SCB=300, TMB=200}\n", printed(() -> SmartFunction.main(new String[0])));
		assertEquals("0=\n1=checked\n", printed(() -> ScreenUtility.main(new String[0])));
	}

	@Test
	void listsFromRowsWithGroupsAndFields() throws Exception {
		EntityBean rows = rows();
		// Grouping on type with "A" keeps only the two A rows, each giving all its values in field
		// order. A null group keeps all rows but only the named fields.
		assertEquals("[[A, 01, Bank&Co], [A, 03, Cash]]", fn.createEntitiesAsList(rows, "A", "type").toString());
		assertEquals("[[01, Bank&Co], [02, Card], [03, Cash]]", fn.createEntitiesAsList(rows, null, "type", new String[] { "code", "name" }).toString());
		// The class name picks the list implementation, and an unknown name falls back to
		// ArrayList. A null parent gives an empty list.
		List list = fn.createListEntities(rows, "B", "type", new String[] { "code" }, LinkedList.class.getName());
		assertTrue(list instanceof LinkedList);
		assertEquals("[{code=02}]", list.toString());
		assertEquals(3, fn.createListEntities(rows, null, null).size());
		assertTrue(fn.createListInstance("no.such.List") instanceof ArrayList);
		assertTrue(fn.createEntitiesAsList(null, null, null).isEmpty());
	}

	@Test
	void mapsFromRowsWithGroupsDelimiterAndClassNames() throws Exception {
		EntityBean rows = rows();
		// Keys come from code, and the named value fields are joined with a space, so row 01 gives
		// "01 Bank&Co".
		assertEquals("{01=01 Bank&Co, 02=02 Card, 03=03 Cash}", fn.createMapEntities(rows, "code", new String[] { "code", "name" }).toString());
		assertEquals("{01=Bank&Co, 03=Cash}", fn.createMapEntities(rows, "A", "type", "code", "name").toString());
		// The values 01 and Bank&Co are joined by the given "|", so the list prints as
		// [01|Bank&Co]. Without value fields (next line), the list holds every field of the row.
		assertEquals("{01=[01|Bank&Co], 03=[03|Cash]}", fn.createMapAsLists(rows, "A", new String[] { "type" }, "code", new String[] { "code", "name" }, "|").toString());
		assertEquals("{02=[B, 02, Card]}", fn.createMapAsLists(rows, "B", new String[] { "type" }, "code").toString());
		// Rows are grouped by type into nested maps of code to name. With null group fields (next
		// line), the result is empty.
		assertEquals("{A={01=Bank&Co, 03=Cash}, B={02=Card}}", fn.createMapEntries(rows, "type", "code", "name").toString());
		assertTrue(fn.createMapEntries(rows, null, (String[]) null, "code", "name").isEmpty());
		// The delimiter set here joins name then code, so row 01 gives "Bank&Co-01". The default
		// result type is LinkedHashMap.
		fn.setDelimiter("-");
		Map lists = fn.createMapLists(rows, "A", "type", "code", new String[] { "name", "code" });
		assertTrue(lists instanceof LinkedHashMap);
		assertEquals("{A={01=Bank&Co-01, 03=Cash-03}}", lists.toString());
		// After the default is changed, createMapInstance() gives a HashMap. An unknown class name
		// falls back to TreeMap, unlike the list fallback, which is ArrayList.
		fn.setDefaultMapInstanceClassName(HashMap.class.getName());
		assertTrue(fn.createMapInstance() instanceof HashMap);
		assertTrue(fn.createMapInstance("no.such.Map") instanceof TreeMap);
		// Keys are split on the given separator, and a missing key adds the text null. The
		// two-argument form splits on commas.
		assertEquals("1;null", fn.getContentsFrom(Map.of("a", "1", "b", "2"), "a;c", ";"));
		assertEquals("1,2", fn.getContentsFrom(Map.of("a", "1", "b", "2"), "a,b"));
	}

	@Test
	void xmlConfigurationFromStreamDirectoryAndClasspath(@TempDir Path dir) throws Exception {
		fn.setXMLStream("<root><row><k>A</k><v>1</v></row><row><k></k><v>2</v></row><conf><x> y </x></conf></root>");
		// With true, the row whose k element is empty is skipped; with false it is kept under the
		// empty key, which prints first. getProperties trims " y " to "y".
		assertEquals("{A=1}", fn.getMapProperties("/root/row", "k", "v", true).toString());
		assertEquals("{=2, A=1}", fn.getMapProperties("/root/row", "k", "v", false).toString());
		assertEquals("{x=y}", fn.getProperties("/root/conf").toString());

		// An instance with no stream or directory is expected to read /config/settings from its
		// classpath configuration.
		assertEquals("{host=classpath-host, port=8080}", new SmartFunction().getProperties("/config/settings").toString());

		SmartFunction fromDir = new SmartFunction();
		Files.writeString(dir.resolve("app.xml"), "<config><settings><host>dir-host</host></settings></config>");
		// The file name and the directory are both set before reading. A file that does not exist
		// gives an empty map rather than an error.
		fromDir.setConfigfile("app.xml");
		fromDir.setDirectory(dir.toString());
		assertEquals("{host=dir-host}", fromDir.getProperties("/config/settings").toString());
		fromDir.setConfigfile("missing.xml");
		assertEquals("{}", fromDir.getProperties("/config/settings").toString());
	}

	@ParameterizedTest(name = "jakarta={0}")
	@ValueSource(booleans = { true, false })
	void setDirectoryFromRequest(boolean jakarta, @TempDir Path dir) throws Exception {
		// The config file is placed under WEB-INF/classes/META-INF of the path the fake request
		// reports. The test expects setDirectoryFrom to find it there for both servlet APIs.
		Path meta = Files.createDirectories(dir.resolve("WEB-INF/classes/META-INF"));
		Files.writeString(meta.resolve(SmartFunction.SMART_CONFIG_FILE), "<config><settings><host>web-host</host></settings></config>");
		Fake fake = new Fake(jakarta);
		fake.realPath = dir.toString();
		Fake.call(fn, "setDirectoryFrom", fake.request());
		assertEquals("{host=web-host}", fn.getProperties("/config/settings").toString());
	}

	@Test
	void getEntitiesPassesOnTheInstanceBeanOrItsOwnArguments() throws Exception {
		List<GlobalBean> seen = new ArrayList<>();
		// The override records each GlobalBean it receives and returns the entity unchanged.
		SmartFunction captor = new SmartFunction("SEC", "PROG") {
			@Override
			public EntityBean getEntities(EntityBean entity, AccessorBean accessor, GlobalBean global) {
				seen.add(global);
				return entity;
			}
		};
		EntityBean bean = new EntityBean();
		// The progid-only form uses the instance's section SEC, while the four-argument form uses
		// its own section S3. Both set the action to collect.
		captor.getEntities(bean, null, "P2");
		captor.getEntities(bean, null, "S3", "P3");
		assertEquals(List.of("SEC P2 collect", "S3 P3 collect"),
				seen.stream().map(g -> g.getFsSection() + " " + g.getFsProg() + " " + g.getFsAction()).toList());
		// with no bean of its own, the instance leaves the three-argument form to build one from section and progid
		captor.getEntities(bean, null);
		assertNull(seen.get(2));

		AccessorBean accessor = new AccessorBean();
		accessor.setFsUser("u1");
		GlobalBean page = new GlobalBean();
		// A SmartUtility built around a page bean passes that bean on, and the page ends up with
		// the accessor's user in fsUser. A null entity gives null.
		assertEquals(bean, new SmartUtility(page).getEntities(bean, accessor));
		assertEquals("u1", page.getFsVar("fsUser"));
		assertNull(fn.getEntities(null, accessor, page));
	}

	@Test
	void randomFileSkipsExcludedNames(@TempDir Path dir) throws Exception {
		Files.writeString(dir.resolve("keep.txt"), "");
		for (int i = 0; i < 9; i++) Files.writeString(dir.resolve("skip" + i + ".tmp"), "");
		for (int i = 0; i < 20; i++) assertEquals("keep.txt", fn.getRandomFile(dir.toString(), new String[] { "tmp" }));
		// Adding "keep" to the exclusions also rules out keep.txt, leaving nothing. A missing
		// directory or a null path gives null as well.
		assertNull(fn.getRandomFile(dir.toString(), new String[] { "tmp", "keep" }));
		assertTrue(fn.getRandomFile(dir.toString()).matches("keep.txt|skip\\d.tmp"));
		assertNull(fn.getRandomFile(dir.resolve("none").toString()));
		assertNull(fn.getRandomFile(null));
	}

	@Test
	void runningVersionAndConditions() throws Exception {
		// getRunning is expected to give five upper-case hex digits.
		assertTrue(fn.getRunning(null, null).matches("[0-9A-F]{5}"));

		// increaseVersion adds 0.01 and keeps two decimals: 1.99 gives 2.00 and 3 gives 3.01. A
		// non-numeric part throws NumberFormatException.
		assertEquals("2.00", fn.increaseVersion("1.99"));
		assertEquals("1.06", fn.increaseVersion("1.05"));
		assertEquals("3.01", fn.increaseVersion("3"));
		assertNull(fn.increaseVersion(null));
		assertThrows(NumberFormatException.class, () -> fn.increaseVersion("1.x"));

		// AND needs every item of the second list in the first, and OR needs one shared item; the
		// operator name is case-insensitive. An empty or null first list is false, while an empty
		// second list, a null operator or an unknown operator such as XOR is true.
		assertTrue(fn.isValidCondition("AND", "A,B,C", "A,C"));
		assertFalse(fn.isValidCondition("AND", "A,B", "B,C"));
		assertTrue(fn.isValidCondition("or", new String[] { "A", "B" }, new String[] { "B", "C" }));
		assertFalse(fn.isValidCondition("OR", Arrays.asList("A"), Arrays.asList("C")));
		assertFalse(fn.isValidCondition("AND", List.of(), List.of("A")));
		assertFalse(fn.isValidCondition("AND", (List) null, List.of("A")));
		assertTrue(fn.isValidCondition("AND", List.of("A"), List.of()));
		assertTrue(fn.isValidCondition(null, (String) null, "A"));
		assertTrue(fn.isValidCondition("XOR", "A", "B"));
	}
}
