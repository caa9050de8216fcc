/*
 * Migrates t_user_params_info from one parameter entry per user and report to many named entries,
 * taking the module to version 0.0.2. doUpgrade reads every old row into memory and creates
 * t_user_params_info_new keyed by a generated c_id. It copies the rows across in one batch, then
 * drops the old table and renames the new one into its place. Any SQLException is logged and
 * reported as false, and the statements and result set are closed in the finally block.
 */
package quararix.param.upgrade;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import quararix.repository.UpgradeHelper;
import quararix.repository.UpgradeTask;
import quararix.util.DBType;
import quararix.util.UUIDGenerator;
import quararix.util.ValueType;

public class UpgradeTask_0_0_1 extends UpgradeTask {
    private final static Logger log = Logger.getLogger(UpgradeTask_0_0_1.class);

    @Override
    public boolean doUpgrade(Connection conn, DBType type) {
        Statement stat = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            stat = conn.createStatement();
            String tableName ="t_user_params_info";
            // These are the three columns that UpgradeTask_New creates.
            String sql = "select c_user_id,c_report_id,c_params_info from  "+tableName;
            rs = stat.executeQuery(sql);
            // Rows are buffered as column-name-to-string maps so the old table can be dropped
            // later without losing them.
            List<Map<String,String>> list= new ArrayList<Map<String,String>>();
            while(rs.next()){
                Map<String,String> map = new HashMap<String, String>();
                map.put("c_user_id", rs.getString("c_user_id"));
                map.put("c_report_id", rs.getString("c_report_id"));
                map.put("c_params_info", rs.getString("c_params_info"));
                list.add(map);
            }
            
            String newTableName = tableName+"_new";
            // The four arrays run in parallel by column: c_params_info uses ASCII and c_is_default
            // INTEGER, every column gets false in the boolean array, and c_id alone is the key.
            sql = UpgradeHelper.getCreateSQL(type, newTableName, 
                    new String[]{"c_id","c_user_id","c_name","c_report_id","c_params_info","c_is_default","c_create_time"}, 
                    new ValueType[]{ValueType.STRING,ValueType.STRING,ValueType.STRING,ValueType.STRING,ValueType.ASCII,ValueType.INTEGER,ValueType.DATETIME}, 
                    new boolean[]{false,false,false,false,false,false,false}, 
                    new String[]{"c_id"});
            stat.executeUpdate(sql);
            
            
            sql ="insert into "+newTableName
                    +"(c_id,c_user_id, c_name,c_report_id, c_params_info,c_is_default,c_create_time) values(?,?,?,?,?,?,?)";
            // With no old rows, no statement is prepared, but the swap below still runs and leaves
            // an empty table under the old name.
            if( list.size()>0){
                ps = conn.prepareStatement(sql);
                for(Map<String,String> map:list){
                    ps.setString(1, UUIDGenerator.generate());
                    ps.setString(2, map.get("c_user_id"));
                    // Each migrated row takes its name from the UserParam.MyParams property, is
                    // flagged as default with 1 and is stamped with the migration time.
                    ps.setString(3, getProperty("UserParam.MyParams"));
                    ps.setString(4, map.get("c_report_id"));
                    ps.setString(5, map.get("c_params_info"));
                    ps.setInt(6,1);
                    ps.setTimestamp(7, new Timestamp(System.currentTimeMillis()));
                    ps.addBatch();
                }
                ps.executeBatch();
            }
            
            // An exception before this point leaves the old table and its data in place, though
            // the _new table may already exist.
            stat.executeUpdate("drop table "+tableName);
            stat.executeUpdate("alter table "+newTableName+" rename to "+tableName);
            return true;
        } catch (SQLException ex) {
            log.error("Upgrade module '" + this.getClass().getPackage().getName() + "' to " +
                    getNewVersion() + " fail.", ex);
            return false;
        }finally{
            closeDBObject(rs, stat);
            // ps stays null when there were no rows to copy.
            closeDBObject(null, ps);
        }
    }

    @Override
    public String getNewVersion() {
        return "0.0.2";
    }
}
