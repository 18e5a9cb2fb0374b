/*
 * Base class for data-access helpers that tailor SQL to the database kind GlobalConfig reports for
 * a connection ("sqlserver", "informix", "mysql", "oracle", "db2"). Static helpers check whether a
 * table exists and read the last generated identity value. Instance methods read the server's
 * current timestamp and convert it to a Calendar, Date or Time. Result sets are released through
 * closed or close, which shut the owning Statement before the set itself. getClassName, abort and
 * fetchVersion give subclasses their name, an abort signal and the version chain inherited from
 * VersionAdapter.
 */
package com.fs.dev.library;

import com.fs.bean.AbandonException;
import com.fs.bean.BeanException;
import com.fs.bean.misc.KnSQL;
import com.fs.dev.version.VersionAdapter;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Locale;

public class SmartLibrary extends VersionAdapter implements java.io.Serializable {

	/**
	 * Closing the Statement first also releases its result set. If that fails, the set is closed
	 * directly and the method returns. Every failure is swallowed so cleanup never throws.
	 */
	static void closed(java.sql.ResultSet rs) {
		
		if (rs != null) {
			
			try {
			
				java.sql.Statement stm = rs.getStatement();
				if (stm != null) {
					stm.close();
				}
				
			} catch (Throwable e) {
				
				try {
				
					rs.close();
				} catch (Throwable e2) {}
				return;
			}
			
			try {
				
				rs.close();
			} catch (Throwable e) {}
		}
		
	}
	
	// Escapes a value for use inside a single-quoted SQL literal
	private static String quoteLiteral(String value) {
		if (value == null) return null;
		// For example, O'Brien becomes O''Brien and a\b becomes a\\b, so the value cannot end the
		// quoted literal early.
		return value.replace("\\", "\\\\").replace("'", "''");
	}
	
	/**
	 * Looks the name up in the catalogue query for the data source. Any error is logged through
	 * Trace and reported as false, so false covers both a missing table and a failed check.
	 */
	public static boolean isTableExists(java.sql.Connection connection, String tablename) {
		boolean exists = false;
		
		try {
			
			String ds = com.fs.bean.util.GlobalConfig.getDataSource(connection);
			String name = quoteLiteral(tablename);
			
			KnSQL knsql = new KnSQL();
			if ("sqlserver".equals(ds)) {
				
				knsql.append("SELECT * FROM INFORMATION_SCHEMA.TABLES  ");
				knsql.append("WHERE TABLE_NAME = '"+name+"' ");
				
			} else if ("informix".equals(ds)) {
				
				knsql.append("select * from systables where tabname='"+name+"' ");
				
			} else if ("mysql".equals(ds)) {
				
				knsql.append("show tables like '"+name+"' ");
				
			} else if ("oracle".equals(ds)) {
				
				knsql.append("SELECT * FROM dba_tables where table_name = '"+name+"';");
				
			}  else if ("db2".equals(ds)) {
				
				knsql.append("select * from sysibm.systables where owner = 'SCHEMA' and type = 'T' and name ='"+name+"' ");
				
			}
			
			java.sql.ResultSet rs = knsql.executeQuery(connection);
			// One row is enough to count the table as existing.
			if (rs != null && rs.next()) {
				exists = true;
			}
			
			closed(rs);
			
		} catch(Exception ex) {
			com.fs.bean.misc.Trace.error(ex);
		}
		
		return exists;
	}		
	
	public SmartLibrary() {
		super();
	}
	
	public void abort() throws AbandonException {
		// The message names the concrete subclass through getClassName.
		throw new AbandonException(getClassName()+" abort", -8000);
	}
	
	protected void close(java.sql.ResultSet rs) {
		
		if (rs != null) {
			
			try {
			
				java.sql.Statement stm = rs.getStatement();
				if (stm != null) {
					stm.close();
				}
				
			} catch (Throwable e) {
				
				try {
				
					rs.close();
				} catch (Throwable e2) {}
				return;
			}
			
			try {
				
				rs.close();
			} catch (Throwable e) {}
		}
		
	}
	
	@Override
	public String fetchVersion() {
	
		// Appends this class's revision line to the parent's text, so each level of the hierarchy
		// adds its own entry.
		return super.fetchVersion()+SmartLibrary.class+"=$Revision: TSO-20110614-142424 $\n";
	}
	
	/**
	 * Strips the package, e.g. com.fs.dev.library.SmartLibrary gives SmartLibrary. A name with no
	 * dot is returned whole.
	 */
	protected String getClassName() {
		String filename = getClass().getName();
		int idx = filename.lastIndexOf('.');
		if (idx > 0)
			filename = filename.substring(idx+1);
		
		return filename;
	}
	
