/*
 * Wraps one member string as a STRING-typed parameter value; getValue and toString both return
 * that same string.
 */
package quararix.freequery.expression;

import quararix.util.ValueType;

/**
 * OLAP成员选择器参数值
 */
public class MemberValue extends ParamValue{
	private String data;
	public MemberValue(String data){
		this.data=data;
	}
	@Override
	public String getValue() {
		return this.data;
	}
	@Override
	public ValueType getValueType() {
		return ValueType.STRING;
	}
	@Override
	public String toString() {
		return this.data;
	}
}
