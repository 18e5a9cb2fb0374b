/*
 * Runs the reference-table lookups of SmartUtility and the connection helpers of SmartLibrary
 * against the database named by the db.url, db.user and db.password settings. load runs once
 * before the tests: it creates the schema from /schema.sql, empties the reference tables and
 * inserts a fixed set of rows, so every expected map is known. The last test starts SmartUtility's
 * main in a separate JVM and checks what it prints.
 */
package com.fs.dev.library;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.bean.AbandonException;
import com.fs.bean.EntityBean;
import com.fs.bean.util.GlobalBean;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The reference lookups and database helpers on the database of the db.url setting.
 */
class DatabaseTest {

	private final SmartUtility su = new SmartUtility();

	/**
	 * Every connection, including the one in the child JVM of run, uses the same three system
	 * properties.
	 */
	static Connection connect() throws SQLException {
		return DriverManager.getConnection(System.getProperty("db.url"), System.getProperty("db.user"), System.getProperty("db.password"));
	}

	private static void insert(Connection c, String table, String... values) throws SQLException {
		// The placeholder list has one "?" per value; for three values, "?,".repeat(2) + "?" gives
		// "?,?,?". At least one value is needed, since repeat rejects a negative count.
		try (PreparedStatement ps = c.prepareStatement("insert into " + table + " values (" + "?,".repeat(values.length - 1) + "?)")) {
			for (int i = 0; i < values.length; i++) ps.setString(i + 1, values[i]);
			ps.executeUpdate();
		}
	}

	@BeforeAll
	static void load() throws Exception {
		// The schema is split on ";", so no statement in it may contain a semicolon inside a
		// literal; blank pieces, such as the one after the final semicolon, are skipped.
		String schema = new String(DatabaseTest.class.getResourceAsStream("/schema.sql").readAllBytes(), StandardCharsets.UTF_8);
		try (Connection c = connect(); Statement st = c.createStatement()) {
			for (String sql : schema.split(";")) {
				if (!sql.isBlank()) st.execute(sql);
			}
			// The rows are deleted before inserting, so a rerun against a database that already
			// holds these tables starts from exactly the rows below.
			for (String table : List.of("tpaytype", "tprog", "tzone", "tprovince", "tamphur", "tdistrict", "tcountry")) {
				st.execute("delete from " + table);
			}
			insert(c, "tpaytype", "C", "Cash");
			insert(c, "tpaytype", "T", "Transfer");
			insert(c, "tprog", "P1", "FS", "Program One", "SYS1", "p1.png", "First");
			insert(c, "tprog", "P2", "FS", "Program Two", "SYS2", "p2.png", "Second");
			insert(c, "tprog", "P3", "KN", "Program Three", "SYS1", "p3.png", "Third");
			insert(c, "tzone", "Z1", "North", "North-E");
			insert(c, "tzone", "Z2", "Central", "Central-E");
			// Province rows are code, English name, Thai name, zone. The lookups map the code to
			// the third column, which is why "Krung Thep" and not "Bangkok" is expected.
			insert(c, "tprovince", "10", "Bangkok", "Krung Thep", "Z2");
			insert(c, "tprovince", "50", "Chiang Mai", "Chiang Mai-T", "Z1");
			insert(c, "tamphur", "10", "01", "Phra Nakhon", "Z2");
			insert(c, "tamphur", "10", "02", "Dusit", "Z2");
			insert(c, "tamphur", "50", "01", "Mueang", "Z1");
			insert(c, "tdistrict", "10", "01", "001", "Phra Borom", "Z2");
			insert(c, "tdistrict", "10", "02", "001", "Dusit D", "Z2");
			insert(c, "tdistrict", "50", "01", "001", "Si Phum", "Z1");
			insert(c, "tcountry", "TH", "Thailand", "Thai-T");
			insert(c, "tcountry", "US", "United States", "US-T");
		}
	}

