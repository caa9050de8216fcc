/*
 * Defines the per-type source a parameter panel asks for a parameter's default, root, candidate,
 * child, tree, keyword and paged OLAP member values, mostly as rows of strings. In ParameterPanel
 * each provider is built with its no-argument constructor and given the panel through init before
 * any other call. That one instance is then shared by every parameter of its type on that panel.
 */
package quararix.param;

import java.util.ArrayList;
import java.util.List;

public interface IParamValueProvider {
	/**
	 * ParameterPanel calls this once, right after construction and before caching the provider.
	 */
	void init(IParameterPanel panel);
	void close();
	ArrayList<String> getParamDefaultValue(IParameter param);
	ArrayList<ArrayList<String>> getOlapParamDefaultValue(IParameter param);
	ArrayList<ArrayList<String>> getParamRootValue(IParameter param);
	ArrayList<ArrayList<String>> getParamStandbyValue(IParameter param);
	ArrayList<ArrayList<String>> getParamChildValue(IParameter param,String field,String level);
	List<String> getRelatedOutputParameterIdList(IParameter param);
	void setParamCurrentValueFromDefaultValue(IParameter param);
	ArrayList<ArrayList<String>> searchTreeParamValueByKeyword(final IParameter param, String parameterALiasName, String keyword);
	/**
	 * ParameterPanel passes its from and size arguments through unchanged.
	 */
	ArrayList<ArrayList<String>> searchOlapParamValue(IParameter param,Object filter,int from,int size);
	
	/**
	 * 获取树标准值
	 * @param param
	 * @return
	 */
	ArrayList<ArrayList<String>> getParamTreeStandByValue(IParameter param);
	
	/**
	 * 获取维成员选择器子孙节点的值
	 * @param param
	 * @return
	 */
	List<List<String>> getOlapParamMemberChildren(IParameter param, String hierarchyId, String memberName, int from,int to);
	
	/**
	 * 获取维成员选择器的维层级的根节点
	 * @param param
	 * @return
	 */
	List<List<String>> getOlapParamHierarchyRootMembers(IParameter param, String hierarchyId, String levelName, int from,int to);
	
	/**
	 * 获取维成员选择器的某个维层级的值
	 * @param param
	 * @return
	 */
	List<List<String>> getOlapParamLevelMembers(IParameter param, String hierarchyId, String levelName, int from,int to);
}
