// Stand-in for the quararix platform's QuararixException: an unchecked error carrying an error code and a detail.
package quararix;

public class QuararixException extends RuntimeException {
	private final Enum<?> code;
	private String detail;

	public QuararixException(Enum<?> code) {
		this(code, null);
	}

	public QuararixException(Enum<?> code, Throwable cause) {
		super(cause);
		this.code = code;
	}

	public QuararixException setDetail(String detail) {
		this.detail = detail;
		return this;
	}

	@Override
	public String getMessage() {
		return detail == null ? code.toString() : code + ": " + detail;
	}
}