	/**
	 * Collects one column from each row of the bean, in row order, so tests can check sort order.
	 */
	private static List<String> column(EntityBean bean, String name) {
		List<String> values = new ArrayList<>();
		for (Object row : java.util.Collections.list(bean.elements())) values.add(((EntityBean) row).getString(name));
		return values;
	}

	@Test
	void lookupsMapEachTable() throws Exception {
		// Each lookup maps the key column to one text column. Pay types and zones use the second
		// column, while countries and provinces use the third.
		assertEquals("{C=Cash, T=Transfer}", su.createPaytype(null, "S", "P").toString());
		assertEquals("{Z1=North, Z2=Central}", su.createZone(null, new GlobalBean()).toString());
		assertEquals("{TH=Thai-T, US=US-T}", su.createCountry(null, "S", "P").toString());
		assertEquals("{10=Krung Thep, 50=Chiang Mai-T}", su.createProvince(null, "S", "P").toString());
		// Amphur maps nest by province code, then amphur code.
		assertEquals("{10={01=Phra Nakhon, 02=Dusit}, 50={01=Mueang}}", su.createAmphur(null, "S", "P").toString());
		// District maps are keyed by province code joined to amphur code, for example "10" + "01"
		// = "1001", with district codes beneath.
		assertEquals("{1001={001=Phra Borom}, 1002={001=Dusit D}, 5001={001=Si Phum}}", su.createDistrict(null, "S", "P").toString());
		EntityBean zones = su.getZone(null, "S", "P");
		// A row bean holds every column of the table in column order, not only the mapped pair.
		assertEquals("{zoneid=Z1, zonetname=North, zoneename=North-E}", ((EntityBean) zones.elements().nextElement()).datas().toString());
	}

	@Test
	void programMapsByProductSystemDescriptionAndIcon() throws Exception {
		EntityBean programs = su.getProgram(null, "S", "P");
		assertEquals("{P1=Program One, P2=Program Two, P3=Program Three}", su.createProgram(programs).toString());
		// Filtering by product FS keeps P1 and P2; filtering by system SYS1 keeps P1 and P3,
		// across products.
		assertEquals("{P1=Program One, P2=Program Two}", su.createProgramByProduct(programs, "FS").toString());
		assertEquals("{P1=Program One, P3=Program Three}", su.createProgramBySystem(programs, "SYS1").toString());
		assertEquals("{P1=First, P2=Second, P3=Third}", su.createProgramDescription(null, "S", "P").toString());
		assertEquals("{P1=p1.png, P2=p2.png, P3=p3.png}", su.createProgramIcon(null, new GlobalBean()).toString());
	}

	@Test
	void provinceByOrderFallsBackOnRefusedOrderText() throws Exception {
		// An accepted order text is applied as given: zoneid desc puts Z2's province 10 ahead of
		// Z1's province 50.
		assertEquals(List.of("10", "50"), column(su.getProvinceByOrder(null, "S", "P", "zoneid desc, provincecode"), "provincecode"));
		// ordered by provincetname: Chiang Mai-T before Krung Thep
		assertEquals(List.of("50", "10"), column(su.getProvinceByOrder(null, "S", "P", "provincecode; drop table tzone"), "provincecode"));
		// A null order gives the same default order as refused order text.
		assertEquals(List.of("50", "10"), column(su.getProvinceByOrder(null, new GlobalBean(), null), "provincecode"));
		assertEquals("{10=Krung Thep, 50=Chiang Mai-T}", su.createProvinceByOrder(null, "S", "P", "provincecode").toString());
	}

