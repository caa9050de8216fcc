package quararix.freequery.expression;

/**
 * The Class TimeRangeValue., 时间段参数值
 * 目前的版本，只需要按日期来定义时间段，即起始时间为按天。
 * 起始时间包括:
 * 1. 按自然日类型, 需要描述 几天偏移和 '20120303'这样的描述的日期
 * 2. 按自然周类型, 需要描述 星期几偏移和第几周
 * 3. 按自然月类型...
 * 4. 按自然季度...
 * 5. 按自然年类型...
 * 
 */
public abstract class TimeRangeValue extends ParamValue{
	private String start;
	private String end;
	
	/**
	 * Public and never assigned in this class, so they are null until other code sets them.
	 */
	public DateValue theDateValue;
	
	public NumValue theIntValue;
	
	
}
