// Stand-in for the framework class com.fs.bean.util.GlobalConfig.
package com.fs.bean.util;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Data-source names of database connections.
 */
public class GlobalConfig {

	/**
	 * The data-source name from the connection's product name, or null for an unknown product.
	 */
	public static String getDataSource(Connection connection) throws SQLException {
		String product = connection.getMetaData().getDatabaseProductName().toLowerCase();
		if (product.contains("mysql") || product.contains("mariadb")) return "mysql";
		if (product.contains("microsoft sql server")) return "sqlserver";
		if (product.contains("oracle")) return "oracle";
		if (product.contains("db2")) return "db2";
		if (product.contains("informix")) return "informix";
		return null;
	}
}
