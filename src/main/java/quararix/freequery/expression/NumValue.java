package quararix.freequery.expression;

import quararix.util.ValueType;

/**
 * The Class NumValue.
 * 数字参数值
 */
public class NumValue extends ParamValue {
	
	/** The num. */
	private double num;
	
	private ValueType valueType;
	/**
	 * Instantiates a new num value.
	 * 
	 * @param data the data
	 * @param valueType the value type
	 */
	public NumValue(double data,ValueType valueType) {
		num = data;
		this.valueType = valueType;
	}

	public double getNumber() {
		return num;
	}

	/* (non-Javadoc)
	 * @see quararix.freequery.expression.ParamValue#getValue()
	 */
	@Override
	public Object getValue() {
		// Boxed to Double whatever valueType says, so callers casting the result must expect
		// Double.
		return num;
	}
	
	@Override
	public ValueType getValueType(){
		return valueType;
	}
}