	/**
	 * Null when the server returned no row. The Calendar uses Locale.US and the default time zone.
	 */
	public Calendar getServerCalendar(java.sql.Connection connection) throws Exception {
		
		Calendar result = null;
		java.sql.Timestamp timestamp = getServerTimestamp(connection);
		if (timestamp != null) {
			result = Calendar.getInstance(Locale.US);
			result.setTime(timestamp);
		}
		
		return result;
	}
	
	/**
	 * Keeps the full instant in milliseconds; only the wrapper type differs from getServerTime.
	 */
	public java.sql.Date getServerDate(java.sql.Connection connection) throws Exception {
		
		Calendar calendar = getServerCalendar(connection);
		if (calendar != null) {
			return new java.sql.Date(calendar.getTime().getTime());
		}
		
		return null;
	}
	
	public java.sql.Time getServerTime(java.sql.Connection connection) throws Exception {
		
		Calendar calendar = getServerCalendar(connection);
		if (calendar != null) {
			return new java.sql.Time(calendar.getTime().getTime());
		}
		
		return null;
	}
	
	/**
	 * The database kind is taken first from the connection, then from the db.source system
	 * property, then from the SQL_GET_TIMESTAMP global variable, and the first non-null value
	 * wins. Any kind that matches none of the branches below keeps the Informix query.
	 */
	public java.sql.Timestamp getServerTimestamp(java.sql.Connection connection) throws Exception {
		
		java.sql.Timestamp result = null;
		
		// Informix syntax unless another data source is known
		StringBuilder sql = new StringBuilder("select current as now from systables");
		String dbs = com.fs.bean.util.GlobalConfig.getDataSource(connection);
		if (dbs == null) {
			dbs = java.lang.System.getProperty("db.source");
		}
		if(dbs == null) {
			dbs = (String)com.fs.bean.util.GlobalVariable.getVariable("SQL_GET_TIMESTAMP");
		}

		if ("mysql".equals(dbs) || "sqlserver".equals(dbs)) { 
			sql = new StringBuilder("select current_timestamp as now");
			
		} else if ("db2".equals(dbs)){
			sql = new StringBuilder("select current_timestamp as now from sysibm.sysdummy1");
			
		} else if ("oracle".equals(dbs)){
			sql = new StringBuilder("select current_timestamp as now from dual");
			
		}
		
		// try-with-resources closes the set and the statement even when the query throws.
		// Exceptions still reach the caller, unlike in the static helpers.
		try (Statement stm = connection.createStatement()) {
			try (ResultSet rs = stm.executeQuery(sql.toString())) {
				
				if (rs.next()) {
					result = rs.getTimestamp(1);
				}
				
			}
		}
			
		return result;
	}
	
	public static long getCurrentIdentity(java.sql.Connection connection) throws Exception {
		return getCurrentIdentity(connection, null);
	}
	
	/**
	 * Returns -1 when no row comes back or when anything fails. This includes the BeanException
	 * thrown for oracle and db2, because the catch only logs it and keeps the default.
	 */
	public static long getCurrentIdentity(java.sql.Connection connection, String tablename) throws Exception {
		
		long result = -1;
		java.sql.ResultSet rs = null;
		try {
			
			String ds = com.fs.bean.util.GlobalConfig.getDataSource(connection);

			KnSQL knsql = new KnSQL();
			if ("sqlserver".equals(ds)) {
				
				knsql.append("SELECT SCOPE_IDENTITY() ");
				
			} else if ("informix".equals(ds)) {
				
				// Without a table name the filter uses 'systables' as the table name.
				if (tablename != null && tablename.trim().length() > 0) {
					knsql.append("select DBINFO('SQLCA.SQLERRD1') from systables where tabname = '"+quoteLiteral(tablename)+"' ");
				} else {
					knsql.append("select DBINFO('SQLCA.SQLERRD1') from systables where tabname = 'systables' ");
				}

			} else if ("mysql".equals(ds)) {

				knsql.append("SELECT LAST_INSERT_ID() ");
				
			} else if ("oracle".equals(ds)) {
				
				throw new BeanException("Not Supported", -9909);
				
			}  else if ("db2".equals(ds)) {
				
				throw new BeanException("Not Supported", -9909);
				
			}
			
			rs = knsql.executeQuery(connection);
			if (rs != null) {
				
				java.sql.ResultSetMetaData met = rs.getMetaData();
				if (rs.next()) {
					
					result = rs.getLong(1);
					
					// Every column of the row is printed to Console as label=value, but only the
					// first column feeds the result.
					int isz = met.getColumnCount();
					for (int i = 0; i < isz; i++) {
						
						String colname = met.getColumnLabel(i+1);
			
						com.fs.dev.Console.out.println(colname+"="+rs.getString(colname));
					}
				}
			}
			
		} catch(Exception ex) {
			com.fs.bean.misc.Trace.error(ex);
		} finally {
			// closed accepts a null set, so this also works when the query never ran.
			closed(rs);
		}
		
		return result;
	}
	
	
	

}
