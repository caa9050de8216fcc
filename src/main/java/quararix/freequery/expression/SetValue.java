package quararix.freequery.expression;

/**
 * The Class SetValue., 有限集合参数值, 实际的取值只能是几个值中的其中一个
 * 这种类型的值可以有以下几种类型
 * 1. 常量
 * 2. 数据库表
 * 3. 目标对象的属性
 */
public abstract class SetValue extends ParamValue{

}
