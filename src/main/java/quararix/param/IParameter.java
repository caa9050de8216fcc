package quararix.param;

import quararix.freequery.expression.ParamValue;
import quararix.repository.IObjectPoolNotifier;
import quararix.repository.IResource;

/**  
 * @ClassName: IParameter
 * @Description: 参数接口
 */
public interface IParameter extends IResource, IObjectPoolNotifier{
	/**
	 * 序列化 ID
	 * @return ID
	 */
	String getId();
	/**
	 * 参数名称
	 * @return 名称
	 */
	String getName();
	/**
	 * 别名
	 * @return
	 */
	String getAlias();
	/**
	 * 设置参数值
	 * @param value 值
	 * @param displayValue 显示值
	 */
	void setValue(String value,String displayValue);
	/**
	 * 获取参数值
	 * @return 参数值
	 */
	ParamValue getParamValue();
	/**
	 * 获取参数类型
	 * @return 参数类型
	 */
	ParamType getParamType();
	/**
	 * 获取用于存储的参数值
	 * @return 参数值
	 */
	String getValue();
	/**
	 * 获取用于显示的参数值
	 * @return 显示参数值
	 */
	String getDisplayValue();
	/**
	 * @return 是否存在值
	 */
	boolean hasValue();
	/**
	 * 获取 UI 定义
	 * @return UI 定义（XML）
	 */
	String getComponentDefine();
	
	/**
	 * 是否可以多选
	 * @return 是否可以多选
	 */
	boolean isMultSelect();
	
	/**
	 * 获取扩展信息
	 * @return 扩展信息
	 */
	String getExtension();
}
