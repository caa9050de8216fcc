// Stand-in for the quararix platform's schema upgrade task: the host runs doUpgrade on the repository database
// and records getNewVersion() as the module's schema version.
package quararix.repository;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import quararix.util.DBType;
import quararix.util.MessageHelper;

public abstract class UpgradeTask {
	public abstract boolean doUpgrade(Connection conn, DBType type);

	public abstract String getNewVersion();

	protected String getProperty(String key) {
		return MessageHelper.getInstance(getClass()).getMessage(key);
	}

	protected void closeDBObject(ResultSet rs, Statement stat) {
		try {
			if (rs != null) rs.close();
			if (stat != null) stat.close();
		} catch (SQLException e) {
		}
	}
}
