// Stand-in for the quararix platform's value types.
package quararix.util;

public enum ValueType {
	STRING, ASCII, INTEGER, DATETIME
}
