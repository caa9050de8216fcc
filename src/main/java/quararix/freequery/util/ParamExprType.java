/*
 * Enumerates six parameter expression kinds; no behaviour is attached here.
 */
package quararix.freequery.util;

public enum ParamExprType {
	SQL,OBJECT,CONSTLIST,FUNC,
	MDX,MEMBERTREE;
}
