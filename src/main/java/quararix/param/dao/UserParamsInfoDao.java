/*
 * Singleton data access object for UserParamsInfo rows with String keys, bound to the DAO module
 * of the parameter panel service.
 */
package quararix.param.dao;

import java.util.List;

import quararix.param.ParameterPanelService;
import quararix.param.pojo.UserParamsInfo;
import quararix.repository.AbstractDAO;

public class UserParamsInfoDao extends AbstractDAO<UserParamsInfo, String>{
	private static final UserParamsInfoDao instance=new UserParamsInfoDao();
	public static UserParamsInfoDao getInstance(){
		return instance;
	}
	private UserParamsInfoDao(){
		super(ParameterPanelService.getInstance().getDaoModule());
	}
	
	/**
	 * Passes userId and reportId, in that order, as the positional arguments of the named query
	 * UserParamsInfo.find.
	 */
	public List<UserParamsInfo> list(String userId,String reportId){
		return findByNamedQuery("UserParamsInfo.find",new Object[]{userId,reportId});
	}
}
