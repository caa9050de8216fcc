package quararix.param;

import java.util.ArrayList;
import java.util.List;

import javax.jws.WebService;

import quararix.framework.IModule;

/**  
 * @ClassName: IParameterPanelService
 * @Description: 参数面板服务接口
 */
@WebService
public interface IParameterPanelService extends IModule {

	/**
	 * 注册参数提供者
	 * @param paramType 参数类型
	 * @param clazz 参数提供者类型
	 */
	void registerProvider(ParamType paramType, Class<? extends IParamValueProvider> clazz);
	
	/**
	 * 新建参数面板
	 * @return 参数面板
	 */
	IParameterPanel openParameterPanel();
	
	/**
	 * 获取父级树节点数据对应的自己数据
	 * @param clientId 参数面板客户端 ID
	 * @param paramId 参数ID
	 * @param parentField 父节点字段
	 * @param parentId 父节点ID
	 * @return
	 */
	ArrayList<ArrayList<String>> getParamChildValue(String clientId,
			String paramId, String parentField, String parentId);
	
	/**
	 * WS方式的参数面板获取所有子孙节点数据
	 * @param panelClientId 面板clientID
	 * @param paramId 参数id
	 * @param parentField 父节点字段
	 * @param parentId 父节点ID
	 * @return
	 */
	String getParamAllChildrenValue(String panelClientId,
			String paramId, String parentField, String parentId);
	
	/**
	 * WS方式的参数面板 加载树根的数据
	 * @param panelClientId 面板clientID
	 * @param paramId 参数id
	 * @return
	 */
	ArrayList<ArrayList<String>> getParamRootValue(
			String panelClientId, String paramId);
	
	/**
	 * WS方式的参数面板 加载参数的默认值（显示值或值不够）
	 * @param clientId
	 * @param paramId
	 * @return
	 */
	ArrayList<String> getParamDefaultValue(String clientId,
			String paramId);

	/**
	 * WS方式的参数面板 加载下拉列表的数据
	 * @param paramClientId
	 * @param paramId
	 * @return
	 */
	ArrayList<ArrayList<String>> getParamStandbyValue(String paramClientId,
			String paramId);

	/**
	 * WS方式的参数面板 保存参数的值
	 * @param paramClientId
	 * @param paramId
	 * @param value
	 * @param displayValue
	 * @return 
	 */
	boolean setParamValue(String paramClientId, String paramId, String value,
			String displayValue);
	
	/**
	 * 获取参数面板
	 * @param clientId 参数面板客户端 ID
	 * @return 参数面板
	 */
	IParameterPanel getParameterPanel(String clientId);
	
	/**
	 * 搜索OLAP参数
	 * @param clientId 参数面板客户端 ID
	 * @param paramId 参数 ID
	 * @param filter 搜索条件
	 * @param from 起始数
	 * @param size 数量
	 * @return 值
	 */
	ArrayList<ArrayList<String>> searchOlapParamValue(String clientId, String paramId, Object filter, int from, int size);
	
	/**
	 * 根据参数id从参数面板中取得值
	 * @param clientId 参数面板客户端 ID
	 * @param paramId 参数 ID
	 * @return 参数数据
	 */
	String[] getParameterValue(String clientId, String paramId);

	/**
	 * 返回指定参数的关联输出参数ID列表
	 * @param clientId 参数面板客户端 ID
	 * @param paramId 参数 ID
	 * @return 参数 ID 列表
	 */
	List<String> getRelatedOutputParameterIdList(String clientId, String paramId);
	
	/**
	 * 获取父级树节点数据对应的自己数据
	 * @param clientId 参数面板客户端 ID
	 * @param paramId 参数ID
	 * @param parentField 父节点字段
	 * @param parentId 父节点ID
	 * @return
	 */
	ArrayList<ArrayList<String>> getParamChildValueWS(String clientId,
			String paramId, String parentField, String parentId);
	
	/**
	 * 获取维成员选择器子孙节点的数据
	 * @param clientId
	 * @param paramId
	 * @param hierarchyId
	 * @param memberName
	 * @return
	 */
	List<List<String>> getOlapParamMemberChildren(String clientId, String paramId,String hierarchyId, String memberName, int from,int to);
	
	/**
	 * 获取维成员选择器维层级根节点数据
	 * @param clientId
	 * @param paramId
	 * @return
	 */
	List<List<String>> getOlapParamHierarchyRootMembers(String clientId, String paramId, String hierarchyId, String levelName, int from,int to);
	
	/**
	 * 获取维成员选择器某个维层级数据
	 * @param clientId
	 * @param paramId
	 * @return
	 */
	List<List<String>> getOlapParamLevelMembers(String clientId, String paramId, String hierarchyId, String levelName, int from,int to);
	
	/**
	 * 获取所有参数根据参数值的关联先后顺序排序
	 * @param clientId 参数面板ID
	 * @return 返回所有的IParameter
	 */
	List<IParameter> getSortOutputParameterList(String clientId);
	
}
