/*
 * Wraps a Date as a parameter value whose type is always DATETIME; a null date is kept as given.
 */
package quararix.freequery.expression;

import java.util.Date;

import quararix.util.ValueType;

/**
 * The Class DateValue.
 * 日期参数值
 */
public class DateValue extends ParamValue {
	private Date date;
	public DateValue(Date date){
		this.date = date;
	}
	@Override
	public Date getValue() {
		return this.date;
	}
	@Override
	public ValueType getValueType() {
		return ValueType.DATETIME;
	}
}
