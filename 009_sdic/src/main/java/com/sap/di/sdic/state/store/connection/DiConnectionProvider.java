package com.sap.di.sdic.state.store.connection;

import com.sap.di.sdic.exception.DiException;

import java.sql.Connection;

/**
 * Allows other services to obtain and release {@link Connection} objects.
 * <p>
 * Expected usage:
 * 
 * <pre>
 *   try {
 *       conn = this.getConnection();
 *       conn.doSomeOperationOnConnection(...);
 *   } catch (Exception ex) {
 *       // Exception Handling
 *   } finally {
 *       this.releaseConnection(conn);
 *   }
 * </pre>
 */
public interface DiConnectionProvider {

	/**
	 * Returns a {@link Connection} object to a database specified by the
	 * implementing class.
	 * 
	 * @throws DiException
	 *             if an error occurs when obtaining a connection.
	 */
	public Connection getConnection() throws DiException;

	/**
	 * Releases a {@link Connection} object obtained from
	 * {@link #getConnection()}.
	 * 
	 * @param con
	 *            A database connection to release.
	 * @throws DiException
	 *             If an error occurs when releasing the connection.
	 */
	public void releaseConnection(Connection con) throws DiException;

}
