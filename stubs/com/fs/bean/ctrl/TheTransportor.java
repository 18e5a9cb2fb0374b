// Stand-in for the framework class com.fs.bean.ctrl.TheTransportor.
package com.fs.bean.ctrl;

import com.fs.bean.EntityBean;
import com.fs.bean.ExecuteBean;
import com.fs.bean.util.GlobalBean;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

/**
 * Runs a bean's statement on the database named by the system properties db.url, db.user and
 * db.password.
 */
public class TheTransportor {

	/**
	 * For an ExecuteBean, adds one child bean per row of its statement: each column label in lower
	 * case holds the value as a String.
	 */
	public static void transport(GlobalBean global, EntityBean bean) throws Exception {
		if (!(bean instanceof ExecuteBean)) {
			return;
		}
		try (Connection connection = DriverManager.getConnection(System.getProperty("db.url"), System.getProperty("db.user"), System.getProperty("db.password"));
				ResultSet rs = ((ExecuteBean) bean).getKnSQL().executeQuery(connection)) {
			ResultSetMetaData meta = rs.getMetaData();
			while (rs.next()) {
				EntityBean row = new EntityBean();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					row.setString(meta.getColumnLabel(i).toLowerCase(), rs.getString(i));
				}
				bean.addElement(row);
			}
		}
	}
}