	@Test
	void libraryHelpersOnTheServer() throws Exception {
		SmartLibrary lib = new SmartLibrary();
		try (Connection c = connect()) {
			assertTrue(SmartLibrary.isTableExists(c, "tprovince"));
			assertFalse(SmartLibrary.isTableExists(c, "tnothing"));
			long now = System.currentTimeMillis();
			// Each server clock read must lie within a minute of the JVM's own clock.
			assertTrue(Math.abs(lib.getServerTimestamp(c).getTime() - now) < 60000);
			assertTrue(Math.abs(lib.getServerCalendar(c).getTimeInMillis() - now) < 60000);
			assertTrue(Math.abs(lib.getServerDate(c).getTime() - now) < 60000);
			assertTrue(Math.abs(lib.getServerTime(c).getTime() - now) < 60000);

			Statement st = c.createStatement();
			ResultSet rs = st.executeQuery("select 1");
			lib.close(rs);
			// Closing the result set through the library also closes the statement that produced
			// it.
			assertTrue(rs.isClosed() && st.isClosed());
			// abort always throws; the message and the error code -8000 are both part of the
			// checked behaviour.
			AbandonException ex = assertThrows(AbandonException.class, lib::abort);
			assertEquals("SmartLibrary abort", ex.getMessage());
			assertEquals(-8000, ex.getErrorCode());
		}
	}

	@Test
	void currentIdentityAfterInsert() throws Exception {
		try (Connection c = connect(); Statement st = c.createStatement()) {
			st.execute("create table if not exists tidentity (id int auto_increment primary key, name varchar(20))");
			st.execute("insert into tidentity (name) values ('a')");
			// The largest id after this insert is the value the identity query on this connection
			// should report.
			ResultSet keys = st.executeQuery("select max(id) from tidentity");
			keys.next();
			long id = keys.getLong(1);
			PrintStream out = System.out;
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			// getCurrentIdentity prints LAST_INSERT_ID()=<id> to System.out, so the output is
			// captured and the original stream put back in finally, even when the assertion fails.
			System.setOut(new PrintStream(buf, true));
			try {
				assertEquals(id, SmartLibrary.getCurrentIdentity(c));
			} finally {
				System.setOut(out);
			}
			assertEquals("LAST_INSERT_ID()=" + id, buf.toString().trim());
		}
	}

	/**
	 * Runs SmartUtility's main in a new JVM with the test class path and the same database
	 * settings. It returns the merged stdout and stderr, and fails unless the exit code is 0.
	 */
	static String run(String... args) throws Exception {
		// surefire.test.class.path is preferred when present, otherwise the class path of this JVM
		// is used.
		List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
				"-Ddb.url=" + System.getProperty("db.url"), "-Ddb.user=" + System.getProperty("db.user"),
				"-Ddb.password=" + System.getProperty("db.password"), SmartUtility.class.getName()));
		cmd.addAll(List.of(args));
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		// The output is read to the end before waitFor, so the child cannot stall on a full pipe.
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(0, p.waitFor());
		return out;
	}

	@Test
	void smartUtilityProgramPrintsTableAndRandomFile(@TempDir Path dir) throws Exception {
		String out = run("-act", "province");
		assertTrue(out.contains("map : {10=Krung Thep, 50=Chiang Mai-T}\n"), out);
		assertTrue(out.contains("EntityBean{provincecode=10, provinceename=Bangkok, provincetname=Krung Thep, zoneid=Z2}"), out);
		assertTrue(out.contains("create list entities : [EntityBean{provincecode=50"), out);
		// The list form follows the default order by Thai name, which puts Chiang Mai first.
		assertTrue(out.contains("create as list : [[50, Chiang Mai, Chiang Mai-T, Z1], [10, Bangkok, Krung Thep, Z2]]"), out);

		Files.writeString(dir.resolve("keep.txt"), "");
		// Nine files ending in tmp are excluded with -exc, leaving keep.txt as the only candidate,
		// so the random pick is predictable.
		for (int i = 0; i < 9; i++) Files.writeString(dir.resolve("skip" + i + ".tmp"), "");
		assertEquals("random file = keep.txt\nmap : null\n", run("-act", "random", "-dir", dir.toString(), "-exc", "tmp"));
	}
}
