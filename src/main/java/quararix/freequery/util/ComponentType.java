package quararix.freequery.util;

/**  
 * @Description: 该枚举类主要用于参数组件面板中，参数面板可以根据参数的组件类型展示不同的组件
 */
public enum ComponentType {
	//下拉框
	COMBOBOX,
	//下拉树
	DROPDOWNTREE,
	//日期时间选择框
	DATETIMEPICK,
	//多维时点时间选择框
	REPORTDATEPICK,
	//多维周期时间选择框
	FREQDATEPICK,
	//文本框
	TEXTINPUT,
	//维度成员选择全局参数组件
	OLAPMEMBERPARAM,
	//维度成员选择参数组件
	OLAPMEMBERDIALOG,
	//字列表选择弹出框
	LISTDIALOG,
	//字列表选择面板
	LISTPANEL,
	//左树右列表选择弹出框
	TREEDIALOG, 
	//多日历
	MULTICALENDAR, 
	//以上都不是
	OTHER
}
