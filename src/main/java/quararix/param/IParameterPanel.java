package quararix.param;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import quararix.freequery.expression.ParamValue;

/**  
 * @ClassName: IParameterPanel
 * @Description: 参数面板
 */
public interface IParameterPanel {
	/**
	 * 添加参数
	 * @param param 参数
	 */
	void addParameter(IParameter param);
	/**
	 * 移除指定的参数
	 * @param paramId 参数 ID
	 */
	void removeParameter(String paramId);
	/**
	 * 获取指定参数的数据 
	 * @param paramId 参数 ID
	 * @return 数据
	 */
	Object getParameterStandByValue(String paramId);
	/**
	 * 关闭
	 */
	void close();
	/**
	 * @return 客户端 ID
	 */
	String getClientId();
	/**
	 * 获取参数值
	 * @return 参数 ID 与参数值的对应关系
	 */
	Map<String, ParamValue> getParamValues();
	/**
	 * 获取参数值组成的字符串
	 * @return 参数值组成的字符串
	 */
	String getParamValuesAsString();
	/**
	 * 设置参数的值
	 * @param paramId 参数 ID
	 * @param value 值
	 * @param displayValue 显示值
	 * @return 是否成功
	 */
	boolean setParameterValue(String paramId,String value,String displayValue);
	/**
	 * 获取指定参数所绑定的默认值
	 * @param paramId 参数 ID
	 * @return 值列表
	 */
	ArrayList<String> getParamDefaultValue(String paramId);
	/**
	 * 获取指定参数所绑定的 OLAP 的默认值
	 * @param paramId 参数 ID
	 * @return 值列表
	 */
	ArrayList<ArrayList<String>> getOlapParamDefaultValue(String paramId);
	/**
	 * 获取树结构数据的根值
	 * @param paramId 树的参数ID
	 * @return 值列表
	 */
	ArrayList<ArrayList<String>> getParamRootValue(String paramId);
	/**
	 * 获取参数的值列表
	 * @param paramId 参数ID
	 * @return 返回值列表
	 */
	ArrayList<ArrayList<String>> getParamStandbyValue(String paramId);
	/**
	 * 获取树结构数据，指定某一节点的下一层节点
	 * @param paramId 树的参数ID
	 * @param field 显示字段
	 * @param level 指定的节点Path
	 * @return
	 */
	ArrayList<ArrayList<String>> getParamChildValue(String paramId, String field, String level);
	/**
	 * 获取值与参数相关联的参数 ID 列表
	 * @param paramId 参数 ID
	 * @return 参数 ID 列表
	 */
	List<String> getRelatedOutputParameterIdList(String paramId);
	/**
	 * 获取参数面板的参数
	 * @return 参数面板的参数
	 */
	Map<String,IParameter> getParams();
	/**
	 * 设置参数当前值
	 * @param param 参数
	 */
	void setParamCurrentValueFromDefaultValue(IParameter param);
	/**
	 * @param paramId 参数 ID
	 * @param parameterALiasName 参数别名
	 * @param keyword 过滤参数值的关键字
	 * @return 过滤参数值
	 */
	ArrayList<ArrayList<String>> searchTreeParamValueByKeyword(String paramId, String parameterALiasName, String keyword);
	/**
	 * 搜索OLAP参数值
	 * @param paramId 参数 ID
	 * @param filter 过滤条件
	 * @param from 开始位置
	 * @param size 每页大小
	 * @return 值
	 */
	ArrayList<ArrayList<String>> searchOlapParamValue(String paramId, Object filter, int from, int size);
	/**
	 * 判断指定的参数是否存在值
	 * @param id 参数 ID
	 * @return 是否存在
	 */
	boolean hasParameterValue(String id);
	/**
	 * 获取指定的参数
	 * @param paramId 参数 ID
	 * @return 参数数据
	 */
	IParameter getParameter(String paramId);
	/**
	 * 获取指定参数的数据
	 * @param id 参数 ID
	 * @return 参数数据
	 */
	String[] getParameterValue(String id);
	
	/**
	 * 获取树标准值
	 * @param paramId 树的参数ID
	 * @return 返回值列表
	 */
	ArrayList<ArrayList<String>> getParamTreeStandByValue(String paramId);
	
	/**
	 * 获取树成员选择器的子节点，所有孙节点
	 * @param paramId 树的参数ID
	 * @return 返回值列表
	 */
	List<List<String>> getOlapParamMemberChildren(String paramId, String hierarchyId, String memberName, int from,int to);
	
	/**
	 * 获取树成员选择器的根维层级节点
	 * @param paramId 树的参数ID
	 * @return 返回值列表
	 */
	List<List<String>> getOlapParamHierarchyRootMembers(String paramId, String hierarchyId, String levelName, int from,int to);
	
	/**
	 * 获取树成员选择器的维层级节点
	 * @param paramId 树的参数ID
	 * @return 返回值列表
	 */
	List<List<String>> getOlapParamLevelMembers(String paramId, String hierarchyId, String levelName, int from,int to);
	
	/**
	 * 设置父参数面板clientId
	 * @param parentPanelClientId 父参数面板clientId
	 */
	public void setParentPanelClientId(String parentPanelClientId);
	
	/**
	 * 获取父参数面板clientId
	 * @return 父参数面板clientId
	 */
	public String getParentPanelClientId();
	
}
