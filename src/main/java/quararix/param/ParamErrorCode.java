/*
 * Error codes for parameter handling; toString returns the message MessageHelper gives for the
 * constant's name, not the name itself.
 */
package quararix.param;

import quararix.util.MessageHelper;

/**  
 * @ClassName: ParamErrorCode
 * @Description: 参数错误码
 */
public enum ParamErrorCode {
	
	PARAM_TYPE_ERROR,
	USER_PARAMS_EXCEED_LIMIT,
	PARAMS_Log_Back_In;

	private static final MessageHelper helper = MessageHelper.getInstance(ParamErrorCode.class);
	
	public String toString(){
		return helper.getMessage(name());
	}
}
