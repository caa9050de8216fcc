/*
 * Holds one client's parameters keyed by id and routes each value lookup to a provider chosen by
 * the parameter's type. Providers are created on first use from classes registered with
 * ParameterPanelService. Each is initialized with this panel and cached per type, so all
 * parameters of one type share one provider. Most lookups return null for an unknown id and
 * otherwise hand the stored IParameter to the provider. A changed flag, set when parameters are
 * added, removed or given values, decides when the cached id:value string is rebuilt.
 */
package quararix.param;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import quararix.QuararixException;
import quararix.freequery.expression.ParamValue;
import quararix.state.IStateModule;
import quararix.util.StringUtil;
import quararix.util.UUIDGenerator;

/**  
 * @ClassName: ParameterPanel
 * @Description: 存储参数的容器
 */
public class ParameterPanel implements IParameterPanel, Serializable {

	/**
	 * Lazily filled cache holding at most one provider per parameter type; see
	 * getParamValueProvider.
	 */
	private Map<ParamType,IParamValueProvider> providers = new HashMap<ParamType,IParamValueProvider>();
	private Map<String,IParameter> params = new HashMap<String, IParameter>();
	private String clientId;
	private IStateModule stateModule;
	/**
	 * Cached result of getParamValuesAsString; the flag below starts true so the first call builds
	 * it.
	 */
	private String paramValuesAsString = null;
	private boolean isParamChanged = true;
	
	private String parentPanelClientId;
	
	@Override
	public void setParentPanelClientId(String parentPanelClientId) {
		this.parentPanelClientId = parentPanelClientId;
	}
	
	@Override
	public String getParentPanelClientId() {
		return parentPanelClientId;
	}

	/**
	 * @param stateModule
	 */
	public ParameterPanel(IStateModule stateModule){
		// Each panel gets a freshly generated client id; stateModule may be null, which close
		// tolerates.
		this.clientId = UUIDGenerator.generate();
		this.stateModule = stateModule;
	}
	
	@Override
	public String getClientId() {
		return clientId;
	}

	@Override
	public void close() {
		// Removes the session attribute keyed by this panel's client id.
		if (stateModule != null) stateModule.removeSessionAttribute(clientId);	
	}

	/**
	 * Returns null for an unknown id; otherwise reuses the cached provider for the parameter's
	 * type or creates one.
	 */
	private IParamValueProvider getParamValueProvider(String paramId) {
		IParameter param = params.get(paramId);
		if (null == param) return null;
		ParamType type = param.getParamType();
		IParamValueProvider provider = providers.get(type);
		if(provider != null){
			return provider;
		}
		Class<? extends IParamValueProvider> clz = ParameterPanelService.getInstance().providerClassMap.get(type);
		// No class registered for the type: fails with PARAM_TYPE_ERROR carrying the type name as
		// detail.
		if(null == clz) {
			throw new QuararixException(ParamErrorCode.PARAM_TYPE_ERROR).setDetail(type.name());
		}
		try {
			// The provider is cached only after init succeeds, so a failed init leaves no entry
			// and the next call retries. A QuararixException from init passes through unchanged;
			// other failures are wrapped as PARAM_TYPE_ERROR.
			provider = clz.newInstance();
			provider.init(this);
			providers.put(type, provider);
			return provider;
		} catch (QuararixException e){
			throw e;
		} catch (Exception e) {
			throw new QuararixException(ParamErrorCode.PARAM_TYPE_ERROR,e);
		}
	}
	
	@Override
	public void addParameter(IParameter param){
		params.put(param.getId(), param);
		isParamChanged = true;
	}
	
	@Override
	public IParameter getParameter(String paramId){
		return params.get(paramId);
	}
	
	@Override
	public ArrayList<ArrayList<String>> getParameterStandByValue(String paramId) {
		// Same delegation as getParamStandbyValue; the id check matters because the provider
		// lookup returns null for unknown ids.
		if (params.get(paramId) == null) return null;
		IParamValueProvider provider =  getParamValueProvider(paramId);
		return provider.getParamStandbyValue(params.get(paramId));
	}

