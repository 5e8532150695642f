/*
 * Narrows the inherited SQL Server version check: a connection passes only if the parent adapter's
 * validateVersion accepts it and the server's JDBC-reported major version is above 9.
 */
package com.calvodex.db.adapter.mssql;

import com.adventnet.db.adapter.mssql.MssqlDBAdapter;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SDMssqlDBAdapter extends MssqlDBAdapter{
	
	private static Logger logger = Logger.getLogger(SDMssqlDBAdapter.class.getName());
	
	
	  @Override
	  public boolean validateVersion(Connection connection) {
	        logger.log(Level.INFO," Inside sql version validate method ####");
	        // The parent check runs first; when it fails, the metadata lookup is skipped and false
	        // is returned.
	        boolean valResult = super.validateVersion(connection);
	        if (valResult) {
	            DatabaseMetaData metaData=null;
	            boolean versionGrt2005 = true; // for 2005
	            int version = 0;
	            try {
	               metaData = connection.getMetaData();
	               version = metaData.getDatabaseMajorVersion();
	                // Major version 9 and lower yield false and 10 passes; the initial true is
	                // always overwritten when the metadata call succeeds.
	                versionGrt2005 = version > 9;
	            } catch (SQLException sqle) {
	               logger.log(Level.INFO, "Exception occurs while getting major version of SQL server {0}",sqle);
	                // A metadata failure counts as an unsupported server instead of propagating
	                // the exception.
	                return false;
	            }
	            if (!versionGrt2005) {
	               logger.log(Level.INFO, " SQL version 2005 is not supported.");
	                return false;
	            }
	            return true;
	        } 
	        else {
	            return false;
	        }
	    }
	
	

}
