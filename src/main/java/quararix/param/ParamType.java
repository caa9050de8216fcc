package quararix.param;

/**  
 * @ClassName: ParamType
 * @Description: 参数类型
 */
public enum ParamType {
	/**  
	 * @Fields OLTP : 关系型参数值类型
	 */
	OLTP, 
	/**  
	 * @Fields OLAP : 多维类型参数值类型
	 */
	OLAP,
	/**  
	 * @Fields PAGE : 页面参数类型
	 */
	PAGE,
	/**  
	 * @Fields DP : 决策版面参数类型
	 */
	DP
}
