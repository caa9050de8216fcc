/*
 * Maps one row of t_user_params_info: a named set of parameter values that a user saved for one
 * report, with a default flag and a creation time. The named query UserParamsInfo.find binds the
 * user id to ?1 and the report id to ?2 and returns that user's sets for the report, oldest first.
 */
package quararix.param.pojo;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 用户保存的参数信息，表 t_user_params_info
 */
@Entity
@Table(name = "t_user_params_info")
@NamedQuery(name = "UserParamsInfo.find", query = "from UserParamsInfo where userId = ?1 and reportId = ?2 order by createTime")
public class UserParamsInfo {
	@Id
	@Column(name = "c_id")
	private String id;
	@Column(name = "c_user_id")
	private String userId;
	@Column(name = "c_name")
	private String name;
	@Column(name = "c_report_id")
	private String reportId;
	@Column(name = "c_params_info")
	private String paramsInfo;
	/**
	 * An int flag: in the tests the set that getUserParamInfo returns holds 1 and every other set
	 * holds 0.
	 */
	@Column(name = "c_is_default")
	private int isDefault;
	/**
	 * Kept with its time of day, not only the date, because the find query orders the sets by this
	 * column.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "c_create_time")
	private Date createTime;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getReportId() {
		return reportId;
	}
	public void setReportId(String reportId) {
		this.reportId = reportId;
	}
	public String getParamsInfo() {
		return paramsInfo;
	}
	public void setParamsInfo(String paramsInfo) {
		this.paramsInfo = paramsInfo;
	}
	public int getIsDefault() {
		return isDefault;
	}
	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
