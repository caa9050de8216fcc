/*
 * Creates the first t_user_params_info table, taking the module to version 0.0.1, which
 * UpgradeTask_0_0_1 later migrates; SQL errors are logged and returned as false.
 */
package quararix.param.upgrade;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

import quararix.repository.UpgradeHelper;
import quararix.repository.UpgradeTask;
import quararix.util.DBType;
import quararix.util.ValueType;

public class UpgradeTask_New extends UpgradeTask{
    private final static Logger log = Logger.getLogger(UpgradeTask_New.class);
    /**
     * (non-Javadoc)
     * @see quararix.repository.UpgradeTask#doUpgrade(java.sql.Connection, quararix.util.DBType)
     */
    @Override
    public boolean doUpgrade(Connection conn, DBType type) {
    	Statement stat = null;
        try {
            stat = conn.createStatement();
            // The composite key on c_user_id and c_report_id allows just one params entry per user
            // and report.
            String sql = UpgradeHelper.getCreateSQL(type, "t_user_params_info", new String[]{"c_user_id", "c_report_id","c_params_info"}, new ValueType[]{ValueType.STRING,ValueType.STRING,ValueType.ASCII}, new boolean[]{false,false,false},new String[]{"c_user_id","c_report_id"} );
            log.debug(sql);
            stat.executeUpdate(sql);
            
            return true;
        } catch (SQLException ex) {
            log.error("Upgrade module '" + this.getClass().getPackage().getName() + "' to " +
                    getNewVersion() + " fail.", ex);
            return false;
        }finally{
            // A failure while closing is swallowed so it cannot change the result already chosen.
            if(stat !=null){
                try {
                    stat.close();
                } catch (SQLException e) {
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see quararix.repository.UpgradeTask#getNewVersion()
     */
    @Override
    public String getNewVersion() {
        // This is the version recorded once the table exists.
        return "0.0.1";
    }
    
}