	@Override
	public Map<String, ParamValue> getParamValues() {
		Map<String, ParamValue> result = new HashMap<String, ParamValue>();
		for (Map.Entry<String,IParameter> entry : params.entrySet()) {
			result.put(entry.getKey(),entry.getValue().getParamValue());
		}
		return result;
	}
	
	@Override
	public boolean setParameterValue(String id, String value,String displayValue) {
		IParameter param = params.get(id);
		if (param != null) param.setValue(value,displayValue);
		// Marks the cached string stale even when the id is unknown; the return value only tells
		// whether a parameter was found.
		isParamChanged = true;
		return param != null;
	}

	@Override
	public ArrayList<ArrayList<String>> getOlapParamDefaultValue(String paramId){
		if (params.get(paramId) == null) return null;
		IParamValueProvider provider =  getParamValueProvider(paramId);
		return provider.getOlapParamDefaultValue(params.get(paramId));
	}
	
	@Override
	public ArrayList<String> getParamDefaultValue(String paramId) {
		if (params.get(paramId) == null) return null;
		IParamValueProvider provider =  getParamValueProvider(paramId);
		return provider.getParamDefaultValue(params.get(paramId));
	}

	@Override
	public ArrayList<ArrayList<String>> getParamRootValue(String paramId) {
		if (params.get(paramId) == null) return null;
		IParamValueProvider provider =  getParamValueProvider(paramId);
		return provider.getParamRootValue(params.get(paramId));
	}

	@Override
	public ArrayList<ArrayList<String>> getParamStandbyValue(String paramId) {
		if (params.get(paramId) == null) return null;
		IParamValueProvider provider =  getParamValueProvider(paramId);
		return provider.getParamStandbyValue(params.get(paramId));
	}
	
	@Override
	public ArrayList<ArrayList<String>> getParamTreeStandByValue(String paramId) {
		if (params.get(paramId) == null) return null;
		IParamValueProvider provider =  getParamValueProvider(paramId);
		return provider.getParamTreeStandByValue(params.get(paramId));
	}

	@Override
	public ArrayList<ArrayList<String>> getParamChildValue(String paramId, String field, String level){
		if (params.get(paramId) == null) return null;
		IParamValueProvider provider =  getParamValueProvider(paramId);
		return provider.getParamChildValue(params.get(paramId),field,level);
	}

	@Override
	public List<String> getRelatedOutputParameterIdList(String paramId) {
		IParameter param = params.get(paramId);
		if (param == null) return null;
		IParamValueProvider provider =  getParamValueProvider(paramId);
		// OLTP parameters whose id starts with "APPARAM." only run the provider's OLAP
		// default-value lookup, discarding its result, and report no related ids.
		if (param.getParamType() == ParamType.OLTP && paramId.startsWith("APPARAM.")){
			provider.getOlapParamDefaultValue(param);
			return new ArrayList<String>();
		}
		List<String> result = new ArrayList<String>();
		// Any exception from the provider is ignored, leaving the empty list.
		try{
			result = provider.getRelatedOutputParameterIdList(param);
		}catch (Exception e) {
		}
		// Also adds ids from the OLAP provider, but only if an earlier call on this panel already
		// created it and it is not the provider just used; this method never creates it.
		IParamValueProvider olapProvider = providers.get(ParamType.OLAP);
		if (olapProvider != null && olapProvider != provider){
			result.addAll(olapProvider.getRelatedOutputParameterIdList(param));
		}
		return result;
	}

	@Override
	public void removeParameter(String paramId){
		params.remove(paramId);
		isParamChanged = true;
	}

	@Override
	public Map<String,IParameter> getParams(){
		// Returns the live map, so edits made through it reach the panel but do not set
		// isParamChanged.
		return this.params;
	}

	@Override
	public void setParamCurrentValueFromDefaultValue(IParameter param) {
		// The parameter must already be in this panel under its id, or the provider lookup returns
		// null.
		IParamValueProvider provider =  getParamValueProvider(param.getId());
		provider.setParamCurrentValueFromDefaultValue(param);
		isParamChanged = true;
	}

