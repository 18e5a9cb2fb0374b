// Stand-in for the framework class com.fs.bean.misc.KnSQL.
package com.fs.bean.misc;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Builds SQL text and runs it.
 */
public class KnSQL {

	private final StringBuilder sql = new StringBuilder();

	public KnSQL() {
	}

	public void append(String text) {
		sql.append(text);
	}

	public void clear() {
		sql.setLength(0);
	}

	/**
	 * Runs the text on a new statement of the connection; the caller closes the result set and its
	 * statement.
	 */
	public ResultSet executeQuery(Connection connection) throws SQLException {
		return connection.createStatement().executeQuery(sql.toString());
	}
}
