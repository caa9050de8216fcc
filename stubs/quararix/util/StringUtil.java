// Stand-in for the quararix platform's string helpers.
package quararix.util;

public class StringUtil {
	public static boolean equals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