	@Override
	public ArrayList<ArrayList<String>> searchTreeParamValueByKeyword(
			String paramId, String parameterALiasName, String keyword) {
		if (params.get(paramId) == null) return null;
		IParamValueProvider provider =  getParamValueProvider(paramId);
		return provider.searchTreeParamValueByKeyword(params.get(paramId),parameterALiasName,keyword);
	}
	
	@Override
	public ArrayList<ArrayList<String>> searchOlapParamValue(String paramId, Object filter,int from,int size){
		if (params.get(paramId) == null) return null;
		IParamValueProvider provider =  getParamValueProvider(paramId);
		return provider.searchOlapParamValue(params.get(paramId), filter, from, size);
	}

	@Override
	public boolean hasParameterValue(String id) {
		IParameter param =  params.get(id);
		if (param != null){
			return param.hasValue();
		}
		return false;
	}

	@Override
	public String getParamValuesAsString() {
		// Builds one "id:value;" entry per parameter in HashMap order, each value rendered by its
		// toString. For example, p1 holding MemberSetValue [a, b] gives "p1:a,b;", and a null
		// value prints as "null". Values changed directly on an IParameter, not through this
		// panel, do not refresh the cache.
		if(isParamChanged || paramValuesAsString == null){
			StringBuffer buff = new StringBuffer("");
			Map<String, ParamValue> values = getParamValues();
			for(String key : values.keySet()){
				buff.append(key).append(":").append(values.get(key)).append(";");
			}
			paramValuesAsString = buff.toString();
			isParamChanged = false;
		}
		return paramValuesAsString;
	}
	
	@Override
	public String[] getParameterValue(String id) {
		IParameter param =  params.get(id);
		if (param != null){
			String value = null;
			String displayValue = null;
			// Parameters of exactly this runtime class are read by reflection through getPvalue
			// and getPdisplayValue. Any failure is swallowed, leaving the slots not yet read as
			// null.
			if(StringUtil.equals(param.getClass().getName(), "quararix.decisionpanel.parameter.OutputPageParameter")){
				// 该参数类型的值需通过反射读取
				try {
					Method getPvalueMethod = param.getClass().getMethod("getPvalue");
					value = (String)getPvalueMethod.invoke(param);
					Method getPdisplayValueMethod = param.getClass().getMethod("getPdisplayValue");
					displayValue = (String)getPdisplayValueMethod.invoke(param);
				} catch (Exception e) {
				}
				return new String[] { value, displayValue };
			}else{
				// Other parameters return value and display value from the interface getters.
				return new String[] { param.getValue(), param.getDisplayValue() };
			}
		}
		return null;
	}

	@Override
	public List<List<String>> getOlapParamMemberChildren(String paramId,
			String hierarchyId, String memberName, int from, int count) {
		// The count argument is passed unchanged in the provider's to position; the same holds for
		// the two methods below.
		if (params.get(paramId) == null) return null;
		IParamValueProvider provider =  getParamValueProvider(paramId);
		return provider.getOlapParamMemberChildren(params.get(paramId),hierarchyId,memberName,from, count);
	}

	@Override
	public List<List<String>> getOlapParamHierarchyRootMembers(String paramId, String hierarchyId, String levelName, int from, int count) {
		if (params.get(paramId) == null) return null;
		IParamValueProvider provider =  getParamValueProvider(paramId);
		return provider.getOlapParamHierarchyRootMembers(params.get(paramId),hierarchyId,levelName,from, count);
	}

	@Override
	public List<List<String>> getOlapParamLevelMembers(String paramId, String hierarchyId, String levelName, int from, int count) {
		if (params.get(paramId) == null) return null;
		IParamValueProvider provider =  getParamValueProvider(paramId);
		return provider.getOlapParamLevelMembers(params.get(paramId),hierarchyId,levelName,from, count);
	}
}
