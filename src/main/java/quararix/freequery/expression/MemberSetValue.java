/*
 * Holds a list of member strings as a STRING-typed parameter value, printed as the items joined by
 * commas.
 */
package quararix.freequery.expression;

import java.util.List;

import quararix.util.ValueType;

/**
 * OLAP成员选择器参数值
 */
public class MemberSetValue extends ParamValue {
	private List<String> data;
	public MemberSetValue(List<String> data){
		this.data = data;
	}
	public List<String> getValue() {
		return this.data;
	}

	@Override
	public ValueType getValueType() {
		return ValueType.STRING;
	}
	@Override
	public String toString() {
		StringBuilder buff = new StringBuilder();
		for(String str : data){
			buff.append(str).append(',');
		}
		// Removes the trailing comma; an empty list prints as an empty string.
		if(buff.length()>0)buff.setLength(buff.length()-1);
		return buff.toString();
	}

}
