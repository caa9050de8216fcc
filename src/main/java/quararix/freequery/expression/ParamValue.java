/*
 * Base of parameter values: subclasses supply the value and its type, and toString prints the
 * value, a null one as "null".
 */
package quararix.freequery.expression;

import quararix.util.ValueType;

/**
 * The Class ParamValue.
 * 参数值
 */
public abstract class ParamValue {

	public abstract Object getValue();

	public abstract ValueType getValueType();

	@Override
	public String toString() {
		return String.valueOf(getValue());
	}
}
