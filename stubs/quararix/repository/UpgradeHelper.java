// Stand-in for the quararix platform's upgrade helper: the CREATE TABLE statement of a table.
package quararix.repository;

import quararix.util.DBType;
import quararix.util.ValueType;

public class UpgradeHelper {
	public static String getCreateSQL(DBType type, String table, String[] columns, ValueType[] types, boolean[] nullable, String[] primaryKeys) {
		StringBuilder sql = new StringBuilder("create table ").append(table).append(" (");
		for (int i = 0; i < columns.length; i++) {
			sql.append(columns[i]).append(' ').append(getSQLType(types[i]));
			sql.append(nullable[i] ? ", " : " not null, ");
		}
		return sql.append("primary key (").append(String.join(", ", primaryKeys)).append("))").toString();
	}

	private static String getSQLType(ValueType type) {
		switch (type) {
		case ASCII:
			return "clob";
		case INTEGER:
			return "integer";
		case DATETIME:
			return "timestamp";
		default:
			return "varchar(255)";
		}
	}
}
