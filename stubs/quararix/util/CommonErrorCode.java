// Stand-in for the quararix platform's common error codes.
package quararix.util;

public enum CommonErrorCode {
	OBJECT_NOT_FOUND_ERROR
}
